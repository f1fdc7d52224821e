// Stand-in for the WeChat SDK (com.tencent.mm.sdk): a billing stand-in that takes no money and
// never reaches WeChat. sendReq(PayReq) starts the app's own <package>.wxapi.WXPayEntryActivity
// at once, as WeChat would on return, with the answer in the extras: errCode -2 (cancelled by
// the user) by default; only a test's own call to setPayErrCodeForTest can make it answer 0
// (paid). handleIntent rebuilds that answer as a PayResp and hands it to the handler's onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final int ERR_USER_CANCEL = -2;
    private static final String EXTRA_COMMAND_TYPE = "_wxapi_standin_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_standin_errcode";
    private static final String EXTRA_PREPAY_ID = "_wxapi_standin_prepayid";

    private static volatile int payErrCodeForTest = ERR_USER_CANCEL;

    /** For tests only: the errCode pay requests answer with (0 = paid, -2 = cancelled). */
    public static void setPayErrCodeForTest(int errCode) {
        payErrCodeForTest = errCode;
    }

    /**
     * The appId is ignored in this stub, unlike the WeChat SDK, whose handle is tied to that app
     * id; here the handle keeps only the application context.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext());
    }

    private static class StandInApi implements IWXAPI {

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Any request other than a pay request gets false here, unlike the WeChat SDK, which
            // also sends other request types such as message shares.
            if (!(req instanceof PayReq)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_COMMAND_TYPE, req.getType());
            intent.putExtra(EXTRA_ERR_CODE, payErrCodeForTest);
            intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
            handler.onResp(resp);
            return true;
        }
    }
}
