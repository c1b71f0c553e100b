/*
 * Plugin configuration entry that adds a plugin_name field, returned as an empty string when
 * absent, which PluginManager uses as the plugin's key.
 */
package com.bririnix.gamesdk.component.base.parse.plugin;

import com.bririnix.gamesdk.component.base.parse.common.ConfigCommonBean;

import org.json.JSONObject;

public class PluginBean extends ConfigCommonBean {
    private static final String PLUGIN_NAME = "plugin_name";

    public PluginBean(JSONObject jsonInfo) {
        super(jsonInfo);
    }

    public String getPluginName() {
        return getValue(PLUGIN_NAME);
    }
}
