// Plain stand-in of the ShareSDK sign-in and share service.
package cn.sharesdk.framework;

/**
 * A sign-in platform. The account it authorized stays in its db until removeAccount; the listener
 * is told the outcome of authorize, on the calling thread.
 */
public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    protected PlatformActionListener listener;

    public abstract String getName();

    public abstract void authorize();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Single sign-on through an installed client has no meaning here: sign-in is always direct. */
    public void SSOSetting(boolean disable) {
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public PlatformDb getDb() {
        return db;
    }
}
