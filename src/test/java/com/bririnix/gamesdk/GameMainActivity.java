package com.bririnix.gamesdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * 游戏的主 Activity（宿主的部分）：声明 action MCH.MAIN，如同游戏的 AndroidManifest
 */
public class GameMainActivity extends Activity {

    public static void register() {
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(RuntimeEnvironment.getApplication(), GameMainActivity.class);
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter("MCH.MAIN");
        filter.addCategory("android.intent.category.DEFAULT");
        pm.addIntentFilterForActivity(component, filter);
    }
}
