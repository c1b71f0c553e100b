/*
 * Shows the QuickSDK splash screen and, when it ends, starts the game's main activity by resolving
 * MAIN_ACTION within this app's package, then finishes itself. If the launch intent only brought
 * an existing task to the front, the activity finishes at once so the game is not started twice.
 */
package com.bririnix.gamesdk.channel.quicksdk.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.QuickSdkSplashActivity;

/**
 * SplashActivity
 * Quick 闪屏页的包装，闪屏结束后跳转到游戏主Activity，
 * 并在检测到重复启动时直接关闭，防止启动两次游戏的问题
 */
public class SplashActivity extends QuickSdkSplashActivity {


    private static final String TAG = "SplashActivity";

    /**
     * The game's main activity must declare this action in the manifest, and onSplashStop looks it
     * up only inside this package.
     */
    public static final String MAIN_ACTION = "MCH.MAIN";
    private static final String MCH_SPLASH = "mch_splash";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 已在任务中被带到前台，视为重复启动
            Log.d(TAG, "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
            finish();
        }
    }

    @Override
    public void onSplashStop() {
        //Splash页面结束，跳转到游戏
        Intent intent = new Intent(MAIN_ACTION);
        intent.setPackage(getPackageName());
        ComponentName cn = intent.resolveActivity(getPackageManager());
        // If no activity matches, the splash stays open and a log line and a toast report the
        // missing action.
        if (cn != null) {
            startActivity(intent);
            finish();
        } else {
            //未配置主Activity的action，提示
            Log.e(TAG, "未在AndroidManifest中， 配置主Activity对应的action：" + MAIN_ACTION);
            Toast.makeText(this, "AndroidManifest配置出错，请检查...", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
