/*
 * Checks another user's centre screen against BackendServer data. It covers the header counts, the
 * follow button with its confirm step, and the three pager tabs of diaries, pets and ranks, each a
 * fragment with its own RecyclerView. Data is set up through the shared helpers and one raw API
 * call. Diary rows are then liked, collected, shared and opened, and the count seen on the diary
 * screen must show in the row after that screen closes. Other tests cover one's own centre, a
 * failing diary page, and no EventBus error being logged after a diary screen closes.
 */
package com.belsafen.app.Mine.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Mine.MineAppTest;
import com.belsafen.app.Note.NoteDetailActivity;
import com.belsafen.app.R;
import com.belsafen.app.View.share.ShareDialog;
import com.belsafen.server.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterActivityTest extends MineAppTest {

    @Test
    public void userCentreShowsHeaderCountsDiariesPetsAndRanksAndFollows() throws Exception {
        String me = signIn("13800000001");
        String hong = user("13800000002", "小红"), gang = user("13800000003", "小刚");
        user("13800000004", "小美");
        String diary = diary("13800000002", "公园散步");
        // A second diary for the first of 小红's pets in the store, sent through the raw create API
        // with joinGame set.
        call("13800000002", "/api/diary/create", "{\"petId\":\"" + BackendServer.store().petsOf(hong).get(0).id
                + "\",\"content\":\"参加比赛\",\"scope\":0,\"joinGame\":\"1\",\"recordDate\":\"20240102\"}");
        // 小刚 and 小红 follow each other and 小刚 likes the first diary, so the header should show one
        // like, one follow and one fan.
        follow("13800000003", hong);
        follow("13800000002", gang);
        like("13800000003", diary);

        UserCenterActivity centre = launch(UserCenterActivity.class, new Intent()
                .putExtra(MineIntentTag.USER_ID, hong).putExtra(MineIntentTag.USER_NAME, "小红").putExtra(MineIntentTag.USER_PHOTO, ""));
        // The like count is awaited first, as the sign that the header has loaded.
        await(() -> "1".equals(text(centre.findViewById(R.id.tv_like_num_user_center))));
        assertEquals("小红", text(centre.findViewById(R.id.common_title_text)));
        assertEquals("1", text(centre.findViewById(R.id.tv_follow_num_user_center)));
        assertEquals("1", text(centre.findViewById(R.id.tv_fans_num_user_center)));

        TextView followButton = centre.findViewById(R.id.tb_follow_user_center);
        assertEquals("关注", text(followButton));
        // Following takes one tap. Unfollowing goes through the 确定取消关注吗？ dialog, whose yes button
        // must be tapped before the label returns to 关注.
        tap(followButton);
        await(() -> "已关注".equals(text(followButton)));
        assertTrue(BackendServer.store().followingOf(me).contains(hong));
        tap(followButton);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定取消关注吗？", text(confirm.findViewById(R.id.dialog_message)));
        confirm.findViewById(R.id.button_yes).performClick();
        await(() -> "关注".equals(text(followButton)));
        assertFalse(BackendServer.store().followingOf(me).contains(hong));

        // diaries, newest first
        RecyclerView notes = list(centre, 0);
        // Newest first: the joinGame diary is row 0, and 公园散步, made earlier, is row 1.
        await(() -> notes.getAdapter().getItemCount() == 2);
        View row = row(notes, 1);
        assertEquals("公园散步", text(row.findViewById(R.id.tv_item_note_content)));
        row.findViewById(R.id.tv_like).performClick();
        // My like joins 小刚's, which makes two praises on the server and a label of 2.
        await(() -> BackendServer.store().praises().size() == 2);
        await(() -> "2".equals(text(row(notes, 1).findViewById(R.id.tv_like))));
        row(notes, 1).findViewById(R.id.tv_collection).performClick();
        await(() -> BackendServer.store().collects().size() == 1);
        // The collect's target is the diary's id.
        assertEquals(diary, BackendServer.store().collects().get(0).targetId);
        row(notes, 1).findViewById(R.id.tv_share).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // open the diary; coming back, its row shows the counts the diary screen saw
        like("13800000004", diary);
        row(notes, 1).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), open.getComponent().getClassName());
        // The diary is opened by id through the DIARYID extra.
        assertEquals(diary, open.getStringExtra("DIARYID"));
        ActivityController<NoteDetailActivity> detail = Robolectric.buildActivity(NoteDetailActivity.class, open).setup();
        await(() -> "3".equals(text(detail.get().findViewById(R.id.tv_like))));
        detail.pause().stop().destroy();
        // After the diary screen is destroyed, the list row reads 3, the count the diary screen
        // loaded.
        assertEquals("3", text(row(notes, 1).findViewById(R.id.tv_like)));

        RecyclerView pets = list(centre, 1);
        await(() -> pets.getAdapter().getItemCount() == 1);
        assertEquals("昵称:豆豆", text(row(pets, 0).findViewById(R.id.tv_pet_name_user_center)));
        assertEquals("品种:金毛寻回犬", text(row(pets, 0).findViewById(R.id.tv_pet_category_user_center)));

        RecyclerView ranks = list(centre, 2);
        await(() -> ranks.getAdapter().getItemCount() == 1);
        assertEquals("第1期", text(row(ranks, 0).findViewById(R.id.tv_season)));
        assertEquals("1", text(row(ranks, 0).findViewById(R.id.tv_ranking)));
        assertEquals("进行中", text(row(ranks, 0).findViewById(R.id.tv_bonus)));
    }

    @Test
    public void myOwnCentreHidesTheFollowButton() throws Exception {
        String me = signIn("13800000001");
        // Only USER_ID is passed, and it equals the signed-in user, so the follow button is gone
        // and the title has to come from the server.
        UserCenterActivity centre = launch(UserCenterActivity.class, new Intent().putExtra(MineIntentTag.USER_ID, me));
        assertEquals(View.GONE, centre.findViewById(R.id.tb_follow_user_center).getVisibility());
        await(() -> "用户0001".equals(text(centre.findViewById(R.id.common_title_text))));
    }

    @Test
    public void aPageOfDiariesThatFailsClosesTheDialogAndLoadsNextTime() throws Exception {
        signIn("13800000001");
        String hong = user("13800000002", "小红");
        for (int i = 0; i < 11; i++) diary("13800000002", "日记" + i);
        UserCenterActivity centre = launch(UserCenterActivity.class, new Intent().putExtra(MineIntentTag.USER_ID, hong));
        RecyclerView notes = list(centre, 0);
        await(() -> notes.getAdapter().getItemCount() == 10);
        // The diary list's parent is the SmartRefreshLayout. After the shared helper runs with the
        // diary list path, the eleventh diary must still arrive.
        SmartRefreshLayout refresh = (SmartRefreshLayout) notes.getParent();
        loadMoreAfterAFailure(refresh, "/api/diary/list");
        await(() -> notes.getAdapter().getItemCount() == 11);
    }

    @Test
    public void countsLeftByAClosedDiaryFailNoOtherListOfTheCentres() throws Exception {
        signIn("13800000001");
        String hong = user("13800000002", "小红");
        like("13800000001", diary("13800000002", "公园散步"));
        UserCenterActivity centre = launch(UserCenterActivity.class, new Intent().putExtra(MineIntentTag.USER_ID, hong));
        RecyclerView notes = list(centre, 0);
        await(() -> notes.getAdapter().getItemCount() == 1);
        row(notes, 0).performClick();
        ActivityController<NoteDetailActivity> detail = Robolectric.buildActivity(NoteDetailActivity.class, shadowOf(centre).getNextStartedActivity()).setup();
        await(() -> "1".equals(text(detail.get().findViewById(R.id.tv_like))));
        detail.pause().stop().destroy();
        // the pet tab beside it, and the diary tab of a centre opened next, get the counts too
        RecyclerView again = list(launch(UserCenterActivity.class, new Intent().putExtra(MineIntentTag.USER_ID, hong)), 0);
        await(() -> again.getAdapter().getItemCount() == 1);
        // Every log line tagged EventBus must be below Log.ERROR; item.msg is used as the failure
        // message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) assertTrue(item.msg, item.type < Log.ERROR);
    }

    private static RecyclerView list(UserCenterActivity centre, int tab) {
        ViewPager pager = centre.findViewById(R.id.vp_pager_user_center);
        // getItem must hand back the fragment already in the pager, since its view is read; a
        // fragment that was never attached has no view, and getView() returns null.
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.rv_user_center_child);
    }

    private static View row(RecyclerView list, int position) {
        // The width is exactly 1080 and the height unspecified, then a 20000-tall layout binds
        // every row. Without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
