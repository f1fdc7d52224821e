/*
 * Builds the shop home screen as a pull-to-refresh list filled from one server request. initData
 * posts the request and, on success, hands the parsed HomeData to sortData. sortData turns each
 * result entry into one or more HomeItem rows according to its type, splitting goods and brand
 * lists into rows of one, two or three, and installs a new HomeAdapter. The search keyword and
 * link from the type-1 entry set the top bar text and the search icon's target. Together with the
 * banner flag, the keyword also decides the list padding and the top-bar colour that the scroll
 * listener sets. The host activity must implement RefreshInterface, which onResume asks whether to
 * reload.
 */
package com.garterex.tianshi.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.activity.QRActivity;
import com.garterex.tianshi.activity.SearchActivity;
import com.garterex.tianshi.adapter.HomeAdapter;
import com.garterex.tianshi.base.BaseFragment;
import com.garterex.tianshi.model.HomeData;
import com.garterex.tianshi.model.HomeItem;
import com.garterex.tianshi.net.MyStringCallback_Zero;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the home list, its pull-to-refresh frame and the top bar. It is also the click listener for
 * the scan, search icon, search field, message and back-to-top views wired in initView.
 */
public class HomeFragment_Shop_New extends BaseFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Host activity, taken in onCreateView. It is used for the request callback, the adapter and
     * the started intents.
     */
    private Context mContext;
    private RelativeLayout rl_top;
    private RelativeLayout rl_msg;
    private ListView lv_home;
    private ImageView iv_scan;
    private ImageView iv_msg;
    private ImageView iv_msg_dot;
    private ImageView iv_roll_top;
    /**
     * Pull-to-refresh container. Every load path ends with refreshComplete on it, so the header
     * closes whether the request succeeds or fails.
     */
    private PtrFrameLayout down;
    private TextView et_search;
    private ImageView iv_search;
    private StoreHouseHeader header;
    private RefreshInterface refreshInterface;
    /**
     * Keyword text from the type-1 result entry. Non-empty text together with noHaveBanner decides
     * both the list's top padding and the red top bar at the list top.
     */
    private String search;
    boolean isScrool = true;
    /**
     * Starts true and is cleared only when a type-2 banner entry has sort value 2. No code here
     * sets it back to true.
     */
    private boolean noHaveBanner = true;
    /**
     * Link from the type-1 entry, opened by the search icon in onClick. While it is null or lacks
     * "http", the icon does nothing.
     */
    private String linkUrl;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_shop, null, false);
        mContext = getActivity();
        // initView must run before initData, because the response handlers use down, et_search,
        // rl_top and lv_home, which initView assigns.
        initView(rootView);
        initData();
        return rootView;
    }

    /**
     * 请求首页数据
     */
    private void initData() {
        // One Gson instance is captured by the anonymous callback and maps the response body onto
        // HomeData.
        final Gson gson = new Gson();
        // Posts the memberId form parameter to TotalURLs.HOME_NEW. The outcome arrives in one of
        // the three overridden callback methods below.
        OkHttpUtils.post().addParams("memberId", "425160").url(TotalURLs.HOME_NEW).build().execute(new MyStringCallback_Zero(mContext) {
            @Override
            protected void requestSuccess(String response) {
                HomeData homeData = gson.fromJson(response, HomeData.class);
                // The parsed result list and the response flag become adapter rows. sortData
                // replaces the ListView adapter, so each successful load rebuilds the whole list.
                sortData(homeData.getInfo().getResult(), homeData.getInfo().getFlag());
                LogUtil.e("flag:" + homeData.getInfo().getFlag());
                down.refreshComplete();
            }

            // Both failure overloads only close the refresh header, leaving the previous adapter
            // in place. If a pull-to-refresh fails, rl_top stays hidden because onRefreshBegin hid
            // it.
            @Override
            protected void requestFailure(Exception e) {
                down.refreshComplete();
            }

            @Override
            protected void requestFailure(String response) {
                down.refreshComplete();
            }
        });
    }

    /**
     * Maps each server entry to HomeItem rows by its type field, keeping server order. Entry types
     * outside 1 to 11 have no case and add nothing. The row type set on each HomeItem (0 to 13) is
     * what HomeAdapter receives for that row.
     */
    private void sortData(List<HomeData.InfoBean.ResultBean> homeItemList, String flag) {
        ArrayList<HomeItem> list = new ArrayList<>();
        for (int i = 0; i < homeItemList.size(); i++) {
            int type = homeItemList.get(i).getType();
            HomeData.InfoBean.ResultBean resultBean = homeItemList.get(i);
            switch (type) {
                // The keyword entry adds no row. It fills the search field and shows the top bar,
                // which onRefreshBegin hides until a response carries this entry again.
                case 1://搜索关键字
                    search = resultBean.getText();
                    linkUrl = resultBean.getLinkUrl();
                    et_search.setText(search);
                    rl_top.setVisibility(View.VISIBLE);
                    break;
                case 2://正常轮播
                    List<HomeData.InfoBean.ResultBean.BannerListBean> bannerListBean = resultBean.getBannerList();
                    HomeItem homeItem = new HomeItem();
                    homeItem.setType(0);
                    homeItem.setBanner(bannerListBean);
                    // Only a banner with sort value 2 clears noHaveBanner. A banner at any other
                    // sort position leaves the padding and red-bar behaviour in force.
                    if (2 == resultBean.getSort()) {
                        noHaveBanner = false;
                    }
                    list.add(homeItem);
                    break;
                case 3://首页导航
                    List<HomeData.InfoBean.ResultBean.ChannelListBean> channelListBeanList = resultBean.getChannelList();
                    HomeItem homeItem1 = new HomeItem();
                    homeItem1.setType(1);
                    homeItem1.setChannel(channelListBeanList);
                    // The response-level flag is copied onto channel rows and onto both kinds of
                    // title row.
                    homeItem1.setFlag(flag);
                    list.add(homeItem1);
                    break;
                case 4://广告图，按showType区分
                    HomeItem homeItem2 = new HomeItem();
                    // showType 1 and 2 carry one image (row types 2 and 3), showType 3 carries two
                    // (type 4) and showType 4 carries three (type 5). For any other showType, no
                    // row type or image is set here, but the shared fields below are still copied
                    // and the row is added.
                    if (resultBean.getShowType() == 1) {
                        homeItem2.setType(2);
                        homeItem2.setImgAUrl(resultBean.getImgAUrl());
                    } else if (resultBean.getShowType() == 2) {
                        homeItem2.setType(3);
                        homeItem2.setImgAUrl(resultBean.getImgAUrl());
                    } else if (resultBean.getShowType() == 3) {
                        homeItem2.setType(4);
                        homeItem2.setImgAUrl(resultBean.getImgAUrl());
                        homeItem2.setImgBUrl(resultBean.getImgBUrl());
                    } else if (resultBean.getShowType() == 4) {
                        homeItem2.setType(5);
                        homeItem2.setImgAUrl(resultBean.getImgAUrl());
                        homeItem2.setImgBUrl(resultBean.getImgBUrl());
                        homeItem2.setImgCUrl(resultBean.getImgCUrl());
                    }
                    homeItem2.setMainPageSourceId(resultBean.getMainPageSourceId());
                    homeItem2.setAdName(resultBean.getAdName());
                    homeItem2.setTitle(resultBean.getTitle());
                    homeItem2.setText(resultBean.getText());
                    homeItem2.setUrlType(resultBean.getUrlType());
                    homeItem2.setReadNum(resultBean.getReadNum());
                    homeItem2.setLinkUrl(resultBean.getLinkUrl());
                    list.add(homeItem2);
                    break;
                case 5: //标题栏，有结束时间则为限时抢购
                    HomeItem homeItem4 = new HomeItem();
                    // An empty or null end time makes a plain title row (type 6) carrying the
                    // class and location ids. Any end time makes a flash-sale title row (type 7)
                    // carrying the sale id and end time.
                    if (TextUtils.isEmpty(resultBean.getEndTime())) {
                        homeItem4.setType(6);
                        homeItem4.setGoodsClassId(resultBean.getGoodsClassId());
                        homeItem4.setLocationType(resultBean.getLocationType());
                        homeItem4.setFlag(flag);
                    } else {
                        homeItem4.setType(7);
                        homeItem4.setEndTime(resultBean.getEndTime());
                        homeItem4.setFlashSaleId(resultBean.getFlashSaleId());
                        homeItem4.setFlag(flag);
                    }
                    homeItem4.setTitleType(resultBean.getTitleType());
                    homeItem4.setImgUrl(resultBean.getImgUrl());
                    homeItem4.setLinkUrl(resultBean.getLinkUrl());
                    homeItem4.setMemberMainPageLocationId(resultBean.getMemberMainPageLocationId());
                    list.add(homeItem4);
                    break;
                case 6://单个商品一行
                    List<HomeData.InfoBean.ResultBean.GoodsListBean> goodsListBean6 = resultBean.getGoodsList();
                    // Each good becomes its own row of type 8. As in the grouped cases, a null
                    // goods list yields no rows.
                    for (int j = 0; goodsListBean6 != null && j < goodsListBean6.size(); j++) {
                        HomeItem homeItem5 = new HomeItem();
                        HomeData.InfoBean.ResultBean.GoodsListBean[] goods = new HomeData.InfoBean.ResultBean.GoodsListBean[1];
                        goods[0] = goodsListBean6.get(j);
                        homeItem5.setType(8);
                        homeItem5.setGoods(goods);
                        list.add(homeItem5);
                    }
                    break;
                case 7://2个商品
                    List<HomeData.InfoBean.ResultBean.GoodsListBean> goodsListBean7 = resultBean.getGoodsList();
                    // Goods are paired into rows, with count equal to size/2 rounded up. A null
                    // list gives 0 rows, so the size calls inside the loop are never reached.
                    // Example: 5 goods give count 3, and the rows hold indexes 0–1 and 2–3.
                    // Because 5 is odd, the last row takes the one-element branch and holds only
                    // index 4.
                    int count;
                    if (goodsListBean7 == null) {
                        count = 0;
                    } else if (goodsListBean7.size() % 2 == 0) {
                        count = goodsListBean7.size() / 2;
                    } else {
                        count = (goodsListBean7.size() / 2) + 1;
                    }
                    for (int k = 0; k < count; k++) {
                        HomeItem homeItem6 = new HomeItem();
                        if (k == count - 1 && goodsListBean7.size() % 2 != 0) {
                            HomeData.InfoBean.ResultBean.GoodsListBean[] goods = new HomeData.InfoBean.ResultBean.GoodsListBean[1];
                            goods[0] = goodsListBean7.get(k * 2);
                            homeItem6.setGoods(goods);
                        } else {
                            HomeData.InfoBean.ResultBean.GoodsListBean[] goods = new HomeData.InfoBean.ResultBean.GoodsListBean[2];
                            goods[0] = goodsListBean7.get(k * 2);
                            goods[1] = goodsListBean7.get(k * 2 + 1);
                            homeItem6.setGoods(goods);
                            LogUtil.e(goods[0].getChName() + goods[1].getChName());
                        }
                        homeItem6.setType(9);
                        list.add(homeItem6);
                    }
                    break;
                case 8://3个商品
                    List<HomeData.InfoBean.ResultBean.GoodsListBean> goodsListBean8 = resultBean.getGoodsList();
                    // Chunks goods in threes, with count equal to size/3 rounded up. With 7 goods,
                    // count is 3 and the rows hold 0–2, 3–5 and a single 6 (remainder 1). With 8
                    // goods, the last row holds 6 and 7 through the remainder-2 branch.
                    int count1;
                    if (goodsListBean8 == null) {
                        count1 = 0;
                    } else if (goodsListBean8.size() % 3 == 0) {
                        count1 = goodsListBean8.size() / 3;
                    } else {
                        count1 = (goodsListBean8.size() / 3) + 1;
                    }
                    for (int k = 0; k < count1; k++) {
                        HomeItem homeItem7 = new HomeItem();
                        if (k == count1 - 1 && goodsListBean8.size() % 3 == 1) {
                            HomeData.InfoBean.ResultBean.GoodsListBean[] goods = new HomeData.InfoBean.ResultBean.GoodsListBean[1];
                            goods[0] = goodsListBean8.get(k * 3);
                            homeItem7.setGoods(goods);
                        } else if (k == count1 - 1 && goodsListBean8.size() % 3 == 2) {
                            HomeData.InfoBean.ResultBean.GoodsListBean[] goods = new HomeData.InfoBean.ResultBean.GoodsListBean[2];
                            goods[0] = goodsListBean8.get(k * 3);
                            goods[1] = goodsListBean8.get(k * 3 + 1);
                            homeItem7.setGoods(goods);
                        } else {
                            HomeData.InfoBean.ResultBean.GoodsListBean[] goods = new HomeData.InfoBean.ResultBean.GoodsListBean[3];
                            goods[0] = goodsListBean8.get(k * 3);
                            goods[1] = goodsListBean8.get(k * 3 + 1);
                            goods[2] = goodsListBean8.get(k * 3 + 2);
                            homeItem7.setGoods(goods);
                        }
                        homeItem7.setType(10);
                        list.add(homeItem7);
                    }
                    break;
                case 9://2个商品
                    List<HomeData.InfoBean.ResultBean.GoodsListBean> goodsListBean9 = resultBean.getGoodsList();
                    // Uses the same pairing as type 7 but emits row type 11.
                    int count2;
                    if (goodsListBean9 == null) {
                        count2 = 0;
                    } else if (goodsListBean9.size() % 2 == 0) {
                        count2 = goodsListBean9.size() / 2;
                    } else {
                        count2 = (goodsListBean9.size() / 2) + 1;
                    }
                    for (int k = 0; k < count2; k++) {
                        HomeItem homeItem9 = new HomeItem();
                        if (k == count2 - 1 && goodsListBean9.size() % 2 != 0) {
                            HomeData.InfoBean.ResultBean.GoodsListBean[] goods = new HomeData.InfoBean.ResultBean.GoodsListBean[1];
                            goods[0] = goodsListBean9.get(k * 2);
                            homeItem9.setGoods(goods);
                        } else {
                            HomeData.InfoBean.ResultBean.GoodsListBean[] goods = new HomeData.InfoBean.ResultBean.GoodsListBean[2];
                            goods[0] = goodsListBean9.get(k * 2);
                            goods[1] = goodsListBean9.get(k * 2 + 1);
                            homeItem9.setGoods(goods);
                        }
                        homeItem9.setType(11);
                        list.add(homeItem9);
                    }
                    break;
                case 10://2个商品
                    List<HomeData.InfoBean.ResultBean.GoodsListBean> goodsListBean10 = resultBean.getGoodsList();
                    // Uses the same pairing again, as row type 12, which is set before the goods
                    // array is chosen.
                    int count3;
                    if (goodsListBean10 == null) {
                        count3 = 0;
                    } else if (goodsListBean10.size() % 2 == 0) {
                        count3 = goodsListBean10.size() / 2;
                    } else {
                        count3 = (goodsListBean10.size() / 2) + 1;
                    }
                    for (int k = 0; k < count3; k++) {
                        HomeItem homeItem10 = new HomeItem();
                        homeItem10.setType(12);
                        if (k == count3 - 1 && goodsListBean10.size() % 2 != 0) {
                            HomeData.InfoBean.ResultBean.GoodsListBean[] goods = new HomeData.InfoBean.ResultBean.GoodsListBean[1];
                            goods[0] = goodsListBean10.get(k * 2);
                            homeItem10.setGoods(goods);
                        } else {
                            HomeData.InfoBean.ResultBean.GoodsListBean[] goods = new HomeData.InfoBean.ResultBean.GoodsListBean[2];
                            goods[0] = goodsListBean10.get(k * 2);
                            goods[1] = goodsListBean10.get(k * 2 + 1);
                            homeItem10.setGoods(goods);
                        }
                        list.add(homeItem10);
                    }
                    break;
                case 11://品牌，3个一行
                    List<HomeData.InfoBean.ResultBean.BrandListBean> brandListBean11 = resultBean.getBrandList();
                    // Chunks brands in threes like type 8, as row type 13. For example, 4 brands
                    // give count 2: one row with 0–2, then a single 3.
                    int count4;
                    if (brandListBean11 == null) {
                        count4 = 0;
                    } else if (brandListBean11.size() % 3 == 0) {
                        count4 = brandListBean11.size() / 3;
                    } else {
                        count4 = (brandListBean11.size() / 3) + 1;
                    }
                    for (int k = 0; k < count4; k++) {
                        HomeItem homeItem11 = new HomeItem();
                        homeItem11.setType(13);
                        if (k == count4 - 1 && brandListBean11.size() % 3 == 1) {
                            HomeData.InfoBean.ResultBean.BrandListBean[] brands = new HomeData.InfoBean.ResultBean.BrandListBean[1];
                            brands[0] = brandListBean11.get(k * 3);
                            homeItem11.setBrand(brands);
                        } else if (k == count4 - 1 && brandListBean11.size() % 3 == 2) {
                            HomeData.InfoBean.ResultBean.BrandListBean[] brands = new HomeData.InfoBean.ResultBean.BrandListBean[2];
                            brands[0] = brandListBean11.get(k * 3);
                            brands[1] = brandListBean11.get(k * 3 + 1);
                            homeItem11.setBrand(brands);
                        } else {
                            HomeData.InfoBean.ResultBean.BrandListBean[] brands = new HomeData.InfoBean.ResultBean.BrandListBean[3];
                            brands[0] = brandListBean11.get(k * 3);
                            brands[1] = brandListBean11.get(k * 3 + 1);
                            brands[2] = brandListBean11.get(k * 3 + 2);
                            homeItem11.setBrand(brands);
                        }
                        list.add(homeItem11);
                    }

                    break;
            }
        }

        // When there is a keyword but no sort-2 banner, the list is shifted down by 40 dp,
        // converted to pixels with UIUtils.dip2px. This method never resets the padding on later
        // loads.
        if (!TextUtils.isEmpty(search) && noHaveBanner) {
            lv_home.setPadding(0, UIUtils.dip2px(40), 0, 0);
        }
        // A new adapter is created on every load rather than updating the previous one.
        HomeAdapter homeAdapter = new HomeAdapter(mContext, list);
        lv_home.setAdapter(homeAdapter);
        // Closes the refresh header here as well. The success callback calls refreshComplete again
        // after this method returns.
        down.refreshComplete();

    }

    /**
     * Binds the views, registers this fragment as click listener for five of them and configures
     * the pull-to-refresh frame, so down is set before initData starts a request.
     */
    private void initView(final View rootView) {
        rl_top = rootView.findViewById(R.id.rl_top); // 顶部导航
        rl_msg = rootView.findViewById(R.id.rl_msg);
        lv_home = rootView.findViewById(R.id.lv_home); //listview
        iv_scan = rootView.findViewById(R.id.iv_scan);
        iv_msg = rootView.findViewById(R.id.iv_msg);
        iv_msg_dot = rootView.findViewById(R.id.iv_msg_dot);
        iv_roll_top = rootView.findViewById(R.id.iv_roll_top);
        iv_search = rootView.findViewById(R.id.iv_search);
        et_search = rootView.findViewById(R.id.et_search);
        iv_scan.setOnClickListener(this);
        iv_roll_top.setOnClickListener(this);
        rl_msg.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        et_search.setOnClickListener(this);
        // The listener reads search and noHaveBanner on each scroll callback, so it reflects
        // whatever the latest load set.
        scrollLisiner(lv_home);
        down = rootView.findViewById(R.id.pull_down); // 下拉刷新
        // The header draws the given string as its pull animation in black. It is registered both
        // as the header view and as a UI handler, so it receives pull progress.
        StoreHouseHeader header = new StoreHouseHeader(mContext);
        header.setPadding(0, 10, 0, 0);
        header.initWithString("TIANSHI");
        header.setTextColor(Color.parseColor("#000000"));
        // After a refresh completes, the header takes 1500 ms to close. Horizontal swipes do not
        // start a pull.
        down.setDurationToCloseHeader(1500);
        down.setHeaderView(header);
        down.addPtrUIHandler(header);
        down.disableWhenHorizontalMove(true);
        down.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // Checks lv_home rather than the passed content view, so a pull only starts when
                // the list itself is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_home, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The top bar is hidden during a reload and reappears only through the type-1 case
                // in sortData.
                rl_top.setVisibility(View.GONE);
                initData();
            }
        });
    }

    /**
     * 首页listview监听滑动
     *
     * @param lv_home
     */
    private void scrollLisiner(ListView lv_home) {
        // onScrollStateChanged does nothing. All styling happens in onScroll, which runs on every
        // scroll step.
        lv_home.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the first row has scrolled away, the bar turns white with black text and
                // icons. At the top it uses red when there is a keyword and no sort-2 banner,
                // otherwise the transparent_white colour, with white text and icons in both cases.
                if (firstVisibleItem >= 1) {
                    rl_top.setBackgroundResource(R.color.cube_mints_white);
                    et_search.setTextColor(Color.BLACK);
                    iv_msg.setImageResource(R.mipmap.icon_navigation_msg_black);
                    iv_scan.setImageResource(R.mipmap.icon_navigation_scan_black);
                } else {
                    if (!TextUtils.isEmpty(search) && noHaveBanner) {
                        rl_top.setBackgroundResource(R.color.txt_red);
                    } else {
                        rl_top.setBackgroundResource(R.color.transparent_white);
                    }
                    et_search.setTextColor(Color.WHITE);
                    iv_msg.setImageResource(R.mipmap.icon_navigation_msg_white);
                    iv_scan.setImageResource(R.mipmap.icon_navigation_scan_white);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Clicks on views without a case are ignored.
        switch (v.getId()) {
            case R.id.iv_search:
                // The search icon acts only on a link containing "http". A link with "shop-host"
                // and no "gId=" opens the in-app web view. Any link with "gId=" opens goods
                // details, and every other link is passed to the system as a view intent.
                if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains("http")) {
                    String url = linkUrl;
                    if (url.contains("shop-host") && !url.contains("gId=")) {
                        Intent intent = new Intent(mContext, GeneralWebviewActivity.class);
                        intent.putExtra("title", "星河购物");
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    } else if (url.contains("gId=")) {
                        // The goods id is the text after the first "gId=", up to the next "&" if
                        // there is one. Example: "...?gId=123&acId=9" gives goodsId "123". Because
                        // "acId" follows, acId "9" is taken from between "acId=" and the next "&".
                        String[] goodsId = url.split("gId=");
                        Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                        if (goodsId[1].contains("&")) {
                            String id = goodsId[1];
                            intent.putExtra("goodsId", id.substring(0, id.indexOf("&")));
                            if (id.contains("acId")) {
                                intent.putExtra("acId", id.split("acId=")[1].split("&")[0]);
                            }
                        } else {
                            intent.putExtra("goodsId", goodsId[1]);
                        }
                        mContext.startActivity(intent);

                    }else{
                        Intent intent = new Intent();
                        // The action string equals Intent.ACTION_VIEW, so the system chooses an
                        // app that handles the parsed URI.
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                    }
                }
                break;
            // The search field does not take input here. A tap opens SearchActivity instead.
            case R.id.et_search:  //搜索框
                Intent intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_scan:   //扫一扫
                Intent intent1 = new Intent(mContext, QRActivity.class);
                startActivity(intent1);
                break;
            // The message area opens a fixed message page in the shared web view activity.
            case R.id.rl_msg:
                Intent intent2 = new Intent(mContext, GeneralWebviewActivity.class);
                intent2.putExtra("url", "http://m.shop-host.example/buyer/message/shouye.html");
                intent2.putExtra("title", "消息");
                startActivity(intent2);
                break;
            case R.id.iv_roll_top: //回滚到顶
                // Smooth-scrolls to row 0, and onScroll then restores the top-of-list bar styling.
                lv_home.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    public void onResume() {
        // The host activity must implement RefreshInterface, or this cast throws
        // ClassCastException. refresh() is asked on every resume, so a true answer on the first
        // resume starts a second load alongside the one from onCreateView.
        refreshInterface = (RefreshInterface) getActivity();
        boolean isRefresh = refreshInterface.refresh();
        if (isRefresh) {
            initData();
            LogUtil.e("首页刷新");
        }

        super.onResume();
        // Umeng page tracking pairs this onPageStart with onPageEnd in onPause under the same page
        // name, so the two names must stay equal.
        MobclickAgent.onPageStart("ShopMain");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShopMain");
    }

    /**
     * 与activity通信 ,通知首页刷新
     */
    public interface RefreshInterface {
        /**
         * Implemented by the host activity. A true result from the call in onResume makes the
         * fragment reload the home data.
         */
        public boolean refresh();
    }
}
