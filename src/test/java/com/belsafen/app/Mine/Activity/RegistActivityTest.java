/*
 * Covers the registration screen against BackendServer. It reaches the screen from the login
 * screen's agreement text, registers with the SMS code the server recorded and then logs in with
 * the new account. It also opens the two policy pages, checks the order of the input checks, and
 * covers a failed registration call and leaving during the code countdown. Typing, clicking, the
 * message-dialog lookup and the countdown case come from LoginActivityTest's static helpers.
 */
package com.belsafen.app.Mine.Activity;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belsafen.app.AppTest;
import com.belsafen.app.DB.UserInfoDB;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static com.belsafen.app.Mine.Activity.LoginActivityTest.click;
import static com.belsafen.app.Mine.Activity.LoginActivityTest.msgDialog;
import static com.belsafen.app.Mine.Activity.LoginActivityTest.requestCodeThenLeave;
import static com.belsafen.app.Mine.Activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistActivityTest extends AppTest {

    @Test
    public void registerFromTheLoginScreenThenLogInWithTheNewAccount() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // The first link in the login screen's agreement text is the one that opens registration.
        tapLink(login.findViewById(R.id.tv_login_agree), 0);
        RegistActivity regist = next(login, RegistActivity.class);
        type(regist, R.id.et_input_phone_regist, "13900000001");
        click(regist, R.id.tv_get_check_code);
        assertEquals("验证码已发送，请到手机短信查看~", awaitToast());
        // The code is read back from the server's record of the last SMS sent to this number.
        type(regist, R.id.et_check_code_regist, BackendServer.lastSmsCode("13900000001"));
        type(regist, R.id.edit_pwd, "abc12345");
        ((CheckBox) regist.findViewById(R.id.checkBox_regist)).setChecked(true);
        click(regist, R.id.tv_regist);
        await(() -> msgDialog() != null);
        assertEquals("abc12345", BackendServer.store().userByMobile("13900000001").password);
        // Confirming the success dialog finishes the register screen, which leaves the still-open
        // login screen that is used next.
        click(msgDialog().findViewById(R.id.tv_suc_msg_dialog));
        assertTrue(regist.isFinishing());

        type(login, R.id.edit_phone_num, "13900000001");
        type(login, R.id.edit_pwd, "abc12345");
        click(login, R.id.btn_regist_login);
        // Login counts as done only once a UserInfoDB row exists and the login screen is
        // finishing; both must hold before the mobile number is checked.
        await(() -> LitePal.findFirst(UserInfoDB.class) != null && login.isFinishing());
        assertEquals("13900000001", LitePal.findFirst(UserInfoDB.class).getMobile());
    }

    @Test
    public void theAgreementAndThePrivacyPolicyOpenFromTheRegisterScreen() throws Exception {
        RegistActivity regist = launch(RegistActivity.class);
        // Each pair is a page path and its expected title. Link index i in the agreement text maps
        // to pair i.
        String[][] pages = {{"/h5/agree", "用户协议"}, {"/h5/privacy", "隐私政策"}};
        for (int i = 0; i < 2; i++) {
            tapLink(regist.findViewById(R.id.tv_regist_aggre), i);
            MineWebViewActivity page = next(regist, MineWebViewActivity.class);
            assertEquals(pages[i][1], ((TextView) page.findViewById(R.id.common_title_text)).getText().toString());
            // The page's WebView is the first child of the wv_mine container. Its last loaded URL
            // must be H5_HOST plus the path.
            String url = shadowOf((android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.wv_mine)).getChildAt(0))
                    .getLastLoadedUrl();
            assertEquals(RequestUrlMap.H5_HOST + pages[i][0], url);
            // The test then fetches the page itself, and the page must carry the same title.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>" + pages[i][1]));
            }
        }
    }

    @Test
    public void theRegisterChecksShowTheirMessages() throws Exception {
        RegistActivity regist = launch(RegistActivity.class);
        View button = regist.findViewById(R.id.tv_regist);
        TextView error = regist.findViewById(R.id.tv_error);
        type(regist, R.id.et_input_phone_regist, "13900000002");
        type(regist, R.id.et_check_code_regist, "123456");
        type(regist, R.id.edit_pwd, "abcdefgh");
        // With phone, code and password all filled, the button is enabled, so the rejections below
        // come from the checks the click runs.
        assertTrue(button.isEnabled());
        // abcdefgh (no digit) and then abc1234 (seven characters) both show the input_pwd message;
        // abc12345 passes and hides it.
        click(button);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(regist.getString(R.string.input_pwd), error.getText().toString());
        type(regist, R.id.edit_pwd, "abc1234");
        click(button);
        assertEquals(regist.getString(R.string.input_pwd), error.getText().toString());

        type(regist, R.id.edit_pwd, "abc12345");
        click(button);
        assertEquals(View.GONE, error.getVisibility());
        // The password is checked before the agreement: with the box still unchecked, the latest
        // toast asks the user to agree.
        assertEquals(regist.getString(R.string.str_agree_protocal), ShadowToast.getTextOfLatestToast());

        ((CheckBox) regist.findViewById(R.id.checkBox_regist)).setChecked(true);
        // An empty phone shows two toasts, the non-empty one and then the please-input one, which
        // is the latest.
        type(regist, R.id.et_input_phone_regist, "");
        click(button);
        assertTrue(ShadowToast.showedToast(regist.getString(R.string.str_phone_error_nonull)));
        assertEquals(regist.getString(R.string.str_please_input_phone), ShadowToast.getTextOfLatestToast());

        type(regist, R.id.et_input_phone_regist, "13900000002");
        click(button);
        // The server refuses code 123456 with 验证码错误, and no user is created for the number.
        await(() -> ShadowToast.showedToast("验证码错误"));
        assertNull(BackendServer.store().userByMobile("13900000002"));
    }

    @Test
    public void aRegistrationThatFailsOnTheWayLetsTheUserTryAgain() throws Exception {
        // Set before launch so the regist call fails. The loading view must then go away and the
        // button be enabled again so the user can retry.
        BackendServer.failing("/api/auth/regist");
        RegistActivity regist = launch(RegistActivity.class);
        type(regist, R.id.et_input_phone_regist, "13900000003");
        type(regist, R.id.et_check_code_regist, "123456");
        type(regist, R.id.edit_pwd, "abc12345");
        ((CheckBox) regist.findViewById(R.id.checkBox_regist)).setChecked(true);
        click(regist, R.id.tv_regist);
        await(() -> !loadingShown());
        assertTrue(regist.findViewById(R.id.tv_regist).isEnabled());
    }

    @Test
    public void leavingDuringTheCodeCountdown() throws Exception {
        requestCodeThenLeave(RegistActivity.class, R.id.et_input_phone_regist, "13900000004");
    }

    /** Taps the index-th link of a text the way LinkMovementMethod hands a tap to its span. */
    static void tapLink(TextView text, int index) {
        // getSpans over the whole text returns every ClickableSpan, and index counts them in the
        // order returned. onClick is then called directly with the TextView.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[index].onClick(text);
    }
}
