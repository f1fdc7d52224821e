/*
 * Reads and writes string and boolean values in one private preferences file named "config". The
 * file is opened from the given context on every call, so any context of the app reaches the same
 * values.
 */
package com.garterex.tianshi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写（账号、密码、登录状态、会员 id、首次启动等）
 */
public class SpUtil {

    private static final String NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get that follows already sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
