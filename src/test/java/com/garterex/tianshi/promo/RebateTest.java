/*
 * Exercises the seller's rebate list and rebate details screens after a login. The tests wait for
 * the order rows and compare their joined texts, then follow the intent that an order tap starts
 * into the details screen. They also switch the direct and indirect tabs, use the status filter
 * popup, page past the first screen of orders and check the logged-out path. Positions given to
 * tapRow and tap count the list's header row, while rowTexts, names and waitOwnRows see only order
 * rows.
 */
package com.garterex.tianshi.promo;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.RebateListActivity;
import com.garterex.tianshi.activity.RebateListDetailsActivity;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rebate totals and orders, one order's details, the tabs, the status filter and back. */
public class RebateTest extends PromoTest {

    @Test
    public void rebateTotalsOrdersAndDetails() {
        login(SELLER_PHONE, SELLER_PASS);
        RebateListActivity screen = start(RebateListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.rl_list);
        // The orders arrive in a server reply rather than at start, so all five must be listed
        // before totals or rows are read.
        waitOwnRows(list, 5);
        waitText(screen, R.id.rl_add, "12.00"); // done orders
        waitText(screen, R.id.rl_wait, "13.00"); // paid, not done yet
        // Row texts are every visible, non-empty text of the row in layout order, so labels such
        // as 支付金额： appear as parts of their own.
        assertEquals("FL2024009001 | 已完成 | 共有2件商品 | 支付金额： | ¥178.0 | 直接返利： | ¥9", rowTexts(list, 0));
        assertEquals("FL2024009002 | 已发货 | 共有2件商品 | 支付金额： | ¥327.0 | 间接返利： | ¥5", rowTexts(list, 1));
        assertEquals("FL2024009001 | FL2024009002 | FL2024009003 | FL2024009004 | FL2024009005", names(list));

        tapRow(list, 2); // the header row comes first
        // Position 2 is the second order, because the header sits at position 0. Its orderId 9002
        // matches FL2024009002, and seperateFlag is 1 for this order, whose row shows 间接返利.
        Intent intent = nextStarted(screen);
        assertEquals(9002, intent.getIntExtra("orderId", 0));
        assertEquals(1, intent.getIntExtra("seperateFlag", 0));

        // The details screen is started with the same intent, so it gets the order id and flag
        // exactly as the list passed them.
        RebateListDetailsActivity details = start(RebateListDetailsActivity.class, intent);
        waitText(details, R.id.rd_orderNO, "订单号：FL2024009002");
        assertEquals("已发货", text(details, R.id.rd_orderStatus));
        assertEquals("共有2件商品", text(details, R.id.rd_totalNum));
        assertEquals("¥327.0", text(details, R.id.rd_payMoney));
        assertEquals("间接返利：", text(details, R.id.rd_rebateType));
        // The details screen shows ¥5.0 where the list row showed ¥5, so each screen's own format
        // is checked.
        assertEquals("¥5.0", text(details, R.id.rd_Rebate));
        ListView goods = (ListView) details.findViewById(R.id.rd_listview);
        assertEquals("碎花雪纺连衣裙 | X1", rowTexts(goods, 0));
        assertEquals("明前西湖龙井 250g | X1 | 买茶送茶具", rowTexts(goods, 1));
        // The second goods row holds a nested gifts list, found inside the row view that the goods
        // adapter drew.
        ListView gifts = (ListView) ownRow(goods, 1).findViewById(R.id.rd_item_giftGoods);
        assertEquals("便携旅行茶具（订单完成后自动发放）  X1", rowTexts(gifts, 0));

        // a direct rebate shown in a recycled row that showed an indirect one, as when scrolling
        assertNotNull(findText(own(list).getView(2, ownRow(list, 1), list), "直接返利："));
        click(screen, R.id.rl_button_direct); // the direct rebates, then those done
        // Only 9001, 9003 and 9004 carry direct rebates, so the tab narrows five rows to three.
        waitNames(list, "FL2024009001 | FL2024009003 | FL2024009004");
        assertTrue(screen.findViewById(R.id.rl_button_direct).isSelected());
        assertFalse(screen.findViewById(R.id.rl_button_all).isSelected());
        click(screen, R.id.rl_classify);
        // popup() returns the popup window now on screen. The next lines compare screen y
        // coordinates to place its top exactly at the title bar's bottom.
        PopupWindow filter = popup();
        assertTrue(filter.isShowing());
        View bar = screen.findViewById(R.id.rl_titlebar);
        int[] barAt = new int[2];
        int[] filterAt = new int[2];
        bar.getLocationOnScreen(barAt);
        filter.getContentView().getLocationOnScreen(filterAt);
        assertEquals(barAt[1] + bar.getHeight(), filterAt[1]); // below the title bar
        // getCreatedFromResId tells which drawable resource the arrow's background came from. It
        // is downtoward while the popup is open and ic_dow after it closes.
        assertEquals(R.mipmap.downtoward, shadowOf(screen.findViewById(R.id.rl_titleimg).getBackground()).getCreatedFromResId());
        // Choosing the finish entry closes the popup and, with the direct tab still on, leaves
        // only order 9001.
        filter.getContentView().findViewById(R.id.rebate_pop_finish).performClick();
        idle();
        assertFalse(filter.isShowing());
        assertEquals(R.mipmap.ic_dow, shadowOf(screen.findViewById(R.id.rl_titleimg).getBackground()).getCreatedFromResId());
        waitNames(list, "FL2024009001");
        // Reopening through the arrow must tick the chosen entry and not the all entry, so the
        // choice survives closing the popup.
        click(screen, R.id.rl_titleimg);
        assertTrue(shown(popup().getContentView(), R.id.rebate_pop_finish_check));
        assertFalse(shown(popup().getContentView(), R.id.rebate_pop_all_check));
        // The filled entry combined with the direct tab matches nothing, so the list must empty
        // rather than keep the old rows.
        popup().getContentView().findViewById(R.id.rebate_pop_filled).performClick();
        waitOwnRows(list, 0); // none direct and shipped
        click(screen, R.id.rl_button_indirect); // the filter stays
        // Under the same filled filter the indirect tab leaves 9002, the shipped order seen in row
        // 1 earlier.
        waitNames(list, "FL2024009002");

        // rl_img acts as back and must finish the screen.
        click(screen, R.id.rl_img);
        assertTrue(screen.isFinishing());
    }

