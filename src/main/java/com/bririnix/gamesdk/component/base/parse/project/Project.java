/*
 * Abstract base for a channel adapter of the game SDK. Subclasses must supply init, the account
 * listener, login, pay, data reporting and the store, while logout, account switch, float view and
 * exit default to doing nothing. Configuration arrives as a ProjectBean through setConfigBean and
 * is read back with getProjectBean. Every activity lifecycle callback is logged and passed first
 * to PluginManager and then to AnalysisManager, so the host activity must forward each of its
 * callbacks here for plugins and analytics to see them. The agreement and splash prompts are
 * handed to GameAgreementTipFragment and SplashTipFragment.
 */
package com.bririnix.gamesdk.component.base.parse.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bririnix.gamesdk.component.base.interfaces.CallBackListener;
import com.bririnix.gamesdk.component.base.interfaces.LifeCycleInterface;
import com.bririnix.gamesdk.component.base.parse.analysis.AnalysisManager;
import com.bririnix.gamesdk.component.base.parse.common.ConfigCommon;
import com.bririnix.gamesdk.component.base.parse.common.ConfigCommonBean;
import com.bririnix.gamesdk.component.base.parse.plugin.PluginManager;
import com.bririnix.gamesdk.component.base.parse.project.agreement.GameAgreementTipFragment;
import com.bririnix.gamesdk.component.base.parse.project.agreement.SplashTipFragment;
import com.bririnix.gamesdk.component.base.utils.AndroidBug5497Workaround;
import com.bririnix.gamesdk.component.base.utils.LogUtil;
import com.bririnix.gamesdk.component.business.cache.BaseCache;

import java.util.HashMap;

public abstract class Project implements LifeCycleInterface, ConfigCommon {

    /**
     * Stays null until setConfigBean runs, so getProjectBean returns null before configuration.
     */
    private ProjectBean mProjectBean;

    @Override
    public void setConfigBean(ConfigCommonBean pConfigCommonBean) {
        // The cast requires a ProjectBean; any other ConfigCommonBean subclass throws
        // ClassCastException here.
        mProjectBean = (ProjectBean) pConfigCommonBean;
    }

    public ProjectBean getProjectBean() {
        return mProjectBean;
    }

    /**
     * Results pass straight through to the caller's listener: onSuccess with whatever object the
     * fragment reports, and onFailure with its code and message, which are 0 and a refusal message
     * when the user declines. The two page addresses come from gameServiceURL and userServiceURL,
     * so a subclass must override those for the links to open real pages.
     */
    public void showGameAgreement(Activity activity, final CallBackListener callBackListener) {
        GameAgreementTipFragment.show(activity, gameServiceURL(),userServiceURL(), new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                callBackListener.onSuccess(o);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBackListener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * When the app has no drawable named splash_tips, the listener gets onFailure at once and
     * nothing is shown, so callers must handle onFailure as well as onSuccess to continue.
     */
    public void showSplash(Activity activity, CallBackListener callBackListener){
        SplashTipFragment.show(activity,callBackListener);
    }


    public boolean checkNeedAgreement() {
        return false;
    }

    /**
     * Both addresses default to empty; override them to give the agreement links pages to load.
     */
    public String gameServiceURL(){
        return "";
    }

    public String userServiceURL(){
        return "";
    }

    public abstract void init(Activity activity, CallBackListener callBackListener);

    public abstract void setAccountCallBackLister(CallBackListener callBackListener);

    public abstract void login(Activity activity);

    public void logout(Activity activity) {

    }

    public void switchAccount(Activity activity) {

    }

    public  void showFloatView(Activity activity){

    }

    public  void dismissFloatView(Activity activity){

    }

    /**
     * The base body never calls the listener, so a subclass that must report exit completion has
     * to override this.
     */
    public void exit(Activity activity, CallBackListener callBackListener) {

    }

    public abstract void pay(Activity activity, HashMap<String, String> payParams, CallBackListener callBackListener);

    public abstract void reportData(Activity activity, HashMap<String, String> extraParams);

    public abstract void openSdkStore(Activity activity, HashMap<String, String> extraParams);

    @Override
    public void attachBaseContext(Context base) {
        // Plugins receive the base context before analytics, and every lifecycle method below
        // keeps this same PluginManager-then-AnalysisManager order.
        LogUtil.i("attachBaseContext");

        PluginManager.getInstance().attachBaseContext(base);
        AnalysisManager.getInstance().attachBaseContext(base);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LogUtil.i("onCreate");

        PluginManager.getInstance().onCreate(activity, savedInstanceState);
        AnalysisManager.getInstance().onCreate(activity, savedInstanceState);
        // Applied to the activity only here, after both managers have handled onCreate.
        AndroidBug5497Workaround.assistActivity(activity);
    }


    @Override
    public void onStart(Activity activity) {
        LogUtil.i("onStart");


        PluginManager.getInstance().onStart(activity);
        AnalysisManager.getInstance().onStart(activity);
    }


    @Override
    public void onResume(Activity activity) {
        LogUtil.i("onResume");

        PluginManager.getInstance().onResume(activity);
        AnalysisManager.getInstance().onResume(activity);
    }


    @Override
    public void onPause(Activity activity) {
        LogUtil.i("onPause");


        PluginManager.getInstance().onPause(activity);
        AnalysisManager.getInstance().onPause(activity);
    }


    @Override
    public void onStop(Activity activity) {
        LogUtil.i("onStop");


        PluginManager.getInstance().onStop(activity);
        AnalysisManager.getInstance().onStop(activity);
    }


    @Override
    public void onRestart(Activity activity) {
        LogUtil.i("onRestart");


        PluginManager.getInstance().onRestart(activity);
        AnalysisManager.getInstance().onRestart(activity);
    }


    @Override
    public void onDestroy(Activity activity) {
        LogUtil.i("onDestroy");


        PluginManager.getInstance().onDestroy(activity);
        AnalysisManager.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.i("onNewIntent");

        PluginManager.getInstance().onNewIntent(activity, intent);
        AnalysisManager.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i("onActivityResult");

        // Both managers receive every result whatever its request code, so each one has to pick
        // out its own codes.
        PluginManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        AnalysisManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("onRequestPermissionsResult");

        PluginManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        AnalysisManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        LogUtil.i("onWindowFocusChanged");


        PluginManager.getInstance().onWindowFocusChanged(activity, hasFocus);
        AnalysisManager.getInstance().onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        LogUtil.i("onConfigurationChanged");


        PluginManager.getInstance().onConfigurationChanged(activity, newConfig);
        AnalysisManager.getInstance().onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        LogUtil.i("onSaveInstanceState");


        PluginManager.getInstance().onSaveInstanceState(activity, outState);
        AnalysisManager.getInstance().onSaveInstanceState(activity, outState);
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        LogUtil.i("onRestoreInstanceState");

        PluginManager.getInstance().onRestoreInstanceState(activity, savedInstanceState);
        AnalysisManager.getInstance().onRestoreInstanceState(activity, savedInstanceState);
    }


    public String getConfigInfo(String key) {
        // Looks up the key in the shared BaseCache and casts the value: a stored value that is not
        // a String makes the cast throw ClassCastException, while a null value passes through as
        // null.
        return (String) BaseCache.getInstance().get(key);
    }



}
