/*
 * A password reset screen that works with an SMS code. The user enters a phone number, requests a
 * code, and then submits the number, the code and a new password. The code request checks the
 * number and a send limit in MessageCodeUtils, disables the code label, and runs a 61-second
 * countdown on it. Submitting first checks the number length and password rules, showing password
 * errors in mTvError. It then posts the reset to forgetPwd. On success, a dialog confirms the
 * change and its confirm button opens LoginActivity and closes this screen. An eye icon switches
 * the password field between hidden and plain text.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsafen.app.Entity.BaseCMResponse;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.MessageCodeUtils;
import com.belsafen.app.Utils.MyTextUtils;
import com.belsafen.app.Utils.PwdCheckUtils;
import com.belsafen.app.Utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {

  @BindView(R.id.et_check_code_forget_pwd) EditText mEtCheckCode;
  @BindView(R.id.tv_get_check_code_forget_pwd) TextView mTvGetCheckCode;
  @BindView(R.id.edit_phone_forget_pwd) EditText mEtPhone;
  @BindView(R.id.edit_pwd_forget_pwd) EditText mEditPwd;
  @BindView(R.id.tv_error_forget_pwd) AppCompatTextView mTvError;
  @BindView(R.id.iv_pwd_show_forget_pwd) AppCompatImageView mIvPwdShow;

  @BindView(R.id.btn_regist_forget_pwd) AppCompatButton btnRegist;

  /**
   * Whether the password is shown as plain text; it starts false, which matches a field that hides
   * its text.
   */
  private boolean isShowPsw;
  private String mPhone;
  private String mCheckCode;
  private String mPwd;

  @Override protected int getLayoutResId() {
    return R.layout.activity_forget_password;
  }

  @Override protected void parseArgumentsFromIntent(Intent intent) {
  }

  @Override protected void initData() {

  }

  @Override protected BaseTitleBean setToolBar() {
    titleBean.setTitle(getString(R.string.str_forget_pwd));
    return titleBean;
  }



  /**
   * Cancelling the timer stops ticks from updating the label after the screen is destroyed.
   */
  @Override protected void onDestroy() {
    cdTimer.cancel();
    super.onDestroy();
  }

  /**
   * 获取验证码倒计时
   */
  private CountDownTimer cdTimer = new CountDownTimer(61 * 1000, 1000) {

    // Shows whole seconds left, e.g. 30999 ms left shows "30S".
    public void onTick(long millisUntilFinished) {
      mTvGetCheckCode.setText((millisUntilFinished / 1000) + "S");
    }

    // Only this method makes the label clickable again, so the label stays disabled for the whole
    // countdown.
    public void onFinish() {
      mTvGetCheckCode.setText("获取验证码");
      mTvGetCheckCode.setEnabled(true);
    }
  };

  /**
   * Handles three views by id: the code request label, the password visibility icon and the submit
   * button.
   */
  @OnClick({ R.id.tv_get_check_code_forget_pwd, R.id.btn_regist_forget_pwd, R.id.iv_pwd_show_forget_pwd}) public void forgetPwdClick(View view) {
    switch (view.getId()) {
            case R.id.tv_get_check_code_forget_pwd://获取验证码
              getSecurityCode();
        break;
      case R.id.iv_pwd_show_forget_pwd://显示密码
        // HideReturnsTransformationMethod shows the characters as typed and
        // PasswordTransformationMethod masks them. The icon is switched at the same time, and each
        // tap flips the flag.
        if (!isShowPsw) {
          mEditPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          mIvPwdShow.setImageResource(R.mipmap.icon_pwd_hide);
          isShowPsw = true;
        } else {
          mEditPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
          mIvPwdShow.setImageResource(R.mipmap.icon_pwd_show);
          isShowPsw = false;
        }
        break;
      case R.id.btn_regist_forget_pwd://提交按钮
        // Validation runs in this order: phone length, then code and password reads, then password
        // length, then character rules. The first check that fails returns, and nothing is sent.
        mPhone = MyTextUtils.checkBlank(mEtPhone, getString(R.string.str_phone_error_nonull));
        if (mPhone.length() != 11) {
          ToastUtils.toastShort(getString(R.string.str_phone_error));
          return;
        }
        mCheckCode = MyTextUtils.checkBlank(mEtCheckCode, getString(R.string.str_security_code_error_nonull));
        mPwd = MyTextUtils.checkBlank(mEditPwd, getString(R.string.str_password_error_nonull));
        // Lengths from 8 to 16 characters pass, both limits included; e.g. 7 or 17 characters
        // shows the error, while 8 goes on to the character check.
        if (mEditPwd.getText().toString().length() < 8 || mEditPwd.getText().toString().length() > 16) {
          mTvError.setVisibility(View.VISIBLE);
          mTvError.setText(getString(R.string.input_pwd ));
          return;
        }
        // The character rules are those of PwdCheckUtils.isLetterDigit, and failing them shows the
        // same message as a bad length.
        if (!PwdCheckUtils.isLetterDigit(mPwd)) {
          mTvError.setVisibility(View.VISIBLE);
          mTvError.setText(getString(R.string.input_pwd ));
          return;
        }
        // The error is hidden only after every check passes, so a message from an earlier attempt
        // stays visible until the input is valid.
        mTvError.setVisibility(View.GONE);
        submitNewPwd();
        break;
    }
  }

  /**
   * 获取验证码
   */
  private void getSecurityCode(){
    mPhone = MyTextUtils.checkBlank(mEtPhone, getString(R.string.str_phone_error_nonull));
    if (mPhone.length() != 11) {
      ToastUtils.toastShort(getString(R.string.str_phone_error));
      return;
    }

    // If MessageCodeUtils refuses another send, a dialog says so and the label is left enabled.
    if(!MessageCodeUtils.canSendMsg())
    {
      DialogUtils.showDialogOneBtn(this, getString(R.string.msg_busy), "确定", false,null);
      return;
    }

    JSONObject jsonObject = new JSONObject();
    // The countdown starts and the label is disabled before the request goes out, so a tap during
    // the request cannot send a second one.
    cdTimer.start();
    mTvGetCheckCode.setEnabled(false);
    try {
      jsonObject.put("mobile", mPhone);
      jsonObject.put("type", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    netRequest(mApiservice.getCheckCode(requestBody), new Observer<HttpResult<BaseCMResponse>>() {
      @Override public void onSubscribe(Disposable d) {
      }

      @Override public void onNext(HttpResult<BaseCMResponse> response) {
        // Only a zero result code records the send for later limit checks; other codes show the
        // server's message.
        if (response.getCode() == 0) {
          MessageCodeUtils.saveSendMsg();
          ToastUtils.toastShort("验证码已发送，请到手机短信查看~");
          Logutils.d("获取成功 %s", response.toString());
        } else {
          ToastUtils.toastShort(response.getMessage());
        }
      }

      @Override public void onError(Throwable e) {
        Logutils.e("获取验证码失败", e.toString());
      }

      @Override public void onComplete() {
      }
    });
  }

  /**
   * 提交新密码
   */
  private void submitNewPwd(){
    // The code and password are read again from their fields when the request is built, and the
    // phone number comes from the last validation.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("mobile", mPhone);
      jsonObject.put("securityCode", mEtCheckCode.getText().toString());
      jsonObject.put("password", mEditPwd.getText().toString());
      jsonObject.put("type", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    netRequest(mApiservice.forgetPwd(requestBody), new Observer<HttpResult<BaseCMResponse>>() {
      @Override public void onSubscribe(Disposable d) {
      }

      @Override public void onNext(HttpResult<BaseCMResponse> resultBeanHttpResult) {
        if (resultBeanHttpResult.getCode() == 0) {
          // The dialog's cancel choice does nothing, so the user stays on this screen; only the
          // confirm choice moves on.
          DialogUtils.showMsgDialog(ForgetPasswordActivity.this, ForgetPasswordActivity.this.getString(R.string.str_pwd_update_suc), ForgetPasswordActivity.this.getString(R.string.str_change_psd_suc), new DialogUtils.DialogClick() {
            @Override public void sured() {
              // The login screen is started before this one closes, so the user lands on login to
              // sign in with the new password.
              startActivity(new Intent().setClass(ForgetPasswordActivity.this, LoginActivity.class));
              finish();
            }
            @Override public void cancled() {
            }
          });
        } else {
          ToastUtils.toastShort(resultBeanHttpResult.getMessage());
        }
      }

      @Override public void onError(Throwable e) {
        Logutils.d("忘记密码", e.toString());
      }

      @Override public void onComplete() {
      }
    });
  }
}
