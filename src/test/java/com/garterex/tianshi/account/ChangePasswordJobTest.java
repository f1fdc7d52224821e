/*
 * Drives the seller's change-password screen against ShopServer: each test logs the seller in,
 * reaches the screen from the seller home, fills the three fields, and then checks the toast,
 * whether the screen finished, and the password held on the server and in SpUtil.
 */
package com.garterex.tianshi.account;

import android.content.Intent;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.ChangePasswordActivity;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.MainActivity_Seller;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.garterex.tianshi.utils.SpUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The seller home's "change password" opens ChangePasswordActivity -> RESETPASSURL. */
public class ChangePasswordJobTest extends JobTest {

    /**
     * Needs the seller login first, because the seller home is started as that member. The assert
     * proves that the tap launched ChangePasswordActivity before the same intent is used to start
     * it.
     */
    private ChangePasswordActivity openFromSellerHome() {
        login(SELLER_PHONE, SELLER_PASS);
        MainActivity_Seller seller = start(MainActivity_Seller.class);
        click(seller, R.id.tv_changepass);
        Intent intent = nextStarted(seller);
        assertEquals(ChangePasswordActivity.class.getName(), intent.getComponent().getClassName());
        return start(ChangePasswordActivity.class, intent);
    }

    /**
     * Every call sets all three fields, so no attempt relies on text left over from an earlier
     * one.
     */
    private void fill(ChangePasswordActivity screen, String oldPass, String newPass, String again) {
        type(screen, R.id.et_old_password, oldPass);
        type(screen, R.id.et_new_password, newPass);
        type(screen, R.id.et_new_password_again, again);
        click(screen, R.id.bt_confirm);
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        ChangePasswordActivity screen = openFromSellerHome();
        fill(screen, "shop0000", "newshop99", "newshop99");
        // A wrong old password must leave the screen open and the server's password unchanged.
        waitToast("原始密码错误,请输入正确密码");
        assertFalse(screen.isFinishing());
        assertEquals(SELLER_PASS, Shop.str(ShopServer.shop().memberByPhone(SELLER_PHONE), "password"));

        fill(screen, SELLER_PASS, "newshop99", "newshop99");
        // Success finishes the screen, opens the login screen, and saves the new password both
        // locally and on the server. The final login checks that the new password works.
        waitToast("密码修改成功,请重新登录.");
        assertTrue(screen.isFinishing());
        assertEquals(Login_RegisterActivity.class.getName(),
                nextStarted(screen).getComponent().getClassName());
        assertEquals("newshop99", SpUtil.getString(screen, "PASSWORD", ""));
        assertEquals("newshop99", Shop.str(ShopServer.shop().memberByPhone(SELLER_PHONE), "password"));

        login(SELLER_PHONE, "newshop99");
    }

    @Test
    public void changePasswordNeedsBothNewOnesAndTheOldOne() {
        ChangePasswordActivity screen = openFromSellerHome();
        fill(screen, SELLER_PASS, "newshop99", "newshop98");
        waitToast("请确保两次输入的新密码一致");
        fill(screen, "", "newshop99", "newshop99");
        waitToast("原始密码或新密码缺失");
        assertFalse(screen.isFinishing());
        assertEquals(SELLER_PASS, Shop.str(ShopServer.shop().memberByPhone(SELLER_PHONE), "password"));
    }
}
