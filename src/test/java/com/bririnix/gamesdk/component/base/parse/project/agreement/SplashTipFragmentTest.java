/*
 * Checks the splash-tips fragment in a Robolectric game activity. In the normal case it shows a
 * bitmap, and about two seconds of main-looper time pass before it reports "ok:null" and leaves.
 * The nested activity reports a different package name, and for that package the fragment is
 * expected to fail at once without staying on screen.
 */
package com.bririnix.gamesdk.component.base.parse.project.agreement;

import static com.bririnix.gamesdk.SdkTestSupport.fragment;
import static com.bririnix.gamesdk.SdkTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bririnix.gamesdk.GameMainActivity;
import com.bririnix.gamesdk.R;
import com.bririnix.gamesdk.SdkTestSupport;
import com.bririnix.gamesdk.SdkTestSupport.Result;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashTipFragmentTest {

    private final Result<Object> result = new Result<>();

    @Test
    public void showsSplashTipsForTwoSecondsThenSucceeds() {
        SdkTestSupport.initSdk();
        Activity activity = SdkTestSupport.startGame();
        SplashTipFragment.show(activity, result);
        ImageView splash = fragment(activity, SplashTipFragment.FRAGMENT_TAG).getView().findViewById(R.id.splashView);
        // A BitmapDrawable with a non-null bitmap shows the splash image was actually loaded.
        assertNotNull(((BitmapDrawable) splash.getDrawable()).getBitmap());
        // Moves the clock to 1900 ms, still short of two seconds, so the result must still be
        // null.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(result.value);
        // Another 200 ms brings the total to 2100 ms, past the two-second mark, so the success
        // callback has run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("ok:null", result.value);
        assertFalse(shown(activity, SplashTipFragment.FRAGMENT_TAG));
    }

    /**
     * 游戏包里没有 splash_tips 图片
     */
    public static class GameWithoutSplashTips extends GameMainActivity {
        @Override
        public ApplicationInfo getApplicationInfo() {
            ApplicationInfo info = new ApplicationInfo(super.getApplicationInfo());
            info.packageName = "com.game.without.tips";
            return info;
        }
    }

    @Test
    public void withoutSplashTipsFailsAtOnce() {
        SdkTestSupport.initSdk();
        // Built directly instead of through startGame so that the overridden getApplicationInfo is
        // the one used.
        Activity activity = Robolectric.buildActivity(GameWithoutSplashTips.class).setup().get();
        SplashTipFragment.show(activity, result);
        // The looper is never idled, so the failure must be delivered during show() itself.
        assertEquals("0:没有二次闪屏", result.value);
        assertFalse(shown(activity, SplashTipFragment.FRAGMENT_TAG));
    }
}
