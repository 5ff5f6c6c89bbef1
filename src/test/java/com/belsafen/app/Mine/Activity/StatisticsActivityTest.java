/*
 * Drives the statistics list screen, one activity used for the fans, follows, likes and
 * invite-friend lists, against BackendServer data set up through the shared helpers. The first
 * test builds follow and like relations and opens each list from the Mine tab. It checks the row
 * text, and that follow buttons change both the server and the row. The other tests check paging
 * in tens, the empty view, and that a failed refresh or page keeps the rows and is asked for
 * again. rows() counts adapter items, while row() lays the list out so that a given row's view
 * exists.
 */
package com.belsafen.app.Mine.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Mine.MineAppTest;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.OtherActivitys.ShareActivity;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StatisticsActivityTest extends MineAppTest {

    @Test
    public void followsFansLikesAndInvitesFollowUnfollowAndOpenAUser() throws Exception {
        String me = signIn("13800000001");
        String b = user("13800000002", "小红"), c = user("13800000003", "小刚"), d = user("13800000004", "小美");
        follow("13800000002", me);
        follow("13800000001", c);
        like("13800000002", diary("13800000001", "第一篇"));
        MainActivity main = mineTab();

        StatisticsActivity fans = open(main, R.id.ll_fans_mine);
        await(() -> rows(fans) == 1);
        assertEquals("小红", text(row(fans, 0), R.id.tv_friend_name_fans_item));
        assertEquals("关注", text(row(fans, 0), R.id.tv_follow_item_fans));
        row(fans, 0).findViewById(R.id.tv_follow_item_fans).performClick();
        await(() -> BackendServer.store().followingOf(me).contains(b));
        await(() -> "互相关注".equals(text(row(fans, 0), R.id.tv_follow_item_fans)));

        StatisticsActivity follows = open(main, R.id.ll_follow_mine);
        // There are now two follows: 小红 from the fan-list tap, at row 0 and mutual, and 小刚 at row
        // 1, whose one fan is me.
        await(() -> rows(follows) == 2);
        View gang = row(follows, 1);
        assertEquals("小刚", text(gang, R.id.tv_friend_name_fans_item));
        assertEquals("1个粉丝", text(gang, R.id.tv_fans_num_fans_item));
        assertEquals("已关注", text(gang, R.id.tv_follow_item_fans));
        assertEquals("互相关注", text(row(follows, 0), R.id.tv_follow_item_fans));
        gang.findViewById(R.id.tv_follow_item_fans).performClick();
        await(() -> !BackendServer.store().followingOf(me).contains(c));
        await(() -> "关注".equals(text(row(follows, 1), R.id.tv_follow_item_fans)));

        StatisticsActivity likes = open(main, R.id.ll_like_mine);
        await(() -> rows(likes) == 1);
        assertEquals("小红", text(row(likes, 0), R.id.tv_nick_bame_item_like));
        assertEquals("赞了你的日记", text(row(likes, 0), R.id.tv_desc_item_like));
        // The like row's time is today's date as yyyy-MM-dd, since the like was just made.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row(likes, 0), R.id.tv_time_item_like));

        StatisticsActivity invite = open(main, R.id.cl_invite_friend_mine);
        TextView inviteFriends = invite.findViewById(R.id.common_rightTitle_text);
        assertEquals("邀请好友", inviteFriends.getText().toString());
        tap(inviteFriends);
        assertEquals(ShareActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        // Four users are listed and their order is not assumed, so the loop finds 小美's row by
        // name.
        await(() -> rows(invite) == 4);
        int pos = 0;
        while (!"小美".equals(text(row(invite, pos), R.id.tv_friend_name_fans_item))) pos++;
        final int mei = pos;
        assertFalse(row(invite, mei).findViewById(R.id.tv_follow_item_fans).isSelected());
        row(invite, mei).findViewById(R.id.tv_follow_item_fans).performClick();
        await(() -> BackendServer.store().followingOf(me).contains(d));
        await(() -> row(invite, mei).findViewById(R.id.tv_follow_item_fans).isSelected());

        // Tapping the avatar opens that user's centre, titled with their name.
        row(invite, mei).findViewById(R.id.iv_friend_icon_fans_item).performClick();
        UserCenterActivity centre = next(invite, UserCenterActivity.class);
        assertEquals("小美", ((TextView) centre.findViewById(R.id.common_title_text)).getText().toString());
    }

    @Test
    public void listsLoadTenAPageUntilTheLastAndShowTheEmptyView() throws Exception {
        StatisticsActivity fans = elevenFans();
        SmartRefreshLayout refresh = fans.findViewById(R.id.sl_statistics);
        // autoLoadMore returns true while another page can load. The second page adds the eleventh
        // fan, and a later call returns false. autoRefresh reloads only the first page, so the
        // count falls back to 10.
        assertTrue(refresh.autoLoadMore());
        await(() -> rows(fans) == 11);
        assertFalse(refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        await(() -> rows(fans) == 10);
        // The newest follower comes first: 粉丝20 followed last and heads the list.
        assertEquals("粉丝20", text(row(fans, 0), R.id.tv_friend_name_fans_item));

        StatisticsActivity likes = launch(StatisticsActivity.class, list(MineIntentTag.STATISTICS_TYPE_VALUE.LIKE));
        // A likes list with no likes shows view_no_data and has no rows.
        await(() -> likes.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(likes));
    }

    @Test
    public void aFailedReloadKeepsTheRowsAndAFailedPageIsAskedForAgain() throws Exception {
        StatisticsActivity fans = elevenFans();
        SmartRefreshLayout refresh = fans.findViewById(R.id.sl_statistics);
        // With fansList failing, a refresh must close its loading dialog and keep the ten rows it
        // had, in the same order.
        BackendServer.failing("/api/user/fansList");
        assertTrue(refresh.autoRefresh());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, rows(fans));
        assertEquals("粉丝20", text(row(fans, 0), R.id.tv_friend_name_fans_item));
        // A failed load-more also just closes the dialog. After failing() is called with no paths,
        // the next load-more brings the row that was missing, giving 11 rows rather than skipping
        // a page.
        assertTrue(refresh.autoLoadMore());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        BackendServer.failing();
        assertTrue(refresh.autoLoadMore());
        await(() -> rows(fans) == 11);
    }

    /** Signs in a user whom eleven others follow and opens the fan list at its first page of ten. */
    private static StatisticsActivity elevenFans() throws Exception {
        String me = signIn("13800000001");
        // i from 10 to 20 gives eleven fans, with mobiles 13900000010 to 13900000020, one more
        // than a page of ten.
        for (int i = 10; i <= 20; i++) {
            user("139000000" + i, "粉丝" + i);
            follow("139000000" + i, me);
        }
        StatisticsActivity fans = launch(StatisticsActivity.class, list(MineIntentTag.STATISTICS_TYPE_VALUE.FANS));
        await(() -> rows(fans) == 10);
        return fans;
    }

    private static Intent list(MineIntentTag.STATISTICS_TYPE_VALUE type) {
        return new Intent().putExtra(MineIntentTag.STATISTICS_TITLE, "列表").putExtra(MineIntentTag.STATISTICS_TYPE, type);
    }

    private static StatisticsActivity open(MainActivity main, int entry) {
        tap(main.findViewById(entry));
        return next(main, StatisticsActivity.class);
    }

    private static int rows(Activity list) {
        // Counts adapter items, so rows that are not laid out still count.
        return ((RecyclerView) list.findViewById(R.id.rv_statistics)).getAdapter().getItemCount();
    }

    /** The row's view at position, laid out as the screen shows it. */
    private static View row(Activity list, int position) {
        RecyclerView view = list.findViewById(R.id.rv_statistics);
        // The width is exactly 1080 and the height unspecified, then a 20000-tall layout binds
        // every row. findViewHolderForAdapterPosition finds only bound rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, 1080, 20000);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
