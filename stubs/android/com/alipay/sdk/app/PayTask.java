// Stand-in for the Alipay SDK (com.alipay.sdk.app): a billing stand-in that takes no money and
// opens no payment screen. payV2 answers at once with resultStatus "6001" (cancelled by the
// user); only a test's own call to setResultForTest can make it answer otherwise (e.g. "9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String DEFAULT_STATUS = "6001";

    private static volatile String resultStatusForTest = DEFAULT_STATUS;

    /**
     * The activity is dropped here, while the SDK's PayTask uses it to show its payment screen.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payV2 calls answer; null restores "6001". */
    public static void setResultForTest(String resultStatus) {
        resultStatusForTest = resultStatus == null ? DEFAULT_STATUS : resultStatus;
    }

    /** Returns resultStatus and result; result echoes the order string when "9000". */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = resultStatusForTest;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo : "");
        return result;
    }
}
