// Plain stand-in of the ShareSDK sign-in and share service.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * The account data of an authorized platform, as key/value pairs.
 */
public class PlatformDb {
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_NAME = "nickname";
    public static final String KEY_USER_ICON = "icon";

    private final HashMap<String, String> values = new HashMap<>();

    public String getUserId() {
        return values.get(KEY_USER_ID);
    }

    public String getUserName() {
        return values.get(KEY_USER_NAME);
    }

    public String getUserIcon() {
        return values.get(KEY_USER_ICON);
    }

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    void clear() {
        values.clear();
    }
}
