/*
 * Robolectric tests of a pet's cloud gallery. One screen lists days, each with a row of
 * thumbnails; a per-day screen shows one day's photos and can delete a selection. Photos are
 * seeded as diaries through PetFixtures into the BackendServer store, and the assertions compare
 * what the lists show with what the store keeps. The helpers at the bottom build a pet with a
 * given photo count, open a day screen directly by intent, and drive the right-hand title button,
 * which first switches into select mode and then confirms deletion.
 */
package com.belsafen.app.Mine.Activity.Pet;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belsafen.app.AppTest;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.OtherActivitys.WatchImageActivity;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.belsafen.app.Mine.Activity.Pet.PetActivityTest.firstRow;
import static com.belsafen.app.Mine.Activity.Pet.PetActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GalleryDateActivityTest extends AppTest {

    @After
    public void dropStickyRefresh() {
        // Sticky events stay on the default bus from one test to the next, so they are cleared
        // after each test to keep one test's events out of the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void opensAPetsGalleryByDayThenADayAndDeletesSelectedPhotos() throws Exception {
        String me = signIn("13800000003");
        PetFixtures.addPet("旺财");
        String petId = BackendServer.store().petsOf(me).get(0).id;
        // Nine photos go on one day and one on another, so the gallery has two days and the first
        // day overflows its thumbnail row.
        PetFixtures.addDiary(petId, "20240310", "f/1.png", "f/2.png", "f/3.png", "f/4.png", "f/5.png",
                "f/6.png", "f/7.png", "f/8.png", "f/9.png");
        PetFixtures.addDiary(petId, "20240312", "f/10.png");
        PetActivity pets = launch(PetActivity.class);
        firstRow(pets).findViewById(R.id.tv_gallery).performClick();
        GalleryDetailActivity detail = next(pets, GalleryDetailActivity.class);
        assertEquals("旺财", text(detail, R.id.common_title_text));
        RecyclerView days = detail.findViewById(R.id.cloudGalleryRV);
        await(() -> days.getChildCount() == 2);
        // The later day comes first, so days are listed newest first.
        assertEquals("03月12日", text(days.getChildAt(0), R.id.tvDate));
        View day = days.getChildAt(1);
        assertEquals("03月10日", text(day, R.id.tvDate));
        RecyclerView thumbs = day.findViewById(R.id.rvItem);
        // Nine photos give only eight thumbnails, and the eighth carries the "more" marker checked
        // next.
        await(() -> thumbs.getChildCount() == 8);
        assertEquals(View.VISIBLE, thumbs.getChildAt(7).findViewById(R.id.tvMore).getVisibility());

        day.findViewById(R.id.ivNext).performClick();
        // The day screen is built from the intent that the ivNext tap started, and its controller
        // is kept so the screen can be destroyed at the end of the test.
        ActivityController<GalleryDateActivity> opened = Robolectric.buildActivity(GalleryDateActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        GalleryDateActivity date = opened.get();
        RecyclerView photos = date.findViewById(R.id.cloudGalleryRV);
        await(() -> photos.getChildCount() == 9);
        View right = date.findViewById(R.id.common_rightTitle_text);
        // Select mode turns the right title into the delete label; the same view is later tapped
        // to confirm the deletion.
        select(right);
        assertEquals("删除", text(date, R.id.common_rightTitle_text));
        photos.getChildAt(0).findViewById(R.id.ivItem).performClick();
        photos.getChildAt(1).findViewById(R.id.ivItem).performClick();
        assertEquals(View.VISIBLE, photos.getChildAt(1).findViewById(R.id.ivDel).getVisibility());
        deleteSelected(right);
        // Deleting two photos takes the day from 9 to 7 on screen and the pet's stored gallery
        // from 10 to 8, and the title returns to its select label.
        await(() -> photos.getChildCount() == 7);
        assertEquals(8, BackendServer.store().galleryOfPet(petId).size());
        assertEquals("选择", text(date, R.id.common_rightTitle_text));

        select(right);
        photos.getChildAt(0).findViewById(R.id.ivItem).performClick();
        deleteSelected(right);
        await(() -> photos.getChildCount() == 6);
        assertEquals(7, BackendServer.store().galleryOfPet(petId).size());
        // Outside select mode, a tap on a photo opens WatchImageActivity instead of selecting it.
        photos.getChildAt(0).findViewById(R.id.ivItem).performClick();
        assertEquals(WatchImageActivity.class.getName(),
                shadowOf(date).getNextStartedActivity().getComponent().getClassName());

        // Closing the day screen must update the gallery screen behind it: the earlier day's
        // thumbnail row drops to the 6 photos left of its original 9.
        opened.pause().stop().destroy();
        await(() -> ((RecyclerView) days.getChildAt(1).findViewById(R.id.rvItem)).getChildCount() == 6);
    }

    @Test
    public void aFailedRefreshOfADayClosesTheDialogAndKeepsItsPhotos() throws Exception {
        // Opens a day of nine photos directly, without going through the pet list.
        GalleryDateActivity date = openDay(petWithPhotos(9).galleryId);
        RecyclerView photos = date.findViewById(R.id.cloudGalleryRV);
        await(() -> photos.getChildCount() == 9);
        BackendServer.failing("/api/gallery/photos");
        ((SmartRefreshLayout) date.findViewById(R.id.sl_refresh)).autoRefresh();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(9, photos.getAdapter().getItemCount());
        // Select mode still works after the failed refresh.
        select(date.findViewById(R.id.common_rightTitle_text));
        assertEquals("删除", text(date, R.id.common_rightTitle_text));
    }

    @Test
    public void aFailedLoadMoreOfADayIsAskedForAgain() throws Exception {
        GalleryDateActivity date = openDay(petWithPhotos(81).galleryId);
        RecyclerView photos = date.findViewById(R.id.cloudGalleryRV);
        // 81 photos arrive as nine diaries of nine; the first page shows 40, and a successful
        // load-more doubles that to 80.
        await(() -> photos.getAdapter().getItemCount() == 40);
        SmartRefreshLayout layout = date.findViewById(R.id.sl_refresh);
        loadMoreAfterAFailure(layout, "/api/gallery/photos");
        await(() -> photos.getAdapter().getItemCount() == 80);
    }

    @Test
    public void theGalleryKeepsItsDaysWhenARefreshOrLoadMoreFails() throws Exception {
        Store.Pet pet = petWithPhotos(0);
        // One single-photo diary per day for 21 days, so the day list pages to 10, then 20, with
        // one day left over.
        for (int d = 1; d <= 21; d++) PetFixtures.addDiary(pet.id, String.format("202403%02d", d), "f/1.png");
        GalleryDetailActivity detail = launch(GalleryDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GalleryDetailActivity.class).putExtra(MineIntentTag.PET_ID, pet.id).putExtra(MineIntentTag.PET_NAME, "旺财"));
        RecyclerView days = detail.findViewById(R.id.cloudGalleryRV);
        await(() -> days.getAdapter().getItemCount() == 10);
        SmartRefreshLayout layout = detail.findViewById(R.id.sl_refresh);
        // With this path failing, both the refresh and the load-more must keep the 10 days already
        // shown.
        BackendServer.failing("/api/gallery/cloud");
        layout.autoRefresh();
        await(() -> true); // the failed refresh comes back
        assertEquals(10, days.getAdapter().getItemCount());
        layout.autoLoadMore();
        await(() -> true); // the failed load-more comes back
        // The call with no path comes before the load-more that is expected to succeed and bring
        // the list to 20 days.
        BackendServer.failing();
        layout.autoLoadMore();
        await(() -> days.getAdapter().getItemCount() == 20);
    }

    /** A pet of a signed-in user with that many photos on 2024-03-10, nine a diary. */
    private static Store.Pet petWithPhotos(int count) throws Exception {
        // Signs in first, so the new pet belongs to that user and is the first in their list.
        String me = signIn("13800000003");
        PetFixtures.addPet("旺财");
        Store.Pet pet = BackendServer.store().petsOf(me).get(0);
        // Splits the count into diaries of at most nine photos: 81 gives nine full diaries, 10
        // gives 9 then 1, and 0 adds none.
        for (int left = count; left > 0; left -= 9) {
            String[] photos = new String[Math.min(9, left)];
            // Every slot points to the same file path, since only the number of photos matters.
            Arrays.fill(photos, "f/1.png");
            PetFixtures.addDiary(pet.id, "20240310", photos);
        }
        return pet;
    }

    private static GalleryDateActivity openDay(String galleryId) {
        // The extras carry the gallery id, the day in yyyyMMdd form and the pet name.
        return launch(GalleryDateActivity.class, new Intent(RuntimeEnvironment.getApplication(), GalleryDateActivity.class)
                .putExtra("galleryId", galleryId).putExtra("date", "20240310").putExtra("petName", "旺财"));
    }

    /** Enters select mode; the grid rebinds on the next layout pass. */
    private static void select(View right) {
        right.performClick();
        // Running the queued main-thread work now means the taps that follow land on items already
        // bound in select mode.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void deleteSelected(View right) {
        // In select mode the right title acts as delete; it opens a confirmation dialog, whose yes
        // button is then pressed.
        right.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
    }
}
