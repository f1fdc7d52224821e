/*
 * Builds a grid of nine sharing and invitation entries from two parallel arrays of labels and
 * icons, and opens a different screen for each tapped cell. initView must bind gv_share before
 * initData sets its adapter and click listener.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExtensionActivity extends BaseActivity {

	private Context mContext;
	private GridView gv_share;
	private ArrayList<Map<String, Object>> iconList;
	/**
	 * Parallel to iconImg: index i in both arrays forms grid cell i, and the loop runs over
	 * iconName's length, so iconImg must be at least as long.
	 */
	private String[] iconName = { "分享商品", "分享店铺", "邀请买咖", "邀请大咖", "资讯分享", "短信分享",
			"生成H5", "分享红包","分享0元购" };
	private int[] iconImg = { R.drawable.share_goods, R.drawable.share_shop,
			R.drawable.invite_buy, R.drawable.invite_daka,
			R.drawable.share_msg, R.drawable.share_sms,
			R.drawable.make_h5, R.drawable.share_red ,R.drawable.share_zero};

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_extension);
		mContext = this;
	}

	@Override
	public void initData() {

		iconList = new ArrayList<Map<String, Object>>();
		// 为动态数组添加数据
		String[] from = { "text", "img" };
		int[] to = { R.id.tv_iconname, R.id.iv_icon };
		for (int i = 0; i < iconName.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", iconName[i]);
			map.put("img", iconImg[i]);
			iconList.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(mContext, iconList,
				R.layout.adapter_gv_extension, from, to);
		gv_share.setAdapter(adapter);

		gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Positions follow the array order, so reordering the arrays requires reordering
				// these cases.
				switch (position) {
					case 0:

						startActivity(new Intent(mContext,ShareGoodsActivity.class));
						break;
					case 1:

						startActivity(new Intent(mContext,ShareStoreActiivty.class));
						break;
					case 2:

						startActivity(new Intent(mContext, InviteBuyActivity.class));
						break;
					case 3:

						startActivity(new Intent(mContext, InviteBigActivity.class));
						break;
					case 4:

						startActivity(new Intent(mContext,ShareInformationActivity.class));
						break;
					case 5:

						startActivity(new Intent(mContext,NoteShareActivity.class));
						break;
					case 6:

						// The H5 entry has no screen of its own; it opens the generic web view
						// with a url and title passed as extras.
						Intent intent = new Intent(mContext, GeneralWebviewActivity.class);
						intent.putExtra("url", "http://m.shop.example/share/h5.html");
						intent.putExtra("title", "生成H5");
						startActivity(intent);

						break;

					case 7:

						startActivity(new Intent(mContext, ShareRedPackageActivity.class));

						break;

					case 8:
						startActivity(new Intent(mContext, ShareZeroBuyActivity.class));
						break;
				}
			}
		});

	}

	public void back(View view) {
		finish();
	}

	@Override
	public void initView() {
		gv_share = (GridView) findViewById(R.id.gv_share);
		((TextView) findViewById(R.id.title_text)).setText("推广中心");
	}

}
