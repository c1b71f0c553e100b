/*
 * Loads analysis components from a JSON array config and passes app-level and Activity lifecycle
 * calls on to all of them. init builds the singleton once, and its constructor parses the config.
 * Each array entry becomes an AnalysisBean, InvokeGetInstance turns it into an Analysis, and each
 * non-null result is stored under its analysis name. Every forwarding method then loops over that
 * map, so getInstance returns null until init has run. HashMap iteration order is unspecified, so
 * the order in which analyses receive a call is not defined.
 */
package com.bririnix.gamesdk.component.base.parse.analysis;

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
 * 官方管理
 */
public class AnalysisManager implements LifeCycleInterface {
    private static final String TAG = "AnalysisManager";

    /**
     * 官方配置文件名称
     */
    private static final String ANALYSIS_CONFIG = "mch_gamesdk_analysis_config.json";

    /**
     * volatile so that the double-checked locking in init publishes a fully built instance to
     * other threads.
     */
    private static volatile AnalysisManager sAnalysisManager;
    /**
     * Keyed by analysis name. It is only written during construction; afterwards every forwarding
     * method reads it.
     */
    private HashMap<String, Analysis> mAnalysisHashMaps = new HashMap<>();

    /**
     * 初始化
     *
     * @param context
     * @return
     */
    public static AnalysisManager init(Context context) {
        // The first check skips locking once the instance exists. The second check, under the
        // class lock, stops two threads that both saw null from each building a manager. Later
        // calls ignore their context and return the existing instance.
        if (sAnalysisManager == null) {
            synchronized (AnalysisManager.class) {
                if (sAnalysisManager == null) {
                    sAnalysisManager = new AnalysisManager(context);
                }
            }
        }
        return sAnalysisManager;
    }

    /**
     * Returns null until init has run once.
     */
    public static AnalysisManager getInstance() {
        return sAnalysisManager;
    }

    private AnalysisManager(Context context) {
        parse(context, ANALYSIS_CONFIG);
    }

    /**
     * 解析配置文件
     *
     * @param context
     */
    private void parse(Context context, String fileName) {
        String json = FileUtil.readAssetsFile(context, fileName);
        // TextUtils.isEmpty treats both null and "" as blank, so such a result only logs a warning
        // and leaves the map empty.
        if (!TextUtils.isEmpty(json)) {
            // One try covers the whole loop, so an exception on any entry stops parsing there. For
            // example, with three entries and a malformed second one, only the first is
            // registered.
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    AnalysisBean analysisBean = new AnalysisBean(jsonArray.getJSONObject(i));
                    LogUtil.debug_i(TAG, fileName + " parse: \n" + analysisBean.toString());
                    Analysis analysis = new InvokeGetInstance<Analysis>().invokeGetInstance(analysisBean);
                    // A null instance is skipped, so that name never enters the map and
                    // getAnalysis returns null for it.
                    if (analysis != null) {
                        // A later entry with the same name replaces the earlier instance.
                        mAnalysisHashMaps.put(analysisBean.getAnalysisName(), analysis);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, fileName + " parse exception.");
                e.printStackTrace();
            }
        } else {
            LogUtil.w(TAG, fileName + " parse is blank");
        }
    }

    /**
     * 获取注入的官方服务
     *
     * @return
     */
    public Analysis getAnalysis(String analysisName) {
        return mAnalysisHashMaps.get(analysisName);
    }

    /**
     * Collects each analysis's advertising string under its name and returns the whole JSON object
     * text under the single key advertising_data. For one default analysis named "a" the value is
     * {"a":"{}"}, with each inner value kept as a quoted string; with no analyses it is {}.
     */
    public HashMap<String, String> getAdvertisingData() {
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> data = new HashMap<>();
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                data.put(name, analysis.getAdvertisingData());
            }
        }
        map.put("advertising_data", new JSONObject(data).toString());
        return map;
    }

    /**
     * App-level hooks hand the same Context or Application to every analysis and need no Activity.
     */
    public void appAttachBaseContext(Context context) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.appAttachBaseContext(context);
            }
        }
    }

    public void appInitialize(Application application) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.appInitialize(application);
            }
        }
    }

    @Override
    public void attachBaseContext(Context baseContext) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.attachBaseContext(baseContext);
            }
        }
    }

    /**
     * Each lifecycle method below forwards its arguments unchanged to every registered analysis
     * and skips null map values. None of them catches exceptions, so if one analysis throws, the
     * rest do not receive that call.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.onCreate(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.onStart(activity);
            }
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.onRestart(activity);
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.onResume(activity);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.onPause(activity);
            }
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.onStop(activity);
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.onDestroy(activity);
            }
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.onNewIntent(activity, intent);
            }
        }
    }

    /**
     * Every analysis sees every result regardless of requestCode, so each must look for its own
     * request codes.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    /**
     * The same permissions and grantResults arrays are handed to each analysis in turn, so if one
     * modifies them, the later ones see the change.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.onWindowFocusChanged(activity, hasFocus);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.onConfigurationChanged(activity, newConfig);
            }
        }
    }

    /**
     * All analyses write into the one outState Bundle, so their keys share a single namespace and
     * must not collide.
     */
    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.onSaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        for (String name : mAnalysisHashMaps.keySet()) {
            Analysis analysis = mAnalysisHashMaps.get(name);
            if (analysis != null) {
                analysis.onRestoreInstanceState(activity, savedInstanceState);
            }
        }
    }
}
