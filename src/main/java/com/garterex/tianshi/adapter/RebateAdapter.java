/*
 * Shows rebate records in item_rebate rows: the rebate amount with its direct or indirect label,
 * the paid money, the order number, the goods count, and a status label worked out from numeric
 * ranges of the order status. Views are cached in a ViewHolder kept as the row's tag and are
 * filled again on every getView call.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.Rebate_OrderDetailInfo;

import java.util.List;

public class RebateAdapter extends BaseAdapter {
    private Context mContext;
    private List<Rebate_OrderDetailInfo> list;

    public RebateAdapter(Context mContext, List<Rebate_OrderDetailInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rebate,null);
            holder = new ViewHolder();
            holder.rebate_item_goodsNum = convertView.findViewById(R.id.rebate_item_goodsNum);
            holder.rebate_item_orderNO = convertView.findViewById(R.id.rebate_item_orderNO);
            holder.rebate_item_orderStatus = convertView.findViewById(R.id.rebate_item_orderStatus);
            holder.rebate_item_payMoney = convertView.findViewById(R.id.rebate_item_payMoney);
            holder.rebate_item_direcrMemberRebate = convertView.findViewById(R.id.rebate_item_direcrMemberRebate);
            holder.rebate_item_MemberRebate = convertView.findViewById(R.id.rebate_item_MemberRebate);

            convertView.setTag(holder);// 绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
        }

        // Every field below is read from this one record, so each bind fills all six views from
        // the same data.
        Rebate_OrderDetailInfo info=list.get(position);

        // -1 表示没有直接返利，改为显示间接返利
        if (info.getDirecrMemberRebate()==-1) {
            holder.rebate_item_MemberRebate.setText("间接返利：");
            holder.rebate_item_direcrMemberRebate.setText("¥"+info.getIndirectMemberRebate());
        }else{
            holder.rebate_item_MemberRebate.setText("直接返利：");
            // For example, a direct rebate of 5 shows the label 直接返利： with the amount ¥5.
            holder.rebate_item_direcrMemberRebate.setText("¥"+info.getDirecrMemberRebate());
        }
        holder.rebate_item_payMoney.setText("¥"+info.getPayMoney());
        holder.rebate_item_orderNO.setText(info.getOrderNO());
        // For example, 3 goods display as 共有3件商品.
        holder.rebate_item_goodsNum.setText("共有"+info.getGoodsNum()+"件商品");
        // Status ranges: 1 cancelled, 10 unpaid, 11–29 awaiting shipment, 30–79 shipped, 80
        // completed; so 25 shows 待发货 and 50 shows 已发货.
        if (info.getOrderStatus()==1) {
            holder.rebate_item_orderStatus.setText("已取消");
        }else if (info.getOrderStatus()==10) {
            holder.rebate_item_orderStatus.setText("未付款");
        }else if (10<info.getOrderStatus()&&info.getOrderStatus()<30) {
            holder.rebate_item_orderStatus.setText("待发货");
        }else if (30<=info.getOrderStatus()&&info.getOrderStatus()<80) {
            holder.rebate_item_orderStatus.setText("已发货");
        }else if (info.getOrderStatus()==80) {
            holder.rebate_item_orderStatus.setText("已完成");
        }

        return convertView;
    }

    /**
     * Caches the six text views found at inflation; the tag on the row view carries it between
     * binds.
     */
    class ViewHolder {
        TextView rebate_item_goodsNum;//商品件数
        TextView rebate_item_orderNO;//订单编号
        TextView rebate_item_orderStatus;//订单状态
        TextView rebate_item_payMoney;// 支付金额
        TextView rebate_item_direcrMemberRebate;// 返利金额
        TextView rebate_item_MemberRebate;// 返利类型
    }

}
