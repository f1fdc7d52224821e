/*
 * Exercises the two in-app web screens against a shadowed WebView. It covers the page each screen
 * loads, the session cookies written when a page starts and the script run when it finishes. It
 * also covers how the web client routes each followed link, the title and back stack, and the JS
 * bridge object registered as push. Links are simulated by follow, which asks the client first and
 * only then records the page and its title as a real load would. Bridge calls go through bridge,
 * which invokes the named method by reflection on a separate looper thread while the main thread
 * keeps running, then rethrows whatever the call threw. Each bridge case that closes the screen
 * opens a fresh one for the next case.
 */
package com.garterex.tianshi.mall;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.activity.MainActivity_Seller;
import com.garterex.tianshi.activity.MainActivity_shop;
import com.garterex.tianshi.activity.OrderActivity;
import com.garterex.tianshi.activity.QRActivity;
import com.garterex.tianshi.activity.ShopActivity;
import com.garterex.tianshi.server.ShopServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static com.garterex.tianshi.Pictures.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web pages (GeneralWebviewActivity, ShopActivity): their loading, links and JS bridge. */
public class WebPagesJobTest extends MallTestBase {

    /**
     * This is the page the mine tab's red-packet entry opens, and the test reads the cookies back
     * for the same address.
     */
    private static final String RED_PACKETS = "http://m.shop.example/buyer/home/redPacket.html";

