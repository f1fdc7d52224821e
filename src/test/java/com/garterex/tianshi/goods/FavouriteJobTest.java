/*
 * Checks favouriting a goods from its detail page and from its comment screen, and managing the
 * favourites list by single delete and by multi-select delete. Each step is checked both on screen
 * and in the shop's `collects` records. The heart icon is compared by the drawable resource it was
 * created from. A screen that is already open only reloads after a pause and resume, which the
 * tests trigger by hand.
 */
package com.garterex.tianshi.goods;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.CollectActivity;
import com.garterex.tianshi.activity.CommentListActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Favourite a goods (detail and comment screens), the favourites list. */
public class FavouriteJobTest extends GoodsJobTest {

    private static void waitIcon(final Activity screen, final int icon) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ImageView image = (ImageView) screen.findViewById(R.id.goodsdetails_collect_img);
                // The heart updates after the shop replies, so the test polls until the drawable's
                // resource id matches the expected icon.
                return shadowOf(image.getDrawable()).getCreatedFromResId() == icon;
            }
        });
    }

    @Test
    public void favouriteOnDetailAndCommentScreens() {
        // not logged in: the login screen opens
        GoodsDetailsActivity guest = openGoods("1001");
        click(guest, R.id.goodsdetails_collect);
        waitToast("请登录");
        assertEquals(Login_RegisterActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        login(BUYER_PHONE, BUYER_PASS);
        GoodsDetailsActivity page = openGoods("2001");
        // 2001 starts as a favourite. One tap removes it and leaves 1001, 3001 and 6001 in stored
        // order.
        waitIcon(page, R.mipmap.goodsdetail_cellect);
        click(page, R.id.goodsdetails_collect);
        waitToast("取消收藏成功");
        waitIcon(page, R.mipmap.goodsdetail_no_collect);
        assertEquals(Arrays.asList("1001", "3001", "6001"), goodsOf("collects", BUYER_ID));

        // the comment screen shows the page's last tap
        click(page, R.id.rl_comment);
        CommentListActivity comments = start(CommentListActivity.class, nextStarted(page));
        // The comment screen opens with the unfavourited heart the page left, and a tap there adds
        // 2001 back at the end of the list.
        waitIcon(comments, R.mipmap.goodsdetail_no_collect);
        click(comments, R.id.goodsdetails_collect);
        waitToast("收藏成功");
        assertEquals(Arrays.asList("1001", "3001", "6001", "2001"), goodsOf("collects", BUYER_ID));

        // back on the goods page the heart shows it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        waitIcon(page, R.mipmap.goodsdetail_cellect);
    }

    @Test
    public void favouritesListDeletesOneOrSeveral() {
        // not logged in
        CollectActivity guest = start(CollectActivity.class);
        waitToast("请先登陆");
        assertEquals(Login_RegisterActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        login(BUYER_PHONE, BUYER_PASS);
        CollectActivity screen = start(CollectActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.collect_list);
        waitRows(list, 4);
        assertEquals("星耀X1手机 黑色 64G", text(row(list, 0), R.id.collect_name));
        assertEquals("¥89.00", text(row(list, 1), R.id.collect_price));

        // swipe delete: cancel keeps it, OK removes it
        row(list, 0).findViewById(R.id.collect_delete).performClick();
        // The swipe delete asks for confirmation first. A no answer keeps the row, and the second
        // tap's yes removes it.
        answerInquiry(false);
        row(list, 0).findViewById(R.id.collect_delete).performClick();
        answerInquiry(true);
        waitToast("取消收藏成功");
        waitRows(list, 3);
        assertEquals(Arrays.asList("1001", "3001", "6001"), goodsOf("collects", BUYER_ID));

        // edit mode: tick the first and last, cancel deletes nothing, OK deletes both
        click(screen, R.id.shoppingtitle_text);
        assertEquals("完成", text(screen, R.id.shoppingtitle_text));
        row(list, 0).findViewById(R.id.collect_check).performClick();
        row(list, 2).findViewById(R.id.collect_check).performClick();
        click(screen, R.id.collect_deletebutton);
        answerInquiry(false);
        // Refusing the confirmation deletes nothing, so the three favourites are still stored.
        assertEquals(Arrays.asList("1001", "3001", "6001"), goodsOf("collects", BUYER_ID));
        click(screen, R.id.collect_deletebutton);
        answerInquiry(true);
        waitRows(list, 1);
        assertEquals("碎花雪纺连衣裙", text(row(list, 0), R.id.collect_name));
        assertEquals(Arrays.asList("3001"), goodsOf("collects", BUYER_ID));
        // Deleting only touches the buyer's favourites, so another member's favourite of 1003 is
        // untouched.
        assertEquals(Arrays.asList("1003"), goodsOf("collects", "425160"));
    }

    @Test
    public void favouritesListEditsOnceTheFirstFavouriteIsAdded() {
        // All of the buyer's favourites are removed from the shop's list first, so the favourites
        // screen opens empty.
        for (JsonObject favourite : ShopServer.shop().all("collects", "memberId", BUYER_ID)) {
            ShopServer.shop().list("collects").remove(favourite);
        }
        login(BUYER_PHONE, BUYER_PASS);
        CollectActivity screen = start(CollectActivity.class);
        // The empty screen only shows a toast and no list.
        waitToast("您还没有收藏东西，快去收藏吧");
        GoodsDetailsActivity page = openGoods("2001");
        click(page, R.id.goodsdetails_collect);
        waitToast("收藏成功");

        // The favourites screen reloads on resume and then shows the newly added favourite. Edit
        // mode works once there is a row to edit.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        waitRows((ListView) screen.findViewById(R.id.collect_list), 1);
        click(screen, R.id.shoppingtitle_text);
        assertEquals("完成", text(screen, R.id.shoppingtitle_text));
    }
}
