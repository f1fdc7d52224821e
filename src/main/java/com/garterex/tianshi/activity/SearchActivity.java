/*
 * Shows a search screen with a server-provided hint in the search box, a board of hot words, and
 * entry points that open SearchResultActivity with the chosen text under the "goodsKeywords"
 * extra. initView creates the views and listeners, including the CheckerBoard, and initData
 * fetches the hint and hot words and attaches the board to its container. The two network replies
 * fill in the hint and the board independently of each other, whenever each arrives.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.RecommendFloor;
import com.garterex.tianshi.model.SearchHotWord;
import com.garterex.tianshi.net.MyStringCallback_Zero;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.UIUtils;
import com.garterex.tianshi.widget.CheckerBoard;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity {
    private EditText et_search;
    private Context mContext;
    private CheckerBoard cb_search;
    /**
     * Reused for every launch of SearchResultActivity; each path builds a new Intent before
     * starting it.
     */
    private Intent intent;
    /**
     * Used to hide the soft keyboard when the screen is closed or the hint is cleared.
     */
    private InputMethodManager imm;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_search);
        mContext = this;
    }

    @Override
    public void initData() {
        // 获取搜索框提示文字
        OkHttpUtils.post()
                .addParams("mapValue", "144-b")
                .url(TotalURLs.HOMENOBANNER_ALL)
                .build()
                .execute(new MyStringCallback_Zero(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        RecommendFloor serchHint = new Gson().fromJson(response, RecommendFloor.class);
                        // Only the first entry of the value144_b list supplies the hint. Its
                        // remark text becomes what an empty search submits.
                        et_search.setHint(serchHint.getInfo().getValue144_b().get(0).getRemark_adS());
                        LogUtil.e(response);
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
        // 获取热词
        OkHttpUtils.post()
                .url(TotalURLs.SEARCHHOTWORDS)
                .build()
                .execute(new MyStringCallback_Zero(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        //关键字
                        SearchHotWord hotWord = new Gson().fromJson(response, SearchHotWord.class);
                        List<SearchHotWord.InfoBean.TopMapBean.SearchTextListBean> words = hotWord.getInfo().getTopMap().getSearchTextList();
                        // Each word gets its own inflated text view, added to the board in reply
                        // order. Its text comes from getPictureUrl.
                        for (int i = 0; i < words.size(); i++) {
                            View v=View.inflate(mContext,R.layout.onlytextview,null);
                            // Final so the click listener can read the word back and send it as
                            // the keyword.
                            final TextView tv= (TextView) v.findViewById(R.id.tv);
                            tv.setText(words.get(i).getPictureUrl());
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    intent = new Intent(mContext, SearchResultActivity.class);
                                    intent.putExtra("goodsKeywords", tv.getText().toString());
                                    startActivity(intent);
                                }
                            });
                            cb_search.addView(v);
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
        // cb_search is used here directly, so initView must already have created it. The board is
        // attached at once and is filled later, when the hot-word reply arrives.
        int margin=UIUtils.dip2px(10);
        cb_search.setPadding(margin,margin,margin,margin);
        LinearLayout ll_cb = (LinearLayout) findViewById(R.id.ll_cb);
        ll_cb.addView(cb_search);
    }

    @Override
    public void initView() {
        //软键盘处理
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 搜索框
        et_search = (EditText) findViewById(R.id.et_search);
        // 热词框
        cb_search = new CheckerBoard(this);
        cb_search.setHorizontalSpacing(UIUtils.dip2px(9));
        cb_search.setVerticalSpacing(UIUtils.dip2px(9));
        // 搜索点击
        final TextView search = (TextView) findViewById(R.id.tv_search);
        // This button closes the screen and hides the keyboard rather than running a search.
        // Searching happens through the keyboard's search action.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
            }
        });
        // 清空搜索框内容点击事件
        final ImageView iv_cancle = (ImageView) findViewById(R.id.iv_cancel);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
            }
        });
        // 搜索框键盘搜索操作
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // When the box is empty, the hint is submitted instead, so the server-provided
                // hint acts as the default query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    intent = new Intent(mContext, SearchResultActivity.class);
                    if (TextUtils.isEmpty(et_search.getText().toString())) {
                        intent.putExtra("goodsKeywords", et_search.getHint().toString());
                    } else {
                        intent.putExtra("goodsKeywords", et_search.getText().toString());
                    }
                    startActivity(intent);
                }
                // Returning false lets the editor's default action handling continue after the
                // result screen has been started.
                return false;
            }
        });
        // 焦点改变操作
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is shown when the box gains focus and is never hidden by this
                // listener.
                if (hasFocus){
                    iv_cancle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 点击back返回
     *
     * @param view
     */
    public void back(View view) {
        finish();
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    /**
     * 点击搜索文本框右侧的取消按钮：清空搜索框提示文字
     *
     * @param view
     */
    public void cancle(View view) {
        // Clearing the hint also changes what an empty keyboard search submits, since
        // onEditorAction falls back to the hint.
        et_search.setHint("");
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
    }
}
