/*
 * Lists goods classes for a filter popup, and marks the one row whose position equals
 * isVisibility. That position is set only in the constructor, so the mark changes only with a new
 * adapter. Each row's name and tick views are reused through a holder.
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
import com.garterex.tianshi.model.RecommendClass;

import java.util.List;

/**
 * @Desc : 推荐商品筛选弹窗列表适配器
 * Lists class names; the row at the selected position is marked with red text and a tick.
 */
public class RecommendPopupWindowAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecommendClass.InfoBean.ListGoodsClassBean> list;
    /**
     * Position of the row chosen last time the popup was used.
     */
    private int isVisibility;

    /**
     * isVisibility is the position of the row to mark. Any value outside 0 to count-1, such as -1,
     * marks no row.
     */
    public RecommendPopupWindowAdapter(Context mContext, List<RecommendClass.InfoBean.ListGoodsClassBean> list, int isVisibility) {
        this.mContext = mContext;
        this.list = list;
        this.isVisibility = isVisibility;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_popup, null);
            holder.name = (TextView) convertView.findViewById(R.id.recommend_popup_item_name);
            holder.check = (ImageView) convertView.findViewById(R.id.recommend_popup_item_check);
            // The tick image is set once, when the row is inflated, because every row uses the
            // same image; binds change only its visibility.
            holder.check.setImageResource(R.drawable.icon_cheked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getClassName());
        // Both branches set text colour and tick so a recycled row never keeps the old mark.
        if (position == isVisibility) {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.txt_red));
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.txt_black));
            // INVISIBLE rather than GONE keeps the tick's space, so names line up whether or not a
            // row is marked.
            holder.check.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;//分类名称
        ImageView check;//选中标记
    }
}
