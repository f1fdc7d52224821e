/*
 * Fills a home-feed advert row that shows a title, an ad source, a description text, one image and
 * a view count, and reacts to taps on it. After construction, initUI binds a HomeItem and installs
 * the listener on ll_ad. A tap sends a browse-count update for the item's mainPageSourceId and
 * immediately opens its link in an in-app web view, the goods detail screen or an external viewer.
 * redNum holds the shown count, which the network callback and mHandler share.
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
import android.widget.LinearLayout;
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
 * 标题，第三方广告来源，一段描述，一图，点击量
 */
public class HomeAD2Holder {
    private final Context mContext;
    private final TextView tv_title;
    private final TextView tv_ad;
    private final TextView tv_browse;
    private final ImageView iv_ad;
    private View view;
    private final TextView tv_dec;
    private final LinearLayout ll_ad;
    /**
     * Running count parsed in initUI. Each successful update response raises it by one.
     */
    private long redNum;
    /**
     * Redraws tv_browse from redNum when a message arrives. Because it uses the current value, the
     * label shows the count as of delivery, 500 ms after the response.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tv_browse.setText(redNum + "次浏览");
        }
    };

    /**
     * Looks up each child view once. convertView must contain all six ids used below.
     */
    public HomeAD2Holder(Context context, View convertView) {
        this.mContext = context;
        this.view = convertView;
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_dec = (TextView) convertView.findViewById(R.id.tv_dec);
        tv_ad = (TextView) convertView.findViewById(R.id.tv_ad);
        tv_browse = (TextView) convertView.findViewById(R.id.tv_browse);
        iv_ad = (ImageView) convertView.findViewById(R.id.iv_ad);
        ll_ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);
    }

    public void initUI(final HomeItem homeItem) {
        GlideUtils.setImg_Error(mContext, homeItem.getImgAUrl(), R.mipmap.goods_default, iv_ad);
        tv_title.setText(homeItem.getTitle());
        tv_ad.setText(homeItem.getAdName());
        tv_browse.setText(homeItem.getReadNum() + "次浏览");
        tv_dec.setText(homeItem.getText());
        // Parsing fails unless getReadNum is a plain integer string such as "7", which yields 7.
        redNum = Long.valueOf(homeItem.getReadNum());
        ll_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//浏览量的操作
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
                                // A successful reply takes 7 to 8 and stores "8" in homeItem, so
                                // the next bind of that item also shows 8.
                                redNum++;
                                homeItem.setReadNum(String.valueOf(redNum));
                                // An update that fails leaves both redNum and the label unchanged,
                                // because onError is empty.
                                mHandler.sendEmptyMessageDelayed(0, 500);
                            }
                        });
                //广告跳转操作
                String jumpUrl = homeItem.getLinkUrl();
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("http")) {//不为空，包含http
                    String url = jumpUrl;
                    // A link containing "shop.example" but no "gId=" opens in
                    // GeneralWebviewActivity, with the title "优选购物" and the full link as "url".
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
                        // Other http links go to the system ACTION_VIEW handler for the parsed
                        // URI.
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                    }

                }
            }
        });
    }

    public View getView() {
        return view;
    }
}
