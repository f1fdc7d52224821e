/*
 * List that reports the full height of all its items, so an outer scrolling container does the
 * scrolling instead.
 */
package com.garterex.tianshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在可滚动容器（ScrollView、ListView 的条目等）里的 ListView：按全部条目的高度测量，不自己滚动。
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec this large lets every item be measured; shifting by 2 keeps the size
        // inside the low bits, because a MeasureSpec uses its top two bits for the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
