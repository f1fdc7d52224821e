/*
 * Pays an order passed in as a serialized Order.InfoBean, using the channel already recorded on
 * that order rather than a user choice. initData fills the amount and order number views, keeps
 * orderId and the channel code, and turns the intent field into one for PayResultActivity. The pay
 * button posts the order id to the server for payment parameters, then starts the Alipay, WeChat
 * or UnionPay SDK. Results return through mHandler, onActivityResult or the PayLinstener
 * callbacks. A success from any SDK is confirmed with the server in isPaySuccess before the screen
 * closes.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.base.BaseApplication;
import com.garterex.tianshi.model.Order;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.model.WeChatPay;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.PayResult;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

/**
 * WXPayEntryActivity registers this activity only after a WeChat request is sent, so paySuccess
 * and payFailed arrive for the order paid here.
 */
public class PayOrderActivity extends BaseActivity implements WXPayEntryActivity.PayLinstener {
    private Context mContext;
    private TextView tv_order_no;
    private TextView tv_amount;

    //订单id
    private String orderId;
    //订单编号
    private String orderNo;

    /**
     * Starts as the launching intent; initData replaces it with the PayResultActivity intent that
     * the outcome paths reuse.
     */
    private Intent intent;

    /**
     * Message code for the Alipay result map; it is kept distinct from WECHATPAY so handleMessage
     * can tell the two apart.
     */
    private static final int ALIPAY = 1;
    private Button bt_pay;
    /**
     * Copied from the order's pay type id. Only "17", "18" and "20" map to a channel, so any other
     * value leaves the button label unchanged and makes a tap do nothing.
     */
    private String payType;//支付方式
    private Order.InfoBean orderInfo;
    /**
     * Filled by wechat() on a "0" response before WECHATPAY is posted, and read by handleMessage
     * when that message is handled.
     */
    private WeChatPay.InfoBean weChatPay;
    private Gson gson;
    public static final int WECHATPAY = 2;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_pay_order);
    }

    @Override
    public void initData() {
        mContext = this;
        gson = new Gson();
        intent = getIntent();
        // Without the "order" bundle none of the order fields or views are set; everything below
        // depends on it.
        Bundle bundle = intent.getBundleExtra("order");
        if (bundle != null) {
            orderInfo = (Order.InfoBean) bundle.getSerializable("order");
            // Writes to tv_amount, tv_order_no and bt_pay, so initView must already have bound
            // them. For example, an order money of 12.5 shows as "¥ 12.5".
            tv_amount.setText("¥ " + orderInfo.getOrderMoney());
            orderNo = orderInfo.getOrderNo();
            tv_order_no.setText(orderNo);
            orderId = orderInfo.getOrderId();
            payType = orderInfo.getPayTypeId();
            // From here on intent targets PayResultActivity with orderNo and orderId; the result
            // paths add only isPay.
            intent = new Intent(mContext, PayResultActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("orderId", orderId);
            // Labels the button with the channel the order will be paid through; for example, "18"
            // gives the WeChat label.
            switch (payType) {
                case "17":
                    bt_pay.setText("支付宝支付");
                    break;
                case "18":
                    bt_pay.setText("微信支付");
                    break;
                case "20":
                    bt_pay.setText("银联支付");
                    break;
            }
        }
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("订单支付");
        ((ImageView) findViewById(R.id.recommend_seek)).setVisibility(View.GONE);

        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_amount = (TextView) findViewById(R.id.tv_amount);


        bt_pay = (Button) findViewById(R.id.bt_pay);
        // Dispatches on the order's own payType, since this screen offers no channel choice.
        bt_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (payType) {
                    case "17":
                        alipay();
                        break;
                    case "18":
                        wechat();
                        break;
                    case "20":
                        yinlian();
                        break;
                }
            }
        });

    }

    /**
     * 银联支付
     */
    private void yinlian() {
        // Requests a UnionPay transaction for the order. On a "0" infocode, info is handed to the
        // UnionPay control; on any other code it is a message, shown as a toast.
        OkHttpUtils
                .post()
                .url(TotalURLs.YINLIANPAY)
                .addParams("orderId", orderId)
                .addParams("channelType", "2")
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        LogUtil.e("银联" + response);
                        ResultString_info info = gson.fromJson(response, ResultString_info.class);
                        switch (info.getInfocode()) {
                            case "0":
                                // Opens the UnionPay control; its verdict comes back to
                                // onActivityResult under pay_result.
                                UPPayAssistEx.startPay(PayOrderActivity.this, null, null, info.getInfo(), "0");
                                break;
                            default:
                                ToastUtil.showToast(getApplicationContext(), info.getInfo());
                                break;
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });

    }

    /**
     * 微信支付
     */
    private void wechat() {
        // Gets WeChat prepay fields for the order. info is an object when infocode is "0" and a
        // message otherwise, so the body is parsed once for the code and again for the matching
        // shape.
        OkHttpUtils
                .post()
                .url(TotalURLs.WECHATPAY)
                .addParams("orderId", orderId)
                .addParams("originType", "3")
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        // This pass reads only infocode, so it does not depend on which shape info
                        // has.
                        ResultString_noInfo info = gson.fromJson(response, ResultString_noInfo.class);
                        switch (info.getInfocode()) {
                            case "0":
                                weChatPay = gson.fromJson(response, WeChatPay.class).getInfo();
                                // weChatPay is stored before the message is posted because
                                // handleMessage builds the request from it.
                                mHandler.sendEmptyMessage(WECHATPAY);
                                break;
                            default:
                                ResultString_info stringInfo = gson.fromJson(response, ResultString_info.class);
                                ToastUtil.showToast(mContext, stringInfo.getInfo());
                                break;
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    /**
     * 支付宝支付
     */
    private void alipay() {
        // Requests a signed Alipay order string. Unlike the other channels, infocode "1" is
        // handled separately here by sending the user to log in again.
        OkHttpUtils
                .post()
                .url(TotalURLs.ALIPAY)
                .addParams("orderId", orderId)
                .addParams("originType", "3")
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        final ResultString_info stringInfo = gson.fromJson(response, ResultString_info.class);
                        LogUtil.e("支付宝" + stringInfo.getInfo());
                        switch (stringInfo.getInfocode()) {
                            case "0":
                                // payV2 blocks while the user is in Alipay, so it runs on its own
                                // thread and posts the result map to mHandler for the main thread.
                                final Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(PayOrderActivity.this);
                                        Map<String, String> result = alipay.payV2(stringInfo.getInfo(), true);
                                        LogUtil.e("alipay:" + result.toString());
                                        Message msg = new Message();
                                        msg.what = ALIPAY;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                break;
                            case "1":
                                // Code "1" is reported as a login timeout and opens the login
                                // screen, while this screen stays underneath it.
                                ToastUtil.showToast(mContext, "登录超时");
                                startActivity(new Intent(mContext, Login_RegisterActivity.class));
                                break;
                            default:
                                ToastUtil.showToast(mContext, stringInfo.getInfo());
                                break;
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                    }
                });
    }

    /**
     * Built on the main thread when the activity is constructed, so both messages are handled
     * where views and activity starts are allowed.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        isPaySuccess();
                    } else {
                        // Any status other than 9000 is a failure: the result screen opens with
                        // isPay false and this screen finishes without a server check.
                        LogUtil.e(orderId+orderNo+"PayOrder");
                        ToastUtil.showToast(getApplicationContext(), "支付失败");
                        intent.putExtra("isPay", false);
                        startActivity(intent);
                        finish();
                    }
                    break;
                }
                case WECHATPAY:
                    // Fills the WeChat request from the server's prepay fields; "Sign=WXPay" is
                    // the fixed package value of the WeChat app pay API.
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = weChatPay.getPartnerid();
                    request.prepayId = weChatPay.getPrepayid();
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = weChatPay.getNoncestr();
                    request.timeStamp = weChatPay.getTimestamp();
                    request.sign = weChatPay.getSign();
                    BaseApplication.wxApi.sendReq(request);
                    // Registering after sendReq lets WXPayEntryActivity route the outcome to
                    // paySuccess or payFailed.
                    WXPayEntryActivity.registerPayResultListener(PayOrderActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /*
     * 判断支付是否成功
     */
    private void isPaySuccess() {
        // Server check of the order's paid state. On "0" it opens the result screen with isPay
        // true and finishes; on any other code it shows the server's message and stays, so the
        // user can try again.
        OkHttpUtils
                .post()
                .url(TotalURLs.ISPAYSUCCESS)
                .addParams("orderId", orderId)
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        LogUtil.e("支付结果:" + response);
                        ResultString_info info = gson.fromJson(response, ResultString_info.class);
                        switch (info.getInfocode()) {
                            case "0":
                                ToastUtil.showToast(getApplicationContext(), "支付成功");
                                intent.putExtra("isPay", true);
                                startActivity(intent);
                                finish();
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


    /**
     * Only the UnionPay control's return is handled here, and a null data intent changes nothing.
     * Matching ignores case, so "Fail" and "fail" behave alike.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*************************************************
         * 处理银联支付控件返回的支付结果
         ************************************************/
        if (data != null) {
            String str = data.getExtras().getString("pay_result");
            //成功
            if (str.equalsIgnoreCase("success")) {
                isPaySuccess();
            } else if (str.equalsIgnoreCase("fail")) {
                intent.putExtra("isPay", false);
                startActivity(intent);
            } else if (str.equalsIgnoreCase("cancel")) {
                intent.putExtra("isPay", false);
                startActivity(intent);
            }
            // On "success" isPaySuccess finishes the screen once the server says the order is
            // paid, and otherwise keeps it for a retry; any other answer closes it.
            if (!str.equalsIgnoreCase("success")) {
                finish();
            }

        }
    }

    /**
     * Closes this screen and opens OrderActivity, instead of returning to whatever launched it.
     */
    public void back(View view) {
        finish();
        startActivity(new Intent(mContext, OrderActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "PayOrder" page name must be the same in onPageStart and onPageEnd so the analytics
        // pair the calls.
        MobclickAgent.onPageStart("PayOrder");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("PayOrder");
        MobclickAgent.onPause(this);
    }

    /**
     * WeChat failure: opens the result screen with isPay false and closes, like the Alipay failure
     * path but without the toast.
     */
    @Override
    public void payFailed() {
        intent.putExtra("isPay", false);
        startActivity(intent);
        finish();
    }

    /**
     * A WeChat success still goes through the server check before the result screen is shown.
     */
    @Override
    public void paySuccess() {
        isPaySuccess();
    }
}
