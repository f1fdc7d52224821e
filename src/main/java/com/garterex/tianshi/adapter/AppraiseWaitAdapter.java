/*
 * Binds a list of entries waiting for an appraisal to list rows, and reuses row views through a
 * ViewHolder stored in each view's tag. getView fills the name and image from the entry at the
 * position. It also attaches a new click listener on every bind, so the button on a reused row
 * always acts for the entry that row now shows. The row count comes from the list size, and a null
 * list shows no rows.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.AppraiseActivity;
import com.garterex.tianshi.model.AppraiseList;
import com.garterex.tianshi.utils.GlideUtils;

import java.util.List;

/**
 * Renders goods waiting for an appraisal: product image, name and a button that opens
 * AppraiseActivity for that goods. The list is kept by reference, so the caller's changes show
 * after notifyDataSetChanged.
 */
public class AppraiseWaitAdapter extends BaseAdapter {
    /**
     * Inflates each row and starts the appraisal screen when a row's button is clicked.
     */
    private Context mContext;
    private List<AppraiseList.InfoBean.WaitListBean> list;

    public AppraiseWaitAdapter(Context mContext, List<AppraiseList.InfoBean.WaitListBean> list) {
        this.mContext = mContext;
        this.list = list;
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
        // The position itself serves as the id, so an id names a place in the list rather than a
        // particular entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse. A new row is inflated, and its three
        // child views are cached in a holder so later binds skip the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_appraisewait, null);
            holder.img = (ImageView) convertView.findViewById(R.id.appraise_wait_img);
            holder.name = (TextView) convertView.findViewById(R.id.appraise_wait_name);
            holder.button = (Button) convertView.findViewById(R.id.appraise_wait_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getChName());
        // Falls back to goods_default if the product image fails to load.
        GlideUtils.setImg_Error(mContext, list.get(position).getMainPictureJPG(), R.mipmap.goods_default, holder.img);
        // The extras are the ones AppraiseActivity reads: "goodsid" (lower-case id),
        // "mainPictureJPG" and "orderId".
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read from list when the click happens, using the position captured
                // at bind time.
                Intent intent = new Intent(mContext, AppraiseActivity.class);
                // getGoodsId is turned into its string form with String.valueOf, so the extra is
                // always put as a String.
                intent.putExtra("goodsid", String.valueOf(list.get(position).getGoodsId()));
                intent.putExtra("mainPictureJPG", list.get(position).getMainPictureJPG());
                intent.putExtra("orderId", list.get(position).getOrderId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches one inflated row's child views; there is one holder per row view, kept as that view's
     * tag.
     */
    class ViewHolder {
        ImageView img;
        TextView name;
        Button button;
    }
}
