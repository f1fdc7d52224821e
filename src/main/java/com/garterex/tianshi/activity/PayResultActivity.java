/*
 * Shows the outcome of a payment from the boolean extra "isPay" and offers a next step. On success
 * the right button returns to the shop main screen; on failure it reopens payment for the same
 * order through PayAgainActivity. initView binds the views and the left button, and initData then
 * fills them, so initView has to run first. The page name sent to Umeng analytics in onResume and
 * onPause is payResult, which initData sets to "paySuccess" or "payFailed".
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 支付结果
 */
public class PayResultActivity extends BaseActivity {
    private TextView tv_pay_state, tv_order_no;
    private Button bt_left, bt_right;
    private Context mContext;
    private ImageView iv_pay_state;
    private Intent intent;
    private String payResult;
    private String orderId;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_pay_result);

    }

    @Override
    public void initData() {
        mContext = this;
        intent = getIntent();
        // A missing extra counts as success, so a caller that omits "isPay" gets the success
        // screen.
        boolean isPay = intent.getBooleanExtra("isPay", true);
        orderId = intent.getStringExtra("orderId");
        // Final so the failure listener below can capture it; if the extra is absent, string
        // concatenation shows it as "null".
        final String orderNo = intent.getStringExtra("orderNo");
        if (isPay) {
            payResult = "paySuccess";
            ((TextView) findViewById(R.id.tv_title)).setText("支付成功");
            tv_pay_state.setText("亲爱的用户,您已支付成功.");
            iv_pay_state.setImageResource(R.mipmap.pay_success);
            bt_right.setText("返回首页");
            bt_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    Intent intent = new Intent();
                    intent.setClass(mContext, MainActivity_shop.class);
                    // CLEAR_TOP closes any activities stacked above an existing MainActivity_shop
                    // in the task and brings that instance forward.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        } else {
            payResult = "payFailed";
            ((TextView) findViewById(R.id.tv_title)).setText("支付失败");
            tv_pay_state.setText("订单支付失败.");
            iv_pay_state.setImageResource(R.mipmap.pay_fail);
            bt_right.setText("继续支付");
            bt_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e(orderId + orderNo + "PayResultActivity");
                    // Passes both order identifiers to the retry screen, then finishes so that
                    // back does not return to this failure page.
                    Intent intent = new Intent(mContext, PayAgainActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                    finish();
                }
            });
        }
        tv_order_no.setText("订单编号: " + orderNo);
    }

    @Override
    public void initView() {
        ((ImageView) findViewById(R.id.recommend_seek)).setVisibility(View.GONE);
        tv_pay_state = (TextView) findViewById(R.id.tv_pay_state);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        bt_left = (Button) findViewById(R.id.bt_left);
        bt_right = (Button) findViewById(R.id.bt_right);
        iv_pay_state = (ImageView) findViewById(R.id.iv_pay_state);
        bt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order list without finishing, so back returns to this result page.
                startActivity(new Intent(mContext, OrderActivity.class));
            }
        });
    }

    public void back(View view) {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Start and end are paired under the same payResult name, which initData fixes for the
        // life of the screen.
        MobclickAgent.onPageStart(payResult);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(payResult);
        MobclickAgent.onPause(this);
    }

}
