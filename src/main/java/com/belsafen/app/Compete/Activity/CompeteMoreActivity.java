/*
 * Shows a web page of competition entries inside a Tencent X5 WebView, passing the intent's status
 * extra to the server as a query parameter. The status must be read from the intent before
 * initData builds the URL. initData sets up the WebView's clients and JavaScript bridge, then
 * loads the page. Through the "gameMethod" bridge, the page can open the note release screen or a
 * note's detail screen. Back presses step back through web history first, and onDestroy releases
 * the WebView before the view binding is cleared.
 */
package com.belsafen.app.Compete.Activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Note.NoteDetailActivity;
import com.belsafen.app.Note.NoteReleaseSelectActivity;
import com.belsafen.app.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CompeteMoreActivity extends BaseActivity {


    @BindView(R.id.wv_more)
    WebView webView;
    public static final String COMPETESTATUS = "COMPETESTATUS";
    /**
     * Starts as an empty string, but getStringExtra returns null when the extra is absent. In that
     * case string concatenation builds a URL ending in "?status=null".
     */
    private String status = "";


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        status = intent.getStringExtra(COMPETESTATUS);
    }


    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setTitle("参赛作品");
        return titleBean;
    }

    @Override
    protected void initData() {
        initWebView();
        // The status is appended without URL encoding. For example, status "1" gives gameMoreUrl +
        // "?status=1".
        webView.loadUrl(RequestUrlMap.gameMoreUrl+"?status="+status);
    }

    /**
     * Must run before loadUrl so the clients and the bridge are already in place for the first
     * page.
     */
    private void initWebView(){
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load skips the cache, so the list is always fetched fresh from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(chromeClient);
        // Page scripts reach the bridge as window.gameMethod. Only methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JsInteraction(), "gameMethod");
    }

    @Override
    public void onBackPressed() {
        // Walks back through pages opened inside the view, and closes the screen only when no
        // history is left.
        if (webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Loads every navigated URL in this same view and returns true, so links stay inside the
     * screen instead of opening another app.
     */
    WebViewClient webClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            webView.loadUrl(str);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // default handling cancels the load on certificate errors
            super.onReceivedSslError(webView, sslErrorHandler, sslError);

        }
    };
    /**
     * The empty body ignores page titles, so the toolbar keeps the title set in setToolBar.
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String str) {

        }
    };

    class JsInteraction {

        @JavascriptInterface
        public void writeDiary() {
            Intent intent = new Intent(mContext, NoteReleaseSelectActivity.class);
            startActivity(intent);
        }

        /**
         * The id from the page is passed on unchecked. FROMWHERE and ISCOMMENT are fixed values
         * for every call.
         */
        @JavascriptInterface
        public void showDiary(String id) {
            Intent intent = new Intent(mContext, NoteDetailActivity.class);
            intent.putExtra("DIARYID", id);
            intent.putExtra("FROMWHERE",6);
            intent.putExtra("ISCOMMENT",false);
            startActivity(intent);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_compete_more;
    }

    @Override
    protected void onDestroy() {
        // Before super, whose unbind clears webView: the page stops and lets go of the bridge and
        // this screen.
        webView.destroy();
        super.onDestroy();
    }
}
