/*
 * Binds the activity's WebView field to the view with id wv_more. Unbinding clears both that field
 * and the stored target.
 */
package com.belsafen.app.Compete.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.tencent.smtt.sdk.WebView;

public class CompeteMoreActivity_ViewBinding implements Unbinder {
  private CompeteMoreActivity target;

  @UiThread
  public CompeteMoreActivity_ViewBinding(CompeteMoreActivity target) {
    // Searches the window's decor view, so the content view must already be set. Otherwise
    // findRequiredViewAsType throws because wv_more is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompeteMoreActivity_ViewBinding(CompeteMoreActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_more, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompeteMoreActivity target = this.target;
    // A second unbind call throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
