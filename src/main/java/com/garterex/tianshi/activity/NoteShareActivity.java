/*
 * Lists SMS sharing templates and opens a template's detail screen when a row is tapped. initView
 * checks connectivity, posts one request for the first page of up to 100 templates, and on success
 * stores the rows in list and binds them through NoteAdapter. The click listener reads the same
 * list to pass the chosen template's id to NoteTemplateActivity.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.NoteAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.NoteShare;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.NetUtils;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 短信分享的模板Activity
 */
public class NoteShareActivity extends BaseActivity {

	private Context mContext;
	/**
	 * Rows from the last successful response, null until then. It is assigned just before the
	 * adapter, so every visible row has an entry at its position.
	 */
	private List<NoteShare.InfoBean.DataListBean> list;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_noteshare);
		// Assigned along with the layout; initView needs it for the connectivity check, the
		// request and the toasts.
		mContext = this;
	}

	@Override
	public void initData() {

	}

	/**
	 * Closes the screen. The View parameter lets it serve as a click handler.
	 */
	public void back(View view) {
		finish();
	}

	@Override
	public void initView() {
		final ListView listView = (ListView) findViewById(R.id.notes_list);
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("短信分享");
		if (NetUtils.isConnected(mContext)) {
			OkHttpUtils.post()
					.url(TotalURLs.NOTESHARE)
					.addParams("pageNo", "1")
					.addParams("pageSize", "100")
					.build()
					.execute(new MyStringCallback(mContext) {
						@Override
						protected void requestSuccess(String response) {
							Gson gson = new Gson();
							final NoteShare date = gson.fromJson(response,
									NoteShare.class);
							// Any code other than "0" shows a server-error toast and leaves the
							// list empty.
							if (date.getInfocode().equals("0")) {
								list = date.getInfo().getDataList();
								// 适配
								listView.setAdapter(new NoteAdapter(mContext,
										list));
							} else {
								ToastUtil.showToast(mContext, "服务器异常");
							}
						}

						@Override
						protected void requestFailure(Exception e) {
						}
					});
		} else {// 若没联网
			ToastUtil.showToast(mContext, "网络未连接,请连接网络");
		}
		/*点击条目进入模板详情*/
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, NoteTemplateActivity.class);
				// Appending "" turns the template id into a string extra, whatever its type.
				intent.putExtra("templateId", list.get(position).getTemplateId()+"");
				startActivity(intent);
			}
		});

	}

}
