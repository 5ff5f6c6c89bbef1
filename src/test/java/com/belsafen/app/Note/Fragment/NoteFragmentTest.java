/*
 * Checks the note section's header inside MainActivity, taking fragment 2 from MainFragmentFactory
 * as that section. The three-tab strip drives the pager, which opens on the middle tab, 发现. The
 * left button opens the start drawer for a signed-in user and the login screen after sign-out. The
 * right button starts NoteReleaseSelectActivity.
 */
package com.belsafen.app.Note.Fragment;

import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.belsafen.app.Mine.Activity.LoginActivity;
import com.belsafen.app.Note.NoteReleaseSelectActivity;
import com.belsafen.app.Note.NoteTest;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.OtherAdapters.MainFragmentFactory;
import com.belsafen.app.R;
import com.belsafen.app.Utils.UserInfoUtils;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NoteFragmentTest extends NoteTest {

    @Test
    public void tabsSwitchTheHeaderOpensTheDrawerOrLoginAndTheRightButtonStartsADiary() throws Exception {
        signIn("13800000001");
        MainActivity main = openNoteTab();
        View note = MainFragmentFactory.getFragment(2).getView();
        SlidingTabLayout tabs = note.findViewById(R.id.slidingTab);
        ViewPager pager = note.findViewById(R.id.viewpager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("发现", tabs.getTitleView(1).getText().toString());
        assertEquals(1, pager.getCurrentItem());
        tabs.getTitleView(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        tabs.getTitleView(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        note.findViewById(R.id.tv_left_home).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        for (int frame = 0; frame < 60; frame++) { // the frames that draw the drawer sliding in
            // Each step moves the looper's clock on by 16 ms and lets computeScroll advance the
            // drawer, so the 60 steps cover 960 ms of sliding.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        note.findViewById(R.id.tv_right).performClick();
        next(main, NoteReleaseSelectActivity.class);

        // Idling a second lets work posted by the sign-out run before the left button is tapped
        // again, which must now open the login screen instead.
        UserInfoUtils.signOut(main);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        note.findViewById(R.id.tv_left_home).performClick();
        next(main, LoginActivity.class);
    }
}
