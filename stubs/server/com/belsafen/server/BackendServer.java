// Stand-in for the app's backend (API, upload, file download and H5 hosts on one port): JDK HttpServer + Gson with data in memory; runs standalone (main) or inside tests (start).
package com.belsafen.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tests: {@code BackendServer server = BackendServer.start(0); server.baseUrl()} and point the app's
 * SERVICE_IP, fileUploadUrl, fileDownloadUrl (+ "/") and H5_HOST at it. The data is one store per JVM:
 * {@link #reset()}, {@link #lastSmsCode(String)}, {@link #setBalance(String, long)}, {@link #addTrade} and {@link #store()}.
 */
public final class BackendServer {

    public static final int DEFAULT_PORT = 10084;
    private static final Store STORE = new Store();
    /** Paths answered with HTTP 503 until the next reset: the app's request fails as on a network error. */
    static final Set<String> FAILING = ConcurrentHashMap.newKeySet();
    private final HttpServer http;
    private final ExecutorService executor;

    private BackendServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
    }

    /** Starts a server on port (0: any free port), bound to every local address. */
    public static BackendServer start(int port) throws IOException {
        Router router = new Router(STORE);
        AuthApi.register(router);
        PetApi.register(router);
        DiaryApi.register(router);
        ArticleApi.register(router);
        AccountApi.register(router);
        CommonApi.register(router);
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", router);
        http.setExecutor(executor);
        http.start();
        return new BackendServer(http, executor);
    }

    public int port() { return http.getAddress().getPort(); }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The data the server holds now (users by mobile, pets, diaries, comments, follows, trades...). */
    public static Store store() { return STORE; }

    /** Drops every user, session and record and loads the seed data again. */
    public static void reset() {
        FAILING.clear();
        STORE.reset();
    }

    /** Requests to these paths (e.g. "/api/diary/list") fail until failing() is called again or the next reset. */
    public static void failing(String... paths) {
        FAILING.clear();
        FAILING.addAll(java.util.Arrays.asList(paths));
    }

    /** The last SMS code sent to mobile, whatever its type; null when none was sent. */
    public static String lastSmsCode(String mobile) {
        synchronized (STORE) {
            return STORE.lastSms.get(mobile);
        }
    }

    /** Registers a user as /api/auth/regist would (no SMS step); returns its id. */
    public static String addUser(String mobile, String password) {
        synchronized (STORE) {
            return STORE.newUser(mobile, password).id;
        }
    }

    /** A new session for the user with that mobile, as a login gives. */
    public static String newSession(String mobile) {
        synchronized (STORE) {
            return STORE.newSession(STORE.userByMobile(mobile));
        }
    }

    /** Sets the balance (and usable money) of the user with that mobile, in cents. */
    public static void setBalance(String mobile, long cents) {
        synchronized (STORE) {
            Store.User u = STORE.userByMobile(mobile);
            if (u == null) throw new IllegalArgumentException("no user with mobile " + mobile);
            u.balance = cents;
            u.usableMoney = cents;
        }
    }

    /** Offers a newer version: versionCode above the app's 5 makes it renewable; below lowVersionCode it is forced. */
    public static void setLatestVersion(int versionCode, String versionName, int lowVersionCode, String updateLog) {
        synchronized (STORE) {
            STORE.versionCode = versionCode;
            STORE.versionName = versionName;
            STORE.lowVersionCode = lowVersionCode;
            STORE.updateLog = updateLog;
            STORE.apkPath = "files/apk/app-" + versionCode + ".apk";
            STORE.putFile(STORE.apkPath, CommonApi.contentType("apk"), ("apk " + versionName).getBytes());
        }
    }

    /**
     * Records a trade of the user with that mobile at createTime (yyyyMMddHHmmss), as the site does: businessType 1
     * top-up or 3 prize pays in; 2 a withdrawal to the bound Alipay account, still processing. Returns the trade id.
     */
    public static String addTrade(String mobile, int businessType, long cents, String createTime) {
        synchronized (STORE) {
            Store.User u = STORE.userByMobile(mobile);
            if (u == null) throw new IllegalArgumentException("no user with mobile " + mobile);
            return AccountApi.record(STORE, u, businessType, cents, createTime);
        }
    }

    /** Ends a processing withdrawal as the payment channel would: success, or failure with a reason (money returned). */
    public static void finishTrade(String tradeId, boolean success, String note) {
        synchronized (STORE) {
            AccountApi.finish(STORE, tradeId, success, note);
        }
    }

    /** Publishes an article in that channel as the site's editors do (by the seed articles' author); returns its id. */
    public static String addArticle(String catalog, String title, String content) {
        synchronized (STORE) {
            String editor = STORE.articles.values().iterator().next().userId;
            return Seed.article(STORE, editor, catalog, title, content, 0x9E9E9E).id;
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Backend stand-in listening on " + server.baseUrl()
                + " (API, /api/dfs uploads, /files/ downloads and H5 pages); Ctrl-C stops it");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }
}
