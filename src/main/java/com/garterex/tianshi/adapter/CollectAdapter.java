/*
 * Shows a user's favourite goods as rows, each with a name, price, picture, an optional check box
 * and a delete control revealed by swiping. Each row reads and writes its item in the list handed
 * to the constructor. The check box stores the check flag on the item and reports the change
 * through collectInter. Tapping the row opens the goods details screen with the goods id. Delete
 * asks for confirmation, posts the goods id to the cancel endpoint and, when the response's info
 * code is "0", removes the item, refreshes the rows and calls collectInter.delete.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.model.Collect;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.InquiryDialog;
import com.garterex.tianshi.port.CollectInter;
import com.garterex.tianshi.port.ImagePopwindowInterface;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.SwipeLayout;
import com.garterex.tianshi.widget.SwipeLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * @Desc : 收藏适配器
 *
 */
public class CollectAdapter extends BaseAdapter implements SwipeLayout.OnSwipeStateChangeListener {

    private Context mContext;
    /**
     * The caller's list reference is kept as is, so removals and flag changes made here are seen
     * by the caller, and the caller's changes appear after notifyDataSetChanged.
     */
    private List<Collect.InfoBean.ListGoodsCollectBean> list;
    /**
     * Receives check changes and successful deletions, both keyed by the row position turned into
     * a string.
     */
    private CollectInter collectInter;
    public CollectAdapter(Context mContext, List<Collect.InfoBean.ListGoodsCollectBean> list, CollectInter collectInter) {
        this.mContext = mContext;
        this.list = list;
        this.collectInter = collectInter;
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
        // The position doubles as the id, so an id moves to another item once an earlier item is
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are recycled. A new row inflates the layout and caches its children in a
        // ViewHolder tag, while a recycled row reuses them. Because of that, every listener and
        // value below is set again for the current position.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collect, null);
            holder.name = (TextView) convertView.findViewById(R.id.collect_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.collect_check);
            holder.img = (ImageView) convertView.findViewById(R.id.collect_img);
            holder.price = (TextView) convertView.findViewById(R.id.collect_price);
            holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.collect_swipe);
            holder.delete = (RelativeLayout) convertView.findViewById(R.id.collect_delete);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.collect_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //列表查看商品详情
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods id is read at tap time from the item at the position this row was
                // bound with.
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", list.get(position).getGoodsId());
                mContext.startActivity(intent);
            }
        });
        //首先清除所有滑动菜单
        SwipeLayoutManager.getInstance().clearCurrentLayout();
        // The current position replaces the tag left by whichever row this view showed before.
        holder.swipeLayout.setTag(position);
        //设置滑动效果
        holder.swipeLayout.setOnSwipeStateChangeListener(this);
        holder.price.setText("¥" + list.get(position).getSellingPrice());
        holder.name.setText(list.get(position).getChName());
        GlideUtils.setImg_Error(mContext, list.get(position).getMainPictureJPG()
                , R.mipmap.goods_default, holder.img);

        // This listener is replaced before the setChecked call below. When setChecked on a
        // recycled row fires it, the value is written to the item at this position, not to the
        // item the view held before.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                list.get(position).setCheck(isChecked);
            }
        });
        // The click listener fires after the check change listener has already stored the new
        // state. The branch therefore reads the new value and then sets the opposite, but the
        // boolean passed to collectInter is the box's new state, which its check stores back, so
        // after a click the flag matches the box.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).isCheck()) {
                    list.get(position).setCheck(false);
                    collectInter.check(String.valueOf(position), true);
                } else {
                    list.get(position).setCheck(true);
                    collectInter.check(String.valueOf(position), false);
                }
            }
        });
        // Restores the box from the item's flag; without it a recycled row would show the previous
        // item's state.
        holder.checkBox.setChecked(list.get(position).isCheck());
        // isVisit only decides whether the box is shown; a hidden box keeps its item's check flag.
        if (list.get(position).isVisit()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        //删除当前条目
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Collect.InfoBean.ListGoodsCollectBean goods = list.get(position);
                // A request is sent only when the dialog reports isCheck as true; cancelling does
                // nothing.
                new InquiryDialog("确认删除商品？", mContext, new ImagePopwindowInterface() {
                    @Override
                    public void getCheck(boolean isCheck) {
                        if (isCheck) {
                            //点击确定
                            OkHttpUtils.post()
                                    .url(TotalURLs.CANCELCOLLECT)
                                    .addParams("goodsId", list.get(position).getGoodsId())
                                    .build()
                                    .execute(new MyStringCallback(mContext) {
                                        @Override
                                        protected void requestSuccess(String response) {
                                            Gson g = new Gson();
                                            // The response is parsed as a ResultString_info, and
                                            // an info code of "0" counts as success.
                                            ResultString_info info = g.fromJson(response, ResultString_info.class);
                                            if (info.getInfocode().equals("0")) {
                                                // The goods tapped is removed, wherever it stands in
                                                // the list by now.
                                                list.remove(goods);
                                                // Refreshing after the removal makes getCount and
                                                // the visible rows follow the shorter list.
                                                notifyDataSetChanged();
                                                // collectInter.delete gets the position this row had
                                                // when getView bound it.
                                                collectInter.delete(String.valueOf(position));
                                            }
                                            // The server's message is shown whether or not the
                                            // removal happened.
                                            ToastUtil.showToast(mContext, info.getInfo());
                                        }

                                        @Override
                                        protected void requestFailure(Exception e) {

                                        }
                                    });
                        }
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * The adapter registers itself as the swipe listener, but opening and closing need no action
     * here.
     */
    @Override
    public void onOpen(Object tag) {

    }

    @Override
    public void onClose(Object tag) {

    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        TextView name;
        CheckBox checkBox;
        ImageView img;
        TextView price;
        SwipeLayout swipeLayout;
        RelativeLayout delete;
        RelativeLayout rl;
    }
}
