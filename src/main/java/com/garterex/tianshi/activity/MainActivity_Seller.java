/*
 * Hosts the seller-side screen: a bottom bar of four tabs, where home, messages and the help tab
 * swap fragments inside one container, and the shop tab leaves for the buyer screen. initView
 * finds the tab views, sends their clicks to onClick and sets up the first fragment. onClick
 * recolors icons and labels, then calls switchContent, which hides the shown fragment and shows or
 * adds the chosen one. currentFragment records which fragment is visible, and onResume reads it to
 * redraw the tab icons. The back key and the shop tab both return to MainActivity_shop.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.fragment.BonusFragment;
import com.garterex.tianshi.fragment.HomeFragment_Seller;
import com.garterex.tianshi.fragment.MsgFragment;
import com.garterex.tianshi.utils.SpUtil;

/*
 * 卖家版MainActivity
 */
public class MainActivity_Seller extends BaseActivity implements View.OnClickListener {
	private HomeFragment_Seller homeFragment;
	private MsgFragment msgFragment;
	/**
	 * Tracks the fragment now visible. switchContent compares against it by identity, and onResume
	 * uses it to pick which icon is drawn as selected.
	 */
	private Fragment currentFragment;
	private BonusFragment bonusFragment;

	private Context mContext = this;

	/** 底部tab标识 */
	private ImageView iv_home, iv_msg, iv_shop, iv_help;
	private TextView tv_home, tv_msg, tv_shop, tv_help;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_main);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		/* 底部tab的标识 */
		iv_home = (ImageView) findViewById(R.id.iv_home);
		tv_home = (TextView) findViewById(R.id.tv_home);

		iv_msg = (ImageView) findViewById(R.id.iv_msg);
		tv_msg = (TextView) findViewById(R.id.tv_msg);

		iv_shop = (ImageView) findViewById(R.id.iv_shop);
		tv_shop = (TextView) findViewById(R.id.tv_shop);

		iv_help = (ImageView) findViewById(R.id.iv_help);
		tv_help = (TextView) findViewById(R.id.tv_help);

		/* 底部tab的点击事件 */
		iv_help.setOnClickListener(this);
		iv_home.setOnClickListener(this);
		iv_msg.setOnClickListener(this);
		iv_shop.setOnClickListener(this);

		/* 默认底部tab的显示以及字体颜色 */
		iv_home.setImageResource(R.drawable.home_selected);
		iv_msg.setImageResource(R.drawable.msg_normal);
		iv_shop.setImageResource(R.drawable.shop_normal);
		iv_help.setImageResource(R.mipmap.help_normal);

		// Runs after the tab views are found and only touches fragments. Home is shown first to
		// match the home icon set just above.
		setDefaultFragment();
	}

	/**
	 * Creates the three fragments, or reuses those the system restored, and shows only home in the
	 * container. The message and bonus fragments are added the first time their tab is tapped.
	 */
	private void setDefaultFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		// These tags must match those used when adding: "home" here and in the add below, and the
		// class name for the other two, which switchContent uses as its tag. After the system
		// recreates the activity, these lookups return the restored instances instead of null, so
		// no duplicate fragment is stacked in the container.
		homeFragment = (HomeFragment_Seller) fragmentManager.findFragmentByTag("home");
		msgFragment = (MsgFragment) fragmentManager.findFragmentByTag(MsgFragment.class.getName());
		bonusFragment = (BonusFragment) fragmentManager.findFragmentByTag(BonusFragment.class.getName());
		// A restored message or bonus fragment may have been the visible one. Hiding it leaves
		// home as the only fragment shown.
		if (msgFragment != null) {
			fragmentTransaction.hide(msgFragment);
		} else {
			msgFragment = new MsgFragment();// 实例化msg
		}
		if (bonusFragment != null) {
			fragmentTransaction.hide(bonusFragment);
		} else {
			bonusFragment = new BonusFragment();
		}

		if (homeFragment != null) {
			fragmentTransaction.show(homeFragment);
		} else {
			homeFragment = new HomeFragment_Seller();// 实例化frag_home
			// 使用add()方法加入fragment（替换还是隐藏，这里使用的是隐藏）
			fragmentTransaction.add(R.id.fl_fragment, homeFragment, "home");
		}
		// Set before the commit so the first tab tap already has a fragment to hide.
		currentFragment = homeFragment;// 默认显示frag_home

		fragmentTransaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onClick(View v) {

		// Each fragment tab sets its own icon to the selected drawable and its label to red, sets
		// the others to normal and black, then swaps fragments. switchContent reads
		// currentFragment itself, so the first argument only names what gets hidden.
		switch (v.getId()) {
		case R.id.iv_home:
			// 底部tab的显示以及字体颜色
			iv_home.setImageResource(R.drawable.home_selected);
			iv_msg.setImageResource(R.drawable.msg_normal);
			iv_shop.setImageResource(R.drawable.shop_normal);
			iv_help.setImageResource(R.mipmap.help_normal);

			tv_home.setTextColor(Color.RED);
			tv_msg.setTextColor(Color.BLACK);
			tv_shop.setTextColor(Color.BLACK);
			tv_help.setTextColor(Color.BLACK);
			switchContent(currentFragment, homeFragment);
			break;
		case R.id.iv_msg:
			// 底部tab的显示以及字体颜色
			iv_home.setImageResource(R.drawable.home_normal);
			iv_msg.setImageResource(R.drawable.msg_selected);
			iv_shop.setImageResource(R.drawable.shop_normal);
			iv_help.setImageResource(R.mipmap.help_normal);

			tv_home.setTextColor(Color.BLACK);
			tv_msg.setTextColor(Color.RED);
			tv_shop.setTextColor(Color.BLACK);
			tv_help.setTextColor(Color.BLACK);
			switchContent(currentFragment, msgFragment);
			break;

		// Leaves the seller screen. It passes the stored "mid" value, or an empty string if none
		// is saved, to MainActivity_shop and finishes this activity so it is not kept on the back
		// stack.
		case R.id.iv_shop: {// 切换到shopActivity
			iv_shop.setImageResource(R.drawable.shop_selected);

			Intent intent = new Intent(mContext, MainActivity_shop.class);
			String mid = SpUtil.getString(mContext, "mid", "");
			intent.putExtra("mid", mid);

			startActivity(intent);
			finish();
			break;
		}

		case R.id.iv_help:
			// 底部tab的显示以及字体颜色
			iv_home.setImageResource(R.drawable.home_normal);
			iv_msg.setImageResource(R.drawable.msg_normal);
			iv_shop.setImageResource(R.drawable.shop_normal);
			iv_help.setImageResource(R.mipmap.help_selected);

			tv_home.setTextColor(Color.BLACK);
			tv_msg.setTextColor(Color.BLACK);
			tv_shop.setTextColor(Color.BLACK);
			tv_help.setTextColor(Color.RED);
			switchContent(currentFragment, bonusFragment);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen and opens MainActivity_shop. Every key, back included, returns
		// false from here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			startActivity(new Intent(mContext, MainActivity_shop.class));
		}
		return false;

	}

	/*
	 * 碎片之间的切换
	 */
	private void switchContent(Fragment from, Fragment to) {
		// Tapping the tab already shown does nothing, so no empty transaction is committed.
		if (currentFragment != to) {
			currentFragment = to;
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// A fragment is added only on its first visit and is then kept hidden, so its state
			// survives tab switches. The class-name tag lets setDefaultFragment find it after
			// recreation.
			if (!to.isAdded()) { // 先判断是否被add过
				// 隐藏当前的fragment，add下一个到Activity中
				transaction.hide(from).add(R.id.fl_fragment, to, to.getClass().getName()).commit();
			} else {
				// 隐藏当前的fragment，显示下一个
				transaction.hide(from).show(to).commit();
			}
		}
	}

	/**
	 * 根据当前碎片刷新底部tab图标
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Only the icons are refreshed here; the label colors stay as the last click set them.
		if (currentFragment == homeFragment) {
			iv_home.setImageResource(R.drawable.home_selected);
			iv_msg.setImageResource(R.drawable.msg_normal);
			iv_shop.setImageResource(R.drawable.shop_normal);
			iv_help.setImageResource(R.mipmap.help_normal);
		} else if (currentFragment == msgFragment) {
			iv_home.setImageResource(R.drawable.home_normal);
			iv_msg.setImageResource(R.drawable.msg_selected);
			iv_shop.setImageResource(R.drawable.shop_normal);
			iv_help.setImageResource(R.mipmap.help_normal);
		} else if (currentFragment == bonusFragment) {
			iv_home.setImageResource(R.drawable.home_normal);
			iv_msg.setImageResource(R.drawable.msg_normal);
			iv_shop.setImageResource(R.drawable.shop_normal);
			iv_help.setImageResource(R.mipmap.help_selected);
		}
	}

}
