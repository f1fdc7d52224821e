/*
 * Dialog that collects a payment password and submits an order using the payment choices passed to
 * the constructor. Confirm posts the address, pay type, red-packet and virtual-pay flags, the
 * balance and the typed password. The response infocode then picks the next step: open login, open
 * the order screen and notify the callback before closing, show a wrong-password message inside
 * the dialog, or toast the server message. Forgot-password opens a web page and closes the dialog,
 * and cancel just closes it. Call setCallback before confirming, because the success branch calls
 * the callback without a null check.
 */
package com.garterex.tianshi.popwindow_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.OrderActivity;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class PayPassDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private EditText ed_pass;
    private TextView tv_response;
    /**
     * Held as strings because they are sent unchanged as form parameters.
     */
    private String isUseBean, isUseRed, addressID, payType, balance;

    public PayPassDialog(Context context, String isUseBean, String isUseRed, double balance, String addressID, String payType) {
        super(context, R.style.MyDialog);
        mContext = context;
        this.isUseBean = isUseBean;
        this.isUseRed = isUseRed;
        // A balance of exactly 0.0 is sent as an empty accountPay value; any other amount, for
        // example 12.5, is sent as "12.5" via String.valueOf.
        if (0.0 == balance) {
            this.balance = "";
        } else {
            this.balance = String.valueOf(balance);
        }
        this.addressID = addressID;
        this.payType = payType;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_paypas, null);
        // Listeners and field references are bound on the inflated view before it becomes the
        // dialog content.
        initView(view);
        setContentView(view);
    }

    private void initView(View view) {
        TextView tv_forgrtpass = (TextView) view.findViewById(R.id.tv_forgrtpass);
        tv_response = (TextView) view.findViewById(R.id.tv_response);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        ed_pass = (EditText) view.findViewById(R.id.ed_pass);
        tv_forgrtpass.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, since the dialog itself listens to all three text views.
        switch (v.getId()) {
            case R.id.tv_forgrtpass:
                Intent intent = new Intent(mContext, GeneralWebviewActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", "https://m.mall.example/buyer/home/payPass.html?backurl=/buyer/bank/songjindou.html");
                mContext.startActivity(intent);
                dismiss();
                break;
            case R.id.tv_confirm:
                // The password is read at click time and is sent even when empty; there is no
                // local check.
                String pass = ed_pass.getText().toString();
                final Gson gson = new Gson();
                // deliveryDateType is always sent as the fixed value "2".
                OkHttpUtils.post().url(TotalURLs.POSTORDER).addParams("addressId", addressID).addParams("payTypeId", payType)
                        .addParams("deliveryDateType", "2").addParams("isUseRedPacket", isUseRed).addParams("isUseVirtualPay", isUseBean)
                        .addParams("accountPay", balance).addParams("psw", pass).build().execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        LogUtil.e("支付" + response + "余额" + balance);
                        ResultString_noInfo noInfo = gson.fromJson(response, ResultString_noInfo.class);
                        switch (noInfo.getInfocode()) {
                            // Code "1" opens the login screen but leaves this dialog open.
                            case "1":
                                mContext.startActivity(new Intent(mContext, Login_RegisterActivity.class));
                                break;
                            case "0"://支付成功
                                mContext.startActivity(new Intent(mContext, OrderActivity.class));
                                // Runs only after the order screen has been started;
                                // dialogCallback must be set by now.
                                dialogCallback.callBack();
                                dismiss();
                                break;
                            case "11"://密码有误
                                // Shown in the dialog's own response text rather than as a toast,
                                // and the dialog stays open so the password can be re-entered.
                                tv_response.setText("支付密码密码有误");
                                break;
                            default:
                                // Any other code parses the body a second time as
                                // ResultString_info to get a message to toast.
                                ResultString_info stringInfo=gson.fromJson(response,ResultString_info.class);
                                ToastUtil.showToast(mContext,stringInfo.getInfo());
                                break;
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                    }
                });
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Set through setCallback and invoked only on infocode "0".
     */
    private DialogCallback dialogCallback;

    public interface DialogCallback {
        void callBack();
    }

    public void setCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }
}
