/*
 * Shows the shopping cart and lets the user select, delete and check out goods, all against
 * server-side cart state. Each load (on resume, when the tab is shown again, after a delete and on
 * pull-to-refresh) posts to the cart URL, then initNetWork flattens the nested seller lists into
 * listData as typed rows for ShoppingCartsAdapter. The adapter reports selection changes back
 * through priceAll, delete and check, which keep the total, the checkout count and the select-all
 * box in step. The goodsnum field gates the delete and checkout buttons, and isVisit disables the
 * edit toggle while the cart is empty. The fragment works in two hosts chosen by the "activity"
 * argument: CartActivity, which shows a back bar, or MainActivity_shop, whose cart badge is
 * refreshed after changes.
 */
package com.garterex.tianshi.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.MainActivity_shop;
import com.garterex.tianshi.activity.SettlementOrderActivity;
import com.garterex.tianshi.adapter.ShoppingCartsAdapter;
import com.garterex.tianshi.base.BaseFragment;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.model.ShoppingCart;
import com.garterex.tianshi.model.ShoppingCarts;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.InquiryDialog;
import com.garterex.tianshi.port.ImagePopwindowInterface;
import com.garterex.tianshi.port.ShoppingInterface;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.SwipeLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ShoppingInterface so the adapter, which receives this fragment in its constructor,
 * can call priceAll, delete and check when a row changes.
 */
