/*
 * Binds up to three brand images into fixed slots of a reused view and makes each one open its
 * brand's link when tapped. The constructor looks up the three ImageViews once, and refreshUI
 * fills as many slots as there are brands. setImg loads the image and attaches a listener that
 * routes the link. shopdemo pages without gId= open in the in-app web page, gId= links open goods
 * details, and anything else goes to the browser.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.model.HomeData;
import com.garterex.tianshi.model.HomeItem;
import com.garterex.tianshi.utils.GlideUtils;

public class HomeBrandHolder {
    private final Context mContext;
    private final ImageView iv1;
    private final ImageView iv2;
    private final ImageView iv3;

    /**
     * The view must contain iv_1, iv_2 and iv_3; they are looked up once and reused by every
     * refreshUI.
     */
    public HomeBrandHolder(View convertView, Context context) {
       mContext = context;
        iv1 = (ImageView) convertView.findViewById(R.id.iv_1);
        iv2 = (ImageView) convertView.findViewById(R.id.iv_2);
        iv3 = (ImageView) convertView.findViewById(R.id.iv_3);
    }

    /**
     * Only lengths 1 to 3 are handled. For other lengths, and for slots past the array's end, the
     * views keep whatever an earlier call set.
     */
    public void refreshUI(HomeItem homeItem) {
        HomeData.InfoBean.ResultBean.BrandListBean[] brands = homeItem.getBrand();
        if (brands.length == 3) {
            setImg(brands[0], iv1);
            setImg(brands[1], iv2);
            setImg(brands[2], iv3);
        } else if (brands.length == 2) {
            setImg(brands[0], iv1);
            setImg(brands[1], iv2);
        } else if (brands.length == 1) {
            setImg(brands[0], iv1);
        }
    }

    /**
     * The brand is captured final, so the listener reads its link when tapped rather than when
     * bound.
     */
    private void setImg(final HomeData.InfoBean.ResultBean.BrandListBean brand, ImageView iv) {
        GlideUtils.setImg_Error(mContext, brand.getImgUrl(), R.mipmap.goods_default, iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods id is the text after gId= up to the first &, and acId is taken the
                // same way after acId=, so gId=5&acId=9&x=1 gives 5 and 9. Links without http are
                // ignored.
                if (!TextUtils.isEmpty(brand.getLinkUrl()) && brand.getLinkUrl().contains("http")) {
                    String url = brand.getLinkUrl();
                    if (url.contains("shopdemo") && !url.contains("gId=")) {
                        Intent intent = new Intent(mContext, GeneralWebviewActivity.class);
                        intent.putExtra("title", "示例商城");
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    } else if (url.contains("gId=")) {
                        String[] goodsId = url.split("gId=");
                        Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                        if (goodsId[1].contains("&")) {
                            String id = goodsId[1];
                            intent.putExtra("goodsId", id.substring(0, id.indexOf("&")));
                            if (id.contains("acId")) {
                                intent.putExtra("acId", id.split("acId=")[1].split("&")[0]);
                            }
                        } else {
                            intent.putExtra("goodsId", goodsId[1]);
                        }
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");    //设置你这个意图的动作为打开浏览器
                        Uri content_url = Uri.parse(url);   //设置你这个网址
                        intent.setData(content_url);   //然后把这个网址赋值到你刚才新建的意图中去
                        mContext.startActivity(intent);   //执行这个意图
                    }
                }
            }
        });
    }
}
