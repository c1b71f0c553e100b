/*
 * Calls RealNameApi against a local stub server and checks the string that each callback leaves in
 * a Result. A success reads "ok:" followed by the response data, and a failure reads
 * "code:message". The tests cover the adult verification flow, refusals from the server, and
 * transport and parse failures. setUp saves the game key and gives each test a new player id;
 * tearDown puts the key back and stops the server.
 */
package com.bririnix.gamesdk.module.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bririnix.gamesdk.SdkTestSupport;
import com.bririnix.gamesdk.SdkTestSupport.Result;
import com.bririnix.gamesdk.component.business.cache.BaseCache;
import com.bririnix.gamesdk.component.business.config.KeyConfig;
import com.bririnix.gamesdk.component.business.config.UrlConfig;
import com.bririnix.gamesdk.stubs.server.SdkServer;

import java.io.File;
import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealNameApiTest {

    /**
     * Accepted as an adult by the stub; RealNameManagerTest reuses it.
     */
    public static final String ADULT_ID = "110105199003071239";
    static final String MINOR_ID = "110105201506011238";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SdkServer server;
    private String gameKey;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.initSdk();
        // Saved because one test replaces the game key and every later test signs with it.
        gameKey = BaseCache.getInstance().getGameKey();
        // The nanoTime suffix gives each test a player id not used before, so no earlier
        // verification carries over.
        BaseCache.getInstance().put(KeyConfig.PLAYER_ID, "player-" + System.nanoTime());
        BaseCache.getInstance().put(KeyConfig.PLAYER_TOKEN, "token");
        server = SdkTestSupport.startServer(new File(folder.getRoot(), "logs.txt"), "1");
    }

    @After
    public void tearDown() {
        BaseCache.getInstance().put(KeyConfig.GAME_KEY, gameKey);
        server.stop();
    }

    @Test
    public void adultIsVerifiedAndPopupsTurnOff() throws Exception {
        Result<String> popup = new Result<>();
        RealNameApi.getAuthPopupConfig(popup);
        // substring(3) strips the "ok:" prefix and leaves the JSON data.
        JSONObject config = new JSONObject(popup.await().substring(3));
        assertEquals("1", config.getString("loginPopup"));
        assertEquals("1", config.getString("payPopup"));
        assertEquals("1", config.getString("close"));

        Result<String> auth = new Result<>();
        RealNameApi.realNameAuth("张三", ADULT_ID, auth);
        // The value is the assertion message, so a failure shows the code and message that came
        // back.
        assertTrue(auth.await(), auth.value.startsWith("ok:"));

        Result<String> info = new Result<>();
        RealNameApi.getUserRealNameInfo(info);
        assertEquals("1", new JSONObject(info.await().substring(3)).getString("is_verified"));

        Result<String> after = new Result<>();
        RealNameApi.getAuthPopupConfig(after);
        // After a successful verification the stub turns the login popup off.
        assertEquals("0", new JSONObject(after.await().substring(3)).getString("loginPopup"));
    }

    @Test
    public void serverRefusalsReachOnFailure() throws Exception {
        Result<String> minor = new Result<>();
        RealNameApi.realNameAuth("李四", MINOR_ID, minor);
        assertTrue(minor.await(), minor.value.startsWith(SdkServer.RET_MINOR + ":"));

        Result<String> malformed = new Result<>();
        // Differs from ADULT_ID only in its final character, and the stub rejects it as an invalid
        // ID card.
        RealNameApi.realNameAuth("李四", "110105199003071238", malformed);
        assertTrue(malformed.await(), malformed.value.startsWith(SdkServer.RET_ID_CARD_INVALID + ":"));

        // 签名用游戏密钥计算，密钥不对服务器拒绝
        BaseCache.getInstance().put(KeyConfig.GAME_KEY, "wrong-key");
        Result<String> signed = new Result<>();
        RealNameApi.getUserRealNameInfo(signed);
        assertTrue(signed.await(), signed.value.startsWith(SdkServer.RET_SIGN_ERROR + ":"));
    }

    @Test
    public void transportFailureAndUnparsableBody() throws Exception {
        // Answers HTTP 200 with a body that is not JSON, which should surface as code 1206.
        SdkTestSupport.RecordingServer notJson = new SdkTestSupport.RecordingServer(200, "<html>", null);
        UrlConfig.serverHost = notJson.url();
        Result<String> unparsable = new Result<>();
        RealNameApi.getAuthPopupConfig(unparsable);
        assertEquals("1206:parse data exception", unparsable.await());
        notJson.stop();

        // Binds a free port and closes it again, so the later request finds nothing listening and
        // fails with code 1202.
        ServerSocket socket = new ServerSocket(0);
        UrlConfig.serverHost = "http://127.0.0.1:" + socket.getLocalPort();
        socket.close();
        Result<String> unreachable = new Result<>();
        RealNameApi.getUserRealNameInfo(unreachable);
        assertTrue(unreachable.await(), unreachable.value.startsWith("1202:net error"));
    }
}
