package stubserver;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The H5 pages that the app opens with {@code ?uid=} and that show the user's own data: messages,
 * tracking, coupons, score and rank. Plain HTML built from the server's data, text escaped, no script.
 * Callers hold the lock on the {@link Db}.
 */
final class Pages {

    private static final List<String> USER_PAGES = Arrays.asList("user/news.htm", "user/express.htm",
            "user/personalCoupon.htm", "user/credit.htm", "user/vip_info.htm");

    private Pages() {
    }

    /** The body of a user page, or null for the other pages (they show their title alone). */
    static String body(Db db, String path, Map<String, String> q) {
        if (!USER_PAGES.contains(path)) {
            return null;
        }
        Db.User u = db.users.get(q.get("uid"));
        if (u == null) {
            return p("请先登录");
        }
        switch (path) {
            case "user/news.htm":
                return news(db, u);
            case "user/express.htm":
                return "china".equals(q.get("type")) ? parcel(db, u, str(q.get("num"))) : order(db, u, str(q.get("num")));
            case "user/personalCoupon.htm":
                return coupons(db, u);
            case "user/credit.htm":
                return p("我的积分：" + u.score);
            default:
                JsonObject rank = db.rank(u);
                double ratio = rank.get("ratio").getAsDouble();
                return p("会员等级：" + rank.get("rank_name").getAsString())
                        + p("运费折扣：" + (ratio < 1 ? Db.weight(ratio * 10) + "折" : "无折扣"));
        }
    }

    /** The user's notices, newest first; serving them marks them read. */
    private static String news(Db db, Db.User u) {
        StringBuilder html = new StringBuilder();
        for (Db.Notice n : ParcelApi.newestFirst(db.notices)) {
            if (n.uid.equals(u.zid)) {
                html.append("<li><h3>").append(esc(n.title)).append("</h3>").append(p(n.content))
                        .append(p(n.create_time)).append("</li>");
                n.read = true;
            }
        }
        return html.length() == 0 ? p("暂无消息") : "<ul>" + html + "</ul>";
    }

    /** type=world: the user's order shipped under this express number. */
    private static String order(Db db, Db.User u, String num) {
        for (Db.Order o : db.orders.values()) {
            if (o.express_num.equalsIgnoreCase(num) && !o.deliver_time.isEmpty() && GroupApi.concerns(db, o, u)) {
                JsonObject c = db.refItem("express", "zcode", o.express_id);
                Map<String, Object> to = o.receiver;
                return p("物流公司：" + (c == null ? o.express_id : c.get("name_cn").getAsString()))
                        + p("运单号：" + o.express_num)
                        + p("收件人：" + str(to.get("receiver")) + " " + str(to.get("receiver_country")) + " "
                        + str(to.get("receiver_province")) + " " + str(to.get("receiver_city")) + " " + str(to.get("receiver_addr")))
                        + p("状态：" + o.state) + p("下单时间：" + o.create_time) + p("打包时间：" + o.pack_time)
                        + p("发货时间：" + o.deliver_time) + p("签收时间：" + o.receipt_time);
            }
        }
        return unknown(num);
    }

    /** type=china: the user's parcel on its way to a warehouse under this express number. */
    private static String parcel(Db db, Db.User u, String num) {
        for (Db.Parcel x : db.parcels.values()) {
            if (x.express_num.equalsIgnoreCase(num) && u.zid.equals(x.uid)) {
                return p("物流公司：" + x.express_company) + p("运单号：" + x.express_num)
                        + p("仓库：" + db.storeName(x.store)) + p("状态：" + x.state)
                        + p("预报时间：" + x.create_time) + p("入库时间：" + str(x.instore_time));
            }
        }
        return unknown(num);
    }

    private static String unknown(String num) {
        return p("未查到运单号 " + num + " 的物流信息");
    }

    /** The user's coupons; serving them marks them seen. */
    private static String coupons(Db db, Db.User u) {
        db.markCouponsSeen(u.zid);
        StringBuilder html = new StringBuilder();
        for (Db.Coupon c : db.coupons.values()) {
            if (c.uid.equals(u.zid)) {
                String value = c.coupon_catg.equals("折扣券") ? Db.weight(c.type_amount * 10) + "折" : "减 " + Db.money(c.type_amount) + " 元";
                html.append("<li>").append(esc(c.coupon_name + " " + c.coupon_catg + " " + value + " "
                        + (c.end_time.equals("-1") ? "永久有效" : "有效期至 " + c.end_time) + " " + (c.used ? "已使用" : "未使用")))
                        .append("</li>");
            }
        }
        return html.length() == 0 ? p("暂无优惠券") : "<ul>" + html + "</ul>";
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static String p(String text) {
        return "<p>" + esc(text) + "</p>";
    }

    static String esc(String text) {
        return str(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
