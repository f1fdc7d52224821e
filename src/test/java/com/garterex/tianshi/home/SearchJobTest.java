/*
 * Exercises SearchActivity and SearchResultActivity against ShopServer data. results starts the
 * result screen with one extra. shown builds every row after the headers with getView and joins
 * the left and right goods names into one string, and waitShown polls until that string matches,
 * so list order is compared as text. The first test follows the hint and hot words into keyword
 * results, cycles the sort bars and shares the list. The second adds goods to a class so the list
 * pages on scroll, and drag supplies the scroll gesture.
 */
package com.garterex.tianshi.home;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.activity.SearchActivity;
import com.garterex.tianshi.activity.SearchResultActivity;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search screen (hint, hot words) and the goods list by keyword or class with its sorts, paging and share. */
public class SearchJobTest extends JobTest {

    private static SearchResultActivity results(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra(extra, value);
        return start(SearchResultActivity.class, intent);
    }

    /** The goods names the list shows, row by row, left then right. */
    private static String shown(SearchResultActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.lv_searchresult);
        idle();
        StringBuilder names = new StringBuilder();
        // Starting at getHeaderViewsCount skips the header row, which the row counts in the paging
        // test add as 1.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row from its data, so off-screen
            // rows are read too.
            View row = list.getAdapter().getView(i, null, list);
            names.append(text(row, R.id.tv_name_left)).append(" | ");
            // Each row holds up to two goods. The right name is added only when rl_right is shown,
            // so an odd goods count ends in a left-only row.
            if (shown(row, R.id.rl_right)) {
                names.append(text(row, R.id.tv_name_right)).append(" | ");
            }
        }
        return names.toString();
    }

    private static void waitShown(final SearchResultActivity screen, final String names) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) screen.findViewById(R.id.lv_searchresult);
                // The null check comes first because shown reads the adapter's count and cannot
                // run before results arrive.
                return list.getAdapter() != null && names.equals(shown(screen));
            }
        });
    }

    @Test
    public void hintHotWordsAndKeywordResultsWithSortsAndShare() {
        SearchActivity search = start(SearchActivity.class);
        final EditText box = (EditText) search.findViewById(R.id.et_search);
        // The hot words sit in the second child of ll_cb. Waiting for both the hint and 4 words
        // makes sure both have loaded.
        final ViewGroup words = (ViewGroup) ((ViewGroup) search.findViewById(R.id.ll_cb)).getChildAt(1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "星耀X1手机".equals(String.valueOf(box.getHint())) && words.getChildCount() == 4;
            }
        });
        assertEquals("手机", text(words.getChildAt(0), R.id.tv));
        assertEquals("积木", text(words.getChildAt(3), R.id.tv));
        words.getChildAt(1).findViewById(R.id.tv).performClick();
        assertEquals("坚果", nextStarted(search).getStringExtra("goodsKeywords"));
        // With the box still empty, searching sends the hint as the keyword.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("星耀X1手机", nextStarted(search).getStringExtra("goodsKeywords"));
        box.setText("T恤");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("T恤", nextStarted(search).getStringExtra("goodsKeywords"));

        // by keyword: most popular last at first, then price down, price up, sales down, red packet up
        SearchResultActivity screen = results("goodsKeywords", "手机");
        waitShown(screen, "快充数据线 1米 | 星耀X1手机 白色 64G | 星耀X1手机 黑色 64G | 星耀X1手机 黑色 128G | ");
        // Position 1 is the first goods row after the header: its left goods carries a flash label
        // and no red packet, and its right goods is 2003.
        View first = ((ListView) screen.findViewById(R.id.lv_searchresult)).getAdapter().getView(1, null, null);
        assertEquals("闪购", text(first, R.id.tv_activity_left));
        assertEquals(View.GONE, first.findViewById(R.id.tv_red_left).getVisibility());
        assertEquals("红包立减50元", text(first, R.id.tv_red_right));
        first.findViewById(R.id.rl_right).performClick();
        Intent goods = nextStarted(screen);
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2003", goods.getStringExtra("goodsId"));

        click(screen, R.id.ll_price);
        waitShown(screen, "星耀X1手机 黑色 128G | 星耀X1手机 黑色 64G | 星耀X1手机 白色 64G | 快充数据线 1米 | ");
        click(screen, R.id.ll_price);
        waitShown(screen, "快充数据线 1米 | 星耀X1手机 黑色 64G | 星耀X1手机 白色 64G | 星耀X1手机 黑色 128G | ");
        click(screen, R.id.ll_sales);
        waitShown(screen, "快充数据线 1米 | 星耀X1手机 黑色 64G | 星耀X1手机 黑色 128G | 星耀X1手机 白色 64G | ");
        // Raising goods 2002's coupon to 80 before the red packet sort shows that the reload uses
        // the changed value.
        ShopServer.shop().goods("2002").addProperty("limitcoupon", "80");
        click(screen, R.id.ll_red);
        waitShown(screen, "快充数据线 1米 | 星耀X1手机 黑色 64G | 星耀X1手机 白色 64G | 星耀X1手机 黑色 128G | ");

        // share the list to QQ
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((ViewGroup) screen.findViewById(R.id.recommend_seek).getParent()).getChildAt(3).performClick();
        ShareAction.ShareRecord shared = shareTo(QQ);
        waitToast("分享成功");
        assertEquals(SHARE_MEDIA.QQ, shared.platform);
        // The shared link carries an empty id and the keyword as gk.
        assertEquals("http://m.shop.example/buyer/liebiao.html?id=&gk=手机", shared.targetUrl);
    }

    @Test
    public void classResultsPageOnScrollUntilNoneAreLeft() {
        // the digital class gets eight more cables: 13 goods, 10 a page
        for (int i = 1; i <= 8; i++) {
            // Copies of goods 2004 get ids 291 to 298, names 数据线1 to 数据线8 and collectNum 1 to 8,
            // giving them a fixed order among themselves.
            JsonObject cable = ShopServer.shop().goods("2004").deepCopy();
            cable.addProperty("goodsId", "29" + i);
            cable.addProperty("chName", "数据线" + i);
            cable.addProperty("collectNum", String.valueOf(i));
            ShopServer.shop().list("goods").add(cable);
        }
        SearchResultActivity screen = results("classId", "2");
        ListView list = (ListView) screen.findViewById(R.id.lv_searchresult);
        // 1 + 5 counts the header plus five rows: the first page of 10 goods fills five rows of
        // two.
        waitRows(list, 1 + 5);
        assertEquals("数据线1 | 数据线2 | ", shown(screen).substring(0, "数据线1 | 数据线2 | ".length()));
        drag(list);
        // Page two adds the last 3 goods: 13 goods make 7 rows, and with the header that is 8.
        waitRows(list, 1 + 7);
        assertEquals("降噪蓝牙耳机 | 星耀X1手机 黑色 64G | 星耀X1手机 黑色 128G | ",
                shown(screen).substring(shown(screen).indexOf("降噪")));
        drag(list);
        waitToast("商城暂无更多商品");
        // The further drag loads nothing, so the count stays at 8.
        assertEquals(1 + 7, list.getAdapter().getCount());

        // Clearing the toasts makes the next waitToast need a new toast rather than the one just
        // seen.
        ShadowToast.reset();
        SearchResultActivity none = results("goodsKeywords", "钢琴");
        waitToast("商城暂无更多商品");
        // A search with no match never sets an adapter.
        assertEquals(null, ((ListView) none.findViewById(R.id.lv_searchresult)).getAdapter());
    }

    /** A finger drags the list up a little and rests before lifting. */
    private static void drag(ListView list) {
        // The finger goes down at y 300 and moves 15 px every 20 ms, up to y 150 at 200 ms.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 300 - i * 15, 0));
        }
        // The finger rests at y 150 until 600 ms and lifts at 800 ms, so the lift carries little
        // velocity.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 100, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 150, 0));
        // Idling the main looper for 1 second lets the scroll-end handling and any page load run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
