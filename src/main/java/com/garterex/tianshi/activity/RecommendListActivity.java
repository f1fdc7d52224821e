/*
 * Shows a paged, filterable list of goods whose ticked rows can be sent to the server to be
 * recommended or to have their recommendation withdrawn. Header controls change shared filter
 * fields (category ids, price order, recommended flag, search keywords), reset page and reload the
 * list. initNet builds the POST for a numbered request type, and netWork parses every reply by its
 * infocode, either rebuilding listData with a new adapter or appending to it. The field which
 * remembers the list request that load-more repeats with the next page, and isLoad decides between
 * appending and replacing. Picking a first-level category chains two requests: the subcategory
 * reply selects its first entry and only then reloads the goods.
 */
package com.garterex.tianshi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.RecommendAdapter;
import com.garterex.tianshi.adapter.RecommendPopupWindowAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.RecommendClass;
import com.garterex.tianshi.model.RecommendList;
import com.garterex.tianshi.model.Result;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.NetUtils;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台首页推荐商品
 */
public class RecommendListActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ListView listView;
    private LoadMoreListViewContainer container;
    private RecommendAdapter adapter;

    /**
     * Used as the width of both the category popup and the search dialog.
     */
    private int mScreenWidth;

    private ImageView seek;
    private TextView classify;
    private AutoLinearLayout linear;

    private AutoRelativeLayout rlOne;
    private TextView name;
    private ImageView img;

    private AutoRelativeLayout rlTwo;
    private TextView nameTwo;
    private ImageView imgTwo;

    private TextView price;

    private Button button;

    /**
     * Selected row index of the first-level category popup, passed to its adapter; reset to 0 by a
     * new first-level pick.
     */
    private int isVisibility = 0;
    /**
     * Selected row index of the subcategory popup; reset to 0 whenever a new first-level category
     * is picked.
     */
    private int isVisibilityTwo = 0;
    /**
     * Selected row of the title popup: 0 shows goods not yet recommended, 1 shows recommended
     * goods; isRecommend uses it to choose between adding and removing.
     */
    private int isVisibilityTitle = 0;

    private List<RecommendList.InfoBean.ListGoodsBaseBean> listData;

    private List<RecommendClass.InfoBean.ListGoodsClassBean> popList;
    private List<RecommendClass.InfoBean.ListGoodsClassBean> popListTwo;
    private List<RecommendClass.InfoBean.ListGoodsClassBean> titleList;

    /**
     * The list request that load-more repeats: 2 for the filtered list, 3 for the search.
     */
    private int which;
    /**
     * Sent as isNot on list requests; it takes the title popup's row index, 0 or 1.
     */
    private int isNot = 0;
    /**
     * Sent as price; toggled between 0 and 1 by the price header.
     */
    private int isPrice = 0;
    /**
     * Selects which popup showPopWindow builds (1 first-level, 2 subcategory, 3 title) and how a
     * type-1 reply is stored.
     */
    private int isList = 1;
    /**
     * First-level category id, sent with category and search requests; empty means all categories.
     */
    private String classId = "";
    /**
     * Subcategory id, sent with the filtered list request; cleared when "全部" is picked.
     */
    private String classIdData = "";

    private String goodsKeywords;
    private int page = 1;
    /**
     * True only while a load-more page is pending, so its reply is appended rather than replacing
     * the list.
     */
    private boolean isLoad;
    /**
     * Reused for every add or remove request, so isRecommend clears it before filling it again.
     */
    private StringBuilder goodsId = new StringBuilder(5);

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_recommendlist);
        mContext = this;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        /** 屏幕的宽度 */
        mScreenWidth = dm.widthPixels;
    }

    @Override
    public void initData() {
        // isList starts at 1 and classId is empty here, so this reply fills popList with the
        // first-level categories.
        initNet(1);
        /** 1   分类所有列表  2   部分条件列表 */
        which = 2;
        initNet(which);
        // The two fixed rows of the title popup: index 0 for goods not yet recommended, index 1
        // for recommended goods.
        RecommendClass.InfoBean.ListGoodsClassBean alreadyBean = new RecommendClass.InfoBean.ListGoodsClassBean();
        RecommendClass.InfoBean.ListGoodsClassBean whetherBean = new RecommendClass.InfoBean.ListGoodsClassBean();
        alreadyBean.setClassName("推荐商品");
        whetherBean.setClassName("已推商品");
        titleList = new ArrayList<>();
        titleList.add(alreadyBean);
        titleList.add(whetherBean);
    }

    @Override
    public void initView() {

        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_recommend, null);

        rlOne = (AutoRelativeLayout) headerView.findViewById(R.id.recommend_rl_one);
        rlTwo = (AutoRelativeLayout) headerView.findViewById(R.id.recommend_rl_two);
        linear = (AutoLinearLayout) headerView.findViewById(R.id.recommend_ll);
        seek = (ImageView) headerView.findViewById(R.id.recommend_seek);
        classify = (TextView) headerView.findViewById(R.id.tv_title);
        name = (TextView) headerView.findViewById(R.id.recommend_name);
        nameTwo = (TextView) headerView.findViewById(R.id.recommend_nametwo);
        img = (ImageView) headerView.findViewById(R.id.recommend_img);
        imgTwo = (ImageView) headerView.findViewById(R.id.recommend_imgtwo);
        price = (TextView) headerView.findViewById(R.id.recommend_price);
        // The recommend button is looked up in the activity layout rather than in the header view.
        button = (Button) findViewById(R.id.recommend_button);


        container = (LoadMoreListViewContainer) findViewById(R.id.recommend_container);

        listView = (ListView) findViewById(R.id.recommend_list);
        // The header is added here, before netWork first calls setAdapter, which older Android
        // releases require for ListView headers.
        listView.addHeaderView(headerView);

        button.setOnClickListener(this);
        rlOne.setOnClickListener(this);
        rlTwo.setOnClickListener(this);
        linear.setOnClickListener(this);
        seek.setOnClickListener(this);
        classify.setOnClickListener(this);

        // Calls onLoadMore by itself once the list is scrolled to its end.
        container.setAutoLoadMore(true);
        container.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The page number only ever grows here. The title popup, the category pickers, the
                // price order and the search dialog reset it to 1.
                page++;
                isLoad = true;
                initNet(which);
                // The load-more footer is finished when the page's reply arrives; a short page
                // means there is no more.
            }
        });


    }

    public void back(View v) {
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_button:
                isRecommend();
                break;
            case R.id.recommend_rl_one:
                // isList is set before the popup is built so the matching list and click handler
                // are chosen.
                isList = 1;
                showPopWindow(v);
                isLoad = false;
                break;
            case R.id.recommend_rl_two:
                isList = 2;
                showPopWindow(v);
                isLoad = false;
                break;
            case R.id.recommend_ll:
                // A new price order always restarts from the first page and replaces the list.
                page = 1;
                // The label shows the order just chosen: from 0 it becomes 1 (low to high), from 1
                // it becomes 0 (high to low).
                if (isPrice == 0) {
                    price.setText("返利由低到高");
                    isPrice = 1;
                    which = 2;
                    initNet(which);
                    isLoad = false;
                } else {
                    price.setText("返利由高到低");
                    isPrice = 0;
                    which = 2;
                    initNet(which);
                    isLoad = false;
                }
                break;
            case R.id.tv_title:
                isList = 3;
                showPopWindow(v);
                isLoad = false;
                break;
            case R.id.recommend_seek:
                creadteDialog();
                break;

        }
    }

    /**
     * 选择列表项推荐
     */
    private void isRecommend() {
        /** 拿到选择列表项   进行处理 */
        if (adapter == null) {
            return;
        }
        // Each Result carries a goods id in info and the ticked row's position in listData in
        // infocode, as read in the loop below.
        List<Result> recoList = adapter.getClassIds();
        // Logs how many rows are ticked.
        LogUtil.e(recoList.size() + "\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\");
        /** 遍历储存Id */
        goodsId.setLength(0);
        List<RecommendList.InfoBean.ListGoodsBaseBean> chosen = new ArrayList<>();
        for (int i = 0; i < recoList.size(); i++) {
            goodsId.append(recoList.get(i).getInfo());
            int position = recoList.get(i).getInfocode();
            listData.get(position).setIsCheck(false);
            // Each entry's info code is an index into listData as it was when the row was ticked,
            // so the rows are collected here and removed together after the loop.
            chosen.add(listData.get(position));
            // Ids are comma-joined with no trailing comma, so ids 7 and 9 give "7,9".
            if (i < recoList.size() - 1) {
                goodsId.append(",");
            }
        }
        // The ticked rows leave the screen at once; the server is told afterwards.
        listData.removeAll(chosen);
        /** 清空集合，重新设置状态 */
        recoList.clear();
        adapter.setClassIds();
        adapter.notifyDataSetChanged();
        /** 判断是否为推荐商品列表 */
        if (isVisibilityTitle == 0) {
            initNet(4);
        } else {
            initNet(5);
        }
    }

    /**
     * 1 分类所有列表  2 部分条件列表  3 搜索列表
     * 4 推荐列表    5 取消推荐列表
     */
    private void initNet(int type) {
        // With no connection nothing is sent; the footer is still finished so a pending load-more
        // does not stay stuck.
        if (NetUtils.isConnected(mContext)) {
            switch (type) {
                case 1:
                    // Sends the current classId: the reply fills popList while isList is 1, or
                    // popListTwo after a first-level pick has set isList to 2.
                    OkHttpUtils
                            .post()
                            .url(TotalURLs.RECOMMENDCLASSIFY)
                            .addParams("classId", classId)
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
                    break;
                case 2:
                    // Filtered goods list using the subcategory id; rows is fixed at 20, which
                    // netWork uses to detect the last page.
                    OkHttpUtils
                            .post()
                            .url(TotalURLs.RECOMMENDLIST)
                            .addParams("isNot", isNot + "")
                            .addParams("price", isPrice + "")
                            .addParams("classId", classIdData)
                            .addParams("page", page + "")
                            .addParams("rows", "20")
                            .build()
                            .execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    netWork(response, 2);
                                }

                                @Override
                                protected void requestFailure(Exception e) {
                                    // Ends the load-more state but still reports more pages, so
                                    // the footer can request again.
                                    container.loadMoreFinish(false, true);
                                }
                            });
                    break;
                case 3:
                    // Search by keywords, filtered by the first-level classId rather than the
                    // subcategory id.
                    OkHttpUtils
                            .post()
                            .url(TotalURLs.RECOMMENDLIST)
                            .addParams("isNot", isNot + "")
                            .addParams("price", isPrice + "")
                            .addParams("classId", classId)
                            .addParams("page", page + "")
                            .addParams("rows", "20")
                            .addParams("goodsKeywords", goodsKeywords)
                            .build()
                            .execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    netWork(response, 2);
                                }

                                @Override
                                protected void requestFailure(Exception e) {
                                    container.loadMoreFinish(false, true);
                                }
                            });
                    break;
                case 4:
                    // Adds the comma-joined goods ids in goodsId to the recommended set.
                    OkHttpUtils
                            .post()
                            .url(TotalURLs.RECOMMENDLISTADD)
                            .addParams("goodsId", goodsId.toString())
                            .build()
                            .execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    netWork(response, 3);
                                }

                                @Override
                                protected void requestFailure(Exception e) {
                                    // On a failed add or remove the list is reloaded from page 1,
                                    // so rows removed on screen reappear as the server still lists
                                    // them.
                                    page = 1;
                                    isLoad = false;
                                    initNet(which);
                                }
                            });
                    break;
                case 5:
                    // Removes the comma-joined goods ids in goodsId from the recommended set.
                    OkHttpUtils
                            .post()
                            .url(TotalURLs.RECOMMENDLISTDELETE)
                            .addParams("goodsId", goodsId.toString())
                            .build()
                            .execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    netWork(response, 3);
                                }

                                @Override
                                protected void requestFailure(Exception e) {
                                    page = 1;
                                    isLoad = false;
                                    initNet(which);
                                }
                            });
                    break;
            }
        } else {
            ToastUtil.showToast(mContext, "网络未连接,请连接网络");
            container.loadMoreFinish(false, true);
        }
    }

    /**
     * 所有网络数据的解析
     */
    private void netWork(String response, int type) {
        Gson g = new Gson();
        // The reply is first parsed only to read infocode, then parsed again into the model that
        // matches the request type.
        ResultString_noInfo result = g.fromJson(response, ResultString_noInfo.class);
        String infoCode = result.getInfocode();
        // Stays true unless a short page or a "no goods" reply shows the list has ended.
        boolean hasMore = true;
        switch (infoCode) {
            case "0":
                if (type == 1) {
                    RecommendClass recommendClass = g.fromJson(response, RecommendClass.class);
                    // The branch depends on isList when the reply arrives, not when the request
                    // was sent.
                    if (isList == 1) {
                        RecommendClass.InfoBean.ListGoodsClassBean bean = new RecommendClass.InfoBean.ListGoodsClassBean();
                        bean.setClassName("全部");
                        bean.setClassId("");
                        bean.setClassId("");
                        popList = recommendClass.getInfo().getList_goodsClass();
                        // "全部" at index 0 has an empty id; the popup handler treats position 0 as
                        // no category filter.
                        popList.add(0, bean);
                    } else if (isList == 2) {
                        popListTwo = recommendClass.getInfo().getList_goodsClass();
                        // The first subcategory is selected automatically and the goods list is
                        // reloaded with it.
                        nameTwo.setText(popListTwo.get(0).getClassName());
                        classIdData = popListTwo.get(0).getClassId();
                        which = 2;
                        initNet(which);
                    }
                } else if (type == 2) {
                    RecommendList recommendList = g.fromJson(response, RecommendList.class);
                    // A page shorter than 20 rows is the last one; for example 13 rows sets
                    // hasMore to false, while exactly 20 leaves it true.
                    hasMore = recommendList.getInfo().getList_goodsBase().size() >= 20;
                    // A load-more page is appended to the existing adapter; any other reply
                    // replaces listData and binds a new adapter, which also drops ticked rows.
                    if (isLoad) {
                        listData.addAll(recommendList.getInfo().getList_goodsBase());
                        adapter.notifyDataSetChanged();
                    } else {
                        listData = recommendList.getInfo().getList_goodsBase();
                        adapter = new RecommendAdapter(mContext, listData);
                        listView.setAdapter(adapter);
                    }

                }
                break;
            // Code "1" shows a system error toast for every request type.
            case "1":
                ToastUtil.showToast(mContext, "系统错误");
                break;
            case "2":
                // Code "2" means no goods for a category reply, shows the server's message for an
                // add or remove, and for a list reply opens the login/register screen and closes
                // this one.
                if (type == 1) {
                    ToastUtil.showToast(mContext, "无商品");
                } else if (type == 3) {
                    Result res = g.fromJson(response, Result.class);
                    ToastUtil.showToast(mContext, res.getInfo());
                } else {
                    startActivity(new Intent(mContext, Login_RegisterActivity.class));
                    finish();
                }
                break;
            case "3":
                // Code "3" means no goods for category and list replies, and opens the
                // login/register screen for add or remove replies.
                if (type != 3) {
                    ToastUtil.showToast(mContext, "无商品");
                    hasMore = false;
                } else {
                    startActivity(new Intent(mContext, Login_RegisterActivity.class));
                    finish();
                }
                break;
            case "4":
                // Code "4" shows the server's own message for any request type.
                Result res = g.fromJson(response, Result.class);
                ToastUtil.showToast(mContext, res.getInfo());
                break;
        }
        // Only list replies finish the load-more footer; category, add and remove replies leave it
        // alone.
        if (type == 2) {
            container.loadMoreFinish(false, hasMore);
        }
    }

    /**
     * 弹出popupWindow
     */
    private void showPopWindow(View anchor) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_recommend, null);
        // The popup spans the screen width and is created focusable, so it takes input while open.
        final PopupWindow popupWindow = new PopupWindow(popView, mScreenWidth, AutoLinearLayout.LayoutParams.WRAP_CONTENT, true);
        ListView popListView = (ListView) popView.findViewById(R.id.recommend_popwindow_list);
        RecommendPopupWindowAdapter adapter;
        if (isList == 1) {
            adapter = new RecommendPopupWindowAdapter(mContext, popList, isVisibility);
            popListView.setAdapter(adapter);
            popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The picked index is kept so the popup highlights it next time, and the
                    // subcategory choice goes back to its first row.
                    isVisibility = position;
                    isVisibilityTwo = 0;
                    name.setText(popList.get(position).getClassName());
                    popupWindow.dismiss();
                    if (position == 0) {
                        // With no category selected the subcategory picker is hidden and the
                        // subcategory filter cleared.
                        rlTwo.setVisibility(View.GONE);
                        classIdData = "";
                    } else {
                        rlTwo.setVisibility(View.VISIBLE);
                    }
                    // Setting isList to 2 here makes the coming type-1 reply fill popListTwo
                    // instead of popList.
                    classId = popList.get(position).getClassId();
                    isList = 2;
                    page = 1;
                    // "全部" loads all goods at once. Any other first-level pick fetches its
                    // subcategories first, and the goods list is reloaded only when that reply
                    // sets classIdData and issues type 2.
                    which = position == 0 ? 2 : 1;
                    initNet(which);
                }
            });
        } else if (isList == 2) {
            adapter = new RecommendPopupWindowAdapter(mContext, popListTwo, isVisibilityTwo);
            popListView.setAdapter(adapter);
            popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A subcategory pick filters the list directly, with no extra category
                    // request.
                    classIdData = popListTwo.get(position).getClassId();
                    page = 1;
                    isVisibilityTwo = position;
                    nameTwo.setText(popListTwo.get(position).getClassName());
                    popupWindow.dismiss();
                    which = 2;
                    initNet(which);
                }
            });
        } else if (isList == 3) {
            adapter = new RecommendPopupWindowAdapter(mContext, titleList, isVisibilityTitle);
            popListView.setAdapter(adapter);
            popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    page = 1;
                    isVisibilityTitle = position;
                    // The title row index doubles as the isNot parameter: 0 lists goods not yet
                    // recommended, 1 lists recommended goods.
                    isNot = position;
                    classify.setText(titleList.get(position).getClassName());
                    // The button label follows the view: adding on the first, removing on the
                    // second, matching the request isRecommend picks.
                    if (position == 0) {
                        button.setText("推荐到首页");
                    } else {
                        button.setText("取消推荐商品");
                    }
                    popupWindow.dismiss();
                    which = 2;
                    initNet(which);
                }
            });
        }
        // A background drawable is set so the popup can be dismissed by touching outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchor);
        popupWindow.setFocusable(true);
    }

    /**
     * 创建Dialog
     */
    private void creadteDialog() {
        final Dialog dialog = new Dialog(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_recommend, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog leaves the screen behind it undimmed.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        /** 设置 dialog在左上角 */
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        /** 设置 dialog位置（相对于所设置的角落位置）*/
        lp.x = 150; // 新位置X坐标
        // x and y are offsets in pixels from the top-left corner chosen by the gravity above.
        lp.y = 50; // 新位置Y坐标
        /** 设置 dialog宽度 */
        lp.width = mScreenWidth; // 宽度
        /** 更新Window的Attributes */
        dialogWindow.setAttributes(lp);
        /** 显示对话框 */
        dialog.show();
        /** 得到对话框上的组建 */
        final EditText dialogEdit = (EditText) dialogView.findViewById(R.id.recommend_dialog_editText);
        final Button dialogButton = (Button) dialogView.findViewById(R.id.recommend_dialog_button);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 获取搜索的关键字 */
                goodsKeywords = dialogEdit.getText().toString();
                isLoad = false;
                page = 1;
                dialog.dismiss();
                // which becomes 3 so that load-more keeps paging through the search results rather
                // than the filtered list.
                which = 3;
                initNet(which);
            }
        });
    }
}
