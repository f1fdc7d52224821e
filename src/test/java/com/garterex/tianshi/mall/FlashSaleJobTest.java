/*
 * Tests FlashSaleActivity with the MallTestBase helpers ownCount, ownRow, tapRow and waitOwnRows.
 * A flash activity is added to ShopServer and the screen is started. The tests then check the
 * countdown text, the banner link, every sort order and the end of paging. waitGoods taps each row
 * and collects the goodsId each tap starts, polling until that order equals the expected one. The
 * second test moves an activity's end time on the server and reloads with a sort tap, to see the
 * countdown reach zero and the ended sale drop out.
 */
package com.garterex.tianshi.mall;

import android.content.Intent;
import android.widget.ListView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.FlashSaleActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The flash sale screen lists the running flash sales with their time left, sorts and pages them. */
public class FlashSaleJobTest extends MallTestBase {

    /** Waits until tapping the rows one by one opens these goods. */
    private static void waitGoods(final FlashSaleActivity screen, final ListView list, String... goodsIds) {
        final List<String> expected = Arrays.asList(goodsIds);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> ids = new ArrayList<String>();
                for (int i = 0; i < ownCount(list); i++) {
                    // Each tap's Intent is taken at once, so the next read gets the next row's. A
                    // whole pass reruns on each poll until the order matches.
                    tapRow(list, i);
                    ids.add(shadowOf(screen).getNextStartedActivity().getStringExtra("goodsId"));
                }
                return ids.equals(expected);
            }
        });
    }

    @Test
    public void listsSortsAndPagesFlashSales() {
        // a second flash activity, ending sooner, with one goods
        ShopServer.shop().list("activities").add(JsonParser.parseString("{\"acId\": \"9\", \"type\": \"flash\", "
                + "\"activeName\": \"裙装闪购\", \"sellerId\": \"425160\", \"endTime\": \""
                + Shop.date(System.currentTimeMillis() + 3 * 3600 * 1000 + 60000)
                + "\", \"goods\": [{\"goodsId\": \"3001\", \"price\": \"49.00\"}]}"));
        FlashSaleActivity screen = start(FlashSaleActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_flash);
        // The existing sales give two rows and the added one makes three.
        waitOwnRows(list, 3);
        assertEquals("剩  11  小时", text(ownRow(list, 0), R.id.tv_countdown));
        assertEquals("剩  3  小时", text(ownRow(list, 2), R.id.tv_countdown));

        // the banner's one goods link opens that goods
        shadowOf(screen).getNextStartedActivity();
        shadowOf(list).getHeaderViews().get(0).findViewById(R.id.iv_banner).performClick();
        Intent banner = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("2004", banner.getStringExtra("goodsId"));

        // price: first tap descending (flash prices 69.00, 49.00, 19.90), second ascending
        click(screen, R.id.ll_price);
        waitGoods(screen, list, "6001", "3001", "2004");
        click(screen, R.id.ll_price);
        waitGoods(screen, list, "2004", "3001", "6001");
        // sales descending (sold 3200, 670, 530), then the end time ascending
        click(screen, R.id.ll_sales);
        waitGoods(screen, list, "2004", "6001", "3001");
        click(screen, R.id.ll_red);
        waitGoods(screen, list, "3001", "2004", "6001");
        // popularity descending (favourites 651, 481, 260)
        click(screen, R.id.ll_popularity);
        waitGoods(screen, list, "3001", "6001", "2004");

        // five a page: the next page is empty
        scrollStops(list);
        waitToast("暂无更多闪购商品");
        assertEquals(3, ownCount(list));
    }

    @Test
    public void saleEndingThisSecondShowsNoTimeLeft() {
        FlashSaleActivity screen = start(FlashSaleActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_flash);
        // Only the two rows of the seeded sales are listed.
        waitOwnRows(list, 2);
        JsonObject flash = ShopServer.shop().activity("2");
        // The end time is set one second ahead on the server, and the price tap reloads the list
        // so the screen reads it.
        flash.addProperty("endTime", Shop.date(System.currentTimeMillis() + 1000));
        click(screen, R.id.ll_price);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The countdown is polled until it reads 0 seconds, after the second has run out.
                return "剩  0  秒".equals(text(ownRow(list, 0), R.id.tv_countdown));
            }
        });

        // an ended sale is no longer listed
        flash.addProperty("endTime", Shop.date(System.currentTimeMillis() - 2000));
        click(screen, R.id.ll_popularity);
        waitOwnRows(list, 0);
    }
}
