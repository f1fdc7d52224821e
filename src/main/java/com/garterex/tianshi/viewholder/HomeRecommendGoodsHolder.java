/*
 * Binds a two-product recommendation row. The constructor looks up the views and registers this
 * holder on both panels. refreshUI fills in names, prices, coupon labels and JPG pictures and
 * records the two goods ids, and onClick opens the detail screen for the tapped panel's id. Unlike
 * the other goods holders, it keeps only the ids rather than the product objects, and it keeps the
 * root view so getView can return it.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.model.HomeData;
import com.garterex.tianshi.model.HomeItem;
import com.garterex.tianshi.utils.GlideUtils;

/**
 * 两个横向推荐商品
 */

public class HomeRecommendGoodsHolder implements View.OnClickListener {

    private final Context mContext;
    private RelativeLayout rl_left;
    private RelativeLayout rl_right;
    private ImageView goodsLeft;
    private ImageView goodsRight;
    private TextView leftName;
    private TextView rightName;
    /**
     * Recorded by refreshUI and read by onClick. rightGoodsId is set only when a second product is
     * present.
     */
    private String leftGoodsId;
    private View convertView;
    private String rightGoodsId;
    private TextView tv_red_left;
    private TextView tv_red_right;
    private TextView tv_price_left;
    private TextView tv_price_right;


    public HomeRecommendGoodsHolder(View convertView,Context mContext) {
        this.mContext=mContext;
        initUI(convertView);
    }

    /**
     * Called once, from the constructor. It stores the root view for getView and caches the child
     * views before the panel listeners are registered.
     */
    private void initUI(View convertView) {
        if(convertView!=null){
            this.convertView=convertView;
            rl_left = (RelativeLayout) convertView.findViewById(R.id.rl_left);
            rl_right= (RelativeLayout) convertView.findViewById(R.id.rl_right);
            goodsLeft = (ImageView) convertView.findViewById(R.id.iv_goods_left);
            goodsRight = (ImageView) convertView.findViewById(R.id.iv_goods_right);
            leftName = (TextView) convertView.findViewById(R.id.tv_name_left);
            rightName = (TextView) convertView.findViewById(R.id.tv_name_right);
            tv_price_left = (TextView) convertView.findViewById(R.id.tv_price_left);
            tv_price_right = (TextView) convertView.findViewById(R.id.tv_price_right);
            tv_red_right = (TextView) convertView.findViewById(R.id.tv_red_right);
            tv_red_left = (TextView) convertView.findViewById(R.id.tv_red_left);
        }

        rl_left.setOnClickListener(this);
        rl_right.setOnClickListener(this);
    }
    /**
     * Expects at least one goods element. Index 0 fills the left panel and index 1, if present,
     * fills the right. Unlike the other goods holders, it always loads the JPG picture and never
     * changes the image scale type.
     */
    public void refreshUI(HomeItem homeItem) {
        final HomeData.InfoBean.ResultBean.GoodsListBean[] goods = homeItem.getGoods();
        leftName.setText(goods[0].getChName());
        tv_price_left.setText("¥ "+goods[0].getSellingPrice()+"");
        // A coupon label is shown only for a non-empty value other than "0".
        if(!TextUtils.isEmpty(goods[0].getLimitcoupon())&&!"0".equals(goods[0].getLimitcoupon())){
            tv_red_left.setVisibility(View.VISIBLE);
            tv_red_left.setText("红包立减"+goods[0].getLimitcoupon()+"元");
        }else {
            tv_red_left.setVisibility(View.GONE);
        }

        GlideUtils.setImg_Error(mContext, goods[0].getMainPictureJPG(), R.mipmap.goods_default, goodsLeft);
        leftGoodsId=goods[0].getGoodsId();
        // A single product makes the right panel INVISIBLE, which keeps its space. Otherwise the
        // panel is made visible again, because a reused view may have been hidden by an earlier
        // bind.
        if(goods.length==1){
            rl_right.setVisibility(View.INVISIBLE);
        }else {
            rl_right.setVisibility(View.VISIBLE);
            rightName.setText(goods[1].getChName());
            tv_price_right.setText("¥ "+goods[1].getSellingPrice()+"");
            if(!TextUtils.isEmpty(goods[1].getLimitcoupon())&&!"0".equals(goods[1].getLimitcoupon())){
                tv_red_right.setVisibility(View.VISIBLE);
                tv_red_right.setText("红包立减"+goods[1].getLimitcoupon()+"元");
            }else {
                tv_red_right.setVisibility(View.GONE);
            }
            GlideUtils.setImg_Error(mContext, goods[1].getMainPictureJPG(), R.mipmap.goods_default, goodsRight);
            rightGoodsId=goods[1].getGoodsId();
        }

    }

    @Override
    public void onClick(View view) {
        // The "goodsId" extra carries the id saved by the last refreshUI. Taps on other views
        // start nothing.
        Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
       switch (view.getId()){
           case R.id.rl_left:
               intent.putExtra("goodsId",leftGoodsId);
               mContext.startActivity(intent);
               break;
           case R.id.rl_right:
               intent.putExtra("goodsId",rightGoodsId);
               mContext.startActivity(intent);
               break;
       }
    }
    /**
     * Returns the root view stored by initUI, or null if the constructor received a null view.
     */
    public View getView(){
        return convertView;
    }
}
