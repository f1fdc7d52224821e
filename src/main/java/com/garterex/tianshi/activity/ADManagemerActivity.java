/*
 * Shows the ad management layout: setContentView only inflates it, and initData and initView are
 * empty, so the screen has no behaviour of its own.
 */
package com.garterex.tianshi.activity;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;

/**
 * 营销广告管理
 */

public class ADManagemerActivity extends BaseActivity{

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_admanager);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {



    }


}
