// Pet area of the stand-in backend: add, update, info and the paged list of a user's pets.
package com.belsafen.server;

import com.belsafen.server.Store.Pet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class PetApi {

    private PetApi() {
    }

    static void register(Router r) {
        r.post("/api/pet/add", q -> {
            Pet p = new Pet();
            p.userId = q.me().id;
            p.seq = q.db.next();
            p.id = "p" + p.seq;
            p.galleryId = "gal" + p.seq;
            p.createTime = Store.now();
            fill(q, p);
            q.db.pets.put(p.id, p);
            return null;
        });
        r.post("/api/pet/update", q -> {
            Pet p = ownPet(q, q.str("petId"));
            fill(q, p);
            return null;
        });
        r.get("/api/pet/info", q -> {
            Pet p = q.db.pets.get(q.need("petId", "缺少宠物"));
            if (p == null) throw Req.fail("宠物不存在");
            return Req.obj("petId", p.id, "nickName", p.nickName, "photo", p.photo, "birthday", p.birthday,
                    "gender", p.gender, "subjectId", p.subjectId, "subjectDesc", Seed.SUBJECTS.get(p.subjectId),
                    "breedId", p.breedId, "breedDesc", Seed.BREEDS.get(p.breedId), "weight", p.weight,
                    "height", p.height, "latelyExpelTime", p.latelyExpelTime, "latelyImmuneTime", p.latelyImmuneTime,
                    "foodId", p.foodId, "allergyHistory", p.allergyHistory, "allergen", p.allergen,
                    "sterilization", p.sterilization);
        });
        r.get("/api/pet/all", q -> {
            String userId = q.has("userId") ? q.str("userId") : q.me().id;
            List<Pet> list = new ArrayList<>();
            for (Pet p : q.db.pets.values()) if (p.userId.equals(userId)) list.add(p);
            return q.page(list, p -> Req.obj("petId", p.id, "nickName", p.nickName, "photo", p.photo,
                    "age", ageInDays(p.birthday), "subjectDesc", Seed.SUBJECTS.get(p.subjectId),
                    "breedDesc", Seed.BREEDS.get(p.breedId), "gender", p.gender, "weight", p.weight,
                    "birthday", p.birthday, "galleryId", p.galleryId));
        });
    }

    /** A pet of the session user; fails when the id names none. */
    static Pet ownPet(Req q, String petId) {
        Pet p = q.db.pets.get(petId);
        if (p == null || !p.userId.equals(q.me().id)) throw Req.fail("宠物不存在");
        return p;
    }

    /** Copies the fields present in the param; weight arrives in grams as "1500.0" or 0.0. */
    private static void fill(Req q, Pet p) {
        p.nickName = q.need("nickName", "请输入宠物昵称");
        if (q.param.has("birthday")) p.birthday = Req.day(q.str("birthday"));
        if (q.param.has("gender")) p.gender = q.str("gender");
        if (q.param.has("photo")) p.photo = q.str("photo");
        if (q.param.has("subjectId")) p.subjectId = q.str("subjectId");
        if (q.param.has("breedId")) p.breedId = q.str("breedId");
        if (q.param.has("weight")) p.weight = Math.max(0, q.num("weight", 0));
        if (q.param.has("height")) p.height = Math.max(0, q.num("height", 0));
        if (q.param.has("latelyExpelTime")) p.latelyExpelTime = Req.day(q.str("latelyExpelTime"));
        if (q.param.has("latelyImmuneTime")) p.latelyImmuneTime = Req.day(q.str("latelyImmuneTime"));
        if (q.param.has("foodId")) p.foodId = q.str("foodId");
        if (q.param.has("allergyHistory")) p.allergyHistory = q.str("allergyHistory");
        if (q.param.has("allergen")) p.allergen = q.str("allergen");
        if (q.param.has("sterilization")) p.sterilization = q.str("sterilization");
    }

    /** Days from a yyyyMMdd birthday to today; 0 when unknown or in the future. */
    static int ageInDays(String birthday) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            Date born = f.parse(birthday), today = f.parse(Store.today());
            return (int) Math.max(0, Math.round((today.getTime() - born.getTime()) / 86400000.0));
        } catch (ParseException e) {
            return 0;
        }
    }
}
