/*
 * Fills a flash-sale header with a title image, a tap target that opens the sale page in the
 * in-app web view, and an hour-minute-second countdown to the item's end time. initView parses the
 * end time, shows the hours at once and posts the first tick. The Handler then recomputes the
 * remaining seconds from the clock each second and stops rescheduling once the end is reached.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.model.HomeItem;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeFalashTitle {

    private final Context mContext;
    private Date curDate;
    private Date setdate;
    private long between;
    private TextView tv_endtime_hour;
    private TextView tv_endtime_minute;
    private TextView tv_endtime_second;

    public HomeFalashTitle(Context context, HomeItem homeItem, View convertView) {
        mContext = context;
        initView(homeItem, convertView);
    }

    private void initView(final HomeItem homeItem, View convertView) {
        convertView.findViewById(R.id.rl_flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sale page URL is built from the item's location id, sale id and flag, with a
                // fixed sId.
                String url = "http://m.shopdemo.example/buyer/flashshop.html?memberMainPageLocationId="
                        + homeItem.getMemberMainPageLocationId()
                        + "&flashSaleId=" + homeItem.getFlashSaleId()
                        + "&sId=" + "425160"
                        + "&flag=" + homeItem.getFlag();
                LogUtil.e(url);
                Intent intent = new Intent(mContext, GeneralWebviewActivity.class);
                intent.putExtra("title", "示例商城");
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            }
        });

        ImageView iv_title = (ImageView) convertView.findViewById(R.id.iv_title);
        GlideUtils.setImg(mContext, homeItem.getImgUrl(), iv_title);

        tv_endtime_hour = (TextView) convertView.findViewById(R.id.tv_endtime_hour);
        tv_endtime_minute = (TextView) convertView.findViewById(R.id.tv_endtime_minute);
        tv_endtime_second = (TextView) convertView.findViewById(R.id.tv_endtime_second);

        setdate = null;
        try {
            // Parsed with the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone.
            setdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(homeItem.getEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        curDate = new Date(System.currentTimeMillis());

        between = (setdate.getTime() - curDate.getTime()) / 1000;
        // Hours are set from the total seconds: 7,384 s shows 2; they are refreshed on each tick
        // while the timer runs.
        tv_endtime_hour.setText(between / 3600 + "");

        // The first tick runs at once. The handler field is already set because field initializers
        // run before the constructor body.
        handler.sendEmptyMessage(0);
    }

    /**
     * Each tick recomputes from the current time instead of decrementing, so delays don't add up:
     * 3,725 s shows 1, 2 and 5, unpadded. At zero or below nothing is rescheduled, and the last
     * values stay on screen.
     */
    private Handler  handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            curDate = new Date(System.currentTimeMillis());
            between = (setdate.getTime() - curDate.getTime()) / 1000;
            if (between > 0) {
                tv_endtime_hour.setText(between / 3600 + "");
                tv_endtime_minute.setText(between % 3600 / 60 + "");
                tv_endtime_second.setText(between % 3600 % 60 + "");
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
}