    /** Opens the web screen as the mine tab's 我的红包 does. */
    private static GeneralWebviewActivity openWeb() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralWebviewActivity.class);
        intent.putExtra("url", RED_PACKETS);
        intent.putExtra("title", "我的红包");
        return start(GeneralWebviewActivity.class, intent);
    }

    /** The page follows a link: the screen's client decides, the page then loads and names itself. */
    private static boolean follow(WebView web, String url, String title) {
        ShadowWebView shadow = shadowOf(web);
        // The client's answer is returned as is: true means the client took over the link, false
        // leaves the load to the web view.
        boolean handled = shadow.getWebViewClient().shouldOverrideUrlLoading(web, url);
        // The page counts as shown only when the client loaded this very url. Pushing it to
        // history and reporting its title then mimic a completed load. A link the client hands to
        // another screen leaves the history and title untouched.
        if (url.equals(shadow.getLastLoadedUrl())) {
            shadow.pushEntryToHistory(url);
            shadow.getWebChromeClient().onReceivedTitle(web, title);
        }
        return handled;
    }

    /** Calls the page's JS bridge object as the page does: on the web view's bridge thread. */
    private static void bridge(final Object push, final String method, final Object... args) throws Exception {
        // Each call gets a new thread, named like a WebView's bridge thread, so the bridge method
        // runs off the main thread as it would from page script.
        HandlerThread thread = new HandlerThread("JavaBridge");
        thread.start();
        // The one-slot array carries the exception out of the anonymous Runnable, whose captured
        // locals must be effectively final.
        final Exception[] failed = new Exception[1];
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(thread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every argument is looked up as a String, so the overload is chosen by
                    // argument count; this is how the no-argument pushViewController below is
                    // found.
                    Class<?>[] types = new Class<?>[args.length];
                    for (int i = 0; i < args.length; i++) {
                        types[i] = String.class;
                    }
                    push.getClass().getMethod(method, types).invoke(push, args);
                } catch (Exception e) {
                    failed[0] = e;
                }
                // The latch counts down after the catch, so the wait below ends whether the call
                // succeeded or failed.
                done.countDown();
            }
        });
        // the main thread keeps running meanwhile (a bridge call may wait for it)
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.getCount() == 0;
            }
        });
        // The thread is stopped before any rethrow, so a failing call leaves no looper thread
        // running.
        thread.quit();
        if (failed[0] != null) {
            throw failed[0];
        }
    }

    /**
     * Returns the class name of the next activity this screen started, so one must have been
     * started.
     */
    private static String started(android.app.Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void webPageLoadsWithSessionFollowsLinksAndGoesBack() {
        login(BUYER_PHONE, BUYER_PASS);
        GeneralWebviewActivity screen = openWeb();
        WebView web = (WebView) screen.findViewById(R.id.wv_shop);
        ShadowWebView shadow = shadowOf(web);
        // The url extra is loaded exactly as given, and the activation view is shown for this
        // page.
        assertEquals(RED_PACKETS, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_activate_red).getVisibility());

        // the page starts with the logged-in session's cookies, and its elements for apps are hidden when done
        shadow.getWebViewClient().onPageStarted(web, RED_PACKETS, null);
        // The logged-in session's cookies are in the store once onPageStarted has run: the member
        // id cookie and a JSESSIONID made of word characters.
        String cookies = CookieManager.getInstance().getCookie(RED_PACKETS);
        assertTrue(cookies, cookies.contains("member_memberId=425161"));
        assertTrue(cookies, cookies.matches(".*JSESSIONID=\\w+.*"));
        // When a page finishes, the client runs a script call that hides the page's app-only
        // elements, and that call appears as the last loaded url.
        shadow.getWebViewClient().onPageFinished(web, RED_PACKETS);
        assertEquals("javascript:appHideEle('1')", shadow.getLastLoadedUrl());

        // The first page's history entry and title are set by hand, as follow does for later
        // pages, so back has a page to return to.
        shadow.pushEntryToHistory(RED_PACKETS);
        shadow.getWebChromeClient().onReceivedTitle(web, "我的红包");
        // Both info pages load in place, so the client returns true and each page becomes the
        // newest history entry with its title.
        assertTrue(follow(web, "http://m.shop.example/buyer/home/redPacketList.html", "红包明细"));
        assertTrue(follow(web, "http://m.shop.example/buyer/home/redPacketRule.html", "使用规则"));
        TextView title = (TextView) screen.findViewById(R.id.title_text);
        assertEquals("使用规则", text(title));

        // back (the title bar's and the key) shows each earlier page's title, then closes
        screen.back(title);
        // The title bar's back and the back key each step one page back and restore that page's
        // title.
        assertEquals("红包明细", text(title));
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("我的红包", text(title));

        // goods links open the goods, with the activity and as gold goods
        assertTrue(follow(web, "http://m.shop.example/buyer/goods.html?gId=2004&acId=2", null));
        // A goods link with acId opens the goods screen with the goods id, the activity id and
        // isGold "2". A link with gcoin=1 instead passes isGold "1".
        Intent flash = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), flash.getComponent().getClassName());
        assertEquals("2004", flash.getStringExtra("goodsId"));
        assertEquals("2", flash.getStringExtra("acId"));
        assertEquals("2", flash.getStringExtra("isGold"));
        assertTrue(follow(web, "http://m.shop.example/buyer/goods.html?gcoin=1&gId=1004", null));
        Intent gold = shadowOf(screen).getNextStartedActivity();
        assertEquals("1004", gold.getStringExtra("goodsId"));
        assertEquals("1", gold.getStringExtra("isGold"));

        // With no earlier page left, back finishes the screen.
        screen.back(title);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webPageBridgeClosesShopsOpensOrdersAndShares() throws Exception {
        GeneralWebviewActivity screen = openWeb();
        // The argument "true" only closes the page.
        bridge(shadowOf((WebView) screen.findViewById(R.id.wv_shop)).getJavascriptInterface("push"), "pushViewController", "true");
        assertTrue(screen.isFinishing());

        screen = openWeb();
        bridge(shadowOf((WebView) screen.findViewById(R.id.wv_shop)).getJavascriptInterface("push"), "pushViewController", "去购物");
        // The shopping argument starts the shop home and also closes the page.
        assertEquals(MainActivity_shop.class.getName(), started(screen));
        assertTrue(screen.isFinishing());

        screen = openWeb();
        bridge(shadowOf((WebView) screen.findViewById(R.id.wv_shop)).getJavascriptInterface("push"), "pushViewController", "查看订单");
        Intent orders = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        // The orders argument opens the order list on type 0 and closes the page.
        assertEquals(0, orders.getIntExtra("type", -1));
        assertTrue(screen.isFinishing());

        // share: "card type,title,text,picture"; the share board waits for the storage permission
        login(BUYER_PHONE, BUYER_PASS);
        // The test server serves the share picture at the path used in the argument, as an 80 by
        // 80 PNG.
        ShopServer.shop().uploads.put("upload/share/card.png", png(80, 80, 0));
        screen = openWeb();
        // The single argument is comma-separated: card type 12, title, text and picture address.
        bridge(shadowOf((WebView) screen.findViewById(R.id.wv_shop)).getJavascriptInterface("push"), "pushViewController",
                "12,信用卡办卡有礼,办卡送100元红包,http://image.shop.example/upload/share/card.png");
        // The share board does not appear until READ_EXTERNAL_STORAGE is granted. The grant is
        // delivered by calling onRequestPermissionsResult directly with request code 7.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        screen.onRequestPermissionsResult(7, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Item 3 of the board's list is the WeChat entry; shareTo completes a share to that
        // platform, and the success toast follows.
        assertEquals("微信", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[3].toString());
        ShareAction.ShareRecord shared = shareTo(WEIXIN);
        waitToast("分享成功");
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals("信用卡办卡有礼", shared.title);
        // The shared link is built from the card type and the logged-in member id rather than from
        // the picture or the text.
        assertEquals("http://m.shop.example/buyer/bank/credit_detail.html?creditCardTypeId= 12&mId=425161",
                shared.targetUrl);
    }

    @Test
    public void shopPageOpensGoodsScanAndSellerHome() throws Exception {
        // a page that is not a web address falls back to the shop's own page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class);
        // A url that is not http is not loaded as given; the screen loads the same host and path
        // over http instead.
        intent.putExtra("url", "ftp://mall.shop.example/buyer/maihaohuo.html");
        ShopActivity screen = start(ShopActivity.class, intent);
        WebView web = (WebView) screen.findViewById(R.id.wv_shop);
        assertEquals("http://mall.shop.example/buyer/maihaohuo.html", shadowOf(web).getLastLoadedUrl());
        // The same intent, now with an http address and a query, is loaded unchanged.
        intent.putExtra("url", "http://mall.shop.example/buyer/maihaohuo.html?sId=425160");
        screen = start(ShopActivity.class, intent);
        web = (WebView) screen.findViewById(R.id.wv_shop);
        assertEquals("http://mall.shop.example/buyer/maihaohuo.html?sId=425160", shadowOf(web).getLastLoadedUrl());
        // The shop page gets the same start and finish handling as the general page, ending with
        // the hide-elements script.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("javascript:appHideEle('1')", shadowOf(web).getLastLoadedUrl());

        // links: goods open natively, web pages load in place
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://mall.shop.example/buyer/goods.html?gId=2001&acId=3"));
        // The client took over the goods link and opened the goods screen natively with the goods
        // and activity ids.
        Intent goods = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2001", goods.getStringExtra("goodsId"));
        assertEquals("3", goods.getStringExtra("acId"));
        // A plain page link is loaded into the same web view, and its return value is not checked.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://mall.shop.example/buyer/shop/list.html");
        assertEquals("http://mall.shop.example/buyer/shop/list.html", shadowOf(web).getLastLoadedUrl());

        // the page's bridge: scan a code; back to the seller home, closing the page
        Object push = shadowOf(web).getJavascriptInterface("push");
        // The "code" argument starts the scanner screen.
        bridge(push, "pushViewController", "code");
        assertEquals(QRActivity.class.getName(), started(screen));
        // Called with no arguments, the bridge resolves to the zero-parameter overload, which
        // opens the seller home and finishes this screen.
        bridge(push, "pushViewController");
        assertEquals(MainActivity_Seller.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
    }
}
