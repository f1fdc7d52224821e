/*
 * Shows a news-share web page in a WebView and lets the user share a link to that same page.
 * Tapping the header image opens a small popup, and its text item opens the share board through
 * ShareUtils.creatSharePopwindow with this activity's board listener and result listener. The
 * board listener sends the WeChat and Moments entries, which arrive with a null platform, to
 * ShareUtils.weixinshare, and any other platform to an SDK ShareAction. Share outcomes show as
 * toasts, and onActivityResult passes activity results on to UMShareAPI.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.ShareInformationAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.ShareInformation;
import com.garterex.tianshi.utils.ShareUtils;
import com.garterex.tianshi.utils.SpUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

public class ShareInformationActivity extends BaseActivity {


    private List<ShareInformation.InfoBean> list;
    private Context mContext;
    private ShareInformationAdapter adapter;
    private int page = 1;
    private boolean isLoad;
    private ListView listView;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shareinformation);
        // mContext is set here and used later by the popup inflater and by the UMImage in the
        // board listener, so they need this method to have run first.
        mContext = this;
    }



    @Override
    public void initData() {
    }


    public void back(View v) {
        finish();
    }

    @Override
    public void initView() {
        TextView tv_title = (TextView) findViewById(R.id.sharewx_text);
        tv_title.setText("资讯分享");

        WebView webView = (WebView) findViewById(R.id.sharewx_webview);
        webView.setWebChromeClient(new WebChromeClient());
        // The board listener shares this same address, so changing the page here without changing
        // it there makes the shared link point to a different page.
        webView.loadUrl("http://m.mall.example/share/fxzixun.html");
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);//WebView使用File协议
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);//适应屏幕，加载的网页自适应屏幕大小
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件
        webSettings.setSupportZoom(true); //设置支持缩放
        webSettings.setJavaScriptEnabled(true); //启用js
        webSettings.setDomStorageEnabled(true); //设置适应Html5的一些方法
        webSettings.setBuiltInZoomControls(true);//设置显示缩放按钮
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        ImageView imageView = (ImageView) findViewById(R.id.sharewx_img);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View v = LayoutInflater.from(mContext).inflate(R.layout.popwindow_shareinfomation,
                        null);
                // The last argument makes the popup focusable, and the empty BitmapDrawable
                // background lets a touch outside the popup close it.
                PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAsDropDown(view);
                popupWindow.setFocusable(true);
                TextView textView = (TextView) v.findViewById(R.id.sharewx_pop_text);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup is dismissed first so it does not stay on screen under the
                        // share board that opens next.
                        popupWindow.dismiss();
                        ShareUtils.creatSharePopwindow(ShareInformationActivity.this, shareBoardlistener,umShareListener);
                    }
                });
            }
        });
    }


    //分享监听
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Each outcome only shows a toast, and it uses the application context, which stays
            // valid even if the activity has finished before the SDK reports back.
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
        // A null SHARE_MEDIA marks one of the custom board entries. Its mKeyword selects the
        // WeChat friend target (0) or the Moments target (1) for ShareUtils.weixinshare, and any
        // other keyword does nothing. A non-null platform goes through a ShareAction with the same
        // title, text and link, plus the launcher icon as the image.
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

            // The returned value is not stored, so nothing below depends on it.
            SpUtil.getString(mContext, "mid", "");
            if (share_media == null) {
                //调用微信自带的分享
                if (snsPlatform.mKeyword.equals("weixin")) {
                    ShareUtils.weixinshare(0, "买买商城", "资讯分享", "http://m.mall.example/share/fxzixun.html");
                } else if (snsPlatform.mKeyword.equals("wxcircle")) {
                    ShareUtils.weixinshare(1, "买买商城", "资讯分享", "http://m.mall.example/share/fxzixun.html");
                }
            } else {
                // umShareListener is registered as the callback here, so only shares that go
                // through the SDK produce the result toasts above.
                new ShareAction(ShareInformationActivity.this).setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withText("资讯分享")
                        .withTitle("买买商城")
                        .withTargetUrl("http://m.mall.example/share/fxzixun.html")
                        .withMedia(new UMImage(mContext, R.mipmap.ic_launcher))
                        .share();
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call, a platform that completes its share through another app's activity
        // result would not report back to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * shouldOverrideUrlLoading loads each clicked link in the same view and returns true, so the
     * link is handled there instead of being passed to another app. onPageFinished reads the
     * cookie string for the loaded URL before calling the default handler.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;//是否处理事件
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.getCookie(url);
            super.onPageFinished(view, url);
        }

    }


}
