/*
 * Shows the lower half of a goods detail page as three tabs: a rich detail list, a parameter list
 * and an after-sale service image. The details come in through the fragment arguments, and the
 * static data2UI lets other code push new details into whichever list is currently registered. The
 * static fields are shared across instances: onResume points them at this fragment's list, and
 * onDestroyView clears them only if they still point here. Each tab click records the tab in
 * postion and slides the indicator between thirds of the screen width.
 */
package com.garterex.tianshi.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.GoodsDetailsAdapter;
import com.garterex.tianshi.adapter.GoodsDetailsStandardAdapter;
import com.garterex.tianshi.base.BaseFragment;
import com.garterex.tianshi.model.GoodsDetails;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.widget.VerticalListView;

//商品详情下方数据
public class GoodsDetailBottom extends BaseFragment implements View.OnClickListener {

    private TextView tv_details,tv_standard,tv_service;
    /**
     * Shared by every instance; data2UI reads them, so they hold the values of the page most
     * recently created or resumed.
     */
    private static Context mContext;
    private static VerticalListView lv_bottom;
    private Gson gson;
    /**
     * Current tab: 1 details, 2 parameters, 3 service. It starts at 1 because the details list is
     * filled first.
     */
    private int postion  =1;
    public static GoodsDetails mGoodsDetails;
    private int indicatorWidth;
    private View view_indicator;
    private ImageView iv_service;
    private String goodsId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_goodsbottom, null);

        // initView must run first so lv_bottom points at this view's list when initData calls
        // data2UI.
        initView(rootview);
        initData();
        return rootview;
    }

    private void initData() {
        mContext = getActivity();
        gson = new Gson();
        Bundle bundle = getArguments();
        // Expects arguments holding "goodsId" and a serialized "goodsDetail"; without arguments,
        // getString throws.
        goodsId = bundle.getString("goodsId");
        mGoodsDetails= (GoodsDetails) bundle.getSerializable("goodsDetail");
        data2UI(mGoodsDetails);

        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        // For example, a 1080 px wide display gives 360 px per tab.
        indicatorWidth = wm.getDefaultDisplay().getWidth()/3;
    }

    /**
     * The adapter is replaced only when a list is registered, but the details are stored either
     * way, so later tab clicks rebuild from them. With a registered list, goodsDetails and its
     * info must be non-null.
     */
    public static void data2UI(GoodsDetails goodsDetails) {
        if (lv_bottom != null) {
            lv_bottom.setAdapter(new GoodsDetailsAdapter(mContext, goodsDetails.getInfo().getList_goodsRich()));
        }
        mGoodsDetails = goodsDetails;
    }

    /**
     * The statics follow the goods page in front: a page opened on top set them to its own list,
     * so they point back here when this page shows again.
     */
    @Override
    public void onResume() {
        super.onResume();
        mContext = getActivity();
        lv_bottom = (VerticalListView) getView().findViewById(R.id.lv_bottom);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the statics only if they still refer to this view's list, so a page on top that
        // registered its own list keeps it.
        if (lv_bottom == getView().findViewById(R.id.lv_bottom)) {
            lv_bottom = null;
            mContext = null;
        }
    }

    private void initView(View rootview) {
        tv_details = (TextView) rootview.findViewById(R.id.tv_details);
        tv_standard = (TextView) rootview.findViewById(R.id.tv_standard);
        tv_service = (TextView) rootview.findViewById(R.id.tv_service);

        lv_bottom = (VerticalListView) rootview.findViewById(R.id.lv_bottom);
        iv_service = (ImageView) rootview.findViewById(R.id.iv_service);
        tv_details.setOnClickListener(this);
        tv_standard.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        view_indicator = rootview.findViewById(R.id.view_indicator);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_details:
                // The animation runs from the old tab index (postion minus one) to index 0; no
                // case for 1 because the indicator is already there.
                switch (postion) {
                    case 2:
                        indicatorAnimation(1,0);
                        break;
                    case 3:
                        indicatorAnimation(2,0);
                        break;
                }
                postion = 1;
                tv_details.setTextColor(Color.parseColor("#b61e28"));
                tv_service.setTextColor(Color.parseColor("#333333"));
                tv_standard.setTextColor(Color.parseColor("#333333"));
                lv_bottom.setVisibility(View.VISIBLE);
                iv_service.setVisibility(View.GONE);
                // Rebuilds from mGoodsDetails, which may have been replaced by data2UI since the
                // view was created.
                lv_bottom.setAdapter(new GoodsDetailsAdapter(mContext, mGoodsDetails.getInfo().getList_goodsRich()));
                break;
            case R.id.tv_standard://规格
                switch (postion) {
                    case 1:
                        indicatorAnimation(0,1);
                        break;
                    case 3:
                        indicatorAnimation(2,1);
                        break;
                }
                postion = 2;
                tv_details.setTextColor(Color.parseColor("#333333"));
                tv_service.setTextColor(Color.parseColor("#333333"));
                tv_standard.setTextColor(Color.parseColor("#b61e28"));
                lv_bottom.setVisibility(View.VISIBLE);
                iv_service.setVisibility(View.GONE);
                lv_bottom.setAdapter(new GoodsDetailsStandardAdapter(mContext, mGoodsDetails.getInfo().getList_goodsParameters()));
                break;
            case R.id.tv_service://售后
                switch (postion) {
                    case 1:
                        indicatorAnimation(0,2);
                        break;
                    case 2:
                        indicatorAnimation(1,2);
                        break;
                }
                postion = 3;
                tv_details.setTextColor(Color.parseColor("#333333"));
                tv_service.setTextColor(Color.parseColor("#b61e28"));
                tv_standard.setTextColor(Color.parseColor("#333333"));
                // The service tab hides the list and shows one image, falling back to
                // goods_default if loading fails.
                lv_bottom.setVisibility(View.GONE);
                iv_service.setVisibility(View.VISIBLE);
                GlideUtils.setImg_Error(mContext,mGoodsDetails.getInfo().getClassService(), R.mipmap.goods_default,iv_service);
                break;
        }
    }

    private void indicatorAnimation(int from,int to) {
        // Offsets are absolute multiples of the tab width: with 360 px, indicatorAnimation(0,2)
        // moves x from 0 to 720.
        TranslateAnimation translateAnimation = new TranslateAnimation(indicatorWidth * from, indicatorWidth * to, 0.0F, 0.0F);//设置平移动画
        translateAnimation.setDuration(200);//设置平移动画时间
        // Keeping the end position means the next animation's start, taken from the previous tab,
        // matches where the indicator sits.
        translateAnimation.setFillAfter(true);//设置平移动画播放完毕后停留在平移结束位置
        view_indicator.startAnimation(translateAnimation);//开始播放动画
    }
}
