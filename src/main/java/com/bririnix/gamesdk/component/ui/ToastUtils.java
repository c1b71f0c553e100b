/*
 * Shows short toasts, using the Application stored in BaseCache when no Activity is given, and
 * doing nothing when no context is available.
 */
package com.bririnix.gamesdk.component.ui;

import android.app.Activity;
import android.widget.Toast;

import com.bririnix.gamesdk.component.business.cache.BaseCache;

public class ToastUtils {
    public static void showToastTips(String tips) {
        // getInstance still throws if BaseCache.init has not run; only a missing setApplication is
        // tolerated here.
        if (BaseCache.getInstance().getApplication() != null) {
            Toast.makeText(BaseCache.getInstance().getApplication(), tips, Toast.LENGTH_SHORT).show();
        }
    }
    public static void showToastTips(int textID) {
        if (BaseCache.getInstance().getApplication() != null) {
            Toast.makeText(BaseCache.getInstance().getApplication(), textID, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastTips(Activity context, String tips) {
        if (context != null) {
            Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
        }
    }
}
