/*
 * Binds a list of browsing-history goods to rows of the item_collect layout, one bean per row.
 * Each getView call fills a new or recycled row and sets all its listeners again, so every handler
 * works on the row's current position and bean. Tapping the row body opens GoodsDetailsActivity
 * for that goods id. The check box keeps its state in the bean and reports it through
 * CollectInter. The delete area asks for confirmation, posts the history id to the server and, on
 * success, drops the bean and tells CollectInter, so the caller's list shrinks too.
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
import com.garterex.tianshi.model.History;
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

public class HistoryAdapter extends BaseAdapter implements SwipeLayout.OnSwipeStateChangeListener {

    private Context mContext;
    /**
     * Rows in display order; the adapter reads and mutates the caller's own list, so getCount and
     * every position index follow its current contents.
     */
    private List<History.InfoBean.DataListBean> list;
    /**
     * Receives check changes and successful deletes, each as the row index turned into a string,
     * e.g. row 3 becomes "3".
     */
    private CollectInter collectInter;

    public HistoryAdapter(Context mContext, List<History.InfoBean.DataListBean> list, CollectInter collectInter) {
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
        // The id is just the position, so ids shift down by one for every row after a deleted one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is made once per inflated row and kept in the view's tag, so recycled rows
        // skip the findViewById lookups.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the layout_ attributes on the layout's root are not applied; the
            // ListView gives the row its default layout params.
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

        // Listeners are set on every bind, not only on inflation, because a recycled row would
        // otherwise keep handlers that captured the position it was first bound to.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", list.get(position).getGoodsId());
                mContext.startActivity(intent);
            }
        });

        SwipeLayoutManager.getInstance().clearCurrentLayout();
        holder.swipeLayout.setTag(position);
        holder.swipeLayout.setOnSwipeStateChangeListener(this);

        // Price is the raw value after a yen sign, e.g. 39.9 shows as ¥39.9.
        holder.price.setText("¥" + list.get(position).getGoodsPrice());
        holder.name.setText(list.get(position).getChName());
        GlideUtils.setImg_Error(mContext, list.get(position).getGoodsPic(), R.mipmap.goods_default, holder.img);
        // This listener is set before setChecked below, so the change event fired by rebinding
        // writes into the current row's bean, not the bean of the row this view showed before.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                list.get(position).setCheck(isChecked);
            }
        });
        // A click arrives after the box has toggled and after onCheckedChange has stored the new
        // state. This handler then reads that stored state and inverts it again, and reports the
        // row index with the box's new state, which the activity's check stores back.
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
        // Restores the box from the bean; the listener above writes the same value back, so the
        // bean is left as it was.
        holder.checkBox.setChecked(list.get(position).isCheck());
        // GONE rather than INVISIBLE, so a hidden box takes no space in the row.
        if (list.get(position).isVisit()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken before the dialog opens; list.remove(Object) later finds this bean by
                // equals, not by index.
                final History.InfoBean.DataListBean visit = list.get(position);

                new InquiryDialog("确认删除商品？", mContext, new ImagePopwindowInterface() {
                    @Override
                    public void getCheck(boolean isCheck) {
                        // When the dialog reports false, no request is sent and the row stays.
                        if (isCheck) {
                            // The history id is sent as the historyIds form field, read from the
                            // list when the user confirms.
                            OkHttpUtils.post().url(TotalURLs.DELETEHISTORY)
                                    .addParams("historyIds", list.get(position).getVisitGoodsLogId())
                                    .build().execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    Gson g = new Gson();
                                    ResultString_info info = g.fromJson(response, ResultString_info.class);
                                    // Only infocode "0" counts as success. A row is removed only
                                    // then, but the server message is shown as a toast in every
                                    // case. The visit tapped is removed, wherever it stands in the
                                    // list by now.
                                    if (info.getInfocode().equals("0")) {
                                        list.remove(visit);
                                        // Redraws the rows after removal; CollectInter then gets
                                        // the index the row had when it was bound.
                                        notifyDataSetChanged();
                                        collectInter.delete(String.valueOf(position));
                                    }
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


    @Override
    public void onOpen(Object tag) {
    }

    @Override
    public void onClose(Object tag) {
    }

    /**
     * Views of one row, found once and reused when the row is recycled; delete is the area that
     * starts deletion and rl the body that opens the details page.
     */
    class ViewHolder {
        ImageView img;
        TextView name;
        TextView price;
        CheckBox checkBox;
        SwipeLayout swipeLayout;
        RelativeLayout delete, rl;
    }

}
