/*
 * Shows visitor counts and a paged visitor list for a chosen period (today, this week, this
 * month), both fetched by POST. initView binds a header holding the counts and the period buttons,
 * then getNet sends a summary request and a page request, and both replies go through netWork.
 * netWork either fills the counts or replaces or appends list rows. Scrolling to the end raises
 * page and sets isLoad, so getNet skips the summary and netWork appends; a period button resets
 * page and isLoad before refetching. The load-more container is finished after every page reply or
 * failure, and whether more remain depends on a full page of 20 coming back.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.TodayAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.model.TodayCustomer;
import com.garterex.tianshi.model.TodayCustomerPage;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.NetUtils;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;

/**
 * 今日访客
 */
public class TodayCustomerActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private ListView listView;
    private LoadMoreListViewContainer container;
    private TextView amount;
    private TextView num;
    private RadioButton week;
    private RadioButton today;
    private RadioButton month;
    private Context mContext;
    private int type = 1;     //1代表今日,2代表本周,3代表本月.
    private TextView day;
    /**
     * Sent as pageNo; starts at 1, goes up on each load more, is reset by the period buttons and
     * goes back down when a page can't be fetched.
     */
    private int page = 1;

    /**
     * The same list instance the adapter shows; later pages are appended to it, so
     * notifyDataSetChanged is enough to show them.
     */
    private List<TodayCustomerPage.InfoBean> list;
    private TodayAdapter adapter;
    /**
     * Becomes true once load more runs and stays true until a period button clears it; while true,
     * summary requests are skipped and page replies append instead of replacing.
     */
    private boolean isLoad = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_todaycustomer);
        mContext = this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The header is inflated without a parent and added to the ListView, so the counts and
        // period buttons scroll along with the rows.
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_today, null);

        title = findViewById(R.id.title_text);
        title.setText("今日访客");
        container = findViewById(R.id.today_container);
         listView = findViewById(R.id.today_list);
        amount = header.findViewById(R.id.today_amount);
        num = header.findViewById(R.id.today_num);
        week = header.findViewById(R.id.today_week);
        today = header.findViewById(R.id.today_today);
        month = header.findViewById(R.id.today_month);
        day = header.findViewById(R.id.today_day);

        today.setOnClickListener(this);
        week.setOnClickListener(this);
        month.setOnClickListener(this);
        listView.addHeaderView(header);
        // The first fetch runs with type 1, page 1 and isLoad false, so both the summary and the
        // first page are requested.
        getNet();

        //上滑加载更多
        container.setAutoLoadMore(true);
        container.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                page++;
                isLoad=true;
                getNet();
                // The container is marked finished when the page's reply arrives; a short page
                // means there is no more.
            }
        });


    }

    /**
     * 联网获取数据.
     */
    private void getNet() {
        // Captured so a failed reply only rolls back the page it asked for: if page 3 fails while
        // page is still 3 it drops to 2, but if a period button has since reset page to 1 it stays
        // at 1.
        final int requestedPage = page;
        if (NetUtils.isConnected(mContext)) {
            // Summary counts are fetched only on a fresh load, not for each extra page.
            if (!isLoad){
                OkHttpUtils.post().url(TotalURLs.TODAYCUSTOMER)
                        .addParams("type", type + "")
                        .build()
                        .execute(new MyStringCallback(mContext) {
                            @Override
                            protected void requestFailure(Exception e) {

                            }

                            @Override
                            protected void requestSuccess(String result) {
                                netWork(result, 1);
                            }
                        });
            }

            OkHttpUtils.post().url(TotalURLs.TODAYCUSTOMERPAGE)
                    .addParams("type", type + "")
                    .addParams("pageNo", page + "")
                    .addParams("pageSize", "20")
                    .build().execute(new MyStringCallback(mContext) {

                @Override
                protected void requestSuccess(String result) {
                    netWork(result, 2);
                }

                @Override
                protected void requestFailure(Exception e) {
                    // Finishing the container even on failure lets load more fire again, and that
                    // retries the same page number.
                    if (requestedPage > 1 && page == requestedPage)
                        page--;
                    container.loadMoreFinish(false, true);
                }
            });
        } else {
            ToastUtil.showToast(mContext, "网络未连接,请连接网络");
            // An offline load more undoes the increment from onLoadMore, so page 3 goes back to 2;
            // page 1 is left as it is.
            if (page > 1)
                page--;
            container.loadMoreFinish(false, true);
        }
    }

    private void netWork(String result, int i) {
        Gson g = new Gson();
        LogUtil.e(result);
        // Every reply is first read only for infocode. "0" means success, "1" shows a server error
        // toast, and "2" opens Login_RegisterActivity and closes this screen. Any other code
        // changes nothing.
        ResultString_noInfo r = g.fromJson(result, ResultString_noInfo.class);
        String infocode = r.getInfocode();
        boolean hasMore = true;
        switch (infocode) {
            case "0":
                if (i == 1) {
                    TodayCustomer t = g.fromJson(result, TodayCustomer.class);
                    amount.setText(t.getInfo().getAllCount()+"");
                    num.setText(t.getInfo().getCount()+"");
                } else if (i == 2) {
                    TodayCustomerPage t = g.fromJson(result,TodayCustomerPage.class);
                    // A fresh load (first open or a period change) builds a new adapter over the
                    // reply's list; a load more with an existing list appends to it instead.
                    if (!isLoad || list == null){
                        list=t.getInfo();
                        adapter=new TodayAdapter(mContext,list);
                        listView.setAdapter(adapter);
                    }else {
                        list.addAll(t.getInfo());
                        adapter.notifyDataSetChanged();
                    }
                    // A full page means there may be more: 20 rows gives true, while 13 rows gives
                    // false and the container stops loading.
                    hasMore = t.getInfo().size() >= 20;
                }
                break;
            case "1":
                ToastUtil.showToast(mContext, "服务器异常！");
                break;
            case "2":
                startActivity(new Intent(mContext, Login_RegisterActivity.class));
                finish();
                break;
        }
        // Only page replies finish the container; for non-success codes hasMore stays true, so
        // load more is still possible.
        if (i == 2) {
            container.loadMoreFinish(false, hasMore);
        }
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.today_today:
                // Each period button sets type, starts again from page 1 and clears isLoad, so
                // both the counts and a replacement list are fetched.
                type = 1;
                page = 1;
                isLoad=false;
                day.setText("今日访客：");
                getNet();
                break;
            case R.id.today_week:
                type = 2;
                page = 1;
                isLoad=false;
                day.setText("本周访客：");
                getNet();
                break;
            case R.id.today_month:
                type = 3;
                page = 1;
                isLoad=false;
                day.setText("本月访客：");
                getNet();
                break;
        }
    }
}
