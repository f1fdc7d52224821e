/*
 * Opens the share board and keeps its activity (weakly) and its result listener in static fields.
 * A WeChat share started later from the board listener reuses both. So creatSharePopwindow must
 * run before weixinshare, and each board opening overwrites the stored pair. The picture sent to
 * WeChat is the given bitmap or the launcher icon, built against the application context.
 */
package com.garterex.tianshi.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;

/**
 * 分享工具: opens the share board (QQ, QQ空间, 新浪微博 and the custom "weixin" / "wxcircle"
 * buttons, which reach the board listener with a null SHARE_MEDIA), and shares a link to WeChat
 * for those custom buttons. The share listener given to the board also gets the WeChat result.
 */
public class ShareUtils {

    /**
     * Held weakly so the stored activity does not keep a finished screen in memory; get() returns
     * null once it has been collected.
     */
    private static WeakReference<Activity> shareActivity;
    private static UMShareListener shareListener;

    /**
     * 弹出分享面板
     */
    public static void creatSharePopwindow(Activity activity, ShareBoardlistener shareBoardlistener,
                                           UMShareListener umShareListener) {
        shareActivity = new WeakReference<>(activity);
        // Kept so that weixinshare reports through the same listener as the board.
        shareListener = umShareListener;
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .addButton("微信", "weixin")
                .addButton("朋友圈", "wxcircle")
                .setShareboardclickCallback(shareBoardlistener)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 微信分享, with the launcher icon as the picture.
     *
     * @param flag 0 shares to a WeChat friend, 1 to WeChat moments
     */
    public static void weixinshare(int flag, String title, String text, String url) {
        weixinshare(flag, title, text, url, null);
    }

    /**
     * 微信分享
     *
     * @param flag   0 shares to a WeChat friend, 1 to WeChat moments
     * @param bitmap the picture, or null for the launcher icon
     */
    public static void weixinshare(int flag, String title, String text, String url, Bitmap bitmap) {
        UMImage image;
        if (bitmap != null) {
            image = new UMImage(BaseApplication.getApplication(), bitmap);
        } else {
            image = new UMImage(BaseApplication.getApplication(), R.mipmap.ic_launcher);
        }
        // Any flag other than 0 picks moments; for example, flags 1 and 2 both go to
        // WEIXIN_CIRCLE.
        new ShareAction(shareActivity == null ? null : shareActivity.get())
                .setPlatform(flag == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .withTitle(title)
                .withText(text)
                .withTargetUrl(url)
                .withMedia(image)
                .share();
    }
}
