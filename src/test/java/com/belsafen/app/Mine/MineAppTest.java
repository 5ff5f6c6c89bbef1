package com.belsafen.app.Mine;

import android.os.Looper;

import android.view.View;

import com.belsafen.app.AppTest;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.OtherActivitys.MainActivity;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tests of the Mine screens: other users act on the backend through its own API, as their phones would. */
public abstract class MineAppTest extends AppTest {

    /**
     * Runs what the last taps left on the looper (ButterKnife's bound clicks stay off until it has) and drops the
     * sticky events (tab switches, diary counts) that would reach the next test's screens.
     */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A tap; the looper runs first, since ButterKnife's bound clicks ignore a tap until it has run after the last. */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** The main screen with its Mine tab shown. */
    protected static MainActivity mineTab() {
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.radio_mine));
        return main;
    }

    /** Calls the backend as the user with that mobile (a POST, or a GET when path starts with "GET "); returns data. */
    protected static JsonElement call(String mobile, String path, String json) throws Exception {
        boolean get = path.startsWith("GET ");
        String url = RequestUrlMap.SERVICE_IP + (get ? path.substring(4) + "?param=" + URLEncoder.encode(json, "UTF-8") : path);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("sessionId", BackendServer.newSession(mobile));
        if (!get) {
            c.setDoOutput(true);
            JsonObject body = new JsonObject();
            body.addProperty("param", json);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject answer = JsonParser.parseString(s.next()).getAsJsonObject();
            assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
            return answer.get("data");
        }
    }

    /** A registered user (password abc12345); returns its id. */
    protected static String user(String mobile, String nickName) {
        String id = BackendServer.addUser(mobile, "abc12345");
        BackendServer.store().user(id).nickName = nickName;
        return id;
    }

    protected static void follow(String mobile, String userId) throws Exception {
        call(mobile, "/api/user/attent", "{\"attentType\":1,\"attentId\":\"" + userId + "\"}");
    }

    /** A pet and one public diary of the user with that mobile; returns the diary's id. */
    protected static String diary(String mobile, String content) throws Exception {
        String userId = BackendServer.store().userByMobile(mobile).id;
        if (BackendServer.store().petsOf(userId).isEmpty()) {
            call(mobile, "/api/pet/add", "{\"nickName\":\"豆豆\",\"birthday\":\"20200101\",\"gender\":\"M\","
                    + "\"subjectId\":\"1\",\"breedId\":\"101\",\"weight\":\"3000.0\"}");
        }
        String petId = BackendServer.store().petsOf(userId).get(0).id;
        call(mobile, "/api/diary/create", "{\"petId\":\"" + petId + "\",\"content\":\"" + content
                + "\",\"scope\":0,\"recordDate\":\"20240101\",\"status\":\"2\"}");
        return BackendServer.store().diariesOf(userId).get(BackendServer.store().diariesOf(userId).size() - 1).id;
    }

    protected static void like(String mobile, String diaryId) throws Exception {
        call(mobile, "/api/diary/praise", "{\"diaryId\":\"" + diaryId + "\",\"type\":0}");
    }
}
