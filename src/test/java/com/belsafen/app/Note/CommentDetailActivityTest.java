/*
 * Drives the comment-thread screen end to end against an in-process backend. Each test seeds a
 * diary, a top comment and its replies through HTTP posts, then signs in a reader. It opens the
 * diary's detail screen and taps its single comment row to reach the thread. It then checks what
 * the thread shows and what the backend store holds after each tap. The failure tests switch a
 * backend path to failing and back, to check that the thread recovers and keeps its list
 * consistent with its adapter.
 */
package com.belsafen.app.Note;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentDetailActivityTest extends NoteTest {

    /**
     * Mobile numbers of four separate users; each test signs in or posts as one of them by number,
     * and COMMENTER's display name is the 用户0003 checked later.
     */
    private static final String ME = "13800000001", AUTHOR = "13800000002", COMMENTER = "13800000003", FAN = "13800000004";

    /** Writes text in the reply sheet that the last tap opened, and sends it. */
    private static void reply(String text) throws Exception {
        // Takes whichever dialog was shown last, so this must run right after the tap that opened
        // the reply sheet and before anything else opens a dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_input)).setText(text);
        sheet.findViewById(R.id.tv_comment_reply).performClick();
        // The condition always holds, so this wait checks nothing; it only gives the send a turn
        // before returning, and the failed-reload test reads the store straight after.
        await(() -> true);
    }

    /** Opens the diary's detail and, from it, the thread of its one top comment. */
    private static CommentDetailActivity openThread(String diary) throws Exception {
        NoteDetailActivity detail = launch(NoteDetailActivity.class, new Intent().putExtra(NoteDetailActivity.DIARYID, diary));
        RecyclerView comments = detail.findViewById(R.id.commentRecycler);
        // Callers seed exactly one top comment, so the detail list must settle at one row before
        // row 0 is tapped.
        await(() -> comments.getAdapter().getItemCount() == 1);
        row(comments, 0).performClick();
        return next(detail, CommentDetailActivity.class);
    }

    @Test
    public void aThreadShowsLikersAndRepliesAndTakesRepliesLikesAndFollows() throws Exception {
        String pet = addPet(AUTHOR, "豆豆");
        String diary = addDiary(AUTHOR, pet, "{\"content\":\"晒太阳\"}");
        // The top comment sits at depth 0 with sourceId pointing at the diary itself, not at
        // another comment.
        post(sessionOf(COMMENTER), "/api/diary/comment", "{\"diaryId\":\"" + diary + "\",\"sourceId\":\""
                + diary + "\",\"content\":\"真可爱\",\"depth\":0}");
        // Index 0 of the diary's comments is this top comment, the first one posted.
        String top = BackendServer.store().commentsOn(diary).get(0).id;
        String commenter = BackendServer.store().userByMobile(COMMENTER).id;
        // Two likes on the top comment, from AUTHOR and FAN, each naming the commenter and the top
        // comment's id, give the two likers checked below.
        for (String liker : new String[]{AUTHOR, FAN}) {
            post(sessionOf(liker), "/api/diary/praise", "{\"diaryId\":\"" + diary + "\",\"presedUserId\":\""
                    + commenter + "\",\"commentId\":\"" + top + "\",\"type\":0}");
        }
        String fan = sessionOf(FAN);
        // Eleven depth-1 replies grouped under the top comment, one more than the first page of
        // 10, so a load-more has exactly one left to fetch.
        for (int i = 1; i <= 11; i++) {
            post(fan, "/api/diary/comment", "{\"diaryId\":\"" + diary + "\",\"content\":\"回复" + i
                    + "\",\"sourceId\":\"" + top + "\",\"groupId\":\"" + top + "\",\"depth\":1}");
        }
        String me = signIn(ME);
        // Unlike openThread, this opens the detail with FROMWHERE set to 2.
        NoteDetailActivity detail = launch(NoteDetailActivity.class, new Intent()
                .putExtra(NoteDetailActivity.DIARYID, diary).putExtra(NoteDetailActivity.FROMWHERE, 2));
        RecyclerView comments = detail.findViewById(R.id.commentRecycler);
        await(() -> comments.getAdapter().getItemCount() == 1);
        row(comments, 0).performClick();
        CommentDetailActivity thread = next(detail, CommentDetailActivity.class);
        RecyclerView replies = thread.findViewById(R.id.rv_comment);
        RecyclerView likers = thread.findViewById(R.id.rv_comment_like);
        // The first page of at least 10 replies and both likers must both be in before the header
        // is read; the title already counts all 11 replies.
        await(() -> replies.getAdapter().getItemCount() >= 10 && likers.getAdapter().getItemCount() == 2);
        assertEquals("用户0003", text(thread, R.id.tv_comment_author));
        assertEquals("真可爱", text(thread, R.id.tv_comment_content));
        assertEquals("2人赞过", text(thread, R.id.tv_like_num));
        assertEquals("11条回复", text(thread, R.id.common_title_text));

        ((SmartRefreshLayout) thread.findViewById(R.id.sl_refresh)).autoLoadMore();
        await(() -> replies.getAdapter().getItemCount() == 11);
        assertEquals("回复1", text(row(replies, 0), R.id.tv_comment_content));

        // ME liking the top comment moves the liker count from 2 to 3 in the header text, the
        // liker list and the bottom counter alike.
        thread.findViewById(R.id.tv_zero_like).performClick();
        await(() -> text(thread, R.id.tv_like_num).equals("3人赞过") && likers.getAdapter().getItemCount() == 3);
        assertEquals("3", text(thread, R.id.tv_like_num_bottom));
        // A like on the second reply changes only that reply's own count, which becomes 1.
        row(replies, 1).findViewById(R.id.tv_comment_like).performClick();
        await(() -> text(row(replies, 1), R.id.tv_comment_like).equals("1"));

        // A reply to the thread itself is saved at depth 1 with both groupId and sourceId set to
        // the top comment, and the title count goes from 11 to 12.
        thread.findViewById(R.id.tv_comment_input).performClick();
        reply("我也觉得");
        await(() -> text(thread, R.id.common_title_text).equals("12条回复"));
        List<Store.Comment> all = BackendServer.store().commentsOn(diary);
        Store.Comment mine = all.get(all.size() - 1);
        assertEquals(me, mine.userId);
        assertEquals(top, mine.groupId);
        assertEquals(top, mine.sourceId);
        assertEquals(1, mine.depth);

        // A reply to the first reply keeps the same group but points sourceId at that reply (store
        // index 1, right after the top comment) and records FAN, its author, as commendUserId; the
        // count goes to 13.
        row(replies, 0).performClick();
        reply("回你");
        await(() -> text(thread, R.id.common_title_text).equals("13条回复"));
        all = BackendServer.store().commentsOn(diary);
        assertEquals(all.get(1).id, all.get(all.size() - 1).sourceId);
        assertEquals(BackendServer.store().userByMobile(FAN).id, all.get(all.size() - 1).commendUserId);

        // Following the commenter from the thread relabels the button 已关注, shows a 关注成功 toast and
        // adds the commenter to ME's following.
        thread.findViewById(R.id.tb_follow).performClick();
        await(() -> text(thread, R.id.tb_follow).equals("已关注"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.store().followingOf(me).contains(commenter));

        View back = row(comments, 0); // the diary's screen, still open under the thread
        // The top comment row on that screen carries the thread's changes: 3 likes and 13 replies.
        assertEquals("3", text(back, R.id.tv_comment_like));
        assertEquals("13回复", text(back, R.id.tv_comment_reply));
    }

    @Test
    public void aFailedPageOfRepliesIsAskedForAgain() throws Exception {
        String diary = addDiary(AUTHOR, addPet(AUTHOR, "豆豆"), "{\"content\":\"晒太阳\"}");
        post(sessionOf(COMMENTER), "/api/diary/comment", "{\"diaryId\":\"" + diary + "\",\"content\":\"真可爱\",\"depth\":0}");
        String top = BackendServer.store().commentsOn(diary).get(0).id;
        for (int i = 1; i <= 11; i++) {
            post(sessionOf(FAN), "/api/diary/comment", "{\"diaryId\":\"" + diary + "\",\"content\":\"回复" + i
                    + "\",\"sourceId\":\"" + top + "\",\"groupId\":\"" + top + "\",\"depth\":1}");
        }
        signIn(ME);
        CommentDetailActivity thread = openThread(diary);
        RecyclerView replies = thread.findViewById(R.id.rv_comment);
        await(() -> replies.getAdapter().getItemCount() == 10);
        SmartRefreshLayout more = thread.findViewById(R.id.sl_refresh);
        BackendServer.failing("/api/diary/commentList");
        assertTrue(more.autoLoadMore());
        await(() -> true);
        BackendServer.failing();
        assertTrue(more.autoLoadMore());
        await(() -> replies.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aReplyWhoseReloadFailsLeavesNoRowsBehindTheList() throws Exception {
        String diary = addDiary(AUTHOR, addPet(AUTHOR, "豆豆"), "{\"content\":\"晒太阳\"}");
        post(sessionOf(COMMENTER), "/api/diary/comment", "{\"diaryId\":\"" + diary + "\",\"content\":\"真可爱\",\"depth\":0}");
        String top = BackendServer.store().commentsOn(diary).get(0).id;
        post(sessionOf(FAN), "/api/diary/comment", "{\"diaryId\":\"" + diary + "\",\"content\":\"回复\",\"sourceId\":\""
                + top + "\",\"groupId\":\"" + top + "\",\"depth\":1}");
        signIn(ME);
        CommentDetailActivity thread = openThread(diary);
        RecyclerView replies = thread.findViewById(R.id.rv_comment);
        await(() -> replies.getChildCount() == 1);
        BackendServer.failing("/api/diary/commentList");
        replies.getChildAt(0).performClick();
        reply("回你");
        assertEquals(3, BackendServer.store().commentsOn(diary).size()); // the reply is saved
        await(() -> replies.getChildCount() == replies.getAdapter().getItemCount());
    }
}
