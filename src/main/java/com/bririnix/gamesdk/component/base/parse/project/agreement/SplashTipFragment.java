/*
 * Optional second splash screen. show looks up a drawable named splash_tips in the app package
 * and, if it is found, decodes it and adds this fragment over the game activity. initViews
 * displays the image, and after 2000 ms it removes the container and reports success. With no such
 * drawable nothing is shown and the listener gets onFailure at once.
 */
package com.bririnix.gamesdk.component.base.parse.project.agreement;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bririnix.gamesdk.component.base.fragment.BaseFragment;
import com.bririnix.gamesdk.component.base.interfaces.CallBackListener;
import com.bririnix.gamesdk.component.base.utils.ResourcesUtil;
import com.bririnix.gamesdk.component.ui.GameFragmentContainerUtils;

public class SplashTipFragment extends BaseFragment {

    /**
     * Both statics carry data from show to initViews, since the fragment is created with no
     * arguments; a second show overwrites them.
     */
    private static Bitmap imgBitMap;
    private static CallBackListener splashCallBackListener;
    public static final String FRAGMENT_TAG = "com_bririnix_gamesdk_project_mingchao_splash";

    public static void show(Activity activity, CallBackListener pCallBackListener) {
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        // getIdentifier returns 0 when no resource of that name and type exists.
        int resId = activity.getResources().getIdentifier("splash_tips", "drawable", applicationInfo.packageName);
        if (0 == resId) {//没有二次闪屏
            pCallBackListener.onFailure(0, "没有二次闪屏");
        } else {
            imgBitMap = BitmapFactory.decodeResource(activity.getResources(), resId);
            final SplashTipFragment splashTipFragment = new SplashTipFragment();

            splashCallBackListener = pCallBackListener;
            GameFragmentContainerUtils.addFragmentContainerToGameActivity(activity);
            GameFragmentContainerUtils.addFragmentToContainerLayout(activity, splashTipFragment, FRAGMENT_TAG);

        }

    }

    @Override
    protected String getLayoutName() {
        return "com_bririnix_gamesdk_project_mingchao_splash";
    }

    @Override
    protected void initViews(View containerView) {
        ImageView splashView = containerView.findViewById(ResourcesUtil.findViewIdWithName(getActivity(), "splashView"));
        splashView.setImageBitmap(imgBitMap);
        // A Handler made with no arguments posts to the looper of the thread running initViews, so
        // the dismissal runs on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onAgreementOK();
            }
        }, 2000);
    }

    private void onAgreementOK() {
        GameFragmentContainerUtils.removeFragmentContainerFromGameActivity(getActivity(),FRAGMENT_TAG);
        splashCallBackListener.onSuccess(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
