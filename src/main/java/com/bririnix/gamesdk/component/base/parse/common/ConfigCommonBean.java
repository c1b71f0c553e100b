/*
 * Wraps one JSON configuration object and reads string fields from it by key. It has fixed
 * accessors for the class name, description and version. A missing or unreadable field is logged
 * and yields an empty string rather than an exception.
 */
package com.bririnix.gamesdk.component.base.parse.common;

import com.bririnix.gamesdk.component.base.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCommonBean {

    private static final String CLASS_NAME = "class_name";
    private static final String DESCRIPTION = "description";
    private static final String VERSION = "version";
    private JSONObject mJsonInfo;

    public ConfigCommonBean(JSONObject jsonInfo) {
        this.mJsonInfo = jsonInfo;
    }

    /**
     * Returns "" when getString throws, for example when the key is absent, so callers test for
     * emptiness rather than null; InvokeGetInstance relies on this for class_name.
     */
    public String getValue(String name) {
        String result = "";
        try {
            result = mJsonInfo.getString(name);
        } catch (JSONException e) {
            LogUtil.e(getClass().getSimpleName() + " parse '" + name + "' field name is fail.");
        }
        return result;
    }

    public String getClassName() {
        return getValue(CLASS_NAME);
    }

    public String getDescription() {
        return getValue(DESCRIPTION);
    }

    public String getVersion() {
        return getValue(VERSION);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + mJsonInfo.toString();
    }
}
