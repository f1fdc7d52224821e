/*
 * Shows a paged list of goods that can be filtered by a two-level category picker and a keyword
 * search, lets the user mark one item, and shares that item through the Umeng share panel or a
 * WeChat helper. Category data comes from initNet(1). netWork stores the response as the
 * first-level list with an added "全部" entry, or, after a first-level pick, as second-level entries
 * whose first entry becomes the filter and triggers a goods request. Goods pages come from
 * initNet(2), which netWork either uses to replace the list or, when isLoad is set, appends. The
 * fields page, isLoad, isList, isShow and positions are shared state that the click handlers reset
 * before each new request, and sharing is refused until positions holds a selection.
 */
package com.garterex.tianshi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.adapter.ShareGoodsAdapter;
import com.garterex.tianshi.adapter.ShareGoodsGridAdapter;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.RecommendClass;
import com.garterex.tianshi.model.RecommendList;
import com.garterex.tianshi.model.Result;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.NetUtils;
import com.garterex.tianshi.utils.PermissionUtils;
import com.garterex.tianshi.utils.ShareUtils;
import com.garterex.tianshi.utils.SpUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.MyGridView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;

/**
 * The list shows a header view holding both category rows and their dropdown grids, so list
 * positions are offset by one from indexes into listData.
 */
