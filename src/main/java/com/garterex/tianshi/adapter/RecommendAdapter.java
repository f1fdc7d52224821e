/*
 * Shows recommended goods with a checkbox in each row and tracks which ones the user picks.
 * Checking a row sets the goods bean's isCheck flag and adds a Result to classIds, with the row
 * position as infocode and the goods id as info; unchecking clears the flag and removes it.
 * Callers read the picks with getClassIds and empty them with setClassIds. The check state lives
 * in the beans rather than in the views, so binding restores each recycled checkbox from its bean.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.RecommendList;
import com.garterex.tianshi.model.Result;
import com.garterex.tianshi.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecommendList.InfoBean.ListGoodsBaseBean> list;
    /**
     * The adapter's running selection, in the order rows were checked; it starts empty.
     */
    private List<Result> classIds = new ArrayList<>();

    public RecommendAdapter(Context mContext, List<RecommendList.InfoBean.ListGoodsBaseBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend, null);
            holder.check = (CheckBox) convertView.findViewById(R.id.recommend_item_check);
            holder.chName = (TextView) convertView.findViewById(R.id.recommend_item_chName);
            holder.enName = (TextView) convertView.findViewById(R.id.recommend_item_enName);
            holder.img = (ImageView) convertView.findViewById(R.id.recommend_item_img);
            holder.mainPicture = (ImageView) convertView.findViewById(R.id.recommend_item_mainPicture);
            holder.price = (TextView) convertView.findViewById(R.id.recommend_item_price);
            holder.sellingPrice = (TextView) convertView.findViewById(R.id.recommend_item_sellingPrice);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RecommendList.InfoBean.ListGoodsBaseBean baseBean = list.get(position);
        holder.sellingPrice.setText("¥" + baseBean.getSellingPrice());
        holder.price.setText("返利¥" + baseBean.getPrice());
        // The picture is loaded only when the URL is non-empty.
        if (!baseBean.getMainPictureJPG().equals("") && !baseBean.getMainPictureJPG().isEmpty()) {
            GlideUtils.setImg(mContext, baseBean.getMainPictureJPG(), holder.img);
        }

        holder.chName.setText(baseBean.getChName());
        holder.enName.setText(baseBean.getEnName());

        // The listener is replaced on every bind; a reused CheckBox would otherwise report changes
        // against the bean of the row it showed before.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A user tap moves the box away from the state stored in the bean, so taps get
                // past this check.
                if (isChecked == baseBean.getIsCheck()) {
                    return;
                }
                Result result = new Result();
                // For example, checking row 2 whose goods id is 57 records infocode 2 and info
                // "57".
                result.setInfocode(position);
                result.setInfo(baseBean.getGoodsId() + "");

                if (isChecked) {
                    // The bean is updated before the selection list, so a later bind of this row
                    // restores it as checked.
                    baseBean.setIsCheck(true);
                    classIds.add(result);
                } else {
                    if (null != classIds) {
                        classIds.remove(result);
                    }
                    baseBean.setIsCheck(false);
                }
            }
        });

        // This runs after the listener is set. The listener skips changes that already match this
        // row's bean, so restoring the state records nothing.
        if (baseBean.getIsCheck()) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }

        return convertView;
    }

    class ViewHolder {
        CheckBox check;//是否勾上
        TextView chName; // 商品名字
        TextView enName;//商品英文名字
        TextView sellingPrice;//卖的价格
        TextView price;//返利金额
        ImageView img;//商品头像
        ImageView mainPicture;
    }

    /**
     * Empties the selection list only; each bean's isCheck flag stays as it is, so rows still draw
     * checked until their beans change.
     */
    public void setClassIds() {
        classIds.clear();
    }

    /**
     * Returns the live list itself, so later checks and setClassIds calls show up in the reference
     * the caller holds.
     */
    public List<Result> getClassIds() {
        return classIds;
    }
}
