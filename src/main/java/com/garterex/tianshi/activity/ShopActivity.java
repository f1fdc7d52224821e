/*
 * Hosts a web shop page in a WebView and bridges it to native screens. initView configures the
 * WebView and registers a script bridge named push. It then loads the url extra if that has an
 * http or https scheme, and a fixed shop page otherwise. MyWebViewClient turns links carrying a
 * gId parameter into a goods detail screen, shows the blocking loading dialog while a page loads,
 * and calls a page script once loading ends. The back key walks the WebView history before closing
 * the activity.
 */
package com.garterex.tianshi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;

/**
 * 卖买货
 */
public class ShopActivity extends BaseActivity {
    private Context mContext;
    private WebView wv_shop;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shop);
        mContext=this;
    }

    private Dialog dialog;
    @Override
    public void initData() {
        // The loading dialog cannot be cancelled by touch or back, and its key listener consumes
        // every key, so only onPageFinished dismisses it.
        dialog=new Dialog(mContext,R.style.MyDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        dialog.setContentView(v);
    }

    @Override
    public void initView() {
        wv_shop= (WebView) findViewById(R.id.wv_shop);
        wv_shop.getSettings().setDefaultTextEncodingName("utf-8");

        wv_shop.getSettings().setAllowFileAccess(false);
        wv_shop.getSettings().setUseWideViewPort(true);
        wv_shop.getSettings().setLoadWithOverviewMode(true);
        wv_shop.getSettings().setBuiltInZoomControls(true);
        wv_shop.getSettings().setSupportZoom(true);
        wv_shop.getSettings().setJavaScriptEnabled(true);
        wv_shop.getSettings().setDomStorageEnabled(true);
        wv_shop.getSettings().setDatabaseEnabled(true);
        wv_shop.getSettings().setLoadWithOverviewMode(true);
        wv_shop.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        wv_shop.setWebChromeClient(new WebChromeClient());
        wv_shop.setWebViewClient(new MyWebViewClient());
        //向h5添加方法
        wv_shop.addJavascriptInterface(new JavaScriptObject(),"push");
        String url = getIntent().getStringExtra("url");
        // Empty extras and non-web schemes both fall back to the default page; for example, a
        // javascript: or file: url is not loaded.
        if (TextUtils.isEmpty(url) || !isWebUrl(url)){
            wv_shop.loadUrl("http://mall.shop.example/buyer/maihaohuo.html");
        }else {
            wv_shop.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
    @JavascriptInterface
    private void callJs(){
        // Runs the page function appHideEle with argument 1; it is called after every page
        // finishes loading.
        wv_shop.loadUrl("javascript:appHideEle('1')");
    }

    /**
     * Methods the page can call through the push object.
     */
    public class JavaScriptObject {

        @JavascriptInterface
        public void pushViewController(String event) {
            if ("code".equals(event)) {
                //点击扫码返回
                startActivity(new Intent(mContext,QRActivity.class));
            }
        }
        @JavascriptInterface
        public void pushViewController() {
            //返回商家
            startActivity(new Intent(mContext,MainActivity_Seller.class));
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Back first steps through the web history, and only when none is left does it close
            // the activity.
            if (wv_shop.canGoBack()){
                wv_shop.goBack();
                return true;
            }else {
                finish();
            }
        }
        return false;
    }

    private class MyWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Trace for ...?gId=12&acId=7: splitting on gId= leaves 12&acId=7. The text before the
            // first & gives goodsId 12, and the text after acId= up to the next & gives acId 7.
            // Without an &, the whole remainder becomes the goods id.
            if (url.contains("gId=")) {
                String[] goodsId = url.split("gId=");
                //点击商品跳转，传销售id
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                if (goodsId[1].contains("&")) {
                    String id = goodsId[1];
                    intent.putExtra("goodsId", id.substring(0, id.indexOf("&")));
                    if (id.contains("acId")) {
                        intent.putExtra("acId", id.split("acId=")[1].split("&")[0]);
                    }
                } else {
                    intent.putExtra("goodsId", goodsId[1]);
                }
                startActivity(intent);
            }else if (isWebUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            dialog.show();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            callJs();
            dialog.dismiss();
        }
    }
}
