// Plain stand-in of the MobSDK service (the base of the ShareSDK sign-in and share service).
package com.mob;

import android.content.Context;

/**
 * Start-up of the sign-in and share service: it only keeps the application context.
 */
public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
