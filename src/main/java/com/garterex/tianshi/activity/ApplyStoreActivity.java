/*
 * Collects a store application: a name, a license number and six photos, each taken or picked,
 * cropped, shown and uploaded on its own before the form is posted. Tapping a photo slot sets
 * ivStr, the shared key that names both the slot's file under the maimai folder and its saved
 * upload result. updateImg handles permissions and getImg offers camera or gallery.
 * onActivityResult chains the picked picture into a crop that writes to imgPath plus ivStr, then
 * shows that crop and hands the file to uploadImg. The submit button reads the six saved results
 * by the same keys, so it sends only values left by earlier uploads.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.ResultString_info;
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

public class ApplyStoreActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_store_name;
    private EditText et_license_num;
    private ImageView iv_out;
    private ImageView iv_in1;
    private ImageView iv_in2;
    private ImageView iv_in3;
    private ImageView iv_in4;
    private ImageView iv_license;
    private Button bt_update;
    private Context mContext;
    private TextView tv_update;
    /**
     * Request codes for startActivityForResult; they differ so onActivityResult can tell the
     * camera, gallery and crop results apart.
     */
    private static final int PHOTO_REQUEST_CAREMA = 0x00;
    private static final int PHOTO_REQUEST_GALLERY = 0x01;
    private static final int PHOTO_REQUEST_CUT = 0x02;
    /**
     * File URI the camera is told to write into, fixed by getImg for the slot chosen at that
     * moment; the camera branch of onActivityResult crops from it.
     */
    private Uri defPhotoUri;
    /**
     * Target of the crop, naming the same imgPath plus ivStr file; the crop branch goes on only
     * when it is non-null, and the cancel and failure branches reset it to null. Being static, it
     * belongs to the class rather than to one activity instance.
     */
    private static Uri cropPhotoUri;
    /**
     * External storage root and the maimai folder under it, where each slot's picture is written;
     * imgPath is also saved across recreation.
     */
    private String sdCardPath;
    private String imgPath;
    /**
     * Slot key such as "/shop_in1.png", set on each photo tap; it names the slot's file, picks the
     * ImageView in the crop branch and is the preference key uploadImg writes.
     */
    private String ivStr;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_applystore);
        mContext = this;
    }

    @Override
    public void initData() {
        // Needs tv_update already bound by initView when this runs.
        SpannableString ss = new SpannableString("提交资料:    支持jpg、jpeg、bmp、gif格式图片，大小不超过2M。");
        // The span starts at index 9: the label "提交资料:" is five characters and four spaces follow,
        // so only the note from "支持" to the end is red.
        ss.setSpan(new ForegroundColorSpan(Color.RED), 9, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_update.setText(ss);
    }

    @Override
    public void initView() {
        et_store_name = (EditText) findViewById(R.id.et_store_name);
        et_license_num = (EditText) findViewById(R.id.et_license_num);
        iv_out = (ImageView) findViewById(R.id.iv_out);
        iv_in1 = (ImageView) findViewById(R.id.iv_in1);
        iv_in2 = (ImageView) findViewById(R.id.iv_in2);
        iv_in3 = (ImageView) findViewById(R.id.iv_in3);
        iv_in4 = (ImageView) findViewById(R.id.iv_in4);
        iv_license = (ImageView) findViewById(R.id.iv_license);
        bt_update = (Button) findViewById(R.id.bt_update);
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_update= (TextView) findViewById(R.id.tv_update);
        // All six photo slots and the submit button share this activity as listener, and onClick
        // sorts them by view id.
        iv_out.setOnClickListener(this);
        iv_in1.setOnClickListener(this);
        iv_in2.setOnClickListener(this);
        iv_in3.setOnClickListener(this);
        iv_in4.setOnClickListener(this);
        iv_license.setOnClickListener(this);
        bt_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Keys are built by concatenation, e.g. "/shop_out" + ".png" gives "/shop_out.png",
            // the same string the iv_out case stores in ivStr and uploadImg writes under.
            case R.id.bt_update:
                // Image fields send whatever uploadImg last stored under each slot key. A slot
                // never uploaded, or whose last upload failed, sends an empty string, so submitting
                // does not wait for or check the uploads.
                OkHttpUtils.post().url(TotalURLs.ADDVERIFYINFO)
                        .addParams("name", et_store_name.getText().toString())
                        .addParams("businessLicense", et_license_num.getText().toString())
                        .addParams("titlePicture", SpUtil.getString(mContext, "/shop_out" + ".png", ""))
                        .addParams("licensePicture", SpUtil.getString(mContext, "/shop_license" + ".png", ""))
                        .addParams("livePictureA", SpUtil.getString(mContext, "/shop_in1" + ".png", ""))
                        .addParams("livePictureB", SpUtil.getString(mContext, "/shop_in2" + ".png", ""))
                        .addParams("livePictureC", SpUtil.getString(mContext, "/shop_in3" + ".png", ""))
                        .addParams("livePictureD", SpUtil.getString(mContext, "/shop_in4" + ".png", ""))
                        .build().execute(new MyStringCallback(mContext) {
                    // The override adds no handling of its own for a failed submit.
                    @Override
                    protected void requestFailure(Exception e) {

                    }

                    @Override
                    protected void requestSuccess(String response) {
                        // The server's info text is shown whatever its infocode, so accepted and
                        // refused submissions both surface as a toast.
                        ResultString_info resultStringInfo = new Gson().fromJson(response, ResultString_info.class);
                        ToastUtil.showToast(getApplicationContext(), resultStringInfo.getInfo());
                    }
                });
                break;
            // Each photo case sets its slot key before calling updateImg, because every later
            // step, through crop and upload, reads ivStr to know which slot it serves.
            case R.id.iv_out:
                ivStr = "/shop_out.png";
                updateImg();
                break;
            case R.id.iv_in1:
                ivStr = "/shop_in1.png";
                updateImg();
                break;
            case R.id.iv_in2:
                ivStr = "/shop_in2.png";
                updateImg();
                break;
            case R.id.iv_in3:
                ivStr = "/shop_in3.png";
                updateImg();
                break;
            case R.id.iv_in4:
                ivStr = "/shop_in4.png";
                updateImg();
                break;
            case R.id.iv_license:
                ivStr = "/shop_license.png";
                updateImg();
                break;
        }
    }

    /**
     * 获取权限成功的接口
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // Codes 4 and 7 are the two codes requested in updateImg; only the grant of code 7
            // opens the picker, so the dialog shows once.
            switch (requestCode) {
                case 4:
                    break;
                case 7:
                    getImg();
                    break;
            }
        }
    };

    /**
     * On versions below API 23, permissions are granted at install and getImg runs at once. From
     * API 23 on, the picker opens only from the permission callback.
     */
    private void updateImg() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M//6.0才用动态权限
                ) {
            getImg();
        } else {
            PermissionUtils.requestPermission(this, 4, mPermissionGrant);
            PermissionUtils.requestPermission(this, 7, mPermissionGrant);
        }
    }

    /**
     * Builds the slot's file location first, then shows a new action sheet on each call. For
     * example, ivStr "/shop_license.png" makes defPhotoUri point at maimai/shop_license.png under
     * external storage.
     */
    private void getImg() {
        sdCardPath = Environment.getExternalStorageDirectory().getPath();
        imgPath = sdCardPath + "/maimai";
        File imgDir = new File(imgPath);
        // mkdirs also creates missing parent folders; an existing folder is reused, and the result
        // of mkdirs is not checked.
        if (!imgDir.exists()) imgDir.mkdirs();
        defPhotoUri = Uri.parse("file:///" + imgPath + ivStr);
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("用相机拍摄", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // EXTRA_OUTPUT asks the camera app to save the full-size photo to
                                // defPhotoUri instead of returning a thumbnail in the result
                                // Intent.
                                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, defPhotoUri);
                                startActivityForResult(intentCamera, PHOTO_REQUEST_CAREMA);
                            }
                        })
                .addSheetItem("去相册选择", ActionSheetDialog.SheetItemColor.Blue,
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // ivStr and imgPath survive if the system recreates this activity while the camera,
        // gallery or crop screen is in front, so the result still reaches the right slot and file.
        outState.putString("ivStr", ivStr);
        outState.putString("imgPath", imgPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this only when a saved Bundle exists, so savedInstanceState is non-null
        // here.
        ivStr = savedInstanceState.getString("ivStr");
        imgPath = savedInstanceState.getString("imgPath");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each step hands off to the next: a camera or gallery result starts the crop
        // (PHOTO_REQUEST_CUT), and the crop result shows and uploads the slot's picture. Cancel
        // and error branches show a toast and clear cropPhotoUri.
        switch (requestCode) {
            case PHOTO_REQUEST_CAREMA:
                if (resultCode == RESULT_OK) {
                    if (defPhotoUri != null) {
                        // The crop reads defPhotoUri and writes cropPhotoUri, and both name
                        // imgPath plus ivStr, so the cropped picture takes the place of the
                        // camera's file.
                        cropPhotoUri = Uri.parse("file:///" + imgPath + ivStr);
                        CropUtils.cropImageUri(this, defPhotoUri, cropPhotoUri, 1000, 1000, PHOTO_REQUEST_CUT);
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
            case PHOTO_REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    // CropUtils.getPath turns the picker's URI into a file path, which is wrapped
                    // again as a file URI to serve as the crop input.
                    Uri uri = data.getData();
                    String pathca = CropUtils.getPath(mContext, uri);
                    uri = Uri.parse("file:///" + pathca);

                    if (uri != null) {
                        // The crop output goes to the slot's own file, so gallery and camera
                        // pictures both end in the same per-slot file.
                        cropPhotoUri = Uri.parse("file:///" + imgPath + ivStr);
                        CropUtils.cropImageUri(this, uri, cropPhotoUri, 1000, 1000, PHOTO_REQUEST_CUT);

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
            case PHOTO_REQUEST_CUT:
                // ivStr picks the ImageView that shows the crop through GlideUtils from
                // cropPhotoUri. Each case then uploads the file at imgPath plus ivStr only if it
                // exists, so a crop that wrote nothing sends no upload.
                if (resultCode == RESULT_OK) {
                    if (cropPhotoUri != null) {
                        switch (ivStr) {
                            case "/shop_out.png":
                                GlideUtils.setImg(mContext, cropPhotoUri, iv_out);
                                if (imgPath != null) {
                                    File defPhoto = new File(imgPath, ivStr);
                                    if (defPhoto.exists()) {
                                        uploadImg(defPhoto);
                                    }
                                }
                                break;
                            case "/shop_in1.png":
                                GlideUtils.setImg(mContext, cropPhotoUri, iv_in1);
                                if (imgPath != null) {
                                    File defPhoto = new File(imgPath, ivStr);
                                    if (defPhoto.exists()) {
                                        uploadImg(defPhoto);
                                    }
                                }
                                break;
                            case "/shop_in2.png":
                                GlideUtils.setImg(mContext, cropPhotoUri, iv_in2);
                                if (imgPath != null) {
                                    File defPhoto = new File(imgPath, ivStr);
                                    if (defPhoto.exists()) {
                                        uploadImg(defPhoto);
                                    }
                                }
                                break;
                            case "/shop_in3.png":
                                GlideUtils.setImg(mContext, cropPhotoUri, iv_in3);
                                if (imgPath != null) {
                                    File defPhoto = new File(imgPath, ivStr);
                                    if (defPhoto.exists()) {
                                        uploadImg(defPhoto);
                                    }
                                }
                                break;
                            case "/shop_in4.png":
                                GlideUtils.setImg(mContext, cropPhotoUri, iv_in4);
                                if (imgPath != null) {
                                    File defPhoto = new File(imgPath, ivStr);
                                    if (defPhoto.exists()) {
                                        uploadImg(defPhoto);
                                    }
                                }
                                break;
                            case "/shop_license.png":
                                GlideUtils.setImg(mContext, cropPhotoUri, iv_license);
                                if (imgPath!= null) {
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
            default: {
                break;
            }
        }
    }

    /**
     * Uploads one cropped image and stores the server's info value under ivStr. ivStr is captured
     * when the upload starts, so picking another slot before the response arrives does not change
     * the key used.
     */
    private void uploadImg(File defPhoto) {
        final String key = ivStr;
        // The multipart part is named "file" and its file name is the slot key itself, e.g.
        // "/shop_in3.png"; immPram is sent as "png".
        OkHttpUtils.post().addFile("file", ivStr, defPhoto).url(TotalURLs.UPLOADIMG)
                .addParams("immPram", "png").build().execute(new MyStringCallback(mContext) {
            @Override
            protected void requestFailure(Exception e) {
                LogUtil.e("error:" + e.toString());
                // The slot's earlier upload is not sent in place of the picture it now shows.
                SpUtil.putString(mContext, key, "");
            }

            @Override
            protected void requestSuccess(String response) {
                // Gson maps the whole reply onto ResultString_info, and an infocode of "0" counts
                // as accepted.
                ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                // A refused upload empties the slot's value, as a failed one does.
                SpUtil.putString(mContext, key, "0".equals(resultString.getInfocode()) ? resultString.getInfo() : "");
                // Logs the value read back from preferences, which is what the submit button will
                // now send for this slot.
                LogUtil.e(key + ":" + SpUtil.getString(mContext, key, ""));
            }
        });
    }
}
