// Stand-in for the Umeng share SDK (com.umeng.socialize): the image attached to a share, given
// as a resource id, a URL or a Bitmap. It only keeps a URL it was given.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private String url;

    /**
     * This constructor and the Bitmap one drop their image in this stub, so getUrl gives null;
     * Umeng keeps such images to share.
     */
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public String getUrl() {
        return url;
    }
}
