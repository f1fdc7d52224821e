/*
 * Shows a dialog stating which shipper handles delivery and after-sales, built from the name it is
 * given. Both the confirm text and the close icon simply dismiss it.
 */
package com.garterex.tianshi.popwindow_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.tianshi.R;

/**
 * FileName: GoodsDetail_ServiceDialog
 * Desc:商品详情----发货&售后
 */
public class GoodsDetail_ServiceDialog extends Dialog {

    private Context mContext;
    private String shippers;

    public GoodsDetail_ServiceDialog(Context context, String shippers) {
        super(context, R.style.MyDialog);
        mContext = context;
        this.shippers = shippers;
        // The layout is inflated from the stored context before initView fills in the shipper
        // name.
        View view = View.inflate(mContext, R.layout.dialog_goodsdetail_service, null);

        initView(view);
        setContentView(view);
    }

    private void initView(View view) {
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_service_count  = (TextView) view.findViewById(R.id.tv_service_count);
        TextView tv_service_count_title  = (TextView) view.findViewById(R.id.tv_service_count_title);

        // The shipper name is put into both texts; a null name would show as "null" through string
        // concatenation.
        tv_service_count.setText("由"+shippers+"发货&售后");
        tv_service_count_title.setText(shippers+"发货&售后");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetail_ServiceDialog.this.dismiss();
            }
        });

        // The close icon does the same as confirm and only dismisses the dialog.
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetail_ServiceDialog.this.dismiss();
            }
        });

    }
}
