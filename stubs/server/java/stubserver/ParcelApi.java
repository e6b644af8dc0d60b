package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static stubserver.Db.map;
import static stubserver.Db.money;
import static stubserver.Db.round2;
import static stubserver.Req.check;

/**
 * Inbound parcels (E30-E38), orders and payment (E39-E48) and the staff's parcel and order steps.
 *
 * <p>A parcel is 待取件 (door pickup booked) or 待入库 (express forecast) until the warehouse takes
 * it in (已入库); packing puts it into an order (已打包). An order goes 打包中 → (weighed and priced)
 * 待确认 → (confirmed) 待支付, 待审核 (receipts or an over-limit coupon to check) or 待发货 →
 * (shipped) 待收货 → (received) 已签收; the staff may send it back as 已驳回 for re-packing.
 */
final class ParcelApi {

    private final Db db;
    private final Random random = new Random();

    ParcelApi(Db db) {
        this.db = db;
    }

    void register(StubServer s) {
        s.on("parcel/door.htm", this::door);
        s.on("parcel/express.htm", this::express);
        s.on("parcel/list.htm", this::list);
        s.on("parcel/detail.htm", this::parcelDetail);
        s.on("parcel/state/upd.htm", this::deleteParcel);
        s.on("parcel/instore/list.htm", this::packable);
        s.on("parcel/pack/apply.htm", this::pack);
        s.on("parcel/claim/list.htm", this::unclaimed);
        s.on("parcel/claim.htm", this::claim);
        s.on("order/detail.htm", r -> r.out.putAll(orderDetail(db, ownOrder(r, r.user(), false))));
        s.on("order/pay/detail.htm", this::payDetail);
        s.on("order/coupon/cal.htm", this::couponCalc);
        s.on("order/client/confirm.htm", this::confirm);
        s.on("pay/type.htm", r -> r.put("account", payRef().get("account")).put("type", payRef().get("type")));
        s.on("pay/gateway.htm", this::gateway);
        s.on("order/client/pay.htm", this::pay);
        s.on("order/receipt.htm", this::receipt);
        s.on("order/evaluate.htm", this::evaluate);
        s.on("order/pay/back.htm", this::refund);
        s.on("admin/parcel/instore", this::adminInstore);
        s.on("admin/order/price", this::adminPrice);
        s.on("admin/order/reject", this::adminReject);
        s.on("admin/order/audit", this::adminAudit);
        s.on("admin/order/ship", this::adminShip);
    }

    // ---- parcels ----

    private Db.Parcel newParcel(Db.User u, String ztype, String state, Req r) {
        Db.Parcel p = new Db.Parcel();
        p.zid = db.id("P");
        p.uid = u.zid;
        p.ztype = ztype;
        p.state = state;
        p.create_time = Db.now();
        p.goods = goodsName(r.need("goods", "请选择物品类型"));
        p.remark = r.str("remark");
        return p;
    }

    private String goodsName(String zid) {
        for (JsonElement e : db.ref.getAsJsonObject("types").getAsJsonArray("PackageCategory")) {
            if (e.getAsJsonObject().get("zid").getAsString().equals(zid)) {
                return e.getAsJsonObject().get("zname").getAsString();
            }
        }
        throw new Req.Fail("物品类型不存在");
    }

    /** The courier with this zcode, or null. */
    private JsonObject courier(String zcode) {
        return db.refItem("express", "zcode", zcode);
    }

    /** E30: a door pickup from one of the user's send addresses; it gets a pickup code. */
    private void door(Req r) {
        Db.User u = r.user();
        Db.Address a = AddressApi.owned(db, u, r.need("addr_id", "请选择取件地址"), "send");
        Db.Parcel p = newParcel(u, "上门取件", "待取件", r);
        p.addr_id = a.zid;
        p.sender = a.user_name;
        p.pick_time = r.need("pick_time", "请选择取件时间");
        p.take_code = String.format("%06d", random.nextInt(1000000));
        db.parcels.put(p.zid, p);
        db.notify(u.zid, "parcel", "上门取件已预约", "取件时间：" + p.pick_time + "，取件码：" + p.take_code);
        r.msg = "下单成功";
    }

