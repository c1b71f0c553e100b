/*
 * Header of a log report naming the app and log type, with the version from LogsUrlManager.
 */
package com.bririnix.gamesdk.module.logs.core.bean;

import com.bririnix.gamesdk.module.logs.core.LogsUrlManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LogHeader implements IToJsonObjectMethod {
    public int app_id;
    public String app_key;
    public String log_type;
    /**
     * Each new header defaults to LogsUrlManager's version string.
     */
    public String v = LogsUrlManager.getVersion();

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_id", this.app_id);
            jsonObject.put("log_type", this.log_type);
            // A null log_type or app_key is left out, since put with null removes the key.
            jsonObject.put("app_key", this.app_key);
            jsonObject.put("v", this.v);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
