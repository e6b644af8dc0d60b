package com.fenvilin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvilin.uking.MyApplication;

/**
 * Key/value storage in the app's preference file (SPUtilsConfig.app), opened through the current
 * application context on each call, so it must come after MyApplication.onCreate.
 */
public class SPUtils {

    private static SPUtils sInstance;

    public static synchronized SPUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SPUtils();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences(SPUtilsConfig.app, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is absent, never null.
     */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    /**
     * Returns false when the key is absent.
     */
    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * A null value removes the key, so getString returns "" for it afterwards.
     */
    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
