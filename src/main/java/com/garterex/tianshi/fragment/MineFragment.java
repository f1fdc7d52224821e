/*
 * Builds the buyer's member centre tab. Whenever the tab becomes visible, onResume or
 * onHiddenChanged posts INDENTALL. responseInfo reads only the infocode first, then parses the
 * same body as MineData on "0" to fill the views, or resets them on "2". The isLogin flag set
 * there gates every click. Order entries pass a type number to OrderActivity, and the gold popup
 * calls back through MinePopInter so the page reloads after a redemption.
 */
package com.garterex.tianshi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.AccountActivity;
import com.garterex.tianshi.activity.AppraiseListActivity;
import com.garterex.tianshi.activity.CollectActivity;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.HistoryActivty;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.OrderActivity;
import com.garterex.tianshi.activity.SiteActivity;
import com.garterex.tianshi.base.BaseFragment;
import com.garterex.tianshi.model.MineData;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.MineGoldenPopupWindow;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 买家版 我的（会员中心）
 * INDENTALL gives name, avatar, balance, gold, red packet and the order counts. Infocode "2" means
 * not logged in: the page then reads "登录/注册" and every entry opens the login screen.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private Context mContext;
    /**
     * Kept across view recreation: onCreateView inflates it only once and returns the same tree
     * afterwards.
     */
    private View rootView;

    private ImageView iv_head;
    private TextView tv_nickname;
    private TextView tv_balance;
    private TextView tv_golden;
    private TextView tv_red;
    private TextView tv_wait_pay_num;
    private TextView tv_wait_get_num;
    private TextView tv_finish_num;
    private TextView tv_wait_comment_num;

    /**
     * Set from the last INDENTALL answer; false until infocode "0" arrives.
     */
    private boolean isLogin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        mContext = getContext();
        // Runs on every onCreateView, so the fields and click listeners are bound again even when
        // rootView is reused.
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        iv_head = (ImageView) rootView.findViewById(R.id.iv_head);
        tv_nickname = (TextView) rootView.findViewById(R.id.tv_nickname);
        tv_balance = (TextView) rootView.findViewById(R.id.tv_balance);
        tv_golden = (TextView) rootView.findViewById(R.id.tv_golden);
        tv_red = (TextView) rootView.findViewById(R.id.tv_red);
        tv_wait_pay_num = (TextView) rootView.findViewById(R.id.tv_wait_pay_num);
        tv_wait_get_num = (TextView) rootView.findViewById(R.id.tv_wait_get_num);
        tv_finish_num = (TextView) rootView.findViewById(R.id.tv_finish_num);
        tv_wait_comment_num = (TextView) rootView.findViewById(R.id.tv_wait_comment_num);

        rootView.findViewById(R.id.ll_head).setOnClickListener(this);
        rootView.findViewById(R.id.ll_golden).setOnClickListener(this);
        rootView.findViewById(R.id.ll_red).setOnClickListener(this);
        rootView.findViewById(R.id.rl_order_all).setOnClickListener(this);
        rootView.findViewById(R.id.rl_wait_pay).setOnClickListener(this);
        rootView.findViewById(R.id.rl_wait_get).setOnClickListener(this);
        rootView.findViewById(R.id.rl_finish).setOnClickListener(this);
        rootView.findViewById(R.id.rl_wait_comment).setOnClickListener(this);
        rootView.findViewById(R.id.ll_golden_card).setOnClickListener(this);
        rootView.findViewById(R.id.ll_collect).setOnClickListener(this);
        rootView.findViewById(R.id.ll_history).setOnClickListener(this);
        rootView.findViewById(R.id.ll_site).setOnClickListener(this);
        rootView.findViewById(R.id.ll_account).setOnClickListener(this);
    }

    private void initData() {
        // The post carries no parameters, so the answer depends only on the cookies the shared
        // client sends.
        OkHttpUtils.post().url(TotalURLs.INDENTALL).build().execute(new MyStringCallback(mContext) {
            @Override
            protected void requestSuccess(String response) {
                responseInfo(response);
            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });
    }

    private void responseInfo(String response) {
        LogUtil.e(response);
        Gson gson = new Gson();
        // Only the infocode is read at first, because the info part is parsed as MineData only on
        // success.
        ResultString_noInfo result = gson.fromJson(response, ResultString_noInfo.class);
        // "0" shows the member centre, "1" is a server error, "2" means not logged in.
        if ("0".equals(result.getInfocode())) {
            isLogin = true;
            data2view(gson.fromJson(response, MineData.class).getInfo());
        } else if ("1".equals(result.getInfocode())) {
            ToastUtil.showToast(mContext, "抱歉，系统发生错误");
        } else if ("2".equals(result.getInfocode())) {
            // Clearing the flag turns every entry back into a link to the login screen, even after
            // an earlier logged-in answer.
            isLogin = false;
            clearView();
        }
    }

    private void data2view(MineData.InfoBean info) {
        tv_nickname.setText(info.getNickName());
        GlideUtils.setImg_Circle(mContext, info.getMemberPicture(), R.drawable.headimg, iv_head);
        // Missing or empty amounts go through showValue and read "0" instead of leaving a blank
        // field.
        tv_balance.setText(showValue(info.getBalance()));
        tv_golden.setText(showValue(info.getVirtualMoneyBalance()));
        tv_red.setText(showValue(info.getRedBalance()));
        // Order counts go through setNum, so a count of "3" shows its badge and "0" or an empty
        // count hides it.
        setNum(tv_wait_pay_num, info.getWaitPayOrderNum());
        setNum(tv_wait_get_num, info.getWaitGetOrderNum());
        setNum(tv_finish_num, info.getFinishOrderNum());
        setNum(tv_wait_comment_num, info.getWaitCommentOrderNum());
    }

    /**
     * 未登录时的样子
     */
    private void clearView() {
        tv_nickname.setText("登录/注册");
        iv_head.setImageResource(R.drawable.headimg);
        tv_balance.setText("0");
        tv_golden.setText("0");
        tv_red.setText("0");
        // Passing null hides all four order badges.
        setNum(tv_wait_pay_num, null);
        setNum(tv_wait_get_num, null);
        setNum(tv_finish_num, null);
        setNum(tv_wait_comment_num, null);
    }

    private String showValue(String value) {
        // Example: null or "" gives "0", and "12.50" is shown unchanged.
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    /**
     * 订单角标：空或"0"不显示
     */
    private void setNum(TextView tv_num, String num) {
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            tv_num.setVisibility(View.GONE);
        } else {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(num);
        }
    }

    @Override
    public void onClick(View v) {
        // Until INDENTALL says "0", every entry opens the login screen.
        if (!isLogin) {
            startActivity(new Intent(mContext, Login_RegisterActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.ll_head://账户管理
            case R.id.ll_account:
                startActivity(new Intent(mContext, AccountActivity.class));
                break;
            case R.id.rl_order_all://全部订单
                // The type numbers follow the scheme in startOrder's doc. Type 1, the cancelled
                // list, has no entry on this page.
                startOrder(0);
                break;
            case R.id.rl_wait_pay://待付款
                startOrder(2);
                break;
            case R.id.rl_finish://已完成
                startOrder(3);
                break;
            case R.id.rl_wait_get://待收货
                startOrder(4);
                break;
            case R.id.rl_wait_comment://待评价
                // Waiting appraisals open their own list screen, not OrderActivity.
                startActivity(new Intent(mContext, AppraiseListActivity.class));
                break;
            case R.id.ll_golden_card://金豆卡兑换
            case R.id.ll_golden:
                // The popup gets the host activity and minePopInter, so a successful redemption
                // calls back here. result() is called before the popup is shown over rootView.
                MineGoldenPopupWindow goldenPopupWindow = new MineGoldenPopupWindow(mContext, getActivity(), minePopInter);
                goldenPopupWindow.result();
                goldenPopupWindow.showPopupWindow(rootView);
                break;
            case R.id.ll_collect://我的收藏
                startActivity(new Intent(mContext, CollectActivity.class));
                break;
            case R.id.ll_history://浏览历史
                startActivity(new Intent(mContext, HistoryActivty.class));
                break;
            case R.id.ll_site://地址管理
                Intent intent = new Intent(mContext, SiteActivity.class);
                // The "who" extra marks this page as the one that opened SiteActivity.
                intent.putExtra("who", "mine");
                startActivity(intent);
                break;
            case R.id.ll_red://我的红包
                Intent redIntent = new Intent(mContext, GeneralWebviewActivity.class);
                // The red packet page is shown as a web page, with its address and title passed as
                // extras.
                redIntent.putExtra("url", "http://m.shop.example/buyer/home/redPacket.html");
                redIntent.putExtra("title", "我的红包");
                startActivity(redIntent);
                break;
        }
    }

    /**
     * @param type OrderActivity的订单类型：0全部，1已取消，2待付款，3已完成，4待收货
     */
    private void startOrder(int type) {
        Intent intent = new Intent(mContext, OrderActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 金豆卡兑换成功后刷新
     */
    private MinePopInter minePopInter = new MinePopInter() {
        @Override
        public void isRefresh(boolean isRefresh) {
            // A false callback leaves the page as it is. True posts INDENTALL again so the new
            // gold balance appears.
            if (isRefresh) {
                initData();
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again through the tab: reload.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads after login, the account screens and the order screens, while this tab shows.
        if (!isHidden()) {
            initData();
        }
        // Page tracking starts here and ends in onPause, so the two calls pair up for each visit.
        MobclickAgent.onPageStart("MineFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFragment");
    }

    /**
     * 与金豆卡弹窗通信，兑换成功后通知刷新
     */
    public interface MinePopInter {
        /**
         * True asks the fragment to reload its data, and false changes nothing.
         */
        void isRefresh(boolean isRefresh);
    }
}
