/*
 * Tests the screen where a seller picks goods to show on the shop home. Rows are filtered by class
 * and sub class from popup lists, sorted by rebate and searched by keyword. Ticked rows are sent,
 * and the shop's recommends list for the seller is then read back. Each test sets screen and list
 * before the private helpers pick, check and waitNames use them. Indexes given to check and
 * waitNames count goods rows only, while pick passes raw popup positions.
 */
package com.garterex.tianshi.promo;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.RecommendListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Goods recommended to the shop home, by class, rebate order and keyword. */
public class RecommendListTest extends PromoTest {

    /**
     * Set at the top of each test; the helpers read these fields, so they stay null until start.
     */
    private RecommendListActivity screen;
    private ListView list;

    @Test
    public void recommendAndWithdrawGoods() {
        login(SELLER_PHONE, SELLER_PASS);
        screen = start(RecommendListActivity.class);
        list = (ListView) screen.findViewById(R.id.recommend_list);
        waitOwnRows(list, 13); // 15 goods, 2 recommended already
        waitReplies(); // the classes too
        assertEquals("星耀X1手机 黑色 128G | ¥2299.00 | 返利¥69.00", rowTexts(list, 0));

        // rebate low to high, then class 数码电器: its first sub class 手机通讯 is chosen
        click(screen, R.id.recommend_ll);
        // After the sort, index 0 checks only the first row, the lowest-rebate goods.
        waitNames("挂耳咖啡 20袋", 0);
        click(screen, R.id.recommend_rl_one);
        pick(2);
        // All four 手机通讯 goods still to recommend are listed in rebate order, since the sort chosen
        // earlier still applies after the class change.
        waitNames("快充数据线 1米 | 星耀X1手机 黑色 64G | 星耀X1手机 白色 64G | 星耀X1手机 黑色 128G", -1);
        assertEquals("手机通讯", text(screen, R.id.recommend_nametwo));

        // two rows that are not side by side are moved to the recommended goods
        check(1);
        // Rows 1 and 3 are not neighbours, which shows the send takes each ticked row rather than
        // a run.
        check(3);
        click(screen, R.id.recommend_button);
        // The ids are sent by a request, so the test polls until 2002, one of the sent ids, shows
        // up instead of reading at once.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return goodsOf("recommends", SELLER_ID).contains("2002");
            }
        });
        // The two earlier recommendations, 1003 and 3001, stay first and the new ids follow. The
        // sent rows leave the list, so the cable and the white phone remain.
        assertEquals("[1003, 3001, 2001, 2002]", goodsOf("recommends", SELLER_ID).toString());
        assertEquals("快充数据线 1米 | 星耀X1手机 白色 64G", names(list));

        // the recommended ones of the class; one withdrawn
        click(screen, R.id.tv_title);
        // Entry 1 of the title popup lists the goods already recommended in the class, and the
        // button then reads 取消推荐商品, so the same button withdraws.
        pick(1);
        waitNames("星耀X1手机 黑色 64G | 星耀X1手机 黑色 128G", -1);
        assertEquals("取消推荐商品", text(screen, R.id.recommend_button));
        check(1);
        click(screen, R.id.recommend_button);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !goodsOf("recommends", SELLER_ID).contains("2002");
            }
        });
        // The withdrawn phone leaves this list, and only the black 64G phone stays recommended.
        assertEquals("星耀X1手机 黑色 64G", names(list));

        // a keyword search among the goods to recommend of 数码电器
        click(screen, R.id.tv_title);
        // Entry 0 switches back to the goods still to recommend, where the keyword dialog
        // searches.
        pick(0);
        click(screen, R.id.recommend_seek);
        Dialog search = ShadowDialog.getLatestDialog();
        type(search.findViewById(R.id.recommend_dialog_editText), "耳机");
        search.findViewById(R.id.recommend_dialog_button).performClick();
        waitNames("降噪蓝牙耳机", -1);
    }

    /** Nothing chosen: the server refuses ("2") and the screen shows why. */
    @Test
    public void nothingChosenIsRefused() {
        login(SELLER_PHONE, SELLER_PASS);
        screen = start(RecommendListActivity.class);
        list = (ListView) screen.findViewById(R.id.recommend_list);
        waitOwnRows(list, 13);
        click(screen, R.id.recommend_button);
        waitToast("请选择商品");
        assertEquals(2, goodsOf("recommends", SELLER_ID).size());
    }

    /** More goods than a page: after the next page, "全部", the sort or a sub class lists page 1 again. */
    @Test
    public void allGoodsAndPaging() {
        copyGoods(15); // 坚果炒货, under 食品饮料
        login(SELLER_PHONE, SELLER_PASS);
        screen = start(RecommendListActivity.class);
        list = (ListView) screen.findViewById(R.id.recommend_list);
        // The fifteen copies plus the 13 goods left to recommend make 28. The first page shows 20,
        // and the swipe adds the other 8.
        waitOwnRows(list, 20);
        waitReplies();
        scrollToEnd(list);
        waitOwnRows(list, 28);
        click(screen, R.id.recommend_rl_one);
        pick(0); // 全部
        // Picking 全部 asks for page 1 again, so the count drops back to 20 instead of staying at
        // 28.
        waitOwnRows(list, 20);
        scrollToEnd(list);
        waitOwnRows(list, 28);
        click(screen, R.id.recommend_ll);
        // The sort toggle also restarts at page 1.
        waitOwnRows(list, 20);

        click(screen, R.id.recommend_rl_one);
        pick(1); // 食品饮料: its first sub class 休闲零食, a short page: no next page is asked for
        // 休闲零食 holds 17 goods, less than a full page of 20.
        waitOwnRows(list, 17);
        scrollToEnd(list);
        // loading() is checked right after the swipe without a wait, so any request the swipe
        // started would still show as loading.
        assertFalse(loading());
        click(screen, R.id.recommend_rl_two);
        pick(1); // 茶饮冲调
        waitNames("挂耳咖啡 20袋", -1);
    }

    /** Picks a row of the popup window just shown. */
    private void pick(int position) {
        // The position is passed as both position and id, so the popup adapter's ids are never
        // consulted.
        ListView popupList = (ListView) popup().getContentView().findViewById(R.id.recommend_popwindow_list);
        popupList.performItemClick(null, position, position);
        waitReplies(); // the list of the new choice lands before the next step asks again
    }

    /** Ticks a row's check box, as drawn by the list's adapter. */
    private void check(int position) {
        ((CheckBox) ownRow(list, position).findViewById(R.id.recommend_item_check)).performClick();
    }

    /** Waits until the rows' names read the text (at index -1: all rows; else that row alone). */
    private void waitNames(final String text, final int index) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requiring ownCount above 0 keeps an empty list from passing. It also stops split
                // from returning a lone empty string, which any index above 0 would overrun.
                return ownCount(list) > 0
                        && text.equals(index < 0 ? names(list) : names(list).split(" \\| ")[index]);
            }
        });
    }
}
