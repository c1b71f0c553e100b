/*
 * Mirrors the Android Activity lifecycle and result callbacks so that a component can receive
 * them. Every hook except attachBaseContext takes the Activity as its first argument, followed by
 * that callback's own parameters.
 */
package com.bririnix.gamesdk.component.base.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface LifeCycleInterface {
    /**
     * The only hook with no Activity argument; it receives just the base Context.
     */
    void attachBaseContext(Context baseContext);

    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * requestCode and resultCode arrive unfiltered, so an implementer has to check which of its
     * own requests a result belongs to.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);
}
