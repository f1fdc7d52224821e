/*
 * Walks the order detail screen through each order status, always entering it the way a user does:
 * from a row or a row's button on the all-orders list. Each test logs in the seeded buyer and
 * checks the amounts, payment type, bottom bar and goods rows. It then presses the status's
 * actions and answers the confirmation dialog. Results are checked both on screen and in the shop
 * server's stored order and member records, which the tests also edit directly to move an order
 * on. The goods list's first row is a header carrying the shop name and the order state, so goods
 * lines start at row 1.
 */
package com.garterex.tianshi.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.activity.OrderActivity;
import com.garterex.tianshi.activity.OrderDetailActivity;
import com.garterex.tianshi.activity.PayAgainActivity;
import com.garterex.tianshi.base.Constants;

import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail by status: pay, cancel (unpaid and paid), confirm receipt, after-sale pages. */
public class OrderDetailTest extends OrderTestBase {

    /** Opens the order list (all) and taps the row's button (or the row) as the user does; returns the detail's intent. */
    private static Intent fromList(int position, int button) {
        OrderActivity list = start(OrderActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.order_list);
        // The seeded buyer has seven orders on the all tab. Waiting for all seven also waits out
        // the loading request before any tap.
        waitCount(rows, 7);
        View row = row(rows, position);
        // A button of 0 means a tap on the row itself; Android resource ids are never 0, so no
        // real button is mistaken for it.
        if (button == 0) {
            rows.performItemClick(row, position, position);
        } else {
            row.findViewById(button).performClick();
        }
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Both paths must start the detail screen, which the assert checks before the intent is
        // returned.
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static OrderDetailActivity open(Intent intent, String name) {
        // The receiver's name appears only once the order has loaded, so waiting for it gates
        // every later assert.
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        waitText(detail, R.id.tv_name, name);
        return detail;
    }

    private static String webUrl(OrderDetailActivity detail, int button) {
        // Returns the title and url joined by a space, so a single assertEquals checks both
        // extras.
        click(detail, button);
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(GeneralWebviewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("title") + " " + web.getStringExtra("url");
    }

    @Test
    public void unpaidOrderPaysOrCancels() {
        login(BUYER_PHONE, BUYER_PASS);
        // Row 0 is the unpaid order; its pay button passes orderId "1" and no commentStatus.
        Intent intent = fromList(0, R.id.order_paybutton);
        assertEquals("1", intent.getStringExtra("orderId"));
        assertNull(intent.getStringExtra("commentStatus"));
        OrderDetailActivity detail = open(intent, "王小明");
        View root = detail.getWindow().getDecorView();
        assertEquals("13800138000", text(root, R.id.tv_phone));
        assertEquals("广东省 深圳市 南山区 科技园路1号", text(root, R.id.tv_address));
        // The paid and total amounts match because none of the freight, balance, red, bean or
        // discount rows is shown.
        assertEquals("¥89.00", text(root, R.id.tv_order_pay));
        assertEquals("¥89.00", text(root, R.id.tv_amount));
        assertEquals("支付宝支付", text(root, R.id.tv_payType));
        assertFalse(shown(root, R.id.rl_freight) || shown(root, R.id.rl_balance) || shown(root, R.id.rl_red)
                || shown(root, R.id.rl_bean) || shown(root, R.id.rl_mamjian_amount));
        // An unpaid order shows the rl_bottom bar; paid orders use rl_bottom1 instead.
        assertTrue(shown(root, R.id.rl_bottom));
        assertFalse(shown(root, R.id.rl_bottom1));
        ListView goods = (ListView) detail.findViewById(R.id.mlv_goodslist);
        // Two rows means the header row plus a single goods line.
        assertEquals(2, count(goods));
        assertEquals("天使自营店", headerText(detail, R.id.shoppinghead_text));
        assertEquals("待付款", headerText(detail, R.id.tv_order_state));
        View line = row(goods, 1);
        assertEquals("每日坚果礼盒 750g", text(line, R.id.tv_goodsname));
        assertEquals("¥89.00", text(line, R.id.tv_price));
        assertEquals("X1", text(line, R.id.tv_goodsnum));
        // An unpaid order offers no review button on its goods.
        assertFalse(shown(line, R.id.bt_order));

        // pay: asked first, then on to pay again with the order's id and number
        click(detail, R.id.bt_confirm);
        // The dialog is answered by its text; true confirms it, and the pay screen then gets both
        // the id and the order number.
        answerInquiry("确认支付订单？", true);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayAgainActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("orderId"));
        assertEquals("TS2024001013", pay.getStringExtra("orderNo"));

        // cancel (CANCLEORDER): the order is cancelled on the server and its bar goes
        click(detail, R.id.bt_cancle);
        answerInquiry("确认取消订单？", true);
        waitVisibility(detail, R.id.rl_bottom, View.GONE);
        // Cancelling an unpaid order sets orderStatus to 1 and leaves backStatus at 0, since
        // nothing was paid. The paid case below ends with backStatus 2.
        assertEquals("1", order("1").get("orderStatus").getAsString());
        assertEquals("0", order("1").get("backStatus").getAsString());
        assertEquals("已取消", headerText(detail, R.id.tv_order_state));
    }

    @Test
    public void paidOrderCancelsWithRefund() {
        login(BUYER_PHONE, BUYER_PASS);
        OrderDetailActivity detail = open(fromList(1, 0), "王小明");
        View root = detail.getWindow().getDecorView();
        // The worked amounts: 2299 total, minus 50 balance, minus 10 red, equals 2239 paid.
        assertEquals("¥2239.00", text(root, R.id.tv_order_pay));
        assertEquals("¥2299.00", text(root, R.id.tv_amount));
        assertEquals("¥50.00", text(root, R.id.tv_balance));
        assertEquals("—¥10.00", text(root.findViewById(R.id.rl_red), R.id.tv_red)); // rows have a tv_red too
        assertEquals("微信支付", text(root, R.id.tv_payType));
        assertTrue(shown(root, R.id.rl_bottom1) && shown(root, R.id.bt_cacel));
        assertEquals("数码优选", headerText(detail, R.id.shoppinghead_text));
        assertEquals("出库中", headerText(detail, R.id.tv_order_state));

        // A paid order is cancelled with bt_cacel in the rl_bottom1 bar, not bt_cancle.
        click(detail, R.id.bt_cacel);
        answerInquiry("确认取消订单？", true);
        waitToast("订单已取消");
        waitVisibility(detail, R.id.rl_bottom1, View.GONE);
        assertEquals("1", order("2").get("orderStatus").getAsString());
        assertEquals("2", order("2").get("backStatus").getAsString());
        // The refund is checked on the buyer's member record, on both the balance and the red
        // balance.
        JsonObject buyer = ShopServer.shop().member("425161");
        assertEquals("250.00", buyer.get("balance").getAsString());
        assertEquals("20.00", buyer.get("redBalance").getAsString());
        assertEquals("已退款", headerText(detail, R.id.tv_order_state));
    }

    @Test
    public void shippedOrderShowsLogisticsThenConfirmsReceipt() {
        login(BUYER_PHONE, BUYER_PASS);
        // Row 3 is the shipped order, entered through its receipt button.
        Intent intent = fromList(3, R.id.order_obtainbutton);
        // The controller is kept so the screen can be paused and resumed after the server record
        // changes.
        ActivityController<OrderDetailActivity> controller =
                Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        OrderDetailActivity detail = controller.get();
        waitText(detail, R.id.tv_name, "李华");
        View root = detail.getWindow().getDecorView();
        // While shipped, only logistics and intervention are offered; confirm and cancel wait
        // until the order is signed for.
        assertTrue(shown(root, R.id.bt_logistics) && shown(root, R.id.bt_intervene));
        assertFalse(shown(root, R.id.bt_affirm) || shown(root, R.id.bt_cacel));
        assertEquals(3, count((ListView) detail.findViewById(R.id.mlv_goodslist)));
        // Both web pages carry the order's id as the oId query parameter.
        assertEquals("查看物流 http://m.shop.example/buyer/order/wuliu.html?oId=3", webUrl(detail, R.id.bt_logistics));
        assertEquals("平台介入 http://m.shop.example/buyer/order/jieru.html?oId=3", webUrl(detail, R.id.bt_intervene));

        // the courier signs for it; back on the screen, receipt can be confirmed or a return asked for
        order("3").addProperty("orderStatus", "40");
        controller.pause().resume();
        waitVisibility(detail, R.id.bt_affirm, View.VISIBLE);
        assertTrue(shown(root, R.id.bt_return));
        assertEquals("已签收", headerText(detail, R.id.tv_order_state));
        // The return page's url carries the order id and a money amount with two decimals.
        assertEquals("退货退款 http://m.shop.example/buyer/order/tuikuansq.html?oId=3&money=327.00",
                webUrl(detail, R.id.bt_return));

        click(detail, R.id.bt_affirm);
        // Declining the dialog changes nothing, so the status stays at 40. Confirming it moves the
        // status to 80 and hides the bar.
        answerInquiry("确认收货？", false);
        assertEquals("40", order("3").get("orderStatus").getAsString());
        click(detail, R.id.bt_affirm);
        answerInquiry("确认收货？", true);
        waitToast("确认收货成功");
        waitVisibility(detail, R.id.rl_bottom1, View.GONE);
        assertEquals("80", order("3").get("orderStatus").getAsString());
        assertEquals("已完成", headerText(detail, R.id.tv_order_state));
    }

    @Test
    public void goldOrderAndAnUnknownOrder() {
        login(BUYER_PHONE, BUYER_PASS);
        // Row 4 is the order paid in gold beans.
        OrderDetailActivity detail = open(fromList(4, 0), "王小明");
        View root = detail.getWindow().getDecorView();
        assertEquals("金豆支付", text(root, R.id.tv_payType));
        // The bean deduction shows without decimals, unlike the money fields, and it brings the
        // paid amount to zero.
        assertEquals("—¥120", text(root, R.id.tv_bean));
        assertEquals("¥0.00", text(root, R.id.tv_order_pay));
        ListView goods = (ListView) detail.findViewById(R.id.mlv_goodslist);
        assertEquals("金豆120", text(row(goods, 1), R.id.tv_price));
        // A tap on a gold goods line passes isGold "1" along with the goods id to the goods page.
        goods.performItemClick(row(goods, 1), 1, 1);
        Intent goodsPage = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goodsPage.getComponent().getClassName());
        assertEquals("1004", goodsPage.getStringExtra("goodsId"));
        assertEquals("1", goodsPage.getStringExtra("isGold"));

        // an order that is not the buyer's (or no longer exists) only shows the error
        Intent other = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", "999").putExtra(Constants.SEPTATEFLAG, "0");
        OrderDetailActivity missing = start(OrderDetailActivity.class, other);
        waitToast("数据请求异常");
        // When the request fails, the goods list never gets an adapter.
        assertEquals(null, ((ListView) missing.findViewById(R.id.mlv_goodslist)).getAdapter());
    }

    private static String headerText(OrderDetailActivity detail, int id) {
        // Shop name and state live in the goods list's row 0, the header, so this reads from that
        // row rather than from the window.
        ListView goods = (ListView) detail.findViewById(R.id.mlv_goodslist);
        return text(row(goods, 0), id);
    }
}
