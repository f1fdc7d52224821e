/*
 * Binds one or two flash-sale goods into left and right cards and opens the tapped one's details.
 * The constructor only keeps the context and view. initUI fills the cards, stores the goods shown
 * and registers this object as the click listener for both, so onClick can look up which goods to
 * open. initUI must run before any tap, since the goods fields are set there.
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

public class HomeFlashGoods implements View.OnClickListener {

    private final Context mContext;
    private final View convertView;
    private HomeData.InfoBean.ResultBean.GoodsListBean goodsLeft;
    private HomeData.InfoBean.ResultBean.GoodsListBean goodsRight;

    public HomeFlashGoods(Context context, View convertView, HomeItem homeItem) {
        mContext = context;
        this.convertView = convertView;
    }

    public void initUI(HomeItem homeItem) {
        RelativeLayout rl_left = (RelativeLayout) convertView.findViewById(R.id.rl_left);
        ImageView iv_goods_left = (ImageView) convertView.findViewById(R.id.iv_goods_left); // 商品图片
        TextView tv_name_left = (TextView) convertView.findViewById(R.id.tv_name_left);
        TextView tv_dec_left = (TextView) convertView.findViewById(R.id.tv_dec_left); // 大标签
        TextView tv_price_left = (TextView) convertView.findViewById(R.id.tv_price_left);

        RelativeLayout rl_right = (RelativeLayout) convertView.findViewById(R.id.rl_right);
        ImageView iv_goods_right = (ImageView) convertView.findViewById(R.id.iv_goods_right); // 商品图片
        TextView tv_name_right = (TextView) convertView.findViewById(R.id.tv_name_right);
        TextView tv_dec_right = (TextView) convertView.findViewById(R.id.tv_dec_right); // 大标签
        TextView tv_price_right = (TextView) convertView.findViewById(R.id.tv_price_right);

        rl_left.setOnClickListener(this);
        rl_right.setOnClickListener(this);

        // At least one goods entry is required, since goods[0] is read unconditionally.
        HomeData.InfoBean.ResultBean.GoodsListBean[] goods = homeItem.getGoods();
        goodsLeft = goods[0];
        String leftImg;
        // An empty getMainPicture1609 falls back to getMainPictureJPG with FIT_CENTER, keeping its
        // proportions; otherwise the image is stretched with FIT_XY to fill the card.
        if (TextUtils.isEmpty(goodsLeft.getMainPicture1609())) {
            leftImg = goodsLeft.getMainPictureJPG();
            iv_goods_left.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            leftImg = goodsLeft.getMainPicture1609();
            iv_goods_left.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        GlideUtils.setImg_Error(mContext, leftImg, R.mipmap.goods_default, iv_goods_left);
        tv_name_left.setText(goodsLeft.getChName());
        tv_price_left.setText("¥ " + goodsLeft.getSellingPrice());

        // With a single goods entry the right card becomes INVISIBLE, which keeps its space in the
        // layout, and an invisible card receives no taps.
        if (goods.length == 1) {
            rl_right.setVisibility(View.INVISIBLE);
        } else {
            rl_right.setVisibility(View.VISIBLE);
            goodsRight = goods[1];
            String rightImg;
            if (TextUtils.isEmpty(goodsRight.getMainPicture1609())) {
                rightImg = goodsRight.getMainPictureJPG();
                iv_goods_right.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                rightImg = goodsRight.getMainPicture1609();
                iv_goods_right.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            GlideUtils.setImg_Error(mContext, rightImg, R.mipmap.goods_default, iv_goods_right);
            tv_name_right.setText(goodsRight.getChName());
            tv_price_right.setText("¥ " + goodsRight.getSellingPrice());

        }
    }

    @Override
    public void onClick(View v) {

       // Both cards share this listener; the view id picks which stored goods id goes to
       // GoodsDetailsActivity.
       Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
        switch (v.getId()) {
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
