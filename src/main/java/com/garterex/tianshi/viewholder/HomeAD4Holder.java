/*
 * Fills a home-feed advert row that shows a title, an ad source, three images and a view count,
 * and handles taps on rl_ad. initUI loads the three images, sets the texts, records the read count
 * in redNum and attaches the click listener. A tap sends a browse-count POST for the item's
 * mainPageSourceId and at once routes the item's link to a web view, the goods detail screen or
 * the system viewer. A successful reply raises redNum, stores it in the item and asks mHandler to
 * redraw the count half a second later.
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
 * 标题，第三方广告来源，三图，点击量
 */
public class HomeAD4Holder {
    private final Context mContext;
    private final TextView tv_title;
    private final TextView tv_ad;
    private final TextView tv_browse;
    private final ImageView iv_ad_a;
    private final ImageView iv_ad_b;
    private final ImageView iv_ad_c;
    private View view;
    private final RelativeLayout rl_ad;
    /**
     * Count for the bound item. initUI parses it, onResponse raises it and mHandler displays it.
     */
    private long redNum;
    /**
     * A handler built with no arguments uses the creating thread's looper. The label update posted
     * from onResponse therefore runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tv_browse.setText(redNum + "次浏览");
        }
    };

    /**
     * Finds the three image views iv_ad_a, iv_ad_b and iv_ad_c plus the text views and rl_ad. The
     * layout of convertView must define all of them.
     */
    public HomeAD4Holder(Context context, View convertView) {
        this.mContext = context;
        this.view = convertView;
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_ad = (TextView) convertView.findViewById(R.id.tv_ad);
        tv_browse = (TextView) convertView.findViewById(R.id.tv_browse);
        iv_ad_a = (ImageView) convertView.findViewById(R.id.iv_ad_a);
        iv_ad_b = (ImageView) convertView.findViewById(R.id.iv_ad_b);
        iv_ad_c = (ImageView) convertView.findViewById(R.id.iv_ad_c);
        rl_ad = (RelativeLayout) convertView.findViewById(R.id.rl_ad);
    }

    public void initUI(final HomeItem homeItem) {
        // Each image has its own URL in HomeItem (A, B, C). A failed load shows
        // R.mipmap.goods_default.
        GlideUtils.setImg_Error(mContext, homeItem.getImgAUrl(), R.mipmap.goods_default, iv_ad_a);
        GlideUtils.setImg_Error(mContext, homeItem.getImgBUrl(), R.mipmap.goods_default, iv_ad_b);
        GlideUtils.setImg_Error(mContext, homeItem.getImgCUrl(), R.mipmap.goods_default, iv_ad_c);
        tv_title.setText(homeItem.getTitle());
        tv_ad.setText(homeItem.getAdName());
        tv_browse.setText(homeItem.getReadNum() + "次浏览");
        // getReadNum must be an integer string; "9" yields 9 and the label shows "9次浏览".
        redNum = Long.valueOf(homeItem.getReadNum());
        rl_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//浏览量的操作
                // The navigation code below does not wait for this request, so the user leaves the
                // row even if the update fails.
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
                                // A successful update turns 9 into 10 and saves "10" into
                                // homeItem, so binding the same item again shows 10.
                                redNum++;
                                homeItem.setReadNum(String.valueOf(redNum));
                                // The 500 ms delay means the new count appears half a second after
                                // the reply.
                                mHandler.sendEmptyMessageDelayed(0, 500);
                            }
                        });
                //广告跳转操作
                String jumpUrl = homeItem.getLinkUrl();
                Intent intent = new Intent();
                // Only links that contain "http" somewhere are followed. An empty link leads to no
                // navigation.
                if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("http")) {//不为空，包含http
                    String url = jumpUrl;
                    // "shop.example" links without a goods id open inside GeneralWebviewActivity
                    // with the title "优选购物".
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
                        // Any other http link is opened through the system ACTION_VIEW handler for
                        // its URI.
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
     * Returns the row view that was passed to the constructor.
     */
    public View getView() {
        return view;
    }
}
