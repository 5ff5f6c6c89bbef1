/*
 * Checks the two ways SplashActivity can start. Without the stored isFirst flag set to false, it
 * shows a three-page guide whose last page opens login. With the flag, it shows a splash image
 * followed by the four-tab main screen.
 */
package com.belsafen.app.OtherActivitys;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belsafen.app.AppTest;
import com.belsafen.app.Mine.Activity.LoginActivity;
import com.belsafen.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppTest {

    @Test
    public void firstStartShowsTheGuideAndItsLastPageOpensLogin() {
        SplashActivity splash = launch(SplashActivity.class);
        ViewPager guide = splash.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(3, guide.getAdapter().getCount());

        guide.setCurrentItem(2);
        // Runs the tasks due within 200 ms, which must include starting login once the last page
        // is reached.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartShowsTheSplashThenTheMainScreen() {
        splashSeen();
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_splash).getVisibility());

        // The main screen must be started within one second of the splash.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        MainActivity main = next(splash, MainActivity.class);
        ViewPager tabs = main.findViewById(R.id.viewpager);
        assertEquals(4, tabs.getAdapter().getCount());
    }

    private static void splashSeen() {
        // commit writes synchronously, so the flag is stored before the screen reads it at launch.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("Belsafen", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirst", false).commit();
    }
}
