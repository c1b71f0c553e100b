/*
 * Parses the server's uniform JSON reply into ret, msg and data, and counts the reply as
 * successful only when ret is 200. Call parseResponse before the getters: until then ret is 0, so
 * isSucceed is false, and msg and data are null.
 */
package com.bririnix.gamesdk.component.business.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端统一返回：{"ret": 200, "msg": "...", "data": ...}
 */
public class BaseResponse {

	/**
	 * 服务端成功码
	 */
	public static final int SUCCEED_CODE = 200;

	private int ret;
	private String msg;
	private String data;

	/**
	 * 解析返回正文；不是 JSON 或没有 ret 时抛 JSONException
	 */
	public void parseResponse(String body) throws JSONException {
		if (body == null) {
			throw new JSONException("empty body");
		}
		JSONObject object = new JSONObject(body);
		ret = object.getInt("ret");
		msg = object.optString("msg", "");
		// data 可以是对象、数组或字符串，统一转为字符串交给调用方
		data = object.isNull("data") ? "" : object.get("data").toString();
	}

	public boolean isSucceed() {
		return ret == SUCCEED_CODE;
	}

	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}
}
