/*
 * Checks that LogUtil writes under the "MCSDK" tag and puts the calling method's fully qualified
 * name before each message, whether the tag is given or not. It also checks that debug_e writes
 * only while debug logging is switched on.
 */
package com.bririnix.gamesdk.component.base.utils;

import static org.junit.Assert.assertEquals;

import com.bririnix.gamesdk.component.base.http.HttpAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void bothFormsNameTheCallerFirst() {
        LogUtil.d("one");
        LogUtil.d("MCSDK", "two");
        // debug_e is logged only between these two setDebugLog calls, so "hidden" must not appear.
        LogUtil.setDebugLog(true);
        LogUtil.debug_e("three");
        LogUtil.setDebugLog(false);
        LogUtil.debug_e("hidden");
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MCSDK")) {
            // 前面测试留下的日志上报线程可能仍在重试并写日志，不算在内
            if (!item.msg.startsWith(HttpAsyncTask.class.getName())) {
                messages.add(item.msg);
            }
        }
        // Expected prefix: the caller's class name, a dot, the method name with empty parentheses,
        // then a colon, with no space before the message.
        String caller = LogUtilTest.class.getName() + ".bothFormsNameTheCallerFirst():";
        assertEquals(Arrays.asList(caller + "one", caller + "two", caller + "three"), messages);
    }
}
