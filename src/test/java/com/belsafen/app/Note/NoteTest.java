package com.belsafen.app.Note;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsafen.app.AppTest;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.OtherAdapters.MainFragmentFactory;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Base of the diary tests: writes other users' data through the API as their app would, and reaches the Note tab. */
public abstract class NoteTest extends AppTest {

    /** Two photos of a diary as the publish screen sends them (the files need not exist). */
    protected static final String TWO_PHOTOS = "[{\"original\":\"files/a.jpg\",\"thumbnail\":\"files/a_s.jpg\"},"
            + "{\"original\":\"files/b.jpg\",\"thumbnail\":\"files/b_s.jpg\"}]";

    /** A session of another registered user (created when missing). */
    protected static String sessionOf(String mobile) {
        if (BackendServer.store().userByMobile(mobile) == null) BackendServer.addUser(mobile, "abc12345");
        return BackendServer.newSession(mobile);
    }

    /** Posts to the API as the app does (param wrapped); fails on a non-zero code. */
    protected static void post(String session, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(RequestUrlMap.SERVICE_IP + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("sessionId", session);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        JsonObject body = new JsonObject();
        body.addProperty("param", json);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) bytes.write(b);
        }
        JsonObject answer = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        if (answer.get("code").getAsInt() != 0) throw new AssertionError(path + ": " + answer);
    }

    /** The user with that mobile follows the user with that id, as the follow button would. */
    protected static void follow(String mobile, String userId) throws Exception {
        post(sessionOf(mobile), "/api/user/attent", "{\"attentType\":1,\"attentId\":\"" + userId + "\"}");
    }

    /** Taps a view of a screen and lets the looper run (ButterKnife takes the next tap only then). */
    protected static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Adds a pet for the user with that mobile, as the pet screen would; returns its id. */
    protected static String addPet(String mobile, String name) throws Exception {
        post(sessionOf(mobile), "/api/pet/add", "{\"nickName\":\"" + name + "\"}");
        List<Store.Pet> pets = BackendServer.store().petsOf(BackendServer.store().userByMobile(mobile).id);
        return pets.get(pets.size() - 1).id;
    }

    /** Creates a diary of that pet as the publish screen would (json holds the other fields); returns its id. */
    protected static String addDiary(String mobile, String petId, String json) throws Exception {
        post(sessionOf(mobile), "/api/diary/create", "{\"petId\":\"" + petId + "\"," + json.substring(1));
        List<Store.Diary> diaries = BackendServer.store().diariesOf(BackendServer.store().userByMobile(mobile).id);
        return diaries.get(diaries.size() - 1).id;
    }

    /** The main screen with its Note tab chosen (the user must be signed in). */
    protected static MainActivity openNoteTab() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.radio_note_show).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper ran
        return main;
    }

    /** The view of a child tab of the Note tab: 0 friends, 1 discover, 2 mine. */
    protected static View noteChild(int tab) {
        View note = MainFragmentFactory.getFragment(2).getView();
        ((SlidingTabLayout) note.findViewById(R.id.slidingTab)).getTitleView(tab).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pager = note.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The item view at position of a list, scrolled into sight and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps button on the first two rows, the second before the first answer is in: each row then counts 1. */
    protected static void tapTwoRowsAtOnce(RecyclerView list, int button, Callable<Boolean> bothStored) throws Exception {
        View a = row(list, 0).findViewById(button), b = row(list, 1).findViewById(button);
        a.performClick();
        b.performClick();
        await(bothStored);
        assertEquals("1", text(row(list, 0), button));
        assertEquals("1", text(row(list, 1), button));
    }

    /** The text of a TextView in a screen. */
    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of a TextView in a dialog. */
    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The text of a TextView in a view. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Grants the location permissions and makes the phone know it is at (lng, lat). */
    protected static void locateAt(double lng, double lat) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lng);
        location.setLatitude(lat);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }
}
