/*
 * A one-shot question box whose only output is a single boolean handed to the callback after the
 * dialog has already closed.
 */
package com.garterex.tianshi.popwindow_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.port.ImagePopwindowInterface;

/**
 * 询问对话框：显示 message，带“确定”“取消”两个按钮，创建后立即弹出。
 * 点“确定”关闭并回调 getCheck(true)，点“取消”关闭并回调 getCheck(false)。
 */
public class InquiryDialog extends Dialog implements View.OnClickListener {

    /**
     * Must not be null, because onClick calls it without a check.
     */
    private final ImagePopwindowInterface callback;

    public InquiryDialog(String message, Context context, ImagePopwindowInterface callback) {
        super(context, R.style.MyDialog);
        this.callback = callback;
        setContentView(R.layout.dialog_inquiry);
        TextView tv_message = (TextView) findViewById(R.id.inquiry_message);
        tv_message.setText(message);
        findViewById(R.id.inquiry_ok).setOnClickListener(this);
        findViewById(R.id.inquiry_cancel).setOnClickListener(this);
        show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is gone even if the callback throws or opens another
        // dialog.
        dismiss();
        switch (v.getId()) {
            case R.id.inquiry_ok:
                callback.getCheck(true);
                break;
            case R.id.inquiry_cancel:
                callback.getCheck(false);
                break;
            // Any other view reaching onClick closes the dialog without calling back.
            default:
                break;
        }
    }
}
