/*
 * Walks the feedback flow from the main screen's advice entry through the category and
 * sub-category lists to the submit form, then checks what the server stored. The form first
 * refuses an empty text with a toast. It then sends the text with one picked photo, and on success
 * all three screens finish. addPhoto drives the form's photo grid and picker, and row runs the
 * main looper before reading a list row.
 */
package com.belsafen.app.OtherActivitys.Feed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belsafen.app.AppTest;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedBackActivityTest extends AppTest {

    @Test
    public void feedbackWithCategoryTextAndAPhotoReachesTheServer() throws Exception {
        signIn("13800000051");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.ll_sub_advice).performClick();
        // The click is handled on the main looper, so the looper must run before the started
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        FeedBackActivity categories = next(main, FeedBackActivity.class);
        row(categories, 0).performClick();
        SubFeedBackActivity subs = next(categories, SubFeedBackActivity.class);
        row(subs, 1).performClick();
        SubFeedBackSubmitActivity submit = next(subs, SubFeedBackSubmitActivity.class);

        submit.findViewById(R.id.btn_pet_save).performClick();
        // Submitting with no text only shows this toast and sends nothing.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        addPhoto(submit);
        ((EditText) submit.findViewById(R.id.et_advice)).setText("发布日记时图片上传很慢");
        // Clears the empty-text toast, so the toast awaited next can only come from the second
        // submit.
        ShadowToast.reset();
        submit.findViewById(R.id.btn_pet_save).performClick();
        assertEquals("意见反馈成功", awaitToast());
        assertTrue(submit.isFinishing());
        assertTrue(subs.isFinishing());
        assertTrue(categories.isFinishing());

        // get(0) takes the first feedback the server stored, which is the one this test sent.
        Store.Feedback sent = BackendServer.store().feedbacks().get(0);
        // Expects the values the server records for the first category row and the second
        // sub-category row tapped above, followed by the typed text.
        assertEquals(Arrays.asList("1", "102", "发布日记时图片上传很慢"),
                Arrays.asList(sent.classification, sent.subClassification, sent.content));
        assertEquals(1, sent.photos.size());
        // The photo id must name a file the server actually holds, which shows the upload
        // happened.
        assertNotNull(BackendServer.store().file(sent.photos.get(0)));
    }

    /** Taps the add cell, then answers the picker with a small image file, as the user's choice. */
    public static void addPhoto(Activity screen) throws Exception {
        // The permissions are granted up front so the tap goes straight to the picker, which the
        // next lines expect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView grid = screen.findViewById(R.id.rv_photo_selected);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 of the grid is the add cell.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo_selected).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(screen.getCacheDir(), "cat.png");
        Files.write(photo.toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        // Delivers the file's URI to the screen as the picker's OK result for that same request.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private static android.view.View row(Activity list, int position) {
        // The list lays out its rows only after the looper runs, so before this the view holder
        // can be null.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) list.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(position).itemView;
    }
}
