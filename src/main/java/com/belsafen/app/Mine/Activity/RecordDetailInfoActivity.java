/*
 * Shows one withdrawal record as a three-step timeline. The trade id from the launching intent is
 * sent as a JSON body, and a good reply fills in the creation time, result time, status line,
 * amount and account text. Views are updated only when the reply code is 0 and data is present;
 * errors and other codes leave the layout as it was inflated.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.belsafen.app.Entity.TradeDetailBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.R;
import com.belsafen.app.Utils.MyJavaTextUtils;
import com.belsafen.app.Utils.Validator;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordDetailInfoActivity extends BaseActivity {
    /**
     * Callers put the trade id under this key; if the extra is missing, tradeId stays null.
     */
    public static String TRADEID = "TRADEID";
    private String tradeId;
    @BindView(R.id.iv_circle_1)
    AppCompatImageView ivCircle1;
    @BindView(R.id.tv_first)
    AppCompatTextView tvFirst;
    @BindView(R.id.tv_create_time)
    AppCompatTextView tvCreateTime;
    @BindView(R.id.iv_circle_2)
    AppCompatImageView ivCircle2;
    @BindView(R.id.tv_sec)
    AppCompatTextView tvSec;
    @BindView(R.id.tv_waiting)
    AppCompatTextView tvWaiting;
    @BindView(R.id.iv_circle_3)
    AppCompatImageView ivCircle3;
    @BindView(R.id.tv_third)
    AppCompatTextView tvThird;
    @BindView(R.id.tv_result_reason)
    AppCompatTextView tvResultReason;
    @BindView(R.id.tv_result)
    AppCompatTextView tvResult;
    @BindView(R.id.view_half_top)
    View viewHalfTop;
    @BindView(R.id.view_half_bottom)
    View viewHalfBottom;
    @BindView(R.id.line_mine_sec)
    View lineMineSec;
    @BindView(R.id.tv_withdraw_num)
    AppCompatTextView tvWithdrawNum;
    @BindView(R.id.tv_withdraw_way)
    AppCompatTextView tvWithdrawWay;
    @BindView(R.id.tv_num)
    AppCompatTextView tvNum;
    @BindView(R.id.tv_alipay_account)
    AppCompatTextView tvAlipayAccount;
    @BindView(R.id.gl_left_outer)
    Guideline glLeftOuter;
    @BindView(R.id.gl_right_outer)
    Guideline glRightOuter;


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        tradeId = intent.getStringExtra(TRADEID);
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setTitle(getString(R.string.str_withdraw_detail_info));

        return titleBean;
    }

    @Override
    protected void initData() {
        try {
            getWithDrawInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取提现详情数据
     */
    private void getWithDrawInfo() throws JSONException {
        // JSONObject.put with a null value removes the key, so a missing trade id sends an empty
        // object.
        netRequest(mApiservice.getTradeDetail(new JSONObject().put("tradeId",tradeId).toString()),
                new Observer<HttpResult<TradeDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<TradeDetailBean> value) {
                        if (value.getCode() == 0 && value.getData()!=null){
                            updateView(value.getData());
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

    private void updateView(TradeDetailBean bean) {
        if (!TextUtils.isEmpty(bean.getCreateTime())){
            // Drops the first five characters of the date and keeps the first five of the time, so
            // each helper result must be at least five characters long. When there is no create
            // time, this label is left unchanged.
            tvCreateTime.setText(String.format("%s     %s", MyJavaTextUtils.getYMDStrFromAll(bean.getCreateTime()).substring(5),
                    MyJavaTextUtils.getHMSStrFromAll(bean.getCreateTime()).substring(0,5)));
        }

        if (!TextUtils.isEmpty(bean.getCallbackTime())){
            // A callback time marks the last step as reached: the third circle gets icon_circle
            // and the lower half-line is hidden. Without one, the circle is gray and the half-line
            // shows.
            ivCircle3.setBackgroundResource(R.mipmap.icon_circle);
            viewHalfBottom.setVisibility(View.GONE);
            tvResult.setText(String.format("%s     %s", MyJavaTextUtils.getYMDStrFromAll(bean.getCallbackTime()).substring(5),
                    MyJavaTextUtils.getHMSStrFromAll(bean.getCallbackTime()).substring(0,5)));
        }else {
            ivCircle3.setBackgroundResource(R.drawable.shape_gray_circle);
            viewHalfBottom.setVisibility(View.VISIBLE);
        }
        String thirdText = "";
        // Hidden by default; only status 4 makes it visible again and fills in the note.
        tvResultReason.setVisibility(View.GONE);
        // Statuses 1 and 2 build the same text: the callback-time label, followed by the raw time
        // when one exists. Any status other than 1 to 4 leaves the third line empty.
        switch (bean.getStatus()){
            case 1:
                if (TextUtils.isEmpty(bean.getCallbackTime())){
                    thirdText+= getString(R.string.str_withdraw_detail_callbackTime);
                }else {
                    thirdText+=getString(R.string.str_withdraw_detail_callbackTime)+bean.getCallbackTime();
                }
                break;
            case 2:
                if (TextUtils.isEmpty(bean.getCallbackTime())){
                    thirdText+= getString(R.string.str_withdraw_detail_callbackTime);
                }else {
                    thirdText+=getString(R.string.str_withdraw_detail_callbackTime)+bean.getCallbackTime();
                }
                break;
            //3:成功
            case 3:
                thirdText+= getString(R.string.str_withdraw_hint)+"成功";
                break;
            //4:失败
            case 4:
                thirdText+= getString(R.string.str_withdraw_hint)+"失败";
                tvResultReason.setVisibility(View.VISIBLE);
                tvResultReason.setText(getString(R.string.str_withdraw_reason)+bean.getNote());
                break;
        }
        tvThird.setText(thirdText);
        // The balance is in hundredths, so a value of 5000 shows as 50.00 followed by the currency
        // character.
        tvNum.setText(String.format("%.2f元",bean.getBalance()/100f));
        // An account containing @ goes to Validator.settingemail and any other account goes to
        // settingphone; either way getAccount must not return null here.
        if (bean.getAccount().contains("@")){
            tvAlipayAccount.setText(Validator.settingemail(bean.getAccount()));
        }else {
            tvAlipayAccount.setText(Validator.settingphone(bean.getAccount()));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_record_detail_info;
    }
}