    /** E31: an express parcel on its way to a warehouse; one that already arrived unclaimed is handed over. */
    private void express(Req r) {
        Db.User u = r.user();
        String num = r.need("express_num", "请输入运单号");
        for (Db.Parcel other : db.parcels.values()) {
            if (other.express_num.equalsIgnoreCase(num) && other.uid != null) {
                throw new Req.Fail("该运单号已预报");
            }
        }
        Db.Parcel p = null;
        for (Db.Parcel other : db.parcels.values()) {
            if (other.express_num.equalsIgnoreCase(num) && other.uid == null) {
                p = other;
            }
        }
        String goods = goodsName(r.need("goods", "请选择物品类型"));
        if (p == null) {
            p = newParcel(u, "快递寄送", "待入库", r);
            p.express_num = num;
            db.parcels.put(p.zid, p);
        } else {
            p.uid = u.zid;
            p.goods = goods;
            p.remark = r.str("remark");
        }
        JsonObject c = courier(r.str("express_id"));
        p.express_id = c == null ? "" : r.str("express_id");
        p.express_company = c == null ? "" : c.get("name_cn").getAsString();
        p.sender = u.nickname != null ? u.nickname : u.mobile.isEmpty() ? u.email : u.mobile;
        r.msg = "下单成功";
    }

    /** The OrderWaiting shape of a parcel. */
    private Map<String, Object> waitingItem(Db.Parcel p) {
        return map("zid", p.zid, "pic_url", p.pic_url, "ztype", p.ztype, "store_name", db.storeName(p.store),
                "parcel_state", p.state, "create_time", p.create_time, "express_num", p.express_num, "take_code", p.take_code);
    }

    /** E32: 待打包 (unpack: parcels not yet packed), 转运中 (transfer) and 已完成 (finish) orders. */
    private void list(Req r) {
        Db.User u = r.user();
        String store = r.str("store_id").equals("0") ? "" : r.str("store_id");
        List<Map<String, Object>> list = new ArrayList<>();
        if (r.str("state").equals("unpack")) {
            for (Db.Parcel p : newestFirst(db.parcels.values())) {
                if (u.zid.equals(p.uid) && p.pkg == null && p.order == null && (store.isEmpty() || store.equals(p.store))) {
                    list.add(waitingItem(p));
                }
            }
        } else {
            boolean finish = r.str("state").equals("finish");
            for (Db.Order o : newestFirst(db.orders.values())) {
                if (u.zid.equals(o.uid) && o.pkg == null && o.state.equals("已签收") == finish
                        && (store.isEmpty() || store.equals(o.store))) {
                    list.add(transportItem(o));
                }
            }
        }
        r.put("list", Db.page(list, r));
    }

    static <T> List<T> newestFirst(java.util.Collection<T> values) {
        List<T> list = new ArrayList<>(values);
        java.util.Collections.reverse(list);
        return list;
    }

    /** The OrderTransport shape of an order. */
    private Map<String, Object> transportItem(Db.Order o) {
        List<Db.Parcel> ps = parcelsOf(o);
        Db.Parcel first = ps.isEmpty() ? null : ps.get(0);
        StringBuilder goods = new StringBuilder();
        for (Db.Parcel p : ps) {
            goods.append(goods.length() > 0 ? "，" : "").append(p.goods);
        }
        return map("zid", o.zid, "pic_url", first == null ? "" : first.pic_url, "sender", first == null ? "" : first.sender,
                "store_name", db.storeName(o.store), "order_state", o.state,
                "receiver_country", o.receiver.get("receiver_country"), "receiver", o.receiver.get("receiver"),
                "express_num", o.express_num, "tar_express_zid", o.express_id, "weight", o.weight > 0 ? Db.weight(o.weight) : "",
                "real_amount", toPay(db, o), "goods", goods.toString(), "ztype_name", first == null ? "" : first.ztype,
                "remark", first == null ? "" : first.remark, "evaluate_state", o.evaluate == null ? "0" : "1");
    }

    static List<Db.Parcel> parcelsOf(Db db, Db.Order o) {
        List<Db.Parcel> list = new ArrayList<>();
        for (String id : o.parcels) {
            list.add(db.parcels.get(id));
        }
        return list;
    }

    private List<Db.Parcel> parcelsOf(Db.Order o) {
        return parcelsOf(db, o);
    }

    private Db.Parcel ownParcel(Req r, Db.User u) {
        Db.Parcel p = db.parcels.get(r.str("parcel_id"));
        check(p != null && u.zid.equals(p.uid), "包裹不存在");
        return p;
    }

