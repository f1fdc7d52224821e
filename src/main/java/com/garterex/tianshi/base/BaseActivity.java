/*
 * Fixes the start-up order for every screen: onCreate calls setContentView, initView and initData
 * in that order, so a subclass only fills in the three hooks. It also passes every runtime
 * permission answer on to PermissionUtils.
 */
package com.garterex.tianshi.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.garterex.tianshi.utils.PermissionUtils;

/**
 * 所有页面的基类：onCreate 里依次调用 setContentView()、initView()、initData()，
 * 所以 initData() 里可以直接使用 initView() 找到的控件。
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        initView();
        initData();
    }

    /**
     * 设置布局
     */
    public abstract void setContentView();

    /**
     * 查找控件
     */
    public abstract void initView();

    /**
     * 填充数据
     */
    public abstract void initData();

    /**
     * 把用户对权限申请的回答交给 PermissionUtils，由它回调申请时传入的 PermissionGrant。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // FragmentActivity handles the result first, and only then does PermissionUtils get it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(requestCode, permissions, grantResults);
    }
}
