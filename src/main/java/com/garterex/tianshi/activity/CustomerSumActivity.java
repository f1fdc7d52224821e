/*
 * Shows a customer summary screen: direct and indirect member counts, a lookup of one invited user
 * by phone number, and a paged customer list with automatic load-more. initData sends the count
 * request and the first page request, clicks change the filters and refetch, and scrolling to the
 * end fetches the next page. Every reply goes through netWork, which branches on a type code (1
 * count, 2 lookup, 3 page) and on the server's infocode. The fields page, isLoad, list and adapter
 * are shared between the click handlers, the load-more handler and the page replies. netWork
 * writes to views bound in initView, so initView must have run before any reply arrives.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.CustomerAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.CustomerNumber;
import com.garterex.tianshi.model.CustomerPage;
import com.garterex.tianshi.model.CustomerQuery;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.NetUtils;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;

public class CustomerSumActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private RadioButton week, month, year;
    /**
     * Time range sent as the "type" parameter: 1 after the week button is tapped, 2 for month, 3
     * for year.
     */
    private int timeType = 1;
    /**
     * 1 after the direct-member block is tapped, 2 after the indirect one; sent as "searchType".
     */
    private int searchType = 1;
    /**
     * One-based page number sent as "pageNo"; reset to 1 on every filter change.
     */
    private int page = 1;
    private Button queryButton;
    private EditText editText;
    private AutoLinearLayout linearDirect, linearInDirect, linearResult;
    private TextView directMemberNumText, directMemberNum, inDirectMemberNumText;
    private TextView inDirectMemberNum, loginName, registerDate, num, title_text;
    private ListView listView;
    private LoadMoreListViewContainer container;
    private CustomerAdapter adapter;
    private List<CustomerPage.InfoBean.MemberListBean> list;
    /**
     * True when the next page reply should be appended to list instead of replacing it.
     */
    private boolean isLoad;

    @Override
    public void setContentView() {

        setContentView(R.layout.activity_customersum);
        mContext = this;
    }

    @Override
    public void initData() {

        // Only the count request is skipped when offline; initNet below still runs and handles the
        // offline case itself.
        if (NetUtils.isConnected(mContext))
            OkHttpUtils
                    .post()
                    .url(TotalURLs.CUSTOMERCOUNT)
                    .build()
                    .execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {

                            netWork(response, 1);
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });
        else
            ToastUtil.showToast(mContext, "网络未连接,请连接网络");

        initNet();

    }

    private void netWork(String response, int type) {

        Gson gson = new Gson();
        // The reply is parsed once into the generic result only to read infocode, then parsed
        // again into the model that matches the type.
        ResultString_noInfo result = gson.fromJson(response, ResultString_noInfo.class);
        String infoCode = result.getInfocode();
        // Defaults to true, so a failed or non-zero page reply leaves load-more enabled for a
        // retry.
        boolean hasMore = true;

        switch (infoCode) {
            case "0":

                if (type == 1) {

                    CustomerNumber customerNumber = gson.fromJson(response, CustomerNumber.class);

                    directMemberNum.setText(customerNumber.getInfo().getDirectMemberNum() + "");
                    inDirectMemberNum.setText(customerNumber.getInfo().getIndirectMemberNum() + "");

                } else if (type == 2) {

                    CustomerQuery customerQuery = gson.fromJson(response, CustomerQuery.class);

                    linearResult.setVisibility(View.VISIBLE);
                    loginName.setText("用户名：" + customerQuery.getInfo().getLoginName());
                    registerDate.setText("受邀时间：" + customerQuery.getInfo().getRegisterDate());

                } else if (type == 3) {

                    CustomerPage customerPage = gson.fromJson(response, CustomerPage.class);

                    num.setText("客户详情（" + customerPage.getInfo().getCount() + "）");

                    // A fresh query (isLoad false) replaces the rows and adapter; the null check
                    // also covers a load-more arriving before any first page was stored.
                    if (!isLoad || list == null) {

                        list = customerPage.getInfo().getMemberList();
                        adapter = new CustomerAdapter(mContext, list);
                        listView.setAdapter(adapter);
                    } else {

                        list.addAll(customerPage.getInfo().getMemberList());
                        adapter.notifyDataSetChanged();
                    }
                    // 20 matches the pageSize sent in initNet: a page of 20 rows allows another
                    // fetch, a page of 13 ends loading.
                    hasMore = customerPage.getInfo().getMemberList().size() >= 20;
                }

                break;

            case "1":
                ToastUtil.showToast(mContext, "系统错误");
                break;

            case "2":
                // Infocode "2" sends the user to the login screen and closes this one.
                startActivity(new Intent(mContext, Login_RegisterActivity.class));
                finish();
                break;

            case "3":
                ToastUtil.showToast(mContext, "手机号不能为空");
                linearResult.setVisibility(View.INVISIBLE);
                break;

            case "4":
                ToastUtil.showToast(mContext, "您尚未邀请该用户");
                linearResult.setVisibility(View.INVISIBLE);
                break;

        }
        // Only page replies close the load-more state; count and lookup replies leave the
        // container untouched.
        if (type == 3) {
            container.loadMoreFinish(false, hasMore);
        }
    }

    @Override
    public void initView() {

        // The header holds the counts, lookup and time buttons; it is added to the list so it
        // scrolls with the rows, which is why its views are found through header rather than the
        // activity.
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_customer, null);

        queryButton = (Button) header.findViewById(R.id.customer_queryButton);
        editText = (EditText) header.findViewById(R.id.customer_editText);

        linearDirect = (AutoLinearLayout) header.findViewById(R.id.customer_ll_directMemberNum);
        linearInDirect = (AutoLinearLayout) header.findViewById(R.id.customer_ll_indirectMemberNum);
        linearResult = (AutoLinearLayout) header.findViewById(R.id.customer_ll_result);

        directMemberNumText = (TextView) header.findViewById(R.id.customer_directMemberNumText);
        directMemberNum = (TextView) header.findViewById(R.id.customer_directMemberNum);
        inDirectMemberNumText = (TextView) header.findViewById(R.id.customer_indirectMemberNumText);
        inDirectMemberNum = (TextView) header.findViewById(R.id.customer_indirectMemberNum);
        loginName = (TextView) header.findViewById(R.id.customer_loginName);
        registerDate = (TextView) header.findViewById(R.id.customer_registerDate);

        week = (RadioButton) header.findViewById(R.id.customer_week);
        month = (RadioButton) header.findViewById(R.id.customer_month);
        year = (RadioButton) header.findViewById(R.id.customer_year);
        num = (TextView) header.findViewById(R.id.customer_num);

        listView = (ListView) findViewById(R.id.customer_listView);
        title_text = (TextView) findViewById(R.id.title_text);

        title_text.setText("客户总数");

        listView.addHeaderView(header);

        linearDirect.setOnClickListener(this);
        linearInDirect.setOnClickListener(this);

        queryButton.setOnClickListener(this);
        week.setOnClickListener(this);
        month.setOnClickListener(this);
        year.setOnClickListener(this);

        container = (LoadMoreListViewContainer) findViewById(R.id.customer_container);
        // With auto load-more on, reaching the end of the list calls onLoadMore without a tap.
        container.setAutoLoadMore(true);
        container.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {

                // The page is advanced before the request; initNet rolls it back if the request
                // fails.
                page++;
                isLoad = true;
                initNet();
                // The container is marked finished when the page's reply arrives; a short page
                // means there is no more.
            }
        });
    }

    /**
     * Closes the screen; the View argument is not used.
     */
    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {

        // Each filter tap resets page and isLoad so the reply replaces the list; the two count
        // blocks also swap red and black to mark the selected group.
        switch (v.getId()) {

            case R.id.customer_ll_directMemberNum:
                directMemberNum.setTextColor(Color.RED);
                directMemberNumText.setTextColor(Color.RED);
                inDirectMemberNum.setTextColor(Color.BLACK);
                inDirectMemberNumText.setTextColor(Color.BLACK);

                isLoad = false;
                page = 1;
                searchType = 1;
                initNet();
                break;

            case R.id.customer_ll_indirectMemberNum:
                directMemberNum.setTextColor(Color.BLACK);
                directMemberNumText.setTextColor(Color.BLACK);
                inDirectMemberNum.setTextColor(Color.RED);
                inDirectMemberNumText.setTextColor(Color.RED);

                isLoad = false;
                page = 1;
                searchType = 2;
                initNet();
                break;

            case R.id.customer_queryButton:

                // The text is sent unchanged; an empty number is reported by the server as
                // infocode "3".
                String mobile = editText.getText().toString();

                OkHttpUtils.post()
                        .url(TotalURLs.CUSTOMERQUERY)
                        .addParams("mobile", mobile)
                        .build()
                        .execute(new MyStringCallback(mContext) {

                            @Override
                            protected void requestSuccess(String response) {

                                netWork(response, 2);
                            }

                            @Override
                            protected void requestFailure(Exception e) {

                            }
                        });

                break;

            case R.id.customer_week:

                isLoad = false;
                page = 1;
                timeType = 1;
                initNet();
                break;

            case R.id.customer_month:

                isLoad = false;
                page = 1;
                timeType = 2;
                initNet();
                break;

            case R.id.customer_year:

                isLoad = false;
                page = 1;
                timeType = 3;
                initNet();
                break;
        }
    }

    private void initNet() {

        // Captures the page this request asked for, so the failure callback can tell whether a
        // later filter tap has already reset page.
        final int requestedPage = page;
        if (NetUtils.isConnected(mContext))
            OkHttpUtils
                    .post()
                    .url(TotalURLs.CUSTOMERPAGE)
                    .addParams("type", "" + timeType)
                    .addParams("searchType", "" + searchType)
                    .addParams("pageNo", "" + page)
                    .addParams("pageSize", "20")
                    .build()
                    .execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {

                            netWork(response, 3);
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                            // Example: page 1, load-more makes it 2, the request fails and page is
                            // still 2, so it drops back to 1 and the next scroll asks for page 2
                            // again; if a filter tap had reset page to 1 meanwhile, nothing
                            // changes.
                            if (requestedPage > 1 && page == requestedPage)
                                page--;
                            // Finishing with hasMore true keeps load-more available so the user
                            // can retry.
                            container.loadMoreFinish(false, true);
                        }
                    });
        else {
            ToastUtil.showToast(mContext, "网络未连接,请连接网络");
            // Offline, the increment made by onLoadMore is undone at once; at page 1 (initial load
            // or filter tap) nothing changes.
            if (page > 1)
                page--;
            container.loadMoreFinish(false, true);
        }
    }
}
