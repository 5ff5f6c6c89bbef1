/*
 * Connects RegistActivity's fields to views in its layout and routes taps on three of those views
 * to registClick. The constructor looks up each view by id, casts it to the field's type and
 * stores it on the target. For the clickable views it also keeps the view and installs a
 * debouncing listener. unbind clears every field and listener, and can run only once per instance.
 */
package com.belsafen.app.Mine.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Being null afterwards is how unbind detects a second call.
   */
  private RegistActivity target;

  /**
   * These three clickable views are kept only so that unbind can remove their click listeners.
   */
  private View viewGetCheckCode;
  private View viewPwdShow;
  private View viewRegist;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Binds against the window's decor view, so every id is searched across the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.mEtInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone_regist, "field 'mEtInputPhone'", AppCompatEditText.class);
    target.mllPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mllPhone'", LinearLayout.class);
    target.mEtCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code_regist, "field 'mEtCheckCode'", AppCompatEditText.class);
    // The code button is both bound to a field and wired to registClick, so it is found first and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_get_check_code, "field 'mTvGetCheckCode' and method 'registClick'");
    target.mTvGetCheckCode = Utils.castView(view, R.id.tv_get_check_code, "field 'mTvGetCheckCode'", TextView.class);
    viewGetCheckCode = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat taps before registClick is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registClick(p0);
      }
    });
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'mEditPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_show_login, "field 'mIvPwdShowLogin' and method 'registClick'");
    target.mIvPwdShowLogin = Utils.castView(view, R.id.iv_pwd_show_login, "field 'mIvPwdShowLogin'", AppCompatImageView.class);
    viewPwdShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registClick(p0);
      }
    });
    target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", AppCompatTextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox_regist, "field 'mCheckBox'", AppCompatCheckBox.class);
    target.mTvRegistAggre = Utils.findRequiredViewAsType(source, R.id.tv_regist_aggre, "field 'mTvRegistAggre'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'mBtnRegist' and method 'registClick'");
    target.mBtnRegist = Utils.castView(view, R.id.tv_regist, "field 'mBtnRegist'", AppCompatTextView.class);
    viewRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInputPhone = null;
    target.mllPhone = null;
    target.mEtCheckCode = null;
    target.mTvGetCheckCode = null;
    target.mEditPwd = null;
    target.mIvPwdShowLogin = null;
    target.rlPwd = null;
    target.mTvError = null;
    target.mCheckBox = null;
    target.mTvRegistAggre = null;
    target.mBtnRegist = null;

    // The listeners are removed so the views no longer hold references back to the activity.
    viewGetCheckCode.setOnClickListener(null);
    viewGetCheckCode = null;
    viewPwdShow.setOnClickListener(null);
    viewPwdShow = null;
    viewRegist.setOnClickListener(null);
    viewRegist = null;
  }
}
