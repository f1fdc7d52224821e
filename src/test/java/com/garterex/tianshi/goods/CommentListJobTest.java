/*
 * Opens a goods' comment list from its detail page and checks the counts per filter, which tab is
 * selected, paging by scroll and the empty case. Rows are checked through the adapter's comment
 * objects, and row views are checked only for the author. New reviews are added straight into the
 * shop's comments list before the screen is opened.
 */
package com.garterex.tianshi.goods;

import android.view.View;
import android.widget.ListView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.CommentListActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.model.Comment;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The comment list of a goods with its five filters, counts and paging. */
public class CommentListJobTest extends GoodsJobTest {

    /**
     * The comment screen is reached the way a user reaches it, by tapping the comment row on the
     * goods page.
     */
    private static CommentListActivity openComments(String goodsId) {
        GoodsDetailsActivity page = openGoods(goodsId);
        click(page, R.id.rl_comment);
        return start(CommentListActivity.class, nextStarted(page));
    }

    private static String content(ListView list, int position) {
        // The adapter item is read instead of the row view, so the check holds whatever the row
        // layout shows.
        return ((Comment.InfoBean.ListCommentBean) list.getAdapter().getItem(position)).getCommentContent();
    }

    @Test
    public void filtersCountsAndPaging() {
        CommentListActivity screen = openComments("2001");
        ListView list = (ListView) screen.findViewById(R.id.lv_comment);
        waitRows(list, 6);
        // The filter counts add up to the total: 3 good + 1 middle + 2 bad = 6.
        assertEquals("6", text(screen, R.id.tv_allnum));
        assertEquals("3", text(screen, R.id.tv_highnum));
        assertEquals("1", text(screen, R.id.tv_middlenum));
        assertEquals("2", text(screen, R.id.tv_lownum));
        assertEquals("手机很流畅，电池很耐用，好评！", content(list, 0));
        assertEquals("收到时外包装破损。", content(list, 5));
        assertEquals("买家小王", text(row(list, 0), R.id.comment_item_name));

        // Each tab is paired with its expected row count and first comment. The photo tab holds 3
        // comments. The loop ends on the "all" tab so that the list is back to all 6.
        int[] tabs = {R.id.tv_high, R.id.tv_middle, R.id.tv_low, R.id.tv_photo, R.id.tv_all};
        int[] counts = {3, 1, 2, 3, 6};
        String[] firsts = {"手机很流畅，电池很耐用，好评！", "中规中矩，对得起价格。", "发热有点严重。",
                "手机很流畅，电池很耐用，好评！", "手机很流畅，电池很耐用，好评！"};
        for (int i = 0; i < tabs.length; i++) {
            click(screen, tabs[i]);
            waitRows(list, counts[i]);
            assertEquals(firsts[i], content(list, 0));
            assertTrue(screen.findViewById(tabs[i]).isSelected());
        }
        // The third row under "all" confirms that the full list came back after the filters.
        assertEquals("整体不错，就是有点重。", content(list, 2));
    }

    @Test
    public void pagingAndNoComments() {
        // 14 more reviews: 20 in all, 15 a page
        JsonArray comments = ShopServer.shop().list("comments");
        // Fourteen reviews are added for goods 2001 with days 01 to 14, and `%02d` pads
        // single-digit days. The 6 seeded comments plus 14 make 20, so the first page of 15 is
        // full.
        for (int i = 1; i <= 14; i++) {
            JsonObject review = new JsonObject();
            review.addProperty("commentId", String.valueOf(100 + i));
            review.addProperty("goodsId", "2001");
            review.addProperty("memberId", BUYER_ID);
            review.addProperty("orderId", "");
            review.addProperty("commentStep", "5");
            review.addProperty("commentContent", "追评" + i);
            review.add("picture", new JsonArray());
            review.addProperty("commentTime", String.format("2024-06-%02d 10:00:00", i));
            comments.add(review);
        }
        CommentListActivity screen = openComments("2001");
        ListView list = (ListView) screen.findViewById(R.id.lv_comment);
        // Newer comments come first: the latest added review, day 14, heads the first page.
        waitRows(list, 15);
        assertEquals("20", text(screen, R.id.tv_allnum));
        assertEquals("追评14", content(list, 0));
        // Stopping a scroll loads the next page. The remaining 5 bring the list to 20, ending with
        // the oldest seeded comment.
        scrollStops(list);
        waitRows(list, 20);
        assertEquals("收到时外包装破损。", content(list, 19));
        // Another scroll stop finds no more pages. The screen says so and the list stays at 20.
        scrollStops(list);
        waitToast("暂无更多评论");
        assertEquals(20, count(list));

        // a goods nobody reviewed: the empty text instead of the list
        CommentListActivity none = openComments("4001");
        // For a goods with no reviews, the empty text replaces the list and the total reads 0.
        waitVisibility(none, R.id.tv_no_comment, View.VISIBLE);
        assertFalse(shown(none, R.id.lv_comment));
        assertEquals("0", text(none, R.id.tv_allnum));
    }
}
