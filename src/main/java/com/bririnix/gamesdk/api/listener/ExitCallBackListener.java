package com.bririnix.gamesdk.api.listener;

/**
 * @描述: 退出游戏回调
 */
public interface ExitCallBackListener {

    /**
     * 不唤醒sdk退出框架
     */
    void onNotExitDialog();

    /**
     * 唤醒sdk弹框成功
     */
    void onExitDialogSuccess();


    /**
     * 唤醒sdk弹框取消或者失败
     */
    void onExitDialogCancel();
}
