/*
 * Runs the account login screen, which offers three ways to log in: phone plus SMS code, phone
 * plus password, and third-party authorization through the share SDK for the WEIXIN, QQ and SINA
 * platforms. Text watchers and the two radio buttons keep the login button's enabled state in step
 * with the fields of the chosen mode. One click handler checks the input and builds a JSON body.
 * Every login path ends in doLogin, which on success stores the session in the first local
 * UserInfoDB row and sets up push. It then calls getUserInfo, which fills in the rest of the
 * profile, opens the main screen and finishes. The fields mPhone, mPsw, mCheckCode, loginType,
 * channelType and mAuthData carry state between the click handler, the auth callback and the
 * request builders.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.belsafen.app.DB.UserInfoDB;
import com.belsafen.app.Entity.BaseCMResponse;
import com.belsafen.app.Entity.UserBean;
import com.belsafen.app.Entity.UserInfoBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Mine.Event.RefershMineEvent;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.MessageCodeUtils;
import com.belsafen.app.Utils.MyTextUtils;
import com.belsafen.app.Utils.ToActivityUtils;
import com.belsafen.app.Utils.ToastUtils;
import com.belsafen.app.Utils.Validator;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.edit_phone_num)
    AppCompatEditText mEditPhoneNum;
    @BindView(R.id.rb_login_msg)
    RadioButton mRbLoginMsg;
    @BindView(R.id.rb_login_pwd)
    RadioButton mRbLoginPwd;
    @BindView(R.id.edit_check_code)
    EditText mEditCheckCode;
    @BindView(R.id.tv_get_check_code)
    TextView mTvGetCheckCode;
    @BindView(R.id.btn_regist_login)
    AppCompatTextView mBtnRegistLogin;
    @BindView(R.id.iv_check_code)
    ImageView mIvCheckCode;
    @BindView(R.id.layout_check_code)
    ConstraintLayout mLayoutCheckCode;
    @BindView(R.id.iv_phone)
    ImageView mIvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout mllPhone;
    @BindView(R.id.rl_pwd)
    RelativeLayout mRlPwd;
    @BindView(R.id.iv_pwd)
    ImageView mIvPwd;
    @BindView(R.id.edit_pwd)
    EditText mEditPwd;
    @BindView(R.id.tv_forget_pwd)
    AppCompatTextView mTvForgetPwd;
    @BindView(R.id.appCompatTextView)
    AppCompatTextView appCompatTextView;
    @BindView(R.id.iv_sina_login)
    AppCompatImageView mIvSinaLogin;
    @BindView(R.id.iv_wechat_login)
    AppCompatImageView mIvWechatLogin;
    @BindView(R.id.iv_qq_login)
    AppCompatImageView mIvQqLogin;
    @BindView(R.id.rg_login_type)
    RadioGroup mRgLoginType;
    @BindView(R.id.iv_pwd_show_login)
    AppCompatImageView mIvPwdShowLogin;
    @BindView(R.id.tv_login_agree)
    AppCompatTextView mTvLoginAgree;
    @BindView(R.id.common_leftTitle_text)
    TextView mLeftText;
    @BindView(R.id.common_back_Img)
    ImageView mLeftImg;
    @BindView(R.id.line_ver)
    View mlineVer;

    /**
     * Read from the phone field on each login click or code request. Login requires
     * Validator.isMobile to pass, while a code request only checks that the text is 11 characters
     * long.
     */
    private String mPhone;
    /**
     * Set only on a password-mode login click. Otherwise it keeps whatever an earlier click
     * stored, or null, and it is still read by buildLoginParam.
     */
    private String mPsw;
    /**
     * Set only on an SMS-mode login click. Otherwise it keeps whatever an earlier click stored, or
     * null, and it is still read by buildLoginParam.
     */
    private String mCheckCode;
    /**
     * Tracks whether the password field currently shows plain text; the eye icon flips it.
     */
    private boolean isShowPsw = false;
    /**
     * Holds "1" after a password-mode click and "2" after an SMS-mode click, and is sent as
     * loginType in the JSON body.
     */
    private String loginType;
    /**
     * Set by the tapped social icon just before oAuth starts. It is read later by buildOAuthParam
     * and passed to the bind-phone screen.
     */
    private String channelType;
    private int mChannelType = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected BaseTitleBean setToolBar() {
        // Fills the title bean inherited from BaseActivity with the screen title and a close icon.
        titleBean.setTitle("账号登录");
        titleBean.setLeftImg(R.mipmap.icon_close_black);
        return titleBean;
    }

    @Override
    protected void initData() {
        mLeftText.setVisibility(View.GONE);
        // All three spans cover the characters from index 6 to the end. For a 10-character string,
        // only characters 6 to 9 are underlined, coloured and open RegistActivity. The string must
        // have at least 6 characters, or setSpan throws.
        SpannableString spanableInfo = new SpannableString(getString(R.string.str_go_regist));
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                startActivity(new Intent(LoginActivity.this, RegistActivity.class));
            }
        }, 6, spanableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new UnderlineSpan(), 6, spanableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.yellow_ffd738)), 6, spanableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        mTvLoginAgree.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a pressed link from painting the default selection
        // background.
        mTvLoginAgree.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        mTvLoginAgree.setText(spanableInfo);

        // The button starts disabled; the watchers below and the radio button handlers enable it.
        mBtnRegistLogin.setEnabled(false);
        mEditPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This watcher enables login when either the password field or the code field has
                // text, without checking the phone text itself. afterTextChanged repeats the same
                // check.
                if (!TextUtils.isEmpty(mEditPwd.getText().toString()) || !TextUtils.isEmpty(mEditCheckCode.getText().toString())) {
                    mBtnRegistLogin.setEnabled(true);
                } else {
                    mBtnRegistLogin.setEnabled(false);
                }
                // At exactly 11 characters, focus moves to the field of the checked mode. For
                // example, typing the 11th digit with SMS mode checked puts the cursor in the code
                // field.
                if (charSequence.length() == 11) {
                    mEditPhoneNum.clearFocus();
                    if (mRbLoginMsg.isChecked()) {
                        mEditCheckCode.requestFocus();
                    } else if (mRbLoginPwd.isChecked()) {
                        mEditPwd.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(mEditPwd.getText().toString()) || !TextUtils.isEmpty(mEditCheckCode.getText().toString())) {
                    mBtnRegistLogin.setEnabled(true);
                } else {
                    mBtnRegistLogin.setEnabled(false);
                }
            }
        });
        mEditPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enables login only when the password has at least 8 characters: 7 characters
                // disable it and 8 enable it. Both remaining branches disable it, so the code
                // field's content plays no part in this check.
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() >= 8) {
                    if (!TextUtils.isEmpty(charSequence)) {
                        mBtnRegistLogin.setEnabled(true);
                    } else {
                        mBtnRegistLogin.setEnabled(false);
                    }
                } else if (!TextUtils.isEmpty(mEditCheckCode.getText().toString()) && mRbLoginPwd.isChecked()) {
                    mBtnRegistLogin.setEnabled(false);
                } else {
                    mBtnRegistLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable) && editable.length() >= 8) {
                    if (!TextUtils.isEmpty(editable)) {
                        mBtnRegistLogin.setEnabled(true);
                    } else {
                        mBtnRegistLogin.setEnabled(false);
                    }
                } else if (!TextUtils.isEmpty(mEditCheckCode.getText().toString()) && mRbLoginPwd.isChecked()) {
                    mBtnRegistLogin.setEnabled(false);
                } else {
                    mBtnRegistLogin.setEnabled(false);
                }
            }
        });

        mEditCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enables login only when both the phone and the code fields are non-empty. Both
                // else branches disable it, whichever mode is checked.
                if (!TextUtils.isEmpty(mEditPhoneNum.getText().toString()) && !TextUtils.isEmpty(mEditCheckCode.getText().toString())) {
                    mBtnRegistLogin.setEnabled(true);
                } else if (!TextUtils.isEmpty(mEditPhoneNum.getText().toString()) && mRbLoginMsg.isChecked()) {
                    mBtnRegistLogin.setEnabled(false);
                } else {
                    mBtnRegistLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(mEditPhoneNum.getText().toString()) && !TextUtils.isEmpty(mEditCheckCode.getText().toString())) {
                    mBtnRegistLogin.setEnabled(true);
                } else if (!TextUtils.isEmpty(mEditPhoneNum.getText().toString()) && mRbLoginMsg.isChecked()) {
                    mBtnRegistLogin.setEnabled(false);
                } else {
                    mBtnRegistLogin.setEnabled(false);
                }
            }
        });
    }

    /**
     * One ButterKnife handler serves all ten tappable views and dispatches on the view id.
     */
    @OnClick({R.id.btn_regist_login, R.id.tv_get_check_code, R.id.iv_pwd_show_login, R.id.rb_login_pwd, R.id.rb_login_msg,
            R.id.iv_wechat_login, R.id.iv_qq_login, R.id.iv_sina_login, R.id.common_back_Img, R.id.tv_forget_pwd})
    public void showPwdClick(View view) {
        switch (view.getId()) {
            case R.id.btn_regist_login:
                hintKbTwo(this);
                //登录
                mPhone = MyTextUtils.checkBlank(mEditPhoneNum, getString(R.string.str_phone_error_nonull));
                // Full mobile validation runs before any mode-specific check. A failure shows a
                // toast and nothing is sent.
                if (!Validator.isMobile(mPhone)) {
                    ToastUtils.toastLong(getString(R.string.str_please_input_phone));
                    return;
                }
                // The checked radio button decides which field is read and which loginType is
                // sent.
                if (mRbLoginPwd.isChecked()) {
                    //登录密码
                    mPsw = MyTextUtils.checkBlank(mEditPwd, getString(R.string.str_password_error_nonull));
                    loginType = "1";
                } else {
                    //验证码登录
                    mCheckCode = MyTextUtils.checkBlank(mEditCheckCode, getString(R.string.str_security_code_error_nonull));
                    loginType = "2";
                }
                // The length rule applies to password mode only and allows 8 to 16 characters
                // inclusive. So 7 or 17 characters are rejected with a toast, while SMS mode skips
                // this check.
                if (mRbLoginPwd.isChecked() && (mPsw.length() < 8 || mPsw.length() > 16)) {
                    ToastUtils.toastShort(getString(R.string.input_pwd));
                    return;
                }
                // The JSON is built from the fields just set, so loginType and the field that was
                // read match this click.
                doLogin(buildLoginParam());
                break;
            case R.id.tv_get_check_code:
                //获取短信验证码
                getSecurityCode();
                break;
            case R.id.iv_pwd_show_login:
                //显示密码
                if (!isShowPsw) {
                    mEditPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvPwdShowLogin.setImageResource(R.mipmap.icon_pwd_hide);
                    isShowPsw = true;
                } else {
                    mEditPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvPwdShowLogin.setImageResource(R.mipmap.icon_pwd_show);
                    isShowPsw = false;
                }
                break;
            case R.id.rb_login_pwd:
                // Shows only the password section and recomputes the enabled state from the phone
                // and password fields. This is needed because the watchers run only on text
                // changes, not on mode switches.
                mLayoutCheckCode.setVisibility(View.GONE);
                mRlPwd.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mEditPhoneNum.getText().toString()) && !TextUtils.isEmpty(mEditPwd.getText().toString())) {
                    mBtnRegistLogin.setEnabled(true);
                } else {
                    mBtnRegistLogin.setEnabled(false);
                }
                break;
            case R.id.rb_login_msg:
                // Shows only the SMS code section and recomputes the enabled state from the phone
                // and code fields, for the same reason as the password case.
                mLayoutCheckCode.setVisibility(View.VISIBLE);
                mRlPwd.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mEditPhoneNum.getText().toString()) && !TextUtils.isEmpty(mEditCheckCode.getText().toString())) {
                    mBtnRegistLogin.setEnabled(true);
                } else {
                    mBtnRegistLogin.setEnabled(false);
                }
                break;
            case R.id.iv_wechat_login:
                // channelType must be set before oAuth starts, because the auth callback later
                // reads it in buildOAuthParam.
                channelType = "2";
                oAuth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qq_login:
                channelType = "1";
                oAuth(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_sina_login:
                channelType = "3";
                oAuth(SHARE_MEDIA.SINA);
                break;
            case R.id.common_back_Img:
                hintKbTwo(this);
                ToActivityUtils.toMainActivity(this);
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 返回登录参数JSON
     */
    private JSONObject buildLoginParam() {
        // Builds the body for phone-based login. Android's JSONObject.put removes the key when the
        // value is null, so an mCheckCode or mPsw that was never set is left out of the body
        // rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mPhone);
            jsonObject.put("securityCode", mCheckCode);
            jsonObject.put("loginType", loginType);
            // authToken is always empty on this path; only buildOAuthParam fills it.
            jsonObject.put("authToken", "");
            jsonObject.put("deviceType", "1");
            jsonObject.put("password", mPsw);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Holds the profile map from the last successful OAuth callback. Until one arrives, it is this
     * empty map. The bind-phone dialog in doLogin reads name, iconurl and uid from it.
     */
    private Map<String, String> mAuthData = new HashMap<>();

    private JSONObject buildOAuthParam(Map<String, String> data) {
        // The map must contain uid and accessToken, because toString is called on each value. The
        // uid is sent under the mobile key.
        String uid = data.get("uid").toString();
        String authToken = data.get("accessToken").toString();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", uid);
            jsonObject.put("securityCode", "");
            // Here loginType is sent as the number 3, while buildLoginParam sends strings. Only
            // this path adds channelType.
            jsonObject.put("loginType", 3);
            jsonObject.put("authToken", authToken);
            jsonObject.put("deviceType", "1");
            jsonObject.put("password", "");
            jsonObject.put("channelType", channelType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void doLogin(JSONObject jsonObject) {
        // The loading dialog is dismissed in onError or onComplete below, and also by getUserInfo
        // on success.
        loadingDialog.show();
        // The request body is the JSON text of the built object, sent as application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        netRequest(mApiservice.login(requestBody), new Observer<HttpResult<UserBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<UserBean> userBeanHttpResult) {
                // Code 0 is success. Any code other than 0 and 100005 only shows the server's
                // message.
                if (userBeanHttpResult.getCode() == 0) {
                    //登录成功
                    UserInfoDB userInfoDB = LitePal.findFirst(UserInfoDB.class);
                    if (userInfoDB == null) {
                        userInfoDB = new UserInfoDB();
                    }
                    userInfoDB.setMobile(userBeanHttpResult.getData().getMobile());
                    userInfoDB.setSessionId(userBeanHttpResult.getData().getSessionId());
                    userInfoDB.setNickName(userBeanHttpResult.getData().getNickName());
                    userInfoDB.setPhoto(userBeanHttpResult.getData().getPhoto());
                    userInfoDB.setUserId(userBeanHttpResult.getData().getUserId());
                    userInfoDB.save();
                    Logutils.d("litepal save", userInfoDB.isSaved() + "");


                     /*******************极光推送开启****************/
                    if (JPushInterface.isPushStopped(LoginActivity.this)) {
                        // 恢复推送
                        JPushInterface.resumePush(LoginActivity.this);
                    }
                    // Push is resumed first if it was stopped. The alias is then set to the user
                    // id with sequence 1, so pushes can be addressed to this user.
                    JPushInterface.setAlias(LoginActivity.this,1,userBeanHttpResult.getData().getUserId());
                    //获取个人信息
                    getUserInfo();
                    // getUserInfo runs just before this line and its request is asynchronous, so
                    // the analytics sign-in can happen before the profile arrives. Navigation
                    // happens only inside getUserInfo.
                    MobclickAgent.onProfileSignIn(userBeanHttpResult.getData().getUserId());
                } else if (userBeanHttpResult.getCode() == 100005) {
                    //没有绑定手机
                    DialogUtils.showMsgDialog(LoginActivity.this, getString(R.string.str_login_suc), getString(R.string.welcome_dialog), new DialogUtils.DialogClick() {
                        @Override
                        public void sured() {
                            //绑定手机
                            Intent intent = new Intent();
                            // These extras come from mAuthData and channelType, both set by the
                            // last OAuth attempt. If no OAuth attempt has completed, mAuthData is
                            // still the empty initial map and these extras are null.
                            intent.putExtra("NAME", mAuthData.get("name"));
                            intent.putExtra("ICONURL", mAuthData.get("iconurl"));
                            intent.putExtra("UID", mAuthData.get("uid"));
                            intent.putExtra("TYPE", channelType);
                            startActivity(intent.setClass(LoginActivity.this, AuthBindPhoneActivity.class));
                        }

                        @Override
                        public void cancled() {

                        }
                    });
                } else {
                    ToastUtils.toastShort(userBeanHttpResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog closes and the error is only logged, so the user sees no
                // message.
                loadingDialog.onDismiss();
                Logutils.d("获取失败 %s", e.toString());
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }

    private void getUserInfo() {
        // Called only from doLogin, after the session row has been saved.
        netRequest(mApiservice.getUserInfo(""), new Observer<HttpResult<UserInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<UserInfoBean> userInfoBeanHttpResult) {
                if (userInfoBeanHttpResult.getCode() == 0) {
                    UserInfoBean userInfoBean = userInfoBeanHttpResult.getData();
                    UserInfoDB userInfoDB = LitePal.findFirst(UserInfoDB.class);
                    // Profile fields are merged into the row that doLogin just saved. Events,
                    // navigation and finish happen only when such a row exists; otherwise the
                    // response is dropped.
                    if (userInfoDB != null) {
                        userInfoDB.setArea(userInfoBean.getArea());
                        userInfoDB.setBirthday(userInfoBean.getBirthday());
                        userInfoDB.setCityCode(userInfoBean.getCityCode());
                        userInfoDB.setGender(userInfoBean.getGender());
                        userInfoDB.setPhoto(userInfoBean.getPhoto());
                        userInfoDB.setProvinceCode(userInfoBean.getProvinceCode());
                        userInfoDB.setPersonalized(userInfoBean.getPersonalized());
                        userInfoDB.save();
                        RefershMineEvent event = new RefershMineEvent();
                        event.setRefesh(true);
                        // The RefershMineEvent with refresh set to true reaches current
                        // subscribers. The sticky "refreshDB" string is kept for subscribers that
                        // register later.
                        EventBus.getDefault().post(event);
                        EventBus.getDefault().postSticky("refreshDB");
                        ToActivityUtils.toMainActivity(LoginActivity.this);
                        // Finishing after starting the main screen removes the login screen from
                        // the back stack.
                        finish();
                        loadingDialog.onDismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取短信验证码
     */
    private void getSecurityCode() {
        // Only the length is checked here. For example, a 10-character input is refused with a
        // toast before any request is sent.
        mPhone = MyTextUtils.checkBlank(mEditPhoneNum, getString(R.string.str_phone_error_nonull));
        if (mPhone.length() != 11) {
            ToastUtils.toastShort(getString(R.string.str_phone_error));
            return;
        } else {
            // When MessageCodeUtils refuses, a one-button dialog appears and no request is sent.
            if (!MessageCodeUtils.canSendMsg()) {
                DialogUtils.showDialogOneBtn(this, getString(R.string.msg_busy), "确定", false, null);
                return;
            }
            JSONObject jsonObject = new JSONObject();
            // The countdown starts and the button is disabled before the request goes out. Both
            // stay that way for the full countdown, even if the request fails.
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
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(HttpResult<BaseCMResponse> baseCMResponseHttpResult) {
                    if (baseCMResponseHttpResult.getCode() == 0) {
                        // The send is recorded only on code 0, so later canSendMsg checks count
                        // only accepted requests.
                        MessageCodeUtils.saveSendMsg();
                        ToastUtils.toastShort("验证码已发送，请到手机短信查看~");
                        Logutils.d("获取成功 %s", baseCMResponseHttpResult.toString());
                    } else {
                        ToastUtils.toastShort(baseCMResponseHttpResult.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failure is only logged, and the countdown keeps running.
                    Logutils.e("获取验证码失败", e.toString());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * A 61-second countdown with one-second ticks. onTick receives the remaining milliseconds, and
     * integer division turns, for example, 60999 / 1000 into 60, shown as "60S". When the
     * countdown ends, the label resets and the button is enabled again.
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

    private void oAuth(SHARE_MEDIA share_media) {
        // Starts platform authorization. The result reaches authListener only because
        // onActivityResult below forwards results to the SDK.
        UMShareAPI.get(this).getPlatformInfo(this, share_media, authListener);
    }

    /**
     * Receives the result of getPlatformInfo; only a completed authorization leads to a login
     * request.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Empties the old map, then points the field at the callback's own map rather than a
            // copy. Login follows at once with the OAuth body.
            mAuthData.clear();
            mAuthData = data;
            doLogin(buildOAuthParam(data));
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Authorization failure only shows the throwable's message; no request is made.
            ToastUtils.toastShort(t.getMessage());
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Cancelling only shows a toast; channelType keeps the value set by the tapped icon.
            ToastUtils.toastShort("取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can finish authorization and call
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Starts MainActivity after the default back handling, so leaving by back always lands on
        // the main screen.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so no tick or finish callback touches the view after the screen is
        // destroyed.
        cdTimer.cancel();
        super.onDestroy();
    }
}
