/*
 * Runs a seller verification form: the user picks a verification type from a spinner, supplies one
 * cropped photo for each item that type requires, and submits the uploaded picture references.
 * initData posts to TOVERIFY, and an infocode of "0" fills the spinner through getspList. Choosing
 * a type loads its item list into VerifyAdapter and clears any pictures already collected. Tapping
 * a row's image sets ivStr and itemPos, then getImg offers the camera or the gallery.
 * onActivityResult sends either result through a crop, records the cropped URI in imgUrl and
 * uploads the file, and uploadImg stores the server's reply in imgPaths, which the submit button
 * sends once every row has a picture.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.ApplyVerifyNeeds;
import com.garterex.tianshi.model.ResultString_info;
import com.garterex.tianshi.model.ResultString_noInfo;
import com.garterex.tianshi.model.SpinnerVerifyList;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.CropUtils;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.PermissionUtils;
import com.garterex.tianshi.utils.SpUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.widget.ActionSheetDialog;
import com.garterex.tianshi.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.garterex.tianshi.widget.ActionSheetDialog.SheetItemColor;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyCategoryActivity extends BaseActivity implements View.OnClickListener {
    private Spinner sp_category;
    private ListView lv_verify;
    private ApplyVerifyNeeds verifyNeeds;
    private int verifyid;
    private Button bt_update;
    private TextView update_title;
    private ArrayList<String> spList = new ArrayList<>();
    /**
     * A raw list kept parallel to spList: index i holds the type id of spinner entry i, so a
     * spinner position maps straight to the id sent to the server.
     */
    private ArrayList verifyIDList = new ArrayList();
    private Context mContext;
    /**
     * These request codes are passed to startActivityForResult and matched again in
     * onActivityResult to tell camera, gallery and crop results apart.
     */
    private static final int PHOTO_REQUEST_CAREMA = 0;  // 拍照
    private static final int PHOTO_REQUEST_GALLERY = 1;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 2;// 剪切
    /**
     * Static, so it is shared by every instance of this screen; it holds the crop target for the
     * current row and is set to null whenever a step is cancelled or fails.
     */
    private static Uri cropPhotoUri;
    /**
     * Camera output target, built from imgPath and ivStr in getImg; the crop later writes to the
     * same path, overwriting the raw photo.
     */
    private Uri defPhotoUri;
    private String sdCardPath;
    private String imgPath;
    /**
     * Maps a row position, autoboxed from itemPos, to its cropped image URI. Its size is compared
     * with the number of required items before submitting, and an entry is removed when its upload
     * fails or is refused.
     */
    private HashMap<Object, Uri> imgUrl;
    private VerifyAdapter adapter;
    private String ivStr;
    /**
     * Maps form parameter names such as "verifyPictureA" to the values returned by the upload, and
     * is sent whole as the submit request's parameters.
     */
    private HashMap<String, String> imgPaths;
    /**
     * The row whose picture is being collected; it is read once the crop result returns.
     */
    private int itemPos;
    /**
     * Gives the letter suffix for each row's parameter name: position 0 gives "verifyPictureA",
     * and position 10 gives "verifyPictureL". The array has 15 entries, so only positions 0 to 14
     * have a key.
     */
    private String[] alphabet = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "L", "M", "N", "O", "P"};

    /**
     * Created on the main thread, so any message refreshes the list there and newly recorded
     * images in imgUrl appear. The adapter exists by then, because a crop result can only follow a
     * tap on a row.
     */
    private Handler mHanler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_applycategory);
    }

    @Override
    public void initData() {
        SpannableString ss = new SpannableString("提交资料:    支持jpg、jpeg、bmp、gif格式图片，大小不超过2M。");
        // The span starts at index 9, the first character after the four spaces, so the format and
        // size note is shown in red while the "提交资料:" label keeps its normal colour.
        ss.setSpan(new ForegroundColorSpan(Color.RED), 9, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
        update_title.setText(ss);
        mContext = this;
        imgUrl = new HashMap<>();
        imgPaths = new HashMap<>();
        // Checks with the server whether this user may apply, sending no parameters. Infocodes
        // other than "0" to "3" match no case and do nothing, and a network failure is ignored.
        OkHttpUtils
                .post()
                .url(TotalURLs.TOVERIFY)
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        ResultString_noInfo resultString_noInfo = new Gson().fromJson(response, ResultString_noInfo.class);
                        switch (resultString_noInfo.getInfocode()) {
                            //验证成功，请求获取spinner种类
                            case "0":
                                getspList(response);
                                break;
                            case "1":
                                // Infocode "1" sends the user to the login screen.
                                startActivity(new Intent(mContext, Login_RegisterActivity.class));
                                break;
                            case "2":
                                ToastUtil.showToast(mContext, "你还不是大咖");
                                break;
                            case "3":
                                ToastUtil.showToast(mContext, "系统错误");
                                break;
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    //设置种类数据源
    private void getspList(String response) {
        // Parses the same response a second time, now with the type list. Each entry appends its
        // name to spList and its id to verifyIDList at the same index, keeping the two lists
        // aligned.
        SpinnerVerifyList verifyList = new Gson().fromJson(response, SpinnerVerifyList.class);
        List<SpinnerVerifyList.InfoBean> list = verifyList.getInfo();

        for (int i = 0; i < list.size(); i++) {
            spList.add(list.get(i).getSellerVerifyName());
            verifyIDList.add(Integer.valueOf(list.get(i).getSellerVerifyTypeId()));
        }
        sp_category.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spList));
        // A Spinner also reports its initial selection once its adapter is set, so the first
        // type's items load without a tap.
        sp_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                verifyid = (int) verifyIDList.get(position);
                // Pictures collected for the previous type are cleared, so their count cannot
                // satisfy the new type's item count.
                imgUrl.clear();
                imgPaths.clear();
                OkHttpUtils
                        .post()
                        .url(TotalURLs.VERIFYTYPE)
                        .addParams("sellerVerifyTypeId", verifyid + "")
                        .build()
                        .execute(new MyStringCallback(mContext) {
                            @Override
                            protected void requestSuccess(String response) {
                                LogUtil.e("id" + verifyid + "response:" + response);
                                ResultString_noInfo resultString_noInfo = new Gson().fromJson(response, ResultString_noInfo.class);
                                if ("0".equals(resultString_noInfo.getInfocode())) {
                                    // On success, the required items replace the list through a
                                    // fresh adapter; any other infocode only shows a toast.
                                    verifyNeeds = new Gson().fromJson(response, ApplyVerifyNeeds.class);
                                    adapter = new VerifyAdapter(verifyNeeds);
                                    lv_verify.setAdapter(adapter);
                                } else {
                                    ToastUtil.showToast(mContext, "系统异常");
                                }
                            }

                            @Override
                            protected void requestFailure(Exception e) {

                            }
                        });

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void initView() {
        sp_category = (Spinner) findViewById(R.id.sp_category);
        lv_verify = (ListView) findViewById(R.id.lv_verify);
        bt_update = (Button) findViewById(R.id.bt_update);
        bt_update.setOnClickListener(this);
        update_title = (TextView) findViewById(R.id.update_title);
        ScrollView sc_root = (ScrollView) findViewById(R.id.sc_root);
        // Keeps the screen scrolled to the top when it opens.
        sc_root.smoothScrollTo(0, 0);
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_update:
                // Submitting needs a loaded type and one cropped picture for every required item.
                // For example, with 3 items and only 2 crops the toast asks for complete data. The
                // check counts imgUrl entries, which are added at crop time and removed if their
                // upload fails.
                if (verifyNeeds != null && imgUrl.size() == verifyNeeds.getInfo().size()) {
                    //请求认证
                    OkHttpUtils
                            .post()
                            .url(TotalURLs.ADDVERIFYINFO)
                            .addParams("sellerVerifyTypeId", verifyid + "")
                            .params(imgPaths)
                            .build()
                            .execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    // The server's info text is shown whatever infocode came back.
                                    ResultString_info resultStringInfo = new Gson().fromJson(response, ResultString_info.class);
                                    ToastUtil.showToast(getApplicationContext(), resultStringInfo.getInfo());
                                }

                                @Override
                                protected void requestFailure(Exception e) {

                                }
                            });
                } else {
                    ToastUtil.showToast(mContext, "请上传完整资料.");
                }


                break;
        }
    }

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                // Codes 4 and 7 are the two permission requests made in updateImg; only the grant
                // of code 7 opens the image source dialog, so it shows once.
                case 4:
                    break;
                case 7:
                    getImg();
                    break;
            }
        }
    };

    private void updateImg() {
        // Below API 23, permissions are granted at install time, so the image source dialog opens
        // at once.
        if (Build.VERSION.SDK_INT < 23) {
            getImg();
        } else {
            PermissionUtils.requestPermission(this, 4, mPermissionGrant);
            PermissionUtils.requestPermission(this, 7, mPermissionGrant);
        }
    }

    private void getImg() {
        // Makes sure a "maimai" folder exists under external storage, because the camera output
        // and the crop are written there.
        sdCardPath = Environment.getExternalStorageDirectory().getPath();
        imgPath = sdCardPath + "/maimai";
        File imgDir = new File(imgPath);
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }

        // ivStr begins with "/", so it joins straight onto imgPath. For example, verifyid 5 and
        // row 2 give ".../maimai/applycategoryid52.png".
        defPhotoUri = Uri.parse("file:///" + imgPath + ivStr);
        new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("用相机拍摄", SheetItemColor.Blue,
                        new OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The camera writes its full-size photo to defPhotoUri rather than
                                // returning it in the result intent.
                                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                //下面这句指定调用相机拍照后的照片存储的路径
                                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, defPhotoUri);
                                startActivityForResult(intentCamera, PHOTO_REQUEST_CAREMA);
                            }
                        })
                .addSheetItem("去相册选择", SheetItemColor.Blue,
                        new OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Any image type may be picked; the result returns under
                                // PHOTO_REQUEST_GALLERY.
                                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                photoPickerIntent.setType("image/*");
                                startActivityForResult(photoPickerIntent, PHOTO_REQUEST_GALLERY);
                            }
                        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_REQUEST_CAREMA:
                if (resultCode == RESULT_OK) {
                    if (defPhotoUri != null) {
                        // The crop target is the same file the camera just wrote, so the cropped
                        // 1000 by 1000 image replaces the raw photo.
                        cropPhotoUri = Uri.parse("file:///" + imgPath + ivStr);

                        LogUtil.e(cropPhotoUri.toString());
                        CropUtils.cropImageUri(ApplyCategoryActivity.this, defPhotoUri, cropPhotoUri, 1000, 1000, PHOTO_REQUEST_CUT);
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
                    // The gallery returns a content URI, which CropUtils.getPath resolves to a
                    // file path that is then rebuilt as a file URI for the crop.
                    Uri data_uri = data.getData();
                    String path = CropUtils.getPath(mContext,data_uri);

                    data_uri = Uri.parse("file:///"+path);

                    if (data_uri != null) {
                        cropPhotoUri = Uri.parse("file:///" + imgPath + ivStr);
                        CropUtils.cropImageUri(ApplyCategoryActivity.this, data_uri, cropPhotoUri, 1000, 1000, PHOTO_REQUEST_CUT);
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
                if (resultCode == RESULT_OK ) {
                    // Records the cropped image for the tapped row, uploads the file at imgPath
                    // plus ivStr if it exists, and refreshes the list. The refresh runs whatever
                    // the upload's outcome, so the thumbnail shows at once.
                    if (cropPhotoUri != null) {
                        imgUrl.put(itemPos, cropPhotoUri);
                        LogUtil.e("imgUrl" + imgUrl.size() + "getid" + itemPos);
                        if (imgPath != null) {
                            LogUtil.e("@@@@@@@@");
                            File defPhoto = new File(imgPath, ivStr);
                            if (defPhoto.exists()) {
                                LogUtil.e("!!!!!!!!!!!!!!!!");
                                uploadImg(defPhoto);
                            }
                        }
                        mHanler.sendEmptyMessage(0);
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

    private void uploadImg(File defPhoto) {
        // ivStr and itemPos are copied into finals because another row can be tapped before this
        // response arrives, which would change the fields.
        final String name = ivStr;
        final int pos = itemPos;

        OkHttpUtils.post()
                .addFile("file", ivStr, defPhoto)
                .url(TotalURLs.UPLOADIMG)
                .addParams("immPram", "png")
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                        // A refused upload leaves the row without a picture, as a failed one does.
                        if (!"0".equals(resultString.getInfocode())) {
                            imgUrl.remove(pos);
                            return;
                        }
                        // A successful upload saves the returned value in SpUtil under the file
                        // name and in imgPaths under the row's "verifyPicture" key, ready for
                        // submit.
                        SpUtil.putString(mContext, name, resultString.getInfo());
                        String key = "verifyPicture" + alphabet[pos];
                        LogUtil.e(key);
                        imgPaths.put(key, resultString.getInfo());

                        LogUtil.e("############" + name + ":" + SpUtil.getString(mContext, name, ""));
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                        LogUtil.e("error:" + e.toString());
                        // A failed upload removes the row's image, so the submit count falls short
                        // until the picture is redone.
                        imgUrl.remove(pos);
                    }
                });
    }

    /**
     * Builds one row per item the chosen type requires, in the order the server lists them.
     */
    public class VerifyAdapter extends BaseAdapter {
        private List<ApplyVerifyNeeds.InfoBean> needs;

        public VerifyAdapter(ApplyVerifyNeeds verifyNeeds) {
            this.needs = verifyNeeds.getInfo();
        }

        @Override
        public int getCount() {
            return needs.size();
        }

        @Override
        public Object getItem(int position) {
            return needs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new view is inflated only when none is offered, and its
            // ViewHolder travels in the tag so later calls skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.adapter_applyberify, null);
                holder = new ViewHolder();
                holder.tv_licence = (TextView) convertView.findViewById(R.id.tv_licence);
                holder.iv_license = (ImageView) convertView.findViewById(R.id.iv_license);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Items are numbered from 1, so position 0 shows as "1," followed by the item name.
            holder.tv_licence.setText(position + 1 + "," + needs.get(position).getItemName());

            // An image is loaded only for rows that have a recorded crop.
            if (imgUrl.get(position) != null) {
                GlideUtils.setImg(mContext, imgUrl.get(position), holder.iv_license);
            }

            LogUtil.e("uri" + String.valueOf(imgUrl.get(position)));
            holder.iv_license.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ivStr must be set before updateImg, because getImg reads it to build the
                    // file path. itemPos is only read once a result returns, so assigning it
                    // afterwards still comes before it is used.
                    ivStr = "/applycategoryid" + verifyid + position + ".png";
                    updateImg();
                    itemPos = position;
                }
            });
            return convertView;
        }


    }

    /**
     * Holds the two child views of a row so a recycled view can be refilled without looking them
     * up again.
     */
    public class ViewHolder {
        TextView tv_licence;
        ImageView iv_license;
    }
}
