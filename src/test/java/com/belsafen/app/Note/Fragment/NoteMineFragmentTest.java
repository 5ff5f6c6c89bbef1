/*
 * Tests the mine tab, the third child of the note pager. It shows the signed-in user's pets in a
 * photo strip and, for the selected pet, one of four lists in rv_note_mine: diaries, milestone
 * events, album dates or health reminders. Tests seed pets and diaries, switch pets and tabs, and
 * post EventBus messages: the string petRefresh, an UpdatePetEvent, or a sticky NoteBean. They
 * check reloads, paging that restarts at page one, and recovery from failed or empty pet loads.
 * They also check that no error reaches RxJava's handler or EventBus's subscriber-failure event.
 */
package com.belsafen.app.Note.Fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belsafen.app.Http.NoteBean;
import com.belsafen.app.Mine.Activity.Pet.GalleryDateActivity;
import com.belsafen.app.Mine.Activity.Pet.PetAddActivity;
import com.belsafen.app.Mine.Event.UpdatePetEvent;
import com.belsafen.app.Note.NoteDetailActivity;
import com.belsafen.app.Note.NoteTest;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoteMineFragmentTest extends NoteTest {

    private static final String ME = "13800000001";

    @Test
    public void withoutPetsTheTipShowsAndAddPetOpensThePetForm() throws Exception {
        signIn(ME);
        MainActivity main = openNoteTab();
        View mine = noteChild(2);
        await(() -> mine.findViewById(R.id.iv_add_pet).getVisibility() == View.VISIBLE);
        assertEquals("天气晴好，适合带宠物出门散步", text(mine, R.id.pet_weatherTv));
        await(() -> mine.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.iv_add_pet).performClick();
        assertEquals(PetAddActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void diariesMilestonesAlbumAndHealthOfEachPet() throws Exception {
        String first = addPet(ME, "豆豆"), second = addPet(ME, "咪咪");
        addDiary(ME, first, "{\"content\":\"第一次睁眼\",\"eventType\":\"1001\",\"recordDate\":\"20240301\"}");
        String photos = addDiary(ME, first, "{\"content\":\"拍照\",\"recordDate\":\"20240302\",\"photos\":[{\"original\":\"files/a.jpg\",\"thumbnail\":\"files/a_s.jpg\"}]}");
        addDiary(ME, second, "{\"content\":\"咪咪的日记\",\"scope\":2}");
        signIn(ME);
        MainActivity main = openNoteTab();
        View mine = noteChild(2);
        RecyclerView list = mine.findViewById(R.id.rv_note_mine);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View top = row(list, 0);
        assertEquals("拍照", text(top, R.id.tv_item_note_content));
        top.findViewById(R.id.tv_like).performClick();
        await(() -> text(row(list, 0), R.id.tv_like).equals("1"));
        assertEquals(photos, BackendServer.store().praises().get(0).targetId);
        row(list, 0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(photos, opened.getStringExtra("DIARYID"));

        // The events tab keeps only the diary with an eventType, so one row, 第一次睁眼.
        mine.findViewById(R.id.tv_event).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("第一次睁眼", text(row(list, 0), R.id.tv_event_des));

        // The album lists one date, 20240302, the only diary with photos, and that row passes the
        // date and the pet's galleryId on.
        mine.findViewById(R.id.tv_gallery).performClick();
        await(() -> list.getAdapter().getItemCount() == 1 && list.getVisibility() == View.VISIBLE);
        row(list, 0).findViewById(R.id.iv_gallery_next).performClick();
        Intent day = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryDateActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("20240302", day.getStringExtra("date"));
        assertEquals(BackendServer.store().pet(first).galleryId, day.getStringExtra("galleryId"));

        mine.findViewById(R.id.tv_note).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        RecyclerView pets = mine.findViewById(R.id.dsv_profile_photo);
        // Selecting the second pet and idling a second lets delayed selection work run; its only
        // diary is scope 2, labelled 仅自己可见.
        row(pets, 1).findViewById(R.id.iv_profile_photo).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("咪咪的日记", text(row(list, 0), R.id.tv_item_note_content));
        assertEquals("仅自己可见", text(row(list, 0), R.id.tv_permisson));

        mine.findViewById(R.id.tv_health_reminder).performClick();
        assertEquals("暂无健康提醒~", text(mine, R.id.tv_no_data_msg));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void pagingStartsAgainAfterSwitchingPetOrTab() throws Exception {
        String first = addPet(ME, "豆豆"), second = addPet(ME, "咪咪");
        addDiary(ME, first, "{\"content\":\"豆豆的日记\"}");
        for (int i = 1; i <= 12; i++) addDiary(ME, second, "{\"content\":\"咪咪的日记" + i + "\"}");
        signIn(ME);
        openNoteTab();
        View mine = noteChild(2);
        RecyclerView list = mine.findViewById(R.id.rv_note_mine);
        SmartRefreshLayout refresh = mine.findViewById(R.id.refreshLayout);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        RecyclerView pets = mine.findViewById(R.id.dsv_profile_photo);
        row(pets, 1).findViewById(R.id.iv_profile_photo).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(refresh.autoLoadMore());
        await(() -> list.getAdapter().getItemCount() == 12);

        mine.findViewById(R.id.tv_event).performClick();
        await(() -> true);
        mine.findViewById(R.id.tv_note).performClick();
        await(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(refresh.autoLoadMore());
        await(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aDetailResultLeftFromBeforeIsTakenOnceWithoutFailing() throws Exception {
        addDiary(ME, addPet(ME, "豆豆"), "{\"content\":\"第一篇\"}");
        signIn(ME);
        NoteBean left = new NoteBean(); // as a detail screen opened from this tab leaves it when it closes
        left.setFromWhere(3);
        left.setPraiseCount(5);
        EventBus.getDefault().postSticky(left);
        Failures failures = new Failures();
        // Any exception a subscriber throws lands in failures.seen, which must stay empty.
        EventBus.getDefault().register(failures);
        openNoteTab();
        RecyclerView list = noteChild(2).findViewById(R.id.rv_note_mine);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("[]", failures.seen.toString());
        assertNull(EventBus.getDefault().getStickyEvent(NoteBean.class));
        assertEquals("0", text(row(list, 0), R.id.tv_like));
    }

    @Test
    public void aSelectedPetThatIsGoneGivesWayToTheLastPet() throws Exception {
        String first = addPet(ME, "豆豆"), second = addPet(ME, "咪咪");
        addDiary(ME, first, "{\"content\":\"豆豆的日记\"}");
        addDiary(ME, second, "{\"content\":\"咪咪的日记\"}");
        signIn(ME);
        openNoteTab();
        View mine = noteChild(2);
        RecyclerView list = mine.findViewById(R.id.rv_note_mine);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(mine.findViewById(R.id.dsv_profile_photo), 1).findViewById(R.id.iv_profile_photo).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> !loadingShown());
        assertEquals("咪咪的日记", text(row(list, 0), R.id.tv_item_note_content));
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // on a phone these end the app
        BackendServer.store().pet(second).userId = "gone"; // deleted on another phone
        EventBus.getDefault().post("petRefresh");
        await(() -> !loadingShown());
        // Passing null puts RxJava back on its default handling, so the list collector does not
        // outlive this test.
        RxJavaPlugins.setErrorHandler(null);
        assertEquals("[]", crashes.toString());
        assertEquals("豆豆的日记", text(row(list, 0), R.id.tv_item_note_content));
    }

    @Test
    public void aPetReloadOnTheAlbumTabReloadsTheAlbum() throws Exception {
        String pet = addPet(ME, "豆豆");
        addDiary(ME, pet, "{\"content\":\"拍照\",\"recordDate\":\"20240302\",\"photos\":" + TWO_PHOTOS + "}");
        signIn(ME);
        openNoteTab();
        View mine = noteChild(2);
        RecyclerView list = mine.findViewById(R.id.rv_note_mine);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        mine.findViewById(R.id.tv_gallery).performClick();
        await(() -> list.getAdapter().getItemCount() == 1 && list.getVisibility() == View.VISIBLE);
        addDiary(ME, pet, "{\"content\":\"又拍照\",\"recordDate\":\"20240303\",\"photos\":" + TWO_PHOTOS + "}");
        EventBus.getDefault().post("petRefresh");
        await(() -> !loadingShown());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void pullingOnTheHealthTabEndsTheRefresh() throws Exception {
        addDiary(ME, addPet(ME, "豆豆"), "{\"content\":\"第一篇\"}");
        signIn(ME);
        openNoteTab();
        View mine = noteChild(2);
        RecyclerView list = mine.findViewById(R.id.rv_note_mine);
        SmartRefreshLayout refresh = mine.findViewById(R.id.refreshLayout);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        mine.findViewById(R.id.tv_health_reminder).performClick();
        assertTrue(refresh.autoRefresh());
        await(() -> !loadingShown());
        assertTrue(refresh.autoRefresh());
    }

    @Test
    public void aPetReloadThatFailsOrFindsNoPetsEndsTheLoading() throws Exception {
        signIn(ME);
        openNoteTab();
        View mine = noteChild(2);
        await(() -> mine.findViewById(R.id.iv_add_pet).getVisibility() == View.VISIBLE);
        BackendServer.failing("/api/pet/all");
        EventBus.getDefault().post("petRefresh");
        await(() -> !loadingShown());
        BackendServer.failing();
        EventBus.getDefault().post("petRefresh");
        await(() -> !loadingShown());
    }

    @Test
    public void rowsAndPagesHoldThroughRefreshFailedLoadMoreAndPetEdit() throws Exception {
        String pet = addPet(ME, "豆豆");
        for (int i = 1; i <= 12; i++) addDiary(ME, pet, "{\"content\":\"日记" + i + "\"}");
        signIn(ME);
        openNoteTab();
        View mine = noteChild(2);
        RecyclerView list = mine.findViewById(R.id.rv_note_mine);
        SmartRefreshLayout refresh = mine.findViewById(R.id.refreshLayout);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertTrue(refresh.autoRefresh());
        list.scrollBy(0, 5000); // while the refresh is on its way
        await(() -> !loadingShown());
        loadMoreAfterAFailure(refresh, "/api/diary/list");
        await(() -> list.getAdapter().getItemCount() == 12);
        UpdatePetEvent edited = new UpdatePetEvent(); // as the pet screen posts after an edit
        edited.setUpdate(true);
        EventBus.getDefault().post(edited);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("日记3", text(row(list, 9), R.id.tv_item_note_content));
    }

    @Test
    public void likesOnTwoRowsEachCountOnTheirOwnRow() throws Exception {
        String pet = addPet(ME, "豆豆");
        addDiary(ME, pet, "{\"content\":\"一\"}");
        addDiary(ME, pet, "{\"content\":\"二\"}");
        signIn(ME);
        openNoteTab();
        RecyclerView list = noteChild(2).findViewById(R.id.rv_note_mine);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        tapTwoRowsAtOnce(list, R.id.tv_like, () -> BackendServer.store().praises().size() == 2);
    }

    @Test
    public void aVideoDiaryInARowThatShowedPhotosShowsOnlyItsCover() throws Exception {
        String first = addPet(ME, "豆豆"), second = addPet(ME, "咪咪");
        addDiary(ME, first, "{\"content\":\"两张照片\",\"photos\":" + TWO_PHOTOS + "}");
        addDiary(ME, second, "{\"content\":\"视频\",\"recordUrl\":\"files/v.mp4\",\"recordPhoto\":\"files/v.png\"}");
        signIn(ME);
        openNoteTab();
        View mine = noteChild(2);
        RecyclerView list = mine.findViewById(R.id.rv_note_mine);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.view_include_2).getVisibility());
        row((RecyclerView) mine.findViewById(R.id.dsv_profile_photo), 1).findViewById(R.id.iv_profile_photo).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> text(row(list, 0), R.id.tv_item_note_content).equals("视频"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.playIv).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.view_include_2).getVisibility());
    }

    /** What the bus reports when a subscriber throws. */
    public static class Failures {
        /**
         * Filled by onFailure from the default bus, one throwable per failing subscriber call.
         */
        final List<Throwable> seen = new ArrayList<>();

        @Subscribe
        public void onFailure(SubscriberExceptionEvent event) {
            seen.add(event.throwable);
        }
    }
}
