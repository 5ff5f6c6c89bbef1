// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebChromeClient: browser-chrome callbacks, relayed from the system WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }
}
