/*
 * Walks the buyer's orders from the mine tab's counters into the order list. It checks the type
 * and time filters, the row buttons for each status, the detail intent, paging by twenty on
 * scroll, and cancelling from a row. Filters are chosen through pick, which opens a header's
 * popup, clicks a row in it and expects the popup to close. Orders live on the test server, so
 * each cancel is checked both in the list and in the server's order record. That includes a cancel
 * the server refuses because the order changed after the list loaded.
 */
package com.garterex.tianshi.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.MainActivity_shop;
import com.garterex.tianshi.activity.OrderActivity;
import com.garterex.tianshi.activity.OrderDetailActivity;
import com.garterex.tianshi.base.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, opened from the mine tab by type; status and time filters, paging, cancel from the list. */
public class MyOrdersTest extends OrderTestBase {

    /**
     * The type extra is an int; type 0 lists every order, as the counts in the paging test show.
     */
    private static OrderActivity openOrders(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("type", type);
        return start(OrderActivity.class, intent);
    }

    /** Picks a row of the type (0) or time (1) popup, as a tap on it does. */
    private static void pick(OrderActivity screen, int header, int position) {
        click(screen, header);
        PopupWindow popup = popup();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.order_pop_list);
        // The click goes to the row's order_pop_item view rather than to a ListView item click, as
        // a tap on the row does.
        row(list, position).findViewById(R.id.order_pop_item).performClick();
        // Each pick is expected to close the popup before the next header is clicked.
        assertFalse(popup.isShowing());
    }

    private static String orderNo(ListView list, int position) {
        return text(row(list, position), R.id.order_orderNO);
    }

    @Test
    public void mineTabOpensOrdersByTypeAndTheListFiltersAndCancels() {
        login(BUYER_PHONE, BUYER_PASS);
        // the mine tab's counts come from the orders; "待付款" opens the list on type 2
        MainActivity_shop home = start(MainActivity_shop.class);
        click(home, R.id.ll_mine);
        // The counters fill in once the orders arrive, so the first one is waited for and the rest
        // are read directly: 1 unpaid, 2 to receive, 3 done and 2 to review.
        waitText(home, R.id.tv_wait_pay_num, "1");
        assertEquals("2", text(home, R.id.tv_wait_get_num));
        assertEquals("3", text(home, R.id.tv_finish_num));
        assertEquals("2", text(home, R.id.tv_wait_comment_num));
        click(home, R.id.rl_wait_pay);
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The unpaid counter opens the list with type 2, and the list is then started from that
        // same intent.
        assertEquals(2, opened.getIntExtra("type", -1));

        OrderActivity screen = start(OrderActivity.class, opened);
        ListView list = (ListView) screen.findViewById(R.id.order_list);
        waitCount(list, 1);
        assertEquals("待付款", text(screen, R.id.order_txt_type));
        View unpaid = row(list, 0);
        assertEquals("TS2024001013", text(unpaid, R.id.order_orderNO));
        assertEquals("待付款", text(unpaid, R.id.order_orderStatus));
        assertEquals("每日坚果礼盒 750g", text(unpaid, R.id.order_name));
        assertEquals("¥89.00", text(unpaid, R.id.order_price));
        assertEquals("89.00", text(unpaid, R.id.order_paymoney));
        // An unpaid row offers pay and cancel and hides receive and review.
        assertTrue(shown(unpaid, R.id.order_paybutton) && shown(unpaid, R.id.order_cancelbutton));
        assertFalse(shown(unpaid, R.id.order_obtainbutton) || shown(unpaid, R.id.order_estimatebutton));

        // all orders, newest first; each status has its buttons
        pick(screen, R.id.order_ll_type, 0);
        // Type row 0 lists all seven orders, newest first, in the order of the numbers below.
        waitCount(list, 7);
        String[] newestFirst = {"TS2024001013", "TS2024002026", "TS2024006078", "TS2024003039",
                "TS2024007091", "TS2024004052", "TS2024005065"};
        for (int i = 0; i < newestFirst.length; i++) {
            assertEquals(newestFirst[i], orderNo(list, i));
        }
        assertEquals("已取消", text(row(list, 2), R.id.order_orderStatus));
        // A cancelled order hides its whole button area.
        assertFalse(shown(row(list, 2), R.id.order_button));
        View shipped = row(list, 3);
        assertEquals("待收货", text(shipped, R.id.order_orderStatus));
        assertEquals("2", text(shipped, R.id.order_num));
        assertTrue(shown(shipped, R.id.order_obtainbutton));
        // Row 4 is paid in gold beans, so its price shows 金豆 and the amount instead of a yuan
        // price.
        assertEquals("金豆120", text(row(list, 4), R.id.order_price));
        assertTrue(shown(row(list, 5), R.id.order_estimatebutton));   // done, a goods not reviewed
        assertFalse(shown(row(list, 6), R.id.order_estimatebutton));  // done and reviewed

        // the time filter: within a month, then half a year
        pick(screen, R.id.order_ll_time, 1);
        // Time row 1 keeps the five orders within a month; time row 2 keeps six, dropping only the
        // last of the seven.
        waitCount(list, 5);
        assertEquals("一个月内", text(screen, R.id.order_txt_time));
        pick(screen, R.id.order_ll_time, 2);
        waitCount(list, 6);
        assertEquals("TS2024004052", orderNo(list, 5));

        // a row opens its detail with the row's extras
        list.performItemClick(row(list, 5), 5, 5);
        // The detail intent carries the row's order id, its comment status and the SEPTATEFLAG
        // value, all as strings.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("orderId"));
        assertEquals("0", detail.getStringExtra("commentStatus"));
        assertEquals("0", detail.getStringExtra(Constants.SEPTATEFLAG));

        // cancel the unpaid order from the list: asked first, then the row goes and the server cancels it
        row(list, 0).findViewById(R.id.order_cancelbutton).performClick();
        // Answering no leaves the server's order at status 10, so nothing is sent before the
        // inquiry is confirmed.
        answerInquiry("确认取消订单？", false);
        assertEquals("10", order("1").get("orderStatus").getAsString());
        row(list, 0).findViewById(R.id.order_cancelbutton).performClick();
        answerInquiry("确认取消订单？", true);
        waitToast("订单已取消");
        // After the confirmed cancel the row leaves the current list at once, six rows becoming
        // five, and the server record moves to status 1.
        assertEquals(5, count(list));
        assertEquals("TS2024002026", orderNo(list, 0));
        assertEquals("1", order("1").get("orderStatus").getAsString());

        // the cancelled filter now holds both cancelled orders
        pick(screen, R.id.order_ll_type, 1);
        // The cancelled filter, type row 1, now shows two orders: the one cancelled before and
        // this one.
        waitCount(list, 2);
    }

    @Test
    public void pagesOfTwentyAppendOnScroll() {
        login(BUYER_PHONE, BUYER_PASS);
        // Twenty more orders make 27 in all, more than one page of twenty.
        addOldOrders(20);
        OrderActivity screen = openOrders(0);
        ListView list = (ListView) screen.findViewById(R.id.order_list);
        waitCount(list, 20);
        scrollToEnd(list);
        // Scrolling to the end appends the remaining seven, ending with the last of the seeded
        // orders.
        waitCount(list, 27);
        assertEquals("TS2024005065", orderNo(list, 26));
        // done orders only: 3 seeded + 20 added, still in pages of 20
        pick(screen, R.id.order_ll_type, 3);
        // Type row 3, the done filter, holds 23 orders, which also arrive as a page of twenty and
        // then three.
        waitCount(list, 20);
        scrollToEnd(list);
        waitCount(list, 23);
    }

    @Test
    public void staleCancelKeepsTheRowAndLoggedOutGoesToLogin() {
        // not logged in: the list sends the user to the login screen
        OrderActivity loggedOut = openOrders(0);
        // Without a login the list starts the login screen and shows the login toast instead of
        // loading orders.
        Intent next = nextStarted(loggedOut);
        assertEquals(Login_RegisterActivity.class.getName(), next.getComponent().getClassName());
        waitToast("请先登陆");

        login(BUYER_PHONE, BUYER_PASS);
        OrderActivity screen = openOrders(2);
        ListView list = (ListView) screen.findViewById(R.id.order_list);
        waitCount(list, 1);
        // the order got paid elsewhere after the list loaded: the server refuses, the row stays
        order("1").addProperty("orderStatus", "20");
        row(list, 0).findViewById(R.id.order_cancelbutton).performClick();
        answerInquiry("确认取消订单？", true);
        // The server refuses the cancel because the status changed; the row stays and the record
        // keeps status 20.
        waitToast("订单状态已变化,请刷新后再试");
        assertEquals(1, count(list));
        assertEquals("20", order("1").get("orderStatus").getAsString());
    }
}
