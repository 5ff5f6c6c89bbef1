/*
 * Runs the withdrawal screen, where the user moves part of the usable balance to a bound Alipay
 * account. On start it fetches the balance and the bound account, then keeps both up to date from
 * the server replies and from a BindAliPayEvent posted by the bind screen. A text watcher on the
 * amount field checks each change against the 10 to 2000 yuan range and enables submit only when
 * an account is bound. Submitting sends the amount in hundredths with the SMS code, then closes
 * the screen and posts a WithDrawEvent.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.constraint.Group;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsafen.app.Entity.AccountInfoBean;
import com.belsafen.app.Entity.BaseCMResponse;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.Event.BindAliPayEvent;
import com.belsafen.app.Mine.Event.WithDrawEvent;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.OtherActivitys.MsgWebViewActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.MessageCodeUtils;
import com.belsafen.app.Utils.ToastUtils;
import com.belsafen.app.Utils.UserInfoUtils;
import com.belsafen.app.Utils.Validator;
import com.belsafen.app.View.DecimalEditText;
import com.sunfusheng.marqueeview.MarqueeView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawActivity extends BaseActivity {


    /**
     * Right-hand toolbar title, set to the FAQ label in setToolBar; clicks on it open the FAQ page
     * in withDrawClick.
     */
    @BindView(R.id.common_rightTitle_text)
    TextView mRight;
    @BindView(R.id.view_gray_top)
    View viewGrayTop;
    @BindView(R.id.gl_left_outer)
    Guideline glLeftOuter;
    @BindView(R.id.tv_cash_balance)
    AppCompatTextView tvCashBalance;
    @BindView(R.id.gl_right_outer)
    Guideline glRightOuter;
    @BindView(R.id.tv_withdraw_des)
    AppCompatTextView tvWithdrawDes;
    /**
     * Amount entered in yuan with at most two decimals; initData sets its filters and initNumET
     * attaches the range watcher.
     */
    @BindView(R.id.tv_withdraw_num)
    DecimalEditText tvWithdrawNum;
    @BindView(R.id.view_vertical)
    View viewVertical;
    @BindView(R.id.view_gray_mid)
    View viewGrayMid;
    @BindView(R.id.tv_pickup_all)
    AppCompatTextView tvPickupAll;
    @BindView(R.id.iv_message)
    AppCompatImageView ivMessage;
    @BindView(R.id.tv_cash_error)
    AppCompatTextView tvCashError;
    @BindView(R.id.tv_withdraw_way)
    AppCompatTextView tvWithdrawWay;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.view_withdraw_bolock)
    View viewWithdrawBolock;
    @BindView(R.id.tv_withdraw_alipay)
    AppCompatTextView tvWithdrawAlipay;
    @BindView(R.id.tv_alipay)
    AppCompatTextView tvAlipay;
    @BindView(R.id.view_gray_binded)
    View viewGrayBinded;
    @BindView(R.id.ev_security_code)
    AppCompatEditText evSecurityCode;
    @BindView(R.id.tv_security_code_get)
    AppCompatTextView tvSecurityCodeGet;
    @BindView(R.id.view_bottom)
    View viewBottom;
    /**
     * Group of views for a bound account, shown or hidden together whenever isBinded changes.
     */
    @BindView(R.id.group_binded)
    Group groupBinded;
    /**
     * Submit button; only the amount watcher and updateBind change its enabled state.
     */
    @BindView(R.id.btn_regist)
    AppCompatButton btnRegist;
    @BindView(R.id.view_alipay)
    View viewAlipay;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.tv_unit_cash)
    AppCompatTextView tvUnitCash;


    /**
     * Decides whether tapping the Alipay row opens the change screen or the bind screen, and gates
     * enabling the submit button.
     */
    private boolean isBinded = false; //是否绑定
    /**
     * Scrolled by the marquee started in initData.
     */
    private String noticeText = "当前提现人数过多，只支持每位用户每天提现一次，最高限额2000元，最小额度为10元";

    /**
     * Runs 61 seconds and ticks each second, showing the whole seconds left, so the label counts
     * down from about 60S; onFinish restores the label and re-enables the get-code view that
     * withDrawClick disabled.
     */
    private CountDownTimer cdTimer = new CountDownTimer(61000, 1000) {

        @Override
        public void onTick(long l) {
            tvSecurityCodeGet.setText(l / 1000 + "S");
        }

        @Override
        public void onFinish() {
            tvSecurityCodeGet.setText("获取验证码");
            tvSecurityCodeGet.setEnabled(true);

        }
    };

    @Override
    protected void onStart() {
        // onStart runs each time the screen returns to the foreground, so the isRegistered check
        // keeps EventBus from registering this activity twice.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled first so a running countdown does not keep updating the label after the screen
        // is gone.
        cdTimer.cancel();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * No extras are read; all data comes from the network requests in initData.
     */
    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected BaseTitleBean setToolBar() {

        // The right title is the FAQ entry handled under common_rightTitle_text in withDrawClick.
        titleBean.setTitle(getString(R.string.str_withdraw));
        titleBean.setRightTitle(getString(R.string.str_FAQ));

        return titleBean;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void initData() {
        // Shows a zero balance until getAccountInfo replaces it.
        tvCashBalance.setText(String.format(getString(R.string.str_balance_text), 0f));
        tvWithdrawNum.setMaxmumFilter(2000.0, 2);
        tvWithdrawNum.setDecimalFilter(2);
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "DINOT-CondBold.otf");
        tvWithdrawNum.setTypeface(mTypeface);
        // The two requests run independently, and either reply may arrive first.
        getAccountInfo();
        getWithDrawInfo();
        marqueeView.startWithText(noticeText, R.anim.aim_right_in, R.anim.aim_left_out);
        // The watcher is attached last, after the filters, so any later edit is validated.
        initNumET();
    }


    @OnClick({R.id.view_alipay, R.id.tv_security_code_get, R.id.btn_regist, R.id.common_rightTitle_text, R.id.tv_pickup_all})
    public void withDrawClick(View view) {
        switch (view.getId()) {
            case R.id.common_rightTitle_text:   //提现说明
                startActivity(new Intent(this, MsgWebViewActivity.class)
                        .putExtra(MineIntentTag.MSG_WEB_URL, RequestUrlMap.msgProblem)
                        .putExtra(MineIntentTag.MSG_WEB_TITLE, getString(R.string.str_FAQ)));
                break;
            // mBindPhone is passed to the change screen; it holds the account as set by
            // getWithDrawInfo or updateBind.
            case R.id.view_alipay:   //绑定或更换支付宝
                if (isBinded) {
                    Intent intent = new Intent(this, ChangeAlipayActivity.class);
                    intent.putExtra(MineIntentTag.ACCOUNTID, mBindPhone);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, BindAlipayActivity.class));
                }
                break;
            case R.id.tv_pickup_all:
                // Does nothing until getAccountInfo has stored a balance above zero.
                if (userAccountInfo != null && userAccountInfo.getUsableMoney() > 0) {
                    // Balance is in hundredths of a yuan, so 200000 is 2000 yuan; a larger balance
                    // is capped at the 2000 limit.
                    if (userAccountInfo.getUsableMoney() > 200000) {
                        tvWithdrawNum.setText("2000");
                    } else {

                        // For example, a usable balance of 12345 is shown as 123.45.
                        tvWithdrawNum.setText(String.format("%.2f", userAccountInfo.getUsableMoney() / 100f));
                    }
                    // Puts the cursor after the text so the user can keep editing from the end.
                    tvWithdrawNum.setSelection(tvWithdrawNum.getText().toString().length());
                }
                break;
            case R.id.tv_security_code_get:   //获取验证码
                if (!MessageCodeUtils.canSendMsg()) {
                    DialogUtils.showDialogOneBtn(this, getString(R.string.msg_busy), "确定", false, null);
                } else {
                    // Disabled here to block repeat taps; the countdown's onFinish enables it
                    // again.
                    tvSecurityCodeGet.setEnabled(false);
                    getSecurityCode();
                }
                break;
            case R.id.btn_regist:
                withDrawRequest();
                break;
        }
    }



    /*
    * 获取验证码
    * */
    private void getSecurityCode() {
        // The code goes to the mobile number stored for the logged-in user, not to any number on
        // this screen.
        String mobile = UserInfoUtils.getMobile();
        if (!MessageCodeUtils.canSendMsg()) {
            DialogUtils.showDialogOneBtn(this, getString(R.string.msg_busy), "确定", false, null);
        } else {
            // The countdown starts before the request is sent, so it runs even if the request
            // fails.
            cdTimer.start();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mobile", mobile);
                jsonObject.put("type", 5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                    jsonObject.toString());


            netRequest(mApiservice.getCheckCode(requestBody),
                    new Observer<HttpResult<BaseCMResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(HttpResult<BaseCMResponse> result) {
                            if (result.getCode() == 0) {
                                // Only a successful send is recorded, so canSendMsg is checked
                                // against sends the server accepted.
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

    }


    /*
    * 获取用户余额
    * */
    private AccountInfoBean userAccountInfo;

    /**
     * On success it stores the account so the pickup-all action can read it, and shows usable
     * money divided by 100 as yuan; on failure the zero placeholder from initData stays.
     */
    private void getAccountInfo() {
        netRequest(mApiservice.getAcountInfo(), new Observer<HttpResult<AccountInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<AccountInfoBean> result) {
                if (result.getCode() == 0) {
                    // Stays null until a reply with code 0 arrives.
                    userAccountInfo = result.getData();
                    tvCashBalance.setText(String.format(getString(R.string.str_balance_text),
                            userAccountInfo.getUsableMoney() / 100f));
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

    //获取已绑定的支付宝账号
    private void getWithDrawInfo() {

        // The reply maps keys to account strings; the bound Alipay account is read from key "1".
        netRequest(mApiservice.getWithDrawInfo(),
                new Observer<HttpResult<HashMap<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<HashMap<String, String>> result) {
                        if (result.getCode() == 0) {
                            Map<String, String> data = result.getData();
                            // Three outcomes: a non-empty account marks the user bound and shows
                            // the masked value; an empty map or a non-zero code marks them
                            // unbound; a map with an empty account under "1" changes nothing.
                            if (!data.isEmpty()) {
                                String account = data.get("1").toString();
                                if (!TextUtils.isEmpty(account)) {
                                    // Email-style accounts and phone-style accounts are masked by
                                    // different Validator methods.
                                    if (account.contains("@"))  //支付宝账号可能是邮箱或手机号
                                    {
                                        tvAlipay.setText(Validator.settingemail(account));
                                        // Here mBindPhone keeps the masked form that is shown on
                                        // screen.
                                        mBindPhone = Validator.settingemail(account);
                                    } else {
                                        tvAlipay.setText(Validator.settingphone(account));
                                        mBindPhone = Validator.settingphone(account);
                                    }
                                    isBinded = true;
                                    groupBinded.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tvAlipay.setText(getString(R.string.str_unbind));
                                isBinded = false;
                                groupBinded.setVisibility(View.GONE);
                            }
                        } else {
                            Logutils.d("获取数据", result.getMessage());
                            isBinded = false;
                            tvAlipay.setText(getString(R.string.str_unbind));
                            groupBinded.setVisibility(View.GONE);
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


    /*
    * 支付宝绑定成功后刷新当前界面
    * */
    private String mBindPhone;

    /**
     * Posted when a bind completes on another screen. The button is only enabled here, and only
     * when the amount already typed is within range.
     */
    @Subscribe
    public void updateBind(BindAliPayEvent event) {

        isBinded = event.isBind();
        // Only the displayed text is masked; mBindPhone below keeps the value as posted.
        tvAlipay.setText(event.getPhone().contains("@") ? Validator.settingemail(event.getPhone())
                : Validator.settingphone(event.getPhone()));
        groupBinded.setVisibility(View.VISIBLE);

        mBindPhone = event.getPhone();
        // Empty or unparseable text leaves this false, so the button is not enabled.
        boolean evInputed = false;
        try {
            // The same 10 to 2000 yuan range as the amount watcher in initNumET.
            float amount = Float.valueOf(tvWithdrawNum.getText().toString());
            evInputed = amount >= 10 && amount <= 2000;
        } catch (NumberFormatException e) {
        }

        if (isBinded && evInputed) {
            btnRegist.setEnabled(true);
        }
    }

    //提现下单
    private void withDrawRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Converts yuan to the hundredths unit the balance uses, for example 12.5 becomes
            // 1250.
            jsonObject.put("balance", Float.valueOf(tvWithdrawNum.getText().toString()) * 100);
            // "1" is the same key under which getWithDrawInfo reads the bound account.
            jsonObject.put("channel", "1");
            // The code requested through getSecurityCode; it is sent as typed.
            jsonObject.put("scode", evSecurityCode.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());

        netRequest(mApiservice.withDraw(requestBody), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 0) {
                    DialogUtils.showMsgDialog(WithDrawActivity.this,
                            getString(R.string.str_submit_suc),
                            getString(R.string.str_submit_suc_dec),
                            "确定", new DialogUtils.DialogClick() {
                                @Override
                                public void sured() {
                                    // The screen closes first, then the event asks any registered
                                    // subscriber to refresh after the withdrawal.
                                    finish();
                                    WithDrawEvent withDrawEvent = new WithDrawEvent();
                                    withDrawEvent.setRefersh(true);
                                    EventBus.getDefault().post(withDrawEvent);
                                }

                                @Override
                                public void cancled() {

                                }
                            });
                } else {
                    // Failures show a toast built from the whole result object instead of only its
                    // message.
                    ToastUtils.toastShort(result);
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


    //初始化我要提现的edittext监听
    private void initNumET() {

        // Both callbacks apply the same checks: the first to the text before the edit, the second
        // to the text after it.
        tvWithdrawNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                boolean canEnable = false;
                try {
                    // The error view is hidden first, so empty text, which makes Float.valueOf
                    // throw, ends with no error message showing.
                    tvCashError.setVisibility(View.GONE);
                    tvCashBalance.setVisibility(View.VISIBLE);
                    tvPickupAll.setVisibility(View.VISIBLE);
                    // For example, 2500 shows the over-limit error and 5 shows the under-limit
                    // error; 150 passes to the last branch.
                    if (Float.valueOf(s.toString()) > 2000) {
                        tvCashError.setVisibility(View.VISIBLE);
                        tvCashBalance.setVisibility(View.GONE);
                        tvPickupAll.setVisibility(View.GONE);
                        tvCashError.setText(getString(R.string.str_err_overtop));
                    } else if (Float.valueOf(s.toString()) < 10) {
                        tvCashError.setVisibility(View.VISIBLE);
                        tvCashBalance.setVisibility(View.GONE);
                        tvPickupAll.setVisibility(View.GONE);
                        tvCashError.setText(getString(R.string.str_err_limit_under));
                    } else if (!TextUtils.isEmpty(s.toString())) //金额在限额内且不为空
                    {
                        canEnable = true;
                    }
                } catch (Exception e) {
                }
                // This callback can only enable the button, never disable it; afterTextChanged
                // then sets the final state.
                if (isBinded && canEnable) {
                    btnRegist.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                boolean canEnable = false;
                try {
                    tvCashError.setVisibility(View.GONE);
                    tvCashBalance.setVisibility(View.VISIBLE);
                    tvPickupAll.setVisibility(View.VISIBLE);
                    if (Float.valueOf(edt.toString()) > 2000) {
                        tvCashError.setVisibility(View.VISIBLE);
                        tvCashBalance.setVisibility(View.GONE);
                        tvPickupAll.setVisibility(View.GONE);
                        tvCashError.setText(getString(R.string.str_err_overtop));

                    } else if (Float.valueOf(edt.toString()) < 10) {
                        tvCashError.setVisibility(View.VISIBLE);
                        tvCashBalance.setVisibility(View.GONE);
                        tvPickupAll.setVisibility(View.GONE);
                        tvCashError.setText(getString(R.string.str_err_limit_under));

                    } else if (!TextUtils.isEmpty(edt.toString())) //金额在限额内且不为空
                    {
                        // For example, with an account bound, 150 enables the button, while 5 or
                        // empty text disables it.
                        canEnable = true;
                    }
                } catch (Exception e) {
                }
                // Unlike beforeTextChanged, this sets the state both ways, so the button always
                // matches the current text and binding.
                btnRegist.setEnabled(isBinded && canEnable);
            }
        });
    }
}
