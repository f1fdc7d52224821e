/*
 * Shows a swipeable intro whose pages are built in code from two parallel arrays, one text and one
 * background per page, and lets the user leave only through the start button. initData installs
 * GuideAdapter, which gets its page count from the text array, and adds a page listener that shows
 * or hides the button. The button's starting visibility is set on its own line because ViewPager
 * does not call onPageSelected for the first page. onResume and onPause report page start and end
 * to MobclickAgent under the name "Guide".
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 引导页：首次启动时由闪屏打开，最后一页的按钮记下"isFrist"=false并进入买家首页
 */
public class GuideActivity extends BaseActivity {

    /**
     * Assigned in setContentView; the click handler and the adapter use it as the Context for the
     * intent, the preference write and the new page views.
     */
    private Context mContext;
    private ViewPager vp_guide;
    private Button bt_start;

    /**
     * 每页一个字，一个底色
     */
    private String[] pageText = {"逛", "买", "享"};
    /**
     * Must have at least as many entries as pageText, because instantiateItem reads both arrays
     * with the same position.
     */
    private int[] pageColor = {0xFFE8392F, 0xFFFF9800, 0xFF4CAF50};

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_guide);
        mContext = this;
    }

    @Override
    public void initView() {
        vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        bt_start = (Button) findViewById(R.id.bt_start);
        bt_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //引导页只显示一次
                SpUtil.putBoolean(mContext, "isFrist", false);
                // Finishing after starting the home screen takes the guide off the back stack, so
                // Back from the home screen does not return here.
                startActivity(new Intent(mContext, MainActivity_shop.class));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        vp_guide.setAdapter(new GuideAdapter());
        vp_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The start button shows on the last page only.
                bt_start.setVisibility(position == pageText.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // With three pages the button starts hidden; a one-page guide would show it at once, since
        // its first page is also its last.
        bt_start.setVisibility(pageText.length == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Each page is a plain TextView made on demand, and the view itself is the key object, so
     * isViewFromObject compares by identity and destroyItem casts the key back to a View.
     */
    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageText.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(mContext);
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            page.setGravity(Gravity.CENTER);
            page.setTextSize(72);
            page.setTextColor(0xFFFFFFFF);
            page.setBackgroundColor(pageColor[position]);
            page.setText(pageText[position]);
            // PagerAdapter leaves adding and removing views to the adapter, so the page must be
            // added to the container here.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Guide");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Guide");
        MobclickAgent.onPause(this);
    }
}
