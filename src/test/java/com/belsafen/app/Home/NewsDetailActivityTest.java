/*
 * Tests NewsDetailActivity, opened either from a home card or directly with an article id: loading
 * the article, its author and its comments, and the like, collect, follow, comment, share, report
 * and profile actions. Setup goes straight to the backend. postAs sends requests as another user
 * with a fresh session, and articleId looks up seeded articles by title. The outcomes are checked
 * on the screen and in BackendServer.store(). Two tests make a backend path fail to check that the
 * screen stays inert, and that a failed comment page can be retried. The static helpers (tap,
 * open, text, comments, postAs) are shared with the other home tests.
 */
package com.belsafen.app.Home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsafen.app.AppTest;
import com.belsafen.app.Entity.NewsCommentListBean;
import com.belsafen.app.Home.Activity.NewsDetailActivity;
import com.belsafen.app.Home.Adapter.NewsCommentAdapter;
import com.belsafen.app.Home.Intent.HomeIntentTag;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.Activity.LoginActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsDetailActivityTest extends AppTest {

    @Test
    public void readAnArticleFromItsCard() throws Exception {
        MainActivity main = launch(MainActivity.class);
        RecyclerView cards = HomeFragmentTest.list(main, "推荐");
        await(() -> cards.getAdapter().getItemCount() == 2);
        String id = HomeFragmentTest.adapter(cards).getData().get(0).getArticleId();
        // Opening from the card passes the article id along. The detail page's WebView holds a
        // platform WebView as child 0, whose last loaded URL must be detailUrl followed by that
        // id.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        NewsDetailActivity detail = next(main, NewsDetailActivity.class);

        com.tencent.smtt.sdk.WebView page = detail.findViewById(R.id.wv_news_detail);
        assertEquals(RequestUrlMap.detailUrl + id, shadowOf((android.webkit.WebView) page.getChildAt(0)).getLastLoadedUrl());
        // The author name and follow state arrive asynchronously, hence the waits. An article with
        // no comments shows the no-data view.
        await(() -> text(detail, R.id.tv_user_name_toolbar).equals("萌宠编辑部"));
        await(() -> text(detail, R.id.tb_follow_toolbar).equals("关注"));
        assertEquals("评论(0)", text(detail, R.id.tv_comment_count_news_detail));
        assertEquals("0", text(detail, R.id.tv_like_count_news_detail));
        await(() -> detail.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);

        // After following the editor through the backend, a fresh detail screen is opened to see
        // the follow state loaded with the article.
        signIn("13800000001");
        String editor = BackendServer.store().articles().get(0).userId;
        postAs("13800000001", "/api/user/attent", "{\"attentType\":1,\"attentId\":\"" + editor + "\"}");
        NewsDetailActivity again = open(id);
        await(() -> text(again, R.id.tb_follow_toolbar).equals("已关注"));
        assertTrue(again.findViewById(R.id.tb_follow_toolbar).isSelected());
    }

    @Test
    public void likeAndCollectAfterLogin() throws Exception {
        String id = articleId("新手养狗的十个建议");
        NewsDetailActivity detail = open(id);
        await(() -> text(detail, R.id.tv_user_name_toolbar).length() > 0);
        // Before sign-in, tapping like starts LoginActivity instead of liking.
        tap(detail.findViewById(R.id.tv_like_bottom_news_detail));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The same open screen accepts the like once a session exists. The count on screen and the
        // single backend praise record are checked together.
        String me = signIn("13800000001");
        AppCompatCheckedTextView like = detail.findViewById(R.id.tv_like_bottom_news_detail);
        tap(like);
        await(like::isChecked);
        assertEquals("1", text(detail, R.id.tv_like_count_news_detail));
        assertEquals(1, HomeFragmentTest.praises(me, id));

        // Collect toggles on and off, and after each click the count and the backend's collect
        // records follow.
        AppCompatCheckedTextView collect = detail.findViewById(R.id.iv_collection_news_detail);
        collect.performClick();
        await(collect::isChecked);
        assertEquals("1", text(detail, R.id.tv_collect_count));
        assertEquals(1, collects(me, id));
        collect.performClick();
        await(() -> !collect.isChecked());
        assertEquals("0", text(detail, R.id.tv_collect_count));
        assertEquals(0, collects(me, id));
    }

    @Test
    public void followAndUnfollowTheAuthor() throws Exception {
        String me = signIn("13800000001");
        String editor = BackendServer.store().articles().get(0).userId;
        postAs("13800000001", "/api/user/attent", "{\"attentType\":1,\"attentId\":\"" + editor + "\"}");
        NewsDetailActivity detail = open(articleId("新手养狗的十个建议"));
        TextView follow = detail.findViewById(R.id.tb_follow_toolbar);
        await(() -> follow.getText().toString().equals("已关注"));

        // Unfollowing asks for confirmation with the str_unfollow message. Following again needs
        // no dialog and turns the button selected with 已关注.
        follow.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.str_unfollow), ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        ask.findViewById(R.id.button_yes).performClick();
        await(() -> !follow.isSelected());
        assertEquals("关注", follow.getText().toString());
        assertFalse(BackendServer.store().followingOf(me).contains(editor));

        follow.performClick();
        await(follow::isSelected);
        assertEquals("已关注", follow.getText().toString());
        assertTrue(BackendServer.store().followingOf(me).contains(editor));
    }

    @Test
    public void commentBrowseCommentsAndLikeOne() throws Exception {
        String me = signIn("13800000001");
        BackendServer.addUser("13800000002", "abc12345");
        String id = articleId("新手养狗的十个建议");
        // Another user posts eleven comments. The first page holds ten, the counter shows the
        // total of eleven, and one load-more brings the eleventh. The newest, 评论11, is row 0.
        for (int i = 1; i <= 11; i++) postAs("13800000002", "/api/article/comment", "{\"articleId\":\"" + id + "\",\"content\":\"评论" + i + "\"}");
        NewsDetailActivity detail = open(id);
        RecyclerView rows = detail.findViewById(R.id.rv_comment_news_detail);
        await(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("评论(11)", text(detail, R.id.tv_comment_count_news_detail));
        assertTrue(((SmartRefreshLayout) detail.findViewById(R.id.sl_news_detail)).autoLoadMore());
        await(() -> rows.getAdapter().getItemCount() == 11);

        NewsCommentListBean first = comments(rows).getData().get(0);
        assertEquals("评论11", first.getContent());
        // Liking a comment updates the held NewsCommentListBean in place and the row's count text.
        // It also adds one praise record keyed by the comment id.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_like).performClick();
        await(() -> first.getIsPraise() == 1);
        await(() -> "1".equals(((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_like)).getText().toString()));
        assertEquals(1, HomeFragmentTest.praises(me, first.getCommentId()));

        // An empty reply only gives a toast. A real reply raises the counter to twelve and reloads
        // from the first page, so the list holds ten again with the new comment on top instead of
        // growing to twelve.
        tap(detail.findViewById(R.id.tv_comment_input_news_detail));
        View input = detail.findViewById(R.id.rl_input_comment);
        assertEquals(View.VISIBLE, input.getVisibility());
        tap(input.findViewById(R.id.tv_comment_reply));
        assertEquals("评论不能为空", awaitToast());
        ((EditText) input.findViewById(R.id.et_input)).setText("写得真好");
        tap(input.findViewById(R.id.tv_comment_reply));
        await(() -> text(detail, R.id.tv_comment_count_news_detail).equals("评论(12)"));
        await(() -> rows.getAdapter().getItemCount() == 10 && comments(rows).getData().get(0).getContent().equals("写得真好"));
        // The store keeps this article's comments oldest first, so index 11 is the twelfth and
        // newest. A top-level comment carries no groupId.
        Store.Comment mine = BackendServer.store().commentsOn(id).get(11);
        assertEquals(me, mine.userId);
        assertEquals("写得真好", mine.content);
        assertEquals(null, mine.groupId);
    }

    @Test
    public void shareOrReportTheArticle() throws Exception {
        signIn("13800000001");
        String id = articleId("新手养狗的十个建议");
        NewsDetailActivity detail = open(id);
        await(() -> text(detail, R.id.tv_user_name_toolbar).length() > 0);

        // The share dialog hides the report row. Choosing WeChat starts a chooser wrapping a send
        // intent. Its subject is the title, and its text begins with the article body and ends
        // with the /share/4/ link for this id.
        detail.findViewById(R.id.iv_share_news_detail).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, share.findViewById(R.id.ll_report).getVisibility());
        share.findViewById(R.id.tv_wechat).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("新手养狗的十个建议", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("接狗狗回家前，先准备好狗窝、食盆和牵引绳。前两周"));
        assertTrue(text, text.endsWith("/share/4/" + id));
        assertEquals("分享成功啦", awaitToast());

        // The more button opens a second dialog, told apart from the share dialog by identity,
        // with the report row shown. Report hands ReportActivity type 2, the article id as source
        // and the article's author as target.
        detail.findViewById(R.id.iv_more_toolbar).performClick();
        await(() -> ShadowDialog.getLatestDialog() != share);
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, more.findViewById(R.id.ll_report).getVisibility());
        more.findViewById(R.id.ll_report).performClick();
        ReportActivity report = next(detail, ReportActivity.class);
        assertEquals("2", report.getIntent().getStringExtra("type"));
        assertEquals(id, report.getIntent().getStringExtra("sourceId"));
        assertEquals(BackendServer.store().articles().get(0).userId, report.getIntent().getStringExtra("targetId"));
    }

    @Test
    public void openTheAuthorsAndACommentersProfile() throws Exception {
        signIn("13800000001");
        String other = BackendServer.addUser("13800000002", "abc12345");
        // The commenter's photo is set in the store, so the extra passed to UserCenterActivity can
        // be checked against a known path.
        BackendServer.store().user(other).photo = "files/seed/editor.png";
        String id = articleId("新手养狗的十个建议");
        postAs("13800000002", "/api/article/comment", "{\"articleId\":\"" + id + "\",\"content\":\"好文\"}");
        NewsDetailActivity detail = open(id);
        RecyclerView rows = detail.findViewById(R.id.rv_comment_news_detail);
        await(() -> rows.getAdapter().getItemCount() == 1 && text(detail, R.id.tv_user_name_toolbar).length() > 0);

        // The toolbar head opens the author's profile with id and name. The comment avatar opens
        // the commenter's profile with id and photo.
        detail.findViewById(R.id.iv_head_img_toolbar).performClick();
        Intent author = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(BackendServer.store().articles().get(0).userId, author.getStringExtra(MineIntentTag.USER_ID));
        assertEquals("萌宠编辑部", author.getStringExtra(MineIntentTag.USER_NAME));

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_comment_profile).performClick();
        Intent commenter = shadowOf(detail).getNextStartedActivity();
        assertEquals(other, commenter.getStringExtra(MineIntentTag.USER_ID));
        assertEquals("files/seed/editor.png", commenter.getStringExtra(MineIntentTag.USER_PHOTO));
    }

    @Test
    public void tapsDoNothingWhileTheArticleHasNotLoaded() throws Exception {
        signIn("13800000001");
        // With the detail request failing, the page shows no-data. Each tap on like, collect,
        // follow, more and the author's head must then neither check the like button nor start a
        // screen.
        BackendServer.failing("/api/article/detail");
        NewsDetailActivity detail = open(articleId("新手养狗的十个建议"));
        await(() -> detail.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
        for (int id : new int[]{R.id.tv_like_bottom_news_detail, R.id.iv_collection_news_detail,
                R.id.tb_follow_toolbar, R.id.iv_more_toolbar, R.id.iv_head_img_toolbar}) {
            tap(detail.findViewById(id));
        }
        // An always-true wait gives queued callbacks a turn before the checks.
        await(() -> true);
        assertFalse(((AppCompatCheckedTextView) detail.findViewById(R.id.tv_like_bottom_news_detail)).isChecked());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aCommentPageThatFailedLoadsOnTheNextPull() throws Exception {
        BackendServer.addUser("13800000002", "abc12345");
        String id = articleId("新手养狗的十个建议");
        for (int i = 1; i <= 11; i++) postAs("13800000002", "/api/article/comment", "{\"articleId\":\"" + id + "\",\"content\":\"评论" + i + "\"}");
        NewsDetailActivity detail = open(id);
        RecyclerView rows = detail.findViewById(R.id.rv_comment_news_detail);
        await(() -> rows.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = detail.findViewById(R.id.sl_news_detail);
        // Only the comment-list path fails while the second page is requested. The failed attempt
        // must leave paging open, so the next load-more still starts. With failures cleared it
        // appends the eleventh and oldest comment, 评论1, at index 10.
        BackendServer.failing("/api/article/commentList");
        assertTrue(refresh.autoLoadMore());
        await(() -> true);
        BackendServer.failing();
        assertTrue(refresh.autoLoadMore());
        await(() -> rows.getAdapter().getItemCount() == 11);
        assertEquals("评论1", comments(rows).getData().get(10).getContent());
    }

    /** A click, then the main looper runs: a ButterKnife click takes the next one only after that. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Launches a detail screen directly, with the id in the ARTICLEID extra, skipping the home
     * list.
     */
    public static NewsDetailActivity open(String articleId) {
        return launch(NewsDetailActivity.class, new Intent().putExtra(HomeIntentTag.ARTICLEID, articleId));
    }

    /**
     * Looks up an article by exact title. A missing title fails the test with that title as the
     * message.
     */
    public static String articleId(String title) {
        for (Store.Article a : BackendServer.store().articles()) if (a.title.equals(title)) return a.id;
        throw new AssertionError(title);
    }

    public static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static NewsCommentAdapter comments(RecyclerView rows) {
        return (NewsCommentAdapter) rows.getAdapter();
    }

    /**
     * Counts the backend's collect records for this user and article, so a duplicate collect would
     * show as 2.
     */
    private static int collects(String userId, String articleId) {
        int n = 0;
        for (Store.Collect c : BackendServer.store().collects()) if (c.userId.equals(userId) && c.targetId.equals(articleId)) n++;
        return n;
    }

    /** Another user acting in their own app: a POST to the backend with their session; fails unless code 0. */
    public static void postAs(String mobile, String path, String json) throws Exception {
        // Each call makes a new session for the mobile and sends it in the sessionId header, so
        // the request acts as that user without touching the app's own sign-in.
        HttpURLConnection c = (HttpURLConnection) new URL(RequestUrlMap.SERVICE_IP + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("sessionId", BackendServer.newSession(mobile));
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an HTTP error status, which fails the test as well. The \A
        // delimiter makes the Scanner return the whole body as one token, and an empty body would
        // throw instead.
        try (InputStream in = c.getInputStream()) {
            String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(answer, answer.contains("\"code\":0"));
        }
    }
}
