/*
 * Covers the screen that ties a phone number to a social-login account that has none. The first
 * test reaches it the way a user does, through the login screen's WEIXIN button and the welcome
 * dialog, while the others open it directly with the extras the login screen passes. Each test
 * sets its platform account with UMShareAPI.setPlatformAccount. Results are read from the backend
 * store and from the local LitePal user table.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;

import com.belsafen.app.AppTest;
import com.belsafen.app.DB.UserInfoDB;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.belsafen.app.Mine.Activity.LoginActivityTest.account;
import static com.belsafen.app.Mine.Activity.LoginActivityTest.click;
import static com.belsafen.app.Mine.Activity.LoginActivityTest.msgDialog;
import static com.belsafen.app.Mine.Activity.LoginActivityTest.requestCodeThenLeave;
import static com.belsafen.app.Mine.Activity.LoginActivityTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AuthBindPhoneActivityTest extends AppTest {

    /**
     * JUnit runs this after every test, failed ones included, so a WEIXIN account set by one test
     * is not seen by the next.
     */
    @After
    public void forgetPlatformAccount() {
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void bindAPhoneToAWeChatAccountThenLogIn() throws Exception {
        Map<String, String> wx = account("wx-1");
        // The avatar points at a file seeded in the backend, so the bytes later stored as the new
        // user's photo can be compared with that seed file.
        wx.put("iconurl", RequestUrlMap.fileDownloadUrl + "files/seed/editor.png");
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, wx);
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.iv_wechat_login);
        await(() -> msgDialog() != null);
        click(msgDialog().findViewById(R.id.tv_suc_msg_dialog));
        AuthBindPhoneActivity bind = next(login, AuthBindPhoneActivity.class);

        // With no phone, then with a phone but no code, the bind button only shows the matching
        // toast.
        click(bind, R.id.tv_bind);
        assertEquals(bind.getString(R.string.str_phone_error_nonull), ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_input_phone, "13700000001");
        click(bind, R.id.tv_bind);
        assertEquals(bind.getString(R.string.str_security_code_error_nonull), ShadowToast.getTextOfLatestToast());
        click(bind, R.id.tv_get_check_code);
        // The code request completes off the click, so the test waits for its toast before reading
        // the code.
        await(() -> ShadowToast.showedToast("验证码已发送，请到手机短信查看~"));
        type(bind, R.id.et_input_check_code, BackendServer.lastSmsCode("13700000001"));
        click(bind, R.id.tv_bind);

        await(() -> LitePal.findFirst(UserInfoDB.class) != null && bind.isFinishing());
        Store.User user = BackendServer.store().userByMobile("13700000001");
        // The WEIXIN account is stored under third-party key "2", the same TYPE value bindScreen
        // passes.
        assertEquals("wx-1", user.thirdParty.get("2"));
        assertEquals("企鹅", user.nickName);
        assertArrayEquals(BackendServer.store().file("files/seed/editor.png").bytes,
                BackendServer.store().file(user.photo).bytes);
        // The local row must carry the id of the backend user just created, which is how the app
        // knows who is logged in.
        assertEquals(user.id, LitePal.findFirst(UserInfoDB.class).getUserId());
        next(bind, MainActivity.class);
    }

    @Test
    public void anAccountWithoutAnAvatarLeavesTheScreenUsable() throws Exception {
        // An empty icon URL means there is no avatar to fetch; the test only requires that the
        // loading dialog goes away and that no user is made for the number.
        AuthBindPhoneActivity bind = bindScreen("");
        type(bind, R.id.et_input_phone, "13700000002");
        // No code was requested for this number, so "123456" is not one the backend issued.
        type(bind, R.id.et_input_check_code, "123456");
        click(bind, R.id.tv_bind);
        await(() -> !loadingShown());
        assertNull(BackendServer.store().userByMobile("13700000002"));
    }

    @Test
    public void aWrongCodeShowsItsMessageAndTakesTheLoadingDialogDown() throws Exception {
        AuthBindPhoneActivity bind = bindScreen(RequestUrlMap.fileDownloadUrl + "files/seed/editor.png");
        type(bind, R.id.et_input_phone, "13700000003");
        type(bind, R.id.et_input_check_code, "000000");
        click(bind, R.id.tv_bind);
        // The backend refuses "000000"; its message arrives as a toast, and the screen must stay
        // open with the loading dialog hidden.
        await(() -> ShadowToast.showedToast("验证码错误"));
        assertFalse(loadingShown());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void leavingDuringTheCodeCountdown() throws Exception {
        // The shared helper clicks R.id.tv_get_check_code, the same id this screen's code button
        // uses.
        requestCodeThenLeave(AuthBindPhoneActivity.class, R.id.et_input_phone, "13700000004");
    }

    /** The screen as the login screen opens it for a WeChat account without a phone. */
    private static AuthBindPhoneActivity bindScreen(String iconUrl) {
        // The extras are the ones the login screen sends; LoginActivityTest checks "UID" and
        // "TYPE" on them, and TYPE "2" matches the WEIXIN key.
        return launch(AuthBindPhoneActivity.class, new Intent().putExtra("UID", "wx-2").putExtra("NAME", "企鹅")
                .putExtra("ICONURL", iconUrl).putExtra("TYPE", "2"));
    }
}
