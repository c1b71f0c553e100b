/*
 * Robolectric tests for the image splash, which shows each image for about 2 s and then starts an
 * MCH.MAIN intent in the app's package and finishes. Without GameMainActivity.register it shows a
 * manifest-error toast and stays open instead. The splash runs on a java.util.Timer thread, so
 * waits use waitOnTimer in real time rather than advancing the looper clock. Each image is
 * identified by the colour of its top-left pixel.
 */
package com.bririnix.gamesdk.api.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bririnix.gamesdk.GameMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Assumes the ImageView holds a BitmapDrawable; reading one pixel is enough to tell the
     * solid-colour images apart.
     */
    private static int shownColor(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void showsImagesInOrderThenStartsMainActivity() throws Exception {
        GameMainActivity.register();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView view = findImage(activity);
        // 全屏，没有标题栏
        assertNull(activity.getActionBar());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // 第一张立即显示，之后每 2 秒一张
        waitOnTimer(500);
        // First image at 500 ms, second 2 s later, and nothing is started yet.
        assertEquals(Color.rgb(0x15, 0x65, 0xC0), shownColor(view));
        waitOnTimer(2000);
        assertEquals(Color.rgb(0xEF, 0x6C, 0x00), shownColor(view));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After the last image's 2 s the next activity is started and the splash finishes.
        waitOnTimer(2000);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("MCH.MAIN", started.getAction());
        assertEquals(activity.getPackageName(), started.getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closedBeforeLastImageStartsNothing() throws Exception {
        GameMainActivity.register();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        waitOnTimer(500);
        // Destroyed before the last image ends, so after 4200 ms, past both intervals, no activity
        // has been started.
        controller.pause().stop().destroy();
        waitOnTimer(4200);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void withoutMainActionToastsAndStays() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without register no start happens; the error toast appears and the splash stays open.
        waitOnTimer(4200);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("AndroidManifest配置出错，请检查...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void broughtToFrontFinishesAtOnce() {
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Only create runs; the brought-to-front flag alone makes the activity finish.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).create();
        assertTrue(controller.get().isFinishing());
    }

    private static ImageView findImage(SplashActivity activity) {
        // The splash layout is the last child added to the content view, and the image is its
        // first child.
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        android.view.ViewGroup layout = (android.view.ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return (ImageView) layout.getChildAt(0);
    }

    /**
     * 闪屏用 java.util.Timer（真实线程），等它把任务投到主线程再执行
     */
    static void waitOnTimer(long millis) throws InterruptedException {
        // Sleeps in 20 ms steps and drains the main looper each time so tasks posted by the timer
        // thread run; the final drain catches a task posted during the last step.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }
}
