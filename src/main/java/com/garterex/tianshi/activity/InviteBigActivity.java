/*
 * Shows the signed-in user's head picture and lets the user share an invitation link carrying the
 * "mid" value kept in shared preferences. initData checks the network, fetches simple user info
 * and reacts to its infocode, then wires the button to a share board built by ShareUtils. A pick
 * on that board reaches shareBoardlistener, which calls ShareUtils.weixinshare for the two keyword
 * entries or runs a library ShareAction for known platforms. umShareListener toasts the outcome,
 * and onActivityResult hands activity results to UMShareAPI as well as the base class.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.model.SimpleUserInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.NetUtils;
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
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 邀请大咖
 * 包含分享
 */
public class InviteBigActivity extends BaseActivity {
    private Context mContext;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_incitebig);
        mContext = this;
    }

    @Override
    public void initData() {
        ImageView img = (ImageView) findViewById(R.id.invitebig_imageView);
        Button button = (Button) findViewById(R.id.invitebig_button);
        ((TextView) findViewById(R.id.title_text)).setText("邀请大咖");
        // Without a connection no request is sent and only a toast is shown; the share button is
        // still wired below.
        if (NetUtils.isConnected(mContext)) {
            OkHttpUtils.post()
                    .url(TotalURLs.SIMPLEINFO)
                    .build()
                    .execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {

                            Gson g = new Gson();
                            // The response is parsed twice: first into ResultString_noInfo to read
                            // infocode, then, only for code 0, into SimpleUserInfo for the
                            // picture. Codes other than 0, 1 and 2 do nothing.
                            ResultString_noInfo info = g.fromJson(response, ResultString_noInfo.class);
                            switch (info.getInfocode()) {
                                case "0":
                                    SimpleUserInfo simpleUserInfo = g.fromJson(response, SimpleUserInfo.class);
                                    // An empty head picture path falls back to the launcher icon.
                                    if (simpleUserInfo.getInfo().getHeadPic().isEmpty() || simpleUserInfo.getInfo().getHeadPic().equals("")) {
                                        GlideUtils.setImg(mContext, R.mipmap.ic_launcher, img);
                                    } else {
                                        GlideUtils.setImg(mContext, simpleUserInfo.getInfo().getHeadPic(), img);
                                    }
                                    break;
                                case "1":        //接口异常
                                    ToastUtil.showToast(mContext, "服务器异常");
                                    break;
                                case "2":    //登陆失效
                                    // Code 2 opens the login screen without finishing this one.
                                    startActivity(new Intent(mContext, Login_RegisterActivity.class));
                                    break;
                            }
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });
        } else {
            ToastUtil.showToast(mContext, "网络未连接,请连接网络");
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//启动底部弹出栏
                // Opens the share board; picks arrive in shareBoardlistener and share outcomes in
                // umShareListener.
                ShareUtils.creatSharePopwindow(InviteBigActivity.this, shareBoardlistener, umShareListener);
            }
        });

    }

    @Override
    public void initView() {

    }



    //友盟PopWindow
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Read on each pick, so the link carries the id saved at the moment of sharing.
            String mid = SpUtil.getString(mContext, "mid", "");
            // With no platform, the entry is told apart by its keyword: "weixin" passes 0 to
            // weixinshare and "wxcircle" passes 1; any other keyword shares nothing.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("weixin")) {
                    ShareUtils.weixinshare(0, "诚邀大咖",
                            "诚邀买买大咖让资源动起来才叫资源。让资源变现才叫资源。升级大咖，秒赚10000，不是问题。",
                            "http://m.shopsite.example/login/yaoqingdk.html?mId=" + mid);
                } else if (snsPlatform.mKeyword.equals("wxcircle")) {
                    ShareUtils.weixinshare(1, "诚邀大咖",
                            "诚邀买买大咖让资源动起来才叫资源。让资源变现才叫资源。升级大咖，秒赚10000，不是问题。",
                            "http://m.shopsite.example/login/yaoqingdk.html?mId=" + mid);
                }
            } else {
                // Known platforms are shared directly with the same title, text and link plus the
                // launcher icon as image, reporting to umShareListener.
                new ShareAction(InviteBigActivity.this).setPlatform(share_media).setCallback(umShareListener)
                        .withTitle("诚邀大咖")
                        .withText("诚邀买买大咖让资源动起来才叫资源。让资源变现才叫资源。升级大咖，秒赚10000，不是问题。")
                        .withMedia(new UMImage(mContext, R.mipmap.ic_launcher))
                        .withTargetUrl("http://m.shopsite.example/login/yaoqingdk.html?mId=" + mid).share();
            }
        }
    };

    /**
     * Each outcome is shown as a toast using the application context.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast(getApplicationContext(), "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(getApplicationContext(), "分享异常");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(getApplicationContext(), "取消分享");
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
