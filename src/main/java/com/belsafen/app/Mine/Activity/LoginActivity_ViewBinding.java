/*
 * Binds LoginActivity's login screen views into the activity's fields and wires click handling
 * through Butter Knife's Unbinder contract. The two-argument constructor looks up each view by id
 * under a root view and casts it to the field's declared type. For the ten clickable views it
 * attaches a debouncing listener that passes the clicked view to the activity's single
 * showPwdClick handler, which has to tell the views apart itself. unbind undoes this once: it
 * nulls the activity's fields, then detaches and forgets those ten listeners.
 */
package com.belsafen.app.Mine.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value here marks the bindings as already
   * cleared.
   */
  private LoginActivity target;

  /**
   * The ten clickable views are kept apart from the activity's fields so that unbind can still
   * detach their listeners after it has nulled those fields.
   */
  private View rbLoginPwdView;
  private View rbLoginMsgView;
  private View tvGetCheckCodeView;
  private View ivPwdShowLoginView;
  private View tvForgetPwdView;
  private View btnRegistLoginView;
  private View ivQqLoginView;
  private View ivSinaLoginView;
  private View ivWechatLoginView;
  private View commonBackImgView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's window
    // hierarchy can be found; this only works after the content view is set, otherwise the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // Stored first so that unbind can detect a repeat call through a null target.
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting the description string if the id is
    // absent under source, and castView throws if the view is not a RadioButton, so renaming or
    // retyping this view in the layout fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.rb_login_pwd, "field 'mRbLoginPwd' and method 'showPwdClick'");
    target.mRbLoginPwd = Utils.castView(view, R.id.rb_login_pwd, "field 'mRbLoginPwd'", RadioButton.class);
    rbLoginPwdView = view;
    // DebouncingOnClickListener ignores further clicks, on any debounced view, until the main
    // thread has run the re-enable step posted after the previous click, so a rapid double tap
    // reaches showPwdClick once; the clicked view is passed on so the handler can branch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwdClick(p0);
      }
    });
    // Both login-type radio buttons share the same handler as every other clickable view;
    // showPwdClick receives the button itself, not the group's checked id.
    view = Utils.findRequiredView(source, R.id.rb_login_msg, "field 'mRbLoginMsg' and method 'showPwdClick'");
    target.mRbLoginMsg = Utils.castView(view, R.id.rb_login_msg, "field 'mRbLoginMsg'", RadioButton.class);
    rbLoginMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwdClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call and keeps nothing for unbind beyond the activity field.
    target.mRgLoginType = Utils.findRequiredViewAsType(source, R.id.rg_login_type, "field 'mRgLoginType'", RadioGroup.class);
    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mIvPhone'", ImageView.class);
    target.mEditPhoneNum = Utils.findRequiredViewAsType(source, R.id.edit_phone_num, "field 'mEditPhoneNum'", AppCompatEditText.class);
    target.mllPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mllPhone'", LinearLayout.class);
    target.mIvCheckCode = Utils.findRequiredViewAsType(source, R.id.iv_check_code, "field 'mIvCheckCode'", ImageView.class);
    target.mEditCheckCode = Utils.findRequiredViewAsType(source, R.id.edit_check_code, "field 'mEditCheckCode'", EditText.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.mlineVer = Utils.findRequiredView(source, R.id.line_ver, "field 'mlineVer'");
    // Rapid taps on the code-request text are collapsed by the debouncing listener before
    // showPwdClick sees them.
    view = Utils.findRequiredView(source, R.id.tv_get_check_code, "field 'mTvGetCheckCode' and method 'showPwdClick'");
    target.mTvGetCheckCode = Utils.castView(view, R.id.tv_get_check_code, "field 'mTvGetCheckCode'", TextView.class);
    tvGetCheckCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwdClick(p0);
      }
    });
    target.mIvPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'mIvPwd'", ImageView.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'mEditPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_show_login, "field 'mIvPwdShowLogin' and method 'showPwdClick'");
    target.mIvPwdShowLogin = Utils.castView(view, R.id.iv_pwd_show_login, "field 'mIvPwdShowLogin'", AppCompatImageView.class);
    ivPwdShowLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwdClick(p0);
      }
    });
    target.mRlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'mRlPwd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'showPwdClick'");
    target.mTvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", AppCompatTextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwdClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist_login, "field 'mBtnRegistLogin' and method 'showPwdClick'");
    target.mBtnRegistLogin = Utils.castView(view, R.id.btn_regist_login, "field 'mBtnRegistLogin'", AppCompatTextView.class);
    btnRegistLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwdClick(p0);
      }
    });
    target.mTvLoginAgree = Utils.findRequiredViewAsType(source, R.id.tv_login_agree, "field 'mTvLoginAgree'", AppCompatTextView.class);
    target.appCompatTextView = Utils.findRequiredViewAsType(source, R.id.appCompatTextView, "field 'appCompatTextView'", AppCompatTextView.class);
    // The three social-login icons follow one pattern: cast to AppCompatImageView, stored for
    // unbind, clicks forwarded to showPwdClick.
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "field 'mIvQqLogin' and method 'showPwdClick'");
    target.mIvQqLogin = Utils.castView(view, R.id.iv_qq_login, "field 'mIvQqLogin'", AppCompatImageView.class);
    ivQqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwdClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sina_login, "field 'mIvSinaLogin' and method 'showPwdClick'");
    target.mIvSinaLogin = Utils.castView(view, R.id.iv_sina_login, "field 'mIvSinaLogin'", AppCompatImageView.class);
    ivSinaLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwdClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "field 'mIvWechatLogin' and method 'showPwdClick'");
    target.mIvWechatLogin = Utils.castView(view, R.id.iv_wechat_login, "field 'mIvWechatLogin'", AppCompatImageView.class);
    ivWechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwdClick(p0);
      }
    });
    target.mLayoutCheckCode = Utils.findRequiredViewAsType(source, R.id.layout_check_code, "field 'mLayoutCheckCode'", ConstraintLayout.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.common_leftTitle_text, "field 'mLeftText'", TextView.class);
    // The field is mLeftImg while the id is common_back_Img; the description string names the
    // field, and that text is what appears in a lookup failure message.
    view = Utils.findRequiredView(source, R.id.common_back_Img, "field 'mLeftImg' and method 'showPwdClick'");
    target.mLeftImg = Utils.castView(view, R.id.common_back_Img, "field 'mLeftImg'", ImageView.class);
    commonBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwdClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before any other work makes a second call
    // throw IllegalStateException instead of touching views that were already released.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field this binding set, so the activity no longer refers to these
    // views after unbind.
    target.mRbLoginPwd = null;
    target.mRbLoginMsg = null;
    target.mRgLoginType = null;
    target.mIvPhone = null;
    target.mEditPhoneNum = null;
    target.mllPhone = null;
    target.mIvCheckCode = null;
    target.mEditCheckCode = null;
    target.mlineVer = null;
    target.mTvGetCheckCode = null;
    target.mIvPwd = null;
    target.mEditPwd = null;
    target.mIvPwdShowLogin = null;
    target.mRlPwd = null;
    target.mTvForgetPwd = null;
    target.mBtnRegistLogin = null;
    target.mTvLoginAgree = null;
    target.appCompatTextView = null;
    target.mIvQqLogin = null;
    target.mIvSinaLogin = null;
    target.mIvWechatLogin = null;
    target.mLayoutCheckCode = null;
    target.mLeftText = null;
    target.mLeftImg = null;

    // Each listener is removed because the anonymous listeners capture the activity; without this,
    // a view that outlives the activity would keep it reachable through them.
    rbLoginPwdView.setOnClickListener(null);
    rbLoginPwdView = null;
    rbLoginMsgView.setOnClickListener(null);
    rbLoginMsgView = null;
    tvGetCheckCodeView.setOnClickListener(null);
    tvGetCheckCodeView = null;
    ivPwdShowLoginView.setOnClickListener(null);
    ivPwdShowLoginView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    btnRegistLoginView.setOnClickListener(null);
    btnRegistLoginView = null;
    ivQqLoginView.setOnClickListener(null);
    ivQqLoginView = null;
    ivSinaLoginView.setOnClickListener(null);
    ivSinaLoginView = null;
    ivWechatLoginView.setOnClickListener(null);
    ivWechatLoginView = null;
    commonBackImgView.setOnClickListener(null);
    commonBackImgView = null;
  }
}
