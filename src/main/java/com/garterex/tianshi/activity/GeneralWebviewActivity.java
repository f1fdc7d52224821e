/*
 * Hosts a WebView that loads the URL passed in the launching intent. It shows each page title in a
 * header and keeps a stack of titles, so back navigation can restore the previous one. Before each
 * page load, cookies kept in shared preferences as hex strings of serialized objects are decoded
 * and set into the WebView cookie store. After each load, a page script hides elements and the
 * loading dialog is dismissed. Links carrying gId= open a goods details screen instead. Pages call
 * back through a JavaScript bridge named push, which can close the screen, open other screens, or
 * start a share flow that loads an image, asks for permission on newer Android versions, then
 * opens a share board.
 */
package com.garterex.tianshi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.PermissionUtils;
import com.garterex.tianshi.utils.ShareUtils;
import com.garterex.tianshi.utils.SpUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.cookie.store.SerializableHttpCookie;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.Cookie;

public class GeneralWebviewActivity extends BaseActivity {

    /**
     * Shared preferences file read in onPageStarted; every value in it must be a String of hex
     * digits for a serialized cookie, since each value is cast to String there.
     */
    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private WebView wv_shop;


    private Dialog dialog;
    private Context mContext;
    private Intent intent;
    private TextView tv_title;
    /**
     * Titles in the order pages reported them; the last entry is the current page, and back
     * navigation pops it and shows the one before.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Incremented for each reported title and decremented for each back step, so it moves together
     * with titleList.
     */
    private int i = 0;


    @Override
    public void setContentView() {
        mContext = this;
        setContentView(R.layout.activity_generalweb);

    }

    @Override
    public void initData() {
        // Uses wv_shop, which is assigned only in initView, so initView must run before this
        // method.
        intent = getIntent();
        if (intent != null) {
            LogUtil.e("链接:" + intent.getStringExtra("url"));
            wv_shop.loadUrl(intent.getStringExtra("url"));
            String title = intent.getStringExtra("title");
            TextView tv_activate_red = (TextView) findViewById(R.id.tv_activate_red);
            // The activation label shows only when the title extra equals this exact literal; a
            // missing title gives null, so equals returns false and the label is hidden.
            if ("我的红包".equals(title)) {
                tv_activate_red.setVisibility(View.VISIBLE);
            } else {
                tv_activate_red.setVisibility(View.GONE);
            }
        }
        // Exposes a JavaScriptObject to page script as push, so pages can call
        // push.pushViewController(...).
        wv_shop.addJavascriptInterface(new JavaScriptObject(), "push");


        // Loading dialog shown by onPageStarted and dismissed by onPageFinished; it is cancelable,
        // so the user can close it early, including by touching outside it.
        dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
    }

