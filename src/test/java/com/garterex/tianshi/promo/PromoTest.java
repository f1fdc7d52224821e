/*
 * Lets the promotion tests read and drive list views the way a user sees them. collect walks a
 * row's view tree and gathers every visible, non-empty TextView, and join glues the texts with " |
 * ". rowTexts, names and waitNames build on these two to compare whole rows, or every row's first
 * text, as single strings. tapRow and scrollToEnd feed a click or a synthetic upward swipe into a
 * list, then let queued work run through idle. copyGoods grows the shop's goods array so that a
 * list spans more than one page.
 */
package com.garterex.tianshi.promo;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/** Helpers of the promotion job tests: the rows of their lists (without header rows), as the user sees and taps them. */
public abstract class PromoTest extends JobTest {

    /** The texts a row shows, joined by " | " (its view drawn by the list's own adapter). */
    static String rowTexts(ListView list, int position) {
        List<String> texts = new ArrayList<String>();
        collect(ownRow(list, position), texts);
        return join(texts);
    }

    /** Every row's first text (e.g. the name), joined by " | ". */
    static String names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < ownCount(list); i++) {
            // Splitting on the escaped separator keeps only a row's first text. For example,
            // "FL2024009001 | 已完成 | ..." gives "FL2024009001".
            names.add(rowTexts(list, i).split(" \\| ")[0]);
        }
        return join(names);
    }

    /** Waits until the rows' first texts are the given names, joined by " | ". */
    static void waitNames(final ListView list, final String names) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The names are recomputed on every poll, and only an exact match of the whole
                // joined string passes. While rows are still arriving, a prefix of the expected
                // names never satisfies the wait.
                return names.equals(names(list));
            }
        });
    }

    /** Taps a row as the user does (position counts the header rows). */
    static void tapRow(ListView list, int position) {
        // The id passed is the adapter's own id for that position, as a real tap would pass it.
        // idle then runs whatever start or request the listener queued.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Scrolls the list to its end as the user does: the load-more container then asks for the next page. */
    static void scrollToEnd(ListView list) {
        // Selecting the last position first brings the end of the list on screen, so the swipe
        // below acts on the bottom rows.
        list.setSelection(list.getCount() - 1);
        idle();
        // The drag starts 10 px above the list's bottom edge and moves up 20 px every 100 ms for
        // ten steps. It lifts 210 px above the bottom at 2000 ms, a real pull past the end rather
        // than a jump.
        float x = list.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, list.getHeight() - 10, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100, MotionEvent.ACTION_MOVE, x,
                    list.getHeight() - 10 - i * 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, x, list.getHeight() - 210, 0));
        idle();
    }

    /** Adds copies of the first goods (the shop's own nuts) with ids from 8000 on, for lists longer than a page. */
    static void copyGoods(int count) {
        JsonArray goods = ShopServer.shop().list("goods");
        for (int i = 0; i < count; i++) {
            // deepCopy gives each entry its own object, so setting goodsId never changes the first
            // goods. With count 3 the ids are 8000, 8001 and 8002, stored as strings.
            JsonObject copy = goods.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("goodsId", String.valueOf(8000 + i));
            goods.add(copy);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            // Hidden or empty text views are skipped, so a row's joined text holds only what is
            // shown. Views that are neither text views nor groups, such as images, add nothing.
            if (view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
                texts.add(text(view));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String join(List<String> texts) {
        StringBuilder sb = new StringBuilder();
        for (String text : texts) {
            // The separator goes before every text but the first. An empty list gives "", and [a,
            // b] gives "a | b".
            sb.append(sb.length() == 0 ? "" : " | ").append(text);
        }
        return sb.toString();
    }
}
