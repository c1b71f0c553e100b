/*
 * Checks that LogEventManager's static reporting methods post JSON logs to a local stub server.
 * The stub writes each request into a temporary file, and readLogs parses that file. setUp caches
 * a player id and starts the server, and tearDown stops it. The tests cover three things: that
 * every public method sends headers and a body whose fields agree with LogConst, that
 * reportGameData picks its steps by the "type" field, and that a post failing with HTTP 500 is
 * sent exactly three times.
 */
package com.bririnix.gamesdk.module.logs.mingchao;

import static com.bririnix.gamesdk.SdkTestSupport.readLogs;
import static com.bririnix.gamesdk.SdkTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bririnix.gamesdk.SdkTestSupport;
import com.bririnix.gamesdk.component.business.cache.BaseCache;
import com.bririnix.gamesdk.component.business.config.UrlConfig;
import com.bririnix.gamesdk.module.logs.mingchao.bean.LogSdkBodyBase;
import com.bririnix.gamesdk.stubs.server.SdkServer;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogEventManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File logFile;
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.initSdk();
        // Cached under "player_id"; every posted body is expected to carry it as open_id.
        BaseCache.getInstance().put("player_id", "p-1");
        logFile = new File(folder.getRoot(), "logs.txt");
        // The second argument is the same value the real-name tests pass as their popup "close"
        // setting.
        server = SdkTestSupport.startServer(logFile, "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void everyPublicCallPostsHeadersAndBodyWithItsStep() throws Exception {
        HashMap<String, String> order = new HashMap<>();
        order.put("cpOrderId", "o-1");
        order.put("productPrice", "6");
        Set<String> called = new HashSet<>();
        // Calls every public method found by reflection except reportGameData, which has its own
        // test and needs a "type" field.
        for (Method method : LogEventManager.class.getDeclaredMethods()) {
            if (!Modifier.isPublic(method.getModifiers()) || method.getName().equals("reportGameData")) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Arguments are chosen by parameter type: 500 for int, the order map for HashMap,
                // an empty bean for LogSdkBodyBase, and "x" for anything else.
                args[i] = types[i] == int.class ? 500 : types[i] == HashMap.class ? order
                        : types[i] == LogSdkBodyBase.class ? new LogSdkBodyBase() : "x";
            }
            // A null receiver works only because these methods are static; an instance method
            // would throw here.
            method.invoke(null, args);
            called.add(method.getName());
        }
        // A floor of 60 keeps the test from passing after reflection finds few or no methods.
        assertTrue(called.size() > 60);
        // 有的调用会发两到三条，至少每个调用一条
        waitUntil(() -> readLogs(logFile).size() >= called.size(), 20000);
        // The wait asks only for at least one log per call, so this pause lets the extra posts
        // from multi-log calls arrive before the file is read.
        Thread.sleep(500);
        List<JSONObject> logs = readLogs(logFile);
        assertTrue(logs.size() >= called.size());
        for (JSONObject log : logs) {
            JSONObject headers = log.getJSONObject("headers");
            JSONObject body = log.getJSONArray("logs").getJSONObject(0);
            int step = body.getInt("step");
            // The step number must match what LogConst maps the step name to, and must not be 0;
            // the step name is the assertion message.
            assertEquals(body.getString("step_name"), LogConst.getStep(body.getString("step_name")), step);
            assertNotEquals(body.getString("step_name"), 0, step);
            // The header's log_type is derived from the step, so a step sent with the wrong type
            // is caught.
            assertEquals(LogConst.getLogHeaderType(step), headers.getString("log_type"));
            assertEquals(0, headers.getInt("app_id"));
            assertEquals("YOUR_APP_KEY", headers.getString("app_key"));
            assertEquals("v1", headers.getString("v"));
            assertEquals("1001", body.getString("game_id"));
            assertEquals("p-1", body.getString("open_id"));
            assertEquals("1", body.getString("os"));
        }
    }

    @Test
    public void reportGameDataSendsByType() throws Exception {
        HashMap<String, String> event = new HashMap<>();
        event.put("roleId", "r-1");
        event.put("roleLevel", "12");
        event.put("roleGender", "f");
        // Without a "type" key nothing is posted; after the second call, with type "3", exactly
        // one log is expected.
        LogEventManager.reportGameData(event);
        event.put("type", "3");
        LogEventManager.reportGameData(event);
        assertTrue(waitUntil(() -> readLogs(logFile).size() == 1, 5000));
        JSONObject levelUp = readLogs(logFile).get(0);
        assertEquals("sdk_log_gamedata", levelUp.getJSONObject("headers").getString("log_type"));
        JSONObject body = levelUp.getJSONArray("logs").getJSONObject(0);
        assertEquals(120002, body.getInt("step"));
        assertEquals("12", body.getString("role_level"));
        // platform_ext holds a JSON object encoded as a string, so it is parsed a second time to
        // read role_gender.
        assertEquals("f", new JSONObject(body.getString("platform_ext")).getString("role_gender"));

        event.put("type", "0");
        LogEventManager.reportGameData(event);
        // Type "0" adds two logs, 1 + 2 = 3, and type "2" adds two more, 3 + 2 = 5.
        assertTrue(waitUntil(() -> readLogs(logFile).size() == 3, 5000));
        event.put("type", "2");
        LogEventManager.reportGameData(event);
        assertTrue(waitUntil(() -> readLogs(logFile).size() == 5, 5000));
        // Waits a little so that any sixth, unexpected log would reach the file before the count
        // is checked again.
        Thread.sleep(300);
        Set<String> steps = new HashSet<>();
        for (JSONObject log : readLogs(logFile)) {
            steps.add(log.getJSONObject("headers").getString("log_type") + ":"
                    + log.getJSONArray("logs").getJSONObject(0).getInt("step"));
        }
        assertEquals(5, readLogs(logFile).size());
        // A set is compared because posts run asynchronously and may be written in any order; each
        // type/step pair is expected once.
        assertEquals(new HashSet<>(java.util.Arrays.asList("sdk_log_gamedata:120002", "sdk_log_gamedata:120001",
                "sdk_log_gamedata:120000", "sdk_log_user:" + LogConst.getStep("游戏创建角色"),
                "sdk_log_user:" + LogConst.getStep("进入游戏页"))), steps);
    }

    @Test
    public void failingPostIsTriedThreeTimes() throws Exception {
        // Stub that answers every request with HTTP 500 and an empty body.
        SdkTestSupport.RecordingServer failing = new SdkTestSupport.RecordingServer(500, "", null);
        UrlConfig.serverHost = failing.url();
        try {
            LogEventManager.sdkStart();
            waitUntil(() -> failing.requests.size() >= 3, 10000);
            // Waits past the retries so that a fourth attempt, if one were made, would be
            // recorded.
            Thread.sleep(3500);
            assertEquals(3, failing.requests.size());
        } finally {
            failing.stop();
        }
    }
}
