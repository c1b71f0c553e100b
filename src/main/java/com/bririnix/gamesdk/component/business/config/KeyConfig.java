/*
 * String constants naming the keys BaseCache stores values under. Several of them, such as
 * game_id, is_release, is_log and server_host, are also the JSON keys read from the config file.
 * It also holds the "1"/"0" flag values that config strings are compared against.
 */
package com.bririnix.gamesdk.component.business.config;

public class KeyConfig {

    //BaseCache中的key

    //当前正在显示的和侧边栏相关的界面的位置
    public static final String CURRENT_DRAWER_BAR_INDEX = "current_drawer_bar_index";

    //第三方玩家id
    public static final String PLAYER_THIRDOPENID = "player_thirdOpenId";

    //玩家id
    public static final String PLAYER_ID = "player_id";

    //玩家token
    public static final String PLAYER_TOKEN = "player_token";

    //玩家昵称
    public static final String PLAYER_NAME = "player_name";

    //玩家登陆类型
    public static final String PLAYER_TYPE = "player_type";

    //用户手机号
    public static final String PLAYER_PHONE = "player_phone";

    //游戏id
    public static final String GAME_ID = "game_id";

    //渠道号
    public static final String GAME_CHANNEL_ID = "game_channel_id";

    //游戏密钥
    public static final String GAME_KEY = "game_key";

    //游戏充值密钥
    public static final String GAME_PAY_KEY = "game_pay_key";

    /**
     * Holds the channel from ChannelUtil, stored when BaseCache is constructed; BaseParam sends it
     * as channel_id.
     */
    public static final String CHANNEL = "channle";
    /**
     * Set through BaseCache.setOAID; BaseParam sends it as oaid.
     */
    public static final String OAID = "oaid";
    //Reyun 库版本
    public static final String REYUN_LIB_VERSION = "reyun_lib_version";
    /**
     * Filled by BaseCache.setApplication from a WebView's settings and null until then.
     */
    public static final String USER_AGENT = "user_agent";

    /**
     * Flags are compared with equals, so only the exact string "1" counts as true.
     */
    public static final String TRUE = "1";
    public static final String FALSE = "0";


    //沙箱版本或正式版本
    public static final String GAME_RELEASE = "is_release";

    //游戏日志打印
    public static final String IS_LOG = "is_log";

    //服务器地址（可选），如 http://127.0.0.1:8765，设置后代替固定域名
    public static final String SERVER_HOST = "server_host";

    //是否已初始化
    public static final String IS_INIT = "is_init";

    //是否已登陆
    public static final String IS_LOGIN = "is_login";

    //是否同意隐私协议
    public static final String IS_HAD_ACCEPT_AGREEMENT = "is_had_accept_agreement";

}
