/*
 * Bridges org.json objects and plain values. The put overloads replace null with a default before
 * storing, and toMap flattens an object's top-level entries into a string map.
 */
package com.bririnix.gamesdk.component.base.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * 对空值进行处理，空值写入空字符串
	 */
	public static void put(JSONObject jsonObject, String name, String value) throws JSONException {
		// Null becomes "" so the name is always stored with a string value.
		value = TextUtils.isEmpty(value) ? "" : value;
		jsonObject.put(name, value);
	}

	public static void put(JSONObject jsonObject, String name, Long value) throws JSONException {
		// A null Long is stored as 0.
		long result = (value == null) ? 0 : value;
		jsonObject.put(name, result);
	}

	public static HashMap<String, String> toMap(JSONObject jsonObject) {
		Iterator<String> iterator = jsonObject.keys();
		HashMap<String, String> response = new HashMap<>();
		while (iterator.hasNext()) {
			String key = iterator.next();
			try {
				// getString coerces non-string values to text. A key whose lookup fails is logged
				// and left out of the map.
				String value = jsonObject.getString(key);
				value = TextUtils.isEmpty(value) ? "" : value;
				response.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}
}
