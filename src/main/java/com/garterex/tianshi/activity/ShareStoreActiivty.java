/*
 * Shows the signed-in user's store, with avatar and nickname, and shares a link to it. initData
 * posts to TotalURLs.SIMPLEINFO, and on infocode "0" data2view fills the header and keeps the
 * avatar path in imgurl for later use by the share. The share button reads the stored "mid" into
 * mid and opens the share board. The board listener builds the link from mid and the title from
 * the displayed store name, then sends the WeChat entries to ShareUtils.weixinshare and other
 * platforms to a ShareAction. Results show as toasts, and onActivityResult forwards them to
 * UMShareAPI.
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

//分享店铺
public class ShareStoreActiivty extends BaseActivity {

    private Context mContext;
    private String imgurl;
    private ImageView iv_head;
    private TextView tv_storename;
    private String mid;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_share_shop);
        // mContext is set here because the request callback in initData and the share code both
        // use it.
        mContext = this;
    }

    @Override
    public void initData() {
        // The response is parsed twice: first as ResultString_noInfo to read infocode, then as
        // SimpleUserInfo inside data2view. Infocode "1" shows an error toast and "2" opens login.
        // Any other code, and any network failure, leaves the screen unchanged.
        OkHttpUtils.post().url(TotalURLs.SIMPLEINFO).build().execute(new MyStringCallback(mContext) {
            @Override
            protected void requestSuccess(String result) {
                ResultString_noInfo resultString = new Gson().fromJson(result, ResultString_noInfo.class);
                switch (resultString.getInfocode()) {
                    case "0":
                        data2view(result);
                        break;
                    case "1":
                        ToastUtil.showToast(mContext, "获取数据异常");
                        break;
                    case "2":
                        // This starts the login screen on top of this one without finishing it, so
                        // returning from login comes back here without a new request.
                        mContext.startActivity(new Intent(mContext, Login_RegisterActivity.class));
                        break;
                }
            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });
    }

    private void data2view(String result) {
        SimpleUserInfo userInfo = new Gson().fromJson(result, SimpleUserInfo.class);
        // Only userInfo itself is checked; getInfo() is used directly.
        if (userInfo != null) {
            // imgurl keeps the path exactly as the server returns it, and the share later prefixes
            // it with TotalURLs.BASEIMGURL. Glide shows headimg if the load fails.
            imgurl = userInfo.getInfo().getHeadPic();
            GlideUtils.setImg_Error(mContext, imgurl, R.drawable.headimg, iv_head);
            // For example, a nickname "A" displays as "A的店铺", and that text is also what the share
            // uses as its title.
            tv_storename.setText(userInfo.getInfo().getNickname() + "的店铺");
        }
    }

    @Override
    public void initView() {
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_storename = (TextView) findViewById(R.id.tv_storename);

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("推荐店铺");

        Button button = (Button) findViewById(R.id.bt_share);
        //点击分享按钮
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mid is read at click time, so the link uses the value stored at that moment; if
                // nothing is stored, the default "" gives a link ending in "mId=".
                mid = SpUtil.getString(mContext, "mid", "");
                ShareUtils.creatSharePopwindow(ShareStoreActiivty.this, shareBoardlistener, umShareListener);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //分享监听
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
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {


            // A null share_media marks a custom WeChat entry: "weixin" goes to a friend (0),
            // "wxcircle" goes to Moments (1), and other keywords do nothing.
            if (share_media == null) {
                //调用微信自带的分享
                if (snsPlatform.mKeyword.equals("weixin")) {
                    // The title is read from the label at share time, so if the user request has
                    // not returned yet it is whatever text the layout shows.
                    ShareUtils.weixinshare(0,
                            tv_storename.getText().toString(),
                            "我在买买发现了一家不错的店铺,赶紧过来看看吧.",
                            "http://m.mall.example/buyer/shouye.html?mId=" + mid);
                } else if (snsPlatform.mKeyword.equals("wxcircle")) {
                    ShareUtils.weixinshare(1,
                            tv_storename.getText().toString(),
                            "我在买买发现了一家不错的店铺,赶紧过来看看吧.",
                            "http://m.mall.example/buyer/shouye.html?mId=" + mid);
                }
            } else {
                // When there is no avatar path, the bundled headimg drawable is used as the share
                // image.
                if (imgurl == null || imgurl.equals("") || imgurl.isEmpty()) {//没有店铺图片时使用默认头像

                    new ShareAction(ShareStoreActiivty.this)
                            .setPlatform(share_media)
                            .setCallback(umShareListener)
                            .withText("我在买买发现了一家不错的店铺,赶紧过来看看吧.")
                            .withTargetUrl("http://m.mall.example/buyer/shouye.html?mId=" + mid)
                            .withTitle(tv_storename.getText().toString())
                            .withMedia(new UMImage(mContext, R.drawable.headimg))
                            .share();
                } else {
                    // Otherwise the image is the full address: for example, a path "x.jpg" becomes
                    // TotalURLs.BASEIMGURL + "x.jpg".
                    new ShareAction(ShareStoreActiivty.this)
                            .setPlatform(share_media)
                            .setCallback(umShareListener)
                            .withText("我在买买发现了一家不错的店铺,赶紧过来看看吧.")
                            .withTargetUrl("http://m.mall.example/buyer/shouye.html?mId=" + mid)
                            .withTitle(tv_storename.getText().toString())
                            .withMedia(new UMImage(mContext, TotalURLs.BASEIMGURL + imgurl))
                            .share();
                }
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
