// Common, message, game and upload areas of the stand-in backend: locate, forecast, version, message settings and unread count, rank, complain, the two upload paths, and the H5 pages.
package com.belsafen.server;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

final class CommonApi {

    private CommonApi() {
    }

    static void register(Router r) {
        r.get("/api/common/locate", q -> {
            double lng = q.dbl("lng", Double.NaN), lat = q.dbl("lat", Double.NaN);
            if (Double.isNaN(lng) || Double.isNaN(lat)) {
                throw new Req.Fail(1, "定位失败", Req.obj("province", "", "city", "", "district", "", "address", "",
                        "pois", new ArrayList<>()));
            }
            int city = nearestCity(lng, lat);
            String[] c = Seed.CITIES[city];
            List<Object> pois = new ArrayList<>();
            for (String[] p : Seed.POIS) {
                if (Integer.parseInt(p[0]) != city) continue;
                double plng = Double.parseDouble(p[3]), plat = Double.parseDouble(p[4]);
                pois.add(Req.obj("uid", "poi" + pois.size() + "_" + city, "name", p[1], "addr", p[2], "lng", p[3],
                        "lat", p[4], "tag", p[5], "type", p[5], "direction", "",
                        "distance", String.valueOf(Math.round(meters(lng, lat, plng, plat)))));
            }
            return Req.obj("province", c[0], "city", c[1], "district", c[2], "address", c[0] + c[1] + c[2],
                    "pois", pois);
        });
        r.get("/api/common/forecast", q -> {
            double lng = q.dbl("lng", Double.NaN), lat = q.dbl("lat", Double.NaN);
            String[] c = Seed.CITIES[Double.isNaN(lng) || Double.isNaN(lat) ? 0 : nearestCity(lng, lat)];
            return Req.obj("currentCity", c[1], "weather", c[5], "temperature", c[6], "tips", c[7], "date", Store.today());
        });
        r.get("/api/common/version", q -> {
            Store db = q.db;
            String current = q.str("currentVersion");
            boolean older = current.matches("\\d+") ? Integer.parseInt(current) < db.versionCode
                    : compareNames(current, db.versionName) < 0;
            boolean forced = older && current.matches("\\d+") && Integer.parseInt(current) < db.lowVersionCode;
            return Req.obj("renewable", older ? 1 : 0, "mandatory", forced ? 1 : 0, "lastVersion", db.versionName,
                    "lowVersion", String.valueOf(db.lowVersionCode), "updateLog", db.updateLog, "url", db.apkPath);
        });

        r.get("/api/user/config", q -> q.me().config);
        r.post("/api/user/setConfig", q -> {
            String key = q.str("key"), val = q.str("val");
            if (!key.equals("praise") && !key.equals("commend")) throw Req.fail("未知的设置项");
            if (!val.equals("0") && !val.equals("1")) throw Req.fail("设置值错误");
            q.me().config.put(key, val);
            q.okMessage = "设置成功";
            return null;
        });
        r.get("/api/message/unread", q -> {
            int n = 0;
            for (Store.Message m : q.db.messagesOf(q.me().id)) if (!m.read) n++;
            return String.valueOf(n);
        });

        r.get("/api/game/rank", q -> {
            String userId = q.has("userId") ? q.str("userId") : q.me().id;
            Set<Store.Game> joined = new LinkedHashSet<>();
            for (Store.GameEntry e : Req.newestFirst(new ArrayList<>(q.db.gameEntries))) {
                if (e.userId.equals(userId)) joined.add(q.db.games.get(e.gameId));
            }
            return q.page(new ArrayList<>(joined), g -> {
                int mine = fansGained(q.db, g, userId), rank = 1;
                Set<String> others = new LinkedHashSet<>();
                for (Store.GameEntry e : q.db.gameEntries) if (e.gameId.equals(g.id)) others.add(e.userId);
                for (String o : others) if (fansGained(q.db, g, o) > mine) rank++;
                return Req.obj("gameId", g.id, "sign", g.sign, "incrCount", mine, "rank", rank, "status", g.status,
                        "money", g.status == 5 && rank == 1 ? g.prize : 0);
            });
        });
        r.post("/api/game/complain", q -> {
            Store.Complaint c = new Store.Complaint();
            c.userId = q.me().id;
            c.reportId = q.str("reportId");
            c.gameId = q.str("gameId");
            c.note = q.need("complainNote", "请填写申诉内容");
            c.attachments.addAll(q.list("attachments"));
            c.createTime = Store.now();
            q.db.complaints.add(c);
            return null;
        });

        r.post("/api/dfs/upload", q -> upload(q).get(0));
        r.post("/api/dfs/batchUpload", CommonApi::upload);
    }

