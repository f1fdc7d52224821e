/*
 * Seller home screen fragment: on creation and on every resume it posts to the seller index
 * endpoint, parses the reply with Gson and branches on its infocode, filling the nickname, member
 * counts, balance, rebate, shop QR path and a seven-point turnover chart on "0". A twelve-item
 * grid sends taps to native activities, in-app web pages, the QR dialog or a toast, and its last
 * item is gated on the most recent infocode. Tapping the head image starts a camera or gallery
 * pick, then a system crop into a fixed file, then an upload whose returned path a second request
 * saves as the head picture. The static photo paths and URIs are shared between changeHeadImg and
 * onActivityResult and outlive any one fragment instance.
 */
package com.garterex.tianshi.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.ChangePasswordActivity;
import com.garterex.tianshi.activity.ExtensionActivity;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.MainActivity_Seller;
import com.garterex.tianshi.activity.SelfManagementActivity;
import com.garterex.tianshi.activity.SettingShopActivity;
import com.garterex.tianshi.base.BaseApplication;
import com.garterex.tianshi.base.BaseFragment;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.model.User;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.QRShopDialog;
import com.garterex.tianshi.utils.CropUtils;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.PermissionUtils;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.ActionSheetDialog;
import com.garterex.tianshi.widget.MyGridView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

