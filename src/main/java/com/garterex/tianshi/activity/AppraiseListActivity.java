/*
 * Lists the user's product reviews in two tabs, waiting (type 1) and finished (type 2), loading 20
 * rows per page from the server. getData posts the current page and type, and getNetWork parses
 * the reply: page 1 builds a fresh list and adapter for the active tab, and later pages append to
 * that tab's list. The page and type fields are the shared state. Tab clicks and onResume reset
 * page to 1, and scrolling to the bottom raises it by one. Each successful reply refreshes both
 * tab labels with their counts, and tapping a row opens that product's details.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.AppraiseFinishAdapter;
import com.garterex.tianshi.adapter.AppraiseWaitAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.AppraiseList;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class AppraiseListActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ListView listView;
    private TextView finish;
    private TextView wait;
    private AppraiseWaitAdapter waitAdapter;
    /**
     * Each list is the same object its adapter was built with, so addAll followed by
     * notifyDataSetChanged shows a new page, and a row position indexes the list directly.
     */
    private List<AppraiseList.InfoBean.WaitListBean> waitList;
    private List<AppraiseList.InfoBean.FinishListBean> finishList;
    private AppraiseFinishAdapter finishAdapter;
    private int page = 1; // 初始页码
    private int type = 1; // 1为待评价，2为已评价
    private boolean isUp;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_appraiselist);
        mContext = this;
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    protected void onResume() {
        // onResume reloads from the first page (a later page would be appended again), so after
        // initData runs the first load can fire twice.
        page = 1;
        getData();
        super.onResume();
    }

    private void getData() {
        // Sends the current page, a fixed 20 rows and the tab type as commentType; the failure
        // override adds no handling, so the list stays as it was.
        OkHttpUtils.post().url(TotalURLs.APPRAISE)
                .addParams("page", String.valueOf(page))
                .addParams("rows", "20")
                .addParams("commentType", String.valueOf(type))
                .build().execute(new MyStringCallback(mContext) {
            @Override
            protected void requestSuccess(String response) {
                getNetWork(response);
            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });
        // Reattached on every load. The click reads the list behind the adapter currently shown.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentd = new Intent(mContext, GoodsDetailsActivity.class);
                if (parent.getAdapter() == finishAdapter) {
                    intentd.putExtra("goodsId", String.valueOf(finishList.get(position).getGoodsId()));
                    startActivity(intentd);
                } else if (parent.getAdapter() == waitAdapter) {
                    intentd.putExtra("goodsId", String.valueOf(waitList.get(position).getGoodsId()));
                    startActivity(intentd);
                }
            }
        });
    }

    /**
     * Parses the reply twice: first as ResultString_noInfo to read infocode, then, on "0", as
     * AppraiseList for the counts and rows.
     */
    private void getNetWork(String response) {
        LogUtil.e(response);
        Gson g = new Gson();
        ResultString_noInfo result = g.fromJson(response, ResultString_noInfo.class);
        String infoCode = result.getInfocode();
        // Infocode "1" opens the login screen and "2" shows a server-error toast; any other code
        // leaves the screen unchanged.
        switch (infoCode) {
            case "0":
                AppraiseList appraiseList = g.fromJson(response, AppraiseList.class);
                // Both tab labels are refreshed from each successful reply, whichever tab was
                // requested.
                finish.setText("已评价（" + appraiseList.getInfo().getFinish_count() + "）");
                wait.setText("待评价（" + appraiseList.getInfo().getWait_count() + "）");
                // Page 1 swaps in the reply's list and a new adapter; the old list is emptied
                // first, and the old adapter still holds it.
                if (page == 1) {
                    if (type == 2) {
                        if (finishList != null) {
                            finishList.clear();
                        }
                        finishList = appraiseList.getInfo().getFinish_list();
                        finishAdapter = new AppraiseFinishAdapter(mContext, finishList, this);
                        listView.setAdapter(finishAdapter);
                    } else if (type == 1) {
                        if (waitList != null) {
                            waitList.clear();
                        }
                        waitList = appraiseList.getInfo().getWait_list();
                        waitAdapter = new AppraiseWaitAdapter(mContext, waitList);
                        listView.setAdapter(waitAdapter);
                    }
                } else {
                    // Later pages rely on a page-1 reply for the same type having created this
                    // list and adapter.
                    if (type == 2) {
                        LogUtil.e(response);
                        // For example, with 20 rows shown, a page-2 reply adds its rows at
                        // positions 20 onward.
                        finishList.addAll(appraiseList.getInfo().getFinish_list());
                        finishAdapter.notifyDataSetChanged();
                    } else if (type == 1) {
                        waitList.addAll(appraiseList.getInfo().getWait_list());
                        waitAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "1":
                startActivity(new Intent(mContext, Login_RegisterActivity.class));
                ToastUtil.showToast(getApplicationContext(), "请先登陆");
                break;
            case "2":
                ToastUtil.showToast(getApplicationContext(), "服务器异常");
                break;
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void initView() {

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("评价管理");
        listView = (ListView) findViewById(R.id.appraise_list);
        finish = (TextView) findViewById(R.id.appraise_finish);
        wait = (TextView) findViewById(R.id.appraise_wait);
        finish.setOnClickListener(this);
        wait.setOnClickListener(this);
        // When scrolling stops on the last row, the next page is requested. For example, with 20
        // rows, last visible position 19 equals count minus 1, so page becomes 2.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    page++;
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appraise_wait:
                // Switching tabs resets to page 1 and reloads. The lines after the if then load
                // again, so a switch sends two requests; tapping the current tab reloads it from
                // page 1.
                if (type == 2) {
                    wait.setTextColor(getResources().getColor(R.color.txt_red));
                    finish.setTextColor(getResources().getColor(R.color.txt_black));
                    type = 1;
                    page = 1;
                    initData();
                }
                wait.setTextColor(getResources().getColor(R.color.txt_red));
                finish.setTextColor(getResources().getColor(R.color.txt_black));
                type = 1;
                page = 1;
                initData();
                break;
            case R.id.appraise_finish:
                // Mirrors the waiting tab: the finished label turns red and type 2 loads from page
                // 1.
                if (type == 1) {
                    wait.setTextColor(getResources().getColor(R.color.txt_black));
                    finish.setTextColor(getResources().getColor(R.color.txt_red));
                    type = 2;
                    page = 1;
                    initData();
                }
                wait.setTextColor(getResources().getColor(R.color.txt_black));
                finish.setTextColor(getResources().getColor(R.color.txt_red));
                type = 2;
                page = 1;
                initData();
                break;
        }
    }
}
