/*
 * Robolectric tests of the balance record list on MyAccountActivity, fed by trades seeded on
 * BackendServer. The adapter data mixes day headers (TYPE_DATE) with record rows (TYPE_TIME), so
 * the sizes the tests wait for count headers too. Paging is driven through SmartRefreshLayout's
 * autoRefresh and autoLoadMore. Picking a day in the DatePickerDialog filters the list. The tests
 * also cover the empty state, a retry after a failed load, and scrolling while a filtered load is
 * pending.
 */
package com.belsafen.app.Mine.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsafen.app.AppTest;
import com.belsafen.app.Entity.RecordDetailBean;
import com.belsafen.app.Mine.Activity.MyAccountActivity;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RecordDetailFragmentTest extends AppTest {
    private static final String MOBILE = "13800000019";

    /** 3 prizes on 2 March 2024 and 12 top-ups on 1 March: 15 records, 2 pages of 10. */
    private static void fifteenRecords() {
        // 12 trades of type 1 for 100 cents at 08:00:00 to 08:00:11 on 1 March, then 3 of type 3
        // for 500 cents at 09:00:00 to 09:00:02 on 2 March.
        for (int i = 0; i < 12; i++) BackendServer.addTrade(MOBILE, 1, 100, String.format("202403010800%02d", i));
        for (int i = 0; i < 3; i++) BackendServer.addTrade(MOBILE, 3, 500, String.format("202403020900%02d", i));
    }

    @SuppressWarnings("unchecked")
    private static List<RecordDetailBean> rows(RecyclerView list) {
        return ((BaseQuickAdapter<RecordDetailBean, ?>) list.getAdapter()).getData();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsComeByPageUnderDayHeadersAndFilterByAPickedDay() throws Exception {
        signIn(MOBILE);
        fifteenRecords();
        MyAccountActivity account = launch(MyAccountActivity.class);
        RecyclerView list = account.findViewById(R.id.rv_list_record_detail);
        // Newest first, the first page holds 3 prizes and 7 top-ups, so 10 records plus 2 day
        // headers make 12 entries. childCount > 2 waits for the rows to be laid out.
        await(() -> rows(list).size() == 12 && list.getChildCount() > 2);
        assertEquals("2024-03-02", text(list.getChildAt(0), R.id.tv_date));
        assertEquals("赛事奖金发放", text(list.getChildAt(1), R.id.tv_description));
        assertEquals("09:00:02", text(list.getChildAt(1), R.id.tv_time));
        // 500 cents is shown as +5.00.
        assertEquals("+5.00", text(list.getChildAt(1), R.id.tv_num));
        // 27.00 is the total of all fifteen trades: 12 × 100 + 3 × 500 = 2700 cents.
        assertEquals("27.00", text(list.getChildAt(1), R.id.tv_num_des));
        // Index 4 is the second header: header, three prizes, then the 1 March header.
        assertEquals("2024-03-01", rows(list).get(4).getParsedDate());

        list.getChildAt(0).findViewById(R.id.iv_calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March.
        picker.updateDate(2024, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Filtered to 1 March, the first page has 10 top-ups under one header, which makes 11.
        await(() -> rows(list).size() == 11);
        assertEquals("2024-03-01", rows(list).get(0).getParsedDate());

        SmartRefreshLayout refresh = account.findViewById(R.id.sl_refresh_record_detail);
        assertTrue(refresh.autoLoadMore());
        // 14 = 11 + 1 new header + the remaining 2 top-ups. A loaded page starts its own header
        // even for the same day.
        await(() -> rows(list).size() == 14);
        Set<String> trades = new HashSet<>();
        for (RecordDetailBean row : rows(list)) {
            if (row.getItemType() == MineIntentTag.TYPE_TIME) {
                assertTrue(row.getCreateTime().startsWith("20240301"));
                trades.add(row.getTradeId());
            }
        }
        // 12 distinct trade ids means the two pages neither overlap nor skip a record.
        assertEquals(12, trades.size());

        assertTrue(refresh.autoRefresh());
        // Refresh drops the day filter: the first header is 2 March again and the size is back to
        // 12.
        await(() -> rows(list).size() == 12 && "2024-03-02".equals(rows(list).get(0).getParsedDate()));
    }

    @Test
    public void noRecordsShowTodayAndTheLastPageEndsLoading() throws Exception {
        signIn(MOBILE);
        MyAccountActivity account = launch(MyAccountActivity.class);
        View noData = account.findViewById(R.id.view_no_data_title_record_detail);
        await(() -> noData.getVisibility() == View.VISIBLE);
        // The empty state shows today's date as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(noData, R.id.tv_date_record_detail));

        fifteenRecords();
        RecyclerView list = account.findViewById(R.id.rv_list_record_detail);
        SmartRefreshLayout refresh = account.findViewById(R.id.sl_refresh_record_detail);
        assertTrue(refresh.autoRefresh());
        await(() -> rows(list).size() == 12);
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(refresh.autoLoadMore());
        // 18 = 12 + the other 5 top-ups + their own 1 March header.
        await(() -> rows(list).size() == 18);
        List<String> headers = new ArrayList<>();
        for (RecordDetailBean row : rows(list)) if (row.getItemType() == MineIntentTag.TYPE_DATE) headers.add(row.getParsedDate());
        assertEquals("[2024-03-02, 2024-03-01, 2024-03-01]", headers.toString());
        // With all 15 records loaded, autoLoadMore returns false.
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void aFailedLoadMoreClosesTheDialogAndLoadsThatPageNextTime() throws Exception {
        signIn(MOBILE);
        fifteenRecords();
        MyAccountActivity account = launch(MyAccountActivity.class);
        RecyclerView list = account.findViewById(R.id.rv_list_record_detail);
        SmartRefreshLayout refresh = account.findViewById(R.id.sl_refresh_record_detail);
        await(() -> rows(list).size() == 12);
        loadMoreAfterAFailure(refresh, "/api/account/balanceLog");
        // After the failed attempt, the next load fetches that same page and the list reaches 18.
        await(() -> rows(list).size() == 18);
    }

    @Test
    public void theListScrollsWhileAPickedDayIsLoading() throws Exception {
        signIn(MOBILE);
        fifteenRecords();
        MyAccountActivity account = launch(MyAccountActivity.class);
        RecyclerView list = account.findViewById(R.id.rv_list_record_detail);
        await(() -> rows(list).size() == 12 && list.getChildCount() > 2);
        list.getChildAt(0).findViewById(R.id.iv_calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 1);
        // onClick is called on the picker itself, and the test scrolls straight away while the
        // filtered page is still loading. It then expects the same 11 filtered entries.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        list.scrollBy(0, 2000);
        await(() -> rows(list).size() == 11);
        assertEquals("2024-03-01", rows(list).get(0).getParsedDate());
    }
}
