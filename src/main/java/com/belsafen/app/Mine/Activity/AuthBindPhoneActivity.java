/*
 * Links a third-party account to a phone number, then signs the user in with that account. The
 * send-code button checks the number, starts a 61-second countdown and asks the server for an SMS
 * code. The bind button runs four steps in a chain: download the third-party avatar on a worker
 * thread, upload it, bind the phone using the uploaded file id, then log in. Each step starts only
 * from the success callback of the step before it, so upPhotoUrl is set before bindPhone reads it.
 * One shared loadingDialog covers the whole chain and is dismissed on each failure path or when
 * login completes.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.belsafen.app.DB.UserInfoDB;
import com.belsafen.app.Entity.BaseCMResponse;
import com.belsafen.app.Entity.UploadImageInfo;
import com.belsafen.app.Entity.UserBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.Event.RefershMineEvent;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.MessageCodeUtils;
import com.belsafen.app.Utils.MyTextUtils;
import com.belsafen.app.Utils.ToActivityUtils;
import com.belsafen.app.Utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * 第三方绑定手机号
 */
public class AuthBindPhoneActivity extends BaseActivity {
    @BindView(R.id.et_input_phone)
    AppCompatEditText mEtInputPhone;
    @BindView(R.id.et_input_check_code)
    AppCompatEditText mEtInputCheckCode;
    @BindView(R.id.tv_get_check_code)
    AppCompatTextView mTvGetCheckCode;
    @BindView(R.id.tv_bind)
    AppCompatTextView mTvBind;

