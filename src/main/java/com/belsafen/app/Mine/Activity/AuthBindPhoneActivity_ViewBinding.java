/*
 * Connects AuthBindPhoneActivity's fields to its layout views and sends clicks on both buttons to
 * onViewClicked; unbind undoes all of it. Build it only after the layout is set, because each
 * required lookup throws when its view is missing.
 */
package com.belsafen.app.Mine.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class AuthBindPhoneActivity_ViewBinding implements Unbinder {
  private AuthBindPhoneActivity target;

  private View mGetCheckCodeView;

  private View mBindView;

  @UiThread
  public AuthBindPhoneActivity_ViewBinding(AuthBindPhoneActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthBindPhoneActivity_ViewBinding(final AuthBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view. A missing id or a wrong type throws,
    // and the message names the field.
    target.mEtInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'mEtInputPhone'", AppCompatEditText.class);
    target.mEtInputCheckCode = Utils.findRequiredViewAsType(source, R.id.et_input_check_code, "field 'mEtInputCheckCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_check_code, "field 'mTvGetCheckCode' and method 'onViewClicked'");
    target.mTvGetCheckCode = Utils.castView(view, R.id.tv_get_check_code, "field 'mTvGetCheckCode'", AppCompatTextView.class);
    // The raw view is kept so unbind can remove its listener after the target's fields are
    // cleared.
    mGetCheckCodeView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap does not start the action
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'onViewClicked'");
    target.mTvBind = Utils.castView(view, R.id.tv_bind, "field 'mTvBind'", AppCompatTextView.class);
    mBindView = view;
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
    AuthBindPhoneActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInputPhone = null;
    target.mEtInputCheckCode = null;
    target.mTvGetCheckCode = null;
    target.mTvBind = null;

    // The listeners are removed so the views no longer hold references back to the activity.
    mGetCheckCodeView.setOnClickListener(null);
    mGetCheckCodeView = null;
    mBindView.setOnClickListener(null);
    mBindView = null;
  }
}
