/*
 * Each callback runs synchronously on the calling thread before the method returns, and the paid
 * flag is one static value for every instance in the process, so a test that sets it should reset
 * it afterwards.
 */
package com.bririnix.gamesdk.stubs.channel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bririnix.gamesdk.component.base.interfaces.CallBackListener;
import com.bririnix.gamesdk.component.base.parse.channel.Channel;
import com.bririnix.gamesdk.component.base.utils.LogUtil;
import com.bririnix.gamesdk.component.business.account.AccountBean;

import java.util.HashMap;
import java.util.UUID;

/**
 * 替身（stand-in）：分发渠道的登录与计费服务。登录与计费服务不在这里重建：
 * 初始化直接成功；登录得到本机玩家（id 生成一次后存在应用的 SharedPreferences，每次登录新的 key）；
 * 切换账号登录另一个本机玩家；登出成功；支付回答未支付（除非测试自己调用 setPaidForTest）；
 * 退出没有渠道自己的弹框；上报角色与打开商店只记录收到的内容；没有渠道自己的实名认证。
 * 由 mch_gamesdk_channel_config.json 的 channel_name "channel" 指定。
 */
public class LocalChannel extends Channel {

    private static final String TAG = "LocalChannel";
    private static final String PREFS = "local_channel";
    private static final String KEY_PLAYER_ID = "player_id";

    /**
     * 未支付的错误码
     */
    public static final int PAY_UNPAID = 3001;

    private static boolean sPaid = false;

    /**
     * 只供测试调用：让计费替身回答已支付
     */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    @Override
    protected void initChannel() {
    }

    @Override
    public String getChannelServiceCreateOrderInfo() {
        return "";
    }

    @Override
    public boolean isSupport(int code) {
        return false;
    }

    @Override
    public void init(Activity activity, CallBackListener initStatusCallBack) {
        initStatus = InitStatus.END;
        initStatusCallBack.onSuccess(null);
    }

    private static AccountBean signIn(Activity activity, boolean another) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String playerId = prefs.getString(KEY_PLAYER_ID, null);
        if (playerId == null || another) {
            // A switch always writes a fresh id over the stored one, so later plain logins return
            // this newest player, not the first.
            playerId = "local-" + UUID.randomUUID().toString().substring(0, 8);
            prefs.edit().putString(KEY_PLAYER_ID, playerId).apply();
        }
        return new AccountBean(playerId, UUID.randomUUID().toString(), "玩家" + playerId.substring(6));
    }

    @Override
    public void login(Activity activity, CallBackListener loginCallBackListener) {
        loginCallBackListener.onSuccess(signIn(activity, false));
    }

    @Override
    public void switchAccount(Activity activity, CallBackListener logoutCallBackListener) {
        logoutCallBackListener.onSuccess(signIn(activity, true));
    }

    @Override
    public void logout(Activity activity, CallBackListener logoutCallBackListener) {
        logoutCallBackListener.onSuccess(null);
    }

    @Override
    public void pay(Activity activity, String orderInfo, CallBackListener payCallBackListener) {
        LogUtil.i(TAG, "pay: " + orderInfo);
        if (sPaid) {
            payCallBackListener.onSuccess(orderInfo);
        } else {
            payCallBackListener.onFailure(PAY_UNPAID, "未支付：渠道计费服务不可用");
        }
    }

    @Override
    public void exit(Activity activity, CallBackListener exitCallBackListener) {
        exitCallBackListener.onSuccess(false);
    }

    @Override
    public void reportData(Activity activity, HashMap<String, String> roleInfoKey) {
        LogUtil.i(TAG, "reportData: " + roleInfoKey);
    }

    @Override
    public void openSdkStore(Activity activity, HashMap<String, String> key) {
        LogUtil.i(TAG, "openSdkStore: " + key);
    }
}
