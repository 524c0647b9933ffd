// Replacement of the app's server: entry point, routing, envelope, sign-in and token checks, update check, files and share pages.
package coursehelper.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The replacement server. Start it in-process with {@link #start(int)} (port 0 picks a free port), read
 * {@link #getPort()} and call {@link #stop()}; or run {@link #main(String[])}.
 */
public final class Server {
    static final int DEFAULT_PORT = 8765;
    static final int SLOTS_PER_DAY = 8;

    /** A route handler: gets the request and the signed-in user, answers with an envelope. */
    interface Handler {
        Out handle(Http.Req q, Db.Row user) throws Exception;
    }

    /** The BaseBean envelope of a v1/jc answer. */
    static final class Out {
        boolean status = true;
        String msg = "ok";
        long total;
        Object data;
    }

    private static final class Route {
        final char kind;
        final Handler handler;

        Route(char kind, Handler handler) {
            this.kind = kind;
            this.handler = handler;
        }
    }

    private final HttpServer mHttp;
    private final ExecutorService mPool;
    private final Map<String, Route> mRoutes = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private volatile long mTokenTtl;
    private volatile boolean mUnavailable;
    private boolean mLog;
    final Db db;
    final Beans beans;

    private Server(int port) throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        db = new Db("http://127.0.0.1:" + mHttp.getAddress().getPort() + "/");
        beans = new Beans(db);
        mTokenTtl = setting("COURSE_HELPER_TOKEN_TTL", 604800);
        Seed.build(db);
        new PublicApi(this);
        new ResourceApi(this);
        new CourseApi(this);
        new QuestionApi(this);
        new InfoApi(this);
        mPool = Executors.newFixedThreadPool(4);
        mHttp.setExecutor(mPool);
        mHttp.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        mHttp.start();
    }

    /** Starts a server with fresh seed data on 127.0.0.1:port (0 = any free port). */
    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        mHttp.stop(0);
        mPool.shutdownNow();
    }

    public int getPort() {
        return mHttp.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/". */
    public String getBaseUrl() {
        return db.base;
    }

    /** Access-token lifetime in seconds for all tokens (0 makes every token expired at once). */
    public void setTokenTtl(long seconds) {
        mTokenTtl = seconds;
    }

    /** While set, every request is answered 503 (the server is down for a while); the data stays. */
    public void setUnavailable(boolean unavailable) {
        mUnavailable = unavailable;
    }

    /** The port setting: system property COURSE_HELPER_PORT, then the environment variable, then 8765. */
    public static int configuredPort() {
        return (int) setting("COURSE_HELPER_PORT", DEFAULT_PORT);
    }

    private static long setting(String key, long def) {
        String v = System.getProperty(key);
        if (v == null || v.trim().isEmpty()) {
            v = System.getenv(key);
        }
        try {
            return v == null || v.trim().isEmpty() ? def : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static void main(String[] args) {
        int port = configuredPort();
        for (int i = 0; i + 1 < args.length; i++) {
            if ("--port".equals(args[i])) {
                port = Integer.parseInt(args[i + 1]);
            }
        }
        final Server s = start(port);
        s.mLog = true;
        System.out.println("course helper server on " + s.getBaseUrl() + " (teacher1/123456, teacher2/123456)");
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                s.stop();
            }
        });
    }

    // ---- routing -------------------------------------------------------------------------------

    /** Registers a v1/jc route; kind 'R' = ResultBean, 'L' = list, 'O' = object (decides the data of a failure). */
    void on(String path, char kind, Handler h) {
        mRoutes.put("v1/jc/" + path, new Route(kind, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String path = ex.getRequestURI().getPath();
        try {
            Http.Req q = Http.parse(ex);
            path = q.path;
            if (mUnavailable) {
                status = 503;
                Http.text(ex, 503, "text/plain", "unavailable");
            } else if (path.startsWith("files/")) {
                byte[] data = db.files.get(path.substring(6));
                if (data == null) {
                    status = 404;
                    Http.text(ex, 404, "text/plain", "not found");
                } else {
                    Http.file(ex, path, data);
                }
            } else if (path.startsWith("share/")) {
                String html = sharePage(path);
                status = html == null ? 404 : 200;
                Http.text(ex, status, "text/html", html == null ? "not found" : html);
            } else {
                Object answer;
                synchronized (db) {
                    answer = api(q);
                }
                if (answer == null) {
                    status = 404;
                    Http.text(ex, 404, "text/plain", "unknown route");
                } else {
                    Http.json(ex, answer);
                }
            }
        } catch (Exception e) {
            status = 500;
            e.printStackTrace();
            try {
                Http.text(ex, 500, "text/plain", "server error: " + e);
            } catch (IOException | RuntimeException ignored) {
                ex.close();
            }
        }
        if (mLog) {
            System.out.println(ex.getRequestMethod() + " /" + path + " " + status);
        }
    }

    private Object api(Http.Req q) throws Exception {
        if (q.path.equals("DDApi/auth/mobileapplogin")) {
            return login(q);
        }
        if (q.path.equals("DDApi/auth/refreshtoken")) {
            return refresh(q);
        }
        if (q.path.equals("v1/mobile/update")) {
            Db.Row latest = null;
            for (Db.Row r : db.all("release")) {
                if (latest == null || r.i("version_code") > latest.i("version_code")) {
                    latest = r;
                }
            }
            return latest == null ? Beans.map() : Beans.map("version_code", latest.i("version_code"),
                    "version_name", latest.s("version_name"), "apk_url", db.url(latest.s("apk_url")));
        }
        if (q.path.equals("v1/mobile/getapprecommend")) {
            List<Object> apps = new ArrayList<>();
            for (Db.Row a : db.all("app")) {
                if (match(q, a, "is_recommend") && match(q, a, "app_type") && match(q, a, "app_role")) {
                    apps.add(Beans.map("app_name", a.s("app_name"), "app_url", a.s("app_url"),
                            "app_package", a.s("app_package")));
                }
            }
            return Beans.map("data", apps);
        }
        Route route = mRoutes.get(q.path);
        if (route == null) {
            return null;
        }
        Token check = checkToken(q.s("access_token"));
        Out out;
        if (check.error != null) {
            out = new Out();
            out.status = false;
            out.msg = check.error.equals("7") ? "access_token expired" : "invalid access_token";
        } else {
            out = route.handler.handle(q, check.user);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", out.status);
        m.put("msg", out.msg);
        if (check.error != null) {
            m.put("errcode", check.error);
        }
        m.put("total", out.total);
        Object data = out.data;
        if (!out.status && data == null) {
            data = route.kind == 'R' ? Beans.map("status", false) : route.kind == 'L' ? new ArrayList<Object>() : null;
        }
        m.put("data", data);
        return m;
    }

    private static boolean match(Http.Req q, Db.Row row, String key) {
        return q.s(key).isEmpty() || q.s(key).equals(row.s(key));
    }

    // ---- sign-in and tokens --------------------------------------------------------------------

    private static final class Token {
        String error;
        Db.Row user;
    }

    private Token checkToken(String access) {
        Token t = new Token();
        Db.Token tok = access.isEmpty() ? null : db.byAccess.get(access);
        if (tok == null || db.get("user", tok.userId) == null) {
            t.error = "103";
        } else if (System.currentTimeMillis() >= tok.issuedMs + mTokenTtl * 1000) {
            t.error = "7";
        } else {
            t.user = db.get("user", tok.userId);
        }
        return t;
    }

    private String hex() {
        byte[] b = new byte[16];
        mRandom.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private Db.Token issue(String userId) {
        Db.Token t = new Db.Token();
        t.access = hex();
        t.refresh = hex();
        t.userId = userId;
        t.issuedMs = System.currentTimeMillis();
        db.byAccess.put(t.access, t);
        db.byRefresh.put(t.refresh, t);
        return t;
    }

    private Object login(Http.Req q) {
        Db.Row u = db.first("user", "username", q.s("username"), "role", q.s("user_type"));
        if (u == null || !u.s("password").equals(q.params.get("password"))) {
            return Beans.map("errcode", "101", "msg", "用户名或密码错误");
        }
        Db.Token t = issue(u.s("id"));
        Db.Row school = db.get("school", u.s("school_id"));
        return Beans.map("access_token", t.access, "refresh_token", t.refresh, "expires_in", mTokenTtl,
                "user_id", u.s("id"), "user_name", u.s("username"), "user_realname", u.s("realname"),
                "icon", db.url(u.s("avatar")), "user_school_name", school == null ? "" : school.s("name"),
                "user_type", u.s("role"));
    }

    private Object refresh(Http.Req q) {
        Db.Token old = db.byRefresh.get(q.s("refresh_token"));
        if (old == null || !old.access.equals(q.s("access_token"))) {
            return Beans.map("errcode", "103", "msg", "invalid refresh_token");
        }
        // A refresh token is for one use; the replaced access token stays valid until its own expiry.
        db.byRefresh.remove(old.refresh);
        Db.Token t = issue(old.userId);
        return Beans.map("access_token", t.access, "refresh_token", t.refresh, "expires_in", mTokenTtl,
                "user_id", t.userId);
    }

    // ---- envelope helpers for the API classes --------------------------------------------------

    static Out ok(Object data) {
        Out o = new Out();
        o.data = data;
        o.total = data instanceof List ? ((List<?>) data).size() : data == null ? 0 : 1;
        return o;
    }

    /** One page (num/page from the request) of all matches; total = all matches. */
    static Out page(List<?> all, Http.Req q) {
        int num = q.num();
        int from = (q.page() - 1) * num;
        List<Object> data = new ArrayList<>();
        for (int i = from; i >= 0 && i < all.size() && i < from + num; i++) {
            data.add(all.get(i));
        }
        Out o = ok(data);
        o.total = all.size();
        return o;
    }

    static Out done(String id) {
        return ok(Beans.map("status", true, "id", id));
    }

    static Out fail(String msg) {
        Out o = new Out();
        o.status = false;
        o.msg = msg;
        return o;
    }

    /** Keeps an uploaded file under files/up/ and answers its path (relative to the base). */
    String keep(Http.Upload u) {
        String ext = Http.ext(u.name);
        if (ext.isEmpty()) {
            ext = u.type != null && u.type.contains("png") ? "png" : "jpg";
        }
        String path = "up/" + db.nextId("upload") + "." + ext;
        db.files.put(path, u.data);
        return "files/" + path;
    }

    List<String> keepAll(Http.Req q) {
        List<String> out = new ArrayList<>();
        for (Http.Upload u : q.files) {
            out.add(keep(u));
        }
        return out;
    }

    private String sharePage(String path) {
        String title;
        String link;
        if (path.equals("share/app")) {
            Db.Row app = db.all("app").isEmpty() ? null : db.all("app").get(0);
            title = "课程助手 — 教师备课、上课、教研的好帮手";
            link = app == null ? "" : db.url("files/apk/" + app.s("app_url"));
        } else if (path.startsWith("share/resource/")) {
            Db.Row r = db.get("resource", path.substring(15));
            if (r == null) {
                return null;
            }
            title = r.s("title");
            link = db.url(r.s("file"));
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Beans.esc(title) + "</title></head>"
                + "<body><h1>" + Beans.esc(title) + "</h1><p><a href=\"" + link + "\">下载</a></p></body></html>";
    }
}
