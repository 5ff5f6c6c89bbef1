// Diary and gallery area of the stand-in backend: create, feeds, detail, likes, collects, comments and replies, and each pet's cloud gallery built from its diaries' media.
package com.belsafen.server;

import com.belsafen.server.Store.Comment;
import com.belsafen.server.Store.Diary;
import com.belsafen.server.Store.GalleryPhoto;
import com.belsafen.server.Store.Pet;
import com.belsafen.server.Store.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class DiaryApi {

    private DiaryApi() {
    }

    static void register(Router r) {
        r.post("/api/diary/create", DiaryApi::create);
        r.get("/api/diary/list", q -> {
            int target = q.num("targetType", 0);
            boolean eventsOnly = q.num("eventRecord", 0) == 1;
            String friend = q.str("friendId"), petId = q.str("petId");
            if (target == 2 && petId.isEmpty()) throw Req.fail("缺少宠物");
            String viewer = target == 1 && friend.isEmpty() ? q.me().id : q.myId();
            List<Diary> list = new ArrayList<>();
            for (Diary d : q.db.diaries.values()) {
                if (!visible(q.db, d, viewer) || eventsOnly && d.eventType.isEmpty()) continue;
                if (target == 2 ? d.petId.equals(petId)
                        : target == 1 ? (friend.isEmpty() ? q.db.follows(viewer, d.userId) : d.userId.equals(friend))
                        : d.scope == 0) list.add(d);
            }
            Req.newestFirst(list);
            if (target == 2) list.sort(Comparator.comparing((Diary d) -> d.recordDate).reversed());
            double[] at = point(q.str("location"));
            if (target == 0 && at != null) list.sort(Comparator.comparingDouble((Diary d) -> distance(d.location, at)));
            return q.page(list, d -> note(q, d));
        });
        r.get("/api/diary/info", q -> note(q, visibleDiary(q, q.str("diaryId"))));
        r.get("/api/diary/eligibility", q -> {
            q.me();
            return Req.obj("state", CommonApi.runningGame(q.db) == null ? 0 : 1);
        });
        r.post("/api/diary/praise", q -> {
            User me = q.me();
            Diary d = visibleDiary(q, q.str("diaryId"));
            boolean on = q.num("type", 0) == 0;
            if (q.has("commentId")) {
                Comment c = commentOf(q, d.id);
                q.db.setPraise(me, "3", c.id, c.userId, on);
            } else {
                q.db.setPraise(me, "1", d.id, d.userId, on);
            }
            return null;
        });
        r.post("/api/diary/collect", q -> {
            q.db.setCollect(q.me(), "1", visibleDiary(q, q.str("diaryId")).id, q.num("type", 0) == 0);
            return null;
        });
        r.get("/api/diary/commentList", q -> commentList(q, "diary", visibleDiary(q, q.str("diaryId")).id, "3"));
        r.post("/api/diary/comment", q -> {
            Diary d = visibleDiary(q, q.str("diaryId"));
            addComment(q, "diary", d.id, d.userId);
            return null;
        });

        r.get("/api/gallery/cloud", q -> {
            q.me();
            Pet p = q.db.pets.get(q.need("petId", "缺少宠物"));
            if (p == null) throw Req.fail("宠物不存在");
            Map<String, List<GalleryPhoto>> byDay = new TreeMap<>(Comparator.reverseOrder());
            for (GalleryPhoto g : Req.newestFirst(q.db.galleryOfPet(p.id))) {
                byDay.computeIfAbsent(g.day, k -> new ArrayList<>()).add(g);
            }
            return q.page(new ArrayList<>(byDay.values()), day -> {
                List<Object> photos = new ArrayList<>();
                for (GalleryPhoto g : day) photos.add(photo(g));
                return Req.obj("createTime", day.get(0).createTime, "galleryId", p.galleryId, "photos", photos);
            });
        });
        r.get("/api/gallery/photos", q -> {
            q.me();
            String gallery = q.need("galleryId", "缺少相册"), day = Req.day(q.str("beginDate"));
            List<GalleryPhoto> list = new ArrayList<>();
            for (GalleryPhoto g : q.db.photos.values()) {
                if (g.galleryId.equals(gallery) && (day.isEmpty() || g.day.equals(day))) list.add(g);
            }
            return q.page(Req.newestFirst(list), DiaryApi::photo);
        });
        r.post("/api/gallery/deletePhoto", q -> {
            String me = q.me().id;
            List<String> ids = q.list("photos");
            if (ids.isEmpty()) throw Req.fail("请选择照片");
            for (String id : ids) {
                GalleryPhoto g = q.db.photos.get(id);
                if (g == null || !g.userId.equals(me)) throw Req.fail("照片不存在");
            }
            for (String id : ids) q.db.photos.remove(id);
            return null;
        });
    }

    private static Object create(Req q) {
        User me = q.me();
        Pet pet = PetApi.ownPet(q, q.need("petId", "请选择宠物"));
        Diary d = new Diary();
        d.userId = me.id;
        d.petId = pet.id;
        d.content = q.str("content");
        for (JsonElement e : q.array("photos")) {
            Map<String, String> ph = new LinkedHashMap<>();
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : null;
            String original = o == null ? e.getAsString() : o.has("original") ? o.get("original").getAsString() : "";
            ph.put("original", original);
            ph.put("thumbnail", o != null && o.has("thumbnail") ? o.get("thumbnail").getAsString() : original);
            d.photos.add(ph);
        }
        d.recordUrl = q.str("recordUrl");
        d.recordPhoto = q.str("recordPhoto");
        if (d.photos.size() > 9) throw Req.fail("最多上传9张图片");
        if (d.content.isEmpty() && d.photos.isEmpty() && d.recordUrl.isEmpty()) throw Req.fail("请输入日记内容");
        d.scope = q.num("scope", 0);
        if (d.scope < 0 || d.scope > 2) throw Req.fail("可见范围错误");
        d.duration = q.num("duration", 0);
        d.eventType = q.str("eventType");
        d.status = q.str("status");
        d.location = q.str("location");
        d.address = q.str("address");
        d.recordDate = Req.day(q.str("recordDate"));
        if (d.recordDate.isEmpty()) d.recordDate = Store.today();
        d.joinGame = q.str("joinGame");
        d.reminds.addAll(q.list("reminds"));
        d.seq = q.db.next();
        d.id = "d" + d.seq;
        String uploaded = Store.now();
        d.createTime = d.recordDate + uploaded.substring(8);
        if (!d.eventType.isEmpty()) {
            for (Diary o : q.db.diaries.values()) if (o.petId.equals(pet.id) && o.eventType.equals(d.eventType)) d.eventNum++;
            d.eventNum++;
        }
        q.db.diaries.put(d.id, d);
        for (Map<String, String> ph : d.photos) addToGallery(q.db, pet, d, ph.get("thumbnail"), ph.get("original"), "", "1");
        if (!d.recordUrl.isEmpty()) addToGallery(q.db, pet, d, d.recordPhoto, d.recordPhoto, d.recordUrl, "2");
        for (String id : d.reminds) q.db.notify(id, me.id, "remind", d.id, me.nickName + " 在日记中提到了你");
        Store.Game game = CommonApi.runningGame(q.db);
        if ("1".equals(d.joinGame) && d.scope == 0 && game != null) {
            Store.GameEntry g = new Store.GameEntry();
            g.gameId = game.id; g.userId = me.id; g.diaryId = d.id; g.time = uploaded; g.seq = q.db.next();
            q.db.gameEntries.add(g);
        }
        return null;
    }

    private static void addToGallery(Store db, Pet pet, Diary d, String preview, String url, String video, String type) {
        GalleryPhoto g = new GalleryPhoto();
        g.seq = db.next();
        g.id = "ph" + g.seq;
        g.galleryId = pet.galleryId; g.petId = pet.id; g.userId = d.userId; g.day = d.recordDate;
        g.originUrl = preview; g.url = url; g.videoUrl = video; g.sourceId = d.id; g.type = type;
        g.createTime = d.recordDate + d.createTime.substring(8);
        db.photos.put(g.id, g);
    }

    private static Map<String, Object> photo(GalleryPhoto g) {
        return Req.obj("galleryId", g.galleryId, "photoId", g.id, "originUrl", g.originUrl, "url", g.url,
                "videoUrl", g.videoUrl, "sourceId", g.sourceId, "sourceType", g.sourceType, "type", g.type,
                "createTime", g.createTime);
    }

    /** "lng,lat" as two numbers, or null. */
    private static double[] point(String location) {
        String[] p = location.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Metres from the reader to where a diary was written; diaries without a place come last. */
    private static double distance(String location, double[] reader) {
        double[] p = point(location);
        return p == null ? Double.MAX_VALUE : CommonApi.meters(reader[0], reader[1], p[0], p[1]);
    }

    /** Scope 0 public, 1 mutual followers, 2 only the author. */
    static boolean visible(Store db, Diary d, String viewer) {
        if (d.userId.equals(viewer) || d.scope == 0) return true;
        return d.scope == 1 && db.follows(viewer, d.userId) && db.follows(d.userId, viewer);
    }

    static Diary visibleDiary(Req q, String id) {
        Diary d = q.db.diaries.get(id);
        if (d == null || !visible(q.db, d, q.myId())) throw Req.fail("日记不存在");
        return d;
    }

    static Map<String, Object> note(Req q, Diary d) {
        User u = q.db.users.get(d.userId);
        Pet p = q.db.pets.get(d.petId);
        int comments = 0;
        for (Comment c : q.db.comments.values()) if (c.targetId.equals(d.id) && c.groupId == null) comments++;
        return Req.obj("diaryId", d.id, "userId", d.userId, "nickName", u.nickName, "userPhoto", u.photo,
                "petId", d.petId, "petName", p == null ? "" : p.nickName, "content", d.content,
                "createTime", d.createTime, "recordDate", d.recordDate, "address", d.address, "location", d.location,
                "photos", d.photos, "recordUrl", d.recordUrl, "recordPhoto", d.recordPhoto, "duration", d.duration,
                "eventType", d.eventType, "eventNum", d.eventNum, "scope", d.scope,
                "isPraise", q.db.praise(q.myId(), "1", d.id) != null ? 1 : 0,
                "isCollect", q.db.collected(q.myId(), "1", d.id) ? 1 : 0,
                "praiseCount", q.db.praiseCount("1", d.id), "collectCount", q.db.collectCount("1", d.id),
                "commentCount", comments);
    }

    // ---------------------------------------------------------------- comments, shared with articles

    /** The comment named by "commentId" on the given diary or article. */
    static Comment commentOf(Req q, String targetId) {
        Comment c = q.db.comments.get(q.str("commentId"));
        if (c == null || !c.targetId.equals(targetId)) throw Req.fail("评论不存在");
        return c;
    }

    /** Without groupId: the top-level comments, newest first; with it: the replies of that group, oldest first. */
    static Object commentList(Req q, String kind, String targetId, String praiseType) {
        String group = q.str("groupId");
        List<Comment> list = new ArrayList<>();
        for (Comment c : q.db.comments.values()) {
            if (c.kind.equals(kind) && c.targetId.equals(targetId)
                    && (group.isEmpty() ? c.groupId == null : group.equals(c.groupId))) list.add(c);
        }
        if (group.isEmpty()) Req.newestFirst(list);
        return q.page(list, c -> {
            User u = q.db.users.get(c.userId), to = q.db.users.get(c.commendUserId);
            int replies = 0;
            for (Comment o : q.db.comments.values()) if (c.id.equals(o.groupId)) replies++;
            return Req.obj("commentId", c.id, "userId", c.userId, "nickName", u.nickName, "userPhoto", u.photo,
                    "content", c.content, "createTime", c.createTime, "sourceId", c.sourceId, "groupId", c.groupId,
                    "depth", c.depth, "commendUserId", c.commendUserId, "commendNickName", to == null ? "" : to.nickName,
                    "praiseCount", q.db.praiseCount(praiseType, c.id),
                    "isPraise", q.db.praise(q.myId(), praiseType, c.id) != null ? 1 : 0, "replyCount", replies);
        });
    }

    /** A top-level comment answers the author; a reply (groupId) answers the comment named by sourceId in that group. */
    static void addComment(Req q, String kind, String targetId, String targetOwner) {
        User me = q.me();
        Comment c = new Comment();
        c.content = q.need("content", "评论内容不能为空");
        String group = q.str("groupId");
        if (group.isEmpty()) {
            c.sourceId = targetId;
            c.commendUserId = targetOwner;
        } else {
            Comment top = q.db.comments.get(group);
            if (top == null || top.groupId != null || !top.targetId.equals(targetId)) throw Req.fail("评论不存在");
            Comment source = q.db.comments.get(q.str("sourceId"));
            if (source == null || source != top && !group.equals(source.groupId)) source = top;
            c.groupId = group;
            c.sourceId = source.id;
            c.commendUserId = source.userId;
        }
        c.kind = kind;
        c.targetId = targetId;
        c.userId = me.id;
        c.depth = q.num("depth", 0);
        c.seq = q.db.next();
        c.id = "c" + c.seq;
        c.createTime = Store.now();
        q.db.comments.put(c.id, c);
        q.db.notify(c.commendUserId, me.id, "comment", targetId, me.nickName + " 评论了你: " + c.content);
    }
}
