package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Db.map;
import static stubserver.Db.round2;
import static stubserver.Req.check;

/**
 * Group shipping (E57-E71). A group has a leader, members (who apply and are approved by the
 * staff) and a weight limit. A member's parcel that the warehouse takes in for the group is
 * 待支付; the member pays for some of them in a pre-order (amounts in fen), after which they are
 * 已支付 and count towards the group's weight. The staff then pack the paid parcels into one group
 * order for the leader, which ships like any order. {@code price} is per kg in tenths of a yuan.
 */
final class GroupApi {

    private final Db db;

    GroupApi(Db db) {
        this.db = db;
    }

    void register(StubServer s) {
        s.on("pkg/list.htm", this::list);
        s.on("pkg/detail.htm", this::detail);
        s.on("pkg/detail2.htm", this::joinDetail);
        s.on("pkg/join/check.htm", this::joinCheck);
        s.on("pkg/join.htm", this::join);
        s.on("pkg/join/users.htm", this::users);
        s.on("pkg/open.htm", this::open);
        s.on("pkg/join/list.htm", this::myGroups);
        s.on("pkg/parcel/list.htm", this::parcels);
        s.on("pkg/parcel/unpkg.htm", this::leave);
        s.on("pkg/order/perpay.htm", this::preOrder);
        s.on("pkg/parcel/perpay.htm", this::preOrderParcels);
        s.on("pkg/order/payfinish.htm", this::payFinish);
        s.on("pkg/order/list.htm", this::orders);
        s.on("pkg/order/detail.htm", this::orderDetail);
        s.on("admin/pkg/approve", this::adminApprove);
        s.on("admin/pkg/pack", this::adminPack);
    }

    /** Whether a group order concerns the user: the leader, or the owner of one of its parcels. */
    static boolean concerns(Db db, Db.Order o, Db.User u) {
        if (u.zid.equals(o.uid)) {
            return true;
        }
        for (Db.Parcel p : ParcelApi.parcelsOf(db, o)) {
            if (u.zid.equals(p.uid)) {
                return true;
            }
        }
        return false;
    }

    private Db.Group group(Req r) {
        Db.Group g = db.groups.get(r.str("pkg_id"));
        check(g != null, "拼团不存在");
        return g;
    }

    private boolean approved(Db.Group g, Db.User u) {
        Db.Member m = g.members.get(u.zid);
        return m != null && m.approved;
    }

    /** The weight of the group's paid parcels. */
    private double sumWeight(Db.Group g) {
        double sum = 0;
        for (Db.Parcel p : db.parcels.values()) {
            if (g.zid.equals(p.pkg) && (p.state.equals("已支付") || p.state.equals("已打包"))) {
                sum += p.weight;
            }
        }
        return round2(sum);
    }

    private String leaderName(Db.Group g) {
        Db.User u = g.leader == null ? null : db.users.get(g.leader);
        return u == null ? g.leader_name : u.nickname != null ? u.nickname : mask(u.mobile.isEmpty() ? u.email : u.mobile);
    }

    /** A phone as 138****8000, an e-mail as a***@b.com. */
    static String mask(String account) {
        int at = account.indexOf('@');
        if (at > 0) {
            return account.charAt(0) + "***" + account.substring(at);
        }
        return account.length() < 7 ? account : account.substring(0, 3) + "****" + account.substring(account.length() - 4);
    }

