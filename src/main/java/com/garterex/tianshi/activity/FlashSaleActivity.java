/*
 * Shows a paged list of flash-sale goods beneath two list headers: a banner and a four-column sort
 * bar. initData loads the banner first. Only after it succeeds does it add both headers and post
 * the first POPULARITY message, so the list fills after the headers exist. The Handler turns each
 * message code into a dataGoods request: while isClean is set it reloads and rebuilds the adapter,
 * otherwise it increments page and appends. Sort-bar clicks reset page and isClean, and the scroll
 * listener asks for the next page whenever the list comes to rest, using sortType as a lock
 * between requests.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.FlashSalesAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.FlashSaleGoods;
import com.garterex.tianshi.model.HomeGridviewIcon;
import com.garterex.tianshi.net.MyStringCallback_Zero;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.viewholder.BannerHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleActivity extends BaseActivity implements View.OnClickListener {


    private Context mContext;

    private TextView tv_popularity;
    private TextView tv_price;
    private TextView tv_red;
    private TextView tv_sales;
    private ImageView iv_popularity;
    private ImageView iv_price;
    private ImageView iv_red;
    private ImageView iv_sales;
    private FlashSalesAdapter adapter;
    private ListView lv_flash;
    /**
     * These are the Handler message codes and also the values sortType holds while paging is
     * allowed; handleMessage maps each one to one server sort field.
     */
    private final int POPULARITY = 1;
    private final int PRICE = 2;
    private final int SALE = 3;
    private final int ENDTIME = 4;
    /**
     * Page last requested for the current sort. Every sort-bar click resets it to 1 and each
     * append pre-increments it, so the first append after a reload asks for page 2.
     */
    private int page = 1;
    /**
     * Remembers which sort code the pending append belongs to, so dataGoods can copy it back into
     * sortType once a non-empty page arrives.
     */
    private int ISFRIST = 0;
    /**
     * Sort direction shared by all four columns, sent as "1" when true and "0" when false. Every
     * column click flips it, so switching to another column also flips the direction.
     */
    private boolean isSelected = true;
    /**
     * Current sort code, or 10 while an append is in flight or after an empty page; only the
     * values 1 to 4 let the scroll listener request more.
     */
    private int sortType = 1;
    /**
     * While true, the next Handler message reloads and replaces the list; handleMessage clears it
     * so later messages append.
     */
    public boolean isClean = true;
    /**
     * Backing list given to the adapter. A reload replaces it with the response's list and an
     * append adds to that same list, so item-click indices match what the adapter shows.
     */
    private List<FlashSaleGoods.InfoBean.FlashSaleListBean> data = new ArrayList<>();
    /**
     * Counts list rebuilds. An append response from before the latest rebuild is dropped.
     */
    private int loadGeneration = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_flashsale);
        mContext = this;

    }

    @Override
    public void initData() {

        // Fetches banner content for ad location 180. The headers and the sort bar are added only
        // on success, so if this request fails they never appear.
        OkHttpUtils
                .post()
                .addParams("adLocationId", "180")
                .url(TotalURLs.HOMENOBANNER_SINGLE)
                .build()
                .execute(new MyStringCallback_Zero(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        HomeGridviewIcon gridviewIcon = new Gson().fromJson(response, HomeGridviewIcon.class);
                        BannerHolder holder = new BannerHolder(mContext, gridviewIcon);
                        // Header order matters: the banner is header 0 and the sort bar is header
                        // 1, which is why the item click subtracts 2 from the position.
                        lv_flash.addHeaderView(holder.view);
                        View view = View.inflate(mContext,R.layout.sort_classify,null);
                        sortGoods(view);
                        lv_flash.addHeaderView(view);
                        // Posted after both headers exist, with isClean still true and isSelected
                        // still true, so the first load is a full reload by popularity sent with
                        // direction "1".
                        mHandler.sendEmptyMessage(POPULARITY);
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every case follows the same pattern with a different server field name; dataGoods
            // uses the field name as the parameter key and the direction as its value.
            switch (msg.what) {
                case POPULARITY:
                    if (isClean) {
                        isClean = false;
                        // A reload uses page as it stands, which is 1 at start and after any sort
                        // click.
                        dataGoods(page, "collectNum", true, isSelected);
                    } else {
                        // Pre-increment because the current page is already shown: after a reload
                        // page becomes 2 for the first append, then 3 for the next.
                        dataGoods(++page, "collectNum", false, isSelected);
                    }
                    break;
                case PRICE:
                    if (isClean) {
                        isClean = false;
                        dataGoods(page, "price", true, isSelected);
                    } else {
                        dataGoods(++page, "price", false, isSelected);
                    }
                    break;
                case SALE:
                    if (isClean) {
                        isClean = false;
                        dataGoods(page, "sellShowNumber", true, isSelected);
                    } else {
                        dataGoods(++page, "sellShowNumber", false, isSelected);
                    }
                    break;
                case ENDTIME:
                    if (isClean) {
                        isClean = false;
                        dataGoods(page, "endTime", true, isSelected);
                    } else {
                        dataGoods(++page, "endTime", false, isSelected);
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sends one request for 5 rows of the given page. isFrist chooses between replacing the list
     * with a new adapter and appending to it. The page and sortType parameters shadow the fields
     * of the same names, so the field is reached through FlashSaleActivity.this.
     */
    private void dataGoods(int page, String type, final boolean isFrist, final boolean isSelected) {

        // Only reloads bump the counter; each request captures the value current when it was sent,
        // and appends compare it on arrival.
        if (isFrist) loadGeneration++;
        final int generation = loadGeneration;
        String sortType;
        if (isSelected) sortType = "1";
        else sortType = "0";
        OkHttpUtils
                .post()
                .addParams("rows", "5")
                .addParams("page", String.valueOf(page))
                .addParams(type, sortType)
                .url(TotalURLs.FLASHSALESGOOODS)
                .build()
                .execute(new MyStringCallback_Zero(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        FlashSaleGoods flashSaleGoods = new Gson().fromJson(response, FlashSaleGoods.class);
                        if (isFrist) {
                            // The adapter is rebuilt rather than notified, because data now refers
                            // to a new list object.
                            data = flashSaleGoods.getInfo().getFlashSaleList();
                            adapter = new FlashSalesAdapter(mContext, data);
                            lv_flash.setAdapter(adapter);
                        } else {
                            if (generation != FlashSaleActivity.this.loadGeneration) {
                                return;
                            }
                            // An empty page leaves sortType at 10, so scrolling stops requesting
                            // more until a sort-bar click sets a real code again.
                            if (flashSaleGoods.getInfo().getFlashSaleList().size() == 0) {
                                ToastUtil.showToast(getApplicationContext(), "暂无更多闪购商品");
                            } else {
                                // Appending works because the adapter was built on this same list
                                // object during the last reload.
                                data.addAll(flashSaleGoods.getInfo().getFlashSaleList());
                                adapter.notifyDataSetChanged();
                                // re-enable paging for the current sort order
                                FlashSaleActivity.this.sortType = ISFRIST;
                            }
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    /**
     * Binds the sort bar's labels and arrow icons into fields that onClick restyles, and sends all
     * four column clicks to this activity's onClick. The ll_red column is relabelled as the time
     * column and drives the ENDTIME sort.
     */
    private void sortGoods(View view) {
        LinearLayout ll_popularity = (LinearLayout) view.findViewById(R.id.ll_popularity);
        LinearLayout ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
        LinearLayout ll_sales = (LinearLayout) view.findViewById(R.id.ll_sales);
        LinearLayout ll_red = (LinearLayout) view.findViewById(R.id.ll_red);
        tv_popularity = (TextView) view.findViewById(R.id.tv_popularity);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_red = (TextView) view.findViewById(R.id.tv_red);
        tv_red.setText("时间");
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

        lv_flash = (ListView) findViewById(R.id.lv_flash);
        scrollLisiner(lv_flash);
        ((TextView) findViewById(R.id.tv_title)).setText("限时闪购");
        lv_flash.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are the banner and sort-bar headers, so position 2 maps to
                // data index 0; taps on the headers do nothing.
                if (position >=2) {
                    String goodsId = data.get(position-2).getGoodsId();
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("goodsId", goodsId);
                    startActivity(intent);
                }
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

    /**
     * Every column click resets sortType, isClean and page before posting its message. It then
     * colours that column's label red and shows only that column's arrow. The message is handled
     * after onClick returns on the same thread, so the request uses the isSelected value flipped
     * below. Starting from true, the first click shows the descending arrow and sends "0"; the
     * next click shows ascending and sends "1".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_popularity:
                sortType = POPULARITY;
                isClean = true;
                page = 1;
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
            case R.id.ll_price:
                sortType = PRICE;
                isClean = true;
                page = 1;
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
            case R.id.ll_sales:
                sortType = SALE;
                isClean = true;
                page = 1;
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
            case R.id.ll_red:
                sortType = ENDTIME;
                isClean = true;
                page = 1;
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
     * Pages when scrolling comes to rest, not when the end of the list is reached, so any pause in
     * scrolling while a real sort code is set asks for another page.
     */
    private void scrollLisiner(ListView lv) {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // when scrolling stops, request the next page; sortType 10 blocks further loads until it arrives
                if (scrollState == SCROLL_STATE_IDLE) {
                    // After a code is saved in ISFRIST and sortType is parked at 10, later idle
                    // events fall through this switch until dataGoods restores the code from
                    // ISFRIST.
                    switch (sortType) {
                        case POPULARITY:
                            sortType = 10;
                            ISFRIST = POPULARITY;
                            // isClean is already false by now, so handleMessage treats this as an
                            // append and increments page.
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
                        case ENDTIME:
                            sortType = 10;
                            ISFRIST = ENDTIME;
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
}
