/*
 * Helpers shared by the cart, checkout and pay tests: lay a list out so that a row exists as a
 * child view, and read a row's tick box.
 */
package com.garterex.tianshi.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.garterex.tianshi.JobTest;

import static org.junit.Assert.assertNotNull;

/** Helpers of the cart, checkout, address and pay job tests: rows as the list lays them out, ticks. */
public abstract class CartTest extends JobTest {

    /** Lays the list out (tall enough for every row) and returns the row view at the position. */
    public static View row(ListView list, int position) {
        // Robolectric lays nothing out by itself, so the list is measured and laid out by hand. At
        // 20000 pixels tall every row gets a child view, and the child index is the position minus
        // the first visible position.
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        list.measure(width, height);
        list.layout(0, 0, 1080, 20000);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position, row);
        return row;
    }

    public static boolean checked(View row, int id) {
        return ((CheckBox) row.findViewById(id)).isChecked();
    }
}
