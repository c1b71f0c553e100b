package com.bririnix.gamesdk.api.listener;

import com.bririnix.gamesdk.component.business.account.AccountCallBackBean;

/**
 * @描述: 账户回调：登录、登录失败、切换账号、登出
 * 事件码见 AccountEvent
 */
public interface AccountCallBackListener {

    /**
     * @param callBackBean 事件码、账号、错误码与描述
     */
    void onCallBack(AccountCallBackBean callBackBean);
}
