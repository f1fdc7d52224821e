/*
 * Shows the upgrade screen layout; it loads no data and binds no views.
 */
package com.garterex.tianshi.activity;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;

/**
 * 升级界面
 */
public class UpgradeActiicty extends BaseActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_upgrade);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
