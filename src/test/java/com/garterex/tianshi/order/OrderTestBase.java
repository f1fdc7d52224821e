/*
 * Shared waits and data seeding for the order and review tests, built on JobTest's helpers.
 * Screens show a loading dialog per request, so list counts are trusted only once no request is
 * out. scrollToEnd drives a list's own scroll listener the way a user's fling would, which is what
 * triggers the next page. order and addOldOrders read and extend the shop server's stored orders
 * in place.
 */
package com.garterex.tianshi.order;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** Helpers for the order and review jobs: list rows once loaded, scrolling, more seeded orders. */
public abstract class OrderTestBase extends JobTest {

    /** Waits until the list holds the rows and no request is out (each shows a loading dialog until answered). */
    static void waitCount(final ListView list, final int rows) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed: the count alone can already match while a request
                // for more rows is still out.
                return !loading() && count(list) == rows;
            }
        });
    }

    /** The user scrolls the list to its end and lets go, as the screens' scroll listeners expect. */
    static void scrollToEnd(ListView list) {
        // The list is selected at its last row, then measured and laid out at a fixed size, so it
        // has laid-out children and positions for the listener to read.
        list.setSelection(list.getAdapter().getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // ListView offers no getter for its scroll listener, so the private field is read. A
        // touch-scroll followed by idle is the release the screens react to.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static JsonObject order(String orderId) {
        return ShopServer.shop().find("orders", "orderId", orderId);
    }

    /** Adds done orders of the buyer, older than the seeded ones, each with one goods not reviewed yet. */
    static void addOldOrders(int n) {
        // Copy i is dated 60 + i days back, for example 61 days for i = 1. That puts every copy
        // behind the seeded orders and each one older than the one before.
        long now = System.currentTimeMillis();
        for (int i = 1; i <= n; i++) {
            // Order 5 is deep-copied so its buyer and goods carry over, while edits never touch
            // order 5 itself. The ids run from 101 to 100 + n.
            JsonObject copy = order("5").deepCopy();
            copy.addProperty("orderId", String.valueOf(100 + i));
            copy.addProperty("orderNo", "TS2023" + (100 + i));
            copy.addProperty("createDate", Shop.date(now - (60L + i) * 24 * 3600 * 1000));
            // Only the first goods of each copy is marked not commented, so each copy adds one
            // waiting goods.
            copy.getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("commented", "0");
            ShopServer.shop().list("orders").add(copy);
        }
    }
}
