/*
 * Binds a seller header row in the cart list, whose checkbox selects or clears that seller's goods
 * on the server. The checked-change listener records the new state in the model and in isOpt. The
 * click listener runs after the toggle, posts that state, and hands the reply to initData, which
 * updates the totals and this head row's check state through ShoppingInterface.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.model.ShoppingCart;
import com.garterex.tianshi.model.ShoppingCarts;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.port.ShoppingInterface;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class ShoppingHeadHolder {
    private CheckBox checkBoxAll;
    private TextView name;
    private Context mContext;
    private int position;
    private ShoppingInterface shoppingInterface;
    /**
     * Latest "1" or "0" from the checkbox. It is read into a local on each click, so a later
     * toggle does not change what an earlier reply reports.
     */
    private String isOpt;

    public ShoppingHeadHolder(Context mContext, View convertView, ShoppingInterface shoppingInterface) {
        this.shoppingInterface = shoppingInterface;
        this.mContext = mContext;
        checkBoxAll = (CheckBox) convertView.findViewById(R.id.shoppinghead_checkall);
        name = (TextView) convertView.findViewById(R.id.shoppinghead_text);
    }

    /**
     * Listeners are replaced before the setChecked below, so applying the model's flag updates
     * this row's model and not one bound earlier to the recycled view.
     */
    public void refreshUI(final ShoppingCarts carts, int position) {
        name.setText(carts.getSellerName());
        this.position = position;
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    carts.setIsOpt("1");
                    isOpt = "1";
                } else {
                    carts.setIsOpt("0");
                    isOpt = "0";
                }
            }
        });
        // Only a user tap gets here, after the box has toggled, so carts.getIsOpt() already holds
        // the new state and is sent as sign. Position and flag are copied now because a rebind
        // before the reply would change the fields.
        checkBoxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int clickPosition = ShoppingHeadHolder.this.position;
                final String clickOpt = isOpt;

                OkHttpUtils.post()
                        .url(TotalURLs.MERCHANT)
                        .addParams("sellerId", carts.getSellerId())
                        .addParams("sign", carts.getIsOpt())
                        .build()
                        .execute(new MyStringCallback(mContext) {
                            @Override
                            protected void requestSuccess(String response) {
                                initData(response, clickPosition, clickOpt);
                            }

                            @Override
                            protected void requestFailure(Exception e) {

                            }
                        });

            }
        });

        if (carts.getIsOpt().equals("1")) {
            checkBoxAll.setChecked(true);
        } else {
            checkBoxAll.setChecked(false);
        }

    }

    /**
     * On code "0", passes the cart totals up, then reports the captured flag for the head row at
     * position. Code "1" shows an error, and other codes do nothing.
     */
    private void initData(String response, int position, String isOpt) {
        Gson g = new Gson();
        ResultString_noInfo result = g.fromJson(response, ResultString_noInfo.class);
        String infoCode = result.getInfocode();
        switch (infoCode) {
            case "0": {
                ShoppingCart shoppingCart = g.fromJson(response, ShoppingCart.class);
                shoppingInterface.priceAll(shoppingCart.getInfo().getGoodsPriceTotal(), shoppingCart.getInfo().getGoodsNumTotal(), shoppingCart.getInfo().getIsAll());
                shoppingInterface.check(position, isOpt);
                break;
            }
            case "1":
                ToastUtil.showToast(mContext.getApplicationContext(), "抱歉，系统发生错误");
                break;
        }
    }
}
