/*
 * Adds server, role, balance and play-time fields to the common log body. Callers set the public
 * fields after construction and then serialize the record with toJsonObject.
 */
package com.bririnix.gamesdk.module.logs.mingchao.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LogSdkGameDataModule extends LogSdkBodyBase{

    public String server_id;
    public String server_name;
    public String role_id;
    public String role_name;
    public String role_level;
    public String balance;
    public String party_name;
    public String vip_level;
    public String game_time;// 秒
    public String platform_ext;

    /**
     * game_time comes from its own clock read, taken after the base constructor has set mtime, so
     * the two second values can differ by one.
     */
    public LogSdkGameDataModule() {
        game_time = ""+System.currentTimeMillis()/1000;
    }

    @Override
    public JSONObject toJsonObject() {
        // Extends the base JSON. A JSONException is printed and the partly filled object is
        // returned.
        JSONObject json = super.toJsonObject();
        try {
            put(json, "server_id", server_id);
            put(json, "server_name", server_name);
            put(json, "role_id", role_id);
            put(json, "role_name", role_name);
            put(json, "role_level", role_level);
            put(json, "balance", balance);
            put(json, "party_name", party_name);
            put(json, "vip_level", vip_level);
            put(json, "game_time", game_time);
            put(json, "platform_ext", platform_ext);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
