/*
 * Serves for both adding and editing a shipping address. initData reads an optional "address"
 * bundle; when one is present, it fills the form from the serialized address, keeps its ids and
 * switches to edit mode, and otherwise the form starts empty with isDefault "0". The area dialog
 * supplies the area name and id, and tapping the image toggles the default flag. The confirm
 * button checks that all four fields are filled before saveAddress sends either the update or the
 * add request, and the screen closes on success.
 */
package com.garterex.tianshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.AddressList;
import com.garterex.tianshi.net.MyStringCallback_Zero;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.AddressDialog;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class Add_ChangeAddressActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_name;
    private EditText et_phone;
    private TextView tv_choice_address;
    private EditText et_address;
    private ImageView iv_isdefault;
    private Add_ChangeAddressActivity mContext;
    /**
     * "1" means default, and any other value is treated as not default; a new address starts at
     * "0".
     */
    private String isDefault="0";
    private String mChainAreaID;//省市县的地区id
    /**
     * True only when an existing address was passed in; it selects the update request, which also
     * carries addressId.
     */
    private boolean isEdit;

    private Intent intent;
    private Bundle bundle;
    /**
     * Id of the address being edited; it stays null when adding.
     */
    private String mAddressId;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_add_change_address);
        mContext=this;
    }

    @Override
    public void initData() {
       // Writes into the views bound in initView, so those fields must be set before this runs.
       intent = getIntent();
        bundle = intent.getBundleExtra("address");
        if (bundle!=null) {
            //说明点击的修改按钮，因为增加时没有传地址
            AddressList.InfoBean.AddressListBean addressInfo = (AddressList.InfoBean.AddressListBean) bundle.getSerializable("address");
            isDefault = addressInfo.getIsDefault();//是否是默认地址
            if ("1".equals(isDefault)) {//"1"是默认
                iv_isdefault.setImageResource(R.mipmap.default_address);
            }else {
                iv_isdefault.setImageResource(R.mipmap.no_default_address);
            }
            et_address.setText(addressInfo.getDetailAddress());//街道地址
            tv_choice_address.setText(addressInfo.getAreaName());//市县
            et_name.setText(addressInfo.getReceiverName());//收货人姓名
            et_phone.setText(addressInfo.getMobile());//收货人手机号
            mChainAreaID = addressInfo.getChinaAreaId();//地址Id
            mAddressId=addressInfo.getAddressId();//地址的id

            isEdit = true;
        }
        // Set up front, so the caller receives RESULT_OK whether or not a save happens, including
        // when the user backs out.
        setResult(RESULT_OK);
    }

    @Override
    public void initView() {

        //设置标题
        ((TextView) findViewById(R.id.tv_title)).setText("新增地址");
        //这里设置不显示
        ((ImageView) findViewById(R.id.recommend_seek)).setVisibility(View.GONE);


        et_name = (EditText)findViewById(R.id.et_name);
        et_phone = (EditText)findViewById(R.id.et_phone);
        tv_choice_address = (TextView)findViewById(R.id.tv_choice_address);
        tv_choice_address.setOnClickListener(this);
        et_address = (EditText)findViewById(R.id.et_address);
        iv_isdefault = (ImageView)findViewById(R.id.iv_isdefault);
        iv_isdefault.setOnClickListener(this);

        Button bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choice_address://选择市县区
                // The callback overwrites both the shown area name and mChainAreaID, keeping the
                // two in step.
                AddressDialog addressDialog = new AddressDialog(mContext);
                addressDialog.setDialogCallback(new AddressDialog.DialogCallback() {
                    @Override
                    public void callBack(String addressName, String addressId) {
                        tv_choice_address.setText(addressName);
                        mChainAreaID = addressId;
                    }
                });
                addressDialog.show();
                break;

            case R.id.iv_isdefault://选择是否是默认地址
                // Toggles between "1" and "0"; a loaded value other than "1" counts as not default
                // and becomes "1" on the first tap.
                if ("1".equals(isDefault)){//1是默认
                    isDefault="0";
                    iv_isdefault.setImageResource(R.mipmap.no_default_address);
                }else {
                    isDefault="1";//1是默认
                    iv_isdefault.setImageResource(R.mipmap.default_address);
                }
                break;

            case R.id.bt_confirm://保存信息

                String name = et_name.getText().toString();
                String phone = et_phone.getText().toString();
                String choiceAddress = tv_choice_address.getText().toString();
                String addressDetail = et_address.getText().toString();

                // Only emptiness is checked, so whitespace-only text passes. The area check reads
                // the displayed text, so an address loaded for editing passes without reopening
                // the picker.
                if (!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(phone)
                        &&!TextUtils.isEmpty(choiceAddress)
                        &&!TextUtils.isEmpty(addressDetail)){

                    saveAddress(name,phone,addressDetail);

                }else {

                    ToastUtil.showToast(mContext,"请填写完整资料");
                }

                break;
        }
    }

    /**
     * Both branches send the same fields as GET query parameters, and editing adds addressId and
     * targets the update endpoint. On requestSuccess the screen closes and a toast confirms;
     * requestFailure does nothing, so the form stays open.
     */
    private void saveAddress(String name, String phone, String addressDetail) {
        LogUtil.e("name"+name+"phone"+phone+mChainAreaID+addressDetail);
        if(isEdit){
            OkHttpUtils.get()
                    .url(TotalURLs.UPDATEADDRESS)
                    .addParams("chinaAreaId",mChainAreaID)
                    .addParams("receiverName",name)
                    .addParams("detailAddress",addressDetail)
                    .addParams("addressId",mAddressId)
                    .addParams("mobile",phone)
                    .addParams("isDefault",isDefault)
                    .build()
                    .execute(new MyStringCallback_Zero(mContext) {
                        @Override
                        protected void requestSuccess(String response) {

                            finish();
                            ToastUtil.showToast(getApplicationContext(),"地址信息更改成功");

                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });
        }else
        OkHttpUtils.get()
                .url(TotalURLs.ADDADDRESS)
                .addParams("chinaAreaId",mChainAreaID)
                .addParams("receiverName",name)
                .addParams("detailAddress",addressDetail)
                .addParams("mobile",phone)
                .addParams("isDefault",isDefault)
                .build()
                .execute(new MyStringCallback_Zero(mContext) {
                    @Override
                    protected void requestSuccess(String response) {

                        finish();
                        ToastUtil.showToast(getApplicationContext(),"地址信息保存成功");
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    /**
     * Closes without saving; the result stays RESULT_OK as set in initData.
     */
    public void back(View view) {
        finish();
    }
}