    /** E33: one parcel. */
    private void parcelDetail(Req r) {
        Db.Parcel p = ownParcel(r, r.user());
        boolean in = p.instore_time != null;
        r.put("parcel", map("parcel_state", p.state, "sender", p.sender, "parcel_type", p.ztype, "goods", p.goods,
                "remark", p.remark, "create_time", p.create_time, "pick_time", p.pick_time,
                "express_company", p.express_company, "take_code", p.take_code, "express_num", p.express_num,
                "instore_time", p.instore_time,
                "instore_pic", in && !p.pic_url.isEmpty() ? Arrays.asList(map("pic_url", p.pic_url)) : new ArrayList<>(),
                "instore_bill", in ? Arrays.asList(map("pic_url", StubServer.HOST + "static/img/bill_" + p.zid + ".png"))
                        : new ArrayList<>(),
                "store_name", db.storeName(p.store), "tar_store_zid", p.store == null ? "" : p.store,
                "tar_express_zid", p.express_id));
    }

    /** E34: delete a parcel that has not arrived. */
    private void deleteParcel(Req r) {
        Db.Parcel p = ownParcel(r, r.user());
        check(p.state.equals("待取件") || p.state.equals("待入库"), "包裹已入库，不能删除");
        db.parcels.remove(p.zid);
        r.msg = "删除成功";
    }

    /** E35: the user's parcels in a warehouse that can be packed, with those of a rejected order being re-packed. */
    private void packable(Req r) {
        Db.User u = r.user();
        String store = r.str("store_id").equals("0") ? "" : r.str("store_id");
        String order = r.str("order_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Parcel p : db.parcels.values()) {
            if (u.zid.equals(p.uid) && p.pkg == null && p.state.equals("已入库")
                    && (p.order == null || p.order.equals(order)) && (store.isEmpty() || store.equals(p.store))) {
                list.add(waitingItem(p));
            }
        }
        r.put("list", list);
    }

    /** E36: pack parcels of one warehouse into a new order, or into a rejected order again. */
    private void pack(Req r) {
        Db.User u = r.user();
        Db.Address a = AddressApi.owned(db, u, r.need("addr_id", "请选择收货地址"), "receive");
        List<String> ids = new ArrayList<>();
        for (String id : r.need("parcel_id", "请选择包裹").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        Db.Order o;
        if (!r.str("order_id").isEmpty()) {
            o = ownOrder(r, u, false);
            check(o.state.equals("已驳回"), "订单状态不允许重新打包");
        } else {
            o = new Db.Order();
            o.zid = db.id("O");
            o.order_num = "ZY" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + o.zid.substring(1);
            o.uid = u.zid;
        }
        String store = null;
        for (String id : ids) {
            Db.Parcel p = db.parcels.get(id);
            check(p != null && u.zid.equals(p.uid) && p.pkg == null && p.state.equals("已入库")
                    && (p.order == null || p.order.equals(o.zid)), "包裹不能打包");
            check(store == null || store.equals(p.store), "请选择同一仓库的包裹");
            store = p.store;
        }
        for (Db.Parcel p : parcelsOf(o)) {
            p.order = null;
        }
        o.parcels.clear();
        for (String id : ids) {
            Db.Parcel p = db.parcels.get(id);
            p.order = o.zid;
            p.state = "已打包";
            o.parcels.add(id);
        }
        o.store = store;
        o.state = "打包中";
        o.create_time = Db.now();
        o.weight = 0;
        o.amount = 0;
        o.fees.clear();
        o.imgs.clear();
        o.receiver = map("receiver", a.user_name, "receiver_mobile", a.user_mobile, "receiver_addr", a.addr,
                "receiver_city", a.city, "receiver_province", a.province, "receiver_country", a.country,
                "receiver_post_code", a.post_code);
        db.orders.put(o.zid, o);
        db.notify(u.zid, "parcel", "打包申请已提交", "订单 " + o.order_num + " 已提交打包，共 " + ids.size() + " 个包裹");
        r.msg = "提交成功";
    }

    /** E37: parcels that arrived with nobody's forecast; {@code express_num} searches. */
    private void unclaimed(Req r) {
        r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Parcel p : newestFirst(db.parcels.values())) {
            if (p.uid == null && p.express_num.toUpperCase().contains(r.str("express_num").toUpperCase())) {
                list.add(map("zid", p.zid, "express_num", p.express_num, "express_company", p.express_company,
                        "pic_url", p.pic_url));
            }
        }
        r.put("list", Db.page(list, r));
    }

