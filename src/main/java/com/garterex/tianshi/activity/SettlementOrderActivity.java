/*
 * Builds the order confirmation screen from one server answer and keeps the amount due in step
 * with three deduction boxes. initData posts the cart or buy-now request; SettlementCallback
 * parses the answer, and data2view stores it in orderInfo and fills the address, goods rows,
 * totals and deduction rows. Every checkbox change reruns refreshMoney, which writes the four
 * BigDecimal fields that submit reads later, so those fields mean something only after orderInfo
 * has arrived. A chosen address comes back from SiteActivity through onActivityResult and replaces
 * addressId, which submit requires.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.SettlementOrderAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.AddressList;
import com.garterex.tianshi.model.Order;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.model.SettlementOrder;
import com.garterex.tianshi.model.ShoppingCarts;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.DialogSettlementFreight;
import com.garterex.tianshi.popwindow_dialog.PayPassDialog;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 结算订单（确认订单）
 * From the cart it is opened without extras and loads SETTLEMENT; "buy now" passes goodsId,
 * goodsNum and maybe acId and loads BUYNOW. Both answer a SettlementOrder.
 * Amount to pay = goods + freight - 满减 - 红包 - 金豆 - 余额, each deduction capped by what is left.
 * Paying with balance (or nothing left to pay online) goes through PayPassDialog, which submits
 * the order itself; otherwise POSTORDER is sent here and PayOrderActivity pays the order online.
 */
