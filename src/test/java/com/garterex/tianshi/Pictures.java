/*
 * Plays the device's part when the app takes or picks a picture. It grants permissions, installs a
 * media store provider, makes PNG bytes and files, and answers the gallery and crop screens the
 * app starts for a result. pickPicture chains these steps. It taps the sheet item, answers the
 * gallery request with a written file, checks that the crop was asked for that same file, writes
 * the cropped bytes to the crop's output and reports success. grantPictures must run before the
 * camera is opened so that DeviceMediaStore can record the scanned path.
 */
package com.garterex.tianshi;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import static com.garterex.tianshi.JobTest.clickInDialog;
import static com.garterex.tianshi.JobTest.nextForResult;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The device's side of the picture jobs: grants, media store, gallery and crop screens, PNG files. */
public final class Pictures {

    /** The action of the crop screen the app starts. */
    public static final String CROP = "com.android.camera.action.CROP";

    private Pictures() {
    }

    /**
     * Grants the camera and storage, and puts in the device's media store, which a camera intent
     * with a file output asks to scan the file.
     */
    public static void grantPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers the provider under MediaStore's authority so the scan request reaches
        // DeviceMediaStore. Without it, scanned is never set.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * The device's media store: the camera intent of an app that targets an old SDK gets its
     * file:// output turned into a media store entry (MediaStore.scanFile) before the camera starts.
     */
    public static class DeviceMediaStore extends ContentProvider {
        /** The path of the file scanned last. */
        public static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Each call overwrites the path, so only the latest scan is kept for the test to read.
            scanned = arg;
            Bundle out = new Bundle();
            // Answers every scan with the same content uri, the external images uri plus /1,
            // whatever file was scanned.
            out.putParcelable(Intent.EXTRA_STREAM, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build());
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded. The other operations do nothing and
            // return null or 0.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a PNG image.
            return "image/png";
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

    /** A PNG of that size, every pixel of the given grey; the size and grey tell pictures apart. */
    public static byte[] png(int width, int height, int grey) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // grey * 0x010101 copies the grey byte into red, green and blue, so 0x33 gives
                // 0x333333. grey must lie in 0..255, or its bits spill into the neighbouring
                // channels.
                image.setRGB(x, y, grey * 0x010101);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // PNG is lossless, so the pixels come back unchanged when the picture is decoded.
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /** Writes the bytes to the file (making its folder) and returns the file. */
    public static File write(File file, byte[] data) {
        try {
            // The result of mkdirs is ignored. If the folder cannot be made, the stream
            // constructor throws and the test fails.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            return file;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The file an intent asks the device to write (MediaStore.EXTRA_OUTPUT). */
    public static File outputOf(ShadowActivity.IntentForResult request) {
        Uri uri = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return new File(uri.getPath());
    }

    /**
     * After a tap that opened the image-source sheet: picks a picture in the gallery, which the app
     * hands to the crop screen; that one writes the cropped picture where the app asked.
     */
    public static void pickPicture(Activity activity, byte[] cropped) {
        clickInDialog("去相册选择");
        ShadowActivity.IntentForResult gallery = nextForResult(activity, Intent.ACTION_GET_CONTENT);
        // A 2x4 black picture, so it differs from the cropped bytes and a test can tell which one
        // was uploaded.
        File picked = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"), png(2, 4, 0));
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = nextForResult(activity, CROP);
        // The crop must be asked for the exact file the gallery returned.
        assertEquals(picked, new File(crop.intent.getData().getPath()));
        write(outputOf(crop), cropped);
        // The result intent is empty: the cropped picture reaches the app only through the file
        // written above.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }
}
