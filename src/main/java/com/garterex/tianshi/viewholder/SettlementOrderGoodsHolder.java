/*
 * Binds one ordered-goods row from a ShoppingCarts item: the image, price, name, quantity,
 * buy-gift lines, red-packet label and an appraise button. The holder keeps only the context and
 * the row view. refreshUI looks up every child view by id on each call, so it can be called again
 * on a recycled row with another item. Gift lines come from an anonymous adapter that reads the
 * item's gift list on demand. The button, when shown, starts AppraiseActivity with extras taken
 * from the same item.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.AppraiseActivity;
import com.garterex.tianshi.model.ShoppingCarts;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.widget.MyListView;

public class SettlementOrderGoodsHolder {

    private final Context mContext;
    /**
     * Row view supplied by the caller; every refreshUI call searches its children, so it must be
     * the inflated row layout holding all the ids used below.
     */
    private final View converView;

    public SettlementOrderGoodsHolder(Context context, View converView) {
        mContext = context;
        this.converView = converView;
    }

    public void refreshUI(final ShoppingCarts shoppingCarts) {
        ImageView iv_goods = (ImageView) converView.findViewById(R.id.iv_goods);

        TextView tv_price = (TextView) converView.findViewById(R.id.tv_price);
        TextView tv_red = (TextView) converView.findViewById(R.id.tv_red);
        TextView tv_goodsname = (TextView) converView.findViewById(R.id.tv_goodsname);
        TextView view = (TextView) converView.findViewById(R.id.tv_goods_size);
        TextView tv_goodsnum = (TextView) converView.findViewById(R.id.tv_goodsnum);
        Button button = (Button) converView.findViewById(R.id.bt_order);
        // Loads the goods image into iv_goods, with R.mipmap.goods_default as the image for a
        // failed load.
        GlideUtils.setImg_Error(mContext, shoppingCarts.getGoodsImg(), R.mipmap.goods_default, iv_goods);

        // The price prefix is chosen by the string flag: "0" gives "¥" and "1" gives the other
        // prefix. For any other value or null, tv_price is not written and keeps whatever text it
        // already had.
        if ("0".equals(shoppingCarts.getVirtualMoneyOrNomal())) {
            tv_price.setText("¥" + shoppingCarts.getBtcPrice());
        } else if ("1".equals(shoppingCarts.getVirtualMoneyOrNomal())) {
            tv_price.setText("金豆" + shoppingCarts.getBtcPrice());
        }
        tv_goodsname.setText(shoppingCarts.getGoodsName());
        tv_goodsnum.setText("X" + shoppingCarts.getGoodsNum());


        MyListView myListView = (MyListView) converView.findViewById(R.id.mylist);
        // With a null gift list the adapter is cleared, so a reused row shows no gifts.
        if (shoppingCarts.getBuyGiftItemLists() != null) {
            // The adapter holds a reference to shoppingCarts and calls getBuyGiftItemLists() on
            // every request, so the count and lines come from that list as it is when the list
            // view lays out.
            myListView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return shoppingCarts.getBuyGiftItemLists().size();
                }

                @Override
                public Object getItem(int position) {
                    return shoppingCarts.getBuyGiftItemLists().get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertViews, ViewGroup parent) {
                    // Each call inflates a fresh row with no parent and does not reuse
                    // convertViews.
                    View v = LayoutInflater.from(mContext).inflate(R.layout.item_settlementorder_buy_gift, null);
                    TextView buy_gift = (TextView) v.findViewById(R.id.tv_buy_gift);
                    // Example: a gift with getFreeName() "A" and getFreeNum() 2 shows
                    // "【买赠】A(订单完成后自动发放)  x2".
                    buy_gift.setText("【买赠】" + shoppingCarts.getBuyGiftItemLists().get(position).getFreeName() + "(订单完成后自动发放)  x" + shoppingCarts.getBuyGiftItemLists().get(position).getFreeNum());
                    return v;
                }
            });
        } else {
            myListView.setAdapter(null);
        }

        // Only an empty string, null or exactly "0.00" hides the label; "0" or "0.0" would show
        // it. INVISIBLE keeps the label's space in the layout.
        if (TextUtils.isEmpty(shoppingCarts.getLimitcoupon()) || "0.00".equals(shoppingCarts.getLimitcoupon())) {
            tv_red.setVisibility(View.INVISIBLE);
        } else {
            tv_red.setVisibility(View.VISIBLE);
            tv_red.setText("红包立减¥" + shoppingCarts.getLimitcoupon());
        }

        // When getIsOpt is null the button is hidden.
        if (shoppingCarts.getIsOpt() != null) {
            // Only "0" shows the button, and that bind replaces any listener left from an earlier
            // bind of this row.
            if (shoppingCarts.getIsOpt().equals("0")) {
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AppraiseActivity.class);
                        intent.putExtra("goodsid", shoppingCarts.getGoodsId());
                        intent.putExtra("mainPictureJPG", shoppingCarts.getGoodsImg());
                        // The "orderId" extra is filled from getSellerId(), not from an order
                        // field of the item.
                        intent.putExtra("orderId", shoppingCarts.getSellerId());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                button.setVisibility(View.GONE);
            }
        } else {
            button.setVisibility(View.GONE);
        }

    }
}
