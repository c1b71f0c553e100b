/*
 * Result of one HTTP call: the status code, error text and body. HttpUtil writes these directly
 * through the public fields.
 */
package com.bririnix.gamesdk.component.base.http;

import android.text.TextUtils;

/**
 * 封装Response请求
 */
public class HttpResponse {

    public int mCode;
    public String mError;
    public String mBody;

    /**
     * @return return the default response
     */
    public static HttpResponse getDefaultResponse() {
        HttpResponse response = new HttpResponse();
        // The code stays -1 until a real status is read, so a call that fails before receiving one
        // counts as unsuccessful.
        response.mCode = -1;
        response.mError = "";
        return response;
    }


    public Boolean isSucceed() {
        return mCode >= 200 && mCode < 300;
    }


    @Override
    public String toString() {
        return new StringBuffer("\nHttpResponse : ")
                .append("\ncode : ").append(mCode)
                .append("\nerror : ").append(TextUtils.isEmpty(mError) ? " " : mError)
                .append("\nbody : ").append(!TextUtils.isEmpty(mBody) ? mBody : " ")
                .toString();
    }
}
