/*
 * Builds sliding image banners for four model types: Banner, ChannelDetail, HomeGridviewIcon and
 * GoodsDetails. Each constructor either inflates a single static image or inflates a pager layout.
 * For the pager, it calls initData to bind the pager and dot strip, then the matching setViewPager
 * fills an adapter, adds one indicator dot per page and wires page listeners. The GoodsDetails
 * constructor instead reuses the pager, dot strip and image view that its caller passes in.
 * Auto-scrolling runs through the shared handler, which advances currentItem every five seconds.
 * Page selections report their position back to it, dragging pauses it, and detaching the pager
 * clears its queue.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.adapter.HomeBannerAdapter;
import com.garterex.tianshi.model.Banner;
import com.garterex.tianshi.model.ChannelDetail;
import com.garterex.tianshi.model.GoodsDetails;
import com.garterex.tianshi.model.HomeGridviewIcon;
import com.garterex.tianshi.popwindow_dialog.ImagerViewPopupWindow;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeBanner轮播图的初始化
 */

public class BannerHolder {

    /**
     * Milliseconds between automatic page advances. The same delay is used to restart the timer
     * after a drag or after the pager is re-attached.
     */
    protected static final long MSG_DELAY = 5000;
    /**
     * Handler message that advances to the next page and posts itself again. This keeps the
     * carousel moving.
     */
    protected static final int MSG_UPDATE_IMAGE = 1;
    /**
     * Handler message sent when a drag starts. Handling it cancels the pending advance and posts
     * nothing new, so scrolling pauses.
     */
    protected static final int MSG_KEEP_SILENT = 2;
    /**
     * Handler message that, when handled, posts a fresh delayed advance.
     */
    protected static final int MSG_BREAK_SILENT = 3;
    /**
     * Handler message carrying the newly selected page in arg1, so the next advance continues from
     * the page the user reached.
     */
    protected static final int MSG_PAGE_CHANGED = 4;

    /**
     * Root view for the caller to add to its layout. The GoodsDetails constructor does not assign
     * it, so it stays null there.
     */
    public View view;
    ViewPager mViewPager;
    HomeBannerAdapter imgAdapter;
    LinearLayout llDots;
    Context context;
    /**
     * Page index the handler increments on each advance; MSG_PAGE_CHANGED overwrites it with the
     * actual selected page.
     */
    int currentItem = 0;

    /**
     * Index of the dot currently enabled. It is kept so onPageSelected can disable the old dot
     * before enabling the new one.
     */
    private int preDotPosition = 0;
    /**
     * Web-view intent with a default title. It is built only by initData, so only the pager
     * layouts have it, and it is shared by every banner tap that opens an in-app page.
     */
    private Intent intent;

