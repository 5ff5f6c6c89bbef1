/*
 * Runs the account sign-up screen: the user enters a phone number, requests an SMS code, types the
 * code and a password, ticks the agreement box and submits. initData styles two tappable link
 * ranges in the agreement text and attaches watchers that enable the register button once all
 * three inputs hold text. registClick handles three tapped views: it requests a code, toggles
 * password visibility, or validates the inputs and calls regist. getSecurityCode and regist each
 * post a JSON body through netRequest and restore the button they disabled when a response or
 * error arrives. A 61-second countdown timer locks the code button between requests and is
 * cancelled in onDestroy.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsafen.app.Entity.BaseCMResponse;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.MessageCodeUtils;
import com.belsafen.app.Utils.MyTextUtils;
import com.belsafen.app.Utils.PwdCheckUtils;
import com.belsafen.app.Utils.ToastUtils;
import com.belsafen.app.Utils.Validator;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {

    @BindView(R.id.et_input_phone_regist)
    AppCompatEditText mEtInputPhone;
    @BindView(R.id.ll_phone)
    LinearLayout mllPhone;
    @BindView(R.id.et_check_code_regist)
    AppCompatEditText mEtCheckCode;
    @BindView(R.id.tv_get_check_code)
    TextView mTvGetCheckCode;
    @BindView(R.id.edit_pwd)
    EditText mEditPwd;
    @BindView(R.id.iv_pwd_show_login)
    AppCompatImageView mIvPwdShowLogin;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.tv_error)
    AppCompatTextView mTvError;
    @BindView(R.id.checkBox_regist)
    AppCompatCheckBox mCheckBox;
    @BindView(R.id.tv_regist_aggre)
    AppCompatTextView mTvRegistAggre;
    @BindView(R.id.tv_regist)
    AppCompatTextView mBtnRegist;
    /**
     * False while the password is masked. Each tap on the eye icon flips it and swaps the
     * transformation method and icon to match.
     */
    private boolean isShowPwd;

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setTitle("注册");
        return titleBean;
    }

    /**
     * Set by registClick, and by getSecurityCode for the phone, before regist reads both into the
     * request body.
     */
    private String mPhone;
    private String mCheckCode;

    @Override
    protected void initData() {

        // The two links are found by fixed character offsets into the regist_agree string, so
        // changing that text also means changing the offsets 2, 6 and 7.
        SpannableString spanableInfo = new SpannableString(getString(R.string.regist_agree));
        // Characters 2 to 5 (the end offset 6 is exclusive, so four characters) open the user
        // agreement page in MineWebViewActivity.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegistActivity.this, MineWebViewActivity.class);
                intent.putExtra(MineIntentTag.WEB_URL, RequestUrlMap.H5_HOST + "/h5/agree");
                intent.putExtra(MineIntentTag.WEB_TITLE, "用户协议");
                startActivity(intent);
            }
        }, 2, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new UnderlineSpan(), 2, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Everything from offset 7 to the end opens the privacy policy page. The character at
        // offset 6 gets no span and stays plain between the two links.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegistActivity.this, MineWebViewActivity.class);
                intent.putExtra(MineIntentTag.WEB_URL, RequestUrlMap.H5_HOST + "/h5/privacy");
                intent.putExtra(MineIntentTag.WEB_TITLE, "隐私政策");
                startActivity(intent);
            }
        }, 7, spanableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new UnderlineSpan(), 7, spanableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //设置颜色值-用户协议
        spanableInfo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.yellow_ffd738)),
                2, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置颜色值-隐私政策
        spanableInfo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.yellow_ffd738)),
                7, spanableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans never receive taps. The transparent
        // highlight stops a coloured block from showing behind a pressed link.
        mTvRegistAggre.setMovementMethod(LinkMovementMethod.getInstance());
        mTvRegistAggre.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        mTvRegistAggre.setText(spanableInfo);

        // The button stays disabled until a text watcher finds all three fields non-empty.
        mBtnRegist.setEnabled(false);

        // All three watchers run the same check across all three fields, so typing in any one of
        // them can enable the button.
        mEtInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with phone and password filled but the code empty, the check fails and
                // the button keeps its current state.
                if (!TextUtils.isEmpty(mEtInputPhone.getText().toString()) && !TextUtils.isEmpty(mEditPwd.getText().toString())
                        && !TextUtils.isEmpty(mEtCheckCode.getText().toString())) {
                    mBtnRegist.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mEtInputPhone.getText().toString()) && !TextUtils.isEmpty(mEditPwd.getText().toString())
                        && !TextUtils.isEmpty(mEtCheckCode.getText().toString())) {
                    mBtnRegist.setEnabled(true);
                }
            }
        });

        mEditPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(mEtInputPhone.getText().toString()) && !TextUtils.isEmpty(mEditPwd.getText().toString())
                        && !TextUtils.isEmpty(mEtCheckCode.getText().toString())) {
                    mBtnRegist.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mEtInputPhone.getText().toString()) && !TextUtils.isEmpty(mEditPwd.getText().toString())
                        && !TextUtils.isEmpty(mEtCheckCode.getText().toString())) {
                    mBtnRegist.setEnabled(true);
                }
            }
        });

        mEtCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(mEtInputPhone.getText().toString()) && !TextUtils.isEmpty(mEditPwd.getText().toString())
                        && !TextUtils.isEmpty(mEtCheckCode.getText().toString())) {
                    mBtnRegist.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mEtInputPhone.getText().toString()) && !TextUtils.isEmpty(mEditPwd.getText().toString())
                        && !TextUtils.isEmpty(mEtCheckCode.getText().toString())) {
                    mBtnRegist.setEnabled(true);
                }
            }
        });
    }

    /**
     * The text watchers only gate the register tap on non-empty fields. The real validation
     * happens in the register case here.
     */
    @OnClick({R.id.tv_get_check_code, R.id.iv_pwd_show_login, R.id.tv_regist})
    public void registClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_check_code:
                getSecurityCode();
                break;
            case R.id.iv_pwd_show_login:
                if (!isShowPwd) {
                    mEditPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvPwdShowLogin.setImageResource(R.mipmap.icon_pwd_hide);
                    isShowPwd = true;
                } else {
                    mEditPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvPwdShowLogin.setImageResource(R.mipmap.icon_pwd_show);
                    isShowPwd = false;
                }
                break;
            case R.id.tv_regist:
                // Validation runs in this order: phone format, then password length, then password
                // content, then the agreement box. Each failure returns before the request.
                mPhone = MyTextUtils.checkBlank(mEtInputPhone, getString(R.string.str_phone_error_nonull));
                if (!Validator.isMobile(mPhone)) {
                    ToastUtils.toastLong(getString(R.string.str_please_input_phone));
                    return;
                }
                mCheckCode = MyTextUtils.checkBlank(mEtCheckCode, getString(R.string.str_security_code_error_nonull));
                String pwd = MyTextUtils.checkBlank(mEditPwd, getString(R.string.str_password_error_nonull));

                // The accepted range is 8 to 16 characters inclusive. For example, 7 characters is
                // rejected and 16 is accepted.
                if (mEditPwd.getText().toString().length() < 8 || mEditPwd.getText().toString().length() > 16) {
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText(getString(R.string.input_pwd));
                    return;
                }

                // Both password failures show the same input_pwd message in mTvError rather than a
                // toast.
                if (!PwdCheckUtils.isLetterDigit(pwd)) {
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText(getString(R.string.input_pwd));
                    return;
                }

                // Hides any earlier password error once the password passes both checks.
                mTvError.setVisibility(View.GONE);

                if (!mCheckBox.isChecked()) {
                    ToastUtils.toastShort(getString(R.string.str_agree_protocal));
                    return;
                }
                // Disabled before the request so repeated taps cannot post twice. It is re-enabled
                // when the server returns a non-zero code or the request fails.
                mBtnRegist.setEnabled(false);
                regist();
                break;
        }
    }

    /**
     * Counts down 61 seconds in 1-second steps. It is started by getSecurityCode and unlocks the
     * code button in onFinish.
     */
    private CountDownTimer cdTimer = new CountDownTimer(61000, 1000) {
        // Integer division truncates, so a first tick just under 61000 ms shows 60S, and the
        // display then counts down from there.
        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished即剩余的毫秒
            mTvGetCheckCode.setText(millisUntilFinished / 1000 + "S");
        }

        // Restores the label and re-enables the code button once the full countdown has elapsed.
        @Override
        public void onFinish() {
            // 倒计时结束时，执行这里的内容
            mTvGetCheckCode.setText("获取验证码");
            mTvGetCheckCode.setEnabled(true);
        }
    };

    /**
     * 获取手机验证码
     */
    private void getSecurityCode() {
        // Only the length is checked here, against 11 characters. Registration itself uses
        // Validator.isMobile instead.
        mPhone = MyTextUtils.checkBlank(mEtInputPhone, getString(R.string.str_phone_error_nonull));
        if (mPhone.length() != 11) {
            ToastUtils.toastShort(getString(R.string.str_phone_error));
            return;
        }
        // MessageCodeUtils decides whether another SMS may be sent yet. When it refuses, a
        // one-button dialog is shown and no request or countdown starts.
        if (!MessageCodeUtils.canSendMsg()) {
            DialogUtils.showDialogOneBtn(RegistActivity.this, getString(R.string.msg_busy),
                    "确定", false, null);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // The countdown starts and the button is locked before the request is sent, so the timer
        // runs even if the request later fails.
        cdTimer.start();
        mTvGetCheckCode.setEnabled(false);
        try {
            // The request sends type 1 together with the phone number.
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
            public void onNext(HttpResult<BaseCMResponse> regsiterResponse) {
                // A code of 0 counts as sent and is recorded through saveSendMsg, which feeds the
                // next canSendMsg check. Any other code shows the server message.
                if (regsiterResponse.getCode() == 0) {
                    MessageCodeUtils.saveSendMsg();
                    ToastUtils.toastShort("验证码已发送，请到手机短信查看~");
                    Logutils.d("获取成功 %s", regsiterResponse.toString());
                } else {
                    ToastUtils.toastShort(regsiterResponse.getMessage());
                }
                // The button is re-enabled after every response, whatever the code.
                mTvGetCheckCode.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                // On a network failure the button is re-enabled and only a log entry is written.
                // No toast is shown.
                mTvGetCheckCode.setEnabled(true);
                Logutils.e("获取验证码失败", e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }


    private void regist() {
        // The loading dialog is shown here and dismissed in both onNext and onError.
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mPhone);
            jsonObject.put("securityCode", mCheckCode);
            // The password is read directly from the field at send time, not from the value
            // checkBlank returned.
            jsonObject.put("password", mEditPwd.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        netRequest(mApiservice.regist(requestBody), new Observer<HttpResult<BaseCMResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<BaseCMResponse> registBaseCMResponseHttpResult) {
                loadingDialog.onDismiss();
                // On success the button stays disabled, and confirming the dialog leaves the
                // screen through onBackPressed.
                if (registBaseCMResponseHttpResult.getCode() == 0) {
                    DialogUtils.showMsgDialog(RegistActivity.this, getString(R.string.regist_success),
                            getString(R.string.str_regist_suc_content), new DialogUtils.DialogClick() {
                                @Override
                                public void sured() {
                                    RegistActivity.this.onBackPressed();
                                }

                                @Override
                                public void cancled() {

                                }
                            });

                } else {
                    // Re-enables the button that registClick disabled, so the user can correct the
                    // input and retry.
                    mBtnRegist.setEnabled(true);
                    ToastUtils.toastShort(registBaseCMResponseHttpResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.onDismiss();
                mBtnRegist.setEnabled(true);
                Logutils.d("注册", e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_regist;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from calling onTick or onFinish on this activity's views
        // after it is destroyed.
        cdTimer.cancel();
        super.onDestroy();
    }
}
