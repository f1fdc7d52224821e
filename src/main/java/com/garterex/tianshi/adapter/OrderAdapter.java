/*
 * Binds each order in a shared list to an item_order row for a ListView. Each row shows the first
 * goods entry's name, picture, count and price along with the order totals, and the order status
 * string decides which action buttons appear. Rows are recycled through a ViewHolder stored as the
 * view's tag, so each status branch sets the visibility of the views it relies on. The pay, review
 * and confirm-receipt buttons all open OrderDetailActivity with the order id and split flag.
 * Cancel first asks for confirmation in an InquiryDialog, then posts to the cancel URL; on info
 * code "0" it removes the order from the same list the adapter reads and refreshes the rows.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.OrderDetailActivity;
import com.garterex.tianshi.base.Constants;
import com.garterex.tianshi.model.OrderList;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.InquiryDialog;
import com.garterex.tianshi.port.ImagePopwindowInterface;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * Keeps the caller's list by reference, so the removal done after a successful cancel also changes
 * the caller's data.
 */
public class OrderAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderList.InfoBean> list;

    public OrderAdapter(Context mContext, List<OrderList.InfoBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null when the ListView asks for the count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so after a cancelled order is removed every later row's id
        // shifts down by one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflated without a parent, so the inflater does not apply the layout_* attributes of
            // item_order's root view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order, null);
            holder.bottom = convertView.findViewById(R.id.order_button);
            holder.cancelbutton = convertView.findViewById(R.id.order_cancelbutton);
            holder.estimatebutton = convertView.findViewById(R.id.order_estimatebutton);
            holder.goodsNum = convertView.findViewById(R.id.order_goodsNum);
            holder.img = convertView.findViewById(R.id.order_img);
            holder.name = convertView.findViewById(R.id.order_name);
            holder.paybutton = convertView.findViewById(R.id.order_paybutton);
            holder.obtainbutton = convertView.findViewById(R.id.order_obtainbutton);
            holder.orderNO = convertView.findViewById(R.id.order_orderNO);
            holder.orderStatus = convertView.findViewById(R.id.order_orderStatus);
            holder.time = convertView.findViewById(R.id.order_time);
            holder.num = convertView.findViewById(R.id.order_num);
            holder.price = convertView.findViewById(R.id.order_price);
            holder.paymoney = convertView.findViewById(R.id.order_paymoney);
            // The tag keeps the holder so that a recycled row reuses these lookups instead of
            // calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first entry of getOrderGoods() is displayed, so each order must have at least
        // one goods entry or get(0) throws.
        holder.name.setText(list.get(position).getOrderGoods().get(0).getOrderGoodsName());
        GlideUtils.setImg_Error(mContext, list.get(position).getOrderGoods().get(0).getMainPictureJPG(), R.mipmap.goods_default, holder.img);
        holder.paymoney.setText(list.get(position).getPayOnline());
        holder.num.setText(list.get(position).getTotalNum());
        holder.goodsNum.setText("x" + list.get(position).getOrderGoods().get(0).getGoodsNum());
        // A virtual-money flag of "1" changes only the prefix: an order price of 30 shows as 金豆30,
        // and any other flag shows ¥30.
        if (list.get(position).getOrderGoods().get(0).getVirtualMoneyOrNomal().equals("1")) {
            holder.price.setText("金豆" + list.get(position).getOrderGoods().get(0).getOrderPrice());
        } else {
            holder.price.setText("¥" + list.get(position).getOrderGoods().get(0).getOrderPrice());
        }
        //订单状态(1已取消 10待付款 80已完成 其余为待收货)
        switch (list.get(position).getOrderStatus()) {
            // Hiding the whole bottom bar is enough for cancelled orders, because all four buttons
            // sit inside it.
            case "1":
                holder.orderStatus.setText("已取消");
                holder.bottom.setVisibility(View.GONE);
                break;
            case "10":
                holder.orderStatus.setText("待付款");
                holder.bottom.setVisibility(View.VISIBLE);
                holder.cancelbutton.setVisibility(View.VISIBLE);
                holder.paybutton.setVisibility(View.VISIBLE);
                holder.estimatebutton.setVisibility(View.GONE);
                holder.obtainbutton.setVisibility(View.GONE);
                break;
            case "80":
                holder.orderStatus.setText("已完成");
                holder.bottom.setVisibility(View.VISIBLE);
                holder.cancelbutton.setVisibility(View.GONE);
                holder.paybutton.setVisibility(View.GONE);
                holder.obtainbutton.setVisibility(View.GONE);

                // 0：待评论
                if (list.get(position).getCommentStatus().equals("0")) {
                    holder.estimatebutton.setVisibility(View.VISIBLE);
                } else {
                    holder.estimatebutton.setVisibility(View.GONE);
                }
                break;
            // Any status that is not "1", "10" or "80", for example "30" or "50", ends up here as
            // awaiting receipt.
            default:
                holder.orderStatus.setText("待收货");
                holder.bottom.setVisibility(View.VISIBLE);
                holder.cancelbutton.setVisibility(View.GONE);
                holder.paybutton.setVisibility(View.GONE);
                holder.estimatebutton.setVisibility(View.GONE);
                holder.obtainbutton.setVisibility(View.VISIBLE);

                // 0：可以   1：不能
                if (list.get(position).getExceptFlag().equals("1")) {
                    holder.obtainbutton.setBackgroundResource(R.mipmap.button_gary);
                    holder.obtainbutton.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
                } else if (list.get(position).getExceptFlag().equals("0")) {
                    holder.obtainbutton.setBackgroundResource(R.mipmap.griditembackground);
                    holder.obtainbutton.setTextColor(mContext.getResources().getColor(R.color.txt_red));
                }
                break;
        }
        holder.orderNO.setText(list.get(position).getOrderNO());
        holder.time.setText(list.get(position).getCreateDate());

        // 付款
        holder.paybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are replaced on every bind, so the position captured by these
                // anonymous classes always belongs to the row currently shown.
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId", list.get(position).getOrderId());
                intent.putExtra(Constants.SEPTATEFLAG, list.get(position).getSeperateFlag());
                mContext.startActivity(intent);
            }
        });

        // 取消订单
        holder.cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用取消订单方法
                final OrderList.InfoBean order = list.get(position);
                // The order object taken at click time is the one removed on success, matched by
                // object rather than by index, so a list that shifts before the response arrives
                // does not remove the wrong row.
                new InquiryDialog("确认取消订单？", mContext, new ImagePopwindowInterface() {

                    @Override
                    public void getCheck(boolean isCheck) {
                        // A negative answer in the dialog sends nothing.
                        if (isCheck) {
                            // Posts the order's status, id and split flag as form parameters; the
                            // response comes back to the callback below.
                            OkHttpUtils.post()
                                    .url(TotalURLs.ORDERCANCEL)
                                    .addParams("orderStatus", list.get(position).getOrderStatus())
                                    .addParams("orderId", list.get(position).getOrderId())
                                    .addParams("seperateFlag", list.get(position).getSeperateFlag())
                                    .build()
                                    .execute(new MyStringCallback(mContext) {
                                        @Override
                                        protected void requestSuccess(String result) {
                                            Gson gson = new Gson();
                                            ResultString_info resultString = gson.fromJson(result, ResultString_info.class);
                                            // Info code "0" removes the order and redraws the
                                            // list, "3" opens the login/register screen, and any
                                            // other code leaves the list alone; the server's info
                                            // text is toasted in every case.
                                            switch (resultString.getInfocode()) {
                                                case "0":
                                                    list.remove(order);
                                                    // Without this call the ListView would keep drawing
                                                    // the removed order until it next rebinds.
                                                    notifyDataSetChanged();
                                                    break;
                                                case "3":
                                                    mContext.startActivity(new Intent(mContext, Login_RegisterActivity.class));
                                                    break;
                                            }
                                            ToastUtil.showToast(mContext.getApplicationContext(), resultString.getInfo());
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

        // 评论
        holder.estimatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId", list.get(position).getOrderId());
                intent.putExtra(Constants.SEPTATEFLAG, list.get(position).getSeperateFlag());
                // The review button passes commentStatus as well, in addition to the two extras
                // used by the pay button.
                intent.putExtra("commentStatus", list.get(position).getCommentStatus());
                mContext.startActivity(intent);
            }
        });

        // 确认收货
        holder.obtainbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends exactly the same three extras as the review button, so the detail screen
                // receives nothing that tells it which of the two buttons opened it.
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId", list.get(position).getOrderId());
                intent.putExtra(Constants.SEPTATEFLAG, list.get(position).getSeperateFlag());
                intent.putExtra("commentStatus", list.get(position).getCommentStatus());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views, looked up once at inflation, so that each later bind only sets text,
     * images and visibility.
     */
    class ViewHolder {
        LinearLayout bottom;// 底部按钮
        TextView name;// 商品名字
        Button cancelbutton;// 取消订单按钮
        Button estimatebutton;// 评论按钮
        TextView goodsNum;// 商品数量
        ImageView img;// 商品图片
        Button paybutton;// 付款按钮
        TextView orderNO;// 订单编号
        TextView orderStatus;// 订单当前状态
        TextView time;// 订单时间
        TextView num;// 商品件数
        TextView price;// 商品价格
        TextView paymoney;// 付款金额
        Button obtainbutton;//确认收货按钮

    }
}
