/*
 * Sends the three real-name requests to the user service: fetching the popup configuration,
 * submitting a name and ID number, and fetching the user's registration info. Each call builds its
 * URL from the USER domain plus a fixed path. It starts from the shared base parameters, adds the
 * logged-in player's id and token from the cache, and posts the request asynchronously. The
 * response is then handed to BaseResponseHelper together with the caller's CallBackListener, so
 * the result reaches the caller only after the method has returned.
 */
package com.bririnix.gamesdk.module.realname;

import com.bririnix.gamesdk.component.base.http.HttpAsyncTask;
import com.bririnix.gamesdk.component.base.http.HttpRequest;
import com.bririnix.gamesdk.component.base.http.HttpResponse;
import com.bririnix.gamesdk.component.base.interfaces.CallBackListener;
import com.bririnix.gamesdk.component.business.cache.BaseCache;
import com.bririnix.gamesdk.component.business.config.KeyConfig;
import com.bririnix.gamesdk.component.business.config.UrlConfig;
import com.bririnix.gamesdk.component.business.net.BaseParam;
import com.bririnix.gamesdk.component.business.net.BaseResponseHelper;

import java.util.HashMap;

/**
 * 实名认证相关接口
 *
 */
public class RealNameApi {


    private static final String GET_AUTH_POPUP = "/sdk/v3/user/getAuthPopup";//获取实名认证弹窗配置
    private static final String REAL_NAME_AUTH = "/sdk/v3/user/realNameAuth";//提交实名认证信息
    private static final String GET_USER_INFO = "/sdk/v3/user/getUserInfo";//获取用户注册信息（包含验证状态）

    /**
     * The domain is looked up on every call and not stored here.
     */
    static String getAuthPopupURL() {
        return UrlConfig.getDomain(UrlConfig.USER) + GET_AUTH_POPUP;
    }

    static String getRealNameAuthURL() {
        return UrlConfig.getDomain(UrlConfig.USER) + REAL_NAME_AUTH;
    }

    static String getUserInfoURL() {
        return UrlConfig.getDomain(UrlConfig.USER) + GET_USER_INFO;
    }

    /**
     * 获取实名认证弹窗配置
     */
    public static void getAuthPopupConfig(final CallBackListener<String> callBack) {
        String url = getAuthPopupURL();
        HashMap<String, String> params = BaseParam.getBaseParams();
        // Player id and token come from the cache. The casts assume String values are stored under
        // PLAYER_ID and PLAYER_TOKEN.
        params.put("open_id", (String) BaseCache.getInstance().get(KeyConfig.PLAYER_ID));
        params.put("open_key", (String) BaseCache.getInstance().get(KeyConfig.PLAYER_TOKEN));

        HttpRequest request = HttpRequest.requestPost(url, params);
        // onPostExecute first runs the parent implementation, then passes the response and
        // callBack to BaseResponseHelper.
        HttpAsyncTask task = new HttpAsyncTask(3) {
            @Override
            protected void onPostExecute(HttpResponse result) {
                super.onPostExecute(result);
                BaseResponseHelper.handleHttpResponse(result, callBack);
            }
        };
        // Only starts the request. The outcome reaches callBack through onPostExecute.
        task.asyncExecute(request);
    }

    /**
     * 提交实名认证信息
     */
    public static void realNameAuth(final String realName, final String idCard, final CallBackListener<String> callBack) {
        String url = getRealNameAuthURL();
        HashMap<String, String> params = BaseParam.getBaseParams();
        params.put("openId", (String) BaseCache.getInstance().get(KeyConfig.PLAYER_ID));
        params.put("openKey", (String) BaseCache.getInstance().get(KeyConfig.PLAYER_TOKEN));

        // The real name and ID number are sent exactly as given, with no checks in this method.
        params.put("realName", realName);
        params.put("idCard", idCard);

        HttpRequest request = HttpRequest.requestPost(url, params);
        HttpAsyncTask task = new HttpAsyncTask(3) {
            @Override
            protected void onPostExecute(HttpResponse result) {
                super.onPostExecute(result);
                BaseResponseHelper.handleHttpResponse(result, callBack);
            }
        };
        task.asyncExecute(request);
    }


    /**
     * 获取用户注册信息（包含验证状态）
     */
    public static void getUserRealNameInfo(final CallBackListener<String> callBack) {
        // Uses the same parameters as getAuthPopupConfig; only the path differs.
        String url = getUserInfoURL();
        HashMap<String, String> params = BaseParam.getBaseParams();
        params.put("open_id", (String) BaseCache.getInstance().get(KeyConfig.PLAYER_ID));
        params.put("open_key", (String) BaseCache.getInstance().get(KeyConfig.PLAYER_TOKEN));

        HttpRequest request = HttpRequest.requestPost(url, params);
        HttpAsyncTask task = new HttpAsyncTask(3) {
            @Override
            protected void onPostExecute(HttpResponse result) {
                super.onPostExecute(result);
                BaseResponseHelper.handleHttpResponse(result, callBack);
            }
        };
        task.asyncExecute(request);
    }

}
