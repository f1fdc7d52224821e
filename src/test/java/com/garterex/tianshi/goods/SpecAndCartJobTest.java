/*
 * Works the spec and quantity dialog of a goods page. Picking values in its spec rows changes
 * which goods the page shows, and the chosen goods carries on to the comments screen, the
 * favourite and the cart. Adding to the cart respects login, stock, and whether a goods may be
 * bought. The helpers reach into the dialog's spec list, where each row holds a grid of values, to
 * tap a value or read its bean.
 */
package com.garterex.tianshi.goods;

import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.CommentListActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.model.GoodsDetails;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Choose a spec, add to cart. */
public class SpecAndCartJobTest extends GoodsJobTest {

    /** The grid of values of spec row `row` in the goods dialog. */
    private static AdapterView<?> values(Dialog dialog, int row) {
        ListView specs = (ListView) dialog.findViewById(R.id.lv_size);
        // Each spec row of lv_size holds its own gv_size grid. For the phone used here, row 0 is
        // colour and row 1 capacity, and value is the position in that grid.
        return (AdapterView<?>) row(specs, row).findViewById(R.id.gv_size);
    }

    /** Taps value `value` of spec row `row` in the goods dialog. */
    private static void pick(Dialog dialog, int row, int value) {
        // Taps through performItemClick with a null view, passing the position as the id as well.
        values(dialog, row).performItemClick(null, value, value);
    }

    private static GoodsDetails.InfoBean.ListMapPartBean.ListNameValueBean value(Dialog dialog, int row, int value) {
        return (GoodsDetails.InfoBean.ListMapPartBean.ListNameValueBean) values(dialog, row).getAdapter().getItem(value);
    }