    private List<Map<String, Object>> members(Db.Group g) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Member m : g.members.values()) {
            if (m.approved) {
                Db.User u = db.users.get(m.uid);
                list.add(map("zid", u.zid, "nickname", u.nickname, "mobile", mask(u.mobile.isEmpty() ? u.email : u.mobile),
                        "jointime", m.jointime));
            }
        }
        return list;
    }

    /** E57: open groups; nickname and jointime are the leader's and the opening time. */
    private void list(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Group g : ParcelApi.newestFirst(db.groups.values())) {
            if (g.open) {
                list.add(map("zid", g.zid, "zname", g.zname, "price", g.price, "sumweight", sumWeight(g),
                        "weight_limit", g.weight_limit, "store_name", db.storeName(g.tar_store_zid),
                        "nickname", leaderName(g), "jointime", g.create_time));
            }
        }
        r.put("list", Db.page(list, r));
    }

    /** E58: one group with its approved members. */
    private void detail(Req r) {
        Db.Group g = group(r);
        r.put("info", map("zid", g.zid, "zname", g.zname, "price", g.price, "sumweight", sumWeight(g),
                "weight_limit", g.weight_limit, "pick_addr", g.pick_addr, "store_name", db.storeName(g.tar_store_zid),
                "link_by", g.link_by, "price_desc", g.price_desc, "pick_time", g.pick_time, "post_desc", g.post_desc,
                "tar_store_zid", g.tar_store_zid, "users", members(g)));
    }

    /** E59: the texts of the join form. */
    private void joinDetail(Req r) {
        Db.Group g = group(r);
        JsonObject store = db.store(g.tar_store_zid);
        r.put("info", map("zname", g.zname, "store_addr", store == null ? "" : store.get("store_addr").getAsString(),
                "price_desc", g.price_desc, "post_desc", g.post_desc, "zdesc", g.zdesc));
    }

    /** E60: may the user apply? sign 10 = already a member, 20 = applied and waiting. */
    private void joinCheck(Req r) {
        Db.User u = r.user();
        Db.Member m = group(r).members.get(u.zid);
        if (m != null) {
            throw new Req.Fail(m.approved ? "您已参加该团" : "您已参加该团，请等待审核").put("sign", m.approved ? 10 : 20);
        }
        r.put("sign", 0);
        r.msg = "可以参团";
    }

    /** E61: apply to join; the staff approve. */
    private void join(Req r) {
        Db.User u = r.user();
        Db.Group g = group(r);
        check(g.open, "该团已截团");
        check(!g.members.containsKey(u.zid), "您已申请过该团");
        check(sumWeight(g) < g.weight_limit, "该团已满");
        Db.Member m = new Db.Member();
        m.uid = u.zid;
        m.apply_phone = r.need("apply_phone", "请输入手机号");
        m.apply_weixin = r.str("apply_weixin");
        m.apply_email = r.str("apply_email");
        m.remark = r.str("remark");
        m.jointime = Db.now();
        g.members.put(u.zid, m);
        r.msg = "申请已提交，请等待审核";
    }

    /** E62: the approved members. */
    private void users(Req r) {
        r.put("list", Db.page(members(group(r)), r));
    }

    /** E63: open a new group for a destination; its warehouse is the one serving that area. */
    private void open(Req r) {
        Db.User u = r.user();
        String name = r.need("zname", "请输入团名");
        String phone = r.need("apply_phone", "请输入手机号");
        JsonObject area = db.refItem("areas", "zid", r.str("receiver_city_zid"));
        check(area != null, "请选择拼团地址");
        JsonObject defaults = db.ref.getAsJsonObject("group_defaults");
        Db.Group g = StubServer.GSON.fromJson(defaults, Db.Group.class);
        g.zid = db.id("G");
        g.zname = name;
        g.leader = u.zid;
        g.receiver_city_zid = area.get("zid").getAsString();
        g.tar_store_zid = db.refList("stores").get(0).getAsJsonObject().get("zid").getAsString();
        for (JsonElement e : db.refList("stores")) {
            if (e.getAsJsonObject().get("area_num").getAsString().equals(g.receiver_city_zid)) {
                g.tar_store_zid = e.getAsJsonObject().get("zid").getAsString();
            }
        }
        g.pick_addr = area.get("name").getAsString();
        g.apply_phone = phone;
        g.apply_weixin = r.str("apply_weixin");
        g.apply_email = r.str("apply_email");
        g.remark = r.str("remark");
        g.create_time = Db.now();
        Db.Member m = new Db.Member();
        m.uid = u.zid;
        m.apply_phone = phone;
        m.jointime = g.create_time;
        m.approved = true;
        g.members.put(u.zid, m);
        db.groups.put(g.zid, g);
        r.put("pkg_id", g.zid);
        r.msg = "提交成功";
    }

    /** E64: open groups the user is an approved member of. */
    private void myGroups(Req r) {
        Db.User u = r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Group g : db.groups.values()) {
            if (g.open && approved(g, u)) {
                list.add(map("zid", g.zid, "zname", g.zname));
            }
        }
        r.put("list", Db.page(list, r));
    }

    /** The PinOrderWait item of a group parcel. */
    private Map<String, Object> item(Db.Parcel p) {
        Db.Group g = db.groups.get(p.pkg);
        return map("zid", p.zid, "pic_url", p.pic_url, "ztype", p.ztype, "store_name", db.storeName(p.store),
                "parcel_state", p.state, "create_time", p.create_time, "express_num", p.express_num,
                "pkg_name", g.zname, "weight", Db.weight(p.weight), "amount", p.amount, "price", g.price / 10);
    }

    /** E65: the user's group parcels: pay_state 0 = unpaid, 1 = paid, 2 = both; {@code pkg_zid} = one group. */
    private void parcels(Req r) {
        Db.User u = r.user();
        String payState = r.str("pay_state");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Parcel p : ParcelApi.newestFirst(db.parcels.values())) {
            boolean unpaid = p.state.equals("待支付"), paid = p.state.equals("已支付");
            if (u.zid.equals(p.uid) && p.pkg != null && (r.str("pkg_zid").isEmpty() || r.str("pkg_zid").equals(p.pkg))
                    && (payState.equals("0") ? unpaid : payState.equals("1") ? paid : unpaid || paid)) {
                list.add(item(p));
            }
        }
        r.put("list", Db.page(list, r));
    }

    private Db.Parcel ownUnpaid(Db.User u, String id) {
        Db.Parcel p = db.parcels.get(id);
        check(p != null && u.zid.equals(p.uid) && p.pkg != null && p.state.equals("待支付"), "包裹不存在或已支付");
        return p;
    }

    /** E66: an unpaid parcel leaves its group and waits to be packed like any other. */
    private void leave(Req r) {
        Db.Parcel p = ownUnpaid(r.user(), r.str("parcel_id"));
        p.pkg = null;
        p.perord = null;
        p.state = "已入库";
        r.msg = "已退出拼团";
    }

    /** E67: a pre-order for unpaid parcels in a group the user belongs to (they move into it). */
    private void preOrder(Req r) {
        Db.User u = r.user();
        Db.Group g = group(r);
        check(g.open, "该团已截团");
        check(approved(g, u), "您不是该团成员");
        List<Db.Parcel> ps = new ArrayList<>();
        double weight = 0;
        for (String id : r.need("parcel_ids", "请选择包裹").split(",")) {
            Db.Parcel p = ownUnpaid(u, id.trim());
            ps.add(p);
            weight += p.weight;
        }
        check(sumWeight(g) + weight <= g.weight_limit, "拼团剩余重量不足");
        Db.PreOrder po = new Db.PreOrder();
        po.zid = db.id("PO");
        po.uid = u.zid;
        po.pkg = g.zid;
        double yuan = 0;
        for (Db.Parcel p : ps) {
            p.pkg = g.zid;
            p.perord = po.zid;
            po.parcels.add(p.zid);
            yuan += g.price / 10 * p.weight;
        }
        po.amountFen = Math.round(yuan * 100);
        db.preorders.put(po.zid, po);
        r.put("perord", map("zid", po.zid, "order_amount", po.amountFen));
    }

    private Db.PreOrder ownPreOrder(Req r, Db.User u) {
        Db.PreOrder po = db.preorders.get(r.str("perord_id"));
        check(po != null && po.uid.equals(u.zid), "订单不存在");
        return po;
    }

    /** E68: the parcels of a pre-order with their unit price. */
    private void preOrderParcels(Req r) {
        Db.PreOrder po = ownPreOrder(r, r.user());
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : po.parcels) {
            list.add(item(db.parcels.get(id)));
        }
        r.put("list", list);
    }

    /** E69: the pre-order was paid (after pay/gateway): its parcels are 已支付 and count for the group. */
    private void payFinish(Req r) {
        Db.User u = r.user();
        Db.PreOrder po = ownPreOrder(r, u);
        if (po.paid) {
            return;
        }
        boolean started = false;
        for (Db.Payment p : db.payments.values()) {
            started |= p.group && p.trade_id.equals(po.zid);
        }
        check(started, "请先支付");
        Db.Group g = db.groups.get(po.pkg);
        for (String id : po.parcels) {
            Db.Parcel p = db.parcels.get(id);
            check(po.zid.equals(p.perord) && p.state.equals("待支付"), "订单已失效");
        }
        for (String id : po.parcels) {
            Db.Parcel p = db.parcels.get(id);
            p.state = "已支付";
            p.amount = round2(g.price / 10 * p.weight);
        }
        po.paid = true;
        u.score += (int) (po.amountFen / 100);
        db.notify(u.zid, "parcel", "拼团支付成功", g.zname + "：" + po.parcels.size() + " 个包裹已支付");
        r.msg = "支付成功";
    }

    /** E70: group orders under way (transfer) or received (finish). */
    private void orders(Req r) {
        Db.User u = r.user();
        boolean finish = r.str("order_state").equals("finish");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Order o : ParcelApi.newestFirst(db.orders.values())) {
            if (o.pkg != null && o.state.equals("已签收") == finish && concerns(db, o, u)) {
                list.add(map("zid", o.zid, "pkg_name", db.groups.get(o.pkg).zname, "receiver", o.receiver.get("receiver"),
                        "pack_time", o.pack_time, "order_state", o.state, "evaluate_state", o.evaluate == null ? 0 : 1,
                        "tar_user_zid", o.uid, "deliver_time", o.deliver_time, "express_num", o.express_num,
                        "tar_express_zid", o.express_id, "receipt_time", o.receipt_time,
                        "store_name", db.storeName(o.store)));
            }
        }
        r.put("list", Db.page(list, r));
    }

    /** E71: a group order in the OrderDetail shape. */
    private void orderDetail(Req r) {
        Db.User u = r.user();
        Db.Order o = db.orders.get(r.str("order_id"));
        check(o != null && o.pkg != null && concerns(db, o, u), "订单不存在");
        r.out.putAll(ParcelApi.orderDetail(db, o));
    }

    /** Admin: approve a join application. */
    private void adminApprove(Req r) {
        Db.Group g = group(r);
        Db.Member m = g.members.get(r.str("uid"));
        check(m != null, "没有该用户的参团申请");
        m.approved = true;
        m.jointime = Db.now();
        db.notify(m.uid, "system", "参团申请已通过", "您已加入 " + g.zname + "，可以寄送包裹了");
    }

    /** Admin: the group's paid parcels become one group order for its leader (待发货); the group closes. */
    private void adminPack(Req r) {
        Db.Group g = group(r);
        List<Db.Parcel> ps = new ArrayList<>();
        for (Db.Parcel p : db.parcels.values()) {
            if (g.zid.equals(p.pkg) && p.state.equals("已支付")) {
                ps.add(p);
            }
        }
        check(!ps.isEmpty(), "没有已支付的包裹");
        String leader = g.leader;
        for (Db.Member m : g.members.values()) {
            if (leader == null && m.approved) {
                leader = m.uid;
            }
        }
        Db.Order o = new Db.Order();
        o.zid = db.id("O");
        o.order_num = "PT" + o.zid.substring(1);
        o.uid = leader;
        o.pkg = g.zid;
        o.store = g.tar_store_zid;
        o.create_time = Db.now();
        o.pack_time = o.create_time;
        Db.Address a = AddressApi.defaultOf(db, leader, "receive");
        Db.User lu = db.users.get(leader);
        o.receiver = map("receiver", a != null ? a.user_name : lu.nickname != null ? lu.nickname : "",
                "receiver_mobile", a != null ? a.user_mobile : lu.mobile, "receiver_addr", a != null ? a.addr : g.pick_addr,
                "receiver_city", a != null ? a.city : "", "receiver_province", a != null ? a.province : "",
                "receiver_country", a != null ? a.country : g.pick_addr, "receiver_post_code", a != null ? a.post_code : "");
        for (Db.Parcel p : ps) {
            p.state = "已打包";
            p.order = o.zid;
            o.parcels.add(p.zid);
            o.weight += p.weight;
            o.amount += p.amount;
        }
        o.weight = round2(o.weight);
        o.amount = round2(o.amount);
        o.confirmed = true;
        o.real = o.amount;
        o.paid = o.amount;
        o.pay_method = "拼团支付";
        o.state = "待发货";
        db.orders.put(o.zid, o);
        g.open = false;
        for (Db.Member m : g.members.values()) {
            if (m.approved) {
                db.notify(m.uid, "parcel", "拼团已打包", g.zname + " 已截团打包，订单号 " + o.order_num);
            }
        }
        r.put("order_id", o.zid);
    }
}
