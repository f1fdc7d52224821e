/*
 * Wraps an OkHttpUtils StringCallback so that every request shows a modal loading dialog from
 * onBefore until the reply or the failure arrives. The outcome then goes to the subclass through
 * requestSuccess or requestFailure, and a network failure also shows a toast.
 */
package com.garterex.tianshi.net;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseApplication;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public abstract class MyStringCallback extends StringCallback {

    Context mContext;
    private Dialog dialog;

    public MyStringCallback(Context context) {
        super();
        mContext = context;
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        // Touching outside cannot close the dialog, so it stays up until onResponse or onError
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        dialog.show();
    }

    @Override
    public void onResponse(String response, int id) {
        // Any HTTP reply that reaches here counts as success, with no check of the body. The
        // subclass hook runs while the dialog is still showing, and dismissal happens only after
        // the hook returns.
        requestSuccess(response);
        dialog.dismiss();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        dialog.dismiss();
        requestFailure(e);
        // Uses the application context rather than mContext, so the toast does not depend on the
        // screen that started the request.
        ToastUtil.showToast(BaseApplication.getApplication(), "网络异常,请检查网络");
    }

    protected abstract void requestSuccess(String response);

    protected abstract void requestFailure(Exception e);

}
