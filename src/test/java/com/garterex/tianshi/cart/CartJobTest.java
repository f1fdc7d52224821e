/*
 * Tests the shopping cart, both as the cart tab of MainActivity_shop and as CartActivity, against
 * the buyer's cart lines on ShopServer. The list mixes five row types, so rows() renders every row
 * by its view type into one string of names and tick marks. waitTotal waits for the bottom total
 * and the checkout count. Ticks, counts and deletes reach the server, and the tests check the cart
 * lines there as well as the totals, which are each ticked line's price times its count.
 */
package com.garterex.tianshi.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.CartActivity;
import com.garterex.tianshi.activity.MainActivity_shop;
import com.garterex.tianshi.activity.SettlementOrderActivity;
import com.garterex.tianshi.server.ShopServer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart and its ticks, quantities and deletes. */
public class CartJobTest extends CartTest {

    /** The tick box of each row type (1 seller, 2 activity goods, 3 manJian group, 4 its goods, 5 normal goods). */
    private static final int[] BOX = {0, R.id.shoppinghead_checkall, R.id.shopping_itme2_checkall, 0,
            R.id.shopping_itemm_checkall, R.id.shopping_itemn_checkall};
    /**
     * Indexed by view type like BOX, with slot 0 unused because types start at 1. A 0 in BOX marks
     * a type with no tick box, so rows() writes no mark for the manJian group.
     */
    private static final int[] NAME = {0, R.id.shoppinghead_text, R.id.shopping_item2_name,
            R.id.shopping_itme_activeNameCart, R.id.shopping_itemm_name, R.id.shopping_itemn_name};

