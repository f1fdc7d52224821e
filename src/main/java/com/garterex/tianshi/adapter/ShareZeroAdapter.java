/*
 * Binds zero-price activity entries to rows that carry a single-choice mark. checkPosition starts
 * at 0, so the first row shows as checked before any choice is made. setIsCheck moves the mark and
 * redraws. getView then gives the checked icon to the one row at that position and the unchecked
 * icon to every other row. Row views are reused through a holder.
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
import com.garterex.tianshi.model.ShareZeroBuy;
import com.garterex.tianshi.utils.GlideUtils;

import java.util.List;

/**
 * @Desc : 零元购活动分享列表适配器（单选）
 * Each row shows the activity banner, name and description with a check mark; exactly one row is
 * checked, the first one until setIsCheck picks another, as the share screen starts with row 0.
 */
public class ShareZeroAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShareZeroBuy.InfoBean> list;
    /**
     * Position of the checked row.
     */
    private int checkPosition = 0;

    public ShareZeroAdapter(Context mContext, List<ShareZeroBuy.InfoBean> list) {
        this.mContext = mContext;
        this.list = list;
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
        // A new row is inflated and its check, banner, name and description views are cached in a
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sharezero, null);
            holder.check = (ImageView) convertView.findViewById(R.id.sharezero_item_check);
            holder.img = (ImageView) convertView.findViewById(R.id.sharezero_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.sharezero_item_name);
            holder.desc = (TextView) convertView.findViewById(R.id.sharezero_item_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareZeroBuy.InfoBean bean = list.get(position);
        GlideUtils.setImg_Error(mContext, bean.getBannerImg(), R.mipmap.goods_default, holder.img);
        holder.name.setText(bean.getFlashSaleName());
        holder.desc.setText(bean.getDescMsg());
        // Set in both branches so a recycled row never shows a stale check state.
        if (position == checkPosition) {
            // The mark is drawn as the view's background rather than its image.
            holder.check.setBackgroundResource(R.drawable.icon_cheked);
        } else {
            holder.check.setBackgroundResource(R.drawable.icon_no_checked);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView check, img;
        TextView name, desc;
    }

    /**
     * 单选：只选中position项，其余取消选中
     */
    public void setIsCheck(int position) {
        // Example: with rows 0 to 3 and row 0 checked, setIsCheck(2) moves the mark to row 2, and
        // the redraw unchecks row 0. A position outside the list leaves no row checked.
        checkPosition = position;
        notifyDataSetChanged();
    }
}
