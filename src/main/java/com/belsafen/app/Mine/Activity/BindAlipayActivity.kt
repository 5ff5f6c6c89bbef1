/*
 * Binds a payment account from one input field. Typing in the field turns the submit button on or
 * off. Tapping it checks that the text is an email or mobile number, builds a JSON body and sends
 * it through the bindPay API. A success code posts a BindAliPayEvent with the sent account and
 * closes the screen.
 */
package com.belsafen.app.Mine.Activity

import android.content.Intent
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import butterknife.BindView

import com.belsafen.app.FrameWork.BaseActivity
import com.belsafen.app.FrameWork.BaseTitleBean
import com.belsafen.app.FrameWork.RetrofitNetManager
import com.belsafen.app.Http.ApiService
import com.belsafen.app.Mine.Event.BindAliPayEvent
import com.belsafen.app.R
import com.belsafen.app.Utils.ToastUtils
import com.belsafen.app.Utils.Validator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class BindAlipayActivity : BaseActivity() {
    @BindView(R.id.ev_account)
    internal var evAccount: AppCompatEditText? = null
    @BindView(R.id.view_withdraw_bolock)
    internal var viewWithdrawBolock: View? = null
    @BindView(R.id.view_gray_top)
    internal var viewGrayTop: View? = null
    @BindView(R.id.btn_regist)
    internal var btnRegist: AppCompatButton? = null


    override fun getLayoutResId(): Int {
        return R.layout.activity_bind_alipay
    }

    override fun setToolBar(): BaseTitleBean {
        titleBean.setTitle(getString(R.string.str_bind_alipay))
        return titleBean
    }

    override fun parseArgumentsFromIntent(argIntent: Intent) {

    }

    override fun initData() {
        // The views are looked up here directly, so the listeners below hold these references no
        // matter what the annotations produced.
        evAccount=findViewById(R.id.ev_account)
        btnRegist=findViewById(R.id.btn_regist)
        evAccount?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // The state is re-checked after every edit, so the button is enabled exactly while the
            // field holds at least one character.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)){
                    btnRegist!!.isEnabled=false
                }else{
                    btnRegist!!.isEnabled=true
                }

            }

        })
        // Text that is neither an email nor a mobile number is dropped silently, with no request
        // and no message, so the user gets no feedback.
        btnRegist!!.setOnClickListener {
            val address=evAccount!!.text!!.toString()
            if(Validator.isEmail(address) || Validator.isMobile(address))
                bindPayRequest(buildBindPayParams())
        }

    }

    private fun buildBindPayParams(): JSONObject{
        val json = JSONObject()
        json.put("account", evAccount!!.text.toString())
        json.put("type", 1)
        return json
    }

    /**
     * The call runs on the IO scheduler and its result is handled on the main thread, so the
     * toasts, the event post and finish() can touch the UI.
     */
    private fun bindPayRequest(jsonObject: JSONObject){
        val requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        RetrofitNetManager.getInstance().create(ApiService::class.java)
                .bindPay(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {

                }
                .subscribe({result ->
                    if (result.code == 0){
                        val event = BindAliPayEvent()
                        event.isBind = true
                        // The account that was sent, not the field as it reads now.
                        event.phone = jsonObject.getString("account")
                        // The event is posted before finish(), so subscribers learn of the new
                        // account while this screen is still closing.
                        EventBus.getDefault().post(event)
                        finish()
                        ToastUtils.toastShort("支付宝绑定成功")
                    } else if(result.code!=-10) {
                        ToastUtils.toastShort(result.message)
                    }
                }, { t: Throwable? ->
                    ToastUtils.toastShort(t!!.message.toString())
                })
    }
}