    /** E38: claim an unclaimed parcel. */
    private void claim(Req r) {
        Db.User u = r.user();
        Db.Parcel p = db.parcels.get(r.str("parcel_id"));
        check(p != null && p.uid == null, "包裹不存在或已被认领");
        p.uid = u.zid;
        db.notify(u.zid, "parcel", "包裹认领成功", "运单号 " + p.express_num + " 的包裹已归入您的账户");
        r.msg = "认领成功";
    }

    // ---- orders ----

    /** The order in {@code order_id}: the user's own, or (group) one the user takes part in. */
    Db.Order ownOrder(Req r, Db.User u, boolean group) {
        Db.Order o = db.orders.get(r.str("order_id"));
        check(o != null && (group ? o.pkg != null && GroupApi.concerns(db, o, u) : o.pkg == null && u.zid.equals(o.uid)),
                "订单不存在");
        return o;
    }

    /** [member discount, extra fees, coupon discount, to pay] of an order with a coupon (or none). */
    static double[] price(Db db, Db.Order o, Db.Coupon c) {
        double ratio = o.confirmed ? o.ratio : db.rank(db.users.get(o.uid)).get("ratio").getAsDouble();
        double member = round2(o.amount * (1 - ratio));
        double fees = 0;
        for (Map<String, Object> f : o.fees) {
            fees += (Double) f.get("amount");
        }
        double dist = c == null ? 0 : c.coupon_catg.equals("折扣券")
                ? round2((o.amount - member) * (1 - c.type_amount)) : c.type_amount;
        return new double[]{member, round2(fees), dist, Math.max(0, round2(o.amount - member + fees - dist))};
    }

    /** What the order costs the user: fixed once confirmed, otherwise without a coupon. */
    static double toPay(Db db, Db.Order o) {
        return o.confirmed ? o.real : o.amount > 0 ? price(db, o, null)[3] : 0;
    }

    /** The OrderDetail shape (E39, and E71 for group orders). */
    static Map<String, Object> orderDetail(Db db, Db.Order o) {
        Db.Group g = o.pkg == null ? null : db.groups.get(o.pkg);
        JsonObject c = db.refItem("express", "zcode", o.express_id);
        List<Db.Parcel> ps = parcelsOf(db, o);
        Map<String, Object> order = map("order_num", o.order_num, "order_state", o.state, "tar_store_zid", o.store,
                "tar_express_zid", o.express_id, "evaluate_state", o.evaluate == null ? 0 : 1,
                "store_name", db.storeName(o.store), "express_company", c == null ? "" : c.get("name_cn").getAsString(),
                "express_num", o.express_num, "pkg_name", g == null ? "" : g.zname);
        order.putAll(o.receiver);
        order.putAll(map("create_time", o.create_time, "pack_time", o.pack_time,
                "parcel_type", ps.isEmpty() ? "" : ps.get(0).ztype, "deliver_time", o.deliver_time,
                "weight", o.weight, "volume", o.volume, "amount", o.amount, "real_amount", toPay(db, o)));
        List<Map<String, Object>> discount = new ArrayList<>();
        if (o.pkg == null && o.amount > 0) {
            double[] pr = price(db, o, null);
            JsonObject rank = db.rank(db.users.get(o.uid));
            String rankName = o.confirmed ? o.rankName : rank.get("rank_name").getAsString();
            double ratio = o.confirmed ? o.ratio : rank.get("ratio").getAsDouble();
            if (pr[0] > 0) {
                discount.add(map("discount_type", "member", "amount", -pr[0],
                        "coupon_name", rankName + Db.weight(ratio * 10) + "折"));
            }
            if (o.confirmed && o.coupon != null) {
                discount.add(map("discount_type", "coupon", "amount", -o.couponDist, "coupon_name", o.couponName));
            }
        }
        for (Map<String, Object> f : o.fees) {
            discount.add(map("discount_type", "edit", "amount", f.get("amount"), "coupon_name", f.get("coupon_name")));
        }
        List<Map<String, Object>> parcels = new ArrayList<>();
        for (Db.Parcel p : ps) {
            parcels.add(map("pic_url", p.pic_url, "goods", p.goods, "ztype_name", p.ztype, "remark", p.remark,
                    "amount", money(p.amount), "weight", Db.weight(p.weight)));
        }
        return map("order", order, "pay", map("amount", "¥" + money(o.paid), "pay_method", o.pay_method),
                "discount", discount, "imgs", o.imgs, "parcel", parcels, "reject", o.rejects, "evaluate", o.evaluate);
    }

