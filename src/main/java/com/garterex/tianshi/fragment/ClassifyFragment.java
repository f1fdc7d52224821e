/*
 * Loads the top-level goods classes from the server and picks a layout from their count. One to
 * four classes become fixed tabs in ll, and more become a side ListView. A child
 * ClassifyFragment_Second is added once into fl_fragment and shows the subclasses of the chosen
 * class. The tabs and the list rows call its refresh with the class id and a flag: false for tabs,
 * true for the list. A separate request fills the search hint, and the header icons open the
 * message web view, search and the QR scanner.
 */
package com.garterex.tianshi.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.QRActivity;
import com.garterex.tianshi.activity.SearchActivity;
import com.garterex.tianshi.base.BaseApplication;
import com.garterex.tianshi.base.BaseFragment;
import com.garterex.tianshi.model.Classify;
import com.garterex.tianshi.model.RecommendFloor;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback_Zero;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_msg_dot;
    private ImageView iv_scan;
    private ImageView iv_msg;
    private TextView et_search;
    private ListView lv_classfiy;
    private View rootView;
    private Context mContext;
    private TextView tv1, tv2, tv3, tv4;
    private ImageView iv1, iv2, iv3, iv4;
    private LinearLayout ll;
    /**
     * Set once the child fragment has been added, so later data loads reuse that child instead of
     * adding another one on top.
     */
    private boolean isCread;
    private ClassifyFragment_Second classifyFragment_second;
    private String memberID;
    private FragmentTransaction transaction;
    private FrameLayout fl_fragment;
    private RelativeLayout rl1, rl2, rl3, rl4;
    /**
     * Top-level classes from the last response. The tab handlers in onClick read indexes 0 to 3
     * from it, so data2view must have set it before any tab can be tapped.
     */
    private List<Classify.InfoBean.ListGoodsClassBean> classify_1;
    /**
     * True only when the classes are shown in the side list (more than four). It is passed to the
     * child to choose its row layout.
     */
    private boolean isFour;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView survives view recreation, but initView and initData still run every time, so
        // listeners are rebound and both requests are sent again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_classify, container, false);
        }
        initView(rootView);
        initData();
        return rootView;
    }

    private void initData() {

        // mContext is only assigned here, and onClick and MyAdapter read it, so they depend on
        // initData having run first.
        mContext = getActivity();
        //请求搜索内容
        OkHttpUtils.post().addParams("mapValue", "144-b").url(TotalURLs.HOMENOBANNER_ALL).build()
                .execute(new MyStringCallback_Zero(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        // The hint is the remark of the first value144_b entry. Each level is
                        // null-checked, so a missing or empty list leaves the search text as it
                        // is.
                        RecommendFloor serchHint = new Gson().fromJson(response, RecommendFloor.class);
                        if (serchHint != null && serchHint.getInfo() != null && serchHint.getInfo().getValue144_b() != null
                                && !serchHint.getInfo().getValue144_b().isEmpty()) {
                            et_search.setText(serchHint.getInfo().getValue144_b().get(0).getRemark_adS());
                        }

                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
        OkHttpUtils.post().url(TotalURLs.CLASSIFY).addParams("memberId", "425160").build().execute
                (new MyStringCallback_Zero(mContext) {
                    @Override
                    protected void requestSuccess(String response) {

                        // The response is parsed twice: first as ResultString_noInfo to check that
                        // infocode is "0", then as Classify in data2view. Any other code only
                        // shows a toast and leaves the layout as inflated.
                        if ("0".equals(new Gson().fromJson(response, ResultString_noInfo.class).getInfocode())) {
                            LogUtil.e(response + "=======================");
                            data2view(response);
                        } else {
                            ToastUtil.showToast(BaseApplication.getApplication(), "数据请求异常");
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    private void data2view(String response) {
        final Classify classify = new Gson().fromJson(response, Classify.class);
        // Requires info and a list with at least one class. An empty list falls into the default
        // branch and then get(0) below throws IndexOutOfBoundsException.
        classify_1 = classify.getInfo().getList_goodsClass();

        // The count picks the layout. For example, 3 classes show rl1 to rl3 with their names and
        // hide rl4, while 6 classes hide the tab row and list all six in lv_classfiy.
        switch (classify_1.size()) {
            // With a single class neither tabs nor list are shown, so only the child fragment for
            // that class stays visible.
            case 1:
                ll.setVisibility(View.GONE);
                lv_classfiy.setVisibility(View.GONE);
                isFour = false;
                break;
            case 2:
                ll.setVisibility(View.VISIBLE);
                lv_classfiy.setVisibility(View.GONE);
                isFour = false;
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.GONE);
                rl4.setVisibility(View.GONE);

                tv1.setText(classify_1.get(0).getClassName());
                tv2.setText(classify_1.get(1).getClassName());
                break;
            case 3:
                ll.setVisibility(View.VISIBLE);
                lv_classfiy.setVisibility(View.GONE);
                isFour = false;
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.VISIBLE);
                rl4.setVisibility(View.GONE);

                tv1.setText(classify_1.get(0).getClassName());
                tv2.setText(classify_1.get(1).getClassName());
                tv3.setText(classify_1.get(2).getClassName());
                break;
            case 4:
                ll.setVisibility(View.VISIBLE);
                lv_classfiy.setVisibility(View.GONE);
                isFour = false;
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.VISIBLE);
                rl4.setVisibility(View.VISIBLE);

                tv1.setText(classify_1.get(0).getClassName());
                tv2.setText(classify_1.get(1).getClassName());
                tv3.setText(classify_1.get(2).getClassName());
                tv4.setText(classify_1.get(3).getClassName());
                break;
            default:
                ll.setVisibility(View.GONE);
                lv_classfiy.setVisibility(View.VISIBLE);
                // clicked holds the one highlighted row index. It starts at 0 so the first row
                // matches the class the child shows first, and the adapter and the click listener
                // share it.
                final ArrayList clicked = new ArrayList();
                clicked.add(0);
                final MyAdapter adapter = new MyAdapter(classify_1, clicked);
                lv_classfiy.setAdapter(adapter);
                isFour = true;

                lv_classfiy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // Reloads the child with the tapped class id and isFour true, then moves the
                    // highlight: clicked is emptied and given the new position, and the adapter
                    // redraws so only that row is colored.
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //刷新右侧fragment数据
                        classifyFragment_second.refresh(String.valueOf(classify.getInfo().getList_goodsClass().get(position).getClassId
                                ()), true);

                        //改变listview item状态
                        clicked.clear();
                        clicked.add(position);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
        }

        //创建二级分类Fragment
        if (!isCread) {
            // The child is created only on the first successful load; classifyFragment_second is
            // null until then, and the tab and list handlers use it.
            classifyFragment_second = new ClassifyFragment_Second();
            transaction = getChildFragmentManager().beginTransaction();
            // commitAllowingStateLoss does not throw if the host state has already been saved,
            // which can happen because this runs whenever the response arrives. The add is carried
            // out later, not at this call.
            transaction.add(R.id.fl_fragment, classifyFragment_second).commitAllowingStateLoss();
            isCread = true;
        }
        // The returned fragment is not kept. The call matters because it sets the static classID,
        // context and isFours that the attached child reads in initData, so the child loads the
        // first class with the current isFour.
        ClassifyFragment_Second.newInstance(mContext, String.valueOf(classify.getInfo().getList_goodsClass().get(0).getClassId()), isFour);
    }

    /**
     * Only looks up views and sets listeners. Tab colors and indicators change only in onClick
     * through switchover.
     */
    private void initView(View rootView) {
        lv_classfiy = (ListView) rootView.findViewById(R.id.lv_classify);
        fl_fragment = (FrameLayout) rootView.findViewById(R.id.fl_fragment);
        iv_scan = (ImageView) rootView.findViewById(R.id.iv_scan);
        iv_msg = (ImageView) rootView.findViewById(R.id.iv_msg);
        iv_msg_dot = (ImageView) rootView.findViewById(R.id.iv_msg_dot);
        et_search = (TextView) rootView.findViewById(R.id.et_search);
        RelativeLayout rl_search = (RelativeLayout) rootView.findViewById(R.id.rl_search);
        rl_search.setOnClickListener(this);
        iv_scan.setOnClickListener(this);
        iv_msg.setOnClickListener(this);

        tv1 = (TextView) rootView.findViewById(R.id.tv1_classify);
        tv2 = (TextView) rootView.findViewById(R.id.tv2_classify);
        tv3 = (TextView) rootView.findViewById(R.id.tv3_classify);
        tv4 = (TextView) rootView.findViewById(R.id.tv4_classify);
        iv1 = (ImageView) rootView.findViewById(R.id.iv1_classify);
        iv2 = (ImageView) rootView.findViewById(R.id.iv2_classify);
        iv3 = (ImageView) rootView.findViewById(R.id.iv3_classify);
        iv4 = (ImageView) rootView.findViewById(R.id.iv4_classify);
        rl1 = (RelativeLayout) rootView.findViewById(R.id.rl1_classify);
        rl2 = (RelativeLayout) rootView.findViewById(R.id.rl2_classify);
        rl3 = (RelativeLayout) rootView.findViewById(R.id.rl3_classify);
        rl4 = (RelativeLayout) rootView.findViewById(R.id.rl4_classify);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        ll = (LinearLayout) rootView.findViewById(R.id.hsv_classify);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The message icon opens GeneralWebviewActivity with a fixed url and title, and the search
        // bar and the scan icon open their own activities.
        switch (v.getId()) {
            case R.id.iv_msg:
                Intent intent = new Intent(mContext, GeneralWebviewActivity.class);
                intent.putExtra("url", "http://m.mall.example/buyer/message/shouye.html");
                intent.putExtra("title", "消息");
                startActivity(intent);
                break;
            case R.id.rl_search:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.iv_scan:
                startActivity(new Intent(mContext, QRActivity.class));
                break;
            // Each tab first resets all four tabs, then colors its own text red, shows its
            // indicator and reloads the child with isFour false. Its index matches the tab, which
            // data2view only makes visible when classify_1 has that many entries.
            case R.id.rl1_classify:
                switchover();
                tv1.setTextColor(getResources().getColor(R.color.txt_red));
                iv1.setVisibility(View.VISIBLE);
                classifyFragment_second.refresh(String.valueOf(classify_1.get(0).getClassId()), false);
                break;
            case R.id.rl2_classify:
                switchover();
                tv2.setTextColor(getResources().getColor(R.color.txt_red));
                iv2.setVisibility(View.VISIBLE);
                classifyFragment_second.refresh(String.valueOf(classify_1.get(1).getClassId()), false);
                break;
            case R.id.rl3_classify:
                switchover();
                tv3.setTextColor(getResources().getColor(R.color.txt_red));
                iv3.setVisibility(View.VISIBLE);
                classifyFragment_second.refresh(String.valueOf(classify_1.get(2).getClassId()), false);
                break;
            case R.id.rl4_classify:
                switchover();
                tv4.setTextColor(getResources().getColor(R.color.txt_red));
                iv4.setVisibility(View.VISIBLE);
                classifyFragment_second.refresh(String.valueOf(classify_1.get(3).getClassId()), false);
                break;
        }
    }

    /**
     * Resets all four tabs, including hidden ones, so the selected tab is the only one left red
     * with its indicator visible.
     */
    private void switchover() {
        tv1.setTextColor(getResources().getColor(R.color.txt_black));
        tv2.setTextColor(getResources().getColor(R.color.txt_black));
        tv3.setTextColor(getResources().getColor(R.color.txt_black));
        tv4.setTextColor(getResources().getColor(R.color.txt_black));

        iv1.setVisibility(View.GONE);
        iv2.setVisibility(View.GONE);
        iv3.setVisibility(View.GONE);
        iv4.setVisibility(View.GONE);
    }


    /**
     * Side list used for more than four classes. Each row is inflated anew and convertView is
     * ignored, so rows not in clickeds keep the layout's default look and never need resetting.
     */
    private class MyAdapter extends BaseAdapter {
        private List<Classify.InfoBean.ListGoodsClassBean> classify;
        private ArrayList clickeds;

        public MyAdapter(List<Classify.InfoBean.ListGoodsClassBean> classify, ArrayList clicked) {
            this.classify = classify;
            this.clickeds = clicked;
        }

        @Override
        public int getCount() {
            return classify.size();
        }

        @Override
        public Object getItem(int position) {
            return classify.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = View.inflate(mContext, R.layout.adapter_classify_lv, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_classify);
            RelativeLayout ll_classify = (RelativeLayout) view.findViewById(R.id.ll_classify);
            textView.setText(classify.get(position).getClassName());
            // position is autoboxed to an Integer, so it equals the Integer stored by clicked.add.
            if (clickeds.contains(position)) {
                ll_classify.setBackgroundResource(R.color.bg_gray);
                textView.setTextColor(Color.parseColor("#c81624"));
            }
            return view;

        }
    }
}