    static Store.Game runningGame(Store db) {
        for (Store.Game g : db.games.values()) if (g.status == 2) return g;
        return null;
    }

    /** Fans userId gained since first joining the game. */
    private static int fansGained(Store db, Store.Game g, String userId) {
        String since = null;
        for (Store.GameEntry e : db.gameEntries) {
            if (e.gameId.equals(g.id) && e.userId.equals(userId)) { since = e.time; break; }
        }
        int n = 0;
        for (Store.Follow f : db.follows) if (since != null && f.to.equals(userId) && f.time.compareTo(since) >= 0) n++;
        return n;
    }

    private static int nearestCity(double lng, double lat) {
        int best = 0;
        for (int i = 1; i < Seed.CITIES.length; i++) {
            if (meters(lng, lat, Double.parseDouble(Seed.CITIES[i][3]), Double.parseDouble(Seed.CITIES[i][4]))
                    < meters(lng, lat, Double.parseDouble(Seed.CITIES[best][3]), Double.parseDouble(Seed.CITIES[best][4]))) best = i;
        }
        return best;
    }

    static double meters(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Compares dotted version names such as "1.0.3". */
    private static int compareNames(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int s = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != s) return Integer.compare(p, s);
        }
        return 0;
    }

    // ---------------------------------------------------------------- upload

    /** Stores every file part: an image gets a thumbnail (zoomId), a video a placeholder cover (coverId). */
    private static List<Map<String, Object>> upload(Req q) {
        String type = Req.nz(q.contentType);
        int b = type.indexOf("boundary=");
        if (b < 0) throw Req.fail("请使用multipart上传");
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        List<Map<String, Object>> out = new ArrayList<>();
        byte[] body = q.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String filename = headerValue(head, "filename=\"");
            if (filename != null) {
                byte[] data = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                out.add(store(q.db, filename, partType(head), data));
            }
            pos = next;
        }
        if (out.isEmpty()) throw Req.fail("没有上传文件");
        return out;
    }

    private static Map<String, Object> store(Store db, String filename, String type, byte[] data) {
        String name = filename.replaceAll("[?#].*$", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        if (!ext.matches("[a-z0-9]{1,5}")) ext = type.startsWith("video/") ? "mp4" : type.contains("png") ? "png" : "jpg";
        if (type.isEmpty() || type.endsWith("/*") || type.equals("application/octet-stream")) type = contentType(ext);
        String base = "files/" + Store.today() + "/f" + db.next();
        String fileId = base + "." + ext;
        db.putFile(fileId, type, data);
        String zoomId = fileId, coverId = "";
        if (type.startsWith("video/")) {
            coverId = zoomId = base + "_c.png";
            db.putFile(coverId, "image/png", Seed.png(0x808080));
        } else {
            byte[] small = thumbnail(data);
            if (small != null) db.putFile(zoomId = base + "_s.png", "image/png", small);
        }
        return Req.obj("fileId", fileId, "zoomId", zoomId, "coverId", coverId, "posterId", coverId);
    }

    private static byte[] thumbnail(byte[] image) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(image));
            if (src == null) return null;
            double s = Math.min(1.0, 240.0 / Math.max(src.getWidth(), src.getHeight()));
            BufferedImage dst = new BufferedImage(Math.max(1, (int) (src.getWidth() * s)),
                    Math.max(1, (int) (src.getHeight() * s)), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = dst.createGraphics();
            g.drawImage(src, 0, 0, dst.getWidth(), dst.getHeight(), null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(dst, "png", out);
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static String contentType(String ext) {
        switch (ext) {
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp4": return "video/mp4";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    private static String partType(String head) {
        for (String line : head.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-type:")) return line.substring(13).trim().toLowerCase();
        }
        return "";
    }

    private static String headerValue(String head, String key) {
        int i = head.indexOf(key);
        if (i < 0) return null;
        int end = head.indexOf('"', i + key.length());
        return end < 0 ? null : head.substring(i + key.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- H5 pages

    /** The page of a non-API path: articles, share pages, the message centre, the withdrawal FAQ and favourites; other paths show their name. */
    static String h5Page(Req q) {
        String[] seg = q.path.substring(1).split("/");
        StringBuilder b = new StringBuilder();
        String title = q.path;
        if (seg[0].equals("article") && seg.length > 1 && q.db.articles.containsKey(seg[1])) {
            Store.Article a = q.db.articles.get(seg[1]);
            title = a.title;
            b.append(a.content);
        } else if (seg[0].equals("share") && seg.length > 2) {
            title = "快来看看萌宠日记";
            String descr = "", img = "";
            Store.Diary d = q.db.diaries.get(seg.length > 3 ? seg[3] : seg[2]);
            Store.Article a = q.db.articles.get(seg[2]);
            if (d != null) {
                descr = d.content;
                img = !d.photos.isEmpty() ? d.photos.get(0).get("thumbnail") : d.recordPhoto;
            } else if (a != null) {
                title = a.title;
                descr = a.content.replaceAll("<[^>]*>", "");
                img = a.photos.isEmpty() ? "" : a.photos.get(0);
            } else if (q.db.users.containsKey(seg[2])) {
                descr = q.db.users.get(seg[2]).nickName + " 邀请你一起记录宠物的成长";
            }
            b.append("<p>").append(esc(descr)).append("</p>")
                    .append("<input type=\"hidden\" id=\"title\" value=\"").append(esc(title)).append("\">")
                    .append("<input type=\"hidden\" id=\"descr\" value=\"").append(esc(descr)).append("\">")
                    .append("<input type=\"hidden\" id=\"imgVal\" value=\"").append(esc(img)).append("\">");
        } else if (q.path.equals("/h5/agree") || q.path.equals("/h5/privacy")) {
            title = q.path.equals("/h5/agree") ? "用户协议" : "隐私政策";
            b.append("<p>").append(esc(title)).append("适用于本应用的全部服务，注册即表示您已阅读并同意。</p>");
        } else if (q.path.equals("/message/messageList") && q.user != null) {
            title = "消息中心";
            for (Store.Message m : Req.newestFirst(q.db.messagesOf(q.user.id))) {
                b.append("<p class=\"").append(m.read ? "read" : "unread").append("\">").append(esc(m.text)).append("</p>");
                m.read = true;
            }
        } else if (q.path.equals("/problem/index")) {
            title = "常见问题";
            b.append("<h2>提现规则</h2><p>每位用户每天只能提现一次，单次金额").append(AccountApi.MIN_WITHDRAW / 100).append("元至")
                    .append(AccountApi.MAX_WITHDRAW / 100).append("元，且不超过可提现余额。</p>")
                    .append("<h2>何时到账</h2><p>提现到绑定的支付宝账号，处理完成后到账；提现失败时金额退回账户余额。</p>")
                    .append("<h2>更换支付宝账号</h2><p>更换时需填写发送到账号绑定手机的验证码。</p>");
        } else if (q.path.equals("/collection/index") && q.user != null) {
            title = "我的收藏";
            for (Store.Collect c : Req.newestFirst(q.db.collects())) {
                if (!c.userId.equals(q.user.id)) continue;
                Store.Diary d = q.db.diaries.get(c.targetId);
                Store.Article a = q.db.articles.get(c.targetId);
                b.append("<p>").append(esc(d != null ? d.content : a != null ? a.title : c.targetId)).append("</p>");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + b + "</body></html>";
    }

    private static String esc(String s) {
        return Req.nz(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
