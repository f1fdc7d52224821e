/*
 * Fills a home-feed advert row with a title, an ad source, two images and a view count, and
 * handles taps on the whole row. initUI loads both images, sets the texts and attaches the
 * listener to rl_ad. A tap first fires a browse-count POST and then opens the link, without
 * waiting for the reply. On success, redNum is raised, stored back into the HomeItem and shown
 * again by mHandler after a delay.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.model.HomeItem;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.GlideUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 标题，第三方广告来源，两图，点击量
 */
public class HomeAD3Holder {
    private final Context mContext;
    private final TextView tv_title;
    private final TextView tv_ad;
    private final TextView tv_browse;
    private final ImageView iv_ad_a;
    private final ImageView iv_ad_b;
    private View view;
    private final RelativeLayout rl_ad;
    /**
     * Count shared between initUI, the update callback and mHandler. It holds the value for the
     * item most recently bound.
     */
    private long redNum;
    /**
     * Runs on the looper of the creating thread and writes redNum into tv_browse. The delayed
     * message from onResponse triggers it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tv_browse.setText(redNum + "次浏览");
        }
    };

    /**
     * Both image views, iv_ad_a and iv_ad_b, must exist in the row layout, along with the text
     * views and rl_ad.
     */
    public HomeAD3Holder(Context context, View convertView) {
        this.mContext = context;
        this.view = convertView;
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_ad = (TextView) convertView.findViewById(R.id.tv_ad);
        tv_browse = (TextView) convertView.findViewById(R.id.tv_browse);
        iv_ad_a = (ImageView) convertView.findViewById(R.id.iv_ad_a);
        iv_ad_b = (ImageView) convertView.findViewById(R.id.iv_ad_b);
        rl_ad = (RelativeLayout) convertView.findViewById(R.id.rl_ad);
    }

    public void initUI(final HomeItem homeItem) {
        // Image A and image B load from separate URLs. R.mipmap.goods_default is passed as the
        // error image for each.
        GlideUtils.setImg_Error(mContext, homeItem.getImgAUrl(), R.mipmap.goods_default, iv_ad_a);
        GlideUtils.setImg_Error(mContext, homeItem.getImgBUrl(), R.mipmap.goods_default, iv_ad_b);
        tv_title.setText(homeItem.getTitle());
        tv_ad.setText(homeItem.getAdName());
        tv_browse.setText(homeItem.getReadNum() + "次浏览");
        // getReadNum must parse as a long; "120" gives 120.
        redNum = Long.valueOf(homeItem.getReadNum());
        rl_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//浏览量的操作
                // The POST only names the item by mainPageSourceId. The new count is computed
                // locally in onResponse and is not read from the response.
                OkHttpUtils.post()
                        .addParams("mainPageSourceId", homeItem.getMainPageSourceId())
                        .url(TotalURLs.BORWSE_UPDATE)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // After success, 120 becomes 121 and "121" is written to homeItem.
                                // The handler then shows "121次浏览" 500 ms later.
                                redNum++;
                                homeItem.setReadNum(String.valueOf(redNum));
                                mHandler.sendEmptyMessageDelayed(0, 500);
                            }
                        });
                //广告跳转操作
                String jumpUrl = homeItem.getLinkUrl();
                Intent intent = new Intent();
                // "http" only has to appear somewhere in the link. Empty or non-matching links
                // produce no navigation.
                if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("http")) {//不为空，包含http
                    String url = jumpUrl;
                    if (url.contains("shop.example") && !url.contains("gId=")) {
                        intent = new Intent(mContext, GeneralWebviewActivity.class);
                        intent.putExtra("title", "优选购物");
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    } else if (url.contains("gId=")) {//包含商品id 表示可以跳转到商品详情
                        String[] gId = url.split("gId=");
                        intent = new Intent(mContext, GoodsDetailsActivity.class);
                        if (gId[1].contains("&")) {
                            String id = gId[1];
                            intent.putExtra("goodsId", id.substring(0, id.indexOf("&")));
                            if (id.contains("acId")) {
                                intent.putExtra("acId", id.split("acId=")[1].split("&")[0]);
                            }
                        } else {
                            intent.putExtra("goodsId", gId[1]);
                        }
                        mContext.startActivity(intent);
                    } else {
                        // Remaining http links are opened with ACTION_VIEW, so the system picks
                        // the app.
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                    }

                }
            }
        });
    }

    /**
     * Returns the row view that was given to the constructor.
     */
    public View getView() {
        return view;
    }
}
