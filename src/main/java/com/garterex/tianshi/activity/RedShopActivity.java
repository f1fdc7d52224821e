/*
 * Shows a product list screen whose ListView carries up to three headers (an optional banner, a
 * category grid and a sort bar) above goods fetched page by page from the server. The banner
 * request in initData leads to data2head, which builds the headers and then queues the first RED
 * load, so the adapter is set only after every header is in place. Every goods load goes through
 * mHandler: the message code picks the sort field, and the shared isClean, page and isSelected
 * fields decide whether dataGoods replaces the list with page 1 or appends the next page. Sort-bar
 * clicks and category picks reset to page 1, and reaching the bottom of the list queues the next
 * page.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.GoodsListAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.Banner;
import com.garterex.tianshi.model.Classify;
import com.garterex.tianshi.model.GoodsList;
import com.garterex.tianshi.net.MyStringCallback_Zero;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.viewholder.BannerHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class RedShopActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_red;
    private TextView tv_popularity;
    private TextView tv_sales;
    private TextView tv_price;

    private ListView lv_redshop;
    private Context mContext;

    private BannerHolder bannerHolder;

    private Gson gson;

    private ImageView iv_popularity;
    private ImageView iv_price;
    private ImageView iv_sales;
    private ImageView iv_red;

    /**
     * Message codes for mHandler and values of sortType; each one selects the server field that
     * handleMessage sorts by.
     */
    private final int POPULARITY = 1, PRICE = 2, SALE = 3, RED = 4;
    /**
     * sortType is the active sort code, or 10 while a scroll-triggered page is loading. Since 10
     * matches no case in onScroll, repeat loads are blocked. ISFRIST keeps the sort to restore
     * afterwards, and page is the last page requested.
     */
    private int sortType = RED, page = 1, ISFRIST = 0;
    /**
     * Sort direction sent to the server as the value of the sort field: true sends "1" and false
     * sends "0".
     */
    private boolean isSelected = true;
    /**
     * Backing list of the adapter. A first-page reply replaces this reference, and later pages are
     * appended to it.
     */
    private List<GoodsList.InfoBean.ListGoodsBaseBean> data = new ArrayList<>();
    private GoodsListAdapter adapter;

    /**
     * True means the next handled message loads page 1 and replaces the list. handleMessage clears
     * it, so later messages of the same sort append instead.
     */
    public boolean isClean = true;

    private GridView gv_classify;
    /**
     * Bound to the looper of the thread that constructs the activity, so dataGoods is called from
     * that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: after a sort click, page is 1 and isClean is true, so page 1 is requested
            // with replace. The next bottom-of-list message finds isClean false, raises page to 2
            // and appends.
            switch (msg.what) {
                case POPULARITY:
                    if (isClean) {
                        isClean = false;
                        dataGoods(page, "collectNum", true, isSelected);
                    } else {
                        page++;
                        dataGoods(page, "collectNum", false, isSelected);
                    }
                    break;
                case PRICE:
                    if (isClean) {
                        isClean = false;
                        dataGoods(page, "price", true, isSelected);
                    } else {
                        page++;
                        dataGoods(page, "price", false, isSelected);
                    }
                    break;
                case SALE:
                    if (isClean) {
                        isClean = false;
                        dataGoods(page, "sellShowNumber", true, isSelected);
                    } else {
                        page++;
                        dataGoods(page, "sellShowNumber", false, isSelected);
                    }
                    break;
                case RED:
                    if (isClean) {
                        isClean = false;
                        dataGoods(page, "couponEsc", true, isSelected);
                    } else {
                        page++;
                        dataGoods(page, "couponEsc", false, isSelected);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_redshop);
        mContext = this;
    }

    @Override
    public void initData() {
        gson = new Gson();

        // Fetches the banner for ad location 67. On success or failure data2head builds the
        // headers; a null banner skips only the banner header.
        OkHttpUtils.post()
                .addParams("adLocationId", "67")
                .url(TotalURLs.HOMEBANNER)
                .build()
                .execute(new MyStringCallback_Zero(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        gson = new Gson();
                        Banner banner = gson.fromJson(response, Banner.class);
                        data2head(banner);
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                        data2head(null);
                    }
                });
    }

    @Override
    public void initView() {
        //初始化标题
        ((TextView) findViewById(R.id.tv_title)).setText("红包商城");
        lv_redshop = (ListView) findViewById(R.id.lv_redshop);
        //设置ListView滚动监听
        scrollLisiner(lv_redshop);
    }

    /**
     * ListView滚动监听
     *
     * @param lv
     */
    private void scrollLisiner(ListView lv) {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Requiring firstVisibleItem >= 1 stops the check firing while the list sits at
                // its top. For example, when every row fits on screen, both sides of the next test
                // are 0.
                if (firstVisibleItem >= 1) {
                    // 当滚动到最底部自动加载
                    if (firstVisibleItem == totalItemCount - visibleItemCount) {
                        // The last row is visible when firstVisibleItem equals totalItemCount -
                        // visibleItemCount. For example, 13 rows (3 headers and 10 goods) with 5
                        // visible fire at firstVisibleItem 8.
                        switch (sortType) {
                            case POPULARITY:
                                // Setting sortType to 10 before queueing means further scroll
                                // callbacks match no case until dataGoods restores it from ISFRIST
                                // after a non-empty page. An empty page or a failed request leaves
                                // it at 10, so only a sort click or a category pick lets loading
                                // resume.
                                sortType = 10;
                                ISFRIST = POPULARITY;
                                mHandler.sendEmptyMessage(ISFRIST);
                                break;
                            case PRICE:
                                sortType = 10;
                                ISFRIST = PRICE;
                                mHandler.sendEmptyMessage(ISFRIST);
                                break;
                            case SALE:
                                sortType = 10;
                                ISFRIST = SALE;
                                mHandler.sendEmptyMessage(ISFRIST);
                                break;
                            case RED:
                                sortType = 10;
                                ISFRIST = RED;
                                mHandler.sendEmptyMessage(ISFRIST);
                                break;
                        }
                    }
                }
            }
        });
    }


    /**
     * 对商品榜单设置点击事件
     */
    @Override
    public void onClick(View v) {
        // Each header maps to a fixed code: ll_red to SALE, ll_popularity to RED, ll_price to
        // POPULARITY and ll_sales to PRICE. Because sortGoods bound each text and icon field to a
        // differently named view id, the views highlighted here are the ones inside the tapped
        // header.
        switch (v.getId()) {
            case R.id.ll_red:
                sortType = SALE;
                isClean = true;
                this.page = 1;
                // The message is only queued, so handleMessage runs after this method returns and
                // sees isSelected already toggled below. With isSelected initially true, the first
                // tap shows the descending icon and requests direction "0".
                mHandler.sendEmptyMessage(sortType);
                tv_popularity.setTextColor(Color.parseColor("#333333"));
                tv_price.setTextColor(Color.parseColor("#333333"));
                tv_red.setTextColor(Color.parseColor("#333333"));
                tv_sales.setTextColor(Color.parseColor("#b4212d"));
                iv_popularity.setVisibility(View.INVISIBLE);
                iv_sales.setVisibility(View.VISIBLE);
                iv_red.setVisibility(View.INVISIBLE);
                iv_price.setVisibility(View.INVISIBLE);
                // isSelected is one flag shared by all four headers, so switching to another
                // header continues the same toggle rather than starting afresh.
                if (isSelected) {
                    iv_sales.setImageResource(R.mipmap.sort_descending);
                    isSelected = false;
                } else {
                    iv_sales.setImageResource(R.mipmap.sort_ascending);
                    isSelected = true;
                }
                break;
            case R.id.ll_popularity:
                sortType = RED;
                isClean = true;
                this.page = 1;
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
            case R.id.ll_price:
                sortType = POPULARITY;
                isClean = true;
                this.page = 1;
                mHandler.sendEmptyMessage(sortType);
                tv_popularity.setTextColor(Color.parseColor("#b4212d"));
                tv_price.setTextColor(Color.parseColor("#333333"));
                tv_red.setTextColor(Color.parseColor("#333333"));
                tv_sales.setTextColor(Color.parseColor("#333333"));
                iv_popularity.setVisibility(View.VISIBLE);
                iv_sales.setVisibility(View.INVISIBLE);
                iv_red.setVisibility(View.INVISIBLE);
                iv_price.setVisibility(View.INVISIBLE);
                if (isSelected) {
                    iv_popularity.setImageResource(R.mipmap.sort_descending);
                    isSelected = false;
                } else {
                    iv_popularity.setImageResource(R.mipmap.sort_ascending);
                    isSelected = true;
                }
                break;
            case R.id.ll_sales:
                sortType = PRICE;
                isClean = true;
                this.page = 1;
                mHandler.sendEmptyMessage(sortType);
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
        }
    }

    /**
     * 显示商品排序相关内容
     *
     * @param view
     */
    private void sortGoods(View view) {
        // Binds the sort bar's views, with each field taking a view whose id names a different
        // column (tv_red from tv_popularity, and so on). The labels set here give those views
        // their shown text, and onClick relies on this binding when it highlights.
        LinearLayout ll_popularity = (LinearLayout) view.findViewById(R.id.ll_popularity);
        LinearLayout ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
        LinearLayout ll_sales = (LinearLayout) view.findViewById(R.id.ll_sales);
        LinearLayout ll_red = (LinearLayout) view.findViewById(R.id.ll_red);
        tv_red = (TextView) view.findViewById(R.id.tv_popularity);
        tv_red.setPadding(10, 0, 0, 0);
        tv_red.setText("红包立减");
        tv_popularity = (TextView) view.findViewById(R.id.tv_price);
        tv_popularity.setText("人气");
        tv_sales = (TextView) view.findViewById(R.id.tv_red);
        tv_sales.setText("销量");
        tv_price = (TextView) view.findViewById(R.id.tv_sales);
        tv_price.setText("价格");
        iv_red = (ImageView) view.findViewById(R.id.iv_popularity);
        iv_red.setPadding(10, 0, 0, 0);
        iv_popularity = (ImageView) view.findViewById(R.id.iv_price);
        iv_sales = (ImageView) view.findViewById(R.id.iv_red);
        iv_price = (ImageView) view.findViewById(R.id.iv_sales);

        // All four headers route to onClick, which uses the text and icon fields bound above.
        // Those fields are set before the header is added to the list.
        ll_popularity.setOnClickListener(this);
        ll_price.setOnClickListener(this);
        ll_sales.setOnClickListener(this);
        ll_red.setOnClickListener(this);
    }

    /**
     * 为ListView添加头布局
     *
     * @param banner
     */
    private void data2head(Banner banner) {
        if (banner != null) {
            bannerHolder = new BannerHolder(mContext, banner);
            lv_redshop.addHeaderView(bannerHolder.view);
        }
        View classifyHead = View.inflate(mContext, R.layout.selection_classify, null);
        selecteClassify(classifyHead);
        // gv_classify is kept for initClassifyGv, so showclassify can work only once this header
        // exists.
        gv_classify = (GridView) classifyHead.findViewById(R.id.gv_classify);
        lv_redshop.addHeaderView(classifyHead);
        View sortHead = View.inflate(mContext, R.layout.sort_classify, null);
        sortGoods(sortHead);
        lv_redshop.addHeaderView(sortHead);
        // Queued last, so the first goods load, and the setAdapter call in its reply, come after
        // all headers are added.
        mHandler.sendEmptyMessage(RED);
    }

    /**
     * 分类
     *
     * @param classifyHead
     */
    private void selecteClassify(View classifyHead) {
    }

    /**
     * Stays true until the category list has loaded once. A failed request leaves it true, so the
     * next call retries the request.
     */
    private boolean isFrist = true;
    /**
     * Cached category reply, reused by later showclassify calls.
     */
    private Classify classify;
    // Raised each time a first page is requested; replies from older requests are ignored.
    private int listSeq = 0;

    /**
     * Category id sent as pcId with every goods request; it is set when a category is picked in
     * the grid.
     */
    private String picID = "";

    /**
     * Calls after the first successful load reuse the cached classify. Through initClassifyGv,
     * each call flips the grid between shown and hidden.
     */
    public void showclassify(View view) {
        if (isFrist) {
            OkHttpUtils.post()
                    .url(TotalURLs.CLASSIFY)
                    .build()
                    .execute(new MyStringCallback_Zero(mContext) {
                        @Override
                        protected void requestSuccess(String response) {
                            classify = new Gson().fromJson(response, Classify.class);
                            initClassifyGv(classify);
                            isFrist = false;
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });
        } else {
            initClassifyGv(classify);
        }
    }

    private void initClassifyGv(Classify classify) {
        // Holds at most one selected position. The list is shared with the adapter, which colours
        // the matching item.
        final ArrayList list = new ArrayList();
        final List<Classify.InfoBean.ListGoodsClassBean> classBeanList = classify.getInfo().getList_goodsClass();
        // A new adapter and selection list are made on each call, so the highlight starts empty
        // every time the grid is toggled.
        final MyAdapter myAdapter = new MyAdapter(classBeanList, list);
        gv_classify.setAdapter(myAdapter);
        if (gv_classify.getVisibility() == View.VISIBLE) {
            gv_classify.setVisibility(View.GONE);
        } else {
            gv_classify.setVisibility(View.VISIBLE);
        }
        gv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing before adding keeps exactly one item highlighted.
                list.clear();
                list.add(position);
                // Choosing a category sets the pcId filter and reloads page 1 under the current
                // sort, replacing the list; after a scroll load sortType holds the busy marker 10,
                // and the sort saved in ISFRIST is used.
                picID = classBeanList.get(position).getClassId();
                myAdapter.notifyDataSetChanged();
                if (sortType == 10) {
                    sortType = ISFRIST;
                }
                isClean = true;
                page = 1;
                mHandler.sendEmptyMessage(sortType);
            }
        });
    }

    /**
     * Grid adapter over the category list. clickeds is the selection list owned by initClassifyGv.
     */
    private class MyAdapter extends BaseAdapter {

        private List<Classify.InfoBean.ListGoodsClassBean> classify;
        private ArrayList clickeds;

        public MyAdapter(List<Classify.InfoBean.ListGoodsClassBean> classify, ArrayList clicked) {
            this.classify = classify;
            clickeds = clicked;
        }

        @Override
        public int getCount() {
            return classify.size();
        }

        @Override
        public Object getItem(int position) {
            return classify.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated for every position and convertView is not reused, so an
            // unselected item keeps the layout's default colour without being reset.
            View view = View.inflate(mContext, R.layout.adapter_only_tv, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_item);
            textView.setText(classify.get(position).getClassName());
            if (clickeds.contains(position)) {
                textView.setTextColor(Color.parseColor("#b4212d"));
            }
            return view;
        }
    }


    /**
     * 根据排序条件获取商品
     */
    private void dataGoods(int page, String type, final boolean isFrist, boolean isSelected) {
        // This local sortType shadows the field. It holds the direction value "1" or "0", which is
        // sent under the sort field name passed in type.
        String sortType;
        if (isSelected) sortType = "1";
        else sortType = "0";
        // Only first-page loads start a new sequence. An append reply is therefore dropped too,
        // once a newer first-page request has begun.
        if (isFrist) listSeq++;
        final int seq = listSeq;
        // Requests 10 goods per page. infoId 56 and limitcoupon 1 are sent unchanged with every
        // request.
        OkHttpUtils.post()
                .addParams("pcId", picID)
                .addParams("rows", "10")
                .addParams("page", String.valueOf(page))
                .addParams(type, sortType)
                .addParams("infoId", "56")
                .addParams("limitcoupon", "1")
                .url(TotalURLs.RECOMMENDGOODSLIST)
                .build()
                .execute(new MyStringCallback_Zero(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        if (seq != listSeq) return;
                        // Parsed with the gson created in initData.
                        GoodsList goodsList = gson.fromJson(response, GoodsList.class);
                        if (isFrist) {
                            // A first page replaces both the list and the adapter rather than
                            // notifying the old adapter. sortType is not touched here, because the
                            // click or category pick that started the load already set it.
                            data = goodsList.getInfo().getList_goodsBase();
                            adapter = new GoodsListAdapter(mContext, data);
                            lv_redshop.setAdapter(adapter);
                        } else {
                            // An empty page shows a toast and leaves sortType at 10, which stops
                            // further scroll loads for this sort.
                            if (goodsList.getInfo().getList_goodsBase().size() == 0) {
                                ToastUtil.showToast(mContext, "暂无更多商品");
                            } else {
                                data.addAll(goodsList.getInfo().getList_goodsBase());
                                adapter.notifyDataSetChanged();
                                // Restoring the saved sort code re-enables the scroll trigger for
                                // the next page.
                                RedShopActivity.this.sortType = ISFRIST;
                            }
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    /**
     * 点击返回按钮关闭界面
     *
     * @param view
     */
    public void back(View view) {
        finish();
    }

    /**
     * 点击分享按钮
     *
     * @param view
     */
    public void share(View view) {

    }

    /**
     * 跳转至搜索界面
     *
     * @param view
     */
    public void search(View view) {
        startActivity(new Intent(mContext, SearchActivity.class));
    }
}
