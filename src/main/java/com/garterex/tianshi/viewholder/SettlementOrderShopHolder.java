/*
 * Binds a shop header row: the seller name and, when both status strings are non-empty, an order
 * status label. orderState and backStatus are fixed when the holder is built, so every item bound
 * through one holder shows the same status text. The ShoppingCarts item supplies only the seller
 * name and the store flag. backStatus "0" takes the label from orderState, and any other
 * backStatus takes it from backStatus itself.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.ShoppingCarts;

public class SettlementOrderShopHolder {
    /**
     * Both status codes are kept as strings and matched by exact text, so "030" would not match
     * "30".
     */
    private final String orderState;
    private final String backStatus;
    private final Context mContext;
    private final View convertView;

    public SettlementOrderShopHolder(Context context, View convertView, String orderState, String backStatus) {
        mContext = context;
        this.convertView = convertView;
        this.orderState = orderState;
        this.backStatus = backStatus;
    }

    public void refreshUI(ShoppingCarts shoppingCarts) {
        TextView shoppinghead_text = (TextView) convertView.findViewById(R.id.shoppinghead_text);
        shoppinghead_text.setText(shoppingCarts.getSellerName());
        // The name is hidden when getStore() is 0 and shown otherwise, so a reused view is
        // reset on each bind.
        if (shoppingCarts.getStore() == 0) {
            shoppinghead_text.setVisibility(View.GONE);
        } else {
            shoppinghead_text.setVisibility(View.VISIBLE);
        }
        // If either status is null or empty, tv_order_state is left as it was: its visibility and
        // text are not changed on this bind.
        if (TextUtils.isEmpty(orderState) || TextUtils.isEmpty(backStatus)) {

        } else {
            TextView tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
            tv_order_state.setVisibility(View.VISIBLE);
            // Example: backStatus "0" with orderState "30" or "35" both show "待收货", and orderState
            // "80" shows "已完成".
            if (TextUtils.equals("0", backStatus)) {
                switch (orderState) {
                    case "1":
                        tv_order_state.setText("已取消");
                        break;
                    case "10":
                        tv_order_state.setText("待付款");
                        break;
                    case "30":
                        tv_order_state.setText("待收货");
                        break;
                    case "35":
                        tv_order_state.setText("待收货");
                        break;
                    case "40":
                        tv_order_state.setText("已签收");
                        break;
                    case "41":
                        tv_order_state.setText("已拒收");
                        break;
                    case "80":
                        tv_order_state.setText("已完成");
                        break;
                    // Any orderState not listed above, such as "20", shows "出库中".
                    default:
                        tv_order_state.setText("出库中");
                        break;
                }
            } else {
                // Only "1" through "7" set text here. Another value, such as "8", leaves the label
                // visible with whatever text it had before.
                switch (backStatus) {
                    case "1":
                        tv_order_state.setText("退款审核中");
                        break;
                    case "2":
                        tv_order_state.setText("已退款");
                        break;
                    case "3":
                        tv_order_state.setText("退货审核中");
                        break;
                    case "4":
                        tv_order_state.setText("拒绝退款");
                        break;
                    case "5":
                        tv_order_state.setText("退货审核通过");
                        break;
                    case "6":
                        tv_order_state.setText("拒绝退货");
                        break;
                    case "7":
                        tv_order_state.setText("退款审核通过 ");
                        break;
                }
            }
        }
    }

}
