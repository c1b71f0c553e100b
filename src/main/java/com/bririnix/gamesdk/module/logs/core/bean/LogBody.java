/*
 * One log entry, holding a step number and step name, serialized to JSON for inclusion in a
 * LogStep's logs array.
 */
package com.bririnix.gamesdk.module.logs.core.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LogBody implements IToJsonObjectMethod {
    public int step;
    public String step_name;

    public LogBody(int step, String step_name) {
        this.step = step;
        this.step_name = step_name;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("step", this.step);
            // A null step_name leaves the key out, since org.json's put with a null value removes
            // the mapping.
            jsonObject.put("step_name", this.step_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Helper for building JSON by hand: null or empty values are stored as "" so the key is always
     * present.
     */
    public void put(JSONObject jsonObject, String key, String value) throws JSONException {
        jsonObject.put(key, TextUtils.isEmpty(value) ? "" : value);
    }
}
