/*
 * Shows a small "more" popup under an anchor view, with shortcuts to home, history, cart and
 * favourites. The constructor sets the content, size and animation, and makes touches outside the
 * popup close it. A touch on the root view above the inner pop_layout also closes it. Each
 * shortcut starts its screen and then dismisses the popup.
 */
package com.garterex.tianshi.popwindow_dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.CartActivity;
import com.garterex.tianshi.activity.CollectActivity;
import com.garterex.tianshi.activity.HistoryActivty;
import com.garterex.tianshi.activity.MainActivity_shop;
import com.garterex.tianshi.utils.UIUtils;

/**
 * FileName: GoodsDetailPopupWindow
 * Desc: 商品详情-----更多中的popwindow
 */
public class GoodsDetailPopupWindow extends PopupWindow implements View.OnClickListener {


    private Context mContext;

    public GoodsDetailPopupWindow(Context mContext) {
        this.mContext = mContext;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.popwindow_goodsdetail_more, null);
        setContentView(view);

        // The fixed size of 150 by 180 dp is converted to pixels with UIUtils.dip2px.
        setWidth(UIUtils.dip2px(150));
        setHeight(UIUtils.dip2px(180));

        setAnimationStyle(R.style.AnimationGoodsDetailPop);
        //点击外部消失
        setFocusable(true);
        setOutsideTouchable(true);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of pop_layout inside the root view marks the boundary. With a top of
                // 20px, lifting the finger at y 10 dismisses the popup. All touches on the root
                // are consumed, because the listener returns true.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        initUI(view);

    }

    private void initUI(View view) {
        LinearLayout ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
        LinearLayout ll_history = (LinearLayout) view.findViewById(R.id.ll_history);
        LinearLayout ll_cart = (LinearLayout) view.findViewById(R.id.ll_cart);
        LinearLayout ll_collect = (LinearLayout) view.findViewById(R.id.ll_collect);

        ll_home.setOnClickListener(this);
        ll_history.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_cart.setOnClickListener(this);
    }


    /**
     * Calling this toggles the popup: it shows when hidden and dismisses when showing.
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            // 以下拉方式显示在parent的下方
            showAsDropDown(parent, parent.getLayoutParams().width / 2, 18);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home://首页
                Intent intent = new Intent();
                intent.setClass(mContext, MainActivity_shop.class);
                // CLEAR_TOP removes the activities above an existing home instance in the task
                // instead of stacking a new one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                dismiss();
                break;
            //浏览历史
            case R.id.ll_history:
                // The history, cart and favourites entries each start their screen and then close
                // the popup.
                intent = new Intent(mContext, HistoryActivty.class);
                mContext.startActivity(intent);
                dismiss();
                break;
            //购物车
            case R.id.ll_cart:
                intent = new Intent(mContext, CartActivity.class);
                mContext.startActivity(intent);
                dismiss();
                break;
            //我的收藏
            case R.id.ll_collect:
                intent = new Intent(mContext, CollectActivity.class);
                mContext.startActivity(intent);
                dismiss();
                break;
            default:
                break;
        }
    }
}
