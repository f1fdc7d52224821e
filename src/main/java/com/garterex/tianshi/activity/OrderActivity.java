/*
 * Lists the user's orders, 20 per page, filtered by order status and time range picked from two
 * dropdown popups. The shared fields type, time and page feed every getData call. getData posts
 * them and passes the JSON to getNetWorke, which replaces or appends to listData according to
 * loadType. Scrolling to the bottom increments page and appends rows. Choosing a different filter,
 * or resuming the activity, resets page to 1 and reloads. Tapping a row opens the order detail
 * with that row's id, separate flag and comment status.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.OrderAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.base.Constants;
import com.garterex.tianshi.model.OrderList;
import com.garterex.tianshi.model.OrderPopup;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.GoodsDetailPopupWindow;
import com.garterex.tianshi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名: OrderActivity
 * @功能描述: 我的订单列表
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {
    //页面控件
    private ListView listView;
    //全部，已取消，待付款，已完成，待收货
    private TextView txttype;
    //全部，一个月内,半年内，三年内
    private TextView txttime;
    /**
     * The arrow icons beside the two filter labels turn red while their popup is open.
     */
    private ImageView imgtype;
    private ImageView imgtime;
    //上下文
    private Context mContext;
    //订单类型 默认 全部
    private int type;
    //请求时间的数 默认请求3年
    private int time = 3;
    //请求数据第几页，默认第一页
    private int page = 1;
    //列表适配器
    private OrderAdapter adapter;
    //列表数据源
    private List<OrderList.InfoBean> listData;
    //订单类型数据源
    private List<OrderPopup> typeList;
    //订单时间数据源
    private List<OrderPopup> timeList;

    /**
     * 设置布局
     */
    @Override
    public void setContentView() {
        // Must come before initView, which finds its views in this layout.
        setContentView(R.layout.activity_order);
        mContext = this;
        //接收订单类型
        type = getIntent().getIntExtra("type", 0);

    }

    /**
     * 获取数据
     */
    @Override
    public void initData() {
        //第一次进入 加载
        getData(1);
        // position indexes listData, the list the adapter was built on, so the row tapped and the
        // data read agree.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//订单列表 item点击
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId", listData.get(position).getOrderId());
                intent.putExtra(Constants.SEPTATEFLAG, listData.get(position)
                        .getSeperateFlag());
                intent.putExtra("commentStatus", listData.get(position)
                        .getCommentStatus());
                startActivity(intent);
            }
        });
    }

    /**
     * 加载的网络数据
     *
     * @param loadType 1 初始化加载 2 下拉刷新加载  3上拉加载更多
     */
    private void getData(final int loadType) {
        // requestOrder sends the typeList index and requestTime the timeList index (default 3),
        // along with the current page and a fixed 20 rows.
        OkHttpUtils.post().url(TotalURLs.ORDER)
                .addParams("page", page + "")
                //第几页
                .addParams("rows", "20")
                //每页显示的条数
                .addParams("requestOrder", type + "")
                //请求订单的
                .addParams("requestTime", time + "")
                //请求时间数
                .build().execute(new MyStringCallback(mContext) {
            @Override
            protected void requestSuccess(String response) {
                getNetWorke(response, loadType);
            }

            // Failures are ignored, and the list keeps its current rows.
            @Override
            protected void requestFailure(Exception e) {
            }
        });
    }

    /**
     * 成功之后的获取数据
     *
     * @param response 得到的json 数据
     * @param loadType 加载的类型
     */
    private void getNetWorke(String response, int loadType) {
        // The response is parsed once just to read infocode, and again as OrderList only on
        // success.
        Gson g = new Gson();
        ResultString_noInfo noinfo = g.fromJson(response,
                ResultString_noInfo.class);
        // Only "0", "1" and "3" are handled; any other code changes nothing.
        switch (noinfo.getInfocode()) {
            case "0"://获取成功
                OrderList order = g.fromJson(response, OrderList.class);
                // The initial load builds a new adapter over the freshly parsed list.
                if (loadType == 1) {//如果是初始化加载
                    if (listData != null) {//链表不为空 清空
                        listData.clear();
                    }
                    listData = order.getInfo();
                    adapter = new OrderAdapter(mContext, listData);
                    listView.setAdapter(adapter);
                    break;
                }
                if (loadType == 2) {//如果是下拉刷新,重新加载
                    OrderList order1 = g.fromJson(response, OrderList.class);
                    listData = order1.getInfo();
                    adapter.notifyDataSetChanged();
                    break;
                }
                // Appends to the same list the adapter holds, so a prior loadType 1 must have
                // created listData and adapter.
                if (loadType == 3) {//如果是上拉加载 添加
                    listData.addAll(order.getInfo());
                    adapter.notifyDataSetChanged();
                    break;
                }
                break;
            case "1":
                ToastUtil.showToast(getApplicationContext(), "系统错误");
                break;
            // A not-logged-in response opens the login screen and prompts the user.
            case "3"://没有登录
                startActivity(new Intent(mContext,
                        Login_RegisterActivity.class));
                ToastUtil.showToast(getApplicationContext(), "请先登陆");
                break;
        }
    }

    /**
     * 初始化操作
     */
    @Override
    public void initView() {
        TextView title = (TextView) findViewById(R.id.title_text);
        ImageView share = (ImageView) findViewById(R.id.goodsdetails_share);
        // This screen has no share action, so the icon is hidden but still takes its space.
        share.setVisibility(View.INVISIBLE);
        title.setText("订单列表");
        listView = (ListView) findViewById(R.id.order_list);
        RelativeLayout typerl = (RelativeLayout) findViewById(R.id.order_ll_type);
        RelativeLayout timerl = (RelativeLayout) findViewById(R.id.order_ll_time);
        txttype = (TextView) findViewById(R.id.order_txt_type);
        txttime = (TextView) findViewById(R.id.order_txt_time);
        imgtype = (ImageView) findViewById(R.id.order_img_type);
        imgtime = (ImageView) findViewById(R.id.order_img_time);
        timerl.setOnClickListener(this);
        typerl.setOnClickListener(this);
        // The list order defines the values sent as requestOrder: index 0 to 4 is the type. The
        // intent's "type" must be within 0..4, or get(type) below throws.
        typeList = new ArrayList<OrderPopup>();
        timeList = new ArrayList<OrderPopup>();
        typeList.add(new OrderPopup("全部", false));
        typeList.add(new OrderPopup("已取消", false));
        typeList.add(new OrderPopup("待付款", false));
        typeList.add(new OrderPopup("已完成", false));
        typeList.add(new OrderPopup("待收货", false));
        // Marks the incoming type as selected, so its check icon shows in the popup.
        typeList.get(type).setVisi(true);
        timeList.add(new OrderPopup("全部", true));
        timeList.add(new OrderPopup("一个月内", false));
        timeList.add(new OrderPopup("半年内", false));
        timeList.add(new OrderPopup("三年内", false));
        // The label shows the incoming type's name instead of the layout default.
        txttype.setText(typeList.get(type).getName());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断滚动到底部
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        // Each time scrolling stops with the last row visible, the next page is
                        // requested and appended. For example, with 20 rows and last visible
                        // position 19, page 2 is fetched.
                        page++;
                        getData(3);
                    }
                }
            }

            // Only the idle state matters, so scroll progress is ignored.
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

    }


    /**
     * 关闭此页面
     *
     * @param view 控件本身
     */
    public void back(View view) {
        finish();
    }

    /**
     * 点击分享事件
     *
     * @param view 控件自身
     */
    public void share(View view) {
    }

    /**
     * 右上角更多
     *
     * @param view 控件本身
     */
    public void more(View view) {
        // Opens the shared "more" popup anchored under the tapped view.
        GoodsDetailPopupWindow morepop = new GoodsDetailPopupWindow(mContext);
        morepop.showPopupWindow(view);
    }


    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // Highlights the tapped filter in red and resets the other to black, then opens its popup:
        // 0 for type, 1 for time.
        switch (v.getId()) {
            case R.id.order_ll_type:
                txttype.setTextColor(getResources().getColor(R.color.txt_red));
                txttime.setTextColor(getResources().getColor(R.color.txt_black));
                imgtype.setImageResource(R.drawable.down_red);
                imgtime.setImageResource(R.drawable.down);
                showPopup(v, 0);

                break;
            case R.id.order_ll_time:
                txttype.setTextColor(getResources().getColor(R.color.txt_black));
                txttime.setTextColor(getResources().getColor(R.color.txt_red));
                imgtype.setImageResource(R.drawable.down);
                imgtime.setImageResource(R.drawable.down_red);
                showPopup(v, 1);
                break;

        }

    }

    /**
     * 重新刷新
     */
    @Override
    protected void onResume() {
        // Restarts from page 1 and replaces the list each time the activity comes to the
        // foreground, in addition to the load in initData.
        page = 1;
        getData(1);
        super.onResume();
    }

    /**
     * 弹出pop窗
     *
     * @param anchor    锚点
     * @param popupType 0  订单类型   1  时间类型
     */
    private void showPopup(View anchor, final int popupType) {
        // A full-screen, focusable popup dropped below the anchor; its list is filled from
        // typeList or timeList.
        View popView = LayoutInflater.from(mContext).inflate(
                R.layout.popwindow_order, null);
        //分别设置整个屏幕的长款
        final PopupWindow popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        //初始化控件
        ListView poplist = (ListView) popView.findViewById(R.id.order_pop_list);
        //设置背景色
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //展示
        popupWindow.showAsDropDown(anchor);
        // Focusable so that the back key goes to the popup and closes it.
        popupWindow.setFocusable(true);
        //设置空白处关闭
        LinearLayout linearLayout = (LinearLayout) popView
                .findViewById(R.id.order_pop_ll);
        // The blank area around the list closes the popup.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //关闭的监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Undoes the highlight set in onClick, whichever popup closed.
            @Override
            public void onDismiss() {//恢复原来颜色
                txttype.setTextColor(getResources().getColor(
                        R.color.txt_black));
                txttime.setTextColor(getResources().getColor(
                        R.color.txt_black));
                imgtype.setImageResource(R.drawable.down);
                imgtime.setImageResource(R.drawable.down);
            }
        });

        // One adapter serves both popups, choosing the list by popupType on every call.
        poplist.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return popupType == 0 ? typeList.size() : timeList.size();
            }

            @Override
            public Object getItem(int position) {
                return popupType == 0 ? typeList.get(position) : timeList
                        .get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Rows are inflated once and reused through the tagged ViewHolder.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_orderpop, null);
                    holder.name = (TextView) convertView
                            .findViewById(R.id.order_pop_name);
                    holder.popimg = (ImageView) convertView
                            .findViewById(R.id.order_pop_img);
                    holder.item = (LinearLayout) convertView
                            .findViewById(R.id.order_pop_item);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if (popupType == 0) {
                    holder.name.setText(typeList.get(position).getName());
                    if (typeList.get(position).isVisi()) {
                        holder.popimg.setVisibility(View.VISIBLE);
                    } else {
                        holder.popimg.setVisibility(View.INVISIBLE);
                    }
                    // The listener is set on every bind because a reused row can show a different
                    // position.
                    holder.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Picking the current entry only closes the popup. Otherwise the check
                            // moves, type takes the index, and page 1 is reloaded. For example,
                            // "待付款" at position 2 sends requestOrder=2.
                            if (type != position) {
                                for (int i = 0; i < typeList.size(); i++) {
                                    typeList.get(i).setVisi(false);
                                }
                                typeList.get(position).setVisi(true);
                                type = position;
                                page = 1;
                                txttype.setText(typeList.get(position).getName());
                                getData(1);
                            }

                        }
                    });

                } else {
                    holder.name.setText(timeList.get(position).getName());
                    if (timeList.get(position).isVisi()) {
                        holder.popimg.setVisibility(View.VISIBLE);
                    } else {
                        holder.popimg.setVisibility(View.INVISIBLE);
                    }
                    holder.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Same flow for time. For example, "一个月内" at position 1 sends
                            // requestTime=1 and clears the list back to page 1.
                            if (time != position) {
                                for (int i = 0; i < timeList.size(); i++) {
                                    timeList.get(i).setVisi(false);
                                }
                                timeList.get(position).setVisi(true);
                                time = position;
                                page = 1;
                                txttime.setText(timeList.get(position).getName());
                                getData(1);
                            }
                        }
                    });
                }
                return convertView;
            }
        });
    }


    /**
     * Caches the row container, label and check icon of one popup row.
     */
    class ViewHolder {
        LinearLayout item;
        TextView name;
        ImageView popimg;
    }

}
