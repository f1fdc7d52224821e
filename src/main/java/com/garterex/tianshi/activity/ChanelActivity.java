/*
 * Shows the user's own channels in a top grid and the rest in a bottom grid, lets a logged-in user
 * move channels between them, and posts the new top order back to the server. initData fetches
 * both lists and builds the two adapters. The edit label toggles a view mode and an edit mode: it
 * checks login before entering edit mode and saves the top list when leaving it. In edit mode a
 * tap snapshots the cell, appends its channel to the other adapter, and slides the snapshot across
 * in an overlay; the channel leaves its source adapter only when the slide ends. isMove blocks
 * taps while a slide runs, and isDelte decides both the mode the top adapter is built for and
 * whether top-grid taps act.
 */
package com.garterex.tianshi.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.ChanelBottomAdapter;
import com.garterex.tianshi.adapter.ChanelTopAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.ChannelItem;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.MyStringCallback_Zero;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.ChanelGrid_Top;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ChanelActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ChanelGrid_Top chanelGrid_top;//顶部我的频道
    private GridView gv_channel_bottom;//底部更多频道
    private ChanelTopAdapter chanelTopAdapter;
    private ChanelBottomAdapter chanelBottomAdapter;
    private TextView tv_edit;
    private TextView tv_sort;
    /**
     * Raised in onAnimationStart and cleared in onAnimationEnd of MoveAnim; onItemClick ignores
     * taps while it is true, so two slides never work on the same adapters at once.
     */
    boolean isMove = false;//是否在移动
    /**
     * Passed by value into each new ChanelTopAdapter, so the top grid must be rebuilt whenever
     * this flips for the change to reach it.
     */
    boolean isDelte = false;//是否在删除
    private Context mContext;
    /**
     * Read from the launching intent and sent unchanged as the flag parameter of the channel list
     * request; it stays null if the intent lacks the extra.
     */
    private String flag;
    /**
     * Taken from the channel list response and sent back as memberMainPageLocationId with every
     * save.
     */
    private String memberMainPageLocationId;
    /**
     * The user's channels as delivered by the server; every rebuilt top adapter is constructed
     * from this same list.
     */
    private List<ChannelItem.InfoBean.MemberListBean> memberList;
    private TextView title_text;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_chanel);
    }

    @Override
    public void initData() {
        mContext = this;
        Intent intent = getIntent();
        if (intent != null){
            flag = intent.getStringExtra("flag");
        }
        // Both grids are filled only from this asynchronous callback, so until it returns they
        // have no adapters and chanelTopAdapter is null; the callback relies on initView having
        // already looked up the grids.
        OkHttpUtils
                .post()
                .addParams("memberId","425160")
                .addParams("flag",flag)
                .url(TotalURLs.CHANNEL_LIST)
                .build()
                .execute(new MyStringCallback_Zero(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        LogUtil.e("频道:" + response);
                        ChannelItem channelItem = new Gson().fromJson(response, ChannelItem.class);
                        // Without info nothing is assigned and both grids stay empty.
                        if (channelItem.getInfo() != null){
                            memberMainPageLocationId = channelItem.getInfo().getMemberMainPageLocationId();
                            memberList = channelItem.getInfo().getMemberList();
                            // Channels the user has not chosen; they fill the bottom grid.
                            List<ChannelItem.InfoBean.MemberListBean> noMemberList = channelItem.getInfo().getAllChanneList();
                            //获取我的频道
                            chanelTopAdapter = new ChanelTopAdapter(mContext,memberList,isDelte);
                            //获取更多频道
                            chanelBottomAdapter = new ChanelBottomAdapter(mContext,noMemberList);
                            chanelGrid_top.setAdapter(chanelTopAdapter);
                            gv_channel_bottom.setAdapter(chanelBottomAdapter);
                        }

                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });

    }

    @Override
    public void initView() {
        chanelGrid_top = (ChanelGrid_Top) findViewById(R.id.gv_channel_top);
        // Both grids start disabled and the edit handler enables or disables them together with
        // the mode switch.
        chanelGrid_top.setEnabled(false);
        chanelGrid_top.setOnItemClickListener(this);
        gv_channel_bottom = (GridView) findViewById(R.id.gv_channel_bottom);
        gv_channel_bottom.setEnabled(false);
        gv_channel_bottom.setOnItemClickListener(this);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("个性化");
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDelte) { // 在删除状态中,完成,保存修改
                    isDelte = false;
                    tv_edit.setText("排序删除");
                    tv_sort.setVisibility(View.GONE);
                    chanelGrid_top.setEnabled(false);
                    gv_channel_bottom.setEnabled(false);
                    // The top adapter is rebuilt from memberList with isDelte false, and the list
                    // this new adapter reports is what gets saved, so the saved order holds the
                    // edits only if the earlier adapter changed memberList itself.
                    chanelTopAdapter = new ChanelTopAdapter(mContext,memberList,isDelte);
                    chanelGrid_top.setAdapter(chanelTopAdapter);

                    //保存修改
                    updateChannel(chanelTopAdapter.getChannnelLst());
                } else {//判断登录状态
                    // Edit mode is entered only after the server confirms a login; a network error
                    // is ignored and the screen simply stays in view mode.
                    OkHttpUtils
                            .post()
                            .url(TotalURLs.ISLOGIN)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    ResultString_noInfo resultString_noInfo = new Gson().fromJson(response, ResultString_noInfo.class);
                                    // Infocode "0" counts as logged in: the label changes, both
                                    // grids are enabled, the sort hint appears and the top adapter
                                    // is rebuilt with isDelte true.
                                    if ("0".equals(resultString_noInfo.getInfocode())){
                                        isDelte = true;
                                        tv_edit.setText("保存修改");
                                        chanelGrid_top.setEnabled(true);
                                        gv_channel_bottom.setEnabled(true);
                                        tv_sort.setVisibility(View.VISIBLE);
                                        chanelTopAdapter = new ChanelTopAdapter(mContext,memberList,isDelte);
                                        chanelGrid_top.setAdapter(chanelTopAdapter);
                                    }else {
                                        // Any other infocode shows a dialog whose positive button
                                        // opens Login_RegisterActivity, while this screen stays in
                                        // view mode underneath.
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                                        dialog.setTitle("登录提示");
                                        dialog.setMessage("请登录后修改");
                                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mContext.startActivity(new Intent(mContext,Login_RegisterActivity.class));
                                            }
                                        });
                                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                }
                            });

                }
            }
        });
    }

    /**
     * Encodes the list as indexed query parameters appended to CHANNEL_UPDATE. For source ids 7
     * and 9 the loop yields
     * "?channelList[0].mainPageSourceId=7&channelList[1].mainPageSourceId=9&", trailing ampersand
     * included; an empty list leaves just "?".
     */
    private void updateChannel(List<ChannelItem.InfoBean.MemberListBean> channnelList) {
        String sortID = "?";
        for (int i = 0; i < channnelList.size(); i++) {
            String sourceId = channnelList.get(i).getMainPageSourceId();
            sortID = sortID+"channelList["+i+"].mainPageSourceId="+sourceId+"&";
        }
        // A value of "?" means the loop never ran, so an empty top list is refused here and no
        // request is sent.
        if ("?".equals(sortID)){
            ToastUtil.showToast(mContext,"请至少保留一个频道");
        }else {
            OkHttpUtils
                    .post()
                    .addParams("memberMainPageLocationId",memberMainPageLocationId)
                    .url(TotalURLs.CHANNEL_UPDATE+sortID)
                    .build()
                    .execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {

                            ResultString_noInfo resultString_noInfo = new Gson().fromJson(response, ResultString_noInfo.class);
                            // On success the launching intent gets an extra and RESULT_OK, but the
                            // activity stays open; the caller receives it once back finishes the
                            // screen. Code "1" asks for login, and any other code gives no
                            // feedback.
                            if ("0".equals(resultString_noInfo.getInfocode())){
                                ToastUtil.showToast(getApplicationContext(),"保存成功");
                                Intent intent = getIntent();
                                intent.putExtra("ChanelActivity","ChanelActivity");
                                setResult(RESULT_OK, intent);
                            }else if ("1".equals(resultString_noInfo.getInfocode())){
                                ToastUtil.showToast(getApplicationContext(),"请登录后修改");
                            }
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });
        }
    }

    /**
     * Both branches follow the same sequence: snapshot the tapped cell, read its position, append
     * its channel to the opposite adapter with setVisible(false), then after 50 ms measure the
     * opposite grid's last visible cell and start the slide. The source item is only marked with
     * setRemove here; MoveAnim's end handler calls remove(). Top-grid taps act only when isDelte
     * is true, while bottom-grid taps are not checked against isDelte in this method.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        //如果点击的时候，之前动画还没结束，那么就让点击事件无效
        if (isMove) {
            return;
        }
        switch (parent.getId()) {
            case R.id.gv_channel_top:
                if (isDelte){
                    final ImageView moveImageView = getView(view);
                    if (moveImageView != null) {
                        // The start point is the window position of the cell's image, not of the
                        // whole cell.
                        ImageView newTextView = (ImageView) view.findViewById(R.id.image);
                        final int[] startLocation = new int[2];
                        newTextView.getLocationInWindow(startLocation);
                        final ChannelItem.InfoBean.MemberListBean channel = ((ChanelTopAdapter) parent.getAdapter()).getItem(position);//获取点击的频道内容
                        chanelBottomAdapter.setVisible(false);
                        //添加到最后一个
                        chanelBottomAdapter.addItem(channel);
                        // The delay gives the bottom grid time to lay out the appended channel
                        // before its position is read. Any exception, such as no child at that
                        // index, silently skips the slide and setRemove, although the channel has
                        // already been appended.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    // getChildAt takes an index among the visible children, so
                                    // last minus first visible position picks the last visible
                                    // cell; with positions 4 to 11 visible it reads child 7.
                                    int[] endLocation = new int[2];
                                    //获取终点的坐标
                                    gv_channel_bottom.getChildAt(gv_channel_bottom.getLastVisiblePosition() - gv_channel_bottom.getFirstVisiblePosition()).getLocationInWindow(endLocation);
                                    MoveAnim(moveImageView, startLocation , endLocation, channel,chanelGrid_top);
                                    chanelTopAdapter.setRemove(position);
                                } catch (Exception localException) {
                                }
                            }
                        }, 50L);
                    }
                }
                break;
            case R.id.gv_channel_bottom:
                final ImageView moveImageView = getView(view);
                // Mirror of the top branch: the channel is appended to the top adapter, the slide
                // ends on the top grid's last visible cell, and the bottom item is marked for
                // removal.
                if (moveImageView != null){
                    ImageView newTextView = (ImageView) view.findViewById(R.id.image);
                    final int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);
                    final ChannelItem.InfoBean.MemberListBean channel = ((ChanelBottomAdapter) parent.getAdapter()).getItem(position);//获取点击的频道内容
                    chanelTopAdapter.setVisible(false);
                    //添加到最后一个
                    chanelTopAdapter.addItem(channel);
                    // Same 50 ms wait and same silent skip on any exception, here measured on the
                    // top grid.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                //获取终点的坐标
                                chanelGrid_top.getChildAt(chanelGrid_top.getLastVisiblePosition() - chanelGrid_top.getFirstVisiblePosition()).getLocationInWindow(endLocation);
                                MoveAnim(moveImageView, startLocation , endLocation, channel,gv_channel_bottom);
                                chanelBottomAdapter.setRemove(position);
                            } catch (Exception localException) {
                            }
                        }
                    }, 50L);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 点击ITEM移动动画
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final ChannelItem.InfoBean.MemberListBean moveChannel,
                              final GridView clickGridView) {
        // The snapshot is placed in a full-window overlay with margins taken from its own window
        // location, and the translation uses startLocation and endLocation as absolute offsets, so
        // it ends on the target only while the snapshot's origin is the overlay's top-left corner.
        int[] initLocation = new int[2];
        //获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);
        //得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        //创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        // A 300 ms slide; fillAfter is false because the copy is removed at the end and the real
        // cell shows in the target grid instead.
        moveAnimation.setDuration(300L);//动画时间
        //动画配置
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);//动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        // Attaching the listener after startAnimation still catches the start, since the animation
        // begins on the next draw rather than inside startAnimation.
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the copy, revealing the target adapter and then removing the source
                // item keeps the channel visible in one place at a time. The instanceof test tells
                // the direction because only the top grid is a ChanelGrid_Top.
                moveViewGroup.removeView(mMoveView);
                // 判断点击的是顶部ChanelGrid_Top还是底部GridView
                if (clickGridView instanceof ChanelGrid_Top) {
                    chanelBottomAdapter.setVisible(true);
                    chanelBottomAdapter.notifyDataSetChanged();
                    chanelTopAdapter.remove();
                } else {
                    chanelTopAdapter.setVisible(true);
                    chanelTopAdapter.notifyDataSetChanged();
                    chanelBottomAdapter.remove();
                }
                // Taps are accepted again only after both adapters have been updated.
                isMove = false;
            }
        });
    }
    /**
     * 获取移动的VIEW，放入对应ViewGroup布局容器
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        // Adds the snapshot to the overlay and pins it with margins equal to initLocation;
        // LinearLayout params match the overlay made by getMoveViewGroup.
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 创建移动的ITEM对应的ViewGroup布局容器
     */
    private ViewGroup getMoveViewGroup() {
        // Each call adds a new full-size LinearLayout to the decor view, giving the slide its own
        // layer above the activity content.
        ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(this);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * Builds an ImageView from a bitmap of the cell's drawing cache. The cache is destroyed first
     * so a fresh one is drawn, and caching is switched off again afterwards. The result is never
     * null, so the null checks in onItemClick always pass.
     */
    private ImageView getView(View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }

    /**
     * Returns to the caller with whatever result updateChannel last set; with no successful save
     * the result stays the default cancelled one.
     */
    public void back(View v){
        finish();
    }



}
