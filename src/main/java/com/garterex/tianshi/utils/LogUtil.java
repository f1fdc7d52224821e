/*
 * Writes error-level log lines under one fixed tag, turning a null message into the text "null".
 */
package com.garterex.tianshi.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

    private static final String TAG = "tianshi";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
