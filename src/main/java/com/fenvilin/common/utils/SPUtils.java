package com.fenvilin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvilin.uking.MyApplication;

/**
 * Key/value storage in the app's preference file (SPUtilsConfig.app). The file is opened with the
 * application context on the first getInstance(), so that must come after MyApplication.onCreate.
 */
public class SPUtils {

    private static SPUtils sInstance;

    private final SharedPreferences mPreferences;

    private SPUtils(Context context) {
        mPreferences = context.getSharedPreferences(SPUtilsConfig.app, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SPUtils(MyApplication.getContext());
        }
        return sInstance;
    }

    /**
     * Returns "" when the key is absent, never null.
     */
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    /**
     * Returns false when the key is absent.
     */
    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    /**
     * A null value removes the key, so getString returns "" for it afterwards.
     */
    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
