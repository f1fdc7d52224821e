/*
 * Lays out goods two per row: row n shows item 2n on the left and, when it exists, item 2n + 1 on
 * the right. Each side gets an activity badge chosen by the item's activity sign code, its name,
 * its price, an optional red-packet discount label and its picture. Tapping a side opens the goods
 * details screen with that side's goods id. Since views are recycled, every badge, label and
 * visibility is set on each bind for both sides.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.model.GoodsList;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;

import java.util.List;

/**
 * @Description : 商品列表适配器，每行显示两个商品
 */

public class GoodsListAdapter extends BaseAdapter{

    private final Context mContext;
    private final List<GoodsList.InfoBean.ListGoodsBaseBean> listData;

    public GoodsListAdapter(Context mContext, List<GoodsList.InfoBean.ListGoodsBaseBean> data) {
        this.mContext = mContext;
        this.listData = data;
    }

    // 只显示一半个数
    @Override
    public int getCount() {
        // Rounds up: 5 goods give 3 rows, 4 give 2, and a null list gives 0.
        return listData == null ? 0 : listData.size() % 2 == 0 ? listData.size() / 2 : listData.size() / 2 + 1;

    }

    @Override
    public Object getItem(int position) {
        // Returns the row position itself, not a goods item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The left item of row n is at index 2n, which always exists because getCount rounds up.
        final GoodsList.InfoBean.ListGoodsBaseBean itemLeft = listData.get(position * 2);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.home_recommend_goods, null);
            holder = new ViewHolder();
            holder.rl_left = (RelativeLayout) convertView.findViewById(R.id.rl_left);
            holder.rl_right = (RelativeLayout) convertView.findViewById(R.id.rl_right);
            holder.goodsLeft = (ImageView) convertView.findViewById(R.id.iv_goods_left);
            holder.goodsRight = (ImageView) convertView.findViewById(R.id.iv_goods_right);
            holder.leftName = (TextView) convertView.findViewById(R.id.tv_name_left);
            holder.rightName = (TextView) convertView.findViewById(R.id.tv_name_right);
            holder.tv_price_left = (TextView) convertView.findViewById(R.id.tv_price_left);
            holder.tv_price_right = (TextView) convertView.findViewById(R.id.tv_price_right);
            holder.tv_red_right = (TextView) convertView.findViewById(R.id.tv_red_right);
            holder.tv_red_left = (TextView) convertView.findViewById(R.id.tv_red_left);
            holder.tv_activity_left = (TextView) convertView.findViewById(R.id.tv_activity_left);
            holder.tv_activity_right = (TextView) convertView.findViewById(R.id.tv_activity_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Codes "0" to "4" and "6" show a badge text; "5" and any other code hide it.
        switch (itemLeft.getActiveSignImg()) {
            case "0":   //闪购
                holder.tv_activity_left.setVisibility(View.VISIBLE);
                holder.tv_activity_left.setText("闪购");
                break;

            case "1":
                holder.tv_activity_left.setVisibility(View.VISIBLE);
                holder.tv_activity_left.setText("满赠");
                break;

            case "2":
                LogUtil.e("买赠");
                holder.tv_activity_left.setVisibility(View.VISIBLE);
                holder.tv_activity_left.setText("买赠");
                break;

            case "3":
                holder.tv_activity_left.setVisibility(View.VISIBLE);
                holder.tv_activity_left.setText("满减");
                break;

            case "4":
                holder.tv_activity_left.setVisibility(View.VISIBLE);
                holder.tv_activity_left.setText("减价");
                break;

            // Code "5" has no badge, so it is hidden and a recycled row does not keep the text
            // and visibility left by its previous item.
            case "5":
                LogUtil.e("真的返回了个5");
                holder.tv_activity_left.setVisibility(View.GONE);
                break;

            case "6":   //0元购
                holder.tv_activity_left.setVisibility(View.VISIBLE);
                holder.tv_activity_left.setText("0元购");
                break;

            default:
                holder.tv_activity_left.setVisibility(View.GONE);
                break;
        }
        holder.leftName.setText( itemLeft.getChName() );
        holder.tv_price_left.setText( "¥ "+itemLeft.getSellingPrice() );

        // An empty or "0" coupon hides the red-packet label; otherwise the label shows the amount,
        // so "5" gives 红包立减5元.
        if (TextUtils.isEmpty(itemLeft.getLimitcoupon()) || "0".equals(itemLeft.getLimitcoupon())) {
            holder.tv_red_left.setVisibility(View.GONE);
        }else {
            holder.tv_red_left.setVisibility(View.VISIBLE);
            holder.tv_red_left.setText("红包立减"+itemLeft.getLimitcoupon()+"元");
        }
        GlideUtils.setImg_Error(mContext, itemLeft.getMainPictureJPG(), R.mipmap.goods_default, holder.goodsLeft);

        // One intent serves both sides of the row. Each click overwrites the goodsId extra before
        // starting the activity, so the tapped side's id is the one sent.
        final Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
        holder.rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is recomputed at click time from the row position.
                intent.putExtra("goodsId", listData.get(position * 2).getGoodsId());
                mContext.startActivity(intent);
            }
        });

        // Only the last row of an odd-length list lacks a right item. With 5 goods, row 2 shows
        // index 4 and hides the right side. INVISIBLE keeps the space the right cell takes up.
        if (position == getCount()-1 && listData.size() % 2 != 0 ) {
            holder.rl_right.setVisibility(View.INVISIBLE);
        }else {
            // Index 2n + 1 exists here because the branch above took the odd last row.
            final GoodsList.InfoBean.ListGoodsBaseBean itemRight = listData.get(position * 2 + 1);
            holder.rl_right.setVisibility(View.VISIBLE);
            switch (itemRight.getActiveSignImg()) {
                case "0":   //闪购
                    holder.tv_activity_right.setVisibility(View.VISIBLE);
                    holder.tv_activity_right.setText("闪购");
                    break;

                case "1":
                    holder.tv_activity_right.setVisibility(View.VISIBLE);
                    holder.tv_activity_right.setText("满赠");
                    break;

                case "2":
                    holder.tv_activity_right.setVisibility(View.VISIBLE);
                    holder.tv_activity_right.setText("买赠");
                    break;

                case "3":
                    holder.tv_activity_right.setVisibility(View.VISIBLE);
                    holder.tv_activity_right.setText("满减");
                    break;

                case "4":
                    holder.tv_activity_right.setVisibility(View.VISIBLE);
                    holder.tv_activity_right.setText("减价");
                    break;

                // As on the left, code "5" hides the badge so the recycled view's previous state
                // is not kept.
                case "5":
                    holder.tv_activity_right.setVisibility(View.GONE);
                    break;

                case "6":   //0元购
                    holder.tv_activity_right.setVisibility(View.VISIBLE);
                    holder.tv_activity_right.setText("0元购");
                    break;

                default:
                    holder.tv_activity_right.setVisibility(View.GONE);
                    break;
            }
            holder.rightName.setText(itemRight.getChName() );
            holder.tv_price_right.setText( "¥ "+itemRight.getSellingPrice() );

            // Same rule as for the left label: an empty or "0" coupon hides it.
            if (TextUtils.isEmpty(itemRight.getLimitcoupon()) || "0".equals(itemRight.getLimitcoupon())) {
                holder.tv_red_right.setVisibility(View.GONE);
            }else {
                holder.tv_red_right.setVisibility(View.VISIBLE);
                holder.tv_red_right.setText("红包立减"+itemRight.getLimitcoupon()+"元");
            }

            GlideUtils.setImg_Error(mContext, itemRight.getMainPictureJPG(), R.mipmap.goods_default, holder.goodsRight);

            // Set on each bind so a recycled row opens this row's right item.
            holder.rl_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.putExtra("goodsId", listData.get(position * 2 + 1).getGoodsId());
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds both sides' views, looked up once when the row is first inflated.
     */
    class ViewHolder {
        private RelativeLayout rl_left;
        private RelativeLayout rl_right;
        private ImageView goodsLeft;
        private ImageView goodsRight;
        private TextView leftName;
        private TextView rightName;
        private TextView tv_price_left;
        private TextView tv_price_right;
        private TextView tv_activity_left;
        private TextView tv_activity_right;
        private TextView tv_red_right;
        private TextView tv_red_left;
    }


}
