/*
 * Shows the splash screen, then opens either the guide or the shop main screen. initData sets
 * mContext and posts message 2 at once, which logs a package version code. initView posts message
 * 0 with a 500 ms delay; that message reads the isFrist preference to pick the next screen and
 * then finishes the splash. onResume and onPause report the page to the analytics agent in
 * matching start and end pairs.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 闪屏
 */
public class SpalashActivity extends BaseActivity {
    private Context mContext;
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // With no stored value, the default of true sends the user to the guide.
                    boolean isFrist =SpUtil.getBoolean(mContext,"isFrist",true);
                    if (isFrist){
                        startActivity(new Intent(mContext,GuideActivity.class));
                    }else {
                        startActivity(new Intent(mContext, MainActivity_shop.class));
                    }
                    finish();
                    break;
                case 2:
                    update();
                    break;
            }

        }
    };

    private void update() {
        int versionCode=0;
        try {
            PackageManager pm=mContext.getPackageManager();
            // If the named package is not installed, the exception is caught and versionCode stays
            // 0, which is then what gets logged.
            PackageInfo pf=pm.getPackageInfo("com.example.maimai",0);
            versionCode=pf.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LogUtil.e("版本号"+versionCode);

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_spalash);
    }

    @Override
    public void initData() {
        mContext=this;
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void initView() {
        mHandler.sendEmptyMessageDelayed(0,500);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟，应用页面统计
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }
}
