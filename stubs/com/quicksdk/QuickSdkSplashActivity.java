/*
 * One delayed post to the main looper calls onSplashStop once, unless the Activity is already
 * finishing.
 */
package com.quicksdk;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 替身（stand-in）：渠道 SDK 的闪屏 Activity。原件是外部代码，没有仓库提供。
 * 用 getBackgroundColor() 填满窗口，短暂停留后调用子类的 onSplashStop()；Activity 已在结束时不再调用。
 */
public abstract class QuickSdkSplashActivity extends Activity {

    /**
     * 闪屏停留时间（毫秒）
     */
    public static final long SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onSplashStop();
                }
            }
        }, SPLASH_TIME);
    }

    public abstract void onSplashStop();

    public abstract int getBackgroundColor();
}
