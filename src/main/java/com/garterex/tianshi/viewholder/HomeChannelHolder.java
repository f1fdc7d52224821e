/*
 * Shows a HomeItem's channels as a single-row GridView of icons followed by one extra tile.
 * setGridview copies the channel list, appends an empty entry for the extra tile, sizes the grid
 * to fit every column and installs MyAdapter. Tapping a regular icon routes its link to an in-app
 * web page, goods details or the browser. Tapping the extra tile starts ChanelActivity for a
 * result and passes the item's flag; for that, the hosting context must be MainActivity_shop.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.ChanelActivity;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.activity.MainActivity_shop;
import com.garterex.tianshi.model.HomeData;
import com.garterex.tianshi.model.HomeItem;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeChannelHolder {
    public  View view;
    private final Context mContext;
    /**
     * Flag from the last bound HomeItem, which the extra tile forwards to ChanelActivity.
     */
    private String flag;

    public HomeChannelHolder(Context context, HomeItem homeItem, View convertView) {

        mContext = context;
        view = convertView;
        setGridview(homeItem);
    }

    public void setGridview(HomeItem homeItem) {
        GridView gridView = (GridView) view.findViewById(R.id.gv_channel);
        flag = homeItem.getFlag();

        List<HomeData.InfoBean.ResultBean.ChannelListBean> list = new ArrayList<>(homeItem.getChannel());
        // Blank entry standing for the extra tile; its fields are never read, because the adapter
        // handles the last position separately.
        HomeData.InfoBean.ResultBean.ChannelListBean chanle = new HomeData.InfoBean.ResultBean.ChannelListBean();
        // Appends the trailing tile to a copy of the list, so binding the same HomeItem again
        // still shows one.
        list.add(chanle);

        // Grid width is one 50 dp column plus a 15 dp gap per tile: 4 channels plus the extra tile
        // give 5 × 65 = 325 dp.
        int width = UIUtils.dip2px(50);
        int allWidth = list.size() * (width + UIUtils.dip2px(15));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(width);
        gridView.setHorizontalSpacing(UIUtils.dip2px(15));//设置列间距
        gridView.setStretchMode(GridView.NO_STRETCH);//设置成无拉伸模式
        // One column per tile keeps every icon in a single row.
        gridView.setNumColumns(list.size());
        gridView.setAdapter(new MyAdapter(list));
    }

    private class MyAdapter extends BaseAdapter {
        private final List<HomeData.InfoBean.ResultBean.ChannelListBean> list;

        public MyAdapter(List<HomeData.InfoBean.ResultBean.ChannelListBean> list_adSource) {
            list = list_adSource;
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Inflates a new tile view on every call; convertView is not reused.
            View view = View.inflate(mContext, R.layout.adapter_home_channel, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The last position is the extra tile. It starts ChanelActivity with request
                    // code 1 through MainActivity_shop, so the cast throws ClassCastException
                    // under any other context.
                    if (position == list.size() - 1) {
                        Intent intent = new Intent(mContext, ChanelActivity.class);
                        intent.putExtra("flag",flag);
                        MainActivity_shop mainActivity_shop = (MainActivity_shop) mContext;
                        mainActivity_shop.startActivityForResult(intent,1);
                    } else {
                        String adLink = list.get(position).getLinkUrl();
                        // Links without http are ignored. For gId= links the goods id runs up to
                        // the first &, and acId, when present, runs up to its next &.
                        if (!TextUtils.isEmpty(adLink) && adLink.contains("http")) {
                            if (adLink.contains("shopdemo") && !adLink.contains("gId=")) {
                                Intent intent = new Intent(mContext, GeneralWebviewActivity.class);
                                intent.putExtra("title", "示例商城");
                                intent.putExtra("url", adLink);
                                mContext.startActivity(intent);
                            } else if (adLink.contains("gId=")) {
                                String[] goodsId = adLink.split("gId=");
                                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                                if (goodsId[1].contains("&")) {
                                    String id = goodsId[1];
                                    intent.putExtra("goodsId", id.substring(0, id.indexOf("&")));
                                    if (id.contains("acId")) {
                                        intent.putExtra("acId", id.split("acId=")[1].split("&")[0]);
                                    }
                                } else {
                                    intent.putExtra("goodsId", goodsId[1]);
                                }
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");    //设置你这个意图的动作为打开浏览器
                                Uri content_url = Uri.parse(adLink);   //设置你这个网址
                                intent.setData(content_url);   //然后把这个网址赋值到你刚才新建的意图中去
                                mContext.startActivity(intent);   //执行这个意图
                            }
                        }
                    }
                }
            });

            // The extra tile shows a bundled icon; the others load getImgAUrl.
            if (position == list.size()-1) {
                GlideUtils.setImg(mContext, R.mipmap.channel_icon, imageView);
            } else {
                GlideUtils.setImg(mContext, list.get(position).getImgAUrl(), imageView);
            }
            return view;
        }
    }
}
