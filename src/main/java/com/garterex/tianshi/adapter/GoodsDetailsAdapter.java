/*
 * Shows a goods item's detail pictures one per row, each stretched to the screen width with its
 * aspect ratio kept. Every getView inflates a fresh row, ignoring convertView, and asks Glide for
 * the bitmap at the base image URL plus the item's picture path. The view's size is set only when
 * the bitmap arrives, inside the load callback.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garterex.tianshi.R;
import com.garterex.tianshi.model.GoodsDetails;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;

import java.util.List;

/**
 * @Desc : 商品详情界面，图片列表适配器
 */
public class GoodsDetailsAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<GoodsDetails.InfoBean.ListGoodsRichBean> list;

    public GoodsDetailsAdapter(Context mContext, List<GoodsDetails.InfoBean.ListGoodsRichBean> list_goodsRich) {
        this.mContext = mContext;
        this.list = list_goodsRich;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows are built from the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new view on every call means each bind starts a new picture load.
        View view = View.inflate(mContext, R.layout.adapter_goodsdetail_iv, null);
        final ImageView iv = (ImageView) view.findViewById(R.id.iv_details);

        //获取屏幕宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels, read on each bind and captured for the callback.
        final int screenwidth = wm.getDefaultDisplay().getWidth();

        Glide.with(mContext)
                .load(TotalURLs.BASEIMGURL + list.get(position).getPictureUrl())
                .asBitmap()
                .error(R.mipmap.goods_default)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ViewGroup.LayoutParams paramsDiary = iv.getLayoutParams();
                        paramsDiary.width = screenwidth;
                        // Integer arithmetic: a 750×1500 bitmap on a 1080-pixel-wide screen gives
                        // 1080 × 1500 / 750 = 2160 pixels high.
                        paramsDiary.height = screenwidth * resource.getHeight() / resource.getWidth();

                        LogUtil.e("paramsDiary.height" + paramsDiary.height + "paramsDiary.width" + paramsDiary.width);
                        // New layout params only request a layout pass, so the size logged just
                        // after this still reflects the old layout.
                        iv.setLayoutParams(paramsDiary);
                        iv.setImageBitmap(resource);
                        LogUtil.e("iv高:" + iv.getHeight() + "宽:" + iv.getWidth());
                    }
                });
        LogUtil.e(list.get(position).getPictureUrl());

        return view;
    }
}
