/*
 * Lets the user pay an existing order again: three check boxes choose the channel, and the pay
 * button starts the matching payment SDK. initData reads orderId and orderNo from the launching
 * intent, then replaces the intent field with one aimed at PayResultActivity, which the outcome
 * paths fill with isPay and start. Each channel first posts the order id to the server to get
 * payment parameters. Alipay and WeChat results come back through mHandler, UnionPay results
 * through onActivityResult, and WeChat also through the PayLinstener callbacks. A success reported
 * by any SDK is confirmed by isPaySuccess before the screen closes.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.base.BaseApplication;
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
 * Implements PayLinstener so WXPayEntryActivity can report the WeChat outcome back here once
 * mHandler has registered this activity.
 */
public class PayAgainActivity extends BaseActivity implements View.OnClickListener, WXPayEntryActivity.PayLinstener {
    private Context mContext;
    private CheckBox cb_weixin;
    private CheckBox cb_alipay;
    /**
     * Holds the launching intent only during initData. After that it is the PayResultActivity
     * intent carrying orderNo and orderId, so isPay is the only extra the result paths add.
     */
    private Intent intent;
    private String orderId;
    /**
     * Selected channel code: onClick routes "17" to alipay(), "18" to wechat() and "20" to
     * yinlian(). Because it starts at "17", pressing pay before touching any box takes the Alipay
     * path.
     */
    private String payType = "17";
    /**
     * Message code for the Alipay result that the worker thread posts to mHandler; it must differ
     * from WECHATPAY so handleMessage can tell the two apart.
     */
    private static final int SDK_PAY_FLAG = 1;

    public static final int WECHATPAY = 2;

