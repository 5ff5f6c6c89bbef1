package com.belsafen.app.Mine.Activity.Pet;

import com.belsafen.app.FrameWork.RetrofitNetManager;
import com.belsafen.app.Http.ApiService;
import com.belsafen.app.Http.HttpResult;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;

/** Pets and diary photos put on the server through the app's own client, as the signed-in user. */
final class PetFixtures {

    private PetFixtures() {
    }

    /** A pet of the signed-in user: species 1 (狗), breed 104 (柯基), male, 1.5 kg, food 2 (冠能), allergic to 鸡肉. */
    static void addPet(String nickName) throws Exception {
        send(api().addPetInfo(json(new JSONObject().put("nickName", nickName).put("birthday", "20200101")
                .put("gender", "M").put("subjectId", "1").put("breedId", "104").put("weight", "1500.0")
                .put("foodId", "2").put("allergyHistory", "1").put("allergen", "鸡肉").put("sterilization", "1"))));
    }

    /** A diary of that pet on that day (yyyyMMdd) with the given photo paths; they land in its gallery. */
    static void addDiary(String petId, String day, String... photos) throws Exception {
        JSONArray list = new JSONArray();
        for (String p : photos) list.put(new JSONObject().put("original", p).put("thumbnail", p));
        send(api().createNote(json(new JSONObject().put("petId", petId).put("content", "日记")
                .put("recordDate", day).put("scope", 0).put("photos", list))));
    }

    private static ApiService api() {
        return RetrofitNetManager.getInstance().create(ApiService.class);
    }

    private static RequestBody json(JSONObject o) {
        return RequestBody.create(MediaType.parse("application/json"), o.toString());
    }

    private static void send(io.reactivex.Observable<HttpResult> call) {
        HttpResult result = call.blockingFirst();
        assertEquals(result.getMessage(), 0, result.getCode());
    }
}
