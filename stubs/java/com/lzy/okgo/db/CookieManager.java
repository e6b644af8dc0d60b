package com.lzy.okgo.db;

import android.content.Context;

/**
 * Entry point of OkGo's cookie database. The app only calls init and getInstance (results unused);
 * cookies live in the in-memory store, so this keeps nothing but the context.
 */
public class CookieManager {
    private static Context context;
    private static CookieManager instance;

    private CookieManager() {
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }
}