//卖家首页
public class HomeFragment_Seller extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes that tell onActivityResult which startActivityForResult call is returning; the
     * three values must stay distinct.
     */
    private static final int PHOTO_REQUEST_CAREMA = 0;// 相机
    private static final int PHOTO_REQUEST_GALLERY = 1;// 相册
    private static final int PHOTO_REQUEST_CUT = 2;// 剪切
    /**
     * These four are static, so they survive fragment recreation. headImgPath is set only in
     * changeHeadImg, and a non-null cropPhotoUri makes data2view show the local cropped file
     * instead of the server picture.
     */
    private static String sdCardPath;
    private static String headImgPath;// 头像地址
    private static Uri cropPhotoUri;
    private static Uri defPhotoUri;

    private Context mContext;
    /**
     * Kept across onCreateView calls so the layout is inflated only once per fragment instance.
     */
    private View rootView;

    private TextView tv_nickname;
    private TextView tv_directsum;
    private TextView tv_indirectsum;
    private TextView tv_rebate;
    private TextView tv_balance;
    private TextView tv_changepass;
    private ImageView iv_head;
    private TextView tv_rebateheck;
    private TextView tv_balanceeheck;

    /**
     * Last user info parsed from a successful index reply; it stays null until infocode "0" has
     * been seen, and showQRCode reads the nickname from it.
     */
    private User.InfoBean info;
    private LineChart lc_profint;
    private MyGridView gridView;

    private ArrayList<Map<String, Object>> iconList;
    /**
     * iconName and iconImg are parallel arrays of twelve entries, and index i is also the grid
     * position switched on in onItemClick, so reordering either array means changing that switch
     * too.
     */
    private String[] iconName = {"店铺设置", "返利订单", "客户总数", "今日访客", "自营管理", "我要提现", "店铺二维码", "代理商品", "升级大咖", "查看授权", "广告管理", "推广中心"};
    private int[] iconImg = {R.drawable.dianpushezhi, R.drawable.fanlimingdan, R.drawable.kehuzongshu, R.drawable.jinrifangke, R.drawable.ziyingguanli, R.drawable.tixian, R.drawable.erweima, R.drawable.dailishangpin, R.drawable.shengjidaka, R.drawable.chakanshouquan, R.drawable.guanggaoguanli, R.drawable.tuiguangzhongxin};
    /**
     * Relative QR image path from the last successful load; null until then, and showQRCode treats
     * null or empty as a failed request.
     */
    private String mallQRCode;
    /**
     * Starts as a fresh instance so grid item 11 can read an infocode before the first reply
     * arrives; responseInfo replaces it on each reply.
     */
    private ResultString_noInfo resultString_noInfo = new ResultString_noInfo();

    //权限请求码7获准后修改头像
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 7:
                    changeHeadImg();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call; on later calls the same view tree is reused, but views
        // are still looked up again and listeners set again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        mContext = getContext();
        initView(rootView);
        // initData runs here and again in onResume, which follows onCreateView, so a first show
        // sends the index request twice.
        initData();
        return rootView;
    }

    private void initData() {
        // POST with no parameters; the reply goes through MyStringCallback, and a failure leaves
        // the views showing whatever they held before.
        OkHttpUtils.post().url(TotalURLs.SELLERINDEXINFO).build().execute(new MyStringCallback(mContext) {
            @Override
            protected void requestSuccess(String response) {
                //判断status
                responseInfo(response);
            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });
    }

    /**
     * Parses the reply once only to read infocode and keeps the result in the field so grid item
     * 11 can reuse it. On "0" the same raw string is parsed again, as User, in data2view.
     */
    private void responseInfo(String response) {
        resultString_noInfo = new Gson().fromJson(response, ResultString_noInfo.class);
        if ("0".equals(resultString_noInfo.getInfocode())) {
            //成功
            data2view(response);
        } else if ("1".equals(resultString_noInfo.getInfocode())) {
            //失败
            ToastUtil.showToast(mContext, "请求异常");
        } else if ("3".equals(resultString_noInfo.getInfocode())) {
            // Uses the application context rather than mContext for this toast.
            ToastUtil.showToast(BaseApplication.getApplication(), "你还不是大咖或买咖,快去加入吧。");
        } else if ("2".equals(resultString_noInfo.getInfocode())) {
            //未登录
            tv_nickname.setText("登录/注册");
            // On "2" the nickname turns into a login link; a later successful load sets it back to
            // non-clickable in data2view.
            tv_nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, Login_RegisterActivity.class));
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume scrolls back to the top and reloads the data.
        ScrollView sc_root = (ScrollView) rootView.findViewById(R.id.sc_root);
        sc_root.smoothScrollTo(0, 0);
        initData();
    }

    private void data2view(String infoBean) {
        info = new Gson().fromJson(infoBean, User.class).getInfo();
        // Example: once a crop has set cropPhotoUri, every later load shows that local file until
        // a cancelled or failed pick resets it to null, since the static field outlives this
        // fragment.
        if (cropPhotoUri == null) {
            Glide.with(this).load(TotalURLs.BASEIMGURL + info.getPicture()).asBitmap().error(R.drawable.headimg).into(iv_head);
        } else {
            GlideUtils.setImg(mContext, cropPhotoUri, iv_head);
        }

        tv_nickname.setText(info.getNickName());
        tv_nickname.setClickable(false);
        tv_directsum.setText("直接数量:" + info.getDirectMemberNum());
        tv_indirectsum.setText("间接数量:" + info.getIndirectMemberNum());
        // Balance and total rebate are shown as the plain String.valueOf form of the numbers the
        // server returned.
        tv_balance.setText(String.valueOf(info.getBalance()));
        tv_rebate.setText(String.valueOf(info.getTotalRebate()));
        mallQRCode = info.getMallQRCode();
        // The chart is rebuilt from scratch with the new values on every successful load.
        initLine(lc_profint, info);
    }

    private void initView(View rootView) {
        lc_profint = (LineChart) rootView.findViewById(R.id.lc_profint);
        gridView = (MyGridView) rootView.findViewById(R.id.gv_function);
        // initGridView needs mContext, which onCreateView assigns before calling initView.
        initGridView(gridView);
        iv_head = (ImageView) rootView.findViewById(R.id.iv_head);
        tv_changepass = (TextView) rootView.findViewById(R.id.tv_changepass);
        tv_nickname = (TextView) rootView.findViewById(R.id.tv_nickname);
        tv_directsum = (TextView) rootView.findViewById(R.id.tv_directsum);
        tv_indirectsum = (TextView) rootView.findViewById(R.id.tv_indirectsum);
        tv_rebate = (TextView) rootView.findViewById(R.id.tv_rebate);
        tv_balance = (TextView) rootView.findViewById(R.id.tv_balance);
        tv_rebateheck = (TextView) rootView.findViewById(R.id.tv_rebateheck);
        tv_balanceeheck = (TextView) rootView.findViewById(R.id.tv_balanceeheck);

        iv_head.setOnClickListener(this);
        tv_changepass.setOnClickListener(this);
        tv_balanceeheck.setOnClickListener(this);
        tv_rebateheck.setOnClickListener(this);
    }

    /**
     * Builds the turnover chart in the category-axis form, where each Entry carries a value and an
     * x index into the label list.
     */
    private void initLine(LineChart lc_profint, User.InfoBean info) {
        lc_profint.setDescription("");
        XAxis xAxis = lc_profint.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawAxisLine(false);

        ArrayList<String> xValues = new ArrayList<>();
        // Nine x labels: positions 0 and 8 stay blank and 1 to 7 read "1天" to "7天", so the seven
        // points never sit on the chart edges.
        for (int i = 0; i < 9; i++) {
            if (i == 0 || i == 8) {
                xValues.add("");
            } else {
                xValues.add(i + "天");
            }
        }

        ArrayList<Entry> yValue1 = new ArrayList<>();
        // getValue0 goes to x index 1 ("1天") and so on up to getValue6 at index 7 ("7天"), in that
        // fixed order.
        yValue1.add(new Entry((float) info.getValue0(), 1));
        yValue1.add(new Entry((float) info.getValue1(), 2));
        yValue1.add(new Entry((float) info.getValue2(), 3));
        yValue1.add(new Entry((float) info.getValue3(), 4));
        yValue1.add(new Entry((float) info.getValue4(), 5));
        yValue1.add(new Entry((float) info.getValue5(), 6));
        yValue1.add(new Entry((float) info.getValue6(), 7));
        LineDataSet set = new LineDataSet(yValue1, "日营业额(元)");
        set.setCircleColor(Color.YELLOW);
        set.setColor(Color.YELLOW);
        set.setValueTextColor(Color.WHITE);
        YAxis yAxis = lc_profint.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawZeroLine(false);
        // The left y axis always starts at 0 whatever the data, and the right axis is hidden so
        // only one value scale shows.
        yAxis.setAxisMinValue(0);
        yAxis.setTextColor(Color.WHITE);
        lc_profint.getAxisRight().setEnabled(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xValues, dataSets);
        lc_profint.setData(data);
        // Both axes animate over 2000 ms each time new data is set.
        lc_profint.animateXY(2000, 2000);
    }

    private void initGridView(MyGridView gridView) {
        // Each map's "text" and "img" keys are bound by SimpleAdapter to R.id.text and R.id.image
        // in the item layout, in the order given by from and to.
        iconList = new ArrayList<Map<String, Object>>();
        String[] from = {"text", "img"};
        int[] to = {R.id.text, R.id.image};

        for (int i = 0; i < iconName.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", iconName[i]);
            map.put("img", iconImg[i]);

            iconList.add(map);
        }

        gridView.setAdapter(new SimpleAdapter(mContext, iconList, R.layout.adapter_gv_function, from, to));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Built up front for the web-page cases, which add "url" and "title" extras for
                // GeneralWebviewActivity; the native cases ignore it.
                Intent intent = new Intent(mContext, GeneralWebviewActivity.class);
                switch (position) {
                    case 0:
                        mContext.startActivity(new Intent(mContext, SettingShopActivity.class));//店铺设置
                        break;
                    case 1:
                        //返利订单
                        intent.putExtra("url", "http://m.shop.example/order/fanyongdd.html");
                        intent.putExtra("title", "返利订单");
                        startActivity(intent);
                        break;
                    case 2:
                        //客户总数
                        intent.putExtra("url", "http://m.shop.example/kehu.html");
                        intent.putExtra("title", "客户总数");
                        startActivity(intent);
                        break;
                    case 3:
                        //今日访客
                        intent.putExtra("url", "http://m.shop.example/fangke.html");
                        intent.putExtra("title", "今日访客");
                        startActivity(intent);
                        break;
                    case 4:
                        //自营管理
                        mContext.startActivity(new Intent(mContext, SelfManagementActivity.class));
                        break;
                    case 5:
                        //我要提现
                        intent.putExtra("url", "http://m.shop.example/money/shouye.html");
                        intent.putExtra("title", "我要提现");
                        startActivity(intent);
                        break;
                    case 6:
                        //店铺二维码
                        showQRCode(mallQRCode);
                        break;
                    case 7:
                        //代理商品
                        intent.putExtra("url", "http://m.shop.example/tuijian.html");
                        intent.putExtra("title", "代理商品");
                        startActivity(intent);
                        break;
                    case 8:
                        //升级大咖
                        intent.putExtra("url", "http://m.shop.example/shengji.html\n");
                        intent.putExtra("title", "升级大咖");
                        startActivity(intent);
                        break;
                    case 9:
                        //查看授权
                        intent.putExtra("url", "http://m.shop.example/shouquan.html");
                        intent.putExtra("title", "查看授权");
                        startActivity(intent);
                        break;
                    case 10:
                        //广告管理
                        ToastUtil.showToast(mContext, "功能尚在开发,敬请期待.");
                        break;
                    case 11:
                        //推广中心
                        if ("0".equals(resultString_noInfo.getInfocode())) {
                            mContext.startActivity(new Intent(mContext, ExtensionActivity.class));
                        } else if ("1".equals(resultString_noInfo.getInfocode())) {
                            //失败
                            ToastUtil.showToast(mContext, "请求异常");
                        } else if ("3".equals(resultString_noInfo.getInfocode())) {
                            ToastUtil.showToast(BaseApplication.getApplication(), "你还不是大咖或买咖,快去加入吧。");
                        } else if ("2".equals(resultString_noInfo.getInfocode())) {
                            //未登录
                            startActivity(new Intent(mContext, Login_RegisterActivity.class));
                        }
                        break;
                }
            }
        });
    }

    private void showQRCode(String mallQRCode) {
        // TextUtils.isEmpty covers both null and "". A non-empty path only comes from data2view,
        // which also sets info, so info is set before the dialog reads the nickname.
        if (TextUtils.isEmpty(mallQRCode)) {
            ToastUtil.showToast(mContext, "网络请求异常");
        } else {
            // Casts the host activity to MainActivity_Seller, so this fragment must be hosted
            // there; the dialog receives the full image URL formed as base URL plus relative path.
            QRShopDialog dialog = new QRShopDialog((MainActivity_Seller) getActivity(), R.style.MyDialog, info.getNickName(), TotalURLs.BASEIMGURL + mallQRCode);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Shared by the two web-page cases below; the other cases leave it unused.
        Intent intents = new Intent(mContext, GeneralWebviewActivity.class);
        switch (v.getId()) {
            case R.id.iv_head:
                // Below API level 23 there are no runtime permissions, so the picker opens at
                // once; otherwise codes 4 and 7 are requested, and only a grant of 7 reaches
                // changeHeadImg through mPermissionGrant.
                if (Build.VERSION.SDK_INT < 23) {
                    changeHeadImg();
                } else {
                    PermissionUtils.requestPermission(getActivity(), 4, mPermissionGrant);
                    PermissionUtils.requestPermission(getActivity(), 7, mPermissionGrant);
                }
                break;
            case R.id.tv_changepass:
                changePass();
                break;
            case R.id.tv_rebateheck:
                //返佣明细
                intents.putExtra("url", "http://m.shop.example/money/fanyong.html");
                intents.putExtra("title", "返佣明细");
                startActivity(intents);
                break;
            case R.id.tv_balanceeheck:
                intents.putExtra("url", "http://m.shop.example/money/shouye.html");
                intents.putExtra("title", "提现");
                startActivity(intents);
                break;
        }
    }

    //修改密码
    private void changePass() {
        startActivity(new Intent(mContext, ChangePasswordActivity.class));
    }

    //头像相关
    private void changeHeadImg() {
        // Makes a folder under external storage that holds both the camera output and the cropped
        // head image.
        sdCardPath = Environment.getExternalStorageDirectory().getPath();// 获取外存目录
        headImgPath = sdCardPath + "/maimai";

        File imgDir = new File(headImgPath);
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
        defPhotoUri = Uri.parse("file:///" + headImgPath + "/" + "tempHeadImage.png");

        // Shows a two-item sheet: the camera item returns under PHOTO_REQUEST_CAREMA and the
        // gallery item under PHOTO_REQUEST_GALLERY, and both are handled in onActivityResult.
        new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("用相机拍摄", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // 用相机拍摄照片
                                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, defPhotoUri);
                                startActivityForResult(intentCamera, PHOTO_REQUEST_CAREMA);
                            }
                        })
                .addSheetItem("去相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // 打开相册选择照片
                                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                photoPickerIntent.setType("image/*");
                                startActivityForResult(photoPickerIntent, PHOTO_REQUEST_GALLERY);
                            }
                        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two-step result chain: camera or gallery result leads to a crop request, and a
        // successful crop leads to the upload; a cancel or failure at any step shows a toast and
        // clears cropPhotoUri.
        switch (requestCode) {
            //拍照返回
            case PHOTO_REQUEST_CAREMA:
                if (resultCode == RESULT_OK) {
                    if (defPhotoUri != null) {
                        // Camera pictures are cropped to 500x500 and gallery pictures to 100x100,
                        // and both write to the same headImage.png, which replaces any earlier
                        // crop.
                        cropPhotoUri = Uri.parse("file:///" + headImgPath + "/" + "headImage.png");
                        cropImageUri(defPhotoUri, cropPhotoUri, 500, 500, PHOTO_REQUEST_CUT);
                    } else {
                        ToastUtil.showToast(mContext, "没有得到拍照图片");
                        cropPhotoUri = null;
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    ToastUtil.showToast(mContext, "取消拍照");
                    cropPhotoUri = null;
                } else {
                    ToastUtil.showToast(mContext, "拍照失败");
                    cropPhotoUri = null;
                }
                break;
            //相册返回
            case PHOTO_REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    Uri newUri = Uri.parse("file:///" + CropUtils.getPath(mContext, data.getData()));
                    if (newUri != null) {
                        cropPhotoUri = Uri.parse("file:///" + headImgPath + "/" + "headImage.png");
                        cropImageUri(newUri, cropPhotoUri, 100, 100, PHOTO_REQUEST_CUT);
                    } else {
                        ToastUtil.showToast(mContext, "没有得到相册图片");
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    ToastUtil.showToast(mContext, "从相册选取取消");
                    cropPhotoUri = null;
                } else {
                    ToastUtil.showToast(mContext, "从相册选取失败");
                    cropPhotoUri = null;
                }
                break;
            //剪切返回
            case PHOTO_REQUEST_CUT:
                if (resultCode == RESULT_OK) {
                    // The crop writes straight to this file through EXTRA_OUTPUT rather than
                    // returning data, so the upload reads headImage.png from headImgPath and is
                    // skipped if the file is missing.
                    if (cropPhotoUri != null && headImgPath != null) {
                        File defPhoto = new File(headImgPath, "headImage.png");
                        if (defPhoto.exists()) {
                            //上传头像
                            OkHttpUtils.post()
                                    .addFile("file", "headImage.png", defPhoto)
                                    .url(TotalURLs.UPLOADIMG)
                                    .addParams("immPram", "png")
                                    .build()
                                    .execute(new MyStringCallback(mContext) {
                                        @Override
                                        protected void requestSuccess(String response) {
                                            ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                                            // Only infocode "0" counts as a successful upload.
                                            // info then holds the stored image path, which is
                                            // shown and sent in a second request to save it as the
                                            // head picture.
                                            if ("0".equals(resultString.getInfocode())) {
                                                GlideUtils.setImg_Error(mContext, resultString.getInfo(), R.drawable.headimg, iv_head);
                                                //修改成功,修改后台保存的头像地址
                                                OkHttpUtils.post()
                                                        .url(TotalURLs.UPDATEHEADPIC)
                                                        .addParams("headPic", resultString.getInfo())
                                                        .build().execute(new MyStringCallback(mContext) {
                                                    @Override
                                                    protected void requestSuccess(String response) {
                                                        // Whatever the save request's reply holds in info is
                                                        // shown as a toast, whatever its infocode.
                                                        ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                                                        ToastUtil.showToast(mContext, resultString.getInfo());
                                                    }

                                                    @Override
                                                    protected void requestFailure(Exception e) {

                                                    }
                                                });
                                            }
                                            // Logs the info of every upload reply, whether or not
                                            // the upload succeeded.
                                            LogUtil.e(resultString.getInfo());
                                        }

                                        @Override
                                        protected void requestFailure(Exception e) {
                                            // A failed upload is only logged; the head image view
                                            // keeps its earlier picture.
                                            LogUtil.e("error:" + e.toString());
                                        }
                                    });

                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    ToastUtil.showToast(mContext, "取消剪切图片");
                    cropPhotoUri = null;
                } else {
                    ToastUtil.showToast(mContext, "剪切失败");
                    cropPhotoUri = null;
                }
                break;
        }
    }


    /**
     * Builds a crop intent for orgUri with a 1:1 aspect and a width by height PNG output written
     * to desUri; since return-data is false no bitmap comes back in the result, which arrives in
     * onActivityResult under requestCode.
     */
    public void cropImageUri(Uri orgUri, Uri desUri, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);//输出是X方向的比例
        intent.putExtra("aspectY", 1);//输出是Y方向的比例
        intent.putExtra("outputX", width);//输出X方向的像素
        intent.putExtra("outputY", height);//输出Y方向的像素
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);//输出path
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG);
        intent.putExtra("noFaceDetection", true); // no face detection
        LogUtil.e("===============================裁剪===============================");
        LogUtil.e("图片原始路径：" + orgUri);
        LogUtil.e("图片裁剪路径：" + desUri);
        LogUtil.e("目标图片宽高：" + width + "x" + height);
        startActivityForResult(intent, requestCode);
    }
}
