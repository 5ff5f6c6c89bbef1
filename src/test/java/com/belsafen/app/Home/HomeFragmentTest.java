/*
 * Tests the home screen of MainActivity under Robolectric against the BackendServer: the channel
 * tabs, each channel page's article list with pull-to-refresh and paging, liking an article from
 * its card, and editing the channel set in TagActivity. Pages load asynchronously, so every test
 * first finds the shown channel page through list() and waits on the adapter's item count before
 * it reads data. list() searches the child fragments of HomeFragment for the one whose title
 * argument matches. Backend state is read back from BackendServer.store() through praises(). cell,
 * header and drag feed taps and synthetic touch streams to the channel grid.
 */
package com.belsafen.app.Home;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belsafen.app.AppTest;
import com.belsafen.app.Entity.NewsBean;
import com.belsafen.app.Home.Activity.TagActivity;
import com.belsafen.app.Home.Adapter.HomeChildAdapter;
import com.belsafen.app.Home.Fragment.HomeChildFragment;
import com.belsafen.app.Home.Fragment.HomeFragment;
import com.belsafen.app.Home.Intent.HomeIntentTag;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.SPUtils;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {

    /**
     * On launch three tabs are expected, the second titled 萌宠. The 推荐 page starts with two seeded
     * articles and the 萌宠 page with one.
     */
    @Test
    public void channelsShowTheirArticlesWithRefreshAndLoadMore() throws Exception {
        MainActivity main = launch(MainActivity.class);
        SlidingTabLayout tabs = main.findViewById(R.id.sl_tab_home);
        assertEquals(3, tabs.getTabCount());
        assertEquals("萌宠", tabs.getTitleView(1).getText().toString());
        RecyclerView list = list(main, "推荐");
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("猫咪为什么喜欢踩奶", ((NewsBean) adapter(list).getData().get(0)).getTitle());
        TextView author = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name_item_home);
        assertEquals("萌宠编辑部", author.getText().toString());

        tabs.getTitleView(1).performClick();
        RecyclerView pets = list(main, "萌宠");
        await(() -> pets.getAdapter().getItemCount() == 1);
        assertEquals("柯基的短腿日常", adapter(pets).getData().get(0).getTitle());

        // Eleven more 推荐 articles make thirteen in all. A refresh brings back the first page of
        // ten, with the newest, 新文章11, on top. One load-more appends the remaining three, and a
        // further load-more returns false because nothing is left.
        for (int i = 1; i <= 11; i++) BackendServer.addArticle("推荐", "新文章" + i, "<p>内容</p>");
        // The cast depends on the list sitting directly inside the refresh layout.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        assertTrue(refresh.autoRefresh());
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("新文章11", adapter(list).getData().get(0).getTitle());
        assertTrue(refresh.autoLoadMore());
        await(() -> list.getAdapter().getItemCount() == 13);
        assertFalse("last page reached", refresh.autoLoadMore());
    }

    @Test
    public void likeAnArticleFromItsCard() throws Exception {
        String me = signIn("13800000001");
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = list(main, "推荐");
        await(() -> list.getAdapter().getItemCount() == 2);
        NewsBean first = adapter(list).getData().get(0);
        AppCompatCheckedTextView like = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_collection_item_home);
        assertEquals("0", like.getText().toString());

        // The wait reads the NewsBean taken from the adapter before the click, so it only passes
        // because the click updates that same object in place. The row is looked up again
        // afterwards and must show as checked with a count of 1.
        like.performClick();
        await(() -> first.getIsPraise() == 1);
        assertEquals(1, praises(me, first.getArticleId()));
        AppCompatCheckedTextView shown = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_collection_item_home);
        assertTrue(shown.isChecked());
        assertEquals("1", shown.getText().toString());

        shown.performClick();
        await(() -> first.getIsPraise() == 0);
        assertEquals(0, first.getPraiseCount());
        assertEquals(0, praises(me, first.getArticleId()));
    }

    @Test
    public void manageChannelsAndTheHomeTabFollows() throws Exception {
        MainActivity main = launch(MainActivity.class);
        NewsDetailActivityTest.tap(main.findViewById(R.id.iv_select_channel_home));
        TagActivity tag = next(main, TagActivity.class);
        RecyclerView grid = tag.findViewById(R.id.rv_tag);
        // header, 推荐 萌宠 健康, header, 训练 美食
        cell(grid, 5).performClick();                                        // add 训练
        header(grid).findViewById(R.id.tv_channel_edit).performClick();     // edit mode
        cell(grid, 2).performClick();                                        // remove 萌宠
        header(grid).findViewById(R.id.tv_channel_edit).performClick();
        drag(grid, 3, 1);                                                    // 训练 to the front

        // Outside edit mode, tapping a chosen channel closes TagActivity and saves both lists. The
        // home pager then turns to that channel: 健康 is now the third channel, so the pager's item
        // is 2.
        cell(grid, 3).performClick();                                        // open 健康
        assertTrue(tag.isFinishing());
        assertEquals(Arrays.asList("训练", "推荐", "健康"), SPUtils.getStrListValue(tag, HomeIntentTag.TITLE_HOME));
        assertEquals(Arrays.asList("萌宠", "美食"), SPUtils.getStrListValue(tag, HomeIntentTag.CHANNEL_ITEM));
        SlidingTabLayout tabs = main.findViewById(R.id.sl_tab_home);
        assertEquals("训练", tabs.getTitleView(0).getText().toString());
        ViewPager pager = main.findViewById(R.id.vp_home);
        assertEquals(2, pager.getCurrentItem());
        tabs.getTitleView(0).performClick();
        RecyclerView training = list(main, "训练");
        await(() -> training.getAdapter().getItemCount() == 1);
        assertEquals("三步教会狗狗坐下", adapter(training).getData().get(0).getTitle());
    }

    /** The article list of that channel's page (the page must have been shown). */
    static RecyclerView list(MainActivity main, String channel) throws Exception {
        // A one-element array lets the lambda hand its result out through an effectively final
        // reference. Pages without a view are skipped, so a channel that has not been shown never
        // matches and the wait goes on. If several pages match, the last one wins.
        HomeChildFragment[] page = new HomeChildFragment[1];
        await(() -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                if (!(tab instanceof HomeFragment)) continue;
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f.getView() != null && channel.equals(f.getArguments().getString(HomeIntentTag.HOME_CHILD_TITLE))) {
                        page[0] = (HomeChildFragment) f;
                    }
                }
            }
            return page[0] != null;
        });
        return page[0].getView().findViewById(R.id.rv_home_child);
    }

    static HomeChildAdapter adapter(RecyclerView list) {
        return (HomeChildAdapter) list.getAdapter();
    }

    /**
     * Counts the backend's praise records for this user and target, so a like stored twice would
     * show as 2 rather than 1.
     */
    static int praises(String userId, String targetId) {
        int n = 0;
        for (Store.Praise p : BackendServer.store().praises()) if (p.userId.equals(userId) && p.targetId.equals(targetId)) n++;
        return n;
    }

    private static View cell(RecyclerView grid, int position) throws Exception {
        // Waiting until no layout is pending matters after clicks that change the adapter, because
        // a holder looked up before the relayout may sit at an old position.
        await(() -> !grid.isLayoutRequested() && grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View header(RecyclerView grid) throws Exception {
        return cell(grid, 0);
    }

    /** Long-presses the channel at from and moves the finger, a few pixels at a time, onto the one at to (same row). */
    private static void drag(RecyclerView grid, int from, int to) throws Exception {
        View start = cell(grid, from), end = cell(grid, to);
        // The gesture starts at the centre of the source cell, in the grid's coordinates.
        float x = start.getLeft() + start.getWidth() / 2f, y = start.getTop() + start.getHeight() / 2f;
        // a little past the target's centre, so the dragged cell's edge crosses the target's edge
        float toX = end.getLeft() + end.getWidth() / 2f + Math.signum(end.getLeft() - start.getLeft()) * end.getWidth() / 4f;
        float toY = end.getTop() + end.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The down event opens the gesture at the start point. performLongClick then runs the
        // long-press handling at once instead of waiting for the system timeout.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        start.performLongClick();
        // Twenty evenly spaced moves, each followed by 20 ms of main-looper time, let the grid's
        // drag handling follow the finger step by step.
        for (int i = 1; i <= 20; i++) {
            float px = x + (toX - x) * i / 20, py = y + (toY - y) * i / 20;
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, px, py, 0));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        // The final idle lets work posted after the release run before the caller's next check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }
}
