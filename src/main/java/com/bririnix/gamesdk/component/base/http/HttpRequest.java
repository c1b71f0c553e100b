/*
 * Holds the URL, method tag, parameter map and header map that HttpUtil.request reads to build a
 * connection. The static factories are the intended constructors: each picks the method tag and
 * adds the headers that request kind needs. For JSON posts the body string is stored in the params
 * map under the key JSON, and getJsonParams reads it back.
 */
package com.bririnix.gamesdk.component.base.http;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 封装Request请求
 * 请使用下面的builder方法,生成请求
 * requestGet();
 * requestPost();
 * requestPostJson();
 */
public class HttpRequest {
    private String mUrl;
    private String mMethod;
    private HashMap<String, String> mHeader;
    private HashMap<String, String> mParams;

    /**
     * The methods are plain string tags, not an enum. HttpUtil.request switches on them and
     * answers any other value with an error response.
     */
    public static class Method {
        public static final String GET = "GET";
        public static final String POST = "POST";
        public static final String POST_JSON = "POST_JSON";
    }

    public HttpRequest(String url, String method, HashMap<String, String> params) {
        // Starts with an empty, mutable header map so the factories can add headers through
        // getHeader().
        this(url, method, params, new HashMap<String, String>());
    }

    public HttpRequest(String url, String method, HashMap<String, String> params, HashMap<String, String> headers) {
        mUrl = url;
        mMethod = method;
        mParams = params;
        mHeader = headers;
    }


    public static HttpRequest requestGet(String url) {
        // A null params map makes HttpUtil send the URL unchanged.
        return requestGet(url, null);
    }

    public static HttpRequest requestGet(String url, HashMap<String, String> params) {
        HttpRequest request = new HttpRequest(url, Method.GET, params);
        request.getHeader().put("Connection", "Keep-Alive");

        return request;
    }

    public static HttpRequest requestPost(String url, HashMap<String, String> params) {
        return new HttpRequest(url, Method.POST, params);
    }

    public static HttpRequest requestPostJson(String url, String jsonParams) {
        HashMap<String, String> params = new HashMap<>();
        // The whole JSON text becomes a single map entry. postJson writes it as is, so it is never
        // URL-encoded.
        params.put("JSON", jsonParams);

        HttpRequest request = new HttpRequest(url, Method.POST_JSON, params);
        request.getHeader().put("Content-Type", "application/json; charset=UTF-8");

        return request;
    }

    public String getUrl() {
        // The URL is trimmed on every read, so stray spaces in a configured URL never reach new
        // URL().
        return mUrl.trim();
    }

    public String getMethod() {
        return mMethod;
    }

    public HashMap<String, String> getParams() {
        return mParams;
    }

    public String getJsonParams() {
        return mParams.get("JSON");
    }

    public HashMap<String, String> getHeader() {
        return mHeader;
    }


    @Override
    public String toString() {
        // Empty fields print as a single space, and both maps are rendered as JSON objects for
        // HttpAsyncTask's debug logs.
        return new StringBuffer("\nHttpRequest : ")
                .append("\nurl = ").append(TextUtils.isEmpty(getUrl()) ? " " : getUrl())
                .append("\nmethod = ").append(TextUtils.isEmpty(getMethod()) ? " " : getMethod())
                .append("\nheader = ").append(getHeader() == null ? " " : new JSONObject(getHeader()).toString())
                .append("\nparams = ").append(getParams() != null ? new JSONObject(getParams()).toString() : " ")
                .toString();
    }
}
