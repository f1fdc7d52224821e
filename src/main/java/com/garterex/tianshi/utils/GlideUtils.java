/*
 * Wraps Glide calls for server paths, local Uris and drawable resources, adds a circular crop for
 * avatars, and shrinks bitmaps for sharing by encoding them again.
 */
package com.garterex.tianshi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.garterex.tianshi.net.TotalURLs;

import java.io.ByteArrayOutputStream;

/**
 * 图片加载（Glide）。服务器给的图片地址是相对路径，加载前拼上 TotalURLs.BASEIMGURL；
 * 已经是 http 开头的完整地址则原样加载。
 */
public class GlideUtils {

    /**
     * 分享图片的大小上限（KB）
     */
    private static final int MAX_SHARE_IMAGE_KB = 100;

    private static String fullUrl(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return TotalURLs.BASEIMGURL + path;
    }

    /**
     * 加载服务器图片
     */
    public static void setImg(Context context, String path, ImageView imageView) {
        Glide.with(context).load(fullUrl(path)).into(imageView);
    }

    /**
     * 加载本地图片（拍照、裁剪后的文件）。同一个文件会被反复覆盖，所以不走缓存。
     */
    public static void setImg(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * 加载资源图片
     */
    public static void setImg(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 加载服务器图片，加载中和失败时显示 errorId
     */
    public static void setImg_Error(Context context, String path, int errorId, ImageView imageView) {
        // One resource serves as both placeholder and error image, so a failed load looks the same
        // as one still loading.
        Glide.with(context).load(fullUrl(path))
                .placeholder(errorId)
                .error(errorId)
                .into(imageView);
    }

    /**
     * 加载服务器图片并裁成圆形（头像），加载中和失败时显示 errorId
     */
    public static void setImg_Circle(Context context, String path, int errorId, ImageView imageView) {
        // The transform runs on the decoded image only, so the placeholder and error images are
        // not cut round.
        Glide.with(context).load(fullUrl(path))
                .placeholder(errorId)
                .error(errorId)
                .transform(new CircleTransform(context))
                .into(imageView);
    }

    /**
     * 压缩图片（用于分享）：JPEG 质量逐次降低，直到不超过 MAX_SHARE_IMAGE_KB
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        // Starts at quality 100 and drops by 10 per pass, at most nine times; the loop stops at
        // quality 10, so the result can still exceed the limit.
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division floors the size, so 103423 bytes counts as 100 KB and passes, while
        // 103424 counts as 101 and triggers another pass.
        while (baos.size() / 1024 > MAX_SHARE_IMAGE_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] data = baos.toByteArray();
        // Decoding the JPEG bytes gives a new Bitmap, and the input bitmap is not changed.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 圆形裁剪
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Takes the centred square of the shorter side; e.g. 200x300 gives size 200, x 0, y
            // 50. outWidth and outHeight are not used, so the output is size by size.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // A pooled bitmap of this size and config is reused when one is free; otherwise a new
            // one is created.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            // The CLAMP shader paints the square inside a circle of radius size/2 centred in the
            // bitmap, e.g. radius 100 for size 200.
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so it must change whenever the drawing changes.
            return "GlideUtils.CircleTransform";
        }
    }
}
