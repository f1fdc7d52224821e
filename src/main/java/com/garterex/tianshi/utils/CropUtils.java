/*
 * Turns an image Uri returned by a picker into a file path, and launches the system crop activity.
 * getPath tries document Uris first, then plain content and file Uris, and getDataColumn reads the
 * path from the media store.
 */
package com.garterex.tianshi.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 图片路径解析与系统裁剪
 */
public class CropUtils {

    /**
     * 把相册等返回的 Uri（content:// 或 file://）换成文件路径，找不到时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        // Document Uris exist from KITKAT on, so on older versions the check fails early and the
        // Uri falls through to the scheme checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // A document id has the form "type:rest"; e.g. "primary:DCIM/a.jpg" splits into
            // ["primary", "DCIM/a.jpg"] and becomes the external storage directory plus
            // "/DCIM/a.jpg", while a non-primary volume returns null.
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // primary:DCIM/xx.jpg
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // image:123 (the callers pick images only)
                if ("image".equals(split[0])) {
                    // For "image:123", the number is appended to the images table Uri, giving the
                    // content Uri of that row.
                    return getDataColumn(context, ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(split[1])));
                }
            }
            // Any other document provider or type returns null rather than a guess.
            return null;
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 查询媒体库里该条目的文件路径
     */
    private static String getDataColumn(Context context, Uri uri) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // The finally block closes the cursor on every path, including the early returns and a
        // throw from getColumnIndexOrThrow.
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 调用系统裁剪：按 1:1 选取，输出 width x height 的 PNG 写到 desUri，结果回到 requestCode
     */
    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        // With return-data false, the cropped image is not put in the result Intent; read it from
        // desUri once the requestCode result arrives.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG);
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }
}
