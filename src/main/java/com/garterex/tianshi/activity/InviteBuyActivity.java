/*
 * Shows an invite screen that loads the signed-in user's avatar from the server and lets the user
 * share an invite link. On start, initView posts to the simple-info endpoint when the device is
 * online. It then either shows the avatar, shows a server-error toast, or opens the login/register
 * screen, depending on the returned infocode. The share button opens a share board whose listener
 * builds an invite URL from the stored "mid" value. Outcomes of the share are reported by
 * umShareListener, and onActivityResult forwards results to the share API so those callbacks can
 * arrive.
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

public class InviteBuyActivity extends BaseActivity {

    /**
     * Assigned in setContentView and read by initView, the network callback and both listeners, so
     * it must be set before any of them run.
     */
    private Context mContext;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_invitebuy);
        this.mContext = this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        final ImageView img= (ImageView) findViewById(R.id.invitebuy_imageView);
        final Button button = (Button) findViewById(R.id.invitebuy_button);
        TextView textView= (TextView) findViewById(R.id.title_text);
        textView.setText("邀请买咖");

        // Without a connection no request is sent, and the image keeps whatever the layout gives
        // it.
        if (NetUtils.isConnected(mContext)) {
            OkHttpUtils.post()
                    .url(TotalURLs.SIMPLEINFO)
                    .build()
                    .execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {
                            Gson gson = new Gson();
                            // The response is parsed twice: first into a minimal type just to read
                            // infocode, then into SimpleUserInfo only when the code is "0".
                            ResultString_noInfo resultString_noInfo = gson.fromJson(response, ResultString_noInfo.class);
                            switch (resultString_noInfo.getInfocode()) {
                                case "0": //成功
                                    SimpleUserInfo simpleUserInfo = gson.fromJson(response, SimpleUserInfo.class);
                                    // A non-null, non-empty head picture URL is loaded into the
                                    // image, while a null or empty one falls back to the launcher
                                    // icon.
                                    if (simpleUserInfo.getInfo().getHeadPic() != null && !simpleUserInfo.getInfo().getHeadPic().isEmpty() && !simpleUserInfo.getInfo().getHeadPic().equals("")) {
                                        GlideUtils.setImg(mContext, simpleUserInfo.getInfo().getHeadPic(), img);
                                    } else {
                                        GlideUtils.setImg(mContext, R.mipmap.ic_launcher, img);
                                    }
                                    break;
                                case "1": //服务器异常
                                    ToastUtil.showToast(mContext, "服务器异常");
                                    break;
                                // Code "2" opens the login/register screen on top of this activity
                                // without finishing it.
                                case "2":
                                    startActivity(new Intent(mContext, Login_RegisterActivity.class));
                                    break;
                                default:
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

        // The share button is wired up whether or not the info request was sent.
        button.setOnClickListener(//分享
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.creatSharePopwindow(InviteBuyActivity.this, shareBoardlistener, umShareListener);
                    }
                }
        );
    }

    /**
     * Every share path uses the "mid" value from preferences, defaulting to an empty string, as
     * the mId query parameter of the invite URL. A null share_media means a custom board entry
     * identified only by its keyword. In that case "weixin" passes scene 0 and "wxcircle" passes
     * scene 1 to ShareUtils.weixinshare, and any other keyword does nothing.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            String mId = SpUtil.getString(mContext, "mid", "");
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("weixin")) {
                    ShareUtils.weixinshare(0, "诚邀买咖",
                            "买咖让资源动起来才叫资源。让资源变现才叫资源。加入买咖日赚3000，不是问题。", "http://m.invite-host.example/login/yaoqing.html?mId=" + mId);
                } else if (snsPlatform.mKeyword.equals("wxcircle")) {
                    ShareUtils.weixinshare(1, "诚邀买咖",
                            "买咖让资源动起来才叫资源。让资源变现才叫资源。加入买咖日赚3000，不是问题。", "http://m.invite-host.example/login/yaoqing.html?mId=" + mId);
                }
            } else {
                // Built-in platforms share through ShareAction with the launcher icon as the
                // image, and report their result to umShareListener.
                new ShareAction(InviteBuyActivity.this)
                        .setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withTitle("诚邀买咖")
                        .withMedia(new UMImage(mContext, R.mipmap.ic_launcher))
                        .withText("买咖让资源动起来才叫资源。让资源变现才叫资源。加入买咖日赚3000，不是问题。")
                        .withTargetUrl("http://m.invite-host.example/login/yaoqing.html?mId=" + mId)
                        .share();
            }
        }
    };

    /**
     * Each share outcome shows its own toast, using the application context rather than mContext.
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
        // Platforms that return through an activity result need this forwarding for the share API
        // to call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
