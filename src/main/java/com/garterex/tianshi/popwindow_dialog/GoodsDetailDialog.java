/*
 * Shows a dialog for choosing a goods specification and quantity, then adding the goods to the
 * cart or buying them. The constructor keeps the detail info and binds the views, then data2View
 * draws the image, price, spec list and button states. Each spec group row holds a grid of values.
 * Tapping an available value asks the server for the matching goodsId, moves the highlight, and
 * messages mHandler, which reloads the details and calls data2View again. Clicks go through
 * onClick into lastStep, which takes one of three paths based on type. These paths open the
 * settlement screen, report through DialogCallback, or post an add-to-cart request.
 */
package com.garterex.tianshi.popwindow_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.SettlementOrderActivity;
import com.garterex.tianshi.model.GetGoodsIdBySize;
import com.garterex.tianshi.model.GoodsDetails;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.MyGridView;
import com.garterex.tianshi.widget.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 描述：商品详情----加入购物车
 */
public class GoodsDetailDialog extends Dialog implements View.OnClickListener {


    private TextView tv_goods_price;
    private ImageView iv_goods;
    private ImageView iv_close;
    private EditText et_num;
    private TextView tv_confirm;
    private MyListView lv_size;
    private LinearLayout ll_confirm;
    private Button bt_reduce;
    private Button bt_add;
    /**
     * Quantity shown in et_num. It starts at 1 and goes back to 1 after every details reload.
     */
    int buysum = 1;
    private Context mContext;
    private DialogCallback mDialogCallback;
    /**
     * Replaced after each successful spec lookup, so later clicks and reloads use the goods of the
     * chosen specification.
     */
    private String goodsId;
    private GoodsDetails.InfoBean goodsDetails;
    /**
     * "buy" shows the single confirm button and opens settlement. "size" only reports the id. Any
     * other value adds to the cart. The cart and buy-now buttons overwrite this field.
     */
    private String type;
    private Button bt_cart;
    private Button bt_buy_now;
    private final Gson gson;
    /**
     * A non-empty acId disables the cart button and is passed to the settlement screen.
     */
    private final String acId;

