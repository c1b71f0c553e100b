/*
 * Lets each log bean render itself as a JSONObject for a report.
 */
package com.bririnix.gamesdk.module.logs.core.bean;

import org.json.JSONObject;

public interface IToJsonObjectMethod {
    JSONObject toJsonObject();
}