    /** More than a page of orders: the next page is added as the list reaches its end. */
    @Test
    public void ordersArePaged() {
        JsonArray orders = ShopServer.shop().list("rebateOrders");
        // The twenty copies of the fourth order get ids 9100 to 9119, numbers FL2024009110 to
        // FL2024009129 and times from 00:00:10 to 00:00:29, making 25 orders in all.
        for (int i = 0; i < 20; i++) {
            JsonObject order = orders.get(3).getAsJsonObject().deepCopy();
            order.addProperty("orderId", String.valueOf(9100 + i));
            order.addProperty("orderNO", "FL20240091" + (10 + i));
            order.addProperty("createDate", "2020-01-01 00:00:" + (10 + i));
            orders.add(order);
        }
        login(SELLER_PHONE, SELLER_PASS);
        RebateListActivity screen = start(RebateListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.rl_list);
        // Only 20 of the 25 orders come in the first page, which shows the page size.
        waitOwnRows(list, 20);
        scrollToEnd(list);
        waitOwnRows(list, 25);
        // Row 24, the last after paging, is FL2024009110, the copy with the earliest time.
        assertEquals("FL2024009110", names(list).split(" \\| ")[24]);
    }

    /**
     * A tap on the header row (totals and tabs) opens nothing, one on an order opens it; an order not
     * the seller's answers "1"; logged out ("3") the screens open the login screen and close.
     */
    @Test
    public void headerTapUnknownOrderAndLoggedOut() {
        login(SELLER_PHONE, SELLER_PASS);
        RebateListActivity screen = start(RebateListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.rl_list);
        waitOwnRows(list, 5);
        idle();
        // getChildAt(0) is the header view on screen. A tap 5 px down hits the header, and a tap 5
        // px below its bottom hits the first order row.
        View header = list.getChildAt(0);
        tap(list, header.getWidth() / 2f, 5);
        assertNull(shadowOf(screen).getNextStartedActivity());
        tap(list, header.getWidth() / 2f, header.getBottom() + 5);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(9001, intent.getIntExtra("orderId", 0));

        // putExtra overwrites orderId on the tapped order's intent and keeps its other extras.
        // 9006 belongs to another seller.
        start(RebateListDetailsActivity.class, intent.putExtra("orderId", 9006)); // another seller's
        waitToast("系统错误");

        ShopServer.reset(); // the session is gone
        RebateListActivity loggedOut = start(RebateListActivity.class);
        assertEquals(Login_RegisterActivity.class.getName(), nextStarted(loggedOut).getComponent().getClassName());
        assertTrue(loggedOut.isFinishing());
    }

    /**
     * Sends a down and an up at one point 50 ms apart, well short of a long press. It then runs
     * the main looper one second ahead, so the click that ListView posts after the up is delivered
     * before the caller checks.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }
}
