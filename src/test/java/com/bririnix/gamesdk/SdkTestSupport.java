/*
 * Helpers shared by SDK tests under Robolectric: launching the game activity, draining the paused
 * main looper, looking up fragments, preparing BaseCache, pointing the SDK at a local test server,
 * polling for asynchronous results, and reading a line-per-object JSON log. Result turns a
 * callback outcome into a string. RecordingServer answers every request with one fixed reply and
 * keeps what it received.
 */
package com.bririnix.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;

import com.bririnix.gamesdk.component.base.interfaces.CallBackListener;
import com.bririnix.gamesdk.component.business.cache.BaseCache;
import com.bririnix.gamesdk.component.business.config.UrlConfig;
import com.bririnix.gamesdk.stubs.server.SdkServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * 测试共用：按 SDK 的方式初始化 BaseCache，启动替身服务器，等待异步请求
 */
public class SdkTestSupport {

    /**
     * 游戏主 Activity 已显示，它的生命周期转给 MCSDK
     */
    public static GameMainActivity startGame() {
        // setup() drives create, start and resume; the extra idle then runs any work those
        // callbacks posted to the main looper.
        GameMainActivity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    public static Fragment fragment(Activity activity, String tag) {
        // Idling first commits pending fragment transactions, so a fragment that was just added
        // can be found by its tag.
        idle();
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * 该 tag 的 fragment 正显示在容器中（移出后仍留在回退栈里的不算）
     */
    public static boolean shown(Activity activity, String tag) {
        Fragment fragment = fragment(activity, tag);
        return fragment != null && fragment.isAdded();
    }

    public static Application initSdk() {
        Application app = RuntimeEnvironment.getApplication();
        BaseCache.init(app);
        BaseCache.getInstance().setApplication(app);
        return app;
    }

    /**
     * 在空闲端口启动替身服务器，并通过 server_host 字段让 SDK 指向它
     */
    public static SdkServer startServer(File logFile, String close) throws IOException {
        // Port 0 lets the system pick a free port, which getPort then reports. The game key comes
        // from the default config.
        SdkServer server = new SdkServer(0, logFile, SdkServer.readGameKey(SdkServer.DEFAULT_CONFIG), close);
        server.start();
        // serverHost is a static field, so this redirect stays in place for every later request
        // until something sets it again.
        UrlConfig.serverHost = "http://127.0.0.1:" + server.getPort();
        return server;
    }

    /**
     * 一边跑主线程消息一边等，直到条件成立或超时
     */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // Runs main-looper work and then checks the condition, sleeping 20 ms between rounds, so a
        // 15000 ms timeout allows about 750 checks. After the deadline, one last idle and check
        // catches work that finished during the final sleep.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    public static List<JSONObject> readLogs(File logFile) {
        List<JSONObject> logs = new ArrayList<>();
        try {
            if (logFile.exists()) {
                // Each line holds one JSON object. A missing file gives an empty list, while an
                // unreadable file or a malformed line fails the test with AssertionError.
                for (String line : Files.readAllLines(logFile.toPath(), StandardCharsets.UTF_8)) {
                    logs.add(new JSONObject(line));
                }
            }
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
        return logs;
    }

    /**
     * 记下回调的结果："ok:data" 或 "code:msg"
     */
    public static class Result<T> implements CallBackListener<T> {
        /**
         * volatile because callbacks may run on another thread while the test thread polls. A
         * later callback overwrites an earlier one.
         */
        public volatile String value;

        @Override
        public void onSuccess(T data) {
            value = "ok:" + data;
        }

        @Override
        public void onFailure(int code, String message) {
            // For code 500 and message "err" this stores "500:err"; a success with null data
            // stores "ok:null".
            value = code + ":" + message;
        }

        public String await() throws InterruptedException {
            waitUntil(() -> value != null, 15000);
            return value;
        }
    }

    /**
     * 记录收到的请求并按给定状态码、正文、error 头回答的小服务器
     */
    public static class RecordingServer {
        /**
         * Each entry holds, in order, the method, the raw query (null when absent), the
         * Content-Type header and the request body.
         */
        public final List<String[]> requests = new CopyOnWriteArrayList<>();
        private final HttpServer mServer;

        public RecordingServer(final int code, final String body, final String errorHeader) throws IOException {
            mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            mServer.createContext("/", exchange -> {
                String received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                requests.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders().getFirst("Content-Type"), received});
                if (errorHeader != null) {
                    exchange.getResponseHeaders().set("error", errorHeader);
                }
                byte[] answer = body.getBytes(StandardCharsets.UTF_8);
                // HttpExchange treats -1 as no body and 0 as chunked, so an empty body is sent
                // with -1.
                exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            });
            mServer.start();
        }

        public String url() {
            return "http://127.0.0.1:" + mServer.getAddress().getPort();
        }

        public void stop() {
            mServer.stop(0);
        }
    }
}
