/*
 * Runs the SDK's game-facing flows (init, login, account switch, logout, pay, data reporting, exit
 * and activity lifecycle) through whichever channel ChannelManager reports as default at each
 * call. Around the channel calls it writes step logs through LogEventManager, stores account and
 * init state in BaseCache, and inserts the privacy agreement and real-name checks. Each step runs
 * inside the callback of the step before it. Account outcomes do not go to a per-call listener;
 * they go to the one given to setAccountCallBackLister.
 */
package com.bririnix.gamesdk.module.unify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bririnix.gamesdk.component.base.interfaces.CallBackListener;
import com.bririnix.gamesdk.component.base.interfaces.FinishListener;
import com.bririnix.gamesdk.component.base.parse.channel.Channel;
import com.bririnix.gamesdk.component.base.parse.channel.ChannelManager;
import com.bririnix.gamesdk.component.base.parse.project.Project;
import com.bririnix.gamesdk.component.business.account.AccountBean;
import com.bririnix.gamesdk.component.business.account.AccountCallBackBean;
import com.bririnix.gamesdk.component.business.account.AccountEvent;
import com.bririnix.gamesdk.component.business.cache.BaseCache;
import com.bririnix.gamesdk.component.business.config.KeyConfig;
import com.bririnix.gamesdk.module.logs.mingchao.LogEventManager;
import com.bririnix.gamesdk.module.realname.RealNameManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 统一项目：通过默认渠道（ChannelManager.getDefaultChannel）跑完整流程
 */
public class UnifyProject extends Project {

    /**
     * Keys looked up in the project configuration. gameServiceURL and userServiceURL return
     * whatever value the project bean holds for these keys.
     */
    private static final String GAME_SERVICE_URL = "game_service_url";
    private static final String USER_SERVICE_URL = "user_service_url";

    /**
     * Receives every login, switch and logout result. It stays null until setAccountCallBackLister
     * is called, and any event raised before then is dropped.
     */
    private CallBackListener mAccountCallBackListener;

    /**
     * Looked up on every use rather than kept in a field, so each call works with whichever
     * channel is the default at that moment.
     */
    private Channel getChannel() {
        return ChannelManager.getInstance().getDefaultChannel();
    }

    @Override
    public boolean checkNeedAgreement() {
        // True only when the channel asks for the privacy popup and the cache has no record of
        // acceptance. Once initAfterSplash stores that record, later inits go straight to the
        // channel.
        return getChannel().isNeedPrivacyPopup() && !BaseCache.getInstance().isHadAcceptAgreement();
    }

    @Override
    public String gameServiceURL() {
        return getProjectBean().getValue(GAME_SERVICE_URL);
    }

    @Override
    public String userServiceURL() {
        return getProjectBean().getValue(USER_SERVICE_URL);
    }

    @Override
    public void setAccountCallBackLister(CallBackListener callBackListener) {
        mAccountCallBackListener = callBackListener;
    }

    /**
     * Success and failure both arrive through onSuccess as an AccountCallBackBean. A success
     * carries errorCode 0 and an empty message; a failure carries the channel's code and message
     * with a null account.
     */
    private void onAccountEvent(int event, AccountBean account, int errorCode, String msg) {
        if (mAccountCallBackListener != null) {
            mAccountCallBackListener.onSuccess(new AccountCallBackBean(event, account, errorCode, msg));
        }
    }

