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
 * @Desc : 个性化频道，顶部"我的频道"适配器
 * In delete mode each tile shows a delete mark. A move to the other grid works in two steps:
 * setRemove hides the tile at once, and remove() takes it out of the list once the animation has
 * ended. A tile added with addItem stays hidden until setVisible(true).
 */
public class ChanelTopAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list itself, so the order kept here is what getChannnelLst hands back for
     * saving.
     */
    private List<ChannelItem.InfoBean.MemberListBean> channelList;
    /**
     * True while the screen is in its sort and delete mode.
     */
    private boolean isDelete;
    /**
     * False while the last tile is a channel on its way in, so it is not drawn yet.
     */
    private boolean isVisible = true;
    /**
     * Position of the tile that is moving out, -1 when none.
     */
    private int remove_position = -1;

    public ChanelTopAdapter(Context mContext, List<ChannelItem.InfoBean.MemberListBean> channelList, boolean isDelete) {
        this.mContext = mContext;
        this.channelList = channelList;
        this.isDelete = isDelete;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chanel, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.chanel_item_name);
            holder.delete = (TextView) convertView.findViewById(R.id.chanel_item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChannelItem.InfoBean.MemberListBean channel = channelList.get(position);
        holder.name.setText(channel.getChannelName());
        GlideUtils.setImg_Error(mContext, channel.getImgAUrl(), R.mipmap.goods_default, holder.image);
        if (isDelete) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        // The tile that is coming in (last one, not yet visible) and the tile that is moving out
        // keep their place in the grid but show nothing.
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
        TextView delete;//删除标记
    }

    /**
     * 当前的频道列表（保存排序时使用）
     */
    public List<ChannelItem.InfoBean.MemberListBean> getChannnelLst() {
        return channelList;
    }

    /**
     * 添加频道到最后
     */
    public void addItem(ChannelItem.InfoBean.MemberListBean channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    /**
     * 设置最后一个频道是否显示
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * 设置要删除的位置，该位置先隐藏
     */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * 删除setRemove设置的频道
     */
    public void remove() {
        if (remove_position >= 0 && remove_position < channelList.size()) {
            channelList.remove(remove_position);
        }
        remove_position = -1;
        notifyDataSetChanged();
    }
}