    /**
     * These four third-party values come from the launching intent's UID, NAME, ICONURL and TYPE
     * extras. Any of them is null if its extra was not supplied.
     */
    private String uid;  //第三方uid
    private String nickName;  //第三方昵称
    private String iconUrl;  //第三方头像
    private String channelType;  //第三方类型
    /**
     * Holds the file id returned by the upload step. It stays null until uploadFile succeeds, and
     * bindPhone then sends it as the photo field.
     */
    private String upPhotoUrl;  //上传获取的头像地址
    /**
     * Written and read only by getSecurityCode.
     */
    private String mPhone;

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        uid = intent.getStringExtra("UID");
        nickName = intent.getStringExtra("NAME");
        iconUrl = intent.getStringExtra("ICONURL");
        channelType = intent.getStringExtra("TYPE");
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setTitle("绑定手机号");
        titleBean.setShow(true);
        return titleBean;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_bind_phone;
    }

    @Override
    protected void initData() {
    }

    /**
     * Both buttons share this handler. The bind button starts with the avatar download rather than
     * bindPhone, so binding only happens after a successful upload.
     */
    @OnClick({R.id.tv_get_check_code, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_check_code:
                getSecurityCode();
                break;
            case R.id.tv_bind:
                downLoadImg();
                break;
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        // Repeats the empty-field checks that downLoadImg makes before the chain starts.
        if (TextUtils.isEmpty(mEtInputPhone.getText().toString())){
            ToastUtils.toastShort(getString(R.string.str_phone_error_nonull));
            return;
        }
        if (TextUtils.isEmpty(mEtInputCheckCode.getText().toString())){
            ToastUtils.toastShort(getString(R.string.str_security_code_error_nonull));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mEtInputPhone.getText().toString());
            jsonObject.put("nickName", nickName);
            // Sends the server's file id from uploadFile, not the original third-party iconUrl.
            jsonObject.put("photo", upPhotoUrl);
            jsonObject.put("uid", uid);
            jsonObject.put("channelType", channelType);
            jsonObject.put("securityCode", mEtInputCheckCode.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // On code 0 the dialog stays up because doLogin continues the chain. Any other code, or an
        // error, dismisses the dialog.
        netRequest(mApiservice.bindoAuth(body), new Observer<HttpResult<BaseCMResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<BaseCMResponse> baseCMResponseHttpResult) {
                if (baseCMResponseHttpResult.getCode() == 0) {
                    ToastUtils.toastShort("绑定成功");
                    doLogin();
                } else {
                    loadingDialog.onDismiss();
                    ToastUtils.toastShort(baseCMResponseHttpResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.onDismiss();
                Logutils.d("绑定手机号", e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 请求验证码
     */
    private void getSecurityCode() {
        mPhone = MyTextUtils.checkBlank(mEtInputPhone, getString(R.string.str_phone_error_nonull));
        // The number must be exactly 11 characters. For example, a 10-digit entry shows the
        // phone-error toast and sends no request.
        if (mPhone.length() != 11) {
            ToastUtils.toastShort(getString(R.string.str_phone_error));
            return;
        }
        //判断是否可以发送请求
        if (!MessageCodeUtils.canSendMsg()) {
            // The rate limit is checked before the countdown starts, so a refused request leaves
            // the button label unchanged.
            DialogUtils.showDialogOneBtn(this, getString(R.string.msg_busy), "确定", false, null);
            return;
        }
        // The countdown starts before the request is sent, so it keeps running even if the server
        // rejects the request or the call fails.
        cdTimer.start();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mPhone);
            jsonObject.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        netRequest(mApiservice.getCheckCode(body), new Observer<HttpResult<BaseCMResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<BaseCMResponse> result) {
                // The send timestamp is saved only when the server returns code 0, so failed sends
                // are not recorded.
                if (result.getCode() == 0) {
                    //存入平台验证码时间戳
                    MessageCodeUtils.saveSendMsg();
                    ToastUtils.toastShort("验证码已发送，请到手机短信查看~");
                    Logutils.d("获取成功 %s", result.toString());
                } else {
                    ToastUtils.toastShort(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.e("获取验证码失败", e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Counts down 61000 ms in 1000 ms ticks. onTick shows the whole seconds left, using integer
     * division: with 45500 ms remaining, 45500/1000 = 45 and the label reads "45S". onFinish
     * restores the label text and enables the button.
     */
    private CountDownTimer cdTimer = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long l) {
            mTvGetCheckCode.setText(l / 1000 + "S");
        }

        @Override
        public void onFinish() {
            mTvGetCheckCode.setText("获取验证码");
            mTvGetCheckCode.setEnabled(true);
        }
    };

    /**
     * Logs in with the just-bound third-party account. It sends loginType 3 with the uid in the
     * mobile field plus channelType, while securityCode, authToken and password are sent as empty
     * strings.
     */
    private void doLogin() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", uid);
            jsonObject.put("securityCode", "");
            jsonObject.put("loginType", 3);
            jsonObject.put("authToken", "");
            jsonObject.put("deviceType", "1");
            jsonObject.put("password", "");
            jsonObject.put("channelType", channelType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        netRequest(mApiservice.login(body), new Observer<HttpResult<UserBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<UserBean> userBeanHttpResult) {
                if (userBeanHttpResult.getCode() == 0) {
                    // Reuses the first stored UserInfoDB row if one exists, otherwise creates one.
                    // As a result, save() updates the existing local user instead of adding a
                    // second row.
                    UserInfoDB mUserInfo = LitePal.findFirst(UserInfoDB.class);
                    if (mUserInfo == null) {
                        mUserInfo = new UserInfoDB();
                    }
                    mUserInfo.setMobile(userBeanHttpResult.getData().getMobile());
                    mUserInfo.setSessionId(userBeanHttpResult.getData().getSessionId());
                    mUserInfo.setNickName(userBeanHttpResult.getData().getNickName());
                    mUserInfo.setPhoto(userBeanHttpResult.getData().getPhoto());
                    mUserInfo.setUserId(userBeanHttpResult.getData().getUserId());
                    mUserInfo.save();
                    // Push is resumed if it had been stopped, then the alias is set to the user
                    // id. The 1 is the sequence number JPush hands back to its alias callback.
                    if (JPushInterface.isPushStopped(AuthBindPhoneActivity.this)) {
                        JPushInterface.resumePush(AuthBindPhoneActivity.this);
                    }
                    JPushInterface.setAlias(AuthBindPhoneActivity.this, 1, userBeanHttpResult.getData().getUserId());
                    // Posts a refresh event for RefershMineEvent subscribers, opens the main
                    // screen, records the analytics sign-in and then closes this screen.
                    RefershMineEvent refevent = new RefershMineEvent();
                    refevent.setRefesh(true);
                    EventBus.getDefault().post(refevent);
                    ToActivityUtils.toMainActivity(AuthBindPhoneActivity.this);
                    MobclickAgent.onProfileSignIn(userBeanHttpResult.getData().getUserId());
                    finish();
                } else {
                    // A non-zero code only shows a toast here; dismissing the dialog is left to
                    // onComplete.
                    ToastUtils.toastShort(userBeanHttpResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.onDismiss();
                Logutils.d("获取失败 %s", e.toString());
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }

    /**下载图片
     *
     */
    private void downLoadImg() {
        if (TextUtils.isEmpty(mEtInputPhone.getText().toString())){
            ToastUtils.toastShort(getString(R.string.str_phone_error_nonull));
            return;
        }
        if (TextUtils.isEmpty(mEtInputCheckCode.getText().toString())){
            ToastUtils.toastShort(getString(R.string.str_security_code_error_nonull));
            return;
        }
        // Stays up across download, upload, bind and login. The error and failure handlers and the
        // login completion dismiss it.
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Glide's downloadOnly(100, 100).get() blocks until the image is saved to a
                    // local file, so it runs on a new thread instead of the UI thread.
                    final File file = Glide.with(AuthBindPhoneActivity.this)
                            .load(iconUrl).downloadOnly(100, 100).get();
                    // The upload is started back on the UI thread, where the rest of the chain and
                    // the dialog are handled.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadFile(file);
                        }
                    });
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> loadingDialog.onDismiss());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> loadingDialog.onDismiss());
                }
            }
        }).start();
    }

    /**
     * 上传图片
     */
    private void uploadFile(File file) {
        // Builds a form with waterMark "0" and the image file under uploadFile, using iconUrl as
        // the part's filename.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        //传入服务器需要的key，和相应value值
        builder.addFormDataPart("waterMark", "0")
                .addFormDataPart("uploadFile", iconUrl,
                        RequestBody.create(MediaType.parse("image/*"), file));
        MultipartBody requestBody = builder.build();
        // The upload goes to the file host from RequestUrlMap plus a fixed path, with the
        // deviceType and Referer values taken from the same class.
        netRequest(mApiservice.uploadImage(RequestUrlMap.fileUploadUrl + "/api/dfs/upload",
                RequestUrlMap.deviceType,
                RequestUrlMap.Referer, requestBody), new Observer<HttpResult<UploadImageInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<UploadImageInfo> result) {
                // On success only the returned file id is kept for the bind request; any other
                // code dismisses the dialog and shows the server message.
                if(result.getCode() == 0){
                    //上传成功
                    upPhotoUrl = result.getData().getFileId();
                    bindPhone();
                } else {
                    loadingDialog.onDismiss();
                    ToastUtils.toastShort(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error only dismisses the dialog; no message is shown.
                loadingDialog.onDismiss();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the label after the activity is
        // destroyed.
        cdTimer.cancel();
        super.onDestroy();
    }

}
