/*
 * Runs the personal account screen. Each onResume fetches the member profile and fills in the
 * nickname and a circular avatar, and the rows open the nickname, address, account-safety and
 * logout flows. Changing the avatar goes through camera or gallery selection, then a square crop
 * written to a fixed file, then a multipart upload; the value the upload returns is shown and sent
 * back to update the profile. Static fields carry the image folder and URIs from changeHeadImg
 * into the later onActivityResult calls, so changeHeadImg must run before any result is handled.
 * Logout asks for confirmation and clears the saved login flag only when the server replies with
 * code 0.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.MineData;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.popwindow_dialog.InquiryDialog;
import com.garterex.tianshi.port.ImagePopwindowInterface;
import com.garterex.tianshi.utils.CropUtils;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.PermissionUtils;
import com.garterex.tianshi.utils.SpUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.ActionSheetDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

//个人账号中心
public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private TextView name;
    private LinearLayout head;
    private LinearLayout names;
    private LinearLayout site;
    private LinearLayout safety;
    private ImageView img;
    private Button button;
    private LinearLayout bill;
    private LinearLayout autonym;
    /**
     * Filled from the profile response in initNet and passed to AlterNameActivity; it stays null
     * until a fetch succeeds with code 0.
     */
    private String nickName;
    private Context mContext;

    /**
     * 拍照的requestCode
     */
    private static final int PHOTO_REQUEST_CAREMA = 0;
    /**
     * 从相册中选择
     */
    private static final int PHOTO_REQUEST_GALLERY = 1;
    /**
     * 结果
     */
    private static final int PHOTO_REQUEST_CUT = 2;
    /**
     * 照片文件夹路径
     */
    private static String headImgPath;//图片文件夹路径
    /**
     * 调用相机的uri   调用相机后图片保存的地址
     */
    private static Uri defPhotoUri;//调用照相机代码
    /**
     * 经过裁剪后的图片的Uri   。
     */
    private static Uri cropPhotoUri;
    /**
     * sd路径
     */

    private static String sdCardPath;//SDcard文件夹路径

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_account);
        // Assigned here so the anonymous callbacks and intents below can use it.
        mContext=this;
    }

    @Override
    public void initData() {
    }

    /**
     * Refetches the profile on every resume, so returning from the nickname screen or from an
     * upload shows the latest values; a failed request is ignored and the old values stay on
     * screen.
     */
    @Override
    protected void onResume() {
        //进行网络请求
        OkHttpUtils.post().url(TotalURLs.INDENTALL).build().execute(new MyStringCallback(mContext) {
            @Override
            protected void requestSuccess(String response) {
               initNet(response);
            }

            @Override
            protected void requestFailure(Exception e) {

            }
        });
        super.onResume();
    }

    /**
     * Parses the response twice: first into a minimal type to read infocode, then, only for code
     * 0, into the full profile model. Code 1 shows an error toast, code 2 opens the login screen,
     * and any other code changes nothing.
     */
    private void initNet(String response) {
        Gson g=new Gson();
        ResultString_noInfo result = g.fromJson(response, ResultString_noInfo.class);
        String infoCode = result.getInfocode();
        switch (infoCode){
            case "0":
                MineData mineData = g.fromJson(response, MineData.class);
                nickName = mineData.getInfo().getNickName();
                name.setText(nickName);
                GlideUtils.setImg_Circle(mContext,mineData.getInfo().getMemberPicture(),R.drawable.headimg,img);
                break;
            case "1":
                ToastUtil.showToast(getApplicationContext(),"抱歉，系统发生错误");
                break;
            case "2":
                // This screen is not finished here, so it stays on the back stack behind the login
                // screen.
                startActivity(new Intent(mContext,Login_RegisterActivity.class));
                break;
        }
    }

    @Override
    public void initView() {

        ((TextView)findViewById(R.id.title_text)).setText("账户管理");

        name = (TextView) findViewById(R.id.account_name);
        img = (ImageView) findViewById(R.id.account_img);
        head = (LinearLayout) findViewById(R.id.account_ll_head);
        names = (LinearLayout) findViewById(R.id.account_ll_name);
        site = (LinearLayout) findViewById(R.id.account_ll_site);
        safety = (LinearLayout) findViewById(R.id.account_ll_safety);
        button = (Button) findViewById(R.id.center_button);
        bill = (LinearLayout) findViewById(R.id.account_ll_bill);
        autonym = (LinearLayout) findViewById(R.id.account_ll_autonym);

        bill.setOnClickListener(this);
        autonym.setOnClickListener(this);
        button.setOnClickListener(this);
        head.setOnClickListener(this);
        names.setOnClickListener(this);
        site.setOnClickListener(this);
        safety.setOnClickListener(this);
    }

    /**
     * Closes the screen without sending any request.
     */
    public void back(View v) {

        AccountActivity.this.finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_ll_head://设置头像
                // Below API 23 the picker opens directly. From 23 on, two permission requests go
                // out, and only the grant for code 7 opens the picker (see mPermissionGrant).
                if (Build.VERSION.SDK_INT < 23) {
                    //打开相机
                    changeHeadImg();
                } else {
                    PermissionUtils.requestPermission(this, 4, mPermissionGrant);
                    PermissionUtils.requestPermission(this, 7, mPermissionGrant);
                }
                break;
            case R.id.account_ll_name://设置昵称
                // The current nickName goes along as an extra; AlterNameActivity uses it only when
                // no nickname has been saved locally.
                Intent intent = new Intent(mContext, AlterNameActivity.class);
                intent.putExtra("nickName",nickName);
                startActivity(intent);
                break;
            case R.id.account_ll_site://地址管理
                Intent inte = new Intent(mContext, SiteActivity.class);
                inte.putExtra("who", "mine");
                startActivity(inte);
                break;
            case R.id.account_ll_safety://账户安全
                // Account safety is a fixed web page shown in the generic webview screen with its
                // own title.
                Intent intent1 = new Intent(mContext, GeneralWebviewActivity.class);
                intent1.putExtra("url", "http://m.shop.example/buyer/home/safetyCenter.html");
                intent1.putExtra("title", "账户安全");
                startActivity(intent1);
                break;
            case R.id.center_button:
                //推出登录的对话框
                new InquiryDialog("确认退出？", mContext, new ImagePopwindowInterface() {
                    @Override
                    public void getCheck(boolean isCheck) {
                        if (isCheck){
                            //点击确定
                            OkHttpUtils.post().url(TotalURLs.QUIT).build().execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    Gson gson=new Gson();
                                    ResultString_info info = gson.fromJson(response, ResultString_info.class);
                                    // On code 0 the screen closes and the isLogin flag is set to
                                    // false. Any other code shows the server's info text and
                                    // leaves the local login flag untouched.
                                    if(info.getInfocode().equals("0")){
                                        finish();
                                        //关闭退出登录的值
                                        SpUtil.putBoolean(mContext,"isLogin",false);
                                    }else {
                                        ToastUtil.showToast(getApplicationContext(),info.getInfo());
                                    }
                                }
                                @Override
                                protected void requestFailure(Exception e) {

                                }
                            });
                        }
                    }
                });
                break;
        }

    }
    //打开相机
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 7:
                    changeHeadImg();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Creates the image folder under external storage if it is missing and fixes the camera output
     * file inside it. It then shows a bottom sheet offering camera or gallery. onActivityResult
     * builds its paths from headImgPath, so this must run first.
     */
    private void changeHeadImg() {
        //sdcard地址
        sdCardPath = Environment.getExternalStorageDirectory().getPath();
        //加载图片的地址
        //获取文件夹地址headImgPath
        headImgPath = sdCardPath + "/maimai";
        //图片文件夹
        File imgDir = new File(headImgPath);
        if (!imgDir.exists()) {//判断文件夹是否存在
            imgDir.mkdirs();//创建文件夹
        }

        //拍照后图片的保存地址
        defPhotoUri = Uri.parse("file:///" + headImgPath + "/tempHeadImage.png");
        //底部弹出对话框拍照还是去相册
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("用相机拍摄",
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                                // 原样保存-> 只有指定了保存路径 返回值才会是null
                                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, defPhotoUri);//path为文件路径
                                // The photo comes back to onActivityResult under
                                // PHOTO_REQUEST_CAREMA.
                                startActivityForResult(intentCamera, PHOTO_REQUEST_CAREMA);
                            }
                        })
                .addSheetItem("去相册选择",
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                photoPickerIntent.setType("image/*");
                                startActivityForResult(photoPickerIntent, PHOTO_REQUEST_GALLERY);
                            }
                        })
                .show();
    }

    /**
     * Works as a chain keyed by request code: a camera or gallery result starts a crop, and the
     * crop result starts the upload. Both sources crop into the same headImage.png in headImgPath,
     * so the upload always reads that one file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case PHOTO_REQUEST_CAREMA:
                if (resultCode == RESULT_OK) {//如果相机返回的代码没有错误
                    // defPhotoUri is static and set in changeHeadImg, so it is non-null here once
                    // the picker has run in this process.
                    if (defPhotoUri != null) {
                        //截取图片保存到哪个地方
                        cropPhotoUri = Uri.parse("file:///"
                                + headImgPath
                                + "/headImage.png");
                        //进行图片的裁剪
                        cropImageUri(defPhotoUri, cropPhotoUri, 500, 500, PHOTO_REQUEST_CUT);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "没有得到拍照图片");
                        cropPhotoUri = null;
                    }
                }else if (resultCode == RESULT_CANCELED) {
                    ToastUtil.showToast(getApplicationContext(), "取消拍照");
                    cropPhotoUri = null;
                }else{
                    ToastUtil.showToast(getApplicationContext(), "拍照失败");
                    cropPhotoUri = null;
                }
                break;
            case PHOTO_REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    Uri newUri = Uri.parse("file:///"+CropUtils.getPath(mContext, data.getData()));
                    if (newUri != null) {
                        //把相册的URI修剪去哪里
                        cropPhotoUri = Uri.parse("file:///"
                                + headImgPath
                                + "/headImage.png");
                        //图片的修剪
                        cropImageUri(newUri, cropPhotoUri,100,100, PHOTO_REQUEST_CUT);


                    } else {
                        ToastUtil.showToast(getApplicationContext(), "没有得到相册图片");
                    }
                }else if (resultCode == RESULT_CANCELED) {
                    ToastUtil.showToast(getApplicationContext(), "从相册选取取消");
                    cropPhotoUri = null;
                }else{
                    ToastUtil.showToast(getApplicationContext(), "从相册选取失败");
                    cropPhotoUri = null;
                }
                break;
            case PHOTO_REQUEST_CUT:
                if (resultCode == RESULT_OK) {
                    // Both fields must still be set: cropPhotoUri is nulled on any earlier cancel
                    // or failure, and headImgPath is set only by changeHeadImg. If headImage.png
                    // does not exist, nothing is uploaded and no message appears.
                    if (cropPhotoUri != null && headImgPath != null) {
                        //把图片上传到网络上
                        File defPhoto = new File(headImgPath, "headImage.png");
                        if (defPhoto.exists()) {
                            //进行上传图片
                            OkHttpUtils.post()
                                    .addFile("file", "headImage.png", defPhoto)
                                    .url(TotalURLs.UPLOADIMG)
                                    .addParams("immPram","png")
                                    .build()
                                    .execute(new MyStringCallback(mContext) {
                                        @Override
                                        protected void requestSuccess(String response) {
                                            Gson gson=new Gson();
                                            ResultString_info resultString = gson.fromJson(response, ResultString_info.class);
                                            // Only info code "0" counts as success here. The
                                            // returned info is used both as the image URL to
                                            // display and as the headPic value sent to the server.
                                            if("0".equals(resultString.getInfocode())){
                                                GlideUtils.setImg_Circle(mContext,resultString.getInfo(),R.drawable.headimg,img);
                                                //上传完设置头去更新
                                                OkHttpUtils.post().url(TotalURLs.UPDATEHEADPIC).addParams("headPic",resultString.getInfo())
                                                        .build().execute(new MyStringCallback(mContext) {
                                                    @Override
                                                    protected void requestSuccess(String response) {
                                                        Gson gson=new Gson();
                                                        ResultString_info resultString = gson.fromJson(response, ResultString_info.class);
                                                        ToastUtil.showToast(getApplicationContext(),resultString.getInfo());
                                                    }

                                                    @Override
                                                    protected void requestFailure(Exception e) {

                                                    }
                                                });
                                            }
                                            // The info text is logged for every upload reply,
                                            // success or not.
                                            LogUtil.e(resultString.getInfo());
                                        }

                                        @Override
                                        protected void requestFailure(Exception e) {
                                            LogUtil.e("error:"+e.toString());
                                        }
                                    });

                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    ToastUtil.showToast(getApplicationContext(), "取消剪切图片");
                    cropPhotoUri = null;
                } else {
                    ToastUtil.showToast(getApplicationContext(), "剪切失败");
                    cropPhotoUri = null;
                }
                break;
        }
    }

    /**
     * 项目中图片剪裁
     *
     * @param orgUri        原图
     * @param desUri        目标图
     * @param outputWidth   输出宽高
     * @param outputHeight  输出宽高
     * @param requestCode   请求码
     */
    public void cropImageUri(Uri orgUri, Uri desUri, int outputWidth ,int outputHeight ,int requestCode) {

        // Builds the crop request. aspectX/aspectY 1:1 keeps the crop square and outputX/outputY
        // set its size. With return-data false and EXTRA_OUTPUT, the cropper writes a PNG to
        // desUri instead of returning a bitmap. The outcome arrives in onActivityResult under
        // requestCode.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG); // 输出图片格式
        intent.putExtra("noFaceDetection", true); // 不进行人脸识别
        startActivityForResult(intent, requestCode);
    }

}
