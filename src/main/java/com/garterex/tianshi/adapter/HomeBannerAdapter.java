package com.garterex.tianshi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能介绍：适配ViewPager的适配器
 * 	//继承PagerAdapter
 * 	//4部曲
 * 	//#1 getCount
 * 	//#2 isViewFromObject--来源于对象
 * 	//#3destroyItem
 * 	//#4instantiateItem
 */
public class HomeBannerAdapter extends PagerAdapter {
	
	/**
	 * ImageViews for the image URLs, built up front and reused for every page. With fewer than
	 * three URLs the URLs are repeated so neighbouring pages never share a view. An empty array
	 * leaves this list empty.
	 */
	private List<ImageView> imgList = new ArrayList<ImageView>();

	private int imgCount;

	private OnItemClickListener onItemClickListener;

	/**
	 * Each ImageView is taken out of a freshly inflated banner_img layout. It keeps that throwaway
	 * parent until instantiateItem removes it.
	 */
	public HomeBannerAdapter(Context application,String[] imgIds) {

		//填充的图片没有来的，所以需要动态的往页面填充图片
		imgCount = imgIds.length;
		int count = imgIds.length;
		while (count > 0 && count < 3) {
			count += imgIds.length;
		}
		for(int i=0;i<count;i++){
			View v = View.inflate(application, R.layout.banner_img, null);
			ImageView iv = (ImageView)v.findViewById(R.id.iv_banner);
			GlideUtils.setImg_Error(application,imgIds[i % imgIds.length], R.mipmap.goods_default,iv);
			imgList.add(iv);
		}
	}



	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		/**
		 * 这里预留两个参数，有需求可以传值出来。
		 */
		void onItemClick(View v, int position);
	}

	@Override
	public int getCount() {
		// The page count is effectively unbounded so the pager can keep scrolling. Each page index
		// maps back onto imgList with a modulo.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Nothing is removed here. Views are shared between pages and are detached instead in
	 * instantiateItem, before being re-added.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		//解决思路：请求多少个页卡，就返回多少个对象

		//需要除以数据源的大小取模算出实际加载的图片
		if(imgList.size()==0){
			// With no images, a null page object is returned.
			return null;
		}
		// For example, with 3 images, page 7 maps to image 1.
		position = position%imgList.size();

		//position解决可能出现的负数情况
		if(position<0){
			position = imgList.size()+position;
		}
		
		//取出需要添加的view
		final ImageView view = imgList.get(position);
		
		//添加之前要判断这个图片是否含有爹，如果有，先删
		ViewParent vp = view.getParent();
		// The same ImageView may still be attached from an earlier page or to its inflated
		// wrapper. Adding a view that already has a parent throws, so it is removed first.
		if(vp!=null){
			ViewGroup parent = (ViewGroup)vp;
			parent.removeView(view);
		}
		
		//将view添加到viewgroup里
		container.addView(view);
		final int positionId = position % imgCount;

		// The listener is bound when each page is created, so setOnItemClickListener must be
		// called before pages are instantiated for the clicks to take effect.
		if (onItemClickListener == null) {
		return view;
		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onItemClickListener.onItemClick(view, positionId);
			}
		});
		
		return view;
	}

}
