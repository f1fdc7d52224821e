package com.garterex.tianshi.cart;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.R;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;

/** Helpers of the cart, checkout, address and pay job tests. */
public abstract class CartTest extends JobTest {

    public static final String BUYER_ID = "425161";

    /** Lays the list out (tall enough for every row) and returns the row view at the position. */
    public static View row(ListView list, int position) {
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        list.measure(width, height);
        list.layout(0, 0, 1080, 20000);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position, row);
        return row;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static boolean checked(View row, int id) {
        return ((CheckBox) row.findViewById(id)).isChecked();
    }

    /** Waits until the list holds that many rows. */
    public static void waitRows(final ListView list, final int count) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    /** Waits until no request is in flight: every loading dialog (a progress bar) is gone. */
    public static void waitReplies() {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && holdsProgress(dialog.getWindow().getDecorView())) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private static boolean holdsProgress(View view) {
        if (view instanceof ProgressBar) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holdsProgress(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the showing dialog that holds the view (not a loading dialog) and returns it. */
    public static Dialog dialogWith(final int id) {
        final Dialog[] found = new Dialog[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                found[0] = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Confirms the InquiryDialog now showing. */
    public static void confirm() {
        dialogWith(R.id.inquiry_ok).findViewById(R.id.inquiry_ok).performClick();
    }

    /** The buyer's cart line of the goods on the server, or null. */
    public static JsonObject cartLine(String goodsId) {
        for (JsonObject line : ShopServer.shop().cartOf(BUYER_ID)) {
            if (goodsId.equals(Shop.str(line, "goodsId"))) {
                return line;
            }
        }
        return null;
    }
}
