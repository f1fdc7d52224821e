/*
 * Seeds five extra red-packet goods into the test shop and reaches the red-packet mall through the
 * review-finished screen's button. It then checks the first page's order, one row's texts, the
 * banner dots, paging on scroll, a row tap, the category filter and the sort tab. Each row holds
 * two goods, so names flattens the rows left then right. waitNames compares that flattened list in
 * full, so page size, order and filter are all checked by the same wait.
 */
package com.garterex.tianshi.mall;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.AppraiseFinishActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.activity.RedShopActivity;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The red-packet mall, opened after a review, lists the goods with a red packet by sort, page and category. */
public class RedShopJobTest extends MallTestBase {

    /** The goods names the list shows, two a row, left to right and top to bottom. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < ownCount(list); i++) {
            View row = ownRow(list, i);
            names.add(text(row, R.id.tv_name_left));
            // Only a shown right half counts, so an odd number of goods ends with a row that gives
            // one name.
            if (shown(row, R.id.rl_right)) {
                names.add(text(row, R.id.tv_name_right));
            }
        }
        return names;
    }

    private static void waitNames(final ListView list, String... names) {
        final List<String> expected = Arrays.asList(names);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This is the same full, ordered comparison as the hot-ranking test, but taken
                // over both halves of every row.
                return names(list).equals(expected);
            }
        });
    }

    @Test
    public void listsRedPacketGoodsBySortPageAndCategory() {
        // five more dresses with a 20 yuan red packet in the red-packet mall's list (12 in all)
        for (int i = 1; i <= 5; i++) {
            // Each copy starts from goods 3001, so it keeps that goods' other fields. It then gets
            // its own id from 3101 to 3105, its own name, a price from 100 + i and a red packet of
            // 20.
            JsonObject dress = ShopServer.shop().goods("3001").deepCopy();
            dress.addProperty("goodsId", "310" + i);
            dress.addProperty("chName", "雪纺半身裙 " + i + "号");
            dress.addProperty("sellingPrice", Shop.money(100 + i));
            dress.addProperty("limitcoupon", "20");
            // The copy is added to the goods list and its id to the goods array of the goodsInfos
            // entry with infoId 56; the expected lists below count all five copies.
            ShopServer.shop().list("goods").add(dress);
            ShopServer.shop().find("goodsInfos", "infoId", "56").getAsJsonArray("goods").add("310" + i);
        }
        AppraiseFinishActivity finish = start(AppraiseFinishActivity.class);
        click(finish, R.id.appraisefinish_use);
        // The mall is started with the intent the review screen sent, so it carries whatever
        // extras that button set.
        RedShopActivity screen = start(RedShopActivity.class, nextStarted(finish));
        ListView list = (ListView) screen.findViewById(R.id.lv_redshop);

        // red packet ascending, ten a page: 5, 5, 10, 15, 20 x5, 50
        waitNames(list, "每日坚果礼盒 750g", "益智拼装积木 300粒", "明前西湖龙井 250g", "碎花雪纺连衣裙",
                "雪纺半身裙 1号", "雪纺半身裙 2号", "雪纺半身裙 3号", "雪纺半身裙 4号", "雪纺半身裙 5号", "星耀X1手机 黑色 64G");
        // The first page holds ten goods in five rows of two, and the five copies tied at 20 keep
        // their order 1 to 5. Row 0 pairs the first two goods, so its left side shows the first
        // goods' price and red packet.
        View row = ownRow(list, 0);
        assertEquals("¥ 89.00", text(row, R.id.tv_price_left));
        assertEquals("红包立减5元", text(row, R.id.tv_red_left));
        assertEquals("满减", text(row, R.id.tv_activity_left));
        assertEquals("闪购", text(row, R.id.tv_activity_right));
        // the banner shows the location's two live ads
        View banner = shadowOf(list).getHeaderViews().get(0);
        // The banner's dot strip has one dot per ad, so two dots means two ads were loaded.
        assertEquals(2, ((LinearLayout) banner.findViewById(R.id.ll_meal_show_dots)).getChildCount());

        // at the bottom the next page is added; after it there is no more
        scrollToBottom(list);
        // Six goods rows are expected: the five rows of page one plus one row with goods 11 and
        // 12, so page two is appended rather than swapped in.
        waitOwnRows(list, 6);
        assertEquals(Arrays.asList("星耀X1手机 黑色 128G", "星耀X1手机 白色 64G"), names(list).subList(10, 12));
        scrollToBottom(list);
        // A second scroll at the bottom finds no further goods and shows the no-more toast instead
        // of adding rows.
        waitToast("暂无更多商品");

        // a goods opens its detail
        ownRow(list, 5).findViewById(R.id.rl_right).performClick();
        // The click on row 5's right half, not a list item click, starts the detail for the
        // twelfth goods.
        Intent goods = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2003", goods.getStringExtra("goodsId"));

        // the category grid: picking 数码电器 shows its goods with a red packet only
        ViewGroup classifyBar = (ViewGroup) shadowOf(list).getHeaderViews().get(1);
        // Child 0 of the second header opens the category grid. The wait covers both the grid
        // turning visible and its adapter being set, because reading cells earlier would find
        // none.
        classifyBar.getChildAt(0).performClick();
        final GridView grid = (GridView) classifyBar.findViewById(R.id.gv_classify);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null;
            }
        });
        // The category is found by its shown text rather than a fixed index, so the test does not
        // depend on the order of the categories.
        int digital = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if ("数码电器".equals(text(cell, R.id.tv_item))) {
                digital = i;
            }
        }
        // Passing the index as view position, position and id mimics a tap on that cell.
        grid.performItemClick(grid.getAdapter().getView(digital, null, grid), digital, digital);
        // The filtered list holds only the three phones, and the category filter keeps to goods
        // with a red packet.
        waitNames(list, "星耀X1手机 黑色 64G", "星耀X1手机 黑色 128G", "星耀X1手机 白色 64G");

        // the tab showing 价格: descending prices, in the category
        click(screen, R.id.ll_sales);
        // On this screen the tab with id ll_sales is labelled 价格. The tap sorts by price
        // descending inside the chosen category, so the filter survives the sort change.
        assertEquals("价格", text(screen, R.id.tv_sales));
        waitNames(list, "星耀X1手机 黑色 128G", "星耀X1手机 黑色 64G", "星耀X1手机 白色 64G");
    }
}
