/*
 * Loads plugins listed in an asset JSON file and fans out application and activity lifecycle
 * callbacks to them. The singleton is created once by init, whose constructor parses the asset.
 * Each array element becomes a PluginBean, InvokeGetInstance builds and configures the named
 * class, and each result it returns is stored by plugin name. Each forwarding method then calls
 * the same-named hook on every stored plugin, in the map's iteration order, which HashMap does not
 * define.
 */
package com.bririnix.gamesdk.component.base.parse.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.bririnix.gamesdk.component.base.interfaces.LifeCycleInterface;
import com.bririnix.gamesdk.component.base.parse.common.InvokeGetInstance;
import com.bririnix.gamesdk.component.base.utils.FileUtil;
import com.bririnix.gamesdk.component.base.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe: 插件管理
 */
public class PluginManager implements LifeCycleInterface {


    private static final String TAG = "PluginManager";
    /**
     * Asset holding a JSON array of plugin entries, each with class_name and plugin_name fields.
     */
    private static final String PLUGIN_CONFIG = "mch_gamesdk_plugin_config.json";

    /**
     * volatile so the double-checked locking in init publishes a fully constructed instance.
     */
    private static volatile PluginManager pluginManager;


    /**
     * Only the first call constructs and parses; later calls return the same instance and ignore
     * their context.
     */
    public static PluginManager init(Context context) {
        if (pluginManager == null) {
            synchronized (PluginManager.class) {
                if (pluginManager == null) {
                    pluginManager = new PluginManager(context);
                }
            }
        }
        return pluginManager;
    }


    /**
     * Returns null until init has been called.
     */
    public static PluginManager getInstance() {
        return pluginManager;
    }

    /**
     * Filled only during construction; keys are plugin_name values, so two entries sharing a name
     * keep only the later plugin.
     */
    private HashMap<String, Plugin> mPluginHashMaps = new HashMap<>();

    private PluginManager(Context context) {
        parse(context, PLUGIN_CONFIG);
    }

    /**
     * For example an asset [{"class_name":"MyPlugin","plugin_name":"pay"}] yields one PluginBean
     * whose class MyPlugin is created and stored under "pay", retrievable with getPlugin("pay").
     */
    private void parse(Context context, String config) {
        String info = FileUtil.readAssetsFile(context, config);
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONArray jsonArray = new JSONArray(info);
                // Any exception, such as a non-object element, ends the loop, but plugins stored
                // before it stay registered.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    PluginBean pluginBean = new PluginBean(jsonObject);
                    LogUtil.debug_i(TAG, config + " parse: \n" + pluginBean.toString());
                    InvokeGetInstance<Plugin> invokeGetInstance = new InvokeGetInstance<>();
                    // Returns null when the class cannot be found or created; such entries are
                    // skipped.
                    Plugin plugin = invokeGetInstance.invokeGetInstance(pluginBean);
                    if (plugin != null) {
                        // An entry without plugin_name is stored under the empty string.
                        mPluginHashMaps.put(pluginBean.getPluginName(), plugin);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, config + " parse exception.");
                e.printStackTrace();
            }
        } else {
            // A missing or empty asset leaves the map empty, so every forwarding call does
            // nothing.
            LogUtil.w(TAG, config + " parse is blank");
        }
    }

    /**
     * Returns null for an unknown name.
     */
    public Plugin getPlugin(String pluginName) {
        return mPluginHashMaps.get(pluginName);
    }

    /**
     * Passes the application's base context to each plugin; with no plugins loaded this does
     * nothing.
     */
    public void appAttachBaseContext(Context context) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.appAttachBaseContext(context);
            }
        }
    }

    /**
     * Hands the Application to each plugin in turn.
     */
    public void appInitialize(Application application) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.appInitialize(application);
            }
        }
    }

    /**
     * From here on each method relays one LifeCycleInterface callback unchanged to every plugin;
     * an exception thrown by one plugin stops the loop, so later plugins miss that call.
     */
    @Override
    public void attachBaseContext(Context context) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.attachBaseContext(context);
            }
        }
    }

    /**
     * Plugins see savedInstanceState as given, which may be null on a first launch.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.onCreate(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.onStart(activity);
            }
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.onRestart(activity);
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.onResume(activity);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.onPause(activity);
            }
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.onStop(activity);
            }
        }
    }

    /**
     * After this the plugins stay in the map; nothing here removes them.
     */
    @Override
    public void onDestroy(Activity activity) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.onDestroy(activity);
            }
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.onNewIntent(activity, intent);
            }
        }
    }

    /**
     * Every plugin receives every result, so each must filter by its own requestCode.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    /**
     * permissions and grantResults are the same arrays for all plugins, so a change made by one is
     * seen by the next.
     */
    @Override
    public void onRequestPermissionsResult(
        Activity activity,
        int requestCode,
        String[] permissions,
        int[] grantResults
    ) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.onWindowFocusChanged(activity, hasFocus);
            }
        }

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.onConfigurationChanged(activity, newConfig);
            }
        }
    }

    /**
     * All plugins write into the same outState Bundle, so their keys share one namespace.
     */
    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.onSaveInstanceState(activity, outState);
            }
        }
    }

    /**
     * Relays the restored Bundle to each plugin, mirroring onSaveInstanceState.
     */
    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        for (String pluginName : mPluginHashMaps.keySet()) {
            Plugin plugin = mPluginHashMaps.get(pluginName);
            if (plugin != null) {
                plugin.onRestoreInstanceState(activity, savedInstanceState);
            }
        }

    }
}