    private static void waitDialogText(final Dialog dialog, final int id, final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the text from the dialog's own view tree, not the page's.
                return text.equals(text(dialog.findViewById(id)));
            }
        });
    }

    @Test
    public void chooseSpecShowsThatGoods() {
        login(BUYER_PHONE, BUYER_PASS);
        GoodsDetailsActivity page = openGoods("2001");
        click(page, R.id.rl_size);
        Dialog dialog = dialogWith(R.id.lv_size);
        assertEquals("价格: ¥1999.00", text(dialog.findViewById(R.id.tv_goods_price)));
        // Row 1, value 1 picks 128G, which turns the black 64G into the black 128G at 2299.00.
        pick(dialog, 1, 1); // 容量 128G
        waitDialogText(dialog, R.id.tv_goods_price, "价格: ¥2299.00");
        // getContains of "0" marks white 128G as absent. Tapping it must change nothing, so after
        // idle the price still reads 2299.00.
        assertEquals("0", value(dialog, 0, 1).getContains()); // 白色: no white 128G, greyed
        pick(dialog, 0, 1);
        idle();
        assertEquals("价格: ¥2299.00", text(dialog.findViewById(R.id.tv_goods_price)));
        dialog.findViewById(R.id.iv_close).performClick();
        // Closing the dialog carries the choice back to the page, which now shows the 128G goods.
        waitText(page, R.id.tv_price, "¥2299.00");
        assertEquals(" 数码优选  星耀X1手机 黑色 128G", text(page, R.id.tv_goodsname));
        // its comments and its favourite too (the black 64G is a favourite, the 128G not)
        click(page, R.id.rl_comment);
        // The comments screen is started from the intent the page fired, so its cart dialog shows
        // the chosen goods at 2299.00 too.
        CommentListActivity comments = start(CommentListActivity.class, nextStarted(page));
        click(comments, R.id.bt_cart);
        assertEquals("价格: ¥2299.00", text(dialogWith(R.id.bt_add).findViewById(R.id.tv_goods_price)));
        // Lets outstanding replies land before the favourite tap. The black 128G is not yet a
        // favourite, so adding it succeeds.
        waitReplies();
        click(page, R.id.goodsdetails_collect);
        waitToast("收藏成功");

        // the page now buys the chosen goods
        click(page, R.id.bt_cart);
        dialogWith(R.id.bt_add).findViewById(R.id.bt_cart).performClick();
        waitToast("添加商品成功");
        // The cart line is for 2002, the goods behind black 128G, not for the 2001 the page opened
        // with.
        assertEquals("1", Shop.str(cartLine("2002"), "num"));
    }

    @Test
    public void addToCartCountsStockAndBuyableGoods() {
        // not logged in: the server's answer shows, nothing is added
        GoodsDetailsActivity guest = openGoods("1001");
        click(guest, R.id.bt_cart);
        dialogWith(R.id.bt_add).findViewById(R.id.bt_cart).performClick();
        waitToast("请先登录");
        // After the refusal the guest's cart count stays hidden.
        assertFalse(shown(guest, R.id.tv_cart_num));

        login(BUYER_PHONE, BUYER_PASS);
        GoodsDetailsActivity page = openGoods("1001");
        waitText(page, R.id.tv_cart_num, "9");
        click(page, R.id.bt_cart);
        Dialog dialog = dialogWith(R.id.bt_add);
        // Minus at 1 keeps the number at 1; plus then makes it 2.
        dialog.findViewById(R.id.bt_reduce).performClick();
        assertEquals("1", text(dialog.findViewById(R.id.et_num)));
        dialog.findViewById(R.id.bt_add).performClick();
        assertEquals("2", text(dialog.findViewById(R.id.et_num)));
        dialog.findViewById(R.id.bt_cart).performClick();
        waitToast("添加商品成功");
        waitText(page, R.id.tv_cart_num, "11");
        // The count goes from 9 to 11, and the line for 1001 ends at 4, two more than the two it
        // held.
        assertEquals("4", Shop.str(cartLine("1001"), "num"));

        // stock 2 with 3 already in the cart: refused, the count stays
        GoodsDetailsActivity cookies = openGoods("1002");
        waitText(cookies, R.id.tv_cart_num, "11");
        click(cookies, R.id.bt_cart);
        dialogWith(R.id.bt_add).findViewById(R.id.bt_cart).performClick();
        // Three in the cart plus one more would exceed stock 2, so the add is refused and neither
        // the count nor the cart line changes.
        waitToast("库存不足,购物车中已有3件,库存2件");
        assertEquals("11", text(cookies, R.id.tv_cart_num));
        assertEquals("3", Shop.str(cartLine("1002"), "num"));

        // can't be bought: both buttons off; activity goods: only the cart off
        GoodsDetailsActivity presale = openGoods("4001");
        assertFalse(presale.findViewById(R.id.bt_cart).isClickable());
        assertFalse(presale.findViewById(R.id.bt_buy_now).isClickable());
        // With acId "2" the goods opens as activity goods, which switches off only the cart
        // button.
        GoodsDetailsActivity flash = openGoods("2004", "acId", "2");
        assertFalse(flash.findViewById(R.id.bt_cart).isClickable());
        assertTrue(flash.findViewById(R.id.bt_buy_now).isClickable());
    }

    @Test
    public void specThatCantBeBoughtKeepsTheDialogButtonsOff() {
        // Marks 2003 as not buyable before the page opens.
        ShopServer.shop().goods("2003").addProperty("addToCart", "0"); // the white phone is not on sale yet
        GoodsDetailsActivity page = openGoods("2001");
        click(page, R.id.bt_cart);
        final Dialog dialog = dialogWith(R.id.lv_size);
        // Plus first raises the number to 2, so seeing it back at 1 shows that the spec change has
        // been applied.
        dialog.findViewById(R.id.bt_add).performClick();
        pick(dialog, 0, 1); // 白色 64G = 2003
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(text(dialog.findViewById(R.id.et_num))) && dialog.findViewById(R.id.tv_confirm).isClickable();
            }
        });
        // The confirm button stays usable while the cart and buy-now buttons of the dialog do not.
        assertFalse(dialog.findViewById(R.id.bt_cart).isClickable());
        assertFalse(dialog.findViewById(R.id.bt_buy_now).isClickable());
    }
}
