package com.garterex.tianshi.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.fragment.CartFragment;

/**
 * Wraps CartFragment; the "activity" argument lets the fragment tell it is hosted here.
 */
public class CartActivity extends BaseActivity {

    private FrameLayout fl_fragment;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_cart);
    }

    @Override
    public void initData() {
        //加载购物车Fragment
        CartFragment cartFragment = new CartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("activity", "CartActivity");
        cartFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Added on every initData call with no saved-state check, so a recreation can stack a
        // second fragment.
        fragmentTransaction.add(R.id.fl_fragment, cartFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void initView() {
        fl_fragment = (FrameLayout) findViewById(R.id.fl_fragment);
    }
}