    public GoodsDetailDialog(Context context, GoodsDetails goodsDetails, String goodsId, String type,String acId)
    {
        super(context, R.style.MyDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.goodsDetails = goodsDetails.getInfo();
        this.goodsId = goodsId;
        this.type = type;
        this.acId =acId;
        gson = new Gson();

        View view = inflater.inflate(R.layout.dialog_goodsdetail, null);

        // initView must run before data2View, because data2View writes into the views it binds.
        initView(view);
        data2View();
        setContentView(view);
    }

    private void data2View() {
        et_num.setText(String.valueOf(buysum));

        GlideUtils.setImg_Error(mContext, goodsDetails.getMainPictureJPG(), R.mipmap.goods_default, iv_goods);
        tv_goods_price.setText("价格: ¥" + goodsDetails.getSellingPrice());
        lv_size.setAdapter(new LVAdapter(goodsDetails.getList_map_part()));
        // In buy mode the single confirm text replaces the two-button row.
        if ("buy".equals(type)) {
            tv_confirm.setVisibility(View.VISIBLE);
            ll_confirm.setVisibility(View.GONE);
        }

        // An addToCart value of "0" greys out and disables both buttons. Otherwise a non-empty
        // acId disables only the cart button and leaves buy-now as it was.
        if ("0".equals(goodsDetails.getAddToCart())) {
            bt_cart.setBackgroundResource(R.color.bg_gray);
            bt_cart.setClickable(false);
            bt_buy_now.setBackgroundResource(R.color.bg_gray);
            bt_buy_now.setClickable(false);
        } else {
            if (!TextUtils.isEmpty(acId)) {
                bt_cart.setBackgroundResource(R.color.bg_gray);
                bt_cart.setClickable(false);
            } else {
                // This branch runs only when addToCart is not "0" and acId is empty, so both
                // actions are enabled.
                bt_cart.setBackgroundColor(Color.parseColor("#fe7938"));
                bt_cart.setClickable(true);
                bt_buy_now.setBackgroundResource(R.color.txt_red_deep);
                bt_buy_now.setClickable(true);
            }
        }
    }

    private void initView(View view) {
        iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        et_num = (EditText) view.findViewById(R.id.et_num);
        lv_size = (MyListView) view.findViewById(R.id.lv_size);
        ll_confirm = (LinearLayout) view.findViewById(R.id.ll_confirm);
        bt_reduce = (Button) view.findViewById(R.id.bt_reduce);
        bt_add = (Button) view.findViewById(R.id.bt_add);
        bt_cart = (Button) view.findViewById(R.id.bt_cart);
        bt_buy_now = (Button) view.findViewById(R.id.bt_buy_now);

        bt_add.setOnClickListener(this);
        bt_reduce.setOnClickListener(this);

        bt_cart.setOnClickListener(this);
        bt_buy_now.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    /**
     * The close button and the "size" and cart paths call mDialogCallback directly, so this must
     * be set before any of them runs.
     */
    public void setDialogCallback(DialogCallback dialogCallback) {
        this.mDialogCallback = dialogCallback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cart:
                // Setting type before lastStep forces the cart path, whatever type the dialog was
                // opened with.
                type = "cart";
                lastStep(goodsId);
                dismiss();
                break;
            case R.id.bt_buy_now:
                type = "buy";
                lastStep(goodsId);
                dismiss();
                break;
            // Closing reports the current goodsId, which may be a spec-derived id, with no buysum
            // key.
            case R.id.iv_close:
                Map<String,String> map = new HashMap<>();
                map.put("goodsId",goodsId);
                mDialogCallback.callBack(map);
                dismiss();
                break;
            //减
            case R.id.bt_reduce:
                // Decrement stops once buysum reaches 1, so after a manual edit
                // buysum and the field can disagree.
                if (buysum > 1) {
                    buysum--;
                    et_num.setText(String.valueOf(buysum));
                }
                break;
            //加
            case R.id.bt_add:
                // The add button has no upper limit; each tap adds one and rewrites the field.
                buysum++;
                et_num.setText(String.valueOf(buysum));
                break;
            case R.id.tv_confirm:
                // The confirm button follows type as currently set, with no override.
                lastStep(goodsId);
                dismiss();
                break;
            default:
                break;

        }
    }

    private void lastStep(final String goodsId) {
        if ("buy".equals(type)) {
            Intent intent = new Intent(mContext,SettlementOrderActivity.class);
            intent.putExtra("goodsId",goodsId);
            // The quantity comes from the field text rather than buysum, so a number typed by hand
            // is what gets sent.
            intent.putExtra("goodsNum",et_num.getText().toString());
            if(!TextUtils.isEmpty(acId)){
                intent.putExtra("acId",acId);
            }
            mContext.startActivity(intent);
        } else if ("size".equals(type)) {
            Map<String,String> map = new HashMap<>();
            map.put("goodsId",goodsId);
            mDialogCallback.callBack(map);
        } else {
            LogUtil.e("商品ID"+goodsId);
            // Cart path: posts goodsId and the field's quantity, then reports the result through
            // the callback.
            OkHttpUtils.post().addParams("goodsId", goodsId)
                    .addParams("goodsNum", et_num.getText().toString())
                    .url(TotalURLs.ADDGOODSTOCART)
                    .build()
                    .execute(new MyStringCallback(mContext) {
                        private Map<String,String> map = new HashMap<>();
                        @Override
                        protected void requestSuccess(String response) {
                            ResultString_info stringInfo = gson.fromJson(response,ResultString_info.class);
                            switch (stringInfo.getInfocode()) {
                                // An infocode of "0" means success, and the typed quantity is
                                // reported as buysum. Any other code reports buysum "0" and shows
                                // the server's info text.
                                case "0":
                                    ToastUtil.showToast(mContext,"添加商品成功");
                                    map.put("goodsId",goodsId);
                                    map.put("buysum",et_num.getText().toString());
                                    mDialogCallback.callBack(map);
                                    break;
                                default:
                                    map.put("goodsId",goodsId);
                                    map.put("buysum","0");
                                    mDialogCallback.callBack(map);
                                    ToastUtil.showToast(mContext,stringInfo.getInfo());
                                    break;
                            }
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });
        }
    }

    /**
     * The goodsId key is always present. buysum is added only by the add-to-cart response.
     */
    public interface DialogCallback {
        /**
         * 回调
         */
        void callBack(Map<String,String> data);
    }

    /**
     * Builds one row per parameter group, such as size or colour. Each getView inflates a fresh
     * row and a fresh grid adapter, whose selection starts from the server's "selete" flags.
     */
    private class LVAdapter extends BaseAdapter {
        private final List<GoodsDetails.InfoBean.ListMapPartBean> list_map_part;

        public LVAdapter(List<GoodsDetails.InfoBean.ListMapPartBean> list_map_part) {
            this.list_map_part = list_map_part;
        }

        @Override
        public int getCount() {
            return list_map_part.size();
        }

        @Override
        public Object getItem(int position) {
            return list_map_part.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GoodsDetails.InfoBean.ListMapPartBean item = list_map_part.get(position);
            View view = View.inflate(mContext, R.layout.item_goods_size, null);
            //类型
            TextView type = (TextView) view.findViewById(R.id.tv_size);
            type.setText(list_map_part.get(position).getParametersName());

            MyGridView gv_size = (MyGridView) view.findViewById(R.id.gv_size);

            // typePos holds the positions of the selected values and is shared by the grid adapter
            // and the click listener. After a lookup, clearing it and adding the tapped position
            // moves the highlight.
            final ArrayList typePos = new ArrayList();
            for (int i = 0; i < item.getList_name_value().size(); i++) {
                if ("selete".equals(item.getList_name_value().get(i).getSelete()))
                    typePos.add(i);
            }

            final MyAdapter typeAdapter = new MyAdapter(item.getList_name_value(),typePos);
            gv_size.setAdapter(typeAdapter);
            /*选择规格后按规格重新获取商品*/
            gv_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // A contains value of "0" marks an unavailable value, so the tap is ignored
                    // and no request is sent.
                    if ("0".equals(item.getList_name_value().get(position).getContains())) {
                        return;
                    }

                    // Sends the current goodsId with the group id and the chosen value id. The
                    // server answers with the goodsId for that combination.
                    OkHttpUtils.post().addParams("goodsId", goodsId)
                            .addParams("parametersId", item.getParametersId())
                            .addParams("parametersValueId", item.getList_name_value().get(position).getParametersValueId())
                            .url(TotalURLs.GETGOODISBYSIZE)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    LogUtil.e(response);
                                    GetGoodsIdBySize info = gson.fromJson(response, GetGoodsIdBySize.class);
                                    // Later clicks, the close report and the reload in mHandler
                                    // all use this new id.
                                    goodsId = info.getInfo().getGoodsId();
                                    //改变type选中状态
                                    typePos.clear();
                                    typePos.add(position);
                                    typeAdapter.notifyDataSetChanged();
                                    // Triggers the details reload for the new id on the thread
                                    // that created the handler.
                                    mHandler.sendEmptyMessage(0);

                                }
                            });
                }
            });

            return view;
        }
    }

    /**
     * Each grid cell shows one value. Unavailable values, where contains is "0", are shown in
     * light grey and never highlighted. Available values are highlighted when their position is in
     * typePos.
     */
    private class MyAdapter extends BaseAdapter {

        private final List<GoodsDetails.InfoBean.ListMapPartBean.ListNameValueBean> listMapPartBean;
        private final ArrayList typePos;

        public MyAdapter(List<GoodsDetails.InfoBean.ListMapPartBean.ListNameValueBean> listMapPartBean,ArrayList typePos) {
            this.listMapPartBean = listMapPartBean;
            this.typePos = typePos;
        }

        @Override
        public int getCount() {
            return listMapPartBean.size();
        }

        @Override
        public GoodsDetails.InfoBean.ListMapPartBean.ListNameValueBean getItem(int position) {
            return listMapPartBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(mContext, R.layout.goodsdetail_size_item, null);
            TextView item = (TextView) view.findViewById(R.id.tv_item);
            item.setText(listMapPartBean.get(position).getParametersValue());

            if ("0".equals(listMapPartBean.get(position).getContains())) {
                item.setTextColor(Color.parseColor("#cccccc"));
            } else {
                // position is autoboxed to Integer, which matches the Integers stored in typePos.
                // For example, with typePos [2], only cell 2 is highlighted.
                if (typePos.contains(position)) {
                    item.setTextColor(Color.parseColor("#b61e28"));
                    item.setBackgroundResource(R.drawable.shape_goods_txt_selected_bg);
                }
            }
            return view;
        }
    }

    /**
     * Ignores the message content; every message reloads the details of the current goodsId.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            OkHttpUtils.post().addParams("goodsId", goodsId).url(TotalURLs.GOODSDETAILS)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtil.e(goodsId + "商品详情" + response);
                    // The new details replace the old ones and the quantity goes back to 1. Both
                    // show up when onAfter calls data2View.
                    goodsDetails = new Gson().fromJson(response, GoodsDetails.class).getInfo();
                    buysum = 1;
                }

                @Override
                public void onBefore(Request request, int id) {
                    // The action buttons are disabled during the reload, so no order or cart
                    // request can start while the details are changing.
                    super.onBefore(request, id);
                    tv_confirm.setClickable(false);
                    tv_confirm.setBackgroundResource(R.color.bg_gray);
                    bt_cart.setClickable(false);
                    bt_buy_now.setClickable(false);
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    // Re-enables all buttons after any response, then redraws, so data2View greys
                    // them out again where addToCart is "0" or an acId is set.
                    tv_confirm.setClickable(true);
                    tv_confirm.setBackgroundResource(R.color.txt_red_deep);
                    bt_cart.setClickable(true);
                    bt_buy_now.setClickable(true);
                    // data2View also rebuilds the spec list from the reloaded details, so the
                    // selection flags come from the server again.
                    data2View();
                }
            });
        }
    };
}
