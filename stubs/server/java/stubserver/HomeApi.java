package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Req.check;

/** App shell, home and messages (E12-E21) and the reference data (E22-E25). */
final class HomeApi {

    private final Db db;
    private volatile boolean campaignRunning = true;

    HomeApi(Db db) {
        this.db = db;
    }

    void register(StubServer s) {
        s.on("updcheck.htm", r -> r.put("obj", db.ref.get("app_version")));
        s.on("activity/homePage.htm", this::campaign);
        s.on("activity/apply.htm", this::apply);
        s.on("information/list.htm", this::information);
        s.on("information/notice/count.htm", this::counters);
        s.on("information/notice/pkgcount.htm", this::groupCounters);
        s.on("information/notice/list.htm", this::messages);
        s.on("information/notice/read.htm", this::read);
        s.on("news/flinkList.htm", r -> r.put("list", db.refList("flinks")));
        s.on("attach/list.htm", this::attach);
        s.on("store/list.htm", this::stores);
        s.on("type/list.htm", this::types);
        s.on("express/track/check.htm", this::guessCourier);
        s.on("area/list.htm", r -> r.put("list", db.refList("areas")));
        s.on("admin/notice", this::adminNotice);
        s.on("admin/coupon", this::adminCoupon);
        s.on("admin/release", this::release);
        s.on("admin/campaign", r -> campaignRunning = !r.str("running").equals("0"));
    }

    /** E13: the campaign pop-up; get_state "1" once the user has joined it; no activity while none runs. */
    private void campaign(Req r) {
        if (!campaignRunning) {
            return;
        }
        JsonObject c = db.ref.getAsJsonObject("campaign");
        Db.User u = r.userOrNull();
        String id = c.get("zid").getAsString();
        r.put("activity", Db.map("zid", id, "pic_url", c.get("pic_url").getAsString(), "title", c.get("title").getAsString(),
                "get_state", u != null && u.campaigns.contains(id) ? "1" : "0"));
    }

    /** E14: join the campaign once; its coupons go to the user. */
    private void apply(Req r) {
        Db.User u = r.user();
        JsonObject c = db.ref.getAsJsonObject("campaign");
        check(c.get("zid").getAsString().equals(r.str("act_zid")), "活动不存在");
        check(!u.campaigns.contains(r.str("act_zid")), "您已参与过此活动");
        u.campaigns.add(r.str("act_zid"));
        for (JsonElement e : c.getAsJsonArray("coupons")) {
            JsonObject k = e.getAsJsonObject();
            int days = k.get("days").getAsInt();
            db.grant(u, k.get("coupon_name").getAsString(), k.get("coupon_catg").getAsString(),
                    k.get("type_amount").getAsDouble(),
                    days < 0 ? "-1" : Db.date(System.currentTimeMillis() + days * 86400000L));
        }
        r.msg = "领取成功";
    }

    /** E15: banners ({@code key=banner}) or another image list of the data file. */
    private void information(Req r) {
        JsonObject info = db.ref.getAsJsonObject("information");
        String key = r.str("key").isEmpty() ? "banner" : r.str("key");
        r.put("list", info.has(key) ? info.get(key) : new JsonArray());
    }

    /** E16: unread messages, parcels waiting to pack, orders under way, and the group counters. */
    private void counters(Req r) {
        Db.User u = r.user();
        String store = r.str("store_zid").equals("0") ? "" : r.str("store_zid");
        int parcels = 0, orders = 0;
        for (Db.Parcel p : db.parcels.values()) {
            if (u.zid.equals(p.uid) && p.pkg == null && p.order == null && p.state.equals("已入库")
                    && (store.isEmpty() || store.equals(p.store))) {
                parcels++;
            }
        }
        for (Db.Order o : db.orders.values()) {
            if (u.zid.equals(o.uid) && o.pkg == null && !o.state.equals("已签收") && (store.isEmpty() || store.equals(o.store))) {
                orders++;
            }
        }
        int[] group = groupCounts(u);
        r.put("data", Db.map("info", unread(u), "all", parcels + orders, "pkg_all", group[0] + group[1],
                "parcel", parcels, "order", orders));
    }

    /** E17: group parcels waiting for payment and group orders under way. */
    private void groupCounters(Req r) {
        int[] group = groupCounts(r.user());
        r.put("data", Db.map("parcel", group[0], "order", group[1]));
    }

    private int[] groupCounts(Db.User u) {
        int[] n = new int[2];
        for (Db.Parcel p : db.parcels.values()) {
            if (u.zid.equals(p.uid) && p.pkg != null && p.state.equals("待支付")) {
                n[0]++;
            }
        }
        for (Db.Order o : db.orders.values()) {
            if (o.pkg != null && !o.state.equals("已签收") && GroupApi.concerns(db, o, u)) {
                n[1]++;
            }
        }
        return n;
    }

