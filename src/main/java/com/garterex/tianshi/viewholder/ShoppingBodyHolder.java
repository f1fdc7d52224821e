/*
 * Binds one shopping-cart goods row to a ShoppingCarts model and turns its controls into cart
 * requests. The constructor looks up the row's views once, and refreshUI runs on every bind,
 * replacing every listener so each callback acts on the model bound at that moment. Selection,
 * quantity and delete taps post to the cart endpoints. The JSON replies are read by their
 * infocode, and totals and selection state go back to the screen through ShoppingInterface. The
 * position, storeNum and stores fields are shared between binding and the reply handlers, so the
 * delete path pins them to the values seen when it was tapped.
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
import android.widget.BaseAdapter;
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
import com.garterex.tianshi.widget.MyListView;
import com.garterex.tianshi.widget.SwipeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * One instance per row view; its fields hold both the looked-up views and the indices of whichever
 * item was bound last.
 */
public class ShoppingBodyHolder {

    private ShoppingInterface shoppingInterface;
    private TextView icontext;
    private TextView activeName;
    private TextView name;
    private TextView price;
    private CheckBox checkBox;
    private ImageView img;
    private Button reduce;
    private EditText editText;
    private Button add;
    private SwipeLayout swipeLayout;
    private RelativeLayout delete;
    /**
     * Index into the seller list of a cart reply; initData reads getSellerInfoList().get(storeNum)
     * with it.
     */
    private int storeNum;
    /**
     * Passed unchanged to ShoppingInterface.check as the store row whose all-selected box is
     * updated.
     */
    private int stores;
    /**
     * Row index from the last refreshUI call, passed to ShoppingInterface.delete after a delete
     * succeeds.
     */
    private int position;
    private RelativeLayout goodsrl;
    private Context mContext;
    private MyListView listView;
    /**
     * Working quantity of the open quantity popup, reseeded from the row text by each showPopup
     * call and kept within 1..99 by the popup's buttons.
     */
    private int num;
    private TextView status;
    private LinearLayout ll_num;
    private RelativeLayout goodsType;


    /**
     * Looks up every child view once, so later binds only set values and listeners; convertView
     * must contain views with all of these ids.
     */
    public ShoppingBodyHolder(Context mContext, View convertView, ShoppingInterface shoppingInterface) {
        this.mContext = mContext;
        this.shoppingInterface = shoppingInterface;
        icontext = (TextView) convertView.findViewById(R.id.shopping_itme_icontext);
        activeName = (TextView) convertView.findViewById(R.id.shopping_itme_activeNameCart);
        name = (TextView) convertView.findViewById(R.id.shopping_item2_name);
        price = (TextView) convertView.findViewById(R.id.shopping_item2_price);
        checkBox = (CheckBox) convertView.findViewById(R.id.shopping_itme2_checkall);
        img = (ImageView) convertView.findViewById(R.id.shopping_item2_img);
        add = (Button) convertView.findViewById(R.id.shopping_item2_add);
        reduce = (Button) convertView.findViewById(R.id.shopping_item2_reduce);
        editText = (EditText) convertView.findViewById(R.id.shopping_item2_num);
        swipeLayout = (SwipeLayout) convertView.findViewById(R.id.shoppingbody_swipe);
        delete = (RelativeLayout) convertView.findViewById(R.id.shoppingbody_delete);
        goodsrl = (RelativeLayout) convertView.findViewById(R.id.shopping_position);
        goodsType = (RelativeLayout) convertView.findViewById(R.id.shopping_type);
        status = (TextView) convertView.findViewById(R.id.shopping_status);
        ll_num = (LinearLayout) convertView.findViewById(R.id.shopping_num);
        listView = (MyListView) convertView.findViewById(R.id.shopping_mylistview);
    }

