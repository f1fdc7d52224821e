// Stand-in for the Umeng share SDK (com.umeng.socialize): builds a share. open() shows a plain
// AlertDialog listing the platforms and custom buttons that were set; a choice goes to the
// ShareBoardlistener if one was set, otherwise it is shared. share() sends nothing anywhere: it
// records what was shared in ShareAction.lastShare (for tests) and reports success to the
// listeners on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ShareAction {

    /** What one share() call shared. */
    public static class ShareRecord {
        public final SHARE_MEDIA platform;
        public final String text;
        public final String title;
        public final String targetUrl;
        public final UMImage image;

        ShareRecord(SHARE_MEDIA platform, String text, String title, String targetUrl, UMImage image) {
            this.platform = platform;
            this.text = text;
            this.title = title;
            this.targetUrl = targetUrl;
            this.image = image;
        }
    }

    /** The last share made by any ShareAction; tests read it (and may reset it to null). */
    public static volatile ShareRecord lastShare;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private String title;
    private String targetUrl;
    private UMImage image;
    private UMShareListener callback;
    private UMShareListener[] listenerList;
    private SHARE_MEDIA[] displayList;
    private final List<SnsPlatform> customButtons = new ArrayList<>();
    private ShareBoardlistener boardlistener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listenerList = listeners;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    /** The platforms the share board lists. */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    /** A custom share board button; choosing it calls the board listener with a null platform. */
    public ShareAction addButton(String showWord, String keyword) {
        customButtons.add(new SnsPlatform(showWord, keyword, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardlistener = listener;
        return this;
    }

    /**
     * In this stub, a plain AlertDialog lists the labels in the display list's order, then the
     * custom buttons, with a cancel button; Umeng shows its own share board with icons instead.
     * With neither a display list nor buttons, the list is empty.
     */
    public void open() {
        final List<SnsPlatform> entries = new ArrayList<>();
        if (displayList != null) {
            for (SHARE_MEDIA media : displayList) {
                entries.add(new SnsPlatform(media.getShowWord(), media.name().toLowerCase(), media));
            }
        }
        entries.addAll(customButtons);
        String[] labels = new String[entries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = entries.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SnsPlatform entry = entries.get(which);
                        if (boardlistener != null) {
                            boardlistener.onclick(entry, entry.mPlatform);
                        } else if (entry.mPlatform != null) {
                            setPlatform(entry.mPlatform);
                            share();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Nothing leaves the app in this stub, unlike Umeng, which shares to the platform and can
     * report an error or a cancel. Here the share is only stored in lastShare, and onResult is
     * always posted to the main thread. It goes once to each distinct non-null listener, so a
     * callback that is also in the listener list is told only once.
     */
    public void share() {
        lastShare = new ShareRecord(platform, text, title, targetUrl, image);
        final Set<UMShareListener> listeners = new LinkedHashSet<>();
        if (callback != null) {
            listeners.add(callback);
        }
        if (listenerList != null) {
            for (UMShareListener listener : listenerList) {
                if (listener != null) {
                    listeners.add(listener);
                }
            }
        }
        final SHARE_MEDIA sharedPlatform = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (UMShareListener listener : listeners) {
                    listener.onResult(sharedPlatform);
                }
            }
        });
    }
}
