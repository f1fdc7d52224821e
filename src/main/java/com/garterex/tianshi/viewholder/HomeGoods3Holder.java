/*
 * Binds a three-product home row with left, middle and right panels, each showing a picture, name,
 * price and optional coupon label. initUI fills the panels from goods indices 0, 1 and 2 and
 * stores the bound products in goodsLeft, goodsMid and goodsRight. onClick is registered on all
 * three panels in the constructor and reads those fields to open the tapped product's detail
 * screen. With fewer than three products, unused panels are hidden from the right: one product
 * leaves only the left panel, and two leave left and middle.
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

public class HomeGoods3Holder implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout rl_left;
    private RelativeLayout rl_right;
    private RelativeLayout rl_mid;
    private ImageView iv_goods_left;
    private ImageView iv_goods_right;
    private ImageView iv_goods_mid;
    private TextView tv_price_left;
    private TextView tv_price_right;
    private TextView tv_price_mid;
    private TextView tv_name_left;
    private TextView tv_name_right;
    private TextView tv_name_mid;
    private TextView tv_dec_left;
    private TextView tv_dec_right;
    private TextView tv_dec_mid;
    /**
     * Set by initUI and read by onClick. goodsMid and goodsRight are reassigned only when the
     * goods array is long enough to reach them; otherwise they keep their earlier values.
     */
    private HomeData.InfoBean.ResultBean.GoodsListBean goodsLeft;
    private HomeData.InfoBean.ResultBean.GoodsListBean goodsMid;
    private HomeData.InfoBean.ResultBean.GoodsListBean goodsRight;
    private TextView tv_red_left;
    private TextView tv_red_mid;
    private TextView tv_red_right;


    public HomeGoods3Holder(Context mContext, View view) {

        this.mContext=mContext;
        rl_left= (RelativeLayout)view.findViewById(R.id.rl_left);
        iv_goods_left=(ImageView) view.findViewById(R.id.iv_goods_left);
        tv_name_left=(TextView)view.findViewById(R.id.tv_name_left);
        tv_dec_left=(TextView)view.findViewById(R.id.tv_dec_left);
        tv_price_left=(TextView)view.findViewById(R.id.tv_price_left);
        rl_mid= (RelativeLayout)view.findViewById(R.id.rl_mid);
        iv_goods_mid=(ImageView) view.findViewById(R.id.iv_goods_mid);
        tv_name_mid=(TextView)view.findViewById(R.id.tv_name_mid);
        tv_dec_mid=(TextView)view.findViewById(R.id.tv_dec_mid);
        tv_price_mid=(TextView)view.findViewById(R.id.tv_price_mid);
        rl_right= (RelativeLayout)view.findViewById(R.id.rl_right);
        iv_goods_right=(ImageView)view.findViewById(R.id.iv_goods_right);
        tv_name_right=(TextView)view.findViewById(R.id.tv_name_right);
        tv_dec_right=(TextView)view.findViewById(R.id.tv_dec_right);
        tv_price_right=(TextView)view.findViewById(R.id.tv_price_right);
        tv_red_left=(TextView)view.findViewById(R.id.tv_red_left);
        tv_red_mid=(TextView)view.findViewById(R.id.tv_red_mid);
        tv_red_right=(TextView)view.findViewById(R.id.tv_red_right);


        // This holder is the single listener for all three panels and picks the product by
        // switching on the clicked view's id.
        rl_left.setOnClickListener(this);
        rl_mid.setOnClickListener(this);
        rl_right.setOnClickListener(this);
    }

    /**
     * Expects at least one goods element. Elements beyond index 2 are not shown.
     */
    public void initUI(HomeItem homeItem) {

        //获取商品数组
        final HomeData.InfoBean.ResultBean.GoodsListBean[] goods= homeItem.getGoods();
        //判断1.609图
         goodsLeft = goods[0];
        //图片
        String leftImg ="";
        // Picture choice: the 1609 image with FIT_XY when it is present, otherwise the JPG with
        // FIT_CENTER. Either way, a failed load falls back to the default goods image.
        if(TextUtils.isEmpty(goodsLeft.getMainPicture1609())){
            leftImg=goodsLeft.getMainPictureJPG();
                    iv_goods_left.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }else {
            leftImg=goodsLeft.getMainPicture1609();
            iv_goods_left.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        GlideUtils.setImg_Error(mContext,leftImg,R.mipmap.goods_default,iv_goods_left);
        tv_name_left.setText(goodsLeft.getChName());
        tv_price_left.setText("¥ "+goodsLeft.getSellingPrice()+"");
        // The coupon label is shown only when the value is neither empty nor "0". GONE collapses
        // the label's space inside the panel.
        if(!TextUtils.isEmpty(goods[0].getLimitcoupon())&&!"0".equals(goods[0].getLimitcoupon())){
            tv_red_left.setVisibility(View.VISIBLE);
            tv_red_left.setText("红包立减"+goods[0].getLimitcoupon()+"元");
        }else {
            tv_red_left.setVisibility(View.GONE);

        }
        // Length 1 hides both the middle and right panels. Otherwise both are first made visible,
        // and the right one is hidden again below if the length is exactly 2. Example: three
        // products show all panels; two show left and middle.
        if(goods.length==1){
            rl_right.setVisibility(View.INVISIBLE);
            rl_mid.setVisibility(View.INVISIBLE);
        }else {
            rl_right.setVisibility(View.VISIBLE);
            rl_mid.setVisibility(View.VISIBLE);
            goodsMid = goods[1];
            String midImg = "";
            if (TextUtils.isEmpty(goodsMid.getMainPicture1609())) {
                midImg = goodsMid.getMainPictureJPG();
                iv_goods_mid.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                midImg = goodsMid.getMainPicture1609();
                iv_goods_mid.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            GlideUtils.setImg_Error(mContext, midImg, R.mipmap.goods_default, iv_goods_mid);
            tv_name_mid.setText(goodsMid.getChName());
            tv_price_mid.setText("¥ " + goodsMid.getSellingPrice() + "");
            // A coupon label is shown only for a non-empty value other than "0".
            if (!TextUtils.isEmpty(goods[1].getLimitcoupon()) && !"0".equals(goods[1].getLimitcoupon())) {
                tv_red_mid.setVisibility(View.VISIBLE);
                tv_red_mid.setText("红包立减" + goods[1].getLimitcoupon() + "元");
            } else {
                tv_red_mid.setVisibility(View.GONE);

            }
            // Reached only with two or more products. Exactly two hides the right panel; three or
            // more fill it from index 2.
            if (goods.length == 2) {
                rl_right.setVisibility(View.INVISIBLE);
            } else {
                rl_right.setVisibility(View.VISIBLE);
                goodsRight = goods[2];
                String rightImg = "";
                if (TextUtils.isEmpty(goodsRight.getMainPicture1609())) {
                    rightImg = goodsRight.getMainPictureJPG();
                    iv_goods_right.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    rightImg = goodsRight.getMainPicture1609();
                    iv_goods_right.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                GlideUtils.setImg_Error(mContext, rightImg, R.mipmap.goods_default, iv_goods_right);
                tv_name_right.setText(goodsRight.getChName());
                tv_price_right.setText("¥ " + goodsRight.getSellingPrice() + "");
                if (!TextUtils.isEmpty(goods[2].getLimitcoupon()) && !"0".equals(goods[2].getLimitcoupon())) {
                    tv_red_right.setVisibility(View.VISIBLE);
                    tv_red_right.setText("红包立减" + goods[2].getLimitcoupon() + "元");
                } else {
                    tv_red_right.setVisibility(View.GONE);

                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each case puts the stored product's id into the "goodsId" extra and starts the detail
        // screen. View ids that match no case start nothing.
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
            case R.id.rl_mid:
                intent.putExtra("goodsId",goodsMid.getGoodsId());
                mContext.startActivity(intent);
                break;
        }
    }
}
