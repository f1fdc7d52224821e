/*
 * Adds two polling waits on top of the inherited waitUntil. One ends once Robolectric's
 * ShadowToast has recorded a toast with the given text, whenever it was shown. The other ends once
 * SpUtil holds a non-empty string for the screen under the slot's key.
 */
package com.garterex.tianshi.seller;

import android.app.Activity;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.utils.SpUtil;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Helpers of the seller job tests: toasts shown at any time, pictures uploaded into a slot. */
public abstract class SellerJobTest extends JobTest {

    /** Waits until a toast with the text has been shown. */
    static void waitShown(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Waits until the screen has stored the uploaded picture's address under the slot's name. */
    static void waitUploaded(final Activity screen, final String slot) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The empty default makes a key that was never written read as not uploaded yet.
                return !SpUtil.getString(screen, slot, "").isEmpty();
            }
        });
    }
}
