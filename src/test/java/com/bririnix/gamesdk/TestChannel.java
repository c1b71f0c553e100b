/*
 * Test channel that swaps itself into ChannelManager's private channel map under the key "channel"
 * using reflection, so SDK calls routed to that entry reach it instead of the configured channel.
 * install remembers the channel it first replaced in a static field, and uninstall puts that
 * channel back, which is why tests call uninstall in teardown. Public fields set before a call
 * steer hasRealNameAuth, init and exit. openSdkStore, reportData and the lifecycle hooks only
 * record what they receive so tests can assert on it.
 */
package com.bririnix.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bririnix.gamesdk.component.base.interfaces.CallBackListener;
import com.bririnix.gamesdk.component.base.parse.channel.Channel;
import com.bririnix.gamesdk.component.base.parse.channel.ChannelBean;
import com.bririnix.gamesdk.component.base.parse.channel.ChannelManager;
import com.bririnix.gamesdk.stubs.channel.LocalChannel;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 测试用渠道：在渠道替身之上可设定自带实名、初始化失败、退出结果，并记下收到的调用；
 * install 把它放到默认渠道的位置，uninstall 放回原来的渠道
 */
public class TestChannel extends LocalChannel {

    /**
     * Set by the first install that finds an entry under "channel" and never reset, so uninstall
     * restores the channel that was there before any TestChannel, even after several installs.
     */
    private static Channel sOriginal;

    /**
     * Hook names in arrival order, with repeats kept; a copy-on-write list tolerates adds from
     * another thread while a test iterates it.
     */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public boolean ownRealName;
    /**
     * When non-null, init fails with this code and LocalChannel's own init is skipped.
     */
    public Integer initFailure;
    /**
     * TRUE or FALSE is handed to exit's onSuccess as is; null turns exit into a failure with code
     * 0.
     */
    public Boolean exitAnswer = Boolean.FALSE;
    public HashMap<String, String> storeParams;
    public HashMap<String, String> reportParams;

    @SuppressWarnings("unchecked")
    private static HashMap<String, Channel> channels() throws Exception {
        Field field = ChannelManager.class.getDeclaredField("mChannelMaps");
        field.setAccessible(true);
        return (HashMap<String, Channel>) field.get(ChannelManager.getInstance());
    }

    public static TestChannel install(ChannelBean bean) throws Exception {
        HashMap<String, Channel> channels = channels();
        // Only the first install saves the original; otherwise a second install without uninstall
        // would save the previous TestChannel as the "original".
        if (sOriginal == null) {
            sOriginal = channels.get("channel");
        }
        TestChannel channel = new TestChannel();
        // A null bean reuses the original channel's config, so install(null) changes behaviour
        // only through the public fields below; this needs sOriginal to be non-null.
        channel.setConfigBean(bean == null ? sOriginal.getChannelBean() : bean);
        channels.put("channel", channel);
        return channel;
    }

    public static void uninstall() throws Exception {
        // Does nothing if no install ever ran, so teardown can call it whether or not the test
        // installed a channel.
        if (sOriginal != null) {
            channels().put("channel", sOriginal);
        }
    }

    @Override
    public boolean hasRealNameAuth() {
        return ownRealName;
    }

    @Override
    public void init(Activity activity, CallBackListener initStatusCallBack) {
        // Answers through the callback without calling super, so the inherited init never runs on
        // this path.
        if (initFailure != null) {
            initStatusCallBack.onFailure(initFailure, "渠道初始化失败");
        } else {
            super.init(activity, initStatusCallBack);
        }
    }

    @Override
    public void exit(Activity activity, CallBackListener exitCallBackListener) {
        if (exitAnswer == null) {
            exitCallBackListener.onFailure(0, "取消退出");
        } else {
            exitCallBackListener.onSuccess(exitAnswer);
        }
    }

    @Override
    public void openSdkStore(Activity activity, HashMap<String, String> key) {
        // Keeps the caller's map reference; tests compare it by equality with the map the SDK was
        // given.
        storeParams = key;
    }

    @Override
    public void reportData(Activity activity, HashMap<String, String> roleInfoKey) {
        reportParams = roleInfoKey;
    }

    @Override
    public void attachBaseContext(Context baseContext) {
        // This and the following hooks only record their name and never call super; tests compare
        // the list with the names the SDK should forward.
        calls.add("attachBaseContext");
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        calls.add("onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        calls.add("onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    @Override
    public void onStop(Activity activity) {
        calls.add("onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        calls.add("onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult");
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        calls.add("onWindowFocusChanged");
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        calls.add("onConfigurationChanged");
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        calls.add("onSaveInstanceState");
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        calls.add("onRestoreInstanceState");
    }
}
