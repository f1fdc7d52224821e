package com.garterex.tianshi.order;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.R;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the order and review jobs: list rows, the confirmation dialog, more seeded orders. */
public abstract class OrderTestBase extends JobTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static int count(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** The row view the list's adapter binds for the position (its listeners are the real ones). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits until the list holds the rows and no request is out (each shows a loading dialog until answered). */
    static void waitCount(final ListView list, final int rows) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        return false;
                    }
                }
                return count(list) == rows;
            }
        });
    }

    /** Answers the InquiryDialog on screen ("确定" or "取消") after checking its question. */
    static void answerDialog(String question, boolean ok) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, text(dialog.getWindow().getDecorView(), R.id.inquiry_message));
        dialog.findViewById(ok ? R.id.inquiry_ok : R.id.inquiry_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user scrolls the list to its end and lets go, as the screens' scroll listeners expect. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static JsonObject order(String orderId) {
        return ShopServer.shop().find("orders", "orderId", orderId);
    }

    /** Adds done orders of the buyer, older than the seeded ones, each with one goods not reviewed yet. */
    static void addOldOrders(int n) {
        long now = System.currentTimeMillis();
        for (int i = 1; i <= n; i++) {
            JsonObject copy = order("5").deepCopy();
            copy.addProperty("orderId", String.valueOf(100 + i));
            copy.addProperty("orderNo", "TS2023" + (100 + i));
            copy.addProperty("createDate", Shop.date(now - (60L + i) * 24 * 3600 * 1000));
            copy.getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("commented", "0");
            ShopServer.shop().list("orders").add(copy);
        }
    }
}
