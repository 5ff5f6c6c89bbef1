/*
 * Robolectric tests of the add/edit pet form and of the text helpers that convert its values
 * between screen and server. The flow tests fill each field through the screen or dialog it opens,
 * save, and then compare the pet stored in BackendServer, joined with '|' into one string so that
 * a single assertion covers many fields. The form is reached from the pet list, from the diary
 * release screen, or by launching it directly to check the order of save's validation. The static
 * helpers row, pickDate and pickItem drive lists and dialogs, and uploaded reads the form's
 * private photo field by reflection.
 */
package com.belsafen.app.Mine.Activity.Pet;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belsafen.app.AppTest;
import com.belsafen.app.Mine.Activity.ChangeTextActivity;
import com.belsafen.app.Note.NoteReleaseSelectActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.MyTextUtilsKT;
import com.belsafen.app.Utils.WeightParseUtils;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.belsafen.app.Mine.Activity.Pet.PetActivityTest.firstRow;
import static com.belsafen.app.Mine.Activity.Pet.PetActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PetAddActivityTest extends AppTest {

    @Test
    public void addsAPetWithEveryFieldFromMyPets() throws Exception {
        String me = signIn("13800000002");
        // These permissions are granted before the icon tap, which is then expected to start an
        // ACTION_GET_CONTENT picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PetActivity pets = launch(PetActivity.class);
        await(() -> pets.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
        pets.findViewById(R.id.common_rightTitle_text).performClick();
        PetAddActivity add = next(pets, PetAddActivity.class);
        assertEquals("添加爱宠", text(add, R.id.common_title_text));

        add.findViewById(R.id.view_set_icon).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds back a real PNG file as the picked image, as if the picker had returned it.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(add))));

        add.findViewById(R.id.tv_pet_nickname_text).performClick();
        ChangeTextActivity name = next(add, ChangeTextActivity.class);
        ((EditText) name.findViewById(R.id.et_nickname)).setText("豆豆");
        name.findViewById(R.id.common_rightTitle_text).performClick();
        add.findViewById(R.id.tv_pet_birthday_text).performClick();
        // The month argument is zero-based, so 2 shows as 03 on screen and is stored as 03.
        pickDate(2021, 2, 15);
        add.findViewById(R.id.view_subjects).performClick();
        SubjectsActivity subjects = next(add, SubjectsActivity.class);
        row(subjects, 0).performClick();
        SubSubjectsActivity breeds = next(subjects, SubSubjectsActivity.class);
        // Species row 0 and breed row 3 are saved as subject 1 and breed 104.
        row(breeds, 3).performClick();
        breeds.findViewById(R.id.common_rightTitle_text).performClick();
        // Confirming the breed closes both the breed and the species screens, returning to the
        // form.
        assertTrue(breeds.isFinishing() && subjects.isFinishing());
        add.findViewById(R.id.view_gendar).performClick();
        // Gender item 1 is stored as F.
        pickItem(1);
        ((EditText) add.findViewById(R.id.et_pet_weight_text)).setText("4.5");
        add.findViewById(R.id.tv_pet_immune_text).performClick();
        pickDate(2023, 5, 1);
        add.findViewById(R.id.tv_pet_deworming_text).performClick();
        // Month indices 5 and 6 are stored as 06 and 07 for the immunisation and deworming dates.
        pickDate(2023, 6, 2);
        add.findViewById(R.id.view_allergies).performClick();
        // Item 0 sets allergy history to 1 and reveals the allergen group.
        pickItem(0);
        assertEquals(View.VISIBLE, add.findViewById(R.id.group_allergien).getVisibility());
        // Idling runs the layout pass, so the newly shown allergen row gets a width and can be
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the allergen row shows", add.findViewById(R.id.tv_pet_allergen_text).getWidth() > 0);
        add.findViewById(R.id.tv_pet_allergen_text).performClick();
        SignatureActivity allergen = next(add, SignatureActivity.class);
        ((EditText) allergen.findViewById(R.id.et_signature)).setText("花粉");
        allergen.findViewById(R.id.common_rightTitle_text).performClick();
        add.findViewById(R.id.view_sterilize).performClick();
        // Item 0 stores sterilization as 1.
        pickItem(0);
        add.findViewById(R.id.view_foods).performClick();
        FoodActivity foods = next(add, FoodActivity.class);
        // Food row 1 is stored as food id 2 and labelled on the form.
        row(foods, 1).performClick();
        assertEquals("豆豆", text(add, R.id.tv_pet_nickname_text));
        assertEquals("2021-03-15", text(add, R.id.tv_pet_birthday_text));
        assertEquals("狗 柯基", text(add, R.id.tv_pet_category_text));
        assertEquals("冠能", text(add, R.id.tv_pet_foods_text));

        // Saving needs the uploaded file id, so the test waits for the upload to come back before
        // tapping save.
        await(() -> uploaded(add));
        add.findViewById(R.id.btn_pet_save).performClick();
        await(add::isFinishing);
        List<Store.Pet> saved = BackendServer.store().petsOf(me);
        assertEquals(1, saved.size());
        Store.Pet p = saved.get(0);
        // Field order in the joined string: nickname, birthday, gender, subject, breed, weight in
        // grams, immunisation, deworming, food, allergy history, allergen, sterilization.
        assertEquals("豆豆|20210315|F|1|104|4500|20230601|20230702|2|1|花粉|1", String.join("|", p.nickName,
                p.birthday, p.gender, p.subjectId, p.breedId, "" + p.weight, p.latelyImmuneTime, p.latelyExpelTime,
                p.foodId, p.allergyHistory, p.allergen, p.sterilization));
        // The saved photo value resolves to a file held by the store.
        assertNotNull(BackendServer.store().file(p.photo));
        // Once the form finishes, the pet list behind it shows the new pet.
        assertEquals("昵称: 豆豆", text(firstRow(pets), R.id.nickTv));
    }

    @Test
    public void editsAPetFromMyPets() throws Exception {
        String me = signIn("13800000002");
        PetFixtures.addPet("旺财");
        PetActivity pets = launch(PetActivity.class);
        firstRow(pets).performClick();
        PetAddActivity edit = next(pets, PetAddActivity.class);
        assertEquals("编辑爱宠", text(edit, R.id.common_title_text));
        // Fields load asynchronously; the species label is awaited before all the fields are read.
        await(() -> text(edit, R.id.tv_pet_category_text).equals("狗 柯基"));
        // The stored gender M shows as 公, and the weight shows in kilograms.
        assertEquals("旺财|2020-01-01|公|1.5|冠能|有|鸡肉|是", String.join("|", text(edit, R.id.tv_pet_nickname_text),
                text(edit, R.id.tv_pet_birthday_text), text(edit, R.id.et_pet_stature_text),
                text(edit, R.id.et_pet_weight_text), text(edit, R.id.tv_pet_foods_text),
                text(edit, R.id.tv_pet_allergies_text), text(edit, R.id.tv_pet_allergen_text),
                text(edit, R.id.tv_pet_sterilize_text)));

        edit.findViewById(R.id.tv_pet_nickname_text).performClick();
        ChangeTextActivity name = next(edit, ChangeTextActivity.class);
        assertEquals("旺财", text(name, R.id.et_nickname));
        ((EditText) name.findViewById(R.id.et_nickname)).setText("旺旺");
        name.findViewById(R.id.common_rightTitle_text).performClick();
        edit.findViewById(R.id.tv_pet_allergen_text).performClick();
        SignatureActivity allergen = next(edit, SignatureActivity.class);
        ((EditText) allergen.findViewById(R.id.et_signature)).setText("花粉");
        allergen.findViewById(R.id.common_rightTitle_text).performClick();
        edit.findViewById(R.id.tv_pet_allergen_text).performClick();
        // Reopening the allergen screen shows the value just entered, so the form passes its
        // current allergen back in.
        assertEquals("花粉", text(next(edit, SignatureActivity.class), R.id.et_signature));
        ((EditText) edit.findViewById(R.id.et_pet_weight_text)).setText("2");
        edit.findViewById(R.id.btn_pet_save).performClick();

        await(edit::isFinishing);
        Store.Pet p = BackendServer.store().petsOf(me).get(0);
        // Untouched fields keep their stored values: gender M, subject 1, breed 104 and food 2.
        assertEquals("旺旺|20200101|M|1|104|2000|2|花粉", String.join("|", p.nickName, p.birthday, p.gender,
                p.subjectId, p.breedId, "" + p.weight, p.foodId, p.allergen));
        await(() -> text(firstRow(pets), R.id.nickTv).equals("昵称: 旺旺"));
        assertEquals("体重: 2.0 kg", text(firstRow(pets), R.id.weightTv));
    }

    @Test
    public void aPetAddedFromTheDiaryReleaseScreenShowsThere() throws Exception {
        String me = signIn("13800000002");
        NoteReleaseSelectActivity release = launch(NoteReleaseSelectActivity.class);
        View addGroup = release.findViewById(R.id.group_pet_add);
        await(() -> addGroup.getVisibility() == View.VISIBLE);
        release.findViewById(R.id.iv_add_pet).performClick();
        PetAddActivity add = next(release, PetAddActivity.class);
        ((android.widget.TextView) add.findViewById(R.id.tv_pet_nickname_text)).setText("咪咪");
        add.findViewById(R.id.tv_pet_birthday_text).performClick();
        pickDate(2022, 0, 9);
        add.findViewById(R.id.view_subjects).performClick();
        SubjectsActivity subjects = next(add, SubjectsActivity.class);
        row(subjects, 1).performClick();
        SubSubjectsActivity breeds = next(subjects, SubSubjectsActivity.class);
        // Species row 1 and breed row 2 are saved as subject 2 and breed 203.
        row(breeds, 2).performClick();
        breeds.findViewById(R.id.common_rightTitle_text).performClick();
        add.findViewById(R.id.btn_pet_save).performClick();

        // After saving, the release screen hides its add-pet group and shows the profile photo
        // view, which is checked next.
        await(() -> addGroup.getVisibility() == View.GONE);
        Store.Pet p = BackendServer.store().petsOf(me).get(0);
        assertEquals("咪咪|20220109|2|203", String.join("|", p.nickName, p.birthday, p.subjectId, p.breedId));
        assertEquals(View.VISIBLE, release.findViewById(R.id.dsv_profile_photo).getVisibility());
    }

    @Test
    public void saveAsksForNameThenBirthdayThenSpecies() throws Exception {
        signIn("13800000002");
        PetAddActivity add = launch(PetAddActivity.class);
        View save = add.findViewById(R.id.btn_pet_save);
        // Each save stops at the first empty required field and shows a toast for it: name first,
        // then birthday, then species.
        save.performClick();
        assertEquals("请输入爱宠昵称", ShadowToast.getTextOfLatestToast());
        ((android.widget.TextView) add.findViewById(R.id.tv_pet_nickname_text)).setText("豆豆");
        save.performClick();
        assertEquals("请输入爱宠生日", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_pet_birthday_text).performClick();
        pickDate(2021, 2, 15);
        save.performClick();
        assertEquals("请输入爱宠科目", ShadowToast.getTextOfLatestToast());
        // No save went through, so the form stays open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void convertsWeightAgeAndChoicesBetweenScreenAndServer() {
        // The expected results keep the input's form: 1.5 becomes 1500.0 with a decimal, 2 becomes
        // 2000 without one, and empty input gives null.
        assertEquals("1500.0", WeightParseUtils.kgTog("1.5"));
        assertEquals("2000", WeightParseUtils.kgTog("2"));
        assertEquals(null, WeightParseUtils.kgTog(""));
        // gTokg is expected to return a decimal form for both 1500 and 0.
        assertEquals("1.5", WeightParseUtils.gTokg("1500"));
        assertEquals("0.0", WeightParseUtils.gTokg("0"));
        // Day counts map to text by size: 29 stays in days, 45 and 364 give whole months, and 800
        // gives whole years.
        assertEquals("29天|1个月|12个月|2岁", String.join("|", MyTextUtilsKT.Companion.getAgeText(29),
                MyTextUtilsKT.Companion.getAgeText(45), MyTextUtilsKT.Companion.getAgeText(364),
                MyTextUtilsKT.Companion.getAgeText(800)));
        // Gender maps both ways between the labels and M/F, and an empty code gives an empty
        // label.
        assertEquals("M|F|公|母|", String.join("|", MyTextUtilsKT.Companion.parseGender2Req("公"),
                MyTextUtilsKT.Companion.parseGender2Req("母"), MyTextUtilsKT.Companion.parseGender("M"),
                MyTextUtilsKT.Companion.parseGender("F"), MyTextUtilsKT.Companion.parseGender("")));
        // Both yes-style labels map to 1 and both no-style labels to 0, while empty input gives
        // null.
        assertEquals("1|0|1|0", String.join("|", MyTextUtilsKT.Companion.parserAllergiesOrSterilize2Req("有"),
                MyTextUtilsKT.Companion.parserAllergiesOrSterilize2Req("无"),
                MyTextUtilsKT.Companion.parserAllergiesOrSterilize2Req("是"),
                MyTextUtilsKT.Companion.parserAllergiesOrSterilize2Req("否")));
        assertEquals(null, MyTextUtilsKT.Companion.parserAllergiesOrSterilize2Req(""));
    }

    /** The picked photo's upload has come back: the form now holds its file id. */
    private static boolean uploaded(PetAddActivity add) throws Exception {
        // The field is private, so it is read by reflection, with setAccessible called before get.
        java.lang.reflect.Field photo = PetAddActivity.class.getDeclaredField("photo");
        photo.setAccessible(true);
        return !((String) photo.get(add)).isEmpty();
    }

    /**
     * Returns the item view at an adapter position of the screen's rv_list once that position has
     * a bound view holder.
     */
    static View row(Activity screen, int position) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // findViewHolderForAdapterPosition returns null until the position is laid out, so the
        // test waits for it.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void pickDate(int year, int month, int day) {
        // Acts on whatever dialog opened most recently, which must be a DatePickerDialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the positive button queued on the main thread, so the form shows the
        // date before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickItem(int index) {
        // Clicks the list item at that index in the most recent AlertDialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private static File png(Activity activity) throws Exception {
        // The file sits in the activity's cache dir under a fixed name, so each call overwrites
        // the same file.
        File file = new File(activity.getCacheDir(), "pet.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 ARGB bitmap is compressed to PNG at quality 100; try-with-resources closes
            // the stream before the file is returned.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
