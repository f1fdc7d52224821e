/*
 * Lets the user change their nickname. The field is prefilled with the locally saved nickname, or
 * with the one passed in the intent when none is saved, and a clear icon shows only while the
 * field has text. Tapping the confirm text posts the new nickname, and on server code 0 it is
 * stored locally so later visits prefill it.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.SpUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

//更改名称
public class AlterNameActivity extends BaseActivity implements View.OnClickListener {

    private TextView text;
    private EditText editText;
    private ImageView img;
    private Context mContext;
    private String name;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_altername);
        mContext=this;
        // The intent's nickname is the fallback initData uses when nothing is saved locally.
        name = getIntent().getStringExtra("nickName");
    }


    @Override
    public void initData() {
        // An empty string means no nickname has been saved; a saved value wins over the intent
        // extra because it holds the last successful change.
        String nickName = SpUtil.getString(mContext, "nickName","");

        if(nickName.equals("")){
            editText.setText(name);
        }else {
            editText.setText(nickName);
        }
    }

    public void back(View v) {
        AlterNameActivity.this.finish();
    }

    @Override
    public void initView() {
        text = (TextView) findViewById(R.id.alter_text);
        editText = (EditText) findViewById(R.id.alter_edit);
        img = (ImageView) findViewById(R.id.alter_img);
        img.setOnClickListener(this);
        text.setOnClickListener(this);

        //当编辑框的内容改变的时候，显示或隐藏清除按钮
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editText.getText().toString().equals("")){

                    img.setVisibility(View.GONE);

                }else {
                    img.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.alter_text:
                // Only a completely empty field is rejected; spaces pass.
                if(editText.getText().toString().equals("")){

                    ToastUtil.showToast(getApplicationContext(),"请输入昵称");
                }else {
                    //进行网络请求
                    OkHttpUtils.post().url(TotalURLs.UPDATENAME).addParams("nickname",editText.getText().toString())
                            .build().execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {
                            Gson g=new Gson();
                            ResultString_info resultString_info = g.fromJson(response, ResultString_info.class);
                            // The nickname is saved locally only on code 0, but the server's info
                            // text is shown for every reply.
                            if ("0".equals(resultString_info.getInfocode())) {
                                SpUtil.putString(mContext, "nickName", editText.getText().toString());
                            }
                            ToastUtil.showToast(getApplicationContext(),resultString_info.getInfo());
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });
                }
                break;

            case R.id.alter_img:

                // Clearing the field triggers afterTextChanged, which hides this icon.
                editText.setText("");
                break;
        }

    }
}
