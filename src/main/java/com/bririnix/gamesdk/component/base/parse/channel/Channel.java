/*
 * Abstract base for a channel integration. It receives its ChannelBean through setConfigBean,
 * which stores the bean and then calls the subclass's initChannel. Subclasses must supply order
 * info, the feature check, init, login, pay, exit, switchAccount and logout. The remaining methods
 * have defaults that do nothing, return fixed values, or finish at once. Results go back through
 * CallBackListener, and PAY_CANCEL marks a payment the user cancelled.
 */
package com.bririnix.gamesdk.component.base.parse.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.bririnix.gamesdk.component.base.interfaces.CallBackListener;
import com.bririnix.gamesdk.component.base.interfaces.FinishListener;
import com.bririnix.gamesdk.component.base.interfaces.LifeCycleInterface;
import com.bririnix.gamesdk.component.base.parse.common.ConfigCommon;
import com.bririnix.gamesdk.component.base.parse.common.ConfigCommonBean;

import java.util.HashMap;

public abstract class Channel extends ChannelListenerImpl implements LifeCycleInterface, ConfigCommon {
    public static final String PARAMS_OAUTH_TYPE = "PARAMS_OAUTH_TYPE";
    public static final String PARAMS_OAUTH_URL = "PARAMS_OAUTH_URL";

    public static final String CHANNEL_PAY_PARAMS_JSON_FIELD = "unionPayParams";

    /**
     * pay 回调 onFailure 的错误码：用户取消支付
     */
    public static final int PAY_CANCEL = 2001;

    /**
     * Tracks a channel's init progress. The field below starts as null, not NONE, because nothing
     * here assigns it.
     */
    public enum InitStatus{
        NONE, //开始状态,需初始化
        IMG, //已有其它渠道初始化
        END, //初始化完毕
    }

    public InitStatus initStatus;

    private ChannelBean mChannelBean;

    /**
     * 继承ConfigCommon需要用到 重写
     * @param channelBean
     */
    @Override
    public void setConfigBean(ConfigCommonBean channelBean) {
        // The cast throws ClassCastException for any other bean type. The bean is stored before
        // initChannel runs, so subclass setup can read it through getChannelBean.
        mChannelBean = (ChannelBean) channelBean;
        initChannel();
    }

    /**
     * 获取ChannelBean
     *
     * @return
     */
    public ChannelBean getChannelBean() {
        return mChannelBean;
    }

    /**
     * 供子类覆盖 可供实例化子类的一些参数放到这里初始化
     */
    protected abstract void initChannel();

    /**
     * 获取渠道包别名
     *
     * @return
     */
    public String getChannelAlias() {
        // Returns "" rather than null when no bean has been set yet.
        if (mChannelBean != null) {
            return mChannelBean.getChannelAlias();
        } else {
            return "";
        }
    }

    /**
     * 获取渠道版本号
     *
     * @return
     */
    public String getChannelVersion() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    /**
     * 获取渠道订单信息
     * @return
     */
    public abstract String getChannelServiceCreateOrderInfo();

    /**
     * 判断渠道服务权限
     * @param code
     * @return
     */
    public abstract boolean isSupport(int code);

    /**
     * 初始化
     *
     * @param activity
     */
    public abstract void init(Activity activity, CallBackListener initStatusCallBack);

    /**
     * 是否需要隐私弹窗，由配置 is_enable_agreement 决定
     */
    public Boolean isNeedPrivacyPopup(){
        // Only the exact string "1" enables the popup; "0", "true" or any other value gives false.
        // It reads the bean directly, so setConfigBean must have run first.
        return getChannelBean().getValue(IS_ENABLE_AGREEMENT).equals("1");
    }
    private static final String IS_ENABLE_AGREEMENT="is_enable_agreement";

    /**
     * 显示渠道闪屏，默认直接回调完成
     * @param activity
     */
    public void showChannelSlash(Activity activity, FinishListener finishListener){
        // Calls onFinish synchronously, before this method returns. A subclass that shows a real
        // splash must call it itself when the splash is done.
        finishListener.onFinish();
    }

