/*
 * Looks up MsgWebViewActivity's five views by id under the source view and stores each in its
 * field, cast to that field's type. unbind nulls them again. No listeners are attached here
 * because the activity sets its own, and a second unbind throws.
 */
package com.belsafen.app.OtherActivitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.tencent.smtt.sdk.WebView;

public class MsgWebViewActivity_ViewBinding implements Unbinder {
  private MsgWebViewActivity target;

  @UiThread
  public MsgWebViewActivity_ViewBinding(MsgWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgWebViewActivity_ViewBinding(MsgWebViewActivity target, View source) {
    this.target = target;

    // The field's class is the com.tencent.smtt WebView, so the layout must declare that class at
    // this id or the cast fails when binding.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_msg_webview, "field 'mWebView'", WebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'mTitle'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.common_back_Img, "field 'mBackImg'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.common_rightTitle_text, "field 'mRight'", TextView.class);
    target.mLeftTitle = Utils.findRequiredViewAsType(source, R.id.common_leftTitle_text, "field 'mLeftTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind hits the null check above.
    this.target = null;

    target.mWebView = null;
    target.mTitle = null;
    target.mBackImg = null;
    target.mRight = null;
    target.mLeftTitle = null;
  }
}
