/*
 * Covers the login screen's password, SMS-code and third-party logins, its input checks, a failing
 * request, the code countdown and the password eye. Also holds static helpers used by the other
 * screen tests in this package: click, which runs the main looper after each click, type, account,
 * which builds a fake platform account map, requestCodeThenLeave and msgDialog. A login counts as
 * done when a UserInfoDB row appears in LitePal and the screen finishes. Third-party accounts are
 * set with UMShareAPI.setPlatformAccount and the QQ one is cleared after each test.
 */
package com.belsafen.app.Mine.Activity;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.belsafen.app.AppTest;
import com.belsafen.app.DB.UserInfoDB;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    @After
    public void forgetPlatformAccount() {
        // thirdPartyLogin and accountBoundToNoPhoneLeadsToTheBindPhoneScreen set a QQ account;
        // JUnit runs this even after a failure, so no later test starts with it.
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.QQ, null);
    }

    @Test
    public void passwordLoginStoresTheUserAndTheMineTabShowsIt() throws Exception {
        String userId = BackendServer.addUser("13800000001", "abc12345");
        // Sets the nickname straight on the stored user so the Mine tab has a known name to wait
        // for.
        BackendServer.store().user(userId).nickName = "小白";
        StringBuilder log = new StringBuilder();
        // Collects every message written to the okhttp3.OkHttpClient java.util.logging logger
        // during the login, for the check at the end.
        java.util.logging.Handler http = new java.util.logging.Handler() {
            @Override public void publish(java.util.logging.LogRecord r) { log.append(r.getMessage()).append('\n'); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        java.util.logging.Logger.getLogger("okhttp3.OkHttpClient").addHandler(http);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edit_phone_num, "13800000001");
        type(login, R.id.edit_pwd, "abc12345");
        click(login, R.id.btn_regist_login);

        // The next started activity is the sign that login is done, so the local table is read
        // only after it appears.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        UserInfoDB db = LitePal.findFirst(UserInfoDB.class);
        assertEquals(userId, db.getUserId());
        assertTrue(login.isFinishing());
        MainActivity main = next(login, MainActivity.class);
        await(() -> "小白".contentEquals(((TextView) main.findViewById(R.id.tv_name_mine)).getText()));
        // The handler is removed before the assertion so a failing check does not leave it
        // attached to the logger.
        java.util.logging.Logger.getLogger("okhttp3.OkHttpClient").removeHandler(http);
        // A release build writes no request, answer or session to the device log.
        assertFalse(log.toString(), log.toString().contains("13800000001") || log.toString().contains(db.getSessionId()));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        String userId = BackendServer.addUser("13800000002", "abc12345");
        LoginActivity login = launch(LoginActivity.class);
        // Switches the screen to SMS-code mode before typing the phone.
        click(login, R.id.rb_login_msg);
        type(login, R.id.edit_phone_num, "13800000002");
        click(login, R.id.tv_get_check_code);
        assertEquals("验证码已发送，请到手机短信查看~", awaitToast());
        // The get-code button stays disabled while its countdown runs.
        assertFalse(login.findViewById(R.id.tv_get_check_code).isEnabled());
        type(login, R.id.edit_check_code, BackendServer.lastSmsCode("13800000002"));
        click(login, R.id.btn_regist_login);

        await(() -> LitePal.findFirst(UserInfoDB.class) != null && login.isFinishing());
        assertEquals(userId, LitePal.findFirst(UserInfoDB.class).getUserId());
        next(login, MainActivity.class);
    }

    @Test
    public void thirdPartyLogin() throws Exception {
        String userId = BackendServer.addUser("13800000003", "abc12345");
        // Links the QQ uid under key "1", the TYPE the bind screen receives for QQ, so this user
        // is found and no binding is needed.
        BackendServer.store().user(userId).thirdParty.put("1", "qq-1");
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.QQ, account("qq-1"));
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.iv_qq_login);
        await(() -> LitePal.findFirst(UserInfoDB.class) != null && login.isFinishing());
        assertEquals(userId, LitePal.findFirst(UserInfoDB.class).getUserId());

        // refused by the platform: its message; cancelled: "取消了"
        LoginActivity again = launch(LoginActivity.class);
        // No WEIXIN account is set in this test, so the click fails at once with the platform's
        // message as a toast.
        click(again, R.id.iv_wechat_login);
        assertEquals("授权失败：没有可用的WEIXIN账号", ShadowToast.getTextOfLatestToast());
        // Cancelling is simulated by calling the screen's private listener directly; any platform
        // gives the same "取消了" toast.
        listenerOf(again).onCancel(SHARE_MEDIA.SINA, 0);
        assertEquals("取消了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountBoundToNoPhoneLeadsToTheBindPhoneScreen() throws Exception {
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.QQ, account("qq-new"));
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.iv_qq_login);
        await(() -> msgDialog() != null);
        assertEquals(login.getString(R.string.welcome_dialog),
                ((TextView) msgDialog().findViewById(R.id.tv_content_msg_dialog)).getText().toString());
        click(msgDialog().findViewById(R.id.tv_suc_msg_dialog));
        AuthBindPhoneActivity bind = next(login, AuthBindPhoneActivity.class);
        assertEquals("qq-new", bind.getIntent().getStringExtra("UID"));
        assertEquals("1", bind.getIntent().getStringExtra("TYPE"));
        // A platform account with no bound phone leaves no local user until the bind screen
        // finishes.
        assertNull(LitePal.findFirst(UserInfoDB.class));
    }

    @Test
    public void theLoginChecksShowTheirMessages() throws Exception {
        BackendServer.addUser("13800000004", "abc12345");
        LoginActivity login = launch(LoginActivity.class);
        TextView button = login.findViewById(R.id.btn_regist_login);
        type(login, R.id.edit_pwd, "abc12345");
        // Password filled but phone empty, so the phone-required toast shows first.
        click(button);
        assertTrue(ShadowToast.showedToast(login.getString(R.string.str_phone_error_nonull)));
        // "1380000000" has ten digits and "12800000004" starts with 12; both give
        // str_please_input_phone.
        for (String phone : new String[]{"1380000000", "12800000004"}) {
            type(login, R.id.edit_phone_num, phone);
            click(button);
            assertEquals(login.getString(R.string.str_please_input_phone), ShadowToast.getTextOfLatestToast());
        }
        // With a seven-character password and the phone still invalid the button is disabled; once
        // the phone is valid the click reports the short password.
        type(login, R.id.edit_pwd, "abc1234");
        assertFalse(button.isEnabled());
        type(login, R.id.edit_phone_num, "13800000004");
        click(button);
        assertEquals(login.getString(R.string.input_pwd), ShadowToast.getTextOfLatestToast());
        // "abc12346" passes the local checks but is not the stored password, so only the server
        // refuses it.
        type(login, R.id.edit_pwd, "abc12346");
        click(button);
        await(() -> ShadowToast.showedToast("手机号或密码错误"));
        assertNull(LitePal.findFirst(UserInfoDB.class));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aLoginThatFailsOnTheWayTakesTheLoadingDialogDown() throws Exception {
        BackendServer.addUser("13800000005", "abc12345");
        // Makes the backend fail the login endpoint; the loading dialog must still close and
        // nothing may be stored.
        BackendServer.failing("/api/auth/login");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edit_phone_num, "13800000005");
        type(login, R.id.edit_pwd, "abc12345");
        click(login, R.id.btn_regist_login);
        await(() -> !loadingShown());
        assertNull(LitePal.findFirst(UserInfoDB.class));
        assertFalse(login.isFinishing());
    }

    @Test
    public void leavingDuringTheCodeCountdown() throws Exception {
        requestCodeThenLeave(LoginActivity.class, R.id.edit_phone_num, "13800000006");
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        LoginActivity login = launch(LoginActivity.class);
        EditText pwd = login.findViewById(R.id.edit_pwd);
        // The password starts masked, and each tap on the eye toggles the masking.
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.iv_pwd_show_login);
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.iv_pwd_show_login);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** Clicks as a finger does; ButterKnife takes the next click only after the main looper has run. */
    static void click(android.view.View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void click(android.app.Activity screen, int id) {
        click(screen.findViewById(id));
    }

    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Builds the map setPlatformAccount takes: uid, accessToken, name and iconurl. The token comes
     * from the uid, so "qq-1" gets "token-qq-1"; iconurl is left empty for callers to overwrite.
     */
    static Map<String, String> account(String uid) {
        Map<String, String> m = new HashMap<>();
        m.put("uid", uid);
        m.put("accessToken", "token-" + uid);
        m.put("name", "企鹅");
        m.put("iconurl", "");
        return m;
    }

    /** Asks for an SMS code on the screen, leaves it (back) and lets the countdown's next seconds pass. */
    static void requestCodeThenLeave(Class<? extends android.app.Activity> screen, int phoneId, String mobile)
            throws Exception {
        // setup() takes the screen to resumed; the controller is kept so the test can drive it to
        // destroy.
        ActivityController<? extends android.app.Activity> controller = Robolectric.buildActivity(screen).setup();
        type(controller.get(), phoneId, mobile);
        click(controller.get(), R.id.tv_get_check_code);
        await(() -> ShadowToast.showedToast("验证码已发送，请到手机短信查看~"));
        controller.pause().stop().destroy();
        // Lets three seconds of countdown ticks fire after destroy; with no assertion, the helper
        // passes as long as they throw nothing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The last success/failure dialog DialogUtils.showMsgDialog shows, or null. */
    static Dialog msgDialog() {
        Dialog found = null;
        // Keeps the last still-showing dialog that has the success button, so dialogs already
        // dismissed or of other kinds are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_suc_msg_dialog) != null) found = d;
        }
        return found;
    }

    private static com.umeng.socialize.UMAuthListener listenerOf(LoginActivity login) throws Exception {
        // Reads the private authListener field by reflection; renaming that field breaks this
        // helper only when it runs, not at compile time.
        java.lang.reflect.Field f = LoginActivity.class.getDeclaredField("authListener");
        f.setAccessible(true);
        return (com.umeng.socialize.UMAuthListener) f.get(login);
    }
}
