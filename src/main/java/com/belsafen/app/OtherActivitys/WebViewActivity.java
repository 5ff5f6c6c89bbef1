/*
 * Shows a web page inside the com.tencent.smtt WebView, taking the address from the URL extra and
 * using the page's own title for the toolbar. initData configures the view and its clients first,
 * then loads the URL. When NEEDSESSIONID is true, it adds a sessionId request header taken from
 * UserInfoUtils.
 */
package com.belsafen.app.OtherActivitys;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.R;
import com.belsafen.app.Utils.UserInfoUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

public class WebViewActivity extends BaseActivity {

	@BindView(R.id.webview)
	WebView webview;
	@BindView(R.id.common_title_text)
	TextView tvTitle;

	public static final String URL = "URL";
	public static final String NEEDSESSIONID = "NEEDSESSIONID";

	private String url = "";
	private boolean needSessionId = false;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_web_view;
	}

	@Override
	protected void parseArgumentsFromIntent(Intent intent) {
		url = intent.getStringExtra(URL);
		needSessionId = intent.getBooleanExtra(NEEDSESSIONID, false);
	}

	@Override
	protected BaseTitleBean setToolBar() {
		titleBean.setTitle("");
		return titleBean;
	}

	@Override
	protected void initData() {
		// Must run before loadUrl so the first load already uses these settings and clients.
		initWebView();
		if (needSessionId) {
			HashMap<String, String> headers = new HashMap<>();
			headers.put("sessionId", UserInfoUtils.getSessionId());
			webview.loadUrl(url, headers);
		} else {
			webview.loadUrl(url);
		}
	}

	public void initWebView() {
		WebSettings ws = webview.getSettings();
		ws.setJavaScriptEnabled(true);
		// Every load bypasses the cache, so pages are fetched fresh each time.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setWebViewClient(webClient);
		webview.setWebChromeClient(chromeClient);
	}

	WebViewClient webClient = new WebViewClient() {   //WebViewClient主要帮助WebView处理各种通知、请求事件的
		@Override
		public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
			super.onReceivedSslError(webView, sslErrorHandler, sslError);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String s) {//打开网页时不调用系统浏览器， 而是在本WebView中显示
			// Followed links load in this same view; the sessionId header goes only with the first
			// request from initData, not with these.
			webView.loadUrl(s);
			return true;
		}
	};

	WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onReceivedTitle(WebView webView, String s) {
			// Replaces the empty title set in setToolBar once the page reports its title.
			tvTitle.setText(s);
		}
	};

}
