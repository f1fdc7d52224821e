/*
 * Checks a seller's customer figures after logging in as the seller. On the customer screen,
 * period tabs and kind tabs together select which invited customers are counted and listed. A
 * phone query shows or hides a single result. The visitor screen counts visits and distinct
 * visitors per period. A last test opens both screens logged out. The helpers share the screen and
 * list fields, which each test sets before calling them.
 */
package com.garterex.tianshi.promo;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.CustomerSumActivity;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.TodayCustomerActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Invited customers; today's visitors. */
public class CustomerTest extends PromoTest {

    /**
     * The current screen and list are set by each test and read by tap, query and waitList.
     */
    private Activity screen;
    private ListView list;

    @Test
    public void customersByPeriodAndKind() {
        login(SELLER_PHONE, SELLER_PASS);
        screen = start(CustomerSumActivity.class);
        list = (ListView) screen.findViewById(R.id.customer_listView);
        // The header figures are three direct and two indirect customers.
        waitText(screen, R.id.customer_directMemberNum, "3");
        waitText(screen, R.id.customer_indirectMemberNum, "2");
        // this week's direct customers, newest first
        waitList(R.id.customer_num, "客户详情（1）", "买家小王");
        assertTrue(rowTexts(list, 0).startsWith("买家小王 | 用户名：13800138000 | 受邀时间：20"));

        // The period and kind choices persist across taps. Direct customers count 1, 2 and 3 for
        // week, month and year. Switching kind keeps the year period (2 indirect), and week then
        // narrows that to 1.
        tap(R.id.customer_month);
        waitList(R.id.customer_num, "客户详情（2）", "买家小王 | 小李");
        tap(R.id.customer_year);
        waitList(R.id.customer_num, "客户详情（3）", "买家小王 | 小李 | 阿梅");
        tap(R.id.customer_ll_indirectMemberNum);
        waitList(R.id.customer_num, "客户详情（2）", "陈晨 | 刘洋");
        tap(R.id.customer_week);
        waitList(R.id.customer_num, "客户详情（1）", "陈晨");
    }

    /** CUSTOMERQUERY: a customer found; an empty phone ("3") and someone not invited ("4") hide the result. */
    @Test
    public void customerByPhone() {
        login(SELLER_PHONE, SELLER_PASS);
        screen = start(CustomerSumActivity.class);
        View result = screen.findViewById(R.id.customer_ll_result);
        query("13600000005");
        waitText(screen, R.id.customer_loginName, "用户名：13600000005");
        assertEquals(View.VISIBLE, result.getVisibility());
        assertTrue(text(screen, R.id.customer_registerDate).startsWith("受邀时间：20"));

        // An empty phone hides the result block as INVISIBLE, not GONE, after the earlier query
        // had shown it.
        query("");
        waitToast("手机号不能为空");
        assertEquals(View.INVISIBLE, result.getVisibility());
        query("13700137000"); // a member the seller did not invite
        waitToast("您尚未邀请该用户");
    }

    @Test
    public void visitorsByPeriod() {
        login(SELLER_PHONE, SELLER_PASS);
        screen = start(TodayCustomerActivity.class);
        list = (ListView) screen.findViewById(R.id.today_list);
        // Three visits come from two distinct visitors, since one name appears twice in the list.
        waitList(R.id.today_amount, "3", "小李 | 阿梅 | 小李"); // visits
        assertEquals("2", text(screen, R.id.today_num)); // visitors
        assertTrue(rowTexts(list, 1).startsWith("阿梅 | 访问时间：20"));

        tap(R.id.today_week);
        waitList(R.id.today_amount, "5", "小李 | 阿梅 | 小李 | 陈晨 | 买家小王");
        assertEquals("本周访客：", text(screen, R.id.today_day));
        // The week period also renames the label; visits and visitors grow with month as more rows
        // fall inside it.
        assertEquals("4", text(screen, R.id.today_num));
        tap(R.id.today_month);
        waitList(R.id.today_amount, "6", "小李 | 阿梅 | 小李 | 陈晨 | 买家小王 | 刘洋");
        assertEquals("5", text(screen, R.id.today_num));
    }

    /** Logged out ("2") both screens open the login screen and close. */
    @Test
    public void figuresAskToLogIn() {
        // Each screen is started logged out, and waitReplies lets its requests be answered before
        // the asserts.
        for (Class<? extends Activity> type : new Class[]{CustomerSumActivity.class, TodayCustomerActivity.class}) {
            Activity figures = start(type);
            waitReplies();
            assertTrue(figures.isFinishing());
            // At least two login starts are expected from each screen, and both are taken from its
            // queue.
            assertEquals(Login_RegisterActivity.class.getName(), nextStarted(figures).getComponent().getClassName());
            assertEquals(Login_RegisterActivity.class.getName(), nextStarted(figures).getComponent().getClassName());
        }
    }

    private void query(String phone) {
        // The phone is typed into the edit box before the query button is tapped.
        type(screen, R.id.customer_editText, phone);
        tap(R.id.customer_queryButton);
    }

    private void tap(int id) {
        click(screen, id);
    }

    /** Waits until the figure reads the text and the list's rows the names. */
    private void waitList(final int figure, final String text, final String rowNames) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row names are compared only once own(list) is non-null and the figure
                // already reads the expected text.
                return text.equals(text(screen, figure)) && own(list) != null && rowNames.equals(names(list));
            }
        });
    }
}
