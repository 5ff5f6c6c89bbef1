/*
 * Connects CompeteWebFragment's webView field to the WebView with id webview inside source, and
 * clears it on unbind. Only one unbind is allowed: the first sets target to null, so a second call
 * throws.
 */
package com.belsafen.app.Compete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds CompeteWebFragment's web view.
 */
public class CompeteWebFragment_ViewBinding implements Unbinder {
  private CompeteWebFragment target;

  @UiThread
  public CompeteWebFragment_ViewBinding(CompeteWebFragment target, View source) {
    this.target = target;

    // Fails with an exception if source has no view with id webview, so the fragment's layout must
    // contain it.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompeteWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
