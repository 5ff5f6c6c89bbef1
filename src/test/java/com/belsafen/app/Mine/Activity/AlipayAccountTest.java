/*
 * Drives the withdraw screen through binding a payout account and then changing it, checking each
 * step both on screen and in the backend's stored user. The bind screen refuses an address without
 * a dotted domain and accepts a full email, after which the withdraw screen shows it masked and
 * shows the security-code field. The change screen then refuses a short number and asks for an SMS
 * code, and it accepts the code the backend last sent to the signed-in mobile.
 */
package com.belsafen.app.Mine.Activity;

import android.view.View;
import android.widget.EditText;

import com.belsafen.app.AppTest;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;

import org.junit.Test;

import static com.belsafen.app.Mine.Activity.MyAccountActivityTest.text;
import static com.belsafen.app.Mine.Activity.WithDrawActivityTest.toastAfterClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AlipayAccountTest extends AppTest {
    private static final String MOBILE = "13800000039";

    @Test
    public void bindAnEmailThenChangeItToAPhoneWithTheSmsCode() throws Exception {
        signIn(MOBILE);
        // `me` is the backend's own record, so the payAccount assertions read what the server
        // stored rather than what the screen shows.
        Store.User me = BackendServer.store().userByMobile(MOBILE);
        WithDrawActivity draw = launch(WithDrawActivity.class);
        View screen = draw.getWindow().getDecorView();
        // The account label is filled in after the screen's first load, so the test waits for the
        // unbound text before tapping.
        await(() -> "未绑定".equals(text(screen, R.id.tv_alipay)));

        WithDrawActivityTest.tap(draw.findViewById(R.id.view_alipay));
        BindAlipayActivity bind = next(draw, BindAlipayActivity.class);
        EditText account = bind.findViewById(R.id.ev_account);
        assertFalse(bind.findViewById(R.id.btn_regist).isEnabled());
        // "user@example" has no dotted domain; the click leaves the screen open, which is how the
        // refusal shows.
        account.setText("user@example");
        bind.findViewById(R.id.btn_regist).performClick();
        assertFalse(bind.isFinishing());
        account.setText("user@example.com");
        assertEquals("支付宝绑定成功", toastAfterClick(bind.findViewById(R.id.btn_regist)));
        assertTrue(bind.isFinishing());
        assertEquals("user@example.com", me.payAccount);
        assertEquals("use****@example.com", text(screen, R.id.tv_alipay));
        assertEquals(View.VISIBLE, draw.findViewById(R.id.ev_security_code).getVisibility());

        WithDrawActivityTest.tap(draw.findViewById(R.id.view_alipay));
        ChangeAlipayActivity change = next(draw, ChangeAlipayActivity.class);
        assertEquals("use****@example.com", text(change.getWindow().getDecorView(), R.id.tv_old_accountid));
        EditText newAccount = change.findViewById(R.id.ev_account);
        newAccount.setText("1390000");
        assertEquals("请输入正确的手机号或邮箱", toastAfterClick(change.findViewById(R.id.btn_regist)));
        newAccount.setText("13900001111");
        assertEquals("请输入验证码", toastAfterClick(change.findViewById(R.id.btn_regist)));
        // Requesting a code disables its button for the countdown; the code is then read for
        // MOBILE, the signed-in phone, not for the new number.
        assertEquals("验证码已发送，请到手机短信查看~", toastAfterClick(change.findViewById(R.id.tv_security_code_get)));
        assertFalse(change.findViewById(R.id.tv_security_code_get).isEnabled());
        ((EditText) change.findViewById(R.id.ev_security_code)).setText(BackendServer.lastSmsCode(MOBILE));
        assertEquals("支付宝修改成功", toastAfterClick(change.findViewById(R.id.btn_regist)));
        assertTrue(change.isFinishing());
        assertEquals("13900001111", me.payAccount);
        // A phone number is masked with its first three and last four digits kept: "13900001111"
        // becomes "139****1111".
        assertEquals("139****1111", text(screen, R.id.tv_alipay));
    }
}
