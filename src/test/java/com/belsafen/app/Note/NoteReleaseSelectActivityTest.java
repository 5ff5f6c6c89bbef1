/*
 * Checks the screen that picks a pet before a diary is published. With pets, it passes the chosen
 * pet's id and a photo or video flag to NoteReleaseActivity. Without pets, it offers only adding
 * one. A failed pet reload still closes its loading dialog. Pets are created through the API for
 * the signed-in mobile before launch, so the list fills from the server.
 */
package com.belsafen.app.Note;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belsafen.app.R;
import com.belsafen.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoteReleaseSelectActivityTest extends NoteTest {

    @Test
    public void pickThePetThenPhotoOrVideoMode() throws Exception {
        signIn("13800000001");
        String first = addPet("13800000001", "豆豆"), second = addPet("13800000001", "咪咪");
        NoteReleaseSelectActivity select = launch(NoteReleaseSelectActivity.class);
        RecyclerView pets = select.findViewById(R.id.dsv_profile_photo);
        // Both pets must be in the list before tapping, because the photo tap below proves the
        // first pet is chosen without any pick.
        await(() -> pets.getAdapter().getItemCount() == 2);

        select.findViewById(R.id.tv_photo).performClick();
        Intent photo = shadowOf(select).getNextStartedActivity();
        assertEquals(first, photo.getStringExtra(NoteReleaseActivity.PETID));
        // With true as the default, a missing extra fails here as well as a wrong one.
        assertFalse(photo.getBooleanExtra(NoteReleaseActivity.ISVIDEO, true));

        row(pets, 1).findViewById(R.id.iv_profile_photo).performClick();
        // Runs the main-looper tasks due within one second, so the new choice is applied before
        // the recorder tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        select.findViewById(R.id.tv_recorder).performClick();
        NoteReleaseActivity video = next(select, NoteReleaseActivity.class);
        assertEquals(second, video.getIntent().getStringExtra(NoteReleaseActivity.PETID));
        // With false as the default, a missing extra cannot pass as a video.
        assertTrue(video.getIntent().getBooleanExtra(NoteReleaseActivity.ISVIDEO, false));
    }

    @Test
    public void withoutPetsOnlyAddingAPetIsOffered() throws Exception {
        signIn("13800000001");
        NoteReleaseSelectActivity select = launch(NoteReleaseSelectActivity.class);
        await(() -> select.findViewById(R.id.group_pet_add).getVisibility() == View.VISIBLE);
        select.findViewById(R.id.tv_photo).performClick();
        assertNull(shadowOf(select).getNextStartedActivity());
        // Lets the looper run, so the next click is taken rather than dropped.
        ShadowLooper.idleMainLooper();
        select.findViewById(R.id.iv_add_pet).performClick();
        assertEquals("com.belsafen.app.Mine.Activity.Pet.PetAddActivity",
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedReloadOfThePetsClosesTheLoadingDialog() throws Exception {
        signIn("13800000001");
        addPet("13800000001", "豆豆");
        NoteReleaseSelectActivity select = launch(NoteReleaseSelectActivity.class);
        await(() -> ((RecyclerView) select.findViewById(R.id.dsv_profile_photo)).getAdapter().getItemCount() == 1);
        // From here on the pet-list request fails, so only the reload triggered next is affected.
        BackendServer.failing("/api/pet/all");
        EventBus.getDefault().post("petRefresh"); // as the pet form does once a pet is saved
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is up at once after the refresh event, before any answer arrives.
        assertTrue(loading.isShowing());
        // The dialog must close on the failed answer too, not only on success.
        await(() -> !loading.isShowing());
    }
}
