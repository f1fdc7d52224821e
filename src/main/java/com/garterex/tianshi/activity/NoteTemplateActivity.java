/*
 * Shows one SMS template fetched from the server by the "templateId" intent extra and copies its
 * text to the clipboard when tapped. setContentView must run before initView, because the request
 * there uses the templateId and mContext it sets. The response callback fills the shared textView,
 * and copySms later reads its text.
 */
package com.garterex.tianshi.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.NetUtils;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * @类名: NoteTemplateActivity
 * @功能描述: 	进入此类 一定需要templateId
 *
 */
public class NoteTemplateActivity  extends BaseActivity{
	
	private String templateId;
	private TextView textView;
	private Context mContext;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_notetemplate);
		// Sent unchanged as the "templateId" POST parameter in initView.
		templateId =getIntent().getStringExtra("templateId");
		// initView needs this for the connectivity check, the callback and every toast.
		mContext=this;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		textView=(TextView) findViewById(R.id.notetemplate_text);

		TextView tv_copy=(TextView) findViewById(R.id.tv_copy);
		// The copy button and the template text both run the same copy.
		tv_copy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				copySms();
			}
		});
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				copySms();
			}
		});

		//头信息
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("短信模板");

		// The request is sent only when connected; otherwise a toast is shown and the text keeps
		// its layout default.
		if(NetUtils.isConnected(mContext)){
			OkHttpUtils.post()
					.url(TotalURLs.NOTETEMPLATE)
					.addParams("templateId",templateId)
					.build()
					.execute(new MyStringCallback(mContext){

						@Override
						protected void requestSuccess(String response) {
							Gson g =new Gson();
							ResultString_info info =g.fromJson(response, ResultString_info.class);
							// Codes map as follows: "0" shows the template, "1" shows a server
							// error toast, "2" opens login, "4" reports that the template does not
							// exist, and "5" replaces the text with a red disabled notice. Any
							// other code leaves the view unchanged.
							if(info.getInfocode().equals("0")){
								textView.setText(info.getInfo());
							}else if(info.getInfocode().equals("1")){
								ToastUtil.showToast(mContext, "服务器异常");
							}else if(info.getInfocode().equals("2")){
								startActivity(new Intent(mContext, Login_RegisterActivity.class));
							}else if(info.getInfocode().equals("4")){
								ToastUtil.showToast(mContext, "不存在该短信模板");
							}else if(info.getInfocode().equals("5")){
								textView.setText("该短信模板已被禁止");
								textView.setTextColor(Color.parseColor("#ff0000"));
							}
						}

						// Failures are ignored, so the text stays as it was.
						@Override
						protected void requestFailure(Exception e) {

						}
					});
		}else {
			ToastUtil.showToast(mContext,"网络未连接,请连接网络");
		}
	}

	/*********************
	 * 点击短信内容 直接复制到粘贴板
	 ***************************/

	@SuppressWarnings("deprecation")
	private void copySms(){
		ClipboardManager manager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		// Reads whatever the view currently shows, so nothing is copied while it is empty.
		if(!TextUtils.isEmpty(textView.getText().toString())) {
			// Uses the deprecated text setter, which is why the method suppresses deprecation
			// warnings.
			manager. setText(textView.getText().toString());
			ToastUtil.showToast(getApplicationContext(), "内容复制成功,请前往短信分享.");
		}
	}

	//销毁
	public void back(View v) {
		finish();
	}
}
