/*
 * Picks the base URL for a request from its module number. A non-empty serverHost is returned for
 * every module. Otherwise isRelease chooses between that module's release domain and its sandbox
 * domain. Both statics start as release with no override and are overwritten when BaseCache parses
 * the config file, so calls made before BaseCache.init see the release defaults.
 */
package com.bririnix.gamesdk.component.business.config;

public class UrlConfig {

    private final static String BASE_SANDBOX_GAME_DOMAIN = "https://reviews-game.sdk.example";
    private final static String BASE_SANDBOX_USER_DOMAIN = "https://reviews-my.sdk.example";
    private final static String BASE_SANDBOX_PAY_DOMAIN = "https://reviews-pay.sdk.example";
    private final static String BASE_SANDBOX_WEB_DOMAIN = "https://reviews-my.sdk.example";
    private final static String BASE_RELEASE_GAME_DOMAIN = "https://api-game.sdk.example";
    private final static String BASE_RELEASE_USER_DOMAIN = "https://api-my.sdk.example";
    private final static String BASE_RELEASE_PAY_DOMAIN = "https://api-pay.sdk.example";
    private final static String BASE_RELEASE_WEB_DOMAIN = "https://my.sdk.example";
    public static boolean isRelease = true;
    /**
     * Optional server_host from the config file. When set, it replaces every fixed domain below;
     * the paths stay the same.
     */
    public static String serverHost = null;
    //游戏渠道模块
    public static final int GAME = 0;
    //用户中心模块
    public static final int USER = 1;
    //充值
    public static final int PAY = 2;
    //WebView
    public static final int WEB = 3;

    public static final String VERSION = "v3";

    public static String getDomain(int module){
        // An empty string counts as unset, so a config with server_host set to "" still gets the
        // fixed domains.
        if (serverHost != null && serverHost.length() > 0) {
            return serverHost;
        }
        String domain;
        // In sandbox mode USER and WEB resolve to the same domain; in release mode they differ.
        switch (module){
            case GAME:
                if (isRelease){
                    domain = BASE_RELEASE_GAME_DOMAIN;
                }else {
                    domain = BASE_SANDBOX_GAME_DOMAIN;
                }
                break;
            case USER:
                if (isRelease){
                    domain = BASE_RELEASE_USER_DOMAIN;
                }else {
                    domain = BASE_SANDBOX_USER_DOMAIN;
                }
                break;
            case PAY:
                if (isRelease){
                    domain = BASE_RELEASE_PAY_DOMAIN;
                }else {
                    domain = BASE_SANDBOX_PAY_DOMAIN;
                }
                break;
            case WEB:
                if (isRelease){
                    domain = BASE_RELEASE_WEB_DOMAIN;
                }else {
                    domain = BASE_SANDBOX_WEB_DOMAIN;
                }
                break;
            default:
                // An unknown module number returns an empty domain rather than throwing, unless
                // serverHost is set, in which case serverHost is returned anyway.
                domain = "";
                break;
        }
        return domain;
    }
}
