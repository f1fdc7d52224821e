/*
 * Feeds a ListView with the rows of a settlement order, where each ShoppingCarts entry is drawn as
 * a shop header, a goods line or a gift/discount line according to its getType value. getView
 * inflates the matching layout only for a new row view, stores the holder in the view's tag, and
 * then has the holder refreshUI with the entry. getItemViewType and getViewTypeCount tell the list
 * which recycled views may be handed back for each row. The order and refund status strings go
 * only to shop holders.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.ShoppingCarts;
import com.garterex.tianshi.viewholder.SettlementOrderBuyGiftItemHolder;
import com.garterex.tianshi.viewholder.SettlementOrderGoodsHolder;
import com.garterex.tianshi.viewholder.SettlementOrderShopHolder;

import java.util.List;

/**
 * 结算订单的adapter
 */

public class SettlementOrderAdapter extends BaseAdapter{

    private final Context mContext;
    private final List<ShoppingCarts> shoppingCates;
    /**
     * Left null by the two-argument constructor, in which case shop holders receive null for both
     * status values.
     */
    private String orderState;
    private String backStatus;

    public SettlementOrderAdapter(Context context, List<ShoppingCarts> list) {
        this.mContext = context;
        this.shoppingCates = list;
    }

    /**
     * 参数另含订单状态和退款状态，传给店铺条目
     */
    public SettlementOrderAdapter(Context context, List<ShoppingCarts> list, String orderState, String backStatus) {
        this.mContext = context;
        this.shoppingCates = list;
        this.orderState = orderState;
        this.backStatus = backStatus;
    }

    @Override
    public int getCount() {
        return shoppingCates.size();
    }

    @Override
    public ShoppingCarts getItem(int position) {
        return shoppingCates == null ? null : shoppingCates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Types 0, 1 and 2 select shop, goods and gift rows. Casting a recycled view's tag to the
        // matching holder relies on the list reusing a view only for a row of the same type, as
        // reported by getItemViewType.
        switch (shoppingCates.get(position).getType()) {
            case 0:
                SettlementOrderShopHolder shopHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_settlementorder_shop, null);
                    // The status strings are handed over once, when the holder is built. Since
                    // they are set only in the constructor, every shop holder from this adapter
                    // gets the same pair.
                    shopHolder = new SettlementOrderShopHolder(mContext,convertView, orderState, backStatus);
                    convertView.setTag(shopHolder);
                }else{
                    shopHolder = (SettlementOrderShopHolder) convertView.getTag();
                }

                shopHolder.refreshUI(shoppingCates.get(position));
                break;
            case 1:
                SettlementOrderGoodsHolder goodsHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_settlementorder_goods, null);
                    goodsHolder = new SettlementOrderGoodsHolder(mContext,convertView);
                    convertView.setTag(goodsHolder);
                }else{
                    goodsHolder = (SettlementOrderGoodsHolder) convertView.getTag();
                }

                goodsHolder.refreshUI(shoppingCates.get(position));
                break;
            //返优惠列表
            case 2:
                SettlementOrderBuyGiftItemHolder buyGiftItemHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_settlementorder_buy_gift, null);
                    buyGiftItemHolder = new SettlementOrderBuyGiftItemHolder(mContext,convertView);
                    convertView.setTag(buyGiftItemHolder);
                }else{
                    buyGiftItemHolder = (SettlementOrderBuyGiftItemHolder) convertView.getTag();
                }

                buyGiftItemHolder.refreshUI(shoppingCates.get(position));
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // For a null list or an out-of-range position this falls back to the base adapter's type
        // 0, so such a position is treated like a shop row.
        return shoppingCates != null && position < shoppingCates.size()
                ? shoppingCates.get(position).getType()
                : super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Every getType value among the entries must lie from 0 to 2 to fit this count.
        return 3;
    }

}
