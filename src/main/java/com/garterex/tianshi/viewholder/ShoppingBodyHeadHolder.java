/*
 * Binds a promotion header row. The constructor finds the three child views once and keeps them.
 * Each refreshUI call writes the item's description and reduction amount, and sets a new click
 * listener on the type layout.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.ShoppingCarts;

public class ShoppingBodyHeadHolder {

    private Context mContext;
    private TextView name;
    private TextView icontext;
    private RelativeLayout rl;

    public ShoppingBodyHeadHolder(Context context, View convertView) {
        mContext = context;
        name = (TextView) convertView.findViewById(R.id.shopping_itme_activeNameCart);
        icontext = (TextView) convertView.findViewById(R.id.shopping_itme_icontext);
        rl = (RelativeLayout) convertView.findViewById(R.id.shopping_type);
    }

    public void refreshUI(ShoppingCarts shoppingCart) {
        name.setText(shoppingCart.getDesc());
        // Example: getRedece() returning "5" shows "省5". A null value shows "省null".
        icontext.setText("省"+shoppingCart.getRedece());
        // The listener does nothing when clicked. Setting it still makes rl clickable, so taps on
        // it are handled here and not by a parent view.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
