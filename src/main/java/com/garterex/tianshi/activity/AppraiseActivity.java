/*
 * Lets a user rate a purchased item with three star bars, write a text review and attach up to
 * four cropped photos, then posts the review. Each photo comes from the camera or a gallery pick
 * and passes through a crop step. It then lands in two parallel lists: the bitmaps shown in four
 * slots, and the cropped files sent later. numImg, ivStr and visiNumImg tie each tap to the slot
 * it fills, the file the crop writes, and the layouts on screen. On submit, the photos upload one
 * after another, and the string each upload returns is kept for the final review post, which
 * carries them as picList entries.
 */
package com.garterex.tianshi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in instance fields, apart from the four static ones below. Network callbacks,
 * the permission callback, the action sheet and onActivityResult all read and write these same
 * fields, so each one works on whatever state the most recent tap left behind.
 */
public class AppraiseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in setContentView. Every toast, dialog and request callback here uses
     * it, so it must be set before initView and any click can run.
     */
    private Context mContext;

    /**
     * Its text is read once, when submit is tapped, and is captured into every request of that
     * submit; typing after the tap does not reach requests already under way.
     */
    private EditText editText;
    /**
     * Shows the item picture named by the mainPictureJPG extra. It has no click listener and takes
     * no part in the photo slots.
     */
    private ImageView img;
    /**
     * img1 to img4 show bitmaps at index 0 to 3, in order. Tapping one replaces the photo at that
     * index instead of adding a new one.
     */
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    /**
     * Submit button; its tap calls upLode with the current text, ratings and photo list.
     */
    private Button button;
    /**
     * The three bars count equally: upLode adds their ratings and divides by three to get
     * commentStep.
     */
    private RatingBar rb1;
    private RatingBar rb2;
    private RatingBar rb3;
    private String goodsId;         //商品id
    private String mainPictureJPG;  //商品主图
    private String orderId;         //订单id
    private String mid;             //用户id
    /**
     * Ranges 0 to 5 and is set only in upLode. It stays 0 when the mean rating is not above 0, or
     * is above 5.
     */
    private int commentStep;        //评价等级
    /**
     * Parses the final review replies. The photo upload replies each build a fresh Gson, which
     * parses the same way.
     */
    private Gson gson;              //Gson
    /**
     * Holds the latest decoded crop only between decoding and adding it to bitmaps; it is null
     * when the read failed.
     */
    private Bitmap bitmap;          //位图
    /**
     * Each delete button removes the photo at its own index, 0 to 3, from both lists.
     */
    private ImageView delete1;
    private ImageView delete2;
    private ImageView delete3;
    private ImageView delete4;
    /**
     * rl1 to rl4 wrap slots 1 to 4. visiImg shows the first visiNumImg of them and hides the rest.
     */
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    private RelativeLayout rl4;
    /**
     * The "+" tile adds a photo after the last one kept; visiImg hides it once four photos are
     * shown.
     */
    private ImageView photo;
    /**
     * Fixed crop file names, each with a leading slash. getUrl hands one out per photo, so no two
     * kept photos share a file, and four names cap the photo count at four.
     */
    private String imgUrl1;
    private String imgUrl2;
    private String imgUrl3;
    private String imgUrl4;
    /**
     * Name of the file the next crop writes, leading slash included. getUrl sets it before the
     * picker opens; onActivityResult reads it both for the crop target and for the File stored in
     * defPhoto.
     */
    private String ivStr;
    /**
     * Number of slot layouts shown, 0 to 4. A crop sets it to bitmaps.size(); each delete lowers
     * it by one before calling visiImg.
     */
    private int visiNumImg;
    //action-camera
    private static final int PHOTO_REQUEST_CAREMA = 0;      // 拍照
    /**
     * Request codes for startActivityForResult, which onActivityResult switches on. The crop step
     * is started with PHOTO_REQUEST_CUT, so its result reaches the third case.
     */
    private static final int PHOTO_REQUEST_GALLERY = 1;     // 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 2;         // 结果
    /**
     * Static, as are the two Uri fields below, so one value is shared by every instance of this
     * class in the process. getImg sets it again on each call.
     */
    private static String sdCardPath = null;
    private static String headImgPath;
    /**
     * Crop output Uri, built from imgPath and ivStr when the camera or gallery returns; the crop
     * result is read back from it. It is set to null on each cancel or failure, and a later crop
     * result with a null Uri adds nothing.
     */
    private static Uri cropPhotoUri;
    /**
     * Where the camera is told to write its photo: appraise plus numImg plus .png under imgPath.
     * Each slot index gets its own raw capture file, kept apart from the cropped file named by
     * ivStr.
     */
    private static Uri defPhotoUri;             //初始保存的图片缓存
    /**
     * Index that the next cropped photo is stored at. A tap on a slot sets it to 0 to 3, and the
     * "+" button sets it to the photo count, so "+" adds after the last photo kept.
     */
    private int numImg = 0;
    /**
     * Cropped files in slot order, parallel to bitmaps: index i in both lists is the same photo.
     * upLode sends these files, and the list size decides how many uploads run.
     */
    private List<File> defPhoto = new ArrayList<>();
    /**
     * Decoded crops shown in img1 to img4. Every add or remove here is matched on defPhoto at the
     * same index, so that the two lists keep equal sizes.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Folder under the external storage root. It is null until getImg first runs, and a crop
     * result is not recorded while it is null.
     */
    private String imgPath;                    //默认图片目录
    /**
     * Strings returned by each photo upload, filled one at a time down the upload chain and sent
     * as picList[0] to picList[3]. Each is set only after its own upload replied with code "0".
     */
    private String imgupUrl1;
    private String imgupUrl2;
    private String imgupUrl3;
    private String imgupUrl4;
    //检查权限
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        // PermissionUtils calls this with the code passed to requestPermission. On API 23 and up,
        // the picker opens only when the code 7 grant arrives here.
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                // The camera grant only logs, so by itself it never opens the picker.
                case 4: // 相机
                    LogUtil.e("相机权限");
                    break;
                case 7: // 读取sd卡
                    LogUtil.e("读取sd卡");
                    getImg();
                    break;
            }
        }
    };

    /**
     * Inflates the layout, then reads the goodsid, mainPictureJPG and orderId extras. initView
     * uses mContext and mainPictureJPG, so this must run before it.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_appraise);
        mContext = this;

        Intent intent = getIntent();
        // The key is spelled goodsid, all lower case. The value becomes part of every uploaded
        // file name and is sent in each review post.
        goodsId = intent.getStringExtra("goodsid");
        mainPictureJPG = intent.getStringExtra("mainPictureJPG");
        orderId = intent.getStringExtra("orderId");
        mid = SpUtil.getString(mContext, "mid", "");
        // Crop file names; getUrl tries them in this order when "+" is tapped.
        imgUrl1 = "/pingjia1.png";
        imgUrl2 = "/pingjia2.png";
        imgUrl3 = "/pingjia3.png";
        imgUrl4 = "/pingjia4.png";
        //获取Gson
        gson = new Gson();
    }

    /**
     * Nothing loads up front; all inputs come from the intent in setContentView and from the views
     * at submit time.
     */
    @Override
    public void initData() {

    }

    //返回
    public void back(View v) {
        // Closes without posting. Crop and camera files already written to the folder are left
        // where they are.
        finish();
    }

    /**
     * Binds the views and sends every clickable one to onClick below. A new clickable view needs
     * both a listener here and a case there.
     */
    @Override
    public void initView() {
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("评价");
        //控件
        editText = (EditText) findViewById(R.id.apprais_edit);
        img = (ImageView) findViewById(R.id.apprais_img);
        img1 = (ImageView) findViewById(R.id.apprais_img1);
        img2 = (ImageView) findViewById(R.id.apprais_img2);
        img3 = (ImageView) findViewById(R.id.apprais_img3);
        img4 = (ImageView) findViewById(R.id.apprais_img4);
        button = (Button) findViewById(R.id.apprais_button);
        rb1 = (RatingBar) findViewById(R.id.apprais_rb1);
        rb2 = (RatingBar) findViewById(R.id.apprais_rb2);
        rb3 = (RatingBar) findViewById(R.id.apprais_rb3);
        // Loads the item picture from the mainPictureJPG extra, passing the goods_default mipmap
        // as the error image.
        GlideUtils.setImg_Error(mContext, mainPictureJPG, R.mipmap.goods_default, img);
        //删除按钮
        delete1 = (ImageView) findViewById(R.id.apprais_img1_delete);
        delete2 = (ImageView) findViewById(R.id.apprais_img2_delete);
        delete3 = (ImageView) findViewById(R.id.apprais_img3_delete);
        delete4 = (ImageView) findViewById(R.id.apprais_img4_delete);
        //布局
        rl1 = (RelativeLayout) findViewById(R.id.apprais_rl1);
        rl2 = (RelativeLayout) findViewById(R.id.apprais_rl2);
        rl3 = (RelativeLayout) findViewById(R.id.apprais_rl3);
        rl4 = (RelativeLayout) findViewById(R.id.apprais_rl4);
        //加号
        photo = (ImageView) findViewById(R.id.apprais_photo);
        //点击事件
        photo.setOnClickListener(this);
        delete1.setOnClickListener(this);
        delete2.setOnClickListener(this);
        delete3.setOnClickListener(this);
        delete4.setOnClickListener(this);
        button.setOnClickListener(this);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
    }

    /**
     * One dispatcher for all views. A slot tap sets numImg, getUrl then picks the crop file, and
     * updateImg starts the permission and picker flow. This order matters: getImg builds the
     * camera Uri from numImg, and onActivityResult reads ivStr.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //图片
            case R.id.apprais_img1:
                // numImg below defPhoto.size() makes getUrl reuse this photo's file. The crop
                // result then removes the old entry before inserting the new one.
                numImg = 0;
                getUrl();
                //拍照采集
                updateImg();
                break;
            case R.id.apprais_img1_delete:
                // Each delete button takes off the photo of its own slot; the later photos move up
                // a slot. visiNumImg goes down first so the last layout hides before the images
                // are bound again.
                visiNumImg--;
                visiImg();
                // Example: with three photos, deleting slot 1 sets visiNumImg to 2, which hides
                // rl3. The lists drop index 0, and the former second and third photos are bound
                // into img1 and img2.
                bitmaps.remove(0);
                defPhoto.remove(0);
                // setImgBitmap() only rebinds slots still in use. The freed last slot keeps its old
                // image, but visiImg() has already hidden it.
                setImgBitmap();
                break;
            case R.id.apprais_img2:
                numImg = 1;
                getUrl();
                //拍照采集
                updateImg();
                break;
            case R.id.apprais_img2_delete:
                visiNumImg--;
                visiImg();
                // The same steps at index 1. With four photos, those at 2 and 3 move up into img2
                // and img3, and rl4 is hidden.
                bitmaps.remove(1);
                defPhoto.remove(1);
                setImgBitmap();
                break;
            case R.id.apprais_img3:
                numImg = 2;
                getUrl();
                //拍照采集
                updateImg();
                break;
            case R.id.apprais_img3_delete:
                visiNumImg--;
                visiImg();
                bitmaps.remove(2);
                defPhoto.remove(2);
                setImgBitmap();
                break;
            case R.id.apprais_img4:
                numImg = 3;
                getUrl();
                //拍照采集
                updateImg();
                break;
            case R.id.apprais_img4_delete:
                visiNumImg--;
                visiImg();
                // Index 3 is the last slot, so nothing moves up. rl4 is hidden, and img1 to img3
                // are bound again with the same bitmaps.
                bitmaps.remove(3);
                defPhoto.remove(3);
                setImgBitmap();
                break;
            //添加
            case R.id.apprais_photo:
                // numImg equals the count, so getUrl takes its free-name branch and the crop
                // result appends. Example: with two photos kept, numImg is 2 and the new photo
                // lands in img3.
                numImg = bitmaps.size();
                getUrl();
                //拍照采集
                updateImg();
                break;
            //完成提交
            case R.id.apprais_button:
                // The text and ratings are read at this moment; nothing on screen is locked while
                // the requests run.
                upLode();
                break;
        }
    }

    //根据数量设置图片名字
    private void getUrl() {
        // Picks the crop target name: a slot tap reuses the file of the photo it replaces, and "+"
        // takes the first name no kept photo uses, since after a delete the files no longer follow
        // the slot order.
        if (numImg < defPhoto.size()) {
            // Example: with three photos kept, tapping img2 sets numImg to 1. ivStr becomes "/"
            // plus the name of defPhoto.get(1), and the new crop writes over that same file.
            ivStr = "/" + defPhoto.get(numImg).getName();
            return;
        }
        // Example: pingjia1 to pingjia3 are kept, then deleting slot 1 leaves pingjia2 and
        // pingjia3, so "+" gets "/pingjia1.png". Both sides are built as new File(imgPath, name),
        // so the path comparison in contains matches. When all four names are in use, nothing is
        // set and ivStr keeps its last value.
        for (String name : new String[]{imgUrl1, imgUrl2, imgUrl3, imgUrl4}) {
            if (!defPhoto.contains(new File(imgPath, name))) {
                ivStr = name;
                return;
            }
        }
    }

    //显示图片布局
    private void visiImg() {
        // Shows the first visiNumImg slot layouts and keeps "+" visible while fewer than four are
        // in use. A value outside 0 to 4 matches no case and leaves every view as it was.
        switch (visiNumImg) {
            case 0:
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.GONE);
                rl4.setVisibility(View.GONE);
                photo.setVisibility(View.VISIBLE);
                break;
            case 1:
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.GONE);
                rl4.setVisibility(View.GONE);
                photo.setVisibility(View.VISIBLE);
                break;
            case 2:
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.GONE);
                rl4.setVisibility(View.GONE);
                photo.setVisibility(View.VISIBLE);
                break;
            case 3:
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.VISIBLE);
                rl4.setVisibility(View.GONE);
                photo.setVisibility(View.VISIBLE);
                break;
            case 4:
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.VISIBLE);
                rl4.setVisibility(View.VISIBLE);
                photo.setVisibility(View.GONE);
                break;
        }
    }

    //发起请求
    private void upLode() {
        //获取评论内容
        String edit = editText.getText().toString();
        //获取评论星级
        float rb = rb1.getRating() + rb2.getRating() + rb3.getRating();
        // The mean of the three bars picks commentStep. Example: 5, 4 and 3 stars sum to 12,
        // giving a mean of 4.0 in the (3, 4] band, so commentStep is 4. Ratings of 5, 5 and 4 give
        // 14/3, about 4.67, so commentStep is 5. All bars at zero give a mean of 0 and leave
        // commentStep at 0.
        float f = rb / 3;
        commentStep = 0;
        if (0 < f && f <= 1) {
            //非常差的评价
            commentStep = 1;
        } else if (1 < f && f <= 2) {
            //差的评价
            commentStep = 2;
        } else if (2 < f && f <= 3) {
            //好的评价
            commentStep = 3;
        } else if (3 < f && f <= 4) {
            //很好的评价
            commentStep = 4;
        } else if (4 < f && f <= 5) {
            //非常好的评价
            commentStep = 5;
        }
        //上传图片
        switch (defPhoto.size()) {
            //无图上传
            case 0:
                // With no photos, the review goes straight to APPRAISEADD with orderId, goodsId,
                // commentStep and commentContent, and no picList entries.
                OkHttpUtils.post()
                        .url(TotalURLs.APPRAISEADD)
                        .addParams("orderId", orderId)
                        .addParams("goodsId", goodsId)
                        .addParams("commentStep", String.valueOf(commentStep))
                        .addParams("commentContent", edit)
                        .build().execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        // Reply code "0" opens AppraiseFinishActivity and closes this screen. Code
                        // "1" opens Login_RegisterActivity and shows the server text, but leaves
                        // this screen and its input in place. Any other code only shows the text.
                        ResultString_info info = gson.fromJson(response, ResultString_info.class);
                        if (info.getInfocode().equals("0")) {
                            Intent intent = new Intent(mContext, AppraiseFinishActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (info.getInfocode().equals("1")) {
                            Intent intent = new Intent(mContext, Login_RegisterActivity.class);
                            startActivity(intent);
                            ToastUtil.showToast(getApplicationContext(), info.getInfo());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), info.getInfo());
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
                break;
            //一张上传
            case 1:
                // One photo: the file is uploaded first, then the review is posted with the
                // returned string as picList[0]. The part is named "file" and the upload name is
                // goodsId plus "1.png", whatever the local file is called.
                OkHttpUtils.post()
                        .addFile("file", goodsId + "1.png", defPhoto.get(0))
                        .url(TotalURLs.UPLOADIMG)
                        .addParams("immPram", "png")
                        .build()
                        .execute(new MyStringCallback(mContext) {
                            @Override
                            protected void requestSuccess(String response) {
                                // Only code "0" goes on to the review post. Any other code shows
                                // the server text, and no review is sent for this submit.
                                ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                                if (resultString.getInfocode().equals("0")) {
                                    imgupUrl1 = resultString.getInfo();
                                    OkHttpUtils.post()
                                            .url(TotalURLs.APPRAISEADD)
                                            .addParams("orderId", orderId)
                                            .addParams("goodsId", goodsId)
                                            .addParams("commentStep", String.valueOf(commentStep))
                                            .addParams("commentContent", edit)
                                            .addParams("picList[0]", imgupUrl1)
                                            .build()
                                            .execute(new MyStringCallback(mContext) {
                                                @Override
                                                protected void requestSuccess(String response) {
                                                    ResultString_info info = gson.fromJson(response, ResultString_info.class);
                                                    if (info.getInfocode().equals("0")) {
                                                        Intent intent = new Intent(mContext, AppraiseFinishActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    } else if (info.getInfocode().equals("1")) {
                                                        Intent intent = new Intent(mContext, Login_RegisterActivity.class);
                                                        startActivity(intent);
                                                        ToastUtil.showToast(getApplicationContext(), info.getInfo());
                                                    } else {
                                                        ToastUtil.showToast(getApplicationContext(), info.getInfo());
                                                    }
                                                }

                                                @Override
                                                protected void requestFailure(Exception e) {

                                                }
                                            });
                                } else {
                                    ToastUtil.showToast(getApplicationContext(), resultString.getInfo());
                                }
                            }

                            @Override
                            protected void requestFailure(Exception e) {
                                // A transport failure on an upload is logged and ends the chain,
                                // so no review is posted.
                                LogUtil.e("error:" + e.toString());
                            }
                        });
                break;
            //二张上传
            case 2:
                // Two photos: each upload starts inside the success callback of the one before it,
                // so picList[0] and picList[1] follow defPhoto order.
                OkHttpUtils.post()
                        .addFile("file", goodsId + "1.png", defPhoto.get(0))
                        .url(TotalURLs.UPLOADIMG)
                        .addParams("immPram", "png")
                        .build()
                        .execute(new MyStringCallback(mContext) {
                            @Override
                            protected void requestSuccess(String response) {
                                ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                                if (resultString.getInfocode().equals("0")) {
                                    // Kept in a field that the deeper callback reads when it
                                    // builds the review post.
                                    imgupUrl1 = resultString.getInfo();
                                    OkHttpUtils.post()
                                            .addFile("file", goodsId + "2.png", defPhoto.get(1))
                                            .url(TotalURLs.UPLOADIMG)
                                            .addParams("immPram", "png")
                                            .build()
                                            .execute(new MyStringCallback(mContext) {
                                                @Override
                                                protected void requestSuccess(String response) {
                                                    ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                                                    if (resultString.getInfocode().equals("0")) {
                                                        imgupUrl2 = resultString.getInfo();
                                                        // Both uploads have replied "0" by this point, so
                                                        // both picList values come from this submit.
                                                        OkHttpUtils.post()
                                                                .url(TotalURLs.APPRAISEADD)
                                                                .addParams("orderId", orderId)
                                                                .addParams("goodsId", goodsId)
                                                                .addParams("commentStep", String.valueOf(commentStep))
                                                                .addParams("commentContent", edit)
                                                                .addParams("picList[0]", imgupUrl1)
                                                                .addParams("picList[1]", imgupUrl2)
                                                                .build()
                                                                .execute(new MyStringCallback(mContext) {
                                                                    @Override
                                                                    protected void requestSuccess(String response) {
                                                                        ResultString_info info = gson.fromJson(response, ResultString_info.class);
                                                                        if (info.getInfocode().equals("0")) {
                                                                            Intent intent = new Intent(mContext, AppraiseFinishActivity.class);
                                                                            startActivity(intent);
                                                                            finish();
                                                                        } else if (info.getInfocode().equals("1")) {
                                                                            Intent intent = new Intent(mContext, Login_RegisterActivity.class);
                                                                            startActivity(intent);
                                                                            ToastUtil.showToast(getApplicationContext(), info.getInfo());
                                                                        } else {
                                                                            ToastUtil.showToast(getApplicationContext(), info.getInfo());
                                                                        }
                                                                    }

                                                                    @Override
                                                                    protected void requestFailure(Exception e) {

                                                                    }
                                                                });
                                                    } else {
                                                        ToastUtil.showToast(getApplicationContext(), resultString.getInfo());
                                                    }
                                                }

                                                @Override
                                                protected void requestFailure(Exception e) {
                                                    LogUtil.e("error:" + e.toString());
                                                }
                                            });
                                } else {
                                    ToastUtil.showToast(getApplicationContext(), resultString.getInfo());
                                }
                            }

                            @Override
                            protected void requestFailure(Exception e) {
                                LogUtil.e("error:" + e.toString());
                            }
                        });
                break;
            //三张上传
            case 3:
                // Three photos: the same chain, one level deeper. The upload names are goodsId
                // plus 1.png, 2.png and 3.png, in list order.
                OkHttpUtils.post()
                        .addFile("file", goodsId + "1.png", defPhoto.get(0))
                        .url(TotalURLs.UPLOADIMG)
                        .addParams("immPram", "png")
                        .build()
                        .execute(new MyStringCallback(mContext) {
                            @Override
                            protected void requestSuccess(String response) {
                                ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                                if (resultString.getInfocode().equals("0")) {
                                    imgupUrl1 = resultString.getInfo();
                                    OkHttpUtils.post()
                                            .addFile("file", goodsId + "2.png", defPhoto.get(1))
                                            .url(TotalURLs.UPLOADIMG)
                                            .addParams("immPram", "png")
                                            .build()
                                            .execute(new MyStringCallback(mContext) {
                                                @Override
                                                protected void requestSuccess(String response) {
                                                    ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                                                    if (resultString.getInfocode().equals("0")) {
                                                        imgupUrl2 = resultString.getInfo();
                                                        // The third upload starts only after the second
                                                        // replied "0". The edit text and commentStep used
                                                        // below are the values taken at the submit tap.
                                                        OkHttpUtils.post()
                                                                .addFile("file", goodsId + "3.png", defPhoto.get(2))
                                                                .url(TotalURLs.UPLOADIMG)
                                                                .addParams("immPram", "png")
                                                                .build()
                                                                .execute(new MyStringCallback(mContext) {
                                                                    @Override
                                                                    protected void requestSuccess(String response) {
                                                                        ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                                                                        if (resultString.getInfocode().equals("0")) {
                                                                            imgupUrl3 = resultString.getInfo();
                                                                            OkHttpUtils.post()
                                                                                    .url(TotalURLs.APPRAISEADD)
                                                                                    .addParams("orderId", orderId)
                                                                                    .addParams("goodsId", goodsId)
                                                                                    .addParams("commentStep", String.valueOf(commentStep))
                                                                                    .addParams("commentContent", edit)
                                                                                    .addParams("picList[0]", imgupUrl1)
                                                                                    .addParams("picList[1]", imgupUrl2)
                                                                                    .addParams("picList[2]", imgupUrl3)
                                                                                    .build()
                                                                                    .execute(new MyStringCallback(mContext) {
                                                                                        @Override
                                                                                        protected void requestSuccess(String response) {
                                                                                            ResultString_info info = gson.fromJson(response, ResultString_info.class);
                                                                                            if (info.getInfocode().equals("0")) {
                                                                                                Intent intent = new Intent(mContext, AppraiseFinishActivity.class);
                                                                                                startActivity(intent);
                                                                                                finish();
                                                                                            } else if (info.getInfocode().equals("1")) {
                                                                                                Intent intent = new Intent(mContext, Login_RegisterActivity.class);
                                                                                                startActivity(intent);
                                                                                                ToastUtil.showToast(getApplicationContext(), info.getInfo());
                                                                                            } else {
                                                                                                ToastUtil.showToast(getApplicationContext(), info.getInfo());
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        protected void requestFailure(Exception e) {

                                                                                        }
                                                                                    });
                                                                        } else {
                                                                            ToastUtil.showToast(getApplicationContext(), resultString.getInfo());
                                                                        }
                                                                    }

                                                                    @Override
                                                                    protected void requestFailure(Exception e) {
                                                                        LogUtil.e("error:" + e.toString());
                                                                    }
                                                                });
                                                    } else {
                                                        ToastUtil.showToast(getApplicationContext(), resultString.getInfo());
                                                    }
                                                }

                                                @Override
                                                protected void requestFailure(Exception e) {
                                                    LogUtil.e("error:" + e.toString());
                                                }
                                            });
                                } else {
                                    ToastUtil.showToast(getApplicationContext(), resultString.getInfo());
                                }
                            }

                            @Override
                            protected void requestFailure(Exception e) {
                                LogUtil.e("error:" + e.toString());
                            }
                        });
                break;
            //四张上传
            case 4:
                // Four photos: four uploads in sequence, then the review post with picList[0] to
                // picList[3]. If a level stops the chain, strings from earlier uploads stay in
                // imgupUrl1 to imgupUrl4 until a later submit writes them again.
                OkHttpUtils.post()
                        .addFile("file", goodsId + "1.png", defPhoto.get(0))
                        .url(TotalURLs.UPLOADIMG)
                        .addParams("immPram", "png")
                        .build()
                        .execute(new MyStringCallback(mContext) {
                            @Override
                            protected void requestSuccess(String response) {
                                ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                                if (resultString.getInfocode().equals("0")) {
                                    imgupUrl1 = resultString.getInfo();
                                    OkHttpUtils.post()
                                            .addFile("file", goodsId + "2.png", defPhoto.get(1))
                                            .url(TotalURLs.UPLOADIMG)
                                            .addParams("immPram", "png")
                                            .build()
                                            .execute(new MyStringCallback(mContext) {
                                                @Override
                                                protected void requestSuccess(String response) {
                                                    ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                                                    if (resultString.getInfocode().equals("0")) {
                                                        imgupUrl2 = resultString.getInfo();
                                                        OkHttpUtils.post()
                                                                .addFile("file", goodsId + "3.png", defPhoto.get(2))
                                                                .url(TotalURLs.UPLOADIMG)
                                                                .addParams("immPram", "png")
                                                                .build()
                                                                .execute(new MyStringCallback(mContext) {
                                                                    @Override
                                                                    protected void requestSuccess(String response) {
                                                                        ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                                                                        if (resultString.getInfocode().equals("0")) {
                                                                            imgupUrl3 = resultString.getInfo();
                                                                            OkHttpUtils.post()
                                                                                    .addFile("file", goodsId + "4.png", defPhoto.get(3))
                                                                                    .url(TotalURLs.UPLOADIMG)
                                                                                    .addParams("immPram", "png")
                                                                                    .build()
                                                                                    .execute(new MyStringCallback(mContext) {
                                                                                        @Override
                                                                                        protected void requestSuccess(String response) {
                                                                                            ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                                                                                            if (resultString.getInfocode().equals("0")) {
                                                                                                imgupUrl4 = resultString.getInfo();
                                                                                                // By this point, imgupUrl1 to imgupUrl4 all hold
                                                                                                // strings returned during this submit.
                                                                                                OkHttpUtils.post()
                                                                                                        .url(TotalURLs.APPRAISEADD)
                                                                                                        .addParams("orderId", orderId)
                                                                                                        .addParams("goodsId", goodsId)
                                                                                                        .addParams("commentStep", String.valueOf(commentStep))
                                                                                                        .addParams("commentContent", edit)
                                                                                                        .addParams("picList[0]", imgupUrl1)
                                                                                                        .addParams("picList[1]", imgupUrl2)
                                                                                                        .addParams("picList[2]", imgupUrl3)
                                                                                                        .addParams("picList[3]", imgupUrl4)
                                                                                                        .build()
                                                                                                        .execute(new MyStringCallback(mContext) {
                                                                                                            @Override
                                                                                                            protected void requestSuccess(String response) {
                                                                                                                ResultString_info info = gson.fromJson(response, ResultString_info.class);
                                                                                                                if (info.getInfocode().equals("0")) {
                                                                                                                    Intent intent = new Intent(mContext, AppraiseFinishActivity.class);
                                                                                                                    startActivity(intent);
                                                                                                                    finish();
                                                                                                                } else if (info.getInfocode().equals("1")) {
                                                                                                                    Intent intent = new Intent(mContext, Login_RegisterActivity.class);
                                                                                                                    startActivity(intent);
                                                                                                                    ToastUtil.showToast(getApplicationContext(), info.getInfo());
                                                                                                                } else {
                                                                                                                    ToastUtil.showToast(getApplicationContext(), info.getInfo());
                                                                                                                }
                                                                                                            }

                                                                                                            @Override
                                                                                                            protected void requestFailure(Exception e) {

                                                                                                            }
                                                                                                        });
                                                                                            } else {
                                                                                                ToastUtil.showToast(getApplicationContext(), resultString.getInfo());
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        protected void requestFailure(Exception e) {
                                                                                            LogUtil.e("error:" + e.toString());
                                                                                        }
                                                                                    });
                                                                        } else {
                                                                            ToastUtil.showToast(getApplicationContext(), resultString.getInfo());
                                                                        }
                                                                    }

                                                                    @Override
                                                                    protected void requestFailure(Exception e) {
                                                                        LogUtil.e("error:" + e.toString());
                                                                    }
                                                                });
                                                    } else {
                                                        ToastUtil.showToast(getApplicationContext(), resultString.getInfo());
                                                    }
                                                }

                                                @Override
                                                protected void requestFailure(Exception e) {
                                                    LogUtil.e("error:" + e.toString());
                                                }
                                            });
                                } else {
                                    ToastUtil.showToast(getApplicationContext(), resultString.getInfo());
                                }
                            }

                            @Override
                            protected void requestFailure(Exception e) {
                                LogUtil.e("error:" + e.toString());
                            }
                        });
                break;
        }
    }

    //拍照采集
    private void updateImg() {
        // Below API 23 the picker opens at once. From API 23 on, both requests run on every tap,
        // and the picker opens through the code 7 branch of mPermissionGrant.
        if (Build.VERSION.SDK_INT < 23) {
            getImg();
        } else {
            // 注册相机权限
            PermissionUtils.requestPermission(this, 4, mPermissionGrant);
            // 注册读取sd卡权限
            PermissionUtils.requestPermission(this, 7, mPermissionGrant);
        }
    }

    private void getImg() {
        // The folder path is rebuilt from the external storage root on each call, and mkdirs runs
        // only when the folder is absent; its return value is not checked.
        sdCardPath = Environment.getExternalStorageDirectory().getPath();
        //图片存储路径
        imgPath = sdCardPath + "/maimai/";
        File imgDir = new File(imgPath);
        //判读文件夹是否存在
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
        // The capture file name depends on numImg, so numImg must be set before this runs.
        // Example: numImg 2 gives appraise2.png under imgPath.
        defPhotoUri = Uri.parse("file:///" + imgPath + "/appraise" + numImg + ".png");
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("用相机拍摄",
                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        /**
                         * 相机操作
                         */
                        Intent intentCamera = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes its photo to defPhotoUri. The result intent is not
                        // read for the image; onActivityResult crops from this Uri.
                        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, defPhotoUri);
                        startActivityForResult(intentCamera, PHOTO_REQUEST_CAREMA);
                    }
                }).addSheetItem("去相册选择", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // 照片浏览图
                        Intent photoPickerIntent = new Intent(
                                Intent.ACTION_GET_CONTENT);
                        // Accepts any image type. The chosen Uri comes back in data and is turned
                        // into a file path before cropping.
                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent,
                                PHOTO_REQUEST_GALLERY);
                    }
                }).show();
    }

    //方法回调判断
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A three-step flow: the camera or gallery result starts a crop into imgPath plus ivStr,
        // and the crop result adds the photo to both lists. Both picker cases start the crop with
        // PHOTO_REQUEST_CUT, so every crop result arrives in the third case.
        switch (requestCode) {
            case PHOTO_REQUEST_CAREMA:
                if (resultCode == Activity.RESULT_OK) {
                    /**
                     * 拍摄回调
                     */
                    if (defPhotoUri != null) {
                        // The crop writes to the file named by ivStr, so a replaced slot reuses
                        // its old file and its defPhoto entry keeps the same name. A 1000 by 1000
                        // size is passed to CropUtils.
                        cropPhotoUri = Uri.parse("file:///" + imgPath + ivStr);
                        //截取图片
                        CropUtils.cropImageUri(this, defPhotoUri, cropPhotoUri, 1000, 1000, PHOTO_REQUEST_CUT);
                    } else {
                        ToastUtil.showToast(mContext, "没有得到拍照图片");
                        cropPhotoUri = null;
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    ToastUtil.showToast(mContext, "取消拍照");
                    cropPhotoUri = null;
                } else {
                    ToastUtil.showToast(mContext, "拍照失败");
                    cropPhotoUri = null;
                }
                break;

            case PHOTO_REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    /**
                     * 读取相册缩放图片
                     */
                    Uri newUri = Uri.parse("file:///"
                            + CropUtils.getPath(mContext, data.getData()));
                    if (newUri != null) {
                        cropPhotoUri = Uri.parse("file:///" + imgPath + ivStr);
                        //截取图片
                        CropUtils.cropImageUri(this, newUri, cropPhotoUri, 1000, 1000, PHOTO_REQUEST_CUT);
                    } else {
                        ToastUtil.showToast(mContext, "没有得到相册图片");
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    ToastUtil.showToast(mContext, "从相册选取取消");
                    cropPhotoUri = null;
                } else {
                    ToastUtil.showToast(mContext, "从相册选取失败");
                    cropPhotoUri = null;
                }
                break;

            case PHOTO_REQUEST_CUT:
                if (resultCode == Activity.RESULT_OK) {
                    /**
                     * 裁剪回调
                     */
                    if (cropPhotoUri != null) {
                        // Replacing: the old entry at numImg leaves both lists, and the new one
                        // goes in at the same index. Example: with four photos, tapping img3 gives
                        // numImg 2; since 4 > 2, index 2 is removed and refilled, and the count
                        // stays at 4.
                        if (bitmaps.size() > numImg) {
                            bitmaps.remove(numImg);
                            defPhoto.remove(numImg);
                        }
                        // Decoded from the crop file. If the read throws, this is null, and the
                        // null is still added to bitmaps below.
                        bitmap = getBitmapFromUri(cropPhotoUri);
                        // Appending: with two photos, "+" sets numImg to 2. Nothing is removed,
                        // the new photo lands at index 2, and visiNumImg becomes 3.
                        if (imgPath != null) {
                            // add(numImg, ...) needs numImg to be no greater than the list size,
                            // or it throws. The slot and "+" paths keep to this because "+" sets
                            // numImg to the current count.
                            bitmaps.add(numImg, bitmap);
                            defPhoto.add(numImg, new File(imgPath, ivStr));
                            LogUtil.e("裁剪后===============================================");
                            setImgBitmap();
                            // A replaced photo does not add a slot.
                            visiNumImg = bitmaps.size();
                            // Runs after the count update, so the slot holding the new photo is
                            // shown, and "+" hides once there are four.
                            visiImg();
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancelled crop leaves both lists unchanged; the camera capture file stays
                    // on disk.
                    ToastUtil.showToast(mContext, "取消剪切图片");
                    cropPhotoUri = null;
                } else {
                    ToastUtil.showToast(mContext, "剪切失败");
                    cropPhotoUri = null;
                }
                break;
        }
    }

    //设置图片
    private void setImgBitmap() {
        // A size outside 1 to 4 matches no case. After the only photo is deleted, nothing is
        // rebound, and img1 keeps its old bitmap inside its hidden layout.
        switch (bitmaps.size()) {
            case 1:
                img1.setImageBitmap(bitmaps.get(0));
                break;
            case 2:
                img1.setImageBitmap(bitmaps.get(0));
                img2.setImageBitmap(bitmaps.get(1));
                break;
            case 3:
                img1.setImageBitmap(bitmaps.get(0));
                img2.setImageBitmap(bitmaps.get(1));
                img3.setImageBitmap(bitmaps.get(2));
                break;
            case 4:
                img1.setImageBitmap(bitmaps.get(0));
                img2.setImageBitmap(bitmaps.get(1));
                img3.setImageBitmap(bitmaps.get(2));
                img4.setImageBitmap(bitmaps.get(3));
                break;
        }
    }

    //获得bitmap
    private Bitmap getBitmapFromUri(Uri uri) {
        // Reads the image through the content resolver. Any exception is logged together with the
        // Uri and becomes a null return, which the crop case stores as it is.
        try {
            //读取uri所在的图片
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            return bitmap;
        } catch (Exception e) {
            LogUtil.e("[Android]" + e.getMessage());
            LogUtil.e("[Android]目录为：" + uri);
            e.printStackTrace();
            return null;
        }
    }

}