public class SettlementOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * SiteActivity answers RESULT_OK with Bundle "address" holding the chosen address
     */
    private static final int REQUEST_ADDRESS = 1;

    /**
     * Assigned in setContentView; used as the Context for intents, request callbacks, the adapter
     * and the dialogs.
     */
    private Context mContext;
    /**
     * One Gson shared by every parse; each response is parsed more than once, first into a model
     * that only carries the code and then into the model that code calls for.
     */
    private Gson gson;

    private TextView tv_receiver;
    private TextView tv_mobile;
    private TextView tv_address;
    private TextView tv_no_address;
    private MyListView mlv_goods;
    private TextView tv_goods_price;
    private TextView tv_freight;
    private View rl_manjian;
    private TextView tv_manjian;
    private View rl_golden;
    private CheckBox cb_golden;
    private TextView tv_golden;
    private View rl_red;
    private CheckBox cb_red;
    private TextView tv_red;
    private View rl_balance;
    private CheckBox cb_balance;
    private TextView tv_balance;
    private TextView tv_total;

    /**
     * Created again in data2view for each answer; the row click listener reads its view types and
     * items.
     */
    private SettlementOrderAdapter adapter;
    /**
     * Null until the settlement answer arrives; refreshMoney and submit return early while it is
     * null, so ticking a box or pressing submit before then does nothing.
     */
    private SettlementOrder.InfoBean orderInfo;
    //运费明细：店铺名-运费
    private Map<String, String> freightMap = new LinkedHashMap<>();

    //收货地址id
    private String addressId;
    //支付方式：17支付宝，18微信，20银联
    private String payType = "17";

    //本次各项抵扣和应付金额，refreshMoney里算出
    private BigDecimal goldPay = BigDecimal.ZERO;
    private BigDecimal redPay = BigDecimal.ZERO;
    private BigDecimal balancePay = BigDecimal.ZERO;
    /**
     * What is left to pay online after all three deductions; it never goes below zero, because
     * refreshMoney caps each deduction by what is still left.
     */
    private BigDecimal payMoney = BigDecimal.ZERO;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_settlement_order);
        mContext = this;
        gson = new Gson();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("确认订单");

        // The whole address row opens the address picker, handled in onClick.
        findViewById(R.id.rl_address).setOnClickListener(this);
        tv_receiver = (TextView) findViewById(R.id.tv_receiver);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_no_address = (TextView) findViewById(R.id.tv_no_address);

        mlv_goods = (MyListView) findViewById(R.id.mlv_goods);
        mlv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only goods rows (type 1) open the goods page.
                if (adapter.getItemViewType(position) == 1) {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("goodsId", adapter.getItem(position).getGoodsId());
                    startActivity(intent);
                }
            }
        });

        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        rl_manjian = findViewById(R.id.rl_manjian);
        tv_manjian = (TextView) findViewById(R.id.tv_manjian);

        RadioGroup rg_paytype = (RadioGroup) findViewById(R.id.rg_paytype);
        // Only these three ids are handled; any other checked id leaves payType as it was.
        rg_paytype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_alipay:
                        payType = "17";
                        break;
                    case R.id.rb_weixin:
                        payType = "18";
                        break;
                    case R.id.rb_yinlian:
                        payType = "20";
                        break;
                }
            }
        });

        // One listener serves all three boxes, because each deduction depends on the ones taken
        // before it, so any change needs a full recalculation.
        CompoundButton.OnCheckedChangeListener moneyListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshMoney();
            }
        };
        rl_golden = findViewById(R.id.rl_golden);
        cb_golden = (CheckBox) findViewById(R.id.cb_golden);
        tv_golden = (TextView) findViewById(R.id.tv_golden);
        // Listeners are attached before any data exists; a change made that early hits the
        // orderInfo null check in refreshMoney and changes nothing.
        cb_golden.setOnCheckedChangeListener(moneyListener);
        rl_red = findViewById(R.id.rl_red);
        cb_red = (CheckBox) findViewById(R.id.cb_red);
        tv_red = (TextView) findViewById(R.id.tv_red);
        cb_red.setOnCheckedChangeListener(moneyListener);
        rl_balance = findViewById(R.id.rl_balance);
        cb_balance = (CheckBox) findViewById(R.id.cb_balance);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        cb_balance.setOnCheckedChangeListener(moneyListener);

        tv_total = (TextView) findViewById(R.id.tv_total);
        Button bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String goodsId = intent.getStringExtra("goodsId");
        // An empty or missing goodsId means the screen was opened from the cart.
        if (TextUtils.isEmpty(goodsId)) {
            //购物车结算
            OkHttpUtils.post().url(TotalURLs.SETTLEMENT).build().execute(new SettlementCallback(mContext));
        } else {
            //立即购买，活动商品带acId
            PostFormBuilder builder = OkHttpUtils.post().url(TotalURLs.BUYNOW)
                    .addParams("goodsId", goodsId)
                    .addParams("goodsNum", intent.getStringExtra("goodsNum"));
            String acId = intent.getStringExtra("acId");
            if (!TextUtils.isEmpty(acId)) {
                builder.addParams("acId", acId);
            }
            // Both branches share one callback, so both endpoints must answer in the
            // SettlementOrder shape.
            builder.build().execute(new SettlementCallback(mContext));
        }
    }

    private class SettlementCallback extends MyStringCallback {

        SettlementCallback(Context context) {
            super(context);
        }

        @Override
        protected void requestSuccess(String response) {
            LogUtil.e("结算:" + response);
            // Parsed first into the code-only model because "info" differs by code: on success it
            // holds the order, otherwise it is read as a text message.
            ResultString_noInfo result = gson.fromJson(response, ResultString_noInfo.class);
            // "0" is the order to confirm, "1" means not logged in; anything else shows the
            // server's text and leaves the screen.
            if ("0".equals(result.getInfocode())) {
                data2view(gson.fromJson(response, SettlementOrder.class).getInfo());
            } else if ("1".equals(result.getInfocode())) {
                ToastUtil.showToast(getApplicationContext(), "请先登录");
                startActivity(new Intent(mContext, Login_RegisterActivity.class));
                // The screen closes instead of waiting, so it is not reloaded after login and
                // checkout has to be started again.
                finish();
            } else {
                ResultString_info info = gson.fromJson(response, ResultString_info.class);
                ToastUtil.showToast(getApplicationContext(), info.getInfo());
                finish();
            }
        }

        @Override
        protected void requestFailure(Exception e) {

        }
    }

    /**
     * The answer is stored in orderInfo first, because maxGold, maxRed, maxBalance and
     * refreshMoney all read it from there.
     */
    private void data2view(SettlementOrder.InfoBean info) {
        orderInfo = info;
        //默认地址，没有默认的用第一个
        SettlementOrder.InfoBean.AddressListBean address = null;
        if (info.getAddressList() != null) {
            for (SettlementOrder.InfoBean.AddressListBean bean : info.getAddressList()) {
                if ("1".equals(bean.getIsDefault())) {
                    address = bean;
                    break;
                }
            }
            if (address == null && info.getAddressList().size() > 0) {
                address = info.getAddressList().get(0);
            }
        }
        if (address == null) {
            // A null id also clears addressId, so submit will ask for an address.
            showAddress(null, null, null, null);
        } else {
            showAddress(address.getAddressId(), address.getReceiverName(), address.getMobile(),
                    address.getAreaName() + " " + address.getDetailAddress());
        }

        SettlementOrder.InfoBean.CartDataBean cartData = info.getCartData();
        // goodsList also refills freightMap as it goes, so the freight dialog matches this answer.
        adapter = new SettlementOrderAdapter(mContext, goodsList(cartData.getSellerInfoList()));
        mlv_goods.setAdapter(adapter);

        tv_goods_price.setText("¥" + cartData.getGoodsPriceTotal());
        tv_freight.setText("¥" + cartData.getFreightTotal());
        // The 满减 row is hidden when the total is zero, negative or missing, because toDecimal
        // reads a missing value as 0.
        if (toDecimal(cartData.getManJianCouponTotal()).signum() > 0) {
            rl_manjian.setVisibility(View.VISIBLE);
            tv_manjian.setText("—¥" + cartData.getManJianCouponTotal());
        } else {
            rl_manjian.setVisibility(View.GONE);
        }

        // A deduction row shows only when this order can use some of it.
        rl_golden.setVisibility(maxGold().signum() > 0 ? View.VISIBLE : View.GONE);
        rl_red.setVisibility(maxRed().signum() > 0 ? View.VISIBLE : View.GONE);
        rl_balance.setVisibility(maxBalance().signum() > 0 ? View.VISIBLE : View.GONE);
        // Called last so the deduction texts and the total use this answer together with the
        // boxes' current checked states.
        refreshMoney();
    }

    /**
     * The single place that sets addressId, used both for the first pick and for SiteActivity's
     * answer; an empty id shows the hint and hides the three detail views.
     */
    private void showAddress(String id, String name, String mobile, String address) {
        addressId = id;
        if (TextUtils.isEmpty(id)) {
            tv_no_address.setVisibility(View.VISIBLE);
            tv_receiver.setVisibility(View.GONE);
            tv_mobile.setVisibility(View.GONE);
            tv_address.setVisibility(View.GONE);
        } else {
            tv_no_address.setVisibility(View.GONE);
            tv_receiver.setVisibility(View.VISIBLE);
            tv_mobile.setVisibility(View.VISIBLE);
            tv_address.setVisibility(View.VISIBLE);
            tv_receiver.setText("收货人：" + name);
            tv_mobile.setText(mobile);
            tv_address.setText("收货地址：" + address);
        }
    }

    /**
     * 把店铺和商品转换成ListView的行：0店铺，1商品，2买赠/满减说明
     */
    private List<ShoppingCarts> goodsList(List<SettlementOrder.InfoBean.CartDataBean.SellerInfoListBean> sellerList) {
        List<ShoppingCarts> listData = new ArrayList<>();
        // Cleared on each call so a later answer does not keep shops from an earlier one.
        freightMap.clear();
        if (sellerList == null) {
            return listData;
        }
        // For each shop the rows come in a fixed order: the shop row, then bind, normal,
        // price-reduce and flash goods, then buy-gift goods each followed by its gifts, then each
        // 满减 group's goods followed by one description row.
        for (SettlementOrder.InfoBean.CartDataBean.SellerInfoListBean seller : sellerList) {
            freightMap.put(seller.getSellerName(), seller.getFreightOneSeller());

            ShoppingCarts shop = new ShoppingCarts();
            shop.setType(0);
            shop.setSellerName(seller.getSellerName());
            shop.setSellerId(seller.getSellerId());
            listData.add(shop);
            // Position of this shop row; each row after it stores the position in storeNum so the
            // adapter can find its shop.
            int shopIndex = listData.size() - 1;

            //捆绑
            if (seller.getBindList() != null) {
                for (SettlementOrder.InfoBean.CartDataBean.SellerInfoListBean.BindListBean goods : seller.getBindList()) {
                    listData.add(goodsRow(seller, shopIndex, goods.getGoodsId(), goods.getGoodsName(), goods.getGoodsImg(),
                            goods.getBtcPrice(), goods.getGoodsNum(), goods.getLimitcoupon(), goods.getIsOpt()));
                }
            }
            //普通
            if (seller.getNormalList() != null) {
                for (SettlementOrder.InfoBean.CartDataBean.SellerInfoListBean.NormalListBean goods : seller.getNormalList()) {
                    listData.add(goodsRow(seller, shopIndex, goods.getGoodsId(), goods.getGoodsName(), goods.getGoodsImg(),
                            goods.getBtcPrice(), Integer.parseInt(goods.getGoodsNum()), goods.getLimitcoupon(), goods.getIsOpt()));
                }
            }
            //减价
            if (seller.getPriceReduceList() != null) {
                for (SettlementOrder.InfoBean.CartDataBean.SellerInfoListBean.PriceReduceListBean goods : seller.getPriceReduceList()) {
                    listData.add(goodsRow(seller, shopIndex, goods.getGoodsId(), goods.getGoodsName(), goods.getGoodsImg(),
                            goods.getBtcPrice(), Integer.parseInt(goods.getGoodsNum()), goods.getLimitcoupon(), goods.getIsOpt()));
                }
            }
            //闪购
            if (seller.getFlashList() != null) {
                for (SettlementOrder.InfoBean.CartDataBean.SellerInfoListBean.FlashListBean goods : seller.getFlashList()) {
                    listData.add(goodsRow(seller, shopIndex, goods.getGoodsId(), goods.getGoodsName(), goods.getGoodsImg(),
                            goods.getBtcPrice(), Integer.parseInt(goods.getGoodsNum()), goods.getLimitcoupon(), goods.getIsOpt()));
                }
            }
            //买赠：商品后面跟着它的赠品
            if (seller.getBuyGiftList() != null) {
                for (SettlementOrder.InfoBean.CartDataBean.SellerInfoListBean.BuyGiftListBean goods : seller.getBuyGiftList()) {
                    listData.add(goodsRow(seller, shopIndex, goods.getGoodsId(), goods.getGoodsName(), goods.getGoodsImg(),
                            goods.getBtcPrice(), Integer.parseInt(goods.getGoodsNum()), goods.getLimitcoupon(), goods.getIsOpt()));
                    if (goods.getBuyGiftItemList() != null) {
                        for (SettlementOrder.InfoBean.CartDataBean.SellerInfoListBean.BuyGiftListBean.BuyGiftItemListBean gift : goods.getBuyGiftItemList()) {
                            ShoppingCarts giftRow = new ShoppingCarts();
                            // Gift rows are type 2, so they do not count towards the shop's goods
                            // count and clicking them opens nothing.
                            giftRow.setType(2);
                            giftRow.setItemType("买赠商品");
                            giftRow.setStoreNum(shopIndex);
                            giftRow.setBuyGiftItemList(gift);
                            listData.add(giftRow);
                        }
                    }
                }
            }
            //满减：活动的商品后面跟着满减说明
            if (seller.getManJianList() != null) {
                for (SettlementOrder.InfoBean.CartDataBean.SellerInfoListBean.ManJianListBean manJian : seller.getManJianList()) {
                    if (manJian.getGoodsList() != null) {
                        for (SettlementOrder.InfoBean.CartDataBean.SellerInfoListBean.ManJianListBean.GoodsListBean goods : manJian.getGoodsList()) {
                            listData.add(goodsRow(seller, shopIndex, goods.getGoodsId(), goods.getGoodsName(), goods.getGoodsImg(),
                                    goods.getBtcPrice(), Integer.parseInt(goods.getGoodsNum()), goods.getLimitcoupon(), goods.getIsOpt()));
                        }
                    }
                    // One description row is added for every 满减 activity, even when its goods list
                    // is null or empty.
                    ShoppingCarts manJianRow = new ShoppingCarts();
                    manJianRow.setType(2);
                    manJianRow.setItemType("满减活动");
                    manJianRow.setStoreNum(shopIndex);
                    manJianRow.setDesc(manJian.getDesc());
                    manJianRow.setActiveName(manJian.getActiveName());
                    manJianRow.setReach(manJian.getReach());
                    manJianRow.setRedece(manJian.getReduce());
                    listData.add(manJianRow);
                }
            }
            // The shop row keeps its goods count; the shop holder hides the name when it is 0.
            int goodsCount = 0;
            // Counts type 1 rows from just after this shop row to the end of the list, which at
            // this point holds only this shop's rows; shop, goods, goods, gift gives 2.
            for (int i = shopIndex + 1; i < listData.size(); i++) {
                if (listData.get(i).getType() == 1) {
                    goodsCount++;
                }
            }
            listData.get(shopIndex).setStore(goodsCount);
        }
        return listData;
    }

    /**
     * Shared builder for all five goods kinds, so every type 1 row carries the same fields that
     * the adapter and the click listener read.
     */
    private ShoppingCarts goodsRow(SettlementOrder.InfoBean.CartDataBean.SellerInfoListBean seller, int shopIndex,
                                   String goodsId, String goodsName, String goodsImg, String btcPrice,
                                   int goodsNum, String limitcoupon, String isOpt) {
        ShoppingCarts goods = new ShoppingCarts();
        goods.setType(1);
        goods.setStoreNum(shopIndex);// 这用以判断商品属于哪一个店铺
        goods.setSellerId(seller.getSellerId());
        goods.setSellerName(seller.getSellerName());
        goods.setGoodsId(goodsId);
        goods.setGoodsName(goodsName);
        goods.setGoodsImg(goodsImg);
        goods.setBtcPrice(btcPrice);
        goods.setGoodsNum(goodsNum);
        goods.setLimitcoupon(limitcoupon);
        // Checked-out goods are the ticked ones ("1"), so the holder hides its review button.
        goods.setIsOpt(isOpt);
        //结算时都是人民币价格
        goods.setVirtualMoneyOrNomal("0");
        return goods;
    }

    /**
     * 金豆本单最多可抵
     */
    private BigDecimal maxGold() {
        // The smaller of what the user holds and what this order allows; a balance of 30 with a
        // cap of 20 gives 20, and either value missing gives 0, which hides the row.
        return toDecimal(orderInfo.getVirtualBalance()).min(toDecimal(orderInfo.getVirtualMaxPay()));
    }

    /**
     * 红包本单最多可抵
     */
    private BigDecimal maxRed() {
        // Same rule as maxGold: holding 5 with a cap of 8 gives 5.
        return toDecimal(orderInfo.getRedPacketBalance()).min(toDecimal(orderInfo.getRedPacketMaxPay()));
    }

    /**
     * 余额本单最多可付
     */
    private BigDecimal maxBalance() {
        // Same rule again; unlike the other two, its text in refreshMoney does not show this cap.
        return toDecimal(orderInfo.getBalance()).min(toDecimal(orderInfo.getAccountMaxPay()));
    }

    /**
     * 重新计算各项抵扣和实付款
     */
    private void refreshMoney() {
        if (orderInfo == null) {
            return;
        }
        SettlementOrder.InfoBean.CartDataBean cartData = orderInfo.getCartData();
        // The starting amount is goods plus freight minus 满减, raised to zero if it falls below
        // zero; 100 + 10 - 20 gives 90.
        BigDecimal left = toDecimal(cartData.getGoodsPriceTotal())
                .add(toDecimal(cartData.getFreightTotal()))
                .subtract(toDecimal(cartData.getManJianCouponTotal()));
        if (left.signum() < 0) {
            left = BigDecimal.ZERO;
        }
        // Deductions are taken in a fixed order, 红包 then 金豆 then 余额, each capped by what is left.
        // With 90 left, a 红包 cap of 15 leaves 75 and a 金豆 cap of 100 takes all 75, so 余额 takes 0
        // and payMoney is 0.
        redPay = cb_red.isChecked() ? maxRed().min(left) : BigDecimal.ZERO;
        left = left.subtract(redPay);
        goldPay = cb_golden.isChecked() ? maxGold().min(left) : BigDecimal.ZERO;
        left = left.subtract(goldPay);
        balancePay = cb_balance.isChecked() ? maxBalance().min(left) : BigDecimal.ZERO;
        left = left.subtract(balancePay);
        payMoney = left;

        // Each line always shows the cap; the "—¥" part appears only when something is actually
        // taken.
        tv_red.setText("红包抵扣：余额¥" + orderInfo.getRedPacketBalance() + "，本单可抵¥" + money(maxRed())
                + (redPay.signum() > 0 ? "  —¥" + money(redPay) : ""));
        tv_golden.setText("金豆抵扣：可用" + orderInfo.getVirtualBalance() + "，本单可抵¥" + money(maxGold())
                + (goldPay.signum() > 0 ? "  —¥" + money(goldPay) : ""));
        tv_balance.setText("余额支付：可用¥" + orderInfo.getBalance()
                + (balancePay.signum() > 0 ? "  —¥" + money(balancePay) : ""));
        tv_total.setText("实付款：¥" + money(payMoney));
    }

    /**
     * A value that is not a plain decimal after trimming makes new BigDecimal throw
     * NumberFormatException.
     */
    private BigDecimal toDecimal(String value) {
        // Amounts come as text; a missing one counts as 0.
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(value.trim());
    }

    private String money(BigDecimal value) {
        // Rounds half up to two places for display only; the BigDecimal fields keep full
        // precision, so 1.005 shows as "1.01" and 3 as "3.00".
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address://选择收货地址
                Intent intent = new Intent(mContext, SiteActivity.class);
                // "who" tells SiteActivity which screen is asking; its answer comes back under
                // REQUEST_ADDRESS.
                intent.putExtra("who", "SettlementOrderActivity");
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
            case R.id.bt_submit://提交订单
                submit();
                break;
        }
    }

    private void submit() {
        // Submitting before the settlement answer arrives does nothing.
        if (orderInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(addressId)) {
            ToastUtil.showToast(mContext, "请选择收货地址");
            return;
        }
        // A flag is "1" only when its box is ticked and something was actually taken, so a ticked
        // box whose cap worked out to 0 sends "0".
        String isUseBean = cb_golden.isChecked() && goldPay.signum() > 0 ? "1" : "0";
        String isUseRed = cb_red.isChecked() && redPay.signum() > 0 ? "1" : "0";
        // Balance, or nothing left to pay online: the pay password dialog submits the order.
        if (balancePay.signum() > 0 || payMoney.signum() == 0) {
            PayPassDialog payPassDialog = new PayPassDialog(mContext, isUseBean, isUseRed,
                    balancePay.doubleValue(), addressId, payType);
            payPassDialog.setCallback(new PayPassDialog.DialogCallback() {
                @Override
                public void callBack() {
                    // The dialog's callback closes this screen.
                    finish();
                }
            });
            payPassDialog.show();
        } else {
            postOrder(isUseBean, isUseRed);
        }
    }

    /**
     * 在线支付：提交订单后去支付页
     */
    private void postOrder(String isUseBean, String isUseRed) {
        // accountPay is sent empty because this path is reached only when balancePay is 0.
        OkHttpUtils.post().url(TotalURLs.POSTORDER)
                .addParams("addressId", addressId)
                .addParams("payTypeId", payType)
                .addParams("deliveryDateType", "2")
                .addParams("isUseRedPacket", isUseRed)
                .addParams("isUseVirtualPay", isUseBean)
                .addParams("accountPay", "")
                .build().execute(new MyStringCallback(mContext) {
            @Override
            protected void requestSuccess(String response) {
                LogUtil.e("提交订单:" + response);
                ResultString_noInfo noInfo = gson.fromJson(response, ResultString_noInfo.class);
                // Same codes as PayPassDialog: "0" submitted, "1" not logged in, others carry
                // the server's text.
                switch (noInfo.getInfocode()) {
                    case "0":
                        Order order = gson.fromJson(response, Order.class);
                        Intent intent = new Intent(mContext, PayOrderActivity.class);
                        Bundle bundle = new Bundle();
                        // The order reaches PayOrderActivity as a Serializable inside the Bundle
                        // extra "order".
                        bundle.putSerializable("order", order.getInfo());
                        intent.putExtra("order", bundle);
                        startActivity(intent);
                        // Finishing here means Back from the payment page does not return to an
                        // order that is already submitted.
                        finish();
                        break;
                    case "1":
                        // Unlike the settlement callback, this screen stays open after opening
                        // login, so the order can be submitted again on return.
                        startActivity(new Intent(mContext, Login_RegisterActivity.class));
                        break;
                    default:
                        ResultString_info info = gson.fromJson(response, ResultString_info.class);
                        ToastUtil.showToast(mContext, info.getInfo());
                        break;
                }
            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other answer, such as leaving the picker with Back, keeps the current address.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("address");
            if (bundle != null) {
                // This reads the AddressList model, not the SettlementOrder one that data2view
                // uses; both give showAddress the same four values.
                AddressList.InfoBean.AddressListBean address = (AddressList.InfoBean.AddressListBean) bundle.getSerializable("address");
                showAddress(address.getAddressId(), address.getReceiverName(), address.getMobile(),
                        address.getAreaName() + " " + address.getDetailAddress());
            }
        }
    }

    /**
     * 运费明细
     */
    public void freightDetail(View view) {
        // freightMap is filled by goodsList, so before the answer arrives the dialog gets an empty
        // map.
        new DialogSettlementFreight(mContext, freightMap).show();
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettlementOrder");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettlementOrder");
        MobclickAgent.onPause(this);
    }
}
