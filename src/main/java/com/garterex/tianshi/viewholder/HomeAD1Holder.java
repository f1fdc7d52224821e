/*
 * Fills one home-feed advert row (title, ad source, one image, view count) from a HomeItem and
 * handles taps on it. The constructor caches the child views, and initUI must then be called per
 * item to fill them and attach the click listener. A tap posts the item's mainPageSourceId to the
 * browse-update endpoint and, without waiting for the reply, opens the item's link. The field
 * redNum is shared by initUI, the network callback and mHandler.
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
 * 标题，第三方广告来源，一图，点击量
 */
public class HomeAD1Holder {
    private final Context mContext;
    private final TextView tv_title;
    private final TextView tv_ad;
    private final TextView tv_browse;
    private final ImageView iv_ad;
    private View view;
    private final RelativeLayout rl_ad;
    /**
     * Numeric copy of the item's read count: set in initUI, raised by one on each successful
     * update, and read by mHandler when it redraws the label.
     */
    private long redNum;
    /**
     * The no-argument constructor binds this handler to the looper of the thread that created the
     * holder, so the delayed redraw runs there and not on the callback's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tv_browse.setText(redNum + "次浏览");
        }
    };

    public HomeAD1Holder(Context context, View convertView) {
        this.mContext = context;
        this.view = convertView;
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_ad = (TextView) convertView.findViewById(R.id.tv_ad);
        tv_browse = (TextView) convertView.findViewById(R.id.tv_browse);
        iv_ad = (ImageView) convertView.findViewById(R.id.iv_ad);
        rl_ad = (RelativeLayout) convertView.findViewById(R.id.rl_ad);
    }

    public void initUI(final HomeItem homeItem) {
        GlideUtils.setImg_Error(mContext, homeItem.getImgAUrl(), R.mipmap.goods_default, iv_ad);
        tv_title.setText(homeItem.getTitle());
        tv_ad.setText(homeItem.getAdName());
        tv_browse.setText(homeItem.getReadNum() + "次浏览");
        // Long.valueOf needs getReadNum to be a decimal integer string; for example "41" gives 41,
        // and the label reads "41次浏览".
        redNum = Long.valueOf(homeItem.getReadNum());
        rl_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//浏览量的操作
                // The request is only started here. Navigation below runs at once, so the screen
                // changes whether or not the update succeeds.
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
                                // On success, 41 becomes 42 and is written back to homeItem, so a
                                // later initUI for the same item starts from 42. The label shows
                                // "42次浏览" after 500 ms.
                                redNum++;
                                homeItem.setReadNum(String.valueOf(redNum));
                                mHandler.sendEmptyMessageDelayed(0, 500);
                            }
                        });
                //广告跳转操作
                String jumpUrl = homeItem.getLinkUrl();
                Intent intent = new Intent();
                // If the link is empty or has no "http" anywhere in it, nothing is opened and only
                // the count request goes out.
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
                        // Any other http link is handed to whichever app handles ACTION_VIEW for
                        // that URI.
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
