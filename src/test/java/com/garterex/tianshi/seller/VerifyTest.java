package com.garterex.tianshi.seller;

import android.widget.ListView;
import android.widget.Spinner;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.ApplyCategoryActivity;
import com.garterex.tianshi.activity.ApplyStoreActivity;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.SelfManagementActivity;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.garterex.tianshi.utils.SpUtil;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static com.garterex.tianshi.Pictures.grantPictures;
import static com.garterex.tianshi.Pictures.pickPicture;
import static com.garterex.tianshi.Pictures.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Verification status, apply to open a store, apply for a category. */
public class VerifyTest extends SellerJobTest {

    /**
     * Starts the status screen and blocks until both the store and the category labels show the
     * expected texts, so each call also re-reads the server.
     */
    private static SelfManagementActivity statusScreen(String shopState, String categoryState) {
        SelfManagementActivity status = start(SelfManagementActivity.class);
        waitText(status, R.id.tv_shop, shopState);
        waitText(status, R.id.tv_verify, categoryState);
        return status;
    }

    private static List<JsonObject> applies(String kind) {
        // Returns the server's own rows, so changing one of them affects later answers.
        return ShopServer.shop().all("verifyApplies", "kind", kind);
    }

    @Test
    public void statusShowsShopAndCategoryStatesAndLeadsToTheApplications() {
        login(SELLER_PHONE, SELLER_PASS);
        // no store application yet; the category application was refused
        SelfManagementActivity status = statusScreen("未认证", "认证不通过");
        click(status, R.id.bt_applyshop);
        waitStarted(status, ApplyStoreActivity.class);
        click(status, R.id.bt_applyverify);
        waitStarted(status, ApplyCategoryActivity.class);

        // State 2 on the seeded category application makes the status screen read it as approved.
        applies("category").get(0).addProperty("state", 2);
        statusScreen("未认证", "已认证");
    }

    @Test
    public void statusAndCategoryListRefuseBuyersAndLoggedOut() {
        SelfManagementActivity status = start(SelfManagementActivity.class);
        // Logged out, both the status screen and the category screen open the login screen.
        waitStarted(status, Login_RegisterActivity.class);
        ApplyCategoryActivity apply = start(ApplyCategoryActivity.class);
        waitStarted(apply, Login_RegisterActivity.class);

        login(BUYER_PHONE, BUYER_PASS);
        start(SelfManagementActivity.class);
        waitShown("你还不是大咖");
        apply = start(ApplyCategoryActivity.class);
        waitShown("你还不是大咖");
        // A buyer gets the refusal message, and the category spinner is never filled.
        assertEquals(0, ((Spinner) apply.findViewById(R.id.sp_category)).getCount());
    }

