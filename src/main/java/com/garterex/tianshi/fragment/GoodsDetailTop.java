/*
 * Shows the upper part of a goods detail page: banner, tagged name, price and red-packet price,
 * service flags, promotion or flash-sale countdown, latest comment, an ad, four recommended goods
 * and price-comparison rows. Network steps run through the Handler, whose message codes 1 to 6
 * each start one step; initData always queues 3 and 5, and queues 4 only when no gold price is
 * passed in. goodsDetails, goodsId, the three comparison prices and the counter i are shared
 * between these steps and their callbacks. initView must bind every view before initData or any
 * callback runs, because data2UI and the callbacks write to those views directly. Picking another
 * size changes goodsId, and message 2 then reloads the details into this fragment,
 * GoodsDetailBottom and the host activity.
 */
package com.garterex.tianshi.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.CommentListActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.base.BaseFragment;
import com.garterex.tianshi.model.AD_GoodsDetail;
import com.garterex.tianshi.model.Comment;
import com.garterex.tianshi.model.ComparePrice;
import com.garterex.tianshi.model.FristShopPrice;
import com.garterex.tianshi.model.GoodsDetails;
import com.garterex.tianshi.model.HomeData;
import com.garterex.tianshi.model.HomeItem;
import com.garterex.tianshi.model.JDPrice;
import com.garterex.tianshi.model.RecommendGoodsItem;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.model.SuNingPrice;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.MyStringCallback_Zero;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.GoodsDetailDialog;
import com.garterex.tianshi.popwindow_dialog.GoodsDetail_ServiceDialog;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.UIUtils;
import com.garterex.tianshi.viewholder.BannerHolder;
import com.garterex.tianshi.viewholder.HomeAD1Holder;
import com.garterex.tianshi.viewholder.HomeAD2Holder;
import com.garterex.tianshi.viewholder.HomeAD3Holder;
import com.garterex.tianshi.viewholder.HomeAD4Holder;
import com.garterex.tianshi.viewholder.HomeRecommendGoodsHolder;
import com.garterex.tianshi.widget.MyGridView;
import com.garterex.tianshi.widget.VerticalScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Handles clicks for the service row, the size row and the comment row; initView registers all
 * three with this listener.
 */
