/*
 * Connects AccountSecurityActivity's annotated fields to views in its layout and sends clicks on
 * the five rows and the sign-out text to the activity's onViewClicked. The constructor looks up
 * each view by id, assigns it to the activity's field, and keeps the clickable ones so unbind can
 * later detach their listeners. Every click listener is a DebouncingOnClickListener, which filters
 * out rapid repeat clicks before calling the activity. unbind may run only once.
 */
package com.belsafen.app.Mine.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the binding as already cleared.
   */
  private AccountSecurityActivity target;

  /**
   * Kept only so unbind can remove the click listeners these views hold.
   */
  private View phoneAccountView;
  private View pswAccountView;
  private View wechatAccountView;
  private View sinaAccountView;
  private View qqAccountView;
  private View signOutAccountView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // The description strings appear in the exception thrown when a required view is missing or
    // has another type. Text views are only assigned, while each row view also gets a click
    // listener.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_account, "field 'mTvPhone'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone_account, "field 'mLLPhone' and method 'onViewClicked'");
    target.mLLPhone = Utils.castView(view, R.id.ll_phone_account, "field 'mLLPhone'", LinearLayout.class);
    phoneAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPsw = Utils.findRequiredViewAsType(source, R.id.tv_psw_account, "field 'mTvPsw'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_psw_account, "field 'mLLPsw' and method 'onViewClicked'");
    target.mLLPsw = Utils.castView(view, R.id.ll_psw_account, "field 'mLLPsw'", LinearLayout.class);
    pswAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWeChat = Utils.findRequiredViewAsType(source, R.id.tv_wechat_is_bind_account, "field 'mTvWeChat'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat_account, "field 'mLLWeChat' and method 'onViewClicked'");
    target.mLLWeChat = Utils.castView(view, R.id.ll_wechat_account, "field 'mLLWeChat'", LinearLayout.class);
    wechatAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSina = Utils.findRequiredViewAsType(source, R.id.tv_sina_is_bind_account, "field 'mTvSina'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sina_account, "field 'mLLSina' and method 'onViewClicked'");
    target.mLLSina = Utils.castView(view, R.id.ll_sina_account, "field 'mLLSina'", LinearLayout.class);
    sinaAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTVQQ = Utils.findRequiredViewAsType(source, R.id.tv_qq_is_bind_account, "field 'mTVQQ'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_qq_account, "field 'mLLQQ' and method 'onViewClicked'");
    target.mLLQQ = Utils.castView(view, R.id.ll_qq_account, "field 'mLLQQ'", LinearLayout.class);
    qqAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sign-out text is itself the click target, so it has no separate row container.
    view = Utils.findRequiredView(source, R.id.tv_sing_out_account, "field 'mSingOut' and method 'onViewClicked'");
    target.mSingOut = Utils.castView(view, R.id.tv_sing_out_account, "field 'mSingOut'", AppCompatTextView.class);
    signOutAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mLLPhone = null;
    target.mTvPsw = null;
    target.mLLPsw = null;
    target.mTvWeChat = null;
    target.mLLWeChat = null;
    target.mTvSina = null;
    target.mLLSina = null;
    target.mTVQQ = null;
    target.mLLQQ = null;
    target.mSingOut = null;

    // Removing the listeners means the views no longer hold a path back to the activity through
    // this binding.
    phoneAccountView.setOnClickListener(null);
    phoneAccountView = null;
    pswAccountView.setOnClickListener(null);
    pswAccountView = null;
    wechatAccountView.setOnClickListener(null);
    wechatAccountView = null;
    sinaAccountView.setOnClickListener(null);
    sinaAccountView = null;
    qqAccountView.setOnClickListener(null);
    qqAccountView = null;
    signOutAccountView.setOnClickListener(null);
    signOutAccountView = null;
  }
}
