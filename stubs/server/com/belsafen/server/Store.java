// In-memory data of the stand-in backend: users, sessions, SMS codes, pets, diaries, articles, comments, likes, follows, gallery, money and files.
package com.belsafen.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Every method is synchronized on the store; the router holds the same lock while a handler runs. */
public final class Store {

    public static final class User {
        public String id, mobile, password = "", nickName = "", photo = "", personalized = "", birthday = "",
                gender = "", provinceCode = "", cityCode = "", area = "", payAccount = "", createTime;
        public long seq, balance, usableMoney;
        public int point;
        /** channelType ("1" QQ, "2" WeChat, "3" Weibo) → platform uid */
        public final Map<String, String> thirdParty = new LinkedHashMap<>();
        /** message settings "praise" / "commend" → "1" on, "0" off */
        public final Map<String, String> config = new LinkedHashMap<>();
    }

    public static final class Pet {
        public String id, userId, galleryId, nickName = "", photo = "", birthday = "", gender = "", subjectId = "",
                breedId = "", latelyExpelTime = "", latelyImmuneTime = "", foodId = "", allergyHistory = "",
                allergen = "", sterilization = "", createTime;
        public int weight, height;
        public long seq;
    }

    public static final class Diary {
        public String id, userId, petId, content = "", eventType = "", status = "", location = "", address = "",
                recordDate, joinGame = "0", recordUrl = "", recordPhoto = "", createTime;
        public int eventNum, scope, duration;
        public long seq;
        /** each entry holds "original" and "thumbnail" paths */
        public final List<Map<String, String>> photos = new ArrayList<>();
        public final List<String> reminds = new ArrayList<>();
    }

    public static final class Article {
        public String id, userId, catalog, title, content, videoUrl = "", createTime;
        public long seq;
        public final List<String> photos = new ArrayList<>();
    }

    /** A comment on a diary (kind "diary") or an article (kind "article"); groupId is null for a top-level one. */
    public static final class Comment {
        public String id, kind, targetId, userId, content, sourceId, groupId, commendUserId, createTime;
        public int depth;
        public long seq;
    }

    /** targetType: "1" diary, "2" article, "3" diary comment, "4" article comment. */
    public static final class Praise {
        public String userId, targetType, targetId, ownerId, time;
        public long seq;
    }

    /** kind: "1" diary, "2" article. */
    public static final class Collect {
        public String userId, kind, targetId, time;
        public long seq;
    }

    public static final class Follow {
        public String from, to, time;
        public long seq;
    }

    /** One picture or video of a pet's cloud gallery; day is yyyyMMdd. */
    public static final class GalleryPhoto {
        public String id, galleryId, petId, userId, day, originUrl, url, videoUrl = "", sourceId, sourceType = "1",
                type = "1", createTime;
        public long seq;
    }

    /** businessType 1 top-up, 2 withdraw, 3 prize; tradeType 1 income, 2 expense; status 1/2 processing, 3 done, 4 failed. */
    public static final class Trade {
        public String id, userId, account = "", note = "", createTime, callbackTime = "";
        public int businessType, tradeType, status, channel;
        public long amount, balanceAfter, seq;
    }

    public static final class StoredFile {
        public String path, contentType;
        public byte[] bytes;
    }

    /** type: "praise", "comment" or "remind". */
    public static final class Message {
        public String id, userId, fromUserId, type, sourceId, text, createTime;
        public boolean read;
        public long seq;
    }

    public static final class Feedback {
        public String userId, classification, subClassification, content, createTime;
        public final List<String> photos = new ArrayList<>();
    }

    public static final class Complaint {
        public String userId, reportId, gameId, note, createTime;
        public final List<String> attachments = new ArrayList<>();
    }

    /** status as the app shows it: 1 pending, 2 running, 3 paused, 4 results shown, 5 prizes paid. */
    public static final class Game {
        public String id, sign, startTime;
        public int status, prize;
    }