    /** The coupon chosen by {@code coupon_id}: absent = the best usable one, "" = none. */
    private Db.Coupon chosenCoupon(Req r, Db.User u, Db.Order o) {
        List<Db.Coupon> usable = db.usableCoupons(u);
        if (r.opt("coupon_id") == null) {
            Db.Coupon best = null;
            for (Db.Coupon c : usable) {
                if (best == null || price(db, o, c)[2] > price(db, o, best)[2]) {
                    best = c;
                }
            }
            return best;
        }
        if (r.str("coupon_id").isEmpty()) {
            return null;
        }
        Db.Coupon c = db.coupons.get(r.str("coupon_id"));
        check(c != null && usable.contains(c), "优惠券不可用");
        return c;
    }

    /** E40: the price for confirming and paying; {@code order} is always present. */
    private void payDetail(Req r) {
        Db.User u = r.userOrNull();
        Db.Order o = u == null ? null : db.orders.get(r.str("order_id"));
        if (o == null || !u.zid.equals(o.uid) || o.amount <= 0) {
            throw new Req.Fail(u == null ? "请先登录" : "订单不存在")
                    .put("order", map("order_num", "", "amount", 0.0, "real_amount", 0.0))
                    .put("otherlist", new ArrayList<>());
        }
        JsonObject rank = db.rank(u);
        Db.Coupon best = o.confirmed ? db.coupons.get(o.coupon) : chosenCoupon(r, u, o);
        double[] pr = price(db, o, best);
        r.put("order", map("order_num", o.order_num, "amount", o.amount, "real_amount", o.confirmed ? o.real : pr[3]));
        r.put("otherlist", o.fees);
        r.put("user_rank", map("ratio", o.confirmed ? o.ratio : rank.get("ratio").getAsDouble(),
                "rank_name", o.confirmed ? o.rankName : rank.get("rank_name").getAsString()));
        r.put("coupon", best == null ? null : map("zid", best.zid, "amount", money(pr[2]), "coupon_name", best.coupon_name));
        r.put("coupons", o.confirmed ? new ArrayList<>() : db.usableCoupons(u));
    }

    private Db.Order toConfirm(Req r, Db.User u) {
        Db.Order o = ownOrder(r, u, false);
        check(o.state.equals("待确认"), "订单状态不允许此操作");
        return o;
    }

    /** E41: the discount and the price with another coupon. */
    private void couponCalc(Req r) {
        Db.User u = r.user();
        Db.Order o = toConfirm(r, u);
        double[] pr = price(db, o, chosenCoupon(r, u, o));
        r.put("coupon_dist", pr[2]).put("real_amount", pr[3]);
    }

    /**
     * E42: fixes the price. pay_state "1" = pay now (待支付), "0" = nothing to pay (待发货), "2" = the
     * coupon is worth more than the order, customer service checks it (待审核).
     */
    private void confirm(Req r) {
        Db.User u = r.user();
        Db.Order o = toConfirm(r, u);
        Db.Coupon c = chosenCoupon(r, u, o);
        double[] pr = price(db, o, c);
        JsonObject rank = db.rank(u);
        o.ratio = rank.get("ratio").getAsDouble();
        o.rankName = rank.get("rank_name").getAsString();
        o.confirmed = true;
        o.real = pr[3];
        o.coupon = c == null ? null : c.zid;
        o.couponName = c == null ? null : c.coupon_name;
        o.couponDist = pr[2];
        if (c != null) {
            c.used = true;
        }
        String payState;
        if (c != null && pr[2] > o.amount - pr[0] + pr[1]) {
            payState = "2";
            o.state = "待审核";
        } else if (pr[3] == 0) {
            payState = "0";
            o.state = "待发货";
            o.pay_method = "无需支付";
        } else {
            payState = "1";
            o.state = "待支付";
        }
        r.put("pay_state", payState);
        r.msg = "确认成功";
    }

