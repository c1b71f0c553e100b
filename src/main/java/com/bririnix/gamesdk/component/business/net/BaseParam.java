/*
 * Builds a fresh map of common request parameters on each call: device, network, package and game
 * identifiers gathered from SystemUtil, Build and BaseCache, plus a timestamp and an MD5
 * signature. It dereferences the stored Application, so both BaseCache.init and setApplication
 * must have run first.
 */
package com.bririnix.gamesdk.component.business.net;

import android.os.Build;
import android.text.TextUtils;

import com.bririnix.gamesdk.component.base.utils.DigestUtil;
import com.bririnix.gamesdk.component.base.utils.SystemUtil;
import com.bririnix.gamesdk.component.business.cache.BaseCache;
import com.bririnix.gamesdk.component.business.config.KeyConfig;

import java.util.Date;
import java.util.HashMap;

public class BaseParam {

    public static HashMap<String, String> getBaseParams() {

        // getInstance throws if init was never called, and getApplication returns null until
        // setApplication runs.
        String imei = SystemUtil.getIMEI(BaseCache.getInstance().getApplication());
        // muid is the MD5 of the IMEI, or empty when the IMEI is empty; the imei entry keeps the
        // raw value.
        String muid = TextUtils.isEmpty(imei) ? "" : DigestUtil.md5(imei);
        String deviceID = TextUtils.isEmpty(imei) ? "" : imei;
        String oaid = BaseCache.getInstance().getOAID();
        String androidID = "";
        String mac = "";
        String deviceName = SystemUtil.getModel();
        String deviceSdk = Build.VERSION.SDK_INT + "";
        String deviceRelease = Build.VERSION.RELEASE;
        String type = "1";
        String network = SystemUtil.getNetworkName(BaseCache.getInstance().getApplication());
        // Unix time in whole seconds; for example, 1700000000123 ms becomes "1700000000".
        String timestamp = new Date().getTime() / 1000 + "";
        String ip = SystemUtil.getPhoneIp4();
        String packageId = BaseCache.getInstance().getApplication().getPackageName();
        String packageVersion = SystemUtil.getAppVersionName(BaseCache.getInstance().getApplication());
        String gameId = BaseCache.getInstance().getGameId();
        String channelId = BaseCache.getInstance().getMcChannel();
        String apiVersion = "v3";
        // The signature input joins device id, IP, package, game id, api version and game key with
        // no separators; StringBuffer appends any null part as "null". The game key goes into the
        // signature but is never sent as a parameter.
        String signSource = new StringBuffer()
                .append(deviceID)
                .append(ip)
                .append(packageId)
                .append(gameId)
                .append(apiVersion)
                .append(BaseCache.getInstance().getGameKey())
                .toString();
        String signStr = DigestUtil.md5(signSource);
        // These cached values are null when never stored, and HashMap keeps null values, so such
        // entries are still present in the map.
        String reyunLibVersion = (String) BaseCache.getInstance().get(KeyConfig.REYUN_LIB_VERSION);
        String language = SystemUtil.getCurLanguage(BaseCache.getInstance().getApplication());
        String userAgent = (String) BaseCache.getInstance().get(KeyConfig.USER_AGENT);

        HashMap<String, String> params = new HashMap<>();
        params.put("imei", imei);
        params.put("device_id", deviceID);
        params.put("oaid", oaid);
        params.put("android_id", androidID);
        params.put("mac", mac);
        params.put("muid", muid);
        params.put("device_name", deviceName);
        params.put("device_sdk", deviceSdk);
        params.put("device_release", deviceRelease);
        params.put("device_type", type);
        params.put("network", network);
        params.put("timestamp", timestamp);
        params.put("ip", ip);
        params.put("package_id", packageId);
        params.put("package_version", packageVersion);
        params.put("game_id", gameId);
        params.put("channel_id", channelId);
        params.put("api_version", apiVersion);
        params.put("sdk_sign", signStr);
        params.put("language", language);
        params.put("user_agent", userAgent);
        // Uses the key constant's own text as the parameter name, unlike the literal names above.
        params.put(KeyConfig.REYUN_LIB_VERSION, reyunLibVersion);

        return params;
    }
}
