/*
 * Empty screen: no layout is set, and the setContentView, initData and initView hooks do nothing.
 */
package com.garterex.tianshi.activity;

import com.garterex.tianshi.base.BaseActivity;

public class RaidersActivity extends BaseActivity {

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