public class GoodsDetailTop extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    /**
     * Comes from the arguments, or is replaced by the reload in message 2; the comparison
     * callbacks, limitcoupon, the gold branch and the size dialog all read it without a null
     * check.
     */
    private GoodsDetails goodsDetails;
    /**
     * goodsId changes when a different size is chosen; shippers is copied by data2UI for the
     * service dialog; acId is passed unchanged to the size dialog.
     */
    private String goodsId, shippers, acId;
    private VerticalScrollView vcv_top;
    private ViewPager vp_goodsbanner;
    private LinearLayout ll_meal_show_dots;
    private ImageView iv_banner;
    private LinearLayout ll_contrast1, ll_contrast2, ll_contrast3, ll_contrast;
    private LinearLayout ll_activity, ll_endtime, ll_ad, ll_red, ll_service;
    private LinearLayout ll_recommmend_goods_up;
    private LinearLayout ll_recommmend_goods_down;
    private TextView tv_contrastprice1, tv_contrastprice2, tv_contrastprice3, tv_goodsname, tv_price, tv_red, tv_real_price, tv_salesum, tv_mail, tv_qitian;
    private TextView tv_commentsum, tv_activity_type, tv_activity_description, tv_nickname, tv_comment, tv_time, tv_reference, tv_price_gold;
    private TextView tv_endtime_hour, tv_endtime_minute, tv_endtime_second;
    private ImageView iv_head, iv_mail, iv_qitian, iv_title;
    private View commentView;
    private MyGridView gv_comment;
    private RatingBar rb_comment;

    private RelativeLayout rl_size, rl_comment;
    private Bundle bundle;
    private GoodsDetailsActivity goodsDetailsActivity;
    /**
     * Each price is written by its own comparison callback, and message 1 sends all three together
     * once the third has arrived.
     */
    private String fristPrice, jdPrice, suningPrice;
    private Gson gson;
    private Date curDate;
    /**
     * nowTime holds the flash-sale end in epoch milliseconds, since it is compared with
     * System.currentTimeMillis(); between is the number of whole seconds left until then.
     */
    private long nowTime, between;
    private View floor_title;
    private View v_ad;

    /**
     * Counts message 1, one for each comparison price parsed. It is never reset, so the combined
     * post at 3 happens at most once for each fragment instance.
     */
    int i = 0;

    /**
     * Each message code starts one step: 1 counts comparison prices, 2 reloads details, 3 fetches
     * comparison ids, 4 loads recommended goods, 5 loads the ad and 6 ticks the countdown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    i++;
                    LogUtil.e("比价" + i);
                    // The count reaches 3 only if all three callbacks got far enough to parse
                    // their price; if any source fails first, nothing is posted. The server reply
                    // is ignored.
                    if (i == 3) {
                        OkHttpUtils.post()
                                .addParams("goodsId", goodsId)
                                .addParams("jdPrice", jdPrice)
                                .addParams("suNingPrice", suningPrice)
                                .addParams("firstPrice", fristPrice)
                                .url(TotalURLs.SET_GOODSDETAIL_CONTRAST)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                    }

                                    @Override
                                    public void onResponse(String response, int id) {

                                    }
                                });
                        LogUtil.e("比价");
                    }
                    break;
                //刷新顶部
                case 2:
                    // Sent only from the size dialog callback, after goodsId has been changed. The
                    // new details go to this fragment, the bottom fragment's static data2UI and
                    // the activity's isBuy, in that order.
                    OkHttpUtils.post()
                            .addParams("goodsId", goodsId)
                            .url(TotalURLs.GOODSDETAILS)
                            .build()
                            .execute(new MyStringCallback_Zero(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    goodsDetails = new Gson().fromJson(response, GoodsDetails.class);
                                    data2UI(goodsDetails);
                                    GoodsDetailBottom.data2UI(goodsDetails);
                                    goodsDetailsActivity.isBuy(goodsDetails, goodsId);
                                }

                                @Override
                                protected void requestFailure(Exception e) {

                                }
                            });
                    break;
                //查询比价
                case 3:
                    OkHttpUtils.post()
                            .addParams("goodsId", goodsId)
                            .url(TotalURLs.GOODSDETAIL_CONTRAST)
                            .build()
                            .execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    // An infocode of "0" is treated as success; any other code
                                    // hides the whole comparison block, including the three rows.
                                    if ("0".equals(gson.fromJson(response, ResultString_noInfo.class).getInfocode())) {
                                        contrast(response);
                                    } else {
                                        ll_contrast.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                protected void requestFailure(Exception e) {

                                }
                            });
                    break;
                //加载推荐商品
                case 4:
                    // Asks for a page of 4, which matches the four items recoomendGoods needs to
                    // fill both rows.
                    OkHttpUtils.post()
                            .addParams("infoId", "33")
                            .addParams("pageSize", "4")
                            .url(TotalURLs.RECOMMEND_GOODS)
                            .build()
                            .execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    if ("0".equals(gson.fromJson(response, ResultString_noInfo.class).getInfocode())) {
                                        RecommendGoodsItem goodsItem = gson.fromJson(response, RecommendGoodsItem.class);
                                        recoomendGoods(goodsItem.getInfo().getList_goodsBase());
                                    }
                                }

                                @Override
                                protected void requestFailure(Exception e) {

                                }
                            });
                    break;
                //加载广告
                case 5:
                    OkHttpUtils.post()
                            .addParams("memberId", "425160")
                            .url(TotalURLs.GETGOODSDETAIL_AD)
                            .build()
                            .execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    if ("0".equals(gson.fromJson(response, ResultString_noInfo.class).getInfocode())) {
                                        AD_GoodsDetail ad_goodsDetail = gson.fromJson(response, AD_GoodsDetail.class);
                                        LogUtil.e("广告:" + response);
                                        setAD(ad_goodsDetail.getInfo());
                                    }
                                }

                                @Override
                                protected void requestFailure(Exception e) {

                                }
                            });
                    break;
                case 6:
                    // Each tick works out the remaining time again from the clock instead of
                    // counting down a stored value, so late messages do not make the display
                    // drift.
                    curDate = new Date(System.currentTimeMillis());
                    between = (nowTime - curDate.getTime()) / 1000;
                    if (between > 0) {
                        // Hours, minutes and seconds update here.
                        // Example: between = 7265 gives 2 hours, 1 minute and 5 seconds.
                        tv_endtime_hour.setText(between / 3600 + "");
                        // Minutes and seconds are not zero-padded. Example: between = 3605 shows
                        // "1", "0" and "5".
                        tv_endtime_minute.setText(between % 3600 / 60 + "");
                        tv_endtime_second.setText(between % 3600 % 60 + "");
                        // Schedules the next tick one second later. The chain stops only when
                        // between is zero or less, and then the timer row is replaced by the ended
                        // text.
                        mHandler.sendEmptyMessageDelayed(6, 1000);
                    } else {
                        ll_endtime.setVisibility(View.GONE);
                        tv_activity_description.setVisibility(View.VISIBLE);
                        tv_activity_description.setText("闪购活动已结束");
                    }
                    break;
            }
        }
    };


    /**
     * 设置广告
     */
    private void setAD(AD_GoodsDetail.InfoBean info) {
        // Copies the ad fields into a HomeItem so that the home-page ad holders can render it.
        // showType picks the layout and how many image URLs are copied: one for types 1 and 2, two
        // for type 3 and three for type 4.
        View view = null;
        HomeItem homeItem = new HomeItem();
        homeItem.setMainPageSourceId(info.getMainPageSourceId());
        homeItem.setAdName(info.getAdName());
        homeItem.setTitle(info.getTitle());
        homeItem.setText(info.getText());
        homeItem.setUrlType(info.getUrlType());
        homeItem.setReadNum(info.getReadNum());
        homeItem.setLinkUrl(info.getLinkUrl());
        if (info.getShowType() == 1) {
            view = View.inflate(mContext, R.layout.home_ad_1, null);
            homeItem.setImgAUrl(info.getImgAUrl());
            HomeAD1Holder homeAD1Holder = new HomeAD1Holder(mContext, view);
            homeAD1Holder.initUI(homeItem);
            view = homeAD1Holder.getView();
        } else if (info.getShowType() == 2) {
            view = View.inflate(mContext, R.layout.home_ad_2, null);
            homeItem.setImgAUrl(info.getImgAUrl());
            HomeAD2Holder homeAD2Holder = new HomeAD2Holder(mContext, view);
            homeAD2Holder.initUI(homeItem);
            view = homeAD2Holder.getView();
        } else if (info.getShowType() == 3) {
            view = View.inflate(mContext, R.layout.home_ad_3, null);
            homeItem.setImgAUrl(info.getImgAUrl());
            homeItem.setImgBUrl(info.getImgBUrl());
            HomeAD3Holder homeAD3Holder = new HomeAD3Holder(mContext, view);
            homeAD3Holder.initUI(homeItem);
            view = homeAD3Holder.getView();
        } else if (info.getShowType() == 4) {
            view = View.inflate(mContext, R.layout.home_ad_4, null);
            homeItem.setImgAUrl(info.getImgAUrl());
            homeItem.setImgBUrl(info.getImgBUrl());
            homeItem.setImgCUrl(info.getImgCUrl());
            HomeAD4Holder homeAD4Holder = new HomeAD4Holder(mContext, view);
            homeAD4Holder.initUI(homeItem);
            view = homeAD4Holder.getView();
        }
        // Clears the container first, so each call replaces the previous ad instead of stacking a
        // second one.
        ll_ad.removeAllViews();
        ll_ad.addView(view);
    }


    /**
     * 推荐商品
     */
    private void recoomendGoods(List<RecommendGoodsItem.InfoBean.ListGoodsBaseBean> list_goodsBase) {
        // Maps every recommended item to the home-page goods bean, copying only name, id, picture
        // and selling price, which are the fields HomeRecommendGoodsHolder is given here.
        List<HomeData.InfoBean.ResultBean.GoodsListBean> list = new ArrayList<>();
        for (int i = 0; i < list_goodsBase.size(); i++) {
            HomeData.InfoBean.ResultBean.GoodsListBean goods = new HomeData.InfoBean.ResultBean.GoodsListBean();
            goods.setChName(list_goodsBase.get(i).getChName());
            goods.setGoodsId(list_goodsBase.get(i).getGoodsId());
            goods.setMainPictureJPG(list_goodsBase.get(i).getMainPictureJPG());
            goods.setSellingPrice(list_goodsBase.get(i).getSellingPrice());
            list.add(goods);
        }

        HomeItem homeItem_Up = new HomeItem();
        // Needs at least four items in list_goodsBase; with fewer the rows are left as they are.
        // Items 0 and 1 fill the upper row, and items 2 and 3 fill the lower row.
        if (list.size() < 4) {
            return;
        }
        HomeData.InfoBean.ResultBean.GoodsListBean[] goodsListUP = {list.get(0), list.get(1)};
        homeItem_Up.setGoods(goodsListUP);
        HomeItem homeItem_Down = new HomeItem();
        HomeData.InfoBean.ResultBean.GoodsListBean[] goodsListDown = {list.get(2), list.get(3)};
        homeItem_Down.setGoods(goodsListDown);


        // Each row gets its own inflated layout and holder. removeAllViews makes a repeat call
        // replace the rows rather than add to them.
        View reommend_up = View.inflate(mContext, R.layout.home_recommend_goods, null);
        HomeRecommendGoodsHolder recommendGoodsHolder_Up = new HomeRecommendGoodsHolder(reommend_up, mContext);
        recommendGoodsHolder_Up.refreshUI(homeItem_Up);
        reommend_up = recommendGoodsHolder_Up.getView();
        ll_recommmend_goods_up.removeAllViews();
        ll_recommmend_goods_up.addView(reommend_up);


        View reommend_down = View.inflate(mContext, R.layout.home_recommend_goods, null);
        HomeRecommendGoodsHolder recommendGoodsHolder_Down = new HomeRecommendGoodsHolder(reommend_down, mContext);
        recommendGoodsHolder_Down.refreshUI(homeItem_Down);
        reommend_down = recommendGoodsHolder_Down.getView();
        ll_recommmend_goods_down.removeAllViews();
        ll_recommmend_goods_down.addView(reommend_down);
    }


    /**
     * Builds a fragment with an empty argument Bundle and stores the activity on the instance this
     * method is called on. initData reads goodsId, acId, gold and goodsDetail from the arguments,
     * so callers fill them before the view is created.
     */
    public GoodsDetailTop newInstance(GoodsDetailsActivity goodsDetailsActivity) {
        GoodsDetailTop newFragment = new GoodsDetailTop();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        this.goodsDetailsActivity = goodsDetailsActivity;
        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_goodstop, container, false);
        vcv_top = rootview.findViewById(R.id.vcv_top);
        // mContext has to be set before initView, which uses it to get the WindowManager, and
        // initView has to run before initData, whose data2UI and callbacks write to the bound
        // views.
        mContext = getActivity();
        initView(rootview);
        initData();
        return rootview;
    }

    public void initData() {
        gson = new Gson();
        // The arguments must be present, because getString is called on them without a check.
        bundle = getArguments();
        goodsId = bundle.getString("goodsId");
        acId = bundle.getString("acId");
        String gold = bundle.getString("gold");
        // If no details were passed in, the first render is skipped here. The gold branch below
        // still reads goodsDetails, so gold mode needs the details in the arguments.
        goodsDetails = (GoodsDetails) bundle.getSerializable("goodsDetail");
        if (goodsDetails != null) {
            data2UI(goodsDetails);
        }
        // An empty or missing gold string selects the normal page, which has a comment preview and
        // recommended goods. Any other value switches to gold-price mode.
        if (TextUtils.isEmpty(gold)) {
            // Requests page 1 with one row, which is just the newest comment for the preview.
            OkHttpUtils.post()
                    .addParams("goodsId", goodsId)
                    .addParams("page", String.valueOf(1))
                    .addParams("rows", "1")
                    .addParams("igoodsNum", "1")
                    .url(TotalURLs.COMMENT_LIST)
                    .build()
                    .execute(new MyStringCallback_Zero(mContext) {
                        @Override
                        protected void requestSuccess(String response) {
                            Comment comment = new Gson().fromJson(response, Comment.class);
                            // A maxCount of "0" hides the preview. Otherwise the first comment is
                            // shown only if the list actually holds one.
                            if ("0".equals(comment.getInfo().getMaxCount())) {
                                commentView.setVisibility(View.GONE);
                            } else {
                                if (comment.getInfo().getList_comment().size() != 0) {
                                    data2Comment(comment.getInfo().getList_comment().get(0));
                                }
                            }
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });
            mHandler.sendEmptyMessage(4);
        } else {
            // Gold mode swaps the price view for the gold price plus a reference price, and hides
            // the size, comment, recommendation title and red-packet sections.
            tv_price.setVisibility(View.GONE);
            tv_price_gold.setVisibility(View.VISIBLE);
            tv_reference.setVisibility(View.VISIBLE);
            tv_reference.setText("参考价:  ¥" + goodsDetails.getInfo().getSellingPrice());
            SpannableString ss = new SpannableString(gold);
            // Characters from index 3 to the end are red, and from 3 to length minus 2 they are
            // 1.5 times larger. Example: a 10-character string is red over 3 to 9 and enlarged
            // over 3 to 7. Strings shorter than 5 characters make the second span end before it
            // starts.
            ss.setSpan(new ForegroundColorSpan(Color.RED), 3, gold.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(1.5f), 3, gold.length()-2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_price_gold.setText(ss);
            v_ad.setVisibility(View.VISIBLE);
            rl_size.setVisibility(View.GONE);
            commentView.setVisibility(View.GONE);
            rl_comment.setVisibility(View.GONE);
            floor_title.setVisibility(View.GONE);
            ll_red.setVisibility(View.GONE);
        }
        // Comparison and ad loading run in both modes.
        mHandler.sendEmptyMessage(3);
        mHandler.sendEmptyMessage(5);
    }


    private void data2Comment(Comment.InfoBean.ListCommentBean item) {
        GlideUtils.setImg_Circle(mContext, item.getMemberPicture(), R.drawable.headimg, iv_head);
        // commentStep must be an integer string; parseInt throws on anything else, such as an
        // empty value.
        rb_comment.setRating(Integer.parseInt(item.getCommentStep()));
        tv_nickname.setText(item.getLoginName());
        tv_comment.setText(item.getCommentContent());
        tv_time.setText(item.getCommentTime());
        // A new adapter is set for each comment shown, backed directly by that comment's picture
        // list.
        MyAdapter adapter = new MyAdapter(item.getPicture());
        gv_comment.setAdapter(adapter);
    }

    /**
     * Grid adapter for one comment's pictures. Each position is one URL string.
     */
    private class MyAdapter extends BaseAdapter {

        private final List<String> picList;

        public MyAdapter(List<String> picture) {
            this.picList = picture;
        }

        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public Object getItem(int position) {
            return picList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Inflates a fresh cell for every position instead of reusing convertView, and caps
            // each image at 75 dp on both sides.
            view = View.inflate(mContext, R.layout.adapter_classify_gv, null);
            ImageView imageView = view.findViewById(R.id.iv_classify);
            imageView.setMaxWidth(UIUtils.dip2px(75));
            imageView.setMaxHeight(UIUtils.dip2px(75));
            GlideUtils.setImg(mContext, picList.get(position), imageView);
            return view;
        }
    }


    private void data2UI(GoodsDetails goodsDetails) {
        // Fills all detail-driven views from one GoodsDetails. It runs at start when details were
        // passed in and again after each reload in message 2.
        GoodsDetails.InfoBean info = goodsDetails.getInfo();
        //banner
        BannerHolder bannerHolder = new BannerHolder(mContext, goodsDetails, vp_goodsbanner, ll_meal_show_dots, iv_banner, goodsDetailsActivity);
        // 设置标签
        String goodsname = " " + info.getSource() + "  " + info.getChName();
        // The tag span runs from 0 to source length plus 2, which covers the leading space, the
        // source and the first of the two spaces. Example: source "AB" gives " AB  name", and
        // indexes 0 to 4 get the tag colours.
        SpannableStringBuilder style = new SpannableStringBuilder(goodsname);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, info.getSource().length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new BackgroundColorSpan(Color.parseColor("#b61e28")), 0, info.getSource().length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_goodsname.setText(style);
        //销售价格
        tv_price.setText("¥" + info.getSellingPrice());

        // A coupon that is empty or "0" hides both the red-packet text and the paid amount.
        if (TextUtils.isEmpty(info.getLimitcoupon()) || "0".equals(info.getLimitcoupon())) {
            tv_red.setVisibility(View.GONE);
            tv_real_price.setVisibility(View.GONE);
        } else {
            tv_red.setText("红包立减 " + info.getLimitcoupon() + " 元");
            // Both values are parsed as doubles and the result is printed with two decimals.
            // Example: price "99" and coupon "10" give "实付金额:89.00 元".
            double real_price = Double.valueOf(info.getSellingPrice()) - Double.valueOf(info.getLimitcoupon());
            tv_real_price.setText("实付金额:" + String.format("%.2f", real_price) + " 元");
        }
        //是否支持七天包退换

        if (info.getSevenDayFlag() == 0) {
            // Only a flag of 0 changes the icon and text colour. Any other value keeps the
            // layout's default look.
            iv_qitian.setBackgroundResource(R.mipmap.goodsdetail_no_duihao);
            tv_qitian.setTextColor(Color.GRAY);
        }
        //销量
        tv_salesum.setText("已售" + info.getSellShowNumber() + "笔");

        // An empty comment count is shown as 0, so the label reads "评价(0)".
        String commentsum;
        if (TextUtils.isEmpty(info.getCommentNum())) {
            commentsum = "0";
        } else {
            commentsum = info.getCommentNum();
        }
        //评论数量
        tv_commentsum.setText("评价" + "(" + commentsum + ")");
        //发货方

        this.shippers = info.getShippers();
        tv_mail.setText(info.getShippers() + "发货&售后");
        //促销活动显示
        if (TextUtils.isEmpty(info.getActiveSignImg())) {
            // An empty sign hides the promotion row, "0" starts the flash-sale countdown, "8"
            // hides the row, and any other value shows the promotion name and value as plain text.
            ll_activity.setVisibility(View.GONE);
        } else {
            if ("0".equals(info.getActiveSignImg())) {
                //0-闪购
                tv_activity_type.setText("闪购");
                tv_activity_description.setVisibility(View.GONE);
                ll_endtime.setVisibility(View.VISIBLE);
                // For flash sales the activity value is read as the end time in milliseconds;
                // parseLong throws if it is not a whole number.
                nowTime = Long.parseLong(info.getActiceTypeValue());
                curDate = new Date(System.currentTimeMillis());
                between = (nowTime - curDate.getTime()) / 1000;
                // Whole hours left. Example: 7265 s shows 2. Message 6 then keeps
                // hours, minutes and seconds current.
                tv_endtime_hour.setText(between / 3600 + "");
                // Starts the once-a-second tick chain in message 6, which sets minutes and seconds
                // as well.
                mHandler.sendEmptyMessage(6);
            } else if ("8".equals(info.getActiveSignImg())) {
                //8-不显示促销活动
                ll_activity.setVisibility(View.GONE);
            } else {
                tv_activity_type.setText(info.getActiceTypeName());
                tv_activity_description.setText(info.getActiceTypeValue());
            }
        }
    }


    /**
     * Reads the three external ids from the comparison reply and starts three separate price
     * requests. Their callbacks can finish in any order, and each one shows its own row only when
     * the outside price is higher than the price paid here.
     */
    private void contrast(String response) {
        ComparePrice comparePrice = gson.fromJson(response, ComparePrice.class);
        ComparePrice.InfoBean info = comparePrice.getInfo();
        String jdId = info.getJdId();
        String suNingId = info.getSuNingId();
        String fristId = info.getFirstId();
        //查询一号店
        OkHttpUtils.post()
                .addParams("mcsite", "1")
                .addParams("provinceId", "3")
                .addParams("pmId", fristId)
                .url("http://gps.yhd.com/restful/detail")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("一号店" + response);
                        try {
                            FristShopPrice fristShopPrice = new Gson().fromJson(response, FristShopPrice.class);
                            // The price is stored before message 1 is sent, so it is in place by
                            // the time the third count triggers the combined post.
                            fristPrice = fristShopPrice.getYhdPrice();
                            GoodsDetailTop.this.mHandler.sendEmptyMessage(1);
                            // parseDouble throws when a price is missing or not numeric. The
                            // catch then leaves this row hidden, but message 1 has already been
                            // sent.
                            if ((Double.parseDouble(fristPrice)) > (Double.parseDouble(goodsDetails.getInfo().getSellingPrice())) - limitcoupon()) {
                                // Example: selling price 100 with coupon 10 gives 90. An outside
                                // price of 95 shows this row, while 85 leaves it hidden.
                                tv_contrastprice3.setText(fristPrice);
                                ll_contrast3.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.toString());
                        }
                    }
                });
        //查询京东
        OkHttpUtils.post()
                .url("http://p.3.cn/prices/get?skuid=J_" + jdId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtil.e("京东" + response);
                            // The reply is a top-level JSON array. Wrapping it as the value of
                            // info lets Gson map it onto JDPrice, whose first element's p is taken
                            // as the price.
                            response = "{info: " + response + "}";
                            JDPrice jd = gson.fromJson(response, JDPrice.class);
                            jdPrice = jd.getInfo().get(0).getP();
                            // Like the other sources, this counts toward message 1 before the
                            // comparison, so a price that parses but fails the check still counts.
                            GoodsDetailTop.this.mHandler.sendEmptyMessage(1);
                            if ((Double.parseDouble(jdPrice)) > (Double.parseDouble(goodsDetails.getInfo().getSellingPrice())) - limitcoupon()) {
                                tv_contrastprice1.setText(jdPrice);
                                ll_contrast1.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                        }

                    }
                });
        //查询苏宁
        OkHttpUtils.get()
                .url("http://icps.suning.com/icps-web/getAllPriceFourPage/000000000" + suNingId + "_0000000000_010_0100101_1_pc_showSaleStatus.vhtm?callback=showSaleStatus")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Strips the callback wrapper: keeps the text after the first "(" and
                            // drops the last two characters. Example: "cb({...});" becomes
                            // "{...}".
                            response = response.substring(response.indexOf("(") + 1);
                            response = response.substring(0, response.length() - 2);
                            LogUtil.e("苏宁" + response);
                            SuNingPrice suNing = new Gson().fromJson(response, SuNingPrice.class);
                            // Only the first sale entry's net price is used.
                            suningPrice = suNing.getSaleInfo().get(0).getNetPrice();
                            GoodsDetailTop.this.mHandler.sendEmptyMessage(1);
                            if ((Double.parseDouble(suningPrice)) > (Double.parseDouble(goodsDetails.getInfo().getSellingPrice())) - limitcoupon()) {
                                tv_contrastprice2.setText(suningPrice);
                                ll_contrast2.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * The red packet off the price; empty or "0" means none, as in data2UI.
     */
    private double limitcoupon() {
        // The value must parse as a double when present, since parseDouble throws otherwise and
        // the comparison callbacks catch that without showing their row.
        String limitcoupon = goodsDetails.getInfo().getLimitcoupon();
        return TextUtils.isEmpty(limitcoupon) ? 0 : Double.parseDouble(limitcoupon);
    }

    private void initView(View rootview) {
        // Binds every view field, wires the three click targets and sizes the banner. All views
        // used by data2UI, initData and the callbacks are looked up here.
        ll_contrast = rootview.findViewById(R.id.ll_contrast);
        ll_contrast1 = rootview.findViewById(R.id.ll_contrast1);
        ll_contrast2 = rootview.findViewById(R.id.ll_contrast2);
        ll_contrast3 = rootview.findViewById(R.id.ll_contrast3);
        ll_activity = rootview.findViewById(R.id.ll_activity);
        ll_endtime = rootview.findViewById(R.id.ll_endtime);
        ll_ad = rootview.findViewById(R.id.ll_ad);
        v_ad = rootview.findViewById(R.id.v_ad);
        ll_red = rootview.findViewById(R.id.ll_red);
        ll_service = rootview.findViewById(R.id.ll_service);
        ll_recommmend_goods_down = rootview.findViewById(R.id.ll_recommmend_goods_down);
        ll_recommmend_goods_up = rootview.findViewById(R.id.ll_recommmend_goods_up);
        tv_contrastprice1 = rootview.findViewById(R.id.tv_contrastprice1);
        tv_contrastprice2 = rootview.findViewById(R.id.tv_contrastprice2);
        tv_contrastprice3 = rootview.findViewById(R.id.tv_contrastprice3);
        //商品名称
        tv_goodsname = rootview.findViewById(R.id.tv_goodsname);
        //商品价格
        tv_price = rootview.findViewById(R.id.tv_price);
        //红包
        tv_red = rootview.findViewById(R.id.tv_red);
        //销量
        tv_salesum = rootview.findViewById(R.id.tv_salesum);
        //发货方
        tv_mail = rootview.findViewById(R.id.tv_mail);
        //七天包退换
        tv_qitian = rootview.findViewById(R.id.tv_qitian);
        //评论数量
        tv_commentsum = rootview.findViewById(R.id.tv_commentsum);
        //促销活动类型
        tv_activity_type = rootview.findViewById(R.id.tv_activity_type);
        //促销活动描述
        tv_activity_description = rootview.findViewById(R.id.tv_activity_description);
        tv_price_gold = rootview.findViewById(R.id.tv_price_gold);
        tv_reference = rootview.findViewById(R.id.tv_reference);

        //最新评论
        commentView = rootview.findViewById(R.id.comment);
        floor_title = rootview.findViewById(R.id.floor_title);
        iv_head = rootview.findViewById(R.id.iv_head);
        iv_mail = rootview.findViewById(R.id.iv_mail);
        iv_qitian = rootview.findViewById(R.id.iv_qitian);
        iv_title = rootview.findViewById(R.id.iv_title);
        tv_nickname = rootview.findViewById(R.id.tv_nickname);
        tv_comment = rootview.findViewById(R.id.tv_comment);
        tv_time = rootview.findViewById(R.id.tv_time);
        tv_real_price = rootview.findViewById(R.id.tv_real_price);

        //倒计时
        tv_endtime_hour = rootview.findViewById(R.id.tv_endtime_hour);
        tv_endtime_minute = rootview.findViewById(R.id.tv_endtime_minute);
        tv_endtime_second = rootview.findViewById(R.id.tv_endtime_second);

        gv_comment = rootview.findViewById(R.id.gv_comment);
        rb_comment = rootview.findViewById(R.id.rb_comment);
        iv_title.setImageResource(R.mipmap.recommend_title);

        //选择尺码
        rl_size = rootview.findViewById(R.id.rl_size);
        rl_size.setOnClickListener(this);

        //跳转评论详情
        rl_comment = rootview.findViewById(R.id.rl_comment);
        rl_comment.setOnClickListener(this);

        //banner
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        vp_goodsbanner = rootview.findViewById(R.id.vp_goodsbanner);
        RelativeLayout rl_banner = rootview.findViewById(R.id.rl_banner);
        ViewGroup.LayoutParams layoutParams = rl_banner.getLayoutParams();
        // The banner container's height is set to the screen width, which makes it square whatever
        // its XML height is.
        layoutParams.height = width;
        rl_banner.setLayoutParams(layoutParams);

        ll_meal_show_dots = rootview.findViewById(R.id.ll_meal_show_dots);
        iv_banner = rootview.findViewById(R.id.iv_banner);

        ll_service.setOnClickListener(this);
    }


    public void goTop() {
        // Delegates to the custom scroll view so the activity can bring this part back to the top.
        vcv_top.goTop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_service:
                // Opens the service dialog for the shipper name that data2UI last stored, full
                // width and docked to the bottom of the screen.
                GoodsDetail_ServiceDialog serviceDialog = new GoodsDetail_ServiceDialog(mContext, shippers);
                Window window = serviceDialog.getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.x = 0;
                wl.y = 0;
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                serviceDialog.onWindowAttributesChanged(wl);
                serviceDialog.getWindow().setGravity(Gravity.BOTTOM);
                serviceDialog.show();
                break;
            case R.id.rl_size:
                GoodsDetailDialog detailDialog = new GoodsDetailDialog(mContext, goodsDetails, goodsId, "size", acId);
                detailDialog.setDialogCallback(new GoodsDetailDialog.DialogCallback() {
                    @Override
                    public void callBack(Map<String, String> buyInfo) {
                        // A reload happens only when the dialog returns a different goodsId.
                        // Picking the same item again changes nothing.
                        if (!goodsId.equals(buyInfo.get("goodsId"))) {
                            goodsId = buyInfo.get("goodsId");
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                });
                Window dialogWindow = detailDialog.getWindow();
                // The size dialog is docked full width at the bottom and gets the current details,
                // goodsId and acId.
                dialogWindow.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.x = 0; // 新位置X坐标
                lp.y = 0; // 新位置Y坐标
                dialogWindow.setAttributes(lp);
                detailDialog.show();
                break;
            case R.id.rl_comment:
                Intent intent = new Intent(mContext, CommentListActivity.class);
                // Passes the original argument Bundle, so the comment list gets the goodsId from
                // the arguments, not a goodsId changed later through the size dialog.
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.e("onActivityCreated");
    }

}
