/*
 * Holds one account's open id, open key and nickname; the constructor sets all three, and there
 * are no setters, only getters that read them back.
 */
package com.bririnix.gamesdk.component.business.account;

public class AccountBean {

    private String openId;
    private String openKey;
    private String nickname;

    public AccountBean(String openId, String openKey, String nickname) {
        this.openId = openId;
        this.openKey = openKey;
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenKey() {
        return openKey;
    }
}
