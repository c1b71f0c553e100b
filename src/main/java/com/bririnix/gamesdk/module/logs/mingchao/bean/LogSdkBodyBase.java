/*
 * Builds the common part of the SDK log records. At construction it snapshots game, channel,
 * device, network and player details from the shared cache and system utilities, and toJsonObject
 * appends them to the JSON that LogBody produces. Each subclass here calls super.toJsonObject()
 * before adding its own keys, so its records carry all of these fields as well.
 */
package com.bririnix.gamesdk.module.logs.mingchao.bean;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.bririnix.gamesdk.component.base.utils.DigestUtil;
import com.bririnix.gamesdk.component.base.utils.IpUtil;
import com.bririnix.gamesdk.component.base.utils.SystemUtil;
import com.bririnix.gamesdk.component.business.cache.BaseCache;
import com.bririnix.gamesdk.component.business.config.KeyConfig;
import com.bririnix.gamesdk.module.logs.core.bean.LogBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LogSdkBodyBase extends LogBody {

    private String game_id;//	游戏id
    private String game_name;//游戏名称
    private String channel_id;//	渠道id
    private String os;//	操作系统
    private String os_version;//	系统版本
    private String device_type;//	设备型号
    private String ip;//	IP
    private String network_state;//	网络状况
    private String imei;//	国际移动设备身份码
    private String muid;//	加密后的IMEI   md5加密
    private String oaid;//	开发者匿名设备标识符
    private String android_id;//	安卓id
    private String device_id;//	唯一标识，优先imei，为空时使用android_id
    private String open_id;//	玩家id
    private String mtime;//	日志生成时间（秒）
    private String user_agent;//	User_Agent

    /**
     * Passes step 0 and an empty step name. The three subclasses reach this constructor through
     * their implicit super() call.
     */
    public LogSdkBodyBase() {
        this(0,"");
    }

    /**
     * Every value is read once here. A record therefore reflects the device and player state when
     * it was created, not when it is serialized.
     */
    public LogSdkBodyBase(int step, String stepName) {
        super(step, stepName);
        Application app = BaseCache.getInstance().getApplication();
        game_id = BaseCache.getInstance().getGameId();
        game_name = SystemUtil.getAppName(app);
        channel_id = BaseCache.getInstance().getMcChannel();
        ip = IpUtil.getIp();
        os = "1";
        network_state = SystemUtil.getNetworkName(app);
        os_version = Build.VERSION.RELEASE;
        device_type = Build.MODEL;

        imei = SystemUtil.getIMEI(app);
        // muid is an empty string when the IMEI is null or empty; otherwise it is the MD5 digest
        // of the IMEI.
        muid = TextUtils.isEmpty(imei)?"":DigestUtil.md5(imei);
        android_id = SystemUtil.getAndroidID(app);
        oaid = BaseCache.getInstance().getOAID();

        // Example: an IMEI of null or "" gives device_id = android_id, and any non-empty IMEI is
        // used as it is.
        device_id = TextUtils.isEmpty(imei)?android_id:imei;//优先imei,为空使用android_id
        // Milliseconds are divided by 1000 with integer division, so 12345678 ms becomes "12345".
        mtime = "" + System.currentTimeMillis()/1000;
        // The casts assume the cache stores Strings under PLAYER_ID and USER_AGENT.
        open_id = (String)BaseCache.getInstance().get(KeyConfig.PLAYER_ID);
        user_agent = (String)BaseCache.getInstance().get(KeyConfig.USER_AGENT);
    }

    @Override
    public JSONObject toJsonObject() {
        // A JSONException skips the remaining puts. It is only printed, and the partly filled
        // object is still returned.
        JSONObject body = super.toJsonObject();
        try {
            put(body, "game_id", game_id);
            put(body, "game_name", game_name);
            put(body, "channel_id", channel_id);
            put(body, "os", os);
            put(body, "os_version", os_version);
            put(body, "device_type", device_type);
            put(body, "ip", ip);
            put(body, "network_state", network_state);
            put(body, "imei", imei);
            put(body, "muid", muid);
            put(body, "oaid", oaid);
            put(body, "android_id", android_id);
            put(body, "device_id", device_id);
            put(body, "open_id", open_id);
            put(body, "mtime", mtime);
            put(body, "user_agent", user_agent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

}
