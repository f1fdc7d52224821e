/*
 * Cash withdrawal screen that only sets its layout; initData and initView do nothing.
 */
package com.garterex.tianshi.activity;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;

/**
 * 提现金
 */
public class TakeCashActivity extends BaseActivity {
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_takecash);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