    /**
     * 是否忽略初始化状态，默认为true
     */
    public Boolean isIgnoresInitStatus(){
        return true;
    }
    /**
     * 初始化悬浮按钮
     */
    public void init(Activity activity,Boolean isLandscape, CallBackListener initStatusCallBack, CallBackListener fabClickListener){
        // The default ignores isLandscape and fabClickListener and delegates to the two-argument
        // init, so a channel without a floating button only needs to implement that one.
        this.init(activity,initStatusCallBack);
    }

    /**
     * 登录
     *
     * @param activity
     * @param loginCallBackListener
     */
    public abstract void login(Activity activity, CallBackListener loginCallBackListener);

    /**
     * 进入平台
     *
     * @param loginCallBackListener
     */
    public void enterPlatform(Activity activity, CallBackListener loginCallBackListener) {

    }

    /**
     * 支付
     *
     * @param activity
     * @param orderInfo
     * @param payCallBackListener
     */
    public abstract void pay(Activity activity, String orderInfo, CallBackListener payCallBackListener);

    /**
     * 退出
     *
     * @param activity
     * @param exitCallBackListener
     */
    public abstract void exit(Activity activity, CallBackListener exitCallBackListener);

    /**
     * 切换账号
     *
     * @param activity
     * @param logoutCallBackListener
     */
    public abstract void switchAccount(Activity activity, CallBackListener logoutCallBackListener);

    /**
     * 登出
     *
     * @param activity
     * @param logoutCallBackListener
     */
    public abstract void logout(Activity activity, CallBackListener logoutCallBackListener);

    /**
     * 显示浮动按钮
     * Activity activity
     */
    public void showFloatView(Activity activity) {
    }

    /**
     * 隐藏浮动按钮
     * Activity activity
     */
    public void dismissFloatView(Activity activity) {
    }
    /**
     * 是否横屏（按屏幕宽高判断）
     * @param activity
     * @return true 横版， false 竖版
     */
    public Boolean is_screen_landscape(final Activity activity){
        // Compares the current pixel size: 1920x1080 gives true, 1080x1920 gives false, and equal
        // sides give false.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels > metrics.heightPixels;
    }
    /**
     * 是否有实名认证
     * @return true有， false无
     */
    public boolean hasRealNameAuth(){
        return false;
    }

    /**
     * 打开SDK商店
     * @param activity
     * @param key
     */
    public void openSdkStore(final Activity activity,HashMap<String,String> key){
    }
    /**
     * 上报角色数据
     * @param activity
     * @param roleInfoKey 角色信息
     */
    public void reportData(final Activity activity,HashMap<String,String> roleInfoKey){
    }
    @Override
    public String toString() {
        return "Channel{" +
                mChannelBean +
                '}';
    }

    /**
     * Lifecycle hooks are empty by default; a subclass overrides only those it needs.
     */
    @Override
    public void attachBaseContext(Context baseContext) {
        //MC 注入attachBaseContext
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        //MC 注入onCreate
    }

    @Override
    public void onStart(Activity activity) {
        //MC 注入onStart
    }

    @Override
    public void onRestart(Activity activity) {
        //MC 注入onRestart
    }

    @Override
    public void onResume(Activity activity) {
        //MC 注入onResume
    }

    @Override
    public void onPause(Activity activity) {
        //MC 注入onPause
    }

    @Override
    public void onStop(Activity activity) {
        //MC 注入onStop
    }

    @Override
    public void onDestroy(Activity activity) {
        //MC 注入onDestroy
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        //MC 注入onNewIntent
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        //MC 注入onActivityResult
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        //MC 注入onRequestPermissionsResult
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        //MC 注入onWindowFocusChanged
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        //MC 注入onConfigurationChanged
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        //MC 注入onSaveInstanceState
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        //MC 注入onRestoreInstanceState
    }
    /**
     * Reads the configured orientation rather than pixel sizes, unlike is_screen_landscape.
     */
    public boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE;
    }
}