    @Test
    public void storeApplicationWithSixPicturesGoesUnderReview() {
        login(SELLER_PHONE, SELLER_PASS);
        grantPictures();
        ApplyStoreActivity apply = start(ApplyStoreActivity.class);
        type(apply, R.id.et_store_name, "天使自营二店");
        type(apply, R.id.et_license_num, "91440300MA5F00001X");
        // slots and keys run in parallel: the picture picked for slots[i] is stored under keys[i],
        // and waitUploaded waits for that key.
        int[] slots = {R.id.iv_out, R.id.iv_in1, R.id.iv_in2, R.id.iv_in3, R.id.iv_in4, R.id.iv_license};
        String[] keys = {"/shop_out.png", "/shop_in1.png", "/shop_in2.png", "/shop_in3.png", "/shop_in4.png", "/shop_license.png"};
        for (int i = 0; i < slots.length; i++) {
            // At i == 3 only three pictures are in, so submitting is refused and nothing is filed.
            if (i == 3) { // a harmless mistake: sent with three pictures only
                click(apply, R.id.bt_update);
                waitShown("请上传完整资料");
                assertTrue(applies("shop").isEmpty());
            }
            click(apply, slots[i]);
            pickPicture(apply, png(1, 1, 0));
            waitUploaded(apply, keys[i]);
        }
        // the outside picture picked again while the network is down: its first upload is not sent instead
        ShadowToast.reset();
        String port = System.getProperty("http.proxyPort");
        // Proxy port 1 makes new connections fail; the real port is restored in finally so later
        // requests work.
        System.setProperty("http.proxyPort", "1");
        try {
            // Evicting pooled connections forces the next request onto a new connection, which
            // then hits the failing proxy.
            OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
            click(apply, R.id.iv_out);
            pickPicture(apply, png(1, 1, 0));
            waitShown("网络异常,请检查网络");
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // After the failed pick the outside slot counts as empty, so submitting is refused until
        // it is uploaded again.
        click(apply, R.id.bt_update);
        waitShown("请上传完整资料");
        assertTrue(applies("shop").isEmpty());
        click(apply, R.id.iv_out);
        pickPicture(apply, png(1, 1, 0));
        waitUploaded(apply, "/shop_out.png");
        click(apply, R.id.bt_update);
        waitShown("提交成功,请等待审核");

        JsonObject filed = applies("shop").get(0);
        assertEquals("天使自营二店", Shop.str(filed, "name"));
        assertEquals("91440300MA5F00001X", Shop.str(filed, "businessLicense"));
        // Filed picture fields must equal the values saved under each slot's key.
        assertEquals(SpUtil.getString(apply, "/shop_in4.png", ""), Shop.str(filed, "livePictureD"));
        assertEquals(SpUtil.getString(apply, "/shop_license.png", ""), Shop.str(filed, "licensePicture"));
        // Seven uploads: six slots plus the outside picture uploaded again; the failed attempt
        // never reached the server.
        assertEquals(7, ShopServer.shop().uploads.size());
        // The store application is now under review; the category state is unchanged.
        statusScreen("审核中", "认证不通过");
    }

    @Test
    public void categoryApplicationNeedsEveryPictureOfTheChosenCategory() {
        login(SELLER_PHONE, SELLER_PASS);
        grantPictures();
        ApplyCategoryActivity apply = start(ApplyCategoryActivity.class);
        final Spinner categories = (Spinner) apply.findViewById(R.id.sp_category);
        final ListView needs = (ListView) apply.findViewById(R.id.lv_verify);
        // Waits for the three categories and the two picture rows of the first category, which is
        // selected by default.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return categories.getCount() == 3 && needs.getAdapter() != null && needs.getAdapter().getCount() == 2;
            }
        });
        assertEquals("食品", categories.getItemAtPosition(0));
        assertEquals("1,食品流通许可证", text(row(needs, 0), R.id.tv_licence));

        categories.setSelection(1); // 化妆品: three pictures
        waitRows(needs, 3);
        assertEquals("2,产品备案凭证", text(row(needs, 1), R.id.tv_licence));
        assertEquals("3,质检报告", text(row(needs, 2), R.id.tv_licence));

        for (int i = 0; i < 3; i++) {
            // At i == 2 only two of the three pictures are in, so submitting is refused; this
            // message ends with a period, unlike the store screen's.
            if (i == 2) { // a harmless mistake: the last picture is missing
                click(apply, R.id.bt_update);
                waitShown("请上传完整资料.");
            }
            row(needs, i).findViewById(R.id.iv_license).performClick();
            pickPicture(apply, png(1, 1, 0));
            // Copied into a final local so the anonymous Callable can read it; each pick waits
            // until the server holds i + 1 uploads and loading has ended.
            final int uploads = i + 1;
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShopServer.shop().uploads.size() == uploads && !loading();
                }
            });
        }
        // Before submitting, only the seeded (refused) category application exists.
        assertEquals(1, applies("category").size());
        click(apply, R.id.bt_update);
        waitShown("提交成功,请等待审核");

        // Index 1 is the application just filed, placed after the seeded one.
        JsonObject filed = applies("category").get(1);
        assertEquals("2", Shop.str(filed, "sellerVerifyTypeId"));
        for (String letter : new String[]{"A", "B", "C"}) {
            assertTrue(ShopServer.shop().uploads.containsKey(Shop.str(filed, "verifyPicture" + letter)));
        }

        // Switching category resets the required pictures, so one new upload brings the total to
        // four.
        categories.setSelection(2); // 母婴用品: its one picture is all it needs, the three before do not count
        waitRows(needs, 1);
        row(needs, 0).findViewById(R.id.iv_license).performClick();
        pickPicture(apply, png(1, 1, 0));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShopServer.shop().uploads.size() == 4 && !loading();
            }
        });
        click(apply, R.id.bt_update);
        // Waits on the application count instead of a toast, because the toast text would be the
        // same as the one already shown.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return applies("category").size() == 3;
            }
        });
        assertEquals("3", Shop.str(applies("category").get(2), "sellerVerifyTypeId"));
        // The newest category application is pending; no store application was filed in this test.
        statusScreen("未认证", "审核中");
    }
}
