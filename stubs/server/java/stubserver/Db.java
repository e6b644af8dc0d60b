package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The server's data, all in memory: the reference data read from {@code data.json} at start, and
 * what users and staff create. Fields that a reply shows as they are carry the reply's names;
 * {@code transient} ones stay inside. Callers hold the lock on this object (the server does).
 */
final class Db {

    static final class User {
        String zid, mobile = "", email = "", country_code = "", password = "";
        String nickname, head_img = "", openid, unionid, invite_code, inviter, agency = "", create_time;
        int score;
        final Set<String> campaigns = new HashSet<>();

        /** The Account shape of login replies. */
        Map<String, Object> account() {
            return map("zid", zid, "nickname", nickname, "email", email, "mobile", mobile);
        }
    }

    static final class Address {
        String zid, user_name, user_mobile, country_code, country, province, city, addr, post_code, ztype;
        int default_addr;
        transient String uid;
    }

    static final class Parcel {
        String zid, uid, ztype, state, goods = "", remark = "", create_time, pick_time = "", sender = "", take_code = "";
        String express_num = "", express_id = "", express_company = "", addr_id, store, instore_time, pic_url = "";
        String order, pkg, perord;
        double weight, amount;
    }

    static final class Order {
        String zid, order_num, uid, pkg, state, store, create_time, pack_time = "", deliver_time = "", receipt_time = "";
        String volume = "", express_num = "", express_id = "", express_company = "", pay_method, pay_id, pay_no;
        Map<String, Object> receiver = new LinkedHashMap<>();
        final List<String> parcels = new ArrayList<>();
        double weight, amount, paid;
        final List<Map<String, Object>> fees = new ArrayList<>();      // {coupon_name, amount}
        final List<Map<String, Object>> imgs = new ArrayList<>();      // {pic_type, pic_url}
        final List<Map<String, Object>> rejects = new ArrayList<>();   // {create_time, zdesc}
        Map<String, Object> evaluate;                                  // {express_service, express_speed, contents}
        Map<String, Object> refund;                                    // {amount, remark, create_time}
        /** Fixed when the user confirms: the rank ratio, rank name, coupon and the price to pay. */
        boolean confirmed;
        double ratio = 1, couponDist, real;
        String rankName = "", coupon, couponName;
    }

    static final class Coupon {
        String zid, coupon_name, coupon_catg, end_time;
        double type_amount;
        transient String uid;
        transient boolean used, seen;
    }

    static final class Notice {
        String title, content, create_time;
        transient String uid, type;
        transient boolean read;
    }

    static final class Group {
        String zid, zname, leader, leader_name, receiver_city_zid, tar_store_zid, pick_addr, link_by, price_desc;
        String pick_time, post_desc, zdesc, create_time, apply_phone = "", apply_weixin = "", apply_email = "", remark = "";
        double price, weight_limit;
        boolean open = true;
        final Map<String, Member> members = new LinkedHashMap<>();
    }

    static final class Member {
        String uid, jointime, apply_phone, apply_weixin, apply_email, remark;
        boolean approved;
    }

    /** A group pre-order: parcels of one group paid together; the amount is in fen. */
    static final class PreOrder {
        String zid, uid, pkg, pay_no;
        final List<String> parcels = new ArrayList<>();
        long amountFen;
        boolean paid;
    }

    static final class Payment {
        String pay_no, uid, trade_id, trade_type;
        double amount;
        boolean group;
    }

    static final class BuyRequest {
        String create_time, goods_name, url, price, zdesc;
        int state = 10;
        List<String> pics = new ArrayList<>();
        transient String zid, uid, wechat_num;
    }

    static final class News {
        String uid, news_type, title, content, person_name, phone_number, addr, pics, create_time;
    }

    static final class Award {
        String zid, zname, create_time, receiver = "", receiver_mobile = "", receiver_addr = "";
        transient String uid;
    }

