/*
 * Fills ChangePasswordActivity's five bound fields from its layout and connects the right-title
 * view to rightClick through a debounced listener. unbind clears the fields and that listener, and
 * can be called only once.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View mRightView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Searches from the window's decor view, which covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_input_old_pwd_change_pwd, "field 'mEtOldPwd'", AppCompatEditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_imput_new_pwd_change_pwd, "field 'mEtNewPwd'", AppCompatEditText.class);
    target.mEtnewConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_input_new_pwd_confirm_change_pwd, "field 'mEtnewConfirmPwd'", AppCompatEditText.class);
    // Uses findRequiredView and castView separately instead of one call, because the raw view is
    // also needed for the click listener and for unbind.
    view = Utils.findRequiredView(source, R.id.common_rightTitle_text, "field 'mRight' and method 'rightClick'");
    target.mRight = Utils.castView(view, R.id.common_rightTitle_text, "field 'mRight'", AppCompatTextView.class);
    mRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    // The error text view has no click handler, so it is only looked up and cast.
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error_change_pwd, "field 'mTvError'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldPwd = null;
    target.mEtNewPwd = null;
    target.mEtnewConfirmPwd = null;
    target.mRight = null;
    target.mTvError = null;

    // Only the right-title view was given a listener, so it is the only one cleared.
    mRightView.setOnClickListener(null);
    mRightView = null;
  }
}
