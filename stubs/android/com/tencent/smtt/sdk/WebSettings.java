// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebSettings: passes each setting to the wrapped system WebView's settings.
package com.tencent.smtt.sdk;

public class WebSettings {

    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    public enum PluginState { ON, ON_DEMAND, OFF }

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) { settings.setJavaScriptEnabled(flag); }
    public boolean getJavaScriptEnabled() { return settings.getJavaScriptEnabled(); }
    public void setUseWideViewPort(boolean use) { settings.setUseWideViewPort(use); }
    public boolean getUseWideViewPort() { return settings.getUseWideViewPort(); }
    public void setLoadWithOverviewMode(boolean overview) { settings.setLoadWithOverviewMode(overview); }
    public boolean getLoadWithOverviewMode() { return settings.getLoadWithOverviewMode(); }
    public void setCacheMode(int mode) { settings.setCacheMode(mode); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { settings.setJavaScriptCanOpenWindowsAutomatically(flag); }
    public void setMixedContentMode(int mode) { settings.setMixedContentMode(mode); }
    public void setAllowFileAccess(boolean allow) { settings.setAllowFileAccess(allow); }
    public void setSupportZoom(boolean support) { settings.setSupportZoom(support); }
    public void setBuiltInZoomControls(boolean enabled) { settings.setBuiltInZoomControls(enabled); }
    public void setSupportMultipleWindows(boolean support) { settings.setSupportMultipleWindows(support); }
    public void setDomStorageEnabled(boolean flag) { settings.setDomStorageEnabled(flag); }
    public void setGeolocationEnabled(boolean flag) { settings.setGeolocationEnabled(flag); }
    public void setDatabasePath(String databasePath) { settings.setDatabasePath(databasePath); }
    public void setGeolocationDatabasePath(String databasePath) { settings.setGeolocationDatabasePath(databasePath); }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    // Plugins and the application cache are gone from the system WebView: these have no effect.
    public void setPluginsEnabled(boolean flag) { }
    public void setPluginState(PluginState state) { }
    public void setAppCacheEnabled(boolean flag) { }
    public void setAppCacheMaxSize(long appCacheMaxSize) { }
    public void setAppCachePath(String appCachePath) { }
}
