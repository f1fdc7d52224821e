/*
 * Backs a grid of channel tiles over a list it shares with its caller, and can hide a tile in
 * place while it animates to the other grid. getView hides the tile at the pending-removal
 * position and, while isVisible is false, the last tile. Every other tile is set visible again,
 * which matters because tile views are reused. A move out is setRemove followed later by remove.
 * addItem leaves isVisible as it is, so an appended tile is drawn hidden only if setVisible(false)
 * was called before it.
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
import com.garterex.tianshi.model.ChannelItem;
import com.garterex.tianshi.utils.GlideUtils;

import java.util.List;

/**
 * @Desc : 个性化频道，底部"更多频道"适配器
 * Each tile shows a channel's icon and name; the tile's delete mark stays hidden here
 * (ChanelTopAdapter, which extends this one, shows it in delete mode). A move to the other grid
 * works in two steps: setRemove hides the tile at once, and remove() takes it out of the list once
 * the animation has ended. A tile added with addItem stays hidden until setVisible(true).
 */
public class ChanelBottomAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list itself, so the order kept here is what ChanelTopAdapter.getChannnelLst
     * hands back for saving.
     */
    protected List<ChannelItem.InfoBean.MemberListBean> channelList;
    /**
     * False while the last tile is a channel on its way in, so it is not drawn yet.
     */
    private boolean isVisible = true;
    /**
     * Position of the tile that is moving out, -1 when none.
     */
    private int remove_position = -1;

    public ChanelBottomAdapter(Context mContext, List<ChannelItem.InfoBean.MemberListBean> channelList) {
        this.mContext = mContext;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public ChannelItem.InfoBean.MemberListBean getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the tile's cached holder when convertView is given, and otherwise inflates a tile
        // and caches its icon and name views.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chanel, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.chanel_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChannelItem.InfoBean.MemberListBean channel = channelList.get(position);
        holder.name.setText(channel.getChannelName());
        GlideUtils.setImg_Error(mContext, channel.getImgAUrl(), R.mipmap.goods_default, holder.image);
        // Example: with five tiles and remove_position 2, tile 2 is invisible, and with isVisible
        // false tile 4 is invisible too. INVISIBLE rather than GONE keeps the tile's cell, so the
        // grid does not shift while a tile is hidden.
        if ((!isVisible && position == channelList.size() - 1) || position == remove_position) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;//频道图标
        TextView name;//频道名称
    }

    /**
     * 添加频道到最后
     */
    public void addItem(ChannelItem.InfoBean.MemberListBean channel) {
        channelList.add(channel);
        // Redraws the grid so the new last tile is bound, hidden or shown according to isVisible.
        notifyDataSetChanged();
    }

    /**
     * 设置最后一个频道是否显示
     */
    public void setVisible(boolean visible) {
        // Does not call notifyDataSetChanged, so the new value shows only at the next rebind, for
        // example the one that addItem triggers.
        isVisible = visible;
    }

    /**
     * 设置要删除的位置，该位置先隐藏
     */
    public void setRemove(int position) {
        // A position outside the list hides no tile, and remove will then leave the list
        // unchanged.
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * 删除setRemove设置的频道
     */
    public void remove() {
        // The bounds check leaves the list untouched when setRemove was never called (position -1)
        // or the list has since become shorter than the stored position.
        if (remove_position >= 0 && remove_position < channelList.size()) {
            channelList.remove(remove_position);
        }
        remove_position = -1;
        notifyDataSetChanged();
    }
}
