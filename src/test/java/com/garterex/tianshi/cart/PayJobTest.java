/*
 * Pays for orders through the Alipay, UnionPay and WeChat SDK classes, whose answers are set
 * through their test hooks. An SDK "paid" answer alone is not enough: the app then asks the shop,
 * and only an order the shop marks paid through CartApi.notifyPaid ends in the success screen. The
 * `unionPay` and `weChat` helpers run the screen each SDK starts. Their `meanwhile` step runs
 * before that screen answers, which lets a test tell the shop during the payment. Every failure
 * leads to a result screen, and its right-hand button opens pay-again for the same order.
 */
package com.garterex.tianshi.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.OrderDetailActivity;
import com.garterex.tianshi.activity.PayAgainActivity;
import com.garterex.tianshi.activity.PayOrderActivity;
import com.garterex.tianshi.activity.PayResultActivity;
import com.garterex.tianshi.activity.SettlementOrderActivity;
import com.garterex.tianshi.base.Constants;
import com.garterex.tianshi.model.Order;
import com.garterex.tianshi.server.CartApi;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.garterex.tianshi.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPPayStandInActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay online (the pay SDK stand-ins and the shop's word on it), pay again. */
public class PayJobTest extends CartTest {

    @After
    public void unpaidStandIns() {
        // The SDK answers are static, so each test resets them to unpaid. Otherwise a "success"
        // set in one test would carry over into the next.
        PayTask.setResultForTest(null);
        UPPayAssistEx.setResultForTest(null);
        WXAPIFactory.setPayErrCodeForTest(-2);
    }

    /**
     * Reads the order's current status straight from the shop's data.
     */
    private static String status(String orderId) {
        return Shop.str(ShopServer.shop().find("orders", "orderId", orderId), "orderStatus");
    }

    /** Runs the UnionPay stand-in the screen started and hands its answer back to the screen. */
    private static void unionPay(Activity screen, Runnable meanwhile) {
        // The pay screen must have started the UnionPay SDK screen, and its intent is taken from
        // the screen's started activities.
        Intent sdk = nextStarted(screen);
        assertEquals(UPPayStandInActivity.class.getName(), sdk.getComponent().getClassName());
        meanwhile.run();
        Activity standIn = start(UPPayStandInActivity.class, sdk);
        // Robolectric does not return results by itself, so the SDK screen's result is handed back
        // to the pay screen by hand.
        shadowOf(screen).receiveResult(sdk, Activity.RESULT_OK, shadowOf(standIn).getResultIntent());
    }

    /** Runs the WeChat stand-in's return screen that the pay request started. */
    private static Intent weChat(Runnable meanwhile) {
        // The WeChat return screen is started from the application rather than from the pay
        // screen. The test therefore polls the application's started activities until it appears.
        Intent back = waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        });
        assertEquals(WXPayEntryActivity.class.getName(), back.getComponent().getClassName());
        meanwhile.run();
        start(WXPayEntryActivity.class, back);
        // The intent is returned so that a test can read the extras the pay request passed along.
        return back;
    }

    private static Runnable shopTold(final String orderId) {
        return new Runnable() {
            @Override
            public void run() {
                CartApi.notifyPaid(orderId);
            }
        };
    }

    private static final Runnable NOTHING = new Runnable() {
        @Override
        public void run() {
        }
    };

    private static void assertResult(Intent result, boolean paid, String title) {
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The default is the opposite of `paid`, so a missing isPay extra fails the check
        // whichever outcome is expected.
        assertEquals(paid, result.getBooleanExtra("isPay", !paid));
        PayResultActivity screen = start(PayResultActivity.class, result);
        assertEquals(title, text(screen, R.id.tv_title));
    }

    @Test
    public void payOnlineAfterSubmitting() {
        login(BUYER_PHONE, BUYER_PASS);
        SettlementOrderActivity checkout = start(SettlementOrderActivity.class, CheckoutJobTest.buyNow("3001", "1", null));
        CheckoutJobTest.waitTotal(checkout, "159.00");
        click(checkout, R.id.rb_yinlian);
        click(checkout, R.id.bt_submit);
        Intent payIntent = nextStarted(checkout);
        // Submitting with UnionPay chosen creates order 8 at status "10" for the full 159.00, and
        // then opens the pay screen.
        assertEquals("10", status("8"));
        assertEquals("159.00", Shop.str(ShopServer.shop().find("orders", "orderId", "8"), "orderMoney"));

        PayOrderActivity pay = start(PayOrderActivity.class, payIntent);
        assertEquals("¥ 159.00", text(pay, R.id.tv_amount));
        assertEquals("银联支付", text(pay, R.id.bt_pay));
        // the stand-in answers unpaid: the failure, and paying again from there
        click(pay, R.id.bt_pay);
        // With no answer set, the SDK reports unpaid, so the pay screen goes straight to the
        // failure result.
        unionPay(pay, NOTHING);
        Intent failed = nextStarted(pay);
        assertResult(failed, false, "支付失败");
        PayResultActivity result = start(PayResultActivity.class, failed);
        click(result, R.id.bt_right);
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(PayAgainActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("8", again.getStringExtra("orderId"));

        // paid in the SDK, but the shop was not told: not paid, the screen stays for a retry
        pay = start(PayOrderActivity.class, payIntent);
        // From here UnionPay answers "success", and the answer stays set for the retry further
        // down.
        UPPayAssistEx.setResultForTest("success");
        click(pay, R.id.bt_pay);
        unionPay(pay, NOTHING);
        // The SDK said paid, but the shop has no payment on record. The screen says the order is
        // not yet paid, stays open, and leaves the status at "10".
        waitToast("订单尚未支付");
        assertFalse(pay.isFinishing());
        assertEquals("10", status("8"));
        // again, and the shop is told while the SDK pays
        click(pay, R.id.bt_pay);
        // This time the shop is told before the SDK screen answers, so the check after it finds
        // the order paid and moves the status to "20".
        unionPay(pay, shopTold("8"));
        assertResult(nextStarted(pay), true, "支付成功");
        assertEquals("20", status("8"));
    }

    @Test
    public void alipayAsksTheShop() {
        login(BUYER_PHONE, BUYER_PASS);
        Order.InfoBean order = new Order.InfoBean();
        order.setOrderId("1");
        order.setOrderNo("TS2024001013");
        order.setOrderMoney("89.00");
        order.setPayTypeId("17");
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        // The order is passed as a Serializable inside a Bundle extra named "order", and the pay
        // screen reads the amount and pay type from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class).putExtra("order", bundle);
        PayOrderActivity pay = start(PayOrderActivity.class, intent);
        click(pay, R.id.bt_pay);
        assertResult(nextStarted(pay), false, "支付失败");

        // With the Alipay answer set, the app asks the shop. The first ask finds the order unpaid
        // and keeps the screen open.
        PayTask.setResultForTest("9000");
        pay = start(PayOrderActivity.class, intent);
        click(pay, R.id.bt_pay);
        waitToast("订单尚未支付");
        assertFalse(pay.isFinishing());
        CartApi.notifyPaid("1");
        click(pay, R.id.bt_pay);
        // Once the shop has been told, the next tap reports the order as already paid.
        waitToast("订单已支付");
    }

    @Test
    public void payAgainFromAnUnpaidOrderWithWeChat() {
        login(BUYER_PHONE, BUYER_PASS);
        // the unpaid order's detail: pay, confirmed
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", "1").putExtra(Constants.SEPTATEFLAG, "0");
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        waitText(detail, R.id.tv_name, "王小明");
        // Confirming the order detail's pay asks for confirmation first, and the yes answer opens
        // pay-again.
        click(detail, R.id.bt_confirm);
        answerInquiry(true);
        PayAgainActivity again = start(PayAgainActivity.class, nextStarted(detail));
        click(again, R.id.cb_weixin);
        click(again, R.id.bt_pay);
        // The default WeChat error code is unpaid. The return screen still carries the prepay id,
        // and the failure result follows.
        Intent back = weChat(NOTHING);
        assertEquals("wxTS2024001013", back.getStringExtra("_wxapi_standin_prepayid"));
        Intent failed = nextStarted(again);
        assertResult(failed, false, "支付失败");
        // Choosing WeChat on pay-again writes that pay type to the order, even though the payment
        // failed.
        assertEquals("18", Shop.str(ShopServer.shop().find("orders", "orderId", "1"), "payTypeId"));

        // from the failed result: UnionPay paid without the shop's word keeps the screen
        PayResultActivity result = start(PayResultActivity.class, failed);
        click(result, R.id.bt_right);
        again = start(PayAgainActivity.class, shadowOf(result).getNextStartedActivity());
        // The UnionPay answer is success but the shop is not told, so pay-again stays open like
        // the pay screen does.
        UPPayAssistEx.setResultForTest("success");
        click(again, R.id.cb_yinlian);
        click(again, R.id.bt_pay);
        unionPay(again, NOTHING);
        waitToast("订单尚未支付");
        assertFalse(again.isFinishing());
        // WeChat paid, and the shop told
        WXAPIFactory.setPayErrCodeForTest(0);
        click(again, R.id.cb_weixin);
        click(again, R.id.bt_pay);
        weChat(shopTold("1"));
        assertResult(nextStarted(again), true, "支付成功");
        assertEquals("20", status("1"));
        assertTrue(again.isFinishing());
    }
}
