/*
 * Checks the seller dashboard after login. The index reply fills the nickname, counts, balance,
 * rebate and a seven-day line chart. The function grid's twelve tiles start a screen, show the
 * shop QR dialog or show a notice. The head picture can be replaced from the camera or the
 * gallery. The other tests change the shop data or hold the server's lock to reach the index
 * reply's other outcomes.
 */
package com.garterex.tianshi.seller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.ExtensionActivity;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.MainActivity_Seller;
import com.garterex.tianshi.activity.SelfManagementActivity;
import com.garterex.tianshi.activity.SettingShopActivity;
import com.garterex.tianshi.popwindow_dialog.QRShopDialog;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.garterex.tianshi.Pictures.grantPictures;
import static com.garterex.tianshi.Pictures.pickPicture;
import static com.garterex.tianshi.Pictures.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seller dashboard: index figures, chart, grid tiles, shop QR code, head picture change. */
public class SellerHomeTest extends SellerJobTest {

    /**
     * Waiting on the nickname shows the index reply has been applied, so callers never read counts
     * or the chart too early.
     */
    private static MainActivity_Seller dashboard() {
        MainActivity_Seller seller = start(MainActivity_Seller.class);
        waitText(seller, R.id.tv_nickname, "小店店主");
        return seller;
    }

    @Test
    public void dashboardShowsTheSellersFiguresAndChart() {
        login(SELLER_PHONE, SELLER_PASS);
        MainActivity_Seller seller = dashboard();
        // invited 425161, c1001, c1002; they invited c2001, c2002
        assertEquals("直接数量:3", text(seller, R.id.tv_directsum));
        // Indirect members are those the direct ones invited: c2001 and c2002 make 2.
        assertEquals("间接数量:2", text(seller, R.id.tv_indirectsum));
        assertEquals("5000.0", text(seller, R.id.tv_balance));
        assertEquals("12.0", text(seller, R.id.tv_rebate)); // the done rebate orders' rebates, as on the rebate screen
        ILineDataSet line = ((LineChart) seller.findViewById(R.id.lc_profint)).getData().getDataSets().get(0);
        float[] days = {168f, 0f, 327f, 0f, 178f, 0f, 0f}; // six days ago .. today: paid rebate orders' takings
        // Seven points with x indexes 1 to 7, oldest day first. Days without paid orders are still
        // plotted as 0.
        assertEquals(7, line.getEntryCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(days[i], line.getEntryForIndex(i).getVal(), 0.001f);
            assertEquals(i + 1, line.getEntryForIndex(i).getXIndex());
        }
    }