    public BannerHolder(final Context context, Banner model) {
        //判断并决定使用哪一种布局
        if (model.getInfo().getList_adSource().size() == 2) {
            if (TextUtils.isEmpty(model.getInfo().getList_adSource().get(0).getPictureUrl())) {
                view = View.inflate(context, R.layout.banner_img, null);
                ImageView iv_img = view.findViewById(R.id.iv_banner);
                GlideUtils.setImg(context, model.getInfo().getList_adSource().get(1).getPictureUrl(), iv_img);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.home_banner, null);
                initData(context, view);
                setViewPager(model);
            }
        } else {
            // Other sizes always use the pager; setViewPager(Banner) skips an empty first picture
            // itself.
            view = LayoutInflater.from(context).inflate(R.layout.home_banner, null);
            initData(context, view);
            setViewPager(model);
        }
    }

    public BannerHolder(final Context context, final ChannelDetail model) {
        //判断并决定使用哪一种布局
        if (model.getInfo().getTopMap().getBannerList().size() == 1) {
            view = View.inflate(context, R.layout.banner_img, null);
            ImageView iv_img = view.findViewById(R.id.iv_banner);
            GlideUtils.setImg(context, model.getInfo().getTopMap().getBannerList().get(0).getDesignImgUrl(), iv_img);
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = model.getInfo().getTopMap().getBannerList().get(0).getHtmlUrl();
                    LogUtil.e(url);
                }
            });
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.channel_banner, null);
            initData(context, view);
            setViewPager(model);
        }
    }

    /**
     * Binds to views the detail activity already owns instead of inflating a layout. The activity
     * is kept so taps can open the full-size image popup over it.
     */
    public BannerHolder(final Context mContext, final GoodsDetails model, ViewPager goods_vp, LinearLayout meal_show, ImageView mainPrcture, final
    GoodsDetailsActivity activity) {
        this.context = mContext;
        this.mViewPager = goods_vp;
        this.llDots = meal_show;
        setViewPager(model, mainPrcture, activity);
    }

    /**
     * The single-icon click takes the goods id as everything after "gId="; a tap on a link
     * without a goods id does nothing.
     */
    public BannerHolder(final Context mContext, final HomeGridviewIcon gridviewIcon) {
        if (gridviewIcon.getInfo().getList_adSource().size() == 1) {
            view = View.inflate(mContext, R.layout.banner_img, null);
            ImageView iv_img = view.findViewById(R.id.iv_banner);
            GlideUtils.setImg(mContext, gridviewIcon.getInfo().getList_adSource().get(0).getPictureUrl(), iv_img);
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = gridviewIcon.getInfo().getList_adSource().get(0).getAdLink();
                    if (url == null) {
                        return;
                    }
                    String[] url1 = url.split("gId=");
                    if (url1.length < 2) {
                        return;
                    }
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("goodsId", url1[1]);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // More or fewer than one icon source goes to the channel pager layout filled from the
            // icon list.
            view = LayoutInflater.from(mContext).inflate(R.layout.channel_banner, null);
            initData(mContext, view);
            setViewPager(gridviewIcon);
        }
    }

    /**
     * Page 0 is always the main picture, followed by each album photo. For example, two album
     * photos give three pages, three dots and a three-item popup list.
     */
    public void setViewPager(GoodsDetails model, ImageView iv_img, final GoodsDetailsActivity activity) {
        final List<GoodsDetails.InfoBean.ListPhotoBean> bannerItem = model.getInfo().getList_photo();
        int length = bannerItem.size()+1;
        String[] imgList = new String[length];
        // Length 1 means the album list is empty. Only the main picture is shown in the supplied
        // image view, and the pager and dots are hidden.
        if (length==1) {
            iv_img.setVisibility(View.VISIBLE);
            GlideUtils.setImg_Error(context, model.getInfo().getMainPictureJPG(), R.mipmap.goods_default, iv_img);
            mViewPager.setVisibility(View.GONE);
            llDots.setVisibility(View.GONE);
        }else{
            // Runs only while no adapter exists, so a second call on the same holder adds no
            // pages, dots or listeners.
            if (imgAdapter == null) {
                ArrayList<String> imgList2 = new ArrayList<String>();
                for (int i = 0; i < length; i++) {
                    if(i==0){
                        imgList[0] = model.getInfo().getMainPictureJPG();
                    }else {
                        // Album pages use the album URL with "_E" appended; the main picture is
                        // used as given.
                        imgList[i] = bannerItem.get(i-1).getAlbumURL() + "_E";
                    }
                    // A parallel list of the same URLs is kept for the full-size popup, so popup
                    // positions match pager positions.
                    imgList2.add(imgList[i]);
                    View v = new View(context);
                    v.setBackgroundResource(R.drawable.dot_bg_selector);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(5),
                            UIUtils.dip2px(5));
                    lp.leftMargin = UIUtils.dip2px(10);
                    v.setEnabled(false);
                    v.setLayoutParams(lp);
                    llDots.addView(v);
                }
                imgAdapter = new HomeBannerAdapter(context, imgList);
                mViewPager.setAdapter(imgAdapter);
                final int finalLength = length;
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        handler.sendMessage(Message.obtain(handler, MSG_PAGE_CHANGED, position, 0));

                        // Maps the pager position onto the dot range. With three pages, position 4
                        // lights dot 1.
                        int newPosition = position % finalLength;
                        llDots.getChildAt(preDotPosition).setEnabled(false);
                        llDots.getChildAt(newPosition).setEnabled(true);
                        preDotPosition = newPosition;
                    }

                    @Override
                    public void onPageScrollStateChanged(int position) {
                        // The argument is the scroll state. 0 (idle) restarts the five-second
                        // timer, and 1 (dragging) pauses it.
                        switch (position) {
                            case 0:
                                handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                                break;
                            case 1:
                                handler.sendEmptyMessage(MSG_KEEP_SILENT);
                                break;
                            default:
                                break;
                        }
                    }

                });
                mViewPager.setCurrentItem(0);
                // The first dot is enabled directly so the indicator matches page 0 without
                // waiting for a selection event.
                llDots.getChildAt(0).setEnabled(true);

                if (length != 1) {
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                }
                // Re-attaching the pager always restarts auto-scroll here, since this branch has
                // at least two pages.
                stopWhenDetached(true);
                imgAdapter.setOnItemClickListener(new HomeBannerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        //点击查看大图
                        ImagerViewPopupWindow w = new ImagerViewPopupWindow(activity, imgList2, position);
                        w.showPopupWindow(view);
                    }
                });
            }
        }
    }


    private void setViewPager(final HomeGridviewIcon gridviewIcon) {
        final List<HomeGridviewIcon.InfoBean.ListAdSourceBean> bannerItem = gridviewIcon.getInfo().getList_adSource();
        int length = bannerItem.size();
        String[] imgList = new String[length];
        // Builds one page and one disabled dot per icon source, in list order.
        if (imgAdapter == null) {
            for (int i = 0; i < length; i++) {
                imgList[i] = bannerItem.get(i).getPictureUrl();
                View v = new View(context);
                v.setBackgroundResource(R.drawable.dot_bg_selector);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(5),
                        UIUtils.dip2px(5));
                lp.leftMargin = UIUtils.dip2px(10);
                v.setEnabled(false);
                v.setLayoutParams(lp);
                llDots.addView(v);
            }
            imgAdapter = new HomeBannerAdapter(context, imgList);
            mViewPager.setAdapter(imgAdapter);
            final int finalLength = length;
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    handler.sendMessage(Message.obtain(handler, MSG_PAGE_CHANGED, position, 0));

                    int newPosition = position % finalLength;
                    llDots.getChildAt(preDotPosition).setEnabled(false);
                    llDots.getChildAt(newPosition).setEnabled(true);
                    preDotPosition = newPosition;
                }

                @Override
                public void onPageScrollStateChanged(int position) {
                    switch (position) {
                        case 0:
                            handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                            break;
                        case 1:
                            handler.sendEmptyMessage(MSG_KEEP_SILENT);
                            break;
                        default:
                            break;
                    }
                }

            });
            mViewPager.setCurrentItem(0);
            llDots.getChildAt(0).setEnabled(true);

            // A single page posts no timer, and stopWhenDetached(false) keeps it from starting on
            // re-attach.
            if (length != 1) {
                handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
            }
            stopWhenDetached(length != 1);
            // Pages of this banner do nothing when tapped.
            imgAdapter.setOnItemClickListener(new HomeBannerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }
            });
        }
    }

    /**
     * Same pager setup as the icon version, but with each banner's design image as a page.
     */
    private void setViewPager(final ChannelDetail channelDetail) {
        final ChannelDetail.InfoBean.TopMapBean banner = channelDetail.getInfo().getTopMap();
        final List<ChannelDetail.InfoBean.TopMapBean.BannerListBean> bannerItem = banner.getBannerList();
        int length = bannerItem.size();
        String[] imgList = new String[length];
        if (imgAdapter == null) {
            for (int i = 0; i < length; i++) {
                imgList[i] = bannerItem.get(i).getDesignImgUrl();
                View v = new View(context);
                v.setBackgroundResource(R.drawable.dot_bg_selector);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(5),
                        UIUtils.dip2px(5));
                lp.leftMargin = UIUtils.dip2px(10);
                v.setEnabled(false);
                v.setLayoutParams(lp);
                llDots.addView(v);
            }
            imgAdapter = new HomeBannerAdapter(context, imgList);
            mViewPager.setAdapter(imgAdapter);
            final int finalLength = length;
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    handler.sendMessage(Message.obtain(handler, MSG_PAGE_CHANGED, position, 0));

                    int newPosition = position % finalLength;
                    llDots.getChildAt(preDotPosition).setEnabled(false);
                    llDots.getChildAt(newPosition).setEnabled(true);
                    preDotPosition = newPosition;
                }

                @Override
                public void onPageScrollStateChanged(int position) {
                    switch (position) {
                        case 0:
                            handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                            break;
                        case 1:
                            handler.sendEmptyMessage(MSG_KEEP_SILENT);
                            break;
                        default:
                            break;
                    }
                }

            });
            mViewPager.setCurrentItem(0);
            llDots.getChildAt(0).setEnabled(true);

            if (length != 1) {
                handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
            }
            // Auto-restart on re-attach only happens when there is more than one banner page.
            stopWhenDetached(length != 1);
            imgAdapter.setOnItemClickListener(new HomeBannerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }
            });
        }
    }

    /**
     * Must run before the three inflating setViewPager overloads, which read context, mViewPager
     * and llDots from here. The view ids come from the pager layouts inflated by the constructors.
     */
    private void initData(Context context, View v) {
        this.context = context;
        intent = new Intent(context, GeneralWebviewActivity.class);
        intent.putExtra("title", "活动专题");
        mViewPager = (ViewPager) v.findViewById(R.id.viewpager_meal_show);
        llDots = (LinearLayout) v.findViewById(R.id.ll_meal_show_dots);
    }


    public void setViewPager(final Banner model) {
        final List<Banner.InfoBean.ListAdSourceBean> bannerItem = model.getInfo().getList_adSource();
        int length;
        // An empty source list counts as no pages.
        if (!bannerItem.isEmpty() && TextUtils.isEmpty(bannerItem.get(0).getPictureUrl())) {
            // An empty first picture is dropped from the page count. For example, four sources
            // with the first empty give three pages.
            length = bannerItem.size() - 1;
        } else {
            length = bannerItem.size();
        }
        // With nothing to show, no dots, adapter or timer are created, and the inflated pager
        // stays empty.
        if (length == 0) {
            return;
        }
        String[] imgList = new String[length];
        if (imgAdapter == null) {
            for (int i = 0; i < length; i++) {
                // When the first picture is empty, every page reads one entry further on. Page 0
                // then shows source 1.
                if (TextUtils.isEmpty(bannerItem.get(0).getPictureUrl())) {
                    imgList[i] = bannerItem.get(i + 1).getPictureUrl();
                } else {
                    imgList[i] = bannerItem.get(i).getPictureUrl();
                }
                View v = new View(context);
                v.setBackgroundResource(R.drawable.dot_bg_selector);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(5),
                        UIUtils.dip2px(5));
                lp.leftMargin = UIUtils.dip2px(10);
                v.setEnabled(false);
                v.setLayoutParams(lp);
                llDots.addView(v);
            }
            imgAdapter = new HomeBannerAdapter(context, imgList);
            mViewPager.setAdapter(imgAdapter);
            final int finalLength = length;
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    handler.sendMessage(Message.obtain(handler, MSG_PAGE_CHANGED, position, 0));

                    int newPosition = position % finalLength;
                    llDots.getChildAt(preDotPosition).setEnabled(false);
                    llDots.getChildAt(newPosition).setEnabled(true);
                    preDotPosition = newPosition;
                }

                @Override
                public void onPageScrollStateChanged(int position) {
                    switch (position) {
                        case 0:
                            handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                            break;
                        case 1:
                            handler.sendEmptyMessage(MSG_KEEP_SILENT);
                            break;
                        default:
                            break;
                    }
                }

            });
            mViewPager.setCurrentItem(0);
            llDots.getChildAt(0).setEnabled(true);

            // Unlike the icon and channel versions, the timer starts here without checking the
            // page count.
            handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
            stopWhenDetached(true);
            imgAdapter.setOnItemClickListener(new HomeBannerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //点击头部轮播图跳转到对应界面
                    // 首项无图片时，图片从第二项开始显示
                    int index = TextUtils.isEmpty(bannerItem.get(0).getPictureUrl()) ? position + 1 : position;
                    // Only links containing "http" act on a tap; empty or other links are ignored.
                    if (!TextUtils.isEmpty(bannerItem.get(index).getAdLink()) && bannerItem.get(index).getAdLink().contains("http")) {
                        String url = bannerItem.get(index).getAdLink();
                        // Matching links without a goods id open in the in-app web view. The
                        // shared intent's title and URL are replaced on each tap.
                        if (url.contains("garterex") && !url.contains("gId=")) {
                            intent.putExtra("title", "买买商城");
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        } else if (url.contains("gId=")) {
                            // The element at index 1 is everything after the first "gId=". For
                            // example, "gId=123&acId=9&x=1" gives "123&acId=9&x=1", from which
                            // goodsId "123" and acId "9" are taken.
                            String[] url1 = url.split("gId=");
                            // Uses its own intent, leaving the shared web intent for site links.
                            Intent intent = new Intent(context, GoodsDetailsActivity.class);
                            // With more parameters after the id, the id ends at the first "&", and
                            // any acId value is taken up to the next "&".
                            if (url1[1].contains("&")) {
                                String goodsId = url1[1];
                                intent.putExtra("goodsId", goodsId.substring(0, goodsId.indexOf("&")));
                                if (goodsId.contains("acId")) {
                                    String[] goodsId1 = url1[1].split("acId=");
                                    intent.putExtra("acId", goodsId1[1].split("&")[0]);
                                }
                            } else {
                                intent.putExtra("goodsId", url1[1]);
                            }
                            context.startActivity(intent);
                        } else {
                            // Any other http link goes to the system as an ACTION_VIEW request, so
                            // an outside app handles it.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Drops pending auto-scroll messages while the pager is off the window and restarts them
     * when it is attached again.
     */
    private void stopWhenDetached(final boolean autoScroll) {
        // Every pager gets this listener once, right after its adapter is set, so it is tied to
        // the handler for the pager's whole life.
        mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (autoScroll) {
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Passing null clears every pending message on this handler, including any queued
                // page-change or pause.
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    //使用handler 来控制图片of轮播
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message handled here first cancels the pending advance, so at most one
            // MSG_UPDATE_IMAGE is ever queued. A drag or page change therefore resets the timer,
            // and the idle-state callback posts it again.
            if (handler.hasMessages(MSG_UPDATE_IMAGE)) {
                handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    currentItem++;
                    // currentItem is not wrapped to the page count here; onPageSelected reduces
                    // positions modulo the length only for the dots.
                    mViewPager.setCurrentItem(currentItem);
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    //只要不发送消息就暂停了
                    break;
                case MSG_BREAK_SILENT:
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    //记录当前的页号，避免在滑动的时候需要同步
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    };
}
