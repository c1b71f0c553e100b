/*
 * Wraps an array of SDK log bodies in a LogStep and sets fixed values for its header fields.
 */
package com.bririnix.gamesdk.module.logs.mingchao.bean;

import com.bririnix.gamesdk.module.logs.core.bean.LogStep;

public class LogSdkStep extends LogStep<LogSdkBodyBase> {


    public LogSdkStep(LogSdkBodyBase[] logBodys) {
        super(logBodys);
        headers.app_id = 0;
        headers.log_type = "";
        headers.app_key = "YOUR_APP_KEY";
    }
}