    /**
     * sdk启动日志 → 二次闪屏（成功与否都继续）→ 需要时隐私协议 → 渠道闪屏 → 渠道初始化
     */
    @Override
    public void init(final Activity activity, final CallBackListener callBackListener) {
        // The start log is written before anything is shown, so it is recorded even if the splash
        // never calls back.
        LogEventManager.sdkStart();
        // Both outcomes go on to initAfterSplash, so a failed secondary splash never stops
        // initialization.
        showSplash(activity, new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                initAfterSplash(activity, callBackListener);
            }

            @Override
            public void onFailure(int code, String message) {
                initAfterSplash(activity, callBackListener);
            }
        });
    }

    private void initAfterSplash(final Activity activity, final CallBackListener callBackListener) {
        if (!checkNeedAgreement()) {
            initChannel(activity, callBackListener);
            return;
        }
        // The agreement steps are logged with an empty channel alias, unlike the login and pay
        // logs.
        LogEventManager.showAgreementTipPage("");
        showGameAgreement(activity, new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                LogEventManager.agreementTipOK("");
                // Saving the acceptance here is what makes checkNeedAgreement return false on the
                // next init.
                BaseCache.getInstance().put(KeyConfig.IS_HAD_ACCEPT_AGREEMENT, KeyConfig.TRUE);
                initChannel(activity, callBackListener);
            }

            @Override
            public void onFailure(int code, String message) {
                LogEventManager.agreementTipNo("");
                // Refusing ends init at this point: the channel is never initialized and IS_INIT
                // is never written.
                callBackListener.onFailure(code, message);
            }
        });
    }

    private void initChannel(final Activity activity, final CallBackListener callBackListener) {
        final Channel channel = getChannel();
        // The channel's own splash has to finish before channel.init starts, because init is
        // reached only through onFinish.
        channel.showChannelSlash(activity, new FinishListener() {
            @Override
            public void onFinish() {
                channel.init(activity, new CallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // IS_INIT is written only after the channel reports success, and the game
                        // then receives null as the success data.
                        BaseCache.getInstance().put(KeyConfig.IS_INIT, KeyConfig.TRUE);
                        callBackListener.onSuccess(null);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callBackListener.onFailure(code, message);
                    }
                });
            }
        });
    }

    /**
     * A null account clears the cached id, token and name to empty strings. The logged-in flag is
     * stored exactly as given.
     */
    private void saveAccount(AccountBean account, boolean isLogin) {
        BaseCache.getInstance().put(KeyConfig.PLAYER_ID, account == null ? "" : account.getOpenId());
        BaseCache.getInstance().put(KeyConfig.PLAYER_TOKEN, account == null ? "" : account.getOpenKey());
        BaseCache.getInstance().put(KeyConfig.PLAYER_NAME, account == null ? "" : account.getNickname());
        BaseCache.getInstance().put(KeyConfig.IS_LOGIN, isLogin);
    }

    /**
     * 渠道登录 → 保存账号 → 渠道没有自己的实名认证时按配置弹实名认证 → 登录事件
     */
    @Override
    public void login(final Activity activity) {
        final Channel channel = getChannel();
        final String alias = channel.getChannelAlias();
        LogEventManager.showThirdLoginPage(alias);
        channel.login(activity, new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                // The channel must pass back an AccountBean here; the cast fails on any other
                // type.
                final AccountBean account = (AccountBean) o;
                // The account is cached as logged in before the real-name step runs, so it stays
                // cached even if that step then reports LOGIN_FAILURE.
                saveAccount(account, true);
                LogEventManager.thirdLoginComplete(alias);
                realNameThenAccountEvent(activity, channel, account, AccountEvent.LOGIN, AccountEvent.LOGIN_FAILURE);
            }

            @Override
            public void onFailure(int code, String message) {
                LogEventManager.thirdLoginServiceFailure(alias, code, message);
                onAccountEvent(AccountEvent.LOGIN_FAILURE, null, code, message);
            }
        });
    }

    /**
     * 渠道没有自己的实名认证时按配置弹实名认证，之后发出账号事件；失败时发出 failureEvent
     */
    private void realNameThenAccountEvent(Activity activity, Channel channel, final AccountBean account, final int event, final int failureEvent) {
        // A channel that runs its own real-name check skips the SDK popup, and the event fires
        // immediately.
        if (channel.hasRealNameAuth()) {
            onAccountEvent(event, account, 0, "");
            return;
        }
        RealNameManager.getInstance().showAuthPopupAfterLogin(activity, new CallBackListener() {
            @Override
            public void onSuccess(Object obj) {
                onAccountEvent(event, account, 0, "");
            }

            @Override
            public void onFailure(int code, String message) {
                onAccountEvent(failureEvent, null, code, message);
            }
        });
    }

    /**
     * 渠道切换账号 → 保存新账号 → 与登录相同的实名认证步骤 → 切换账号事件
     */
    @Override
    public void switchAccount(final Activity activity) {
        final Channel channel = getChannel();
        channel.switchAccount(activity, new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                AccountBean account = (AccountBean) o;
                saveAccount(account, true);
                // Switching uses SWITCH_ACCOUNT for both outcomes, so a listener tells success
                // from failure by whether an account is present and errorCode is 0.
                realNameThenAccountEvent(activity, channel, account, AccountEvent.SWITCH_ACCOUNT, AccountEvent.SWITCH_ACCOUNT);
            }

            @Override
            public void onFailure(int code, String message) {
                onAccountEvent(AccountEvent.SWITCH_ACCOUNT, null, code, message);
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        getChannel().logout(activity, new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                // Only a successful logout clears the cache. On failure the previous account stays
                // cached and the event carries the channel's code.
                saveAccount(null, false);
                onAccountEvent(AccountEvent.LOGOUT, null, 0, "");
            }

            @Override
            public void onFailure(int code, String message) {
                onAccountEvent(AccountEvent.LOGOUT, null, code, message);
            }
        });
    }

    @Override
    public void exit(Activity activity, CallBackListener callBackListener) {
        // Exit goes straight to the channel with the caller's listener and writes no log.
        getChannel().exit(activity, callBackListener);
    }

    /**
     * 支付前实名认证 → 请求支付日志 → onSuccess(订单号) → 渠道支付 → 结果日志与回调
     */
    @Override
    public void pay(final Activity activity, final HashMap<String, String> payParams, final CallBackListener callBackListener) {
        // As in login, the pre-pay real-name popup is skipped when the channel has its own check.
        if (getChannel().hasRealNameAuth()) {
            payWithChannel(activity, payParams, callBackListener);
            return;
        }
        RealNameManager.getInstance().showAuthPopupBeforePay(activity, new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                payWithChannel(activity, payParams, callBackListener);
            }

            @Override
            public void onFailure(int code, String message) {
                // A refused real-name check returns before payWithChannel, so neither the pay
                // request log nor the channel payment happens.
                callBackListener.onFailure(code, message);
            }
        });
    }

    private void payWithChannel(Activity activity, final HashMap<String, String> payParams, final CallBackListener callBackListener) {
        Channel channel = getChannel();
        final String alias = channel.getChannelAlias();
        LogEventManager.payRequest(payParams, alias);
        // On a normal run the listener is called twice: first onSuccess with the order id, then
        // the channel's result. For cpOrderId "A1", a paid order gives onSuccess("A1") then
        // onSuccess(TRUE), and a cancel gives onSuccess("A1") then onFailure with PAY_CANCEL. A
        // missing cpOrderId is sent as an empty string.
        String orderId = payParams.get("cpOrderId");
        callBackListener.onSuccess(orderId == null ? "" : orderId);
        // The whole parameter map goes to the channel as one JSON object string, for example
        // {"cpOrderId":"A1"}.
        channel.pay(activity, new JSONObject(payParams).toString(), new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                LogEventManager.paySuccess(payParams, alias);
                callBackListener.onSuccess(Boolean.TRUE);
            }

            @Override
            public void onFailure(int code, String message) {
                // Cancellation and other failures are logged as different steps, but both pass the
                // channel's code and message on unchanged.
                if (code == Channel.PAY_CANCEL) {
                    LogEventManager.payCancel(payParams, alias);
                } else {
                    LogEventManager.payError(payParams, alias);
                }
                callBackListener.onFailure(code, message);
            }
        });
    }

    @Override
    public void reportData(Activity activity, HashMap<String, String> extraParams) {
        // The game-data log is written before the channel sees the same parameters.
        LogEventManager.reportGameData(extraParams);
        getChannel().reportData(activity, extraParams);
    }

    @Override
    public void openSdkStore(Activity activity, HashMap<String, String> extraParams) {
        getChannel().openSdkStore(activity, extraParams);
    }

    /**
     * This hook and each lifecycle hook below run the Project base first, then pass the same
     * arguments to the current default channel.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        getChannel().attachBaseContext(base);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        getChannel().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        getChannel().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        getChannel().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        getChannel().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        getChannel().onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        getChannel().onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        getChannel().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        getChannel().onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        getChannel().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        getChannel().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        super.onWindowFocusChanged(activity, hasFocus);
        getChannel().onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        super.onConfigurationChanged(activity, newConfig);
        getChannel().onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        super.onSaveInstanceState(activity, outState);
        getChannel().onSaveInstanceState(activity, outState);
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        super.onRestoreInstanceState(activity, savedInstanceState);
        getChannel().onRestoreInstanceState(activity, savedInstanceState);
    }
}
