/*
 * Drives the hot-ranking screen for one module id against the test shop server. The screen is
 * opened with an intent extra, and the test waits for the rows to reach an expected order. It then
 * checks the header count, row texts, the cart icon before and after login, how each sort tab
 * reorders the rows, and the row tap that starts the goods detail. A second case opens an id the
 * server does not know and expects an empty list. Rows are read through waitNames, which compares
 * every shown name in order, so an extra, missing or swapped row keeps the wait from passing.
 */
package com.garterex.tianshi.mall;

import android.content.Intent;
import android.widget.ListView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.activity.HotRankingActivity;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The hot ranking of a channel module (maId) with its banner, sorts, goods and cart icons. */
public class HotRankingJobTest extends MallTestBase {

    /**
     * The module id travels as the string extra "maId", and start launches the screen with that
     * intent.
     */
    private static HotRankingActivity open(String maId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotRankingActivity.class);
        intent.putExtra("maId", maId);
        return start(HotRankingActivity.class, intent);
    }

    /** Waits until the rows show these goods names, top to bottom. */
    private static void waitNames(final ListView list, String... names) {
        // The expected names are fixed once, so each check compares the full ordered list;
        // List.equals needs the same size and the same element at each index.
        final List<String> expected = Arrays.asList(names);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The shown list is rebuilt on every check, because rows may be filled in or
                // reordered between checks.
                List<String> shown = new ArrayList<String>();
                for (int i = 0; i < ownCount(list); i++) {
                    shown.add(text(ownRow(list, i), R.id.tv_good_name));
                }
                return shown.equals(expected);
            }
        });
    }

    @Test
    public void showsSortsAndOpensTheModuleGoods() {
        HotRankingActivity screen = open("8");
        ListView list = (ListView) screen.findViewById(R.id.lv_hotrangking);
        // by popularity, ascending (favourites 150, 260, 330, 481, 541, 861, 981)
        waitNames(list, "麦饭石不粘炒锅 32cm", "快充数据线 1米", "纯棉圆领T恤 M", "益智拼装积木 300粒",
                "明前西湖龙井 250g", "每日坚果礼盒 750g", "星耀X1手机 黑色 64G");
        // Two header views sit above the goods, and tapRow adds this count to turn a goods index
        // into a list position.
        assertEquals(2, list.getHeaderViewsCount());
        // Row 1 is the second name in the popularity order above, and its price shows with a
        // currency sign and two decimals.
        assertEquals("¥29.90", text(ownRow(list, 1), R.id.tv_price));
        assertEquals("红包立减:5元", text(ownRow(list, 3), R.id.tv_red));

        // the cart icon adds one piece, once logged in
        ownRow(list, 1).findViewById(R.id.iv_cart).performClick();
        // Before login the add-to-cart request fails, and the screen shows the generic
        // request-error toast rather than a login prompt.
        waitToast("数据请求异常");
        login(BUYER_PHONE, BUYER_PASS);
        ownRow(list, 1).findViewById(R.id.iv_cart).performClick();
        waitToast("商品已成功加入购物车.");
        // Goods 2004's cart line reads 3 after one piece is added, so the click adds to an
        // existing line holding two rather than making a second line.
        assertEquals("3", Shop.str(ShopServer.shop().find("carts", "goodsId", "2004"), "num"));

        // sales: first tap descending (sold 3200, 1520, 1100, 980, 670, 380, 310)
        click(screen, R.id.ll_sales);
        // A sort tab reorders the loaded rows without reopening the screen, and waitNames waits
        // for the new order.
        waitNames(list, "快充数据线 1米", "每日坚果礼盒 750g", "纯棉圆领T恤 M", "星耀X1手机 黑色 64G",
                "益智拼装积木 300粒", "麦饭石不粘炒锅 32cm", "明前西湖龙井 250g");
        // price: the next tap ascends (29.90, 59.00, 89.00, 89.00, 139.00, 168.00, 1999.00)
        click(screen, R.id.ll_price);
        // The two goods tied at 89.00 come out in a fixed order here, so any change to how ties
        // are broken shows up in this list.
        waitNames(list, "快充数据线 1米", "纯棉圆领T恤 M", "每日坚果礼盒 750g", "益智拼装积木 300粒",
                "麦饭石不粘炒锅 32cm", "明前西湖龙井 250g", "星耀X1手机 黑色 64G");
        // red packet descending (50, 10, 5, 5, then none)
        click(screen, R.id.ll_red);
        // Goods without a red packet sort after every goods that has one.
        waitNames(list, "星耀X1手机 黑色 64G", "明前西湖龙井 250g", "每日坚果礼盒 750g", "益智拼装积木 300粒",
                "快充数据线 1米", "纯棉圆领T恤 M", "麦饭石不粘炒锅 32cm");

        tapRow(list, 1);
        Intent goods = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The tapped row is the second in the red-packet order, and its id reaches the detail
        // screen as the string extra goodsId.
        assertEquals("1003", goods.getStringExtra("goodsId"));

    }

    @Test
    public void unknownModuleShowsNothing() {
        // The server has no module for this id, so the request fails: no header views are added
        // and no adapter is set.
        HotRankingActivity screen = open("99");
        waitToast("数据请求异常");
        ListView list = (ListView) screen.findViewById(R.id.lv_hotrangking);
        assertEquals(0, list.getHeaderViewsCount());
        assertNull(list.getAdapter());
    }
}
