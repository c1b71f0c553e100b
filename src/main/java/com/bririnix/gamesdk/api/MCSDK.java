/*
 * Implements the game-facing API as a lazily created singleton. Most calls delegate to the Project
 * held by ProjectManager, translating between the game's typed listeners and the generic
 * CallBackListener, and role and pay objects are flattened into string maps first. initManagers is
 * called from several entry points so the managers exist whichever one runs first. Start, restart,
 * resume, pause, stop and save go to GameFragmentContainerUtils before the project; the remaining
 * lifecycle calls reach the project without it.
 */
package com.bririnix.gamesdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bririnix.gamesdk.api.base.MCSDKInterface;
import com.bririnix.gamesdk.api.bean.params.GameRoleParams;
import com.bririnix.gamesdk.api.bean.params.PayParams;
import com.bririnix.gamesdk.api.listener.AccountCallBackListener;
import com.bririnix.gamesdk.api.listener.ExitCallBackListener;
import com.bririnix.gamesdk.api.listener.InitCallBackLister;
import com.bririnix.gamesdk.api.listener.PurchaseCallBackListener;
import com.bririnix.gamesdk.component.base.interfaces.CallBackListener;
import com.bririnix.gamesdk.component.base.parse.analysis.AnalysisManager;
import com.bririnix.gamesdk.component.base.parse.channel.Channel;
import com.bririnix.gamesdk.component.base.parse.channel.ChannelManager;
import com.bririnix.gamesdk.component.base.parse.plugin.PluginManager;
import com.bririnix.gamesdk.component.base.parse.project.Project;
import com.bririnix.gamesdk.component.base.parse.project.ProjectManager;
import com.bririnix.gamesdk.component.business.account.AccountCallBackBean;
import com.bririnix.gamesdk.component.business.account.AccountEvent;
import com.bririnix.gamesdk.component.business.cache.BaseCache;
import com.bririnix.gamesdk.component.ui.GameFragmentContainerUtils;

/**
 * @描述: MCSDKInterface 的实现，游戏通过 MCSDK.getInstance() 调用
 */
public class MCSDK implements MCSDKInterface {

    /**
     * Volatile is what makes the double-checked locking in getInstance work, so no thread sees a
     * partly constructed instance.
     */
    private static volatile MCSDK sInstance;

