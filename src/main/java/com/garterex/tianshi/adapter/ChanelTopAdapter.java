/*
 * Adds a delete mark on top of the base tile. The base class binds the tile and hides or shows it,
 * and then the mark is set from the isDelete flag fixed at construction. getChannnelLst returns
 * the same list the adapter changes, so moves and removals are already in it.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.ChannelItem;

import java.util.List;

/**
 * @Desc : 个性化频道，顶部"我的频道"适配器
 * The bottom grid's tiles and two-step move (ChanelBottomAdapter); in delete mode each tile also
 * shows its delete mark.
 */
public class ChanelTopAdapter extends ChanelBottomAdapter {
    /**
     * True while the screen is in its sort and delete mode.
     */
    private boolean isDelete;

    public ChanelTopAdapter(Context mContext, List<ChannelItem.InfoBean.MemberListBean> channelList, boolean isDelete) {
        super(mContext, channelList);
        this.isDelete = isDelete;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        // Set on every bind, so reused tiles follow the flag; GONE also frees the mark's space in
        // the tile.
        convertView.findViewById(R.id.chanel_item_delete).setVisibility(isDelete ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * 当前的频道列表（保存排序时使用）
     */
    public List<ChannelItem.InfoBean.MemberListBean> getChannnelLst() {
        // Not a copy: later changes made through the adapter appear in the returned list, and
        // changes to the returned list appear in the adapter.
        return channelList;
    }
}
