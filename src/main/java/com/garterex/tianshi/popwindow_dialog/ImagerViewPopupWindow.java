/*
 * Shows a list of image addresses as a full-screen pager in a popup, swiped left and right. The
 * constructor sizes the window to the display, builds the ViewPager with ImagerAdapter, jumps to
 * the requested page and keeps the "n/total" label current through onPageSelected. Tapping an
 * image or the background closes it, and showPopupWindow switches between showing and dismissing.
 */
package com.garterex.tianshi.popwindow_dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: ImagerViewPopupWindow
 * Desc: 查看大图，全屏左右滑动，点击图片关闭
 */
public class ImagerViewPopupWindow extends PopupWindow {

    private View view;
    private Activity mActivity;
    private List<String> imgList;
    private TextView tv_imager_index;

    /**
     * @param activity 用来取屏幕大小
     * @param imgList  图片地址，按给出的样子加载
     * @param position 先显示第几张
     */
    public ImagerViewPopupWindow(Activity activity, List<String> imgList, int position) {
        mActivity = activity;
        // A null list becomes empty, so getCount and setIndex never see null; a list that is given
        // is kept by reference.
        this.imgList = imgList == null ? new ArrayList<String>() : imgList;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popwindow_imager, null);
        // The size is read from the default display once, so the popup covers the screen as it was
        // at construction.
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(view);
        // 全屏
        this.setWidth(w);
        this.setHeight(h);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A background drawable lets the outside-touch setting take effect and makes the area
        // behind the images opaque black.
        this.setBackgroundDrawable(new ColorDrawable(0xFF000000));

        //点击空白处关闭
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_imager_index = (TextView) view.findViewById(R.id.tv_imager_index);
        ViewPager vp_imager = (ViewPager) view.findViewById(R.id.vp_imager);
        vp_imager.setAdapter(new ImagerAdapter());
        vp_imager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }
        });
        // ViewPager clamps an out-of-range position, so the label uses getCurrentItem rather than
        // the argument; e.g. position 9 with 4 images shows "4/4".
        vp_imager.setCurrentItem(position);
        setIndex(vp_imager.getCurrentItem());
    }

    /**
     * 显示"2/4"这样的页码，没有图片时不显示
     */
    private void setIndex(int position) {
        if (imgList.size() == 0) {
            tv_imager_index.setText("");
        } else {
            // Pages are zero-based, so position 0 of 3 images reads "1/3".
            tv_imager_index.setText((position + 1) + "/" + imgList.size());
        }
    }

    /**
     * Calling this while the popup is showing closes it instead, so one button can both open and
     * close it.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    private class ImagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page builds a new ImageView that fills the pager and keeps the whole image
            // visible; goods_default shows while it loads and on failure.
            ImageView iv = new ImageView(mActivity);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideUtils.setImg_Error(mActivity, imgList.get(position), R.mipmap.goods_default, iv);
            //点击关闭
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The view is both added and returned as the page key, which is why isViewFromObject
            // compares them directly and destroyItem removes it.
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