    final JsonObject ref;
    final Map<String, User> users = new LinkedHashMap<>();
    /** Verify codes by account (phone or e-mail as typed, lower case). */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Address> addresses = new LinkedHashMap<>();
    final Map<String, Parcel> parcels = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Coupon> coupons = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, PreOrder> preorders = new LinkedHashMap<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final List<BuyRequest> buys = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final Map<String, Award> awards = new LinkedHashMap<>();
    final Map<String, Req.Part> uploads = new HashMap<>();
    /**
     * One counter serves every kind of id, so the first ids made are prefix plus 10001, then 10002
     * (for example U10001, then AD10002). Everything here lives only in memory, so a restart loses
     * all users, codes and orders, and the count starts again at 10000, unlike a real backend that
     * keeps its data.
     */
    private int seq = 10000;

    Db() {
        try (Reader in = new InputStreamReader(Db.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            ref = JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : ref.getAsJsonArray("groups")) {
            Group g = StubServer.GSON.fromJson(e, Group.class);
            groups.put(g.zid, g);
        }
    }

    // ---- ids, time, numbers ----

    String id(String prefix) {
        return prefix + (++seq);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** Weight as text that parses as a double ("2.5", "0"). */
    static String weight(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(round2(v));
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** One page of a list: {@code pageNum} from 1, {@code pageSize} (default 15). */
    static <T> List<T> page(List<T> all, Req r) {
        int size = Math.max(1, r.num("pageSize", 15));
        int from = (Math.max(1, r.num("pageNum", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- reference data ----

    JsonArray refList(String key) {
        return ref.getAsJsonArray(key);
    }

    /** The item of a reference list with this zid (or {@code idKey}), or null. */
    JsonObject refItem(String key, String idKey, String id) {
        for (JsonElement e : refList(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(idKey).getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    JsonObject store(String zid) {
        return zid == null ? null : refItem("stores", "zid", zid);
    }

    String storeName(String zid) {
        JsonObject s = store(zid);
        return s == null ? "" : s.get("store_name").getAsString();
    }

    String pageTitle(String path) {
        JsonObject pages = ref.getAsJsonObject("pages");
        if (pages.has(path)) {
            return pages.get(path).getAsString();
        }
        for (Map.Entry<String, JsonElement> e : pages.entrySet()) {
            if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                return e.getValue().getAsString();
            }
        }
        return null;
    }

    // ---- users, ranks, coupons, messages ----

    /** The user whose phone or e-mail this is, or null. */
    User userByAccount(String account) {
        for (User u : users.values()) {
            if (account.equalsIgnoreCase(u.mobile) || account.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    /** The highest rank the user's score reaches: {rank_name, min_score, ratio, rank_img}. */
    JsonObject rank(User u) {
        JsonObject best = null;
        for (JsonElement e : refList("ranks")) {
            JsonObject r = e.getAsJsonObject();
            if (u.score >= r.get("min_score").getAsInt()) {
                best = r;
            }
        }
        return best;
    }

    Coupon grant(User u, String name, String catg, double typeAmount, String endTime) {
        Coupon c = new Coupon();
        c.zid = id("C");
        c.uid = u.zid;
        c.coupon_name = name;
        c.coupon_catg = catg;
        c.type_amount = typeAmount;
        c.end_time = endTime;
        coupons.put(c.zid, c);
        notify(u.zid, "system", "获得优惠券", "您获得了一张优惠券：" + name);
        return c;
    }

    /** The user's coupons that are not used and not expired. */
    List<Coupon> usableCoupons(User u) {
        String today = date(System.currentTimeMillis());
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons.values()) {
            if (c.uid.equals(u.zid) && !c.used && (c.end_time.equals("-1") || c.end_time.compareTo(today) >= 0)) {
                list.add(c);
            }
        }
        return list;
    }

    void markCouponsSeen(String uid) {
        for (Coupon c : coupons.values()) {
            if (c.uid.equals(uid)) {
                c.seen = true;
            }
        }
    }

    /** A message to a user; {@code type} is "parcel" or "system". */
    void notify(String uid, String type, String title, String content) {
        Notice n = new Notice();
        n.uid = uid;
        n.type = type;
        n.title = title;
        n.content = content;
        n.create_time = now();
        notices.add(n);
    }
}
