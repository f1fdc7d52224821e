/*
 * Authorization status screen that only sets its layout; it loads no data and wires no views.
 */
package com.garterex.tianshi.activity;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;

/**
 * 查询授权情况
 */
public class CheckAuthorization extends BaseActivity {
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_checkauthorization);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