    public static final class GameEntry {
        public String gameId, userId, diaryId, time;
        public long seq;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, Pet> pets = new LinkedHashMap<>();
    final Map<String, Diary> diaries = new LinkedHashMap<>();
    final Map<String, Article> articles = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final List<Praise> praises = new ArrayList<>();
    final List<Collect> collects = new ArrayList<>();
    final List<Follow> follows = new ArrayList<>();
    final Map<String, GalleryPhoto> photos = new LinkedHashMap<>();
    final Map<String, Trade> trades = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    final List<Complaint> complaints = new ArrayList<>();
    final Map<String, Game> games = new LinkedHashMap<>();
    final List<GameEntry> gameEntries = new ArrayList<>();
    /** newest version offered by /api/common/version; the default is the app's own (versionCode 5). */
    int versionCode, lowVersionCode;
    String versionName, updateLog, apkPath;
    private long seq;
    private final SecureRandom random = new SecureRandom();

    Store() {
        reset();
    }

    /** Drops all data and loads the seed data again. */
    public synchronized void reset() {
        users.clear(); sessions.clear(); smsCodes.clear(); lastSms.clear(); pets.clear(); diaries.clear();
        articles.clear(); comments.clear(); praises.clear(); collects.clear(); follows.clear(); photos.clear();
        trades.clear(); files.clear(); messages.clear(); feedbacks.clear(); complaints.clear(); games.clear();
        gameEntries.clear();
        versionCode = 5; lowVersionCode = 0; versionName = "1.0.3"; updateLog = ""; apkPath = "";
        seq = 0;
        Seed.load(this);
    }

