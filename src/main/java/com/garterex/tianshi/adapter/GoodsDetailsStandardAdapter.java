/*
 * Fills a list of name/value rows from the goods' parameters, and reuses each row's two text views
 * through a holder. The list reference is final, so the adapter always shows the list given at
 * construction. Changes made to that list appear after notifyDataSetChanged.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.GoodsDetails;

import java.util.List;

/**
 * @Desc : 商品详情界面，规格参数列表适配器：每行一个参数名和参数值
 */
public class GoodsDetailsStandardAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<GoodsDetails.InfoBean.ListGoodsParametersBean> list;

    public GoodsDetailsStandardAdapter(Context mContext, List<GoodsDetails.InfoBean.ListGoodsParametersBean> list_goodsParameters) {
        this.mContext = mContext;
        this.list = list_goodsParameters;
    }

    @Override
    public int getCount() {
        // Goods without parameters come with no list, which shows as an empty tab.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than particular
        // parameters.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and searched for its two text views; a reused row takes them
        // from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goodsdetail_standard, null);
            holder.name = (TextView) convertView.findViewById(R.id.standard_item_name);
            holder.value = (TextView) convertView.findViewById(R.id.standard_item_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a reused row keeps nothing of the parameter it
        // showed before.
        GoodsDetails.InfoBean.ListGoodsParametersBean bean = list.get(position);
        holder.name.setText(bean.getParametersName());
        holder.value.setText(bean.getParametersValue());
        return convertView;
    }

    class ViewHolder {
        TextView name;//参数名
        TextView value;//参数值
    }
}
