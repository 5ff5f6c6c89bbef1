/*
 * Connects ChangePhoneActivity to its layout: it looks up the two input fields and the two
 * clickable labels, assigns them to the activity's fields, and routes both labels' clicks to
 * onViewClicked, which tells them apart by view id. unbind reverses this by clearing the fields
 * and detaching the listeners.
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

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  /**
   * Keeps the clickable views so that unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View view2131297054;

  private View view2131297003;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Searches for views under the window's decor view, which holds the whole content of the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails at once, and the message names the field
    // that could not be bound.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_change_phone, "field 'mEtPhone'", AppCompatEditText.class);
    target.mEtCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code_change_phone, "field 'mEtCheckCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_check_code_change_phone, "field 'mTvGetCheckCode' and method 'onViewClicked'");
    target.mTvGetCheckCode = Utils.castView(view, R.id.tv_get_check_code_change_phone, "field 'mTvGetCheckCode'", AppCompatTextView.class);
    view2131297054 = view;
    // Clicks go through a debouncing listener, so a quick second tap on the label is dropped
    // instead of starting a second request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_phone, "field 'mChangPhone' and method 'onViewClicked'");
    target.mChangPhone = Utils.castView(view, R.id.tv_change_phone, "field 'mChangPhone'", AppCompatTextView.class);
    view2131297003 = view;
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
    ChangePhoneActivity target = this.target;
    // A second call fails, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCheckCode = null;
    target.mTvGetCheckCode = null;
    target.mChangPhone = null;

    // Detaching the listeners stops them from calling back into an activity that is no longer
    // bound.
    view2131297054.setOnClickListener(null);
    view2131297054 = null;
    view2131297003.setOnClickListener(null);
    view2131297003 = null;
  }
}
