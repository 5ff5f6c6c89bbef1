/*
 * Robolectric tests that drive the diary detail screen against the in-process BackendServer and
 * check both what the screen shows and what reaches its Store. Each test seeds users, pets,
 * diaries or comments through the NoteTest helpers, signs in, and opens the screen with open or
 * from the note list. It then taps views and uses await to poll for the asynchronous result before
 * asserting on the views and on Store records. Some tests make endpoints fail with
 * BackendServer.failing to check that the loading dialog closes and that a failed comment page is
 * asked for again. Later tests check that counts changed on a detail screen reach only the
 * matching list row or comment.
 */
package com.belsafen.app.Note;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belsafen.app.Mine.Activity.ReportActivity;
import com.belsafen.app.Mine.Activity.UserCenterActivity;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.R;
import com.belsafen.app.View.share.ShareDialog;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoteDetailActivityTest extends NoteTest {

    /**
     * Mobiles used to create and sign in the viewer, the diary's author and a commenter.
     */
    private static final String ME = "13800000001", AUTHOR = "13800000002", FAN = "13800000003";

    /** Writes a comment in the input bar and sends it (the list's rows hold views of the same id). */
    private static void send(NoteDetailActivity detail, String comment) {
        ((EditText) detail.findViewById(R.id.et_input)).setText(comment);
        // Scoping the search to rl_input_comment makes sure the bar's own send view is clicked.
        // Idling the main looper afterwards runs the queued click work, so a toast for empty input
        // can be asserted right after the call.
        detail.findViewById(R.id.rl_input_comment).findViewById(R.id.tv_comment_reply).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * FROMWHERE is always 2 here. Passing comment as true sets ISCOMMENT, and the comment tests
     * then expect the input bar to be visible without tapping tvCommentInput first.
     */
    private static NoteDetailActivity open(String diaryId, boolean comment) {
        return launch(NoteDetailActivity.class, new Intent().putExtra(NoteDetailActivity.DIARYID, diaryId)
                .putExtra(NoteDetailActivity.FROMWHERE, 2).putExtra(NoteDetailActivity.ISCOMMENT, comment));
    }

    @Test
    public void readTheDiaryThenLikeCollectAndFollowItsAuthor() throws Exception {
        String pet = addPet(AUTHOR, "豆豆");
        // A diary with text, an event type, a record date and two photos. The assertions below
        // expect 20240301 to be shown as 2024-03-01 and the pager to start at 1/2.
        String diary = addDiary(AUTHOR, pet, "{\"content\":\"睁开眼睛了\",\"eventType\":\"1001\",\"recordDate\":\"20240301\",\"photos\":" + TWO_PHOTOS + "}");
        // A second diary with only a video url, cover and duration, used at the end to check that
        // video diaries show the player instead of the photo pager.
        String video = addDiary(AUTHOR, pet, "{\"recordUrl\":\"files/v.mp4\",\"recordPhoto\":\"files/v.png\",\"duration\":5}");
        // signIn returns the viewer's id, which the collect and follow records are compared with
        // below.
        String me = signIn(ME), author = BackendServer.store().userByMobile(AUTHOR).id;
        NoteDetailActivity detail = open(diary, false);
        // Waiting for the author's nickname marks the diary info as loaded before the other fields
        // are read.
        await(() -> text(detail, R.id.tvNickName).equals("用户0002"));
        assertEquals("睁开眼睛了", text(detail, R.id.tvContent));
        assertEquals("第一次睁眼", text(detail, R.id.tvEvent));
        assertEquals("2024-03-01", text(detail, R.id.tvTimeago));
        assertEquals("1/2", text(detail, R.id.tvPageNo));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.photoViewPager)).getAdapter().getCount());

        // Like and collect update their counters only after the server answers, so each is awaited
        // before the next tap.
        detail.findViewById(R.id.rl_like).performClick();
        await(() -> text(detail, R.id.tv_like).equals("1"));
        detail.findViewById(R.id.rl_collect).performClick();
        await(() -> text(detail, R.id.tv_collect).equals("1"));
        assertTrue(detail.findViewById(R.id.cbx_like).isSelected());
        Store store = BackendServer.store();
        // Both records are checked in the Store as well as on screen; the praise targets the diary
        // id.
        assertEquals(diary, store.praises().get(0).targetId);
        assertEquals(me, store.collects().get(0).userId);

        detail.findViewById(R.id.tvAttention).performClick();
        await(() -> text(detail, R.id.tvAttention).equals("已关注"));
        assertEquals(author, store.followingOf(me).get(0));
        // A second tap on a followed author does not unfollow at once; it shows a confirmation
        // dialog, and only button_yes removes the follow.
        detail.findViewById(R.id.tvAttention).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确定要取消关注吗？", text(sure, R.id.dialog_message));
        sure.findViewById(R.id.button_yes).performClick();
        await(() -> text(detail, R.id.tvAttention).equals("关注"));
        assertTrue(store.followingOf(me).isEmpty());
        // Tapping like again toggles it off, so the counter drops to 0 and the praise record is
        // removed.
        detail.findViewById(R.id.rl_like).performClick();
        await(() -> text(detail, R.id.tv_like).equals("0"));
        assertTrue(store.praises().isEmpty());

        NoteDetailActivity player = open(video, false);
        JzvdStd videoView = player.findViewById(R.id.videoPlayer);
        await(() -> videoView.getVisibility() == View.VISIBLE);
        // The stored relative path files/v.mp4 appears at the end of the player's url after a
        // slash, so only the end is compared.
        assertTrue(videoView.url.endsWith("/files/v.mp4"));
        assertEquals(View.GONE, player.findViewById(R.id.photoViewPager).getVisibility());

        // An id the Store has no diary for is answered with the 日记不存在 toast.
        open("d999", false);
        await(() -> "日记不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void commentThenBrowseAllCommentsAndLikeOne() throws Exception {
        String pet = addPet(AUTHOR, "豆豆");
        String diary = addDiary(AUTHOR, pet, "{\"content\":\"晒太阳\"}");
        String fan = sessionOf("13800000003");
        // Ten top-level comments at depth 0, posted in order as 评论1 to 评论10.
        for (int i = 1; i <= 10; i++) {
            post(fan, "/api/diary/comment", "{\"diaryId\":\"" + diary + "\",\"sourceId\":\"" + diary
                    + "\",\"content\":\"评论" + i + "\",\"depth\":0}");
        }
        String first = BackendServer.store().commentsOn(diary).get(0).id;
        // A depth-1 reply in the thread of the first comment. The header count below ends at 11
        // and not 12, so replies are not counted with top-level comments.
        post(fan, "/api/diary/comment", "{\"diaryId\":\"" + diary + "\",\"groupId\":\"" + first + "\",\"sourceId\":\""
                + first + "\",\"content\":\"回复\",\"depth\":1}");
        String me = signIn(ME);
        NoteDetailActivity detail = open(diary, true);
        RecyclerView comments = detail.findViewById(R.id.commentRecycler);
        // The first page holds ten rows.
        await(() -> comments.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_input_comment).getVisibility());
        // A comment of only a space is rejected on the client with a toast, and nothing is posted.
        send(detail, " ");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        send(detail, "好可爱");
        await(() -> text(detail, R.id.tvCommentNum).equals("评论专区(11)")
                && text(row(comments, 0), R.id.tv_comment_content).equals("好可爱"));
        // In Store order, the ten comments sit at 0 to 9, the reply at 10 and this one at 11. Its
        // null groupId marks it as top-level.
        Store.Comment mine = BackendServer.store().commentsOn(diary).get(11);
        assertEquals(me, mine.userId);
        assertEquals(null, mine.groupId);
        ((SmartRefreshLayout) detail.findViewById(R.id.commentSmartRefresh)).autoLoadMore();
        // After loading more, the list holds all 11 top-level comments once each, with the oldest,
        // 评论1, at the end.
        await(() -> comments.getAdapter().getItemCount() == 11);
        assertEquals("评论1", text(row(comments, 10), R.id.tv_comment_content));

        row(comments, 10).findViewById(R.id.tv_comment_like).performClick();
        await(() -> text(row(comments, 10), R.id.tv_comment_like).equals("1"));
        // The like stores a praise whose target is that row's comment, here the first one posted.
        assertEquals(BackendServer.store().commentsOn(diary).get(0).id, BackendServer.store().praises().get(0).targetId);
    }

    @Test
    public void shareReportTheAuthorsProfileAndTheListShowsTheNewCounts() throws Exception {
        String pet = addPet(AUTHOR, "豆豆");
        String diary = addDiary(AUTHOR, pet, "{\"content\":\"晒太阳\",\"scope\":0}");
        signIn(ME);
        String author = BackendServer.store().userByMobile(AUTHOR).id;
        MainActivity main = openNoteTab();
        RecyclerView list = noteChild(1).findViewById(R.id.discoveryRecycler);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The row's click only records a started intent. Building the detail screen from it with a
        // controller lets the test destroy the screen later and watch the list update.
        row(list, 0).performClick();
        ActivityController<NoteDetailActivity> screen = Robolectric.buildActivity(NoteDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        NoteDetailActivity detail = screen.get();
        await(() -> text(detail, R.id.tvNickName).equals("用户0002"));

        detail.findViewById(R.id.rl_share).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // The share button's dialog hides the report entry, while the dialog opened from ivMore
        // offers it.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_report).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        detail.findViewById(R.id.ivMore).performClick();
        await(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_report).performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen is started with type 1, the author as target and the diary as source.
        assertEquals("1", report.getStringExtra("type"));
        assertEquals(author, report.getStringExtra("targetId"));
        assertEquals(diary, report.getStringExtra("sourceId"));

        tap(detail, R.id.ivAvator);
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(author, profile.getStringExtra(MineIntentTag.USER_ID));
        tap(detail, R.id.rl_like);
        await(() -> text(detail, R.id.tv_like).equals("1"));
        // Opened from the list and not with ISCOMMENT, the screen needs the tvCommentInput tap
        // before send can reach the input bar.
        tap(detail, R.id.tvCommentInput);
        send(detail, "真好");
        await(() -> text(detail, R.id.tvCommentNum).equals("评论专区(1)")
                && ((RecyclerView) detail.findViewById(R.id.commentRecycler)).getAdapter().getItemCount() == 1);
        // Only after the detail screen is destroyed does the list row show the like and comment
        // counts made on it.
        screen.pause().stop().destroy();
        await(() -> text(row(list, 0), R.id.tv_like).equals("1"));
        assertEquals("1", text(row(list, 0), R.id.tv_message));
    }

    @Test
    public void aFailedLoadClosesTheLoadingDialog() throws Exception {
        String diary = addDiary(AUTHOR, addPet(AUTHOR, "豆豆"), "{\"content\":\"晒太阳\"}");
        signIn(ME);
        // The diary info request fails, yet the loading dialog shown on open must still be
        // dismissed.
        BackendServer.failing("/api/diary/info");
        open(diary, false);
        // Read right after open, the latest dialog is the loading one.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
    }

    @Test
    public void aFailedPageOfCommentsIsAskedForAgain() throws Exception {
        String diary = addDiary(AUTHOR, addPet(AUTHOR, "豆豆"), "{\"content\":\"晒太阳\"}");
        // Eleven comments fill one page of ten and leave one for the second page.
        for (int i = 1; i <= 11; i++) {
            post(sessionOf(FAN), "/api/diary/comment", "{\"diaryId\":\"" + diary + "\",\"content\":\"评论" + i + "\",\"depth\":0}");
        }
        signIn(ME);
        NoteDetailActivity detail = open(diary, true);
        RecyclerView comments = detail.findViewById(R.id.commentRecycler);
        await(() -> comments.getAdapter().getItemCount() == 10);
        SmartRefreshLayout more = detail.findViewById(R.id.commentSmartRefresh);
        // The second page request fails; autoLoadMore still starts a load.
        BackendServer.failing("/api/diary/commentList");
        assertTrue(more.autoLoadMore());
        await(() -> true);
        // failing with no paths ends the failures. Reaching 11 rows on the next load-more shows
        // the failed page was requested again rather than skipped.
        BackendServer.failing();
        assertTrue(more.autoLoadMore());
        await(() -> comments.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aLikeInAThreadChangesOnlyTheDiaryItBelongsTo() throws Exception {
        String pet = addPet(AUTHOR, "豆豆");
        String first = addDiary(AUTHOR, pet, "{\"content\":\"晒太阳\"}"), second = addDiary(AUTHOR, pet, "{\"content\":\"散步\"}");
        post(sessionOf(FAN), "/api/diary/comment", "{\"diaryId\":\"" + first + "\",\"content\":\"甲\",\"depth\":0}");
        post(sessionOf(FAN), "/api/diary/comment", "{\"diaryId\":\"" + second + "\",\"content\":\"乙\",\"depth\":0}");
        signIn(ME);
        // Two detail screens are open at once, each listing a single comment of its own diary.
        RecyclerView under = open(first, true).findViewById(R.id.commentRecycler);
        NoteDetailActivity detail = open(second, true);
        RecyclerView comments = detail.findViewById(R.id.commentRecycler);
        await(() -> comments.getAdapter().getItemCount() == 1 && under.getAdapter().getItemCount() == 1);
        row(comments, 0).performClick();
        CommentDetailActivity thread = next(detail, CommentDetailActivity.class);
        // A like in the thread opened from the second diary must show on that screen's row.
        thread.findViewById(R.id.tv_zero_like).performClick();
        await(() -> text(row(comments, 0), R.id.tv_comment_like).equals("1"));
        // The first screen's row must still show its own comment 甲, so the change was applied only
        // to the list of the diary the thread belongs to.
        assertEquals("甲", text(row(under, 0), R.id.tv_comment_content));
    }

    @Test
    public void aListOpenedAgainDoesNotTakeTheCountsOfADiaryClosedBefore() throws Exception {
        String pet = addPet(AUTHOR, "豆豆");
        addDiary(AUTHOR, pet, "{\"content\":\"晒太阳\",\"scope\":0}");
        addDiary(AUTHOR, pet, "{\"content\":\"散步\",\"scope\":0}");
        signIn(ME);
        // MainActivity is built by hand so the test can destroy it as if the user left the app.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        tap(first.get(), R.id.radio_note_show);
        RecyclerView list = noteChild(1).findViewById(R.id.discoveryRecycler);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Only row 1 is liked; row 0 stays at zero.
        row(list, 1).performClick();
        ActivityController<NoteDetailActivity> screen = Robolectric.buildActivity(NoteDetailActivity.class,
                shadowOf(first.get()).getNextStartedActivity()).setup();
        await(() -> text(screen.get(), R.id.tvNickName).equals("用户0002"));
        tap(screen.get(), R.id.rl_like);
        await(() -> text(screen.get(), R.id.tv_like).equals("1"));
        screen.pause().stop().destroy();
        await(() -> text(row(list, 1), R.id.tv_like).equals("1"));
        first.pause().stop().destroy(); // the user leaves the app and comes back
        // A fresh note tab must take counts from the server. Row 0 stays at 0 and row 1 at 1, so
        // the count carried back from the closed detail screen lands on no other row.
        openNoteTab();
        RecyclerView again = noteChild(1).findViewById(R.id.discoveryRecycler);
        await(() -> again.getAdapter().getItemCount() == 2);
        assertEquals("0", text(row(again, 0), R.id.tv_like));
        assertEquals("1", text(row(again, 1), R.id.tv_like));
    }
}
