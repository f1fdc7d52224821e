// Stand-in for the UnionPay payment control's screen (com.unionpay): shows nothing, sets
// RESULT_OK with "pay_result" (by default "cancel", see UPPayAssistEx.setResultForTest) and
// finishes at once. Declared in the app manifest.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", UPPayAssistEx.getPayResult());
        setResult(RESULT_OK, data);
        finish();
    }
}
