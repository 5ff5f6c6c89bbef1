package com.belsafen.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belsafen.app.DB.UserInfoDB;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.OtherAdapters.MainFragmentFactory;
import com.belsafen.server.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend stand-in runs once per test JVM and the app's hosts point at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static BackendServer server;
    /** Rx tasks scheduled and not yet run: the app's requests and their answers on the way to the main thread. */
    private static final AtomicInteger pendingRx = new AtomicInteger();

    @Before
    public void pointAppAtBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        BackendServer.reset();
        pendingRx.set(0);
        RxJavaPlugins.setScheduleHandler(task -> {
            pendingRx.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    pendingRx.decrementAndGet();
                }
            };
        });
        String base = server.baseUrl();
        RequestUrlMap.SERVICE_IP = base;
        RequestUrlMap.H5_HOST = base;
        RequestUrlMap.fileUploadUrl = base;
        RequestUrlMap.fileDownloadUrl = base + "/";
        RequestUrlMap.msgCenterUrl = base + "/message/messageList";
        RequestUrlMap.msgProblem = base + "/problem/index";
        RequestUrlMap.detailUrl = base + "/article/";
        RequestUrlMap.gameMoreUrl = base + "/game/more";
        // The factory keeps one fragment per tab for the life of the process; every test is a new process here.
        Field saved = MainFragmentFactory.class.getDeclaredField("mSavedFragment");
        saved.setAccessible(true);
        ((Map<?, ?>) saved.get(null)).clear();
        // ButterKnife ignores clicks until a posted runnable runs; a test that ends right after a click
        // leaves it unrun on a looper the next test no longer has.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // The screens of earlier tests stay subscribed to the default bus: each test gets a new one.
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** A registered user with that mobile, logged in as the login screen leaves it; returns the user id. */
    protected static String signIn(String mobile) {
        String userId = BackendServer.store().userByMobile(mobile) == null
                ? BackendServer.addUser(mobile, "abc12345") : BackendServer.store().userByMobile(mobile).id;
        UserInfoDB db = new UserInfoDB();
        db.setUserId(userId);
        db.setMobile(mobile);
        db.setSessionId(BackendServer.newSession(mobile));
        db.setNickName(BackendServer.store().userByMobile(mobile).nickName);
        db.save();
        return userId;
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Runs the main looper until condition holds, while the app's requests reach the server on their own threads;
     * then lets the requests still on their way (e.g. a second one the screen made at the same time) land too.
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                while (pendingRx.get() > 0 && System.currentTimeMillis() < end) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Waits for a toast and returns its text. */
    protected static String awaitToast() throws Exception {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether a screen's loading dialog is up. */
    protected static boolean loadingShown() {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof com.belsafen.app.FrameWork.LoadingDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    /** A load-more whose request to path fails (its loading dialog shows and closes), then one that goes through. */
    protected static void loadMoreAfterAFailure(com.scwang.smartrefresh.layout.SmartRefreshLayout refresh, String path) throws Exception {
        BackendServer.failing(path);
        assertTrue(refresh.autoLoadMore());
        assertTrue(loadingShown());
        await(() -> !loadingShown());
        BackendServer.failing();
        assertTrue(refresh.autoLoadMore());
    }

    /** The screen that from has started: checks it is of that class and creates it with the intent given. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }
}
