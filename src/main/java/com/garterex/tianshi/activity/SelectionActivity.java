/*
 * Activity whose setContentView, initData and initView hooks are empty, so it sets no layout and
 * loads no data.
 */
package com.garterex.tianshi.activity;

import com.garterex.tianshi.base.BaseActivity;

/**
 * 精选好物
 */
public class SelectionActivity extends BaseActivity {
    @Override
    public void setContentView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
