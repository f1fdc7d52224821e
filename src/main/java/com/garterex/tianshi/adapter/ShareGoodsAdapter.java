/*
 * Shows recommended goods as selectable rows, each with an image, Chinese and English names, a
 * selling price, a rebate price and a check mark drawn from the item's isCheck flag. getView keeps
 * a ViewHolder in each row view's tag, so lookups by id run only when a view is first inflated,
 * and it redraws every field from the bean on each call. setCheck changes the flags in the shared
 * list and then refreshes the rows, so the check mark follows the data rather than the views.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.RecommendList;
import com.garterex.tianshi.utils.GlideUtils;

import java.util.List;

public class ShareGoodsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Assigned by reference, so the isCheck changes made by setCheck are visible to whoever passed
     * the list in.
     */
    private List<RecommendList.InfoBean.ListGoodsBaseBean> list;

    public ShareGoodsAdapter(Context mContext, List<RecommendList.InfoBean.ListGoodsBaseBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sharegoods,null);
            holder.check = (ImageView) convertView.findViewById(R.id.sharegoods_item_check);
            holder.chName = (TextView) convertView.findViewById(R.id.sharegoods_item_chName);
            holder.enName = (TextView) convertView.findViewById(R.id.sharegoods_item_enName);
            holder.img = (ImageView) convertView.findViewById(R.id.sharegoods_item_img);
            holder.price = (TextView) convertView.findViewById(R.id.sharegoods_item_price);
            holder.sellingPrice = (TextView) convertView.findViewById(R.id.sharegoods_item_sellingPrice);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        RecommendList.InfoBean.ListGoodsBaseBean baseBean = list.get(position);

        // Both prices get a yuan sign, and the rebate line also gets a label; for example, a price
        // of 12.5 shows as 返利¥12.5.
        holder.sellingPrice.setText("¥"+baseBean.getSellingPrice());
        holder.price.setText("返利¥"+baseBean.getPrice());

        // The image load is skipped when the picture path is empty.
        if(!baseBean.getMainPictureJPG().equals("") && !baseBean.getMainPictureJPG().isEmpty()){
            GlideUtils.setImg(mContext,baseBean.getMainPictureJPG(),holder.img);
        }

        holder.chName.setText(baseBean.getChName());
        holder.enName.setText(baseBean.getEnName());

        // Both branches set a background, so a recycled row never keeps the previous row's check
        // mark.
        if (baseBean.getIsCheck()){
            holder.check.setBackgroundResource(R.drawable.icon_cheked);
        }else{
            holder.check.setBackgroundResource(R.drawable.icon_no_checked);
        }
        return convertView;
    }

    class ViewHolder{
        ImageView check,img;
        TextView chName,enName,sellingPrice,price;
    }

    /**
     * 单选：只选中position项，其余取消选中
     */
    public void setCheck(int position) {
        // Walks every item so any earlier selection is cleared. An out-of-range position leaves
        // nothing checked.
        for (int j = 0;j<list.size();j++){
            if (j != position)
                list.get(j).setIsCheck(false);
            else
                list.get(position).setIsCheck(true);
        }
        // Redraws the rows so their check marks match the new flags.
        notifyDataSetChanged();
    }
}
