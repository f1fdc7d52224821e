/*
 * Lets a member view and edit shop settings. initData loads the current shop profile into the
 * views and fills two spinners with up to 30 goods names. The save button posts the shop name, the
 * weixin number, four picture addresses and two goods links. Each of the four picture views starts
 * a chain of picking, cropping and uploading an image, and ivStr names both the slot and its file.
 * The upload stores the returned address in SpUtil under that slot key, and save reads those keys
 * back.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.RecommendList;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.model.ShopInfo;
import com.garterex.tianshi.model.ShopInfo_NoGoods;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.CropUtils;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.PermissionUtils;
import com.garterex.tianshi.utils.SpUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.ActionSheetDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingShopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in setContentView and used by every request callback, toast and dialog below, so those
     * rely on setContentView having run first.
     */
    private Context mContext;
    /**
     * iv_choice1 and iv_choice2 are registered as click listeners, but onClick has no case for
     * their ids, so tapping them does nothing here.
     */
    private ImageView iv_head, iv_shop, iv_ad1, iv_ad2, iv_choice2, iv_choice1;
    private EditText et_shopname, et_weixin;
    private TextView tv_nickname, tv_phonenum;
    /**
     * Despite the tv_ prefix, these are Spinners. Their positions index into listAd, so their
     * adapters must be built from a listName made in the same order.
     */
    private Spinner tv_good1, tv_good2;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_settingshop);
        mContext = this;
    }

    @Override
    public void initData() {

        // Fetches the member's store info with no parameters. Only infocode "0" fills the views;
        // "2" opens the login screen, "1" and "3" show a toast, and any other code is ignored.
        OkHttpUtils
                .post()
                .url(TotalURLs.GETMEBERSTROEINFO)
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        // The response is parsed twice: first only for its infocode, then again by
                        // data2View into the full shop type.
                        ResultString_noInfo resultString_noInfo = new Gson().fromJson(response, ResultString_noInfo.class);
                        switch (resultString_noInfo.getInfocode()) {
                            case "0":
                                data2View(response);
                                break;
                            case "1":
                                ToastUtil.showToast(mContext, "系统错误 ");
                                break;
                            case "2":
                                startActivity(new Intent(mContext, Login_RegisterActivity.class));
                                break;
                            case "3":
                                ToastUtil.showToast(mContext, "无对应会员店铺信息");
                                break;
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });

        // Requests the first page of goods, 30 rows, with an empty class id and empty keywords.
        // Both spinners offer the same list.
        OkHttpUtils
                .post()
                .url(TotalURLs.SHAREGOODS)
                .addParams("classId", "")
                .addParams("page", "1")
                .addParams("rows", "30")
                .addParams("goodsKeywords", "")
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        ResultString_noInfo resultString_noInfo = new Gson().fromJson(response, ResultString_noInfo.class);
                        switch (resultString_noInfo.getInfocode()) {
                            case "0":
                                // listAd and listName are replaced on each success. The spinner
                                // listeners below read listAd when a selection happens, not when
                                // they are created.
                                RecommendList recommendList = new Gson().fromJson(response, RecommendList.class);
                                listAd = recommendList.getInfo().getList_goodsBase();
                                listName = new ArrayList<>();
                                for (int i = 0; i < listAd.size(); i++) {
                                    // Names longer than 15 characters are cut to their first 14. A
                                    // 20-character name shows 14 characters, while a 15-character
                                    // name is kept whole at 15.
                                    if (listAd.get(i).getChName().length() > 15) {
                                        listName.add(listAd.get(i).getChName().substring(0, 14));
                                    } else {
                                        listName.add(listAd.get(i).getChName());
                                    }
                                }

                                tv_good1.setAdapter(new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, listName));
                                tv_good1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // The spinner position i is used directly as an index into
                                        // listAd. This works because listName was built from
                                        // listAd one entry per index. The id is turned into a
                                        // String by appending "".
                                        goodId1 = listAd.get(i).getGoodsId() + "";
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });

                                tv_good2.setAdapter(new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, listName));
                                tv_good2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Same mapping as the first spinner, kept in its own field
                                        // so the two picks can differ; save sends them as
                                        // mallPictureAURL and mallPictureBURL.
                                        goodId2 = listAd.get(i).getGoodsId() + "";
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                                break;
                            case "1":
                                ToastUtil.showToast(mContext, "系统错误 ");
                                break;
                            case "2":
                                startActivity(new Intent(mContext, Login_RegisterActivity.class));
                                break;
                            case "3":
                                ToastUtil.showToast(mContext, "无自营商品列表信息");
                                break;
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    /**
     * Chooses the model by a raw text test. Any response containing '[' anywhere is parsed as
     * ShopInfo, and every other response as ShopInfo_NoGoods. Both branches fill the same views in
     * the same way, and a null info leaves the views unchanged.
     */
    private void data2View(String response) {
        if (response.contains("[")) {

            ShopInfo.InfoBean shopInfo = new Gson().fromJson(response, ShopInfo.class).getInfo();
            if (shopInfo != null) {
                tv_nickname.setText("昵称:" + shopInfo.getNickName());
                tv_phonenum.setText("手机:" + shopInfo.getMobile());
                et_weixin.setText(shopInfo.getWeixinNumber());
                et_shopname.setText(shopInfo.getMallName());
                // GlideUtils.setImg_Error is given a fallback drawable for each view: headimg for
                // the avatar and add for the shop and ad pictures.
                GlideUtils.setImg_Error(mContext, shopInfo.getMemberPicture(), R.drawable.headimg, iv_head);
                GlideUtils.setImg_Error(mContext, shopInfo.getMallPictureA(), R.drawable.add, iv_ad1);
                GlideUtils.setImg_Error(mContext, shopInfo.getMallPictureB(), R.drawable.add, iv_ad2);
                GlideUtils.setImg_Error(mContext, shopInfo.getPlayPicture(), R.drawable.add, iv_shop);
            }
        } else {//无商品店铺信息
            ShopInfo_NoGoods.InfoBean shopInfo = new Gson().fromJson(response, ShopInfo_NoGoods.class).getInfo();
            if (shopInfo != null) {
                tv_nickname.setText("昵称:" + shopInfo.getNickName());
                tv_phonenum.setText("手机:" + shopInfo.getMobile());
                et_weixin.setText(shopInfo.getWeixinNumber());
                et_shopname.setText(shopInfo.getMallName());
                GlideUtils.setImg_Error(mContext, shopInfo.getMemberPicture(), R.drawable.headimg, iv_head);
                GlideUtils.setImg_Error(mContext, shopInfo.getMallPictureA(), R.drawable.add, iv_ad1);
                GlideUtils.setImg_Error(mContext, shopInfo.getMallPictureB(), R.drawable.add, iv_ad2);
                GlideUtils.setImg_Error(mContext, shopInfo.getPlayPicture(), R.drawable.add, iv_shop);
            }
        }
    }

    /**
     * Looks up every view this class writes or reads. It also registers this activity as the click
     * listener for the save button and the six image views, which onClick then tells apart by id.
     */
    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("店铺设置");
        iv_head = (ImageView) findViewById(R.id.iv_head);
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        iv_ad1 = (ImageView) findViewById(R.id.iv_ad1);
        iv_ad2 = (ImageView) findViewById(R.id.iv_ad2);
        iv_choice2 = (ImageView) findViewById(R.id.iv_choicegoods2);
        iv_choice1 = (ImageView) findViewById(R.id.iv_choicegoods1);
        Button bt_save = (Button) findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);

        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
        et_shopname = (EditText) findViewById(R.id.et_shopname);
        et_weixin = (EditText) findViewById(R.id.et_weixin);
        tv_good2 = (Spinner) findViewById(R.id.tv_good2);
        tv_good1 = (Spinner) findViewById(R.id.tv_good1);

        iv_head.setOnClickListener(this);
        iv_shop.setOnClickListener(this);
        iv_ad1.setOnClickListener(this);
        iv_ad2.setOnClickListener(this);
        iv_choice2.setOnClickListener(this);
        iv_choice1.setOnClickListener(this);
    }

    /**
     * Closes the screen. It takes a View, which gives it the signature Android needs for a layout
     * click handler.
     */
    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each picture view sets ivStr before updateImg. ivStr is later the file name under
        // imgPath, the crop-size selector, the upload file name and the SpUtil key, so these four
        // strings must match across onClick, onActivityResult, uploadImg and the save request.
        switch (view.getId()) {
            case R.id.iv_shop:
                ivStr = "/shop.png";
                updateImg();
                break;
            case R.id.iv_head:
                ivStr = "/head.png";
                updateImg();
                break;
            case R.id.iv_ad1:
                ivStr = "/ad1.png";
                updateImg();
                break;
            case R.id.iv_ad2:
                ivStr = "/ad2.png";
                updateImg();
                break;
            case R.id.bt_save:
                // Sends whatever is stored in SpUtil under each picture key, with "" for a slot
                // never uploaded. It does not send the local files, so a picture only counts once
                // its upload has stored an address.
                OkHttpUtils
                        .post()
                        .url(TotalURLs.SETMEBERSTROEINFO)
                        .addParams("mallName", et_shopname.getText().toString())
                        .addParams("weixinNumber", et_weixin.getText().toString())
                        .addParams("playPicture", SpUtil.getString(mContext, "/shop.png", ""))
                        .addParams("mallPictureA", SpUtil.getString(mContext, "/ad1.png", ""))
                        .addParams("mallPictureB", SpUtil.getString(mContext, "/ad2.png", ""))
                        .addParams("memberPicture", SpUtil.getString(mContext, "/head.png", ""))
                        .addParams("mallPictureAURL", "http://m.shop.example/g?gId=" + goodId1)
                        .addParams("mallPictureBURL", "http://m.shop.example/g?gId=" + goodId2)
                        .build()
                        .execute(new MyStringCallback(mContext) {
                            @Override
                            protected void requestSuccess(String response) {
                                ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                                // Shows the server's info text whatever the result code, so
                                // success and error messages arrive through the same toast.
                                ToastUtil.showToast(getApplicationContext(), resultString.getInfo());
                            }

                            @Override
                            protected void requestFailure(Exception e) {

                            }
                        });
                break;
        }
    }

    /**
     * Request codes for startActivityForResult. onActivityResult switches on these three values to
     * tell camera, gallery and crop results apart.
     */
    private static final int PHOTO_REQUEST_GALLERY = 1;// 相册
    private static final int PHOTO_REQUEST_CUT = 2;// 裁剪
    private static final int PHOTO_REQUEST_CAREMA = 0;// 拍摄
    /**
     * Shared between the click, the picker and the result callbacks. ivStr holds the slot file
     * name, for example "/ad1.png", and imgPath holds the directory for picture files.
     */
    private String sdCardPath, imgPath, ivStr;

    /**
     * Below API 23 the picker opens at once. From API 23 up, two permissions are requested through
     * PermissionUtils, and the picker only opens from mPermissionGrant when a grant arrives.
     */
    private void updateImg() {
        if (Build.VERSION.SDK_INT < 23) {//6.0才用动态权限
            changeHeadImg();
        } else {
            PermissionUtils.requestPermission(this, 4, mPermissionGrant);
            PermissionUtils.requestPermission(this, 7, mPermissionGrant);
        }
    }

    private void changeHeadImg() {

        // Builds the picture directory as the external storage path plus "/maimai" and creates it,
        // with parents, when it is absent.
        sdCardPath = Environment.getExternalStorageDirectory().getPath();//sd卡路径
        imgPath = sdCardPath + "/maimai";
        File imgDir = new File(imgPath);
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
        // The camera writes into this file, so for the head slot the photo lands at
        // <external>/maimai/head.png. The crop later overwrites that same file.
        defPhotoUri = Uri.parse("file:///" + imgPath + ivStr);
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("用相机拍摄", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intentCamera = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // EXTRA_OUTPUT makes the camera write the full image to
                                // defPhotoUri, so the camera branch of onActivityResult does not
                                // read the returned intent.
                                intentCamera.putExtra(
                                        MediaStore.EXTRA_OUTPUT, defPhotoUri);
                                startActivityForResult(intentCamera,
                                        SettingShopActivity.PHOTO_REQUEST_CAREMA);
                            }
                        })
                .addSheetItem("去相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // 调用相册
                                Intent photoPickerIntent = new Intent(
                                        Intent.ACTION_GET_CONTENT);
                                // The gallery returns a content Uri in data.getData(), which the
                                // gallery branch turns into a file path through CropUtils.getPath.
                                photoPickerIntent.setType("image/*");
                                startActivityForResult(photoPickerIntent,
                                        SettingShopActivity.PHOTO_REQUEST_GALLERY);
                            }
                        }).show();

    }

    /**
     * defPhotoUri is the crop source: the camera output file, or the path resolved from the
     * gallery.
     */
    private Uri defPhotoUri;
    /**
     * Static, so it belongs to the class rather than to one activity instance. The crop branch
     * takes both the slot name and the directory from it.
     */
    static private Uri cropPhotoUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_REQUEST_CAREMA:// 拍摄
                if (resultCode == RESULT_OK) {
                    if (defPhotoUri != null) {// 拍摄照片成功
                        // The crop target is the slot file. In the camera case this is the same
                        // file the camera just wrote, so the crop replaces the photo in place.
                        cropPhotoUri = Uri.parse("file:///" + imgPath + ivStr);
                        // Output sizes per slot: head 300x300 (square), shop 640x320 (2:1), and
                        // both ads 320x300. An ivStr outside these four starts no crop.
                        switch (ivStr) {
                            case "/head.png":
                                cropImageUri(defPhotoUri, cropPhotoUri, 300, 300,
                                        PHOTO_REQUEST_CUT);//裁切
                                break;
                            case "/shop.png":
                                cropImageUri(defPhotoUri, cropPhotoUri, 640, 320,
                                        PHOTO_REQUEST_CUT);//裁切
                                break;
                            case "/ad1.png":
                                cropImageUri(defPhotoUri, cropPhotoUri, 320, 300,
                                        PHOTO_REQUEST_CUT);//裁切
                                break;
                            case "/ad2.png":
                                cropImageUri(defPhotoUri, cropPhotoUri, 320, 300,
                                        PHOTO_REQUEST_CUT);//裁切
                                break;
                        }
                    } else {
                        ToastUtil.showToast(mContext, "没有得到拍照图片");
                        cropPhotoUri = null;
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    ToastUtil.showToast(mContext, "取消拍照");
                    cropPhotoUri = null;
                } else {// 拍摄照片失败
                    ToastUtil.showToast(mContext, "拍照失败");
                    cropPhotoUri = null;
                }
                break;
            case PHOTO_REQUEST_GALLERY:// 从相册中选择
                if (resultCode == RESULT_OK) {
                    // Unlike the camera case, the source is the gallery file. The crop still
                    // writes to the slot file under imgPath, so the original image is left as it
                    // was.
                    defPhotoUri = Uri.parse("file:///" + CropUtils.getPath(
                            mContext, data.getData()));
                    if (defPhotoUri != null) {// 得到相册图片
                        cropPhotoUri = Uri.parse("file:///" + imgPath + ivStr);
                        switch (ivStr) {
                            case "/head.png":
                                cropImageUri(defPhotoUri, cropPhotoUri, 300, 300,
                                        PHOTO_REQUEST_CUT);//裁切
                                break;
                            case "/shop.png":
                                cropImageUri(defPhotoUri, cropPhotoUri, 640, 320,
                                        PHOTO_REQUEST_CUT);//裁切
                                break;
                            case "/ad1.png":
                                cropImageUri(defPhotoUri, cropPhotoUri, 320, 300,
                                        PHOTO_REQUEST_CUT);//裁切
                                break;
                            case "/ad2.png":
                                cropImageUri(defPhotoUri, cropPhotoUri, 320, 300,
                                        PHOTO_REQUEST_CUT);//裁切
                                break;
                        }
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
            case PHOTO_REQUEST_CUT:// 裁图
                if (resultCode == RESULT_OK) {
                    if (cropPhotoUri != null) {
                        ivStr = "/" + cropPhotoUri.getLastPathSegment();
                        imgPath = new File(cropPhotoUri.getPath()).getParent();
                        switch (ivStr) {
                            case "/head.png":
                                // The cropped image is shown at once from the local Uri. The
                                // upload only starts if the cropped file exists on disk.
                                GlideUtils.setImg(mContext, cropPhotoUri, iv_head);
                                if (imgPath != null) {
                                    File defPhoto = new File(imgPath, ivStr);
                                    if (defPhoto.exists()) {
                                        uploadImg(defPhoto);
                                    }
                                }
                                break;
                            case "/shop.png":
                                GlideUtils.setImg(mContext, cropPhotoUri, iv_shop);
                                if (imgPath != null) {
                                    File defPhoto = new File(imgPath, ivStr);
                                    if (defPhoto.exists()) {
                                        uploadImg(defPhoto);
                                    }
                                }
                                break;
                            case "/ad1.png":
                                GlideUtils.setImg(mContext, cropPhotoUri, iv_ad1);
                                if (imgPath != null) {
                                    File defPhoto = new File(imgPath, ivStr);
                                    if (defPhoto.exists()) {
                                        uploadImg(defPhoto);
                                    }
                                }
                                break;
                            case "/ad2.png":
                                GlideUtils.setImg(mContext, cropPhotoUri, iv_ad2);
                                if (imgPath != null) {
                                    File defPhoto = new File(imgPath, ivStr);
                                    if (defPhoto.exists()) {
                                        uploadImg(defPhoto);
                                    }
                                }
                                break;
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

    // 上传图片，返回的地址按图片名保存
    private void uploadImg(File defPhoto) {

        // The file part is named "file" and carries the slot name as its file name, for example
        // "/head.png", along with an immPram of "png".
        final String key = ivStr;
        OkHttpUtils//
                .post()//
                .addFile("file", ivStr, defPhoto)//
                .url(TotalURLs.UPLOADIMG)//
                .addParams(
                        "immPram", "png")
                .build()//
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                        // The uploaded address is stored under the slot key taken when the
                        // upload started. The save request later reads these same keys.
                        if ("0".equals(resultString.getInfocode())) {
                            SpUtil.putString(SettingShopActivity.this.mContext, key, resultString.getInfo());
                        }
                        // Logs the stored value, not the response. When infocode is not "0" it
                        // shows the earlier address or "".
                        LogUtil.e(key + ":" + SpUtil.getString(SettingShopActivity.this.mContext, key, ""));
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                        LogUtil.e("error:" + e.toString());
                    }
                });
    }

    /**
     * Starts the system crop action on orgUri and writes the result to desUri as PNG. Because
     * return-data is false, no bitmap comes back in the intent, and the crop branch of
     * onActivityResult reads the file at cropPhotoUri instead.
     */
    public void cropImageUri(Uri orgUri, Uri desUri, int width, int height,
                             int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        // The aspect ratio follows outputX and outputY from the caller, so the selection has the
        // same shape as the output.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // scale asks the crop activity to scale the selection to outputX by outputY.
        intent.putExtra("scale", true);// 黑边
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG);
        intent.putExtra("noFaceDetection", true); // no face detection
        LogUtil.e("===============================裁剪===============================");
        LogUtil.e("图片原始路径：" + orgUri);
        LogUtil.e("图片裁剪路径：" + desUri);
        LogUtil.e("目标图片宽高：" + width + "x" + height);
        startActivityForResult(intent, requestCode);
    }

    // 动态权限，由获取权限后的响应事件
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

    /**
     * Filled by the goods request. It is null until that request succeeds, and the spinner
     * listeners index into it.
     */
    private List<RecommendList.InfoBean.ListGoodsBaseBean> listAd;
    private List<String> listName;

    /**
     * Goods ids chosen in the two spinners, sent as query values of the two picture links on save.
     */
    private String goodId1 = "", goodId2 = "";
}