    /** The rows as the list shows them: "name:x" ticked, "name:o" not, "name" for a manJian group. */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            int type = list.getAdapter().getItemViewType(i);
            View row = row(list, i);
            rows.append(i == 0 ? "" : " | ").append(text(row, NAME[type]));
            if (BOX[type] != 0) {
                rows.append(checked(row, BOX[type]) ? ":x" : ":o");
            }
        }
        return rows.toString();
    }

    private static void tick(ListView list, int position) {
        // Taps whichever tick box the row's view type has, as a user would.
        row(list, position).findViewById(BOX[list.getAdapter().getItemViewType(position)]).performClick();
    }

    private static void waitTotal(Activity screen, String total, String count) {
        waitText(screen, R.id.shopping_priceall, total);
        waitText(screen, R.id.shopping_pricebutton, "去结算（" + count + "）");
    }

    @Test
    public void cartTabShowsSellersAndTicks() {
        login(BUYER_PHONE, BUYER_PASS);
        MainActivity_shop shop = start(MainActivity_shop.class);
        click(shop, R.id.rl_cart);
        ListView list = (ListView) shop.findViewById(R.id.shoppingcart_list);
        // The first seller holds the T-shirt at 59.00 x1, cookies at 119.70 for 3 and nuts at
        // 178.00 for 2: 356.70 for 6 pieces. The second seller holds the cable at 39.80 for 2 and
        // the phone at 1999.00 x1: 2038.80 for 3. With everything ticked, that makes 2395.50 for
        // 9.
        waitRows(list, 8);
        // the sellers by id; 1002 is over its stock of 2
        waitTotal(shop, "2336.50", "8");
        assertEquals("天使自营店:o | 纯棉圆领T恤 M:o | 满100.00元减10.00元 | 手工黄油曲奇 400g:x | 每日坚果礼盒 750g:x"
                + " | 数码优选:x | 快充数据线 1米:x | 星耀X1手机 黑色 64G:x", rows(list));
        assertEquals("¥19.90", text(row(list, 6), R.id.shopping_item2_price));
        assertEquals("红包可抵用¥50.00", text(row(list, 7), R.id.shopping_itemn_size));
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.shoppingm_status).getVisibility());
        assertFalse(((android.widget.CheckBox) shop.findViewById(R.id.shoppingcart_checkall)).isChecked());

        // ticking the seller's last unticked goods ticks the seller and the whole cart
        tick(list, 1);
        waitTotal(shop, "2395.50", "9");
        assertTrue(((android.widget.CheckBox) shop.findViewById(R.id.shoppingcart_checkall)).isChecked());
        assertEquals("天使自营店:x | 纯棉圆领T恤 M:x | 满100.00元减10.00元 | 手工黄油曲奇 400g:x | 每日坚果礼盒 750g:x"
                + " | 数码优选:x | 快充数据线 1米:x | 星耀X1手机 黑色 64G:x", rows(list));

        // a seller's all, off (MERCHANT)
        tick(list, 5);
        waitTotal(shop, "356.70", "6");
        tick(list, 0);
        waitTotal(shop, "0.00", "0");
        assertEquals("天使自营店:o | 纯棉圆领T恤 M:o | 满100.00元减10.00元 | 手工黄油曲奇 400g:o | 每日坚果礼盒 750g:o"
                + " | 数码优选:o | 快充数据线 1米:o | 星耀X1手机 黑色 64G:o", rows(list));
        assertEquals("0", cartLine("1001").get("isOpt").getAsString());
        click(shop, R.id.shopping_pricebutton);
        // Checkout with nothing ticked is refused at once with a toast.
        assertEquals("至少选择一件商品", ShadowToast.getTextOfLatestToast());

        // one by one: the manJian goods completes its seller
        tick(list, 1);
        waitTotal(shop, "59.00", "1");
        tick(list, 3);
        waitTotal(shop, "178.70", "4");
        tick(list, 4);
        waitTotal(shop, "356.70", "6");
        assertEquals("天使自营店:x | 纯棉圆领T恤 M:x | 满100.00元减10.00元 | 手工黄油曲奇 400g:x | 每日坚果礼盒 750g:x"
                + " | 数码优选:o | 快充数据线 1米:o | 星耀X1手机 黑色 64G:o", rows(list));

        // all on, all off
        click(shop, R.id.shoppingcart_checkall);
        waitTotal(shop, "2395.50", "9");
        assertFalse(rows(list).contains(":o"));
        click(shop, R.id.shoppingcart_checkall);
        waitTotal(shop, "0.00", "0");
        assertFalse(rows(list).contains(":x"));
        assertEquals("0", cartLine("2004").get("isOpt").getAsString());

        // with something ticked, checkout opens
        tick(list, 7);
        waitTotal(shop, "1999.00", "1");
        click(shop, R.id.shopping_pricebutton);
        assertEquals(SettlementOrderActivity.class.getName(),
                shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quantitiesAndDeletesAcrossTwoSellers() {
        login(BUYER_PHONE, BUYER_PASS);
        CartActivity screen = start(CartActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.shoppingcart_list);
        waitRows(list, 8);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_back).getVisibility());

        // + and - set the count (SHOPPINGADD)
        row(list, 7).findViewById(R.id.shopping_itemn_add).performClick();
        waitTotal(screen, "4335.50", "9");
        assertEquals("2", cartLine("2001").get("num").getAsString());
        row(list, 7).findViewById(R.id.shopping_itemn_reduce).performClick();
        waitTotal(screen, "2336.50", "8");

        // a count over the stock is refused with the stock
        row(list, 6).findViewById(R.id.shopping_item2_num).performClick();
        PopupWindow popup = popup();
        type(popup.getContentView().findViewById(R.id.shopping_pop_num), "600");
        popup.getContentView().findViewById(R.id.shopping_pop_confirm).performClick();
        waitToast("抱歉库存紧张，本商品最多购买500件");
        assertEquals("2", text(row(list, 6), R.id.shopping_item2_num));
        assertEquals("2", cartLine("2004").get("num").getAsString());

        // swipe delete (SHOPPINGDELETEONE): the other seller's unticked goods leaves it all ticked
        row(list, 1).findViewById(R.id.shoppingnormal_delete).performClick();
        answerInquiry(true);
        waitRows(list, 7);
        assertNull(cartLine("3002"));
        assertEquals("天使自营店:x | 满100.00元减10.00元 | 手工黄油曲奇 400g:x | 每日坚果礼盒 750g:x"
                + " | 数码优选:x | 快充数据线 1米:x | 星耀X1手机 黑色 64G:x", rows(list));
        // Deleting the phone, now at row 6, leaves the first seller's 297.70 for 5 plus the
        // cable's 39.80 for 2: 337.50 for 7.
        row(list, 6).findViewById(R.id.shoppingnormal_delete).performClick();
        answerInquiry(true);
        waitRows(list, 6);
        waitTotal(screen, "337.50", "7");
        // Unticking the second seller at row 4 removes the cable and leaves 297.70 for 5.
        tick(list, 4);
        waitTotal(screen, "297.70", "5");
        assertEquals("天使自营店:x | 满100.00元减10.00元 | 手工黄油曲奇 400g:x | 每日坚果礼盒 750g:x"
                + " | 数码优选:o | 快充数据线 1米:o", rows(list));
        // the seller's last goods (an activity goods) takes the seller with it
        row(list, 5).findViewById(R.id.shoppingbody_delete).performClick();
        answerInquiry(true);
        waitRows(list, 4);
        assertNull(cartLine("2004"));

        // the rows left still tick their seller
        tick(list, 2);
        waitTotal(screen, "178.00", "2");
        assertEquals("天使自营店:o | 满100.00元减10.00元 | 手工黄油曲奇 400g:o | 每日坚果礼盒 750g:x", rows(list));
        tick(list, 2);
        waitTotal(screen, "297.70", "5");
        assertEquals("天使自营店:x | 满100.00元减10.00元 | 手工黄油曲奇 400g:x | 每日坚果礼盒 750g:x", rows(list));

        // a manJian goods, the last row
        row(list, 3).findViewById(R.id.shoppingmjbody_delete).performClick();
        answerInquiry(true);
        // Deleting the nuts leaves only the cookies, 119.70 for 3, with the seller still ticked.
        waitRows(list, 3);
        assertNull(cartLine("1001"));
        waitTotal(screen, "119.70", "3");
        assertEquals("天使自营店:x | 满100.00元减10.00元 | 手工黄油曲奇 400g:x", rows(list));

        // edit mode: delete the ticked (DELETECHECK) empties the cart
        click(screen, R.id.shoppingtitle_text);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shoppingcart_bottom2).getVisibility());
        click(screen, R.id.shoppingcart_deletebutton);
        answerInquiry(true);
        waitVisibility(screen, R.id.shoppingcart_null, View.VISIBLE);
        // Deleting every ticked line leaves the buyer with no cart lines on the server and shows
        // the empty view.
        assertTrue(ShopServer.shop().cartOf(BUYER_ID).isEmpty());
    }

    /** Two deletes in a manJian group, the second its last goods: each row still ticks its own seller. */
    @Test
    public void deletesInAManJianGroupKeepEachRowsSeller() {
        login(BUYER_PHONE, BUYER_PASS);
        CartActivity screen = start(CartActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.shoppingcart_list);
        waitRows(list, 8);
        // With everything ticked, row 3 (the cookies) is deleted, then row 3 again (the nuts,
        // moved up), which also removes the manJian group row. That gives 2395.50 - 119.70 -
        // 178.00 = 2097.80 for 4, on 5 rows.
        tick(list, 1);
        waitTotal(screen, "2395.50", "9");
        row(list, 3).findViewById(R.id.shoppingmjbody_delete).performClick();
        answerInquiry(true);
        waitRows(list, 7);
        row(list, 3).findViewById(R.id.shoppingmjbody_delete).performClick();
        answerInquiry(true);
        waitRows(list, 5);
        waitTotal(screen, "2097.80", "4");
        // Row 4 is now the phone. Unticking it must give 98.80 for 3 and change only the second
        // seller's box.
        tick(list, 4);
        waitTotal(screen, "98.80", "3");
        assertEquals("天使自营店:x | 纯棉圆领T恤 M:x | 数码优选:o | 快充数据线 1米:x | 星耀X1手机 黑色 64G:o", rows(list));
    }

    /** Pulls to refresh: what the pull hands to the screen's PtrHandler (the header's animation left out). */
    private static void pull(PtrFrameLayout frame) throws Exception {
        // Reads the layout's private handler by reflection and calls onRefreshBegin directly, so
        // the refresh runs without the pull gesture. This depends on the field being named
        // mPtrHandler.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
        // Runs a second of the main looper, so work posted by the handler gets to run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void cartReloadsWhenShownAgainAndAfterAnEmptyStart() throws Exception {
        login(BUYER_PHONE, BUYER_PASS);
        MainActivity_shop shop = start(MainActivity_shop.class);
        click(shop, R.id.rl_cart);
        ListView list = (ListView) shop.findViewById(R.id.shoppingcart_list);
        waitRows(list, 8);
        click(shop, R.id.ll_home);
        waitReplies();
        // meanwhile the cart changes elsewhere (another device)
        ShopServer.shop().list("carts").remove(cartLine("2001"));
        click(shop, R.id.rl_cart);
        waitRows(list, 7);
        waitTotal(shop, "337.50", "7");

        // the seller's empty cart, opened on the cart tab
        login(SELLER_PHONE, SELLER_PASS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity_shop.class);
        // The cart extra opens MainActivity_shop directly on the cart tab, where the seller's cart
        // starts empty.
        MainActivity_shop cartTab = start(MainActivity_shop.class, intent.putExtra("cart", "cart"));
        waitVisibility(cartTab, R.id.shoppingcart_null, View.VISIBLE);
        // A hand-built cart line for member 425160: goods 3001, count 1, ticked, with an empty
        // activity id.
        JsonObject line = new JsonObject();
        line.addProperty("memberId", "425160");
        line.addProperty("goodsId", "3001");
        line.addProperty("num", "1");
        line.addProperty("isOpt", "1");
        line.addProperty("acId", "");
        ShopServer.shop().list("carts").add(line);
        pull((PtrFrameLayout) cartTab.findViewById(R.id.shoppingcart_frame));
        // After the pull, the reload must show the seller row and the dress, totalling 159.00, and
        // swap the empty view for the bottom bar.
        list = (ListView) cartTab.findViewById(R.id.shoppingcart_list);
        waitRows(list, 2);
        waitTotal(cartTab, "159.00", "1");
        assertEquals("天使自营店:x | 碎花雪纺连衣裙:x", rows(list));
        assertEquals(View.GONE, cartTab.findViewById(R.id.shoppingcart_null).getVisibility());
        assertEquals(View.VISIBLE, cartTab.findViewById(R.id.shoppingcart_bottom1).getVisibility());

        // then the other seller's unticked earphones and the tea with its gift: deleting the seller's
        // oldest goods keeps the sellers' order (and so their ticks), and the earphones, shown in the
        // tea's old row, show no gift
        for (String[] added : new String[][]{{"2005", "0", "3"}, {"1003", "1", "4"}}) {
            // Each new line is a deep copy of the previous one. JsonArray.add keeps the object
            // itself, so changing one shared object would also change lines already added. Each
            // entry holds a goods id, isOpt and acId.
            line = line.deepCopy();
            line.addProperty("goodsId", added[0]);
            line.addProperty("isOpt", added[1]);
            line.addProperty("acId", added[2]);
            ShopServer.shop().list("carts").add(line);
        }
        pull((PtrFrameLayout) cartTab.findViewById(R.id.shoppingcart_frame));
        waitRows(list, 5);
        assertEquals("天使自营店:x | 明前西湖龙井 250g:x | 碎花雪纺连衣裙:x | 数码优选:o | 降噪蓝牙耳机:o",
                rows(list));
        // Row 2 is goods 3001, the seller's oldest line. After it is deleted, the second seller
        // must stay unticked.
        row(list, 2).findViewById(R.id.shoppingnormal_delete).performClick();
        answerInquiry(true);
        waitRows(list, 4);
        assertEquals("天使自营店:x | 明前西湖龙井 250g:x | 数码优选:o | 降噪蓝牙耳机:o", rows(list));
        // Deleting the tea at row 1 also removes its seller row, so two rows go. The earphones
        // then move up into row 1 and must not show the tea's gift text.
        row(list, 1).findViewById(R.id.shoppingbody_delete).performClick();
        answerInquiry(true);
        waitRows(list, 2);
        assertNull(findText(row(list, 1), "【买赠】便携旅行茶具(订单完成后自动发放)  x1"));
    }
}
