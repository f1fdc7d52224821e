/*
 * Checks the browsing history screen against the shop's history records. A guest is sent to login,
 * and visits made by opening goods pages appear on the screen newest first. Rows can be deleted
 * one at a time, by ticked selection, or all at once, each confirmed through an inquiry dialog.
 * The second test seeds many visits to see the list refill after a large deletion from its first
 * page.
 */
package com.garterex.tianshi.goods;

import android.widget.ListView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.HistoryActivty;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The history the goods pages record, deleting some or all of it. */
public class HistoryJobTest extends GoodsJobTest {

    @Test
    public void historyListsVisitsAndDeletesChosenOrAll() {
        // not logged in
        HistoryActivty guest = start(HistoryActivty.class);
        waitToast("请先登陆");
        assertEquals(Login_RegisterActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        login(BUYER_PHONE, BUYER_PASS);
        openGoods("3002");
        // 2005 is already in the history. Opening it again moves it to the end of the stored list,
        // which is the newest place.
        openGoods("2005"); // seen again: moves to the top
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return goodsOf("history", BUYER_ID).equals(Arrays.asList("1003", "6001", "3002", "2005"));
            }
        });
        HistoryActivty screen = start(HistoryActivty.class);
        ListView list = (ListView) screen.findViewById(R.id.collect_list);
        // The screen lists newest first while the stored list runs oldest first, so row 3 here is
        // 1003, the first stored element.
        waitRows(list, 4);
        assertEquals("降噪蓝牙耳机", text(row(list, 0), R.id.collect_name));
        assertEquals("¥59.00", text(row(list, 1), R.id.collect_price));

        // swipe delete the last one
        row(list, 3).findViewById(R.id.collect_delete).performClick();
        answerInquiry(true);
        waitRows(list, 3);
        assertEquals(Arrays.asList("6001", "3002", "2005"), goodsOf("history", BUYER_ID));

        // select all, untick the first: only the ticked ones go
        click(screen, R.id.shoppingtitle_text);
        click(screen, R.id.collect_checkall);
        // With everything ticked, tapping row 0's box unticks 2005, the newest, so the deletion
        // takes the other two.
        row(list, 0).findViewById(R.id.collect_check).performClick();
        click(screen, R.id.collect_deletebutton);
        answerInquiry("确认删除选中商品？", true);
        waitRows(list, 1);
        assertEquals(Collections.singletonList("2005"), goodsOf("history", BUYER_ID));
        // Only the buyer's own visits go; member 425160's visit to 1001 stays.
        assertEquals(Collections.singletonList("1001"), goodsOf("history", "425160"));

        // select all: everything goes
        click(screen, R.id.collect_checkall);
        click(screen, R.id.collect_deletebutton);
        // With every row ticked, the dialog asks the 'delete all' question instead of the 'delete
        // selected' one.
        answerInquiry("确认删除全部商品？", true);
        waitRows(list, 0);
        assertEquals(Collections.<String>emptyList(), goodsOf("history", BUYER_ID));
        start(HistoryActivty.class);
        waitToast("您暂无浏览记录");
    }

    @Test
    public void deletingDownToFewerThanTenShowsTheVisitsThatMoveUp() {
        List<JsonObject> goods = ShopServer.shop().goodsOf(null);
        // 25 visits join the three already stored, 28 in all. Goods ids cycle through the shop's
        // goods with i % size, so ids repeat once the goods run out.
        for (int i = 0; i < 25; i++) {
            JsonObject visit = new JsonObject();
            visit.addProperty("visitGoodsLogId", String.valueOf(100 + i));
            visit.addProperty("memberId", BUYER_ID);
            visit.addProperty("goodsId", Shop.str(goods.get(i % goods.size()), "goodsId"));
            ShopServer.shop().list("history").add(visit);
        }
        login(BUYER_PHONE, BUYER_PASS);
        HistoryActivty screen = start(HistoryActivty.class);
        ListView list = (ListView) screen.findViewById(R.id.collect_list);
        // The first page holds 20 of the 28 visits.
        waitRows(list, 20);

        // 28 visits: 11 of the first page go, the 17 left show
        click(screen, R.id.shoppingtitle_text);
        // Rows 1 to 11 are ticked, leaving row 0 and the rows after 11. 28 − 11 = 17 visits
        // remain, fewer than a page, so the list must show all 17, including those that were not
        // on the first page before.
        for (int i = 1; i <= 11; i++) {
            row(list, i).findViewById(R.id.collect_check).performClick();
        }
        click(screen, R.id.collect_deletebutton);
        answerInquiry("确认删除选中商品？", true);
        waitRows(list, 17);
    }
}
