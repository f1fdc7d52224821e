/*
 * Builds the home-page banner view from a HomeItem's banner list and keeps it turning on its own.
 * refreshUI inflates an image layout for zero or one entry (tappable only with one), or a
 * ViewPager with one dot per image for more. The Handler advances the pager every MSG_DELAY ms and
 * shares currentItem with the pager listener. The listener reports manual page changes, so the
 * next advance continues from the page the user chose. Taps go through openLink, which picks an
 * in-app web page, a goods details screen or an external browser from substrings of the link.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.adapter.HomeBannerAdapter;
import com.garterex.tianshi.model.HomeData;
import com.garterex.tianshi.model.HomeItem;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.UIUtils;

import java.util.List;

public class HomeBannerHolder {

    /**
     * Codes the Handler acts on. MSG_UPDATE_IMAGE advances one page, MSG_PAGE_CHANGED carries the
     * selected position in arg1, and MSG_BREAK_SILENT schedules an advance. MSG_KEEP_SILENT has no
     * case, so its only effect is the cancellation that every message performs.
     */
    protected static final int MSG_UPDATE_IMAGE = 1;
    protected static final int MSG_KEEP_SILENT = 2;
    protected static final int MSG_BREAK_SILENT = 3;
    protected static final int MSG_PAGE_CHANGED = 4;
    private Context mContext;
    private Intent intent;
    private View view;
    /**
     * Index of the dot currently enabled, so onPageSelected can switch it off before enabling the
     * new one.
     */
    private int preDotPosition = 0;
    protected static final long MSG_DELAY = 5000;
    /**
     * Last pager position known to the Handler; auto-advance increments it and passes it to
     * setCurrentItem.
     */
    int currentItem = 0;
    ViewPager mViewPager;
    LinearLayout llDots;
    HomeBannerAdapter imgAdapter;

    public HomeBannerHolder(Context context, HomeItem homeItem) {
        mContext = context;
        refreshUI(homeItem);
    }

    /**
     * Each call rebuilds the banner from the given data; a pager gets a fresh adapter, dots and
     * listeners.
     */
    public void refreshUI(HomeItem homeItem) {
        List<HomeData.InfoBean.ResultBean.BannerListBean> bannerList = homeItem.getBanner();
        // Drops any advance queued by an earlier build, so the old pager stops being driven before
        // the new view replaces it.
        handler.removeCallbacksAndMessages(null);
        // An empty banner list shows the single-image layout without an image.
        if (bannerList.isEmpty()) {
            view = View.inflate(mContext, R.layout.banner_img, null);
            return;
        }
        // A single entry gets a static image whose tap opens that entry's link, with no pager,
        // dots or timer.
        if (bannerList.size() == 1) {
            view = View.inflate(mContext, R.layout.banner_img, null);
            ImageView imageView = (ImageView)view.findViewById(R.id.iv_banner);
            GlideUtils.setImg_Error(mContext, bannerList.get(0).getImgUrl(), R.mipmap.goods_default, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String adLink = bannerList.get(0).getLinkUrl();
                    openLink(adLink);
                }
            });
        } else {
            view = View.inflate(mContext, R.layout.home_banner, null);
            mViewPager = (ViewPager) view.findViewById(R.id.viewpager_meal_show);
            llDots = (LinearLayout) view.findViewById(R.id.ll_meal_show_dots);
            // Resetting the adapter and counters makes the block below build a new adapter and
            // start the dots and auto-advance from page 0 on the new pager.
            imgAdapter = null;
            preDotPosition = 0;
            currentItem = 0;
            // Pauses auto-advance while the banner is off screen and restarts the full delay when
            // it returns. The v == view check ignores events from a view that a later refreshUI
            // has already replaced.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v == view) {
                        handler.removeMessages(MSG_UPDATE_IMAGE);
                        handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (v == view) {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            });

            // A first entry with an empty image URL is skipped as a placeholder: with 4 entries
            // and an empty first URL, length is 3 and the images come from entries 1 to 3.
            int length;
            if (TextUtils.isEmpty(bannerList.get(0).getImgUrl())) {
                length = bannerList.size() - 1;
            } else {
                length = bannerList.size();
            }

            String[] imgIds = new String[length];
            if (null == imgAdapter) {
                for (int i = 0; i < length; i++) {
                    if (TextUtils.isEmpty(bannerList.get(0).getImgUrl())) {
                        imgIds[i] = bannerList.get(i + 1).getImgUrl();
                    } else {
                        imgIds[i] = bannerList.get(i).getImgUrl();
                    }

                    // One dot per image, 5 dp square with a 10 dp left gap; disabled marks it
                    // unselected for the selector background.
                    View dot = new View(mContext);
                    dot.setBackgroundResource(R.drawable.dot_bg_selector);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(5), UIUtils.dip2px(5));
                    params.leftMargin = UIUtils.dip2px(10);
                    dot.setEnabled(false);
                    dot.setLayoutParams(params);
                    llDots.addView(dot);
                }
                imgAdapter = new HomeBannerAdapter(mContext, imgIds);
                mViewPager.setAdapter(imgAdapter);
                final int finalLength = length;
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Posting the position keeps the Handler's currentItem in step with
                        // swipes. Handling it also cancels the pending advance, which the idle
                        // state below schedules again.
                        handler.sendMessage(Message.obtain(handler, MSG_PAGE_CHANGED, position, 0));
                        // Maps the pager position to a dot: with 3 images, position 7 lights dot
                        // 1.
                        int newPosition = position % finalLength;
                        llDots.getChildAt(preDotPosition).setEnabled(false);
                        llDots.getChildAt(newPosition).setEnabled(true);
                        preDotPosition = newPosition;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Idle schedules the next advance after MSG_DELAY. Dragging sends
                        // MSG_KEEP_SILENT, which only triggers the Handler's cancellation, so the
                        // banner holds still under the user's finger.
                        switch (state) {
                            case ViewPager.SCROLL_STATE_IDLE:
                                handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                                break;
                            case ViewPager.SCROLL_STATE_DRAGGING:
                                handler.sendEmptyMessage(MSG_KEEP_SILENT);
                                break;
                        }
                    }
                });
                // 设置默认首张图片
                mViewPager.setCurrentItem(0);
                llDots.getChildAt(0).setEnabled(true);
                // Starts auto-advance for this build; the attach listener restarts it whenever the
                // view is attached again.
                handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);

                imgAdapter.setOnItemClickListener(new HomeBannerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the shortened list; with a skipped placeholder the
                        // shown image is entry position + 1 of the full list.
                        String adLink = bannerList.get(position + bannerList.size() - finalLength).getLinkUrl();
                        openLink(adLink);
                    }
                });
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the holder. Every message first clears any queued MSG_UPDATE_IMAGE, so a message of any kind
     * cancels a pending advance before its own case runs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (handler.hasMessages(MSG_UPDATE_IMAGE)) {
                handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_PAGE_CHANGED:
                    currentItem = msg.arg1;
                    break;
                case MSG_UPDATE_IMAGE:
                    // Auto-advance: with currentItem 2 the pager moves to 3, and onPageSelected
                    // then lights dot 3 % length.
                    currentItem++;
                    mViewPager.setCurrentItem(currentItem);
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_BREAK_SILENT:
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
            }
        }
    };

    /**
     * 链接跳转
     * @param linkUrl
     */
    private void openLink(String linkUrl) {
        // Only links containing http do anything. shopdemo links without gId= open the in-app web
        // page, any gId= link opens goods details, and anything else goes to an external VIEW
        // intent. For ...?gId=12&acId=7&x=1 the goods id is the text between gId= and the first &,
        // 12, and acId is 7.
        if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains("http")) {
            String url = linkUrl;
            if (url.contains("shopdemo") && !url.contains("gId=")) {
                intent = new Intent(mContext, GeneralWebviewActivity.class);
                intent.putExtra("title", "示例商城");
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            } else if (url.contains("gId=")) {
                String[] goodsId = url.split("gId=");
                intent = new Intent(mContext, GoodsDetailsActivity.class);
                if (goodsId[1].contains("&")) {
                    String id = goodsId[1];
                    intent.putExtra("goodsId", id.substring(0, id.indexOf("&")));
                    if (id.contains("acId")) {
                        String[] acId = id.split("acId=");
                        intent.putExtra("acId", acId[1].split("&")[0]);
                    }
                } else {
                    intent.putExtra("goodsId", goodsId[1]);
                }
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");    //设置你这个意图的动作为打开浏览器
                Uri content_url = Uri.parse(url);   //设置你这个网址
                intent.setData(content_url);   //然后把这个网址赋值到你刚才新建的意图中去
                mContext.startActivity(intent);   //执行这个意图
            }
        }
    }
    /**
     * Returns the view from the latest refreshUI, which inflates a new one on each call, so
     * callers must fetch it again after a refresh.
     */
    public View getView() {
        return view;
    }
}
