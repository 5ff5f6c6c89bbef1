/*
 * Binds the views of a ForgetPasswordActivity layout to the activity's fields and sends clicks
 * from the check-code text, the password icon and the submit button to forgetPwdClick. The
 * constructor looks up each view by id and throws if one is missing or has the wrong type. It
 * keeps the three clickable views so that unbind can detach their listeners. unbind must be called
 * only once.
 */
package com.belsafen.app.Mine.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the next two
   * fields.
   */
  private View view2131297055;

  private View view2131296628;

  private View view2131296344;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone_forget_pwd, "field 'mEtPhone'", EditText.class);
    target.mEtCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code_forget_pwd, "field 'mEtCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_check_code_forget_pwd, "field 'mTvGetCheckCode' and method 'forgetPwdClick'");
    target.mTvGetCheckCode = Utils.castView(view, R.id.tv_get_check_code_forget_pwd, "field 'mTvGetCheckCode'", TextView.class);
    view2131297055 = view;
    // The debouncing listener ignores a click that comes right after another, so rapid taps call
    // forgetPwdClick once. All three views pass themselves as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwdClick(p0);
      }
    });
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd_forget_pwd, "field 'mEditPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_show_forget_pwd, "field 'mIvPwdShow' and method 'forgetPwdClick'");
    target.mIvPwdShow = Utils.castView(view, R.id.iv_pwd_show_forget_pwd, "field 'mIvPwdShow'", AppCompatImageView.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwdClick(p0);
      }
    });
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error_forget_pwd, "field 'mTvError'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_regist_forget_pwd, "field 'btnRegist' and method 'forgetPwdClick'");
    target.btnRegist = Utils.castView(view, R.id.btn_regist_forget_pwd, "field 'btnRegist'", AppCompatButton.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwdClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used even before the views are released.
    this.target = null;

    target.mEtPhone = null;
    target.mEtCheckCode = null;
    target.mTvGetCheckCode = null;
    target.mEditPwd = null;
    target.mIvPwdShow = null;
    target.mTvError = null;
    target.btnRegist = null;

    // The anonymous listeners capture target, so removing them lets the activity be released along
    // with the views.
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
