/*
 * Hosts the cart screen by placing a CartFragment into the fl_fragment container, with an argument
 * "activity" set to "CartActivity" so the fragment receives its host's name.
 */
package com.garterex.tianshi.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.fragment.CartFragment;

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
        // A fragment already in the container means one was restored after recreation; the newly
        // built cartFragment and its Bundle are then dropped unused.
        if (fragmentManager.findFragmentById(R.id.fl_fragment) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Added only when the container holds no fragment yet, so a recreation keeps the
        // restored one.
        fragmentTransaction.add(R.id.fl_fragment, cartFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void initView() {
        fl_fragment = (FrameLayout) findViewById(R.id.fl_fragment);
    }
}
