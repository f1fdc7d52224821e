package com.garterex.tianshi.seller;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the seller job tests: toasts, started screens, and pictures handed back as the device would. */
public abstract class SellerJobTest extends JobTest {

    static final String SELLER_ID = "425160";
    /** A 1x1 PNG, the picture the camera, gallery and crop hand back. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** Waits until a toast with the text has been shown. */
    static void waitShown(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Waits until the activity starts the screen of that class (skipping others) and returns its intent. */
    static Intent waitStarted(final Activity activity, final Class<?> cls) {
        final Intent[] found = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /**
     * Grants the camera and storage, and puts in the device's media store, which a camera intent
     * with a file output asks to scan the file.
     */
    static void grantPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** The device's media store: a scanned file keeps its file address. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Taps the item of the latest image-source sheet (ActionSheetDialog). */
    static void chooseSheetItem(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            ViewGroup items = (ViewGroup) dialogs.get(i).findViewById(R.id.action_sheet_items);
            if (items != null) {
                for (int j = 0; j < items.getChildCount(); j++) {
                    View item = items.getChildAt(j);
                    if (item instanceof TextView && text.contentEquals(((TextView) item).getText())) {
                        item.performClick();
                        return;
                    }
                }
            }
        }
        fail("no sheet item " + text);
    }

    /** The next screen started for a result, which must have the action. */
    static ShadowActivity.IntentForResult nextForResult(Activity activity, String action) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(action, next.intent.getAction());
        return next;
    }

    /**
     * After a tap that opened the image-source sheet: picks a picture in the gallery, and the crop
     * screen writes its output where asked; returns that file.
     */
    static File pickPicture(Activity activity) {
        chooseSheetItem("去相册选择");
        ShadowActivity.IntentForResult gallery = nextForResult(activity, Intent.ACTION_GET_CONTENT);
        File picked = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = nextForResult(activity, "com.android.camera.action.CROP");
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File cropped = write(new File(output.getPath()));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        return cropped;
    }

    private static File write(File file) {
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(PNG);
            out.close();
            return file;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
