/*
 * Plain ListView subclass; the container decides a page turn by checking whether this list can
 * still scroll up.
 */
package com.garterex.tianshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 商品详情下半页（图文详情、规格参数）的列表，放在 VerticalSlide 里；在列表顶部再往下拖由
 * VerticalSlide 翻回上半页。
 */
public class VerticalListView extends ListView {

    public VerticalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
