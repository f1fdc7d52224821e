/*
 * Binds the rows of a comment list. Each row shows a name, comment text, time, a main picture, a
 * five-star rating and up to four attached pictures. getView inflates a row only when none is
 * recycled and keeps its views in a ViewHolder tag, then sets every view from the item at that
 * position. Stars are red up to the comment step and gray after it, and picture slots are shown to
 * match how many pictures the item has. Tapping a picture gathers all of that item's picture URLs
 * and opens ImagerViewPopupWindow with them and the tapped slot's index.
 */
package com.garterex.tianshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.AppraiseList;
import com.garterex.tianshi.popwindow_dialog.ImagerViewPopupWindow;
import com.garterex.tianshi.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AppraiseFinishAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to load images through GlideUtils.
     */
    private Context mContext;
    /**
     * The rows behind the adapter, held by reference, so the count and rows follow the caller's
     * list.
     */
    private List<AppraiseList.InfoBean.FinishListBean> list;
    /**
     * Rebuilt on every picture tap and handed to the popup; it is one field shared by all rows, so
     * it holds only the latest tap's URLs.
     */
    private List<String> listString;
    /**
     * Passed to ImagerViewPopupWindow as its first argument and kept separate from mContext.
     */
    private Activity activity;

    public AppraiseFinishAdapter(Context mContext, List<AppraiseList.InfoBean.FinishListBean> list, Activity activity) {
        this.mContext = mContext;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once; recycled rows reuse the holder
        // stored in their tag, so scrolling repeats no lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_appraisefinish, null);
            holder.name = convertView.findViewById(R.id.appraise_finish_name);
            holder.content = convertView.findViewById(R.id.appraise_finish_content);
            holder.time = convertView.findViewById(R.id.appraise_finish_time);
            holder.img = convertView.findViewById(R.id.appraise_finish_img);
            holder.img1 = convertView.findViewById(R.id.appraise_finish_img1);
            holder.img2 = convertView.findViewById(R.id.appraise_finish_img2);
            holder.img3 = convertView.findViewById(R.id.appraise_finish_img3);
            holder.img4 = convertView.findViewById(R.id.appraise_finish_img4);
            holder.star1 = convertView.findViewById(R.id.appraise_finish_star1);
            holder.star5 = convertView.findViewById(R.id.appraise_finish_star5);
            holder.star2 = convertView.findViewById(R.id.appraise_finish_star2);
            holder.star3 = convertView.findViewById(R.id.appraise_finish_star3);
            holder.star4 = convertView.findViewById(R.id.appraise_finish_star4);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view is set on each call because a recycled row still shows the previous item's
        // values.
        holder.name.setText(list.get(position).getChName());
        holder.content.setText(list.get(position).getCommentContent());
        holder.time.setText(list.get(position).getCommentTime());
        GlideUtils.setImg_Error(mContext, list.get(position).getMainPictureJPG(), R.mipmap.goods_default, holder.img);
        // The comment step gives the number of red stars: step 3 makes stars 1 to 3 red and stars
        // 4 and 5 gray. Each case sets all five stars, so a recycled row keeps none from its
        // earlier item.
        switch (list.get(position).getCommentStep()) {
            case 1:
                holder.star1.setImageResource(R.drawable.star_red);
                holder.star2.setImageResource(R.drawable.star_gray);
                holder.star3.setImageResource(R.drawable.star_gray);
                holder.star4.setImageResource(R.drawable.star_gray);
                holder.star5.setImageResource(R.drawable.star_gray);

                break;
            case 2:
                holder.star1.setImageResource(R.drawable.star_red);
                holder.star2.setImageResource(R.drawable.star_red);
                holder.star3.setImageResource(R.drawable.star_gray);
                holder.star4.setImageResource(R.drawable.star_gray);
                holder.star5.setImageResource(R.drawable.star_gray);

                break;
            case 3:
                holder.star1.setImageResource(R.drawable.star_red);
                holder.star2.setImageResource(R.drawable.star_red);
                holder.star3.setImageResource(R.drawable.star_red);
                holder.star4.setImageResource(R.drawable.star_gray);
                holder.star5.setImageResource(R.drawable.star_gray);
                break;
            case 4:
                holder.star1.setImageResource(R.drawable.star_red);
                holder.star2.setImageResource(R.drawable.star_red);
                holder.star3.setImageResource(R.drawable.star_red);
                holder.star4.setImageResource(R.drawable.star_red);
                holder.star5.setImageResource(R.drawable.star_gray);
                break;
            case 5:
                holder.star1.setImageResource(R.drawable.star_red);
                holder.star2.setImageResource(R.drawable.star_red);
                holder.star3.setImageResource(R.drawable.star_red);
                holder.star4.setImageResource(R.drawable.star_red);
                holder.star5.setImageResource(R.drawable.star_red);
                break;
        }
        // The picture count picks which of the four slots show: 2 pictures shows img1 and img2 and
        // hides img3 and img4. Each case sets all four slots, since a recycled row may have shown
        // more.
        switch (list.get(position).getPicList().size()) {
            case 0:
                holder.img1.setVisibility(View.GONE);
                holder.img2.setVisibility(View.GONE);
                holder.img3.setVisibility(View.GONE);
                holder.img4.setVisibility(View.GONE);
                break;
            case 1:
                // A single picture with an empty URL counts as no picture, so all four slots are
                // hidden.
                if (list.get(position).getPicList().get(0).getImgUrl().equals("")) {
                    holder.img1.setVisibility(View.GONE);
                    holder.img2.setVisibility(View.GONE);
                    holder.img3.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                } else {
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.GONE);
                    holder.img3.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                    GlideUtils.setImg_Error(mContext, list.get(position).getPicList().get(0).getImgUrl(), R.mipmap.goods_default, holder.img1);
                }
                break;
            case 2:
                holder.img1.setVisibility(View.VISIBLE);
                holder.img2.setVisibility(View.VISIBLE);
                holder.img3.setVisibility(View.GONE);
                holder.img4.setVisibility(View.GONE);
                GlideUtils.setImg_Error(mContext, list.get(position).getPicList().get(0).getImgUrl(), R.mipmap.goods_default, holder.img1);
                GlideUtils.setImg_Error(mContext, list.get(position).getPicList().get(1).getImgUrl(), R.mipmap.goods_default, holder.img2);
                break;
            case 3:
                holder.img1.setVisibility(View.VISIBLE);
                holder.img2.setVisibility(View.VISIBLE);
                holder.img3.setVisibility(View.VISIBLE);
                holder.img4.setVisibility(View.GONE);
                GlideUtils.setImg_Error(mContext, list.get(position).getPicList().get(0).getImgUrl(), R.mipmap.goods_default, holder.img1);
                GlideUtils.setImg_Error(mContext, list.get(position).getPicList().get(1).getImgUrl(), R.mipmap.goods_default, holder.img2);
                GlideUtils.setImg_Error(mContext, list.get(position).getPicList().get(2).getImgUrl(), R.mipmap.goods_default, holder.img3);
                break;
            case 4:
                holder.img1.setVisibility(View.VISIBLE);
                holder.img2.setVisibility(View.VISIBLE);
                holder.img3.setVisibility(View.VISIBLE);
                holder.img4.setVisibility(View.VISIBLE);
                GlideUtils.setImg_Error(mContext, list.get(position).getPicList().get(0).getImgUrl(), R.mipmap.goods_default, holder.img1);
                GlideUtils.setImg_Error(mContext, list.get(position).getPicList().get(1).getImgUrl(), R.mipmap.goods_default, holder.img2);
                GlideUtils.setImg_Error(mContext, list.get(position).getPicList().get(2).getImgUrl(), R.mipmap.goods_default, holder.img3);
                GlideUtils.setImg_Error(mContext, list.get(position).getPicList().get(3).getImgUrl(), R.mipmap.goods_default, holder.img4);
                break;
        }
        // Listeners are set again on each bind so they capture this call's position rather than
        // the item the recycled row first showed.
        holder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listString = new ArrayList<>();
                // URLs are gathered in list order, so index 0 in the popup's list is the picture
                // shown in img1, index 1 the one in img2, and so on.
                if (list.get(position).getPicList() != null) {
                    for (int x = 0; x < list.get(position).getPicList().size(); x++) {
                        listString.add(list.get(position).getPicList().get(x).getImgUrl());
                    }
                }
                // The third argument is the tapped slot's index: 0 for img1, 1 for img2, 2 for
                // img3 and 3 for img4.
                ImagerViewPopupWindow i = new ImagerViewPopupWindow(activity, listString, 0);
                i.showPopupWindow(v);
            }
        });
        holder.img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listString = new ArrayList<>();
                if (list.get(position).getPicList() != null) {
                    for (int x = 0; x < list.get(position).getPicList().size(); x++) {
                        listString.add(list.get(position).getPicList().get(x).getImgUrl());
                    }
                }
                // Same as img1, but passes index 1.
                ImagerViewPopupWindow i = new ImagerViewPopupWindow(activity, listString, 1);
                i.showPopupWindow(v);
            }
        });
        holder.img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listString = new ArrayList<>();
                if (list.get(position).getPicList() != null) {
                    for (int x = 0; x < list.get(position).getPicList().size(); x++) {
                        listString.add(list.get(position).getPicList().get(x).getImgUrl());
                    }
                }
                // Same as img1, but passes index 2.
                ImagerViewPopupWindow i = new ImagerViewPopupWindow(activity, listString, 2);
                i.showPopupWindow(v);
            }
        });
        holder.img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listString = new ArrayList<>();
                if (list.get(position).getPicList() != null) {
                    for (int x = 0; x < list.get(position).getPicList().size(); x++) {
                        listString.add(list.get(position).getPicList().get(x).getImgUrl());
                    }
                }
                // Same as img1, but passes index 3.
                ImagerViewPopupWindow i = new ImagerViewPopupWindow(activity, listString, 3);
                i.showPopupWindow(v);
            }
        });

        return convertView;
    }

    /**
     * Holds one row's looked-up views; one instance is stored as the tag of each inflated row.
     */
    class ViewHolder {
        ImageView img;
        TextView name;
        TextView content;
        TextView time;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        ImageView star1;
        ImageView star2;
        ImageView star3;
        ImageView star4;
        ImageView star5;

    }
}
