/*
 * Dialog that shows a shop name and a QR image loaded by Glide from the given URL, using a theme
 * supplied by the caller. Long-pressing the image closes the dialog and opens a web view of the
 * user's shop page. That page is built from the "mid" value stored in preferences.
 */
package com.garterex.tianshi.popwindow_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.utils.SpUtil;

public class QRShopDialog extends Dialog {

    private View view;

    public QRShopDialog(final Context context, int themeResId, String name, String url) {
        super(context, themeResId);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popwindow_qrshop, null, false);
        TextView tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
        final ImageView iv_qr = (ImageView) view.findViewById(R.id.iv_qrshop);
        tv_shopname.setText(name);
        // asBitmap makes Glide decode the URL as a static bitmap into the image view.
        Glide.with(context).load(url).asBitmap().into(iv_qr);
        imgLongTouch(iv_qr,context);
        setContentView(view);
    }

    //长按二维码打开我的店铺
    private void imgLongTouch(final ImageView iv_qr, final Context context) {

        iv_qr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dismiss();
                Intent intent = new Intent(context, GeneralWebviewActivity.class);
                // Falls back to an empty mid when none is saved, so the page address then ends
                // with an empty mId parameter.
                String mid = SpUtil.getString(context, "mid", "");
                intent.putExtra("url", "https://m.mall.example/buyer/shouye.html?mId=" + mid);
                intent.putExtra("title", "我的店铺");
                context.startActivity(intent);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

}
