/*
 * Binds WebViewActivity's WebView and title fields to views looked up by id in its layout, and
 * nulls them again on unbind.
 */
package com.belsafen.app.OtherActivitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.tencent.smtt.sdk.WebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // tvTitle is bound to the common_title_text id, so the layout must include that title view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Unbinding twice fails here, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.tvTitle = null;
  }
}
