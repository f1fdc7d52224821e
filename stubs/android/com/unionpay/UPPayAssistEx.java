// Stand-in for the UnionPay payment control (com.unionpay): a billing stand-in that takes no
// money. startPay opens UPPayStandInActivity for result (request code 10), which answers at once
// through the caller's onActivityResult with "pay_result" = "cancel"; only a test's own call to
// setResultForTest can make it answer "success" or "fail".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    static final int REQUEST_CODE = 10;
    private static final String DEFAULT_RESULT = "cancel";

    private static volatile String payResultForTest = DEFAULT_RESULT;

    /** For tests only: the "pay_result" the stand-in answers; null restores "cancel". */
    public static void setResultForTest(String payResult) {
        payResultForTest = payResult == null ? DEFAULT_RESULT : payResult;
    }

    static String getPayResult() {
        return payResultForTest;
    }

    public static void startPay(Activity activity, String spId, String sysProvider, String orderInfo,
                                String mode) {
        // spId and sysProvider are ignored, and mode is passed along but never read, unlike
        // UnionPay's control, which runs a real payment for the order.
        Intent intent = new Intent(activity, UPPayStandInActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
