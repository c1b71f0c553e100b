/*
 * Each request body is read in full; anything but POST gets 405 with no body, and otherwise the
 * form is parsed and, on signed routes, checked before the route's method runs. Verified players
 * are kept only in memory, so a restart forgets them, and getUserInfo and getAuthPopup report a
 * player as verified only after realNameAuth succeeded for that same id.
 */
package com.bririnix.gamesdk.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 替身（stand-in）：SDK 的用户服务器与日志服务器，拿不到真服务器时在本机运行。
 * 只实现 SDK 调用的四个接口，按 {"ret","msg","data"} 回答，成功码与 BaseResponse 相同：
 * 实名认证（校验签名、身份证号与其中的出生日期，成年人记为已认证，未成年人 1018）、用户信息、
 * 实名弹窗配置（未认证时弹窗）、日志上报（每条日志追加到启动时给出的文件）。
 * 运行：SdkServer [端口，默认 8765] [日志文件，默认 sdk-server-logs.txt] [close，默认 1]；
 * 签名用的 game_key 从 src/main/assets/mch_gamesdk_config.json 读取。
 */
public class SdkServer {

    public static final int DEFAULT_PORT = 8765;
    public static final String DEFAULT_CONFIG = "src/main/assets/mch_gamesdk_config.json";

    public static final int RET_OK = 200;
    public static final int RET_MINOR = 1018;
    public static final int RET_SIGN_ERROR = 1001;
    public static final int RET_NO_PLAYER = 1002;
    public static final int RET_ID_CARD_EMPTY = 1003;
    public static final int RET_ID_CARD_INVALID = 1004;

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";
    private static final DateTimeFormatter BIRTH_FORMAT = DateTimeFormatter.ofPattern("uuuuMMdd")
            .withResolverStyle(ResolverStyle.STRICT);

    private final HttpServer mServer;
    private final File mLogFile;
    private final String mGameKey;
    private final String mClose;
    /**
     * 已认证的玩家 id
     */
    private final Map<String, Boolean> mVerified = new ConcurrentHashMap<>();

