package com.garterex.tianshi.goods;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared steps of the goods jobs (J14-J20): open a goods page, read views, answer dialogs, list rows. */
public abstract class GoodsJobTest extends JobTest {

    public static final String BUYER_ID = "425161";

    /** Opens the goods page as a goods link does (goodsId, maybe acId / isGold) and waits for its details. */
    static GoodsDetailsActivity openGoods(String goodsId, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        final GoodsDetailsActivity page = start(GoodsDetailsActivity.class, intent);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.tv_goodsname) != null && text(page.findViewById(R.id.tv_price)).length() > 0;
            }
        });
        return page;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for a new dialog (other than the loading one) and returns it. */
    static Dialog dialogWith(final int viewId) {
        final Dialog[] found = new Dialog[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                found[0] = dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Answers the InquiryDialog now showing: OK or cancel. */
    static void answerInquiry(boolean ok) {
        dialogWith(R.id.inquiry_ok).findViewById(ok ? R.id.inquiry_ok : R.id.inquiry_cancel).performClick();
        idle();
    }

    static void idle() {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
    }

    /** A fresh row view of the list's adapter (bound with its listeners). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The goods ids of a member's records in a section, in section order. */
    static List<String> goodsOf(String section, String memberId) {
        List<String> ids = new ArrayList<String>();
        for (JsonObject record : ShopServer.shop().all(section, "memberId", memberId)) {
            ids.add(Shop.str(record, "goodsId"));
        }
        return ids;
    }
}
