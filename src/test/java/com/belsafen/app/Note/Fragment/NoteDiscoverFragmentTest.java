/*
 * Checks the discover tab, the second child of the note pager, against an in-process backend.
 * Another user's diaries are seeded, a reader signs in, and the tests read and tap the rows of
 * discoveryRecycler. They cover ordering by distance from a set location and how addresses show
 * when location is refused. They also cover what each row action starts or stores, recovery from a
 * failed page, and two rows liked at once.
 */
package com.belsafen.app.Note.Fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.belsafen.app.Entity.Photo;
import com.belsafen.app.Note.NoteDetailActivity;
import com.belsafen.app.Note.NoteTest;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.OtherActivitys.WatchImageActivity;
import com.belsafen.app.R;
import com.belsafen.app.View.share.ShareDialog;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoteDiscoverFragmentTest extends NoteTest {

    /**
     * Author of every seeded diary; the reader always signs in with another number.
     */
    private static final String OTHER = "13800000002";

    @Test
    public void discoverListsPublicDiariesNearestFirstWhereTheReaderIs() throws Exception {
        String pet = addPet(OTHER, "豆豆");
        // Two public (scope 0) diaries with coordinates, plus a scope 2 diary that must stay off
        // the list, so the list settles at 2.
        addDiary(OTHER, pet, "{\"content\":\"外滩散步\",\"scope\":0,\"location\":\"121.4905,31.2400\",\"address\":\"外滩\"}");
        addDiary(OTHER, pet, "{\"content\":\"天坛晒太阳\",\"scope\":0,\"location\":\"116.4107,39.8822\",\"address\":\"天坛公园\"}");
        addDiary(OTHER, pet, "{\"content\":\"只给自己看\",\"scope\":2}");
        signIn("13800000001");
        // The reader stands about 0.02 degrees from the 外滩 point but over 8 degrees of latitude
        // (39.88 against 31.23) from 天坛, so 外滩散步 comes first.
        locateAt(121.4737, 31.2304);
        openNoteTab();
        RecyclerView list = noteChild(1).findViewById(R.id.discoveryRecycler);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("外滩散步", text(row(list, 0), R.id.tvContent));
        assertEquals("天坛公园", text(row(list, 1), R.id.tvAddress));
    }

    @Test
    public void withoutLocationTheRefusalIsExplainedAndPlacesAreCutOrHidden() throws Exception {
        String pet = addPet(OTHER, "豆豆");
        addDiary(OTHER, pet, "{\"content\":\"a\",\"address\":\"上海市黄浦区人民大道200号\"}");
        addDiary(OTHER, pet, "{\"content\":\"b\",\"address\":\"不显示位置\"}");
        addDiary(OTHER, pet, "{\"content\":\"c\"}");
        signIn("13800000001");
        openNoteTab();
        RecyclerView list = noteChild(1).findViewById(R.id.discoveryRecycler);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.locationRefused),
                text(ShadowDialog.getLatestDialog(), R.id.dialog_message));
        // Rows run newest first: c has no address and b's is 不显示位置, so both hide the address line,
        // while a's long address shows cut to its first eight characters plus an ellipsis.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvAddress).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tvAddress).getVisibility());
        TextView cut = row(list, 2).findViewById(R.id.tvAddress);
        assertEquals(View.VISIBLE, cut.getVisibility());
        assertEquals("上海市黄浦区人民...", cut.getText().toString());
    }

    @Test
    public void rowActionsLikeCollectShareCommentOpenHideAndShowMedia() throws Exception {
        String pet = addPet(OTHER, "豆豆");
        String video = addDiary(OTHER, pet, "{\"content\":\"跑步\",\"scope\":0,\"recordUrl\":\"files/v.mp4\",\"recordPhoto\":\"files/v.png\",\"duration\":5}");
        String photos = addDiary(OTHER, pet, "{\"content\":\"两张照片\",\"scope\":0,\"photos\":" + TWO_PHOTOS + "}");
        String me = signIn("13800000001");
        MainActivity main = openNoteTab();
        RecyclerView list = noteChild(1).findViewById(R.id.discoveryRecycler);
        await(() -> list.getAdapter().getItemCount() == 2);

        row(list, 0).findViewById(R.id.tv_like).performClick();
        await(() -> "1".equals(text(row(list, 0), R.id.tv_like)));
        assertTrue(((CheckedTextView) row(list, 0).findViewById(R.id.tv_like)).isChecked());
        row(list, 0).findViewById(R.id.tv_collection).performClick();
        await(() -> ((CheckedTextView) row(list, 0).findViewById(R.id.tv_collection)).isChecked());
        Store store = BackendServer.store();
        assertEquals(1, store.praises().size());
        assertEquals(photos, store.praises().get(0).targetId);
        assertEquals(me, store.collects().get(0).userId);

        // WeChat in the share dialog starts an intent that wraps another in EXTRA_INTENT, whose
        // text carries the /share/3/ link for the photo diary.
        row(list, 0).findViewById(R.id.tv_Share).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        Intent shared = shadowOf(main).getNextStartedActivity();
        assertTrue(((Intent) shared.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("/share/3/" + photos));

        // The message button opens the detail screen with ISCOMMENT set, while a plain tap on row
        // 1 opens the detail screen for the video diary.
        row(list, 0).findViewById(R.id.tv_message).performClick();
        Intent comment = shadowOf(main).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(photos, comment.getStringExtra("DIARYID"));
        assertTrue(comment.getBooleanExtra("ISCOMMENT", false));
        row(list, 1).performClick();
        assertEquals(video, next(main, NoteDetailActivity.class).getIntent().getStringExtra("DIARYID"));

        // Tapping the second thumbnail (iv_sec) opens the image viewer at position 1 with both
        // photos, and the video row's single cover opens a screen with FROMWHERE 5 and the video's
        // id.
        RecyclerView media = row(list, 0).findViewById(R.id.notePhotoRecycler);
        media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_sec).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(WatchImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("CURRENT_POSITION", -1));
        ArrayList<Photo> shown = viewer.getParcelableArrayListExtra("PHOTOS");
        assertEquals(2, shown.size());
        RecyclerView play = row(list, 1).findViewById(R.id.notePhotoRecycler);
        play.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_onlyone).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(5, player.getIntExtra("FROMWHERE", 0));
        assertEquals(video, player.getStringExtra("DIARYID"));

        // Hiding a row needs a second tap in the dialog that opens; once the main looper idles,
        // the photo diary is gone and 跑步 moves up to row 0.
        row(list, 0).findViewById(R.id.iv_noInterested).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_noInterested).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("跑步", text(row(list, 0), R.id.tvContent));
    }

    @Test
    public void aFailedLoadMoreEndsTheLoadingAndIsAskedForAgain() throws Exception {
        String pet = addPet(OTHER, "豆豆");
        for (int i = 1; i <= 12; i++) addDiary(OTHER, pet, "{\"content\":\"第" + i + "篇\",\"scope\":0}");
        signIn("13800000001");
        openNoteTab();
        View discover = noteChild(1);
        RecyclerView list = discover.findViewById(R.id.discoveryRecycler);
        SmartRefreshLayout refresh = discover.findViewById(R.id.smartRefresh);
        await(() -> list.getAdapter().getItemCount() == 10);
        loadMoreAfterAFailure(refresh, "/api/diary/list");
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("第1篇", text(row(list, 11), R.id.tvContent));
    }

    @Test
    public void likesOnTwoRowsEachCountOnTheirOwnRow() throws Exception {
        String pet = addPet(OTHER, "豆豆");
        addDiary(OTHER, pet, "{\"content\":\"一\",\"scope\":0}");
        addDiary(OTHER, pet, "{\"content\":\"二\",\"scope\":0}");
        signIn("13800000001");
        openNoteTab();
        RecyclerView list = noteChild(1).findViewById(R.id.discoveryRecycler);
        await(() -> list.getAdapter().getItemCount() == 2);
        tapTwoRowsAtOnce(list, R.id.tv_like, () -> BackendServer.store().praises().size() == 2);
    }
}