    // ---------------------------------------------------------------- accessors for tests

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile != null && mobile.equals(u.mobile)) return u;
        return null;
    }

    public synchronized User user(String userId) { return users.get(userId); }

    public synchronized List<Pet> petsOf(String userId) {
        List<Pet> out = new ArrayList<>();
        for (Pet p : pets.values()) if (p.userId.equals(userId)) out.add(p);
        return out;
    }

    public synchronized Pet pet(String petId) { return pets.get(petId); }

    public synchronized List<Diary> diariesOf(String userId) {
        List<Diary> out = new ArrayList<>();
        for (Diary d : diaries.values()) if (d.userId.equals(userId)) out.add(d);
        return out;
    }

    public synchronized Diary diary(String diaryId) { return diaries.get(diaryId); }

    public synchronized List<Article> articles() { return new ArrayList<>(articles.values()); }

    /** Comments (top-level and replies) on a diary or an article, oldest first. */
    public synchronized List<Comment> commentsOn(String diaryOrArticleId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) if (c.targetId.equals(diaryOrArticleId)) out.add(c);
        return out;
    }

    /** Ids of the users that userId follows. */
    public synchronized List<String> followingOf(String userId) {
        List<String> out = new ArrayList<>();
        for (Follow f : follows) if (f.from.equals(userId)) out.add(f.to);
        return out;
    }

    /** Ids of the users that follow userId. */
    public synchronized List<String> fansOf(String userId) {
        List<String> out = new ArrayList<>();
        for (Follow f : follows) if (f.to.equals(userId)) out.add(f.from);
        return out;
    }

    public synchronized List<Praise> praises() { return new ArrayList<>(praises); }

    public synchronized List<Collect> collects() { return new ArrayList<>(collects); }

    public synchronized List<GalleryPhoto> galleryOfPet(String petId) {
        List<GalleryPhoto> out = new ArrayList<>();
        for (GalleryPhoto p : photos.values()) if (p.petId.equals(petId)) out.add(p);
        return out;
    }

    public synchronized List<Trade> tradesOf(String userId) {
        List<Trade> out = new ArrayList<>();
        for (Trade t : trades.values()) if (t.userId.equals(userId)) out.add(t);
        return out;
    }

    public synchronized List<Message> messagesOf(String userId) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) if (m.userId.equals(userId)) out.add(m);
        return out;
    }

    public synchronized List<Feedback> feedbacks() { return new ArrayList<>(feedbacks); }

    public synchronized List<Complaint> complaints() { return new ArrayList<>(complaints); }

    public synchronized StoredFile file(String path) { return files.get(path); }

    // ---------------------------------------------------------------- helpers of the areas

    long next() { return ++seq; }

    String newId(String prefix) { return prefix + next(); }

    static String now() { return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()); }

    static String today() { return now().substring(0, 8); }

    User newUser(String mobile, String password) {
        User u = new User();
        u.seq = next();
        u.id = "u" + u.seq;
        u.mobile = mobile;
        u.password = password;
        u.nickName = mobile != null && mobile.length() >= 4 ? "用户" + mobile.substring(mobile.length() - 4) : "用户" + u.seq;
        u.createTime = now();
        u.config.put("praise", "1");
        u.config.put("commend", "1");
        users.put(u.id, u);
        return u;
    }

    User userBySession(String sessionId) {
        String id = sessionId == null ? null : sessions.get(sessionId);
        return id == null ? null : users.get(id);
    }

    String newSession(User u) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, u.id);
        return id;
    }

    User userByThirdParty(String channel, String uid) {
        for (User u : users.values()) if (uid.equals(u.thirdParty.get(channel))) return u;
        return null;
    }

    String makeSmsCode(String mobile, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "#" + type, code);
        lastSms.put(mobile, code);
        System.out.println("[SMS] mobile=" + mobile + " type=" + type + " code=" + code);
        return code;
    }

    /** True when code is the last one sent to (mobile, type); a matched code is used up. */
    boolean useSmsCode(String mobile, int type, String code) {
        String key = mobile + "#" + type;
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(key))) return false;
        smsCodes.remove(key);
        return true;
    }

    boolean follows(String from, String to) {
        if (from == null) return false;
        for (Follow f : follows) if (f.from.equals(from) && f.to.equals(to)) return true;
        return false;
    }

    int fansCount(String userId) { return fansOf(userId).size(); }

    Praise praise(String userId, String targetType, String targetId) {
        if (userId == null) return null;
        for (Praise p : praises)
            if (p.userId.equals(userId) && p.targetType.equals(targetType) && p.targetId.equals(targetId)) return p;
        return null;
    }

    int praiseCount(String targetType, String targetId) {
        int n = 0;
        for (Praise p : praises) if (p.targetType.equals(targetType) && p.targetId.equals(targetId)) n++;
        return n;
    }

    /** Sets or clears a like; a new like tells the owner when their "praise" setting is on. */
    void setPraise(User u, String targetType, String targetId, String ownerId, boolean on) {
        Praise old = praise(u.id, targetType, targetId);
        if (on && old == null) {
            Praise p = new Praise();
            p.userId = u.id; p.targetType = targetType; p.targetId = targetId; p.ownerId = ownerId;
            p.time = now(); p.seq = next();
            praises.add(p);
            notify(ownerId, u.id, "praise", targetId, u.nickName + " 赞了你");
        } else if (!on && old != null) {
            praises.remove(old);
        }
    }

    boolean collected(String userId, String kind, String targetId) {
        if (userId == null) return false;
        for (Collect c : collects) if (c.userId.equals(userId) && c.kind.equals(kind) && c.targetId.equals(targetId)) return true;
        return false;
    }

    int collectCount(String kind, String targetId) {
        int n = 0;
        for (Collect c : collects) if (c.kind.equals(kind) && c.targetId.equals(targetId)) n++;
        return n;
    }

    void setCollect(User u, String kind, String targetId, boolean on) {
        boolean has = collected(u.id, kind, targetId);
        if (on && !has) {
            Collect c = new Collect();
            c.userId = u.id; c.kind = kind; c.targetId = targetId; c.time = now(); c.seq = next();
            collects.add(c);
        } else if (!on && has) {
            for (int i = collects.size() - 1; i >= 0; i--) {
                Collect c = collects.get(i);
                if (c.userId.equals(u.id) && c.kind.equals(kind) && c.targetId.equals(targetId)) collects.remove(i);
            }
        }
    }

    /** Adds a message for userId unless it is the sender or the user switched that kind off. */
    void notify(String userId, String fromUserId, String type, String sourceId, String text) {
        User to = userId == null ? null : users.get(userId);
        if (to == null || userId.equals(fromUserId)) return;
        String key = "praise".equals(type) ? "praise" : "comment".equals(type) ? "commend" : null;
        if (key != null && "0".equals(to.config.get(key))) return;
        Message m = new Message();
        m.seq = next(); m.id = "m" + m.seq; m.userId = userId; m.fromUserId = fromUserId; m.type = type;
        m.sourceId = sourceId; m.text = text; m.createTime = now();
        messages.add(m);
    }

    StoredFile putFile(String path, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.path = path; f.contentType = contentType; f.bytes = bytes;
        files.put(path, f);
        return f;
    }
}
