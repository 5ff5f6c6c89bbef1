/*
 * Binds MineWebViewActivity's WebView, title and right-hand title text into its fields and sends
 * taps on the right title to minWeb. Lookups run under the given root and throw if an id is
 * missing or has the wrong type. unbind may be called only once; it nulls the three fields and
 * detaches the single click listener this binding installed.
 */
package com.belsafen.app.Mine.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.tencent.smtt.sdk.WebView;

public class MineWebViewActivity_ViewBinding implements Unbinder {
  private MineWebViewActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's mRightTv has been nulled.
   */
  private View rightTitleTextView;

  @UiThread
  public MineWebViewActivity_ViewBinding(MineWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWebViewActivity_ViewBinding(final MineWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_mine, "field 'mWebView'", WebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'mTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.common_rightTitle_text, "field 'mRightTv' and method 'minWeb'");
    target.mRightTv = Utils.castView(view, R.id.common_rightTitle_text, "field 'mRightTv'", AppCompatTextView.class);
    rightTitleTextView = view;
    // Taps are debounced before reaching minWeb, which chooses changeView or deleteItem from the
    // label shown at that moment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minWeb();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTitle = null;
    target.mRightTv = null;

    rightTitleTextView.setOnClickListener(null);
    rightTitleTextView = null;
  }
}
