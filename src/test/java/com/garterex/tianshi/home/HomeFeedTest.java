/*
 * Drives the buyer home tab end to end through the JobTest helpers. openHome starts
 * MainActivity_shop and waits for the home list's adapter. row scrolls the ListView so a position
 * gets laid out and returns its child view, and open clicks a view and returns the next Intent the
 * screen started. The tests compare row types with the feed served by ShopServer and follow each
 * section's taps to GoodsDetailsActivity, GeneralWebviewActivity or other screens. They also count
 * an ad read on the server, see it after a pull to refresh, and check red packet labels when a row
 * view is reused. Tests that change ShopServer.shop() do so before openHome, so the first feed
 * already reflects the change.
 */
package com.garterex.tianshi.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.ChanelActivity;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.activity.MainActivity_shop;
import com.garterex.tianshi.activity.QRActivity;
import com.garterex.tianshi.activity.SearchActivity;
import com.garterex.tianshi.model.HomeData;
import com.garterex.tianshi.model.HomeItem;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buyer home feed (HOME_NEW) with every section kind, its links, ad reads and pull to refresh. */
public class HomeFeedTest extends JobTest {

    /** The home tab with its feed loaded. */
    static MainActivity_shop openHome() {
        MainActivity_shop main = start(MainActivity_shop.class);
        // Callers read the list's adapter right after this, so they depend on the wait having seen
        // it set.
        waitFeed(main);
        return main;
    }

