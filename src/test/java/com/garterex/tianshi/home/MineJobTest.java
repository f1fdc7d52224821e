/*
 * Tests the mine tab of MainActivity_shop. openMine starts the activity and taps the mine tab,
 * open taps a view and returns the next started Intent, and redeem fills and sends the gold card
 * popup. The logged-in test checks the member figures and the targets and extras of the shortcuts.
 * It then redeems a card and reads the stored balance and card owner back from ShopServer. The
 * guest test checks that member-only entries lead to Login_RegisterActivity.
 */
package com.garterex.tianshi.home;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.AccountActivity;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.MainActivity_shop;
import com.garterex.tianshi.activity.OrderActivity;
import com.garterex.tianshi.activity.SiteActivity;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mine tab shows the member centre, opens its shortcuts and redeems a gold card. */
public class MineJobTest extends JobTest {

    private static MainActivity_shop openMine() {
        MainActivity_shop main = start(MainActivity_shop.class);
        click(main, R.id.ll_mine);
        return main;
    }

    private static Intent open(MainActivity_shop main, int id) {
        click(main, id);
        return nextStarted(main);
    }

    /** Opens the gold card popup, enters the card and sends it. */
    private static PopupWindow redeem(MainActivity_shop main, String number, String pass) {
        click(main, R.id.ll_golden_card);
        // popup() is expected to return the gold card window just opened, and it must be showing
        // before its fields are filled.
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        type(content.findViewById(R.id.golden_cardnumber), number);
        type(content.findViewById(R.id.golden_password), pass);
        content.findViewById(R.id.golden_button).performClick();
        // idle lets the send run before the caller checks toasts. The popup is returned so a
        // caller can dismiss it when an error leaves it open.
        idle();
        return popup;
    }

    @Test
    public void memberCentreShortcutsAndGoldCard() {
        // Login comes before the tab opens, so the member centre loads this buyer's figures.
        login(BUYER_PHONE, BUYER_PASS);
        MainActivity_shop main = openMine();
        waitText(main, R.id.tv_nickname, "买家小王");
        assertEquals("200.00", text(main, R.id.tv_balance));
        assertEquals("50", text(main, R.id.tv_golden));
        assertEquals("10.00", text(main, R.id.tv_red));

        assertEquals(AccountActivity.class.getName(), open(main, R.id.ll_head).getComponent().getClassName());
        Intent orders = open(main, R.id.rl_wait_get);
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        // The default of -1 makes a missing type extra fail instead of passing as 0.
        assertEquals(4, orders.getIntExtra("type", -1));
        Intent site = open(main, R.id.ll_site);
        assertEquals(SiteActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("mine", site.getStringExtra("who"));
        Intent red = open(main, R.id.ll_red);
        assertEquals(GeneralWebviewActivity.class.getName(), red.getComponent().getClassName());
        assertEquals("我的红包", red.getStringExtra("title"));

        // a wrong password keeps the popup open; the right one adds the card's beans and refreshes the tab
        PopupWindow popup = redeem(main, "GC20240001", "888000");
        waitToast("卡号或密码错误");
        // A wrong password leaves the popup open, so it is dismissed before the next redeem opens
        // a fresh one.
        assertTrue(popup.isShowing());
        popup.dismiss();
        popup = redeem(main, "GC20240001", "888666");
        waitToast("兑换成功，金豆+100");
        assertFalse(popup.isShowing());
        // The card is worth 100 beans, so the balance goes from 50 to 150.
        waitText(main, R.id.tv_golden, "150");
        // The server balance of member 425161 and the card's usedBy field confirm the redeem was
        // stored, not only shown.
        assertEquals("150", Shop.str(ShopServer.shop().member("425161"), "virtualMoneyBalance"));
        assertEquals("425161", Shop.str(ShopServer.shop().find("goldCards", "numberNo", "GC20240001"), "usedBy"));

        // a card is good once; an empty form sends nothing
        popup = redeem(main, "GC20240001", "888666");
        waitToast("该卡已被使用");
        popup.dismiss();
        redeem(main, "", "888666").dismiss();
        waitToast("请输入卡号或密码");
        // After the reused card and the empty number, the balance is still 150, so neither attempt
        // credited beans.
        assertEquals("150", Shop.str(ShopServer.shop().member("425161"), "virtualMoneyBalance"));
    }

    @Test
    public void guestSeesLoginEverywhere() {
        MainActivity_shop main = openMine();
        waitText(main, R.id.tv_nickname, "登录/注册");
        // A guest shows 0 beans.
        assertEquals("0", text(main, R.id.tv_golden));
        assertEquals(Login_RegisterActivity.class.getName(), open(main, R.id.ll_golden_card).getComponent().getClassName());
        assertEquals(Login_RegisterActivity.class.getName(), open(main, R.id.rl_order_all).getComponent().getClassName());
    }
}
