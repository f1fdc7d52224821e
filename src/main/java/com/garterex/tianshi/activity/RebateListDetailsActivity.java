/*
 * Shows the details of one rebate order, fetched by the orderId and seperateFlag extras.
 * setContentView reads the extras and binds every view, and initView then sends the request, so it
 * must come after. The reply is handled by the private initData(String); the no-argument initData
 * hook does nothing.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.RebateDetailsAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.RebateDetails;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.NetUtils;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class RebateListDetailsActivity extends BaseActivity {
    private TextView orderNO, orderStatus, createDate, totalNum, payMoney, rebateType, rebate;
    private MyListView listView;
    private Context mContext;

    private int orderId, seperateFlag;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_rebatedetails);
        mContext = this;
        Intent intent = getIntent();
        // Absent extras default to -1, which is then sent to the server as is.
        orderId = intent.getIntExtra("orderId", -1);
        seperateFlag = intent.getIntExtra("seperateFlag", -1);
        orderNO = (TextView) findViewById(R.id.rd_orderNO);
        orderStatus = (TextView) findViewById(R.id.rd_orderStatus);
        createDate = (TextView) findViewById(R.id.rd_createDate);
        totalNum = (TextView) findViewById(R.id.rd_totalNum);
        payMoney = (TextView) findViewById(R.id.rd_payMoney);
        rebateType = (TextView) findViewById(R.id.rd_rebateType);
        rebate = (TextView) findViewById(R.id.rd_Rebate);
        listView = (MyListView) findViewById(R.id.rd_listview);
        Button button = (Button) findViewById(R.id.rd_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void back(View v) {
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Connectivity is checked once here; when offline, a toast is shown, nothing is sent, and
        // the fields keep the layout's contents.
        if (NetUtils.isConnected(mContext)) {
            OkHttpUtils.post().url(TotalURLs.REBATEDETAILS)
                    .addParams("orderId", orderId + "")
                    .addParams("seperateFlag", seperateFlag + "")
                    .build().execute(new MyStringCallback(mContext) {
                @Override
                protected void requestSuccess(String response) {
                    initData(response);
                }

                @Override
                protected void requestFailure(Exception e) {

                }
            });
        } else {
            ToastUtil.showToast(mContext, "网络未连接,请连接网络");
        }
    }

    private void initData(String response) {
        Gson g = new Gson();
        ResultString_noInfo result = g.fromJson(response, ResultString_noInfo.class);
        String infoCode = result.getInfocode();
        // Only code "0" fills the screen. "1" shows a system-error toast, "3" opens login and
        // closes this screen, and other codes leave the layout's defaults.
        if (infoCode.equals("0")) {
            RebateDetails details = g.fromJson(response, RebateDetails.class);
            RebateDetails.InfoBean info = details.getInfo();
            orderNO.setText("订单号：" + info.getOrderNO());
            // Maps the numeric status to a label: 1 cancelled, 10 unpaid, 11 to 29 awaiting
            // shipment, 30 to 79 shipped, and 80 completed with grey text. For example, 25 gives
            // awaiting shipment, while values such as 5 or 90 set no label.
            if (info.getOrderStatus() == 1) {
                orderStatus.setText("已取消");
            } else if (info.getOrderStatus() == 10) {
                orderStatus.setText("未付款");
            } else if (10 < info.getOrderStatus() && info.getOrderStatus() < 30) {
                orderStatus.setText("待发货");
            } else if (30 <= info.getOrderStatus() && info.getOrderStatus() < 80) {
                orderStatus.setText("已发货");
            } else if (info.getOrderStatus() == 80) {
                orderStatus.setText("已完成");
                orderStatus.setTextColor(Color.parseColor("#8F8F8F"));
            }
            createDate.setText("订单时间：" + info.getCreateDate());
            totalNum.setText("共有" + info.getTotalNum() + "件商品");
            payMoney.setText("¥" + info.getPayMoney());
            // A direct rebate of exactly -1.0 marks an indirect order, so the label is switched
            // and the indirect amount is shown. Otherwise the layout's own label stays, with the
            // direct amount.
            if (info.getDirectRebate() == -1.0F) {
                rebateType.setText("间接返利：");
                rebate.setText("¥" + info.getIndirectRebate());
            } else {
                rebate.setText("¥" + info.getDirectRebate());
            }
            List<RebateDetails.InfoBean.OrderGoodsBean> list = info.getOrderGoods();
            listView.setAdapter(new RebateDetailsAdapter(mContext, list));
        } else if (infoCode.equals("1")) {
            ToastUtil.showToast(mContext, "系统错误");
        } else if (infoCode.equals("3")) {
            startActivity(new Intent(mContext, Login_RegisterActivity.class));
            finish();
        }
    }

}
