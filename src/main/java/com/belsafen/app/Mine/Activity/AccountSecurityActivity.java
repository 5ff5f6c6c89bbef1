/*
 * Runs the account security screen: it shows the stored phone number, fetches which of QQ, WeChat
 * and Weibo are linked to the account, and lets the user link or unlink each one, open the phone
 * or password screens, or sign out. Tapping a platform row stores its code in channelType, then
 * either starts authorization through UMShareAPI or shows an unlink dialog. A successful
 * authorization leads to bindAuth, and a confirmed dialog leads to unBindAuth. Both requests read
 * channelType again when their response arrives, to pick which label and flag to flip. Sign-out
 * and phone-change notices arrive through EventBus while the activity is registered.
 */
package com.belsafen.app.Mine.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsafen.app.Entity.BindAuthBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Mine.Event.SignOutEvent;
import com.belsafen.app.Mine.Event.UpdateChangePhoneEvent;
import com.belsafen.app.R;
import com.belsafen.app.Utils.ToastUtils;
import com.belsafen.app.Utils.UserInfoUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号安全
 */
public class AccountSecurityActivity extends BaseActivity {


    /**
     * 手机账号
     */
    @BindView(R.id.tv_phone_account)
    AppCompatTextView mTvPhone;
    @BindView(R.id.ll_phone_account)
    LinearLayout mLLPhone;
    /**
     * 密码
     */
    @BindView(R.id.tv_psw_account)
    AppCompatTextView mTvPsw;
    @BindView(R.id.ll_psw_account)
    LinearLayout mLLPsw;
    /**
     * 微信
     */
    @BindView(R.id.tv_wechat_is_bind_account)
    AppCompatTextView mTvWeChat;
    @BindView(R.id.ll_wechat_account)
    LinearLayout mLLWeChat;
    /**
     * 微博
     */
    @BindView(R.id.tv_sina_is_bind_account)
    AppCompatTextView mTvSina;
    @BindView(R.id.ll_sina_account)
    LinearLayout mLLSina;
    /**
     * QQ
     */
    @BindView(R.id.tv_qq_is_bind_account)
    AppCompatTextView mTVQQ;
    @BindView(R.id.ll_qq_account)
    LinearLayout mLLQQ;
    /**
     * 退出
     */
    @BindView(R.id.tv_sing_out_account)
    AppCompatTextView mSingOut;

    /**
     * Link state per platform, filled by getBindList and flipped by the bind and unbind responses;
     * onViewClicked reads them to choose between authorizing and offering to unlink, and while
     * false (the default) a tap starts authorization.
     */
    private boolean isWeChat;
    private boolean isSinaBind;
    private boolean isQQBind;
    /**
     * Written by onViewClicked before either request starts, sent in the request body, and read
     * again in the response handlers, so it must still hold the tapped platform when the response
     * comes back.
     */
    private int channelType;//三方登录--登录类型（1:qq 2:微信 3:微博）
    /**
     * Sent as the photo field of the bind request.
     */
    private String photo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    /**
     * onStart runs again each time the user comes back from the phone or password screens; the
     * isRegistered check is needed because EventBus throws when the same subscriber registers
     * twice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The guard mirrors onStart so unregister is only called for a subscriber EventBus actually
     * holds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setTitle(getString(R.string.str_account_security));
        return titleBean;
    }

    /**
     * The cached mobile shows at once, while the three link labels keep their layout text until
     * getBindList's response arrives.
     */
    @Override
    protected void initData() {
        mTvPhone.setText(UserInfoUtils.getMobile());
        getBindList();
    }

    /**
     * 退出登录
     * @param event
     */
    @Subscribe
    public void signOut(SignOutEvent event){
        if (event.isSignOut()){
            finish();
        }
    }

    /**
     * 更新手机号
     * @param event
     */
    @Subscribe
    public void updatePhone(UpdateChangePhoneEvent event){
        if (event.isUpdate()){
            mTvPhone.setText(event.getPhone());
        }
    }

    @OnClick({R.id.ll_phone_account, R.id.ll_psw_account, R.id.ll_qq_account,
            R.id.ll_sina_account, R.id.ll_wechat_account, R.id.tv_sing_out_account})
    public void onViewClicked(View view) {
        // Platform codes: QQ sets 1, WeChat 2, Weibo 3. For example, tapping the WeChat row when
        // isWeChat is true sets channelType to 2 and opens the dialog, so a confirmed unlink sends
        // channelType 2 and clears the WeChat label.
        switch (view.getId()) {
            case R.id.ll_phone_account://更换手机号码
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            case R.id.ll_psw_account://修改密码
                startActivity(new Intent(this,ChangePasswordActivity.class));
                break;
            case R.id.ll_qq_account://QQ
                channelType = 1;
                if (!isQQBind) {
                    oAuth(SHARE_MEDIA.QQ);
                }else {
                    showUnBindDialog();
                }
                break;
            case R.id.ll_sina_account://新浪微博
                channelType = 3;
                if (!isSinaBind) {
                    oAuth(SHARE_MEDIA.SINA);
                }else {
                    showUnBindDialog();
                }
                break;
            case R.id.ll_wechat_account://微信
                channelType = 2;
                if (!isWeChat) {
                    oAuth(SHARE_MEDIA.WEIXIN);
                }else {
                    showUnBindDialog();
                }
                break;
            // The posted event lets other subscribed screens react to sign-out; this screen then
            // closes itself.
            case R.id.tv_sing_out_account:
                UserInfoUtils.signOut(this);//退出
                SignOutEvent event = new SignOutEvent();
                event.setSignOut(true);
                EventBus.getDefault().post(event);
                finish();
                break;
        }
    }

