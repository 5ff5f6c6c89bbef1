/*
 * Drives the signed-in user's profile screen under Robolectric against BackendServer, checking
 * each edit both in the server's stored user and on screen. The long test opens the profile from
 * the Mine tab and edits name, gender, birthday, region, signature and photo in that order. Each
 * step first awaits the server record, then asserts the screen text. The other tests launch the
 * two text editors directly to check their length counters, and check the photo picker when the
 * upload fails. The helpers lay out a RecyclerView so its rows can be tapped, and read the source
 * Glide was given for an image view.
 */
package com.belsafen.app.Mine.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsafen.app.DB.UserInfoDB;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.Activity.Pet.SignatureActivity;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Mine.MineAppTest;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;
import com.bumptech.glide.request.SingleRequest;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileActivityTest extends MineAppTest {

    /**
     * Base64 image bytes that both photo tests write to a cache file and hand back as the picked
     * photo.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

    @Test
    public void eachChangeReachesTheServerAndShowsOnTheMineTab() throws Exception {
        // signIn returns the user's id. The awaits below poll fields of the store's user record
        // fetched next, so each check sees the server's value, not the screen's.
        String me = signIn("13800000001");
        Store.User u = BackendServer.store().user(me);
        // Granted up front so that neither locating the phone nor opening the photo picker stops
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The await below expects the screen to turn this simulated fix into the region text 上海市
        // 黄浦区.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(121.47);
        here.setLatitude(31.23);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        MainActivity main = mineTab();
        tap(main.findViewById(R.id.cl_head_layout_mine));
        // Built from the intent the Mine tab started, so the profile gets the extras the header
        // tap gave it; setup runs it through create, start and resume.
        ActivityController<ProfileActivity> controller =
                Robolectric.buildActivity(ProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ProfileActivity profile = controller.get();
        // no region stored: the screen locates the phone
        await(() -> "上海市 黄浦区".equals(text(profile, R.id.tv_location_profile)));

        // Each edit screen is fetched with next() from the activity that started it. The nickname
        // is saved by tapping the title bar's right-hand text.
        profile.findViewById(R.id.ll_set_name_profile).performClick();
        ChangeTextActivity name = next(profile, ChangeTextActivity.class);
        ((EditText) name.findViewById(R.id.et_nickname)).setText("新的昵称");
        tap(name.findViewById(R.id.common_rightTitle_text));
        // The server field is awaited first, so the screen's label is read only after the save has
        // come back.
        await(() -> "新的昵称".equals(u.nickName));
        assertEquals("新的昵称", text(profile, R.id.tv_name_profiel));

        profile.findViewById(R.id.ll_set_gender_profile).performClick();
        // The dialog's btn_pick_photo button picks female: the server stores F and the row shows
        // 女.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        await(() -> "F".equals(u.gender));
        assertEquals("女", text(profile, R.id.tv_gender_profile));

        profile.findViewById(R.id.ll_set_birthday_profile).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so (2015, 4, 20) reaches the server as 20150520 and
        // shows as 2015-05-20.
        picker.updateDate(2015, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "20150520".equals(u.birthday));
        assertEquals("2015-05-20", text(profile, R.id.tv_birthday_profie));

        profile.findViewById(R.id.set_location_profile).performClick();
        ProvinceActivity province = next(profile, ProvinceActivity.class);
        // Position 2 in the province list and then position 2 in the city list are expected to be
        // 江苏省 (320000) and 苏州市 (320500). The city screen's confirm must also close the province
        // screen it came through.
        clickRow(province, 2);
        CityActivity city = next(province, CityActivity.class);
        clickRow(city, 2);
        city.findViewById(R.id.common_rightTitle_text).performClick();
        await(() -> "320500".equals(u.cityCode));
        assertEquals("320000", u.provinceCode);
        assertEquals("江苏省 苏州市", text(profile, R.id.tv_location_profile));
        assertTrue(province.isFinishing());

        profile.findViewById(R.id.ll_set_signature_proile).performClick();
        SignatureActivity signature = next(profile, SignatureActivity.class);
        ((EditText) signature.findViewById(R.id.et_signature)).setText("每天都要开心");
        signature.findViewById(R.id.common_rightTitle_text).performClick();
        await(() -> "每天都要开心".equals(u.personalized));

        profile.findViewById(R.id.cl_set_photo_profile).performClick();
        // The photo row starts a picker for a result. The test writes its own file and answers
        // that exact intent with it.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(profile.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // This holds only when the local LitePal user row has a path starting with files/ and that
        // path equals the server user's photo, so both the upload and the save have finished.
        await(() -> String.valueOf(LitePal.findFirst(UserInfoDB.class).getPhoto()).startsWith("files/")
                && u.photo.equals(LitePal.findFirst(UserInfoDB.class).getPhoto()));
        // The uploaded file must be retrievable from the store under that same path.
        assertNotNull(BackendServer.store().file(u.photo));

        // back on the Mine tab
        profile.findViewById(R.id.common_back_Img).performClick();
        assertTrue(profile.isFinishing());
        // The finishing profile is taken through pause, stop and destroy before the Mine tab is
        // read, so those labels are checked after the profile is gone.
        controller.pause().stop().destroy();
        assertEquals("新的昵称", text(main, R.id.tv_name_mine));
        assertEquals("每天都要开心", text(main, R.id.tv_signature_mine));
    }

    @Test
    public void nicknameAndSignatureKeepTheirLengthLimits() {
        // NAME_WHERE 0 with a two-character name: the counter starts at 2/8, ten typed characters
        // are cut to eight, and the delete icon clears the field to 0/8.
        ChangeTextActivity name = launch(ChangeTextActivity.class,
                new Intent().putExtra(MineIntentTag.NAME_WHERE, 0).putExtra(MineIntentTag.NAME_DESC, "小明"));
        EditText field = name.findViewById(R.id.et_nickname);
        assertEquals("2/8", text(name, R.id.tv_num));
        field.setText("一二三四五六七八九十");
        assertEquals("一二三四五六七八", field.getText().toString());
        assertEquals("8/8", text(name, R.id.tv_num));
        name.findViewById(R.id.iv_delete).performClick();
        assertEquals("0/8", text(name, R.id.tv_num));

        // The signature screen starts at 2/30 for 你好. Of the 33 characters typed, only 30 are
        // kept.
        SignatureActivity signature = launch(SignatureActivity.class,
                new Intent().putExtra(MineIntentTag.SIGNATURE_ALLERGEN, 0).putExtra(MineIntentTag.SIGNATURE_DESC, "你好"));
        EditText text = signature.findViewById(R.id.et_signature);
        assertEquals("2/30", text(signature, R.id.tv_surplus));
        text.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来");
        assertEquals(30, text.getText().length());
        assertEquals("30/30", text(signature, R.id.tv_surplus));
    }

    @Test
    public void aNicknameLongerThanTheLimitOpensCut() {
        // A starting name of ten characters is already cut to its first eight when the screen
        // opens.
        ChangeTextActivity name = launch(ChangeTextActivity.class, new Intent().putExtra(MineIntentTag.NAME_WHERE, 0)
                .putExtra(MineIntentTag.NAME_DESC, "一二三四五六七八九十"));
        assertEquals("一二三四五六七八", ((EditText) name.findViewById(R.id.et_nickname)).getText().toString());
        assertEquals("8/8", text(name, R.id.tv_num));
    }

    @Test
    public void thePhotoRowOpensOnePickerAndAFailedUploadPutsTheSavedPhotoBack() throws Exception {
        signIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ProfileActivity profile = launch(ProfileActivity.class);
        profile.findViewById(R.id.cl_set_photo_profile).performClick();
        // The test takes the first intent started for a result and then finds no second one, which
        // proves that one tap opened one picker.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
        File photo = new File(profile.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        // The upload path is failed before the result arrives, so the screen must fall back after
        // its upload call fails.
        BackendServer.failing("/api/dfs/upload");
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView shown = profile.findViewById(R.id.iv_photo_profile);
        // the saved photo (none yet) is shown again, not the picked file
        await(() -> RequestUrlMap.fileDownloadUrl.equals(shownSource(shown)));
    }

    /** What the image view was last given to show: the source of its Glide request. */
    private static Object shownSource(ImageView view) throws Exception {
        // The view's tag must hold a Glide SingleRequest, or get throws; its private model field
        // is read by reflection.
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }

    private static void clickRow(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Measuring and then laying out in a fixed 1080 by 5000 box makes the RecyclerView bind
        // its rows. Without this, findViewHolderForAdapterPosition finds no holder and the click
        // throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
