/*
 * Drives the checkout screen end to end against the in-process shop server. A checkout starts from
 * the cart's button, from a goods page's buy-now dialog, or from an intent built by buyNow. The
 * test reads the checkout rows and the payable total back from the screen, and after submitting it
 * checks the orders, member and cart records the shop holds. tickOnly writes the cart's tick flags
 * straight into the shop's data, so a checkout started with no extras sees only those lines.
 * waitTotal and buyNow are package-visible so that the pay tests can reuse them.
 */
package com.garterex.tianshi.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.CartActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.activity.OrderActivity;
import com.garterex.tianshi.activity.SettlementOrderActivity;
import com.garterex.tianshi.activity.SiteActivity;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check out from the cart and by buy-now, submit with the pay password. */
public class CheckoutJobTest extends CartTest {

    /** The checkout rows: a shop's name, "goods ¥price X2", or a gift / manJian line. */
    static String goodsRows(Activity screen) {
        // The row type comes from the adapter. Type 0 is a shop header, type 1 is a goods line
        // built from name, price and count, and any other type is read from the gift or
        // full-reduction text. Rows are joined with " | ".
        ListView list = (ListView) screen.findViewById(R.id.mlv_goods);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            int type = list.getAdapter().getItemViewType(i);
            rows.append(i == 0 ? "" : " | ").append(type == 0 ? text(row, R.id.shoppinghead_text)
                    : type == 1 ? text(row, R.id.tv_goodsname) + " " + text(row, R.id.tv_price) + " " + text(row, R.id.tv_goodsnum)
                    : text(row, R.id.tv_buy_gift));
        }
        return rows.toString();
    }

    /**
     * The total is shown with its label, so the expected text is built from the given amount, for
     * example "212.80".
     */
    static void waitTotal(Activity screen, String total) {
        waitText(screen, R.id.tv_total, "实付款：¥" + total);
    }

    /** Ticks only these goods of the buyer's cart (as the cart screen would). */
    static void tickOnly(String... goodsIds) {
        // Every cart line is first set to unticked and then re-ticked if its goodsId matches. Ids
        // that are not in the cart change nothing, and repeated ids tick the same line twice.
        for (JsonObject line : ShopServer.shop().cartOf(BUYER_ID)) {
            line.addProperty("isOpt", "0");
            for (String goodsId : goodsIds) {
                if (goodsId.equals(Shop.str(line, "goodsId"))) {
                    line.addProperty("isOpt", "1");
                }
            }
        }
    }

    /**
     * acId is optional. When it is null the extra is left out, so the checkout takes the goods at
     * its own price.
     */
    static Intent buyNow(String goodsId, String goodsNum, String acId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettlementOrderActivity.class);
        intent.putExtra("goodsId", goodsId).putExtra("goodsNum", goodsNum);
        return acId == null ? intent : intent.putExtra("acId", acId);
    }

    @Test
    public void checkOutFromTheCart() {
        login(BUYER_PHONE, BUYER_PASS);
        CartActivity cart = start(CartActivity.class);
        ListView list = (ListView) cart.findViewById(R.id.shoppingcart_list);
        // The cart shows 8 rows before anything is ticked.
        waitRows(list, 8);
        // a ticked goods over its stock stops the checkout
        click(cart, R.id.shopping_pricebutton);
        // The cart's start intent has to be run by hand. The checkout finds a ticked line over its
        // stock, shows the toast and closes itself.
        SettlementOrderActivity refused = start(SettlementOrderActivity.class, shadowOf(cart).getNextStartedActivity());
        waitToast("手工黄油曲奇 400g库存不足");
        assertTrue(refused.isFinishing());

        // Each tap toggles a tick and the cart sums again. The remaining 217.80 is 89.00 × 2 for
        // the nuts plus 19.90 × 2 for the cable.
        row(list, 3).findViewById(R.id.shopping_itemm_checkall).performClick();
        waitText(cart, R.id.shopping_priceall, "2216.80");
        row(list, 7).findViewById(R.id.shopping_itemn_checkall).performClick();
        waitText(cart, R.id.shopping_priceall, "217.80");
        click(cart, R.id.shopping_pricebutton);
        SettlementOrderActivity screen = start(SettlementOrderActivity.class, shadowOf(cart).getNextStartedActivity());
        // The total is 217.80 of goods plus 5.00 freight minus the 10.00 full reduction, which
        // gives 212.80.
        waitTotal(screen, "212.80");
        assertEquals("天使自营店 | 每日坚果礼盒 750g ¥89.00 X2 | 【满减】:满100.00元减10.00元"
                + " | 数码优选 | 快充数据线 1米 ¥19.90 X2", goodsRows(screen));
        assertEquals("¥217.80", text(screen, R.id.tv_goods_price));
        waitText(screen, R.id.tv_freight, "¥5.00");
        waitText(screen, R.id.tv_manjian, "—¥10.00");
        waitText(screen, R.id.tv_receiver, "收货人：王小明");
        waitText(screen, R.id.tv_address, "收货地址：广东省 深圳市 南山区 科技园路1号");

        // the freight by shop
        ((View) screen.findViewById(R.id.tv_freight).getParent()).performClick();
        Dialog freight = dialogWith(R.id.lv_freight);
        ListView shops = (ListView) freight.findViewById(R.id.lv_freight);
        assertEquals("数码优选", text(row(shops, 1), R.id.tv_shopname));
        assertEquals("¥5.00", text(row(shops, 1), R.id.tv_freight));
        assertEquals("¥0.00", text(row(shops, 0), R.id.tv_freight));
        freight.findViewById(R.id.bt_know).performClick();

        // red packet (10.00 of the nuts' 5.00 a piece), gold beans, then balance for the rest
        click(screen, R.id.cb_red);
        // Each tick is subtracted from the previous total: 212.80 − 10.00 red packet = 202.80,
        // then − 50.00 gold beans = 152.80, and the balance covers all of the rest.
        waitTotal(screen, "202.80");
        click(screen, R.id.cb_golden);
        waitTotal(screen, "152.80");
        click(screen, R.id.cb_balance);
        waitTotal(screen, "0.00");
        // Unticking the balance restores 152.80, which shows that the balance is only applied
        // while it is ticked.
        click(screen, R.id.cb_balance);
        waitTotal(screen, "152.80");

        // another address through the address list
        click(screen, R.id.rl_address);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The "who" extra tells the address list which screen asked, so that it returns the picked
        // address instead of behaving as the standalone address screen.
        assertEquals("SettlementOrderActivity", pick.getStringExtra("who"));
        SiteActivity site = start(SiteActivity.class, pick);
        ListView addresses = (ListView) site.findViewById(R.id.site_list);
        waitRows(addresses, 3);
        // The pending replies are let in so the address list is settled before row 1 is clicked.
        waitReplies();
        addresses.performItemClick(row(addresses, 1), 1, 1);
        assertTrue(site.isFinishing());
        // Robolectric does not hand a finished activity's result back to its caller, so the
        // address list's result intent is delivered to the checkout by hand.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(site).getResultIntent());
        waitText(screen, R.id.tv_receiver, "收货人：李华");
        waitText(screen, R.id.tv_address, "收货地址：浙江省 杭州市 西湖区 文三路100号");
    }

    @Test
    public void buyNowTakesTheActivityPriceAndTheStock() {
        login(BUYER_PHONE, BUYER_PASS);
        // the goods page of an activity goods: buy now, two of it
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        final GoodsDetailsActivity page = start(GoodsDetailsActivity.class, goods.putExtra("goodsId", "2005").putExtra("acId", "3"));
        // The buy-now button only becomes clickable once the page has loaded its goods, so tapping
        // earlier would do nothing.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.bt_buy_now).isClickable();
            }
        });
        waitReplies();
        click(page, R.id.bt_buy_now);
        Dialog buy = dialogWith(R.id.bt_add);
        // The dialog opens at a count of 1, and one tap on add makes it 2. That is the goodsNum
        // checked below, and the acId is carried from the page.
        buy.findViewById(R.id.bt_add).performClick();
        buy.findViewById(R.id.bt_buy_now).performClick();
        Intent buyNow = nextStarted(page);
        assertEquals("2", buyNow.getStringExtra("goodsNum"));
        assertEquals("3", buyNow.getStringExtra("acId"));
        SettlementOrderActivity screen = start(SettlementOrderActivity.class, buyNow);
        // The activity price 169.00 × 2 = 338.00, with no freight. The red packet row is hidden
        // for this activity goods, while balance stays offered.
        waitTotal(screen, "338.00");
        assertEquals("数码优选 | 降噪蓝牙耳机 ¥169.00 X2", goodsRows(screen));
        waitText(screen, R.id.tv_freight, "¥0.00");
        assertEquals(View.GONE, screen.findViewById(R.id.rl_red).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_balance).getVisibility());

        // without the activity it sells at its own price, under its freight-free sum it pays freight
        screen = start(SettlementOrderActivity.class, buyNow("6001", "1", null));
        // At its own price, 6001 falls under its shop's freight-free sum, so the 95.00 total
        // includes 6.00 freight.
        waitTotal(screen, "95.00");
        waitText(screen, R.id.tv_freight, "¥6.00");

        // more than the stock
        screen = start(SettlementOrderActivity.class, buyNow("2003", "6", null));
        waitToast("星耀X1手机 白色 64G库存不足");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void submitWithThePayPassword() {
        login(BUYER_PHONE, BUYER_PASS);
        // The same two goods as the cart test are ticked, so the total and the discounts match:
        // 212.80 before the red packet, beans and balance.
        tickOnly("2004", "1001");
        SettlementOrderActivity screen = start(SettlementOrderActivity.class);
        waitTotal(screen, "212.80");
        click(screen, R.id.cb_red);
        click(screen, R.id.cb_golden);
        click(screen, R.id.cb_balance);
        click(screen, R.id.rb_weixin);
        // Choosing a pay method after the balance still leaves 0.00 to pay online, so submitting
        // goes through the pay password rather than an online payment.
        waitTotal(screen, "0.00");
        click(screen, R.id.bt_submit);

        // a wrong pay password is said in the dialog, and nothing is ordered
        Dialog pass = dialogWith(R.id.ed_pass);
        type(pass.findViewById(R.id.ed_pass), "654321");
        pass.findViewById(R.id.tv_confirm).performClick();
        final View response = pass.findViewById(R.id.tv_response);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "支付密码密码有误".equals(text(response));
            }
        });
        // The shop's order count stays at 7 after the wrong password, which proves that a rejected
        // password creates no order.
        assertEquals(7, ShopServer.shop().list("orders").size());

        type(pass.findViewById(R.id.ed_pass), "123456");
        pass.findViewById(R.id.tv_confirm).performClick();
        Intent orderList = nextStarted(screen);
        assertEquals(OrderActivity.class.getName(), orderList.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The order list now holds 9 rows: the 7 earlier orders plus the two new ones.
        waitRows((ListView) start(OrderActivity.class, orderList).findViewById(R.id.order_list), 9);

        // one order a shop, paid from gold, red packet and balance; the rows leave the cart
        List<JsonObject> orders = ShopServer.shop().ordersOf(BUYER_ID);
        // Checkout makes one order per shop, in the order the shops were shown. Index 7 is the own
        // shop and index 8 is the digital shop.
        assertEquals(9, orders.size());
        JsonObject own = orders.get(7);
        JsonObject digital = orders.get(8);
        assertEquals("425162", Shop.str(digital, "sellerId"));
        assertEquals("20", Shop.str(digital, "orderStatus"));
        assertEquals("18", Shop.str(digital, "payTypeId"));
        assertEquals("39.80", Shop.str(digital, "goodsMoney"));
        assertEquals("5.00", Shop.str(digital, "postageMoney"));
        assertEquals("0", Shop.str(digital, "payVirtualMoney"));
        assertEquals("425160", Shop.str(own, "sellerId"));
        assertEquals("10.00", Shop.str(own, "reduceMoneyOrder"));
        assertEquals("10.00", Shop.str(own, "payRedPacket"));
        assertEquals("50", Shop.str(own, "payVirtualMoney"));
        // For the own shop, 178.00 − 10.00 reduction − 10.00 red packet − 50 beans leaves 108.00,
        // all taken from the balance, so orderMoney is 0.00.
        assertEquals("108.00", Shop.str(own, "payBalance"));
        assertEquals("0.00", Shop.str(own, "orderMoney"));
        assertEquals("广东省 深圳市 南山区 科技园路1号", Shop.str(own, "detailAddress"));
        JsonObject buyer = ShopServer.shop().member(BUYER_ID);
        // 47.20 is what remains after the balance paid the whole 152.80, and the red packet and
        // the beans are used up.
        assertEquals("47.20", Shop.str(buyer, "balance"));
        assertEquals("0.00", Shop.str(buyer, "redBalance"));
        assertEquals("0", Shop.str(buyer, "virtualMoneyBalance"));
        // Ordered lines leave the cart, while the unticked 2001 stays. The nuts' stock drops by
        // the two ordered.
        assertNull(cartLine("2004"));
        assertNull(cartLine("1001"));
        assertNotNull(cartLine("2001"));
        assertEquals("498", Shop.str(ShopServer.shop().goods("2004"), "stock"));
        assertFalse(ShopServer.shop().cartOf(BUYER_ID).isEmpty());
    }
}
