// Stand-in for the Umeng analytics SDK (com.umeng.analytics): page and session tracking calls
// that record nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /**
     * All four calls do nothing in this stub, unlike Umeng, which records pages and sessions.
     */
    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