    private void getBindList() {
        netRequest(mApiservice.getAuthList(), new Observer<HttpResult<BindAuthBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<BindAuthBean> result) {
                // Only code 0 updates the labels. For each platform, 0 means not linked and any
                // other value means linked.
                if (result.getCode() == 0) {
                    //是否绑定QQ账号（0：否）
                    if (result.getData().getQq() == 0) {
                        //未绑定
                        mTVQQ.setText(R.string.str_unbind);
                        isQQBind = false;
                    }else {
                        //已经绑定
                        mTVQQ.setText(R.string.str_bind);
                        isQQBind = true;
                    }
                    //是否绑定微信账号（0：否）
                    if (result.getData().getWeChat() == 0) {
                        //未绑定
                        mTvWeChat.setText(R.string.str_unbind);
                        isWeChat = false;
                    }else {
                        //已经绑定
                        mTvWeChat.setText(R.string.str_bind);
                        isWeChat = true;
                    }
                    //是否绑定微博账号（0：否）
                    if (result.getData().getWeibo() == 0) {
                        //未绑定
                        mTvSina.setText(R.string.str_unbind);
                        isSinaBind = false;
                    }else {
                        //已经绑定
                        mTvSina.setText(R.string.str_bind);
                        isSinaBind = true;
                    }
                }
            }

            // Network errors are dropped silently, so the labels keep their layout text and the
            // flags stay false.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 三方授权账号绑定
     */
    private void bindAuth(Map<String, String> map) {
        //        mobile;        手机号
        //        nickName;      昵称
        //        photo;         头像路径
        //        uid;           三方登录id
        //        channelType;   三方登录--登录类型（1:qq 2:微信 3:微博）
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile","");
            jsonObject.put("nickName", map.get("name"));
            jsonObject.put("photo", photo);
            jsonObject.put("uid", map.get("uid"));
            jsonObject.put("channelType",channelType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is sent as the raw request body with an application/json content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        netRequest(mApiservice.bindoAuth(requestBody), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                // Only code 0 changes state, and only channel codes 1 to 3 update a row; any other
                // value just shows the success toast.
                if (result.getCode() == 0) {
                    ToastUtils.toastShort("绑定成功");
                    switch (channelType) {
                        case 1:
                            mTVQQ.setText(R.string.str_bind);
                            isQQBind = true;
                            break;
                        case 2:
                            mTvWeChat.setText(R.string.str_bind);
                            isWeChat = true;
                            break;
                        case 3:
                            mTvSina.setText(R.string.str_bind);
                            isSinaBind = true;
                            break;
                    }
                } else {
                    // On a non-zero code the flags and labels stay as they were and only a toast
                    // is shown.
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

    /**
     * 三方授权账号解绑
     */
    private void unBindAuth() {
        //        channelType;   三方登录--登录类型（1:qq 2:微信 3:微博）
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channelType", channelType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        netRequest(mApiservice.unBindOAuth(requestBody), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                // Mirrors bindAuth's response handling, but flips the matching row back to
                // unlinked.
                if (result.getCode() == 0) {
                    ToastUtils.toastShort("解绑成功");
                    switch (channelType) {
                        case 1:
                            mTVQQ.setText(R.string.str_unbind);
                            isQQBind = false;
                            break;
                        case 2:
                            mTvWeChat.setText(R.string.str_unbind);
                            isWeChat = false;
                            break;
                        case 3:
                            mTvSina.setText(R.string.str_unbind);
                            isSinaBind = false;
                            break;
                    }
                } else {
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

    /**
     * 三方授权
     */
    private void oAuth(SHARE_MEDIA share_media) {
        // The platform's login UI reports its outcome to authListener; results that come back
        // through an activity result reach the SDK only via onActivityResult below.
        UMShareAPI.get(this).getPlatformInfo(this,share_media,authListener);
    }

    /**
     * 三方授权回调，成功后绑定账号
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // Only a completed authorization triggers a bind request; onError and onCancel leave the
        // screen unchanged.
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            bindAuth(map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so authorization screens it started can report back
        // to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    /**
     * 解绑弹窗
     */
    private void showUnBindDialog() {
        // A new dialog is built on each tap, and it does not keep channelType itself; the "yes"
        // button sends the unlink request and closes the dialog at once, without waiting for the
        // response.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_unbind_layout,null);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.show();
        view.findViewById(R.id.tv_unbind_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBindAuth();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_unbind_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
