/*
 * Shows the message screen by inflating its layout; it loads no data and wires no views.
 */
package com.garterex.tianshi.activity;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;

/*
 * msg界面
 */
public class MsgActivity extends BaseActivity {

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_msg);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		
	}

}
