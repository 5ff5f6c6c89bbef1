// Auth and user area of the stand-in backend: SMS codes, register, the three logins, third-party binding, profile, password, phone, follows, fans, likes, recommendations, feedback, share.
package com.belsafen.server;

import com.belsafen.server.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class AuthApi {

    /** The code answered to a third-party login whose account is bound to no phone. */
    static final int NOT_BOUND = 100005;

    private AuthApi() {
    }

    static void register(Router r) {
        r.post("/api/sms/securityCode", q -> {
            String mobile = q.str("mobile");
            if (!Req.isMobile(mobile)) throw Req.fail("请输入正确的手机号");
            q.db.makeSmsCode(mobile, q.num("type", 1));
            return null;
        });
        r.post("/api/auth/regist", q -> {
            String mobile = q.str("mobile");
            if (!Req.isMobile(mobile)) throw Req.fail("请输入正确的手机号");
            String password = q.need("password", "请输入密码");
            Req.checkPassword(password);
            if (q.db.userByMobile(mobile) != null) throw Req.fail("该手机号已注册");
            checkSms(q, mobile, 1, q.str("securityCode"));
            q.db.newUser(mobile, password);
            return null;
        });
        r.post("/api/auth/login", AuthApi::login);
        r.post("/api/auth/passwd", q -> {
            String mobile = q.str("mobile");
            User u = q.db.userByMobile(mobile);
            if (u == null) throw Req.fail("该手机号未注册");
            String password = q.need("password", "请输入新密码");
            Req.checkPassword(password);
            checkSms(q, mobile, 1, q.str("securityCode"));
            u.password = password;
            return null;
        });
        r.get("/api/auth/thirdpartyList", q -> {
            User u = q.me();
            return Req.obj("1", u.thirdParty.containsKey("1") ? 1 : 0, "2", u.thirdParty.containsKey("2") ? 1 : 0,
                    "3", u.thirdParty.containsKey("3") ? 1 : 0);
        });
        r.post("/api/auth/thirdparty", AuthApi::bindThirdParty);
        r.post("/api/auth/unbindThirdParty", q -> {
            q.me().thirdParty.remove(channel(q));
            return null;
        });

        r.get("/api/user/search", q -> {
            User u = q.has("userId") ? q.db.users.get(q.str("userId")) : q.me();
            if (u == null) throw Req.fail("用户不存在");
            boolean self = u == q.user;
            return Req.obj("userId", u.id, "mobile", self ? u.mobile : "", "nickName", u.nickName, "photo", u.photo,
                    "personalized", u.personalized, "birthday", u.birthday, "gender", u.gender,
                    "provinceCode", u.provinceCode, "cityCode", u.cityCode, "area", u.area);
        });
        r.post("/api/user/update", q -> {
            User u = q.me();
            if (q.param.has("nickName")) u.nickName = q.need("nickName", "昵称不能为空");
            if (q.param.has("birthday")) u.birthday = Req.day(q.str("birthday"));
            if (q.param.has("gender")) u.gender = q.str("gender");
            if (q.param.has("personalized")) u.personalized = q.str("personalized");
            if (q.param.has("provinceCode")) u.provinceCode = q.str("provinceCode");
            if (q.param.has("cityCode")) u.cityCode = q.str("cityCode");
            if (q.param.has("area")) u.area = q.str("area");
            if (q.param.has("photo")) u.photo = q.str("photo");
            return null;
        });
        r.post("/api/user/resetPassword", q -> {
            User u = q.me();
            if (!u.password.equals(q.str("oldPassword"))) throw Req.fail("原密码错误");
            String password = q.need("password", "请输入新密码");
            Req.checkPassword(password);
            u.password = password;
            return null;
        });
        r.post("/api/user/updateMobile", q -> {
            User u = q.me();
            String mobile = q.str("mobile");
            if (!Req.isMobile(mobile)) throw Req.fail("请输入正确的手机号");
            User other = q.db.userByMobile(mobile);
            if (other != null && other != u) throw Req.fail("该手机号已被其他账号使用");
            checkSms(q, mobile, 1, q.str("securityCode"));
            u.mobile = mobile;
            return null;
        });
        r.get("/api/user/statistical", q -> {
            User u = q.has("userId") ? q.db.users.get(q.str("userId")) : q.me();
            if (u == null) throw Req.fail("用户不存在");
            int praised = 0;
            for (Store.Praise p : q.db.praises) if (u.id.equals(p.ownerId) && !u.id.equals(p.userId)) praised++;
            return Req.obj("attentCount", String.valueOf(q.db.followingOf(u.id).size()),
                    "attentedCount", String.valueOf(q.db.fansCount(u.id)), "praiseCount", String.valueOf(praised),
                    "publishCount", String.valueOf(q.db.diariesOf(u.id).size()));
        });
        r.get("/api/user/relation", q -> {
            String target = q.need("userId", "缺少用户");
            return Req.obj("isAttent", q.db.follows(q.myId(), target) ? 0 : 1);
        });
        r.post("/api/user/attent", q -> {
            User me = q.me();
            String target = q.need("attentId", "缺少关注对象");
            if (!q.db.users.containsKey(target)) throw Req.fail("用户不存在");
            if (target.equals(me.id)) throw Req.fail("不能关注自己");
            if (!q.db.follows(me.id, target)) {
                Store.Follow f = new Store.Follow();
                f.from = me.id; f.to = target; f.time = Store.now(); f.seq = q.db.next();
                q.db.follows.add(f);
            }
            return null;
        });
        r.post("/api/user/unattent", q -> {
            String me = q.me().id, target = q.need("attentId", "缺少关注对象");
            q.db.follows.removeIf(f -> f.from.equals(me) && f.to.equals(target));
            return null;
        });
        r.get("/api/user/attentList", q -> {
            String me = q.me().id;
            boolean mutualOnly = q.num("status", 0) == 2;
            List<User> list = new ArrayList<>();
            for (Store.Follow f : Req.newestFirst(new ArrayList<>(q.db.follows))) {
                if (f.from.equals(me) && (!mutualOnly || q.db.follows(f.to, me))) list.add(q.db.users.get(f.to));
            }
            return q.page(list, u -> Req.obj("userId", u.id, "name", u.nickName, "nickName", u.nickName,
                    "photo", u.photo, "fansNum", q.db.fansCount(u.id), "status", q.db.follows(u.id, me) ? "2" : "1",
                    "isSelect", false, "select", false));
        });
        r.get("/api/user/fansList", q -> {
            String me = q.me().id;
            List<Store.Follow> list = new ArrayList<>();
            for (Store.Follow f : Req.newestFirst(new ArrayList<>(q.db.follows))) if (f.to.equals(me)) list.add(f);
            return q.page(list, f -> {
                User u = q.db.users.get(f.from);
                return Req.obj("attentionId", u.id, "nickName", u.nickName, "photo", u.photo,
                        "attentionTime", f.time, "fansNum", q.db.fansCount(u.id), "status", q.db.follows(me, u.id) ? 2 : 1);
            });
        });
        r.get("/api/user/pariseList", q -> {
            String comment = q.has("diaryCommentId") ? q.str("diaryCommentId") : q.str("articleCommentId");
            String me = comment.isEmpty() ? q.me().id : null;
            List<Store.Praise> list = new ArrayList<>();
            for (Store.Praise p : Req.newestFirst(new ArrayList<>(q.db.praises))) {
                if (me != null ? me.equals(p.ownerId) && !me.equals(p.userId)
                        : p.targetId.equals(comment) && (p.targetType.equals("3") || p.targetType.equals("4"))) list.add(p);
            }
            return q.page(list, p -> {
                User u = q.db.users.get(p.userId);
                return Req.obj("userId", u.id, "nickName", u.nickName, "photo", u.photo, "targetType", p.targetType,
                        "targetId", p.targetId, "praiseTime", p.time);
            });
        });
        r.get("/api/user/recommend", q -> {
            String me = q.me().id;
            return q.page(others(q, me, false), u -> Req.obj("userId", u.id, "nickName", u.nickName, "photo", u.photo,
                    "fansNum", q.db.fansCount(u.id), "status", !q.db.follows(me, u.id) ? 3 : q.db.follows(u.id, me) ? 2 : 1,
                    "select", false));
        });
        r.get("/api/user/recomendList", q -> {
            List<Object> out = new ArrayList<>();
            for (User u : others(q, q.me().id, true)) {
                if (out.size() == 10) break;
                out.add(Req.obj("userId", u.id, "nickName", u.nickName, "userPhoto", u.photo));
            }
            return out;
        });
        r.post("/api/user/feedback", q -> {
            Store.Feedback f = new Store.Feedback();
            f.userId = q.me().id;
            f.content = q.need("content", "请填写反馈内容");
            f.classification = q.str("classification");
            f.subClassification = q.str("subClassification");
            f.photos.addAll(q.list("photos"));
            f.createTime = Store.now();
            q.db.feedbacks.add(f);
            return null;
        });
        r.get("/api/user/share", q -> {
            String type = q.str("sourceType"), id = q.str("sourceId");
            if ("3".equals(type) && !q.db.diaries.containsKey(id)) throw Req.fail("日记不存在");
            if ("4".equals(type) && !q.db.articles.containsKey(id)) throw Req.fail("文章不存在");
            if (id.isEmpty()) id = q.me().id;
            String data = q.str("data");
            return q.baseUrl + "/share/" + (type.isEmpty() ? "1" : type) + "/" + id + (data.isEmpty() || data.equals(id) ? "" : "/" + data);
        });
    }

    /** loginType 1 password, 2 SMS code (type 1), 3 third party by (channelType, uid in "mobile"). */
    private static Object login(Req q) {
        int type = q.num("loginType", 1);
        String mobile = q.str("mobile");
        User u;
        if (type == 3) {
            u = q.db.userByThirdParty(channel(q), q.need("mobile", "缺少第三方账号"));
            if (u == null) throw new Req.Fail(NOT_BOUND, "请绑定手机号");
        } else if (type == 2) {
            u = q.db.userByMobile(mobile);
            if (u == null) throw Req.fail("该手机号未注册");
            checkSms(q, mobile, 1, q.str("securityCode"));
        } else {
            u = q.db.userByMobile(mobile);
            if (u == null || u.password.isEmpty() || !u.password.equals(q.str("password"))) throw Req.fail("手机号或密码错误");
        }
        return Req.obj("userId", u.id, "sessionId", q.db.newSession(u), "mobile", u.mobile, "nickName", u.nickName,
                "photo", u.photo);
    }

    /** With a session: bind to that user. Without: check the SMS code, then bind to the phone's account (made when new). */
    private static Object bindThirdParty(Req q) {
        String channel = channel(q);
        String uid = q.need("uid", "缺少第三方账号");
        User u = q.user;
        if (u == null) {
            String mobile = q.str("mobile");
            if (!Req.isMobile(mobile)) throw Req.fail("请输入正确的手机号");
            checkSms(q, mobile, 1, q.str("securityCode"));
            u = q.db.userByMobile(mobile);
            if (u == null) {
                u = q.db.newUser(mobile, "");
                if (q.has("nickName")) u.nickName = q.str("nickName");
                u.photo = q.str("photo");
            }
        }
        User holder = q.db.userByThirdParty(channel, uid);
        if (holder != null && holder != u) throw Req.fail("该第三方账号已绑定其他账号");
        u.thirdParty.put(channel, uid);
        return null;
    }

    private static String channel(Req q) {
        String c = q.str("channelType");
        if (!c.equals("1") && !c.equals("2") && !c.equals("3")) throw Req.fail("不支持的第三方平台");
        return c;
    }

    static void checkSms(Req q, String mobile, int type, String code) {
        if (code.isEmpty()) throw Req.fail("请输入验证码");
        if (!q.db.useSmsCode(mobile, type, code)) throw Req.fail("验证码错误");
    }

    /** Users other than me, most fans first; unfollowedOnly drops the ones I follow. */
    private static List<User> others(Req q, String me, boolean unfollowedOnly) {
        List<User> list = new ArrayList<>();
        for (User u : q.db.users.values()) {
            if (!u.id.equals(me) && !(unfollowedOnly && q.db.follows(me, u.id))) list.add(u);
        }
        Map<String, Integer> fans = new java.util.HashMap<>();
        for (User u : list) fans.put(u.id, q.db.fansCount(u.id));
        list.sort(Comparator.comparing((User u) -> -fans.get(u.id)).thenComparing(u -> -u.seq));
        return list;
    }
}
