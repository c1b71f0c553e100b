/*
 * Robolectric tests for the channel's plain splash: a white window background and no action bar,
 * then after 2 s of main-looper time it starts an MCH.MAIN intent in the app's package and
 * finishes. This splash is driven by the looper clock, so idleMainLooper with 2 seconds is enough
 * to reach the hand-over.
 */
package com.bririnix.gamesdk.channel.quicksdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.bririnix.gamesdk.GameMainActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void whiteSplashThenStartsMainActivity() {
        GameMainActivity.register();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ColorDrawable background = (ColorDrawable) activity.getWindow().getDecorView().getBackground();
        assertEquals(Color.WHITE, background.getColor());
        assertNull(activity.getActionBar());
        // Nothing is started before the delay has passed.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("MCH.MAIN", started.getAction());
        assertEquals(activity.getPackageName(), started.getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutMainActionToastsAndStays() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without register there is no hand-over; the error toast appears and the activity stays
        // open.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("AndroidManifest配置出错，请检查...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void broughtToFrontFinishesWithoutHandOver() {
        GameMainActivity.register();
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // A brought-to-front launch finishes during create, and even after the 2 s delay nothing
        // is started.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
