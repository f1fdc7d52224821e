/*
 * Shows the hot-sales ranking as goods rows with picture, name, price and red-packet discount.
 * Tapping a row's cart icon posts that goods id with a quantity of 1 to the add-to-cart URL. On
 * success it shows a toast and sends the tapped icon to the adapter's handler with a half-second
 * delay. The handler then runs scaleAnim on that icon, which pulses and swings it once.
 */
package com.garterex.tianshi.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.model.ChannelDetail_Googs;
import com.garterex.tianshi.net.MyStringCallback_Zero;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 热销排行
 */

public class HotRankingAdapter extends BaseAdapter {
    private final List<ChannelDetail_Googs.InfoBean.ItemsListBean> list;
    private final Context mContext;
    /**
     * Holder of the row being bound; it is reset at the start of each getView and only means
     * anything inside that call.
     */
    private ViewHolder holder;
    /**
     * Made without a looper argument, so it delivers to the looper of the thread that builds the
     * adapter, and that thread must have one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj 为被点击的购物车图标
            scaleAnim((View) msg.obj);
        }
    };

    public HotRankingAdapter(Context context, List<ChannelDetail_Googs.InfoBean.ItemsListBean> items) {
        this.mContext = context;
        this.list = items;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChannelDetail_Googs.InfoBean.ItemsListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        final ChannelDetail_Googs.InfoBean.ItemsListBean item = list.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_hotranking, null);
            holder = new ViewHolder();
            holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            holder.iv_cart = (ImageView) convertView.findViewById(R.id.iv_cart);
            holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_red = (TextView) convertView.findViewById(R.id.tv_red);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtils.setImg_Error(mContext, item.getMainPictureJPG(), R.mipmap.goods_default, holder.iv_goods);
        holder.tv_good_name.setText(item.getChName());
        holder.tv_price.setText("¥" + item.getSellingPrice());
        // The red-packet amount is shown in yuan, e.g. limitcoupon 5 shows as 红包立减:5元.
        holder.tv_red.setText("红包立减:" + item.getLimitcoupon() + "元");
        // Set again on every bind so the request uses the item at the current position, not the
        // one a recycled row showed before.
        holder.iv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The goods id and a fixed count of "1" are sent as form fields, so each tap adds
                // one unit.
                OkHttpUtils.post().addParams("goodsId", item.getGoodsId()).addParams("goodsNum", "1")
                        .url(TotalURLs.ADDGOODSTOCART).build().execute(new MyStringCallback_Zero(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        // The delayed message has what 0 and obj set to the tapped icon, which
                        // handleMessage passes to scaleAnim after 500 ms.
                        ToastUtil.showToast(mContext, "商品已成功加入购物车.");
                        //半秒钟之后发送消息.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(0, v), 500);
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
            }
        });

        return convertView;
    }

    /**
     * view的缩放动画
     *
     * @param view 需要缩放的view
     */
    private void scaleAnim(View view) {
        //缩放动画基类，参数1：需要缩放的对象 参数2 ：缩放类型 参数3 ：起始大小，缩放下限，结束大小-上限
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 1.2F);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 1.2F);
        //旋转动画
        final ObjectAnimator animatorZ = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 70f, 0.0f);
        //组合型属性动画
        AnimatorSet animatorSet = new AnimatorSet();
        //动画插值器，循环类型
        animatorSet.setInterpolator(new CycleInterpolator(1f));
        // CycleInterpolator(1) maps time t to sin(2πt), so each animator swings both ways and ends
        // where it started: scale goes 1.0 + 1×0.2 = 1.2 at a quarter of the 1500 ms and 1.0 − 0.2
        // = 0.8 at three quarters.
        animatorSet.setDuration(1500);
        // All three animators share one clock and interpolator, so the scale and rotation peaks
        // line up.
        animatorSet.playTogether(animatorX, animatorY, animatorZ);
        animatorSet.start();
    }


    /**
     * Views of one ranking row, found once per inflated view and reused when the row is recycled.
     */
    class ViewHolder {
        ImageView iv_goods, iv_cart;
        TextView tv_good_name, tv_price, tv_red;
    }
}
