/*
 * Shows the user's browsing history as a paged list and lets them delete ticked entries or all of
 * it. Pages of 20 are fetched by POST, and each response is read first for its info code and then
 * as a History, with the type argument deciding whether rows rebuild the adapter, swap the data or
 * are appended. The title text doubles as the edit-mode flag: switching it shows the bottom bar
 * and sets each row's visit flag, which the adapter receives. Rows report ticks back through the
 * CollectInter methods, which keep the select-all box and isCheck in step, and the delete button
 * reads isCheck to choose between deleting everything and deleting the ticked rows.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.HistoryAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.History;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.InquiryDialog;
import com.garterex.tianshi.port.CollectInter;
import com.garterex.tianshi.port.ImagePopwindowInterface;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.SwipeLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed to each HistoryAdapter as its CollectInter, so row actions call check and delete here.
 */
public class HistoryActivty extends BaseActivity implements CollectInter {

    private CheckBox checkBox;
    private LinearLayout bottom;
    private ListView list;
    private TextView text;

    private Context mContext;
    /**
     * Page number sent as pageNo, starting at 1. It is reset to 1 on resume and before a reload
     * after deletes, and it goes up by one on each scroll to the bottom.
     */
    private int page = 1;
    /**
     * Total from the server's count field, parsed only on a type-1 load.
     */
    private int count;
    /**
     * isCheck mirrors the select-all box and makes the delete button remove all history. isBottom
     * is set once a later page returns code 4. isVisit is set when the first page returns code 4,
     * and it makes the edit toggle do nothing.
     */
    private boolean isCheck, isBottom, isVisit;
    /**
     * Rows shown by the adapter. They are replaced on a type-1 load, appended to on type 3, and
     * trimmed in place after deletes.
     */
    private List<History.InfoBean.DataListBean> listData = new ArrayList<>();
    private HistoryAdapter adapter;
    private Gson g = new Gson();
    /**
     * Holds the query string of ids for the selected-delete request.
     */
    private StringBuilder goodsID = new StringBuilder();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_collect);
        mContext = this;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        // Each return to the screen restarts at page 1 with a type-1 load. It also closes any open
        // swipe row and leaves edit mode by resetting the title text and hiding the bottom bar.
        page = 1;
        getNetWorke(1);
        SwipeLayoutManager.getInstance().clearCurrentLayout();
        text.setText("编辑");
        bottom.setVisibility(View.GONE);
        super.onResume();
    }

    /**
     * type is passed through to initNetWorke: 1 rebuilds the adapter, 2 swaps the data and 3
     * appends. The only parameters sent are the page number and the fixed page size of 20.
     */
    private void getNetWorke(final int type) {
        OkHttpUtils
                .post()
                .url(TotalURLs.HISTORY)
                .addParams("pageNo", String.valueOf(page))
                .addParams("pageSize", "20")
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        initNetWorke(response,type);
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }
    private void initNetWorke(String response,int type) {
        History collect;
        // The response is parsed once as a plain result to get the info code. Only on code 0 is it
        // parsed again as History.
        ResultString_noInfo result = g.fromJson(response,ResultString_noInfo.class);
        String infoCode = result.getInfocode();
        // Codes other than 0, 1, 2 and 4 match no case and leave the screen unchanged.
        switch (infoCode){
            case "0":
                collect = g.fromJson(response,History.class);
                if(type==1){
                    // Integer.parseInt throws NumberFormatException if the count field is not a
                    // number.
                    count = Integer.parseInt(collect.getInfo().getCount());
                    // A successful first page clears the no-history flag, so editing is allowed
                    // again.
                    isVisit=false;
                    listData=collect.getInfo().getDataList();
                    // A new adapter is built around the new list, with this activity as its
                    // CollectInter.
                    adapter = new HistoryAdapter(mContext,listData,HistoryActivty.this);
                    list.setAdapter(adapter);
                }else if(type==2){
                    listData=collect.getInfo().getDataList();
                    adapter.notifyDataSetChanged();
                    checkBox.setChecked(false);
                }
                else if(type==3){
                    // Appended rows take the current mode. With the title "编辑" (not editing) every
                    // row's visit flag is cleared, otherwise every row's flag is set, so new rows
                    // match the rows already shown.
                    checkBox.setChecked(false);
                    listData.addAll(collect.getInfo().getDataList());
                    if(text.getText().equals("编辑")){
                        for(int i = 0 ; i < listData.size(); i ++){
                            listData.get(i).setVisit(false);
                        }
                    }else{
                        for(int i = 0 ; i < listData.size(); i ++) {
                            listData.get(i).setVisit(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case "1":
                ToastUtil.showToast(getApplicationContext(),"抱歉，系统发生错误");
                break;
            case "2":
                ToastUtil.showToast(getApplicationContext(),"请先登陆");
                // Code 2 sends the user to the login screen.
                startActivity(new Intent(mContext, Login_RegisterActivity.class));
                break;
            case "4":
                // Code 4 means the page has no rows. On page 1 there is no history at all; on
                // later pages the end has been reached.
                if (page==1){
                    ToastUtil.showToast(getApplicationContext(),"您暂无浏览记录");
                    isVisit=true;
                }else{
                    isBottom=true;
                    ToastUtil.showToast(getApplicationContext(),"到底了");
                }
                break;
        }

    }
    @Override
    public void initView() {
        list = (ListView) findViewById(R.id.collect_list);
        bottom = (LinearLayout) findViewById(R.id.collect_bottom);
        checkBox = (CheckBox) findViewById(R.id.collect_checkall);
        Button button = (Button) findViewById(R.id.collect_deletebutton);
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setVisibility(View.VISIBLE);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.shoppingtitle_title)).setText("浏览历史");
        text = (TextView) findViewById(R.id.shoppingtitle_text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCheck true means select-all was on. In that case the whole history is deleted
                // with a request that carries no ids.
                if (isCheck) {
                    new InquiryDialog( "确认删除全部商品？", mContext, new ImagePopwindowInterface() {
                        @Override
                        public void getCheck(boolean isCheck) {
                            if (isCheck){
                                OkHttpUtils
                                        .post()
                                        .url(TotalURLs.DELETEALLHISTORY)
                                        .build()
                                        .execute(new MyStringCallback(mContext) {
                                            @Override
                                            protected void requestSuccess(String response) {
                                                ResultString_info info = g.fromJson(response,ResultString_info.class);
                                                switch (info.getInfocode()){
                                                    case "0":
                                                        // On success the list is emptied and edit mode is
                                                        // left. The server's info text is toasted whatever
                                                        // the code.
                                                        listData.clear();
                                                        adapter.notifyDataSetChanged();
                                                        text.setText("编辑");
                                                        bottom.setVisibility(View.GONE);
                                                        break;
                                                }
                                                ToastUtil.showToast(getApplicationContext(),info.getInfo());
                                            }

                                            @Override
                                            protected void requestFailure(Exception e) {

                                            }
                                        });
                            }
                        }
                    });
                } else {
                    new InquiryDialog( "确认删除选中商品？", mContext, new ImagePopwindowInterface() {
                        @Override
                        public void getCheck(boolean isCheck) {
                            if (isCheck){
                                // Each ticked row adds "historyIds=<id>&&". For ticked ids 5 and
                                // 9, the URL ends "?historyIds=5&&historyIds=9&&".
                                goodsID.delete(0, goodsID.length());
                                for (int i=0; i<listData.size(); i++){
                                    if (listData.get(i).isCheck()){
                                        goodsID.append("historyIds="+listData.get(i).getVisitGoodsLogId() + "&&");
                                    }
                                }
                                String url=TotalURLs.DELETEHISTORY + "?" + goodsID.toString();
                                OkHttpUtils
                                        .post()
                                        .url(url)
                                        .build()
                                        .execute(new MyStringCallback(mContext) {
                                            @Override
                                            protected void requestSuccess(String response) {
                                                ResultString_info info = g.fromJson(response,ResultString_info.class);
                                                if (info.getInfocode().equals("0")) {
                                                    for (int i = 0; i < listData.size(); i++) {
                                                        if (listData.get(i).isCheck()) {
                                                            // Stepping i back after a removal re-tests the row
                                                            // that shifted into slot i. For [A ticked, B ticked,
                                                            // C], A goes at i=0, i drops to -1 and returns to 0
                                                            // for B, which also goes, leaving [C].
                                                            listData.remove(i);
                                                            i -= 1;
                                                        }
                                                    }
                                                    // When fewer than 10 rows remain and the end has not
                                                    // been reached, the list is reloaded from the first
                                                    // page, so the screen does not look empty after
                                                    // a delete.
                                                    if (listData.size() < 10&&!isBottom) {
                                                        page = 1;
                                                        // Clearing first matters because type 3 appends.
                                                        // Without it, page 1 would be added after the rows
                                                        // still held.
                                                        listData.clear();
                                                        getNetWorke(3);
                                                    }
                                                    // The id buffer is a field reused across deletes. It
                                                    // is emptied before each request is built and again
                                                    // on success.
                                                    goodsID.delete(0, goodsID.length());
                                                }
                                                // The adapter is refreshed and the server's message
                                                // toasted whatever the info code.
                                                adapter.notifyDataSetChanged();
                                                ToastUtil.showToast(mContext,info.getInfo());
                                            }

                                            @Override
                                            protected void requestFailure(Exception e) {

                                            }
                                        });
                            }
                        }
                    });
                }
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Starting a finger drag closes any swipe row left open.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    SwipeLayoutManager.getInstance().closeCurrentLayout();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is SCROLL_STATE_IDLE. Once scrolling stops with the last row visible,
                // the next page is requested and appended. isCheck is cleared so that the delete
                // button acts on ticked rows, and the type-3 handler also unticks the select-all
                // box.
                if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                            page++;
                            isCheck = false;
                            getNetWorke(3);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box flips isCheck and ticks or unticks every row currently in listData to
                // match.
                isCheck = !isCheck;
                if (isCheck) {
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).setCheck( true);
                    }
                } else {
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no history the edit toggle does nothing.
                if(isVisit){
                }else {
                    // Entering edit mode shows the bottom bar and sets each row's visit flag.
                    // Leaving edit mode reverses both.
                    if (text.getText().equals("编辑")) {
                        text.setText("完成");
                        bottom.setVisibility(View.VISIBLE);
                        for (int i = 0; i < listData.size(); i++) {
                            listData.get(i).setVisit(true);
                        }
                    } else {
                        text.setText("编辑");
                        bottom.setVisibility(View.GONE);
                        for (int i = 0; i < listData.size(); i++) {
                            listData.get(i).setVisit(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    @Override
    public void check(String goodsid, boolean isAdd) {
        // goodsid is parsed as a position in listData. A non-numeric value throws
        // NumberFormatException, and an out-of-range value throws IndexOutOfBoundsException.
        listData.get(Integer.parseInt(goodsid)).setCheck(isAdd);
        // the select-all box stays checked only while every item is checked
        for (int i = 0; i < listData.size(); i++) {
            boolean b = listData.get(i).isCheck();
            if (!b) {
                b=false;
                // Setting i to the size ends the loop at the first unticked row, so the box ends
                // unticked; it ends ticked only if every row is ticked. For ticks [true, false,
                // true], the box is set true at i=0, then false at i=1, and the loop stops. With
                // an empty list the box is left as it was.
                i = listData.size();
            }else{
                b=true;
            }
            checkBox.setChecked(b);
        }
        // the delete button reads isCheck: unticking a row after select-all must not delete everything
        isCheck = checkBox.isChecked();
    }

    @Override
    public void delete(String Num) {
        // Recomputes the select-all box from the row ticks in the same way as check. It stops at
        // the first unticked row, and an empty list leaves the box unchanged.
        for (int i = 0; i < listData.size(); i++) {
            boolean b = listData.get(i).isCheck();
            if (!b) {
                b=false;
                i = listData.size();
            }else{
                b=true;
            }
            checkBox.setChecked(b);
        }
    }
}
