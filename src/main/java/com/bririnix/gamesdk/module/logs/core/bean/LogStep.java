/*
 * Builds a complete log report JSON: a header object plus the LogBody entries in a logs array.
 */
package com.bririnix.gamesdk.module.logs.core.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogStep<T extends LogBody> implements IToJsonObjectMethod {
    /**
     * Each step owns a fresh header that callers fill before serializing.
     */
    public LogHeader headers = new LogHeader();
    public T[] logs;

    public LogStep(T[] logs) {
        this.logs = logs;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        // logs must be non-null; an empty array gives "logs": [] and entry order is kept.
        for (T log : logs) {
            array.put(log.toJsonObject());
        }
        try {
            jsonObject.put("headers", this.headers.toJsonObject());
            jsonObject.put("logs", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
