/*
 * Covers the share screens reached from the promotion centre. Each test starts one screen and
 * presses its share control. shareTo then chooses a platform and returns the ShareAction record,
 * whose platform, title, link and image are checked. The links carry the seller's member id
 * 425160, so the logged-out tests check that those screens start the login screen instead. Where a
 * test needs a head picture or fewer zero-price deals, it changes the shop before start.
 */
package com.garterex.tianshi.promo;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.InviteBigActivity;
import com.garterex.tianshi.activity.InviteBuyActivity;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.ShareInformationActivity;
import com.garterex.tianshi.activity.ShareRedPackageActivity;
import com.garterex.tianshi.activity.ShareStoreActiivty;
import com.garterex.tianshi.activity.ShareZeroBuyActivity;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.server.ShopServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The share screens of the promotion centre. */
public class ShareJobsTest extends PromoTest {

    /** The shop's name and picture from SIMPLEINFO, the shop link shared. */
    @Test
    public void shareMyShop() {
        // Set before login and start so the SIMPLEINFO reply already carries the picture path. The
        // shared image URL is then BASEIMGURL followed by that path.
        ShopServer.shop().member("425160").addProperty("headPic", "upload/head/425160.png");
        login(SELLER_PHONE, SELLER_PASS);
        ShareStoreActiivty screen = start(ShareStoreActiivty.class);
        // The shop name arrives in a reply, so the test waits for it before sharing.
        waitText(screen, R.id.tv_storename, "小店店主的店铺");

        click(screen, R.id.bt_share);
        // Choosing QQ must give SHARE_MEDIA.QQ, the shop name as the title and a link with
        // mId=425160.
        ShareAction.ShareRecord shared = shareTo(QQ);
        assertEquals(SHARE_MEDIA.QQ, shared.platform);
        assertEquals("小店店主的店铺", shared.title);
        assertEquals("http://m.mall.example/buyer/shouye.html?mId=425160", shared.targetUrl);
        assertEquals(TotalURLs.BASEIMGURL + "upload/head/425160.png", shared.image.getUrl());
        waitToast("分享成功");
    }

    /** Both invitations share their link with the member's id; no head picture is fine. */
    @Test
    public void inviteBuyersAndBigOnes() {
        login(SELLER_PHONE, SELLER_PASS);
        InviteBuyActivity buy = start(InviteBuyActivity.class);
        // The buyer invitation is shared without waiting for any reply, and its link also carries
        // mId=425160.
        click(buy, R.id.invitebuy_button);
        ShareAction.ShareRecord shared = shareTo(WEIXIN);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals("诚邀买咖", shared.title);
        assertEquals("http://m.invite-host.example/login/yaoqing.html?mId=425160", shared.targetUrl);

        // The big-one invitation uses a different link path and title, but the same member id.
        InviteBigActivity big = start(InviteBigActivity.class);
        waitReplies(); // the seller has no head picture: the app icon stands in
        click(big, R.id.invitebig_button);
        shared = shareTo(QQ);
        assertEquals("诚邀大咖", shared.title);
        assertEquals("http://m.shopsite.example/login/yaoqingdk.html?mId=425160", shared.targetUrl);
        waitToast("分享成功");
    }

    /** The shop and invitation shares logged out: SIMPLEINFO answers 2 and each screen opens the login screen. */
    @Test
    public void shareScreensAskToLogIn() {
        // Logged out, each of the three screens must start the login screen as its next activity.
        for (Class<? extends Activity> screen : new Class[]{ShareStoreActiivty.class,
                InviteBuyActivity.class, InviteBigActivity.class}) {
            Intent next = nextStarted(start(screen));
            assertEquals(Login_RegisterActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** The news page shared from its popup; the red packet chosen and the egg game shared. */
    @Test
    public void shareNewsAndRedPacket() {
        // The news screen needs no login; the web view's last loaded URL is the page that gets
        // shared.
        ShareInformationActivity news = start(ShareInformationActivity.class);
        assertEquals("http://m.mall.example/share/fxzixun.html",
                shadowOf((WebView) news.findViewById(R.id.sharewx_webview)).getLastLoadedUrl());
        click(news, R.id.sharewx_img);
        // The popup's text entry starts the share, and the shared link is that same page.
        popup().getContentView().findViewById(R.id.sharewx_pop_text).performClick();
        ShareAction.ShareRecord shared = shareTo(WEIXIN);
        assertEquals("买买商城", shared.title);
        assertEquals("http://m.mall.example/share/fxzixun.html", shared.targetUrl);

        ShareRedPackageActivity red = start(ShareRedPackageActivity.class);
        ImageView packet = (ImageView) red.findViewById(R.id.iv_redpackage);
        // Tapping the packet marks it chosen, which shows as the hongbao_selected drawable.
        // Sharing then sends the egg game link with luckyId=12.
        click(red, R.id.iv_redpackage);
        assertEquals(R.mipmap.hongbao_selected, shadowOf(packet.getDrawable()).getCreatedFromResId());
        click(red, R.id.tv_share);
        shared = shareTo(QQ);
        assertEquals("砸金蛋", shared.title);
        assertEquals("http://m.mall.example/buyer/egghit.html?luckyId=12", shared.targetUrl);
        waitToast("分享成功");
    }

    /** The running zero-price deals listed; the one chosen is shared, row 0 too. */
    @Test
    public void shareZeroPriceDeal() {
        login(SELLER_PHONE, SELLER_PASS);
        ShareZeroBuyActivity screen = start(ShareZeroBuyActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.sharezero_list);
        waitOwnRows(list, 2); // the third deal is over
        assertEquals("0元抢坚果礼盒 | 邀请3位好友助力，0元带走每日坚果", rowTexts(list, 0));
        // Index 1 of the names is the second running deal.
        assertEquals("0元领纯棉T恤", names(list).split(" \\| ")[1]);

        // This list has no header row, so position 1 picks the second deal (acId 2, gId 3002).
        tapRow(list, 1);
        click(screen, R.id.sharezero_button);
        assertEquals("http://m.shop.example/buyer/lingyuangou.html?acId=2&gId=3002&mId=425160",
                shareTo(WEIXIN).targetUrl);

        // Position 0 picks the first deal (acId 1, gId 1001), so a tap on the first row must not
        // be treated as a header tap.
        tapRow(list, 0);
        click(screen, R.id.sharezero_button);
        assertEquals("http://m.shop.example/buyer/lingyuangou.html?acId=1&gId=1001&mId=425160",
                shareTo(QQ).targetUrl);
    }

    /** Zero-price deal errors: logged out ("1") opens the login screen; no deal running ("3") says so. */
    @Test
    public void zeroPriceDealsLoggedOutOrNone() {
        // Logged out, starting the deal list must go to the login screen.
        Intent next = nextStarted(start(ShareZeroBuyActivity.class));
        assertEquals(Login_RegisterActivity.class.getName(), next.getComponent().getClassName());

        login(SELLER_PHONE, SELLER_PASS);
        // Index 1 is removed before index 0 so both indexes stay valid. Only the deal that is over
        // remains, which gives the no-deal answer.
        ShopServer.shop().list("zeroBuys").remove(1);
        ShopServer.shop().list("zeroBuys").remove(0);
        start(ShareZeroBuyActivity.class);
        waitToast("没有0元购活动");
    }
}
