/*
 * Robolectric tests of the my-pets list: the empty state, how a row shows a pet, which screens a
 * row's buttons open, paging ten pets at a time, and whether rows survive a failed refresh or
 * load-more. Pets are added through PetFixtures for the signed-in user, and the list is reloaded
 * through its SmartRefreshLayout. The static helpers firstRow and text are shared with the other
 * pet screen tests.
 */
package com.belsafen.app.Mine.Activity.Pet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsafen.app.AppTest;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class PetActivityTest extends AppTest {

    @Test
    public void listsMyPetsOrTheEmptyState() throws Exception {
        signIn("13800000001");
        PetActivity screen = launch(PetActivity.class);
        View empty = screen.findViewById(R.id.view_no_data);
        await(() -> empty.getVisibility() == View.VISIBLE);
        // With no pets, the empty-state view and its message are shown.
        assertEquals("暂无我的爱宠~", text(screen, R.id.tv_no_data_msg));

        PetFixtures.addPet("旺财");
        ((SmartRefreshLayout) screen.findViewById(R.id.sl_refresh)).autoRefresh();
        View row = firstRow(screen);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("昵称: 旺财", text(row, R.id.nickTv));
        assertEquals("科目: 狗", text(row, R.id.statusTv));
        assertEquals("品种: 柯基", text(row, R.id.categoryTv));
        assertEquals("性别: 公", text(row, R.id.sexTv));
        assertEquals("体重: 1.5 kg", text(row, R.id.weightTv));
    }

    @Test
    public void aPetOpensTheHealthReminderAndVaccinationPages() throws Exception {
        signIn("13800000001");
        PetFixtures.addPet("旺财");
        PetActivity screen = launch(PetActivity.class);
        View row = firstRow(screen);

        row.findViewById(R.id.tv_health_reminder).performClick();
        assertEquals("健康提醒", text(next(screen, PetHealthActivity.class), R.id.common_title_text));
        row.findViewById(R.id.tv_growth_record).performClick();
        assertEquals("疫苗接种", text(next(screen, GrowthRecordActivity.class), R.id.common_title_text));
    }

    @Test
    public void pagesMyPetsTenAtATime() throws Exception {
        signIn("13800000001");
        // Eleven pets span two pages of ten: the first page shows 10, load-more adds the last one,
        // and a refresh goes back to the first 10.
        for (int i = 1; i <= 11; i++) PetFixtures.addPet("宠物" + i);
        PetActivity screen = launch(PetActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) screen.findViewById(R.id.sl_refresh)).autoLoadMore();
        await(() -> list.getAdapter().getItemCount() == 11);
        ((SmartRefreshLayout) screen.findViewById(R.id.sl_refresh)).autoRefresh();
        await(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void myPetsStayWhenARefreshOrLoadMoreFails() throws Exception {
        signIn("13800000001");
        for (int i = 1; i <= 21; i++) PetFixtures.addPet("宠物" + i);
        PetActivity screen = launch(PetActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout layout = screen.findViewById(R.id.sl_refresh);
        BackendServer.failing("/api/pet/all");
        layout.autoRefresh();
        // The failed refresh must still close its loading dialog, and the rows stay, as the
        // gallery tap on the first row still opens GalleryDetailActivity.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        firstRow(screen).findViewById(R.id.tv_gallery).performClick();
        next(screen, GalleryDetailActivity.class);
        layout.autoLoadMore();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The call with no path comes before the load-more that must take the list from 10 to 20.
        BackendServer.failing();
        layout.autoLoadMore();
        await(() -> list.getAdapter().getItemCount() == 20);
    }

    /** The first row of the pet list, once the list shows. */
    static View firstRow(PetActivity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Rows arrive asynchronously, so this waits until the list is visible and has at least one
        // laid-out child.
        await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    static String text(Object parent, int id) {
        // Accepts a View or an Activity as the root; anything that is not a View is cast to
        // Activity.
        View v = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
