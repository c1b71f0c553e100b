/*
 * Holds three string flags set from outside and turns each into a boolean that is true only when
 * the stored string equals "1".
 */
package com.bririnix.gamesdk.module.realname.bean;

public class AuthPopupConfigBean {

    /**
     * Comparing as TRUE.equals(...) means a null or unset flag reads as false rather than
     * throwing.
     */
    private static final String TRUE = "1";

    private String mClose;

    private String mPayPopup;

    private String mLoginPopup;

    public void setClose(String close) {
        this.mClose = close;
    }

    public void setPayPopup(String payPopup) {
        this.mPayPopup = payPopup;
    }

    public void setLoginPopup(String loginPopup) {
        this.mLoginPopup = loginPopup;
    }

    public boolean isClose(){
        return TRUE.equals(mClose);
    }

    public boolean isDisplayPopupBeforePay(){
        return TRUE.equals(mPayPopup);
    }

    public boolean isDisplayPopupAfterLogin(){
        return TRUE.equals(mLoginPopup);
    }
}
