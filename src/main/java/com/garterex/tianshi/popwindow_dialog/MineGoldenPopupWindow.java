/*
 * Shows a full-screen popup where the user enters a card number and password and posts them to the
 * server. Callers call result() after construction to wire up the close icon and the submit
 * button, then call showPopupWindow to toggle it. On a response with the matching code, the popup
 * closes and, if a MinePopInter was supplied, asks it to refresh. Each parsed response's message
 * is shown as a toast. The two constructors differ only in whether that listener is stored, so pop
 * stays null with the second one.
 */
package com.garterex.tianshi.popwindow_dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.fragment.MineFragment;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class MineGoldenPopupWindow extends PopupWindow {

    /**
     * Inflated once in the constructor; result() looks up its child views, so it must be set
     * before result() runs.
     */
    private View view;
    /**
     * Optional listener that stays null with the two-argument constructor, which is why
     * requestSuccess checks it before use.
     */
    private MineFragment.MinePopInter pop;
    private Context mContext;

    public MineGoldenPopupWindow(Context context, Activity activity, MineFragment.MinePopInter pop) {
        mContext = context;
        this.pop = pop;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popwindow_golden, null);
        // Width and height come from the activity's default display in pixels, so the popup spans
        // the whole screen.
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(h);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // With focusable and outside touch both on, a touch outside the window or the back key
        // dismisses it.
        this.setOutsideTouchable(true);
    }

    public MineGoldenPopupWindow(Context context, Activity activity) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popwindow_golden, null);
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(h);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }



    /**
     * Binds listeners on the inflated view; calling it again replaces the earlier listeners rather
     * than stacking them.
     */
    public void result() {
        final EditText card = (EditText) view.findViewById(R.id.golden_cardnumber);
        final EditText pw = (EditText) view.findViewById(R.id.golden_password);
        Button button = (Button) view.findViewById(R.id.golden_button);
        final Gson gson = new Gson();
        ImageView img = (ImageView) view.findViewById(R.id.golden_img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardString = card.getText().toString();
                String pwString = pw.getText().toString();
                // Both fields must be non-empty; otherwise no request is sent and a prompt toast
                // appears instead.
                if (!cardString.isEmpty() && !pwString.isEmpty()) {
                    OkHttpUtils.post().url(TotalURLs.VIRTUALMONEY).addParams("numberNo", cardString)
                            .addParams("pass", pwString).build().execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {
                            LogUtil.e(response);
                            ResultString_info info = gson.fromJson(response, ResultString_info.class);
                            // Only infocode "6" closes the popup and triggers the refresh; other
                            // codes leave it open for another try, while the toast below shows the
                            // message in every case.
                            if (info.getInfocode().equals("6")) {
                                dismiss();
                                if (pop != null) {
                                    pop.isRefresh(true);
                                }
                            }
                            ToastUtil.showToast(mContext, info.getInfo());
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });
                } else {
                    ToastUtil.showToast(mContext, "请输入卡号或密码");
                }
            }
        });
    }

    /**
     * Acts as a toggle: calling it while the popup is showing dismisses it instead of showing it
     * again.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 居中显示
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

}
