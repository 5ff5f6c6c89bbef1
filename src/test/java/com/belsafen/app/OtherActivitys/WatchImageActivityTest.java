/*
 * Opens WatchImageActivity with a photo list and start position in its intent, then checks the
 * pager and the dot row under it. There is one dot per photo, and only the current dot is enabled.
 * The dot row is hidden for fewer than two photos, and a tap on a photo closes the screen. watch
 * builds that intent.
 */
package com.belsafen.app.OtherActivitys;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.belsafen.app.AppTest;
import com.belsafen.app.Entity.Photo;
import com.belsafen.app.R;
import com.belsafen.app.View.ViewPagerFixed;
import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WatchImageActivityTest extends AppTest {

    @Test
    public void photosShowFullScreenPageByPageAndATapCloses() {
        ArrayList<Photo> photos = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            photos.add(new Photo("files/" + name + ".jpg", "files/" + name + "_s.jpg", ""));
        }
        WatchImageActivity screen = launch(WatchImageActivity.class, watch(photos, 1));
        ViewPagerFixed pager = screen.findViewById(R.id.viewpager);
        LinearLayout dots = screen.findViewById(R.id.llIndicator);
        assertEquals(1, pager.getCurrentItem());
        // Three photos give three dots, and start position 1 enables the middle one.
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(1).isEnabled());

        // Moving the pager updates the dots at once, with no looper run needed.
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());

        ((PhotoView) pager.getChildAt(0)).performClick();
        assertTrue(screen.isFinishing());

        ArrayList<Photo> one = new ArrayList<>(photos.subList(0, 1));
        // A single photo hides the dot row.
        assertEquals(View.GONE, launch(WatchImageActivity.class, watch(one, 0)).findViewById(R.id.llIndicator).getVisibility());
    }

    @Test
    public void anEmptyListOrAPositionPastTheEndStillOpens() {
        ArrayList<Photo> photos = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            photos.add(new Photo("files/" + name + ".jpg", "files/" + name + "_s.jpg", ""));
        }
        WatchImageActivity past = launch(WatchImageActivity.class, watch(photos, 3));
        // A start position of 3 with three photos lands on the last page, index 2, and its dot is
        // enabled.
        assertEquals(2, ((ViewPagerFixed) past.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(((LinearLayout) past.findViewById(R.id.llIndicator)).getChildAt(2).isEnabled());
        // An empty list still opens, with the dot row gone.
        WatchImageActivity none = launch(WatchImageActivity.class, watch(new ArrayList<>(), 0));
        assertEquals(View.GONE, none.findViewById(R.id.llIndicator).getVisibility());
    }

    /**
     * The list goes in as parcelables and the index as an int, under the keys the screen defines.
     */
    private static Intent watch(ArrayList<Photo> photos, int position) {
        return new Intent(RuntimeEnvironment.getApplication(), WatchImageActivity.class)
                .putParcelableArrayListExtra(WatchImageActivity.PHOTOS, photos)
                .putExtra(WatchImageActivity.CURRENT_POSITION, position);
    }
}
