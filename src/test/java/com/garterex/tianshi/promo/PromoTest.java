package com.garterex.tianshi.promo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garterex.tianshi.JobTest;
import com.umeng.socialize.ShareAction;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the promotion job tests: the share board, list rows and popups. */
public abstract class PromoTest extends JobTest {

    /** Entries of the share board ShareUtils opens. */
    static final int QQ = 0;
    static final int WEIXIN = 3;

    /** Picks an entry of the share board just opened and returns what was shared. */
    static ShareAction.ShareRecord shareTo(int entry) {
        ShareAction.lastShare = null;
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(board);
        shadowOf(board).clickOnItem(entry);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShareAction.lastShare != null;
            }
        });
        return ShareAction.lastShare;
    }

    /** Waits until the screens have handled their replies (MyStringCallback's loading dialogs are gone). */
    static void waitReplies() {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** The list's own adapter (without header and footer rows), or null before it has one. */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Waits until the list holds that many rows. */
    static void waitRows(final ListView list, final int count) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) != null && rows(list).getCount() == count;
            }
        });
    }

    /** The texts a row shows, joined by " | " (its view drawn by the list's adapter). */
    static String row(ListView list, int position) {
        List<String> texts = new ArrayList<String>();
        collect(rows(list).getView(position, null, list), texts);
        return join(texts);
    }

    /** Every row's first text (e.g. the name), joined by " | ". */
    static String names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            names.add(row(list, i).split(" \\| ")[0]);
        }
        return join(names);
    }

    /** Taps a row as the user does (position counts the header rows). */
    static void tapRow(ListView list, int position) {
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its end as the user does: the load-more container then asks for the next page. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        float x = list.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, list.getHeight() - 10, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100, MotionEvent.ACTION_MOVE, x,
                    list.getHeight() - 10 - i * 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, x, list.getHeight() - 210, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The popup window shown last. */
    static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            if (view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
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
            sb.append(sb.length() == 0 ? "" : " | ").append(text);
        }
        return sb.toString();
    }
}