    @Test
    public void eachTileOpensItsScreenOrPage() {
        login(SELLER_PHONE, SELLER_PASS);
        MainActivity_Seller seller = dashboard();
        GridView grid = (GridView) seller.findViewById(R.id.gv_function);
        assertEquals(12, grid.getAdapter().getCount());
        // Starts made while the dashboard loaded are cleared, so each tile's check sees only its
        // own intent.
        shadowOf(seller).clearNextStartedActivities();
        // Each row holds a tile position, the activity expected and the title extra, where null
        // means no title extra. Positions 6 and 10 are left out because they start no activity.
        Object[][] tiles = {
                {0, SettingShopActivity.class, null},
                {1, GeneralWebviewActivity.class, "返利订单"},
                {2, GeneralWebviewActivity.class, "客户总数"},
                {3, GeneralWebviewActivity.class, "今日访客"},
                {4, SelfManagementActivity.class, null},
                {5, GeneralWebviewActivity.class, "我要提现"},
                {7, GeneralWebviewActivity.class, "代理商品"},
                {8, GeneralWebviewActivity.class, "升级大咖"},
                {9, GeneralWebviewActivity.class, "查看授权"},
                {11, ExtensionActivity.class, null}};
        for (Object[] tile : tiles) {
            grid.performItemClick(null, (Integer) tile[0], 0);
            Intent next = shadowOf(seller).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
            assertEquals(tile[2], next.getStringExtra("title"));
            // A second poll must come back empty, so each tile starts exactly one activity.
            assertNull(shadowOf(seller).getNextStartedActivity());
        }
        // Tile 10 shows a not-ready notice instead of starting a screen.
        grid.performItemClick(null, 10, 0);
        waitShown("功能尚在开发,敬请期待.");

        grid.performItemClick(null, 6, 0);
        // Tile 6 opens a QRShopDialog that shows the shop's name.
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof QRShopDialog);
        assertTrue(qr.isShowing());
        assertEquals("小店店主", text(qr.findViewById(R.id.tv_shopname)));
    }

    @Test
    public void qrTileWithoutAQrCodeAndPromotionTileBeforeTheFirstReply() {
        login("13700137000", "sell6666"); // a seller whose shop has no QR code yet
        MainActivity_Seller seller;
        GridView grid;
        // Everything in this block runs before the index reply, so tile 11 must start nothing yet.
        // Leaving the block frees the server to answer.
        synchronized (ShopServer.get()) { // the server answers nothing while held: no reply yet
            seller = start(MainActivity_Seller.class);
            shadowOf(seller).clearNextStartedActivities();
            grid = (GridView) seller.findViewById(R.id.gv_function);
            grid.performItemClick(null, 11, 0);
            assertNull(shadowOf(seller).getNextStartedActivity());
        }
        // The nickname and zero counts of the second account show its reply arrived.
        waitText(seller, R.id.tv_nickname, "数码优选店长");
        assertEquals("直接数量:0", text(seller, R.id.tv_directsum));
        // After the reply, tile 11 starts ExtensionActivity, and the QR tile shows 网络请求异常 for a
        // shop without a QR code.
        grid.performItemClick(null, 11, 0);
        waitStarted(seller, ExtensionActivity.class);
        grid.performItemClick(null, 6, 0);
        waitShown("网络请求异常");
    }

    @Test
    public void indexCodesAsTheDashboardReadsThem() {
        // With no login the nickname reads 登录/注册, and tapping it opens the login screen.
        MainActivity_Seller seller = start(MainActivity_Seller.class);
        waitText(seller, R.id.tv_nickname, "登录/注册");
        shadowOf(seller).clearNextStartedActivities();
        click(seller, R.id.tv_nickname);
        waitStarted(seller, Login_RegisterActivity.class);

        login(BUYER_PHONE, BUYER_PASS);
        start(MainActivity_Seller.class);
        // A buyer account is neither 大咖 nor 买咖 and gets the join prompt.
        waitShown("你还不是大咖或买咖,快去加入吧。");

        login(SELLER_PHONE, SELLER_PASS);
        // With the seller's store removed from the shop data, the index reply leads to 请求异常.
        ShopServer.shop().list("stores").remove(ShopServer.shop().storeOf(SELLER_ID));
        start(MainActivity_Seller.class);
        waitShown("请求异常");
    }

    @Test
    public void headPictureFromTheGalleryIsUploadedAndSaved() {
        login(SELLER_PHONE, SELLER_PASS);
        grantPictures();
        MainActivity_Seller seller = dashboard();

        click(seller, R.id.iv_head);
        clickInDialog("用相机拍摄");
        // The camera entry starts ACTION_IMAGE_CAPTURE for a result with an EXTRA_OUTPUT target. A
        // cancelled result must only show 取消拍照.
        Intent camera = nextForResult(seller, MediaStore.ACTION_IMAGE_CAPTURE).intent;
        assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(seller).receiveResult(camera, Activity.RESULT_CANCELED, null);
        waitShown("取消拍照");

        click(seller, R.id.iv_head);
        // pickPicture answers the gallery request with a 1 by 1 PNG. The upload must succeed, and
        // the member's headPic must name a stored upload.
        pickPicture(seller, png(1, 1, 0));
        waitShown("头像修改成功");
        String headPic = Shop.str(ShopServer.shop().member(SELLER_ID), "headPic");
        // The path is the assertion message, so a failure shows which key was missing.
        assertTrue(headPic, ShopServer.shop().uploads.containsKey(headPic));
    }
}
