/*
 * Shows one of three help pages in a WebView, chosen by the "position" extra, with titles and
 * relative paths kept in matching arrays. The path is appended to TotalURLs.BASELINE and loaded
 * with JavaScript on. The back button first steps back through the WebView history and closes the
 * screen only when no history is left.
 */
package com.garterex.tianshi.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.net.TotalURLs;
import com.umeng.analytics.MobclickAgent;

/**
 * 帮助中心：BonusFragment的三个话题，"position" 0了解买买，1入驻流程，2常见问题
 */
public class HelpCenterActivity extends BaseActivity {

    private String[] titles = {"了解买买", "入驻流程", "常见问题"};
    /**
     * Same order as titles; both arrays are read with the one position extra, so they must stay
     * the same length.
     */
    private String[] paths = {"/help/about.html", "/help/settle.html", "/help/question.html"};

    private TextView tv_title;
    private WebView wv_help;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_help_center);
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        wv_help = (WebView) findViewById(R.id.wv_help);
        WebSettings settings = wv_help.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps followed links inside this WebView instead of
        // passing them to an outside browser.
        wv_help.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // A missing extra falls back to 0, the first topic.
        int position = getIntent().getIntExtra("position", 0);
        tv_title.setText(titles[position]);
        wv_help.loadUrl(TotalURLs.BASELINE + paths[position]);
    }

    public void back(View view) {
        if (wv_help.canGoBack()) {
            wv_help.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HelpCenter");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HelpCenter");
        MobclickAgent.onPause(this);
    }
}
