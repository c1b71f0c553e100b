/*
 * Builds account and login log records on top of the common log body. Each static factory creates
 * a new record. It fills the fields either from the values passed in or from the player type, name
 * and phone stored in the shared cache. toJsonObject then appends these account fields to the base
 * JSON. Fields that no factory sets, such as logout_type, error_info and advia, stay null unless
 * the caller assigns them.
 */
package com.bririnix.gamesdk.module.logs.mingchao.bean;

import com.bririnix.gamesdk.component.business.cache.BaseCache;
import com.bririnix.gamesdk.component.business.config.KeyConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class LogSdkUserModule extends LogSdkBodyBase {

    public String account_type;			//	用户账号类型	1普通、2手机、4三方
    public String account;				//	用户账号
    public String account_type_upgrade;	// 账号升级前类型
    public String account_upgrade;		//	升级前用户ID
    public String phone;
    public String login_type;			//	登录方式	account 账号登录 phone 手机登录 fast 快速登录
    public String logout_type;			//	注销方式
    public String error_info;			//	错误代码或错误原因
    public String advia;				//	广点通转换日志
    
    /**
     * Records a plain account login, with account type "1" and login type "account".
     */
    public static LogSdkUserModule createAccount(String account) {
        LogSdkUserModule log = new LogSdkUserModule();
        log.account = account;
        log.account_type = "1";
        log.login_type = "account";
        return log;
    }

    /**
     * Records a quick login. The caller supplies the account type code, and the login type is
     * fixed to "fast".
     */
    public static LogSdkUserModule createQuick(String account,String type) {
        LogSdkUserModule log = new LogSdkUserModule();
        log.account = account;
        log.account_type = type;
        log.login_type = "fast";
        return log;
    }

    /**
     * The phone number fills both account and phone, with account type "2" and login type "phone".
     */
    public static LogSdkUserModule createPhone(String phone) {
        LogSdkUserModule log = new LogSdkUserModule();
        log.account = phone;
        log.phone = phone;
        log.account_type = "2";
        log.login_type = "phone";
        return log;
    }

    /**
     * Records account type "4" and puts the given type string into login_type; account and phone
     * stay null.
     */
    public static LogSdkUserModule createThird(String type) {
        LogSdkUserModule log = new LogSdkUserModule();
        log.account_type = "4";
        log.login_type = type;
        return log;
    }

    /**
     * Type, name and phone are read from the cache at call time, and the casts assume String
     * values under those keys.
     */
    public static LogSdkUserModule createRealName(String type) {
        LogSdkUserModule log = new LogSdkUserModule();
        log.account_type = (String) BaseCache.getInstance().get(KeyConfig.PLAYER_TYPE);
        log.account = (String) BaseCache.getInstance().get(KeyConfig.PLAYER_NAME);
        log.phone = (String) BaseCache.getInstance().get(KeyConfig.PLAYER_PHONE);
        log.login_type = type;
        return log;
    }
    /**
     * Makes the same cache reads as createRealName, with login_type set to the given type.
     */
    public static LogSdkUserModule createSave(String type) {
        LogSdkUserModule log = new LogSdkUserModule();
        log.account_type = (String) BaseCache.getInstance().get(KeyConfig.PLAYER_TYPE);
        log.account = (String) BaseCache.getInstance().get(KeyConfig.PLAYER_NAME);
        log.phone = (String) BaseCache.getInstance().get(KeyConfig.PLAYER_PHONE);
        log.login_type = type;
        return log;
    }

    /**
     * Makes the same cache reads as the factories above but leaves login_type null.
     */
    public static LogSdkUserModule createRole() {
        LogSdkUserModule log = new LogSdkUserModule();
        log.account_type = (String) BaseCache.getInstance().get(KeyConfig.PLAYER_TYPE);
        log.account = (String) BaseCache.getInstance().get(KeyConfig.PLAYER_NAME);
        log.phone = (String) BaseCache.getInstance().get(KeyConfig.PLAYER_PHONE);
        return log;
    }

    @Override
    public JSONObject toJsonObject() {
        // A JSONException is printed and the partly filled object is returned.
        JSONObject json = super.toJsonObject();
        try {
            put(json, "account_type", account_type);
            put(json, "account", account);
            put(json, "account_type_upgrade", account_type_upgrade);
            put(json, "account_upgrade", account_upgrade);
            put(json, "phone", phone);
            put(json, "login_type", login_type);
            put(json, "logout_type", logout_type);
            put(json, "error_info", error_info);
            put(json, "advia", advia);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
