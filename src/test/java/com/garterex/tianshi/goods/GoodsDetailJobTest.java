/*
 * Drives the goods detail screen as a logged-in buyer or as a guest, and checks what it fills in
 * once its replies arrive. The checks cover the header texts, the album, the newest comment, the
 * ad and recommendation rows, the cart count, the outside-price comparison, the bottom tabs and
 * the links of the 'more' popup. Late content is always checked through a wait on a condition,
 * because the page fills those parts after it opens. Header texts read right after openGoods rely
 * on the details having arrived by then.
 */
package com.garterex.tianshi.goods;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.CartActivity;
import com.garterex.tianshi.activity.CollectActivity;
import com.garterex.tianshi.activity.CommentListActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.activity.HistoryActivty;
import com.garterex.tianshi.activity.MainActivity_shop;
import com.garterex.tianshi.adapter.GoodsDetailsStandardAdapter;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods page and what it loads beside the details. */
public class GoodsDetailJobTest extends GoodsJobTest {

    /** Waits until the comparison block has settled: the visible rows are the expected ones. */
    private static void waitRows(final GoodsDetailsActivity page, final boolean jd, final boolean suNing, final boolean first) {
        // Passes only when all three rows match at once. A row still hidden while another already
        // shows keeps the wait going.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(page, R.id.ll_contrast1) == jd && shown(page, R.id.ll_contrast2) == suNing
                        && shown(page, R.id.ll_contrast3) == first;
            }
        });
    }

    @Test
    public void goodsPageShowsDetailsCommentsComparisonAndRecordsTheVisit() {
        login(BUYER_PHONE, BUYER_PASS);
        final GoodsDetailsActivity page = openGoods("2001");
        assertEquals(" 数码优选  星耀X1手机 黑色 64G", text(page, R.id.tv_goodsname));
        assertEquals("¥1999.00", text(page, R.id.tv_price));
        assertEquals("红包立减 50 元", text(page, R.id.tv_red));
        // The paid amount is the price less the red packet: 1999.00 − 50 = 1949.00.
        assertEquals("实付金额:1949.00 元", text(page, R.id.tv_real_price));
        assertEquals("已售980笔", text(page, R.id.tv_salesum));
        assertEquals("数码优选发货&售后", text(page, R.id.tv_mail));
        assertEquals("评价(6)", text(page, R.id.tv_commentsum));
        assertFalse(shown(page, R.id.ll_activity));
        // There is one dot per album picture, so three pictures are expected in the banner.
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.ll_meal_show_dots)).getChildCount());
        // the album's pictures beside the main one
        final ViewGroup pager = (ViewGroup) page.findViewById(R.id.vp_goodsbanner);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each pager child must hold a picture that is not the goods_default placeholder.
                // A null drawable means the picture has not been set yet.
                for (int i = 0; i < pager.getChildCount(); i++) {
                    Drawable picture = ((ImageView) pager.getChildAt(i)).getDrawable();
                    if (picture == null || shadowOf(picture).getCreatedFromResId() == R.mipmap.goods_default) {
                        return false;
                    }
                }
                // A single page would pass the loop trivially, so at least two children are
                // required before the album counts as loaded.
                return pager.getChildCount() > 1;
            }
        });
        // the newest good comment, the shop's ad, two rows of recommendations, the cart count
        waitText(page, R.id.tv_comment, "手机很流畅，电池很耐用，好评！");
        assertEquals("买家小王", text(page, R.id.tv_nickname));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the ad and the lower recommendation row must be in place before their texts
                // are read, or the lookups below could hit an empty container.
                return ((ViewGroup) page.findViewById(R.id.ll_ad)).getChildCount() == 1
                        && ((ViewGroup) page.findViewById(R.id.ll_recommmend_goods_down)).getChildCount() == 1;
            }
        });
        assertEquals("明前龙井 新茶上市", text(page.findViewById(R.id.ll_ad), R.id.tv_title));
        View up = ((ViewGroup) page.findViewById(R.id.ll_recommmend_goods_up)).getChildAt(0);
        assertEquals("快充数据线 1米", text(up, R.id.tv_name_left));
        assertEquals("每日坚果礼盒 750g", text(up, R.id.tv_name_right));
        waitText(page, R.id.tv_cart_num, "9");

        // outside prices above the price after the red packet show; the cheaper one does not
        waitRows(page, true, false, true);
        // The paid price of 1949.00 is the yardstick. JD at 2099.00 and the first site at 2049.00
        // lie above it and show; Suning at 1899.00 lies below it and stays hidden.
        assertEquals("2099.00", text(page, R.id.tv_contrastprice1));
        assertEquals("2049.00", text(page, R.id.tv_contrastprice3));
        // The shop's comparePrices record for 2001 is read live. The wait lets its jdPrice reach
        // the value the row shows before the other two fields are compared.
        final JsonObject compare = ShopServer.shop().find("comparePrices", "goodsId", "2001");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2099.00".equals(Shop.str(compare, "jdPrice"));
            }
        });
        assertEquals("1899.00", Shop.str(compare, "suNingPrice"));
        assertEquals("2049.00", Shop.str(compare, "firstPrice"));

        // the visit is at the top of the history
        List<String> history = goodsOf("history", BUYER_ID);
        // Visits are appended, so the newest visit is the last element of the stored history list.
        assertEquals("2001", history.get(history.size() - 1));

        // bottom: rich pictures, then the parameters
        ListView bottom = (ListView) page.findViewById(R.id.lv_bottom);
        // Both tabs fill the same ListView with two rows, so only the count is checked here. The
        // adapter type behind the parameters tab is checked in
        // tabsWorkOnAPageShownAgainAfterTheGoodsOpenedOnItCloses.
        assertEquals(2, count(bottom));
        click(page, R.id.tv_standard);
        assertEquals(2, count(bottom));
        click(page, R.id.tv_service);
        assertTrue(shown(page, R.id.iv_service));

        // comments screen and the 'more' popup's history link
        click(page, R.id.rl_comment);
        Intent comments = nextStarted(page);
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        // The goods id travels inside a Bundle extra named "bundle", not as a plain extra.
        assertEquals("2001", comments.getBundleExtra("bundle").getString("goodsId"));
        int[] links = {R.id.ll_home, R.id.ll_history, R.id.ll_cart, R.id.ll_collect};
        Class<?>[] screens = {MainActivity_shop.class, HistoryActivty.class, CartActivity.class, CollectActivity.class};
        for (int i = 0; i < links.length; i++) {
            // The popup is opened again on each pass, because each link click must dismiss it, as
            // the last assertion of the loop checks.
            page.more(page.findViewById(R.id.iv_title_more));
            PopupWindow more = popup();
            more.getContentView().findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(page).getComponent().getClassName());
            assertFalse(more.isShowing());
        }
    }

    @Test
    public void goodsPageWithThreeGoodsOnSaleShowsNoRecommendations() {
        // Every goods past the first three in the shop's list gets stock "0", leaving three on
        // sale, and the upper recommendation row must then stay empty. waitReplies lets all
        // replies land first, so an empty row is not just a row that has not been filled yet.
        List<JsonObject> goods = ShopServer.shop().goodsOf(null);
        for (JsonObject soldOut : goods.subList(3, goods.size())) {
            soldOut.addProperty("stock", "0");
        }
        GoodsDetailsActivity page = openGoods("2001");
        waitReplies();
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.ll_recommmend_goods_up)).getChildCount());
    }

    /** A goods page as a controller, once its bottom tabs are there. */
    private static ActivityController<GoodsDetailsActivity> page(String goodsId) {
        // setup() takes the activity through create, start and resume. The wait then covers the
        // bottom tab list, which may not exist right after setup.
        final ActivityController<GoodsDetailsActivity> page = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsId", goodsId)).setup();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.get().findViewById(R.id.lv_bottom) != null;
            }
        });
        return page;
    }

    @Test
    public void tabsWorkOnAPageShownAgainAfterTheGoodsOpenedOnItCloses() {
        ActivityController<GoodsDetailsActivity> first = page("2001");
        // The first page is only paused and stopped, as when another screen opens over it, so it
        // stays alive under the second page.
        first.pause().stop();
        ActivityController<GoodsDetailsActivity> second = page("2005");
        waitReplies();
        // back: the first page shows again, then the second is destroyed
        second.pause();
        // The order follows a back press. The second page has paused, the first comes back through
        // restart, start and resume, and only then is the second stopped and destroyed. The check
        // is that destroying the second page leaves the first page's tabs working.
        first.restart().start().resume();
        second.stop().destroy();
        ListView bottom = (ListView) first.get().findViewById(R.id.lv_bottom);
        first.get().findViewById(R.id.tv_standard).performClick();
        // The standard tab must set GoodsDetailsStandardAdapter on the first page's own list.
        assertTrue(bottom.getAdapter() instanceof GoodsDetailsStandardAdapter);
    }

    @Test
    public void comparisonWithoutRedPacketActivityGoldAndNoComparison() {
        // no red packet (limitcoupon ""): the outside prices are compared with the price itself
        GoodsDetailsActivity cut = openGoods("2005");
        assertFalse(shown(cut, R.id.tv_red));
        assertEquals("减价", text(cut, R.id.tv_activity_type));
        assertEquals("直降30元", text(cut, R.id.tv_activity_description));
        // Without a red packet the yardstick is the price itself. For 2005, JD and Suning show and
        // the first site does not, with Suning at 209.00.
        waitRows(cut, true, true, false);
        assertEquals("209.00", text(cut, R.id.tv_contrastprice2));

        // no comparison for this goods: the block hides
        final GoodsDetailsActivity tea = openGoods("1003");
        assertEquals("买赠", text(tea, R.id.tv_activity_type));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The block hides as a result of a reply, so the hiding is waited for rather than
                // asserted at once.
                return !shown(tea, R.id.ll_contrast);
            }
        });

        // gold goods: the gold price bar
        GoodsDetailsActivity gold = openGoods("1004", "isGold", "1");
        // The extra isGold "1" opens the gold variant: the gold price bar replaces the normal
        // bottom bar.
        waitVisibility(gold, R.id.rl_bottom_gold, View.VISIBLE);
        assertEquals("售价:  120金豆", text(gold.findViewById(R.id.rl_bottom_gold), R.id.tv_price_gold));
        assertFalse(shown(gold, R.id.ll_bottom));
    }
}
