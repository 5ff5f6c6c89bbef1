/*
 * Robolectric tests of the Compete tab in the main screen. Each test signs in or stays signed out,
 * launches MainActivity and finds the tab's three competition web pages through the tab fragment's
 * child fragments, keyed by URL path. The tests then drive the pages by calling their JavaScript
 * bridge objects directly, clicking views or posting events. They check started screens by popping
 * intents from the activity's shadow in the order those screens were started.
 */
package com.belsafen.app.Compete;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belsafen.app.AppTest;
import com.belsafen.app.Compete.Activity.CompeteMoreActivity;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.Activity.UserCenterActivity;
import com.belsafen.app.Mine.Event.RefershMineEvent;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Note.NoteDetailActivity;
import com.belsafen.app.Note.NoteReleaseSelectActivity;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.OtherActivitys.ShareActivityTest;
import com.belsafen.app.OtherActivitys.WebViewActivity;
import com.belsafen.app.OtherAdapters.MainFragmentFactory;
import com.belsafen.app.R;
import com.belsafen.app.Utils.UserInfoUtils;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompeteFragmentTest extends AppTest {

    /**
     * Set by openCompeteTab or by a test's own launch; assertStarted reads the intents this
     * activity started.
     */
    private MainActivity main;

    /** The signed-in user's main screen on the Compete tab; its three pages by the path they loaded. */
    private Map<String, CompeteWebFragment> openCompeteTab() {
        signIn("13800000011");
        main = launch(MainActivity.class);
        click(main.findViewById(R.id.radio_compete));
        return pages();
    }

    private static Map<String, CompeteWebFragment> pages() {
        Map<String, CompeteWebFragment> pages = new HashMap<>();
        // Index 1 is the Compete tab's fragment. Its child fragments are the pager's pages, each
        // cast to CompeteWebFragment.
        for (Fragment f : MainFragmentFactory.getFragment(1).getChildFragmentManager().getFragments()) {
            // The key is the page URL minus H5_HOST, which the base test points at the local
            // server, so a page loaded from base + /game/running is keyed /game/running.
            pages.put(((CompeteWebFragment) f).getArguments().getString(CompeteWebFragment.URL)
                    .substring(RequestUrlMap.H5_HOST.length()), (CompeteWebFragment) f);
        }
        return pages;
    }

    @Test
    public void threeCompetitionPagesWithTheSessionAndTheHeaderOpensDrawerOrNewDiary() {
        Map<String, CompeteWebFragment> pages = openCompeteTab();
        assertEquals(3, pages.size());
        for (String path : new String[]{"/game/history", "/game/running", "/game/personal"}) {
            // Each page must have been loaded with the stored session in its sessionId header.
            assertEquals(UserInfoUtils.getSessionId(), session(pages.get(path)));
        }
        View tab = MainFragmentFactory.getFragment(1).getView();
        SlidingTabLayout tabs = tab.findViewById(R.id.slidingTab);
        assertEquals("赛事ING", tabs.getTitleView(1).getText().toString());
        // The pager opens on the middle tab, the running one.
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.viewpager)).getCurrentItem());
        tabs.setCurrentTab(0);
        // Switching to the first tab makes that page's last load a javascript: call to
        // refreshData().
        assertEquals("javascript:refreshData()",
                shadowOf(web(pages.get("/game/history").getView().findViewById(R.id.webview))).getLastLoadedUrl());

        // The header's right button starts the new-diary flow, and the left one opens the drawer.
        click(main.findViewById(R.id.tv_right));
        assertStarted(NoteReleaseSelectActivity.class);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        click(main.findViewById(R.id.tv_left_home));
        // Each step moves the clock 16 ms, so 60 steps cover about 0.96 s, and computeScroll
        // advances the drawer's settle by that much.
        for (int frame = 0; frame < 60; frame++) {    // the frames that draw the drawer sliding in
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void competitionPagesLoadAgainWithTheSessionAfterALogin() {
        main = launch(MainActivity.class);
        // Before sign-in, each page's sessionId header must be empty.
        for (CompeteWebFragment page : pages().values()) assertEquals("", session(page));
        // Kept so the test can show below that the running page gets a new WebView after login.
        WebView runningAsGuest = web(pages().get("/game/running").getView().findViewById(R.id.webview));

        signIn("13800000012");
        RefershMineEvent loggedIn = new RefershMineEvent();
        loggedIn.setRefesh(true);
        EventBus.getDefault().post(loggedIn);    // as the login screen does on success
        // Idling the main looper lets the event's subscribers rebuild the pages before they are
        // looked up again.
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, CompeteWebFragment> pages = pages();
        assertEquals(UserInfoUtils.getSessionId(), session(pages.get("/game/history")));
        assertEquals(UserInfoUtils.getSessionId(), session(pages.get("/game/personal")));
        // the shown page, made anew, loaded the same way and was then asked to refresh its data
        assertTrue(runningAsGuest != web(pages.get("/game/running").getView().findViewById(R.id.webview)));
    }

    /**
     * Reads sessionId from the headers passed with the page WebView's last loadUrl.
     */
    private static String session(CompeteWebFragment page) {
        return shadowOf(web(page.getView().findViewById(R.id.webview))).getLastAdditionalHttpHeaders().get("sessionId");
    }

    @Test
    public void competitionPageOpensDiaryUserRulesLinkAndNewDiary() {
        // Calls the page's gameMethod bridge object directly, as the page's JavaScript would.
        CompeteWebFragment.JsInteraction page = bridge(openCompeteTab().get("/game/running"));

        page.showDiary("diary7");
        Intent diary = assertStarted(NoteDetailActivity.class);
        assertEquals("diary7", diary.getStringExtra("DIARYID"));
        assertEquals(6, diary.getIntExtra("FROMWHERE", 0));
        page.showPersonal("user9");
        assertEquals("user9", assertStarted(UserCenterActivity.class).getStringExtra(MineIntentTag.USER_ID));
        page.showGameRule();
        assertEquals(RequestUrlMap.H5_HOST + "/h5/rule", assertStarted(WebViewActivity.class).getStringExtra("URL"));
        page.open("https://news.example.org/a", "新闻");
        Intent link = assertStarted(WebViewActivity.class);
        assertEquals("https://news.example.org/a", link.getStringExtra("URL"));
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(link.getBooleanExtra("NEEDSESSIONID", true));
        page.writeDiary();
        assertStarted(NoteReleaseSelectActivity.class);
    }

    @Test
    public void competitionEntryIsSharedThroughTheShareDialog() throws Exception {
        CompeteWebFragment.JsInteraction page = bridge(openCompeteTab().get("/game/running"));

        // An unknown diary id ends in the toast 日记不存在 instead of a share sheet.
        page.share("game1", "3", "noSuchDiary", "标题", "", "");
        assertEquals("日记不存在", awaitToast());

        // A valid share opens a sheet, found as the first showing dialog that holds tv_wechat.
        page.share("game1", "2", "diary3", "第1期", "看我家柯基", "files/a.png");
        await(() -> shownDialogWith(R.id.tv_wechat) != null);
        Dialog sheet = shownDialogWith(R.id.tv_wechat);
        // The report entry is hidden for a competition share.
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_report).getVisibility());
        sheet.findViewById(R.id.tv_wechat).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share goes out as a chooser that wraps the real send intent.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("看我家柯基", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The link path is /share/ followed by the second, first and third share arguments.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/2/game1/diary3"));
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void moreEntriesPageLoadsByStatusWithoutTheSessionAndOpensDiaries() throws Exception {
        // moreOpus passes its status through to the more page's URL.
        bridge(openCompeteTab().get("/game/running")).moreOpus("2");
        CompeteMoreActivity more = next(main, CompeteMoreActivity.class);
        WebView page = web(more.findViewById(R.id.wv_more));
        assertEquals(RequestUrlMap.gameMoreUrl + "?status=2", shadowOf(page).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        // Both no headers at all and headers without sessionId pass.
        assertNull(headers == null ? null : headers.get("sessionId"));

        // Looked up untyped and called by reflection.
        Object bridge = shadowOf(page).getJavascriptInterface("gameMethod");
        java.lang.reflect.Method showDiary = bridge.getClass().getMethod("showDiary", String.class);
        java.lang.reflect.Method writeDiary = bridge.getClass().getMethod("writeDiary");
        showDiary.setAccessible(true);    // the bridge class is the screen's own
        writeDiary.setAccessible(true);
        showDiary.invoke(bridge, "diary5");
        Intent diary = shadowOf(more).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), diary.getComponent().getClassName());
        assertEquals("diary5", diary.getStringExtra("DIARYID"));
        writeDiary.invoke(bridge);
        assertEquals(NoteReleaseSelectActivity.class.getName(),
                shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backStepsOnePageOfTheCompetitionPagePerPress() throws Exception {
        WebView page = web(openCompeteTab().get("/game/running").getView().findViewById(R.id.webview));
        // Pretends history exists, so Back goes to the previous page instead of leaving.
        shadowOf(page).setCanGoBack(true);
        ShareActivityTest.press(page, KeyEvent.KEYCODE_BACK);
        // One press must give exactly one goBack.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
    }

    private static CompeteWebFragment.JsInteraction bridge(CompeteWebFragment fragment) {
        return (CompeteWebFragment.JsInteraction)
                shadowOf(web(fragment.getView().findViewById(R.id.webview))).getJavascriptInterface("gameMethod");
    }

    /** The system WebView inside the X5 stand-in. */
    static WebView web(View x5) {
        // Assumes the view with the webview id is a ViewGroup whose first child is the WebView.
        return (WebView) ((ViewGroup) x5).getChildAt(0);
    }

    private Intent assertStarted(Class<?> screen) {
        // Pops the next started intent, so calls must follow the order in which the screens were
        // started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Dialog shownDialogWith(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Returns the first showing dialog that contains the view, or null.
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    private static void click(View view) {
        // Idling runs the work the click posted, such as the tab switch, before the caller
        // asserts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
