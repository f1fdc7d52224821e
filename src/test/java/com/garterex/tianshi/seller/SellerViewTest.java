/*
 * Drives the seller side of the app through Robolectric. It enters the seller area from the shop
 * home as a guest, a buyer and a seller, switches the seller screen's three tabs and returns to
 * the shop, loads and refreshes the message list, and opens each help topic. Each test logs in or
 * stays logged out with the inherited account constants, starts a screen, then waits on what the
 * app starts or shows instead of checking at once. Server data is read and edited in place through
 * ShopServer.shop(), so a test can add a row and watch it appear.
 */
package com.garterex.tianshi.seller;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.HelpCenterActivity;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.MainActivity_Seller;
import com.garterex.tianshi.activity.MainActivity_shop;
import com.garterex.tianshi.fragment.BonusFragment;
import com.garterex.tianshi.fragment.HomeFragment_Seller;
import com.garterex.tianshi.fragment.MsgFragment;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seller view and its tabs, seller messages, help centre. */
public class SellerViewTest extends SellerJobTest {

    /**
     * A null fragment counts as not showing, so asserting a tab that was never created fails in
     * assertTrue instead of throwing; a fragment that is added but hidden also counts as not
     * showing.
     */
    private static boolean showing(Fragment f) {
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void sellerTabLetsOnlySellersIn() {
        // Logged out, the seller tab leads to the login screen.
        MainActivity_shop home = start(MainActivity_shop.class);
        click(home, R.id.ll_seller);
        waitStarted(home, Login_RegisterActivity.class);

        // A buyer is refused with a toast, and the shop home stays open.
        login(BUYER_PHONE, BUYER_PASS);
        home = start(MainActivity_shop.class);
        click(home, R.id.ll_seller);
        waitShown("您还不是卖家");
        assertFalse(home.isFinishing());

        // A seller is let through: the seller screen starts and the shop home finishes.
        login(SELLER_PHONE, SELLER_PASS);
        home = start(MainActivity_shop.class);
        click(home, R.id.ll_seller);
        waitStarted(home, MainActivity_Seller.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void sellerTabsSwitchAndShopTabGoesBack() {
        login(SELLER_PHONE, SELLER_PASS);
        MainActivity_Seller seller = start(MainActivity_Seller.class);
        // The seller screen opens on its home tab.
        assertTrue(showing(fragment(seller, HomeFragment_Seller.class)));

        // Each tab button shows its own fragment and hides the one shown before; iv_help brings up
        // BonusFragment.
        click(seller, R.id.iv_msg);
        assertTrue(showing(fragment(seller, MsgFragment.class)));
        assertFalse(showing(fragment(seller, HomeFragment_Seller.class)));
        click(seller, R.id.iv_help);
        assertTrue(showing(fragment(seller, BonusFragment.class)));
        assertFalse(showing(fragment(seller, MsgFragment.class)));
        click(seller, R.id.iv_home);
        assertTrue(showing(fragment(seller, HomeFragment_Seller.class)));

        // The shop button returns to the shop home, passes the seller's id as the mid extra, and
        // finishes the seller screen.
        click(seller, R.id.iv_shop);
        Intent back = waitStarted(seller, MainActivity_shop.class);
        assertEquals(SELLER_ID, back.getStringExtra("mid"));
        assertTrue(seller.isFinishing());
    }

    @Test
    public void messagesOfTheMemberNewestFirstAndReloadedOnReturn() {
        login(SELLER_PHONE, SELLER_PASS);
        MainActivity_Seller seller = start(MainActivity_Seller.class);
        click(seller, R.id.iv_msg);
        final ListView list = (ListView) fragment(seller, MsgFragment.class).getView().findViewById(R.id.lv_msg);
        // The rows are read only after the list holds the seeded messages meant for this member.
        waitRows(list, 3);
        // the seller's two messages and the one to everyone; not the buyer's
        assertEquals("返利到账", text(row(list, 0), R.id.tv_msg_title));
        // Row 0 carries the latest createTime of the three, so the list runs newest first.
        assertEquals("2024-05-02 18:30", text(row(list, 0), R.id.tv_msg_time));
        assertEquals("类目认证未通过", text(row(list, 1), R.id.tv_msg_title));
        assertEquals("平台公告", text(row(list, 2), R.id.tv_msg_title));
        assertEquals("五一期间物流时效可能延长,请提前备货。", text(row(list, 2), R.id.tv_msg_content));

        // This message goes straight into the server's sellerMessages list and is dated later than
        // every row shown. It must appear only after the tab is left and reopened, and then at the
        // top.
        JsonObject news = new JsonObject();
        news.addProperty("memberId", SELLER_ID);
        news.addProperty("title", "开店审核通过");
        news.addProperty("content", "恭喜,您的店铺已开通。");
        news.addProperty("createTime", "2024-05-03 08:00");
        ShopServer.shop().list("sellerMessages").add(news);
        // The list found above is reused, so reopening the tab must refill that same view rather
        // than build a new one.
        click(seller, R.id.iv_home);
        click(seller, R.id.iv_msg);
        waitRows(list, 4);
        assertEquals("开店审核通过", text(row(list, 0), R.id.tv_msg_title));
    }

    @Test
    public void messagesAskForLoginWhenLoggedOut() {
        MainActivity_Seller seller = start(MainActivity_Seller.class);
        // Clears Robolectric's record of started activities, so the next one read is the one the
        // messages tab causes.
        shadowOf(seller).clearNextStartedActivities();
        click(seller, R.id.iv_msg);
        waitShown("请先登录");
        waitStarted(seller, Login_RegisterActivity.class);
        ListView list = (ListView) fragment(seller, MsgFragment.class).getView().findViewById(R.id.lv_msg);
        // Logged out, nothing is loaded: the adapter exists but holds no rows.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void helpTopicsOpenTheHelpCentre() {
        // There is no login here, because the help tab works for anyone.
        MainActivity_Seller seller = start(MainActivity_Seller.class);
        click(seller, R.id.iv_help);
        ListView topics = (ListView) fragment(seller, BonusFragment.class).getView().findViewById(R.id.bons_list);
        assertEquals(3, topics.getAdapter().getCount());
        String[] titles = {"了解买买", "入驻流程", "常见问题"};
        String[] pages = {"about", "settle", "question"};
        // Clears the starts made so far, so each pass of the loop reads only the help screen its
        // own click started.
        shadowOf(seller).clearNextStartedActivities();
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], topics.getAdapter().getItem(i));
            // The click passes no view, and i as both position and id.
            topics.performItemClick(null, i, i);
            Intent intent = waitStarted(seller, HelpCenterActivity.class);
            // The topic travels as the position extra (-1 if it is missing), and the help screen
            // picks its title and page from it; position 1, for example, gives 入驻流程 and the settle
            // page.
            assertEquals(i, intent.getIntExtra("position", -1));
            // Robolectric only records the start, so the recorded intent is replayed into a fresh
            // HelpCenterActivity.
            HelpCenterActivity help = start(HelpCenterActivity.class, intent);
            assertEquals(titles[i], text(help, R.id.tv_title));
            WebView page = (WebView) help.findViewById(R.id.wv_help);
            assertEquals("http://m.shop.example/help/" + pages[i] + ".html", shadowOf(page).getLastLoadedUrl());
            // The screen's back handler is called with no view and must finish the help screen.
            help.back(null);
            assertTrue(help.isFinishing());
        }
        // Nothing was started beyond the three help screens read in the loop.
        assertNull(shadowOf(seller).getNextStartedActivity());
    }
}
