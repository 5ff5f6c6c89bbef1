/*
 * Replaces a bound payment account with a new one, guarded by an SMS code. The old account arrives
 * in the launching Intent and is shown masked. Tapping the code link disables it, starts a
 * countdown and asks the server to text a code to the stored user's mobile. When the countdown
 * ends, the link is enabled again. Submitting checks the new account's format, then sends account,
 * code and type through bindPay. On success it posts a BindAliPayEvent and finishes. The timer is
 * cancelled in onDestroy.
 */
package com.belsafen.app.Mine.Activity

import android.content.Intent
import android.os.CountDownTimer
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import butterknife.BindView

import com.belsafen.app.FrameWork.BaseActivity
import com.belsafen.app.FrameWork.BaseTitleBean
import com.belsafen.app.FrameWork.RetrofitNetManager
import com.belsafen.app.Http.ApiService
import com.belsafen.app.Mine.Event.BindAliPayEvent
import com.belsafen.app.Mine.IntentTag.MineIntentTag
import com.belsafen.app.R
import com.belsafen.app.Utils.MessageCodeUtils
import com.belsafen.app.Utils.ToastUtils
import com.belsafen.app.Utils.UserInfoUtils
import com.belsafen.app.Utils.Validator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class ChangeAlipayActivity : BaseActivity() {
    @BindView(R.id.tv_old_accountid)
    internal var tvOldAccountid: AppCompatTextView? = null
    @BindView(R.id.ev_account)
    internal var evAccount: AppCompatEditText? = null
    @BindView(R.id.ev_security_code)
    internal var evSecurityCode: AppCompatEditText? = null
    @BindView(R.id.tv_security_code_get)
    internal var tvSecurityCodeGet: AppCompatTextView? = null
    @BindView(R.id.btn_regist)
    internal var btnRegist: AppCompatTextView? = null
    /**
     * Holds the previous account taken from the Intent extra; it stays null if the extra is
     * absent.
     */
    var account: String? = null

    override fun parseArgumentsFromIntent(argIntent: Intent) {
        account = argIntent.getStringExtra(MineIntentTag.ACCOUNTID)
    }

    override fun setToolBar(): BaseTitleBean? {
        titleBean.setTitle(getString(R.string.str_bind_alipay))
        return titleBean
    }

    override fun initData() {
        tvOldAccountid = findViewById(R.id.tv_old_accountid)
        evAccount = findViewById(R.id.ev_account)
        evSecurityCode = findViewById(R.id.ev_security_code)
        tvSecurityCodeGet = findViewById(R.id.tv_security_code_get)
        btnRegist = findViewById(R.id.btn_regist)
        // A value containing "@" is masked as an email and anything else, null included, goes to
        // the phone masking.
        if (account != null && account!!.contains("@")) {
            tvOldAccountid?.text = Validator.settingemail(account)
        } else {
            tvOldAccountid?.text = Validator.settingphone(account)
        }

        evAccount!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button tracks the new-account field only; an empty security-code field does
                // not disable it.
                btnRegist?.isEnabled = s != null && s.length > 0
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        btnRegist?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val address = evAccount!!.text.toString()
                // An invalid format shows a long toast and sends nothing; the code field itself is
                // not checked here.
                if (!Validator.isEmail(address) && !Validator.isMobile(address))
                    ToastUtils.toastLong(resources.getString(R.string.str_please_input_phone_or_mail))
                else
                    bindPayRequest(buildBindPayParams())
            }

        })
        tvSecurityCodeGet?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The link is disabled before the request, and only the timer's onFinish enables
                // it again, so repeated taps cannot start a second countdown.
                tvSecurityCodeGet?.setEnabled(false)
                getSecCode()
            }
        })
    }

    /**
     * Unlike the bind screen, this body also carries "scode", the code the user typed, next to the
     * new account and the fixed type 1.
     */
    private fun buildBindPayParams(): JSONObject {
        val json = JSONObject()
        json.put("account", evAccount?.text)
        json.put("scode", evSecurityCode?.text)
        json.put("type", 1)
        return json
    }

    private fun bindPayRequest(jsonObject: JSONObject) {
        val requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        RetrofitNetManager.getInstance().create(ApiService::class.java)
                .bindPay(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {

                }
                .subscribe({ result ->
                    if (result.code == 0) {
                        val event = BindAliPayEvent()
                        event.isBind = true
                        // The account is read from the field when the response arrives, not taken
                        // from the body that was sent.
                        event.phone = evAccount!!.text.toString()
                        EventBus.getDefault().post(event)
                        finish()
                        ToastUtils.toastShort("支付宝修改成功")
                    } else {
                        // Every non-zero code shows the server's message; a failed request has an
                        // empty handler, so it shows nothing.
                        ToastUtils.toastShort(result.message)
                    }
                }, { t ->

                })
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_change_alipay
    }

    /**
     * Runs for 61 seconds and ticks every second, driving the label of the code link.
     */
    private val cdTimer = object : CountDownTimer(61000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division of the remaining time, so 45300 ms left shows "45S".
            tvSecurityCodeGet?.text = (millisUntilFinished / 1000).toString() + "S"
        }

        // Restores the link's label and enables it, which ends the lockout set in the click
        // handler.
        override fun onFinish() {
            tvSecurityCodeGet?.text = "获取验证码"
            tvSecurityCodeGet?.isEnabled = true
        }
    }

    /**
     * Cancelling first stops further tick and finish callbacks from writing to the views of a
     * destroyed activity.
     */
    override fun onDestroy() {
        cdTimer.cancel()
        super.onDestroy()
    }

    private fun getSecCode() {
        // The countdown starts before the request and runs whether or not the send succeeds.
        cdTimer.start()
        val request = JSONObject()
        // The code goes to the mobile number stored for the current user, not to the account typed
        // on this screen.
        request.put("mobile", UserInfoUtils.getMobile())
        request.put("type", 5)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), request.toString())
        RetrofitNetManager.getInstance().create(ApiService::class.java)
                .getCheckCode(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {

                }.subscribe({ t ->
                    if (t.code == 0) {
                        MessageCodeUtils.saveSendMsg()
                        ToastUtils.toastShort("验证码已发送，请到手机短信查看~")
                    }

                }, { t: Throwable? ->

                })
    }
}
