/*
 * Builds the home feed as a ListView with fourteen row kinds, picked by each HomeItem's type 0 to
 * 13. getViewTypeCount and getItemViewType make the ListView keep a separate recycle pool per
 * type, so any convertView passed to getView was last used for the same type and its tag holds
 * that type's holder. Most types keep one holder per inflated view and rebind it through initUI or
 * refreshUI. Banner, channel and flash-title rows instead build a new holder on every bind. The
 * item list is the caller's and is read by index on every call.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.HomeItem;
import com.garterex.tianshi.viewholder.HomeAD1Holder;
import com.garterex.tianshi.viewholder.HomeAD2Holder;
import com.garterex.tianshi.viewholder.HomeAD3Holder;
import com.garterex.tianshi.viewholder.HomeAD4Holder;
import com.garterex.tianshi.viewholder.HomeBannerHolder;
import com.garterex.tianshi.viewholder.HomeBrandHolder;
import com.garterex.tianshi.viewholder.HomeChannelHolder;
import com.garterex.tianshi.viewholder.HomeFalashTitle;
import com.garterex.tianshi.viewholder.HomeFlashGoods;
import com.garterex.tianshi.viewholder.HomeFloorTitle;
import com.garterex.tianshi.viewholder.HomeGoods1Holder;
import com.garterex.tianshi.viewholder.HomeGoods2Holder;
import com.garterex.tianshi.viewholder.HomeGoods3Holder;
import com.garterex.tianshi.viewholder.HomeRecommendGoodsHolder;

import java.util.ArrayList;

public class HomeAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Feed rows in display order; each item's type selects the layout and holder used to draw it.
     */
    private ArrayList<HomeItem> list;
    public HomeAdapter(Context context,ArrayList<HomeItem> homeData){
        this.mContext = context;
        this.list = homeData;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items are inserted or removed before
        // this row.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This switch and getItemViewType both read getType from the same item, so the recycled
        // view and the holder in its tag are of the matching kind.
        HomeItem homeItem = list.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (homeItem.getType()) {

            // banner
            case 0:

                // The banner holder gets its data only at construction, so a recycled banner row
                // is rebuilt with a new holder for the current item.
                if (convertView == null) {
                    HomeBannerHolder holder = new HomeBannerHolder(mContext, homeItem);
                    convertView = holder.getView();
                    convertView.setTag(holder);
                } else {
                    HomeBannerHolder holder = new HomeBannerHolder(mContext, homeItem);
                    convertView = holder.getView();
                    convertView.setTag(holder);
                }
                break;

            // channel
            case 1:
                // The channel holder also binds only in its constructor, so a recycled view gets a
                // new holder for the current item.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_channel_new, null);
                    HomeChannelHolder holder = new HomeChannelHolder(mContext, homeItem, convertView);
                    convertView.setTag(holder);
                } else {
                    HomeChannelHolder holder = new HomeChannelHolder(mContext, homeItem, convertView);
                    convertView.setTag(holder);
                }

                break;

            // Ad rows, types 2 to 5, each make one holder with the inflated view and rebind it
            // with the current item on every call.
            case 2:
                HomeAD1Holder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_ad_1, null);
                    holder = new HomeAD1Holder(mContext, convertView);
                    convertView.setTag(holder);
                } else {
                    // The cast depends on the per-type recycle pools; a view from another type
                    // here would throw ClassCastException.
                    holder = (HomeAD1Holder) convertView.getTag();
                }

                holder.initUI(homeItem);
                break;
            case 3:
                HomeAD2Holder holder2;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_ad_2, null);
                    holder2 = new HomeAD2Holder(mContext, convertView);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (HomeAD2Holder) convertView.getTag();
                }

                holder2.initUI(homeItem);
                break;
            case 4:
                HomeAD3Holder holder3;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_ad_3, null);
                    holder3 = new HomeAD3Holder(mContext, convertView);
                    convertView.setTag(holder3);
                } else {
                    holder3 = (HomeAD3Holder) convertView.getTag();
                }

                holder3.initUI(homeItem);
                break;
            case 5:
                HomeAD4Holder holder4;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_ad_4, null);
                    holder4 = new HomeAD4Holder(mContext, convertView);
                    convertView.setTag(holder4);
                } else {
                    holder4 = (HomeAD4Holder) convertView.getTag();
                }

                holder4.initUI(homeItem);
                break;
            // Floor title keeps the same reuse pattern but binds through refreshUI.
            case 6:
                HomeFloorTitle floorTitle;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_floor_title, null);
                    floorTitle = new HomeFloorTitle(convertView, mContext);
                    convertView.setTag(floorTitle);
                } else {
                    floorTitle = (HomeFloorTitle) convertView.getTag();
                }

                floorTitle.refreshUI(homeItem);
                break;

            // The flash-sale title binds only in its constructor, like the banner and channel
            // rows, so a recycled row is rebuilt with the current item.
            case 7:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_flash_title, null);
                    HomeFalashTitle falashTitle = new HomeFalashTitle(mContext,homeItem, convertView);
                    convertView.setTag(falashTitle);
                } else {
                    convertView = inflater.inflate(R.layout.home_flash_title, null);
                    HomeFalashTitle falashTitle = new HomeFalashTitle(mContext,homeItem, convertView);
                    convertView.setTag(falashTitle);
                }


                break;
            // Goods rows, types 8 to 10, follow the ad-row pattern with their own layouts.
            case 8:
                HomeGoods1Holder homeGoods1Holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_goods_1, null);
                    homeGoods1Holder = new HomeGoods1Holder(mContext, convertView);
                    convertView.setTag(homeGoods1Holder);
                } else {
                    homeGoods1Holder = (HomeGoods1Holder) convertView.getTag();
                }

                homeGoods1Holder.initUI(homeItem);
                break;
            case 9:

                HomeGoods2Holder homeGoods2Holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_goods_2, null);
                    homeGoods2Holder = new HomeGoods2Holder(mContext, convertView);
                    convertView.setTag(homeGoods2Holder);
                } else {
                    homeGoods2Holder = (HomeGoods2Holder) convertView.getTag();
                }
                homeGoods2Holder.initUI(homeItem);
                break;

            case 10:

                HomeGoods3Holder homeGoods3Holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_goods_3, null);
                    homeGoods3Holder = new HomeGoods3Holder(mContext, convertView);
                    convertView.setTag(homeGoods3Holder);
                } else {
                    homeGoods3Holder = (HomeGoods3Holder) convertView.getTag();
                }
                homeGoods3Holder.initUI(homeItem);
                break;

            // Recommended goods keep one holder per view and rebind it through refreshUI.
            case 11:

                HomeRecommendGoodsHolder homeRecommendGoodsHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_recommend_goods, null);
                    homeRecommendGoodsHolder = new HomeRecommendGoodsHolder(convertView, mContext);
                    convertView.setTag(homeRecommendGoodsHolder);
                } else {
                    homeRecommendGoodsHolder = (HomeRecommendGoodsHolder) convertView.getTag();
                }

                homeRecommendGoodsHolder.refreshUI(homeItem);
                break;
            // On the first bind the item goes both to the constructor and to initUI; a recycled
            // flash-goods row gets it only through initUI.
            case 12:
                HomeFlashGoods flashGoods;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.home_flash, null);
                    flashGoods = new HomeFlashGoods(mContext,convertView, homeItem);
                    convertView.setTag(flashGoods);
                } else {

                    flashGoods = (HomeFlashGoods) convertView.getTag();
                }
                flashGoods.initUI(homeItem);
                break;
            // Brand rows keep one holder per view, built with view then context, and rebind
            // through refreshUI.
            case 13:
                HomeBrandHolder brandHolder;

                if (convertView == null) {

                    convertView = inflater.inflate(R.layout.home_brand, null);
                    brandHolder = new HomeBrandHolder(convertView,mContext);
                    convertView.setTag(brandHolder);
                } else {

                    brandHolder = (HomeBrandHolder) convertView.getTag();
                }

                brandHolder.refreshUI(homeItem);
                break;

        }



        // A type with no case returns convertView as it came in, which is null when nothing was
        // recycled.
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than the largest type, here 13, because ListView requires every
        // getItemViewType result to fall in 0 to getViewTypeCount() minus 1.
        return 14;
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end, e.g. 10 in a 10-item list, falls back to BaseAdapter's type 0
        // instead of throwing.
        if (list != null && position < list.size()) {
            return list.get(position).getType();
        }
        return super.getItemViewType(position);
    }
}
