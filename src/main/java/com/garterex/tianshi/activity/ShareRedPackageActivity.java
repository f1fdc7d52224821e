/*
 * Shows a red-packet share screen whose share text opens the share board through
 * ShareUtils.creatSharePopwindow, with this activity's board listener and result listener. The
 * board listener sends the WeChat and Moments keywords to ShareUtils.weixinshare and any other
 * platform to an SDK ShareAction, all pointing at the same fixed egg-hitting page link. Results
 * appear as toasts. A red-packet image changes to its selected picture when tapped, and
 * onActivityResult forwards results to UMShareAPI so that SDK shares can complete.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.utils.ShareUtils;
import com.garterex.tianshi.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareRedPackageActivity extends BaseActivity {

    private Context mContext;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shareredpackage);
    }

    @Override
    public void initData() {
        // mContext is set in initData rather than in setContentView, and the board listener's
        // UMImage reads it, so it stays null until initData has run.
        mContext = this;
    }


    @Override
    public void initView() {
        final TextView textView = (TextView) findViewById(R.id.tv_share);
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("分享红包");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.creatSharePopwindow(ShareRedPackageActivity.this,
                        shareBoardlistener, umShareListener);
            }
        });
        final ImageView tv = (ImageView) findViewById(R.id.iv_redpackage);
        // The image starts as unselected, and a tap only switches it to the selected picture; no
        // code here switches it back.
        tv.setImageResource(R.mipmap.hongbao_noselected);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv.setImageResource(R.mipmap.hongbao_selected);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to UMShareAPI lets shares that return through another app's activity result
        // reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //调友盟分享监听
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
        // A null share_media means a custom board entry: "weixin" shares to a WeChat friend (0),
        // "wxcircle" shares to Moments (1), and any other keyword does nothing. Every non-null
        // platform goes through a ShareAction.
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("weixin")) {

                    ShareUtils.weixinshare(0, "砸金蛋", "买买金蛋无虚发.", "http://m.mall.example/buyer/egghit.html?luckyId=12");
                } else if (snsPlatform.mKeyword.equals("wxcircle")) {
                    ShareUtils.weixinshare(1, "砸金蛋", "买买金蛋无虚发.", "http://m.mall.example/buyer/egghit.html?luckyId=12");
                }
            } else {

                // The link's luckyId value is fixed in each of the three share paths, so changing
                // the shared page means editing all three.
                new ShareAction(ShareRedPackageActivity.this)
                        .setPlatform(share_media)
                        .withText("买买金蛋无虚发.")
                        .withTargetUrl("http://m.mall.example/buyer/egghit.html?luckyId=12")
                        .withTitle("砸金蛋")
                        .withMedia(new UMImage(mContext, R.mipmap.ic_launcher))
                        .setCallback(umShareListener)
                        .setListenerList(umShareListener)
                        .share();
            }
        }
    };

    /**
     * Closes the screen. The public View parameter lets a layout click attribute call it.
     */
    public void back(View v) {
        finish();
    }

}
