/*
 * Configuration entry for one channel, built from a JSON object. It exposes the channel name,
 * which ChannelManager uses as the map key, and the alias, which Channel.getChannelAlias returns.
 */
package com.bririnix.gamesdk.component.base.parse.channel;

import com.bririnix.gamesdk.component.base.parse.common.ConfigCommonBean;

import org.json.JSONObject;

/**
 * 渠道
 */
public class ChannelBean extends ConfigCommonBean {
    private static final String CHANNEL_NAME = "channel_name";
    private static final String CHANNEL_ALIAS = "channel_alias";

    public ChannelBean(JSONObject object) {
        super(object);
    }

    /**
     * 渠道名
     * @return
     */
    public String getChannelName() {
        return getValue(CHANNEL_NAME);
    }

    /**
     * 渠道别名
     * @return
     */
    public String getChannelAlias() {
        return getValue(CHANNEL_ALIAS);
    }
}
