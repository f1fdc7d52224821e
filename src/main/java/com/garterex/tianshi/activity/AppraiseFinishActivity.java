/*
 * Shows a finish screen with two ways onward: one button opens the review list and closes this
 * screen, the other opens RedShopActivity and leaves this screen open.
 */
package com.garterex.tianshi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;

public class AppraiseFinishActivity extends BaseActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_appraisefinish);
    }

    @Override
    public void initData() {

    }

    public void back(View view) {
        finish();
    }

    @Override
    public void initView() {
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("");

        Button continu = (Button) findViewById(R.id.appraisefinish_continue);
        Button use = (Button) findViewById(R.id.appraisefinish_use);

        continu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppraiseFinishActivity.this, AppraiseListActivity.class));
                // finish removes this screen, so Back from the review list skips it.
                finish();
            }
        });

        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no finish here, Back from RedShopActivity returns to this screen.
                startActivity(new Intent(AppraiseFinishActivity.this, RedShopActivity.class));
            }
        });
    }
}
