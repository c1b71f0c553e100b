/*
 * Starts the SDK at app launch. In attachBaseContext it creates the SDK's cache and managers from
 * the base context, then passes that context to the plugin and analysis managers. In onCreate it
 * lets both of those run their app-level initialization.
 */
package com.bririnix.gamesdk.api;

import android.app.Application;
import android.content.Context;

import com.bririnix.gamesdk.component.base.parse.analysis.AnalysisManager;
import com.bririnix.gamesdk.component.base.parse.plugin.PluginManager;

/**
 * @描述: SDK 的 Application。游戏在 AndroidManifest 的 application android:name 中声明它，
 * 或继承它并调用 super；应用启动时把 appAttachBaseContext、appInitialize 转给配置中的插件与统计
 */
public class MCApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before the next two lines because they fetch the PluginManager and AnalysisManager
        // instances this call creates.
        MCSDK.getInstance().initManagers(base);
        PluginManager.getInstance().appAttachBaseContext(base);
        AnalysisManager.getInstance().appAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PluginManager.getInstance().appInitialize(this);
        AnalysisManager.getInstance().appInitialize(this);
    }
}
