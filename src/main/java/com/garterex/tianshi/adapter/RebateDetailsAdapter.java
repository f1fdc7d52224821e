/*
 * Lists the goods of one rebate order in item_rebatedetails rows with the name, English name,
 * count and picture. When an activity or gift applies, the row also shows the activity name and a
 * nested MyListView of gift lines. Each bind builds a new ArrayAdapter of gift strings, so the
 * nested list matches the current goods entry.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.RebateDetails;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class RebateDetailsAdapter extends BaseAdapter{
    Context mContext;
    List<RebateDetails.InfoBean.OrderGoodsBean> list;

    public RebateDetailsAdapter(Context context, List<RebateDetails.InfoBean.OrderGoodsBean> mList){
        mContext = context;
        list = mList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no empty fallback here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rebatedetails,
                    null);

            holder.orderGoodsName = (TextView) convertView
                    .findViewById(R.id.rd_item_orderGoodsName);
            holder.enName = (TextView) convertView.findViewById(R.id.rd_item_enName);
            holder.goodsNum = (TextView) convertView.findViewById(R.id.rd_item_goodsNum);
            holder.activeName = (TextView) convertView.findViewById(R.id.rd_item_activeName);
            holder.img = (ImageView) convertView.findViewById(R.id.rd_item_img);
            holder.listView = (MyListView) convertView.findViewById(R.id.rd_item_giftGoods);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        RebateDetails.InfoBean.OrderGoodsBean mbean = list.get(position);
        holder.enName.setText(mbean.getEnName());
        holder.orderGoodsName.setText(mbean.getOrderGoodsName());
        holder.goodsNum.setText("X" + mbean.getGoodsNum());
        // An empty picture URL skips the Glide load altogether.
        if (!mbean.getMainPictureJPG().equals("")) {
            GlideUtils.setImg(mContext,mbean.getMainPictureJPG(), holder.img);
        }
        // The activity section shows when the activity name is non-empty or the first gift's count
        // is nonzero. Because of short-circuiting, get(0) is only reached when the name is empty,
        // and then at least one gift entry must exist.
        if (!mbean.getActiveName().equals("") || mbean.getGiftGoods().get(0).getGiftGoodsNum() != 0) {
            holder.activeName.setVisibility(View.VISIBLE);
            holder.activeName.setText(mbean.getActiveName());
            holder.listView.setVisibility(View.VISIBLE);

            List<String> mlist = new ArrayList<String>();
            // Builds one line per gift; for example, a gift with a count of 2 produces a line that
            // ends in （订单完成后自动发放）  X2.
            for (int j = 0; j < mbean.getGiftGoods().size(); j++) {
                mlist.add(mbean.getGiftGoods().get(j).getActiveName() + "（订单完成后自动发放）  X"
                        + mbean.getGiftGoods().get(j).getGiftGoodsNum());
            }
            // Uses the platform's one-line text item layout, so each gift line is shown as a
            // single plain text row.
            ArrayAdapter adapter1 = new ArrayAdapter(mContext,
                    android.R.layout.simple_expandable_list_item_1, mlist);
            holder.listView.setAdapter(adapter1);
        } else {
            // Both views are hidden here so that a recycled row does not keep showing the previous
            // item's activity and gifts.
            holder.activeName.setVisibility(View.GONE);
            holder.listView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder{
        TextView enName;
        TextView orderGoodsName;
        TextView goodsNum;
        TextView activeName;
        ImageView img;
        /**
         * Also holds the nested gift list, whose adapter is replaced on every bind that shows
         * gifts.
         */
        MyListView listView;//赠品 可能会有多个 需要用listView
    }
}
