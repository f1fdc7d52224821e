/*
 * Feeds a ListView of today's visitors from a list the caller hands in and keeps by reference, so
 * the caller changes that list and then calls notifyDataSetChanged. getView inflates item_today
 * only for a new row and stores its three views in a ViewHolder as the row's tag. A recycled row
 * reuses the tagged views and gets only the new data.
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
import com.garterex.tianshi.model.TodayCustomerPage;
import com.garterex.tianshi.utils.GlideUtils;

import java.util.List;

/**
 * @Desc : 今日访客列表适配器
 * Each row shows a visitor: head picture, nickname and the time of the visit.
 */
public class TodayAdapter extends BaseAdapter {
    private Context mContext;
    private List<TodayCustomerPage.InfoBean> list;

    public TodayAdapter(Context mContext, List<TodayCustomerPage.InfoBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_today, null);
            holder.head = (ImageView) convertView.findViewById(R.id.today_item_head);
            holder.nickName = (TextView) convertView.findViewById(R.id.today_item_nickName);
            holder.visitTime = (TextView) convertView.findViewById(R.id.today_item_visitTime);
            convertView.setTag(holder);
        } else {
            // Recycled row: its views were found and tagged when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        TodayCustomerPage.InfoBean bean = list.get(position);
        GlideUtils.setImg_Circle(mContext, bean.getMemberPicture(), R.drawable.headimg, holder.head);
        holder.nickName.setText(bean.getNickName());
        // The visit time is shown as sent, after a fixed label, with no formatting.
        holder.visitTime.setText("访问时间：" + bean.getVisitTime());
        return convertView;
    }

    class ViewHolder {
        ImageView head;//头像
        TextView nickName;//昵称
        TextView visitTime;//访问时间
    }
}
