/*
 * Process-wide holder. On the first init it reads the project JSON file from assets, wraps it in a
 * ProjectBean and builds the Project from that bean through InvokeGetInstance. init must run
 * before getInstance or getProject is used.
 */
package com.bririnix.gamesdk.component.base.parse.project;

import android.content.Context;
import android.text.TextUtils;

import com.bririnix.gamesdk.component.base.parse.common.InvokeGetInstance;
import com.bririnix.gamesdk.component.base.utils.FileUtil;
import com.bririnix.gamesdk.component.base.utils.LogUtil;

import org.json.JSONObject;

public class ProjectManager {

    private static final String PROJECT_CONFIG = "mch_gamesdk_project_config.json";

    private static final String TAG = "ProjectManager";


    private volatile static ProjectManager sProjectManager = null;


    private Project mProject;


    /**
     * Double-checked locking on the volatile field means only the first call's context is used to
     * parse, and later calls return the same instance.
     */
    public static ProjectManager init(Context context) {
        if (sProjectManager == null) {
            synchronized (ProjectManager.class) {
                if (sProjectManager == null) {
                    sProjectManager = new ProjectManager(context);
                }
            }
        }

        return sProjectManager;
    }

    /**
     * Returns null until init has been called.
     */
    public static ProjectManager getInstance(){
        return sProjectManager;
    }

    private ProjectManager(Context context) {

        parse(context, PROJECT_CONFIG);
    }


    private void parse(Context context, String jsonAssetsPath) {
        String projectConfig = FileUtil.readAssetsFile(context, jsonAssetsPath);
        // An empty result leaves mProject null, so getProject then returns null.
        if (TextUtils.isEmpty(projectConfig)) {
            LogUtil.e(TAG, " parse " + jsonAssetsPath + " is blank.");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(projectConfig);

            ProjectBean projectBean = new ProjectBean(jsonObject);

            mProject = new InvokeGetInstance<Project>().invokeGetInstance(projectBean);
        } catch (Exception e) {
            // Any failure while parsing or creating the project is logged and swallowed, which
            // also leaves mProject null.
            LogUtil.e(TAG, "exception in parse " + jsonAssetsPath);
            e.printStackTrace();
        }
    }

    public Project getProject() {
        return mProject;
    }

}
