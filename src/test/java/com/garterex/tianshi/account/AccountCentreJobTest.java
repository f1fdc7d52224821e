/*
 * Job tests of AccountActivity and the screens it opens, run as the logged-in buyer and checked
 * against ShopServer. Each test logs in first, then opens the centre through openAccount, which
 * waits until the member's nickname has arrived. Logging out is checked from the server's side.
 * The session id kept from login is sent straight to INDENTALL by a separate OkHttpClient, so the
 * infocode shows whether the server still accepts that session, whatever the app's cookie jar
 * holds.
 */
package com.garterex.tianshi.account;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.Pictures;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.AccountActivity;
import com.garterex.tianshi.activity.AlterNameActivity;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.garterex.tianshi.utils.SpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;

import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.garterex.tianshi.Pictures.CROP;
import static com.garterex.tianshi.Pictures.grantPictures;
import static com.garterex.tianshi.Pictures.pickPicture;
import static com.garterex.tianshi.Pictures.png;
import static com.garterex.tianshi.Pictures.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account centre and log out, change nickname, change avatar: AccountActivity and what it opens. */
public class AccountCentreJobTest extends JobTest {

    /** The account centre, launched by its controller so that a test can leave and come back to it. */
    private ActivityController<AccountActivity> openAccount(String nickName) {
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup();
        // Waiting for the name ensures the member data has arrived before the test acts on the
        // screen.
        waitText(controller.get(), R.id.account_name, nickName);
        return controller;
    }

    @Test
    public void accountCentreShowsMemberAndLogsOut() {
        login(BUYER_PHONE, BUYER_PASS);
        AccountActivity account = openAccount("买家小王").get();
        // Kept from before the log-out so the same session can be checked afterwards.
        String session = sessionCookie();

        click(account, R.id.center_button);
        // Cancelling the inquiry keeps both the screen and the session, and the session still gets
        // infocode 0.
        answerInquiry(false);
        assertFalse(account.isFinishing());
        assertEquals("0", memberCentreCode(session));

        click(account, R.id.center_button);
        answerInquiry(true);
        waitFinished(account);
        assertFalse(SpUtil.getBoolean(account, "isLogin", true));
        // After confirming, the same session gets 2 from the server, so it is no longer accepted.
        assertEquals("2", memberCentreCode(session));

        // logged out, the account centre's INDENTALL answers "log in first": the login screen opens
        AccountActivity again = start(AccountActivity.class);
        assertEquals(Login_RegisterActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void changeNickname() {
        login(BUYER_PHONE, BUYER_PASS);
        ActivityController<AccountActivity> account = openAccount("买家小王");
        AlterNameActivity alter = openAlterName(account.get());
        assertEquals("买家小王", text(alter, R.id.alter_edit));

        click(alter, R.id.alter_img);
        // alter_img clears the field. Saving an empty name then only shows a prompt.
        assertEquals("", text(alter, R.id.alter_edit));
        click(alter, R.id.alter_text);
        waitToast("请输入昵称");

        type(alter, R.id.alter_edit, "小王的店");
        click(alter, R.id.alter_text);
        waitToast("昵称修改成功");
        assertEquals("小王的店", Shop.str(ShopServer.shop().member(BUYER_ID), "nickname"));

        // The same centre instance must show the new name after it comes back to the foreground,
        // without being recreated.
        account.pause().resume();
        waitText(account.get(), R.id.account_name, "小王的店");
        assertEquals("小王的店", text(openAlterName(account.get()), R.id.alter_edit));
    }

    @Test
    public void changeAvatarFromCameraOrGallery() throws Exception {
        login(BUYER_PHONE, BUYER_PASS);
        AccountActivity account = openAccount("买家小王").get();
        ShadowActivity device = shadowOf(account);
        grantPictures();

        // camera: the device writes the photo where the app asked, then the crop is cancelled
        click(account, R.id.account_ll_head);
        clickInDialog("用相机拍摄");
        ShadowActivity.IntentForResult camera = nextForResult(account, MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera intent's output file was scanned into DeviceMediaStore when the camera was
        // requested, so that path is where the photo must be written.
        File photo = new File(Pictures.DeviceMediaStore.scanned);
        write(photo, png(1, 1, 0x11));
        device.receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = nextForResult(account, CROP);
        assertEquals(photo, new File(crop.intent.getData().getPath()));
        // The crop request asks for an output 500 pixels wide.
        assertEquals(500, crop.intent.getIntExtra("outputX", 0));
        // Cancelling the crop must leave the server with no upload.
        device.receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        waitToast("取消剪切图片");
        assertTrue(ShopServer.shop().uploads.isEmpty());

        // gallery: the picked file is cropped and uploaded
        click(account, R.id.account_ll_head);
        byte[] cropped = png(1, 1, 0x33);
        pickPicture(account, cropped);
        waitToast("头像修改成功");

        String headPic = Shop.str(ShopServer.shop().member(BUYER_ID), "headPic");
        // Uploads are stored under the headPic name the member now has. The bytes must be exactly
        // the cropped PNG, not the 2x4 gallery picture.
        assertArrayEquals(cropped, ShopServer.shop().uploads.get(headPic));
        assertEquals(headPic, memberCentre(sessionCookie()).getAsJsonObject("info").get("memberPicture").getAsString());
    }

    private AlterNameActivity openAlterName(AccountActivity account) {
        click(account, R.id.account_ll_name);
        Intent intent = nextStarted(account);
        assertEquals(AlterNameActivity.class.getName(), intent.getComponent().getClassName());
        return start(AlterNameActivity.class, intent);
    }

    /** The session id the app holds in its cookie store. */
    static String sessionCookie() {
        // Asks the app's own cookie jar what it would send to INDENTALL, which is what the app
        // kept from login.
        for (Cookie cookie : OkHttpUtils.getInstance().getOkHttpClient().cookieJar()
                .loadForRequest(HttpUrl.get(TotalURLs.INDENTALL))) {
            if (cookie.name().equals(ShopServer.SESSION_COOKIE)) {
                return cookie.value();
            }
        }
        throw new AssertionError("no session cookie");
    }

    /** INDENTALL's infocode for a request carrying that session id, whatever the app's cookies are now. */
    static String memberCentreCode(String session) {
        return memberCentre(session).get("infocode").getAsString();
    }

    static JsonObject memberCentre(String session) {
        Request request = new Request.Builder().url(TotalURLs.INDENTALL)
                .header("Cookie", ShopServer.SESSION_COOKIE + "=" + session)
                .post(new FormBody.Builder().build()).build();
        // A fresh OkHttpClient has no cookie jar, so only the Cookie header set here is sent. The
        // request still reaches ShopServer through the JVM proxy settings, and the response is
        // closed when the block ends.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
