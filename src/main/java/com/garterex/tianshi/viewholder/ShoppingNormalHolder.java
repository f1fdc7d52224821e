/*
 * Binds one ordinary shopping-cart row to a ShoppingCarts item and keeps the cart's quantities,
 * selection and totals in step with the server. The constructor finds the row's views once, and
 * refreshUI then fills them and attaches all listeners for the given row. Tapping the checkbox,
 * the plus or minus buttons, the quantity field (through showPopup and addNum) or the swipe delete
 * button each posts to a server URL. The JSON answer is read by its infocode, and the totals,
 * store check state and row removal are reported through ShoppingInterface. The position, storeNum
 * and stores fields are overwritten on every refreshUI, and initData reads them.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.adapter.ShoppingCartsAdapter;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.model.ShoppingCart;
import com.garterex.tianshi.model.ShoppingCarts;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.InquiryDialog;
import com.garterex.tianshi.port.ImagePopwindowInterface;
import com.garterex.tianshi.port.ShoppingInterface;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.SwipeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * ShoppingCartsAdapter的viewholder类
 */
public class ShoppingNormalHolder {

    private Context mContext;
    private TextView name;
    private TextView price;
    private CheckBox checkBox;
    private ImageView img;
    private Button add;
    private Button reduce;
    private EditText editText;
    /**
     * Row index in the adapter, set by refreshUI. initData passes it to shoppingInterface.delete.
     */
    private int position;
    /**
     * Index of this item's store in the server's seller list, used by initData to read that
     * store's all-selected flag.
     */
    private int storeNum;
    /**
     * Value of cart.getStore(), passed to shoppingInterface.check as the row to update.
     */
    private int stores;
    private ShoppingInterface shoppingInterface;
    private SwipeLayout swipeLayout;
    private RelativeLayout delete;
    /**
     * Working quantity for the quantity popup. It is seeded from the row text in showPopup and
     * changed by the popup's plus and minus buttons.
     */
    private int num;
    private TextView limitcoupon;
    private RelativeLayout goodsType;
    private TextView status;
    private LinearLayout ll_num;

    /**
     * Looks up every child view of the row once, so refreshUI can be called many times on the same
     * holder without searching the layout again.
     */
    public ShoppingNormalHolder(Context mContext, View convertView, ShoppingInterface shoppingInterface) {
        this.mContext = mContext;
        this.shoppingInterface = shoppingInterface;
        name = (TextView) convertView.findViewById(R.id.shopping_itemn_name);
        price = (TextView) convertView.findViewById(R.id.shopping_itemn_price);
        checkBox = (CheckBox) convertView.findViewById(R.id.shopping_itemn_checkall);
        img = (ImageView) convertView.findViewById(R.id.shopping_itemn_img);
        add = (Button) convertView.findViewById(R.id.shopping_itemn_add);
        reduce = (Button) convertView.findViewById(R.id.shopping_itemn_reduce);
        editText = (EditText) convertView.findViewById(R.id.shopping_itemn_num);
        swipeLayout = (SwipeLayout) convertView.findViewById(R.id.shoppingnormal_swipe);
        delete = (RelativeLayout) convertView.findViewById(R.id.shoppingnormal_delete);
        limitcoupon = (TextView) convertView.findViewById(R.id.shopping_itemn_size);
        goodsType = (RelativeLayout) convertView.findViewById(R.id.shopping_itemn_rl);
        status = (TextView) convertView.findViewById(R.id.shoppingn_status);
        ll_num = (LinearLayout) convertView.findViewById(R.id.shoppingn_num);
    }

