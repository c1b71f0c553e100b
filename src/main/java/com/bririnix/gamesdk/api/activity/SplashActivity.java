/*
 * Shows each image in the mch_splash asset folder full screen in turn, then starts the activity in
 * this app that handles MCH.MAIN and finishes. A Timer ticks at once and then every period. Each
 * tick moves to the UI thread, so only that thread reads and advances mImageIndex, loads images
 * and does the final launch. The timer is kept in mTimer so onDestroy can stop it if the splash
 * closes early.
 */
package com.bririnix.gamesdk.api.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";

    public final static String MAIN_ACTION = "MCH.MAIN";

    private final static String MCH_SPLASH = "mch_splash";
    private String[] mImages;
    private int mImageIndex = 0;

    private ImageView mView;
    private AssetManager mAssets;
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 闪屏Activity被重复启动时直接结束
        int flag = getIntent().getFlags();
        // A launch that only brings an existing task to the front carries this flag; finishing
        // here avoids showing the splash and starting the main activity again.
        if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.d(TAG, "Warning!Reduplicate game activity was detected."
                    + "Activity will finish immediately.");
            finish();
            return;
        }

        mView = new ImageView(this);
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //3、Asset中获取启动图片
        mAssets = getAssets();
        try {
            mImages = mAssets.list(MCH_SPLASH);
        } catch (IOException e) {
            e.printStackTrace();
        }

        LinearLayout layout = new LinearLayout(this);
        //布局居中属性
        layout.setGravity(Gravity.CENTER);
        addContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        layout.addView(mView);

        // The period is 2000 ms for two or more images, else 3000 ms; e.g. three images show at 0,
        // 2000 and 4000 ms and the launch happens on the 6000 ms tick, while one image shows at 0
        // and the launch comes at 3000 ms.
        final Timer timer = new Timer();
        mTimer = timer;
        //4、定时调度，依次显示启动图
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //5、当最后一个启动图显示完成之后，启动主Activity
                        if (mImageIndex < mImages.length) {
                            // The index advances before the open, so an image that fails to load
                            // is skipped after using up its own tick.
                            String image = MCH_SPLASH + File.separator + mImages[mImageIndex++];
                            try {
                                InputStream inputStream = mAssets.open(image);
                                // 加载并显示 InputStream 为 bitmap
                                mView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
                                inputStream.close();
                                mView.setScaleType(ImageView.ScaleType.FIT_XY);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Cancelling stops further ticks; if the action is not found, the
                            // splash stays with a warning and nothing retries.
                            timer.cancel();
                            //6、去默认入口Activity冷启动
                            Intent intent = new Intent(MAIN_ACTION);
                            // Limiting the intent to this package keeps the MCH.MAIN lookup from
                            // matching activities in other apps.
                            intent.setPackage(getPackageName());
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                                //7、启动主Activity后结束闪屏Activity
                                finish();
                            } else {
                                //给示警
                                Log.e(TAG, "未在AndroidManifest中，"
                                        + " 配置主Activity对应的action：" + MAIN_ACTION);
                                Toast.makeText(SplashActivity.this, "AndroidManifest配置出错，请检查...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }
        }, 0, mImages.length > 1 ? 2000 : 3000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 闪屏被关闭时停止计时，不再启动主Activity
        if (mTimer != null) {
            // mTimer is null when onCreate returned early for a duplicate launch.
            mTimer.cancel();
        }
    }
}
