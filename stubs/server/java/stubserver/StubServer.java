package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * A small working replacement of the app's HTTP server: accounts, addresses, parcels, orders,
 * groups, messages and the rest live in memory ({@link Db}); reference data comes from
 * {@code data.json} beside this class. The app reaches it through the JVM proxy setting
 * ({@code -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>}), so requests carry full URLs of
 * {@code app.transit.example}; only the path is routed on.
 *
 * <p>Start: {@code StubServer.start(port)} in-process (port 0 takes a free port, see {@link #port()}),
 * or alone with {@code main [port]} (default 8090). Every API answer is HTTP 200 JSON: {@code success},
 * {@code msg}, {@code code} ("000" on success), {@code ostime} and the payload at the top level.
 * Uploads ({@code api/upload/*.htm}, part {@code file}) are served back under {@code upload/<name>};
 * the H5 pages the app opens answer a small HTML page naming the page, and those of the user's own data
 * (messages, tracking, coupons, score, rank) show that data ({@link Pages}); {@code static/...} images
 * are plain generated pictures.
 *
 * For tests: {@code verify/getcode.htm} answers the issued code in {@code code}; {@code pkg/open.htm}
 * answers the new group's {@code pkg_id}.
 *
 * <p>Admin path (the warehouse staff's part), GET query or POST form, same envelope. {@code uid}
 * names the user concerned where one is needed.
 * <ul>
 * <li>{@code admin/parcel/instore}: {@code parcel_id} or {@code express_num}, {@code store_id},
 *     optional {@code weight} (kg), {@code pic_url}, {@code pkg_id} (a group the owner belongs to:
 *     the parcel becomes a group parcel). An express number nobody forecast makes an unclaimed parcel
 *     (with optional {@code express_id}). Answers {@code parcel_id}.</li>
 * <li>{@code admin/order/price}: {@code order_id}, {@code weight} (kg), optional {@code amount}
 *     (freight; default weight x the warehouse's price per kg), {@code volume}, {@code fee_name} and
 *     {@code fee_amount} (one extra line), {@code pic_url} (scale photo). 打包中 → 待确认.</li>
 * <li>{@code admin/order/reject}: {@code order_id}, {@code zdesc}. 打包中/待确认 → 已驳回.</li>
 * <li>{@code admin/order/audit}: {@code order_id}, {@code pass} (1 or 0), {@code zdesc}.
 *     待审核 → 待发货 (pass) or → 待支付.</li>
 * <li>{@code admin/order/ship}: {@code order_id}, {@code express_id} (courier zcode), {@code express_num}.
 *     待发货 → 待收货.</li>
 * <li>{@code admin/notice}: {@code uid}, {@code title}, {@code content}, {@code type} (system or parcel).</li>
 * <li>{@code admin/coupon}: {@code uid}, {@code coupon_name}, {@code coupon_catg} (代金券 or 折扣券),
 *     {@code type_amount}, optional {@code end_time} ("-1" = never expires, the default). Answers {@code coupon_id}.</li>
 * <li>{@code admin/pkg/approve}: {@code pkg_id}, {@code uid}: approve a join application.</li>
 * <li>{@code admin/pkg/pack}: {@code pkg_id}: pack the group's paid parcels into a group order (待发货)
 *     and close the group. Answers {@code order_id}.</li>
 * <li>{@code admin/award}: {@code uid}, {@code title}: give the user an award to claim. Answers {@code award_id}.</li>
 * <li>{@code admin/daigou}: {@code daigou_id} (answered by {@code daigou/save.htm}), {@code state} (10, 20, 30, 40).</li>
 * <li>{@code admin/news}: {@code uid}: the feedback and business proposals the user sent, under {@code list}.</li>
 * <li>{@code admin/campaign}: {@code running} (1 or 0): the home campaign runs, or none does and
 *     {@code activity/homePage.htm} answers no {@code activity}.</li>
 * <li>{@code admin/release}: {@code versionCode}, {@code versionCodeMin}, {@code updateDesc}, optional {@code size}
 *     (bytes of the package): publish a release that {@code updcheck.htm} offers. Answers {@code downloadUrl}.</li>
 * </ul>
 */
public class StubServer {

    public static final String HOST = "http://app.transit.example/";

    /** One endpoint: reads the request and fills its payload, or throws {@link Req.Fail}. */
    interface Endpoint {
        void handle(Req r);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Db db = new Db();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        for (String kind : new String[]{"pay", "daigou", "feedback"}) {
            on("api/upload/" + kind + ".htm", this::upload);
        }
        new AccountApi(db).register(this);
        new HomeApi(db).register(this);
        new AddressApi(db).register(this);
        new ParcelApi(db).register(this);
        new GroupApi(db).register(this);
        new PurchaseApi(db).register(this);
    }

    /** Starts a server on 127.0.0.1:{@code port} (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StubServer s = start(port);
        System.out.println("stubserver port " + s.port());
    }

    // ---- one exchange ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            Endpoint endpoint = routes.get(path);
            if (endpoint != null) {
                answerJson(ex, call(endpoint, path, ex));
            } else if (path.startsWith("upload/") && upload(path.substring(7)) != null) {
                Req.Part p = upload(path.substring(7));
                send(ex, 200, p.contentType, p.data);
            } else if (path.startsWith("static/")) {
                send(ex, 200, "image/png", image(path));
            } else if (db.pageTitle(path) != null) {
                page(ex, path);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> call(Endpoint endpoint, String path, HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Req.Part> files = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type, params, files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Req r = new Req(db, path, params, files);
        boolean ok = true;
        Map<String, Object> extra = r.out;
        synchronized (db) {
            try {
                endpoint.handle(r);
            } catch (Req.Fail f) {
                ok = false;
                r.msg = f.getMessage();
                extra = f.extra;
            } catch (RuntimeException e) {
                e.printStackTrace();
                ok = false;
                r.msg = "服务器错误";
                extra = new LinkedHashMap<>();
            }
        }
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("success", ok);
        env.put("msg", r.msg);
        env.put("code", ok ? "000" : "001");
        env.put("ostime", Db.now());
        env.putAll(extra);
        return env;
    }

    // ---- uploads, pages, images ----

    private void upload(Req r) {
        Req.Part p = r.files.get("file");
        Req.check(p != null && p.data.length > 0, "请选择图片");
        String name = r.path.substring("api/upload/".length(), r.path.length() - 4) + "_" + db.id("") + "_"
                + p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        db.uploads.put(name, p);
        r.put("imgurl", HOST + "upload/" + name);
        r.msg = "上传成功";
    }

    private Req.Part upload(String name) {
        synchronized (db) {
            return db.uploads.get(name);
        }
    }

    private void page(HttpExchange ex, String path) throws IOException {
        String title = db.pageTitle(path);
        Map<String, String> q = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), q);
        String body;
        synchronized (db) {
            body = Pages.body(db, path, q);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1>" + (body != null ? body : "<p>" + path + "</p>") + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain picture for a static path, its colour taken from the path. */
    private synchronized byte[] image(String path) throws IOException {
        byte[] png = images.get(path);
        if (png == null) {
            BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
            int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(path, png);
        }
        return png;
    }

    // ---- wire ----

    private static void answerJson(HttpExchange ex, Map<String, Object> env) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    /** multipart/form-data: plain fields go to {@code params}, parts with a filename to {@code files}. */
    static void parseMultipart(byte[] body, String contentType, Map<String, String> params,
                               Map<String, Req.Part> files) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        int semicolon = boundary.indexOf(';');
        if (semicolon >= 0) {
            boundary = boundary.substring(0, semicolon);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            String name = headerValue(headers, "name=\"");
            String filename = headerValue(headers, "filename=\"");
            if (filename != null) {
                String type = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                files.put(name, new Req.Part(filename, type, data));
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String prefix) {
        int i = headers.indexOf(prefix);
        if (prefix.equals("name=\"")) {
            // skip the "name=" inside "filename="
            while (i > 0 && headers.charAt(i - 1) != ' ' && headers.charAt(i - 1) != ';') {
                i = headers.indexOf(prefix, i + 1);
            }
        }
        if (i < 0) {
            return null;
        }
        int end = headers.indexOf('"', i + prefix.length());
        return headers.substring(i + prefix.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