    /**
     * Fills the row from cart and replaces every listener, so earlier bindings never act on this
     * row. Listeners capture cart, so each request and model update goes to the item bound here.
     */
    public void refreshUI(final ShoppingCarts cart, int position, ShoppingCartsAdapter shoppingCarts) {
        this.position = position;
        this.storeNum = cart.getStoreNum();
        this.stores = cart.getStore();
        // These final copies keep the row values from this call. The delete callback can run after
        // a later refreshUI has overwritten the fields, and it needs the values for the row being
        // deleted.
        final int rowPosition = this.position;
        final int rowStoreNum = this.storeNum;
        final int rowStores = this.stores;
        // The row position is stored as the swipe view's tag so the adapter, which is the swipe
        // listener, can tell which row changed state.
        swipeLayout.setTag(position);
        swipeLayout.setOnSwipeStateChangeListener(shoppingCarts);
        name.setText(cart.getGoodsName());
        price.setText("¥" + cart.getBtcPrice());
        // A non-null status shows the status label, hides the quantity controls and greys the
        // name, so the quantity of such an item cannot be changed from this row.
        if (cart.getStatus()!=null){
            status.setVisibility(View.VISIBLE);
            ll_num.setVisibility(View.GONE);
            name.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
        }else {
            status.setVisibility(View.GONE);
            ll_num.setVisibility(View.VISIBLE);
            name.setTextColor(mContext.getResources().getColor(R.color.txt_black));
        }
        // The match is an exact string match. Only "0.00" hides the red-packet text, so a value
        // such as "0" would still show the label.
        if (cart.getLimitcoupon().equals("0.00")){
            limitcoupon.setText("");
        }else {
            limitcoupon.setText("红包可抵用¥" + cart.getLimitcoupon());
        }
        GlideUtils.setImg(mContext,cart.getGoodsImg(),img);
        editText.setText(String.valueOf(cart.getGoodsNum()));
        goodsType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", cart.getGoodsId());
                mContext.startActivity(intent);
            }
        });

        // Only updates the local isOpt flag ("1" checked, "0" not); the server is told through the
        // click listener below. The listener is attached before setChecked, so binding fires it,
        // but it only writes back the value just read.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cart.setIsOpt("1");
                } else {
                    cart.setIsOpt("0");
                }
            }
        });
        // Each tap posts the goods id to SHOPPINGSELECT. The reply goes through initData type 0,
        // which updates the totals and the store header's checkbox.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttpUtils.post().url(TotalURLs.SHOPPINGSELECT).addParams("goodsId", cart.getGoodsId())
                        .build().execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        initData(response, 0);
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                    }
                });
            }
        });

        if (cart.getIsOpt().equals("1")) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // The keyboard is hidden and input type set to TYPE_NULL, so tapping the quantity field
        // opens the quantity popup instead of typing into it.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
        editText.setInputType(InputType.TYPE_NULL);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v, editText.getText().toString(), cart);
            }
        });

        // The count is raised in the model and on screen before the request is sent, with 99 as
        // the local cap. For example, 98 becomes 99 and "99" is posted, while a tap at 99 only
        // shows the toast.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cart.getGoodsNum() < 99) {
                    cart.setGoodsNum(cart.getGoodsNum() + 1);
                    editText.setText("" + cart.getGoodsNum());
                    OkHttpUtils.post().url(TotalURLs.SHOPPINGADD).addParams("goodsId", cart.getGoodsId())
                            .addParams("goodsNum", cart.getGoodsNum() + "").build().execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {
                            Gson g = new Gson();
                            ResultString_noInfo result = g.fromJson(response, ResultString_noInfo.class);
                            String infoCode = result.getInfocode();
                            // Unlike the minus button, this reply is handled inline and does not
                            // call shoppingInterface.check. Code "1" is ignored.
                            switch (infoCode) {
                                case "0":
                                    ShoppingCart shoppingCart = g.fromJson(response, ShoppingCart.class);
                                    shoppingInterface.priceAll(shoppingCart.getInfo().getGoodsPriceTotal(),
                                            shoppingCart.getInfo().getGoodsNumTotal(), shoppingCart.getInfo().getIsAll());
                                    break;
                                case "1":

                                    break;
                                // The server caps the count, and info holds the maximum. The row
                                // and model are reset to it, so if 6 was sent and info is "5",
                                // both show 5.
                                case "2":
                                    ResultString_info inof = g.fromJson(response, ResultString_info.class);
                                    ToastUtil.showToast(mContext.getApplicationContext(), "本商品最多购买"+inof.getInfo()+"件");
                                    editText.setText(inof.getInfo());
                                    cart.setGoodsNum(Integer.parseInt(inof.getInfo()));
                                    break;
                                case "3":
                                    ToastUtil.showToast(mContext.getApplicationContext(), "抱歉，系统发生错误");
                                    break;
                            }
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });

                } else {
                    ToastUtil.showToast(mContext, "本商品最多购买99件");
                }
            }
        });

        // The count is lowered locally first, with 1 as the minimum. The reply goes through
        // initData type 0, where only code "0" updates totals and code "1" shows an error toast.
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cart.getGoodsNum() > 1) {
                    cart.setGoodsNum(cart.getGoodsNum() - 1);
                    editText.setText("" + cart.getGoodsNum());
                    OkHttpUtils.post().url(TotalURLs.SHOPPINGADD).addParams("goodsId", cart.getGoodsId())
                            .addParams("goodsNum", cart.getGoodsNum() + "").build().execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {
                            initData(response, 0);
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });
                } else {
                    ToastUtil.showToast(mContext, "本商品最少购买1件");
                }
            }
        });
        // Asks for confirmation first. Only a positive answer posts the goods id to
        // SHOPPINGDELETEONE.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InquiryDialog("确认删除该商品？", mContext, new ImagePopwindowInterface() {
                    @Override
                    public void getCheck(boolean check) {
                        if (check) {
                            OkHttpUtils.post().url(TotalURLs.SHOPPINGDELETEONE).addParams("goodsId", cart.getGoodsId())
                                    .build().execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    // The current field values are saved, the fields are set to
                                    // this row's captured values for the duration of initData, and
                                    // then restored. If the holder was rebound to another row
                                    // meanwhile, its state survives. The finally block restores
                                    // them even if initData throws.
                                    int curPosition = ShoppingNormalHolder.this.position;
                                    int curStoreNum = ShoppingNormalHolder.this.storeNum;
                                    int curStores = ShoppingNormalHolder.this.stores;
                                    ShoppingNormalHolder.this.position = rowPosition;
                                    ShoppingNormalHolder.this.storeNum = rowStoreNum;
                                    ShoppingNormalHolder.this.stores = rowStores;
                                    try {
                                        initData(response, 1);
                                    } finally {
                                        ShoppingNormalHolder.this.position = curPosition;
                                        ShoppingNormalHolder.this.storeNum = curStoreNum;
                                        ShoppingNormalHolder.this.stores = curStores;
                                    }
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
    }

    /**
     * Opens a full-screen, focusable popup for choosing a quantity, starting from the row's
     * current text. The row and model are changed only through addNum when Confirm is pressed.
     */
    private void showPopup(View v, String number, final ShoppingCarts cart) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_cart, null);
        final PopupWindow popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        final EditText poptext = (EditText) popView.findViewById(R.id.shopping_pop_num);
        Button addButton = (Button) popView.findViewById(R.id.shopping_pop_add);
        Button reduceButton = (Button) popView.findViewById(R.id.shopping_pop_reduce);
        Button cacel = (Button) popView.findViewById(R.id.shopping_pop_cacel);
        Button confirm = (Button) popView.findViewById(R.id.shopping_pop_confirm);
        poptext.requestFocus();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setFocusable(true);
        poptext.setText(number);
        // The row text always comes from an int (goodsNum or a server value), so it parses. The
        // popup's buttons then change num within 1 to 99.
        num = Integer.parseInt(number);
        cacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup text is sent as it stands, with no local range check. The server's
                // infocode decides whether it is accepted.
                String numbers = poptext.getText().toString();
                addNum(numbers, cart);
                popupWindow.dismiss();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num < 99) {
                    num = num + 1;
                    poptext.setText(String.valueOf(num));
                } else {
                    ToastUtil.showToast(mContext, "本商品最多购买99件");
                }
            }
        });
        reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num > 1) {
                    num = num - 1;
                    poptext.setText(String.valueOf(num));
                } else {
                    ToastUtil.showToast(mContext, "本商品最少购买1件");
                }
            }
        });
    }

    /**
     * Posts the chosen count to SHOPPINGADD. Unlike the plus and minus buttons, the row and model
     * change only after the server accepts it with code "0".
     */
    private void addNum(final String numbers, final ShoppingCarts car) {
        OkHttpUtils.post().url(TotalURLs.SHOPPINGADD).addParams("goodsId",car.getGoodsId())
                .addParams("goodsNum", numbers).build().execute(new MyStringCallback(mContext) {
            @Override
            protected void requestSuccess(String response) {
                Gson g = new Gson();
                ResultString_noInfo result = g.fromJson(response, ResultString_noInfo.class);
                String infoCode = result.getInfocode();
                switch (infoCode) {
                    case "0":
                        ShoppingCart shoppingCart = g.fromJson(response, ShoppingCart.class);
                        shoppingInterface.priceAll(shoppingCart.getInfo().getGoodsPriceTotal(),
                                shoppingCart.getInfo().getGoodsNumTotal(), shoppingCart.getInfo().getIsAll());
                        editText.setText(numbers);
                        car.setGoodsNum(Integer.parseInt(numbers));
                        break;
                    case "1":

                        break;
                    // On a stock limit the row keeps its old count, and the toast shows the
                    // server's maximum from info.
                    case "2":
                        ResultString_info inof = g.fromJson(response, ResultString_info.class);
                        ToastUtil.showToast(mContext.getApplicationContext(), "抱歉库存紧张，本商品最多购买"+inof.getInfo()+"件");
                        break;
                    case "3":
                        ToastUtil.showToast(mContext.getApplicationContext(), "抱歉，系统发生错误");
                        break;
                }
            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });

    }

    /**
     * Handles replies for selection, minus and delete. type 0 reports totals and the store header
     * state, and type 1 removes the row first. Only codes "0" and "1" are handled, and other codes
     * do nothing.
     */
    private void initData(String response, int type) {
        Gson g = new Gson();
        ResultString_noInfo result = g.fromJson(response, ResultString_noInfo.class);
        String infoCode = result.getInfocode();
        LogUtil.e(response);
        switch (infoCode) {
            case "0":
                ShoppingCart shoppingCart = g.fromJson(response, ShoppingCart.class);
                if (0 == type) {

                    shoppingInterface.priceAll(shoppingCart.getInfo().getGoodsPriceTotal(),
                            shoppingCart.getInfo().getGoodsNumTotal(), shoppingCart.getInfo().getIsAll());
                    // Uses storeNum as an index into the fresh seller list, so it must still be in
                    // range for the cart the server returns. The first argument is stores
                    // (cart.getStore()), the head row's position, as in the delete branch.
                    shoppingInterface.check(stores, shoppingCart.getInfo().getSellerInfoList().get(storeNum).getIsAllForOneSeller());

                } else if (1 == type) {
                    // The remaining seller count is passed with the row position, so the adapter
                    // can tell whether the store itself is gone.
                    shoppingInterface.delete(position, shoppingCart.getInfo().getSellerInfoList().size());
                    shoppingInterface.priceAll(shoppingCart.getInfo().getGoodsPriceTotal(),
                            shoppingCart.getInfo().getGoodsNumTotal(), shoppingCart.getInfo().getIsAll());


                    // When the deleted item's store was the last one and disappeared, the list
                    // size equals storeNum. For example, storeNum 2 with 2 sellers left means
                    // get(2) would be out of range, so the header update is skipped.
                    if (shoppingCart.getInfo().getSellerInfoList().size() != storeNum) {
                        shoppingInterface.check(stores,
                                shoppingCart.getInfo().getSellerInfoList().get(storeNum).getIsAllForOneSeller());
                    }
                }
                break;
            // Here code "1" is treated as an error, whereas the inline handlers in the plus button
            // and addNum ignore it.
            case "1":
                ToastUtil.showToast(mContext.getApplicationContext(), "抱歉，系统发生错误");
                break;
        }
    }


}
