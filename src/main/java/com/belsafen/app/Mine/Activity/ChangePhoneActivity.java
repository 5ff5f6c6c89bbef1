/*
 * A screen for changing the account's mobile number in two steps: request an SMS code for the
 * entered number, then submit the number and code. getSecurityCode checks the number and a send
 * limit in MessageCodeUtils, starts a 61-second countdown on the code label, and posts a JSON body
 * to getCheckCode. changePhone posts the number and code to changePhone. On a zero result code it
 * writes the new number into the first stored UserInfoDB row, broadcasts an UpdateChangePhoneEvent
 * and closes the screen. Both requests reuse mPhone, so each one reads the phone field again
 * before it sends.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsafen.app.DB.UserInfoDB;
import com.belsafen.app.Entity.BaseCMResponse;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Mine.Event.UpdateChangePhoneEvent;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.MessageCodeUtils;
import com.belsafen.app.Utils.MyTextUtils;
import com.belsafen.app.Utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class ChangePhoneActivity extends BaseActivity {

  @BindView(R.id.et_phone_change_phone) AppCompatEditText mEtPhone;
  @BindView(R.id.et_check_code_change_phone) AppCompatEditText mEtCheckCode;
  @BindView(R.id.tv_get_check_code_change_phone) AppCompatTextView mTvGetCheckCode;
  @BindView(R.id.tv_change_phone) AppCompatTextView mChangPhone;
  /**
   * Holds the number most recently read from the input field; the success callback of changePhone
   * reads it later to store and broadcast the new number.
   */
  private String mPhone;
  private String mCheckCode;

  @Override protected int getLayoutResId() {
    return R.layout.activity_change_phone;
  }

  @Override protected void parseArgumentsFromIntent(Intent intent) {
  }

  @Override protected void initData() {

  }

  @Override protected BaseTitleBean setToolBar() {
    titleBean.setTitle(getString(R.string.str_pwd_edit_title));
    return titleBean;
  }

  /**
   * The timer is cancelled before the activity goes away so that later ticks do not write to the
   * label of a destroyed screen.
   */
  @Override protected void onDestroy() {
    cdTimer.cancel();
    super.onDestroy();
  }

  /**
   * 获取验证码倒计时
   */
  private CountDownTimer cdTimer = new CountDownTimer(61 * 1000, 1000) {

    // Shows the whole seconds left by integer division, e.g. 45500 ms left shows "45S".
    public void onTick(long millisUntilFinished) {
      mTvGetCheckCode.setText((millisUntilFinished / 1000) + "S");
    }

    // Restores the label text and makes the label clickable again once the countdown ends.
    public void onFinish() {
      mTvGetCheckCode.setText("获取验证码");
      mTvGetCheckCode.setEnabled(true);
    }
  };

  @OnClick({ R.id.tv_get_check_code_change_phone, R.id.tv_change_phone }) public void onViewClicked(
      View view) {
    switch (view.getId()){
      case R.id.tv_get_check_code_change_phone:
      getSecurityCode();
        break;
      case R.id.tv_change_phone:
        changePhone();
        break;
    }
  }

  /**
   * 获取验证码
   */
  private void getSecurityCode(){
    // The number must be exactly 11 characters; anything else shows a toast and sends nothing.
    mPhone = MyTextUtils.checkBlank(mEtPhone, getString(R.string.str_phone_error_nonull));
    if (mPhone.length() != 11) {
      ToastUtils.toastShort(getString(R.string.str_phone_error));
      return;
    }

    // When MessageCodeUtils refuses another send, a one-button dialog explains this and the
    // countdown is not started.
    if(!MessageCodeUtils.canSendMsg())
    {
      DialogUtils.showDialogOneBtn(this, getString(R.string.msg_busy), "确定", false,null);
      return;
    }

    // The countdown starts as soon as the request is sent, not when it succeeds, so it runs even
    // if the server later returns an error.
    cdTimer.start();
    JSONObject jsonObject = new JSONObject();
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
        // A code of 0 means success; only then is the send recorded with MessageCodeUtils, which
        // feeds later canSendMsg checks. Other codes show the server message.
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
   * 修改手机号
   */
  private void changePhone(){
    // Runs the same 11-character check as getSecurityCode, so a number changed after the code was
    // requested is checked again here.
    mPhone = MyTextUtils.checkBlank(mEtPhone, getString(R.string.str_phone_error_nonull));
    if (mPhone.length() != 11) {
      ToastUtils.toastShort(getString(R.string.str_phone_error));
      return;
    }
    mCheckCode = MyTextUtils.checkBlank(mEtCheckCode, getString(R.string.str_security_code_error_nonull));

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("mobile", mPhone);
      jsonObject.put("securityCode", mCheckCode);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    netRequest(mApiservice.changePhone(requestBody), new Observer<HttpResult>() {
      @Override public void onSubscribe(Disposable d) {
      }

      @Override public void onNext(HttpResult response) {
        if (response.getCode() == 0) {
          // Only the first stored user row is updated; if none exists the local save is skipped,
          // but the event is still posted and the screen still closes.
          UserInfoDB infoDB = LitePal.findFirst(UserInfoDB.class);
          if (infoDB != null){
            infoDB.setMobile(mPhone);
            infoDB.save();
          }
          // Listeners on the default EventBus receive the new number through this event;
          // setUpdate(true) marks the change as done.
          UpdateChangePhoneEvent event = new UpdateChangePhoneEvent();
          event.setUpdate(true);
          event.setPhone(mPhone);
          EventBus.getDefault().post(event);
          hintKbTwo(ChangePhoneActivity.this);
          finish();
        } else {
          ToastUtils.toastShort(response.getMessage());
        }
      }

      @Override public void onError(Throwable e) {
      }

      @Override public void onComplete() {
      }
    });
  }
}
