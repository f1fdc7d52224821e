/*
 * Shows a ranked goods list for the activity id passed in the "maId" extra. A channel-detail
 * request first builds a banner header and a four-way sort bar, then goods pages are fetched
 * twenty at a time, sorted by popularity, price, sales or coupon. Sort clicks and scroll pauses
 * never request directly; they post a message to mHandler, which picks the server sort field and
 * decides between reloading page one and appending the next page. The field sortType doubles as a
 * lock: it is set to 10 while a next-page request is in flight and restored from ISFRIST when that
 * page arrives, while sortSeq makes appends from an older sort get dropped.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.HotRankingAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.ChannelDetail;
import com.garterex.tianshi.model.ChannelDetail_Googs;
import com.garterex.tianshi.net.MyStringCallback_Zero;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.viewholder.BannerHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class HotRankingActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private String maId;
    private ListView hotRanking;
    /**
     * These four values serve both as sort modes in sortType and as message codes for mHandler;
     * any other value, such as the 10 used while paging, matches no case in either switch.
     */
    private final int POPULARITY = 1;
    private final int PRICE = 2;
    private final int SALE = 3;
    private final int RED = 4;
    /**
     * Current sort mode, read by the scroll listener to decide whether to ask for the next page.
     */
    private int sortType = POPULARITY;
    /**
     * Page last requested; reset to 1 on a sort click and pre-incremented by the handler for each
     * appended page.
     */
    private int page = 1;
    /**
     * Sort mode of the next-page request in flight, copied back into sortType when that page is
     * appended so scrolling can load again.
     */
    private int ISFRIST = 0;
    /**
     * Counts sort clicks; a paging request remembers the value it started with and its result is
     * appended only if no click happened since.
     */
    private int sortSeq = 0;

    private TextView tv_popularity;
    private TextView tv_price;
    private TextView tv_red;
    private TextView tv_sales;

    private ImageView iv_popularity;
    private ImageView iv_price;
    private ImageView iv_red;
    private ImageView iv_sales;

    /**
     * Sort direction shared by all four columns: true sends "1" for the chosen field, false sends
     * "0". Every sort click flips it, whichever column was active before.
     */
    private boolean isSelected = true;
    private HotRankingAdapter hotRankingAdapter;
    private Gson gson;
    /**
     * True means the next handler message loads page one and replaces the list; the handler clears
     * it so later messages append instead.
     */
    public boolean isClean = true;
    /**
     * Rows shown by the adapter, in list order after the two header views.
     */
    private List<ChannelDetail_Googs.InfoBean.ItemsListBean> data = new ArrayList();


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_hotranking);
        mContext = this;
    }

    @Override
    public void initData() {


        gson = new Gson();
        maId = getIntent().getStringExtra("maId");
        // The id read from the intent goes to the channel-detail endpoint; the list itself is not
        // built until this response arrives.
        OkHttpUtils.post().addParams("modelActiveId", maId).url(TotalURLs.HOME_CHANNELDETAIL).build().execute(new MyStringCallback_Zero(mContext) {
            @Override
            protected void requestSuccess(String response) {
                ChannelDetail channelDetail = new Gson().fromJson(response, ChannelDetail.class);
                data2head(channelDetail);
            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });
    }

    /**
     * Adds the banner and the sort bar as the list's two header views, in that order, then posts
     * POPULARITY so the first page loads while isClean is still true. Relies on hotRanking having
     * been assigned in initView before the response comes back.
     */
    private void data2head(ChannelDetail channelDetail) {
        //布局复用的 Holder view 有公用   holder
        BannerHolder bannerHolder = new BannerHolder(mContext,channelDetail);
        hotRanking.addHeaderView(bannerHolder.view);

        //分类
        View view = View.inflate(mContext, R.layout.sort_classify, null);
        sortGoods(view);
        hotRanking.addHeaderView(view);

        mHandler.sendEmptyMessage(POPULARITY);
    }

    /**
     * Keeps the sort bar's labels and arrow icons in fields so onClick can restyle them, and sends
     * all four column clicks to onClick.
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
        ll_popularity.setOnClickListener(this);
        ll_price.setOnClickListener(this);
        ll_sales.setOnClickListener(this);
        ll_red.setOnClickListener(this);

    }

    @Override
    public void initView() {
        hotRanking = (ListView) findViewById(R.id.lv_hotrangking);

        ((TextView) findViewById(R.id.tv_title)).setText("热卖排行");
        scrollLisiner(hotRanking);
        //商品点击事件
        hotRanking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are the banner and sort-bar headers, so position 2 maps to
                // data index 0 and header taps are ignored.
                if(position>= 2){
                    String goodsId = data.get(position-2).getGoodsId();
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("goodsId",goodsId);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 热卖排行  热度  克制面
     */
    private void dataGoods(int page, String type, final boolean isFrist, boolean isSelected) {
        // Requests one page of twenty goods, where type is the server field to sort on and
        // isSelected picks its value: true sends "1", false "0". This local sortType shadows the
        // field, which is why the callback below names HotRankingActivity.this.sortType.
        String sortType;
        if (isSelected) {
            sortType = "1";
        } else {
            sortType = "0";
        }

        String url = TotalURLs.CHANNELDETAILGOODS;
        // Snapshot of sortSeq taken when the request starts, compared again when the response
        // arrives.
        final int seq = sortSeq;

        OkHttpUtils.post()
                .addParams("modelActiveId", maId)
                .addParams("idType", "1")
                .addParams("rows", "20")
                .addParams("page", String.valueOf(page))
                .addParams(type, sortType)
                .url(url)
                .build()
                .execute(new MyStringCallback_Zero(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        ChannelDetail_Googs channelDetail_googs = gson.fromJson(response, ChannelDetail_Googs.class);
                        // A first page replaces data and gets a new adapter whatever the sequence,
                        // so page one of the latest click ends up shown; later pages are appended
                        // only when no sort click came between request and response.
                        if (isFrist) {
                            data = channelDetail_googs.getInfo().getItemsList();
                            hotRankingAdapter = new HotRankingAdapter(mContext, data);
                            hotRanking.setAdapter(hotRankingAdapter);
                        } else if (seq == sortSeq) {
                            data.addAll(channelDetail_googs.getInfo().getItemsList());
                            hotRankingAdapter.notifyDataSetChanged();
                            // Restores the mode saved in ISFRIST, unlocking the scroll listener
                            // that set sortType to 10 before asking for this page.
                            HotRankingActivity.this.sortType = ISFRIST;
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Bumped before anything else so any next-page response still in flight is dropped when it
        // arrives.
        sortSeq++;
        switch (v.getId()) {
            case R.id.ll_popularity:
                sortType = POPULARITY;
                isClean = true;
                page = 1;
                // The message is queued, so the handler runs after this method returns and reads
                // isSelected after the toggle below. For example, with isSelected true the arrow
                // turns descending, isSelected becomes false and the request sends "0".
                mHandler.sendEmptyMessage(POPULARITY);
                // The chosen label turns #b4212d and the others #333333; only the chosen column's
                // arrow stays visible.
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
            // The price, sales and coupon cases repeat the popularity steps with their own mode,
            // label and arrow.
            case R.id.ll_price:
                sortType = PRICE;
                isClean = true;
                page = 1;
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
            case R.id.ll_sales:
                isClean = true;
                page = 1;
                sortType = SALE;
                mHandler.sendEmptyMessage(SALE);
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
            case R.id.ll_red:
                isClean = true;
                page = 1;
                sortType = RED;
                mHandler.sendEmptyMessage(RED);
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
     * Created on the main thread, so messages run there once the current event finishes. Each case
     * maps a mode to its server sort field; with isClean set it loads page 1 as a fresh list,
     * otherwise it increments page and appends. For example, after a click page is 1, and two
     * later scroll pauses ask for pages 2 and 3.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case POPULARITY://热度 collectNum
                    if (isClean) {
                        isClean = false;
                        dataGoods(page, "collectNum", true, isSelected);
                    } else {
                        dataGoods(++page, "collectNum", false, isSelected);
                    }
                    break;

                case PRICE://价格 price
                    if (isClean) {
                        isClean = false;
                        dataGoods(page, "price", true, isSelected);
                    } else {
                        dataGoods(++page, "price", false, isSelected);
                    }
                    break;

                case SALE://销量 sellShowNumber
                    if (isClean) {
                        isClean = false;
                        dataGoods(page, "sellShowNumber", true, isSelected);
                    } else {
                        dataGoods(++page, "sellShowNumber", false, isSelected);
                    }
                    break;

                case RED://克制面 couponEsc
                    if (isClean) {
                        isClean = false;
                        dataGoods(page, "couponEsc", true, isSelected);
                    } else {
                        dataGoods(++page, "couponEsc", false, isSelected);
                    }
                    break;
            }
            super.handleMessage(msg);
        }


    };


    /**
     * Asks for the next page whenever scrolling comes to rest, without checking how far the list
     * is scrolled. Setting sortType to 10 first means further pauses send nothing until dataGoods
     * appends the page and restores sortType from ISFRIST.
     */
    private void scrollLisiner(ListView lv) {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    switch (sortType) {
                        //热度 collectNum
                        case POPULARITY:
                            sortType = 10;
                            ISFRIST = POPULARITY;
                            mHandler.sendEmptyMessage(ISFRIST);
                            break;
                        // 价格 price
                        case PRICE:
                            sortType = 10;
                            ISFRIST = PRICE;
                            mHandler.sendEmptyMessage(ISFRIST);
                            break;
                        //销量 sellShowNumber
                        case SALE:
                            sortType = 10;
                            ISFRIST = SALE;
                            mHandler.sendEmptyMessage(ISFRIST);
                            break;
                        //克制面 couponEsc
                        case RED:
                            sortType = 10;
                            ISFRIST = RED;
                            mHandler.sendEmptyMessage(ISFRIST);
                            break;
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public void back(View view) {
        finish();
    }

    public void share(View view) {

    }

    public void search(View view) {
        startActivity(new Intent(mContext, SearchActivity.class));
    }
}
