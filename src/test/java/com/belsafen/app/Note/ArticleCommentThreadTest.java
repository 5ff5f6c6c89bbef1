/*
 * Tests of the reply thread opened by tapping a comment row on an article screen. A second user
 * posts the top comment and replies through postAs, with groupId and sourceId pointing at the top
 * comment, so the backend Store holds a known order of comments. The signed-in user then likes and
 * replies, either from the bottom bar or from a reply row. Each result is checked on the thread
 * screen, in Store comments and praises, and in the article screen's row underneath. reply waits
 * for a new sheet each time, and praisesBy counts matching praises.
 */
package com.belsafen.app.Note;

import android.app.Dialog;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belsafen.app.AppTest;
import com.belsafen.app.Entity.NewsCommentListBean;
import com.belsafen.app.Home.Activity.NewsDetailActivity;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.belsafen.app.Home.NewsDetailActivityTest.articleId;
import static com.belsafen.app.Home.NewsDetailActivityTest.comments;
import static com.belsafen.app.Home.NewsDetailActivityTest.open;
import static com.belsafen.app.Home.NewsDetailActivityTest.postAs;
import static com.belsafen.app.Home.NewsDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** CommentDetailActivity for an article's comment (reached from NewsDetailActivity). */
public class ArticleCommentThreadTest extends AppTest {

    @Test
    public void threadLikersRepliesAndLikes() throws Exception {
        String me = signIn("13800000001");
        String other = BackendServer.addUser("13800000002", "abc12345");
        String id = articleId("新手养狗的十个建议");
        postAs("13800000002", "/api/article/comment", "{\"articleId\":\"" + id + "\",\"content\":\"第一条\"}");
        // commentsOn returns comments in posting order here: index 0 is the top comment and index
        // 1 is its reply.
        String top = BackendServer.store().commentsOn(id).get(0).id;
        postAs("13800000002", "/api/article/comment", "{\"articleId\":\"" + id + "\",\"content\":\"楼主补充\",\"groupId\":\"" + top + "\",\"sourceId\":\"" + top + "\",\"depth\":2}");
        String theirReply = BackendServer.store().commentsOn(id).get(1).id;
        NewsDetailActivity detail = open(id);
        RecyclerView rows = detail.findViewById(R.id.rv_comment_news_detail);
        // Only the top comment is a row on the article screen; its reply is not listed there.
        await(() -> rows.getAdapter().getItemCount() == 1);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        CommentDetailActivity thread = next(detail, CommentDetailActivity.class);

        assertEquals(BackendServer.store().user(other).nickName, text(thread, R.id.tv_comment_author));
        assertEquals("第一条", text(thread, R.id.tv_comment_content));
        assertEquals("暂无人赞过", text(thread, R.id.tv_like_num));
        RecyclerView replies = thread.findViewById(R.id.rv_comment);
        await(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals("1条回复", text(thread, R.id.common_title_text));

        AppCompatCheckedTextView like = thread.findViewById(R.id.tv_zero_like);
        like.performClick();
        // The like is applied asynchronously, so the test waits for the checked state before
        // reading the count.
        await(like::isChecked);
        assertEquals("1人赞过", text(thread, R.id.tv_like_num));
        // The bottom bar's like button shows the same state.
        assertTrue(((AppCompatCheckedTextView) thread.findViewById(R.id.tv_like_bottom)).isChecked());
        RecyclerView likers = thread.findViewById(R.id.rv_comment_like);
        await(() -> likers.getAdapter().getItemCount() == 1);
        // Exactly one praise shows that the tap stored a single like.
        assertEquals(1, praisesBy(me, top));

        Dialog sheet = reply(thread, null);
        sheet.findViewById(R.id.tv_comment_reply).performClick();
        // An empty reply is refused with a toast and nothing is posted.
        assertEquals("评论不能为空", awaitToast());
        ((EditText) sheet.findViewById(R.id.et_input)).setText("同意");
        sheet.findViewById(R.id.tv_comment_reply).performClick();
        await(() -> replies.getAdapter().getItemCount() == 2);
        // Index 2 is the third comment on the article. A reply from the bottom bar points both
        // groupId and sourceId at the top comment.
        Store.Comment toTop = BackendServer.store().commentsOn(id).get(2);
        assertEquals(me, toTop.userId);
        assertEquals(top, toTop.groupId);
        assertEquals(top, toTop.sourceId);

        // Tapping a reply row targets that reply: sourceId becomes the reply's id and
        // commendUserId becomes its author.
        Dialog toReply = reply(thread, replies.findViewHolderForAdapterPosition(0).itemView);
        ((EditText) toReply.findViewById(R.id.et_input)).setText("说得对");
        toReply.findViewById(R.id.tv_comment_reply).performClick();
        await(() -> replies.getAdapter().getItemCount() == 3);
        Store.Comment toTheirs = BackendServer.store().commentsOn(id).get(3);
        assertEquals(theirReply, toTheirs.sourceId);
        assertEquals(other, toTheirs.commendUserId);
        // A reply to a reply shows its text, then " // @", the quoted author's nickname, ":" and
        // the quoted text.
        await(() -> ((TextView) replies.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_comment_content))
                .getText().toString().equals("说得对 // @" + BackendServer.store().user(other).nickName + ":楼主补充"));

        AppCompatCheckedTextView replyLike = replies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_like);
        replyLike.performClick();
        await(replyLike::isChecked);
        assertEquals("1", replyLike.getText().toString());
        assertEquals(1, praisesBy(me, theirReply));

