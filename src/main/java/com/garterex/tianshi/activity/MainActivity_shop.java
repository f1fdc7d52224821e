/*
 * Hosts the buyer-side screen with five bottom tabs. Home, category, cart and mine swap fragments
 * in one container, while the seller tab asks the server whether the user is a seller before
 * opening MainActivity_Seller. initView finds the tab views and wires their clicks; initData reads
 * the launch intent and builds all four fragments, showing either cart or home first.
 * switchContent hides the visible fragment and shows or adds the target, keeping currentFragment
 * in step. Each resume reports to the analytics agent and refreshes the cart badge from the
 * server, and back must be pressed twice within two seconds to end the process.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.fragment.CartFragment;
import com.garterex.tianshi.fragment.ClassifyFragment;
import com.garterex.tianshi.fragment.HomeFragment_Shop_New;
import com.garterex.tianshi.fragment.MineFragment;
import com.garterex.tianshi.model.MineData;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

/*
 * 买家版MainActivity
 */
public class MainActivity_shop extends BaseActivity implements View.OnClickListener, HomeFragment_Shop_New.RefreshInterface {
    private HomeFragment_Shop_New homeFragment;
    private MineFragment mineFragment;
    private ClassifyFragment classifyFragment;
    private CartFragment cartFragment;
    /**
     * The fragment now in the container. switchContent compares against it by identity and hides
     * it, so it has to be one of the four fragments above for the right one to disappear.
     */
    private Fragment currentFragment;

    private Context mContext;

    /**
     * 底部tab标识
     */
    private ImageView iv_home, iv_cart, iv_classify;
    private TextView tv_home, tv_cart, tv_classify;

    private LinearLayout ll_seller, ll_home, ll_classify, ll_mine;
    private RelativeLayout rl_cart;

    private ImageView iv_mine, iv_seller;
    private TextView tv_mine, tv_seller;

    /**
     * Value of the "cart" extra from the launch intent. Only the exact string "cart" opens on the
     * cart tab; null or any other value opens on home.
     */
    private String stringExtra;

