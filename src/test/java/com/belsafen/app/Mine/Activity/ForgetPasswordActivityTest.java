/*
 * Exercises password reset by SMS code: a full reset followed by logging in with the new password,
 * the local checks that run before any request, and leaving the screen while its code countdown
 * runs. Users are seeded with BackendServer.addUser, and codes are read back with lastSmsCode.
 * Results are checked in the backend store and in the LitePal user table that a login fills.
 */
package com.belsafen.app.Mine.Activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belsafen.app.AppTest;
import com.belsafen.app.DB.UserInfoDB;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.belsafen.app.Mine.Activity.LoginActivityTest.click;
import static com.belsafen.app.Mine.Activity.LoginActivityTest.msgDialog;
import static com.belsafen.app.Mine.Activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPasswordActivityTest extends AppTest {

    @Test
    public void resetAForgottenPasswordBySmsThenLogInWithIt() throws Exception {
        String userId = BackendServer.addUser("13500000001", "abc12345");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.edit_phone_forget_pwd, "13500000001");
        click(forget, R.id.tv_get_check_code_forget_pwd);
        assertEquals("验证码已发送，请到手机短信查看~", awaitToast());
        type(forget, R.id.et_check_code_forget_pwd, BackendServer.lastSmsCode("13500000001"));
        type(forget, R.id.edit_pwd_forget_pwd, "new12345");
        click(forget, R.id.btn_regist_forget_pwd);
        await(() -> msgDialog() != null);
        // The password is already changed on the server while the success dialog shows; tapping
        // its button finishes this screen and opens login.
        assertEquals("new12345", BackendServer.store().user(userId).password);
        click(msgDialog().findViewById(R.id.tv_suc_msg_dialog));
        assertTrue(forget.isFinishing());

        LoginActivity again = next(forget, LoginActivity.class);
        type(again, R.id.edit_phone_num, "13500000001");
        type(again, R.id.edit_pwd, "new12345");
        click(again, R.id.btn_regist_login);
        // Login completes off the click, so the test waits until the local row exists and the
        // screen is finishing.
        await(() -> LitePal.findFirst(UserInfoDB.class) != null && again.isFinishing());
        assertEquals(userId, LitePal.findFirst(UserInfoDB.class).getUserId());
    }

    @Test
    public void theResetChecksShowTheirMessages() throws Exception {
        BackendServer.addUser("13500000002", "abc12345");
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        TextView error = forget.findViewById(R.id.tv_error_forget_pwd);
        // Ten digits, one short of a mobile number, so the code request is refused with
        // str_phone_error before any request.
        type(forget, R.id.edit_phone_forget_pwd, "1350000000");
        click(forget, R.id.tv_get_check_code_forget_pwd);
        assertEquals(forget.getString(R.string.str_phone_error), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edit_phone_forget_pwd, "13500000002");
        type(forget, R.id.et_check_code_forget_pwd, "000000");
        // "abc1234" is only seven characters and "12345678" has no letter; each shows input_pwd in
        // the inline error view rather than a toast.
        for (String bad : new String[]{"abc1234", "12345678"}) {
            type(forget, R.id.edit_pwd_forget_pwd, bad);
            click(forget, R.id.btn_regist_forget_pwd);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(forget.getString(R.string.input_pwd), error.getText().toString());
        }
        type(forget, R.id.edit_pwd_forget_pwd, "new12345");
        click(forget, R.id.btn_regist_forget_pwd);
        // A valid password hides the error and lets the request go out; the backend then refuses
        // "000000", so the stored password stays "abc12345".
        assertEquals(View.GONE, error.getVisibility());
        await(() -> ShadowToast.showedToast("验证码错误"));
        assertEquals("abc12345", BackendServer.store().userByMobile("13500000002").password);
    }

    @Test
    public void leavingDuringTheCodeCountdown() throws Exception {
        BackendServer.addUser("13500000003", "abc12345");
        // Repeats LoginActivityTest.requestCodeThenLeave by hand because this screen's code button
        // has its own id, not R.id.tv_get_check_code.
        ActivityController<ForgetPasswordActivity> controller = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        type(controller.get(), R.id.edit_phone_forget_pwd, "13500000003");
        click(controller.get(), R.id.tv_get_check_code_forget_pwd);
        await(() -> ShadowToast.showedToast("验证码已发送，请到手机短信查看~"));
        // Destroys the screen mid-countdown, then runs three seconds of main-looper time so any
        // posted ticks fire; with no assertion, the test passes as long as nothing throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
