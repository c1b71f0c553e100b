package com.bririnix.gamesdk.api.listener;

/**
 * @描述: 初始化回调
 */
public interface InitCallBackLister {

    /**
     * sdk初始化成功回调，此时用户可调用登录(必须实现)
     */
    void onSuccess();

    /**
     * sdk初始化失败回调，此时用户不可调用登录(必须实现)
     *
     * @param code    错误码
     * @param message 错误码描述
     */
    void onFailure(int code, String message);
}