    private JsonObject payRef() {
        return db.ref.getAsJsonObject("pay");
    }

    /** E44: a WeChat or Alipay payment of an order, or of a group pre-order ({@code parms=pintuan}). */
    private void gateway(Req r) {
        Db.User u = r.user();
        String type = r.str("trade_type");
        check(type.equals("pay.weixin.app") || type.equals("pay.alipay.native"), "支付方式错误");
        Db.Payment pay = new Db.Payment();
        pay.uid = u.zid;
        pay.trade_type = type;
        pay.trade_id = r.str("trade_id");
        pay.group = r.str("parms").equals("pintuan");
        if (pay.group) {
            Db.PreOrder po = db.preorders.get(pay.trade_id);
            check(po != null && po.uid.equals(u.zid), "订单不存在");
            check(!po.paid, "订单已支付，请勿重复支付");
            pay.amount = po.amountFen / 100.0;
        } else {
            Db.Order o = db.orders.get(pay.trade_id);
            check(o != null && o.pkg == null && u.zid.equals(o.uid), "订单不存在");
            check(o.state.equals("待支付"), o.pay_id != null ? "订单已支付，请勿重复支付" : "订单状态不允许支付");
            pay.amount = o.real;
        }
        pay.pay_no = "PN" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + db.id("");
        db.payments.put(pay.pay_no, pay);
        Map<String, Object> data = map("pay_no", pay.pay_no);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (type.equals("pay.weixin.app")) {
            String partner = payRef().get("wx_partnerid").getAsString();
            String nonce = Long.toHexString(random.nextLong());
            String prepay = "wx" + pay.pay_no;
            // In WeChat Pay, the prepayid comes from WeChat's unified-order call, and the MD5 app
            // sign is computed over the sorted fields with "&key=" and the merchant's API key
            // appended. Here the prepayid is built from pay_no, and the fields are hashed with no
            // key, so WeChat would not accept this payinfo.
            data.put("payinfo", map("partnerid", partner, "prepayid", prepay, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", timestamp,
                    "sign", md5("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                            + "&prepayid=" + prepay + "&timestamp=" + timestamp).toUpperCase()));
        } else {
            String info = "app_id=" + payRef().get("alipay_app_id").getAsString()
                    + "&biz_content={\"out_trade_no\":\"" + pay.pay_no + "\",\"total_amount\":\"" + money(pay.amount)
                    + "\",\"subject\":\"" + pay.trade_id + "\"}&method=alipay.trade.app.pay&timestamp=" + timestamp;
            // Alipay signs an app-payment string for alipay.trade.app.pay with RSA or RSA2,
            // declared in sign_type, over URL-encoded parameters. This string is signed with a
            // plain MD5 of the unencoded text, so Alipay would not accept it.
            data.put("pay_url", info + "&sign=" + md5(info));
        }
        r.put("data", data);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * E45: records a payment: WeChat/Alipay with the gateway's {@code pay_no} (→ 待发货), or a
     * foreign-currency bank transfer with its receipts in {@code picStr} (→ 待审核). Repeating it is harmless.
     */
    private void pay(Req r) {
        Db.User u = r.user();
        Db.Order o = ownOrder(r, u, false);
        String payId = r.need("pay_id", "请选择支付方式");
        if (!o.state.equals("待支付") && payId.equals(o.pay_id)) {
            r.msg = "已支付";
            return;
        }
        check(o.state.equals("待支付"), "订单状态不允许支付");
        if (payId.equals("wxpay") || payId.equals("alipay")) {
            Db.Payment p = db.payments.get(r.str("pay_no"));
            check(p != null && !p.group && p.trade_id.equals(o.zid), "支付单号错误");
            o.pay_no = p.pay_no;
            o.pay_method = payId.equals("wxpay") ? "微信支付" : "支付宝";
            paid(o, u);
        } else {
            JsonObject cur = null;
            for (JsonElement e : payRef().getAsJsonArray("type")) {
                if (e.getAsJsonObject().get("zid").getAsString().equals(payId)) {
                    cur = e.getAsJsonObject();
                }
            }
            check(cur != null, "支付方式错误");
            List<String> pics = picUrls(r.str("picStr"));
            check(!pics.isEmpty(), "请上传支付凭证");
            for (String pic : pics) {
                o.imgs.add(map("pic_type", "pay", "pic_url", pic));
            }
            o.pay_method = cur.get("currency_name").getAsString() + " " + cur.get("currency_code").getAsString() + " "
                    + money(o.real * cur.get("currency_rate").getAsDouble())
                    + (r.str("pay_remark").isEmpty() ? "" : "（" + r.str("pay_remark") + "）");
            o.state = "待审核";
        }
        o.pay_id = payId;
        r.msg = "付款成功";
    }

    /** The URLs of JSON text [{"pic_url": ...}, ...]. */
    static List<String> picUrls(String json) {
        List<String> urls = new ArrayList<>();
        if (json.isEmpty()) {
            return urls;
        }
        try {
            JsonArray a = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement e : a) {
                urls.add(e.isJsonObject() ? e.getAsJsonObject().get("pic_url").getAsString() : e.getAsString());
            }
        } catch (RuntimeException e) {
            throw new Req.Fail("图片参数错误");
        }
        return urls;
    }

    /** The order is paid in full: 待发货, and the user's score grows by the amount. */
    private void paid(Db.Order o, Db.User u) {
        o.paid = o.real;
        o.state = "待发货";
        u.score += (int) o.real;
        db.notify(u.zid, "parcel", "支付成功", "订单 " + o.order_num + " 已支付 ¥" + money(o.real) + "，等待发货");
    }

    /** E46: confirm receipt; for a group order only its leader may. */
    private void receipt(Req r) {
        Db.User u = r.user();
        Db.Order o = anyOrder(r, u);
        check(u.zid.equals(o.uid), "只有收件人可以确认收货");
        check(o.state.equals("待收货"), "订单状态不允许确认收货");
        o.state = "已签收";
        o.receipt_time = Db.now();
        r.msg = "确认收货成功";
    }

    private Db.Order anyOrder(Req r, Db.User u) {
        Db.Order o = db.orders.get(r.str("order_id"));
        return ownOrder(r, u, o != null && o.pkg != null);
    }

    /** E47: rate a received order once. */
    private void evaluate(Req r) {
        Db.User u = r.user();
        Db.Order o = anyOrder(r, u);
        check(u.zid.equals(o.uid), "只有收件人可以评价");
        check(o.state.equals("已签收"), "订单未签收");
        check(o.evaluate == null, "订单已评价");
        o.evaluate = map("express_service", r.num("express_service", 3), "express_speed", r.num("express_speed", 3),
                "contents", r.str("content"));
        r.msg = "评价成功";
    }

    /** E48: ask for a refund of a paid order, once. */
    private void refund(Req r) {
        Db.User u = r.user();
        Db.Order o = ownOrder(r, u, false);
        check(o.state.equals("待发货") || o.state.equals("待收货"), "订单状态不允许退款");
        double amount = r.dbl("amount", -1);
        check(amount > 0 && amount <= o.paid, "请输入正确的退款金额");
        check(o.refund == null, "已提交退款申请");
        o.refund = map("amount", amount, "remark", r.str("remark"), "create_time", Db.now());
        db.notify(u.zid, "parcel", "退款申请已提交", "订单 " + o.order_num + " 申请退款 ¥" + money(amount));
        r.msg = "提交成功";
    }

    // ---- staff ----

    /** Admin: a parcel arrives (by parcel_id or express_num); optionally into a group (pkg_id). */
    private void adminInstore(Req r) {
        JsonObject store = db.store(r.need("store_id", "请选择仓库"));
        check(store != null, "仓库不存在");
        Db.Parcel p = db.parcels.get(r.str("parcel_id"));
        if (p == null && !r.str("express_num").isEmpty()) {
            for (Db.Parcel other : db.parcels.values()) {
                if (other.express_num.equalsIgnoreCase(r.str("express_num"))) {
                    p = other;
                }
            }
            if (p == null) {
                p = new Db.Parcel();
                p.zid = db.id("P");
                p.ztype = "快递寄送";
                p.state = "待入库";
                p.create_time = Db.now();
                p.express_num = r.str("express_num");
                JsonObject c = courier(r.str("express_id"));
                p.express_id = c == null ? "" : r.str("express_id");
                p.express_company = c == null ? "" : c.get("name_cn").getAsString();
                db.parcels.put(p.zid, p);
            }
        }
        check(p != null, "包裹不存在");
        check(p.state.equals("待入库") || p.state.equals("待取件"), "包裹已入库");
        if (!r.str("pkg_id").isEmpty()) {
            Db.Group g = db.groups.get(r.str("pkg_id"));
            check(g != null && p.uid != null && g.members.containsKey(p.uid) && g.members.get(p.uid).approved,
                    "该用户不是该团成员");
            p.pkg = g.zid;
        }
        p.store = r.str("store_id");
        p.state = p.pkg == null ? "已入库" : "待支付";
        p.instore_time = Db.now();
        p.weight = r.dbl("weight", 0);
        p.pic_url = r.str("pic_url");
        if (p.uid != null) {
            db.notify(p.uid, "parcel", "包裹已入库", "您的包裹" + (p.express_num.isEmpty() ? "（取件码 " + p.take_code + "）"
                    : " " + p.express_num) + " 已到达" + store.get("store_name").getAsString());
        }
        r.put("parcel_id", p.zid);
    }

    private Db.Order adminOrder(Req r, String... states) {
        Db.Order o = db.orders.get(r.str("order_id"));
        check(o != null, "订单不存在");
        check(Arrays.asList(states).contains(o.state), "订单状态不允许此操作");
        return o;
    }

    /** Admin: the packed order is weighed and priced (打包中 → 待确认). */
    private void adminPrice(Req r) {
        Db.Order o = adminOrder(r, "打包中");
        double weight = r.dbl("weight", 0);
        check(weight > 0, "请输入重量");
        o.weight = weight;
        o.volume = r.str("volume");
        o.amount = r.opt("amount") != null ? r.dbl("amount", 0)
                : round2(weight * db.store(o.store).get("price_kg").getAsDouble());
        if (!r.str("fee_name").isEmpty()) {
            o.fees.add(map("coupon_name", r.str("fee_name"), "amount", r.dbl("fee_amount", 0)));
        }
        if (!r.str("pic_url").isEmpty()) {
            o.imgs.add(map("pic_type", "weight", "pic_url", r.str("pic_url")));
        }
        o.pack_time = Db.now();
        o.state = "待确认";
        db.notify(o.uid, "parcel", "订单已打包", "订单 " + o.order_num + " 重 " + Db.weight(weight) + "kg，运费 ¥"
                + money(o.amount) + "，请确认");
    }

    /** Admin: send an order back for re-packing (打包中/待确认 → 已驳回). */
    private void adminReject(Req r) {
        Db.Order o = adminOrder(r, "打包中", "待确认");
        String why = r.need("zdesc", "请输入驳回原因");
        o.rejects.add(map("create_time", Db.now(), "zdesc", why));
        o.state = "已驳回";
        for (Db.Parcel p : parcelsOf(o)) {
            p.state = "已入库";
        }
        db.notify(o.uid, "parcel", "订单已驳回", "订单 " + o.order_num + " 被驳回：" + why);
    }

    /** Admin: check receipts or an over-limit coupon (待审核 → 待发货, or back to 待支付). */
    private void adminAudit(Req r) {
        Db.Order o = adminOrder(r, "待审核");
        if (r.str("pass").equals("1")) {
            paid(o, db.users.get(o.uid));
        } else {
            o.state = "待支付";
            o.pay_id = null;
            o.pay_method = null;
            db.notify(o.uid, "parcel", "支付审核未通过", "订单 " + o.order_num + "：" + r.str("zdesc"));
        }
    }

    /** Admin: the order leaves the warehouse (待发货 → 待收货). */
    private void adminShip(Req r) {
        Db.Order o = adminOrder(r, "待发货");
        JsonObject c = courier(r.need("express_id", "请选择物流公司"));
        check(c != null, "物流公司不存在");
        o.express_id = r.str("express_id");
        o.express_num = r.need("express_num", "请输入运单号");
        o.deliver_time = Db.now();
        o.state = "待收货";
        java.util.Set<String> to = new java.util.LinkedHashSet<>();
        to.add(o.uid);
        for (Db.Parcel p : parcelsOf(o)) {
            to.add(p.uid);
        }
        for (String uid : to) {
            db.notify(uid, "parcel", "订单已发货", "订单 " + o.order_num + " 已由" + c.get("name_cn").getAsString()
                    + "发出，运单号 " + o.express_num);
        }
    }
}
