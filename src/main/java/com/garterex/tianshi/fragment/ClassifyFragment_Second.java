/*
 * Shows the second-level classes of one top-level class, each with a grid of sub-entries whose
 * picture opens SearchResultActivity for that entry's classId. The class id, context and layout
 * flag are static fields set by newInstance or refresh. Every initData call posts them to the
 * server and replaces the list adapter with the result. isFours chooses the row layout: true shows
 * the plain title and the grid's default columns, false shows the alternate title row and forces
 * four columns.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.SearchResultActivity;
import com.garterex.tianshi.base.BaseApplication;
import com.garterex.tianshi.base.BaseFragment;
import com.garterex.tianshi.model.Classify_Second;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.MyGridView;
import com.garterex.tianshi.widget.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ClassifyFragment_Second extends BaseFragment {

    private View rootView;
    /**
     * Static, so these values are shared by every instance, and the last newInstance or refresh
     * call decides what any instance loads next.
     */
    private static String classID;
    private static Context context;
    private MyListView gv_classify;
    private String memberID;
    private static boolean isFours;

    /**
     * The Bundle stays empty; the arguments go into the static fields instead, so they apply to
     * whichever instance next runs initData.
     */
    public static ClassifyFragment_Second newInstance(Context mContext, String classify_2, boolean It_is_a_four) {
        ClassifyFragment_Second newFragment = new ClassifyFragment_Second();
        Bundle bundle = new Bundle();
        classID = classify_2;
        context = mContext;
        isFours = It_is_a_four;
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is reused when it is recreated, but initView and initData run again and send a
        // fresh request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_classify_second, container, false);
        }
        initView(rootView);
        initData();
        return rootView;
    }

    private void initData() {

        OkHttpUtils.post().url(TotalURLs.CLASSIFYSECOND).addParams("memberId", "425160").addParams("classId",
                classID).build().execute(new MyStringCallback(context) {
            @Override
            protected void requestSuccess(String response) {
                LogUtil.e(response + "-------------------------");

                // Only infocode "0" is parsed further. Any other code shows a toast and keeps the
                // previous adapter.
                if ("0".equals(new Gson().fromJson(response, ResultString_noInfo.class).getInfocode())) {
                    Gson g = new Gson();
                    Classify_Second second = g.fromJson(response, Classify_Second.class);
                    // Setting a new adapter replaces the whole list, so the rows always match the
                    // latest classID and isFours.
                    gv_classify.setAdapter(new MyAdapter(second.getInfo().getList_goodsClass()));
                } else {
                    ToastUtil.showToast(BaseApplication.getApplication(), "数据请求异常");
                }

            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });
    }

    private void initView(View rootView) {
        gv_classify = (MyListView) rootView.findViewById(R.id.lv_classify);

    }

    /**
     * Reloads on every resume, so right after creation initData runs twice: once from onCreateView
     * and once here.
     */
    @Override
    public void onResume() {

        //需要刷新一下
        initData();
        super.onResume();
    }

    /**
     * Updates the shared statics and then reloads. isFours is read only when rows are built, so it
     * takes effect with the new adapter.
     */
    public void refresh(String classify, boolean It_is_a_four) {
        classID = classify;
        isFours = It_is_a_four;
        initData();
    }

    class MyAdapter extends BaseAdapter {
        private final List<Classify_Second.InfoBean.ListGoodsClassBean> items;

        public MyAdapter(List<Classify_Second.InfoBean.ListGoodsClassBean> classify) {
            this.items = classify;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated anew, with convertView ignored, and both title views are set on
            // every call, so no state carries over between rows.
            Classify_Second.InfoBean.ListGoodsClassBean item = items.get(position);

            View view = LayoutInflater.from(context).inflate(R.layout.adapter_classify_tv, null);
            TextView textView = (TextView) view.findViewById(R.id.classify_text);
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_classify);
            TextView text1 = (TextView) view.findViewById(R.id.classify_text1);
            if (isFours) {
                rl.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.getClassName());
            } else {
                rl.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                text1.setText(item.getClassName());
            }

            MyGridView myGridView = (MyGridView) view.findViewById(R.id.gv_classify);
            // Only the tab layout forces four columns; in the list layout the grid keeps the
            // column count from its layout.
            if (!isFours) {
                myGridView.setNumColumns(4);
            }

            // Each row gets its own grid adapter over that row's classTwo entries.
            myGridView.setAdapter(new MyGridAdapter(item.getClassTwo()));
            return view;
        }
    }

    class MyGridAdapter extends BaseAdapter {
        private List<Classify_Second.InfoBean.ListGoodsClassBean.ClassTwoBean> list;

        MyGridAdapter(List<Classify_Second.InfoBean.ListGoodsClassBean.ClassTwoBean> classTwoBeen) {
            this.list = classTwoBeen;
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

            // Only the picture is clickable. position is final so the listener opens the entry it
            // was built for.
            View view = View.inflate(context, R.layout.adapter_classify_gv, null);
            ImageView iv_classify = (ImageView) view.findViewById(R.id.iv_classify);
            TextView text = (TextView) view.findViewById(R.id.tv_classify);

            text.setText(list.get(position).getClassName());
            GlideUtils.setImg(context, list.get(position).getClassPicture(), iv_classify);
            iv_classify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("classId", String.valueOf(list.get(position).getClassId()));
                    startActivity(intent);
                }
            });
            return view;
        }
    }
}
