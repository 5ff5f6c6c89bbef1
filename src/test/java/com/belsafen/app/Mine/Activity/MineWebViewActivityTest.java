/*
 * Tests the in-app web screen opened from the Mine tab: the URL and title it loads, the sessionId
 * header sent with that load, the title-bar button that calls into the page, and the JavaScript
 * bridge methods that open native screens. A second test checks that links on the H5 host load in
 * place while others leave through a view intent. A third checks that a failed lookup behind the
 * share bridge still closes the loading dialog. Bridges are fetched from Robolectric's
 * ShadowWebView by name and called directly, as a page's script would call them.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belsafen.app.FrameWork.LoadingDialog;
import com.belsafen.app.Home.Activity.NewsDetailActivity;
import com.belsafen.app.Home.Intent.HomeIntentTag;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Mine.MineAppTest;
import com.belsafen.app.Note.NoteDetailActivity;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.UserInfoUtils;
import com.belsafen.app.View.share.ShareDialog;
import com.belsafen.server.BackendServer;

import org.junit.Test;

import java.util.concurrent.Executors;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineWebViewActivityTest extends MineAppTest {

    @Test
    public void collectionAndCompetitionPagesLoadWithTheSessionAndAnswerTheirBridges() throws Exception {
        // A second user's seeded diary gives the favor and game bridges a real diary id to open.
        signIn("13800000001");
        user("13800000002", "小红");
        String diary = diary("13800000002", "公园散步");
        // The first seeded article supplies an id for the news-detail path.
        String article = BackendServer.store().articles().get(0).id;
        MainActivity main = mineTab();

        tap(main.findViewById(R.id.cl_my_collect_mine));
        MineWebViewActivity collection = next(main, MineWebViewActivity.class);
        ShadowWebView page = page(collection);
        assertEquals(RequestUrlMap.H5_HOST + "/collection/index", page.getLastLoadedUrl());
        assertEquals("收藏夹", ((TextView) collection.findViewById(R.id.common_title_text)).getText().toString());
        // The page must be loaded with the locally stored session id as its sessionId header.
        assertEquals(UserInfoUtils.getSessionId(), page.getLastAdditionalHttpHeaders().get("sessionId"));
        TextView right = collection.findViewById(R.id.common_rightTitle_text);
        tap(right);
        // The right-hand button calls the page by loading a javascript: URL rather than
        // navigating.
        assertEquals("javascript:changeView()", page.getLastLoadedUrl());
        // The bridge is called from another thread, as the page would, then the main looper is
        // idled, so the title change only shows once it is posted back.
        MineWebViewActivity.JsInteraction favor = (MineWebViewActivity.JsInteraction) page.getJavascriptInterface("favorMethod");
        // the page's calls arrive on the browser's own thread
        Executors.newSingleThreadExecutor().submit(() -> favor.changeRightBtnTitle("删除")).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除", right.getText().toString());
        tap(right);
        assertEquals("javascript:deleteItem()", page.getLastLoadedUrl());

        // Type "1" opens the note screen at once; type "2" needs an await before the news screen
        // starts, since it goes through an asynchronous step first.
        favor.favorDetail("1", diary);
        Intent note = shadowOf(collection).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(diary, note.getStringExtra("DIARYID"));
        favor.favorDetail("2", article);
        await(() -> shadowOf(collection).peekNextStartedActivity() != null);
        Intent news = shadowOf(collection).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(article, news.getStringExtra(HomeIntentTag.ARTICLEID));

        tap(main.findViewById(R.id.cl_my_compet_mine));
        MineWebViewActivity games = next(main, MineWebViewActivity.class);
        assertEquals(RequestUrlMap.H5_HOST + "/personal/game", page(games).getLastLoadedUrl());
        // The game page has no title-bar button, unlike the collection page.
        assertEquals(View.GONE, games.findViewById(R.id.common_rightTitle_text).getVisibility());
        MineWebViewActivity.JsInteraction game = (MineWebViewActivity.JsInteraction) page(games).getJavascriptInterface("gameMethod");
        // Sharing looks up the diary first, so the test waits for the share dialog to appear and
        // show.
        game.share("game1", "2", diary);
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        game.showReportList("game1");
        // The report list opens as another web screen with the game id in its query.
        MineWebViewActivity reports = next(games, MineWebViewActivity.class);
        assertEquals(RequestUrlMap.H5_HOST + "/personal/game/reports?gameId=game1", page(reports).getLastLoadedUrl());
        game.complain("r7", "game1");
        Intent complain = shadowOf(games).getNextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), complain.getComponent().getClassName());
        assertEquals("r7", complain.getStringExtra("REPORTID"));
        assertEquals("game1", complain.getStringExtra("GAMEID"));
        game.showGameRule();
        // The rule page opens as a further web screen, so only its URL extra is checked.
        assertEquals(RequestUrlMap.H5_HOST + "/h5/rule",
                shadowOf(games).getNextStartedActivity().getStringExtra(MineIntentTag.WEB_URL));
        game.showDiary(diary);
        Intent shown = shadowOf(games).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(diary, shown.getStringExtra("DIARYID"));
    }

    @Test
    public void linksToOtherHostsOpenOutsideTheScreen() {
        signIn("13800000001");
        MineWebViewActivity games = launch(MineWebViewActivity.class, new Intent()
                .putExtra(MineIntentTag.WEB_URL, RequestUrlMap.H5_HOST + "/personal/game"));
        // The web client is called directly; a URL on the H5 host is loaded in the same view.
        games.webClient.shouldOverrideUrlLoading(games.mWebView, RequestUrlMap.H5_HOST + "/h5/rule");
        assertEquals(RequestUrlMap.H5_HOST + "/h5/rule", page(games).getLastLoadedUrl());
        games.webClient.shouldOverrideUrlLoading(games.mWebView, "https://example.org/news");
        // An outside URL is not loaded in the view, so the last loaded URL is still the rule page.
        assertEquals(RequestUrlMap.H5_HOST + "/h5/rule", page(games).getLastLoadedUrl());
        Intent outside = shadowOf(games).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.org/news", outside.getDataString());
    }

    @Test
    public void aFailedShareLookupTakesTheLoadingDialogDown() throws Exception {
        signIn("13800000001");
        MineWebViewActivity games = launch(MineWebViewActivity.class, new Intent()
                .putExtra(MineIntentTag.WEB_URL, RequestUrlMap.H5_HOST + "/personal/game"));
        // The diary lookup is made to fail before sharing; the loading dialog shows at once and
        // must close once the failure comes back.
        BackendServer.failing("/api/diary/info");
        ((MineWebViewActivity.JsInteraction) page(games).getJavascriptInterface("gameMethod")).share("game1", "2", "d1");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static ShadowWebView page(MineWebViewActivity screen) {
        // The WebView is the first child of wv_mine, as in ComplainActivityTest, and its shadow
        // records loads and bridges.
        return shadowOf((WebView) ((ViewGroup) screen.findViewById(R.id.wv_mine)).getChildAt(0));
    }
}