    private int unread(Db.User u) {
        int n = 0;
        for (Db.Notice m : db.notices) {
            if (m.uid.equals(u.zid) && !m.read) {
                n++;
            }
        }
        return n;
    }

    /** E18: the user's messages of one type, newest first. */
    private void messages(Req r) {
        Db.User u = r.user();
        List<Db.Notice> list = new ArrayList<>();
        for (int i = db.notices.size() - 1; i >= 0; i--) {
            Db.Notice m = db.notices.get(i);
            if (m.uid.equals(u.zid) && (r.str("type").isEmpty() || m.type.equals(r.str("type")))) {
                list.add(m);
            }
        }
        r.put("list", Db.page(list, r));
    }

    /** E19: mark the messages of a type ("all" for every one) read. */
    private void read(Req r) {
        Db.User u = r.user();
        String type = r.str("type");
        for (Db.Notice m : db.notices) {
            if (m.uid.equals(u.zid) && (type.isEmpty() || type.equals("all") || type.equals(m.type))) {
                m.read = true;
            }
        }
    }

    /** E21: advert images by {@code key} and {@code flag}. */
    private void attach(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.refList("attach")) {
            JsonObject a = e.getAsJsonObject();
            if ((r.str("key").isEmpty() || a.get("key").getAsString().equals(r.str("key")))
                    && (r.str("flag").isEmpty() || a.get("flag").getAsString().equals(r.str("flag")))) {
                list.add(a);
            }
        }
        r.put("list", list);
    }

    /** E22: warehouses; {@code boolflag} keeps those with that flag. */
    private void stores(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.refList("stores")) {
            if (r.str("boolflag").isEmpty() || e.getAsJsonObject().get("boolflag").getAsString().equals(r.str("boolflag"))) {
                list.add(e);
            }
        }
        r.put("list", list);
    }

    /** E23: goods categories of a key (PackageCategory). */
    private void types(Req r) {
        JsonObject types = db.ref.getAsJsonObject("types");
        String key = r.str("key").isEmpty() ? "PackageCategory" : r.str("key");
        r.put("list", types.has(key) ? types.get(key) : new JsonArray());
    }

    /** E24: couriers of a type whose number rule fits the number; all of the type when none fits. */
    private void guessCourier(Req r) {
        String type = r.str("type").isEmpty() ? "china" : r.str("type");
        String num = r.str("num").toUpperCase();
        JsonArray fit = new JsonArray(), all = new JsonArray();
        for (JsonElement e : db.refList("express")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("type").getAsString().equals(type)) {
                JsonObject item = new JsonObject();
                item.add("zcode", c.get("zcode"));
                item.add("name_cn", c.get("name_cn"));
                all.add(item);
                if (num.matches(c.get("rule").getAsString())) {
                    fit.add(item);
                }
            }
        }
        r.put("comp", fit.size() > 0 ? fit : all);
    }

    /** Admin: a message to a user. */
    private void adminNotice(Req r) {
        Db.User u = r.user();
        String type = r.str("type").equals("parcel") ? "parcel" : "system";
        db.notify(u.zid, type, r.need("title", "请输入标题"), r.str("content"));
    }

    /** Admin: give the user a coupon. */
    private void adminCoupon(Req r) {
        Db.User u = r.user();
        String catg = r.str("coupon_catg").equals("折扣券") ? "折扣券" : "代金券";
        double amount = r.dbl("type_amount", 0);
        check(amount > 0 && (catg.equals("代金券") || amount < 1), "请输入正确的面额");
        r.put("coupon_id", db.grant(u, r.need("coupon_name", "请输入名称"), catg, amount,
                r.str("end_time").isEmpty() ? "-1" : r.str("end_time")).zid);
    }

    /** Admin: publish a release; its package (a small file of {@code size} bytes) is served under upload/. */
    private void release(Req r) {
        JsonObject v = db.ref.getAsJsonObject("app_version");
        int code = r.num("versionCode", v.get("versionCode").getAsInt());
        String name = "app_" + code + ".apk";
        // The package is this many random bytes from a Random seeded with the version code, so the
        // same code gives the same bytes each time; an APK is a ZIP archive, so Android would not
        // install this file as one.
        byte[] apk = new byte[r.num("size", 20000)];
        new java.util.Random(code).nextBytes(apk);
        db.uploads.put(name, new Req.Part(name, "application/vnd.android.package-archive", apk));
        v.addProperty("versionCode", code);
        v.addProperty("versionCodeMin", r.num("versionCodeMin", v.get("versionCodeMin").getAsInt()));
        if (!r.str("updateDesc").isEmpty()) {
            v.addProperty("updateDesc", r.str("updateDesc"));
        }
        v.addProperty("downloadUrl", StubServer.HOST + "upload/" + name);
        r.put("downloadUrl", v.get("downloadUrl").getAsString());
    }
}