    /**
     * Rebinds the row to carts. All click and check listeners are recreated here and close over
     * this bind's carts, so a recycled row never acts on the item it showed before.
     */
    public void refreshUI(final ShoppingCarts carts, int position, ShoppingCartsAdapter shoppingCarts) {
        this.position = position;
        //在第几个店铺
        storeNum = carts.getStoreNum();
        //店铺列表的位置
        stores = carts.getStore();
        // The swipe view carries the row index as its tag and reports swipe state changes to the
        // adapter.
        swipeLayout.setTag(position);
        swipeLayout.setOnSwipeStateChangeListener(shoppingCarts);
        //        买赠活动
        if (carts.getBuyGiftItemLists() != null) {
            // A new adapter is built on every bind, and a row without gifts gets none, so a
            // recycled row never keeps the previous item's gift list.
            listView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return carts.getBuyGiftItemLists().size();
                }

                @Override
                public Object getItem(int position) {
                    return carts.getBuyGiftItemLists().get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Inflates a fresh view for every gift line and ignores convertView; each line
                    // shows the gift name followed by its quantity after an x.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_settlementorder_buy_gift, null);
                    TextView buy = (TextView) view.findViewById(R.id.tv_buy_gift);
                    buy.setText("【买赠】" + carts.getBuyGiftItemLists().get(position).getFreeName() + "(订单完成后自动发放)  x" + carts.getBuyGiftItemLists().get(position).getFreeNum());
                    return view;
                }
            });
        } else {
            // Clearing the adapter matters for recycled rows, which would otherwise keep the
            // previous item's gift lines.
            listView.setAdapter(null);
        }
        name.setText(carts.getGoodsName());
        icontext.setText(carts.getItemType());
        activeName.setText(carts.getActiveName());
        // A non-null status switches the row to status mode: the status text shows, the quantity
        // controls are hidden and the name is grayed. Both branches set all three, because a
        // recycled row may arrive in either state.
        if (carts.getStatus() != null) {
            status.setVisibility(View.VISIBLE);
            ll_num.setVisibility(View.GONE);
            name.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
        } else {
            status.setVisibility(View.GONE);
            ll_num.setVisibility(View.VISIBLE);
            name.setTextColor(mContext.getResources().getColor(R.color.txt_black));
        }

        // Tapping the goods area opens the details screen for this goods id.
        goodsrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", carts.getGoodsId());
                mContext.startActivity(intent);
            }
        });
        goodsType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        price.setText("¥" + carts.getBtcPrice());
        GlideUtils.setImg(mContext, carts.getGoodsImg(), img);
        // The quantity text comes from getGoodsNum, so it is a plain integer; showPopup relies on
        // that when it parses this text.
        editText.setText(String.valueOf(carts.getGoodsNum()));

        // Keeps the model's isOpt flag ("1" or "0") in step with the box. It is installed before
        // the setChecked call below, so the check made while binding writes to this row's model
        // and not to the item the recycled view showed before.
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
        // A user tap has already flipped the local flag through the check listener above; this
        // also asks the server to toggle selection for the goods id. The reply goes through
        // initData type 0 to refresh the totals and the store's all-selected box.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttpUtils.post().url(TotalURLs.SHOPPINGSELECT).addParams("goodsId", carts.getGoodsId()).build().execute(new MyStringCallback(mContext) {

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

        // getIsOpt must be non-null here; any value other than "1" leaves the box unchecked.
        if (carts.getIsOpt().equals("1")) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // TYPE_NULL keeps the soft keyboard from opening on the quantity field, so the quantity
        // changes only through the buttons or the popup opened by a tap.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v, editText.getText().toString(), carts);
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments locally first, then posts the new absolute count. For example, 98
                // becomes 99 and sends goodsNum=99, while at 99 only the limit toast appears and
                // nothing is sent.
                if (carts.getGoodsNum() < 99) {
                    carts.setGoodsNum(carts.getGoodsNum() + 1);
                    editText.setText("" + carts.getGoodsNum());
                    OkHttpUtils.post().url(TotalURLs.SHOPPINGADD).addParams("goodsId", carts.getGoodsId()).addParams("goodsNum", String.valueOf(carts.getGoodsNum())).build().execute(new MyStringCallback(mContext) {


                        @Override
                        protected void requestSuccess(String response) {
                            Gson gson = new Gson();
                            ResultString_noInfo result = gson.fromJson(response, ResultString_noInfo.class);
                            String infoCode = result.getInfocode();

                            // Handled inline rather than through initData. Code 0 updates only the
                            // totals. Code 2 means the server capped the count; its info holds the
                            // cap, which replaces both the shown and the model quantity and must
                            // parse as an int. Code 3 shows an error, and code 1 does nothing.
                            switch (infoCode) {
                                case "0":
                                    ShoppingCart shoppingCart = gson.fromJson(response, ShoppingCart.class);
                                    shoppingInterface.priceAll(shoppingCart.getInfo().getGoodsPriceTotal(), shoppingCart.getInfo().getGoodsNumTotal(), shoppingCart.getInfo().getIsAll());
                                    break;

                                case "1":

                                    break;
                                case "2":
                                    ResultString_info inof = gson.fromJson(response, ResultString_info.class);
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
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors add with a floor of 1. For example, 2 becomes 1 and posts goodsNum=1,
                // while at 1 only the minimum toast appears and nothing is sent.
                if (carts.getGoodsNum() > 1) {
                    carts.setGoodsNum(carts.getGoodsNum() - 1);
                    editText.setText("" + carts.getGoodsNum());

                    OkHttpUtils.post().url(TotalURLs.SHOPPINGADD).addParams("goodsId", carts.getGoodsId()).addParams("goodsNum", "" + carts.getGoodsNum()).build().execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {
                            // Unlike add, the reply goes through initData type 0, so the store's
                            // all-selected state is refreshed too, and codes 2 and 3 get no
                            // special handling.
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
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks for confirmation first; only a positive answer sends the delete for this
                // goods id.
                new InquiryDialog("确认删除该商品？", mContext, new ImagePopwindowInterface() {
                    @Override
                    public void getCheck(boolean isCheck) {

                        if (isCheck) {
                            // The holder may be rebound to another item while the request is
                            // pending, so the indices of the row being deleted are captured now.
                            final int deletePosition = ShoppingBodyHolder.this.position;
                            final int deleteStoreNum = storeNum;
                            final int deleteStores = stores;
                            OkHttpUtils.post().url(TotalURLs.SHOPPINGDELETEONE).addParams("goodsId", carts.getGoodsId()).build().execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestFailure(Exception e) {

                                }

                                @Override
                                protected void requestSuccess(String response) {
                                    // initData reads the fields rather than taking parameters, so
                                    // they are swapped to the captured values for the call. The
                                    // finally block restores whatever the current bind set, even
                                    // if initData throws.
                                    int boundPosition = ShoppingBodyHolder.this.position;
                                    int boundStoreNum = storeNum;
                                    int boundStores = stores;
                                    ShoppingBodyHolder.this.position = deletePosition;
                                    storeNum = deleteStoreNum;
                                    stores = deleteStores;
                                    try {
                                        initData(response, 1);
                                    } finally {
                                        ShoppingBodyHolder.this.position = boundPosition;
                                        storeNum = boundStoreNum;
                                        stores = boundStores;
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }


    /**
     * Opens a full-screen, focusable quantity editor seeded with the row's current text, which
     * must parse as an int. The +/- buttons change the num field and rewrite the popup text.
     * Confirm sends whatever text the popup field holds through addNum.
     */
    private void showPopup(View v, String number, final ShoppingCarts cart) {

        View popView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_cart, null);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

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
                String numbers = poptext.getText().toString();
                addNum(numbers, cart);
                // Dismisses at once; the row itself changes only later, and only if the server
                // accepts the count.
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
     * Posts the requested absolute count as given. The row text and the model change only when the
     * reply's infocode is 0. For example, requesting 5 leaves the row at its old value until code
     * 0 arrives, then shows 5. On that path numbers must parse as an int. Code 2 only reports the
     * server's limit and leaves the row as it was.
     */
    private void addNum(final String numbers, final ShoppingCarts car) {
        OkHttpUtils.post().url(TotalURLs.SHOPPINGADD).addParams("goodsId", car.getGoodsId()).addParams("goodsNum", numbers).build().execute(new MyStringCallback(mContext) {

            @Override
            protected void requestSuccess(String response) {
                Gson gson = new Gson();
                ResultString_noInfo result = gson.fromJson(response, ResultString_noInfo.class);
                String infoCode = result.getInfocode();

                switch (infoCode) {
                    case "0":
                        ShoppingCart shoppingCart = gson.fromJson(response, ShoppingCart.class);
                        shoppingInterface.priceAll(shoppingCart.getInfo().getGoodsPriceTotal(), shoppingCart.getInfo().getGoodsNumTotal(), shoppingCart.getInfo().getIsAll());
                        editText.setText(numbers);
                        car.setGoodsNum(Integer.parseInt(numbers));
                        break;

                    case "1":

                        break;
                    case "2":
                        ResultString_info inof = gson.fromJson(response, ResultString_info.class);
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
     * Reply handler shared by select, reduce and delete. Type 0 refreshes the totals and the
     * all-selected state of the store at storeNum. Type 1 first tells the listener which row went
     * and how many stores remain. Code 1 shows an error, and any other code does nothing. The
     * result is correct only if position, storeNum and stores still describe the item the request
     * was for.
     */
    private void initData(String response, int type) {
        Gson gson = new Gson();
        ResultString_noInfo result = gson.fromJson(response, ResultString_noInfo.class);
        String infoCode = result.getInfocode();

        switch (infoCode) {
            case "0":
                ShoppingCart shoppingCart = gson.fromJson(response, ShoppingCart.class);
                if (type == 0) {
//                全选单选一个、数量改变更新价格等 刷新UI
                    shoppingInterface.priceAll(shoppingCart.getInfo().getGoodsPriceTotal(), shoppingCart.getInfo().getGoodsNumTotal(), shoppingCart.getInfo().getIsAll());
                    // storeNum must be a valid index into the reply's seller list, or get throws.
                    shoppingInterface.check(stores, shoppingCart.getInfo().getSellerInfoList().get(storeNum).getIsAllForOneSeller());
                } else if (type == 1) {
//                删除某项刷新UI
                    shoppingInterface.delete(position, shoppingCart.getInfo().getSellerInfoList().size());
                    shoppingInterface.priceAll(shoppingCart.getInfo().getGoodsPriceTotal(), shoppingCart.getInfo().getGoodsNumTotal(), shoppingCart.getInfo().getIsAll());
                    // After a delete the seller list can shrink. If the item's store was the last
                    // one and it disappeared, size equals storeNum and get(storeNum) would go past
                    // the end. For example, with three stores, deleting the only item of store 2
                    // leaves size 2, so check is skipped.
                    if (shoppingCart.getInfo().getSellerInfoList().size() != storeNum) {
                        shoppingInterface.check(stores, shoppingCart.getInfo().getSellerInfoList().get(storeNum).getIsAllForOneSeller());
                    }
                }
                break;
            case "1":
                ToastUtil.showToast(mContext.getApplicationContext(), "抱歉，系统发生错误");
                break;
        }
    }
}
