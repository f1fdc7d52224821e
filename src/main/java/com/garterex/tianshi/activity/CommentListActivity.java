/*
 * Shows a paged list of reviews for one goods item, with five filter tabs, plus a bottom bar for
 * favoriting, opening the cart, adding to cart, buying and sharing. initData reads goodsId, the
 * cart count, acId, the favorite flag and the goods details from the "bundle" extra, then posts
 * message 0 to mHandler. Message 0 either restarts at page 1 or moves to the next page, depending
 * on isFrist, and requestData posts the filter and page to the comment endpoint. Its response
 * fills the count labels and either replaces the adapter's list or appends to it. Tab clicks set
 * igoodsNum and isFrist to true, while the scroll listener sets isFrist to false, so all of them
 * share page, data, adapter and the flags.
 */
package com.garterex.tianshi.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.CommentAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.Comment;
import com.garterex.tianshi.model.GoodsDetails;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.MyStringCallback_Zero;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.GoodsDetailDialog;
import com.garterex.tianshi.popwindow_dialog.GoodsDetailPopupWindow;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;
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
import java.util.Map;

/**
 *评论列表
 */
public class CommentListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Count labels for the review categories, refilled from every comment response in data2UI;
     * tv_photonum is always set to an empty string.
     */
    private TextView tv_allnum;
    private TextView tv_highnum;
    private TextView tv_middlenum;
    private TextView tv_lownum;
    private TextView tv_photonum;
    /**
     * Filter tabs; the active one is marked by the selected state and white text, the others by
     * gray text.
     */
    private TextView tv_all;
    private TextView tv_high;
    private TextView tv_middle;
    private TextView tv_low;
    private TextView tv_photo;
    private ListView lv_commment;
    private CommentAdapter adapter;
    private Context mContext;
    private TextView tv_on_comment;
    private String goodsId;
    private TextView tv_num;
    /**
     * Cart item count as a decimal string, first read from the bundle; buySum adds purchased
     * amounts to it and data2UI shows it on the badge.
     */
    private String num;
    private GoodsDetails goodsDetail;

    private Button bt_cart;
    private GoodsDetailDialog detailDialog;
    private ImageView goodsdetails_collect_img;
    /**
     * Whether the goods is currently favorited; it picks both the icon and whether a click removes
     * or adds the favorite.
     */
    private boolean isCollect;
    private Gson gson;

    /**
     * One-based page index sent to the server; message 0 resets it to 1 when isFrist is true and
     * increments it otherwise.
     */
    int page = 1 ;
    /**
     * Filter code sent as igoodsNum: "0" all, "1" high, "2" middle, "3" low, "4" photo, set by the
     * matching tab.
     */
    private String igoodsNum = "0";
    /**
     * True means the next load starts over at page 1 and replaces the list; false means the next
     * page is appended. Tab clicks set it true and every scroll-idle event sets it false.
     */
    private boolean isFrist = true;
    /**
     * Rows shown by the adapter; a first-page response swaps in the server's list object and
     * builds a new adapter around it, so appends always go to the list the current adapter holds.
     */
    private List<Comment.InfoBean.ListCommentBean> data = new ArrayList<>();
    /**
     * Built with the default constructor, so it runs on the looper of the thread that creates the
     * activity; the share board's background thread reaches the main thread through it. Message 0
     * loads comments, messages 2 and 3 start WeChat shares.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Clears the old rows and refreshes the existing adapter at once, so stale
                    // results from another filter vanish while the new page 1 is being fetched.
                    if (isFrist){
                        data.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        page = 1;
                        requestData();
                    }else {
                        // Example: after page 1 is shown, each time scrolling stops page becomes
                        // 2, then 3, and so on; it is not reset when a page comes back empty.
                        page++;
                        requestData();
                    }
                    break;
                case 2:
                    // Message 2 passes share type 0 and message 3 passes type 1; the link combines
                    // mid, which the share board reads just before sending, with goodsId.
                    ShareUtils.weixinshare(0, goodsDetail.getInfo().getChName(), goodsDetail.getInfo().getDescription(), "http://m.shop.example/g?mId="+mid+"&gId="+goodsId);
                    break;
                case 3:
                    ShareUtils.weixinshare(1, goodsDetail.getInfo().getChName(), goodsDetail.getInfo().getDescription(), "http://m.shop.example/g?mId="+mid+"&gId="+goodsId);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private String acId;
    /**
     * These values are the handler's message codes, so they must stay equal to the case labels 2
     * and 3.
     */
    private static final int WEIXIN = 2;
    private static final int WEIXIN_CIRCLE = 3;
    /**
     * Value read from SpUtil under the key "mid" on each share-board click and placed into every
     * shared link.
     */
    private String mid;

    /**
     * Requests 15 rows of the current page for the current filter; all UI updates happen in the
     * callback.
     */
    private void requestData() {
        OkHttpUtils
                .post()
                .addParams("goodsId",goodsId)
                .addParams("page",String.valueOf(page))
                .addParams("rows","15")
                .addParams("igoodsNum",igoodsNum)
                .url(TotalURLs.COMMENT_LIST)
                .build()
                .execute(new MyStringCallback_Zero(mContext){
                    @Override
                    protected void requestSuccess(String response) {
                        LogUtil.e(response);
                        // A fresh Gson parses the response; data2UI runs before the empty check,
                        // so the count labels refresh even when there are no comments.
                        Comment comment = new Gson().fromJson(response, Comment.class);
                        data2UI(comment.getInfo());
                        // A comment count of "0" switches to the empty-state text instead of the
                        // list.
                        if ("0".equals(comment.getInfo().getCommentCount())){
                            lv_commment.setVisibility(View.GONE);
                            tv_on_comment.setVisibility(View.VISIBLE);
                        }else {
                            lv_commment.setVisibility(View.VISIBLE);
                            tv_on_comment.setVisibility(View.GONE);
                            // On a first page the server's list replaces data and a new adapter is
                            // set, which also resets the list's scroll position.
                            if (isFrist){
                                data = comment.getInfo().getList_comment();
                                adapter = new CommentAdapter(mContext,data, CommentListActivity.this);
                                lv_commment.setAdapter(adapter);
                            }else {
                                // On a later page an empty result means there are no more
                                // comments, and only a toast is shown.
                                if (comment.getInfo().getList_comment().size() == 0){
                                    ToastUtil.showToast(mContext,"暂无更多评论");
                                }else {
                                    data.addAll(comment.getInfo().getList_comment());
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                        // Any request failure falls back to the empty-state view, hiding rows
                        // already loaded.
                        lv_commment.setVisibility(View.GONE);
                        tv_on_comment.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Refreshes the count labels, the cart badge and the favorite icon from current fields;
     * because it runs on every response, the badge pulses on each load while num is non-zero.
     */
    private void data2UI(Comment.InfoBean info) {
        tv_allnum.setText(info.getMaxCount());
        tv_highnum.setText(info.getVeryGoodsCount());
        tv_middlenum.setText(info.getGoodsCount());
        tv_lownum.setText(info.getCount());
        tv_photonum.setText("");

        // Example: num "3" shows "3" on a pulsing badge, while null, "" or "0" hide the badge.
        if (!TextUtils.isEmpty(num) && !"0".equals(num)) {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(num);
            scaleAnim(tv_num);
        } else {
            tv_num.setVisibility(View.GONE);
        }

        if (isCollect){
            goodsdetails_collect_img.setImageResource(R.mipmap.goodsdetail_cellect);
        }else {
            goodsdetails_collect_img.setImageResource(R.mipmap.goodsdetail_no_collect);
        }
    }

    @Override
    public void setContentView() {
        // Inflates the layout and keeps the activity as mContext for the network callbacks and
        // dialogs.
        setContentView(R.layout.activity_comment);
        mContext = this;
    }

    @Override
    public void initData() {
        // Only a null intent is checked; a present intent is expected to carry the "bundle" extra.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            goodsId = bundle.getString("goodsId");
            num = bundle.getString("num");
            acId = bundle.getString("acId");
            // A non-empty acId turns the cart button gray and unclickable, while buy-now stays
            // enabled; this touches bt_cart, so initView must already have bound it.
            if (!TextUtils.isEmpty(acId)){
                bt_cart.setBackgroundResource(R.color.bg_gray);
                bt_cart.setClickable(false);
            }


            isCollect = bundle.getBoolean("isCollect",false);
            goodsDetail = (GoodsDetails) bundle.getSerializable("goodsDetail");
        }

        gson = new Gson();
        // Starts the first load; isFrist is still true here, so page 1 is requested with filter
        // "0".
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void initView() {
        tv_on_comment = (TextView) findViewById(R.id.tv_no_comment);
        tv_allnum = (TextView) findViewById(R.id.tv_allnum);
        tv_highnum = (TextView) findViewById(R.id.tv_highnum);
        tv_middlenum = (TextView) findViewById(R.id.tv_middlenum);
        tv_lownum = (TextView) findViewById(R.id.tv_lownum);
        tv_photonum = (TextView) findViewById(R.id.tv_photonum);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_high = (TextView) findViewById(R.id.tv_high);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_low = (TextView) findViewById(R.id.tv_low);
        tv_photo = (TextView) findViewById(R.id.tv_photo);
        tv_all.setSelected(true);
        tv_all.setOnClickListener(this);
        tv_high.setOnClickListener(this);
        tv_middle.setOnClickListener(this);
        tv_low.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        lv_commment = (ListView) findViewById(R.id.lv_comment);
        // Paging is driven only by the scroll listener, with no load-more footer.
        scrollLisiner(lv_commment);
        bt_cart = (Button)findViewById(R.id.bt_cart);
        Button bt_buy_now = (Button) findViewById(R.id.bt_buy_now);
        bt_cart.setOnClickListener(this);
        bt_buy_now.setOnClickListener(this);
        LinearLayout ll_service = (LinearLayout)findViewById(R.id.goodsdetails_servicer);
        LinearLayout ll_collect = (LinearLayout)findViewById(R.id.goodsdetails_collect);
        RelativeLayout rl_cart = (RelativeLayout) findViewById(R.id.rl_cart);
        ll_service.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        rl_cart.setOnClickListener(this);

        goodsdetails_collect_img = (ImageView) findViewById(R.id.goodsdetails_collect_img);
        tv_num = (TextView) findViewById(R.id.tv_cart_num);

    }
    /**
     * Public with a View parameter so it can act as a click handler; it just closes the screen.
     */
    public void back(View view){
        finish();
    }
    public void more(View v){
        // Opens the more-options popup anchored to the clicked view.
        GoodsDetailPopupWindow morepop = new GoodsDetailPopupWindow(mContext);
        morepop.showPopupWindow(v);
    }

    public void share(View view) {
        // Opens the share board wired to the two listeners at the bottom of the class.
        ShareUtils.creatSharePopwindow(this, shareBoardlistener, umShareListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_all:
                igoodsNum = "0";
                isFrist = true;
                tv_all.setSelected(true);
                tv_high.setSelected(false);
                tv_middle.setSelected(false);
                tv_low.setSelected(false);
                tv_photo.setSelected(false);
                tv_all.setTextColor(Color.parseColor("#ffffff"));
                tv_high.setTextColor(Color.parseColor("#666666"));
                tv_middle.setTextColor(Color.parseColor("#666666"));
                tv_low.setTextColor(Color.parseColor("#666666"));
                tv_photo.setTextColor(Color.parseColor("#666666"));
                mHandler.sendEmptyMessage(0);
                break;
            case R.id.tv_high:
                igoodsNum = "1";
                isFrist = true;
                tv_all.setSelected(false);
                tv_high.setSelected(true);
                tv_middle.setSelected(false);
                tv_low.setSelected(false);
                tv_photo.setSelected(false);
                tv_high.setTextColor(Color.parseColor("#ffffff"));
                tv_all.setTextColor(Color.parseColor("#666666"));
                tv_middle.setTextColor(Color.parseColor("#666666"));
                tv_low.setTextColor(Color.parseColor("#666666"));
                tv_photo.setTextColor(Color.parseColor("#666666"));
                mHandler.sendEmptyMessage(0);
                break;
            case R.id.tv_middle:
                igoodsNum = "2";
                isFrist = true;
                tv_all.setSelected(false);
                tv_high.setSelected(false);
                tv_middle.setSelected(true);
                tv_low.setSelected(false);
                tv_photo.setSelected(false);
                tv_middle.setTextColor(Color.parseColor("#ffffff"));
                tv_high.setTextColor(Color.parseColor("#666666"));
                tv_all.setTextColor(Color.parseColor("#666666"));
                tv_low.setTextColor(Color.parseColor("#666666"));
                tv_photo.setTextColor(Color.parseColor("#666666"));
                mHandler.sendEmptyMessage(0);
                break;
            case R.id.tv_low:
                igoodsNum = "3";
                isFrist = true;
                tv_all.setSelected(false);
                tv_high.setSelected(false);
                tv_middle.setSelected(false);
                tv_low.setSelected(true);
                tv_photo.setSelected(false);
                tv_low.setTextColor(Color.parseColor("#ffffff"));
                tv_high.setTextColor(Color.parseColor("#666666"));
                tv_middle.setTextColor(Color.parseColor("#666666"));
                tv_all.setTextColor(Color.parseColor("#666666"));
                tv_photo.setTextColor(Color.parseColor("#666666"));
                mHandler.sendEmptyMessage(0);
                break;
            case R.id.tv_photo:
                igoodsNum = "4";
                isFrist = true;
                tv_all.setSelected(false);
                tv_high.setSelected(false);
                tv_middle.setSelected(false);
                tv_low.setSelected(false);
                tv_photo.setSelected(true);
                tv_photo.setTextColor(Color.parseColor("#ffffff"));
                tv_high.setTextColor(Color.parseColor("#666666"));
                tv_middle.setTextColor(Color.parseColor("#666666"));
                tv_low.setTextColor(Color.parseColor("#666666"));
                tv_all.setTextColor(Color.parseColor("#666666"));
                mHandler.sendEmptyMessage(0);
                break;
            // Toggles the favorite: the current isCollect decides whether the delete or the add
            // request is sent.
            case R.id.goodsdetails_collect:
                if (isCollect) {
                    deleteCollect();
                } else {
                    addCollect();
                }
                break;
            case R.id.rl_cart:
                mContext.startActivity(new Intent(mContext, CartActivity.class));
                break;
            case R.id.bt_cart:
                // Opens the spec dialog in "cart" mode; its callback adds the chosen "buysum" to
                // the cart badge.
                detailDialog = new GoodsDetailDialog(mContext, goodsDetail, goodsId,"cart",acId);
                detailDialog.setDialogCallback(new GoodsDetailDialog.DialogCallback() {
                    @Override
                    public void callBack(Map<String, String> buyInfo) {
                        buySum(buyInfo.get("buysum"));
                    }
                });
                Window dialogWindow1 = detailDialog.getWindow();
                // Anchors the dialog to the bottom edge at full width, with zero offsets.
                dialogWindow1.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
                WindowManager.LayoutParams lp1 = dialogWindow1.getAttributes();
                lp1.x = 0;
                lp1.y = 0;
                dialogWindow1.setAttributes(lp1);
                detailDialog.show();
                break;
            case R.id.bt_buy_now:
                //Buy goods
                detailDialog = new GoodsDetailDialog(mContext, goodsDetail, goodsId,"buy",acId);
                detailDialog.setDialogCallback(new GoodsDetailDialog.DialogCallback() {
                    @Override
                    public void callBack(Map<String, String> buyInfo) {
                        buySum(buyInfo.get("buysum"));
                    }
                });
                Window dialogWindow = detailDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.x = 0;
                lp.y = 0;
                dialogWindow.setAttributes(lp);
                detailDialog.show();
                break;
        }
    }

    /**
     * Each time scrolling comes to rest, wherever the list is, isFrist becomes false and the next
     * page is requested.
     */
    private void scrollLisiner(ListView lv) {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE){
                    isFrist = false;
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    //scale animation
    private void scaleAnim(View view) {
        // CycleInterpolator(1) runs one sine cycle over 1500 ms, so both scales go 1 to 1.2, back
        // to 1, down to 0.8 and back to 1.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new CycleInterpolator(1));
        animatorSet.setDuration(1500);
        animatorSet.playTogether(animatorX,animatorY);
        animatorSet.start();
    }

    /**
     * Removes the favorite; infocode "2" sends the user to login, "0" switches the icon and flag
     * off, and other codes and failures change nothing.
     */
    private void deleteCollect() {
        OkHttpUtils.post()
                .addParams("goodsId", goodsId)
                .url(TotalURLs.DELETESINGLECOLLECTGOODS)
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        ResultString_info stringInfo = gson.fromJson(response,ResultString_info.class);
                        if ("2".equals(stringInfo.getInfocode())){
                            ToastUtil.showToast(getApplicationContext(),"请登录");
                            startActivity(new Intent(mContext, Login_RegisterActivity.class));
                        }else if ("0".equals(stringInfo.getInfocode())){
                            isCollect = false;
                            goodsdetails_collect_img.setImageResource(R.mipmap.goodsdetail_no_collect);
                            ToastUtil.showToast(mContext,"取消收藏成功");
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    /**
     * Adds the favorite; infocode "2" leads to login, "0" sets the flag and icon and pulses the
     * icon, and failures are ignored.
     */
    private void addCollect() {
        OkHttpUtils.post()
                .addParams("goodsId",goodsId)
                .url(TotalURLs.ADDCOLLECTGOODS)
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        LogUtil.e("add"+response);
                        ResultString_info stringInfo = gson.fromJson(response,ResultString_info.class);
                        if ("2".equals(stringInfo.getInfocode())){
                            ToastUtil.showToast(getApplicationContext(), "请登录");
                            startActivity(new Intent(mContext, Login_RegisterActivity.class));
                        }else if ("0".equals(stringInfo.getInfocode())){
                            isCollect = true;
                             goodsdetails_collect_img.setImageResource(R.mipmap.goodsdetail_cellect);
                            ToastUtil.showToast(mContext,"收藏成功");
                            scaleAnim(goodsdetails_collect_img);
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    /**
     * Adds the purchased amount to the badge count; both strings must be decimal integers for
     * Integer.parseInt, and an empty num counts as 0. Example: num "2" and buysum "3" give "5".
     */
    private void buySum(String buysum) {
        if (!TextUtils.isEmpty(buysum)) {
            int current = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
            String s = String.valueOf(Integer.parseInt(buysum) + current);
            num = s;
            // A total of "0" hides the badge instead of showing zero.
            if ("0".equals(s)) {
                tv_num.setVisibility(View.GONE);
            } else {
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText(s);
                scaleAnim(tv_num);
            }

        }
    }



    /**
     * Reports the share outcome with toasts: success, error or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showToast(getApplicationContext(),"分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showToast(getApplicationContext(),"分享异常");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showToast(getApplicationContext(),"取消分享");
        }
    };
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        // When the board passes no SHARE_MEDIA, the entry's mKeyword, "weixin" or "wxcircle",
        // picks a WeChat share through the handler; otherwise the platform share runs directly.
        @Override
        public void onclick(final SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
            mid = SpUtil.getString(mContext, "mid", "");
            if (share_media == null) {
                //微信分享
                new Thread(){
                    @Override
                    public void run() {
                        if(snsPlatform.mKeyword.equals("weixin")){
                            mHandler.sendEmptyMessage(WEIXIN);
                        }else if(snsPlatform.mKeyword.equals("wxcircle")){
                            mHandler.sendEmptyMessage(WEIXIN_CIRCLE);
                        }
                    }
                }.start();

            } else {
                // Loads the main picture as a bitmap first, because the share needs the image;
                // once it is ready it is compressed and sent with the description, title and goods
                // link.
                Glide.with(mContext).load(TotalURLs.BASEIMGURL + goodsDetail.getInfo().getMainPictureJPG()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        new ShareAction(CommentListActivity.this).setPlatform(share_media)
                                .setCallback(umShareListener)
                                .withText(goodsDetail.getInfo().getDescription())
                                .withTitle(goodsDetail.getInfo().getChName())
                                .withTargetUrl("http://m.shop.example/g?mId="+mid+"&gId="+goodsId)
                                .withMedia(new UMImage(mContext, GlideUtils.compressImage(resource)))
                                .share();
                    }
                });
            }
        }
    };



}
