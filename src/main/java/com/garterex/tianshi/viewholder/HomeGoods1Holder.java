/*
 * Fills a single-product home row from the first element of a home item's goods array: picture,
 * name, price and an optional coupon label. Tapping the row opens that product's detail screen.
 * The constructor looks up the views once, and initUI is then called on each bind, replacing the
 * row's click handler every time.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.model.HomeData;
import com.garterex.tianshi.model.HomeItem;
import com.garterex.tianshi.utils.GlideUtils;

public class HomeGoods1Holder {
    private final Context mContext;
    private final TextView tv_name;
    private final TextView tv_red;
    private final TextView tv_dec;
    private final TextView tv_price;
    private final ImageView iv_goods;
    private final LinearLayout ll_ad;

    public HomeGoods1Holder(Context context, View convertView) {
        this.mContext = context;
        tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_dec = (TextView) convertView.findViewById(R.id.tv_dec);
        tv_red = (TextView) convertView.findViewById(R.id.tv_red);
        tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
        ll_ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);

    }

    /**
     * Expects getGoods() to return an array with at least one element. Only index 0 is read, and
     * extra entries are ignored.
     */
    public void initUI(HomeItem homeItem) {


        final HomeData.InfoBean.ResultBean.GoodsListBean[] goods = homeItem.getGoods();

        // The 1609 picture is preferred. When it is null or empty the JPG picture is used instead,
        // and the default goods image is shown if the load fails.
        String leftImg ="";
        if(TextUtils.isEmpty(goods[0].getMainPicture1609())){
            leftImg=goods[0].getMainPictureJPG();
        }else {
            leftImg=goods[0].getMainPicture1609();
        }
        GlideUtils.setImg_Error(mContext,leftImg,R.mipmap.goods_default,iv_goods);
        tv_name.setText(goods[0].getChName());
        // The price text is the yen sign, a space, then the selling price as text; for example, a
        // selling price of 99 shows as "¥ 99".
        tv_price.setText("¥ "+goods[0].getSellingPrice()+"");
        // The coupon label appears only when the value is neither empty nor "0"; a value of 5 puts
        // 5 between the fixed prefix and suffix. GONE, unlike INVISIBLE, also removes the label's
        // space from the row.
        if(!TextUtils.isEmpty(goods[0].getLimitcoupon())&&!"0".equals(goods[0].getLimitcoupon())){
            tv_red.setVisibility(View.VISIBLE);
            tv_red.setText("红包立减"+goods[0].getLimitcoupon()+"元");
        }else {
            tv_red.setVisibility(View.GONE);

        }
        // The listener captures the goods array from this bind, so the "goodsId" extra is always
        // the id of the product bound last.
        ll_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsId",goods[0].getGoodsId());
                mContext.startActivity(intent);
            }
        });

    }

}
