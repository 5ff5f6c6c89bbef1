// HTTP entry of the stand-in backend: unwraps param (POST body or GET query), runs the API route in the {code,message,msg,data} envelope, serves stored files and H5 pages.
package com.belsafen.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Router implements HttpHandler {

    interface Handler {
        /** Returns the envelope's data (null for none) or throws Req.Fail. */
        Object handle(Req r) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Store db;

    Router(Store db) {
        this.db = db;
    }

    void get(String path, Handler h) { routes.put("GET " + path, h); }

    void post(String path, Handler h) { routes.put("POST " + path, h); }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath();
            Handler h = routes.get(method + " " + path);
            if (BackendServer.FAILING.contains(path)) {
                send(ex, 503, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
            } else if (h != null) {
                answerApi(ex, method, path, h);
            } else if (("GET".equals(method) || "HEAD".equals(method)) && path.startsWith("/files/")) {
                Store.StoredFile f = db.file(path.substring(1));
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, f.contentType, f.bytes);
            } else if ("GET".equals(method) && !path.startsWith("/api/")) {
                String html;
                synchronized (db) {
                    html = CommonApi.h5Page(request(ex, method, path, new JsonObject(), null));
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(ex, envelope(404, "接口不存在: " + method + " " + path, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, envelope(500, "服务器错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    private void answerApi(HttpExchange ex, String method, String path, Handler h) throws Exception {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String json;
        synchronized (db) {
            try {
                Req r = request(ex, method, path, parseParam(ex, body, type), body);
                Object data = h.handle(r);
                json = GSON.toJson(envelope(0, r.okMessage, data));
            } catch (Req.Fail f) {
                json = GSON.toJson(envelope(f.code, f.getMessage(), f.data));
            }
        }
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private Req request(HttpExchange ex, String method, String path, JsonObject param, byte[] body) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        return new Req(db, method, path, "http://" + host, ex.getRequestHeaders().getFirst("Content-Type"), param,
                db.userBySession(ex.getRequestHeaders().getFirst("sessionId")), body);
    }

    /** GET: ?param=<json>; POST: {"param":"<json text>"} (a plain object is taken as it is); multipart: no param. */
    private static JsonObject parseParam(HttpExchange ex, byte[] body, String type) throws IOException {
        String text = "";
        if ("GET".equals(ex.getRequestMethod().toUpperCase())) {
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    if (pair.startsWith("param=")) text = URLDecoder.decode(pair.substring(6), "UTF-8");
                }
            }
        } else if (type == null || !type.toLowerCase().startsWith("multipart/")) {
            String raw = new String(body, StandardCharsets.UTF_8).trim();
            if (!raw.isEmpty()) {
                JsonObject outer = parseObject(raw);
                JsonElement p = outer.get("param");
                if (p == null) return outer;
                text = p.isJsonPrimitive() ? p.getAsString() : p.isJsonObject() ? p.toString() : "";
            }
        }
        return text.trim().isEmpty() ? new JsonObject() : parseObject(text);
    }

    private static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw Req.fail("参数格式错误");
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = Req.obj("code", code, "message", message, "msg", message);
        if (data != null) m.put("data", data);
        return m;
    }

    private static void sendJson(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
