/*
 * Has no scanner of its own: it starts any installed app that answers the common scan action in QR
 * mode and waits for the answer. initData either starts the scan or, when no app resolves the
 * intent, shows a toast and closes. onActivityResult passes a successful result to openResult and
 * closes the screen whether or not anything was scanned. openResult then sends the text to the
 * goods page, to a web page or to a toast.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 扫一扫：交给手机上的扫码应用扫描，再按首页链接的规则打开结果。
 * 含"gId="的商品链接打开商品详情，其它http链接用网页打开，其余文字只提示出来。
 */
public class QRActivity extends BaseActivity {

    /**
     * Request code that onActivityResult uses to recognise the scanner's answer.
     */
    private static final int REQUEST_SCAN = 1;
    /**
     * 扫码应用通用的扫描动作和结果键
     */
    private static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
    private static final String SCAN_RESULT = "SCAN_RESULT";

    private Context mContext;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_qr);
        mContext = this;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
    }

    @Override
    public void initData() {
        Intent scanIntent = new Intent(SCAN_ACTION);
        scanIntent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        // Without an app that answers the scan action there is nothing to scan with.
        if (scanIntent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showToast(getApplicationContext(), "未找到扫码应用，请先安装");
            finish();
            return;
        }
        // The answer comes back in onActivityResult under REQUEST_SCAN.
        startActivityForResult(scanIntent, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            // A cancelled scan (any other result code) or a null intent opens nothing, but the
            // screen still finishes below.
            if (resultCode == RESULT_OK && data != null) {
                openResult(data.getStringExtra(SCAN_RESULT));
            }
            finish();
        }
    }

    /**
     * 按首页轮播的规则打开扫描结果
     */
    private void openResult(String result) {
        LogUtil.e("扫描结果:" + result);
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToast(getApplicationContext(), "未扫描到内容");
        } else if (result.contains("gId=")) {
            // "...gId=12&acId=7" gives goodsId "12" and acId "7".
            String[] goodsId = result.split("gId=", -1);
            Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
            // Text after the first '&' holds further parameters, so goodsId is only the part
            // before it.
            if (goodsId[1].contains("&")) {
                String id = goodsId[1];
                intent.putExtra("goodsId", id.substring(0, id.indexOf("&")));
                if (id.contains("acId=")) {
                    // acId stops at the next '&', so "acId=7&x=1" gives "7"; with no later '&' the
                    // whole tail is used.
                    intent.putExtra("acId", id.split("acId=", -1)[1].split("&")[0]);
                }
            } else {
                intent.putExtra("goodsId", goodsId[1]);
            }
            startActivity(intent);
        } else if (result.startsWith("http")) {
            Intent intent = new Intent(mContext, GeneralWebviewActivity.class);
            intent.putExtra("url", result);
            intent.putExtra("title", "扫描结果");
            startActivity(intent);
        } else {
            ToastUtil.showToast(getApplicationContext(), "扫描结果:" + result);
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QR");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QR");
        MobclickAgent.onPause(this);
    }
}
