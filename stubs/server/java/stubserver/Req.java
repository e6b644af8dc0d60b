package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request: its parameters (query, urlencoded form and multipart fields alike), its file parts,
 * the acting user (common parameter {@code uid}) and the payload of the answer, which the server
 * puts at the top level of the envelope.
 */
final class Req {

    /** A refusal: answered as {@code success:false} with {@code msg} and any extra payload. */
    static final class Fail extends RuntimeException {
        final Map<String, Object> extra = new LinkedHashMap<>();

        Fail(String msg) {
            super(msg);
        }

        Fail put(String key, Object value) {
            extra.put(key, value);
            return this;
        }
    }

    /** A file part of a multipart request. */
    static final class Part {
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    final Db db;
    final String path;
    final Map<String, String> params;
    final Map<String, Part> files;
    final Map<String, Object> out = new LinkedHashMap<>();
    String msg = "操作成功";

    Req(Db db, String path, Map<String, String> params, Map<String, Part> files) {
        this.db = db;
        this.path = path;
        this.params = params;
        this.files = files;
    }

    static void check(boolean condition, String msg) {
        if (!condition) {
            throw new Fail(msg);
        }
    }

    /** The parameter, or null when it was not sent. */
    String opt(String key) {
        return params.get(key);
    }

    /** The parameter trimmed, or "" when it was not sent. */
    String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** A parameter that must be present and not blank. */
    String need(String key, String failMsg) {
        String v = str(key);
        check(!v.isEmpty(), failMsg);
        return v;
    }

    int num(String key, int def) {
        try {
            return Integer.parseInt(str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double dbl(String key, double def) {
        try {
            return Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The user named by {@code uid}; refuses when there is none. */
    Db.User user() {
        Db.User u = userOrNull();
        check(u != null, "请先登录");
        return u;
    }

    Db.User userOrNull() {
        return db.users.get(str("uid"));
    }

    Req put(String key, Object value) {
        out.put(key, value);
        return this;
    }
}
