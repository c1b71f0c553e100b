/*
 * Callback through which an object created from configuration receives its parsed entry.
 */
package com.bririnix.gamesdk.component.base.parse.common;

public interface ConfigCommon {
    void setConfigBean(ConfigCommonBean configBean);
}
