package com.bririnix.gamesdk.module.logs.core;

public class LogsUrlManager {
    private static final String RELEASE_LOG_URL = "https://api.logs.example/sdk/v3/sdkLog/report";
    private static final String SANDBOX_LOG_URL = "http://reviews.logs.example/sdk/v3/sdkLog/report";
    private static final String version = "v1";

    /**
     * Release builds post to the https endpoint; anything else goes to the sandbox URL.
     */
    public static String getLogURL(boolean isRelease) {
        return isRelease ? RELEASE_LOG_URL : SANDBOX_LOG_URL;
    }

    public static String getVersion() {
        return "v1";
    }
}
