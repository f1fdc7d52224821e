/*
 * Shows flash-sale goods as rows with a picture and a remaining-time label. The time left is each
 * item's end time minus one timestamp taken when the adapter is built, so labels keep that
 * reference until a new adapter is created. setTime picks the largest whole unit that fits and
 * highlights the number with larger size, white text and a dark background.
 */
package com.garterex.tianshi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.FlashSaleGoods;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @Description :限时抢购界面适配器
 */

public class FlashSalesAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<FlashSaleGoods.InfoBean.FlashSaleListBean> data;
    /**
     * Set once at construction; every countdown is measured from this moment, not from when the
     * row is drawn.
     */
    private final Date curDate;

    public FlashSalesAdapter(Context mContext, List<FlashSaleGoods.InfoBean.FlashSaleListBean> data) {
        this.mContext = mContext;
        this.data = data;
        // Logs the reference time in the same pattern the end times are parsed with.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        curDate = new Date(System.currentTimeMillis());   //获取当前系统时间
        String str = formatter.format(curDate);
        LogUtil.e(str);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FlashSaleGoods.InfoBean.FlashSaleListBean getItem(int position) {
        return data.get(position-2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FlashSaleGoods.InfoBean.FlashSaleListBean item = data.get(position);

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_flashsale, null);
            holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            holder.tv_countdown = (TextView) convertView.findViewById(R.id.tv_countdown);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtils.setImg(mContext, item.getImgUrl(),holder.iv_goods);
        // The label is rebuilt on every bind, recycled rows included.
        setTime(holder.tv_countdown, item.getEndTime());
        return convertView;
    }

    private void setTime(TextView tv_countdown, String endTime) {
        Date df = null;
        try {
            // End times are parsed in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df = sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long between = (df.getTime() - curDate.getTime());
        //获取时间差
        String time =null;
       // Comparisons are strict, so exactly one day (86,400,000 ms) shows as 24 hours. 2 days 3
       // hours (183,600,000 ms) gives "剩  2  天", with integer division dropping the remainder.
       if  ( between >1000*60*60*24) {
           time = "剩  "+between/1000/60/60/24+"  天";
       } else if(between > 1000*60*60) {
           time = "剩  "+between/1000/60/60+"  小时";
       }else if(between > 1000*60) {
           time = "剩  "+between/1000/60+"  分钟";
       }else {
           // 1000 ms or less left, an end time just past included, shows 0 seconds.
           time = "剩  "+Math.max(between, 0)/1000+"  秒";
       }
        SpannableStringBuilder style = new SpannableStringBuilder(time);
        // Spans run from index 2 to two characters before the end. For "剩  2  天" that is indices 2
        // to 5, the number with one space on each side. Two-character units such as 小时 leave both
        // trailing spaces inside the span.
        style.setSpan(new RelativeSizeSpan(1.4f),2,time.length()-2,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),2,time.length()-2,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new BackgroundColorSpan(Color.parseColor("#340c05") ),2,time.length()-2,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_countdown.setText(style);
    }

    class ViewHolder {
        ImageView iv_goods;
        TextView tv_countdown;
    }
}
