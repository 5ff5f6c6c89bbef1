// One request to the stand-in backend: the unwrapped param JSON, the session user, and the helpers all areas share (lenient numbers, paging, failures).
package com.belsafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Req {

    /** A failure answered as {code, message}; code -10 means "not logged in". */
    static final class Fail extends RuntimeException {
        final int code;
        /** data still sent with the failure, for callers that read data without checking code */
        final Object data;

        Fail(int code, String message) {
            this(code, message, null);
        }

        Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    final Store db;
    final String method, path, baseUrl, contentType;
    final JsonObject param;
    /** the user the sessionId header names, or null */
    final Store.User user;
    final byte[] body;
    /** the message of a successful answer */
    String okMessage = "ok";

    Req(Store db, String method, String path, String baseUrl, String contentType, JsonObject param,
        Store.User user, byte[] body) {
        this.db = db;
        this.method = method;
        this.path = path;
        this.baseUrl = baseUrl;
        this.contentType = contentType;
        this.param = param;
        this.user = user;
        this.body = body;
    }

    static Fail fail(String message) { return new Fail(1, message); }

    /** The session user; answers -10 when the sessionId header names nobody. */
    Store.User me() {
        if (user == null) throw new Fail(-10, "请先登录");
        return user;
    }

    String myId() { return user == null ? null : user.id; }

    /** The value as text: "" when absent or null; numbers without a trailing ".0". */
    String str(String key) {
        JsonElement e = param.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (!e.isJsonPrimitive()) return e.toString();
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) {
            BigDecimal d = p.getAsBigDecimal();
            return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
        }
        return p.getAsString().trim();
    }

    boolean has(String key) { return !str(key).isEmpty(); }

    /** The value as text, failing with message when it is blank. */
    String need(String key, String message) {
        String s = str(key);
        if (s.isEmpty()) throw fail(message);
        return s;
    }

    /** A number sent as 12, 12.0, "12" or "12.0"; def when absent or not a number. */
    double dbl(String key, double def) {
        try {
            return Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int num(String key, int def) {
        double d = dbl(key, Double.NaN);
        return Double.isNaN(d) ? def : (int) Math.round(d);
    }

    /** A JSON array of texts; an absent key gives an empty list. */
    List<String> list(String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = param.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
        }
        return out;
    }

    JsonArray array(String key) {
        JsonElement e = param.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The page that pageNo/pageSize of the param ask for: {data, totalPage, totalRow, pageNo, pageSize}. */
    <T> Map<String, Object> page(List<T> all, Function<T, Object> item) {
        int pageNo = Math.max(1, num("pageNo", 1));
        int pageSize = num("pageSize", 10);
        if (pageSize <= 0) pageSize = 10;
        int total = all.size();
        List<Object> rows = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(total, pageNo * pageSize); i++) rows.add(item.apply(all.get(i)));
        return obj("data", rows, "totalPage", (total + pageSize - 1) / pageSize, "totalRow", total,
                "pageNo", pageNo, "pageSize", pageSize);
    }

    /** A JSON object from key, value pairs; null values become "". */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    static String nz(String s) { return s == null ? "" : s; }

    /** Newest first by creation order. */
    static <T> List<T> newestFirst(List<T> list) {
        Collections.reverse(list);
        return list;
    }

    static boolean isMobile(String s) { return s != null && s.matches("1\\d{10}"); }

    static void checkPassword(String password) {
        if (password.length() < 8 || password.length() > 16) throw fail("密码需为8-16位");
    }

    /** The first 8 digits of a date or timestamp (yyyyMMdd), or "" when there are fewer. */
    static String day(String s) {
        String d = nz(s).replaceAll("\\D", "");
        return d.length() >= 8 ? d.substring(0, 8) : "";
    }
}
