/*
 * Replaces a configured plugin with a recorder. Every override adds its own method name to CALLS
 * and has no other effect, so a test can compare the list with the lifecycle it drove. The two
 * application-level hooks get their own names, appAttachBaseContext and appInitialize, so they are
 * not confused with the activity's attachBaseContext.
 */
package com.bririnix.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bririnix.gamesdk.component.base.parse.plugin.Plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 测试游戏在配置中声明的插件：记下收到的每个生命周期调用（含应用级的两个）
 */
public class RecordingPlugin extends Plugin {

    /**
     * This list is separate from the analysis recorder's, so plugin forwarding and analysis
     * forwarding can be checked independently. Because it is static, it outlives each instance and
     * keeps its entries until cleared.
     */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();


    /**
     * Unlike the analysis recorder, this class has no getAdvertisingData override; only hooks are
     * recorded.
     */
    @Override
    public void appAttachBaseContext(Context base) {
        CALLS.add("appAttachBaseContext");
    }

    @Override
    public void appInitialize(Application application) {
        CALLS.add("appInitialize");
    }

    @Override
    public void attachBaseContext(Context baseContext) {
        CALLS.add("attachBaseContext");
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        CALLS.add("onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        CALLS.add("onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        CALLS.add("onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        CALLS.add("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        CALLS.add("onPause");
    }

    @Override
    public void onStop(Activity activity) {
        CALLS.add("onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        CALLS.add("onDestroy");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // Each hook records only its name, so arguments such as the intent or request codes cannot
        // be checked through CALLS.
        CALLS.add("onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        CALLS.add("onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        CALLS.add("onRequestPermissionsResult");
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        CALLS.add("onWindowFocusChanged");
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        CALLS.add("onConfigurationChanged");
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        CALLS.add("onSaveInstanceState");
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        CALLS.add("onRestoreInstanceState");
    }
}
