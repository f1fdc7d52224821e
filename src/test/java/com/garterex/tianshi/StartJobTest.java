/*
 * Drives the launch flow through SpalashActivity twice in one test, so the second launch sees the
 * flag the guide stored. On the first run the splash opens the guide. The guide's start button
 * stores isFrist as false and opens the buyer home. A second launch then goes straight to
 * MainActivity_shop.
 */
package com.garterex.tianshi;

import android.content.Intent;

import com.garterex.tianshi.activity.GuideActivity;
import com.garterex.tianshi.activity.MainActivity_shop;
import com.garterex.tianshi.activity.SpalashActivity;
import com.garterex.tianshi.utils.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's splash leads to the guide on a first run, and to the buyer home after it. */
public class StartJobTest extends JobTest {

    private Intent launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(RuntimeEnvironment.getApplication(), SpalashActivity.class);
        SpalashActivity splash = start(SpalashActivity.class, intent);
        // Advances the main looper clock by 600 ms so the splash's delayed step runs. The splash
        // must have finished by then.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideThenHome() {
        Intent guideIntent = launch();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = start(GuideActivity.class, guideIntent);
        click(guide, R.id.bt_start);
        // With a default of true, this passes only if the key was actually written as false.
        assertFalse(SpUtil.getBoolean(guide, "isFrist", true));
        assertEquals(MainActivity_shop.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Must stay in the same test as the guide, since Robolectric clears preferences between
        // tests.
        Intent homeIntent = launch();
        assertEquals(MainActivity_shop.class.getName(), homeIntent.getComponent().getClassName());
        start(MainActivity_shop.class, homeIntent);
    }
}
