/*
 * Exercises the buyer's my-reviews screen on top of the shared order helpers. The first test waits
 * for the waiting tab's count and rows, checks where a row's button and the row itself lead, then
 * switches to the done tab and checks the buyer's reviews and their picture slots. The second test
 * seeds twenty older done orders to check paging in twenties, and checks that a resume or a tap on
 * the shown tab reloads from the first page. The third checks the logged-out path. Every waitCount
 * polls until no request is out, so the asserts that follow see a finished list.
 */
package com.garterex.tianshi.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.AppraiseActivity;
import com.garterex.tianshi.activity.AppraiseListActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.adapter.AppraiseFinishAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My reviews: the waiting and done tabs with their counts, paged. */
public class MyReviewsTest extends OrderTestBase {

    @Test
    public void waitingAndDoneTabs() {
        login(BUYER_PHONE, BUYER_PASS);
        AppraiseListActivity screen = start(AppraiseListActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.appraise_list);
        // Polls until the waiting tab's label carries the count of two; the done tab's label is
        // then read once, with no further wait.
        waitText(screen, R.id.appraise_wait, "待评价（2）");
        assertEquals("已评价（2）", text(screen, R.id.appraise_finish));
        waitCount(list, 2);
        // goods of done orders not reviewed yet, newest order first
        View coffee = row(list, 0);
        assertEquals("挂耳咖啡 20袋", text(coffee, R.id.appraise_wait_name));
        assertEquals("快充数据线 1米", text(row(list, 1), R.id.appraise_wait_name));
        // The row's button opens the review screen with both ids as string extras; the coffee row
        // belongs to goods 1004 of order 7.
        coffee.findViewById(R.id.appraise_wait_button).performClick();
        Intent review = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppraiseActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("1004", review.getStringExtra("goodsid"));
        assertEquals("7", review.getStringExtra("orderId"));
        // A tap on the row itself leads to the goods page instead, keyed by "goodsId" with a
        // capital I, unlike the review screen's "goodsid".
        list.performItemClick(row(list, 1), 1, 1);
        Intent goods = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2004", goods.getStringExtra("goodsId"));

        // the done tab: the buyer's own reviews, newest first, with their pictures
        click(screen, R.id.appraise_finish);
        // Switching tabs swaps the list's adapter, and both tabs hold two rows. Waiting for the
        // finish adapter first keeps waitCount from passing on the old adapter.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() instanceof AppraiseFinishAdapter;
            }
        });
        waitCount(list, 2);
        View phone = row(list, 0);
        assertEquals("星耀X1手机 黑色 64G", text(phone, R.id.appraise_finish_name));
        assertEquals("手机很流畅，电池很耐用，好评！", text(phone, R.id.appraise_finish_content));
        assertEquals("2024-05-20 10:12:00", text(phone, R.id.appraise_finish_time));
        // Picture slots are shown only as far as a review has pictures: the first review shows
        // slot two but not slot three, and the second shows only slot one.
        assertTrue(shown(phone, R.id.appraise_finish_img2));
        assertFalse(shown(phone, R.id.appraise_finish_img3));
        assertEquals("每日坚果礼盒 750g", text(row(list, 1), R.id.appraise_finish_name));
        assertTrue(shown(row(list, 1), R.id.appraise_finish_img1));
        assertFalse(shown(row(list, 1), R.id.appraise_finish_img2));
    }

    @Test
    public void pagesOfTwentyAndAReloadOnResumeStartsOver() {
        login(BUYER_PHONE, BUYER_PASS);
        // Twenty added orders plus the two seeded waiting goods make 22. The first page of 20
        // therefore leaves 2 for the next page.
        addOldOrders(20);
        // The controller is kept so the test can drive the activity's lifecycle later.
        ActivityController<AppraiseListActivity> controller =
                Robolectric.buildActivity(AppraiseListActivity.class).setup();
        AppraiseListActivity screen = controller.get();
        ListView list = (ListView) screen.findViewById(R.id.appraise_list);
        waitText(screen, R.id.appraise_wait, "待评价（22）");
        waitCount(list, 20);
        scrollToEnd(list);
        // The second page is appended after the first, giving 20 + 2 = 22. Row 1 is still a seeded
        // goods and row 21 is one of the added copies.
        waitCount(list, 22);
        assertEquals("快充数据线 1米", text(row(list, 1), R.id.appraise_wait_name));
        assertEquals("每日坚果礼盒 750g", text(row(list, 21), R.id.appraise_wait_name));

        // back from a goods page: the list loads again from its first page, with no row twice
        controller.pause().stop().restart().start().resume();
        waitCount(list, 20);
        scrollToEnd(list);
        waitCount(list, 22);
        // a tap on the tab already shown starts over too
        click(screen, R.id.appraise_wait);
        // Re-tapping the tab also resets paging back to the first 20 rows.
        waitCount(list, 20);
    }

    @Test
    public void loggedOutGoesToLogin() {
        // With no login call, the screen opens the login screen and shows the toast instead of
        // loading.
        AppraiseListActivity screen = start(AppraiseListActivity.class);
        Intent next = nextStarted(screen);
        assertEquals(Login_RegisterActivity.class.getName(), next.getComponent().getClassName());
        waitToast("请先登陆");
    }
}
