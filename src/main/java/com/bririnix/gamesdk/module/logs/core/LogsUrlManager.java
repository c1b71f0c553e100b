/*
 * Resolves the URL that SDK log reports are posted to and supplies the version string that each
 * LogHeader carries.
 */
package com.bririnix.gamesdk.module.logs.core;

import com.bririnix.gamesdk.component.business.config.UrlConfig;

public class LogsUrlManager {
    private static final String RELEASE_LOG_URL = "https://api.logs.example/sdk/v3/sdkLog/report";
    private static final String SANDBOX_LOG_URL = "http://reviews.logs.example/sdk/v3/sdkLog/report";
    private static final String VERSION = "v1";
    private static final String LOG_PATH = "/sdk/v3/sdkLog/report";

    /**
     * isRelease only matters when UrlConfig.serverHost is null or empty; then true gives the
     * release endpoint and false the sandbox one.
     */
    public static String getLogURL(boolean isRelease) {
        // A configured server_host replaces both fixed hosts.
        if (UrlConfig.serverHost != null && UrlConfig.serverHost.length() > 0) {
            return UrlConfig.serverHost + LOG_PATH;
        }
        return isRelease ? RELEASE_LOG_URL : SANDBOX_LOG_URL;
    }

    public static String getVersion() {
        return VERSION;
    }
}
