package com.bririnix.gamesdk.component.business.account;

/**
 * AccountCallBackBean 的事件码
 */
public class AccountEvent {

    //登录成功
    public static final int LOGIN = 1;

    //登录失败
    public static final int LOGIN_FAILURE = 2;

    //切换账号
    public static final int SWITCH_ACCOUNT = 3;

    //登出
    public static final int LOGOUT = 4;
}
