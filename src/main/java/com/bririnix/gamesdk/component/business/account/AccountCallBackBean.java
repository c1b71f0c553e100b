/*
 * Carries one account event to a callback: an event code, the account it concerns, an error code
 * and a message, all set once at construction and only read through getters.
 */
package com.bririnix.gamesdk.component.business.account;

public class AccountCallBackBean {

    private int event;
    private AccountBean accountBean;
    private int errorCode;
    private String msg;

    public AccountCallBackBean(int event, AccountBean accountBean, int errorCode, String msg) {
        this.event = event;
        this.accountBean = accountBean;
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getEvent() {
        return event;
    }

    public AccountBean getAccountBean() {
        return accountBean;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }
}
