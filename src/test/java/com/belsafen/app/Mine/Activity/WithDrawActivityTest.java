/*
 * Robolectric tests of the withdrawal flow against the in-process BackendServer, where balances
 * are kept in cents and shown in yuan with two decimals. Each test signs in one fixed mobile,
 * seeds its balance on the backend, launches the screen and then polls with await until the
 * asynchronous UI updates before it asserts on views, toasts, dialogs or the backend Store. tap
 * lets the main looper run after each click so the next click is handled, and toastAfterClick
 * clears ShadowToast first so the awaited toast comes from that click. boundUser marks the user as
 * bound, which shows the masked account and the code field. The tests cover a full withdrawal, the
 * amount rules and refusals, binding after unparsable input, countdown teardown and the FAQ page.
 */
package com.belsafen.app.Mine.Activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsafen.app.AppTest;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.OtherActivitys.MsgWebViewActivity;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import static com.belsafen.app.Mine.Activity.MyAccountActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithDrawActivityTest extends AppTest {
    private static final String MOBILE = "13800000029";

    /** The dialog last shown, once it holds the view id. */
    static Dialog awaitDialogWith(int id) throws Exception {
        // Waiting for the view id, not just for any dialog, skips a dialog shown earlier that is
        // still recorded as the latest one.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks and lets the main looper run, so ButterKnife takes the next click too. */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String toastAfterClick(View view) throws Exception {
        // Resetting first means awaitToast can only return a toast raised after this click, not
        // one left by an earlier step.
        ShadowToast.reset();
        tap(view);
        return awaitToast();
    }

    /**
     * Setting payAccount on the stored user counts as a bound account. The method returns the live
     * Store object, so later checks of balance and trades see what the backend changed.
     */
    private static Store.User boundUser(long cents) {
        signIn(MOBILE);
        BackendServer.setBalance(MOBILE, cents);
        Store.User me = BackendServer.store().userByMobile(MOBILE);
        me.payAccount = "13900001111";
        return me;
    }

    @Test
    public void withdrawingAllToAlipayLowersBalanceAddsARecordAndClosesTheGate() throws Exception {
        // 150000 cents is shown as 1500.00 on the account screen.
        Store.User me = boundUser(150000);
        MyAccountActivity account = launch(MyAccountActivity.class);
        View top = account.getWindow().getDecorView();
        await(() -> "1500.00".equals(text(top, R.id.tv_balance_my_account)));
        tap(account.findViewById(R.id.common_rightTitle_text));
        // Waiting for the started intent before next() keeps the test from reading the queue
        // before the click has been handled.
        await(() -> shadowOf(account).peekNextStartedActivity() != null);
        WithDrawActivity draw = next(account, WithDrawActivity.class);
        View screen = draw.getWindow().getDecorView();
        // 13900001111 is shown as 139****1111: the first three and the last four digits stay
        // visible.
        await(() -> "可提现余额1500.00元".equals(text(screen, R.id.tv_cash_balance)) && "139****1111".equals(text(screen, R.id.tv_alipay)));
        assertEquals(View.VISIBLE, draw.findViewById(R.id.ev_security_code).getVisibility());

        EditText amount = draw.findViewById(R.id.tv_withdraw_num);
        // 5 is below the 10 yuan minimum, so the error text appears and submit stays disabled.
        amount.setText("5");
        assertEquals("单次提现金额不能低于10元", text(screen, R.id.tv_cash_error));
        assertFalse(draw.findViewById(R.id.btn_regist).isEnabled());
        // Pick-up-all fills in the whole 1500.00 here because it is under the 2000 cap that the
        // unbound case below runs into.
        tap(draw.findViewById(R.id.tv_pickup_all));
        assertEquals("1500.00", amount.getText().toString());
        assertTrue(draw.findViewById(R.id.btn_regist).isEnabled());

        // The backend records the code it sends, and lastSmsCode lets the test type the right one.
        tap(draw.findViewById(R.id.tv_security_code_get));
        await(() -> BackendServer.lastSmsCode(MOBILE) != null);
        ((EditText) draw.findViewById(R.id.ev_security_code)).setText(BackendServer.lastSmsCode(MOBILE));
        tap(draw.findViewById(R.id.btn_regist));
        Dialog done = awaitDialogWith(R.id.tv_suc_msg_dialog);
        assertEquals("提交成功", text(done.getWindow().getDecorView(), R.id.tv_title_msg_dialog));
        // Confirming the success dialog finishes the screen. The balance falls from 150000 to 0,
        // and a single trade of 150000 cents is stored.
        done.findViewById(R.id.tv_suc_msg_dialog).performClick();
        assertTrue(draw.isFinishing());
        assertEquals(0, me.balance);
        assertEquals(1, BackendServer.store().tradesOf(me.id).size());
        assertEquals(150000, BackendServer.store().tradesOf(me.id).get(0).amount);

        RecyclerView list = account.findViewById(R.id.rv_list_record_detail);
        // Two children means a day header at position 0 and the withdrawal row at position 1.
        await(() -> "0.00".equals(text(top, R.id.tv_balance_my_account)) && list.getChildCount() == 2);
        assertEquals("-1500.00", text(list.getChildAt(1), R.id.tv_num));
        // A second attempt on the same day opens the once-a-day dialog instead of the withdrawal
        // screen.
        tap(account.findViewById(R.id.common_rightTitle_text));
        Dialog gate = awaitDialogWith(R.id.dialog_message);
        assertEquals("每位用户每天只能提现一次，请明天再来", text(gate.getWindow().getDecorView(), R.id.dialog_message));
    }

    @Test
    public void amountRulesAndTheServersRefusals() throws Exception {
        signIn(MOBILE);
        BackendServer.setBalance(MOBILE, 300000);
        WithDrawActivity unbound = launch(WithDrawActivity.class);
        View screen = unbound.getWindow().getDecorView();
        await(() -> "未绑定".equals(text(screen, R.id.tv_alipay)) && text(screen, R.id.tv_cash_balance).contains("3000"));
        // With no account bound, the code field is hidden.
        assertEquals(View.GONE, unbound.findViewById(R.id.ev_security_code).getVisibility());
        // A 3000.00 balance is capped: pick-up-all fills in 2000, yet submit stays off because
        // nothing is bound.
        tap(unbound.findViewById(R.id.tv_pickup_all));
        assertEquals("2000", ((TextView) unbound.findViewById(R.id.tv_withdraw_num)).getText().toString());
        assertFalse(unbound.findViewById(R.id.btn_regist).isEnabled());

        BackendServer.setBalance(MOBILE, 100000);
        Store.User me = BackendServer.store().userByMobile(MOBILE);
        me.payAccount = "13900001111";
        // A fresh screen is launched so it reads the new 1000.00 balance and the now bound
        // account.
        WithDrawActivity draw = launch(WithDrawActivity.class);
        View bound = draw.getWindow().getDecorView();
        await(() -> "139****1111".equals(text(bound, R.id.tv_alipay)));
        EditText amount = draw.findViewById(R.id.tv_withdraw_num);
        amount.setText("1200");
        // 1200 is more than the 1000.00 balance. The next two clicks reach the code checks, first
        // an empty code and then one that was never sent.
        assertEquals("余额不足", toastAfterClick(draw.findViewById(R.id.btn_regist)));
        amount.setText("100");
        assertEquals("请输入验证码", toastAfterClick(draw.findViewById(R.id.btn_regist)));
        ((EditText) draw.findViewById(R.id.ev_security_code)).setText("123456");
        assertEquals("验证码错误", toastAfterClick(draw.findViewById(R.id.btn_regist)));
        amount.setText("");
        assertFalse(draw.findViewById(R.id.btn_regist).isEnabled());
        // None of the three refusals changed the balance or added a trade.
        assertEquals(100000, me.balance);
        assertTrue(BackendServer.store().tradesOf(me.id).isEmpty());
    }

    @Test
    public void bindingAfterAnUnreadableAmountLeavesWithdrawingOff() throws Exception {
        signIn(MOBILE);
        BackendServer.setBalance(MOBILE, 100000);
        WithDrawActivity draw = launch(WithDrawActivity.class);
        await(() -> "未绑定".equals(text(draw.getWindow().getDecorView(), R.id.tv_alipay)));
        ((EditText) draw.findViewById(R.id.tv_withdraw_num)).setText(".");
        tap(draw.findViewById(R.id.view_alipay));
        BindAlipayActivity bind = next(draw, BindAlipayActivity.class);
        ((EditText) bind.findViewById(R.id.ev_account)).setText("user@example.com");
        assertEquals("支付宝绑定成功", toastAfterClick(bind.findViewById(R.id.btn_regist)));
        assertFalse(draw.findViewById(R.id.btn_regist).isEnabled());
    }

    @Test
    public void theCodeCountdownStopsWhenTheScreenCloses() throws Exception {
        boundUser(100000);
        // An ActivityController is built here, not launch, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<WithDrawActivity> controller = Robolectric.buildActivity(WithDrawActivity.class).setup();
        tap(controller.get().findViewById(R.id.tv_security_code_get));
        await(() -> BackendServer.lastSmsCode(MOBILE) != null);
        // The screen is torn down while the countdown started by the code request is still
        // running. There is no assertion, so the test fails only if a later tick throws.
        controller.pause().stop().destroy();
        // the countdown's next ticks would reach the screen's released views
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void theFaqOpensTheWithdrawalRulesPage() throws Exception {
        boundUser(100000);
        WithDrawActivity draw = launch(WithDrawActivity.class);
        draw.findViewById(R.id.common_rightTitle_text).performClick();
        MsgWebViewActivity faq = next(draw, MsgWebViewActivity.class);
        assertEquals("常见问题", text(faq.getWindow().getDecorView(), R.id.common_title_text));
        com.tencent.smtt.sdk.WebView web = faq.findViewById(R.id.wv_msg_webview);
        // The WebView holds a platform WebView as child 0, and its shadow records the last URL it
        // loaded.
        assertEquals(RequestUrlMap.msgProblem, shadowOf((android.webkit.WebView) web.getChildAt(0)).getLastLoadedUrl());
        try (InputStream in = new URL(RequestUrlMap.msgProblem).openStream()) {
            // The "\\A" delimiter makes the whole response one token.
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // The fetched page must state the 10 to 2000 per-withdrawal rule.
            assertTrue(page, page.contains("单次金额10元至2000元"));
        }
    }
}