    public static MCSDK getInstance() {
        // The outer check skips locking once the instance exists. The inner check, under the lock,
        // stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (MCSDK.class) {
                if (sInstance == null) {
                    sInstance = new MCSDK();
                }
            }
        }
        return sInstance;
    }

    private MCSDK() {
    }

    /**
     * BaseCache 与各管理器在 MCApplication.attachBaseContext 及这里的 attachBaseContext、onCreate、init 中
     * 最先到的一次创建，之后的调用不再重复
     */
    void initManagers(Context context) {
        BaseCache.init(context);
        PluginManager.init(context);
        AnalysisManager.init(context);
        ChannelManager.init(context);
        ProjectManager.init(context);
    }

    /**
     * The project is looked up on every call rather than cached, so each method uses whatever
     * project ProjectManager currently holds.
     */
    private Project getProject() {
        return ProjectManager.getInstance().getProject();
    }

    @Override
    public void init(Activity act, final AccountCallBackListener listener, final InitCallBackLister success) {
        // Repeats initManagers so the managers exist even when init is the first entry point
        // reached.
        initManagers(act);
        BaseCache.getInstance().setApplication(act.getApplication());
        // 项目的账户事件都以 AccountCallBackBean 交给游戏
        getProject().setAccountCallBackLister(new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                // The project is expected to pass an AccountCallBackBean here. Any other object
                // type fails this cast.
                listener.onCallBack((AccountCallBackBean) o);
            }

            @Override
            public void onFailure(int code, String message) {
                // Any project-level account failure reaches the game as a LOGIN_FAILURE event with
                // no account, carrying the project's code and message.
                listener.onCallBack(new AccountCallBackBean(AccountEvent.LOGIN_FAILURE, null, code, message));
            }
        });
        getProject().init(act, new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                success.onSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                success.onFailure(code, message);
            }
        });
    }

    @Override
    public void login(Activity act) {
        getProject().login(act);
    }

    @Override
    public void switchAccount(Activity act) {
        getProject().switchAccount(act);
    }

    @Override
    public void logout(Activity act) {
        getProject().logout(act);
    }

    /**
     * 渠道退出结果：onSuccess(true) 渠道弹框确认退出，onSuccess(false) 渠道没有退出弹框，onFailure 取消
     */
    @Override
    public void exit(Activity act, final ExitCallBackListener call) {
        getProject().exit(act, new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                // Boolean.TRUE.equals treats null and any non-Boolean payload the same as false,
                // so both are reported as onNotExitDialog.
                if (Boolean.TRUE.equals(o)) {
                    call.onExitDialogSuccess();
                } else {
                    call.onNotExitDialog();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The code and message are dropped; the game only learns that exit was cancelled.
                call.onExitDialogCancel();
            }
        });
    }

    @Override
    public void submitRoleInfo(Activity act, GameRoleParams role) {
        // reportData receives the flattened role. Fields the game never set arrive as keys with
        // null values.
        getProject().reportData(act, role.toHashMap());
    }

    /**
     * 项目的支付回调：onSuccess(订单号) 订单已交给渠道，之后 onSuccess(其它) 支付成功，
     * onFailure(Channel.PAY_CANCEL, ...) 取消，onFailure(code, msg) 失败
     */
    @Override
    public void pay(Activity act, PayParams pay, final PurchaseCallBackListener call) {
        getProject().pay(act, pay.toHashMap(), new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                // A String payload is the order id, and it returns early without onComplete. A
                // typical run is onSuccess("id") → onOrderId, then onSuccess(other) → onSuccess
                // and onComplete, so onComplete fires once, for the final result.
                if (o instanceof String) {
                    call.onOrderId((String) o);
                    return;
                }
                call.onSuccess();
                call.onComplete();
            }

            @Override
            public void onFailure(int code, String message) {
                // Only Channel.PAY_CANCEL is treated as a user cancel; every other code goes to
                // onFailure together with its message.
                if (code == Channel.PAY_CANCEL) {
                    call.onCancel();
                } else {
                    call.onFailure(code, message);
                }
                // Reached after either failure branch, so the game always receives onComplete as
                // the last callback of a failed or cancelled payment.
                call.onComplete();
            }
        });
    }

    @Override
    public void openSdkStore(Activity act, GameRoleParams bean) {
        getProject().openSdkStore(act, bean.toHashMap());
    }

    @Override
    public void onCreate(Activity act, Bundle savedInstanceState) {
        // onCreate is also an entry point that can create the managers before the project is
        // fetched.
        initManagers(act);
        getProject().onCreate(act, savedInstanceState);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        initManagers(newBase);
        getProject().attachBaseContext(newBase);
    }

    @Override
    public void onConfigurationChanged(Activity act, Configuration newConfig) {
        getProject().onConfigurationChanged(act, newConfig);
    }

    @Override
    public void onSaveInstanceState(Activity act, Bundle outState) {
        // The SDK's fragment container saves its state before the project handles outState.
        GameFragmentContainerUtils.onSaveInstanceState(act);
        getProject().onSaveInstanceState(act, outState);
    }

    @Override
    public void onRestoreInstanceState(Activity act, Bundle saveInstanceState) {
        getProject().onRestoreInstanceState(act, saveInstanceState);
    }

    @Override
    public void onStart(Activity act) {
        GameFragmentContainerUtils.onStart(act);
        getProject().onStart(act);
    }

    @Override
    public void onResume(Activity act) {
        GameFragmentContainerUtils.onResume(act);
        getProject().onResume(act);
    }

    @Override
    public void onPause(Activity act) {
        GameFragmentContainerUtils.onPause(act);
        getProject().onPause(act);
    }

    @Override
    public void onStop(Activity act) {
        GameFragmentContainerUtils.onStop(act);
        getProject().onStop(act);
    }

    @Override
    public void onDestroy(Activity act) {
        // Unlike the other lifecycle calls, destroy reaches only the project and not
        // GameFragmentContainerUtils.
        getProject().onDestroy(act);
    }

    @Override
    public void onRestart(Activity act) {
        GameFragmentContainerUtils.onRestart(act);
        getProject().onRestart(act);
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
        getProject().onNewIntent(act, intent);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        getProject().onActivityResult(act, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {
        getProject().onRequestPermissionsResult(act, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(Activity act, boolean hasFocus) {
        getProject().onWindowFocusChanged(act, hasFocus);
    }
}