public class CartFragment extends BaseFragment implements ShoppingInterface, View.OnClickListener {
    private ListView list;
    /**
     * isCheck mirrors the select-all box through its change listener; isVisit is true while the
     * cart is empty and then blocks the edit toggle on the title.
     */
    private boolean isCheck, isVisit;
    private Gson gson;
    private TextView priceAll, textView;
    private CheckBox checkBox;
    /**
     * Selected goods count as the server sends it; the string "0" makes both the delete and
     * checkout buttons refuse to proceed, and it is only assigned by a successful non-empty load
     * or by priceAll.
     */
    private String goodsnum;
    private ShoppingCartsAdapter adapter1;
    private Button button, nullButton, deleteButton;
    private Context mContext;
    private LinearLayout bottom1, bottom2, cartnull, ll_back;
    /**
     * The adapter is built on this same list object, so initNetWork clears and refills it in place
     * and then only needs notifyDataSetChanged for a type 1 load.
     */
    private List<ShoppingCarts> listData = new ArrayList<>();
    private View rootView;
    private String activityName;
    private ImageView imgview;
    /**
     * Stays null when the host is CartActivity; every use is guarded by that check or by a null
     * test.
     */
    private MainActivity_shop shop = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only once and the same view is returned on later calls, but
        // initView still runs each time and rebinds every field and listener.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cart, container, false);
        }
        // The arguments must carry an "activity" string; "CartActivity" selects standalone mode,
        // and any other value assumes the host context is MainActivity_shop and casts it.
        activityName = getArguments().getString("activity");
        mContext = getContext();
        if (!(activityName.equals("CartActivity"))) {
            shop = (MainActivity_shop) mContext;
        }
        // initView must come before initData and before any load, since both read the view fields
        // it assigns.
        initView(rootView);
        initData();
        return rootView;
    }

    private void initData() {
        // Only standalone mode shows the back bar; a tap finishes the hosting activity, returning
        // to whatever screen opened it.
        if (activityName.equals("CartActivity")) {
            ll_back.setVisibility(View.VISIBLE);
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onResume() {
        // Every resume refetches the whole cart; on success the title is reset to the edit label
        // and both bottom bars are hidden before a type 0 load rebuilds the adapter and shows the
        // checkout bar if the cart has goods. A failed request is ignored and the last shown list
        // stays.
        OkHttpUtils.post()
                .url(TotalURLs.SHOPPINGCART)
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        textView.setText("编辑");
                        bottom1.setVisibility(View.GONE);
                        bottom2.setVisibility(View.GONE);
                        initNetWork(response, 0);
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The reload runs when hidden is false, that is, when the tab shows again.
        if (!hidden) {
            // Same reload as onResume, because showing a fragment that was hidden through a
            // fragment transaction does not call onResume again.
            OkHttpUtils.post()
                    .url(TotalURLs.SHOPPINGCART)
                    .build()
                    .execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {
                            textView.setText("编辑");
                            bottom1.setVisibility(View.GONE);
                            bottom2.setVisibility(View.GONE);
                            initNetWork(response, 0);
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });
        }
        super.onHiddenChanged(hidden);
    }
    //初始化数据
    private void initNetWork(String response, int type) {
        // Reads the info code first with a minimal model, then parses the same JSON again as the
        // full cart; code "0" rebuilds the rows, "1" shows an error toast, and any other code
        // changes nothing. The type argument picks a fresh adapter with a bar reset (0) or an
        // in-place refresh that keeps the current bar (1).
        LogUtil.e(response);
        gson = new Gson();
        ResultString_noInfo result = gson.fromJson(response, ResultString_noInfo.class);
        switch (result.getInfocode()) {
            //购物车列表查询成功
            case "0":
                // Cleared before the empty check, so an empty reply also empties the rows the
                // existing adapter shows.
                listData.clear();
                ShoppingCart shoppingCart = gson.fromJson(response, ShoppingCart.class);
                // An empty seller list shows the empty-cart panel, hides both bars and sets
                // isVisit; the total, button text and select-all box keep their previous values in
                // this branch.
                if (shoppingCart.getInfo().getSellerInfoList().size() == 0) {
                    cartnull.setVisibility(View.VISIBLE);
                    bottom1.setVisibility(View.GONE);
                    bottom2.setVisibility(View.GONE);
                    textView.setText("编辑");
                    isVisit = true;
                    if (adapter1 != null) {
                        adapter1.notifyDataSetChanged();
                    }
                } else {
                    isVisit = false;
                    // Only a type 0 load resets the bottom bars. A type 1 load keeps the current
                    // edit or checkout bar; after an empty cart there is none to keep (nor an
                    // adapter yet), so it loads as type 0.
                    if (cartnull.getVisibility() == View.VISIBLE) {
                        type = 0;
                    }
                    if (type == 0) {
                        bottom1.setVisibility(View.VISIBLE);
                        bottom2.setVisibility(View.GONE);
                        cartnull.setVisibility(View.GONE);
                    }
                    //用来显示店铺信息
                    for (int i = 0; i < shoppingCart.getInfo().getSellerInfoList().size(); i++) {
                        ShoppingCarts shoppingCarts = new ShoppingCarts();
                        shoppingCarts.setType(1);
                        LogUtil.e("店铺");
                        shoppingCarts.setSellerName(shoppingCart.getInfo().getSellerInfoList().get(i).getSellerName());
                        shoppingCarts.setSellerId(shoppingCart.getInfo().getSellerInfoList().get(i).getSellerId());
                        shoppingCarts.setIsOpt(shoppingCart.getInfo().getSellerInfoList().get(i).getIsAllForOneSeller());
                        // Counts goods across all of this seller's full-reduction groups; for
                        // example two groups holding 2 and 3 goods give 5.
                        int manjian = 0;
                        for (int j = 0; j < shoppingCart.getInfo().getSellerInfoList().get(i).getManJianList().size(); j++) {
                            manjian += shoppingCart.getInfo().getSellerInfoList().get(i).getManJianList().get(j).getGoodsList().size();
                        }
                        // Counts every goods row the seller will add except flash-sale goods,
                        // which are added next. With 1 bundle, 5 full-reduction, 0 gift, 2 normal,
                        // 0 reduced and 1 flash item the header gets 9; a seller whose count is 0
                        // gets no header row.
                        int normal = shoppingCart.getInfo().getSellerInfoList().get(i).getBindList().size() + manjian + shoppingCart.getInfo().getSellerInfoList().get(i).getBuyGiftList().size()
                                + shoppingCart.getInfo().getSellerInfoList().get(i).getNormalList().size() + shoppingCart.getInfo().getSellerInfoList().get(i).getPriceReduceList().size();
                        shoppingCarts.setStore(normal + shoppingCart.getInfo().getSellerInfoList().get(i).getFlashList().size());
                        if (shoppingCarts.getStore() != 0) {
                            listData.add(shoppingCarts);
                        }
                        // Index of the last header added, which is this seller's whenever it has
                        // any goods; each goods row stores it through setStore. For example, a
                        // first seller with its header at 0 and three goods at 1 to 3 puts the
                        // second seller's header at index 4, so its rows get 4.
                        int num = listData.size()-1;
                        //用来显示捆绑
                        for (int j = 0; j < shoppingCart.getInfo().getSellerInfoList().get(i).getBindList().size(); j++) {
                            ShoppingCarts shoppingCart1 = new ShoppingCarts();
                            shoppingCart1.setType(2);
                            shoppingCart1.setItemType("捆绑");
                            // setStoreNum keeps the seller's position in the server list, while
                            // setStore keeps the header's row index in listData; the two differ
                            // once any earlier seller added goods rows.
                            shoppingCart1.setStoreNum(i);
                            shoppingCart1.setStore(num);
                            shoppingCart1.setActiveName(shoppingCart.getInfo().getSellerInfoList().get(i).getBindList().get(j).getActiveName());
                            shoppingCart1.setBtcPrice(shoppingCart.getInfo().getSellerInfoList().get(i).getBindList().get(j).getBtcPrice());
                            shoppingCart1.setGoodsName(shoppingCart.getInfo().getSellerInfoList().get(i).getBindList().get(j).getGoodsName());
                            shoppingCart1.setGoodsImg(shoppingCart.getInfo().getSellerInfoList().get(i).getBindList().get(j).getSignImg());
                            shoppingCart1.setGoodsId(shoppingCart.getInfo().getSellerInfoList().get(i).getBindList().get(j).getGoodsId());
                            shoppingCart1.setGoodsNum(shoppingCart.getInfo().getSellerInfoList().get(i).getBindList().get(j).getGoodsNum());
                            shoppingCart1.setIsOpt(shoppingCart.getInfo().getSellerInfoList().get(i).getBindList().get(j).getIsOpt());
                            shoppingCart1.setLimitcoupon(shoppingCart.getInfo().getSellerInfoList().get(i).getBindList().get(j).getLimitcoupon());
                            listData.add(shoppingCart1);
                        }
                        //用来显示买赠
                        for (int j = 0; j < shoppingCart.getInfo().getSellerInfoList().get(i).getBuyGiftList().size(); j++) {
                            ShoppingCarts shoppingCart1 = new ShoppingCarts();
                            shoppingCart1.setType(2);
                            shoppingCart1.setItemType("买赠");
                            LogUtil.e("4-----------------------------");
                            shoppingCart1.setStoreNum(i);
                            shoppingCart1.setStore(num);
                            shoppingCart1.setActiveName(shoppingCart.getInfo().getSellerInfoList().get(i).getBuyGiftList().get(j).getActiveName());
                            shoppingCart1.setBtcPrice(shoppingCart.getInfo().getSellerInfoList().get(i).getBuyGiftList().get(j).getBtcPrice());
                            shoppingCart1.setIsOpt(shoppingCart.getInfo().getSellerInfoList().get(i).getBuyGiftList().get(j).getIsOpt());
                            shoppingCart1.setGoodsNum(shoppingCart.getInfo().getSellerInfoList().get(i).getBuyGiftList().get(j).getGoodsNum());
                            shoppingCart1.setGoodsId(shoppingCart.getInfo().getSellerInfoList().get(i).getBuyGiftList().get(j).getGoodsId());
                            shoppingCart1.setGoodsImg(shoppingCart.getInfo().getSellerInfoList().get(i).getBuyGiftList().get(j).getGoodsImg());
                            shoppingCart1.setGoodsName(shoppingCart.getInfo().getSellerInfoList().get(i).getBuyGiftList().get(j).getGoodsName());
                            shoppingCart1.setBuyGiftItemLists(shoppingCart.getInfo().getSellerInfoList().get(i).getBuyGiftList().get(j).getBuyGiftItemList());
                            listData.add(shoppingCart1);
                        }
                        //用来显示闪购
                        for (int j = 0; j < shoppingCart.getInfo().getSellerInfoList().get(i).getFlashList().size(); j++) {
                            ShoppingCarts shoppingCart1 = new ShoppingCarts();
                            shoppingCart1.setType(2);
                            shoppingCart1.setItemType("闪购");
                            LogUtil.e("3-----------------------------");
                            shoppingCart1.setStoreNum(i);
                            shoppingCart1.setStore(num);
                            shoppingCart1.setActiveName(shoppingCart.getInfo().getSellerInfoList().get(i).getFlashList().get(j).getActiveName());
                            shoppingCart1.setBtcPrice(shoppingCart.getInfo().getSellerInfoList().get(i).getFlashList().get(j).getBtcPrice());
                            shoppingCart1.setGoodsNum(shoppingCart.getInfo().getSellerInfoList().get(i).getFlashList().get(j).getGoodsNum());
                            shoppingCart1.setGoodsId(shoppingCart.getInfo().getSellerInfoList().get(i).getFlashList().get(j).getGoodsId());
                            shoppingCart1.setGoodsName(shoppingCart.getInfo().getSellerInfoList().get(i).getFlashList().get(j).getGoodsName());
                            shoppingCart1.setGoodsImg(shoppingCart.getInfo().getSellerInfoList().get(i).getFlashList().get(j).getGoodsImg());
                            shoppingCart1.setIsOpt(shoppingCart.getInfo().getSellerInfoList().get(i).getFlashList().get(j).getIsOpt());
                            listData.add(shoppingCart1);
                        }
                        //用来显示普通商品
                        for (int j = 0; j < shoppingCart.getInfo().getSellerInfoList().get(i).getNormalList().size(); j++) {
                            ShoppingCarts shoppingCart1 = new ShoppingCarts();
                            LogUtil.e("2-----------------------------");
                            // Normal goods use type 5 and carry no item type or activity name,
                            // unlike the type 2 promotion rows.
                            shoppingCart1.setType(5);
                            shoppingCart1.setStoreNum(i);
                            shoppingCart1.setStore(num);
                            shoppingCart1.setGoodsId(shoppingCart.getInfo().getSellerInfoList().get(i).getNormalList().get(j).getGoodsId());
                            shoppingCart1.setGoodsNum(shoppingCart.getInfo().getSellerInfoList().get(i).getNormalList().get(j).getGoodsNum());
                            shoppingCart1.setGoodsName(shoppingCart.getInfo().getSellerInfoList().get(i).getNormalList().get(j).getGoodsName());
                            shoppingCart1.setGoodsImg(shoppingCart.getInfo().getSellerInfoList().get(i).getNormalList().get(j).getGoodsImg());
                            shoppingCart1.setIsOpt(shoppingCart.getInfo().getSellerInfoList().get(i).getNormalList().get(j).getIsOpt());
                            shoppingCart1.setBtcPrice(shoppingCart.getInfo().getSellerInfoList().get(i).getNormalList().get(j).getBtcPrice());
                            shoppingCart1.setLimitcoupon(shoppingCart.getInfo().getSellerInfoList().get(i).getNormalList().get(j).getLimitcoupon());
                            listData.add(shoppingCart1);
                        }
                        //用来显示满减
                        for (int j = 0; j < shoppingCart.getInfo().getSellerInfoList().get(i).getManJianList().size(); j++) {
                            ShoppingCarts shoppingCart1 = new ShoppingCarts();
                            // The group row carries the threshold and reduction text but no goods
                            // id, seller index or selection flag; its goods follow as type 4 rows
                            // tagged with the full-reduction item type.
                            shoppingCart1.setType(3);
                            LogUtil.e("1-----------------------------");
                            shoppingCart1.setDesc(shoppingCart.getInfo().getSellerInfoList().get(i).getManJianList().get(j).getDesc());
                            shoppingCart1.setActiveName(shoppingCart.getInfo().getSellerInfoList().get(i).getManJianList().get(j).getActiveName());
                            shoppingCart1.setReach(shoppingCart.getInfo().getSellerInfoList().get(i).getManJianList().get(j).getReach());
                            shoppingCart1.setRedece(shoppingCart.getInfo().getSellerInfoList().get(i).getManJianList().get(j).getReduce());
                            listData.add(shoppingCart1);
                            for (int i1 = 0; i1 < shoppingCart.getInfo().getSellerInfoList().get(i).getManJianList().get(j).getGoodsList().size(); i1++) {
                                LogUtil.e("-----------------------------");
                                ShoppingCarts shoppingCarts1 = new ShoppingCarts();
                                shoppingCarts1.setType(4);
                                shoppingCarts1.setStoreNum(i);
                                shoppingCarts1.setStore(num);
                                shoppingCarts1.setItemType("满减");
                                shoppingCarts1.setIsOpt(shoppingCart.getInfo().getSellerInfoList().get(i).getManJianList().get(j).getGoodsList().get(i1).getIsOpt());
                                shoppingCarts1.setBtcPrice(shoppingCart.getInfo().getSellerInfoList().get(i).getManJianList().get(j).getGoodsList().get(i1).getBtcPrice());
                                shoppingCarts1.setGoodsName(shoppingCart.getInfo().getSellerInfoList().get(i).getManJianList().get(j).getGoodsList().get(i1).getGoodsName());
                                shoppingCarts1.setGoodsNum(shoppingCart.getInfo().getSellerInfoList().get(i).getManJianList().get(j).getGoodsList().get(i1).getGoodsNum());
                                shoppingCarts1.setGoodsImg(shoppingCart.getInfo().getSellerInfoList().get(i).getManJianList().get(j).getGoodsList().get(i1).getGoodsImg());
                                shoppingCarts1.setGoodsId(shoppingCart.getInfo().getSellerInfoList().get(i).getManJianList().get(j).getGoodsList().get(i1).getGoodsId());
                                listData.add(shoppingCarts1);
                            }
                        }
                        //用来显示减价
                        for (int j = 0; j < shoppingCart.getInfo().getSellerInfoList().get(i).getPriceReduceList().size(); j++) {
                            ShoppingCarts shoppingCart1 = new ShoppingCarts();
                            shoppingCart1.setType(2);
                            shoppingCart1.setItemType("减价");
                            LogUtil.e("6-----------------------------");
                            shoppingCart1.setStoreNum(i);
                            shoppingCart1.setStore(num);
                            shoppingCart1.setActiveName(shoppingCart.getInfo().getSellerInfoList().get(i).getPriceReduceList().get(j).getActiveName());
                            shoppingCart1.setGoodsImg(shoppingCart.getInfo().getSellerInfoList().get(i).getPriceReduceList().get(j).getGoodsImg());
                            shoppingCart1.setGoodsName(shoppingCart.getInfo().getSellerInfoList().get(i).getPriceReduceList().get(j).getGoodsName());
                            shoppingCart1.setGoodsId(shoppingCart.getInfo().getSellerInfoList().get(i).getPriceReduceList().get(j).getGoodsId());
                            shoppingCart1.setGoodsNum(shoppingCart.getInfo().getSellerInfoList().get(i).getPriceReduceList().get(j).getGoodsNum());
                            shoppingCart1.setBtcPrice(shoppingCart.getInfo().getSellerInfoList().get(i).getPriceReduceList().get(j).getBtcPrice());
                            shoppingCart1.setIsOpt(shoppingCart.getInfo().getSellerInfoList().get(i).getPriceReduceList().get(j).getIsOpt());
                            listData.add(shoppingCart1);
                        }
                    }
                    LogUtil.e(listData.size() + "-------------------------------");
                    // The total, the selected count and the select-all state all come from the
                    // server reply rather than from summing rows here.
                    priceAll.setText(shoppingCart.getInfo().getGoodsPriceTotal());
                    goodsnum = shoppingCart.getInfo().getGoodsNumTotal();
                    button.setText("去结算（" + goodsnum + "）");
                    // Any isAll value other than "0" ticks the box.
                    if (shoppingCart.getInfo().getIsAll().equals("0")) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                    // Type 0 builds a fresh adapter. Type 1, used after delete and
                    // pull-to-refresh, reuses adapter1, which a type 0 load made.
                    if (type == 0) {
                        adapter1 = new ShoppingCartsAdapter(mContext, listData, this);
                        list.setAdapter(adapter1);
                    } else {
                        adapter1.notifyDataSetChanged();
                    }
                    //标记库存不足的商品
                    for (int i = 0; i < shoppingCart.getInfo().getNoPassList().size(); i++) {
                        for (int j = 0; j < listData.size(); j++) {
                            if (listData.get(j).getGoodsId() != null) {
                                if (listData.get(j).getGoodsId().equals(shoppingCart.getInfo().getNoPassList().get(i).getGoodsId())) {
                                    listData.get(j).setStatus("库存不足");
                                }
                            }
                        }
                    }
                }
                break;
            //购物车列表查询失败
            case "1":
                // The app context is used for the toast.
                ToastUtil.showToast(getActivity().getApplicationContext(), "抱歉，系统发生错误");
                break;
        }
    }

    private void initView(View rootView) {
        // Binds every view field and listener; all later loads and callbacks write to these
        // fields.
        list = (ListView) rootView.findViewById(R.id.shoppingcart_list);
        priceAll = (TextView) rootView.findViewById(R.id.shopping_priceall);
        button = (Button) rootView.findViewById(R.id.shopping_pricebutton);
        button.setOnClickListener(this);
        textView = (TextView) rootView.findViewById(R.id.shoppingtitle_text);
        ll_back = (LinearLayout) rootView.findViewById(R.id.ll_back);
        nullButton = (Button) rootView.findViewById(R.id.shoppingcart_nullbutton);
        cartnull = (LinearLayout) rootView.findViewById(R.id.shoppingcart_null);
        checkBox = (CheckBox) rootView.findViewById(R.id.shoppingcart_checkall);
        deleteButton = (Button) rootView.findViewById(R.id.shoppingcart_deletebutton);
        bottom1 = (LinearLayout) rootView.findViewById(R.id.shoppingcart_bottom1);
        bottom2 = (LinearLayout) rootView.findViewById(R.id.shoppingcart_bottom2);
        // The empty-cart button sends the user back to shopping: in the tab host by calling the
        // host's setStart, otherwise by starting MainActivity_shop with CLEAR_TOP, which removes
        // activities above an existing instance of it.
        nullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activityName.equals("CartActivity")) {
                    shop.setStart();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext,MainActivity_shop.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
        // A tap on a CompoundButton toggles its checked state before the click listener runs, so
        // isCheck already holds the new state when the click listener below reads it. Calls to
        // setChecked from priceAll also update isCheck but fire no click, so they send no request.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking sends select-all and unticking sends cancel-all; each reply carries the
                // new totals and the isAll flag applied to the rows.
                if (isCheck) {
                    OkHttpUtils.post()
                            .url(TotalURLs.CHECKALLCART)
                            .build()
                            .execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    gson = new Gson();
                                    ResultString_noInfo result = gson.fromJson(response
                                            , ResultString_noInfo.class);
                                    if (result.getInfocode().equals("0")) {
                                        ShoppingCart shoppingCart = gson.fromJson(response, ShoppingCart.class);
                                        // The totals and goodsnum (which gates delete and checkout)
                                        // come from the reply.
                                        priceAll(shoppingCart.getInfo().getGoodsPriceTotal(),
                                                shoppingCart.getInfo().getGoodsNumTotal(), shoppingCart.getInfo().getIsAll());
                                        // Every row with a non-null selection flag, which covers
                                        // goods rows and seller headers but not full-reduction
                                        // group rows, takes the server's isAll value; the adapter
                                        // is notified after each such row.
                                        for (int i = 0; i < listData.size(); i++) {
                                            if (listData.get(i).getIsOpt() != null) {
                                                listData.get(i).setIsOpt(shoppingCart.getInfo().getIsAll());
                                                adapter1.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }

                                @Override
                                protected void requestFailure(Exception e) {

                                }
                            });
                } else {
                    OkHttpUtils.post()
                            .url(TotalURLs.CHECKCANCELALLCART)
                            .build()
                            .execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    gson = new Gson();
                                    ResultString_noInfo result = gson.fromJson(response
                                            , ResultString_noInfo.class);
                                    if (result.getInfocode().equals("0")) {
                                        // The reply's "0" goods makes the delete button and the
                                        // checkout button refuse to proceed until something is
                                        // selected again; its totals are shown.
                                        ShoppingCart shoppingCart = gson.fromJson(response, ShoppingCart.class);
                                        priceAll(shoppingCart.getInfo().getGoodsPriceTotal(),
                                                shoppingCart.getInfo().getGoodsNumTotal(), shoppingCart.getInfo().getIsAll());
                                        for (int i = 0; i < listData.size(); i++) {
                                            if (listData.get(i).getIsOpt() != null) {
                                                listData.get(i).setIsOpt(shoppingCart.getInfo().getIsAll());
                                                adapter1.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }

                                @Override
                                protected void requestFailure(Exception e) {

                                }
                            });
                }
            }
        });
        // The title acts as the edit toggle: from the edit label it switches to the done label and
        // shows the delete bar (bottom2), otherwise it goes back to the checkout bar (bottom1). It
        // does nothing while isVisit marks the cart as empty.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isVisit) {
                    if (textView.getText().equals("编辑")) {
                        textView.setText("完成");
                        bottom2.setVisibility(View.VISIBLE);
                        bottom1.setVisibility(View.GONE);
                    } else {
                        textView.setText("编辑");
                        bottom1.setVisibility(View.VISIBLE);
                        bottom2.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Delete needs at least one selected goods, then asks for confirmation; only a confirmed
        // dialog posts the delete request, and the request itself carries no goods ids.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!goodsnum.equals("0")) {
                    new InquiryDialog("确认删除选中商品？", mContext, new ImagePopwindowInterface() {
                        @Override
                        public void getCheck(boolean isCheck) {
                            final boolean isCheck1 = isCheck;
                            if (isCheck1) {
                                OkHttpUtils.post()
                                        .url(TotalURLs.DELETECHECK)
                                        .build()
                                        .execute(new MyStringCallback(mContext) {
                                            @Override
                                            protected void requestSuccess(String response) {
                                                // In the tab host the badge count is refreshed
                                                // first, then the reply is read as a cart listing
                                                // and loaded as type 1 so the delete bar stays
                                                // visible.
                                                if (!activityName.equals("CartActivity")) {
                                                    shop.getCartNum();
                                                }
                                                initNetWork(response, 1);
                                            }

                                            @Override
                                            protected void requestFailure(Exception e) {

                                            }
                                        });
                            }

                        }
                    });
                } else {
                    ToastUtil.showToast(mContext.getApplicationContext(), "请先选择商品");
                }
            }
        });
        //监听因滑动产生的收起
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    SwipeLayoutManager.getInstance().closeCurrentLayout();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //下拉刷新
        final PtrFrameLayout down = (PtrFrameLayout) rootView.findViewById(R.id.shoppingcart_frame);
        // The header draws its string as an animated outline, is pinned 10 px from the top and
        // takes 4500 ms to close.
        final StoreHouseHeader header = new StoreHouseHeader(mContext);
        header.setPadding(0, 10, 0, 0);
        header.initWithString("TIANSHI");
        header.setTextColor(Color.parseColor("#000000"));
        down.setDurationToCloseHeader(4500);
        down.setHeaderView(header);
        down.addPtrUIHandler(header);
        down.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The request is sent after a 1000 ms delay, and refreshComplete is called right
                // after it is dispatched, so the header closes whether or not the reply has
                // arrived or succeeded.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpUtils.post()
                                .url(TotalURLs.SHOPPINGCART)
                                .build()
                                .execute(new MyStringCallback(mContext) {
                                    @Override
                                    protected void requestSuccess(String response) {
                                        // Type 1 keeps whichever bottom bar is shown; when the
                                        // empty panel was visible initNetWork switches it to type
                                        // 0.
                                        initNetWork(response, 1);
                                    }

                                    @Override
                                    protected void requestFailure(Exception e) {

                                    }
                                });
                        frame.refreshComplete();
                    }
                }, 1000);
            }
        });
    }

    //接口回调方法，用于更新商品总价格

    @Override
    public void priceAll(String price, String goodsNum, String isOpt) {
        // Called by the adapter after a row's selection changes and by the select-all replies; it
        // refreshes the host's cart badge when there is one, then shows the total, the selected
        // count on the checkout button and the select-all state. Any isOpt other than "0" ticks
        // the box.
        if (shop != null) {
            shop.getCartNum();
        }
        priceAll.setText(price);
        goodsnum = goodsNum;
        button.setText("去结算（" + goodsnum + "）");
        if (isOpt.equals("0")) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }

    @Override
    public void delete(int position, int num) {
        // A num of 0 means the cart has no rows left, so the same empty state as an empty load is
        // shown; any other num leaves the screen as it is, and position is not read.
        if (num == 0) {
            bottom1.setVisibility(View.GONE);
            bottom2.setVisibility(View.GONE);
            textView.setText("编辑");
            isVisit=true;
            cartnull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter can report a single row's check here, but the body does nothing, so totals
     * change only through priceAll.
     */
    @Override
    public void check(int position, String num) {
    }

    //清除当前展开的滑动项
    @Override
    public void onPause() {
        // Only forgets the row that is swiped open rather than animating it shut, so a swipe left
        // open does not carry over to the next time the fragment is shown.
        SwipeLayoutManager.getInstance().clearCurrentLayout();
        super.onPause();
    }

    //监听点击方式
    @Override
    public void onClick(View v) {
        // Only the checkout button is registered with this listener; with a count of "0" it shows
        // a toast, otherwise it opens SettlementOrderActivity with no extras, leaving the selected
        // goods to be read there.
        switch (v.getId()) {
            case R.id.shopping_pricebutton:
                if (!goodsnum.equals("0")) {
                    startActivity(new Intent(mContext, SettlementOrderActivity.class));
                } else {
                    ToastUtil.showToast(mContext.getApplicationContext(), "至少选择一件商品");
                }
                break;
            default:
                break;
        }
    }
}
