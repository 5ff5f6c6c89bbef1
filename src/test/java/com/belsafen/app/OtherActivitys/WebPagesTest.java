package com.belsafen.app.OtherActivitys;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belsafen.app.AppTest;
import com.belsafen.app.Home.Activity.NewsDetailActivity;
import com.belsafen.app.Home.Intent.HomeIntentTag;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.OtherEvent.ReadMsgEvent;
import com.belsafen.app.R;
import com.belsafen.app.Utils.UserInfoUtils;
import com.belsafen.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends AppTest {

    @Test
    public void webPageShowsItsOwnTitleAndSendsTheSessionOnlyWhenAsked() {
        signIn("13800000021");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.URL, RequestUrlMap.H5_HOST + "/h5/rule");
        WebViewActivity plain = launch(WebViewActivity.class, intent);
        WebView page = web(plain.findViewById(R.id.webview));
        assertEquals(RequestUrlMap.H5_HOST + "/h5/rule", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(page).getLastAdditionalHttpHeaders());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "赛事规则");
        assertEquals("赛事规则", ((TextView) plain.findViewById(R.id.common_title_text)).getText().toString());

        WebViewActivity withSession = launch(WebViewActivity.class, intent.putExtra(WebViewActivity.NEEDSESSIONID, true));
        assertEquals(UserInfoUtils.getSessionId(),
                shadowOf(web(withSession.findViewById(R.id.webview))).getLastAdditionalHttpHeaders().get("sessionId"));
    }

    @Test
    public void messagePageSetsTitleAndButtonOpensAFavouriteArticleAndMarksRead() throws Exception {
        signIn("13800000022");
        MsgWebViewActivity screen = launch(MsgWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgWebViewActivity.class)
                        .putExtra(MineIntentTag.MSG_WEB_URL, RequestUrlMap.msgCenterUrl)
                        .putExtra(MineIntentTag.MSG_WEB_TITLE, "消息中心"));
        MsgWebViewActivity.JsInteraction page = (MsgWebViewActivity.JsInteraction)
                shadowOf(web(screen.findViewById(R.id.wv_msg_webview))).getJavascriptInterface("favorMethod");

        page.updateTitle("评论我的");
        page.changeRightBtnTitle("全部已读");
        assertEquals("评论我的", ((TextView) screen.findViewById(R.id.common_title_text)).getText().toString());
        assertEquals("全部已读", ((TextView) screen.findViewById(R.id.common_rightTitle_text)).getText().toString());

        ReadListener listener = new ReadListener();
        EventBus.getDefault().register(listener);
        page.cellClick();
        EventBus.getDefault().unregister(listener);
        assertTrue(listener.read.get(0).getUpdata());

        String articleId = BackendServer.store().articles().get(0).id;
        page.favorDetail("2", articleId);
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(NewsDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(articleId, opened[0].getStringExtra(HomeIntentTag.ARTICLEID));
    }

    public static class ReadListener {
        final List<ReadMsgEvent> read = new ArrayList<>();

        @Subscribe
        public void on(ReadMsgEvent event) {
            read.add(event);
        }
    }

    static WebView web(android.view.View x5) {
        return (WebView) ((ViewGroup) x5).getChildAt(0);
    }
}
