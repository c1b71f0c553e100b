package com.bririnix.gamesdk.module.realname.bean;

/**
 * Each flag is true only when its raw value is exactly "1"; null or any other string reads as
 * false.
 */
public class AuthPopupConfigBean {

    private static final String TURE = "1";

    private String mClose;

    private String mPayPopup;

    private String mLoginPopup;

    public void setClose(String eClose) {
        this.mClose = eClose;
    }

    public void setPayPopup(String payPopup) {
        this.mPayPopup = payPopup;
    }

    public void setLoginPopup(String loginPopup) {
        this.mLoginPopup = loginPopup;
    }

    public boolean isClose(){
        return TURE.equals(mClose);
    }

    public boolean isDisplayPopupBeforePay(){
        return TURE.equals(mPayPopup);
    }

    public boolean isDisplayPopupAfterLogin(){
        return TURE.equals(mLoginPopup);
    }
}
