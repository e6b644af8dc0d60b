// Plain stand-in of the ShareSDK sign-in and share service (WeChat sign-in).
package cn.sharesdk.wechat.friends;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

/**
 * WeChat sign-in. The WeChat account is the one the Java system properties wechat.openid,
 * wechat.unionid, wechat.nickname and wechat.icon name, read when authorize is called. With no
 * wechat.openid the sign-in is reported as cancelled.
 */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void authorize() {
        String openid = System.getProperty("wechat.openid");
        if (openid == null) {
            if (listener != null) {
                listener.onCancel(this, ACTION_AUTHORIZING);
            }
            return;
        }
        String unionid = System.getProperty("wechat.unionid");
        String nickname = System.getProperty("wechat.nickname");
        String icon = System.getProperty("wechat.icon");

        PlatformDb db = getDb();
        db.put(PlatformDb.KEY_USER_ID, openid);
        db.put("unionid", unionid);
        db.put(PlatformDb.KEY_USER_NAME, nickname);
        db.put(PlatformDb.KEY_USER_ICON, icon);

        if (listener != null) {
            HashMap<String, Object> res = new HashMap<>();
            res.put("openid", openid);
            res.put("unionid", unionid);
            res.put("nickname", nickname);
            res.put("headimgurl", icon);
            listener.onComplete(this, ACTION_AUTHORIZING, res);
        }
    }
}
