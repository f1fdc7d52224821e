/*
 * Drives the share-goods screen for the seller's own goods. A class grid and a sub-class grid
 * narrow the goods, and a keyword dialog searches them. One tapped row is shared through a
 * ShareAction record, and the tests check that the pick is dropped whenever the list is replaced.
 * Each test sets screen and list at its start before search and the list waits use them.
 */
package com.garterex.tianshi.promo;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.ShareGoodsActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The seller's goods by class and keyword, one chosen and shared. */
public class ShareGoodsTest extends PromoTest {

    private ShareGoodsActivity screen;
    private ListView list;

    @Test
    public void chooseAndShareGoods() {
        login(SELLER_PHONE, SELLER_PASS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen = start(ShareGoodsActivity.class);
        list = (ListView) screen.findViewById(R.id.sharegoods_list);
        waitOwnRows(list, 9); // the seller's own goods
        waitReplies(); // the classes too

        // nothing chosen yet
        click(screen, R.id.sharegoods_button);
        // Sharing before any row is picked must only warn.
        waitToast("请先选择商品");

        // class 食品饮料: its first sub class is chosen, then the other one
        click(screen, R.id.sharegoods_rl_one);
        GridView classes = (GridView) screen.findViewById(R.id.sharegoods_gridview1);
        // Seven cells: 全部 at position 0, then the top classes, so position 1 is 食品饮料.
        assertEquals(7, classes.getAdapter().getCount()); // 全部 and the top classes
        classes.performItemClick(null, 1, 1);
        // Picking a class also picks its first sub class, 休闲零食, whose two goods fill the list.
        waitNames(list, "每日坚果礼盒 750g | 手工黄油曲奇 400g");
        assertEquals("休闲零食", text(screen, R.id.sharegoods_nametwo));
        click(screen, R.id.sharegoods_rl_two);
        GridView subClasses = (GridView) screen.findViewById(R.id.sharegoods_gridview2);
        assertEquals(View.VISIBLE, subClasses.getVisibility());
        // Position 1 of the sub-class grid is the second sub class of 食品饮料.
        subClasses.performItemClick(null, 1, 1);
        waitNames(list, "明前西湖龙井 250g | 挂耳咖啡 20袋");
        click(screen, R.id.sharegoods_rl_one); // the class grid opens again, and closes
        assertEquals(View.VISIBLE, classes.getVisibility());
        click(screen, R.id.sharegoods_rl_one);
        assertEquals(View.GONE, classes.getVisibility());

        // the first goods (list position 1, under the header) chosen and shared
        tapRow(list, 1);
        // tapRow position 1 is the first goods, because the header takes position 0.
        click(screen, R.id.sharegoods_button);
        // shareTo picks WEIXIN and returns what was shared. The link carries member id 425160 and
        // goods id 1003.
        ShareAction.ShareRecord shared = shareTo(WEIXIN);
        assertEquals("明前西湖龙井 250g", shared.title);
        assertEquals("明前头采，买即送茶具", shared.text);
        assertEquals("http://m.store.example/g?mId=425160&gId=1003", shared.targetUrl);
        waitToast("分享成功");

        // all classes again, then a keyword
        click(screen, R.id.sharegoods_rl_one);
        // Cell 0 is 全部, which lifts the class filter and brings all nine goods back.
        classes.performItemClick(null, 0, 0);
        waitOwnRows(list, 9);
        search("T恤");
        waitNames(list, "纯棉圆领T恤 M | 纯棉圆领T恤 L");

        // a pick is forgotten when the list is replaced (one row now) or emptied
        tapRow(list, 2);
        // The narrower search leaves one row, so the pick made on old row 2 must be gone and the
        // button warns again.
        search("T恤 L");
        waitNames(list, "纯棉圆领T恤 L");
        click(screen, R.id.sharegoods_button);
        waitToast("请先选择商品");
        tapRow(list, 1);
        // A search with no match shows 无商品 and empties the list, and the pick from row 1 goes with
        // it.
        search("不存在的商品");
        waitToast("无商品");
        click(screen, R.id.sharegoods_button);
        waitToast("请先选择商品");
    }

    /**
     * Opens the keyword dialog through recommend_seek and presses its button. The caller waits for
     * the results, since a request answers the search.
     */
    private void search(String keyword) {
        click(screen, R.id.recommend_seek);
        Dialog search = ShadowDialog.getLatestDialog();
        type(search.findViewById(R.id.recommend_dialog_editText), keyword);
        search.findViewById(R.id.recommend_dialog_button).performClick();
    }

    /** More goods than a page: the next page is added as the list reaches its end. */
    @Test
    public void goodsArePaged() {
        copyGoods(15);
        login(SELLER_PHONE, SELLER_PASS);
        screen = start(ShareGoodsActivity.class);
        list = (ListView) screen.findViewById(R.id.sharegoods_list);
        waitOwnRows(list, 20);
        scrollToEnd(list);
        // The 15 copies make 24 goods: 20 on the first page and the last 4 after the swipe.
        waitOwnRows(list, 24);
    }
}
