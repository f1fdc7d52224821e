/*
 * Lists the member's saved addresses page by page and returns the tapped one to a calling order
 * screen. initData posts one page request built from mid, page and a row count of 5, and
 * getNetWorke either replaces the list on page 1 or appends to it. Reaching the bottom of the list
 * increments page and requests again. onResume resets page to 1 and reloads, so the list refreshes
 * after returning from the add-address screen. getNetWorke attaches its adapter to listView, so
 * initView must set that field before the first reply arrives.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.SiteAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.AddressList;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.SpUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.List;

public class SiteActivity extends BaseActivity {
    private Context mContext;
    private String mid;
    /**
     * Page number sent with the next request. A value of 1 means the reply replaces listData; any
     * other value means the reply is appended to it.
     */
    private int page=1;
    private SiteAdapter adapter;
    private List<AddressList.InfoBean.AddressListBean> listData;
    private ListView listView;
    private Button button;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_site);
        mContext=this;
        mid= SpUtil.getString(mContext,"mid","");

    }

    @Override
    public void initData() {
        OkHttpUtils.post()
                .url(TotalURLs.SITE)
                .addParams("memberId",mid)
                .addParams("page",String.valueOf(page))
                .addParams("rows","5")
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String s) {
                        getNetWorke(s);
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    private void getNetWorke(String s) {
        Gson g=new Gson();
        ResultString_noInfo result=g.fromJson(s,ResultString_noInfo.class);
        // The code is read through a type without the info field first, because info has a
        // different shape per code: an address list for 0 and a message string in the default
        // branch.
        String infoCode=result.getInfocode();

        switch (infoCode){
            case "0":
                AddressList site=g.fromJson(s,AddressList.class);
                // Page 1 builds a new adapter over the reply's list. Later pages append to that
                // same list and notify the adapter, so rows from earlier pages stay in place.
                if (page==1){
                    listData=site.getInfo().getAddressList();
                    adapter=new SiteAdapter(mContext,listData);
                    listView.setAdapter(adapter);
                }else {
                    List<AddressList.InfoBean.AddressListBean> addList=site.getInfo().getAddressList();
                    listData.addAll(addList); adapter.notifyDataSetChanged();
                }

                break;
            case "2":
                // Code 2 shows the end-of-list message only after the first page, so an empty
                // first page stays silent.
                if (page!=1)
                    ToastUtil.showToast(getApplicationContext(), "已经拉到最后一个");
                break;
            case "4":
                ToastUtil.showToast(getApplicationContext(),"请先登陆");
                startActivity(new Intent(mContext, Login_RegisterActivity.class));
                break;
            default:
                ResultString_info info=g.fromJson(s,ResultString_info.class);
                ToastUtil.showToast(getApplicationContext(),info.getInfo());
                break;
        }
    }

    @Override
    public void initView() {
        listView=(ListView) findViewById(R.id.site_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The address is put into the Intent that started this screen, so the caller
                // receives it as a bundle under the key address via setResult. Only a who extra of
                // SettlementOrderActivity returns it, and mine does nothing.
                Intent intent=getIntent();
                String who=intent.getStringExtra("who");
                Bundle bundle=new Bundle();
                bundle.putSerializable("address",(Serializable) listData.get(position));
                intent.putExtra("address",bundle);
                if (who.equals("SettlementOrderActivity")){
                    setResult(RESULT_OK, intent);
                    SiteActivity.this.finish();
                }else {
                    if (who.equals("mine"))
                    {

                    }
                }
            }
        });
        //设置滑动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当前屏幕停止滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    //判断到底了，加载更多
                    page++;
                    initData();

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        button=(Button) findViewById(R.id.site_button);
        TextView tv_title=(TextView) findViewById(R.id.tv_title);
        tv_title.setText("地址管理");
        ImageView recommend_seek=(ImageView) findViewById(R.id.recommend_seek); recommend_seek.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add-address screen is started without a request code; the new address
                // appears through the reload in onResume.
                mContext.startActivity(new Intent(mContext,Add_ChangeAddressActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        // Resetting page before initData makes the reply replace the list rather than append to
        // it, so changes made on other screens appear on return.
        page=1;
        initData();
        super.onResume();
    }
    public void back(View view){
        this.finish();
    }
}
