/*
 * Binds product comments to rows, and reuses each row's thirteen child views through a holder.
 * Each bind loads the round head picture, sets the text fields, turns commentStep into a star
 * count and fills up to four picture slots. Every star and every slot is reset on each bind, so
 * nothing from a row's previous comment survives reuse. Tapping a picture builds an
 * ImagerViewPopupWindow with that comment's whole picture list and the tapped index, using the
 * Activity given at construction rather than mContext.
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
import com.garterex.tianshi.model.Comment;
import com.garterex.tianshi.popwindow_dialog.ImagerViewPopupWindow;
import com.garterex.tianshi.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc : 商品评论列表适配器
 * Each row shows the member's head picture and name, a 1–5 star rating, the text, the time and up
 * to four comment pictures; a picture opens the preview popup at that picture. The list is kept
 * by reference, so pages the caller adds show after notifyDataSetChanged.
 */
public class CommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<Comment.InfoBean.ListCommentBean> list;
    /**
     * The owner handed to the picture popup. It is kept apart from mContext, which is used only to
     * inflate rows and load images.
     */
    private Activity activity;

    public CommentAdapter(Context mContext, List<Comment.InfoBean.ListCommentBean> list, Activity activity) {
        this.mContext = mContext;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row caches the head, the three texts, five stars and four picture slots once, so
        // each later bind only sets their content.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, null);
            holder.head = (ImageView) convertView.findViewById(R.id.comment_item_head);
            holder.name = (TextView) convertView.findViewById(R.id.comment_item_name);
            holder.content = (TextView) convertView.findViewById(R.id.comment_item_content);
            holder.time = (TextView) convertView.findViewById(R.id.comment_item_time);
            holder.star1 = (ImageView) convertView.findViewById(R.id.comment_item_star1);
            holder.star2 = (ImageView) convertView.findViewById(R.id.comment_item_star2);
            holder.star3 = (ImageView) convertView.findViewById(R.id.comment_item_star3);
            holder.star4 = (ImageView) convertView.findViewById(R.id.comment_item_star4);
            holder.star5 = (ImageView) convertView.findViewById(R.id.comment_item_star5);
            holder.img1 = (ImageView) convertView.findViewById(R.id.comment_item_img1);
            holder.img2 = (ImageView) convertView.findViewById(R.id.comment_item_img2);
            holder.img3 = (ImageView) convertView.findViewById(R.id.comment_item_img3);
            holder.img4 = (ImageView) convertView.findViewById(R.id.comment_item_img4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Comment.InfoBean.ListCommentBean comment = list.get(position);
        GlideUtils.setImg_Circle(mContext, comment.getMemberPicture(), R.drawable.headimg, holder.head);
        holder.name.setText(comment.getLoginName());
        holder.content.setText(comment.getCommentContent());
        holder.time.setText(comment.getCommentTime());

        // commentStep is the number of red stars, "1" to "5"; every star is set on each bind so a
        // recycled row never keeps the old rating.
        int step = 0;
        // Any value other than exactly "1" to "5", such as null or " 3", leaves step at 0 and all
        // five stars gray. For example, "3" turns stars 1 to 3 red and leaves 4 and 5 gray.
        if ("1".equals(comment.getCommentStep())) {
            step = 1;
        } else if ("2".equals(comment.getCommentStep())) {
            step = 2;
        } else if ("3".equals(comment.getCommentStep())) {
            step = 3;
        } else if ("4".equals(comment.getCommentStep())) {
            step = 4;
        } else if ("5".equals(comment.getCommentStep())) {
            step = 5;
        }
        holder.star1.setImageResource(step >= 1 ? R.drawable.star_red : R.drawable.star_gray);
        holder.star2.setImageResource(step >= 2 ? R.drawable.star_red : R.drawable.star_gray);
        holder.star3.setImageResource(step >= 3 ? R.drawable.star_red : R.drawable.star_gray);
        holder.star4.setImageResource(step >= 4 ? R.drawable.star_red : R.drawable.star_gray);
        holder.star5.setImageResource(step >= 5 ? R.drawable.star_red : R.drawable.star_gray);

        // One slot per picture, in order; a comment without pictures (no list or an empty one)
        // hides all four, and pictures past the fourth are not shown.
        final List<String> pictures = comment.getPicture() == null ? new ArrayList<String>() : comment.getPicture();
        // Putting the four slots in an array lets one loop apply the same show, load and click
        // rules to each slot.
        ImageView[] slots = {holder.img1, holder.img2, holder.img3, holder.img4};
        for (int x = 0; x < slots.length; x++) {
            // Example: with three pictures, slots 0 to 2 are shown and get listeners, and slot 3
            // is hidden with its listener cleared. With six pictures, all four slots are shown.
            if (x < pictures.size()) {
                slots[x].setVisibility(View.VISIBLE);
                GlideUtils.setImg_Error(mContext, pictures.get(x), R.mipmap.goods_default, slots[x]);
                // A copy of x for the listener, since an anonymous class can capture only final or
                // effectively final locals and x changes on each turn of the loop.
                final int index = x;
                slots[x].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup receives the full list, including any pictures past the
                        // fourth, along with the tapped picture's index in that list.
                        ImagerViewPopupWindow i = new ImagerViewPopupWindow(activity, pictures, index);
                        i.showPopupWindow(v);
                    }
                });
            } else {
                slots[x].setVisibility(View.GONE);
                // Clearing the listener means a reused slot carries no listener pointing at
                // another comment's pictures.
                slots[x].setOnClickListener(null);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView head;//头像
        TextView name;//用户名
        TextView content;//评论内容
        TextView time;//评论时间
        ImageView star1;
        ImageView star2;
        ImageView star3;
        ImageView star4;
        ImageView star5;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
    }
}
