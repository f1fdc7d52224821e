/*
 * Popup form of the shop QR display, built for the seller main activity. It shows the name and the
 * QR image at full width and 500 dp height, and it is focusable. Lifting a finger on the content
 * view above the top of pop_layout closes the popup. imgLongTouch, when attached to the image,
 * adds a long-press menu whose share, copy and save items each only show a toast.
 */
package com.garterex.tianshi.popwindow_dialog;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.MainActivity_Seller;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.utils.UIUtils;

public class QRShopPopupWindow extends PopupWindow {

    private final View view;

    public QRShopPopupWindow(final MainActivity_Seller context, String name, String url) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popwindow_qrshop, null, false);
        TextView tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
        final ImageView iv_qr = (ImageView) view.findViewById(R.id.iv_qrshop);
        tv_shopname.setText(name);
        // The logged path has a fixed host prepended, while Glide below loads url exactly as
        // given.
        LogUtil.e("http://image.mall.example/"+url);
        Glide.with(context).load(url).asBitmap().into(iv_qr);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // dip2px converts 500 dp to pixels for the device density, so the height varies in pixels
        // between screens.
        setHeight(UIUtils.dip2px(500));
        setFocusable(true);
        setTouchable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top edge of pop_layout inside the content view is the cut-off: if it sits at
                // 120 px, an ACTION_UP at y=80 dismisses and one at y=200 does not.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event so the root view keeps receiving the gesture
                // through to ACTION_UP.
                return true;
            }
        });
    }

    //长按二维码进行操作
    private void imgLongTouch(final ImageView iv_qr,final MainActivity_Seller context) {

        iv_qr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The menu is anchored to the QR image and inflated from the qr_longtouch menu
                // resource.
                PopupMenu menu = new PopupMenu(context, iv_qr);
                MenuInflater inflater = menu.getMenuInflater();
                inflater.inflate(R.menu.qr_longtouch, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Each of the three items only shows a confirmation toast; any other id
                        // falls through and does nothing.
                        switch (item.getItemId()) {
                            case R.id.share:
                                ToastUtil.showToast(context, "分享成功");
                                break;
                            case R.id.copy:
                                ToastUtil.showToast(context, "复制成功");
                                break;
                            case R.id.save:
                                ToastUtil.showToast(context, "保存成功");
                                break;
                        }
                        return true;
                    }
                });
                // The popup is dismissed first and the menu is then shown on its own.
                dismiss();
                menu.show();
                return true;
            }
        });
    }

}
