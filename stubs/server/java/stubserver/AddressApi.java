package stubserver;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Req.check;

/**
 * Addresses (E26-E29): each belongs to its user and is of a kind, {@code send} (domestic pickup)
 * or {@code receive} (overseas receiving); each kind has one default.
 */
final class AddressApi {

    private final Db db;

    AddressApi(Db db) {
        this.db = db;
    }

    void register(StubServer s) {
        s.on("user/addr/list.htm", this::list);
        s.on("user/addr/add.htm", this::add);
        s.on("user/addr/upd.htm", this::update);
        s.on("user/addr/del.htm", this::delete);
    }

    /** The user's address of this id and, when given, kind; refuses otherwise. */
    static Db.Address owned(Db db, Db.User u, String id, String kind) {
        Db.Address a = db.addresses.get(id);
        check(a != null && a.uid.equals(u.zid) && (kind == null || kind.equals(a.ztype)), "地址不存在");
        return a;
    }

    private List<Db.Address> ofKind(Db.User u, String kind) {
        List<Db.Address> list = new ArrayList<>();
        for (Db.Address a : db.addresses.values()) {
            if (a.uid.equals(u.zid) && a.ztype.equals(kind)) {
                list.add(a);
            }
        }
        return list;
    }

    /** E26: the user's addresses of a kind, the default first. */
    private void list(Req r) {
        List<Db.Address> list = ofKind(r.user(), r.str("type").equals("send") ? "send" : "receive");
        List<Db.Address> sorted = new ArrayList<>();
        for (Db.Address a : list) {
            sorted.add(a.default_addr == 1 ? 0 : sorted.size(), a);
        }
        r.put("list", sorted);
    }

    /** E27: a new address; the first of its kind becomes the default. */
    private void add(Req r) {
        Db.User u = r.user();
        String kind = r.str("type");
        check(kind.equals("send") || kind.equals("receive"), "地址类型错误");
        Db.Address a = new Db.Address();
        a.zid = db.id("AD");
        a.uid = u.zid;
        a.ztype = kind;
        fill(a, r);
        check(!a.user_name.isEmpty(), "请输入姓名");
        check(!a.user_mobile.isEmpty(), "请输入电话");
        check(!a.addr.isEmpty(), "请输入详细地址");
        db.addresses.put(a.zid, a);
        setDefault(u, a, ofKind(u, kind).size() == 1 || r.num("default_addr", 0) == 1);
        r.msg = "保存成功";
    }

    /** E28: edit an address, or only make it the default (id, default_addr=1, type). */
    private void update(Req r) {
        Db.User u = r.user();
        Db.Address a = owned(db, u, r.need("id", "地址不存在"), null);
        fill(a, r);
        if (r.opt("default_addr") != null) {
            setDefault(u, a, r.num("default_addr", 0) == 1);
        }
        r.msg = "保存成功";
    }

    /** E29: delete; when the default goes, the first remaining one of its kind takes its place. */
    private void delete(Req r) {
        Db.User u = r.user();
        Db.Address a = owned(db, u, r.need("id", "地址不存在"), null);
        db.addresses.remove(a.zid);
        List<Db.Address> rest = ofKind(u, a.ztype);
        if (a.default_addr == 1 && !rest.isEmpty()) {
            rest.get(0).default_addr = 1;
        }
        r.msg = "删除成功";
    }

    /** Copies the address fields that were sent. */
    private static void fill(Db.Address a, Req r) {
        a.user_name = r.opt("user_name") != null ? r.str("user_name") : nn(a.user_name);
        a.user_mobile = r.opt("user_mobile") != null ? r.str("user_mobile") : nn(a.user_mobile);
        a.country_code = r.opt("country_code") != null ? r.str("country_code") : nn(a.country_code);
        a.country = r.opt("country") != null ? r.str("country") : nn(a.country);
        a.province = r.opt("province") != null ? r.str("province") : nn(a.province);
        a.city = r.opt("city") != null ? r.str("city") : nn(a.city);
        a.addr = r.opt("addr") != null ? r.str("addr") : nn(a.addr);
        a.post_code = r.opt("post_code") != null ? r.str("post_code") : nn(a.post_code);
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    private void setDefault(Db.User u, Db.Address a, boolean isDefault) {
        if (isDefault) {
            for (Db.Address other : ofKind(u, a.ztype)) {
                other.default_addr = 0;
            }
        }
        a.default_addr = isDefault ? 1 : 0;
    }

    /** The user's default address of a kind, or null. */
    static Db.Address defaultOf(Db db, String uid, String kind) {
        for (Db.Address a : db.addresses.values()) {
            if (a.uid.equals(uid) && a.ztype.equals(kind) && a.default_addr == 1) {
                return a;
            }
        }
        return null;
    }
}
