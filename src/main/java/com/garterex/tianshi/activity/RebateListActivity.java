/*
 * Lists the user's rebate orders in pages of 20 below a header that shows the total and pending
 * rebate amounts. Radio buttons choose one of three order lists, and a drop-down popup of six rows
 * adds a filter whose row index is sent as requestOrder. Every fetch goes through netWork or
 * netWorkAdd, chosen by isType, with the current page, and every reply goes to initHttp, which
 * either updates the totals or replaces or extends the rows depending on load. Pull to refresh,
 * the radio buttons and the popup reset page to 1 and load to false, while scrolling to the end
 * increments page and sets load. setContentView sets mContext, which initView uses, and lvc must
 * be bound by initView before initData starts the first request.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.RebateAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.Rebate_OrderDetail;
import com.garterex.tianshi.model.Rebate_OrderDetailInfo;
import com.garterex.tianshi.model.Rebate_moneys;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.NetUtils;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RebateListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img, title_img;
    private TextView title, textAll, wait;
    private ListView list;
    private LoadMoreListViewContainer lvc;
    private PopupWindow popup;

    private LinearLayout l_all, l_unfilled, l_filled, l_unpaid, l_cancel, l_finish;
    private boolean isShowPopupWindow;

    private RadioButton all, direct, indirect;
    /**
     * Screen width in pixels, read once in setContentView and used as the popup's width.
     */
    private int mScreenWidth;

    private Context mContext;

    /**
     * arrayList holds every row shown so far and backs the adapter; arrayListInfo holds only the
     * latest page's rows.
     */
    private List<Rebate_OrderDetailInfo> arrayList, arrayListInfo;
    /**
     * Sampled once in setContentView and reused for every later request.
     */
    private boolean isConnected;
    private String infocode;
    private RebateAdapter adapter;
    private Gson g;
    /**
     * Stays false until a popup row is picked; from then on every refresh, scroll and radio change
     * goes through netWorkAdd, so the requestOrder filter is kept.
     */
    private boolean isType = false;
    /**
     * Which list the radio buttons chose: 1 all, 2 direct, 3 indirect, as set in onClick.
     */
    private int isOrderDetail = 1;
    /**
     * Index of the chosen popup row, 0 to 5 in the order l_all to l_finish, used by showTick and
     * sent as requestOrder. It starts at 0, so the first row is ticked before any choice.
     */
    private int Type;

    private ImageView i_all, i_unfilled, i_filled, i_unpaid, i_cancel, i_finish;
    //上拉下拉参数
    private int page = 1;
    /**
     * false means the next rows reply replaces the list, true means it is appended; only
     * onLoadMore sets it to true.
     */
    private boolean load = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_rebatelist);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mContext = this;
        isConnected = NetUtils.isConnected(mContext);
    }

    @Override
    public void initData() {
        g = new Gson();
        // Loads the first page of list 1, the starting value of isOrderDetail.
        netWork(isOrderDetail);
    }

    /**
     * Fetches the current page for selector 1, 2 or 3 without a state filter; any other value
     * sends nothing. Only selector 1 also refetches the totals header. Replies reach initHttp
     * tagged 1 for totals and 2 for rows. A failed rows request, or no connection, closes the
     * load-more footer with more still marked available.
     */
    private void netWork(int several) {
        if (isConnected) {
            if (several == 1) {
                // A failed totals request leaves the header amounts as they were.
                OkHttpUtils.post().url(TotalURLs.REBATESUM).build().execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        initHttp(response, 1);
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });

                OkHttpUtils.post().url(TotalURLs.REBATEALLINDENT)
                        .addParams("page", page + "")
                        .addParams("rows", "20")
                        .build().execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        initHttp(response, 2);
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                        lvc.loadMoreFinish(false, true);
                    }
                });
            } else if (several == 2) {
                OkHttpUtils.post().url(TotalURLs.REDATEDIRECTINDENT)
                        .addParams("page", page + "")
                        .addParams("rows", "20")
                        .build().execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        initHttp(response, 2);
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                        lvc.loadMoreFinish(false, true);
                    }
                });
            } else if (several == 3) {
                OkHttpUtils.post().url(TotalURLs.REDATEDINIRECTINDENT)
                        .addParams("page", page + "")
                        .addParams("rows", "20")
                        .build().execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        initHttp(response, 2);
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                        lvc.loadMoreFinish(false, true);
                    }
                });
            }
        } else {
            ToastUtil.showToast(mContext, "网络未连接,请连接网络");
            lvc.loadMoreFinish(false, true);
        }

    }

    /**
     * Mirrors netWork, but every rows request also carries requestOrder set to Type, the popup's
     * chosen row.
     */
    private void netWorkAdd(int several) {
        if (isConnected) {
            if (several == 1) {
                OkHttpUtils.post().url(TotalURLs.REBATESUM).build().execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        initHttp(response, 1);
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
                OkHttpUtils.get().url(TotalURLs.REBATEALLINDENT)
                        .addParams("page", page + "")
                        .addParams("rows", "20")
                        .addParams("requestOrder", Type + "")
                        .build().execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        initHttp(response, 2);
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                        lvc.loadMoreFinish(false, true);
                    }
                });
            } else if (several == 2) {
                OkHttpUtils.post().url(TotalURLs.REDATEDIRECTINDENT)
                        .addParams("page", page + "")
                        .addParams("rows", "20")
                        .addParams("requestOrder", Type + "")
                        .build().execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        initHttp(response, 2);
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                        lvc.loadMoreFinish(false, true);
                    }
                });
            } else if (several == 3) {
                OkHttpUtils.post().url(TotalURLs.REDATEDINIRECTINDENT)
                        .addParams("page", page + "")
                        .addParams("rows", "20")
                        .addParams("requestOrder", Type + "")
                        .build().execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        initHttp(response, 2);
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                        lvc.loadMoreFinish(false, true);
                    }
                });
            }
        } else {
            ToastUtil.showToast(mContext, "网络未连接,请连接网络");
            lvc.loadMoreFinish(false, true);
        }

    }

    /**
     * Parses the reply twice: first as ResultString_noInfo to read infocode, then as the model for
     * msg (1 totals, 2 rows). Code "0" applies the data, "1" shows a system-error toast, "3" opens
     * the login screen and closes this one, and any other code changes nothing. For rows replies
     * the load-more footer is closed at the end in every case, including error codes.
     */
    private void initHttp(String response, int msg) {

        ResultString_noInfo money = g.fromJson(response, ResultString_noInfo.class);
        infocode = money.getInfocode();
        // Only a non-null rows page changes this, so error codes and a null info list still leave
        // loading possible.
        boolean hasMore = true;
        if (infocode.equals("0")) {
            switch (msg) {
                case 1:
                    Rebate_moneys moneys = g.fromJson(response, Rebate_moneys.class);
                    textAll.setText(moneys.getInfo().getTotalRebate() + "");
                    wait.setText(moneys.getInfo().getPendingRebate() + "");
                    break;

                case 2:
                    Rebate_OrderDetail orderDetail = g.fromJson(response, Rebate_OrderDetail.class);
                    arrayListInfo = orderDetail.getInfo();
                    if (arrayListInfo != null) {
                        // A full page means the server may have more: 20 rows gives true, 13 gives
                        // false and stops auto-loading.
                        hasMore = arrayListInfo.size() >= 20;
                        // A fresh load or the first reply builds a new list and adapter. Later
                        // pages append to the existing list, so 20 rows plus 20 more gives 40
                        // shown.
                        if (!load || arrayList == null) {
                            arrayList = new ArrayList<>();
                            arrayList.addAll(arrayListInfo);
                            adapter = new RebateAdapter(mContext, arrayList);
                            list.setAdapter(adapter);
                        } else {
                            arrayList.addAll(arrayListInfo);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    // Reset on every rows reply; it reads arrayList at click time, so it indexes
                    // the current rows.
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position is offset by the list header view
                            int index = position - 1;
                            // Skips the header row (position 0 gives index -1) and any position
                            // past the last row.
                            if (index < 0 || index >= arrayList.size()) {
                                return;
                            }
                            Intent intent = new Intent(mContext, RebateListDetailsActivity.class);
                            intent.putExtra("orderId", arrayList.get(index).getOrderId());
                            intent.putExtra("seperateFlag", arrayList.get(index).getSeperateFlag());
                            startActivity(intent);
                        }
                    });
                    break;
            }
        } else if (infocode.equals("1")) {
            ToastUtil.showToast(mContext, "系统错误");
        } else if (infocode.equals("3")) {
            startActivity(new Intent(mContext, Login_RegisterActivity.class));
            finish();
            finish();
        }
        if (msg == 2) {
            lvc.loadMoreFinish(false, hasMore);
        }
    }

    @Override
    public void initView() {
        img = (ImageView) findViewById(R.id.rl_img);
        title_img = (ImageView) findViewById(R.id.rl_titleimg);
        title = (TextView) findViewById(R.id.rl_classify);
        list = (ListView) findViewById(R.id.rl_list);
        // The header carries the radio buttons and totals and is added as a list header, which
        // shifts list positions by one.
        View viewHeader = LayoutInflater.from(mContext).inflate(R.layout.header_rebate, null);
        all = (RadioButton) viewHeader.findViewById(R.id.rl_button_all);
        direct = (RadioButton) viewHeader.findViewById(R.id.rl_button_direct);
        indirect = (RadioButton) viewHeader.findViewById(R.id.rl_button_indirect);
        textAll = (TextView) viewHeader.findViewById(R.id.rl_add);
        wait = (TextView) viewHeader.findViewById(R.id.rl_wait);
        list.addHeaderView(viewHeader);
        all.setOnClickListener(this);
        direct.setOnClickListener(this);
        indirect.setOnClickListener(this);
        // Selection, not checked state, marks the current radio; onClick keeps exactly one
        // selected.
        all.setSelected(true);
        title_img.setOnClickListener(this);
        title.setOnClickListener(this);
        img.setOnClickListener(this);
        PtrFrameLayout frame = (PtrFrameLayout) findViewById(R.id.rl_ptrframe);
        final StoreHouseHeader header = new StoreHouseHeader(mContext);
        header.setPadding(0, 10, 0, 0);
        header.initWithString("TIANSHI");
        header.setTextColor(Color.parseColor("#000000"));

        frame.setDurationToCloseHeader(4500);
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list cannot scroll further up, that is, when it
                // is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Waits 2 seconds, then restarts from page 1 in replace mode. The header is closed
                // right after the requests are sent, not when their replies arrive.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        load = false;
                        if (!isType) {
                            netWork(isOrderDetail);
                        } else {
                            netWorkAdd(isOrderDetail);
                        }
                        frame.refreshComplete();
                    }
                }, 2000);
            }
        });

        lvc = (LoadMoreListViewContainer) findViewById(R.id.rl_container);
        // Calls onLoadMore by itself when the list is scrolled to its end.
        lvc.setAutoLoadMore(true);
        lvc.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Advances the page and switches to append mode before requesting: page 1 becomes
                // 2, and that reply is added below the first 20 rows.
                page++;
                load = true;
                if (!isType) {
                    netWork(isOrderDetail);
                } else {
                    netWorkAdd(isOrderDetail);
                }
                // The container is marked finished when the page's reply arrives; a short page
                // means there is no more.
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_img:
                finish();
                break;
            case R.id.rl_button_all:
            case R.id.rl_button_direct:
            case R.id.rl_button_indirect:
                // Marks only the tapped button and maps it to the selector (all 1, direct 2,
                // indirect 3), then restarts at page 1 in replace mode. A popup filter already
                // chosen is kept because isType stays true.
                all.setSelected(v == all);
                direct.setSelected(v == direct);
                indirect.setSelected(v == indirect);
                isOrderDetail = v == all ? 1 : v == direct ? 2 : 3;
                page = 1;
                load = false;
                if (!isType) {
                    netWork(isOrderDetail);
                } else {
                    netWorkAdd(isOrderDetail);
                }
                break;
            case R.id.rl_classify:
            case R.id.rl_titleimg:
                // The popup's dismiss listener clears the flag, so one tap on the title opens a
                // new popup and the next tap closes it.
                if (isShowPopupWindow) {
                    popup.dismiss();
                } else {
                    isShowPopupWindow = true;
                    title_img.setBackgroundResource(R.mipmap.downtoward);
                    // Anchored below the title bar; the ticks themselves are drawn from Type by
                    // showTick.
                    showPopupmenu(findViewById(R.id.rl_titlebar), Type);
                }
                break;
            case R.id.rebate_pop_all:
            case R.id.rebate_pop_unfilled:
            case R.id.rebate_pop_filled:
            case R.id.rebate_pop_unpaid:
            case R.id.rebate_pop_cancel:
            case R.id.rebate_pop_finish:
                // Type is the tapped row's position among the six rows; the third row, l_filled,
                // gives 2. That index is then sent as requestOrder.
                Type = Arrays.asList(l_all, l_unfilled, l_filled, l_unpaid, l_cancel, l_finish).indexOf(v);
                showTick();
                isType = true;
                // Dismissing runs the dismiss listener, which restores the arrow icon and clears
                // isShowPopupWindow.
                popup.dismiss();
                page = 1;
                load = false;
                netWorkAdd(isOrderDetail);
                break;
        }
    }


    /**
     * 显示popup
     *
     * @param v
     * @param seleckNum
     */
    private void showPopupmenu(View v, int seleckNum) {
        title.setFocusable(true);
        title_img.setFocusable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_rebate, null);
        // A new popup is built on each opening, full screen width and focusable, from a freshly
        // inflated layout.
        popup = new PopupWindow(view, mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAsDropDown(v);
        popup.setFocusable(true);

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                title_img.setBackgroundResource(R.mipmap.ic_dow);
                isShowPopupWindow = false;
            }
        });
        initDataPopup(view);
    }

    /**
     * Rebinds the row and tick fields to the new popup's views, routes row taps to onClick, and
     * ticks the current Type.
     */
    private void initDataPopup(View pv) {
        l_all = (LinearLayout) pv.findViewById(R.id.rebate_pop_all);
        l_unfilled = (LinearLayout) pv.findViewById(R.id.rebate_pop_unfilled);
        l_filled = (LinearLayout) pv.findViewById(R.id.rebate_pop_filled);
        l_unpaid = (LinearLayout) pv.findViewById(R.id.rebate_pop_unpaid);
        l_cancel = (LinearLayout) pv.findViewById(R.id.rebate_pop_cancel);
        l_finish = (LinearLayout) pv.findViewById(R.id.rebate_pop_finish);
        i_all = (ImageView) pv.findViewById(R.id.rebate_pop_all_check);
        i_unfilled = (ImageView) pv.findViewById(R.id.rebate_pop_unfilled_check);
        i_filled = (ImageView) pv.findViewById(R.id.rebate_pop_filled_check);
        i_unpaid = (ImageView) pv.findViewById(R.id.rebate_pop_unpaid_check);
        i_cancel = (ImageView) pv.findViewById(R.id.rebate_pop_cancel_check);
        i_finish = (ImageView) pv.findViewById(R.id.rebate_pop_finish_check);
        l_all.setOnClickListener(this);
        l_unfilled.setOnClickListener(this);
        l_filled.setOnClickListener(this);
        l_unpaid.setOnClickListener(this);
        l_cancel.setOnClickListener(this);
        l_finish.setOnClickListener(this);
        showTick();
    }

    /** Ticks the row of the chosen Type only. */
    private void showTick() {
        // Order must match the row list in onClick, so index i here means the same Type. A Type
        // outside 0 to 5 leaves every tick hidden.
        List<ImageView> ticks = Arrays.asList(i_all, i_unfilled, i_filled, i_unpaid, i_cancel, i_finish);
        for (int i = 0; i < ticks.size(); i++) {
            ticks.get(i).setVisibility(i == Type ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
