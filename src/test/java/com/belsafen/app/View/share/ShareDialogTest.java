/*
 * Shows ShareDialog over a WebViewActivity, filled in the way a diary's detail screen fills it,
 * and taps its entries. Each platform button must start an activity whose wrapped EXTRA_INTENT
 * carries the title as subject and the title plus the page link as text, then show a success toast
 * and close the sheet. The report entry must open ReportActivity with the target, source and type
 * in its URL and a session header. Calling the page's "gameMethod" bridge then closes that screen.
 */
package com.belsafen.app.View.share;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belsafen.app.AppTest;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.Activity.ReportActivity;
import com.belsafen.app.OtherActivitys.WebViewActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareDialogTest extends AppTest {

    /**
     * The page link that is appended to the share text.
     */
    private static final String PAGE = "http://127.0.0.1/share/3/diary1";

    @Test
    public void sharesToEachPlatformThroughTheStandIn() {
        Activity host = host();
        // All five platforms must behave alike; the sheet is rebuilt and the toasts reset for each
        // one, so every check sees only that tap.
        for (int button : new int[]{R.id.tv_wechat, R.id.tv_wechat_moment, R.id.tv_weibo, R.id.tv_qq, R.id.tv_qzone}) {
            ShadowToast.reset();
            ShareDialog sheet = sheet(host);
            sheet.findViewById(button).performClick();
            // The started activity wraps the actual share intent in EXTRA_INTENT, as a system
            // chooser does.
            Intent sent = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("今天去公园啦", sent.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("今天去公园啦\n" + PAGE, sent.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
            assertFalse(sheet.isShowing());
        }
    }

    @Test
    public void reportOpensTheReportPageWithTheSessionAndItsBridgeClosesIt() throws Exception {
        signIn("13800000041");
        Activity host = host();
        sheet(host).findViewById(R.id.ll_report).performClick();
        ReportActivity report = next(host, ReportActivity.class);
        WebView page = (WebView) ((ViewGroup) report.findViewById(R.id.wv_report_h5)).getChildAt(0);
        // The query comes from the setTargetId, setSourceId and setType calls in sheet().
        assertEquals(RequestUrlMap.H5_HOST + "/personal/game/report?targetId=user1&sourceId=diary1&type=1",
                shadowOf(page).getLastLoadedUrl());
        assertEquals(UserInfoUtils.getSessionId(), shadowOf(page).getLastAdditionalHttpHeaders().get("sessionId"));

        Object bridge = shadowOf(page).getJavascriptInterface("gameMethod");
        // getMethod finds the public method, but setAccessible is still needed to invoke a public
        // method whose class is not visible from here.
        Method commitSuccess = bridge.getClass().getMethod("commitSuccess");
        commitSuccess.setAccessible(true);    // the bridge class is the screen's own
        commitSuccess.invoke(bridge);
        assertTrue(report.isFinishing());
    }

    /** The dialog as a diary's detail screen sets it up. */
    private static ShareDialog sheet(Activity host) {
        // setShowReport(true) is what brings in the report entry, and type, target and source
        // become the report URL's query.
        ShareDialog sheet = new ShareDialog(host).setTitle("今天去公园啦").setDesc("今天去公园啦").setH5Url(PAGE)
                .setShowReport(true).setType("1").setTargetId("user1").setSourceId("diary1");
        sheet.show();
        return sheet;
    }

    private static Activity host() {
        // Any activity can host the sheet; here it is a WebViewActivity pointed at PAGE.
        return launch(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.URL, PAGE));
    }
}
