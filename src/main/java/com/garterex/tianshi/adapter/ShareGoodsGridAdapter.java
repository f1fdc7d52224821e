/*
 * Binds goods class names to grid cells, each cell a single text view reused through a holder. The
 * adapter keeps no selection and shows the names in list order.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.RecommendClass;

import java.util.List;

/**
 * @Desc : 分享商品界面，分类筛选网格适配器：每格一个分类名称
 */
public class ShareGoodsGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecommendClass.InfoBean.ListGoodsClassBean> list;

    public ShareGoodsGridAdapter(Context mContext, List<RecommendClass.InfoBean.ListGoodsClassBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The class list is null until its request has answered.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a cell's id is its place in the grid.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its name view cached; a reused cell takes the view from its
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sharegoods_grid, null);
            holder.name = (TextView) convertView.findViewById(R.id.sharegoods_grid_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is set on every bind, replacing whatever a reused cell showed.
        holder.name.setText(list.get(position).getClassName());
        return convertView;
    }

    class ViewHolder {
        TextView name;//分类名称
    }
}
