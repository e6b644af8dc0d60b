package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Random;

import static stubserver.Req.check;

/** Account: verify codes, register, log in, passwords, binding, nickname, invite code, profile (E01-E11). */
final class AccountApi {

    private final Db db;
    private final Random random = new Random();

    AccountApi(Db db) {
        this.db = db;
    }

    void register(StubServer s) {
        s.on("verify/getcode.htm", this::getCode);
        s.on("user/regist.htm", this::regist);
        s.on("user/login.htm", this::login);
        s.on("user/resetpwd.htm", this::resetPassword);
        s.on("user/resetpwd2.htm", this::changePassword);
        s.on("user/mobile/bind.htm", r -> bind(r, "mobile"));
        s.on("user/email/bind.htm", r -> bind(r, "email"));
        s.on("user/msg/upd.htm", this::updateProfile);
        s.on("user/invitecode/fill.htm", this::fillInviteCode);
        s.on("user/detail.htm", this::detail);
        s.on("user/wechat/upd.htm", this::updateWechat);
    }

    private static boolean isEmail(String account) {
        return account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** E01: issues a code for a phone or an e-mail; the reply's {@code code} is the code itself. */
    private void getCode(Req r) {
        String account = r.need("verify_obj", "请输入手机号或邮箱");
        check(isEmail(account) || account.matches("\\d{5,15}"), "请输入正确的手机号或邮箱");
        // No SMS or e-mail goes out here, although the reply text says the code was sent. The code
        // is only stored and returned in the reply, whereas a real verification service delivers
        // it to the phone or mailbox. The six-digit format pads small draws with zeros, so a draw
        // of 42 becomes 000042.
        String code = String.format("%06d", random.nextInt(1000000));
        db.codes.put(account.toLowerCase(), code);
        r.put("code", code);
        r.msg = "验证码已发送";
    }

    /** Checks and uses up the code issued for this account. */
    private void useCode(String account, String code) {
        String issued = db.codes.get(account.toLowerCase());
        check(issued != null, "请先获取验证码");
        check(issued.equals(code), "验证码错误");
        db.codes.remove(account.toLowerCase());
    }

    /** E02: registers by phone or e-mail; after WeChat sign-in it also ties the openid to the account. */
    private void regist(Req r) {
        String account = r.need("login_name", "请输入手机号或邮箱");
        String password = r.need("login_password", "请输入密码");
        useCode(account, r.str("verify_code"));
        Db.User u = db.userByAccount(account);
        if (u != null) {
            check(r.opt("app_openid") != null, "该账号已注册，请直接登录");
            u.openid = r.opt("app_openid");
            if (r.opt("unionid") != null) {
                u.unionid = r.opt("unionid");
            }
            r.put("user", u.account());
            r.msg = "绑定成功";
            return;
        }
        String inviteCode = r.str("invite_code");
        Db.User inviter = inviteCode.isEmpty() ? null : byInviteCode(inviteCode);
        check(inviteCode.isEmpty() || inviter != null, "邀请码不存在");
        u = new Db.User();
        u.zid = db.id("U");
        if (isEmail(account)) {
            u.email = account;
        } else {
            u.mobile = account;
            u.country_code = r.str("country_code");
        }
        u.password = password;
        u.nickname = r.opt("nickname");
        u.head_img = r.str("headimg");
        u.openid = r.opt("app_openid");
        u.unionid = r.opt("unionid");
        u.inviter = inviter == null ? null : inviter.zid;
        u.invite_code = newInviteCode();
        u.create_time = Db.now();
        db.users.put(u.zid, u);
        r.put("user", u.account());
        r.msg = "注册成功";
    }

    private Db.User byInviteCode(String code) {
        for (Db.User u : db.users.values()) {
            if (u.invite_code.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    private String newInviteCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                b.append(letters.charAt(random.nextInt(letters.length())));
            }
            if (byInviteCode(b.toString()) == null) {
                return b.toString();
            }
        }
    }

    /** E03: by password, or by WeChat openid (unknown openid: success with user null). */
    private void login(Req r) {
        if (r.opt("login_name") == null && (r.opt("app_openid") != null || r.opt("unionid") != null)) {
            Db.User found = null;
            for (Db.User u : db.users.values()) {
                if ((u.openid != null && u.openid.equals(r.opt("app_openid")))
                        || (u.unionid != null && u.unionid.equals(r.opt("unionid")))) {
                    found = u;
                }
            }
            r.put("user", found == null ? null : found.account());
            r.msg = found == null ? "请绑定手机号" : "登录成功";
            return;
        }
        Db.User u = db.userByAccount(r.need("login_name", "请输入账号"));
        check(u != null && u.password.equals(r.str("login_password")), "账号或密码错误");
        r.put("user", u.account());
        r.msg = "登录成功";
    }

    /** E04: a forgotten password, reset with a code; the user is logged in. */
    private void resetPassword(Req r) {
        String account = r.need("login_name", "请输入手机号或邮箱");
        Db.User u = db.userByAccount(account);
        check(u != null, "该账号未注册");
        String password = r.need("login_password", "请输入新密码");
        useCode(account, r.str("verify_code"));
        u.password = password;
        r.put("user", u.account());
        r.msg = "密码修改成功";
    }

    /** E05: change the password, knowing the old one. */
    private void changePassword(Req r) {
        Db.User u = r.user();
        check(u.password.equals(r.str("old_password")), "原密码错误");
        u.password = r.need("new_password", "请输入新密码");
        r.msg = "密码修改成功";
    }

    /** E06/E07: bind a phone or an e-mail checked by its code. */
    private void bind(Req r, String field) {
        Db.User u = r.user();
        String account = r.need(field, field.equals("mobile") ? "请输入手机号" : "请输入邮箱");
        Db.User other = db.userByAccount(account);
        check(other == null || other == u, field.equals("mobile") ? "该手机号已被绑定" : "该邮箱已被绑定");
        useCode(account, r.str("verify_code"));
        if (field.equals("mobile")) {
            u.mobile = account;
        } else {
            u.email = account;
        }
        r.put("user", u.account());
        r.msg = "绑定成功";
    }

    /** E08: {@code objstr} is JSON text such as {"nickname":"..."}. */
    private void updateProfile(Req r) {
        Db.User u = r.user();
        JsonObject o;
        try {
            JsonElement e = JsonParser.parseString(r.need("objstr", "参数错误"));
            check(e.isJsonObject(), "参数错误");
            o = e.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new Req.Fail("参数错误");
        }
        if (o.has("nickname")) {
            String nickname = o.get("nickname").getAsString().trim();
            check(!nickname.isEmpty(), "请输入昵称");
            u.nickname = nickname;
        }
        if (o.has("head_img")) {
            u.head_img = o.get("head_img").getAsString();
        }
        r.msg = "修改成功";
    }

    /** E09: name the user who invited this one, once. */
    private void fillInviteCode(Req r) {
        Db.User u = r.user();
        Db.User inviter = byInviteCode(r.need("invite_code", "请输入邀请码"));
        check(inviter != null, "邀请码不存在");
        check(inviter != u, "不能填写自己的邀请码");
        check(u.inviter == null, "您已填写过邀请码");
        u.inviter = inviter.zid;
        r.msg = "填写成功";
    }

    /** E10: the Me tab: coupons, invite code, avatar, name, score and rank. */
    private void detail(Req r) {
        Db.User u = r.user();
        int unread = 0;
        java.util.List<Db.Coupon> usable = db.usableCoupons(u);
        for (Db.Coupon c : usable) {
            if (!c.seen) {
                unread++;
            }
        }
        JsonObject rank = db.rank(u);
        r.put("couponCount", usable.size());
        r.put("unreadCouponCount", unread);
        r.put("userMsg", Db.map("invite_code", u.invite_code, "head_img", u.head_img,
                "nickname", u.nickname == null ? "" : u.nickname, "score", u.score,
                "rank_name", rank.get("rank_name").getAsString(), "rank_img", rank.get("rank_img").getAsString(),
                "agency", u.agency));
    }

    /** E11: avatar and/or nickname from WeChat or an upload. */
    private void updateWechat(Req r) {
        Db.User u = r.user();
        if (r.opt("headimg") != null) {
            u.head_img = r.str("headimg");
        }
        if (!r.str("nickname").isEmpty()) {
            u.nickname = r.str("nickname");
        }
        r.msg = "修改成功";
    }
}
