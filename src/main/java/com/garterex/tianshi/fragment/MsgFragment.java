/*
 * Shows the member's messages in a list on a tab. onCreateView sets up the list with an adapter
 * over listData and posts MSGIFONURL, and showing the tab again posts it anew. responseInfo checks
 * the infocode, then on "0" parses the same body as MsgInfo, refills listData in place and
 * notifies the adapter, which reads listData directly. "2" sends the user to the login screen, and
 * any other code only shows a toast.
 */
package com.garterex.tianshi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.base.BaseFragment;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖家版 消息中心
 * MSGIFONURL lists the member's messages; infocode "0" carries the list, "2" means not logged in.
 */
public class MsgFragment extends BaseFragment {
    private Context mContext;
    private View rootView;
    private ListView lv_msg;
    private TextView tv_msg_empty;
    /**
     * Created once and only cleared and refilled, never replaced, because MsgAdapter reads this
     * same list.
     */
    private List<MsgInfo.InfoBean> listData = new ArrayList<>();
    private MsgAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_msg, container, false);
        }
        mContext = getContext();
        ((TextView) rootView.findViewById(R.id.title_text)).setText("消息中心");
        lv_msg = (ListView) rootView.findViewById(R.id.lv_msg);
        tv_msg_empty = (TextView) rootView.findViewById(R.id.tv_msg_empty);
        // Each onCreateView makes a new adapter, but every one of them reads the shared listData.
        adapter = new MsgAdapter();
        lv_msg.setAdapter(adapter);
        // Loading happens only here and in onHiddenChanged, because onResume does not reload.
        initData();
        return rootView;
    }

    private void initData() {
        OkHttpUtils.post().url(TotalURLs.MSGIFONURL).build().execute(new MyStringCallback(mContext) {
            @Override
            protected void requestSuccess(String response) {
                responseInfo(response);
            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });
    }

    private void responseInfo(String response) {
        LogUtil.e(response);
        Gson gson = new Gson();
        ResultString_noInfo result = gson.fromJson(response, ResultString_noInfo.class);
        if ("0".equals(result.getInfocode())) {
            MsgInfo msgInfo = gson.fromJson(response, MsgInfo.class);
            // The list is cleared before adding, so a reload replaces the old messages instead of
            // adding duplicates.
            listData.clear();
            // A missing info array leaves the list empty, so addAll never gets null.
            if (msgInfo.getInfo() != null) {
                listData.addAll(msgInfo.getInfo());
            }
            adapter.notifyDataSetChanged();
            // The empty hint shows exactly when there are no rows, for example when info is an
            // array of 0 items.
            tv_msg_empty.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
        } else if ("2".equals(result.getInfocode())) {
            //未登录
            ToastUtil.showToast(mContext, "请先登录");
            // The login screen opens on every answer of "2", which includes each time the tab is
            // shown again.
            startActivity(new Intent(mContext, Login_RegisterActivity.class));
        } else {
            ToastUtil.showToast(mContext, "请求异常");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tab was shown again: reload the messages.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MsgFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MsgFragment");
    }

    private class MsgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the fragment's list on every call, so clearing and refilling it and then
            // calling notifyDataSetChanged is enough to redraw.
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg, null);
                holder = new ViewHolder();
                holder.tv_msg_title = (TextView) convertView.findViewById(R.id.tv_msg_title);
                holder.tv_msg_content = (TextView) convertView.findViewById(R.id.tv_msg_content);
                holder.tv_msg_time = (TextView) convertView.findViewById(R.id.tv_msg_time);
                convertView.setTag(holder);
            } else {
                // Recycled row: its views were already found and tagged.
                holder = (ViewHolder) convertView.getTag();
            }
            MsgInfo.InfoBean item = listData.get(position);
            holder.tv_msg_title.setText(item.getTitle());
            holder.tv_msg_content.setText(item.getContent());
            holder.tv_msg_time.setText(item.getCreateTime());
            return convertView;
        }
    }

    /**
     * Holds one row's three text views. It is stored as the row's tag so a recycled row skips
     * findViewById.
     */
    private static class ViewHolder {
        TextView tv_msg_title;
        TextView tv_msg_content;
        TextView tv_msg_time;
    }

    /**
     * MSGIFONURL的返回：{"infocode":"0","info":[{"title":..,"content":..,"createTime":..}]}
     */
    public static class MsgInfo {
        private String infocode;
        /**
         * Null when the answer has no info array, which is why responseInfo checks it before
         * addAll.
         */
        private List<InfoBean> info;

        public String getInfocode() {
            return infocode;
        }

        public void setInfocode(String infocode) {
            this.infocode = infocode;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public static class InfoBean {
            private String title;
            private String content;
            private String createTime;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