    @Override
    public void initView() {
        wv_shop = (WebView) findViewById(R.id.wv_shop);
        tv_title = (TextView) findViewById(R.id.title_text);

        WebSettings mSettings = wv_shop.getSettings();
        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setBuiltInZoomControls(true);
        mSettings.setAllowFileAccess(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setBuiltInZoomControls(true);
        mSettings.setSupportZoom(true);
        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setDatabaseEnabled(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setTextSize(WebSettings.TextSize.NORMAL);
        wv_shop.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Every title report is pushed onto the stack and shown at once.
                titleList.add(title);
                i++;
                tv_title.setText(title);
            }
        });
        wv_shop.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Steps the WebView back and restores the previous title: with titles [A, B], it shows A and
     * removes B, leaving [A]. When there is no history, the stack is cleared and the activity
     * finishes.
     */
    public void back(View view) {
        if (wv_shop.canGoBack()) {
            wv_shop.goBack();
            tv_title.setText(titleList.get(titleList.size() - 2));
            i--;
            titleList.remove(titleList.size() - 1);
        } else {
            titleList.clear();
            finish();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Any URL containing gId= opens the goods details screen, and every other URL loads in
            // this same WebView; returning true in both cases keeps the system from handling the
            // link itself.
            if (s.contains("gId=")) {
                intent = new Intent(mContext, GoodsDetailsActivity.class);

                // isGold is "1" when gcoin= appears anywhere in the URL, otherwise "2".
                if (s.contains("gcoin=")) {
                    intent.putExtra("isGold", "1");
                } else {
                    intent.putExtra("isGold", "2");
                }
                // Example: for a URL ending in gId=42&acId=7&x=1, split[1] is 42&acId=7&x=1, so
                // goodsId is 42 and acId is 7; for one ending in gId=42, the whole tail 42 is the
                // goodsId.
                String[] split = s.split("gId=");
                if (split[1].contains("&")) {
                    String id = split[1];
                    intent.putExtra("goodsId", id.substring(0, id.indexOf("&")));
                    if (id.contains("acId")) {
                        String[] split2 = id.split("acId=");
                        intent.putExtra("acId", split2[1].split("&")[0]);
                    }
                } else {
                    intent.putExtra("goodsId", split[1]);
                }
                startActivity(intent);
            } else {
                webView.loadUrl(s);
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.getCookie(url);
            super.onPageFinished(view, url);
            callJs();
            // Runs after callJs, so the loader stays up until the hide script has been issued.
            dialog.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            dialog.show();

            // Order matters: the sync manager is created, session cookies are removed, each stored
            // cookie is set for the URL about to load with a fixed domain and root path, and the
            // store is synced before the page request continues.
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.getCookie(url);
            cookieManager.removeSessionCookie();
            cookieManager.setAcceptCookie(true);
            cookieManager.acceptCookie();
            //获取存储cookie的sharedPreferences
            SharedPreferences cookiePrefs = mContext.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
            Map<String, String> map = new HashMap<String, String>();
            Map<String, ?> aall = cookiePrefs.getAll();

            for (Map.Entry<String, ?> entry : aall.entrySet()) {
                // decodeCookie runs up to three times per entry; entries that fail to decode
                // return null and are skipped.
                if (decodeCookie((String) entry.getValue()) != null) {
                    LogUtil.e(decodeCookie((String) entry.getValue()).name());
                    cookieManager.setCookie(url, decodeCookie((String) entry.getValue()).toString() + ";Domain=shop.example;Path = /");
                }

            }
            CookieSyncManager.getInstance().sync();
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Parses two hex digits per byte, high digit first: "1f" gives (1 << 4) + 15 = 31. With an
         * odd length the last digit is ignored and the final array slot stays zero; a non-hex
         * character contributes -1 from Character.digit.
         */
        protected byte[] hexStringToByteArray(String s) {
            int len = s.length();
            byte[] data = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                if (i + 1 < len)
                    data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
            }
            return data;
        }

        /**
         * Hex string to bytes, then Java deserialization of a SerializableHttpCookie, returning
         * the okhttp Cookie it wraps; any IO or class-loading failure returns null.
         */
        protected Cookie decodeCookie(String cookieString) {
            byte[] bytes = hexStringToByteArray(cookieString);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            Cookie cookie = null;

            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                cookie = ((SerializableHttpCookie) objectInputStream.readObject()).getCookie();
            } catch (IOException e) {
            } catch (ClassNotFoundException e) {
            }

            return cookie;
        }
    }

