/*
 * Behaves exactly like MyGridView; the subclass adds nothing but a distinct type that code can
 * check with instanceof.
 */
package com.garterex.tianshi.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 频道管理页顶部“我的频道”网格。和下方的频道网格放在同一个滚动页面里，所以按全部行的高度测量
 * （MyGridView）；ChanelActivity 用 instanceof ChanelGrid_Top 分辨点击来自上方还是下方网格。
 */
public class ChanelGrid_Top extends MyGridView {

    public ChanelGrid_Top(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
