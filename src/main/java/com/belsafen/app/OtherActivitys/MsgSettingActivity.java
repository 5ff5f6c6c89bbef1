/*
 * Shows two switches for message notification preferences and keeps them in step with the server.
 * On start, initData fetches the current settings as a string map and opens each switch whose
 * value is "1". Tapping a switch sends that switch's key and state as a JSON body. The binding
 * class routes clicks on both switches to msgClikc.
 */
package com.belsafen.app.OtherActivitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.R;
import com.belsafen.app.Utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.util.LogUtil;

public class MsgSettingActivity extends BaseActivity {

    /**
     * svLike is tied to the MineIntentTag.PRAISE key and svFollow to MineIntentTag.COMMEND, both
     * when reading and when writing.
     */
    @BindView(R.id.sv_like)
    SwitchView svLike;
    @BindView(R.id.sv_follow)
    SwitchView svFollow;

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setTitle(getString(R.string.str_msg_setting));
        return titleBean;
    }

    @Override
    protected void initData() {
        getMsgSetting();
    }

    /**
     * The view id picks the server key, and the switch's isOpened value at click time is sent
     * unchanged. The sv_like case falls into default, which does nothing more.
     */
    @OnClick({R.id.sv_like, R.id.sv_follow})
    public void msgClikc(View view) {
        switch (view.getId()) {
            case R.id.sv_follow:
                setMsgSetting(MineIntentTag.COMMEND, svFollow.isOpened());
            break;
            case R.id.sv_like:
                setMsgSetting(MineIntentTag.PRAISE, svLike.isOpened());
            default:break;
        }
    }

    /**
     * Builds {"key": key, "val": "1"} when val is true and "0" otherwise, then posts it as an
     * application/json body. For example, a follow switch reading as open sends key COMMEND with
     * val "1".
     */
    private void setMsgSetting(String key, boolean val) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key",key);
            if (val){
                jsonObject.put("val","1");
            }else {
                jsonObject.put("val","0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        netRequest(mApiservice.setMessageSetting(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult value) {
                // Code 0 is success and is only logged. Any other code shows a toast built from
                // the result, and the switch is not reverted.
                if (value.getCode() == 0) {
                    LogUtil.d("消息设置", "反馈成功 %s" + value.getMessage().toString());
                } else {
                    ToastUtils.toastShort(value);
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

    private void getMsgSetting() {
        netRequest(mApiservice.getMessageSetting(), new Observer<HttpResult<HashMap<String,String>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HashMap<String,String>> value) {
                if (value.getCode() ==0){
                    Map<String, String> map = value.getData();
                    // A null or empty map leaves both switches as they are.
                    if (map != null && !map.isEmpty()) {
                        // A missing or empty value leaves the switch untouched. Any value other
                        // than "1", such as "0", closes it.
                        if (!TextUtils.isEmpty(map.get(MineIntentTag.PRAISE))){
                            if (map.get(MineIntentTag.PRAISE).equals("1")){
                                svLike.setOpened(true);
                            }else {
                                svLike.setOpened(false);
                            }
                        }
                        if (!TextUtils.isEmpty(map.get(MineIntentTag.COMMEND))){
                            if (map.get(MineIntentTag.COMMEND).equals("1")){
                                svFollow.setOpened(true);
                            }else {
                                svFollow.setOpened(false);
                            }
                        }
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_msg_setting;
    }
}