    //订单信息
    private String orderNo;//订单编号
    private CheckBox cb_yinlian;
    private Gson gson;
    /**
     * Set by wechat() on a "0" response just before WECHATPAY is posted, and read by
     * handleMessage, so it only holds data after that message.
     */
    private WeChatPay.InfoBean weChatPay;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_pay_again);
    }

    @Override
    public void initData() {
        intent = getIntent();
        mContext = this;
        gson = new Gson();
        orderId = intent.getStringExtra("orderId");
        orderNo = intent.getStringExtra("orderNo");
        // Reuses the field, so the order extras are copied here. From now on intent targets
        // PayResultActivity and the original launching intent is no longer referenced.
        intent = new Intent(mContext, PayResultActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderId", orderId);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择付款方式");
        ((ImageView) findViewById(R.id.recommend_seek)).setVisibility(View.GONE);

        cb_weixin = (CheckBox) findViewById(R.id.cb_weixin);
        cb_alipay = (CheckBox) findViewById(R.id.cb_alipay);
        cb_yinlian = (CheckBox) findViewById(R.id.cb_yinlian);

        // Click listeners, not change listeners, let onClick force exactly one checked box and
        // keep payType in step with it.
        cb_weixin.setOnClickListener(this);
        cb_alipay.setOnClickListener(this);
        cb_yinlian.setOnClickListener(this);

        Button bt_pay = (Button) findViewById(R.id.bt_pay);
        bt_pay.setOnClickListener(this);
    }

    /**
     * Box clicks only record the channel; nothing is sent until bt_pay is pressed, and it
     * dispatches on payType. For example, tapping cb_weixin sets "18" and clears the other two
     * boxes, so a later bt_pay tap calls wechat().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_alipay:
                payType = "17";
                cb_alipay.setChecked(true);
                cb_weixin.setChecked(false);
                cb_yinlian.setChecked(false);
                break;
            case R.id.cb_weixin:
                payType = "18";
                cb_weixin.setChecked(true);
                cb_alipay.setChecked(false);
                cb_yinlian.setChecked(false);
                break;
            case R.id.cb_yinlian:
                payType = "20";
                cb_yinlian.setChecked(true);
                cb_alipay.setChecked(false);
                cb_weixin.setChecked(false);
                break;
            case R.id.bt_pay:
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
                break;

        }
    }

    /**
     * 银联支付
     */
    private void yinlian() {
        // Asks the server for a UnionPay transaction for this order. A "0" infocode means info
        // holds what the UnionPay control needs to start; any other code means info is a message,
        // shown as a toast.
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
                                    // Starts the UnionPay control with this activity as the
                                    // caller; its answer arrives later in onActivityResult as the
                                    // pay_result extra.
                                    UPPayAssistEx.startPay(PayAgainActivity.this, null, null, info.getInfo(), "0");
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
        // Requests WeChat prepay parameters for the order. The body is parsed in two passes
        // because info has a different shape per outcome: an object on "0" and a text message
        // otherwise.
        OkHttpUtils
                .post()
                .url(TotalURLs.WECHATPAY)
                .addParams("orderId", orderId)
                .addParams("originType", "3")
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        LogUtil.e("微信:"+response);
                        // Parsing as ResultString_noInfo reads only infocode, so this first pass
                        // works whatever shape info has.
                        ResultString_noInfo info = gson.fromJson(response, ResultString_noInfo.class);
                        switch (info.getInfocode()){
                            case "0":
                                weChatPay = gson.fromJson(response, WeChatPay.class).getInfo();
                                // The SDK call is handed to mHandler; weChatPay has to be assigned
                                // first because handleMessage reads it.
                                mHandler.sendEmptyMessage(WECHATPAY);
                                break;
                            default:
                                ResultString_info stringInfo = gson.fromJson(response, ResultString_info.class);
                                ToastUtil.showToast(mContext,stringInfo.getInfo());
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
        LogUtil.e(orderId+orderNo+"PayAgain");
        // Requests a signed Alipay order string for this order. Only a "0" infocode starts
        // payment, with info passed to the SDK as the order string.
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
                        String infocode = stringInfo.getInfocode();
                        if ("0".equals(infocode)) {
                            // payV2 blocks until the user is done in Alipay, so it runs on a new
                            // thread. The result map is then posted to mHandler so it is handled
                            // on the main thread.
                            final Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PayAgainActivity.this);
                                    Map<String, String> result = alipay.payV2(stringInfo.getInfo(), true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }

                    }

                    @Override
                    protected void requestFailure(Exception e) {
                    }
                });
    }


    /**
     * Created during construction on the main thread, so handleMessage runs there and may show
     * toasts and start activities. It handles two messages: the Alipay result map, and the trigger
     * to send the WeChat request.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        isPaySuccess();
                    } else {
                        // Any status other than 9000 counts as a failure: the result screen opens
                        // with isPay false and this screen closes without asking the server.
                        LogUtil.e(orderId+orderNo+"PayOrder");
                        ToastUtil.showToast(getApplicationContext(), "支付失败");
                        intent.putExtra("isPay",false);
                        startActivity(intent);
                        finish();
                    }
                    break;
                }
                case WECHATPAY:
                    // Builds the WeChat request from the server's prepay fields. packageValue is
                    // the fixed value the WeChat pay API expects for app payments.
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = weChatPay.getPartnerid();
                    request.prepayId= weChatPay.getPrepayid();
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr= weChatPay.getNoncestr();
                    request.timeStamp= weChatPay.getTimestamp();
                    request.sign= weChatPay.getSign();
                    BaseApplication.wxApi.sendReq(request);
                    // Registers after sending so that WXPayEntryActivity can call paySuccess or
                    // payFailed when WeChat returns.
                    WXPayEntryActivity.registerPayResultListener(PayAgainActivity.this);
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
        // Asks the server whether the order is paid. On "0" it opens the result screen with isPay
        // true and finishes; on any other code it shows the server's message and keeps this screen
        // open for another attempt.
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
     * Handles only the UnionPay control's return, and a null data intent leaves the screen as it
     * is. The comparisons ignore case, so "SUCCESS" and "success" take the same branch.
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
        startActivity(new Intent(mContext,OrderActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed to onPageStart must match the one in onPageEnd so the analytics can
        // pair the two calls.
        MobclickAgent.onPageStart("PayAgain");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("PayAgain");
        MobclickAgent.onPause(this);
    }

    /**
     * WeChat failure path: same outcome as an Alipay failure, except that no toast is shown.
     */
    @Override
    public void payFailed() {
        intent.putExtra("isPay", false);
        startActivity(intent);
        finish();
    }

    /**
     * A WeChat success is not taken as final; it goes through the same server check as the other
     * channels.
     */
    @Override
    public void paySuccess() {
        isPaySuccess();
    }
}
