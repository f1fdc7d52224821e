/*
 * Converts dp to pixels using the system display density.
 */
package com.garterex.tianshi.utils;

import android.content.res.Resources;

/**
 * 界面尺寸换算
 */
public class UIUtils {

    /**
     * dp 转 px（按屏幕密度，四舍五入）
     */
    public static int dip2px(int dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 45 dp at density 2.75 gives
        // 123.75 + 0.5, which becomes 124 px.
        return (int) (dip * density + 0.5f);
    }
}
