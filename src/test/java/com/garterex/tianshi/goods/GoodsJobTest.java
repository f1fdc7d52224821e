/*
 * Gives the goods tests one way to open a goods detail page. It builds the same intent a goods
 * link would and returns only once the page shows its details.
 */
package com.garterex.tianshi.goods;

import android.content.Intent;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GoodsDetailsActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Shared step of the goods jobs: open a goods page. */
public abstract class GoodsJobTest extends JobTest {

    /** Opens the goods page as a goods link does (goodsId, maybe acId / isGold) and waits for its details. */
    static GoodsDetailsActivity openGoods(String goodsId, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        // Extras come as key, value pairs. A trailing key without a value is skipped by the i + 1
        // bound.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        final GoodsDetailsActivity page = start(GoodsDetailsActivity.class, intent);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty price text is taken as the sign that the details reply has been
                // applied. The name view check guards the first lookup.
                return page.findViewById(R.id.tv_goodsname) != null && text(page, R.id.tv_price).length() > 0;
            }
        });
        return page;
    }
}
