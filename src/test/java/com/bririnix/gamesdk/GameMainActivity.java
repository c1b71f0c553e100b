/*
 * Acts as a game's main activity under Robolectric. register adds it to the shadow package manager
 * with an intent filter for the MCH.MAIN action, as a manifest entry would. Each lifecycle
 * callback first runs the Activity superclass and then passes the same event, along with this
 * activity, to the MCSDK singleton. A test that launches this activity therefore exercises the
 * SDK's lifecycle forwarding just as a real game host would trigger it.
 */
package com.bririnix.gamesdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bririnix.gamesdk.api.MCSDK;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * 游戏的主 Activity（宿主的部分）：声明 action MCH.MAIN，如同游戏的 AndroidManifest；
 * 每个生命周期回调都转给 MCSDK
 */
public class GameMainActivity extends Activity {

    /**
     * Makes the activity resolvable without a manifest. addActivityIfNotPresent registers the
     * component only once, and the filter pairs action MCH.MAIN with the DEFAULT category, which
     * implicit startActivity intents need in order to match. Call this before any code resolves
     * that action.
     */
    public static void register() {
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(RuntimeEnvironment.getApplication(), GameMainActivity.class);
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter("MCH.MAIN");
        filter.addCategory("android.intent.category.DEFAULT");
        pm.addIntentFilterForActivity(component, filter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // super runs first so the activity's own context is attached before the SDK receives the
        // new base.
        super.attachBaseContext(newBase);
        MCSDK.getInstance().attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each activity-level hook passes this activity together with the platform's arguments
        // unchanged; the SDK methods take the activity as an extra first parameter.
        MCSDK.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MCSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MCSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MCSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MCSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MCSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MCSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MCSDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MCSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * This hook and the two after it are public in Activity, so these overrides keep that
     * visibility.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MCSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MCSDK.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MCSDK.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MCSDK.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        MCSDK.getInstance().onRestoreInstanceState(this, savedInstanceState);
    }
}
