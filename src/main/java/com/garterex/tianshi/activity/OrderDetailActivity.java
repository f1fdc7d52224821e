/*
 * Shows one order's details and the actions allowed on it. Each time the screen resumes, getDate
 * posts the order id and separate flag to the order-detail endpoint. On a success code, data2UI
 * parses the reply into OrderDetail and does three things: it picks a bottom bar and action
 * buttons from the order status, return status and intervention flag; it fills the receiver and
 * amount rows; and it rebuilds the goods list via goodsList. The action buttons either open an
 * order page in GeneralWebviewActivity or, after an InquiryDialog confirmation, post cancel or
 * confirm-receipt requests that reload the details on success. The fields orderID, status,
 * seperateFlag and goodsMoney carry values from the last load into these click handlers.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.SettlementOrderAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.base.Constants;
import com.garterex.tianshi.model.OrderDetail;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.model.ShoppingCart;
import com.garterex.tianshi.model.ShoppingCarts;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.InquiryDialog;
import com.garterex.tianshi.port.ImagePopwindowInterface;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the shared click listener for the seven buttons in the rl_bottom1 bar. The pay and
 * cancel buttons of the unpaid-order bar get their own anonymous listeners in data2UI instead.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_totalmoney;
    private TextView tv_payType;
    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_phone;
    private TextView tv_money;
    private TextView tv_freight;

    private TextView tv_golden;
    private TextView tv_discount;
    private TextView tv_amount;
    private TextView tv_manjian_amount;
    private TextView tv_balance;
    private TextView tv_red;
    /**
     * Rows for optional amounts. data2UI hides each row when its amount text is exactly "0", and
     * otherwise shows the row with the value.
     */
    private RelativeLayout rl_golden;
    private RelativeLayout rl_red;
    private RelativeLayout rl_freight;
    private RelativeLayout rl_balance;
    private RelativeLayout rl_mamjian_amount;

    /**
     * Shows the flattened shop-header and goods rows built by goodsList, through a
     * SettlementOrderAdapter created anew on each load.
     */
    private MyListView mlv_goodslist;
    private Button bt_intervene;//介入
    private Button bt_schedule;//退货订单详情
    private Button bt_number;//运货单号
    private Button bt_return;//退款退货
    private Button bt_affirm;//确认
    private Button bt_logistics;//查看物流
    private Button bt_cacel;//取消订单

    /**
     * Bar holding the pay and cancel buttons; data2UI shows it only for status "10".
     */
    private LinearLayout rl_bottom;
    /**
     * Bar holding the seven action buttons. It is shown for every other handled status, though
     * some return sub-states hide it again.
     */
    private LinearLayout rl_bottom1;

    /**
     * Assigned in getDate, which runs on every onResume. Callbacks, dialogs, toasts and intents
     * all use it.
     */
    private Context mContext;
    private SettlementOrderAdapter adapter;
    /**
     * Created in getDate and used both for the infocode check and for the full OrderDetail parse
     * of the same reply.
     */
    private Gson gson;
    /**
     * Order id from the launching intent's "orderId" extra. It is sent with every request and
     * appended as the oId parameter of each order page opened in onClick.
     */
    private String orderID;
    /**
     * Order status from the last successful load. It chooses the button layout in data2UI and is
     * sent back as "orderStatus" by both cancel requests.
     */
    private String status;
    /**
     * Read from the intent under Constants.SEPTATEFLAG and passed unchanged to the detail request
     * and both cancel requests.
     */
    private String seperateFlag;

    /**
     * Goods total from the last load, added as the money parameter of the refund progress,
     * tracking-number and return-request pages.
     */
    private String goodsMoney;
    /**
     * Filled from the intent's "commentStatus" extra each time getDate runs.
     */
    private String commentStatus;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public void initData() {

    }

    /**
     * Reads the intent extras, then starts an asynchronous post for the order detail. Views are
     * filled only later, from the callback, so nothing on screen changes when this method returns.
     */
    private void getDate() {
        mContext = this;
        gson = new Gson();
        Intent intent = getIntent();
        orderID = intent.getStringExtra("orderId");
        seperateFlag = intent.getStringExtra(Constants.SEPTATEFLAG);
        commentStatus = intent.getStringExtra("commentStatus");
        // Both orderId and seperateFlag come straight from the intent extras read just above.
        OkHttpUtils.post()
                .addParams("orderId", orderID)
                .addParams("seperateFlag", seperateFlag)
                .url(TotalURLs.ORDERDETAIL)
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String result) {
                        LogUtil.e(result);
                        // Only the common reply wrapper is parsed first, to read infocode. This
                        // way an error reply does not have to match the OrderDetail shape; data2UI
                        // re-parses the same string in full.
                        ResultString_noInfo orderDetailss = gson.fromJson(result, ResultString_noInfo.class);
                        // Codes other than the four listed, and code "1", fall through with no
                        // message and no change to the screen.
                        switch (orderDetailss.getInfocode()) {
                            case "0":
                                data2UI(result);
                                break;
                            case "1":// 1代表失败
                                break;
                            case "2":// 数据异常
                                // Code "2" shows a data-error toast and leaves the previous
                                // contents in place.
                                ToastUtil.showToast(mContext, "数据请求异常");
                                break;
                            case "3":// 需要登录

                                // Code "3" opens the login screen without finishing this one.
                                // Returning to this screen triggers onResume, which requests the
                                // details again.
                                startActivity(new Intent(mContext, Login_RegisterActivity.class));
                                break;
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                    }
                });

    }

    /**
     * Drives the whole screen from one reply, in three steps: bar and button state from status,
     * then the receiver and amount rows, then a new goods adapter. Each branch sets only the
     * buttons it names. Other buttons keep the visibility left by the layout or by an earlier
     * load, because every resume reloads into the same views.
     */
    private void data2UI(String orderDetail) {
        LogUtil.e(orderDetail);

        OrderDetail orderDetailinfo = gson.fromJson(orderDetail, OrderDetail.class);

        final OrderDetail.InfoBean infoBean = orderDetailinfo.getInfo();
        // Saved to the field so that both cancel paths can send it back. A status that matches no
        // case below leaves both bars and all buttons unchanged, but the rows and list are still
        // filled.
        status = infoBean.getOrderStatus();
        switch (status) {
            // Awaiting payment: swaps to the pay/cancel bar. Both listeners are reassigned on
            // every load, replacing those from the previous load.
            case "10": {//待付款
                rl_bottom1.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.VISIBLE);
                // Looked up here, because status "10" is the only state that uses this pair of
                // buttons.
                Button bt_confirm = (Button) findViewById(R.id.bt_confirm);
                Button bt_cancle = (Button) findViewById(R.id.bt_cancle);
                bt_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {new InquiryDialog("确认支付订单？", mContext, new ImagePopwindowInterface() {
                        @Override
                        public void getCheck(boolean isCheck) {
                            if(isCheck){

                                //从订单详情到订单支付界面

                                Intent intent = new Intent(mContext, PayAgainActivity.class);

                                String orderId = infoBean.getOrderId();

                                String orderDates = infoBean.getOrderNO();


                                // The payment screen receives the order id under "orderId" and the
                                // order number under "orderNo", both taken from the loaded detail.
                                intent.putExtra("orderId",orderId);
                                intent.putExtra("orderNo",orderDates);

                                startActivity(intent);

                            }
                        }
                    });

                    }
                });
                bt_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {new InquiryDialog("确认取消订单？", mContext, new ImagePopwindowInterface() {
                        @Override
                        public void getCheck(boolean isCheck) {
                            if (isCheck){
                                // Cancelling an unpaid order goes through mHandler, which posts to
                                // TotalURLs.CANCLEORDER. The cancel button in the other bar posts
                                // to TotalURLs.ORDERCANCEL instead.
                                mHandler.sendEmptyMessage(0);
                            }
                        }
                    });
                    }
                });
            }
            break;
            // Refund/return state: backStatus is first mapped to a small index, then the index
            // picks the buttons. A backStatus other than "0", "2", "6" or "4" leaves a at -1, so
            // no inner case runs and rl_bottom1 stays visible with its buttons as they were.
            case "80":// 退货退款
                rl_bottom1.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.GONE);
                String backStatus = infoBean.getBackStatus();
                int a = -1;
                switch (backStatus) {
                    case "0":
                        a = 0;
                        break;
                    case "2":
                        a = 1;
                        break;
                    case "6":
                        a = 2;
                        break;
                    case "4":
                        a = 3;
                        break;
                }
                // Example: backStatus "6" gives a = 2, so the intervention button follows
                // isSolving and the progress and confirm buttons appear.
                switch (a) {
                    case 0:
                        // Index 0 hides the bar itself and also every button inside it.
                        rl_bottom1.setVisibility(View.GONE);
                        bt_intervene.setVisibility(View.GONE);
                        bt_schedule.setVisibility(View.GONE);
                        bt_number.setVisibility(View.GONE);
                        bt_return.setVisibility(View.GONE);
                        bt_affirm.setVisibility(View.GONE);
                        bt_logistics.setVisibility(View.GONE);
                        bt_cacel.setVisibility(View.GONE);
                        break;

                    case 1:
                        // Index 1 hides only the bar. The buttons keep their old states, but they
                        // cannot be seen.
                        rl_bottom1.setVisibility(View.GONE);
                        break;
                    case 2:
                        // This isSolving rule recurs in many branches. "0" hides the button; "1"
                        // shows it labelled "平台介入", the only label onClick acts on; "2" shows
                        // "平台处理中", which opens nothing when tapped. Any other value leaves the
                        // button as it was.
                        if (infoBean.getIsSolving().equals("0")) {//是否进行介入
                            bt_intervene.setVisibility(View.GONE);

                        } else if (infoBean.getIsSolving().equals("1")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台介入");
                        } else if (infoBean.getIsSolving().equals("2")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台处理中");
                        }
                        bt_schedule.setVisibility(View.VISIBLE);
                        bt_number.setVisibility(View.GONE);
                        bt_return.setVisibility(View.GONE);
                        bt_affirm.setVisibility(View.VISIBLE);
                        bt_logistics.setVisibility(View.GONE);
                        bt_cacel.setVisibility(View.GONE);
                        break;
                    case 3:
                        if (infoBean.getIsSolving().equals("0")) {//是否进行介入
                            bt_intervene.setVisibility(View.GONE);

                        } else if (infoBean.getIsSolving().equals("1")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台介入");

                        } else if (infoBean.getIsSolving().equals("2")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台处理中");
                        }
                        bt_schedule.setVisibility(View.VISIBLE);
                        // The progress button's label is set only in branches like this one; every
                        // other branch keeps whatever label the button last had.
                        bt_schedule.setText("退款进度");
                        bt_number.setVisibility(View.GONE);
                        bt_return.setVisibility(View.GONE);
                        bt_affirm.setVisibility(View.VISIBLE);
                        bt_logistics.setVisibility(View.GONE);
                        bt_cacel.setVisibility(View.GONE);
                        break;

                }
                break;
            // Status "1" uses the same two-step mapping. The backStatus meanings are those listed
            // in the comment on the inner switch.
            case "1":
                rl_bottom1.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.GONE);

                String backStatus1 = infoBean.getBackStatus();


                // Values not mapped below, such as "3", leave b at -1. No inner case then matches,
                // and the bar stays shown with its buttons untouched.
                int b = -1;
                switch (backStatus1) {//退货状态，0：正常（可以操作退货）；1：买家已退货；2：商家同意退货：3：完成退货；4：买家完成付款订单关闭,退货关闭

                    case "0":
                        b = 0;
                        break;
                    case "1":
                        b = 1;
                        break;
                    case "2":
                        b = 2;
                        break;
                    case "4":
                        b = 3;
                        break;
                }
                switch (b) {
                    case 0:

                        // Index 0 hides the action bar entirely.
                        rl_bottom1.setVisibility(View.GONE);
                        break;
                    case 1:
                        // Index 1 shows at most the intervention button and hides all the others.
                        if (infoBean.getIsSolving().equals("0")) {//是否进行介入
                            bt_intervene.setVisibility(View.GONE);

                        } else if (infoBean.getIsSolving().equals("1")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台介入");

                        } else if (infoBean.getIsSolving().equals("2")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台处理中");
                        }

                        bt_schedule.setVisibility(View.GONE);
                        bt_number.setVisibility(View.GONE);
                        bt_return.setVisibility(View.GONE);
                        bt_affirm.setVisibility(View.GONE);
                        bt_logistics.setVisibility(View.GONE);
                        bt_cacel.setVisibility(View.GONE);
                        break;
                    case 2:

                        // Index 2 hides the whole bar, as index 0 does.
                        rl_bottom1.setVisibility(View.GONE);
                        break;
                    case 3:// 交易关闭
                        if (infoBean.getIsSolving().equals("0")) {//是否进行介入
                            bt_intervene.setVisibility(View.GONE);

                        } else if (infoBean.getIsSolving().equals("1")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台介入");

                        } else if (infoBean.getIsSolving().equals("2")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台处理中");
                        }
                        // For index 3, the progress button is relabelled "退款进度" and shown next to
                        // the confirm button.
                        bt_schedule.setVisibility(View.VISIBLE);
                        bt_schedule.setText("退款进度");
                        bt_number.setVisibility(View.GONE);
                        bt_return.setVisibility(View.GONE);
                        bt_affirm.setVisibility(View.VISIBLE);
                        bt_logistics.setVisibility(View.GONE);
                        bt_cacel.setVisibility(View.GONE);
                        break;


                }
                break;
            // Awaiting shipment: only cancel is offered. Tapping it runs the ORDERCANCEL
            // confirmation path in onClick.
            case "20":// 待发货
                rl_bottom1.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.GONE);

                bt_intervene.setVisibility(View.GONE);
                bt_schedule.setVisibility(View.GONE);
                bt_number.setVisibility(View.GONE);
                bt_return.setVisibility(View.GONE);
                bt_affirm.setVisibility(View.GONE);
                bt_cacel.setVisibility(View.VISIBLE);
                break;

            // Same as "20", except that the logistics button is also hidden explicitly.
            case "25":// 申请退货
                rl_bottom1.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.GONE);

                bt_intervene.setVisibility(View.GONE);
                bt_schedule.setVisibility(View.GONE);
                bt_number.setVisibility(View.GONE);
                bt_return.setVisibility(View.GONE);
                bt_affirm.setVisibility(View.GONE);
                bt_logistics.setVisibility(View.GONE);
                bt_cacel.setVisibility(View.VISIBLE);
                break;

            case "30":// 拒绝申请

                // The bar is shown here, but every button in it is hidden, so nothing can be
                // tapped.
                rl_bottom1.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.GONE);

                bt_intervene.setVisibility(View.GONE);
                bt_schedule.setVisibility(View.GONE);
                bt_number.setVisibility(View.GONE);
                bt_return.setVisibility(View.GONE);
                bt_affirm.setVisibility(View.GONE);
                bt_logistics.setVisibility(View.GONE);
                bt_cacel.setVisibility(View.GONE);
                break;

            // Awaiting receipt: offers logistics tracking, plus the intervention button as decided
            // by isSolving.
            case "35":// 待收货
                rl_bottom1.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.GONE);

                if (infoBean.getIsSolving().equals("0")) {//是否进行介入
                    bt_intervene.setVisibility(View.GONE);

                } else if (infoBean.getIsSolving().equals("1")) {
                    bt_intervene.setVisibility(View.VISIBLE);
                    bt_intervene.setText("平台介入");

                } else if (infoBean.getIsSolving().equals("2")) {
                    bt_intervene.setVisibility(View.VISIBLE);
                    bt_intervene.setText("平台处理中");
                }

                bt_schedule.setVisibility(View.GONE);
                bt_number.setVisibility(View.GONE);
                bt_return.setVisibility(View.GONE);
                bt_affirm.setVisibility(View.GONE);
                bt_logistics.setVisibility(View.VISIBLE);
                bt_cacel.setVisibility(View.GONE);
                break;
            case "41":// 订单交易关闭
                // A closed order offers at most the intervention button.
                rl_bottom1.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.GONE);
                if (infoBean.getIsSolving().equals("0")) {//是否进行介入
                    bt_intervene.setVisibility(View.GONE);

                } else if (infoBean.getIsSolving().equals("1")) {
                    bt_intervene.setVisibility(View.VISIBLE);
                    bt_intervene.setText("平台介入");

                } else if (infoBean.getIsSolving().equals("2")) {
                    bt_intervene.setVisibility(View.VISIBLE);
                    bt_intervene.setText("平台处理中");
                }
                bt_schedule.setVisibility(View.GONE);
                bt_number.setVisibility(View.GONE);
                bt_return.setVisibility(View.GONE);
                bt_affirm.setVisibility(View.GONE);
                bt_logistics.setVisibility(View.GONE);
                bt_cacel.setVisibility(View.GONE);
                break;

            // Order received: six backStatus values map to indexes 0 to 5. Example: "5" gives a1 =
            // 4, "6" gives a1 = 5, and "2" or any unlisted value leaves a1 at -1, with no buttons
            // changed.
            case "40":// 确认收货
                rl_bottom1.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.GONE);

                String backStatus2 = infoBean.getBackStatus();


                int a1 = -1;
                switch (backStatus2) {//退货状态，0：正常（可以操作退货）；1：买家已退货；2：商家同意退货：3：完成退货；4：买家完成付款订单关闭

                    case "0":
                        a1 = 0;
                        break;
                    case "1":
                        a1 = 1;
                        break;
                    case "3":
                        a1 = 2;
                        break;
                    case "4":
                        a1 = 3;
                        break;
                    case "5":
                        a1 = 4;
                        break;
                    case "6":
                        a1 = 5;
                        break;
                }
                switch (a1) {
                    // Normal state after receipt: shows the return-request and confirm buttons,
                    // and the intervention button per isSolving.
                    case 0:
                        if (infoBean.getIsSolving().equals("0")) {//是否进行介入
                            bt_intervene.setVisibility(View.GONE);

                        } else if (infoBean.getIsSolving().equals("1")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台介入");

                        } else if (infoBean.getIsSolving().equals("2")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台处理中");
                        }
                        bt_schedule.setVisibility(View.GONE);
                        bt_number.setVisibility(View.GONE);
                        bt_return.setVisibility(View.VISIBLE);
                        bt_affirm.setVisibility(View.VISIBLE);
                        bt_logistics.setVisibility(View.GONE);
                        bt_cacel.setVisibility(View.GONE);
                        break;


                    // Indexes 1 and 2 show nothing except, depending on isSolving, the
                    // intervention button.
                    case 1:
                        LogUtil.e("1");
                        if (infoBean.getIsSolving().equals("0")) {//是否进行介入
                            bt_intervene.setVisibility(View.GONE);

                        } else if (infoBean.getIsSolving().equals("1")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台介入");

                        } else if (infoBean.getIsSolving().equals("2")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台处理中");

                        }
                        bt_schedule.setVisibility(View.GONE);
                        bt_number.setVisibility(View.GONE);
                        bt_return.setVisibility(View.GONE);
                        bt_affirm.setVisibility(View.GONE);
                        bt_logistics.setVisibility(View.GONE);
                        bt_cacel.setVisibility(View.GONE);

                        break;
                    case 2:

                        LogUtil.e(infoBean.getIsSolving());

                        if (infoBean.getIsSolving().equals("0")) {//是否进行介入
                            bt_intervene.setVisibility(View.GONE);

                        } else if (infoBean.getIsSolving().equals("1")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台介入");

                        } else if (infoBean.getIsSolving().equals("2")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台处理中");
                        }
                        bt_schedule.setVisibility(View.GONE);
                        bt_number.setVisibility(View.GONE);
                        bt_return.setVisibility(View.GONE);
                        bt_affirm.setVisibility(View.GONE);
                        bt_logistics.setVisibility(View.GONE);
                        bt_cacel.setVisibility(View.GONE);

                        break;
                    case 3:// 交易关闭
                        if (infoBean.getIsSolving().equals("0")) {//是否进行介入
                            bt_intervene.setVisibility(View.GONE);

                        } else if (infoBean.getIsSolving().equals("1")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台介入");

                        } else if (infoBean.getIsSolving().equals("2")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台处理中");
                        }
                        bt_schedule.setVisibility(View.VISIBLE);
                        bt_schedule.setText("退款进度");
                        bt_number.setVisibility(View.GONE);
                        bt_return.setVisibility(View.GONE);
                        bt_affirm.setVisibility(View.VISIBLE);
                        bt_logistics.setVisibility(View.GONE);
                        bt_cacel.setVisibility(View.GONE);
                        break;


                    // Index 4 comes from backStatus "5". Which of the tracking-number and progress
                    // buttons appears depends on isFillDeliveryNo.
                    case 4:// 退货退款
                        if (infoBean.getIsSolving().equals("0")) {//是否进行介入
                            bt_intervene.setVisibility(View.GONE);

                        } else if (infoBean.getIsSolving().equals("1")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台介入");

                        } else if (infoBean.getIsSolving().equals("2")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台处理中");
                        }
                        bt_return.setVisibility(View.GONE);
                        if (infoBean.getIsFillDeliveryNo().equals("1")) {//是否已填写物流信息：0：不能填写（没有审核通过）；1：可以填写；2：已填写

                            // When filling is allowed, the number button opens the return
                            // tracking-number page. Once a number is filled, the progress button
                            // replaces it. Any other value, including "0", leaves both buttons as
                            // they were.
                            bt_number.setVisibility(View.VISIBLE);
                            bt_schedule.setVisibility(View.GONE);
                        } else if (infoBean.getIsFillDeliveryNo().equals("2")) {
                            bt_schedule.setVisibility(View.VISIBLE);
                            bt_number.setVisibility(View.GONE);
                        }


                        bt_affirm.setVisibility(View.GONE);
                        bt_logistics.setVisibility(View.GONE);
                        bt_cacel.setVisibility(View.GONE);
                        break;

                    // Index 5 (backStatus "6") shows the progress and confirm buttons, but without
                    // relabelling the progress button.
                    case 5:// 重新申请
                        if (infoBean.getIsSolving().equals("0")) {//是否进行介入
                            bt_intervene.setVisibility(View.GONE);

                        } else if (infoBean.getIsSolving().equals("1")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台介入");

                        } else if (infoBean.getIsSolving().equals("2")) {
                            bt_intervene.setVisibility(View.VISIBLE);
                            bt_intervene.setText("平台处理中");
                        }
                        bt_schedule.setVisibility(View.VISIBLE);
                        bt_number.setVisibility(View.GONE);
                        bt_return.setVisibility(View.GONE);
                        bt_affirm.setVisibility(View.VISIBLE);
                        bt_logistics.setVisibility(View.GONE);
                        bt_cacel.setVisibility(View.GONE);
                        break;

                }
                break;


        }


        // Everything from here on runs for every status, including statuses no case handled.
        tv_name.setText(infoBean.getReceiveName());// 收货人
        tv_address.setText(infoBean.getDetailAddress());// 地址
        tv_phone.setText(infoBean.getMobile());// 电话
        // The order total shown is the online payment amount from the reply.
        tv_totalmoney.setText("¥" + infoBean.getPayOnline());// 订单总计
        tv_payType.setText(infoBean.getPayTypeName());// 付款方式
        // Virtual money is hidden when it is absent or exactly "0"; otherwise it is shown as a
        // deduction with the "—¥" prefix.
        if (infoBean.getPayVirtualMoney() == null || infoBean.getPayVirtualMoney().equals("0")) {
            rl_golden.setVisibility(View.GONE);
        } else {
            rl_golden.setVisibility(View.VISIBLE);
            tv_golden.setText("—¥" + infoBean.getPayVirtualMoney());
        }
        // Matches the exact text only: "0" hides the row, while a value such as "0.00" shows it as
        // "¥0.00".
        if (infoBean.getPayBalance().equals("0")) {// 余额
            rl_balance.setVisibility(View.GONE);
        } else {
            rl_balance.setVisibility(View.VISIBLE);
            tv_balance.setText("¥" + infoBean.getPayBalance());

        }
        if (infoBean.getPostageMoney().equals("0")) { // 邮费
            rl_freight.setVisibility(View.GONE);
        } else {
            rl_freight.setVisibility(View.VISIBLE);
            tv_freight.setText("¥" + infoBean.getPostageMoney());
        }

        // Kept in the field so onClick can pass it to the refund pages.
        goodsMoney = infoBean.getGoodsMoney();
        tv_amount.setText("¥" + goodsMoney);// 商品总金额,

        // A new adapter replaces the old one on every load. It receives the flattened rows
        // together with the order status and return status of this load.
        adapter = new SettlementOrderAdapter(mContext, goodsList(infoBean.getMallList(), infoBean.getOrderId()), status, infoBean.getBackStatus());
        mlv_goodslist.setAdapter(adapter);


        mlv_goodslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows the adapter reports as view type 1 react to a tap; in goodsList these
                // are goods rows, while type 0 shop headers do nothing.
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == 1) {
                    String goodsId = adapter.getItem(position).getGoodsId();
                    Intent detailIntent = new Intent(mContext, GoodsDetailsActivity.class);
                    detailIntent.putExtra("goodsId", goodsId);
                    // When the payment type name is exactly "金豆支付", the goods detail screen also
                    // gets "isGold" = "1".
                    if ("金豆支付".equals(infoBean.getPayTypeName())) {
                        detailIntent.putExtra("isGold", "1");
                    }
                    startActivity(detailIntent);
                }
            }
        });// 订单商品列表

        // The red packet and threshold-discount amounts are deductions shown with "—¥"; balance
        // and freight use a plain "¥".
        if (infoBean.getPayRedPacket().equals("0")) {// 红包金额
            rl_red.setVisibility(View.GONE);
        } else {
            rl_red.setVisibility(View.VISIBLE);
            tv_red.setText("—¥" + infoBean.getPayRedPacket());
        }

        if (infoBean.getReduceMoneyOrder().equals("0")) {// 满减金额
            rl_mamjian_amount.setVisibility(View.GONE);
        } else {
            rl_mamjian_amount.setVisibility(View.VISIBLE);
            tv_manjian_amount.setText("—¥" + infoBean.getReduceMoneyOrder());
        }
    }

    /**
     * 将数据转换成ListView格式
     */
    private List<ShoppingCarts> goodsList(List<OrderDetail.InfoBean.MallListBean> goodsList, String orderId) {
        // Flattens shops and their goods into one row list: one type 0 header per shop, followed
        // by one type 1 row per good. Example: two shops with 2 goods and 1 good give 5 rows, H0,
        // G, G, H1, G, and the goods carry store numbers 0, 0, 1.
        List<ShoppingCarts> listData = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            ShoppingCarts shoppingCarts = new ShoppingCarts();
            shoppingCarts.setType(0);
            shoppingCarts.setSellerName(goodsList.get(i).getMallName());
            // For a header row, store holds the number of goods under that shop.
            shoppingCarts.setStore(goodsList.get(i).getGoodsList().size());
            listData.add(shoppingCarts);
            for (int j = 0; j < goodsList.get(i).getGoodsList().size(); j++) {
                ShoppingCarts shoppingCarts1 = new ShoppingCarts();
                shoppingCarts1.setType(1);
                shoppingCarts1.setStoreNum(i);// 这用以判断商品属于哪一个店铺
                shoppingCarts1.setIsOpt(goodsList.get(i).getGoodsList().get(j).getCommentStatus());// 每件商品自己的评价状态
                shoppingCarts1.setSellerId(orderId);// 这里传的是订单id
                shoppingCarts1.setVirtualMoneyOrNomal(goodsList.get(i).getGoodsList().get(j).getVirtualMoneyOrNomal());
                shoppingCarts1.setGoodsId(goodsList.get(i).getGoodsList().get(j).getGoodsId());
                // Integer.parseInt throws NumberFormatException for a goods count that is not a
                // plain integer, which stops data2UI before the list is set.
                shoppingCarts1.setGoodsNum(Integer.parseInt(goodsList.get(i).getGoodsList().get(j).getGoodsNum()));
                shoppingCarts1.setGoodsName(goodsList.get(i).getGoodsList().get(j).getOrderGoodsName());
                shoppingCarts1.setGoodsImg(goodsList.get(i).getGoodsList().get(j).getMainPictureJPG());
                shoppingCarts1.setBtcPrice(goodsList.get(i).getGoodsList().get(j).getOrderPrice());
                shoppingCarts1.setLimitcoupon(goodsList.get(i).getGoodsList().get(j).getLimitcoupon());

                // Gifts are copied into the shopping cart's gift item type. When the gift list is
                // null, the goods row gets no gift list at all.
                if (goodsList.get(i).getGoodsList().get(j).getGiftGoods() != null) {//给购物车增加赠品信息
                    List<ShoppingCart.InfoBean.SellerInfoListBean.BuyGiftListBean.BuyGiftItemListBean> listgift = new ArrayList<>();
                    for (int h = 0; h < goodsList.get(i).getGoodsList().get(j).getGiftGoods().size(); h++) {
                        ShoppingCart.InfoBean.SellerInfoListBean.BuyGiftListBean.BuyGiftItemListBean giftList = new ShoppingCart.InfoBean.SellerInfoListBean.BuyGiftListBean.BuyGiftItemListBean();
                        giftList.setFreeId(goodsList.get(i).getGoodsList().get(j).getGiftGoods().get(h).getGiftGoodsId());
                        giftList.setFreeName(goodsList.get(i).getGoodsList().get(j).getGiftGoods().get(h).getGiftGoodsName());
                        giftList.setFreeNum(goodsList.get(i).getGoodsList().get(j).getGiftGoods().get(h).getGiftGoodsNum());
                        // Gifts whose name is empty are left out; the others are kept in server
                        // order.
                        if(!giftList.getFreeName().equals("")){
                            listgift.add(giftList);
                        }

                    }
                    shoppingCarts1.setBuyGiftItemLists(listgift);
                }
                listData.add(shoppingCarts1);
            }
        }
        return listData;
    }

    @Override
    public void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
        ImageView recommend_seek = (ImageView) findViewById(R.id.recommend_seek);
        recommend_seek.setVisibility(View.GONE);
        tv_totalmoney = (TextView) findViewById(R.id.tv_order_pay);
        tv_golden = (TextView) findViewById(R.id.tv_bean);//金币
        tv_payType = (TextView) findViewById(R.id.tv_payType);//付款方式
        tv_name = (TextView) findViewById(R.id.tv_name);//姓名
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_amount = (TextView) findViewById(R.id.tv_amount);// 商品总金额
        tv_freight = (TextView) findViewById(R.id.tv_freight);//运费
        tv_manjian_amount = (TextView) findViewById(R.id.tv_manjian_amount);//满减优惠金额
        tv_balance = (TextView) findViewById(R.id.tv_balance);//余额
        tv_red = (TextView) findViewById(R.id.tv_red);//红包
        mlv_goodslist = (MyListView) findViewById(R.id.mlv_goodslist);
        rl_golden = (RelativeLayout) findViewById(R.id.rl_bean);
        rl_red = (RelativeLayout) findViewById(R.id.rl_red);
        rl_mamjian_amount = (RelativeLayout) findViewById(R.id.rl_mamjian_amount);
        rl_balance = (RelativeLayout) findViewById(R.id.rl_balance);
        rl_freight = (RelativeLayout) findViewById(R.id.rl_freight);

        rl_bottom = (LinearLayout) findViewById(R.id.rl_bottom);
        rl_bottom1 = (LinearLayout) findViewById(R.id.rl_bottom1);
        // Shown here first; data2UI hides the row again when the balance is exactly "0".
        rl_balance.setVisibility(View.VISIBLE);
        bt_intervene = (Button) findViewById(R.id.bt_intervene);
        bt_schedule = (Button) findViewById(R.id.bt_schedule);
        bt_number = (Button) findViewById(R.id.bt_number);
        bt_return = (Button) findViewById(R.id.bt_return);
        bt_affirm = (Button) findViewById(R.id.bt_affirm);
        bt_logistics = (Button) findViewById(R.id.bt_logistics);
        bt_cacel = (Button) findViewById(R.id.bt_cacel);
        bt_logistics.setOnClickListener(this);
        bt_cacel.setOnClickListener(this);
        bt_affirm.setOnClickListener(this);
        bt_intervene.setOnClickListener(this);
        bt_schedule.setOnClickListener(this);
        bt_number.setOnClickListener(this);
        bt_return.setOnClickListener(this);

    }

    /**
     * Closes the screen and returns to the previous one.
     */
    public void back(View view) {
        finish();
    }

    public void freightDetail(View view) {
    }

    @Override
    protected void onResume() {
        getDate();
        super.onResume();
    }

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * the activity. handleMessage ignores msg.what and always posts the cancel request; its only
     * sender is the unpaid-order cancel dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            OkHttpUtils.post()
                    .url(TotalURLs.CANCLEORDER)
                    .addParams("orderStatus", status)
                    .addParams("orderId", orderID)
                    .addParams("seperateFlag", seperateFlag)
                    .build()
                    .execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String s) {
                            // Success reloads the details, and code "3" opens login. Every other
                            // code shows the server's info text as a toast.
                            ResultString_info info = gson.fromJson(s, ResultString_info.class);
                            switch (info.getInfocode()) {
                                case "0":
                                    getDate();
                                    break;
                                case "3":// 需要登录
                                    startActivity(new Intent(mContext, Login_RegisterActivity.class));
                                    break;
                                default:
                                    ToastUtil.showToast(mContext, info.getInfo());
                                    break;
                            }
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });


        }
    };

    /**
     * 点击弹窗
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Prepared for the five buttons that open order pages. The cancel and confirm paths ignore
        // it and use dialogs instead.
        Intent intent = new Intent(mContext, GeneralWebviewActivity.class);
        switch (v.getId()) {
            case R.id.bt_intervene:// 平台介入

                // Acts only while the label is "平台介入". With the "平台处理中" label set in data2UI,
                // tapping does nothing.
                if (bt_intervene.getText().toString().equals("平台介入")) {
                    intent.putExtra("url", "http://m.shop.example/buyer/order/jieru.html?" + "oId=" + orderID);
                    intent.putExtra("title", "平台介入");
                    startActivity(intent);
                }


                break;
            case R.id.bt_schedule:// 退款进度
                // The progress, tracking-number and return pages all receive the order id and the
                // goods total from the last load.
                intent.putExtra("url", "http://m.shop.example/buyer/order/tuikuanjd.html?" + "oId=" + orderID + "&money=" + goodsMoney);
                intent.putExtra("title", "退货进度");
                startActivity(intent);

                break;
            case R.id.bt_number:// 物流单号

                intent.putExtra("url", "http://m.shop.example/buyer/order/tuikuandh.html?" + "oId=" + orderID + "&money=" + goodsMoney);
                intent.putExtra("title", "退货运单号");
                startActivity(intent);
                break;
            case R.id.bt_return:// 申请退货
                intent.putExtra("url", "http://m.shop.example/buyer/order/tuikuansq.html?" + "oId=" + orderID + "&money=" + goodsMoney);
                intent.putExtra("title", "退货退款");
                startActivity(intent);

                break;
            case R.id.bt_logistics:// 查看物流
                intent.putExtra("url", "http://m.shop.example/buyer/order/wuliu.html?" + "oId=" + orderID);
                intent.putExtra("title", "查看物流");
                startActivity(intent);
                break;

            case R.id.bt_cacel:// 取消订单
                // Confirming posts the stored status, order id and separate flag to
                // TotalURLs.ORDERCANCEL; declining sends nothing.
                new InquiryDialog("确认取消订单？", mContext, new ImagePopwindowInterface() {
                    @Override
                    public void getCheck(boolean isCheck) {
                        if (isCheck) {
                            OkHttpUtils.post()
                                    .url(TotalURLs.ORDERCANCEL)
                                    .addParams("orderStatus", status)
                                    .addParams("orderId", orderID)
                                    .addParams("seperateFlag", seperateFlag)
                                    .build()
                                    .execute(new MyStringCallback(mContext) {
                                        @Override
                                        protected void requestSuccess(String result) {
                                            ResultString_info info = gson.fromJson(result, ResultString_info.class);
                                            switch (info.getInfocode()) {
                                                case "0":
                                                    // getDate is asynchronous, so notifyDataSetChanged
                                                    // refreshes the current adapter. The updated rows
                                                    // arrive when data2UI installs a new adapter.
                                                    getDate();
                                                    adapter.notifyDataSetChanged();
                                                    break;
                                                case "1":// 1代表失败
                                                    break;
                                                case "2":// 数据异常
                                                    break;
                                                case "3":// 需要登录
                                                    mContext.startActivity(new Intent(mContext, Login_RegisterActivity.class));
                                                    break;
                                            }
                                            // Shown for every infocode, success included, using
                                            // the info text from the reply.
                                            ToastUtil.showToast(mContext.getApplicationContext(), info.getInfo());
                                        }

                                        @Override
                                        protected void requestFailure(Exception e) {

                                        }
                                    });
                        }
                    }
                });

                break;
            case R.id.bt_affirm:// 确认收货
                // Confirming receipt posts only the order id to TotalURLs.ORDERAFFIRM, then
                // reloads on success just as cancel does.
                new InquiryDialog("确认收货？", mContext, new ImagePopwindowInterface() {
                    @Override
                    public void getCheck(boolean isCheck) {
                        if (isCheck) {
                            OkHttpUtils.post()
                                    .url(TotalURLs.ORDERAFFIRM)
                                    .addParams("orderId", orderID)
                                    .build()
                                    .execute(new MyStringCallback(mContext) {
                                        @Override
                                        protected void requestSuccess(String result) {
                                            // Creates a local Gson that shadows the field; it
                                            // parses the reply the same way the field's instance
                                            // would.
                                            Gson gson = new Gson();

                                            ResultString_info info = gson.fromJson(result, ResultString_info.class);
                                            LogUtil.e(result);
                                            switch (info.getInfocode()) {
                                                case "0":


                                                    getDate();
                                                    adapter.notifyDataSetChanged();
                                                    break;
                                                case "1":// 1代表失败

                                                    break;
                                                case "2":// 数据异常
                                                    break;
                                                case "3":// 需要登录
                                                    startActivity(new Intent(mContext, Login_RegisterActivity.class));
                                                    break;
                                            }
                                            // As with cancel, the server's info text is shown as a
                                            // toast whatever the infocode.
                                            ToastUtil.showToast(getApplicationContext(), info.getInfo());

                                        }

                                        @Override
                                        protected void requestFailure(Exception e) {

                                        }
                                    });
                        }
                    }
                });

                break;


        }
    }

}
