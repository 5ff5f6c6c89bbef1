/*
 * Tests the friends tab, the first child of the note pager. With no follows it lists recommended
 * users, and tapping one opens that user's profile. Once the two users follow each other, it pages
 * the friend's diaries ten at a time, newest first. The tests cover load-more, pull-to-refresh,
 * two collect taps at once and recovery from a failed page.
 */
package com.belsafen.app.Note.Fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belsafen.app.Mine.Activity.UserCenterActivity;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Note.NoteTest;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NoteFriendFragmentTest extends NoteTest {

    private static final String FRIEND = "13800000002";

    @Test
    public void recommendedUsersShowAndOneOpensTheirProfile() throws Exception {
        // The list settles at two users with the friend first, and the friend's id reaches the
        // profile screen under USER_ID.
        String friend = BackendServer.addUser(FRIEND, "abc12345");
        signIn("13800000001");
        MainActivity main = openNoteTab();
        RecyclerView users = noteChild(0).findViewById(R.id.friendRecycler);
        await(() -> users.getAdapter().getItemCount() == 2);
        View first = row(users, 0);
        assertEquals("用户0002", text(first, R.id.tvNickName));
        first.performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(friend, profile.getStringExtra(MineIntentTag.USER_ID));
    }

    @Test
    public void friendsDiariesPageWithLoadMoreAndRefresh() throws Exception {
        String me = signIn("13800000001");
        // The follows go both ways, the friend following the reader and the reader following the
        // friend, before any diary is seeded.
        follow(FRIEND, me);
        follow("13800000001", BackendServer.store().userByMobile(FRIEND).id);
        String pet = addPet(FRIEND, "豆豆");
        // Scope alternates by i % 2, 1 for odd and 0 for even, yet all 11 diaries appear, so both
        // scopes reach the friend's list.
        for (int i = 1; i <= 11; i++) addDiary(FRIEND, pet, "{\"content\":\"第" + i + "篇\",\"scope\":" + (i % 2) + "}");
        openNoteTab();
        View friends = noteChild(0);
        RecyclerView list = friends.findViewById(R.id.friendNoteRecycler);
        SmartRefreshLayout refresh = friends.findViewById(R.id.smartRefresh);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("第11篇", text(row(list, 0), R.id.tvContent));

        refresh.autoLoadMore();
        await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("第1篇", text(row(list, 10), R.id.tvContent));

        // A new diary followed by a refresh gives a fresh first page of 10 led by 新的一篇, so the
        // 11th row from the earlier load-more is dropped.
        addDiary(FRIEND, pet, "{\"content\":\"新的一篇\",\"scope\":0}");
        refresh.autoRefresh();
        await(() -> list.getAdapter().getItemCount() == 10
                && "新的一篇".equals(text(row(list, 0), R.id.tvContent)));
    }

    @Test
    public void collectsOnTwoNotesEachCountOnTheirOwnNote() throws Exception {
        String me = signIn("13800000001");
        follow(FRIEND, me);
        follow("13800000001", BackendServer.store().userByMobile(FRIEND).id);
        String pet = addPet(FRIEND, "豆豆");
        addDiary(FRIEND, pet, "{\"content\":\"一\",\"scope\":0}");
        addDiary(FRIEND, pet, "{\"content\":\"二\",\"scope\":0}");
        openNoteTab();
        RecyclerView list = noteChild(0).findViewById(R.id.friendNoteRecycler);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Collect taps on both notes together must both be stored.
        tapTwoRowsAtOnce(list, R.id.tv_collection, () -> BackendServer.store().collects().size() == 2);
    }

    @Test
    public void aFailedLoadMoreEndsTheLoadingAndIsAskedForAgain() throws Exception {
        String me = signIn("13800000001");
        follow(FRIEND, me);
        follow("13800000001", BackendServer.store().userByMobile(FRIEND).id);
        String pet = addPet(FRIEND, "豆豆");
        for (int i = 1; i <= 11; i++) addDiary(FRIEND, pet, "{\"content\":\"第" + i + "篇\",\"scope\":0}");
        openNoteTab();
        View friends = noteChild(0);
        RecyclerView list = friends.findViewById(R.id.friendNoteRecycler);
        SmartRefreshLayout refresh = friends.findViewById(R.id.smartRefresh);
        await(() -> list.getAdapter().getItemCount() == 10);
        loadMoreAfterAFailure(refresh, "/api/diary/list");
        await(() -> list.getAdapter().getItemCount() == 11);
    }
}
