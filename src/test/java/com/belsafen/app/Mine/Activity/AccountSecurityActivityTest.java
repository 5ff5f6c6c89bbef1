/*
 * Tests the account security screens: the bound phone changed by SMS code, the password change
 * with its local and server checks, binding and unbinding third-party accounts, and signing out.
 * Each test signs in a different mobile, so backend users do not collide. Changes are checked in
 * the backend store, in the local LitePal UserInfoDB row and on screens still open. The WeChat
 * account handed to UMShareAPI is static, so an @After hook clears it. The last three tests call
 * the bind-list API directly and drive activity lifecycles by hand to check teardown.
 */
package com.belsafen.app.Mine.Activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belsafen.app.AppTest;
import com.belsafen.app.DB.UserInfoDB;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.belsafen.app.Mine.Activity.LoginActivityTest.account;
import static com.belsafen.app.Mine.Activity.LoginActivityTest.click;
import static com.belsafen.app.Mine.Activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountSecurityActivityTest extends AppTest {

    /**
     * Clears the WeChat account that the binding test hands to the sharing SDK, since that setting
     * is static and would carry into later tests.
     */
    @After
    public void forgetPlatformAccount() {
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void seeTheBoundPhoneAndChangeItBySmsCode() throws Exception {
        // The phone is replaced using an SMS code that the backend records and the test reads
        // back. Success must reach three places: the backend user, the local UserInfoDB row and
        // the still-open security screen.
        String userId = signIn("13600000001");
        AccountSecurityActivity security = launch(AccountSecurityActivity.class);
        assertEquals("13600000001", text(security, R.id.tv_phone_account));
        click(security, R.id.ll_phone_account);
        ChangePhoneActivity change = next(security, ChangePhoneActivity.class);
        type(change, R.id.et_phone_change_phone, "13600000002");
        click(change, R.id.tv_get_check_code_change_phone);
        assertEquals("验证码已发送，请到手机短信查看~", awaitToast());
        type(change, R.id.et_check_code_change_phone, BackendServer.lastSmsCode("13600000002"));
        click(change, R.id.tv_change_phone);

        await(change::isFinishing);
        assertEquals("13600000002", BackendServer.store().user(userId).mobile);
        assertEquals("13600000002", LitePal.findFirst(UserInfoDB.class).getMobile());
        assertEquals("13600000002", text(security, R.id.tv_phone_account));
    }

    @Test
    public void changeThePassword() throws Exception {
        String userId = signIn("13600000003");
        AccountSecurityActivity security = launch(AccountSecurityActivity.class);
        click(security, R.id.ll_psw_account);
        ChangePasswordActivity change = next(security, ChangePasswordActivity.class);
        // The right title text submits the form. On success the screen closes and the backend
        // holds the new password.
        type(change, R.id.et_input_old_pwd_change_pwd, "abc12345");
        type(change, R.id.et_imput_new_pwd_change_pwd, "xyz98765");
        type(change, R.id.et_input_new_pwd_confirm_change_pwd, "xyz98765");
        click(change, R.id.common_rightTitle_text);
        await(change::isFinishing);
        assertEquals("xyz98765", BackendServer.store().user(userId).password);
    }

    @Test
    public void theChangePasswordChecksShowTheirMessages() throws Exception {
        String userId = signIn("13600000004");
        ChangePasswordActivity change = launch(ChangePasswordActivity.class);
        TextView error = change.findViewById(R.id.tv_error_change_pwd);
        // The checks run in order: a missing new password, then a confirmation that differs by one
        // digit. After that, a seven-character password and a letters-only one are both reported
        // in the inline error rather than a toast.
        type(change, R.id.et_input_old_pwd_change_pwd, "abc12345");
        click(change, R.id.common_rightTitle_text);
        assertTrue(ShadowToast.showedToast(change.getString(R.string.str_password_error_nonull)));
        type(change, R.id.et_imput_new_pwd_change_pwd, "xyz98765");
        type(change, R.id.et_input_new_pwd_confirm_change_pwd, "xyz98766");
        click(change, R.id.common_rightTitle_text);
        assertEquals(change.getString(R.string.str_error_disagree), ShadowToast.getTextOfLatestToast());
        for (String bad : new String[]{"xyz9876", "xyzxyzxy"}) {
            type(change, R.id.et_imput_new_pwd_change_pwd, bad);
            type(change, R.id.et_input_new_pwd_confirm_change_pwd, bad);
            click(change, R.id.common_rightTitle_text);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(change.getString(R.string.input_pwd), error.getText().toString());
        }
        // A well-formed change with the wrong old password reaches the backend, which answers
        // 原密码错误. The screen stays open and the stored password is unchanged.
        type(change, R.id.et_input_old_pwd_change_pwd, "wrong123");
        type(change, R.id.et_imput_new_pwd_change_pwd, "xyz98765");
        type(change, R.id.et_input_new_pwd_confirm_change_pwd, "xyz98765");
        click(change, R.id.common_rightTitle_text);
        await(() -> ShadowToast.showedToast("原密码错误"));
        assertFalse(change.isFinishing());
        assertEquals("abc12345", BackendServer.store().user(userId).password);
    }

    @Test
    public void seeTheBoundAccountsThenBindWeChatAndUnbindQq() throws Exception {
        // In thirdParty, key 1 holds the QQ id and key 2 the WeChat id, as the bind and unbind
        // checks show. Sina has no entry here and so reads unbound.
        Store.User user = BackendServer.store().user(signIn("13600000005"));
        user.thirdParty.put("1", "qq-5");
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, account("wx-5"));
        AccountSecurityActivity security = launch(AccountSecurityActivity.class);
        String bound = security.getString(R.string.str_bind), unbound = security.getString(R.string.str_unbind);
        await(() -> bound.equals(text(security, R.id.tv_qq_is_bind_account)));
        assertEquals(unbound, text(security, R.id.tv_wechat_is_bind_account));
        assertEquals(unbound, text(security, R.id.tv_sina_is_bind_account));

        // Binding uses the account preset on the SDK and stores its id, wx-5, under key 2.
        click(security, R.id.ll_wechat_account);
        await(() -> bound.equals(text(security, R.id.tv_wechat_is_bind_account)));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx-5", user.thirdParty.get("2"));

        // Unbinding goes through a confirmation dialog and removes only key 1, leaving the WeChat
        // binding in place.
        click(security, R.id.ll_qq_account);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_unbind_yes));
        await(() -> unbound.equals(text(security, R.id.tv_qq_is_bind_account)));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(user.thirdParty.get("1"));
        assertEquals("wx-5", user.thirdParty.get("2"));
    }

    @Test
    public void signOutForgetsTheAccountAndTheMineTabShowsLoggedOut() throws Exception {
        // The Mine tab shows the backend's name for this number, 用户0006. Signing out finishes the
        // security screen, deletes the local user row, and resets the Mine tab's name and follow
        // count on the open MainActivity.
        signIn("13600000006");
        MainActivity main = launch(MainActivity.class);
        await(() -> "用户0006".equals(text(main, R.id.tv_name_mine)));
        click(main, R.id.cl_account_security_mine);
        AccountSecurityActivity security = next(main, AccountSecurityActivity.class);
        click(security, R.id.tv_sing_out_account);

        assertTrue(security.isFinishing());
        assertNull(LitePal.findFirst(UserInfoDB.class));
        assertEquals(main.getString(R.string.str_tologin), text(main, R.id.tv_name_mine));
        assertEquals("0", text(main, R.id.tv_follow_num_mine));
    }

    @Test
    public void bindListAsksForTheAccountsBoundToTheSession() {
        signIn("13600000007");
        BackendServer.store().userByMobile("13600000007").thirdParty.put("2", "wx-7");
        // Calls the API directly through the app's Retrofit client, with the session set up by
        // signIn. The untyped data map reports key 2 as bound with the number 1, which arrives as
        // the double 1.0.
        com.belsafen.app.Http.HttpResult answer = com.belsafen.app.FrameWork.RetrofitNetManager.getInstance()
                .create(com.belsafen.app.Http.ApiService.class).bindList("{}").blockingFirst();
        assertEquals(0, answer.getCode());
        assertEquals(1.0, ((java.util.Map<?, ?>) answer.getData()).get("2"));
    }

    @Test
    public void theCodeCountdownStopsWhenTheChangedPhoneScreenCloses() throws Exception {
        signIn("13600000007");
        // Built by hand so the test can drive the lifecycle to destroy right after the phone
        // change.
        ActivityController<ChangePhoneActivity> controller = Robolectric.buildActivity(ChangePhoneActivity.class).setup();
        ChangePhoneActivity change = controller.get();
        type(change, R.id.et_phone_change_phone, "13600000008");
        click(change, R.id.tv_get_check_code_change_phone);
        assertEquals("验证码已发送，请到手机短信查看~", awaitToast());
        type(change, R.id.et_check_code_change_phone, BackendServer.lastSmsCode("13600000008"));
        click(change, R.id.tv_change_phone);
        await(change::isFinishing);
        // There is no assertion: the test fails only if the three seconds of looper time throw
        // from a tick that outlived the screen.
        controller.pause().stop().destroy();
        // the countdown's next ticks would reach the screen's released views
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void aClosedScreenNoLongerListensForEvents() {
        signIn("13600000009");
        ActivityController<AccountSecurityActivity> controller = Robolectric.buildActivity(AccountSecurityActivity.class).setup();
        // After destroy, the screen must no longer be registered with the default EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
