/*
 * Shows the same modal loading dialog around each request, from onBefore until the outcome is
 * known. It also parses every reply body with Gson into ResultString_noInfo and routes on its
 * infocode. A reply that parses and carries infocode "0" goes to requestSuccess with the raw body.
 * Anything else, and any network failure, goes to requestFailure and shows a toast. Subclasses
 * must implement the success hook and the Exception failure hook, while overriding the String
 * failure hook is optional.
 */
package com.garterex.tianshi.net;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseApplication;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public abstract class MyStringCallback_Zero extends StringCallback {

    Context mContext;
    private Dialog dialog;

    public MyStringCallback_Zero(Context context) {
        super();
        mContext = context;
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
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
        LogUtil.e(response);
        // only an infocode of "0" counts as success
        ResultString_noInfo resultString = null;
        // resultString stays null when Gson throws a JsonParseException, so an unparsable body
        // falls through to the failure branch below.
        try {
            resultString = new Gson().fromJson(response, ResultString_noInfo.class);
        } catch (JsonParseException e) {
            LogUtil.e(e.toString());
        }
        // Examples: a body whose infocode is "0" counts as success; "1", a missing infocode, or
        // invalid JSON all count as failure. The comparison is written as "0".equals(...) so that
        // a null infocode cannot throw.
        if (resultString != null && "0".equals(resultString.getInfocode())) {
            requestSuccess(response);
        } else {
            ToastUtil.showToast(mContext, "数据请求异常");
            // Calls the String overload, which is empty by default. A subclass that does not
            // override it sees nothing for a server-side failure beyond the toast.
            requestFailure(response);
        }
        dialog.dismiss();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        dialog.dismiss();
        // Transport errors use the Exception overload, so the two failure kinds reach different
        // hooks.
        requestFailure(e);
        LogUtil.e(e.toString());
        ToastUtil.showToast(BaseApplication.getApplication(), "网络异常,请检查网络");
    }

    protected abstract void requestSuccess(String response);

    protected abstract void requestFailure(Exception e);

    /**
     * Has a no-op default, unlike the abstract Exception version. Java picks between the two
     * requestFailure overloads by the argument's type.
     */
    protected void requestFailure(String response) {

    }
}
