/*
 * Shows a paged goods list fetched either by keyword or by category, with a header row of four
 * sort columns and a share entry. The initial load and every column click post a sort code to
 * mHandler, which turns it into a first-page or next-page request through dataGoods and then
 * searchData or classData, whose callbacks replace or extend data and the adapter. The scroll
 * listener asks for the next page only while sortType holds a sort code; it parks sortType at 10
 * while a page is pending, and the append callback restores it from FRISTSORT. page, isClean,
 * isSelected, sortType and FRISTSORT are the shared state that links these steps.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.GoodsListAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.GoodsList;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.PermissionUtils;
import com.garterex.tianshi.utils.ShareUtils;
import com.garterex.tianshi.utils.SpUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes for the two WeChat share routes; they go through the same mHandler as the sort
     * codes 1 to 4, so all these values must stay distinct.
     */
    private static final int WEIXIN = 5;//微信聊天分享
    private static final int WEIXIN_CIRCLE = 6;//朋友圈分享

    /**
     * Sort codes used both as mHandler message codes and as values of sortType; handleMessage maps
     * each to a server sort field.
     */
    private final int POPULARITY = 1;//查询人气
    private final int PRICE = 2;//查询价格
    private final int SALE = 3;//查询销量
    private final int RED = 4;//查红利

    private ListView lv_searchresult;
    private TextView tv_popularity, tv_price, tv_red, tv_sales;
    private ImageView iv_popularity, iv_price, iv_red, iv_sales;
    /**
     * Direction passed to dataGoods as isUpSort: true sends "1" (ascending), false sends "0". It
     * is shared by all four columns and flips on every column click, so switching columns also
     * flips the direction.
     */
    private boolean isSelected = true;
    private GoodsListAdapter adapter;
    /**
     * Arms scroll paging: while it holds 1 to 4, an idle scroll requests the next page of that
     * sort; it holds 10 while a next page is pending.
     */
    private int sortType = POPULARITY;
    private Gson gson;
    /**
     * 1-based page number, reset to 1 by column clicks and incremented in handleMessage before
     * each next-page request.
     */
    private int page = 1;
    private String goodsKeywords;
    /**
     * Sort code of the pending next-page request, copied back into sortType once that page is
     * appended so that paging can continue.
     */
    private int FRISTSORT = 0;
    private String classId;
    private Context mContext;
    /**
     * Backing list of the adapter: replaced by a first-page load, appended to by later pages.
     */
    private List<GoodsList.InfoBean.ListGoodsBaseBean> data = new ArrayList<>();
    /*是否重新加载第一页*/
    public boolean isClean = true;
    /*第一页加载次数，用于丢弃旧排序的分页结果*/
    private int loadCount = 0;
    private String mid;

    @Override
    public void setContentView() {
        // Kept for the network callbacks, toasts and adapters created later.
        mContext = this;
        setContentView(R.layout.activity_searchresult);
    }

    @Override
    public void initData() {
        gson = new Gson();
        Intent intent = getIntent();
        if (intent != null) {
            // An empty or missing keyword makes dataGoods query by classId instead of by keyword.
            goodsKeywords = intent.getStringExtra("goodsKeywords");
        }
        classId = intent.getStringExtra("classId");
        // Posts the first load rather than calling dataGoods directly; isClean starts true, so
        // handleMessage requests page 1 by collectNum with isSelected true, i.e. direction "1".
        mHandler.sendEmptyMessage(POPULARITY);

    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("商品列表");
        lv_searchresult = (ListView) findViewById(R.id.lv_searchresult);
        // The header is added before any adapter is set, as older ListView versions require, and
        // it scrolls together with the goods rows.
        data2head();
        scrollLisiner(lv_searchresult);
    }

    /**
     * 分类排序部分
     */
    private void data2head() {
        // Inflated without a parent; addHeaderView supplies the list as its container.
        View view = View.inflate(mContext, R.layout.sort_classify, null);
        sortGoods(view);
        lv_searchresult.addHeaderView(view);
    }

    /**
     * 排序
     *
     * @param view
     */
    private void sortGoods(View view) {
        LinearLayout ll_popularity = (LinearLayout) view.findViewById(R.id.ll_popularity);
        LinearLayout ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
        LinearLayout ll_sales = (LinearLayout) view.findViewById(R.id.ll_sales);
        LinearLayout ll_red = (LinearLayout) view.findViewById(R.id.ll_red);
        tv_popularity = (TextView) view.findViewById(R.id.tv_popularity);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_red = (TextView) view.findViewById(R.id.tv_red);
        tv_sales = (TextView) view.findViewById(R.id.tv_sales);
        iv_popularity = (ImageView) view.findViewById(R.id.iv_popularity);
        iv_price = (ImageView) view.findViewById(R.id.iv_price);
        iv_red = (ImageView) view.findViewById(R.id.iv_red);
        iv_sales = (ImageView) view.findViewById(R.id.iv_sales);
        // All four columns route to this activity's onClick, which tells them apart by view id.
        ll_popularity.setOnClickListener(this);
        ll_price.setOnClickListener(this);
        ll_sales.setOnClickListener(this);
        ll_red.setOnClickListener(this);

    }

    /**
     * @param pageNum 第几页
     * @param sort    销量，价格，分类，收藏等
     * @param isFrist 是否是第一次视图填充
     * @param isUpSort 升序或者降序
     */
    private void dataGoods(int pageNum, String sort, boolean isFrist, boolean isUpSort) {

        //升序，降序
        String sortType = null;

        // Example: isUpSort false gives "0", sent as the value of the sort field, e.g. price=0.
        if (isUpSort) {
            sortType = "1";
        } else {
            sortType = "0";
        }

        // Keyword search wins; with no keyword the category query runs and goodsKeywords becomes
        // "", so later share links get an empty keyword instead of null.
        if (!TextUtils.isEmpty(goodsKeywords)) {
            searchData(pageNum, sort, isFrist, sortType);
        } else {
            goodsKeywords = "";
            classData(pageNum, sort, isFrist, sortType);
        }
    }

    /**
     * 分类查询
     *
     * @param pageNum  第几页
     * @param sort     排序规则
     * @param isClean  是否是第一次视图填充
     * @param sortType 升序或降序
     */
    private void classData(int pageNum, String sort, final boolean isClean, String sortType) {
        // Each first-page request bumps loadCount, while a next-page request keeps the current
        // value, so load tags the sort generation the request belongs to.
        if (isClean) {
            loadCount++;
        }
        final int load = loadCount;
        // The sort field name itself is the parameter key and the direction its value, e.g.
        // sellShowNumber=1.
        OkHttpUtils.post()
                .addParams("rows", "10")//每页展示的条数
                .addParams("page", String.valueOf(pageNum))//第几页
                .addParams(sort, sortType)//排序方式，1表示升序，0表示降序
                .addParams("classId", classId)//分类Id
                .addParams("memberId", "425160")//会员ID
                .url(TotalURLs.RECOMMENDANDALLGOODSLIST)
                .build().execute(new MyStringCallback(mContext) {

            @Override
            protected void requestSuccess(String response) {
                LogUtil.e(response);
                // The response is parsed twice: first only for infocode, and only when that is "0"
                // as a full GoodsList.
                ResultString_noInfo noInfo = gson.fromJson(response, ResultString_noInfo.class);
                String infocode = noInfo.getInfocode();
                if ("0".equals(infocode)) {
                    GoodsList goodsList = gson.fromJson(response, GoodsList.class);

                    // A first page replaces data and builds a new adapter, dropping the earlier
                    // list.
                    if (isClean) {
                        data = goodsList.getInfo().getList_goodsBase();
                        adapter = new GoodsListAdapter(mContext, data);
                        lv_searchresult.setAdapter(adapter);
                    } else if (load == loadCount) {
                        data.addAll(goodsList.getInfo().getList_goodsBase());
                        adapter.notifyDataSetChanged();
                        // Re-arms scroll paging for the sort that was just extended.
                        SearchResultActivity.this.sortType = FRISTSORT;
                    }
                } else {
                    // After a next-page request, any infocode other than "0" leaves sortType at
                    // 10, so scrolling requests nothing more until a column is clicked.
                    ToastUtil.showToast(mContext, "商城暂无更多商品");
                }
            }

            // A failed next-page request likewise leaves sortType at 10 and shows nothing.
            @Override
            protected void requestFailure(Exception e) {

            }

        });
    }

    /**
     * 关键字查询
     *
     * @param page     第几页
     * @param sort     排序方式
     * @param isFrist  是否是第一次视图填充
     * @param sortType 是升序还是降序
     */
    private void searchData(int page, String sort, final boolean isFrist, String sortType) {

        // Same request as classData but with the keyword and an empty classId, and without the
        // loadCount check: every successful next page is appended.
        OkHttpUtils.post()
                .addParams("goodsKeywords", goodsKeywords)
                .addParams("rows", "10")//每页展示的条数
                .addParams("page", String.valueOf(page))//第几页
                .addParams(sort, sortType)//排序方式，1表示升序，0表示降序
                .addParams("classId", "")//分类Id
                .addParams("memberId", "425160")//会员ID
                .url(TotalURLs.RECOMMENDANDALLGOODSLIST)
                .build().execute(new MyStringCallback(mContext) {

            @Override
            protected void requestSuccess(String response) {
                LogUtil.e(response);
                ResultString_noInfo noInfo = gson.fromJson(response, ResultString_noInfo.class);
                String infocode = noInfo.getInfocode();
                if ("0".equals(infocode)) {
                    GoodsList goodsList = gson.fromJson(response, GoodsList.class);
                    // isFrist true replaces the list and adapter; false appends and re-arms paging
                    // from FRISTSORT.
                    if (isFrist) {
                        data = goodsList.getInfo().getList_goodsBase();
                        adapter = new GoodsListAdapter(mContext, data);
                        lv_searchresult.setAdapter(adapter);
                    } else {
                        data.addAll(goodsList.getInfo().getList_goodsBase());
                        adapter.notifyDataSetChanged();
                        SearchResultActivity.this.sortType = FRISTSORT;
                    }
                } else {
                    ToastUtil.showToast(mContext, "商城暂无更多商品");
                }
            }

            @Override
            protected void requestFailure(Exception e) {

            }

        });
    }


    /**
     * 返回监听
     *
     * @param v
     */
    public void back(View v) {
        finish();
    }

    /**
     * 搜索
     *
     * @param v
     */
    public void search(View v) {
        startActivity(new Intent(mContext, SearchActivity.class));
    }

    /**
     * 分享
     *
     * @param v
     */
    public void share(View v) {
        // Below API 23 permissions are granted at install time, so the share board opens directly;
        // otherwise it opens from mPermissionGrant once request code 7 is granted.
        if (Build.VERSION.SDK_INT < 23) {
            ShareUtils.creatSharePopwindow(this, shareBoardlistener, umShareListener);
        } else {
            PermissionUtils.requestPermission(this, 7, mPermissionGrant);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case resets to page 1 with isClean true, posts its sort code, colours its own label
        // red and shows only its own arrow. The message is handled after onClick returns, so the
        // request uses isSelected after the toggle below: the first click after start flips true
        // to false and sends "0" with the descending icon.
        switch (v.getId()) {
            case R.id.ll_popularity://人气
                page = 1;
                isClean = true;
                sortType = POPULARITY;
                mHandler.sendEmptyMessage(POPULARITY);
                tv_popularity.setTextColor(Color.parseColor("#b4212d"));
                tv_price.setTextColor(Color.parseColor("#333333"));
                tv_red.setTextColor(Color.parseColor("#333333"));
                tv_sales.setTextColor(Color.parseColor("#333333"));
                iv_popularity.setVisibility(View.VISIBLE);
                iv_sales.setVisibility(View.INVISIBLE);
                iv_red.setVisibility(View.INVISIBLE);
                iv_price.setVisibility(View.INVISIBLE);
                // The icon shows the direction the posted request will use, since isSelected is
                // flipped before handleMessage reads it.
                if (isSelected) {
                    iv_popularity.setImageResource(R.mipmap.sort_descending);//应该为选中时为降序
                    isSelected = false;
                } else {
                    iv_popularity.setImageResource(R.mipmap.sort_ascending);
                    isSelected = true;
                }
                break;
            case R.id.ll_price://价格
                sortType = PRICE;
                page = 1;
                isClean = true;
                mHandler.sendEmptyMessage(PRICE);
                tv_popularity.setTextColor(Color.parseColor("#333333"));
                tv_price.setTextColor(Color.parseColor("#b4212d"));
                tv_red.setTextColor(Color.parseColor("#333333"));
                tv_sales.setTextColor(Color.parseColor("#333333"));
                iv_popularity.setVisibility(View.INVISIBLE);
                iv_sales.setVisibility(View.INVISIBLE);
                iv_red.setVisibility(View.INVISIBLE);
                iv_price.setVisibility(View.VISIBLE);
                if (isSelected) {
                    iv_price.setImageResource(R.mipmap.sort_descending);
                    isSelected = false;
                } else {
                    iv_price.setImageResource(R.mipmap.sort_ascending);
                    isSelected = true;
                }
                break;
            case R.id.ll_sales://销量
                page = 1;
                sortType = SALE;
                isClean = true;
                // sortType was just set to SALE, so this posts SALE.
                mHandler.sendEmptyMessage(sortType);
                tv_popularity.setTextColor(Color.parseColor("#333333"));
                tv_price.setTextColor(Color.parseColor("#333333"));
                tv_red.setTextColor(Color.parseColor("#333333"));
                tv_sales.setTextColor(Color.parseColor("#b4212d"));
                iv_popularity.setVisibility(View.INVISIBLE);
                iv_sales.setVisibility(View.VISIBLE);
                iv_red.setVisibility(View.INVISIBLE);
                iv_price.setVisibility(View.INVISIBLE);
                if (isSelected) {
                    iv_sales.setImageResource(R.mipmap.sort_descending);
                    isSelected = false;
                } else {
                    iv_sales.setImageResource(R.mipmap.sort_ascending);
                    isSelected = true;
                }
                break;
            case R.id.ll_red://红利
                page = 1;
                sortType = RED;
                isClean = true;
                mHandler.sendEmptyMessage(sortType);
                tv_popularity.setTextColor(Color.parseColor("#333333"));
                tv_price.setTextColor(Color.parseColor("#333333"));
                tv_red.setTextColor(Color.parseColor("#b4212d"));
                tv_sales.setTextColor(Color.parseColor("#333333"));
                iv_popularity.setVisibility(View.INVISIBLE);
                iv_sales.setVisibility(View.INVISIBLE);
                iv_red.setVisibility(View.VISIBLE);
                iv_price.setVisibility(View.INVISIBLE);
                if (isSelected) {
                    iv_red.setImageResource(R.mipmap.sort_descending);
                    isSelected = false;
                } else {
                    iv_red.setImageResource(R.mipmap.sort_ascending);
                    isSelected = true;
                }
                break;

        }
    }

    /**
     * listview滚动监听，用来查询
     *
     * @param lv
     */
    private void scrollLisiner(ListView lv) {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any idle state triggers paging, wherever the list is scrolled to, as long as
                // sortType is armed.
                if (scrollState == SCROLL_STATE_IDLE) {
                    //这里都应该调用查询方法，取消头部其余几种方式的调用

                    switch (sortType) {
                        case POPULARITY:
                            // Parking sortType at 10 makes later idle events fall through the
                            // switch until the appended page restores it from FRISTSORT; isClean
                            // is false by then, so handleMessage increments page.
                            sortType = 10;//随便赋个超出构成
                            FRISTSORT = POPULARITY;
                            mHandler.sendEmptyMessage(FRISTSORT);
                            break;
                        case PRICE:
                            sortType = 10;//随便赋个超出构成
                            FRISTSORT = PRICE;
                            mHandler.sendEmptyMessage(FRISTSORT);
                            break;
                        case SALE:
                            sortType = 10;//随便赋个超出构成
                            FRISTSORT = SALE;
                            mHandler.sendEmptyMessage(FRISTSORT);

                            break;
                        case RED:
                            sortType = 10;//随便赋个超出构成
                            FRISTSORT = RED;
                            mHandler.sendEmptyMessage(FRISTSORT);
                            break;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
    //自定义分享背板点击接口
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
            mid = SpUtil.getString(mContext, "mid", "");
            // A null share_media comes from custom board buttons, told apart by mKeyword; the
            // thread only posts WEIXIN or WEIXIN_CIRCLE, so the WeChat share itself runs in
            // handleMessage.
            if (share_media == null) {
                new Thread() {
                    @Override
                    public void run() {
                        if (snsPlatform.mKeyword.equals("weixin")) {
                            mHandler.sendEmptyMessage(WEIXIN);

                        } else if (snsPlatform.mKeyword.equals("wxcircle")) {
                            mHandler.sendEmptyMessage(WEIXIN_CIRCLE);
                        }
                    }
                }.start();
            } else {
                // Turns a null classId into "" so the link carries an empty id.
                if (classId == null || classId.equals("")) {
                    classId = "";
                }
                // Shares a fixed text, title and image plus a link built from classId and
                // goodsKeywords through the chosen platform, with results reported to
                // umShareListener.
                new ShareAction(SearchResultActivity.this)
                        .setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withText("商品列表")
                        .withTitle("好物小店")
                        .withTargetUrl("http://m.shop.example/buyer/liebiao.html?id=" + classId + "&gk=" + goodsKeywords)
                        .withMedia(new UMImage(mContext, R.drawable.headimg))
                        .share();
            }
        }
    };
    /**
     * Reports the outcome of a ShareAction with a toast for success, error or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            /**
             * 分享成功后的回调，platform代表平台信息
             */
            ToastUtil.showToast(getApplicationContext(), "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(getApplicationContext(), "分享异常");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(getApplicationContext(), "取消分享");
        }
    };
    /*页面消息处理*/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 to 4 map to the server fields collectNum, price, sellShowNumber and
            // couponEsc. With isClean true the current page (1 after a click) is requested as a
            // first page and isClean is cleared; otherwise page is incremented first, e.g. 1
            // becomes a request for page 2.
            switch (msg.what) {
                case POPULARITY://人气

                    if (isClean) {
                        dataGoods(page, "collectNum", true, isSelected);
                        isClean = false;
                    } else {
                        page++;
                        dataGoods(page, "collectNum", false, isSelected);
                    }
                    break;
                case PRICE://价格

                    if (isClean) {
                        dataGoods(page, "price", true, isSelected);
                        isClean = false;
                    } else {
                        page++;
                        dataGoods(page, "price", false, isSelected);
                    }
                    break;
                case SALE://销量
                    if (isClean) {
                        dataGoods(page, "sellShowNumber", true, isSelected);
                        isClean = false;
                    } else {
                        page++;
                        dataGoods(page, "sellShowNumber", false, isSelected);
                    }
                    break;
                case RED://红利
                    if (isClean) {
                        isClean = false;
                        dataGoods(page, "couponEsc", true, isSelected);
                    } else {
                        page++;
                        dataGoods(page, "couponEsc", false, isSelected);
                    }
                    break;

                // weixinshare gets 0 here and 1 for WEIXIN_CIRCLE, with the same title, text and
                // link built from classId and goodsKeywords.
                case WEIXIN://微信聊天窗口分享
                    if (classId == null || classId.equals("")) {
                        classId = "";
                    }
                    ShareUtils.weixinshare(0, "好物小店", "商品列表", "http://m.shop.example/buyer/liebiao.html?id=" + classId + "&gk=" + goodsKeywords);
                    break;
                case WEIXIN_CIRCLE://朋友圈分享
                    if (classId == null || classId.equals("")) {
                        classId = "";
                    }
                    ShareUtils.weixinshare(1, "好物小店", "商品列表", "http://m.shop.example/buyer/liebiao.html?id=" + classId + "&gk=" + goodsKeywords);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 权限申请回调
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // Only request code 7, the one share uses, opens the share board; other codes are
            // ignored.
            switch (requestCode) {
                case 7:
                    ShareUtils.creatSharePopwindow(SearchResultActivity.this, shareBoardlistener, umShareListener);
                    break;

                default:
                    break;
            }

        }
    };
}
