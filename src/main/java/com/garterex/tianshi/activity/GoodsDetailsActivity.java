/*
 * Shows one product's detail page, which is a top and a bottom fragment inside a VerticalSlide,
 * with a bottom bar for cart, buy, favourite and customer service. The goods id, activity id and
 * gold flag come from the launching Intent, and each request's result is written into one shared
 * Bundle that serves as both fragments' arguments. Gold goods only fetch a gold price and swap in
 * a separate bottom bar. Other goods also load the cart count and favourite state, and every
 * resume reloads the details, which rebuilds both fragments. Sharing passes through a permission
 * check, a share board and mHandler.
 */
package com.garterex.tianshi.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.fragment.GoodsDetailBottom;
import com.garterex.tianshi.fragment.GoodsDetailTop;
import com.garterex.tianshi.model.GoldPrice;
import com.garterex.tianshi.model.GoodsDetails;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.MyStringCallback_Zero;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.GoodsDetailDialog;
import com.garterex.tianshi.popwindow_dialog.GoodsDetailPopupWindow;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.PermissionUtils;
import com.garterex.tianshi.utils.ShareUtils;
import com.garterex.tianshi.utils.SpUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.VerticalSlide;
import com.meiqia.core.MQScheduleRule;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Its slide back to the top is followed by the top fragment scrolling up, in the vcv_top click
     * case.
     */
    private VerticalSlide verticalSlide;
    private GoodsDetailTop topFragment;
    private GoodsDetailBottom bottomFragment;
    private FrameLayout fl_top;
    private FrameLayout fl_bottom;
    /**
     * Current goods id. It is replaced when the purchase dialog reports a different id or isBuy
     * gets one, and every request afterwards uses the new id.
     */
    private String goodsId;
    /**
     * A non-empty value greys out and disables the add-to-cart button in isBuy. It is also passed
     * to the purchase dialog.
     */
    private String acId;
    /**
     * Collects goodsId, acId, goodsDetail, gold, num and isCollect for the fragments. Later puts
     * change this same object after setArguments has been called with it.
     */
    private Bundle bundle;
    private TextView tv_reference;
    private TextView tv_num;
    private GoodsDetails goodsDetail;
    private Gson gson = new Gson();
    private Button bt_cart;
    private Button bt_buy_now;
    private Button bt_gold;
    /**
     * Stays false until an isCollected, addCollect or deleteCollect response sets it, so a tap on
     * favourite before any response calls addCollect.
     */
    private boolean isCollect;
    private ImageView goodsdetails_collect_img;
    /**
     * Nickname and avatar for the customer service screen. It is only built for goods that are not
     * gold.
     */
    private HashMap<String, String> clientInfo;
    private Context mContext;
    /**
     * Cart count as the server's string. buySum parses it as an int and increases it locally.
     */
    private String num;
    private TextView tv_refresh;
    private TextView tv_price_gold;
    private RelativeLayout rl_bottom_gold;
    /**
     * The "isGold" extra. Only "1" selects gold mode, so null or any other value gives the normal
     * flow.
     */
    private String gold;
    private LinearLayout ll_bottom;
    /**
     * Member id read from SpUtil when a share platform is picked, then placed into the shared
     * link.
     */
    private String mid;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_goodsdetails);
        // Kept as the Context for the network callbacks, dialogs and SpUtil reads that follow.
        mContext = this;
    }

    @Override
    public void initData() {
        // A missing Intent leaves goodsId, acId and gold null, and those nulls still go into the
        // bundle.
        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getStringExtra("goodsId");
            acId = intent.getStringExtra("acId");
            gold = intent.getStringExtra("isGold");
        }
        //用于封装传给碎片的数据
        bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        //活动商品的id
        bundle.putString("acId", acId);


        // Gold goods skip the cart count, the favourite state and clientInfo. The whole bottom bar
        // is replaced once the price arrives.
        if ("1".equals(gold)){
                OkHttpUtils.post().addParams("goodsId",goodsId).url(TotalURLs.GOLDPRICE).build().execute(new MyStringCallback_Zero(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        GoldPrice goldPrice = gson.fromJson(response, GoldPrice.class);
                        // Example: a price of 120 gives "售价:  120金豆", which is 10 chars. The red
                        // span covers indices 3 to 10, so the two spaces, the number and "金豆". The
                        // 1.5x size span covers 3 to 8, leaving the last two chars "金豆" at normal
                        // size.
                        String gold = "售价:  "+goldPrice.getInfo().getVirtualMoneyprice()+"金豆";
                        // Stored for the fragments. The local gold string shadows the field, so
                        // the "1" flag in the field is unchanged.
                        bundle.putString("gold",gold);
                        SpannableString s = new SpannableString(gold);
                        s.setSpan(new ForegroundColorSpan(Color.RED),3, gold.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        s.setSpan(new RelativeSizeSpan(1.5f), 3, gold.length()-2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_price_gold.setText(s );
                        rl_bottom_gold.setVisibility(View.VISIBLE);
                        ll_bottom.setVisibility(View.GONE);
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });

        }else{
            // Neither request depends on the other, and each one writes its own bundle key when
            // its response arrives.
            requestCartsum();
            isCollected();

            clientInfo = new HashMap<>();
            //设置用户昵称
            clientInfo.put("name", SpUtil.getString(mContext, "nickName", ""));
            //用户个人头像地址
            clientInfo.put("avatar",SpUtil.getString(mContext, "headPic", ""));
        }

    }

    /**
     * Receives the result of the permission request made in share. Request code 7 here must match
     * the code passed there, or the share board never opens.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {

            switch (requestCode) {

                case 7:
                    ShareUtils.creatSharePopwindow(GoodsDetailsActivity.this, shareBoardlistener, umShareListener);
                    break;
                default:
                    break;

            }

        }
    };

    /**
     * Toasts the outcome of shares sent through ShareAction, and is also handed to the share board
     * helper.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA shareMedia) {

            ToastUtil.showToast(getApplicationContext(), "分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            ToastUtil.showToast(getApplicationContext(), "分享异常");
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            ToastUtil.showToast(getApplicationContext(), "取消分享");
        }
    };
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(final SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
            // Read on each click so that the link uses the member id stored at that moment.
            mid = SpUtil.getString(mContext, "mid", "");
            // A null platform comes from a custom board entry. Its keyword selects the message,
            // and mHandler runs the share on the thread that created the handler, which is the one
            // that built the activity.
            if ( share_media==null){
                new Thread(){
                    @Override
                    public void run() {
                        // Keywords other than "weixin" and "wxcircle" send no message, so nothing
                        // is shared.
                        if (snsPlatform.mKeyword.equals("weixin")) {
                            mHandler.sendEmptyMessage(WEIXIN);
                        } else if (snsPlatform.mKeyword.equals("wxcircle")) {
                            mHandler.sendEmptyMessage(WEIXIN_CIRCLE);
                        }
                    }
                }.start();
            }else if (goodsDetail != null) {
                // This needs goodsDetail to be loaded already. If the share board is used before
                // the details request succeeds, goodsDetail is still null and nothing is shared.
                // The image is loaded as a bitmap, and the share is only sent once it is ready.
                Glide.with(mContext).load(TotalURLs.BASEIMGURL+ goodsDetail.getInfo().getMainPictureJPG()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Runs once Glide delivers the bitmap. The compressed image, product name,
                        // description and goods link are sent to the chosen platform, and the
                        // result goes to umShareListener.
                        new ShareAction(GoodsDetailsActivity.this)
                                .setPlatform(share_media)
                                .setCallback(umShareListener)
                                .withText(goodsDetail.getInfo().getDescription())
                                .withTitle(goodsDetail.getInfo().getChName())
                                .withTargetUrl("http://m.shop.example/g?mId=" + mid + "&gId=" + goodsId)
                                .withMedia(new UMImage(mContext, GlideUtils.compressImage(resource)))
                                .share();
                    }
                });
            }

        }
    };


    /**
     * Message codes for mHandler. WEIXIN and WEIXIN_CIRCLE come from the share board thread, and
     * RECORD comes from a successful details load.
     */
    private static final int WEIXIN = 2;
    private static final int WEIXIN_CIRCLE = 3;
    private static final int RECORD = 4;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WEIXIN:
                    // The first argument is 0 here and 1 in the next case. It is the only
                    // difference between the two share calls.
                    ShareUtils.weixinshare(0, goodsDetail.getInfo().getChName(),
                            goodsDetail.getInfo().getDescription(), "http://m.shop.example/g?mId=" + mid + "&gId=" + goodsId);
                    break;
                case WEIXIN_CIRCLE:
                    ShareUtils.weixinshare(1, goodsDetail.getInfo().getChName(),
                            goodsDetail.getInfo().getDescription(), "http://m.shop.example/g?mId=" + mid + "&gId=" + goodsId);
                    break;
                case RECORD:
                    // Posts a browsing record for the current goodsId with fixed parameter values.
                    // The success and failure callbacks are both empty, so the result is ignored.
                    OkHttpUtils.post().addParams("pageMemberId", "425160")
                            .addParams("pageUrl","android")
                            .addParams("pageType", "1")
                            .addParams("goodsId", goodsId)
                            .addParams("originType", "3")
                            .url(TotalURLs.ADDHISTORY)
                            .build()
                            .execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {

                                }

                                @Override
                                protected void requestFailure(Exception e) {

                                }
                            });
                    break;
            }
        }
    };

    /**
     * Loads the product details, then rebuilds both fragments from the bundle. It is called on
     * every onResume, from the retry text, and when the purchase dialog switches goods.
     */
    private void data2UI() {
        OkHttpUtils.post().addParams("goodsId", goodsId).url(TotalURLs.GOODSDETAILS).build().execute(new MyStringCallback_Zero(mContext) {
            @Override
            protected void requestSuccess(String response) {
                // Hides the retry text a previous failure may have shown.
                tv_refresh.setVisibility(View.GONE);
                goodsDetail = new Gson().fromJson(response, GoodsDetails.class);

                // Added before setArguments so that both fragments receive the details.
                bundle.putSerializable("goodsDetail", goodsDetail);
                //创建上下碎片对象
                topFragment = new GoodsDetailTop();
                topFragment.newInstance(GoodsDetailsActivity.this);
                bottomFragment = new GoodsDetailBottom();
                //碎片 传参
                topFragment.setArguments(bundle);
                bottomFragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The fragments are constructed just above, so isAdded is false and replace is the
                // branch taken. Replace also drops the fragments from the previous load.
                if (topFragment.isAdded()) {
                    transaction.show(topFragment);
                } else {
                    transaction.replace(R.id.fl_top, topFragment);
                }
                if (bottomFragment.isAdded()) {
                    transaction.show(bottomFragment);
                } else {
                    transaction.replace(R.id.fl_bottom, bottomFragment);
                }
                // The commit runs from a network callback. It can therefore fire after the
                // activity's state has been saved.
                transaction.commitAllowingStateLoss();

                //判断能否购买
                isBuy(goodsDetail, goodsId);
                // 添加浏览记录
                mHandler.sendEmptyMessage(RECORD);
                // Fills the reference price only in this path. Gold goods use tv_price_gold
                // instead.
                tv_reference.setText("参考价:  ¥" + goodsDetail.getInfo().getSellingPrice());
            }

            @Override
            protected void requestFailure(Exception e) {
                // Every failure attaches a listener that calls data2UI again, and a tap hides the
                // text once a reload succeeds.
                tv_refresh.setVisibility(View.VISIBLE);
                tv_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data2UI();
                    }
                });
            }
        });


    }

    /**
     * 判断是否可以购买
     *
     * @param goodsDetail 详细信息
     * @param goodsId 商品id
     */
    public void isBuy(GoodsDetails goodsDetail, String goodsId) {
        // Takes over the caller's details and id. A changed id makes the favourite state reload,
        // and both values are copied into the bundle for the fragments.
        this.goodsDetail = goodsDetail;
        if (!goodsId.equals(this.goodsId)) {
            this.goodsId = goodsId;
            isCollected();
        }
        bundle.putString("goodsId", goodsId);
        bundle.putSerializable("goodsDetail", goodsDetail);
        // 若为0则 按钮显示为 灰色
        if ("0".equals(goodsDetail.getInfo().getAddToCart())) {
            bt_cart.setBackgroundResource(R.color.bg_gray);
            bt_cart.setClickable(false);

            bt_buy_now.setBackgroundResource(R.color.bg_gray);
            bt_buy_now.setClickable(false);
        } else {
            if (!TextUtils.isEmpty(acId)) {
                bt_cart.setBackgroundResource(R.color.bg_gray);
                bt_cart.setClickable(false);
            } else {
                bt_cart.setBackgroundColor(Color.parseColor("#fe7938"));
                bt_cart.setClickable(true);
                bt_buy_now.setBackgroundResource(R.color.txt_red_deep);
                bt_buy_now.setClickable(true);
            }

        }


    }

    /**
     * Asks the server whether the current goods is a favourite. Infocode "2" shows the empty icon
     * and "3" the filled icon, each with a pulse.
     */
    private void isCollected() {

        OkHttpUtils.post().addParams("goodsId", goodsId).url(TotalURLs.ISCOLLECTGOODS).build().execute(new MyStringCallback(mContext) {
            @Override
            protected void requestSuccess(String response) {
                ResultString_info stringInfo = gson.fromJson(response, ResultString_info.class);
                LogUtil.e(response);
                if ("2".equals(stringInfo.getInfocode())) {
                    isCollect = false;
                    goodsdetails_collect_img.setImageResource(R.mipmap.goodsdetail_no_collect);
                    scaleAnim(goodsdetails_collect_img);
                } else if ("3".equals(stringInfo.getInfocode())) {
                    isCollect = true;
                    goodsdetails_collect_img.setImageResource(R.mipmap.goodsdetail_cellect);
                    scaleAnim(goodsdetails_collect_img);
                }
                // Runs for any infocode. Codes other than "2" and "3" leave isCollect and the icon
                // unchanged but still write that value into the bundle.
                bundle.putBoolean("isCollect", isCollect);
            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });
    }

    /**
     * Loads the cart's item count for the badge on the cart icon. It runs from initData for goods
     * that are not gold and on every resume.
     */
    private void requestCartsum() {
        OkHttpUtils.post().url(TotalURLs.GOODSCARTSUM).build().execute(new MyStringCallback(mContext) {
            @Override
            protected void requestSuccess(String response) {
                ResultString_info string_noInfo = gson.fromJson(response, ResultString_info.class);
                num = string_noInfo.getInfo();
                // An empty or "0" count hides the badge. Any other string is shown as it came and
                // pulsed.
                if (TextUtils.isEmpty(string_noInfo.getInfo()) || ("0".equals(string_noInfo.getInfo()))) {
                    tv_num.setVisibility(View.GONE);
                } else {
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText(string_noInfo.getInfo());
                    scaleAnim(tv_num);
                }
                bundle.putString("num", num);
            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });
    }

    @Override
    public void initView() {
        //框架布局
        fl_top = (FrameLayout) findViewById(R.id.fl_top);
        fl_bottom = (FrameLayout) findViewById(R.id.fl_bottom);
        //竖直的滑动试图
        verticalSlide = (VerticalSlide) findViewById(R.id.vc);
        verticalSlide.setOnClickListener(this);
        //下方 加入购物车 立即购买 按钮
        bt_cart = (Button) findViewById(R.id.bt_cart);
        bt_buy_now = (Button) findViewById(R.id.bt_buy_now);
        bt_gold = (Button) findViewById(R.id.bt_gold);
        bt_cart.setOnClickListener(this);
        bt_buy_now.setOnClickListener(this);
        bt_gold.setOnClickListener(this);
        tv_price_gold = (TextView) findViewById(R.id.tv_price_gold);
        tv_reference = (TextView) findViewById(R.id.tv_reference);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        LinearLayout ll_service = (LinearLayout) findViewById(R.id.goodsdetails_servicer);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        LinearLayout ll_collect = (LinearLayout) findViewById(R.id.goodsdetails_collect);
        RelativeLayout rl_cart = (RelativeLayout) findViewById(R.id.rl_cart);
        rl_bottom_gold = (RelativeLayout) findViewById(R.id.rl_bottom_gold);
        ll_service.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        rl_cart.setOnClickListener(this);
        goodsdetails_collect_img = (ImageView) findViewById(R.id.goodsdetails_collect_img);
        tv_num = (TextView) findViewById(R.id.tv_cart_num);
    }

    /**
     * Handler for a view click, given by its View parameter and otherwise unreferenced in this
     * class. It closes the page.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Opens the share board. On API 23 and above it first requests the permission through
     * PermissionUtils, and the board then opens from mPermissionGrant's case 7.
     */
    public void share(View view) {


        if (Build.VERSION.SDK_INT < 23) {
            //不需要动态获取权限，直接shareboard

            ShareUtils.creatSharePopwindow(this, shareBoardlistener, umShareListener);

        } else {
            //版本不低于23 需要动态申请权限
            PermissionUtils.requestPermission(this, 7, mPermissionGrant);
        }
    }

    /**
     * A fresh popup is built and shown under the tapped view on each call.
     */
    public void more(View view) {
        GoodsDetailPopupWindow morepop = new GoodsDetailPopupWindow(mContext);
        morepop.showPopupWindow(view);
    }

    //友盟回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to UMShareAPI so that the share SDK gets the outcome of the screens it
        // opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goodsdetails_servicer:
                //美洽客服  并显示用户图像
                MQConfig.isShowClientAvatar = true;
                // Customer id is the stored member id, or null if none is stored. The client info
                // map supplies the name and avatar.
                Intent inten = new MQIntentBuilder(this).setCustomizedId(SpUtil.getString(mContext, "mid", null))
                        .setScheduleRule(MQScheduleRule.REDIRECT_ENTERPRISE)
                        .setClientInfo(clientInfo)
                        .build();
                startActivity(inten);
                break;
            case R.id.goodsdetails_collect:
                // Toggles according to the last known state, and isCollect changes only when the
                // server answers with infocode "0".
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
                // The "cart" mode dialog receives the current details, id and acId.
                GoodsDetailDialog detailDialog = new GoodsDetailDialog(mContext, goodsDetail, goodsId, "cart", acId);
                detailDialog.setDialogCallback(new GoodsDetailDialog.DialogCallback() {
                    @Override
                    public void callBack(Map<String, String> buyInfo) {
                        //东西被添加到 购物车 用于计算数量
                        buySum(buyInfo.get("buysum"));
                        LogUtil.e("商品id:" + goodsId + "   " + buyInfo.get("goodsId"));
                        // A different goods id from the dialog triggers a reload of the favourite
                        // state and the details for it.
                        if (!goodsId.equals(buyInfo.get("goodsId"))) {
                            goodsId = buyInfo.get("goodsId");
                            isCollected();
                            data2UI();
                        }
                    }
                });
                Window dialogWindow1 = detailDialog.getWindow();
                // Anchors the dialog to the bottom edge at full width. Zero x and y offsets keep
                // it flush against that edge.
                dialogWindow1.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
                WindowManager.LayoutParams lp1 = dialogWindow1.getAttributes(); // 获取对话框当前的参数值
                lp1.x = 0; // 新位置X坐标
                lp1.y = 0; // 新位置Y坐标
                dialogWindow1.setAttributes(lp1);
                detailDialog.show();
                break;
            case R.id.bt_buy_now:
                // Same as the cart case in "buy" mode, except the callback does not change the
                // cart count.
                GoodsDetailDialog detailDialog1 = new GoodsDetailDialog(mContext, goodsDetail, goodsId, "buy", acId);
                detailDialog1.setDialogCallback(new GoodsDetailDialog.DialogCallback() {
                    @Override
                    public void callBack(Map<String, String> buyInfo) {

                        LogUtil.e("商品id:" + goodsId + "   " + buyInfo.get("goodsId"));

                        if (!goodsId.equals(buyInfo.get("goodsId"))) {
                            goodsId = buyInfo.get("goodsId");
                            isCollected();
                            data2UI();
                        }

                    }
                });
                Window dialogWindow = detailDialog1.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                lp.x = 0; // 新位置X坐标
                lp.y = 0; // 新位置Y坐标
                dialogWindow.setAttributes(lp);
                detailDialog1.show();
                break;
            case R.id.bt_gold:
                // The gold bar's button only closes this page.
                finish();
                break;
            case R.id.vcv_top:
                //回到顶部
                verticalSlide.goTop(new VerticalSlide.OnGoTopListener() {
                    @Override
                    public void goTop() {
                        //完全回到顶部后，让碎片回到顶部
                        topFragment.goTop();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Removes the goods from favourites. Infocode "2" prompts login and opens the login screen,
     * "0" updates the state, the bundle and the icon, and any other code changes nothing.
     */
    private void deleteCollect() {
        OkHttpUtils.post().addParams("goodsId", goodsId).url(TotalURLs.DELETESINGLECOLLECTGOODS).build().execute(new MyStringCallback(mContext) {

            @Override
            protected void requestSuccess(String response) {
                LogUtil.e("delete" + response);
                ResultString_info stringInfo = gson.fromJson(response, ResultString_info.class);
                if ("2".equals(stringInfo.getInfocode())) {
                    ToastUtil.showToast(getApplicationContext(), "请登录");
                    startActivity(new Intent(mContext, Login_RegisterActivity.class));
                } else if ("0".equals(stringInfo.getInfocode())) {
                    isCollect = false;
                    bundle.putBoolean("isCollect", isCollect);
                    goodsdetails_collect_img.setImageResource(R.mipmap.goodsdetail_no_collect);
                    ToastUtil.showToast(mContext, "取消收藏成功");
                }
            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });
    }

    /**
     * Mirror of deleteCollect that adds the favourite and also pulses the icon on success.
     */
    private void addCollect() {
        OkHttpUtils.post().addParams("goodsId", goodsId).url(TotalURLs.ADDCOLLECTGOODS).build().execute(new MyStringCallback(mContext) {

            @Override
            protected void requestSuccess(String response) {
                LogUtil.e("add" + response);
                ResultString_info stringInfo = gson.fromJson(response, ResultString_info.class);
                if ("2".equals(stringInfo.getInfocode())) {
                    ToastUtil.showToast(getApplicationContext(), "请登录");
                    startActivity(new Intent(mContext, Login_RegisterActivity.class));
                } else if ("0".equals(stringInfo.getInfocode())) {
                    isCollect = true;
                    bundle.putBoolean("isCollect", isCollect);
                    goodsdetails_collect_img.setImageResource(R.mipmap.goodsdetail_cellect);
                    ToastUtil.showToast(mContext, "收藏成功");
                    scaleAnim(goodsdetails_collect_img);
                }
            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });
    }

    /**
     * Both buysum and num must be decimal integer strings, because Integer.parseInt throws
     * otherwise. Example: num "3" and buysum "2" give "5", and the badge shows 5 and pulses.
     */
    private void buySum(String buysum) {
        if (!TextUtils.isEmpty(buysum)) {
            // 购物车数量为空时按0计算
            int current = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
            num = String.valueOf(Integer.parseInt(buysum) + current);
            // A zero total hides the badge and leaves the bundle's "num" at its previous value.
            if ("0".equals(num)) {
                tv_num.setVisibility(View.GONE);
            } else {
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText(num);
                bundle.putString("num", num);
                scaleAnim(tv_num);
            }
        }
    }

    private void scaleAnim(View view) {
        // Scale values 1.0 and 1.2 give a span of 0.2 that the sine cycle moves across in both
        // directions.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f);
        AnimatorSet animatorSet = new AnimatorSet();
        // One sine period maps elapsed time to sin(2πt). Over 1500 ms the scale goes 1.0, 1.2 at
        // 375 ms, 1.0 at 750 ms, 0.8 at 1125 ms, and back to 1.0, so the view ends at its normal
        // size.
        animatorSet.setInterpolator(new CycleInterpolator(1f));//设置 正弦周期函数
        animatorSet.setDuration(1500);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The details, the cart count and, for goods that are not gold, the favourite are reloaded
        // on every resume, so changes made on other screens, such as the cart, the comments or
        // login, show up when the user returns.
        data2UI();
        // Page name must match the onPageEnd call in onPause for the analytics to pair the two.
        MobclickAgent.onPageStart("GoodsDetail");
        MobclickAgent.onResume(this);
        requestCartsum();
        // Gold goods never show the favourite state, so the request is skipped for them, as it is
        // in initData.
        if (!"1".equals(gold)) {
            isCollected();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page timing begun in onResume.
        MobclickAgent.onPageEnd("GoodsDetail");
        MobclickAgent.onPause(this);
    }
}
