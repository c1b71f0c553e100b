package com.bririnix.gamesdk.api.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bririnix.gamesdk.api.bean.params.GameRoleParams;
import com.bririnix.gamesdk.api.bean.params.PayParams;
import com.bririnix.gamesdk.api.listener.AccountCallBackListener;
import com.bririnix.gamesdk.api.listener.ExitCallBackListener;
import com.bririnix.gamesdk.api.listener.InitCallBackLister;
import com.bririnix.gamesdk.api.listener.PurchaseCallBackListener;

/**
 * @描述: sdk 接口
 * 游戏接入时只需要实例化改接口并对接调用方法
 */
public interface MCSDKInterface {


    /**
     * 游戏初始化方法
     *
     * @param act      主activity
     * @param listener 账户回调监听
     * @param success  初始化结果监听
     */
    void init(Activity act, AccountCallBackListener listener, InitCallBackLister success);


    /**
     * 游戏登录方法
     *
     * @param act 主activity
     */
    void login(Activity act);


    /**
     * 正常游戏内切换账号
     *
     * @param act 主activity
     */
    void switchAccount(final Activity act);


    /**
     * 登出方法，需要主动告知SDK游戏登出
     *
     * @param act 主activity
     */
    void logout(Activity act);

    /**
     * 退出游戏
     *
     * @param act  主activity
     * @param call 退出回调
     */
    void exit(Activity act, ExitCallBackListener call);


    /**
     * 上传角色信息
     *
     * @param act  主activity
     * @param role 角色基本信息
     */
    void submitRoleInfo(Activity act, GameRoleParams role);


    /**
     * 发起付费调用
     *
     * @param act  主activity
     * @param pay  支付信息
     * @param call 支付回调
     */
    void pay(Activity act, PayParams pay, PurchaseCallBackListener call);


    /**
     * 打开sdk商店
     *
     * @param act  主activity
     * @param bean 角色基本信息
     */
    void openSdkStore(Activity act, GameRoleParams bean);

    /**
     * The methods below forward the main activity's lifecycle callbacks. Call each one from the
     * matching Activity method, passing that activity.
     */
    void onCreate(Activity act, Bundle savedInstanceState);

    /**
     * There is no Activity parameter because attachBaseContext runs before onCreate.
     */
    void attachBaseContext(Context newBase);


    void onConfigurationChanged(Activity act, Configuration newConfig);

    void onSaveInstanceState(Activity act, Bundle outState);

    void onRestoreInstanceState(Activity act, Bundle saveInstanceState);

    void onStart(Activity act);

    void onResume(Activity act);

    void onPause(Activity act);

    void onStop(Activity act);

    void onDestroy(Activity act);

    void onRestart(Activity act);

    void onNewIntent(Activity act, Intent intent);

    void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

    /**
     * Pass requestCode, permissions and grantResults exactly as received.
     */
    void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults);


    /**
     * hasFocus is the value the activity's own callback received.
     */
    void onWindowFocusChanged(Activity act, boolean hasFocus);
}
