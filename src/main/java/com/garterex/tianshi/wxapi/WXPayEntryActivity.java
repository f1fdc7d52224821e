/*
 * Receives the payment result the WeChat SDK delivers when control comes back to the app, forwards
 * it to whichever PayLinstener was registered last, then closes.
 * BaseApplication.wxApi.handleIntent reads the launching intent and calls onResp on this activity.
 * This happens both on first creation and when a running instance is reused with a new intent.
 */
package com.garterex.tianshi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garterex.tianshi.base.BaseApplication;
import com.garterex.tianshi.utils.LogUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果回调页：微信返回后把结果交给注册的PayLinstener，然后关闭。
 * errCode 0 为支付成功，其余（-1 错误，-2 用户取消）都按失败处理。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The paying screen registers itself after sendReq; the latest registration wins.
     */
    private static PayLinstener payLinstener;

    /**
     * Replaces any earlier listener. With null, results are only logged.
     */
    public static void registerPayResultListener(PayLinstener linstener) {
        payLinstener = linstener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the redelivered intent for anything that reads it
        // later.
        setIntent(intent);
        BaseApplication.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.e("微信支付结果:" + resp.errCode);
        if (payLinstener != null) {
            if (resp.errCode == 0) {
                payLinstener.paySuccess();
            } else {
                payLinstener.payFailed();
            }
        }
        // Finishes whether or not a listener was registered, so the screen never stays open once a
        // result has arrived.
        finish();
    }

    public interface PayLinstener {
        void paySuccess();

        void payFailed();
    }
}
