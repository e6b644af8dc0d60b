package stubserver;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Req.check;

/** Purchase agent (E52, E53), feedback and business proposals (E54) and award orders (E55, E56). */
final class PurchaseApi {

    private final Db db;

    PurchaseApi(Db db) {
        this.db = db;
    }

    void register(StubServer s) {
        s.on("daigou/save.htm", this::saveRequest);
        s.on("daigou/list.htm", this::requests);
        s.on("news/save.htm", this::saveNews);
        s.on("activity/help/orderlist.htm", this::awards);
        s.on("activity/help/editord.htm", this::claimAward);
        s.on("admin/award", this::adminAward);
        s.on("admin/daigou", this::adminRequest);
        s.on("admin/news", this::adminNews);
    }

    /** E52: a purchase request (state 10 = 待处理); {@code pics} is JSON text [{"pic_url": ...}]. Answers {@code daigou_id}. */
    private void saveRequest(Req r) {
        Db.User u = r.user();
        Db.BuyRequest b = new Db.BuyRequest();
        b.zid = db.id("DG");
        b.uid = u.zid;
        b.goods_name = r.need("goods_name", "请输入商品名称");
        b.wechat_num = r.str("wechat_num");
        b.price = r.str("price");
        b.url = r.str("url");
        b.zdesc = r.str("zdesc");
        b.pics = ParcelApi.picUrls(r.str("pics"));
        b.create_time = Db.now();
        db.buys.add(b);
        r.put("daigou_id", b.zid);
        r.msg = "提交成功";
    }

    /** E53: the user's purchase requests, newest first. */
    private void requests(Req r) {
        Db.User u = r.user();
        List<Db.BuyRequest> list = new ArrayList<>();
        for (Db.BuyRequest b : ParcelApi.newestFirst(db.buys)) {
            if (b.uid.equals(u.zid)) {
                list.add(b);
            }
        }
        r.put("list", Db.page(list, r));
    }

    /** E54: feedback ({@code news_type=feedback}) or a business proposal ({@code business}). */
    private void saveNews(Req r) {
        Db.User u = r.user();
        Db.News n = new Db.News();
        n.uid = u.zid;
        n.news_type = r.str("news_type");
        check(n.news_type.equals("feedback") || n.news_type.equals("business"), "类型错误");
        if (n.news_type.equals("business")) {
            n.person_name = r.need("person_name", "请输入姓名");
            n.phone_number = r.need("phone_number", "请输入电话");
        }
        n.title = r.str("title");
        n.content = r.need("content", "请输入内容");
        n.addr = r.str("addr");
        n.pics = r.str("pics");
        n.create_time = Db.now();
        db.news.add(n);
        r.msg = "提交成功";
    }

    /** E55: the user's awards, under {@code orderlist}. */
    private void awards(Req r) {
        Db.User u = r.user();
        List<Db.Award> list = new ArrayList<>();
        for (Db.Award a : db.awards.values()) {
            if (a.uid.equals(u.zid)) {
                list.add(a);
            }
        }
        r.put("orderlist", Db.page(list, r));
    }

    /** E56: the award {@code order_id} is to be sent to the user's address {@code addr_id}. */
    private void claimAward(Req r) {
        Db.User u = r.user();
        Db.Award a = db.awards.get(r.str("order_id"));
        check(a != null && a.uid.equals(u.zid), "奖励不存在");
        Db.Address ad = AddressApi.owned(db, u, r.str("addr_id"), null);
        a.receiver = ad.user_name;
        a.receiver_mobile = ad.user_mobile;
        a.receiver_addr = (ad.country + " " + ad.province + " " + ad.city + " " + ad.addr).trim().replaceAll(" +", " ");
        r.msg = "提交成功";
    }

    /** Admin: give the user an award to claim. */
    private void adminAward(Req r) {
        Db.User u = r.user();
        Db.Award a = new Db.Award();
        a.zid = db.id("AW");
        a.uid = u.zid;
        a.zname = r.need("title", "请输入奖励名称");
        a.create_time = Db.now();
        db.awards.put(a.zid, a);
        db.notify(u.zid, "system", "获得奖励", "您获得了奖励：" + a.zname + "，请填写收货地址");
        r.put("award_id", a.zid);
    }

    /** Admin: the staff move a purchase request ({@code daigou_id}) to {@code state} 10, 20, 30 or 40. */
    private void adminRequest(Req r) {
        int state = r.num("state", 0);
        check(state == 10 || state == 20 || state == 30 || state == 40, "状态错误");
        for (Db.BuyRequest b : db.buys) {
            if (b.zid.equals(r.str("daigou_id"))) {
                b.state = state;
                return;
            }
        }
        throw new Req.Fail("代购不存在");
    }

    /** Admin: the feedback and business proposals the user ({@code uid}) sent, under {@code list}. */
    private void adminNews(Req r) {
        Db.User u = r.user();
        List<Db.News> list = new ArrayList<>();
        for (Db.News n : db.news) {
            if (n.uid.equals(u.zid)) {
                list.add(n);
            }
        }
        r.put("list", list);
    }
}
