/*
 * Robolectric tests for composing and publishing a diary: the NoteReleaseActivity screen, the
 * screens it starts for scope, place and mentioned friends, its date and event dialogs, and the
 * checks it runs before publishing. Tests reach the screen either through the note tab and
 * NoteReleaseSelectActivity or directly with compose. They feed files in through pick and hand
 * each child screen's result back with answer, since Robolectric does not deliver activity results
 * on its own. After publishing, they read the new Diary from BackendServer's Store to check each
 * field that was sent. Other tests make create or upload requests fail and expect the loading
 * dialog to close with nothing stored.
 */
package com.belsafen.app.Note;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belsafen.app.OtherActivitys.AtActivity;
import com.belsafen.app.OtherActivitys.LocationActivity;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.OtherActivitys.VisibleRangeActivity;
import com.belsafen.app.OtherAdapters.FollowAdapter;
import com.belsafen.app.OtherAdapters.MainFragmentFactory;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoteReleaseActivityTest extends NoteTest {

    /**
     * Mobiles of the publishing user and of the friend who can be mentioned.
     */
    private static final String ME = "13800000001", FRIEND = "13800000002";

    @Test
    public void publishPhotosWithEveryOptionThenTheDiaryShowsInMyList() throws Exception {
        String me = signIn(ME);
        String pet = addPet(ME, "豆豆");
        String friend = BackendServer.addUser(FRIEND, "abc12345");
        // Each user follows the other, and the mention screen later lists exactly this one friend.
        follow(ME, friend);
        follow(FRIEND, me);
        locateAt(121.4737, 31.2304);
        MainActivity main = openNoteTab();
        main.findViewById(R.id.radio_note_put).performClick();
        NoteReleaseSelectActivity select = next(main, NoteReleaseSelectActivity.class);
        // The select screen lists one pet, the one added above.
        await(() -> ((RecyclerView) select.findViewById(R.id.dsv_profile_photo)).getAdapter().getItemCount() == 1);
        select.findViewById(R.id.tv_photo).performClick();
        NoteReleaseActivity release = next(select, NoteReleaseActivity.class);
        // Waits for tv_check_match to appear before any input, as compose does.
        await(() -> release.findViewById(R.id.tv_check_match).getVisibility() == View.VISIBLE);

        ((EditText) release.findViewById(R.id.et_issue)).setText("今天去公园");
        pick(release, "a.jpg", "b.jpg");
        // Two picked photos plus the add tile at the end make three grid items.
        assertEquals(3, ((RecyclerView) release.findViewById(R.id.rv_photo_selected)).getAdapter().getItemCount());

        release.findViewById(R.id.view_scope).performClick();
        VisibleRangeActivity range = next(release, VisibleRangeActivity.class);
        tap(range, R.id.view_friends);
        range.findViewById(R.id.common_rightTitle_text).performClick();
        answer(release, range);
        assertEquals("好友可见", text(release, R.id.tv_scope_show));
        // Choosing friends-only sets 好友可见 and hides tv_check_match. The diary is later stored with
        // scope 1 and joinGame 0.
        assertEquals(View.GONE, release.findViewById(R.id.tv_check_match).getVisibility());

        release.findViewById(R.id.view_location).performClick();
        LocationActivity place = next(release, LocationActivity.class);
        RecyclerView places = place.findViewById(R.id.rv_list_record_detail);
        await(() -> places.getAdapter().getItemCount() == 4);
        // Row 3 of the four places is chosen; its name and its coordinates 121.4905,31.2400 are
        // what gets stored.
        row(places, 3).performClick();
        place.findViewById(R.id.common_rightTitle_text).performClick();
        answer(release, place);
        assertEquals("外滩", text(release, R.id.tv_location));

        release.findViewById(R.id.view_create_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March. The screen shows 2024-03-15, and
        // the diary stores 20240315.
        date.updateDate(2024, 2, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
        assertEquals("2024-03-15", text(release, R.id.tv_create_time));
        tap(release, R.id.view_at);
        AtActivity at = next(release, AtActivity.class);
        RecyclerView friends = at.findViewById(R.id.rv_list_record_detail);
        await(() -> friends.getAdapter().getItemCount() == 1);
        row(friends, 0).performClick();
        at.findViewById(R.id.common_rightTitle_text).performClick();
        answer(release, at);
        // One chosen friend adds one child view to ll_at.
        assertEquals(1, ((LinearLayout) release.findViewById(R.id.ll_at)).getChildCount());
        tap(release, R.id.iv_event);
        RecyclerView events = ShadowDialog.getLatestDialog().findViewById(R.id.rv_event);
        // Choosing the first event fills tv_event_des, and it is stored as eventType 1001.
        row(events, 0).findViewById(R.id.tv_description).performClick();
        assertEquals("睁眼", text(release, R.id.tv_event_des));
        ShadowDialog.getLatestDialog().dismiss();
        tap(release, R.id.common_rightTitle_text);
        await(release::isFinishing);
        assertEquals("创建日记成功", ShadowToast.getTextOfLatestToast());
        Store.Diary diary = BackendServer.store().diariesOf(me).get(0);
        assertEquals("今天去公园", diary.content);
        assertEquals(2, diary.photos.size());
        // Each stored photo keeps an original file id that resolves to an uploaded file in the
        // Store.
        assertNotNull(BackendServer.store().file(diary.photos.get(1).get("original")));
        assertEquals(1, diary.scope);
        assertEquals("外滩", diary.address);
        assertEquals("121.4905,31.2400", diary.location);
        assertEquals("20240315", diary.recordDate);
        assertEquals(Collections.singletonList(friend), diary.reminds);
        assertEquals("1001", diary.eventType);
        assertEquals("0", diary.joinGame);
        assertEquals(pet, diary.petId);

        // Handing the publish result back finishes the select screen and moves both the note tab's
        // pager and the main pager to page 2, where the new diary appears in the user's own list.
        answer(select, release);
        assertTrue(select.isFinishing());
        ViewPager note = MainFragmentFactory.getFragment(2).getView().findViewById(R.id.viewpager);
        assertEquals(2, note.getCurrentItem());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView mine = noteChild(2).findViewById(R.id.rv_note_mine);
        await(() -> mine.getAdapter().getItemCount() == 1);
    }

    @Test
    public void publishAVideoForTheCompetitionWithoutAPlace() throws Exception {
        String me = signIn(ME);
        String pet = addPet(ME, "豆豆");
        locateAt(121.4737, 31.2304);
        // Video mode with the competition option left on.
        NoteReleaseActivity release = compose(pet, true);
        pick(release, "clip.mp4");
        tap(release, R.id.view_location);
        LocationActivity place = next(release, LocationActivity.class);
        RecyclerView places = place.findViewById(R.id.rv_list_record_detail);
        await(() -> places.getAdapter().getItemCount() == 4);
        // Row 0 reads 不显示位置, and choosing it stores an empty location.
        row(places, 0).performClick();
        place.findViewById(R.id.common_rightTitle_text).performClick();
        answer(release, place);
        assertEquals("不显示位置", text(release, R.id.tv_location));
        release.findViewById(R.id.common_rightTitle_text).performClick();
        await(release::isFinishing);
        Store.Diary diary = BackendServer.store().diariesOf(me).get(0);
        // A video diary stores no photos. The clip and a png cover are uploaded, and the clip is
        // also added to the pet's gallery.
        assertTrue(diary.photos.isEmpty());
        assertEquals("video/mp4", BackendServer.store().file(diary.recordUrl).contentType);
        assertEquals("image/png", BackendServer.store().file(diary.recordPhoto).contentType);
        assertEquals("1", diary.joinGame);
        assertEquals("", diary.location);
        assertEquals(diary.recordUrl, BackendServer.store().galleryOfPet(pet).get(0).videoUrl);
    }

    @Test
    public void checksBeforePublishingShowTheirMessages() throws Exception {
        signIn(ME);
        String pet = addPet(ME, "豆豆");
        NoteReleaseActivity photos = compose(pet, false);
        photos.findViewById(R.id.common_rightTitle_text).performClick();
        // Publishing with neither text nor media is refused with a toast.
        assertEquals("您未发布任何内容", ShadowToast.getTextOfLatestToast());
        pick(photos, "a.jpg");
        tap(photos, R.id.common_rightTitle_text);
        // compose leaves the competition option on, so one photo falls short of the five it
        // requires.
        assertEquals("参赛图片最少五张", ShadowToast.getTextOfLatestToast());

        NoteReleaseActivity video = compose(pet, true);
        // The recorded duration of 16000 ms makes the clip too long, so only text remains, which a
        // competition video diary refuses.
        ShadowMediaMetadataRetriever.addMetadata(new File(video.getCacheDir(), "long.mp4").getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "16000");
        pick(video, "long.mp4");      // over the 15 seconds the picker is asked for
        ((EditText) video.findViewById(R.id.et_issue)).setText("只写字");
        video.findViewById(R.id.common_rightTitle_text).performClick();
        assertEquals("参赛视频不能为空", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts created a diary.
        assertTrue(BackendServer.store().diariesOf(BackendServer.store().userByMobile(ME).id).isEmpty());
    }

    @Test
    public void leavingADraftAsksFirst() throws Exception {
        signIn(ME);
        String pet = addPet(ME, "豆豆");
        NoteReleaseActivity empty = compose(pet, false);
        empty.onBackPressed();
        // An empty draft closes at once without asking.
        assertTrue(empty.isFinishing());

        NoteReleaseActivity draft = compose(pet, false);
        ((EditText) draft.findViewById(R.id.et_issue)).setText("还没写完");
        draft.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_issue_leave),
                text(ask, R.id.dialog_message));
        // button_no keeps the draft open; only button_yes on a second back press closes it.
        ask.findViewById(R.id.button_no).performClick();
        assertFalse(draft.isFinishing());
        draft.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        assertTrue(draft.isFinishing());
    }

    @Test
    public void aFailedRequestWhilePublishingClosesTheLoadingDialog() throws Exception {
        signIn(ME);
        String pet = addPet(ME, "豆豆");
        // Create and both upload endpoints fail, covering the text-only, photo and video paths
        // tried below.
        BackendServer.failing("/api/diary/create", "/api/dfs/batchUpload", "/api/dfs/upload");
        NoteReleaseActivity photos = compose(pet, false);
        tap(photos, R.id.tv_check_match); // not for the competition, which asks for five photos
        ((EditText) photos.findViewById(R.id.et_issue)).setText("只写字");
        publishAndWaitForTheDialogToClose(photos);
        pick(photos, "a.jpg");
        publishAndWaitForTheDialogToClose(photos);
        NoteReleaseActivity video = compose(pet, true);
        pick(video, "clip.mp4");
        publishAndWaitForTheDialogToClose(video);
        assertFalse(photos.isFinishing() || video.isFinishing());
        // No failed attempt finishes a screen or stores a diary.
        assertTrue(BackendServer.store().diariesOf(BackendServer.store().userByMobile(ME).id).isEmpty());
    }

    /** Taps publish, which shows the loading dialog, and waits until the failed request closes it. */
    private static void publishAndWaitForTheDialogToClose(NoteReleaseActivity release) throws Exception {
        release.findViewById(R.id.common_rightTitle_text).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Checked right after the tap, so the dialog must be shown before the request answers.
        assertTrue(loading.isShowing());
        await(() -> !loading.isShowing());
    }

    /** The publish screen for that pet in photo or video mode, once it knows the user may join the competition. */
    private static NoteReleaseActivity compose(String pet, boolean video) throws Exception {
        // PETID picks the pet and ISVIDEO switches between photo and video mode.
        NoteReleaseActivity release = launch(NoteReleaseActivity.class, new Intent()
                .putExtra(NoteReleaseActivity.PETID, pet).putExtra(NoteReleaseActivity.ISVIDEO, video));
        await(() -> release.findViewById(R.id.tv_check_match).getVisibility() == View.VISIBLE);
        return release;
    }

    /** Taps the add tile and answers the system's picker with small files of those names. */
    private static void pick(NoteReleaseActivity release, String... names) throws Exception {
        // Storage and camera permissions are granted first so the tile's tap leads straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView grid = release.findViewById(R.id.rv_photo_selected);
        // The last grid item is always the add tile, whatever was picked before.
        row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.iv_photo_selected).performClick();
        Intent picker = shadowOf(release).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        ClipData clip = null;
        for (String name : names) {
            File file = new File(release.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("bytes of " + name).getBytes());
            }
            // The first file creates the ClipData and later ones are appended, so all names arrive
            // as one multi-item result.
            if (clip == null) clip = ClipData.newRawUri(name, Uri.fromFile(file));
            else clip.addItem(new ClipData.Item(Uri.fromFile(file)));
        }
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        // Answers the picker's own intent with RESULT_OK and the files as clip data.
        shadowOf(release).receiveResult(picker, Activity.RESULT_OK, chosen);
        await(() -> true);
    }

    @Test
    public void aRecycledFriendRowKeepsTheChoiceOfTheFriendItShowedBefore() throws Exception {
        String me = signIn(ME);
        for (String mobile : new String[]{FRIEND, "13800000003"}) {
            String friend = BackendServer.addUser(mobile, "abc12345");
            follow(ME, friend);
            follow(mobile, me);
        }
        // Starts with no preselected friend ids.
        AtActivity at = launch(AtActivity.class, new Intent().putStringArrayListExtra(AtActivity.Companion.getIDS(), new ArrayList<>()));
        RecyclerView friends = at.findViewById(R.id.rv_list_record_detail);
        await(() -> friends.getAdapter().getItemCount() == 2);
        row(friends, 0).performClick();
        // the chosen row scrolls off and its view comes back showing the other friend
        ((FollowAdapter) friends.getAdapter()).onBindViewHolder((BaseViewHolder) friends.findViewHolderForAdapterPosition(0), 1);
        at.findViewById(R.id.common_rightTitle_text).performClick();
        List<?> chosen = (List<?>) shadowOf(at).getResultIntent().getSerializableExtra(AtActivity.Companion.getUSERS());
        assertEquals(1, chosen.size());
    }

    /** Hands what the started screen set as its result back to the screen that started it. */
    private static void answer(Activity caller, Activity started) throws Exception {
        // The started screen must have finished, so its result code and data are final.
        assertTrue(started.isFinishing());
        // The started screen's own intent serves as the request being answered.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
        await(() -> true);
    }
}
