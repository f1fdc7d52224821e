/*
 * Binds one goods row of a shopping cart list to a ShoppingCarts model, sends each user change
 * (select, quantity, delete) to the server, and passes the returned cart totals and per-seller
 * selection state to the ShoppingInterface callback. refreshUI must run on each bind. It stores
 * the row position and seller indices in fields, which initData reads later when a reply arrives.
 * It also replaces every listener, so none still acts on a model bound earlier to the same view.
 * Quantity changes come from the plus and minus buttons or from a popup opened by showPopup, whose
 * confirm button calls addNum.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.SwipeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

public class ShoppingBodyManJianHolder {
    private CheckBox checkBox;
    private TextView name, status;
    private ImageView img;
    private Button add, reduce;
    private EditText editText;
    private RelativeLayout delete, body;
    private LinearLayout ll_num;
    private Context mContext;
    private ShoppingInterface shoppingInterface;
    /**
     * Row position in the adapter, the seller's index in the server's seller list, and the seller
     * head row's position. refreshUI sets them and initData reads them. The delete reply swaps in
     * the values captured at bind time for the length of its initData call.
     */
    private int position, storeNum, stores;
    private TextView price;
    private SwipeLayout swipeLayout;
    /**
     * Working quantity of the open popup. showPopup resets it from the row's text, and the popup's
     * plus and minus buttons keep it between 1 and 99.
     */
    private int num;

    /**
     * Resolves the row's child views once, so each rebind only updates their content and
     * listeners.
     */
    public ShoppingBodyManJianHolder(Context mContext, View convertView, ShoppingInterface shoppingInterface) {
        this.mContext = mContext;
        this.shoppingInterface = shoppingInterface;
        name = (TextView) convertView.findViewById(R.id.shopping_itemm_name);
        price = (TextView) convertView.findViewById(R.id.shopping_itemm_price);
        checkBox = (CheckBox) convertView.findViewById(R.id.shopping_itemm_checkall);
        img = (ImageView) convertView.findViewById(R.id.shopping_itemm_img);
        add = (Button) convertView.findViewById(R.id.shopping_itemm_add);
        reduce = (Button) convertView.findViewById(R.id.shopping_itemm_reduce);
        editText = (EditText) convertView.findViewById(R.id.shopping_itemm_num);

        swipeLayout = (SwipeLayout) convertView.findViewById(R.id.shoppingmjbody_swipe);
        delete = (RelativeLayout) convertView.findViewById(R.id.shoppingmjbody_delete);

        body = (RelativeLayout) convertView.findViewById(R.id.shoppingm_body);
        status = (TextView) convertView.findViewById(R.id.shoppingm_status);
        ll_num = (LinearLayout) convertView.findViewById(R.id.shoppingm_num);

    }

    /**
     * Fills the row from carts and wires its listeners. position is the row index in the adapter,
     * and shoppingCarts receives swipe state changes. Every listener closes over carts, so they
     * must be reinstalled on each bind for a recycled view to act on its new model.
     */
    public void refreshUI(final ShoppingCarts carts, int position, ShoppingCartsAdapter shoppingCarts) {
        this.position = position;
        // The seller's place in the server's list and its head row's position, for the replies.
        this.storeNum = carts.getStoreNum();
        this.stores = carts.getStore();
        // Copies fixed at bind time. The delete reply uses them because, if the view is recycled
        // before the reply arrives, the holder's fields may belong to another row.
        final int rowPosition = this.position;
        final int rowStoreNum = this.storeNum;
        final int rowStores = this.stores;
        // The swipe layout is tagged with the row position, so code receiving its swipe events can
        // read which row it is.
        swipeLayout.setTag(position);
        swipeLayout.setOnSwipeStateChangeListener(shoppingCarts);
        name.setText(carts.getGoodsName());
        price.setText("¥" + carts.getBtcPrice());
        GlideUtils.setImg(mContext, carts.getGoodsImg(), img);
        editText.setText(carts.getGoodsNum() + "");
        // A non-null status shows the status label in place of the quantity controls and grays the
        // name. Only a null status leaves the quantity controls visible.
        if (carts.getStatus() != null) {
            status.setVisibility(View.VISIBLE);
            ll_num.setVisibility(View.GONE);
            name.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
        } else {
            status.setVisibility(View.GONE);
            ll_num.setVisibility(View.VISIBLE);
            name.setTextColor(mContext.getResources().getColor(R.color.txt_black));
        }

        // Tapping the row body opens the goods detail screen with this goods id.
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", carts.getGoodsId());
                mContext.startActivity(intent);
            }
        });


        // Keeps the model's selection flag in step with the box ("1" checked, "0" not). It is
        // installed before the setChecked call below, so that call writes into this row's model
        // rather than into one bound earlier.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    carts.setIsOpt("1");
                } else {
                    carts.setIsOpt("0");
                }
            }
        });
        // This runs only on a user tap, not on setChecked, so rebinding never sends a request. By
        // the time it runs, the box and model already hold the new state, and nothing reverts them
        // if the request fails. initData with action 0 applies the reply to the totals and the
        // seller's all-selected state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttpUtils.post()
                        .url(TotalURLs.SHOPPINGSELECT)
                        .addParams("goodsId", carts.getGoodsId())
                        .build()
                        .execute(new MyStringCallback(mContext) {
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
        // Applies the model's flag. If the box state changes, the listener above stores the same
        // value back, which leaves the model as it was.
        if (carts.getIsOpt().equals("1")) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // Hides any soft keyboard open for the quantity field, which cannot be typed into below.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        // The quantity is not typed here; a click opens the quantity popup instead
        editText.setInputType(InputType.TYPE_NULL);
        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopup(v, editText.getText().toString(), carts);

            }
        });

        // Raises the quantity by one, up to 99. The model and text are updated before the request,
        // so the row shows the new count at once. For example, at 98 it posts goodsNum 99; at 99
        // it only shows the limit toast and sends nothing.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carts.getGoodsNum() < 99) {
                    carts.setGoodsNum(carts.getGoodsNum() + 1);
                    editText.setText(carts.getGoodsNum() + "");
                    OkHttpUtils.post()
                            .url(TotalURLs.SHOPPINGADD)
                            .addParams("goodsId", carts.getGoodsId())
                            .addParams("goodsNum", carts.getGoodsNum() + "")
                            .build()
                            .execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    Gson g = new Gson();
                                    ResultString_noInfo result = g.fromJson(response, ResultString_noInfo.class);
                                    String infoCode = result.getInfocode();
                                    // "0" passes the new cart totals up and "1" is ignored. "2"
                                    // treats info as the maximum allowed quantity, which replaces
                                    // both the shown and the stored count; for example, sending 6
                                    // and getting "2" with info "5" leaves the row at 5. "3" shows
                                    // an error, and other codes do nothing. Unlike the reduce
                                    // reply, this one does not update the seller's all-selected
                                    // state.
                                    switch (infoCode) {
                                        case "0": {
                                            ShoppingCart shoppingCart = g.fromJson(response, ShoppingCart.class);
                                            shoppingInterface.priceAll(shoppingCart.getInfo().getGoodsPriceTotal(), shoppingCart.getInfo().getGoodsNumTotal(), shoppingCart.getInfo().getIsAll());
                                            break;
                                        }
                                        case "1":
                                            break;
                                        case "2":
                                            ResultString_info inof = g.fromJson(response, ResultString_info.class);
                                            ToastUtil.showToast(mContext.getApplicationContext(), "本商品最多购买" + inof.getInfo() + "件");
                                            editText.setText(inof.getInfo());
                                            carts.setGoodsNum(Integer.parseInt(inof.getInfo()));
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

        // Lowers the quantity by one, never below 1; at 1 it only shows the minimum toast. The
        // reply goes through initData with action 0, so it also refreshes the seller's
        // all-selected state.
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carts.getGoodsNum() > 1) {
                    carts.setGoodsNum(carts.getGoodsNum() - 1);
                    editText.setText(carts.getGoodsNum() + "");

                    OkHttpUtils.post()
                            .url(TotalURLs.SHOPPINGADD)
                            .addParams("goodsId", carts.getGoodsId())
                            .addParams("goodsNum", carts.getGoodsNum() + "")
                            .build()
                            .execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    initData(response,0);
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

        // Asks for confirmation with InquiryDialog, and posts the delete for this goods id only
        // after a confirmed answer.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InquiryDialog("确认删除该商品？", mContext, new ImagePopwindowInterface() {
                    @Override
                    public void getCheck(boolean isCheck) {
                        if (isCheck) {
                            OkHttpUtils.post()
                                    .url(TotalURLs.SHOPPINGDELETEONE)
                                    .addParams("goodsId", carts.getGoodsId())
                                    .build()
                                    .execute(new MyStringCallback(mContext) {
                                        @Override
                                        protected void requestSuccess(String response) {
                                            // initData reads the holder fields, so they are
                                            // swapped to the values captured when this row was
                                            // bound, then put back in finally so the holder keeps
                                            // its current row's values even if initData throws.
                                            // For example, if a row is deleted at position 3 and
                                            // the view is rebound to position 7 before the reply,
                                            // the delete is still reported for 3.
                                            int curPosition = ShoppingBodyManJianHolder.this.position;
                                            int curStoreNum = ShoppingBodyManJianHolder.this.storeNum;
                                            int curStores = ShoppingBodyManJianHolder.this.stores;
                                            ShoppingBodyManJianHolder.this.position = rowPosition;
                                            ShoppingBodyManJianHolder.this.storeNum = rowStoreNum;
                                            ShoppingBodyManJianHolder.this.stores = rowStores;
                                            try {
                                                initData(response, 1);
                                            } finally {
                                                ShoppingBodyManJianHolder.this.position = curPosition;
                                                ShoppingBodyManJianHolder.this.storeNum = curStoreNum;
                                                ShoppingBodyManJianHolder.this.stores = curStores;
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
     * Opens a full-screen, focusable popup prefilled with the row's quantity. Plus and minus
     * adjust num within 1 to 99, confirm sends the popup text through addNum before dismissing,
     * and cancel dismisses without a request. number must parse as an int, since it seeds num.
     */
    private void showPopup(View v, String number, final ShoppingCarts cart) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_cart, null);
        final PopupWindow popupWindow = new PopupWindow(popView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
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
        // num is reset on each opening, so the buttons start from the shown count rather than from
        // an earlier popup's value.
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
                // Confirm sends the text as it stands. The 1 to 99 bounds apply only through the
                // plus and minus buttons.
                String numbers = poptext.getText().toString();
                addNum(numbers, cart);

                popupWindow.dismiss();
            }

        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num < 99) {
                    num++;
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
                    num--;
                    poptext.setText(String.valueOf(num));
                } else {
                    ToastUtil.showToast(mContext, "本商品最少购买1件");
                }

            }
        });
    }

    /**
     * Posts the chosen quantity as a string. The row text and model count change only after a "0"
     * reply, whereas the plus and minus buttons update them before the request. A "2" reply shows
     * the stock limit and leaves the row as it was; "1" and unlisted codes do nothing.
     */
    private void addNum(final String numbers, final ShoppingCarts car) {
        OkHttpUtils.post()
                .url(TotalURLs.SHOPPINGADD)
                .addParams("goodsId", car.getGoodsId())
                .addParams("goodsNum", numbers)
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        Gson g = new Gson();
                        ResultString_noInfo result = g.fromJson(response, ResultString_noInfo.class);
                        String infoCode = result.getInfocode();
                        switch (infoCode) {
                            case "0": {
                                ShoppingCart shoppingCart = g.fromJson(response, ShoppingCart.class);
                                shoppingInterface.priceAll(shoppingCart.getInfo().getGoodsPriceTotal(), shoppingCart.getInfo().getGoodsNumTotal(), shoppingCart.getInfo().getIsAll());

                                editText.setText(numbers);
                                car.setGoodsNum(Integer.parseInt(numbers));
                                break;
                            }
                            case "1":
                                break;
                            case "2":
                                ResultString_info inof = g.fromJson(response, ResultString_info.class);
                                ToastUtil.showToast(mContext.getApplicationContext(), "抱歉库存紧张，本商品最多购买" + inof.getInfo() + "件");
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
     * Applies a cart reply. Action 0 (select or minus) passes the totals, then the all-selected
     * flag of the seller at index storeNum to the head row at position stores. Action 1 (delete)
     * first reports the removed row and the remaining seller count. Code "1" shows an error, and
     * other codes do nothing.
     */
    private void initData(String response, int action) {
        Gson g = new Gson();
        ResultString_noInfo result = g.fromJson(response, ResultString_noInfo.class);
        String infoCode = result.getInfocode();
        switch (infoCode) {
            case "0": {
                ShoppingCart shoppingCart = g.fromJson(response, ShoppingCart.class);
                if (action == 0) {
                    shoppingInterface.priceAll(shoppingCart.getInfo().getGoodsPriceTotal(), shoppingCart.getInfo().getGoodsNumTotal(), shoppingCart.getInfo().getIsAll());
                    shoppingInterface.check(stores, shoppingCart.getInfo().getSellerInfoList().get(storeNum).getIsAllForOneSeller());
                } else if (action == 1) {
                    shoppingInterface.delete(position, shoppingCart.getInfo().getSellerInfoList().size());
                    shoppingInterface.priceAll(shoppingCart.getInfo().getGoodsPriceTotal(), shoppingCart.getInfo().getGoodsNumTotal(), shoppingCart.getInfo().getIsAll());
                    // After a delete the seller list may be shorter. When its size equals storeNum
                    // there is no entry at that index, so the head row update is skipped; for
                    // example, a reply listing one seller with storeNum 1 skips the lookup.
                    if (shoppingCart.getInfo().getSellerInfoList().size() != storeNum)
                        shoppingInterface.check(stores, shoppingCart.getInfo().getSellerInfoList().get(storeNum).getIsAllForOneSeller());
                }
                break;
            }
            case "1":
                ToastUtil.showToast(mContext.getApplicationContext(), "抱歉，系统发生错误");
                break;
        }
    }
}
