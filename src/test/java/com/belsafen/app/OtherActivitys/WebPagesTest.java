/*
 * Drives the app's web screens under Robolectric. WebViewActivity and MsgWebViewActivity are
 * launched from intents, and their WebView is taken out of its container. The page's side is
 * played by calling the shadow's chrome client or the bridge object registered as "favorMethod"
 * directly. The tests check the loaded URL and headers, titles pushed from the page, which screen
 * a favourite link opens, the unread dots on MainActivity, and the loading dialog around a failed
 * diary request. Each test signs in its own phone number and creates its users and diaries in
 * BackendServer's store.
 */
package com.belsafen.app.OtherActivitys;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsafen.app.Home.Activity.NewsDetailActivity;
import com.belsafen.app.Home.Intent.HomeIntentTag;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Mine.MineAppTest;
import com.belsafen.app.Note.NoteDetailActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.UserInfoUtils;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends MineAppTest {

    @Test
    public void webPageShowsItsOwnTitleAndSendsTheSessionOnlyWhenAsked() {
        signIn("13800000021");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.URL, RequestUrlMap.H5_HOST + "/h5/rule");
        WebViewActivity plain = launch(WebViewActivity.class, intent);
        // The view with id webview is a container; web() takes its first child as the real
        // WebView, whose shadow records the loaded URL and headers.
        WebView page = web(plain.findViewById(R.id.webview));
        assertEquals(RequestUrlMap.H5_HOST + "/h5/rule", shadowOf(page).getLastLoadedUrl());
        // Null means the page was loaded without any header map when NEEDSESSIONID is absent, not
        // with an empty one.
        assertNull(shadowOf(page).getLastAdditionalHttpHeaders());
        // Plays the page reporting its document title; the activity must copy it into the common
        // title bar.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "赛事规则");
        assertEquals("赛事规则", ((TextView) plain.findViewById(R.id.common_title_text)).getText().toString());

        // putExtra changes the same intent object, so this second, separate activity gets the URL
        // plus the flag and must send the session id as a "sessionId" header.
        WebViewActivity withSession = launch(WebViewActivity.class, intent.putExtra(WebViewActivity.NEEDSESSIONID, true));
        assertEquals(UserInfoUtils.getSessionId(),
                shadowOf(web(withSession.findViewById(R.id.webview))).getLastAdditionalHttpHeaders().get("sessionId"));
    }

    @Test
    public void messagePageSetsTitleAndButtonAndOpensAnArticleOrADiary() throws Exception {
        signIn("13800000022");
        MsgWebViewActivity screen = launch(MsgWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgWebViewActivity.class)
                        .putExtra(MineIntentTag.MSG_WEB_URL, RequestUrlMap.msgCenterUrl)
                        .putExtra(MineIntentTag.MSG_WEB_TITLE, "消息中心"));
        // The bridge is looked up by the name the activity registers it under, so its methods can
        // be called as the page's script would.
        MsgWebViewActivity.JsInteraction page = (MsgWebViewActivity.JsInteraction)
                shadowOf(web(screen.findViewById(R.id.wv_msg_webview))).getJavascriptInterface("favorMethod");

        // Titles sent by the page replace the one passed in MSG_WEB_TITLE.
        page.updateTitle("评论我的");
        page.changeRightBtnTitle("全部已读");
        assertEquals("评论我的", ((TextView) screen.findViewById(R.id.common_title_text)).getText().toString());
        assertEquals("全部已读", ((TextView) screen.findViewById(R.id.common_rightTitle_text)).getText().toString());

        // Type "2" opens an existing article in NewsDetailActivity with ARTICLEID; further down,
        // type "1" opens a diary in NoteDetailActivity with "DIARYID".
        String articleId = BackendServer.store().articles().get(0).id;
        page.favorDetail("2", articleId);
        // A one-slot array lets the lambda hand back the started intent; await keeps polling
        // because the start can come after asynchronous work.
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(NewsDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(articleId, opened[0].getStringExtra(HomeIntentTag.ARTICLEID));
        // The diary opened next belongs to a second user created here.
        user("13800000023", "小红");
        String diary = diary("13800000023", "公园散步");
        page.favorDetail("1", diary);
        await(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(NoteDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(diary, opened[0].getStringExtra("DIARYID"));
    }

    @Test
    public void unreadMessagesShowTheDotsUntilReadInTheMessageCentre() throws Exception {
        String me = signIn("13800000024");
        user("13800000025", "小红");
        String diary = diary("13800000024", "公园散步");
        // The other user's like is what leaves an unread message for the signed-in user.
        like("13800000025", diary);
        MainActivity main = launch(MainActivity.class);
        ImageView drawer = main.findViewById(R.id.iv_msg_red_point), home = main.findViewById(R.id.tv_left_home);
        // The drawer icon shows its dot variant while unread messages exist, and the home
        // navigation icon carries a dot too.
        await(() -> shown(drawer) == R.mipmap.icon_drawerlayout_msgcenter_point);
        assertEquals(R.mipmap.icon_navigation_point, shown(home));

        tap(main.findViewById(R.id.ll_msg_center));
        MsgWebViewActivity centre = next(main, MsgWebViewActivity.class);
        synchronized (BackendServer.store()) {     // the page marks what it shows as read
            for (Store.Message m : BackendServer.store().messagesOf(me)) m.read = true;
        }
        ((MsgWebViewActivity.JsInteraction) shadowOf(web(centre.findViewById(R.id.wv_msg_webview)))
                .getJavascriptInterface("favorMethod")).cellClick();
        // cellClick is the page's signal that something was read; after it, both icons must fall
        // back to their plain versions.
        await(() -> shown(drawer) == R.mipmap.icon_drawerlayout_msgcenter);
        assertEquals(R.mipmap.icon_navigation, shown(home));
        // A new comment from the other user creates a fresh unread message while the centre is
        // still open.
        call("13800000025", "/api/diary/comment", "{\"diaryId\":\"" + diary + "\",\"content\":\"好可爱\"}");
        // Going back from the centre must bring the drawer dot back for that new comment.
        centre.onBackPressed();
        await(() -> shown(drawer) == R.mipmap.icon_drawerlayout_msgcenter_point);
    }

    @Test
    public void diaryLinkCalledFromThePageThreadOpensTheDiaryAndAFailedOneDropsTheLoadingDialog() throws Exception {
        signIn("13800000026");
        MsgWebViewActivity screen = launch(MsgWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgWebViewActivity.class)
                        .putExtra(MineIntentTag.MSG_WEB_URL, RequestUrlMap.msgCenterUrl));
        MsgWebViewActivity.JsInteraction page = (MsgWebViewActivity.JsInteraction)
                shadowOf(web(screen.findViewById(R.id.wv_msg_webview))).getJavascriptInterface("favorMethod");
        user("13800000027", "小红");
        String diary = diary("13800000027", "公园散步");
        // Anything the bridge call throws on its own thread is kept here and asserted null on the
        // test thread, where JUnit can report it.
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {    // page scripts call in on a thread of their own
            try { page.favorDetail("1", diary); } catch (Throwable t) { thrown[0] = t; }
        });
        bridge.start();
        // join makes the call return before the check; the activity start is still awaited because
        // the diary is fetched first.
        bridge.join();
        assertNull(thrown[0]);
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(diary, opened[0].getStringExtra("DIARYID"));

        // From here on the server answers /api/diary/info with a failure.
        BackendServer.failing("/api/diary/info");
        page.favorDetail("1", diary);
        // The loading dialog is up right after the call returns, and it must close once the failed
        // request ends.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Tells icons apart by the resource id their drawable was created from, e.g.
     * R.mipmap.icon_navigation_point versus R.mipmap.icon_navigation.
     */
    private static int shown(ImageView icon) {
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * The id names a ViewGroup whose child 0 is the android.webkit.WebView that the shadows work
     * on; if the layout puts another child first, the cast fails. The method is package-visible so
     * other tests here can use it.
     */
    static WebView web(android.view.View x5) {
        return (WebView) ((ViewGroup) x5).getChildAt(0);
    }
}
