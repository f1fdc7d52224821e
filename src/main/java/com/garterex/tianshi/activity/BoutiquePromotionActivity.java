/*
 * An activity on BaseActivity whose setContentView, initData and initView hooks hold no
 * statements, so it sets up nothing.
 */
package com.garterex.tianshi.activity;

import com.garterex.tianshi.base.BaseActivity;

public class BoutiquePromotionActivity extends BaseActivity{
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