    /** Waits until the home list holds the feed. */
    static void waitFeed(MainActivity_shop main) {
        final ListView list = (ListView) main.findViewById(R.id.lv_home);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A non-null adapter is the only readiness signal; the content of the rows is not
                // checked here.
                return list.getAdapter() != null;
            }
        });
    }

    /** Scrolls the home list to the row and returns its view. */
    static View row(MainActivity_shop main, int position) {
        ListView list = (ListView) main.findViewById(R.id.lv_home);
        // setSelection asks for the row at the top, and idle lets the layout pass run so the row
        // gets a child view.
        list.setSelection(position);
        idle();
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted. Near the end of the list the row cannot reach the top: with first visible 7,
        // position 9 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Clicks the view and returns what the home screen started. */
    private static Intent open(MainActivity_shop main, View view) {
        // performClick runs the click listener at once, and nextStarted from JobTest then reads
        // the Intent that main started.
        view.performClick();
        return nextStarted(main);
    }

    /**
     * Passing acId null expects the extra to be absent, since getStringExtra returns null for a
     * missing key.
     */
    private static void assertGoods(String goodsId, String acId, Intent intent) {
        assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(goodsId, intent.getStringExtra("goodsId"));
        assertEquals(acId, intent.getStringExtra("acId"));
    }

    private static void assertPage(String url, String title, Intent intent) {
        // A page link is matched by its target screen plus the url and title extras, not by the
        // tapped view.
        assertEquals(GeneralWebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(title, intent.getStringExtra("title"));
    }

    @Test
    public void feedShowsEverySectionAndItsLinksOpen() {
        MainActivity_shop main = openHome();
        ListView list = (ListView) main.findViewById(R.id.lv_home);
        // Expected getType() for each position in feed order. Repeated values mean one section
        // produced several rows, such as the two 8s and the three 11s.
        int[] types = {0, 1, 2, 3, 4, 5, 6, 8, 8, 9, 9, 10, 10, 7, 12, 6, 13, 13, 6, 11, 11, 11};
        // Checking the total first makes a wrong row count fail before the per-row loop reads
        // positions that may not exist.
        assertEquals(types.length, list.getAdapter().getCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals("row " + i, types[i], ((HomeItem) list.getAdapter().getItem(i)).getType());
        }
        // search keyword bar
        assertEquals("坚果礼盒 限时特惠", text(main, R.id.et_search));
        // The search icon opens goods 1001 directly, while tapping the text field opens
        // SearchActivity.
        assertGoods("1001", null, open(main, main.findViewById(R.id.iv_search)));
        assertEquals(SearchActivity.class.getName(),
                open(main, main.findViewById(R.id.et_search)).getComponent().getClassName());
        assertEquals(QRActivity.class.getName(), open(main, main.findViewById(R.id.iv_scan)).getComponent().getClassName());

        // the banner's first entry has no picture: the pager shows the other three, each opening its own link
        ViewPager pager = (ViewPager) row(main, 0).findViewById(R.id.viewpager_meal_show);
        assertGoods("2001", null, open(main, pager.getChildAt(0)));
        assertPage("http://m.shopdemo.example/buyer/activity/summer.html", "示例商城", open(main, pager.getChildAt(1)));

        // channels: the shop's four defaults and the tile that opens the channel screen
        GridView channels = (GridView) row(main, 1).findViewById(R.id.gv_channel);
        assertEquals(5, channels.getAdapter().getCount());
        assertPage("http://m.shopdemo.example/buyer/flashshop.html", "示例商城",
                open(main, channels.getChildAt(0).findViewById(R.id.image)));
        assertGoods("2005", null, open(main, channels.getChildAt(3).findViewById(R.id.image)));
        // The channel tile starts ChanelActivity for a result, so the test reads it through
        // getNextStartedActivityForResult instead of the open helper.
        channels.getChildAt(4).findViewById(R.id.image).performClick();
        idle();
        Intent chanel = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ChanelActivity.class.getName(), chanel.getComponent().getClassName());
        assertEquals("0", chanel.getStringExtra("flag"));

        // ads: one, two and three pictures, each opening its link
        View ad1 = row(main, 2);
        assertEquals("夏季新品抢先看", text(ad1, R.id.tv_title));
        assertEquals("120次浏览", text(ad1, R.id.tv_browse));
        assertPage("http://m.shop.example/buyer/article/401.html", "优选购物", open(main, ad1.findViewById(R.id.rl_ad)));
        View ad2 = row(main, 3);
        assertEquals("每天一小把，营养又美味", text(ad2, R.id.tv_dec));
        assertGoods("1001", null, open(main, ad2.findViewById(R.id.ll_ad)));
        assertGoods("2004", "2", open(main, row(main, 4).findViewById(R.id.rl_ad)));
        // Row 5's ad link leaves the app, so only the ACTION_VIEW action of the started Intent is
        // compared.
        assertEquals(Intent.ACTION_VIEW, open(main, row(main, 5).findViewById(R.id.rl_ad)).getAction());

        // floor title, goods rows of one, two and three, flash title and goods, brands, recommend
        assertPage("http://m.mall.example/buyer/goodslist.html?memberMainPageLocationId=51&sId=425160&id=1&lt=1&flag=0",
                "好物商店", open(main, row(main, 6).findViewById(R.id.iv_title)));
        View one = row(main, 8);
        assertEquals("明前西湖龙井 250g", text(one, R.id.tv_name));
        // Prices are shown with a "¥ " prefix and two decimals, as in 168.00.
        assertEquals("¥ 168.00", text(one, R.id.tv_price));
        assertGoods("1003", null, open(main, one.findViewById(R.id.ll_ad)));
        assertGoods("2001", null, open(main, row(main, 9).findViewById(R.id.rl_right)));
        View three = row(main, 12);
        assertEquals("星耀X1手机 白色 64G", text(three, R.id.tv_name_left));
        // The middle slot is INVISIBLE rather than GONE, so it still takes its share of the row's
        // width.
        assertEquals(View.INVISIBLE, three.findViewById(R.id.rl_mid).getVisibility());
        View flashTitle = row(main, 13);
        // The hours are compared as text, so a sale ending a different number of whole hours ahead
        // would fail here.
        assertEquals("11", text(flashTitle, R.id.tv_endtime_hour));
        assertPage("http://m.shopdemo.example/buyer/flashshop.html?memberMainPageLocationId=81&flashSaleId=2&sId=425160&flag=0",
                "示例商城", open(main, flashTitle.findViewById(R.id.rl_flash)));
        View flash = row(main, 14);
        assertEquals("¥ 19.90", text(flash, R.id.tv_price_left));
        assertEquals("¥ 69.00", text(flash, R.id.tv_price_right));
        assertGoods("6001", null, open(main, flash.findViewById(R.id.rl_right)));
        // The brand row carries both kinds of link: iv_1 opens a page and iv_2 opens goods.
        assertPage("http://m.shopdemo.example/buyer/brand.html?bId=1", "示例商城", open(main, row(main, 16).findViewById(R.id.iv_1)));
        assertGoods("2002", null, open(main, row(main, 16).findViewById(R.id.iv_2)));
        View recommend = row(main, 20);
        assertEquals("红包立减50元", text(recommend, R.id.tv_red_left));
        assertGoods("5001", null, open(main, recommend.findViewById(R.id.rl_right)));
        // back at the top the channel row still holds one tile to open the channel screen
        assertEquals(5, ((GridView) row(main, 1).findViewById(R.id.gv_channel)).getAdapter().getCount());
    }

    @Test
    public void singleGoodsSectionWithoutGoodsGivesNoRows() {
        // This removes goodsIds from the first section of type 6 before the feed loads.
        ShopServer.shop().find("homeSections", "type", "6").remove("goodsIds");
        MainActivity_shop main = openHome();
        // The full feed has 22 rows. Without those goods it has 20, so the section and its title
        // give no rows at all rather than empty ones.
        assertEquals(20, ((ListView) main.findViewById(R.id.lv_home)).getAdapter().getCount());
    }

    @Test
    public void adTapCountsAReadThatTheNextFeedShows() {
        MainActivity_shop main = openHome();
        View ad = row(main, 5);
        // Row 5's ad starts at 300 reads; tapping it must make the server count one more.
        assertEquals("300次浏览", text(ad, R.id.tv_browse));
        open(main, ad.findViewById(R.id.rl_ad));
        final View browse = ad.findViewById(R.id.tv_browse);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll idles the main looper by 100 ms, so posted and delayed main-thread
                // work gets its turn between checks.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return "301次浏览".equals(text(browse));
            }
        });
        // Reading source 404 on the server shows the read was stored there, not just relabelled on
        // screen.
        assertEquals("301", Shop.str(ShopServer.shop().find("homeSections", "mainPageSourceId", "404"), "readNum"));

        // pulling the list down reloads the feed, which carries the new count
        final PtrFrameLayout frame = (PtrFrameLayout) main.findViewById(R.id.pull_down);
        final View top = main.findViewById(R.id.rl_top);
        final ListView list = (ListView) main.findViewById(R.id.lv_home);
        // The loop below spots the reload by identity: it waits until the list holds a different
        // adapter object.
        final Object before = list.getAdapter();
        // The pull is made with the list scrolled to its top.
        row(main, 0);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 100, moves in 20 px steps from 120 to 700 and lifts at 700,
        // about 600 px of pull. Event times reuse y as a millisecond offset, so the moves are 20
        // ms apart.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
        assertTrue(frame.isRefreshing());
        // rl_top is hidden while refreshing and is checked VISIBLE again once the refresh ends.
        assertEquals(View.GONE, top.getVisibility());
        // the header springs back frame by frame: let the clock run while the reload arrives
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The wait is capped at 10 seconds of wall-clock time, so a refresh that never ends fails
        // the asserts below instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        // The loop keeps going until the looper is idle, the refresh has ended, the content is
        // back at top 0 and a new adapter is set.
        while (System.currentTimeMillis() < end && (!looper.isIdle() || frame.isRefreshing()
                || frame.getContentView().getTop() != 0 || list.getAdapter() == before)) {
            if (!looper.isIdle()) {
                // Running one task per pass and moving the shadow clock on by 2 ms lets the
                // header's frame-by-frame animation and the reload callbacks advance together.
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(2, TimeUnit.MILLISECONDS);
        }
        assertTrue(looper.isIdle());
        assertEquals(View.VISIBLE, top.getVisibility());
        // Item 5 of the new adapter carries 301, so the count came from the reloaded feed.
        assertEquals("301", ((HomeItem) list.getAdapter().getItem(5)).getReadNum());
        assertEquals("301次浏览", text(row(main, 5), R.id.tv_browse));
    }

    @Test
    public void redPacketLabelsFollowTheGoodsOnARecycledRow() {
        MainActivity_shop main = openHome();
        ListView list = (ListView) main.findViewById(R.id.lv_home);
        // rows of one, two and three goods and recommend rows, each followed by a row of its kind
        int[] firstRows = {7, 9, 11, 19};
        int[][] labels = {{R.id.tv_red}, {R.id.tv_red_left, R.id.tv_red_right},
                {R.id.tv_red_left, R.id.tv_red_mid, R.id.tv_red_right}, {R.id.tv_red_left, R.id.tv_red_right}};
        for (int k = 0; k < firstRows.length; k++) {
            View view = row(main, firstRows[k]);
            // scrolling on, the list hands this row's view to the next row of the same kind
            list.getAdapter().getView(firstRows[k] + 1, view, list);
            HomeData.InfoBean.ResultBean.GoodsListBean[] goods = ((HomeItem) list.getAdapter().getItem(firstRows[k] + 1)).getGoods();
            for (int i = 0; i < goods.length; i++) {
                TextView label = (TextView) view.findViewById(labels[k][i]);
                String coupon = goods[i].getLimitcoupon();
                // A coupon counts only when it is non-null, non-empty and not "0". For example
                // "50" gives VISIBLE with "红包立减50元", while null or "0" gives GONE.
                boolean has = coupon != null && !coupon.isEmpty() && !"0".equals(coupon);
                // The goods name is the assertion message, so a failure names the goods.
                assertEquals(goods[i].getChName(), has ? View.VISIBLE : View.GONE, label.getVisibility());
                if (has) {
                    assertEquals("红包立减" + coupon + "元", text(label));
                }
            }
        }
    }
}
