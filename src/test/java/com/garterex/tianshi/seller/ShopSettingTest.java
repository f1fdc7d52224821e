/*
 * Checks the shop settings screen against the fake shop server. It covers what the screen loads
 * for a seller and how it fills the two goods spinners with the seller's own goods. It also covers
 * how pictures picked for the first banner and the avatar are uploaded, and what a save writes
 * back to the store and member records. Other cases are a seller with no goods, a buyer with no
 * store, and a lost session. Pictures come from the Pictures helpers after grantPictures, and
 * upload addresses are read back from SpUtil under each slot's key.
 */
package com.garterex.tianshi.seller;

import android.widget.Spinner;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.SettingShopActivity;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.garterex.tianshi.utils.SpUtil;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.concurrent.Callable;

import static com.garterex.tianshi.Pictures.grantPictures;
import static com.garterex.tianshi.Pictures.pickPicture;
import static com.garterex.tianshi.Pictures.png;
import static org.junit.Assert.assertEquals;

/** Shop settings: the shop loaded with and without goods, pictures uploaded, saved and seen again. */
public class ShopSettingTest extends SellerJobTest {

    /**
     * Starts the screen and returns it only once the name field shows the expected shop name, so
     * later reads see the loaded store.
     */
    private static SettingShopActivity settings(String shopName) {
        SettingShopActivity screen = start(SettingShopActivity.class);
        waitText(screen, R.id.et_shopname, shopName);
        return screen;
    }

    /**
     * idle() runs the pending work after the selection, so the screen has handled it before the
     * test goes on.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    @Test
    public void settingsAreSavedAndSeenOnTheNextLoad() {
        login(SELLER_PHONE, SELLER_PASS);
        grantPictures();
        SettingShopActivity screen = settings("天使自营店");
        waitText(screen, R.id.tv_nickname, "昵称:小店店主");
        waitText(screen, R.id.tv_phonenum, "手机:13900000000");
        assertEquals("tianshi_shop", text(screen, R.id.et_weixin));
        final Spinner good1 = (Spinner) screen.findViewById(R.id.tv_good1);
        final Spinner good2 = (Spinner) screen.findViewById(R.id.tv_good2);
        // Polls until both spinners have been filled.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return good1.getCount() == 9 && good2.getCount() == 9; // the seller's own goods
            }
        });
        assertEquals("每日坚果礼盒 750g", good1.getItemAtPosition(0));
        assertEquals("碎花雪纺连衣裙", good2.getItemAtPosition(4));
        // Positions 2 and 4 pick the goods whose ids, 1003 and 3001, end up in the two saved
        // picture links.
        select(good1, 2);
        select(good2, 4);

        // Only the first banner and the head get new pictures; each wait ends once that slot's
        // upload address is stored.
        click(screen, R.id.iv_ad1);
        pickPicture(screen, png(1, 1, 0));
        waitUploaded(screen, "/ad1.png");
        click(screen, R.id.iv_head);
        pickPicture(screen, png(1, 1, 0));
        waitUploaded(screen, "/head.png");

        // The empty name is refused by toast, and then the same screen is filled in and saved
        // again.
        type(screen, R.id.et_shopname, "");
        click(screen, R.id.bt_save);
        waitShown("请输入店铺名称"); // a harmless mistake: no shop name
        type(screen, R.id.et_shopname, "天使优选店");
        type(screen, R.id.et_weixin, "tianshi_2024");
        click(screen, R.id.bt_save);
        waitShown("店铺信息保存成功");

        // The server's store record now holds the typed name and weixin value, the first banner's
        // upload address, and both goods links.
        JsonObject store = ShopServer.shop().storeOf(SELLER_ID);
        assertEquals("天使优选店", Shop.str(store, "mallName"));
        assertEquals("tianshi_2024", Shop.str(store, "weixinNumber"));
        assertEquals(SpUtil.getString(screen, "/ad1.png", ""), Shop.str(store, "mallPictureA"));
        assertEquals("http://m.shop.example/g?gId=1003", Shop.str(store, "mallPictureAURL"));
        assertEquals("http://m.shop.example/g?gId=3001", Shop.str(store, "mallPictureBURL"));
        // slots that got no new picture keep theirs
        assertEquals("upload/store/1.png", Shop.str(store, "playPicture"));
        assertEquals("upload/store/1b.jpg", Shop.str(store, "mallPictureB"));
        // The head picture is saved on the member record, not the store.
        assertEquals(SpUtil.getString(screen, "/head.png", ""), Shop.str(ShopServer.shop().member(SELLER_ID), "headPic"));

        // A fresh screen loads the saved values back.
        SettingShopActivity again = settings("天使优选店");
        waitText(again, R.id.et_weixin, "tianshi_2024");
    }

    @Test
    public void shopWithoutGoodsAndMembersWithoutAShop() {
        login(SELLER_PHONE, SELLER_PASS);
        // Removes every goods row of the seller from the server, so the screen finds no goods of
        // its own.
        for (JsonObject goods : ShopServer.shop().all("goods", "sellerId", SELLER_ID)) {
            ShopServer.shop().list("goods").remove(goods);
        }
        SettingShopActivity screen = settings("天使自营店");
        waitText(screen, R.id.tv_nickname, "昵称:小店店主");
        // With no goods the screen still loads the shop, shows a toast, and leaves the first
        // spinner empty.
        waitShown("无自营商品列表信息");
        assertEquals(0, ((Spinner) screen.findViewById(R.id.tv_good1)).getCount());

        // A buyer has no store record, and the screen reports this with a toast.
        login(BUYER_PHONE, BUYER_PASS);
        start(SettingShopActivity.class);
        waitShown("无对应会员店铺信息");

        ShopServer.reset(); // the session is gone
        screen = start(SettingShopActivity.class);
        // With no session left, the screen sends the user to login.
        waitStarted(screen, Login_RegisterActivity.class);
    }
}
