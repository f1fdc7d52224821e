package com.garterex.tianshi.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garterex.tianshi.JobTest;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.garterex.tianshi.account.LoginJobTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6 account centre and log out, J7 change nickname, J8 change avatar: AccountActivity and what it opens. */
public class AccountCentreJobTest extends JobTest {

    static final String BUYER_ID = "425161";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The account centre, launched by its controller so that a test can leave and come back to it. */
    private ActivityController<AccountActivity> openAccount(String nickName) {
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup();
        waitText(controller.get(), R.id.account_name, nickName);
        return controller;
    }

    private static void clickDialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    @Test
    public void accountCentreShowsMemberAndLogsOut() {
        login(BUYER_PHONE, BUYER_PASS);
        final AccountActivity account = openAccount("买家小王").get();
        String session = sessionCookie();

        click(account, R.id.center_button);
        clickDialogButton(R.id.inquiry_cancel);
        assertFalse(account.isFinishing());
        assertEquals("0", memberCentreCode(session));

        click(account, R.id.center_button);
        clickDialogButton(R.id.inquiry_ok);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return account.isFinishing();
            }
        });
        assertFalse(SpUtil.getBoolean(account, "isLogin", true));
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
        assertEquals("", text(alter, R.id.alter_edit));
        click(alter, R.id.alter_text);
        waitToast("请输入昵称");

        type(alter, R.id.alter_edit, "小王的店");
        click(alter, R.id.alter_text);
        waitToast("昵称修改成功");
        assertEquals("小王的店", Shop.str(ShopServer.shop().member(BUYER_ID), "nickname"));

        account.pause().resume();
        waitText(account.get(), R.id.account_name, "小王的店");
        assertEquals("小王的店", text(openAlterName(account.get()), R.id.alter_edit));
    }

    @Test
    public void changeAvatarFromCameraOrGallery() throws Exception {
        login(BUYER_PHONE, BUYER_PASS);
        AccountActivity account = openAccount("买家小王").get();
        ShadowActivity device = shadowOf(account);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildContentProvider(DeviceMediaStore.class).create(MediaStore.AUTHORITY);

        // camera: the device writes the photo where the app asked, then the crop is cancelled
        click(account, R.id.account_ll_head);
        clickSheetItem("用相机拍摄");
        ShadowActivity.IntentForResult camera = device.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(DeviceMediaStore.scanned);
        write(photo, png(0x11));
        device.receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = device.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, new File(crop.intent.getData().getPath()));
        assertEquals(500, crop.intent.getIntExtra("outputX", 0));
        device.receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        waitToast("取消剪切图片");
        assertTrue(ShopServer.shop().uploads.isEmpty());

        // gallery: the picked file is cropped and uploaded
        click(account, R.id.account_ll_head);
        clickSheetItem("去相册选择");
        ShadowActivity.IntentForResult pick = device.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = temp.newFile("picked.png");
        write(picked, png(0x22));
        device.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop = device.getNextStartedActivityForResult();
        assertEquals(picked, new File(crop.intent.getData().getPath()));
        byte[] cropped = png(0x33);
        write(outputOf(crop), cropped);
        device.receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitToast("头像修改成功");

        String headPic = Shop.str(ShopServer.shop().member(BUYER_ID), "headPic");
        assertArrayEquals(cropped, ShopServer.shop().uploads.get(headPic));
        assertEquals(headPic, memberCentre(sessionCookie()).getAsJsonObject("info").get("memberPicture").getAsString());
    }

    private AlterNameActivity openAlterName(AccountActivity account) {
        click(account, R.id.account_ll_name);
        Intent intent = nextStarted(account);
        assertEquals(AlterNameActivity.class.getName(), intent.getComponent().getClassName());
        return start(AlterNameActivity.class, intent);
    }

    /** Taps the item of the action sheet now showing. */
    private static void clickSheetItem(String item) {
        View view = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        assertNotNull(item, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The device's media store: the camera intent of an app that targets an old SDK gets its
     * file:// output turned into a media store entry (MediaStore.scanFile) before the camera starts.
     */
    public static class DeviceMediaStore extends ContentProvider {
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build());
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The file an intent asks the device to write (MediaStore.EXTRA_OUTPUT). */
    private static File outputOf(ShadowActivity.IntentForResult request) {
        Uri uri = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return new File(uri.getPath());
    }

    /** A 1x1 PNG whose pixel has the given grey. */
    private static byte[] png(int grey) throws IOException {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, grey * 0x010101);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void write(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The session id the app holds in its cookie store. */
    static String sessionCookie() {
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
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
