/*
 * ScrollView with an animated return to its top; the container decides a page turn by checking
 * whether this view can still scroll down.
 */
package com.garterex.tianshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 商品详情上半页的滚动视图，放在 VerticalSlide 里；滚到底后再往上拖由 VerticalSlide 翻到下半页。
 */
public class VerticalScrollView extends ScrollView {

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 回到顶部
     */
    public void goTop() {
        smoothScrollTo(0, 0);
    }
}
