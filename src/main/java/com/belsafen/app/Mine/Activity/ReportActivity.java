/*
 * Shows a report form as a web page and closes itself when the page reports success.
 * parseArgumentsFromIntent builds the page address from the type, targetId and sourceId extras
 * before initData loads it. initData enables JavaScript, keeps link navigation inside the WebView
 * and makes the back key step through page history. For a logged-in user the page is loaded with a
 * sessionId header. The page calls commitSuccess through the object registered as gameMethod to
 * end the activity.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.R;
import com.belsafen.app.Utils.UserInfoUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.wv_report_h5)
    WebView mWebView;
    /**
     * Built from the three extras below. A missing extra becomes the text null in the query.
     */
    private String url;
    private String type;
    private String targetId;
    private String sourceId;

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        type = intent.getStringExtra("type");
        targetId = intent.getStringExtra("targetId");
        sourceId = intent.getStringExtra("sourceId");

        // The values are concatenated into the query string as they are, without encoding.
        url = RequestUrlMap.H5_HOST + "/personal/game/report?targetId=" + targetId + "&sourceId=" + sourceId + "&type=" + type;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report;
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setTitle("举报");
        return titleBean;
    }

    @Override
    protected void initData() {
        // Wide viewport combined with overview mode fits the page width to the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach JsInteraction under the global name gameMethod, which needs
        // JavaScript enabled on the line above.
        mWebView.addJavascriptInterface(new JsInteraction(), "gameMethod");
        // Each navigation is loaded back into this same WebView and reported as handled.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }
        });
        // Only ACTION_DOWN is acted on, so a single back press is not handled twice for its down
        // and up events.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //监听到用户点击返回时（返回键位keyCode == 4），自定义返回该activity
                if (event.getAction() == KeyEvent.ACTION_DOWN) {   //屏蔽按下和松开接口的识别，最终保留一个触发接口的识别
                    // With history, the press goes back one page and reloads it. Without history,
                    // false lets the activity handle back and close.
                    if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {    //是否有浏览历史
                        mWebView.goBack();
                        mWebView.reload();
                        return true;
                    }
                }
                return false;
            }
        });
        // The sessionId header is sent only on this first load, not on later navigations.
        if (UserInfoUtils.isLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("sessionId", UserInfoUtils.getSessionId());
            mWebView.loadUrl(url, map);
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Gives the page's script one callback, commitSuccess, for reporting that the form was
     * submitted.
     */
    class JsInteraction {
        @JavascriptInterface
        public void commitSuccess() {
            // finish is posted to the UI thread rather than called directly on the thread the
            // script call arrives on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
