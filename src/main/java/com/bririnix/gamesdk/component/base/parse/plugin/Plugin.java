/*
 * Base class for plugins created from configuration: it receives its PluginBean through
 * setConfigBean and then runs the initPlugin hook. Every lifecycle and application callback is an
 * empty default that subclasses override as needed. PluginManager forwards the host's callbacks to
 * each loaded instance.
 */
package com.bririnix.gamesdk.component.base.parse.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bririnix.gamesdk.component.base.interfaces.LifeCycleInterface;
import com.bririnix.gamesdk.component.base.parse.common.ConfigCommon;
import com.bririnix.gamesdk.component.base.parse.common.ConfigCommonBean;

public class Plugin implements LifeCycleInterface, ConfigCommon {
     private PluginBean mPluginBean;

    @Override
    public void setConfigBean(ConfigCommonBean configBean) {
        // The bean must be a PluginBean, as PluginManager supplies; the field is set before
        // initPlugin so overrides can read getPluginBean.
        mPluginBean = (PluginBean) configBean;
        initPlugin();
    }

    /**
     * Runs once per setConfigBean call; empty here, for subclasses to override.
     */
    public synchronized void initPlugin(){
    }

    /**
     * Returns null until setConfigBean has run.
     */
    public PluginBean getPluginBean() {
        return mPluginBean;
    }

    /**
     * PluginManager forwards these two application-level hooks through methods of the same names.
     */
    public void appAttachBaseContext(Context base) {

    }

    public void appInitialize(Application application) {

    }

    @Override
    public void attachBaseContext(Context context) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(
        Activity activity,
        int requestCode,
        int resultCode,
        Intent data
    ) {

    }

    @Override
    public void onRequestPermissionsResult(
        Activity activity,
        int requestCode,
        String[] permissions,
        int[] grantResults
    ) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

    }
}
