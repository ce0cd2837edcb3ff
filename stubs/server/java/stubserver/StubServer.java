package stubserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Local stand-in for the app's backend: the REST API under /api/v2/ (api.gs.cyrodor.ru), the raw
 * JSON at /gs/advert, /gs/info.droid and /gs/version.droid, the /content/*.html pages and the
 * /media/* files. It listens on 127.0.0.1 only, keeps all state in memory (seeded from
 * stubs/server/seed.json) and computes every answer from that state; to an app build that the seed
 * lists in gone_builds it answers 410. The app reaches it through
 * network.interceptors.HostSelectionInterceptor when the system property gs.api.host is set to
 * {@link #baseUrl()}. Phone and e-mail codes are readable with {@link #lastCode(String)} or
 * GET /_stub/codes?phone=... (or ?email=...).
 */
public final class StubServer {

    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class).serializeNulls();
    static final SecureRandom RND = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final List<Route> routes = new ArrayList<>();
    final String base;
    final Map<String, Object> seed;
    final Users users;
    final Pay pay;
    private final byte[] png;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        seed = map(norm(JSON.fromJson(loadSeed().replace("{base}", base))));
        png = pngBytes();
        users = new Users(this);
        pay = new Pay(this);
        users.routes();
        pay.routes();
        on("GET", "_stub/codes", 'N', c -> Raw.text(200, "text/plain", users.lastCode(c.q("phone") != null ? c.q("phone") : c.q("email"))));
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code issued for a phone (digits) or an e-mail address, or null. */
    public String lastCode(String phoneOrEmail) {
        synchronized (this) { return users.lastCode(phoneOrEmail); }
    }

    /** Makes every issued access token expire now, so the next call gets 401 and refreshes. */
    public void expireAccessTokens() {
        synchronized (this) { users.expireAccessTokens(); }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("STUB_SERVER_PORT=" + s.port());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routing

    interface H { Object handle(Ctx c) throws Exception; }

    record Route(String method, String[] seg, char auth, H h) {}

    /** auth: 'A' = valid access token required, 'O' = optional, 'N' = ignored. */
    void on(String method, String pattern, char auth, H h) {
        routes.add(new Route(method, pattern.split("/"), auth, h));
    }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    static Fail fail(int code, String message) { return new Fail(code, message); }

    record Raw(int code, String type, byte[] body, String location) {
        static Raw text(int code, String type, String s) {
            return new Raw(code, type + "; charset=utf-8", s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8), null);
        }
        static Raw json(Object o) { return text(200, "application/json", JSON.toJson(o)); }
        static Raw html(String title, String body) {
            return text(200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
        }
    }

    /** Whether the seed's gone_builds holds the app build that {@code userAgent} names ("GasStations/<build>"). */
    public boolean refuses(String userAgent) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("GasStations/(\\d+)").matcher(userAgent == null ? "" : userAgent);
        return m.find() && ((List<?>) seed.getOrDefault("gone_builds", List.of())).contains(Long.parseLong(m.group(1)));
    }

    private void serve(HttpExchange ex) throws IOException {
        Raw out;
        try {
            Ctx c = new Ctx(ex);
            out = refuses(c.header("User-Agent")) ? envelope(410, "fail", null, "Эта версия приложения больше не поддерживается") : dispatch(c);
        } catch (Fail f) {
            out = envelope(f.code, "fail", null, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = envelope(500, "fail", null, "Внутренняя ошибка сервера");
        }
        if (out.location != null) ex.getResponseHeaders().add("Location", out.location);
        if (out.type != null) ex.getResponseHeaders().add("Content-Type", out.type);
        boolean empty = out.body.length == 0;
        ex.sendResponseHeaders(out.code, empty ? -1 : out.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!empty) os.write(out.body);
        }
    }

    private Raw dispatch(Ctx c) throws Exception {
        String p = c.path;
        if (p.startsWith("media/")) {
            byte[] f;
            synchronized (this) { f = users.file(p.substring(6)); }
            return new Raw(200, f != null ? "image/jpeg" : "image/png", f != null ? f : png, null);
        }
        if (p.startsWith("content/") && p.endsWith(".html")) {
            String name = p.substring(8, p.length() - 5);
            Object title = map(seed.get("content")).get(name);
            return Raw.html(title != null ? (String) title : "Страница " + name, "<p>Текст документа «" + name + "».</p>");
        }
        boolean pathFound = false;
        for (Route r : routes) {
            String[] seg = r.seg;
            if (seg.length != c.seg.length) continue;
            List<String> vars = new ArrayList<>();
            boolean ok = true;
            for (int i = 0; i < seg.length && ok; i++) {
                if (seg[i].startsWith("{")) vars.add(c.seg[i]);
                else ok = seg[i].equals(c.seg[i]);
            }
            if (!ok) continue;
            pathFound = true;
            if (!r.method.equals(c.method)) continue;
            c.vars = vars;
            Object res;
            synchronized (this) {
                if (r.auth != 'N') c.user = users.authorize(c, r.auth == 'A');
                res = r.h.handle(c);
            }
            return res instanceof Raw raw ? raw : envelope(200, "success", res, null);
        }
        throw fail(pathFound ? 405 : 404, pathFound ? "Метод не поддерживается" : "Ресурс не найден");
    }

    private static Raw envelope(int code, String status, Object data, String message) {
        Map<String, Object> m = map("status", status, "data", data, "message", message);
        return Raw.text(code, "application/json", JSON.toJson(m));
    }

    // ---------------------------------------------------------------- request context

    static final class Ctx {
        final HttpExchange ex;
        final String method;
        final String path;
        final String[] seg;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final byte[] body;
        List<String> vars = List.of();
        Users.User user;

        Ctx(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            if (p.startsWith("/api/v2/")) p = p.substring(7);
            p = p.replaceAll("^/+|/+$", "");
            path = p;
            seg = p.split("/");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                    String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        }

        String v(int i) { return vars.get(i); }

        String q(String name) {
            List<String> l = query.get(name);
            return l == null || l.isEmpty() ? null : l.get(0);
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        /** The JSON object body (an empty map when there is none). */
        Map<String, Object> json() throws IOException {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) return new LinkedHashMap<>();
            if (s.startsWith("{")) return map(norm(JSON.fromJson(s)));
            Map<String, Object> form = new LinkedHashMap<>();
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) form.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            return form;
        }

        /** The bytes of the first part of a multipart body. */
        byte[] filePart() {
            String ct = header("Content-Type");
            int b = ct == null ? -1 : ct.indexOf("boundary=");
            if (b < 0) throw fail(400, "Файл не передан");
            byte[] delim = ("\r\n--" + ct.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (start < 0) throw fail(400, "Файл не передан");
            start += 4;
            int end = indexOf(body, delim, start);
            if (end < 0) end = body.length;
            byte[] f = new byte[end - start];
            System.arraycopy(body, start, f, 0, f.length);
            return f;
        }
    }

    static int indexOf(byte[] a, byte[] what, int from) {
        outer:
        for (int i = from; i <= a.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (a[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- helpers

    private static String loadSeed() throws IOException {
        String prop = System.getProperty("gs.stub.seed");
        if (prop != null) return Files.readString(Paths.get(prop));
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path f = d.resolve("stubs/server/seed.json");
            if (Files.exists(f)) return Files.readString(f);
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("stubs/server/seed.json not found (set -Dgs.stub.seed=<path>)");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Integral doubles become longs; keys ending in _days become unix seconds relative to now. */
    @SuppressWarnings("unchecked")
    static Object norm(Object o) {
        if (o instanceof Double d && d == Math.rint(d) && Math.abs(d) < 1e15) return d.longValue();
        if (o instanceof List<?> l) {
            List<Object> r = new ArrayList<>();
            for (Object x : l) r.add(norm(x));
            return r;
        }
        if (o instanceof Map<?, ?> m) {
            Map<String, Object> r = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) m).entrySet()) {
                String k = e.getKey();
                if (k.endsWith("_days") && e.getValue() instanceof Number n) {
                    r.put(k.substring(0, k.length() - 5), now() + Math.round(n.doubleValue() * 86400));
                } else {
                    r.put(k, norm(e.getValue()));
                }
            }
            return r;
        }
        return o;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) { return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o; }

    static long now() { return System.currentTimeMillis() / 1000; }

    /** A number or a numeric string as a double; null stays null. */
    static Double num(Object o) {
        if (o == null) return null;
        if (o instanceof Number n) return n.doubleValue();
        try {
            return Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            throw fail(400, "Некорректное числовое значение: " + o);
        }
    }

    /** A number or a string as an id string (integral numbers without ".0"). */
    static String str(Object o) {
        if (o == null) return null;
        if (o instanceof Double d && d == Math.rint(d)) return String.valueOf(d.longValue());
        return o.toString();
    }

    static double round2(double d) { return Math.round(d * 100) / 100.0; }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RND.nextInt(10));
        return sb.toString();
    }

    static String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Character.forDigit(RND.nextInt(16), 16));
        return sb.toString();
    }

    private static byte[] pngBytes() throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, 0x1E88E5);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