        // the article screen underneath shows the thread's like and its two new replies
        NewsCommentListBean row = comments(rows).getData().get(0);
        assertEquals(1, row.getIsPraise());
        assertEquals(3, row.getReplyCount());
    }

    @Test
    public void repliesLoadMoreAndReloadAfterAReply() throws Exception {
        signIn("13800000001");
        BackendServer.addUser("13800000002", "abc12345");
        String id = articleId("新手养狗的十个建议");
        postAs("13800000002", "/api/article/comment", "{\"articleId\":\"" + id + "\",\"content\":\"第一条\"}");
        String top = BackendServer.store().commentsOn(id).get(0).id;
        // 11 replies are one more than the first page of 10, so load-more has exactly one left to
        // fetch.
        for (int i = 1; i <= 11; i++) {
            postAs("13800000002", "/api/article/comment", "{\"articleId\":\"" + id + "\",\"content\":\"回复" + i + "\",\"groupId\":\"" + top + "\",\"sourceId\":\"" + top + "\",\"depth\":2}");
        }
        NewsDetailActivity detail = open(id);
        RecyclerView rows = detail.findViewById(R.id.rv_comment_news_detail);
        await(() -> rows.getAdapter().getItemCount() == 1);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        CommentDetailActivity thread = next(detail, CommentDetailActivity.class);
        RecyclerView replies = thread.findViewById(R.id.rv_comment);
        await(() -> replies.getAdapter().getItemCount() == 10);
        SmartRefreshLayout more = thread.findViewById(R.id.sl_refresh);
        assertTrue(more.autoLoadMore());
        await(() -> replies.getAdapter().getItemCount() == 11);
        // Replies are listed oldest first, so the eleventh is at index 10.
        assertEquals("回复11", contentAt(replies, 10));

        Dialog sheet = reply(thread, null);
        ((EditText) sheet.findViewById(R.id.et_input)).setText("第十二条回复");
        sheet.findViewById(R.id.tv_comment_reply).performClick();
        await(() -> text(thread, R.id.common_title_text).equals("12条回复"));
        // After the new reply, the list reloads from page one, so it drops back to 10 items
        // starting with the oldest.
        await(() -> replies.getAdapter().getItemCount() == 10);
        assertEquals("回复1", contentAt(replies, 0));
        assertTrue(more.autoLoadMore());
        await(() -> replies.getAdapter().getItemCount() == 12);
        // Load-more now brings 2 more, and the new reply is last at index 11.
        assertEquals("第十二条回复", contentAt(replies, 11));
    }

    private static String contentAt(RecyclerView replies, int position) {
        return ((NewsCommentListBean) ((com.chad.library.adapter.base.BaseQuickAdapter) replies.getAdapter()).getData().get(position)).getContent();
    }

    /** Opens the reply sheet: from the bottom bar (the thread's comment) or by tapping a reply row. */
    private static Dialog reply(CommentDetailActivity thread, android.view.View row) throws Exception {
        // The previous latest dialog is saved so the await needs a new sheet, not one left open by
        // an earlier call.
        Dialog before = ShadowDialog.getLatestDialog();
        if (row == null) thread.findViewById(R.id.tv_comment_input).performClick();
        else row.performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static int praisesBy(String userId, String targetId) {
        int n = 0;
        // Returns how many stored praises match both the user and the target, so a result above 1
        // would reveal a duplicate like.
        for (Store.Praise p : BackendServer.store().praises()) if (p.userId.equals(userId) && p.targetId.equals(targetId)) n++;
        return n;
    }
}
