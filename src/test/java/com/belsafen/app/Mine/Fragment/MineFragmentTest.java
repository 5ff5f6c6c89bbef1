/*
 * Robolectric tests of the Mine tab on MainActivity, with backend state arranged through
 * MineAppTest helpers, where other users follow and like via API calls. ENTRIES fixes the order of
 * the tab's tappable areas for two tests. Logged out, every entry must start LoginActivity. Logged
 * in, the first ten entries are matched by index against parallel arrays of expected screens,
 * titles and statistics types, and the last one is checked on its own as a tab switch. The header
 * counts come from follows, a diary and a like created before the tab loads.
 */
package com.belsafen.app.Mine.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belsafen.app.DB.UserInfoDB;
import com.belsafen.app.Mine.Activity.AccountSecurityActivity;
import com.belsafen.app.Mine.Activity.LoginActivity;
import com.belsafen.app.Mine.Activity.MineWebViewActivity;
import com.belsafen.app.Mine.Activity.MyAccountActivity;
import com.belsafen.app.Mine.Activity.Pet.PetActivity;
import com.belsafen.app.Mine.Activity.ProfileActivity;
import com.belsafen.app.Mine.Activity.StatisticsActivity;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Mine.MineAppTest;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;

import org.junit.Test;
import org.litepal.LitePal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends MineAppTest {

    /**
     * The order matters. Indexes 0 to 9 line up with the screens and titles arrays, 6 to 9 with
     * the statistics types, and the last entry switches tabs instead of opening a screen.
     */
    private static final int[] ENTRIES = {R.id.cl_head_layout_mine, R.id.cl_my_collect_mine, R.id.cl_my_pet_mine,
            R.id.cl_my_compet_mine, R.id.cl_my_account_mine, R.id.cl_account_security_mine,
            R.id.cl_invite_friend_mine, R.id.ll_follow_mine, R.id.ll_like_mine, R.id.ll_fans_mine, R.id.ll_formal_mine};

    @Test
    public void myHeaderAndFourCountsShowOnTheMineTab() throws Exception {
        String me = signIn("13800000001");
        Store.User u = BackendServer.store().user(me);
        u.nickName = "小明";
        u.personalized = "爱猫人士";
        u.photo = "files/seed/editor.png";
        String b = user("13800000002", "小红");
        user("13800000003", "小刚");
        // Two users following me give a fans count of 2. My one follow gives 1, and the single
        // diary with its one like gives 1 in both the like and the formal counts.
        follow("13800000002", me);
        follow("13800000003", me);
        follow("13800000001", b);
        like("13800000002", diary("13800000001", "第一篇"));

        MainActivity main = mineTab();
        // The test waits until both the fans count and the nickname are shown before it checks the
        // rest of the header.
        await(() -> "2".equals(text(main, R.id.tv_my_fans_num_mine)) && "小明".equals(text(main, R.id.tv_name_mine)));
        assertEquals("爱猫人士", text(main, R.id.tv_signature_mine));
        assertEquals("1", text(main, R.id.tv_follow_num_mine));
        assertEquals("1", text(main, R.id.tv_like_num_mine));
        assertEquals("1", text(main, R.id.tv_my_formal_num_mine));
        // The loaded profile is also written to the local UserInfoDB through LitePal.
        assertEquals("files/seed/editor.png", LitePal.findFirst(UserInfoDB.class).getPhoto());
    }

    @Test
    public void loggedOutUserSeesTheLoginPromptAndEveryEntryLeadsToLogin() {
        MainActivity main = mineTab();
        assertEquals("立即登录", text(main, R.id.tv_name_mine));
        assertEquals("设置个性签名", text(main, R.id.tv_signature_mine));
        assertEquals("0", text(main, R.id.tv_like_num_mine));
        for (int id : ENTRIES) {
            tap(main.findViewById(id));
            // getNextStartedActivity removes the intent from the queue, so each pass checks only
            // the intent its own tap produced.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        signIn("13800000001");
        MainActivity main = mineTab();
        Class<?>[] screens = {ProfileActivity.class, MineWebViewActivity.class, PetActivity.class,
                MineWebViewActivity.class, MyAccountActivity.class, AccountSecurityActivity.class,
                StatisticsActivity.class, StatisticsActivity.class, StatisticsActivity.class, StatisticsActivity.class};
        // A null title skips the title check for that screen.
        String[] titles = {null, "收藏夹", null, "我的赛事", null, null, "推荐给好友", "关注", "获赞", "粉丝"};
        MineIntentTag.STATISTICS_TYPE_VALUE[] types = {MineIntentTag.STATISTICS_TYPE_VALUE.INVERT,
                MineIntentTag.STATISTICS_TYPE_VALUE.FOLLOW, MineIntentTag.STATISTICS_TYPE_VALUE.LIKE,
                MineIntentTag.STATISTICS_TYPE_VALUE.FANS};
        for (int i = 0; i < screens.length; i++) {
            tap(main.findViewById(ENTRIES[i]));
            // peek, unlike get, leaves the intent queued so next() can still open that screen.
            Intent intent = shadowOf(main).peekNextStartedActivity();
            @SuppressWarnings("unchecked")
            Activity screen = next(main, (Class<Activity>) screens[i]);
            TextView title = screen.findViewById(R.id.common_title_text);
            if (titles[i] != null) assertEquals(titles[i], title.getText().toString());
            // Only entries 6 to 9 open StatisticsActivity, so i - 6 selects their expected type.
            if (i >= 6) assertEquals(types[i - 6], intent.getSerializableExtra(MineIntentTag.STATISTICS_TYPE));
        }
        tap(main.findViewById(R.id.ll_formal_mine));
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The last entry opens nothing. It moves the pager to the note tab instead.
        await(() -> pager.getCurrentItem() == MainActivity.TAB_NOTE);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