    public SdkServer(int port, File logFile, String gameKey, String close) throws IOException {
        mLogFile = logFile;
        mGameKey = gameKey;
        mClose = close;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/sdk/v3/user/realNameAuth", handler(true, (form, body) -> realNameAuth(form)));
        mServer.createContext("/sdk/v3/user/getUserInfo", handler(true, (form, body) -> getUserInfo(form)));
        mServer.createContext("/sdk/v3/user/getAuthPopup", handler(true, (form, body) -> getAuthPopup(form)));
        mServer.createContext("/sdk/v3/sdkLog/report", handler(false, (form, body) -> report(body)));
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    private interface Api {
        String answer(Map<String, String> form, String body) throws IOException;
    }

    /**
     * 只收 POST；signed 的接口先校验签名
     */
    private HttpHandler handler(final boolean signed, final Api api) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                byte[] answer;
                int code = 200;
                if (!"POST".equals(exchange.getRequestMethod())) {
                    code = 405;
                    answer = new byte[0];
                } else {
                    Map<String, String> form = parseForm(body);
                    // A bad signature answers 1001 with HTTP 200 and never reaches the route, so
                    // nothing changes state.
                    String result = signed && !isSignOk(form) ? response(RET_SIGN_ERROR, "签名错误", null)
                            : api.answer(form, body);
                    answer = result.getBytes(StandardCharsets.UTF_8);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                // A length of -1 tells HttpServer that no response body follows.
                exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
                OutputStream os = exchange.getResponseBody();
                os.write(answer);
                os.close();
            }
        };
    }

    /**
     * 签名：md5(device_id + ip + package_id + game_id + api_version + game_key)
     */
    private boolean isSignOk(Map<String, String> form) {
        String sign = md5(value(form, "device_id") + value(form, "ip") + value(form, "package_id")
                + value(form, "game_id") + value(form, "api_version") + mGameKey);
        return sign.equals(form.get("sdk_sign"));
    }

    private String realNameAuth(Map<String, String> form) {
        String openId = value(form, "openId");
        if (openId.isEmpty()) {
            return response(RET_NO_PLAYER, "玩家未登录", null);
        }
        String idCard = value(form, "idCard").trim().toUpperCase();
        if (idCard.isEmpty()) {
            return response(RET_ID_CARD_EMPTY, "身份证号不能为空", null);
        }
        LocalDate birth = birthDate(idCard);
        if (birth == null) {
            return response(RET_ID_CARD_INVALID, "身份证号格式错误", null);
        }
        if (Period.between(birth, LocalDate.now()).getYears() < 18) {
            return response(RET_MINOR, "根据国家防沉迷规定，未成年人当前不可进入游戏", null);
        }
        mVerified.put(openId, true);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("open_id", openId);
        data.put("is_verified", "1");
        return response(RET_OK, "认证成功", data);
    }

    private String getUserInfo(Map<String, String> form) {
        String openId = value(form, "open_id");
        if (openId.isEmpty()) {
            return response(RET_NO_PLAYER, "玩家未登录", null);
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("open_id", openId);
        data.put("is_verified", mVerified.containsKey(openId) ? "1" : "0");
        return response(RET_OK, "ok", data);
    }

    private String getAuthPopup(Map<String, String> form) {
        String popup = mVerified.containsKey(value(form, "open_id")) ? "0" : "1";
        Map<String, String> data = new LinkedHashMap<>();
        data.put("close", mClose);
        data.put("loginPopup", popup);
        data.put("payPopup", popup);
        return response(RET_OK, "ok", data);
    }

    private synchronized String report(String body) throws IOException {
        FileOutputStream fos = new FileOutputStream(mLogFile, true);
        try {
            fos.write((body.replace("\n", " ") + "\n").getBytes(StandardCharsets.UTF_8));
        } finally {
            fos.close();
        }
        return response(RET_OK, "ok", null);
    }

    /**
     * 18 位身份证号：前 17 位数字、校验码正确、出生日期有效且不晚于今天；否则返回 null
     */
    static LocalDate birthDate(String idCard) {
        if (!idCard.matches("\\d{17}[0-9X]")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if (ID_CHECK_CODES.charAt(sum % 11) != idCard.charAt(17)) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14), BIRTH_FORMAT);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (Exception e) {
            return null;
        }
    }

    private static String value(Map<String, String> form, String key) {
        String value = form.get(key);
        return value == null ? "" : value;
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        // Pairs with no '=' or with an empty key are dropped, and a repeated key keeps its last
        // value.
        for (String pair : body.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                form.put(pair.substring(0, index), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String response(int ret, String msg, Map<String, String> data) {
        StringBuilder sb = new StringBuilder("{\"ret\":").append(ret).append(",\"msg\":").append(quote(msg))
                .append(",\"data\":");
        if (data == null) {
            sb.append("null");
        } else {
            sb.append('{');
            int i = 0;
            for (Map.Entry<String, String> entry : data.entrySet()) {
                sb.append(i++ > 0 ? "," : "").append(quote(entry.getKey())).append(':').append(quote(entry.getValue()));
            }
            sb.append('}');
        }
        return sb.append('}').toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 从 SDK 配置文件中读出 game_key
     */
    public static String readGameKey(String configPath) throws IOException {
        String config = new String(Files.readAllBytes(Paths.get(configPath)), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("\"game_key\"\\s*:\\s*\"([^\"]*)\"").matcher(config);
        return matcher.find() ? matcher.group(1) : "";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File logFile = new File(args.length > 1 ? args[1] : "sdk-server-logs.txt");
        String close = args.length > 2 ? args[2] : "1";
        SdkServer server = new SdkServer(port, logFile, readGameKey(DEFAULT_CONFIG), close);
        server.start();
        System.out.println("SdkServer on http://127.0.0.1:" + server.getPort() + ", logs -> " + logFile.getAbsolutePath());
    }
}
