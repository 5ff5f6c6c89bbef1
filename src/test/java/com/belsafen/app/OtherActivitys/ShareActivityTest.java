/*
 * Checks the invite screen. It loads a share page for the signed-in user into its WebView and
 * shares that page's URL through QQ only once the needed permissions are granted. Back steps
 * through the page's history. press reaches the page's key listener by reflection and feeds it a
 * full key press.
 */
package com.belsafen.app.OtherActivitys;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.belsafen.app.AppTest;
import com.belsafen.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ShareActivityTest extends AppTest {

    @Test
    public void invitePageFromTheServerIsSharedOnceThePermissionsAreGiven() throws Exception {
        String userId = signIn("13800000031");
        ShareActivity screen = launch(ShareActivity.class);
        WebView page = WebPagesTest.web(screen.findViewById(R.id.wv_content));
        await(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        // Only the part from /share/ on is compared, so the server's host does not matter; the
        // user id ends the path.
        assertEquals("/share/1/" + userId, url.substring(url.indexOf("/share/")));

        screen.findViewById(R.id.tv_qq).performClick();
        // Without the permissions the tap starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
        screen.findViewById(R.id.tv_qq).performClick();
        // The started intent wraps the real send intent in EXTRA_INTENT, as a chooser does, and
        // that inner intent carries the page URL as text.
        Intent sent = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backStepsOnePageOfTheInvitePagePerPressAndOtherKeysLeaveIt() throws Exception {
        signIn("13800000033");
        ShareActivity screen = launch(ShareActivity.class);
        WebView page = WebPagesTest.web(screen.findViewById(R.id.wv_content));
        shadowOf(page).setCanGoBack(true);
        // press sends both down and up, yet back must cause exactly one goBack and the volume key
        // none.
        press(page, KeyEvent.KEYCODE_VOLUME_DOWN);
        press(page, KeyEvent.KEYCODE_BACK);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
    }

    /**
     * A key pressed and let go on the view, handed to its key listener as View.dispatchKeyEvent does (the system
     * WebView here passes no keys on to it).
     */
    public static void press(View view, int keyCode) throws Exception {
        // The view must already have a key listener set, or these reflective reads find nothing to
        // call.
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(view);
        Field onKey = listeners.getClass().getDeclaredField("mOnKeyListener");
        onKey.setAccessible(true);
        View.OnKeyListener keys = (View.OnKeyListener) onKey.get(listeners);
        keys.onKey(view, keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        keys.onKey(view, keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