public class ShareGoodsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Screen width in pixels, read once in setContentView and used as the width of the search
     * dialog.
     */
    private int mScreenWidth;
    private Context mContext;
    private MyGridView gridOne;
    private MyGridView gridTwo;
    private AutoRelativeLayout rlOne;
    private AutoRelativeLayout rlTwo;
    private ImageView seek;
    private TextView name, nameTwo;
    private ImageView img, imgTwo;
    private Button button;
    /**
     * One flag for both dropdown grids: true while a grid was last opened and not yet closed by a
     * row click, a grid item click, a list item click or a search.
     */
    private boolean isShow;
    /**
     * First-level categories from the category request; index 0 is always a locally added "全部"
     * entry with an empty classId.
     */
    private List<RecommendClass.InfoBean.ListGoodsClassBean> popList;
    /**
     * Second-level categories of the first-level classId last picked; its first entry is
     * auto-selected when it arrives.
     */
    private List<RecommendClass.InfoBean.ListGoodsClassBean> popListTwo;
    /**
     * 用户区分当前popupwindow弹出的是哪一个
     */
    private int isList = 1;
    /**
     * Parent category sent with the category request; empty on the first request, then set from a
     * first-level grid pick.
     */
    private String classId = "";
    /**
     * Category filter sent with the goods request; empty means all goods (the "全部" pick clears
     * it).
     */
    private String classIdData = "";
    private ListView listView;
    private LoadMoreListViewContainer mContainer;
    private ShareGoodsAdapter adapter;
    /**
     * Rows behind the adapter; null until the first successful goods response.
     */
    private List<RecommendList.InfoBean.ListGoodsBaseBean> listData;
    /**
     * 1-based page number of the goods request; load-more increments it and a failed or offline
     * load-more decrements it again, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Search text sent with the goods request; cleared whenever a category is picked, so category
     * picks and searches do not combine old keywords.
     */
    private String goodsKeywords = "";

    /**
     * True makes the next goods response append to listData. The load-more handler sets it, and
     * opening a category row or searching clears it, so those requests replace the list.
     */
    private boolean isLoad = false;
    /**
     * 列表点击出现对号的位置
     */
    private int positions = -1;

    /**
     * 分享链接中的mId和gId参数
     */
    private String mid, gid;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_sharegoods);
        mContext = this;

        // Screen width must be known before creadteDialog can size the search dialog.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
    }

    @Override
    public void initData() {
        // Both requests start together with isList still 1, so the category response fills popList
        // and the goods request loads page 1 of all goods.
        initNet(1);
        initNet(2);
    }

    @Override
    public void initView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_sharegoods, null);
        gridOne = (MyGridView) headerView.findViewById(R.id.sharegoods_gridview1);
        gridTwo = (MyGridView) headerView.findViewById(R.id.sharegoods_gridview2);
        rlOne = (AutoRelativeLayout) headerView.findViewById(R.id.sharegoods_rl_one);
        rlTwo = (AutoRelativeLayout) headerView.findViewById(R.id.sharegoods_rl_two);
        seek = (ImageView) findViewById(R.id.recommend_seek);
        name = (TextView) headerView.findViewById(R.id.sharegoods_name);
        nameTwo = (TextView) headerView.findViewById(R.id.sharegoods_nametwo);
        img = (ImageView) headerView.findViewById(R.id.sharegoods_img);
        imgTwo = (ImageView) headerView.findViewById(R.id.sharegoods_imgtwo);
        button = (Button) findViewById(R.id.sharegoods_button);
        final LoadMoreListViewContainer container = (LoadMoreListViewContainer) findViewById(R.id.sharegoods_container);
        mContainer = container;

        listView = (ListView) findViewById(R.id.sharegoods_list);
        // Adding the header makes it list position 0, which is why the item click handler
        // subtracts one.
        listView.addHeaderView(headerView);

        button.setOnClickListener(this);
        rlOne.setOnClickListener(this);
        rlTwo.setOnClickListener(this);
        seek.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("分享商品");


        // Loading more starts by itself when the list is scrolled to its end, with no manual
        // trigger.
        container.setAutoLoadMore(true);
        container.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The next page is appended rather than replacing the list. loadMoreFinish is
                // called once the response arrives.
                page++;
                // Without this flag netWork would replace the list with the next page instead of
                // extending it.
                isLoad = true;
                initNet(2);
            }
        });
    }

    public void back(View v) {
        finish();
    }

    /**
     * Handles the share button, the two category rows and the search icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sharegoods_button:
                // -1 means no goods row is marked, so there is nothing to share.
                if (positions == -1) {
                    ToastUtil.showToast(getApplicationContext(), "请先选择商品");
                } else {
                    // Below Android 6.0 runtime permissions do not exist, so the share panel opens
                    // at once. Otherwise the panel opens only after PermissionUtils grants request
                    // code 7 through mPermissionGrant.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                        ShareUtils.creatSharePopwindow(ShareGoodsActivity.this, shareBoardlistener, umShareListener);
                    }else{/*判断权限*/
                        PermissionUtils.requestPermission(this, 7, mPermissionGrant);
                    }

                }
                break;
            case R.id.sharegoods_rl_one:
                // If isShow is already true the click only closes this row's grid. Otherwise it
                // marks row one as active, so showGridView fills the first-level grid.
                if (isShow) {
                    isShow = false;
                    gridOne.setVisibility(View.GONE);
                    img.setImageResource(R.drawable.down);
                } else {
                    isShow = true;
                    isList = 1;

                    showGridView();
                    // Clearing isLoad here makes the request fired by a later grid pick replace
                    // the list rather than append to it.
                    isLoad = false;
                    img.setImageResource(R.mipmap.downtoward);
                }
                break;
            case R.id.sharegoods_rl_two:
                if (isShow) {
                    isShow = false;
                    gridTwo.setVisibility(View.GONE);
                    imgTwo.setImageResource(R.drawable.down);
                } else {
                    isShow = true;
                    isList = 2;

                    showGridView();
                    isLoad = false;
                    imgTwo.setImageResource(R.mipmap.downtoward);
                }
                break;
            case R.id.recommend_seek:
                creadteDialog();
                break;
        }
    }

    //获取权限成功调用的接口
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        // Runs after a granted permission request; code 7 is the one sent by the share button, and
        // it opens the same share panel as the pre-6.0 path.
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 7:
                    ShareUtils.creatSharePopwindow(ShareGoodsActivity.this, shareBoardlistener, umShareListener);
                    break;
            }
        }
    };
    /**
     * 分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast(getApplicationContext(), "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(getApplicationContext(), "分享异常");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(getApplicationContext(), "取消分享");
        }
    };

    /**
     * 分享点击回调
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        // Runs when a platform is picked on the share panel. gid comes from the marked row and mid
        // from the "mid" entry in shared preferences; both go into the link that is shared.
        @Override
        public void onclick(final SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
            gid = listData.get(positions).getGoodsId() + "";
            mid = SpUtil.getString(mContext, "mid", "");
            // A null share_media means a custom entry on the panel, identified by its mKeyword;
            // only "weixin" and "wxcircle" lead to a share, and any other keyword does nothing.
            if (share_media == null) {
                // The worker thread only posts a message, so the WeChat share itself runs in
                // mHandler on the thread that created the handler.
                new Thread() {
                    @Override
                    public void run() {

                        if (snsPlatform.mKeyword.equals("weixin")) {
                            mHandler.sendEmptyMessage(1);
                        } else if (snsPlatform.mKeyword.equals("wxcircle")) {
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }.start();
            } else {
                // Platforms known to the SDK need the goods' main picture as a Bitmap first. The
                // share is built only in Glide's onResourceReady, using the slogan as text, the
                // Chinese name as title, the goods link and a compressed copy of the picture.
                Glide.with(mContext).load(TotalURLs.BASEIMGURL + listData.get(positions).getMainPictureJPG()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        //添加分享面板的分享图片

                        new ShareAction(ShareGoodsActivity.this).setPlatform(share_media)
                                .setCallback(umShareListener)
                                .withText(listData.get(positions).getSlogan())
                                .withTitle(listData.get(positions).getChName())
                                .withTargetUrl("http://m.store.example/g?mId=" + mid + "&gId=" + gid)
                                .withMedia(new UMImage(mContext, GlideUtils.compressImage(resource)))
                                .share();
                    }
                });


            }
        }

    };

    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity.
     * Message 1 shares to a WeChat chat and message 2 to WeChat Moments, passing 0 or 1 to
     * ShareUtils.weixinshare.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ShareUtils.weixinshare(0, listData.get(positions).getChName(), listData.get(positions).getSlogan(), "http://m.store.example/g?mId=" + mid + "&gId=" + gid);
                    break;
                case 2:
                    ShareUtils.weixinshare(1, listData.get(positions).getChName(), listData.get(positions).getSlogan(), "http://m.store.example/g?mId=" + mid + "&gId=" + gid);
                    break;
            }
        }
    };


    /**
     * Share platforms return results through activity results, and the Umeng SDK must receive them
     * here for umShareListener to be called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * i selects the request: 1 loads categories for classId, 2 loads one page of goods. Both
     * responses go to netWork with the same code.
     */
    private void initNet(int i) {
        if (NetUtils.isConnected(mContext)) {
            switch (i) {
                case 1:
                    // A failed category request is ignored, leaving the grids with their previous
                    // data.
                    OkHttpUtils.post().url(TotalURLs.RECOMMENDCLASSIFY).addParams("classId", classId).build().execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestFailure(Exception e) {

                        }

                        @Override
                        protected void requestSuccess(String response) {
                            netWork(response, 1);
                        }
                    });
                    break;
                case 2:
                    // Asks for 20 rows per page; netWork relies on this count to decide whether
                    // more pages exist.
                    OkHttpUtils.post().url(TotalURLs.SHAREGOODS).addParams("classId", classIdData).addParams("page", "" + page).addParams("rows", "20").addParams("goodsKeywords",goodsKeywords).build().execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestFailure(Exception e) {
                            // Undo the page++ of the load-more handler so the failed page is
                            // requested again. For a fresh load page is already 1 and is left
                            // alone.
                            if (isLoad) {
                                page--;
                            }
                            // Passing true for hasMore keeps load-more enabled, so scrolling down
                            // retries the request.
                            mContainer.loadMoreFinish(false, true);
                        }

                        @Override
                        protected void requestSuccess(String response) {
                            netWork(response, 2);
                        }
                    });
                    break;
            }
        } else {
            ToastUtil.showToast(getApplicationContext(), "网络未连接,请连接网络");
            // Offline, the goods request needs the same page rollback and load-more reset as a
            // failed request, or the container would stay in its loading state.
            if (i == 2) {
                if (isLoad) {
                    page--;
                }
                mContainer.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * Reads infocode from the response first, then parses the full model for that code. "0" is
     * success; "2" and "3" lead to a login screen or a no-goods state depending on j; "1" and "4"
     * only show a message. For goods responses (j == 2) the load-more state is always settled at
     * the end.
     */
    private void netWork(String response, int j) {
        Gson g = new Gson();
        // The response is parsed twice: once into the generic result to read infocode, and again
        // into the specific model once the code is known.
        ResultString_noInfo result = g.fromJson(response, ResultString_noInfo.class);
        String infoCode = result.getInfocode();
        boolean hasMore = true;
        switch (infoCode) {
            case "0":
                if (j == 1) {
                    RecommendClass recommendClass = g.fromJson(response, RecommendClass.class);
                    // isList tells which picker asked for categories: 1 for the first-level list
                    // (also the startup request), 2 for the second-level list after a first-level
                    // pick.
                    if (isList == 1) {
                        RecommendClass.InfoBean.ListGoodsClassBean bean = new RecommendClass.InfoBean.ListGoodsClassBean();
                        bean.setClassName("全部");
                        bean.setClassId("");
                        popList = recommendClass.getInfo().getList_goodsClass();
                        // The "全部" entry at index 0 has an empty classId, which showGridView
                        // treats as clearing both filters.
                        popList.add(0, bean);

                    } else if (isList == 2) {
                        // Taking entry 0 as the current subcategory means a first-level pick at
                        // once shows goods of its first subcategory. An empty list would fail at
                        // get(0).
                        popListTwo = recommendClass.getInfo().getList_goodsClass();

                        nameTwo.setText(popListTwo.get(0).getClassName());
                        classIdData = popListTwo.get(0).getClassId();
                        initNet(2);
                    }
                } else if (j == 2) {
                    RecommendList recommendList = g.fromJson(response, RecommendList.class);
                    // A full page means more may follow; for example 20 items keeps load-more on,
                    // while 13 items marks the last page.
                    hasMore = recommendList.getInfo().getList_goodsBase().size() >= 20;
                    if(isLoad){
                        listData.addAll(recommendList.getInfo().getList_goodsBase());
                        adapter.notifyDataSetChanged();
                    }else {
                        // A fresh load resets positions, since the old index would point at a
                        // different goods row in the new list.
                        listData = recommendList.getInfo().getList_goodsBase();
                        positions = -1;
                        adapter = new ShareGoodsAdapter(mContext, listData);
                        listView.setAdapter(adapter);
                    }
                    // Set again on every goods response, so it always refers to the current
                    // adapter.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position - 1 removes the header offset. Tapping the marked row again
                            // clears the mark, and tapping the header always gives -1.
                            if (positions == position - 1) {
                                positions = -1;
                            } else {
                                positions = position - 1;
                            }

                            adapter.setCheck(positions);
                            gridOne.setVisibility(View.GONE);
                            gridTwo.setVisibility(View.GONE);
                            isShow = false;
                        }
                    });

                }
                break;
            case "2":
                if (j == 1) {
                    ToastUtil.showToast(getApplicationContext(), "无商品");
                } else if (j == 3) {
                    Result res = g.fromJson(response, Result.class);
                    ToastUtil.showToast(getApplicationContext(), res.getInfo());
                }else if(j == 2){
                    // For a goods request, code 2 opens the login/register screen and closes this
                    // activity.
                    startActivity(new Intent(mContext,Login_RegisterActivity.class));
                    finish();
                }
                break;
            case "3":
                if (j == 3) {
                    startActivity(new Intent(mContext, Login_RegisterActivity.class));
                    finish();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "无商品");
                    // Code 3 on a goods request means no goods. Load-more stops, and a fresh load
                    // empties any list already shown.
                    hasMore = false;
                    // 首次加载即无商品时列表尚未创建
                    if(!isLoad && listData != null){
                        listData.clear();
                        positions = -1;
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case "1":
                ToastUtil.showToast(getApplicationContext(), "系统错误");
                break;
            case "4":
                Result res = g.fromJson(response, Result.class);
                ToastUtil.showToast(getApplicationContext(), res.getInfo());
                break;
        }
        // Runs after every goods response, successful or not, so the load-more footer never stays
        // in its loading state.
        if (j == 2) {
            mContainer.loadMoreFinish(false, hasMore);
        }
    }

    /**
     * Fills and shows the grid chosen by isList, using the matching category list. Each pick
     * resets page and keywords, closes the grid and starts the follow-up request.
     */
    private void showGridView() {

        if (isList == 1) {
            gridOne.setAdapter(new ShareGoodsGridAdapter(mContext, popList));
            gridOne.setVisibility(View.VISIBLE);
            gridOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    name.setText(popList.get(position).getClassName());
                    page = 1;
                    goodsKeywords = "";
                    classId = popList.get(position).getClassId();
                    gridOne.setVisibility(View.GONE);
                    isShow = false;
                    img.setImageResource(R.drawable.down);

                    // Picking "全部" hides the second row and loads all goods. Any other first-level
                    // pick shows the second row and sets isList to 2, so the category response
                    // fills popListTwo and then loads goods for its first entry.
                    if (position == 0) {
                        rlTwo.setVisibility(View.GONE);
                        classIdData = "";
                        initNet(2);
                    } else {
                        rlTwo.setVisibility(View.VISIBLE);
                        isList = 2;
                        initNet(1);
                    }
                }
            });

        } else if (isList == 2) {
            gridTwo.setAdapter(new ShareGoodsGridAdapter(mContext, popListTwo));
            gridTwo.setVisibility(View.VISIBLE);
            gridTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    page = 1;
                    goodsKeywords = "";
                    classIdData = popListTwo.get(position).getClassId();
                    nameTwo.setText(popListTwo.get(position).getClassName());
                    gridTwo.setVisibility(View.GONE);
                    isShow = false;
                    imgTwo.setImageResource(R.drawable.down);
                    initNet(2);
                }
            });
        }
    }

    /**
     * Opens a keyword search dialog near the top-left of the screen, sized to the full screen
     * width.
     */
    private void creadteDialog() {
        final Dialog dialog = new Dialog(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_recommend, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Without dimming, the list stays fully visible behind the dialog.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);

        // With LEFT|TOP gravity these are pixel offsets from the top-left corner of the screen.
        lp.x = 150;
        lp.y = 80;

        int width = mScreenWidth;
        lp.width = width; // 宽度
        dialogWindow.setAttributes(lp);

        dialog.show();

        final EditText dialogEdit = (EditText) dialogView.findViewById(R.id.recommend_dialog_editText);
        Button dialogButton = (Button) dialogView.findViewById(R.id.recommend_dialog_button);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search keeps classIdData, so keywords are searched within the current
                // category, and it always reloads from page 1, replacing the list.
                goodsKeywords = dialogEdit.getText().toString();
                isLoad = false;
                page = 1;
                dialog.dismiss();
                gridOne.setVisibility(View.GONE);
                gridTwo.setVisibility(View.GONE);
                isShow = false;
                initNet(2);
            }
        });
    }


}
