/*
 * Changes the user's password through a form with old, new and confirmation fields. The toolbar's
 * right-title text works as the submit button. doRequest first checks the input locally, then
 * posts the old and new passwords to changePwd, and closes the screen when the server returns code
 * 0.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.R;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.MyTextUtils;
import com.belsafen.app.Utils.PwdCheckUtils;
import com.belsafen.app.Utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码修改
 */
public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.et_input_old_pwd_change_pwd)
    AppCompatEditText mEtOldPwd;
    @BindView(R.id.et_imput_new_pwd_change_pwd)
    AppCompatEditText mEtNewPwd;
    @BindView(R.id.et_input_new_pwd_confirm_change_pwd)
    AppCompatEditText mEtnewConfirmPwd;
    @BindView(R.id.common_rightTitle_text)
    AppCompatTextView mRight;
    @BindView(R.id.tv_error_change_pwd)
    AppCompatTextView mTvError;

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setTitle(getString(R.string.str_pwd_edit));
        // The right-title text set here is the view bound to rightClick, so it acts as the submit
        // control.
        titleBean.setRightTitle(getString(R.string.str_complete));
        return titleBean;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }



    @OnClick(R.id.common_rightTitle_text)
    public void rightClick() {
        doRequest();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_password;
    }


    @Override
    protected void initData() {
    }

    /**
     * 请求接口改变密码
     */
    private void doRequest() {
        // Each field is read through MyTextUtils.checkBlank, each with its own empty-field
        // message.
        String oldPwd = MyTextUtils.checkBlank(mEtOldPwd, getString(R.string.str_old_pwd_error_nonull));
        String newPwd = MyTextUtils.checkBlank(mEtNewPwd, getString(R.string.str_password_error_nonull));
        String confirmPwd = MyTextUtils.checkBlank(mEtnewConfirmPwd, getString(R.string.str_password_error_nonull));
        // The confirmation must match exactly before the length or content rules are checked.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.toastShort(getString(R.string.str_error_disagree));
            return;
        }
        // Length limits are inclusive: 8 and 16 characters pass, while 7 or 17 show the input_pwd
        // error.
        if (!(newPwd.length() >= 8 && newPwd.length() <= 16)) {
            mTvError.setVisibility(View.VISIBLE);
            mTvError.setText(getString(R.string.input_pwd));
            return;
        }
        // The error line is hidden after each check that passes, so an earlier error does not stay
        // on screen.
        mTvError.setVisibility(View.GONE);
        // The content rule reuses the input_pwd message, so the user sees the same error for a
        // length failure and a content failure.
        if (!PwdCheckUtils.isLetterDigit(newPwd)) {
            mTvError.setVisibility(View.VISIBLE);
            mTvError.setText(getString(R.string.input_pwd));
            return;
        }
        mTvError.setVisibility(View.GONE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oldPassword", oldPwd);
            jsonObject.put("password", newPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        netRequest(mApiservice.changePwd(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult result) {
                // On code 0 the screen closes without a confirmation toast. Any other code shows
                // the server's message and leaves the form open.
                if (result.getCode() == 0) {
                    hintKbTwo(ChangePasswordActivity.this);
                    finish();
                } else {
                    ToastUtils.toastShort(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network failures are only logged, so the user sees no message and the form keeps
                // what was typed.
                Logutils.d("改变密码", e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