    /**
     * Count badge over the cart icon, shown or hidden by getCartNum.
     */
    private TextView tv_cart_num;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_main_shop);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            stringExtra = intent.getStringExtra("cart");
        }
        // Assigned here. The network callbacks and toasts in this class all take mContext, so it
        // has to be set before any tab tap or cart request.
        mContext = this;
        // Uses the tab views assigned in initView, so those must be found before this runs.
        // Calling equals on the literal avoids a null check when the extra is missing.
        if ("cart".equals(stringExtra)) {
            iv_home.setImageResource(R.mipmap.icon_tab_home);
            tv_home.setTextColor(Color.BLACK);
            iv_classify.setImageResource(R.mipmap.icon_tab_class);
            tv_classify.setTextColor(Color.BLACK);
            iv_cart.setImageResource(R.mipmap.icon_tab_cart_on);
            tv_cart.setTextColor(Color.RED);
            iv_mine.setImageResource(R.mipmap.icon_tab_my);
            tv_mine.setTextColor(Color.BLACK);
            iv_seller.setImageResource(R.mipmap.icon_tab_mall);
            tv_seller.setTextColor(Color.BLACK);
            // Here the cart fragment is added first instead of home; home joins the container on
            // its first tap through switchContent.
            setCartFragment();
        } else {
            setDefaultFragment();
        }

    }

    @Override
    public void initView() {
        /* 底部tab的标识 */
        iv_home = (ImageView) findViewById(R.id.iv_home);
        tv_home = (TextView) findViewById(R.id.tv_home);

        iv_classify = (ImageView) findViewById(R.id.iv_classify);
        tv_classify = (TextView) findViewById(R.id.tv_classify);

        iv_cart = (ImageView) findViewById(R.id.iv_cart);
        tv_cart = (TextView) findViewById(R.id.tv_cart);
        tv_cart_num = (TextView) findViewById(R.id.tv_cart_num);

        iv_mine = (ImageView) findViewById(R.id.iv_mine);
        tv_mine = (TextView) findViewById(R.id.tv_mine);

        iv_seller = (ImageView) findViewById(R.id.iv_seller);
        tv_seller = (TextView) findViewById(R.id.tv_seller);

        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        ll_classify = (LinearLayout) findViewById(R.id.ll_classify);
        rl_cart = (RelativeLayout) findViewById(R.id.rl_cart);
        ll_mine = (LinearLayout) findViewById(R.id.ll_mine);
        ll_seller = (LinearLayout) findViewById(R.id.ll_seller);


        /* 底部tab的点击事件 */
        ll_home.setOnClickListener(this);
        ll_classify.setOnClickListener(this);
        rl_cart.setOnClickListener(this);
        ll_mine.setOnClickListener(this);
        ll_seller.setOnClickListener(this);

        /* 默认底部tab的显示以及字体颜色 */
        iv_home.setImageResource(R.mipmap.icon_tab_home_on);
        iv_classify.setImageResource(R.mipmap.icon_tab_class);
        iv_cart.setImageResource(R.mipmap.icon_tab_cart);
        iv_mine.setImageResource(R.mipmap.icon_tab_my);
        iv_seller.setImageResource(R.mipmap.icon_tab_mall);


    }


    @Override
    public void onClick(View v) {

        // Every fragment tab first repaints all five icons and labels, drawing the chosen one with
        // its _on drawable and red text, then swaps fragments. The seller case waits to repaint
        // until the server confirms a seller account.
        switch (v.getId()) {
            case R.id.rl_cart:
                iv_home.setImageResource(R.mipmap.icon_tab_home);
                tv_home.setTextColor(Color.BLACK);
                iv_classify.setImageResource(R.mipmap.icon_tab_class);
                tv_classify.setTextColor(Color.BLACK);
                iv_cart.setImageResource(R.mipmap.icon_tab_cart_on);
                tv_cart.setTextColor(Color.RED);
                iv_mine.setImageResource(R.mipmap.icon_tab_my);
                tv_mine.setTextColor(Color.BLACK);
                iv_seller.setImageResource(R.mipmap.icon_tab_mall);
                tv_seller.setTextColor(Color.BLACK);
                switchContent(currentFragment, cartFragment);
                break;

            case R.id.ll_home:
                iv_home.setImageResource(R.mipmap.icon_tab_home_on);
                tv_home.setTextColor(Color.RED);
                iv_classify.setImageResource(R.mipmap.icon_tab_class);
                tv_classify.setTextColor(Color.BLACK);
                iv_cart.setImageResource(R.mipmap.icon_tab_cart);
                tv_cart.setTextColor(Color.BLACK);
                iv_mine.setImageResource(R.mipmap.icon_tab_my);
                tv_mine.setTextColor(Color.BLACK);
                iv_seller.setImageResource(R.mipmap.icon_tab_mall);
                tv_seller.setTextColor(Color.BLACK);
                switchContent(currentFragment, homeFragment);
                break;
            case R.id.ll_classify:
                iv_home.setImageResource(R.mipmap.icon_tab_home);
                tv_home.setTextColor(Color.BLACK);
                iv_classify.setImageResource(R.mipmap.icon_tab_class_on);
                tv_classify.setTextColor(Color.RED);
                iv_cart.setImageResource(R.mipmap.icon_tab_cart);
                tv_cart.setTextColor(Color.BLACK);
                iv_mine.setImageResource(R.mipmap.icon_tab_my);
                tv_mine.setTextColor(Color.BLACK);
                iv_seller.setImageResource(R.mipmap.icon_tab_mall);
                tv_seller.setTextColor(Color.BLACK);
                switchContent(currentFragment, classifyFragment);
                break;
            case R.id.ll_mine:
                iv_home.setImageResource(R.mipmap.icon_tab_home);
                tv_home.setTextColor(Color.BLACK);
                iv_classify.setImageResource(R.mipmap.icon_tab_class);
                tv_classify.setTextColor(Color.BLACK);
                iv_cart.setImageResource(R.mipmap.icon_tab_cart);
                tv_cart.setTextColor(Color.BLACK);
                iv_mine.setImageResource(R.mipmap.icon_tab_my_on);
                tv_mine.setTextColor(Color.RED);
                iv_seller.setImageResource(R.mipmap.icon_tab_mall);
                tv_seller.setTextColor(Color.BLACK);
                switchContent(currentFragment, mineFragment);
                break;
            case R.id.ll_seller:
                //判断是否为卖家，若为卖家则跳转到卖家首页，反之则提示不是卖家
                OkHttpUtils.post().url(TotalURLs.INDENTALL)
                        .build().execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        // The response is parsed twice: first as ResultString_noInfo to read only
                        // the code, then, on code "0", as MineData for the member details. Codes
                        // other than "0" and "2" do nothing.
                        Gson gson = new Gson();
                        ResultString_noInfo info = gson.fromJson(response, ResultString_noInfo.class);
                        //判断是否为卖家
                        if (info.getInfocode().equals("0")) {
                            MineData date = gson.fromJson(response, MineData.class);
                            // A member type of "1" marks a non-seller and any other value counts
                            // as a seller. Example: "1" shows the toast and stays on this screen,
                            // while "2" repaints the bar and opens the seller activity.
                            if (date.getInfo().getMemberTypeId().equals("1")) {
                                ToastUtil.showToast(mContext, "您还不是卖家");
                            } else {
                                iv_home.setImageResource(R.mipmap.icon_tab_home);
                                tv_home.setTextColor(Color.BLACK);
                                iv_classify.setImageResource(R.mipmap.icon_tab_class);
                                tv_classify.setTextColor(Color.BLACK);
                                iv_cart.setImageResource(R.mipmap.icon_tab_cart);
                                tv_cart.setTextColor(Color.BLACK);
                                iv_mine.setImageResource(R.mipmap.icon_tab_my);
                                tv_mine.setTextColor(Color.BLACK);
                                iv_seller.setImageResource(R.mipmap.icon_tab_mall_on);
                                tv_seller.setTextColor(Color.RED);
                                startActivity(new Intent(mContext, MainActivity_Seller.class));
                                // Finishing this screen means it is built from scratch again when
                                // the seller screen opens MainActivity_shop.
                                finish();
                            }
                        } else if (info.getInfocode().equals("2")) {
                            //重新登录
                            startActivity(new Intent(mContext, Login_RegisterActivity.class));
                        }
                    }

                    // Network failures are ignored: no toast is shown and the tab bar stays as it
                    // was.
                    @Override
                    protected void requestFailure(Exception e) {
                    }
                });
                break;
        }

    }

    /**
     * Builds fresh instances of all four fragments but adds only home; the others join the
     * container on their first tab tap. Used whenever the launch intent did not ask for the cart.
     */
    private void setDefaultFragment() {
        homeFragment = new HomeFragment_Shop_New();// 实例化frag_home
        mineFragment = new MineFragment();// 实例化frag_mine
        classifyFragment = new ClassifyFragment();// 实例化frag_classify
        cartFragment = new CartFragment();// 实例化frag_cart

        // Both start paths give the cart fragment the same "activity" argument, so it sees the
        // same value whichever tab opens first.
        Bundle bundle = new Bundle();
        bundle.putString("activity", "MainActivity");
        cartFragment.setArguments(bundle);

        currentFragment = homeFragment;// 默认显示frag_home

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // Queued before the add, in the same transaction, so restored copies leave the container
        // as the new home fragment arrives.
        removeRestored(fragmentManager, fragmentTransaction);
        // 使用add()方法加入fragment（替换还是隐藏，这里使用的是隐藏）
        fragmentTransaction.add(R.id.fl_fragment, homeFragment, "home");
        fragmentTransaction.commit();
    }

    /**
     * Takes out the fragments the system restored after a recreation, so the new tab fragments
     * are not added on top of them.
     */
    private void removeRestored(FragmentManager fragmentManager, FragmentTransaction fragmentTransaction) {
        // The list can be null when nothing has been added yet, and null slots inside it are
        // skipped as well.
        if (fragmentManager.getFragments() != null) {
            for (Fragment restored : fragmentManager.getFragments()) {
                if (restored != null) {
                    fragmentTransaction.remove(restored);
                }
            }
        }
    }

    /**
     * Same steps as setDefaultFragment, except that the cart fragment is added and shown first,
     * under the tag "cart".
     */
    private void setCartFragment() {
        homeFragment = new HomeFragment_Shop_New();// 实例化frag_home
        mineFragment = new MineFragment();// 实例化frag_mine
        classifyFragment = new ClassifyFragment();// 实例化frag_classify
        cartFragment = new CartFragment();// 实例化frag_cart
        currentFragment = cartFragment;// 默认显示frag_cart

        Bundle bundle = new Bundle();
        bundle.putString("activity", "MainActivity");
        cartFragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        removeRestored(fragmentManager, fragmentTransaction);
        // 使用add()方法加入fragment（替换还是隐藏，这里使用的是隐藏）
        fragmentTransaction.add(R.id.fl_fragment, cartFragment, "cart");
        fragmentTransaction.commit();
    }

    /**
     * Public entry that moves to the home tab and redraws the bar the same way a home tap does. If
     * home is already current, only the bar is redrawn.
     */
    public void setStart() {
        iv_home.setImageResource(R.mipmap.icon_tab_home_on);
        tv_home.setTextColor(Color.RED);
        iv_classify.setImageResource(R.mipmap.icon_tab_class);
        tv_classify.setTextColor(Color.BLACK);
        iv_cart.setImageResource(R.mipmap.icon_tab_cart);
        tv_cart.setTextColor(Color.BLACK);
        iv_mine.setImageResource(R.mipmap.icon_tab_my);
        tv_mine.setTextColor(Color.BLACK);
        iv_seller.setImageResource(R.mipmap.icon_tab_mall);
        tv_seller.setTextColor(Color.BLACK);
        switchContent(currentFragment, homeFragment);
    }

    /*
     * 碎片之间的切换
     */
    private void switchContent(Fragment from, Fragment to) {
        // A tap on the tab already shown commits nothing.
        if (currentFragment != to) {
            currentFragment = to;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            // Fragments are added once, without a tag, and are then only hidden and shown, so
            // their views and state persist across tab switches.
            if (!to.isAdded()) { // 先判断是否被add过
                // 隐藏当前的fragment，add下一个到Activity中
                transaction.hide(from).add(R.id.fl_fragment, to).commit();
            } else {
                // 隐藏当前的fragment，显示下一个
                transaction.hide(from).show(to).commit();
            }
        }
    }

    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics agent sees each visible session
        // of this screen.
        MobclickAgent.onResume(this);
        //获取购物车商品数量
        getCartNum();
    }

    /**
     * Asks the server for the number of items in the cart. A non-empty count other than "0", such
     * as "3", shows the badge with that text; an empty count or "0" hides it. A failure leaves the
     * badge as it was.
     */
    public void getCartNum() {
        //获取购物车商品数量
        OkHttpUtils.post().url(TotalURLs.GOODSCARTSUM).build().execute(new MyStringCallback(mContext) {
            @Override
            protected void requestSuccess(String response) {
                ResultString_info string_noInfo = new Gson().fromJson(response, ResultString_info.class);
                if (!TextUtils.isEmpty(string_noInfo.getInfo()) && !"0".equals(string_noInfo.getInfo())) {
                    tv_cart_num.setVisibility(View.VISIBLE);
                    tv_cart_num.setText(string_noInfo.getInfo());
                } else {
                    tv_cart_num.setVisibility(View.GONE);
                }
            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 两次返回间隔超过2秒则只提示，否则退出程序
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.showToast(getApplicationContext(), "再次返回退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                Process.killProcess(Process.myPid());
                System.exit(0);
                finish();
            }
            // Back is consumed in both branches, so the system does not close the activity itself;
            // other keys go to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the exit toast; zero until the first press.
     */
    long mExitTime;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Becomes true when a request-1 result arrives from ChanelActivity, and nothing in this class
     * sets it back to false. The home fragment reads it through refresh().
     */
    private boolean isRefrsh = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; canceled or other results leave isRefrsh unchanged.
        switch (resultCode) {
            case RESULT_OK:
                // The flag is set only by requestCode 1 together with the extra "ChanelActivity"
                // holding that same string.
                if (requestCode == 1) {
                    String chanelName = data.getStringExtra("ChanelActivity");
                    if ("ChanelActivity".equals(chanelName)) {
                        isRefrsh = true;

                    }
                }
                LogUtil.e("isRefrsh: "+isRefrsh);
                break;
        }
    }

    @Override
    public boolean refresh() {
        // Answers HomeFragment_Shop_New's RefreshInterface with the flag set by onActivityResult.
        return isRefrsh;
    }

}
