/*
 * Binds a two-product home row in which the left and right panels each show a product's picture,
 * name, price and optional coupon label. Tapping a panel opens that product's detail screen. The
 * constructor finds the views and registers this holder as the click listener for both panels.
 * initUI stores the bound products in goodsLeft and goodsRight, which onClick reads later, so
 * initUI must run before any tap. A goods array of length one hides the right panel.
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

public class HomeGoods2Holder implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout rl_left;
    private RelativeLayout rl_right;
    private ImageView iv_goods_left;
    private ImageView iv_goods_right;
    private TextView tv_price_left;
    private TextView tv_price_right;
    private TextView tv_name_left;
    private TextView tv_name_right;
    private TextView tv_dec_left;
    private TextView tv_dec_right;
    /**
     * Set by initUI and read by onClick to choose the goods id. goodsRight is assigned only when
     * the array has a second element; otherwise it keeps whatever value it held before.
     */
    private HomeData.InfoBean.ResultBean.GoodsListBean goodsLeft;
    private HomeData.InfoBean.ResultBean.GoodsListBean goodsRight;
    private TextView tv_red_right;
    private TextView tv_red_left;

    public HomeGoods2Holder(Context mContext, View convertView){
        this.mContext=mContext;
        rl_left= (RelativeLayout)convertView.findViewById(R.id.rl_left);
        iv_goods_left=(ImageView) convertView.findViewById(R.id.iv_goods_left);
        tv_name_left=(TextView)convertView.findViewById(R.id.tv_name_left);
        tv_dec_left=(TextView)convertView.findViewById(R.id.tv_dec_left);
        tv_price_left=(TextView)convertView.findViewById(R.id.tv_price_left);
        tv_red_left=(TextView)convertView.findViewById(R.id.tv_red_left);

        rl_right= (RelativeLayout)convertView.findViewById(R.id.rl_right);
        iv_goods_right=(ImageView)convertView.findViewById(R.id.iv_goods_right);
        tv_name_right=(TextView)convertView.findViewById(R.id.tv_name_right);
        tv_dec_right=(TextView)convertView.findViewById(R.id.tv_dec_right);
        tv_price_right=(TextView)convertView.findViewById(R.id.tv_price_right);
        tv_red_right=(TextView)convertView.findViewById(R.id.tv_red_right);
        // One listener serves both panels, and onClick tells them apart by view id.
        rl_left.setOnClickListener(this);
        rl_right.setOnClickListener(this);

    }

    /**
     * Expects at least one goods element. Index 0 fills the left panel, index 1 (when present)
     * fills the right, and any further entries are ignored.
     */
    public void initUI(HomeItem homeItem) {

        final HomeData.InfoBean.ResultBean.GoodsListBean[] goods=  homeItem.getGoods();
         goodsLeft = goods[0];
        //图片
        String leftImg ="";
        // A non-empty 1609 picture is stretched with FIT_XY to fill the view, while the JPG
        // fallback uses FIT_CENTER so it keeps its aspect ratio. The scale type is set on every
        // bind because a reused view may still carry the previous product's setting.
        if(TextUtils.isEmpty(goodsLeft.getMainPicture1609())){
            leftImg=goods[0].getMainPictureJPG();
            iv_goods_left.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else {
            leftImg=goods[0].getMainPicture1609();
            iv_goods_left.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        GlideUtils.setImg_Error(mContext,leftImg,R.mipmap.goods_default,iv_goods_left);
        tv_name_left.setText(goodsLeft.getChName());
        tv_price_left.setText("¥ "+goodsLeft.getSellingPrice()+"");
        // The coupon label is shown only for a non-empty value other than "0"; otherwise it is
        // GONE and takes no space.
        if(!TextUtils.isEmpty(goods[0].getLimitcoupon())&&!"0".equals(goods[0].getLimitcoupon())){
            tv_red_left.setVisibility(View.VISIBLE);
            tv_red_left.setText("红包立减"+goods[0].getLimitcoupon()+"元");
        }else {
            tv_red_left.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the right panel's space, so a one-product row has the same layout size
        // as a full row. Visibility is set in both branches because a reused row may have been
        // hidden by an earlier bind.
        if(goods.length==1){
            rl_right.setVisibility(View.INVISIBLE);
        }else {
            rl_right.setVisibility(View.VISIBLE);
             goodsRight = goods[1];
            String rightImg ="";
            if(TextUtils.isEmpty(goodsRight.getMainPicture1609())){
                rightImg=goodsRight.getMainPictureJPG();
                iv_goods_right.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }else {
                rightImg=goodsRight.getMainPicture1609();
                iv_goods_right.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            GlideUtils.setImg_Error(mContext,rightImg,R.mipmap.goods_default,iv_goods_right);
            tv_name_right.setText(goodsRight.getChName());
            tv_price_right.setText("¥ "+goodsRight.getSellingPrice()+"");
            if(!TextUtils.isEmpty(goods[1].getLimitcoupon())&&!"0".equals(goods[1].getLimitcoupon())){
                tv_red_right.setVisibility(View.VISIBLE);
                tv_red_right.setText("红包立减"+goods[1].getLimitcoupon()+"元");
            }else {
                tv_red_right.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onClick(View view) {
        // The intent is created before the switch. A tap on any view id other than the two panels
        // creates it but starts nothing.
        Intent intent = new Intent(mContext,GoodsDetailsActivity.class);
        switch (view.getId()){
            case R.id.rl_left:
                intent.putExtra("goodsId",goodsLeft.getGoodsId());
                mContext.startActivity(intent);
                break;
            case R.id.rl_right:
                intent.putExtra("goodsId",goodsRight.getGoodsId());
                mContext.startActivity(intent);
                break;
        }

    }
}
