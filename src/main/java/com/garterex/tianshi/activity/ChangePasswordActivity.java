/*
 * Changes the account password. The confirm button checks that both new-password fields are filled
 * and equal, then posts the old and new passwords to RESETPASSURL. The response infocode picks a
 * toast, and on success or on a login timeout the screen closes and opens Login_RegisterActivity.
 * On success the new password is also saved through SpUtil under the key PASSWORD.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.SpUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 修改密码
 */

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_new_password_again;

    /**
     * Field contents captured by changePass and read later by updatePass and its callback.
     */
    private String oldPass;
    private String newPass;
    private String newPassAgain;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_changepass);
    }

    @Override
    public void initData() {
        mContext = this;
    }

    @Override
    public void initView() {
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password_again = (EditText) findViewById(R.id.et_new_password_again);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        TextView tv_returnlogin = (TextView) findViewById(R.id.tv_returnlogin);
        tv_returnlogin.setOnClickListener(this);
        Button bt_confrim = (Button) findViewById(R.id.bt_confirm);
        bt_confrim.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                changePass();
                break;
            case R.id.tv_returnlogin:
                // finish is called before startActivity, so this screen does not remain behind the
                // login screen.
                finish();
                startActivity(new Intent(mContext,Login_RegisterActivity.class));
                break;
        }
    }

    private void changePass() {
        oldPass = et_old_password.getText().toString();
        newPass = et_new_password.getText().toString();
        newPassAgain = et_new_password_again.getText().toString();
        // Only the two new fields are checked; an empty old password is still sent, and the server
        // decides how to answer.
        if (newPass == null || newPass.isEmpty() || newPassAgain == null || newPassAgain.isEmpty()) {
            LogUtil.e(oldPass.length()+","+newPass.length()+","+newPassAgain.length());
            ToastUtil.showToast(mContext,"请按照要求填写密码");
        } else {
            // The comparison is exact and case-sensitive: "abc" and "abc " differ and produce the
            // mismatch toast.
            if (newPass.equals(newPassAgain)) {//新密码一致
                updatePass();
            } else {
                ToastUtil.showToast(mContext,"请确保两次输入的新密码一致");
            }
        }
    }

    private void updatePass() {
        OkHttpUtils
                .post()
                .url(TotalURLs.RESETPASSURL)
                .addParams("oldPass", oldPass)//旧密码
                .addParams("newPass", newPass)//新密码
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        ResultString_noInfo resultString_noInfo = new Gson().fromJson(response, ResultString_noInfo.class);
                        // Gson yields null for an empty body, and then no toast is shown.
                        if (resultString_noInfo != null){
                            // Codes map to 0 success, 1 change failed, 2 a password missing, 3
                            // login timeout and 4 wrong old password; any other code shows
                            // nothing.
                            switch (resultString_noInfo.getInfocode()){
                                case "0":
                                    // The stored copy is written before the screen closes, so it
                                    // holds newPass whenever code 0 has arrived.
                                    SpUtil.putString(mContext,"PASSWORD",newPass);
                                    ToastUtil.showToast(getApplicationContext(),"密码修改成功,请重新登录.");
                                    finish();
                                    startActivity(new Intent(mContext,Login_RegisterActivity.class));
                                    break;
                                case "1":
                                    ToastUtil.showToast(mContext,"密码修改异常");
                                    break;
                                case "2":
                                    ToastUtil.showToast(mContext,"原始密码或新密码缺失");
                                    break;
                                case "3":
                                    ToastUtil.showToast(mContext,"登录超时");
                                    finish();
                                    startActivity(new Intent(mContext,Login_RegisterActivity.class));
                                    break;
                                case "4":
                                    ToastUtil.showToast(mContext,"原始密码错误,请输入正确密码");
                                    break;
                            }
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                        // On failure the raw exception text is shown to the user.
                        ToastUtil.showToast(mContext,e.toString());
                    }
                });
    }
}
