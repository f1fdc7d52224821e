/*
 * Shows the status of two seller applications and lets the user open the screen for applying to
 * each. initData posts to the verify endpoint and checks the result code. On success, result
 * parses the same body again and writes both statuses into the TextViews that initView looked up.
 * The two buttons lead to the apply screens through onClick.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.model.VerifyManager;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.CookieStore;

public class SelfManagementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 自营管理
     */
    private Context mContext;
    private TextView tv_shop;
    private TextView tv_verify;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_selfmanage);
        // Kept because the anonymous callback below needs the activity as its Context for Intents
        // and toasts, and inside it "this" is the callback.
        mContext = this;
    }

    @Override
    public void initData() {

        // Sends a POST with no parameters. The response arrives through MyStringCallback's
        // requestSuccess or requestFailure.
        OkHttpUtils.post().url(TotalURLs.VERIFYMANAGER).build().execute(new MyStringCallback(mContext) {

            @Override
            protected void requestSuccess(String response) {
                // Parses only the result-code wrapper first. The full VerifyManager model is
                // parsed again in result, and only for code "0".
                ResultString_noInfo resultString_noInfo = new Gson().fromJson(response, ResultString_noInfo.class);
                LogUtil.e(response);
                // The cast requires the shared client's cookie jar to be a CookieJarImpl. The
                // stored cookie count is only logged.
                final CookieJarImpl cj = (CookieJarImpl) OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
                CookieStore cs = cj.getCookieStore();
                LogUtil.e("size:" + cs.getCookies().size());
                // For example, "1" opens the login screen and "2" or "3" shows a toast. Any other
                // code falls through and nothing on screen changes.
                switch (resultString_noInfo.getInfocode()) {
                    case "0":
                        result(response);
                        break;
                    case "1":
                        startActivity(new Intent(mContext, Login_RegisterActivity.class));
                        break;
                    case "2":
                        ToastUtil.showToast(mContext, "你还不是大咖");
                        break;
                    case "3":
                        ToastUtil.showToast(mContext, "系统错误");
                        break;
                }
            }

            // Failures are ignored, so both status views keep their layout text.
            @Override
            protected void requestFailure(Exception e) {

            }
        });
    }

    private void result(String response) {
        VerifyManager verifyManager = new Gson().fromJson(response, VerifyManager.class);
        VerifyManager.InfoBean info = verifyManager.getInfo();
        // Maps status 0 to 3 to its label, so sellerShop 2 shows the certified text. Other values
        // leave the text unchanged. This relies on initView having already assigned tv_shop and
        // tv_verify.
        switch (info.getSellerShop()) {
            case 0:
                tv_shop.setText("未认证");
                break;
            case 1:
                tv_shop.setText("审核中");
                break;
            case 2:
                tv_shop.setText("已认证");
                break;
            case 3:
                tv_shop.setText("认证不通过");
                break;
        }
        switch (info.getSellerVerify()) {
            case 0:
                tv_verify.setText("未认证");
                break;
            case 1:
                tv_verify.setText("审核中");
                break;
            case 2:
                tv_verify.setText("已认证");
                break;
            case 3:
                tv_verify.setText("认证不通过");
                break;
        }
    }

    @Override
    public void initView() {
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("自营管理");
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_verify = (TextView) findViewById(R.id.tv_verify);
        Button bt_appplyshop = (Button) findViewById(R.id.bt_applyshop);
        Button bt_applyverify = (Button) findViewById(R.id.bt_applyverify);
        bt_applyverify.setOnClickListener(this);
        bt_appplyshop.setOnClickListener(this);
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Both buttons were registered with this listener in initView. Each one starts its own
        // apply activity.
        switch (v.getId()) {
            case R.id.bt_applyshop:
                startActivity(new Intent(mContext, ApplyStoreActivity.class));
                break;
            case R.id.bt_applyverify:
                startActivity(new Intent(mContext, ApplyCategoryActivity.class));
                break;
        }
    }
}
