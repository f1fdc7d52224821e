/*
 * Shows the list of zero-price purchase offers fetched from the server and lets the user pick one
 * and share a link to it. initView posts the list request, fills list and adapter from the reply,
 * and records the tapped row in positions. The button opens a share board whose listener builds
 * the link from list.get(positions) and the member id saved in preferences. Shares sent through
 * ShareAction report back to umShareListener, and onActivityResult forwards activity results to
 * UMShareAPI so those callbacks can fire.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.ShareZeroAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.model.ShareZeroBuy;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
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

import java.util.List;

/**
 * 零元购分享页面
 */
public class ShareZeroBuyActivity extends BaseActivity {
    private Context mContext;
    private ShareZeroAdapter adapter;
    /**
     * Offer rows from the last successful reply. It stays null until one arrives, and the share
     * board listener returns early while it is null.
     */
    private List<ShareZeroBuy.InfoBean> list;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_sharezerobuy); mContext=this;
    }

    @Override
    public void initData() {

    }

    /**
     * Index of the selected offer row. It starts at 0, so sharing without tapping a row uses the
     * first offer.
     */
    private int positions=0;
    @Override
    public void initView() {

        TextView title_text= (TextView) findViewById(R.id.title_text);
        title_text.setText("零元购活动分享");
        final ListView listView= (ListView) findViewById(R.id.sharezero_list);
        Button button= (Button) findViewById(R.id.sharezero_button);
        if (NetUtils.isConnected(mContext)){
            // The list request is sent only when a network connection is reported; otherwise list
            // and adapter stay null and the item-click code below would hit a null reference.
            OkHttpUtils.post().url(TotalURLs.ZEROBUYLIST).build().execute(new MyStringCallback(mContext) {
                @Override
                protected void requestSuccess(String s) {
                    Gson g=new Gson();
                    // The reply is parsed twice: first into a type carrying only the result code,
                    // then, on code 0, into the full offer model. Appending an empty string turns
                    // the code into text so the switch can compare strings, and any code other
                    // than 0, 1, 3 or 4 passes through with no message.
                    ResultString_noInfo result =g.fromJson(s,ResultString_noInfo.class);
                    String infoCode=result.getInfocode()+"";
                    switch (infoCode){
                        case "0":
                            //请求成功
                            ShareZeroBuy zero =g.fromJson(s,ShareZeroBuy.class);
                            list=zero.getInfo();
                            adapter=new ShareZeroAdapter(mContext,list);
                            listView.setAdapter(adapter);

                            break;
                        // Code 1 opens the login and register screen.
                        case "1":
                            startActivity(new Intent(mContext,Login_RegisterActivity.class));
                            break;
                        case "3":
                            //没有0元购活动
                            ToastUtil.showToast(mContext,"没有0元购活动");
                            break;
                        case "4":
                            //系统错误
                            ToastUtil.showToast(mContext,"系统错误");
                            break;
                    }
                    // The raw reply is logged for every code, after the switch has run.
                    LogUtil.e(s);
                }

                @Override
                protected void requestFailure(Exception e) {

                }
            });
        }else {
            ToastUtil.showToast(mContext,"网络未连接,请连接网络");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // The adapter is told only when the selection changes, so tapping the already
                // selected row does nothing. For example, tapping row 2 while row 0 is selected
                // sets positions to 2 and marks row 2 checked.
                if (position!=positions){
                    positions=position;
                    adapter.setIsCheck(positions);
                }

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the share board; the chosen platform is handled by shareBoardlistener.
                ShareUtils.creatSharePopwindow(ShareZeroBuyActivity.this,shareBoardlistener,umShareListener);
            }
        });
    }

    public void back(View view){
        this.finish();
    }
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            ToastUtil.showToast(getApplicationContext(),"分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(getApplicationContext(),"分享异常");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(getApplicationContext(),"取消分享");
        }
    };

    /**
     * On both paths the link carries the selected offer's free-sale id as acId, its main goods id
     * as gId and the stored member id as mId. mId is empty when no member id is saved.
     */
    private ShareBoardlistener shareBoardlistener=new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            //分享到朋友圈，好友，微博
            if (list==null) {
                return;
            }
            String mid =SpUtil.getString(mContext,"mid","");
            // A null media value marks a custom board button, told apart by its keyword: weixin
            // sends with scene 0, wxcircle with scene 1, and any other keyword does nothing.
            if (share_media==null) {
                //分享连接，先判断下到底点击的是哪个按钮
                if (snsPlatform.mKeyword.equals("weixin")) {
                    ShareUtils.weixinshare(0,"零元购-无需砍价既订即得|买买","买买全新零元购物体验，无需砍价，既订即得。","http://m.shop.example/buyer/lingyuangou.html?acId="+list.get(positions).getFreeSaleId() +"&gId="+list.get(positions).getMainGoodsId()+"&mId="+mid);
                } else if (snsPlatform.mKeyword.equals("wxcircle")) {
                    ShareUtils.weixinshare(1,"零元购-无需砍价既订即得|买买","买买全新零元购物体验，无需砍价，既订即得。","http://m.shop.example/buyer/lingyuangou.html?acId="+list.get(positions).getFreeSaleId() +"&gId="+list.get(positions).getMainGoodsId()+"&mId="+mid);
                }
            }else {
                //直接跳转分享，
                new ShareAction(ShareZeroBuyActivity.this).setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withTitle("零元购-无需砍价既订即得|买买")
                        .withText("买买全新零元购物体验，无需砍价，既订即得。")
                        .withMedia(new UMImage(mContext, R.mipmap.ic_launcher))
                        //分享销售id，以及商品id，以及会员id
                        .withTargetUrl("http://m.shop.example/buyer/lingyuangou.html?acId="+list.get(positions).getFreeSaleId() +"&gId="+list.get(positions).getMainGoodsId()+"&mId="+mid)
                        .share();
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to UMShareAPI lets the share library finish a platform share that returned
        // through an activity result, which is what triggers the umShareListener callbacks.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this ).onActivityResult(requestCode,resultCode,data);
    }
}
