/*
 * Turns an HttpResponse into exactly one callback call. On success it passes the parsed data
 * string; on a server-side failure it passes the response's ret code and message; local errors use
 * fixed codes.
 */
package com.bririnix.gamesdk.component.business.net;

import com.bririnix.gamesdk.component.base.http.HttpResponse;
import com.bririnix.gamesdk.component.base.interfaces.CallBackListener;

import org.json.JSONException;

public class BaseResponseHelper {

	public static void handleHttpResponse(HttpResponse httpResponse, CallBackListener<String> callback) {
		if (httpResponse.isSucceed()) {
			try {
				BaseResponse response = new BaseResponse();
				response.parseResponse(httpResponse.mBody);

				if (response.isSucceed()) {
					String json = response.getData();
					callback.onSuccess(json);
				} else {
					callback.onFailure(response.getRet(), response.getMsg());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// 1206 marks a body that failed JSON parsing; 1202 below marks a transport
				// failure, where no body was parsed.
				callback.onFailure(1206, "parse data exception");
			}
		} else {
			callback.onFailure(1202, "net error：" + httpResponse.mError);
		}
	}
}
