/*
 * Drives MainActivity under Robolectric: the bottom tabs and the centre plus, which send a guest
 * to login, and the drawer's location, weather, version, message pages and message switches. It
 * also covers the update offer with its download and the back confirmation. Tests set server state
 * through BackendServer before launch. They read results from started intents, shown dialogs and
 * the server store. click taps a view and runs the main looper, and shownDialogWith finds the
 * newest visible dialog holding a given view.
 */
package com.belsafen.app.OtherActivitys;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belsafen.app.AppTest;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.Activity.LoginActivity;
import com.belsafen.app.Note.NoteReleaseSelectActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.UserInfoUtils;
import com.belsafen.server.BackendServer;
import ch.ielse.view.SwitchView;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void bottomTabsSwitchAndCompeteAndNoteAskAGuestToLogIn() {
        MainActivity main = launch(MainActivity.class);
        ViewPager pages = main.findViewById(R.id.viewpager);

        // As a guest, compete and note only start login and leave the pager on page 0, while mine
        // switches to page 3.
        click(main.findViewById(R.id.radio_compete));
        assertStarted(main, LoginActivity.class);
        click(main.findViewById(R.id.radio_note_show));
        assertStarted(main, LoginActivity.class);
        assertEquals(0, pages.getCurrentItem());
        click(main.findViewById(R.id.radio_mine));
        assertEquals(3, pages.getCurrentItem());
        assertTrue(main.findViewById(R.id.radio_mine).isSelected());

        // Signing in on the screen that is already open is enough: the same taps now switch to
        // pages 1 and 2.
        signIn("13800000001");
        click(main.findViewById(R.id.radio_compete));
        assertEquals(1, pages.getCurrentItem());
        click(main.findViewById(R.id.radio_note_show));
        assertEquals(2, pages.getCurrentItem());
        assertTrue(main.findViewById(R.id.radio_note_show).isSelected());
        assertFalse(main.findViewById(R.id.radio_mine).isSelected());
        click(main.findViewById(R.id.radio_home));
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void centrePlusStartsANewDiaryAfterLogin() {
        MainActivity main = launch(MainActivity.class);
        // For a guest the plus starts login; once signed in, the same tap starts the pet choice
        // for a new diary.
        click(main.findViewById(R.id.radio_note_put));
        assertStarted(main, LoginActivity.class);

        signIn("13800000002");
        click(main.findViewById(R.id.radio_note_put));
        assertStarted(main, NoteReleaseSelectActivity.class);
    }

    @Test
    public void drawerShowsCityAndWeatherOfTheLastLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the location permissions granted and GPS enabled, the screen reads this last known
        // fix and shows no refused-location dialog, which is checked at the end.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location beijing = new Location(LocationManager.GPS_PROVIDER);
        beijing.setLongitude(116.40);
        beijing.setLatitude(39.90);
        beijing.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, beijing);

        MainActivity main = launch(MainActivity.class);
        TextView city = main.findViewById(R.id.tv_location);
        // The weather is read right after the awaited city, so it must be set by the time the city
        // is.
        await(() -> "北京市".equals(city.getText().toString()));
        assertEquals("12℃~22℃", ((TextView) main.findViewById(R.id.tv_weather)).getText().toString());
        assertNull(shownDialogWith(R.id.dialog_message));
    }

    @Test
    public void refusedLocationShowsItsDialog() {
        MainActivity main = launch(MainActivity.class);
        // Launches with no location grant, so the dialog holding a message view shows the
        // locationRefused text.
        Dialog dialog = shownDialogWith(R.id.dialog_message);
        assertEquals(main.getString(R.string.locationRefused),
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
    }

    @Test
    public void drawerShowsTheAppVersion() {
        MainActivity main = launch(MainActivity.class);
        assertEquals("V1.0.3", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void newerVersionIsDownloadedFromTheFileHostAndHandedToTheInstaller() throws Exception {
        // The server announces a newer version; its first argument reappears in the apk path
        // files/apk/app-6.apk checked at the end.
        BackendServer.setLatestVersion(6, "1.0.4", 0, "修复已知问题");
        // Registered before launch, so the binding is in place whenever the downloader asks for it
        // after the download tap.
        letTheDownloadServiceBind();
        MainActivity main = launch(MainActivity.class);
        await(() -> shownDialogWith(R.id.btnDownload) != null);
        Dialog offer = shownDialogWith(R.id.btnDownload);
        assertEquals("更新版本：1.0.4", ((TextView) offer.findViewById(R.id.tvVersionName)).getText().toString());
        assertEquals("修复已知问题", ((TextView) offer.findViewById(R.id.tvVersionContent)).getText().toString());

        offer.findViewById(R.id.btnDownload).performClick();
        // A one-slot array lets the lambda keep, across polls, the install intent it finds.
        Intent[] install = new Intent[1];
        await(() -> {
            // Each poll advances the main looper by 100 ms so download callbacks posted to it can
            // run; started intents other than ACTION_VIEW are passed over.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded file is looked up in the app's external Downloads folder by the last
        // segment of the install URI, and it must equal the server's apk byte for byte.
        File apk = new File(main.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS),
                install[0].getData().getLastPathSegment());
        assertArrayEquals(BackendServer.store().file("files/apk/app-6.apk").bytes, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aVersionOfferClosedOnOneScreenIsOfferedAgainOnTheNext() throws Exception {
        BackendServer.setLatestVersion(6, "1.0.4", 0, "修复已知问题");
        // Built through a controller so this screen can be paused, stopped and destroyed before
        // the second one starts.
        org.robolectric.android.controller.ActivityController<MainActivity> first =
                Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> shownDialogWith(R.id.close) != null);
        Dialog offer = shownDialogWith(R.id.close);
        offer.findViewById(R.id.close).performClick();
        first.pause().stop().destroy();

        launch(MainActivity.class);
        await(() -> shownDialogWith(R.id.close) != null);
        // The second screen must show its own offer, not the first dialog being found again.
        assertNotSame(offer, shownDialogWith(R.id.close));
    }

    @Test
    public void drawerOpensTheMessageCentreAndTheFaqWithTheSession() {
        signIn("13800000003");
        MainActivity main = launch(MainActivity.class);
        // Each drawer entry starts MsgWebViewActivity with its own title and URL, and the page
        // request carries the signed-in session as a header.
        click(main.findViewById(R.id.ll_msg_center));
        MsgWebViewActivity centre = next(main, MsgWebViewActivity.class);
        assertEquals("消息中心", ((TextView) centre.findViewById(R.id.common_title_text)).getText().toString());
        assertPageLoadedWithTheSession(centre.findViewById(R.id.wv_msg_webview), RequestUrlMap.msgCenterUrl);

        click(main.findViewById(R.id.ll_problem));
        MsgWebViewActivity faq = next(main, MsgWebViewActivity.class);
        assertEquals("常见问题", ((TextView) faq.findViewById(R.id.common_title_text)).getText().toString());
        assertPageLoadedWithTheSession(faq.findViewById(R.id.wv_msg_webview), RequestUrlMap.msgProblem);
    }

    @Test
    public void messageSwitchesShowAndChangeTheServerSettings() throws Exception {
        signIn("13800000005");
        Map<String, String> config = BackendServer.store().userByMobile("13800000005").config;
        // The server reads this map under the same lock, so the change is made inside it. With
        // praise off, the like switch starts closed.
        synchronized (BackendServer.store()) {
            config.put("praise", "0");
        }
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.ll_setting_msg));
        MsgSettingActivity settings = next(main, MsgSettingActivity.class);
        SwitchView like = settings.findViewById(R.id.sv_like), comment = settings.findViewById(R.id.sv_follow);
        // The comment switch opening shows that the settings arrived from the server before the
        // like switch is checked.
        await(comment::isOpened);
        assertFalse(like.isOpened());

        click(like);
        // Each tap must change only its own key on the server: like sets praise to 1, and the
        // comment switch sets commend to 0.
        await(() -> setting(config, "praise").equals("1"));
        click(comment);
        await(() -> setting(config, "commend").equals("0"));
        assertTrue(like.isOpened());
        assertFalse(comment.isOpened());
    }

    @Test
    public void backAsksBeforeLeavingTheApp() {
        MainActivity main = launch(MainActivity.class);
        main.onBackPressed();
        Dialog confirm = shownDialogWith(R.id.dialog_message);
        assertEquals("确定要退出程序吗？", ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
        // No keeps the screen open, while yes on a second back press finishes it.
        confirm.findViewById(R.id.button_no).performClick();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        shownDialogWith(R.id.dialog_message).findViewById(R.id.button_yes).performClick();
        assertTrue(main.isFinishing());
    }

    private static String setting(Map<String, String> config, String key) {
        synchronized (BackendServer.store()) {    // the server's lock
            return config.get(key);
        }
    }

    private static Dialog shownDialogWith(int viewId) {
        Dialog latest = null;
        // Scans every dialog shown so far and keeps the last one that is still up and holds
        // viewId, so a newer dialog wins over an older one; returns null when none matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) latest = d;
        }
        return latest;
    }

    /** Robolectric binds no service by itself: hand FileDownloader's download service to its bind, as the system would. */
    private static void letTheDownloadServiceBind() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Robolectric creates the service, and the binder its onBind returns is what bindService
        // on this intent hands back.
        ServiceController<FileDownloadService.SeparateProcessService> service =
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.get().onBind(intent));
    }

    private static void assertPageLoadedWithTheSession(android.view.View x5, String url) {
        // Checks the last URL the page loaded and that its sessionId header equals the stored
        // session.
        android.webkit.WebView web = WebPagesTest.web(x5);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(UserInfoUtils.getSessionId(), shadowOf(web).getLastAdditionalHttpHeaders().get("sessionId"));
    }

    private static void click(android.view.View view) {
        view.performClick();
        // Runs posted work so the click's effects land and the next click is taken.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void assertStarted(android.app.Activity from, Class<?> screen) {
        // Consumes the next started intent, so successive calls check the starts in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
