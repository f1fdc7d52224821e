/*
 * Shows the user's saved goods in a paged list, loaded from the COLLECT endpoint 20 rows per
 * request, and lets the user select and remove entries. onResume restarts at page 1 with a full
 * load, and scrolling to the last row advances page and appends. The title-bar text switches an
 * edit mode that shows the bottom bar and per-row selection. Checked goods ids are joined with
 * commas and sent to CANCELCOLLECTS, and then the checked rows are dropped locally. The adapter
 * gets this activity as its CollectInter, so row events come back through check and delete, all
 * sharing listData, page, isBottom and the edit label.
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
import com.garterex.tianshi.adapter.CollectAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.Collect;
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

public class CollectActivity extends BaseActivity implements CollectInter {

    /**
     * Page number sent with each request. It is reset to 1 on resume and after a delete that
     * leaves few rows, and incremented by each scroll to the end.
     */
    private int page = 1;//页数
    private ListView list;
    /**
     * Backing list for the adapter: a full load (type 1) replaces it with the server's list, and
     * type 3 appends to it.
     */
    private List<Collect.InfoBean.ListGoodsCollectBean> listData = new ArrayList<>();//收藏总数据
    private Gson gson = new Gson();
    private CollectAdapter adapter;
    private LinearLayout bottom;
    private CheckBox checkBox;
    /**
     * Reused buffer for the comma-joined ids of the checked rows.
     */
    private StringBuilder goodsID = new StringBuilder();
    private Context mContext;
    /**
     * Select-all state, flipped on each click of checkBox rather than read back from the box.
     */
    private boolean isCheck;
    private TextView text;
    private int count;
    /**
     * True once page 1 answered "3" (nothing saved); it blocks the edit toggle until a full load
     * answers "0".
     */
    private boolean isVisit;
    /**
     * Set when a later page answers "3"; nothing in this class sets it back to false. It gates the
     * select-all sync in check and delete, and the reload after a delete.
     */
    private boolean isBottom;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_collect);
        // Kept for the request callbacks, the dialog and the login Intent below.
        mContext = this;

    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        // Each resume discards the current rows and does a full load, closes any open swipe row,
        // and leaves edit mode. It reads text and bottom, so initView must have set them before
        // the first resume.
        page = 1;
        getNetWorke(1);
        SwipeLayoutManager.getInstance().clearCurrentLayout();
        text.setText("编辑");
        bottom.setVisibility(View.GONE);
        super.onResume();
    }

    private void getNetWorke(final int type) {
        // Posts the current page with a fixed rows=20. The type is passed through to initNetWorke
        // to choose how the reply is merged. requestFailure does nothing, so on a network error
        // the list stays as it was.
        OkHttpUtils.post().url(TotalURLs.COLLECT).addParams("page", String.valueOf(page)).addParams("rows", "20").build().execute(new MyStringCallback(mContext) {
            @Override
            protected void requestSuccess(String response) {
                initNetWorke(response, type);

            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });
    }

    private void initNetWorke(String response, int type) {
        // The reply is parsed twice: first as a generic result to read infocode, then as Collect
        // only for "0". Any code other than "0" to "3" does nothing, and a null infocode makes the
        // String switch throw NullPointerException.
        ResultString_noInfo result = gson.fromJson(response, ResultString_noInfo.class);
        String infoCode = result.getInfocode();
        switch (infoCode) {
            case "0":
                Collect collect = gson.fromJson(response, Collect.class);
                if (type == 1) {
                    bottom.setVisibility(View.GONE);
                    // Integer.parseInt throws NumberFormatException if the server sends a
                    // non-numeric count.
                    count = Integer.parseInt(collect.getInfo().getCount());
                    isVisit = false;
                    listData = collect.getInfo().getList_goodsCollect();
                    // A new adapter is built on each full load, bound to the fresh list and to
                    // this activity as its callback.
                    adapter = new CollectAdapter(this, listData, this);
                    list.setAdapter(adapter);

                } else if (type == 2) {
                    listData = collect.getInfo().getList_goodsCollect();
                    adapter.notifyDataSetChanged();
                    checkBox.setChecked(false);
                } else if (type == 3) {
                    checkBox.setChecked(false);
                    // Appended rows get the same visit flag as the old rows, taken from the label:
                    // "完成" means edit mode. For example, a second page of 20 appended to 20 sets
                    // the flag on all 40 rows.
                    listData.addAll(collect.getInfo().getList_goodsCollect());
                    if (text.getText().equals("编辑")) {
                        for (int i = 0; i < listData.size(); i++) {
                            listData.get(i).setVisit(false);
                        }
                    } else {
                        for (int i = 0; i < listData.size(); i++) {
                            listData.get(i).setVisit(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case "1":
                ToastUtil.showToast(getApplicationContext(), "抱歉，系统发生错误");
                break;
            case "2":
                ToastUtil.showToast(getApplicationContext(), "请先登陆");
                startActivity(new Intent(mContext, Login_RegisterActivity.class));
                break;
            case "3":
                // "3" on page 1 means nothing is saved; on a later page it means the end. page
                // keeps its increment, so after two full pages a scroll asks for page 3, gets "3",
                // and the next scroll asks for page 4.
                if (page == 1) {
                    ToastUtil.showToast(getApplicationContext(), "您还没有收藏东西，快去收藏吧");
                    isVisit = true;
                } else {
                    isBottom = true;
                    ToastUtil.showToast(getApplicationContext(), "到底了");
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
        TextView title = (TextView) findViewById(R.id.shoppingtitle_title);
        title.setText("我的收藏");
        text = (TextView) findViewById(R.id.shoppingtitle_text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete runs only when the dialog reports a confirmed choice.
                new InquiryDialog("确认删除收藏商品？", mContext, new ImagePopwindowInterface() {
                    @Override
                    public void getCheck(boolean isCheck) {
                        if (!isCheck) {
                            return;
                        }
                        goodsID.delete(0, goodsID.length());
                        for (int i = 0; i < listData.size(); i++) {
                            if (listData.get(i).isCheck()) {
                                goodsID.append(listData.get(i).getGoodsId() + ",");
                            }
                        }
                        String goodid = goodsID.toString();
                        // nothing selected
                        if (goodid.length() == 0) {
                            return;
                        }
                        // Drops the trailing comma. For example, checked ids 12 and 30 build
                        // "12,30," and send "12,30".
                        String goodsid = goodid.substring(0, goodid.length() - 1);

                        OkHttpUtils.post().url(TotalURLs.CANCELCOLLECTS).addParams("goodsId", goodsid).build().execute(new MyStringCallback(mContext) {
                            @Override
                            protected void requestSuccess(String response) {
                                Gson gson = new Gson();
                                ResultString_info info = gson.fromJson(response, ResultString_info.class);
                                if (info.getInfocode().equals("0")) {
                                    // Removes checked rows in place. The i-- makes the loop look
                                    // at slot i again after the next row shifts into it. With rows
                                    // 2 and 3 checked, removing 2 moves the old 3 into slot 2,
                                    // which is then checked on the next pass.
                                    for (int i = 0; i < listData.size(); i++) {
                                        if (listData.get(i).isCheck()) {
                                            listData.remove(i);
                                            i--;
                                        }
                                    }
                                    // With fewer than 10 items left after a delete, the list is
                                    // reloaded from the first page, unless an earlier "3" reply
                                    // already marked the end of the data.
                                    if (listData.size() < 10 && !isBottom) {
                                        page = 1;
                                        listData.clear();
                                        getNetWorke(3);
                                    }
                                    // The buffer is emptied before each request is built and
                                    // again when the server answers "0".
                                    goodsID.delete(0, goodsID.length());
                                }
                                // Runs on every reply, and the server's info message is shown as a
                                // toast whether or not the code was "0".
                                adapter.notifyDataSetChanged();

                                ToastUtil.showToast(mContext, info.getInfo());
                            }

                            @Override
                            protected void requestFailure(Exception e) {

                            }
                        });
                    }
                });

            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Closes an open swipe row as soon as the user starts dragging the list.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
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
                //滑到底部自动刷新
                if (scrollState == 0) {
                    int lastVisibleIndex = view.getLastVisiblePosition();
                    if (lastVisibleIndex == view.getCount() - 1) {
                        page++;
                        getNetWorke(3);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the new select-all state to every loaded row.
                isCheck = !isCheck;
                if (isCheck) {
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).setCheck(true);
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
                // The label doubles as the edit-mode flag that initNetWorke reads for appended
                // rows. Toggling is ignored while isVisit marks an empty collection.
                if (!isVisit) {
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
        // goodsid is parsed as a row index into listData. A non-numeric value throws
        // NumberFormatException, and an out-of-range value throws IndexOutOfBoundsException.
        listData.get(Integer.parseInt(goodsid)).setCheck(isAdd);
        // b starts true on each pass. At the first unchecked row it becomes false and i jumps to
        // size, ending the loop. The box is written on every pass, but only once isBottom is set.
        // For example, with rows [checked, unchecked] it is set true, then false.
        for (int i = 0; i < listData.size(); i++) {
            boolean b = true;
            if (!listData.get(i).isCheck()) {
                b = false;
                i = listData.size();
            }
            if (isBottom) {
                checkBox.setChecked(b);
            }
        }
    }

    @Override
    public void delete(String Num) {
        // Runs the same scan as check to resync the select-all box.
        for (int i = 0; i < listData.size(); i++) {
            boolean b = true;
            if (!listData.get(i).isCheck()) {
                b = false;
                i = listData.size();
            }
            if (isBottom) {
                checkBox.setChecked(b);
            }
        }
    }
}
