/*
 * Shows one promotion line in the settlement order list. Based on the cart item's type string, it
 * displays either a buy-gift item's free product name and count or a full-reduction offer's
 * description.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.ShoppingCarts;

public class SettlementOrderBuyGiftItemHolder {
    private final TextView tv_buy_gift;

    public SettlementOrderBuyGiftItemHolder(Context context, View v) {
        tv_buy_gift = (TextView) v.findViewById(R.id.tv_buy_gift);

    }

    /**
     * Only the two item types matched here change the text. For any other type, the view keeps
     * whatever text it already had, which on a reused view may be an earlier item's.
     */
    public void refreshUI(ShoppingCarts shoppingCarts) {
        if ("买赠商品".equals(shoppingCarts.getItemType())) {
            tv_buy_gift.setText("【买赠】:" + shoppingCarts.getBuyGiftItemList().getFreeName() + "(订单完成后自动发放) X" + shoppingCarts.getBuyGiftItemList().getFreeNum());
        } else if ("满减活动".equals(shoppingCarts.getItemType())) {
            tv_buy_gift.setText("【满减】:" + shoppingCarts.getDesc());
        }
    }


}
