/*
 * Robolectric tests of the account screen. Each test signs in a test user, shapes that user's data
 * in the in-process BackendServer store, and then reads the activity's views. Money is stored as a
 * whole count of hundredths and shown with two decimals, so 12345 appears as 123.45. The first
 * test checks the header figures and the four record tabs. The second checks that a failing
 * account request leaves the figures empty once the loading dialog is gone, and the third follows
 * a withdrawal record into its progress screen before and after the backend marks it failed.
 */
package com.belsafen.app.Mine.Activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsafen.app.AppTest;
import com.belsafen.app.Mine.Fragment.NoDataFragment;
import com.belsafen.app.Mine.Fragment.RecordDetailFragment;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyAccountActivityTest extends AppTest {
    /**
     * All three tests sign in with this number, so every setup step acts on the same stored user.
     */
    static final String MOBILE = "13800000009";

    /**
     * Reads the text of a view found under the given root; an id whose view is not a TextView
     * fails with ClassCastException.
     */
    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBalanceUsableMoneyPointsAndTheRecordTabs() throws Exception {
        signIn(MOBILE);
        BackendServer.setBalance(MOBILE, 12345);
        Store.User me = BackendServer.store().userByMobile(MOBILE);
        // Set on the stored user object directly rather than through an API call; 10005 must show
        // as 100.05 under the same two-decimal rule as the balance.
        me.usableMoney = 10005;
        me.point = 30;

        MyAccountActivity account = launch(MyAccountActivity.class);
        View screen = account.getWindow().getDecorView();
        // The figures arrive asynchronously, so the test waits for the balance to be non-empty
        // before it compares any of them.
        await(() -> !text(screen, R.id.tv_balance_my_account).isEmpty());
        assertEquals("123.45", text(screen, R.id.tv_balance_my_account));
        assertEquals("100.05", text(screen, R.id.tv_amount_available_my_account));
        assertEquals("30", text(screen, R.id.tv_integral_my_account));

        ViewPager pager = account.findViewById(R.id.vp__my_account);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals("提现", pager.getAdapter().getPageTitle(3));
        // Tab 0 holds a RecordDetailFragment while tab 2 is expected to be a NoDataFragment, so
        // not every tab carries a record list.
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof RecordDetailFragment);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof NoDataFragment);
    }

    @Test
    public void anAccountRequestThatFailsOnTheWayTakesTheLoadingDialogDown() throws Exception {
        signIn(MOBILE);
        BackendServer.failing("/api/account");
        MyAccountActivity account = launch(MyAccountActivity.class);
        await(() -> !loadingShown());
        // Empty text shows that the failed response wrote nothing into the balance view.
        assertEquals("", text(account.getWindow().getDecorView(), R.id.tv_balance_my_account));
    }

    @Test
    public void aWithdrawalRecordOpensItsProgress() throws Exception {
        signIn(MOBILE);
        BackendServer.setBalance(MOBILE, 100000);
        BackendServer.store().userByMobile(MOBILE).payAccount = "user@example.com";
        // Trade type 2 is a withdrawal here: its row reads as a balance withdrawal, and its amount
        // of 5000 shows as 50.00元 on the detail screen.
        String tradeId = BackendServer.addTrade(MOBILE, 2, 5000, "20240301103000");

        MyAccountActivity account = launch(MyAccountActivity.class);
        RecyclerView list = account.findViewById(R.id.rv_list_record_detail);
        // Two rows are expected, and the withdrawal is the second, at child index 1.
        await(() -> list.getChildCount() == 2);
        assertEquals("余额提现", text(list.getChildAt(1), R.id.tv_description));
        list.getChildAt(1).performClick();

        RecordDetailInfoActivity detail = next(account, RecordDetailInfoActivity.class);
        View screen = detail.getWindow().getDecorView();
        await(() -> !text(screen, R.id.tv_num).isEmpty());
        // The stored timestamp is shown as month-day, a gap, then hour:minute, with the seconds
        // dropped.
        assertEquals("03-01     10:30", text(screen, R.id.tv_create_time));
        assertEquals("预计到账时间：", text(screen, R.id.tv_third));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_half_bottom).getVisibility());
        assertEquals("50.00元", text(screen, R.id.tv_num));
        // The pay account is masked: its first three characters stay, and the rest of the part
        // before the @ becomes four stars.
        assertEquals("use****@example.com", text(screen, R.id.tv_alipay_account));

        BackendServer.finishTrade(tradeId, false, "账户名不符");
        // The detail screen is started again with the same intent so that it reloads the trade
        // after finishTrade has marked it failed with a reason.
        RecordDetailInfoActivity failed = launch(RecordDetailInfoActivity.class, detail.getIntent());
        View again = failed.getWindow().getDecorView();
        await(() -> text(again, R.id.tv_third).equals("提现失败"));
        assertEquals("失败原因：账户名不符", text(again, R.id.tv_result_reason));
        assertEquals(View.GONE, failed.findViewById(R.id.view_half_bottom).getVisibility());
        // After the failed withdrawal, the stored balance still equals the 100000 set at the
        // start.
        assertEquals(100000, BackendServer.store().userByMobile(MOBILE).balance);
    }
}