    /**
     * Calls the page function appHideEle with '1' by loading a javascript: URL; it has an effect
     * only if the loaded page defines that function.
     */
    @JavascriptInterface
    private void callJs() {
        wv_shop.loadUrl("javascript:appHideEle('1')");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wv_shop.canGoBack()) {
                wv_shop.goBack();
                tv_title.setText(titleList.get(titleList.size() - 2));
                i--;
                titleList.remove(titleList.size() - 1);
            } else {
                finish();
                titleList.clear();
            }
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing start here is paired with the page end in onPause under the same page name.
        MobclickAgent.onPageStart("WebActivity");
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebActivity");
        MobclickAgent.onPause(this);
    }

    public class JavaScriptObject {
        @JavascriptInterface
        public void pushViewController(String str) throws ExecutionException, InterruptedException {
            LogUtil.e("返回" + str);
            if (str.equals("true")) {
                finish();
            } else if ("去购物".equals(str)) {
                startActivity(new Intent(mContext, MainActivity_shop.class));
                finish();
            } else {
                if (str.contains(",")) {
                    // The comma form needs at least four fields in this order: card type id, share
                    // title, share text, image URL.
                    String[] split = str.split(",");
                    creditCardTypeId = split[0];
                    shareTitle = split[1];
                    shareText = split[2];
                    shareImg = split[3];
                    Bitmap b;
                    try {
                        // get() blocks until an 80 by 80 center-cropped bitmap is loaded; bridge
                        // methods run on a WebView background thread, not the UI thread. A load
                        // failure logs and abandons the share.
                        b = Glide.with(mContext)
                                .load(shareImg)
                                .asBitmap()
                                .centerCrop()
                                .into(80, 80)
                                .get();
                    } catch (ExecutionException e) {
                        LogUtil.e("分享图片加载失败" + e);
                        return;
                    }

                    bitmap = b;
                    mId = SpUtil.getString(mContext, "mid", "");
                    // Below Android M, the share board opens directly. Otherwise request code 7
                    // goes through mPermissionGrant, which opens the same board once the
                    // permission is granted.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        ShareUtils.creatSharePopwindow(GeneralWebviewActivity.this, shareBoardlistener, umShareListener);
                    } else {
                        PermissionUtils.requestPermission(GeneralWebviewActivity.this, 7, mPermissionGrant);
                    }
                } else if ("查看订单".equals(str)) {
                    intent = new Intent(mContext, OrderActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    finish();
                }
            }
        }

    }

    private String shareTitle;
    private String shareText;
    private String shareImg;
    private String mId;
    private String creditCardTypeId;
    private Bitmap bitmap;
    /**
     * Created while the activity is built, so messages are handled on the main looper; what=1
     * passes 0 and what=2 passes 1 as the first weixinshare argument, both with the link built
     * from creditCardTypeId and mId.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ShareUtils.weixinshare(0, shareTitle, shareText, "http://m.shop.example/buyer/bank/credit_detail.html?creditCardTypeId= " + creditCardTypeId + "&mId=" + mId, bitmap);
                    break;
                case 2:
                    ShareUtils.weixinshare(1, shareTitle, shareText, "http://m.shop.example/buyer/bank/credit_detail.html?creditCardTypeId= " + creditCardTypeId + "&mId=" + mId, bitmap);
                    break;
            }
        }
    };


    /**
     * Reports share success, error or cancel as a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showToast(getApplicationContext(), "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showToast(getApplicationContext(), "分享异常");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showToast(getApplicationContext(), "取消分享");
        }
    };

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(final SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null share_media marks a custom board entry, whose keyword is forwarded from a new
            // thread to mHandler as message 1 or 2; other platforms share through ShareAction with
            // shareText as both text and title, and the image given by its URL.
            if (share_media == null) {
                new Thread() {
                    @Override
                    public void run() {
                        if (snsPlatform.mKeyword.equals("weixin")) {
                            mHandler.sendEmptyMessage(1);
                        } else if (snsPlatform.mKeyword.equals("wxcircle")) {
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }.start();

            } else {
                new ShareAction(GeneralWebviewActivity.this).setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withText(shareText)
                        .withTitle(shareText)
                        .withTargetUrl("http://m.shop.example/buyer/bank/credit_detail.html?creditCardTypeId= " + creditCardTypeId + "&mId=" + mId)
                        .withMedia(new UMImage(mContext, shareImg))
                        .share();
            }
        }
    };

    /**
     * Handles only request code 7, the code used when pushViewController requests permission.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 7:
                    ShareUtils.creatSharePopwindow(GeneralWebviewActivity.this, shareBoardlistener, umShareListener);
                    break;
            }
        }
    };
}
