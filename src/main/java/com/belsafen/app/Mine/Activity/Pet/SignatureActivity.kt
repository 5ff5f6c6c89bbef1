/*
 * Edits one free-text value, either a personal signature or an allergen note, and returns it
 * through an EventBus event. An integer extra picks the mode. parseArgumentsFromIntent stores the
 * incoming text and mode, and setToolBar and initData both read them. The mode sets the title, and
 * initData prefills the field. In signature mode initData also adds a 30-character cap with a live
 * counter. The save button in the title bar posts the edited text with its mode, hides the
 * keyboard and closes the screen.
 */
package com.belsafen.app.Mine.Activity.Pet

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.belsafen.app.FrameWork.BaseActivity
import com.belsafen.app.FrameWork.BaseTitleBean
import com.belsafen.app.Mine.Event.SignatureEvent
import com.belsafen.app.Mine.IntentTag.MineIntentTag
import com.belsafen.app.R

import org.greenrobot.eventbus.EventBus

/**
 * 个性签名输入页面
 *
 */
class SignatureActivity : BaseActivity() {

    @BindView(R.id.et_signature)
    internal var etSignature: AppCompatEditText? = null
    @BindView(R.id.tv_surplus)
    internal var tvSurplus: TextView? = null
    @BindView(R.id.common_rightTitle_text)
    internal var mRight: AppCompatTextView? = null
    @BindView(R.id.view_rest_bolock)
    internal var viewRestBolock: View? = null
    /**
     * Incoming text to prefill. When it is null or empty, a hint for the current mode is shown
     * instead.
     */
    var desc: String?= null
    /**
     * Read with a default of 0, so a missing extra means signature mode. Any value other than 0
     * takes the allergen branch in initData, but only 1 sets a title, so other values leave
     * titleText null.
     */
    var where: Int? = null
    /**
     * Must be set before setToolBar reads it, or the title is null.
     */
    var titleText: String? = null

    override fun parseArgumentsFromIntent(argIntent: Intent) {
        desc = argIntent.getStringExtra(MineIntentTag.SIGNATURE_DESC)
        where = argIntent.getIntExtra(MineIntentTag.SIGNATURE_ALLERGEN, 0)
        // 1: allergen, 0: signature
        if (where == 1){
            titleText = getString(R.string.str_allergen_title)
        }else if (where == 0){
            titleText = getString(R.string.str_signature)
        }
    }

    override fun setToolBar(): BaseTitleBean? {
        return titleBean.apply {
            setRightTitle("保存")
            setTitle(titleText)
        }
    }

    @SuppressLint("WrongViewCast")
    override fun initData() {
        etSignature = findViewById(R.id.et_signature)
        tvSurplus = findViewById(R.id.tv_surplus)
        mRight = findViewById(R.id.common_rightTitle_text)
        viewRestBolock = findViewById(R.id.view_rest_bolock)
        if (where != 0){
            if (!desc.isNullOrEmpty()){
                etSignature?.setText(desc)
                // Puts the cursor after the prefilled text; for "abc" the cursor lands at position
                // 3.
                etSignature?.setSelection(desc?.length ?: 0)
            }else{
                etSignature?.setHint(getString(R.string.str_allergen_edit))
            }
            // Allergen mode hides the counter and sets no length limit or text watcher.
            tvSurplus?.visibility = View.GONE
        }else{
            if (!desc.isNullOrEmpty()){
                etSignature?.setText(desc)
                etSignature?.setSelection(desc?.length ?: 0)
            }else{
                etSignature?.setHint(getString(R.string.str_signature_edit))
            }

            val maxLimit = 30
            tvSurplus?.let {
                // Shows the starting count; a 5-character prefill reads "5/30".
                tvSurplus?.setText(""+etSignature?.text?.length+"/"+maxLimit)
            }
            // The filter only limits new input and does not shorten text that is already in the
            // field.
            etSignature?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLimit)))
            etSignature?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Reads the length from the field itself rather than from s, so the counter
                    // matches what is shown after each edit.
                    var editStart = etSignature?.getText()?.length ?: 0
                    tvSurplus?.let { tvSurplus?.setText(String.format("%s/$maxLimit", if (editStart < 0) 0 else editStart)) }
                }
            })
        }
        mRight?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                EventBus.getDefault().post(SignatureEvent().also {
                    // The non-null assertion relies on parseArgumentsFromIntent having assigned
                    // where.
                    it.where = where!!
                    it.desc = etSignature?.getText()?.toString()
                })
                // Closes the soft keyboard before finish so it does not stay open after the screen
                // closes.
                hintKbTwo(this@SignatureActivity)
                finish()
            }
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_signature
    }
}
