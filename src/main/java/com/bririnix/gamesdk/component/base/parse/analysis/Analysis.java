/*
 * Default analysis component that does nothing. It receives its AnalysisBean through
 * setConfigBean, and AnalysisManager forwards app-level and Activity lifecycle calls to it. Every
 * hook here is empty and getAdvertisingData returns an empty JSON object, so a subclass overrides
 * only the methods it needs.
 */
package com.bririnix.gamesdk.component.base.parse.analysis;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bririnix.gamesdk.component.base.interfaces.LifeCycleInterface;
import com.bririnix.gamesdk.component.base.parse.common.ConfigCommon;
import com.bririnix.gamesdk.component.base.parse.common.ConfigCommonBean;

public class Analysis implements LifeCycleInterface, ConfigCommon {
    private AnalysisBean mAnalysisBean;

    @Override
    public void setConfigBean(ConfigCommonBean objectBean) {
        // The cast throws ClassCastException for any other ConfigCommonBean type. The bean is
        // stored before initAnalysis runs, so setup code can already read it through
        // getAnalysisBean.
        mAnalysisBean = (AnalysisBean) objectBean;
        initAnalysis();
    }

    public AnalysisBean getAnalysisBean() {
        return mAnalysisBean;
    }

    /**
     * 初始化操作
     */
    public synchronized void initAnalysis() {

    }

    /**
     * App-level hook, separate from the Activity lifecycle; AnalysisManager passes the same
     * Context to every analysis.
     */
    public void appAttachBaseContext(Context context) {
    }

    public void appInitialize(Application application) {
    }

    @Override
    public void attachBaseContext(Context baseContext) {
    }

    /**
     * AnalysisManager stores this string unparsed under the analysis name, so whatever text is
     * returned appears inside advertising_data as a quoted string.
     */
    public String getAdvertisingData() {
        return "{}";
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
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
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
