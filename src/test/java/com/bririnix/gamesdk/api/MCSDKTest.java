/*
 * Robolectric tests that drive the MCSDK singleton end to end against a local SdkServer, which
 * writes its step logs to a temporary file. They cover init with splash and agreement, login and
 * account switch with the real-name form, exit, role reports, pay, and forwarding of lifecycle
 * callbacks. setUp launches the game activity, starts the server, marks the agreement as not
 * accepted and resets LocalChannel's paid flag. tearDown restores the original channel and stops
 * the server. Tests that need other channel behaviour install a TestChannel and set its fields,
 * then check the listeners, BaseCache and the logged step names.
 */
package com.bririnix.gamesdk.api;

import static com.bririnix.gamesdk.SdkTestSupport.fragment;
import static com.bririnix.gamesdk.SdkTestSupport.idle;
import static com.bririnix.gamesdk.SdkTestSupport.readLogs;
import static com.bririnix.gamesdk.SdkTestSupport.shown;
import static com.bririnix.gamesdk.SdkTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bririnix.gamesdk.GameMainActivity;
import com.bririnix.gamesdk.R;
import com.bririnix.gamesdk.RecordingAnalysis;
import com.bririnix.gamesdk.RecordingPlugin;
import com.bririnix.gamesdk.SdkTestSupport;
import com.bririnix.gamesdk.TestChannel;
import com.bririnix.gamesdk.api.bean.params.GameRoleParams;
import com.bririnix.gamesdk.api.bean.params.PayParams;
import com.bririnix.gamesdk.api.listener.ExitCallBackListener;
import com.bririnix.gamesdk.api.listener.InitCallBackLister;
import com.bririnix.gamesdk.api.listener.PurchaseCallBackListener;
import com.bririnix.gamesdk.component.base.parse.analysis.AnalysisManager;
import com.bririnix.gamesdk.component.base.parse.channel.ChannelBean;
import com.bririnix.gamesdk.component.base.parse.project.agreement.GameAgreementTipFragment;
import com.bririnix.gamesdk.component.business.account.AccountCallBackBean;
import com.bririnix.gamesdk.component.business.account.AccountEvent;
import com.bririnix.gamesdk.component.business.cache.BaseCache;
import com.bririnix.gamesdk.component.business.config.KeyConfig;
import com.bririnix.gamesdk.component.ui.GameFragmentContainerUtils;
import com.bririnix.gamesdk.module.realname.RealNameApiTest;
import com.bririnix.gamesdk.stubs.channel.LocalChannel;
import com.bririnix.gamesdk.stubs.server.SdkServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MCSDKTest {

    /**
     * Fragment tag of the real-name form, used both to test whether it is shown and to reach its
     * input views.
     */
    private static final String FORM = "com_bririnix_gamesdk_module_realname_fragment_RealNameFragment";
    /**
     * Every hook the SDK should forward; tests compare it as a set, so order and repeats in the
     * recorded calls are ignored.
     */
    private static final List<String> HOOKS = Arrays.asList("attachBaseContext", "onCreate", "onStart", "onRestart",
            "onResume", "onPause", "onStop", "onDestroy", "onNewIntent", "onActivityResult",
            "onRequestPermissionsResult", "onWindowFocusChanged", "onConfigurationChanged", "onSaveInstanceState",
            "onRestoreInstanceState");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One SDK instance shared by all tests; its state lives partly in BaseCache, which is why
     * setUp rewrites the agreement flag before every test.
     */
    private final MCSDK sdk = MCSDK.getInstance();
    /**
     * Account events delivered through the callback passed to init, in arrival order; tests index
     * into it, e.g. event 2 is the logout.
     */
    private final List<AccountCallBackBean> accountEvents = new CopyOnWriteArrayList<>();
    /**
     * Shared by the purchase and exit listeners, so a test that reuses it clears it between
     * rounds.
     */
    private final List<String> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Null until the init listener answers; "ok" on success, otherwise code and message joined by
     * a colon, e.g. "0:用户拒绝协议". Volatile so a write made on another thread is visible to the test
     * thread.
     */
    private volatile String initResult;
    private Activity activity;
    private SdkServer server;
    private File logFile;

    private final InitCallBackLister initListener = new InitCallBackLister() {
        @Override
        public void onSuccess() {
            initResult = "ok";
        }

        @Override
        public void onFailure(int code, String message) {
            initResult = code + ":" + message;
        }
    };

    private final PurchaseCallBackListener purchaseListener = new PurchaseCallBackListener() {
        @Override
        public void onSuccess() {
            callbacks.add("onSuccess");
        }

        @Override
        public void onComplete() {
            callbacks.add("onComplete");
        }

        @Override
        public void onCancel() {
            callbacks.add("onCancel");
        }

        @Override
        public void onFailure(int code, String msg) {
            // The code is appended so the pay test can tell which failure arrived, e.g.
            // "onFailure:" plus PAY_UNPAID.
            callbacks.add("onFailure:" + code);
        }

        @Override
        public void onOrderId(String orderId) {
            callbacks.add("onOrderId:" + orderId);
        }
    };

    private final ExitCallBackListener exitListener = new ExitCallBackListener() {
        @Override
        public void onNotExitDialog() {
            callbacks.add("onNotExitDialog");
        }

        @Override
        public void onExitDialogSuccess() {
            callbacks.add("onExitDialogSuccess");
        }

        @Override
        public void onExitDialogCancel() {
            callbacks.add("onExitDialogCancel");
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = SdkTestSupport.startGame();
        logFile = new File(folder.getRoot(), "logs.txt");
        server = SdkTestSupport.startServer(logFile, "1");
        // Every test starts with the agreement unaccepted, so init shows the agreement page unless
        // the test stores TRUE first.
        BaseCache.getInstance().put(KeyConfig.IS_HAD_ACCEPT_AGREEMENT, KeyConfig.FALSE);
        // Paid flag off by default, so pay on LocalChannel answers unpaid until a test turns it
        // on.
        LocalChannel.setPaidForTest(false);
    }

    @After
    public void tearDown() throws Exception {
        // Runs before the server stops; uninstall ignores the case where no channel was ever
        // installed.
        TestChannel.uninstall();
        LocalChannel.setPaidForTest(false);
        server.stop();
    }

    /**
     * init 后先显示 2 秒二次闪屏
     */
    private void initAndPassSplash() {
        // Cleared so a second init in the same test is judged only by its own answer.
        initResult = null;
        sdk.init(activity, accountEvents::add, initListener);
        // Advances the main looper clock by 2100 ms, 100 ms past the splash, so the step that
        // follows the splash has already run when this returns.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
    }

    private View agreementPage() {
        assertTrue(shown(activity, GameAgreementTipFragment.FRAGMENT_TAG));
        return fragment(activity, GameAgreementTipFragment.FRAGMENT_TAG).getView();
    }

    private Set<String> loggedSteps() {
        Set<String> steps = new HashSet<>();
        for (JSONObject log : readLogs(logFile)) {
            // Each logged request carries a logs array; only the first entry's step_name is taken,
            // and a set lets waits check several steps regardless of order or repeats.
            steps.add(log.optJSONArray("logs").optJSONObject(0).optString("step_name"));
        }
        return steps;
    }

    private void passRealNameForm() throws Exception {
        // The form appears only after server round trips, so it is polled for up to 10000 ms
        // rather than checked once.
        assertTrue(waitUntil(() -> shown(activity, FORM), 10000));
        View form = fragment(activity, FORM).getView();
        ((EditText) form.findViewById(R.id.include_com_bririnix_gamesdk_module_real_name_edt_layout_edt_nickname)).setText("张三");
        ((EditText) form.findViewById(R.id.include_com_bririnix_gamesdk_module_real_name_edt_layout_edt_id_card)).setText(RealNameApiTest.ADULT_ID);
        form.findViewById(R.id.include_com_bririnix_gamesdk_module_real_name_edt_layout_btn_auth).performClick();
    }

    @Test
    public void initRunsSplashAgreementAndChannelThenSucceeds() throws Exception {
        initAndPassSplash();
        // Still null after the splash: init waits for an answer on the agreement page.
        assertNull(initResult);
        agreementPage().findViewById(R.id.Agree).performClick();
        idle();
        assertEquals("ok", initResult);
        assertEquals(KeyConfig.TRUE, BaseCache.getInstance().get(KeyConfig.IS_INIT));
        assertTrue(BaseCache.getInstance().isHadAcceptAgreement());
        assertEquals("1001", BaseCache.getInstance().getGameId());
        assertNotNull(BaseCache.getInstance().get(KeyConfig.USER_AGENT));
        // Step logs reach the server asynchronously, so they are polled for up to 5000 ms.
        assertTrue(waitUntil(() -> loggedSteps().containsAll(Arrays.asList("sdk启动", "显示游戏协议提示界面", "同意游戏协议")), 5000));

        // 已同意过：不再询问
        initAndPassSplash();
        // Answer arrives with no agreement page, because acceptance was stored in BaseCache by the
        // first round.
        assertEquals("ok", initResult);
        assertFalse(shown(activity, GameAgreementTipFragment.FRAGMENT_TAG));
    }

    @Test
    public void refusalAndChannelFailureReachInitListener() throws Exception {
        initAndPassSplash();
        // Not_Agree leaves the agreement page shown; only its out button ends init with code 0 and
        // the refusal message.
        agreementPage().findViewById(R.id.Not_Agree).performClick();
        agreementPage().findViewById(R.id.out).performClick();
        idle();
        assertEquals("0:用户拒绝协议", initResult);
        assertFalse(BaseCache.getInstance().isHadAcceptAgreement());

        // 渠道配置不要求隐私协议：不询问；渠道初始化失败交给游戏
        TestChannel channel = TestChannel.install(new ChannelBean(new JSONObject("{\"is_enable_agreement\":\"0\"}")));
        // The channel's failure code and message reach the game listener unchanged, giving
        // "500:渠道初始化失败".
        channel.initFailure = 500;
        initAndPassSplash();
        assertFalse(shown(activity, GameAgreementTipFragment.FRAGMENT_TAG));
        assertEquals("500:渠道初始化失败", initResult);
    }

    @Test
    public void loginStoresAccountAsksRealNameThenReportsLogin() throws Exception {
        // Agreement marked accepted beforehand so init finishes without the page.
        BaseCache.getInstance().put(KeyConfig.IS_HAD_ACCEPT_AGREEMENT, KeyConfig.TRUE);
        initAndPassSplash();
        sdk.login(activity);
        // The account is stored as soon as login returns, but no event reaches the game until the
        // real-name form is passed.
        assertTrue(BaseCache.getInstance().isLogin());
        String playerId = BaseCache.getInstance().getPlayerId();
        assertTrue(playerId.startsWith("local-"));
        assertNotNull(BaseCache.getInstance().getPlayerToken());
        assertTrue(accountEvents.isEmpty());
        passRealNameForm();
        assertTrue(waitUntil(() -> !accountEvents.isEmpty(), 10000));
        AccountCallBackBean login = accountEvents.get(0);
        assertEquals(AccountEvent.LOGIN, login.getEvent());
        assertEquals(playerId, login.getAccountBean().getOpenId());
        // The nickname sent with the login event is the one stored as PLAYER_NAME.
        assertEquals(login.getAccountBean().getNickname(), BaseCache.getInstance().get(KeyConfig.PLAYER_NAME));

        // 已实名：服务器不再要求弹窗，同一玩家直接登录
        sdk.login(activity);
        // The second login event comes without the form; the check at 414 confirms the form did
        // not appear.
        assertTrue(waitUntil(() -> accountEvents.size() == 2, 10000));
        assertEquals(playerId, accountEvents.get(1).getAccountBean().getOpenId());
        assertFalse(shown(activity, FORM));
        assertTrue(loggedSteps().containsAll(Arrays.asList("第三方登录开始", "登录完成")));
    }

    @Test
    public void channelWithItsOwnRealNameSkipsThePopup() throws Exception {
        // ownRealName makes hasRealNameAuth return true, which is what lets login skip the form.
        TestChannel.install(null).ownRealName = true;
        BaseCache.getInstance().put(KeyConfig.IS_HAD_ACCEPT_AGREEMENT, KeyConfig.TRUE);
        initAndPassSplash();
        sdk.login(activity);
        // Flushing posted work is enough here; with no form, the login event is delivered without
        // polling.
        idle();
        assertEquals(1, accountEvents.size());
        assertEquals(AccountEvent.LOGIN, accountEvents.get(0).getEvent());
        assertFalse(shown(activity, FORM));
    }

    @Test
    public void switchAsksRealNameForTheNewPlayerAndLogoutClearsLogin() throws Exception {
        TestChannel.install(null).ownRealName = true;
        BaseCache.getInstance().put(KeyConfig.IS_HAD_ACCEPT_AGREEMENT, KeyConfig.TRUE);
        initAndPassSplash();
        sdk.login(activity);
        String first = BaseCache.getInstance().getPlayerId();
        // 渠道没有自己的实名认证：切换进来的玩家先过实名认证，游戏才收到切换账号
        TestChannel.uninstall();
        sdk.switchAccount(activity);
        // Still only the first login event: the switch is held back until the new player passes
        // the form.
        assertEquals(1, accountEvents.size());
        passRealNameForm();
        assertTrue(waitUntil(() -> accountEvents.size() == 2, 10000));
        AccountCallBackBean switched = accountEvents.get(1);
        assertEquals(AccountEvent.SWITCH_ACCOUNT, switched.getEvent());
        assertNotEquals(first, switched.getAccountBean().getOpenId());
        assertEquals(switched.getAccountBean().getOpenId(), BaseCache.getInstance().getPlayerId());
        assertTrue(BaseCache.getInstance().isLogin());

        sdk.logout(activity);
        assertEquals(AccountEvent.LOGOUT, accountEvents.get(2).getEvent());
        assertFalse(BaseCache.getInstance().isLogin());
        // Logout leaves an empty string as player id, not null.
        assertEquals("", BaseCache.getInstance().getPlayerId());
    }

    @Test
    public void exitReportsTheChannelOutcome() throws Exception {
        BaseCache.getInstance().put(KeyConfig.IS_HAD_ACCEPT_AGREEMENT, KeyConfig.TRUE);
        initAndPassSplash();
        // Order matters: this first exit runs on the configured channel and yields
        // onNotExitDialog; then exitAnswer TRUE gives onExitDialogSuccess and null gives
        // onExitDialogCancel.
        sdk.exit(activity, exitListener);
        TestChannel channel = TestChannel.install(null);
        channel.exitAnswer = Boolean.TRUE;
        sdk.exit(activity, exitListener);
        channel.exitAnswer = null;
        sdk.exit(activity, exitListener);
        assertEquals(Arrays.asList("onNotExitDialog", "onExitDialogSuccess", "onExitDialogCancel"), callbacks);
    }

    private GameRoleParams role(String type) {
        GameRoleParams role = new GameRoleParams();
        role.setType(type);
        role.setServerId("s1");
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setRoleLevel("1");
        return role;
    }

    @Test
    public void submitRoleInfoLogsGameDataAndReachesChannel() throws Exception {
        TestChannel channel = TestChannel.install(null);
        BaseCache.getInstance().put(KeyConfig.IS_HAD_ACCEPT_AGREEMENT, KeyConfig.TRUE);
        initAndPassSplash();
        // Type "0" is logged as the role-creation steps checked below, and the role fields reach
        // the channel's reportData map under keys such as roleName.
        sdk.submitRoleInfo(activity, role("0"));
        assertEquals("勇者", channel.reportParams.get("roleName"));
        assertTrue(waitUntil(() -> loggedSteps().containsAll(Arrays.asList("创建角色", "游戏创建角色")), 5000));

        // The store call hands the channel a map equal to role("2").toHashMap().
        sdk.openSdkStore(activity, role("2"));
        assertEquals(role("2").toHashMap(), channel.storeParams);
    }

    @Test
    public void payAsksRealNameThenChannelAnswersUnpaidOrPaid() throws Exception {
        BaseCache.getInstance().put(KeyConfig.IS_HAD_ACCEPT_AGREEMENT, KeyConfig.TRUE);
        // Logs in with a channel that has its own real-name check, then uninstalls it so pay runs
        // on a channel without one and asks for the form.
        TestChannel.install(null).ownRealName = true;
        initAndPassSplash();
        sdk.login(activity);
        TestChannel.uninstall();

        PayParams pay = new PayParams();
        pay.setCpOrderId("o-1");
        pay.setProductId("gem");
        pay.setProductPrice("6");
        sdk.pay(activity, pay, purchaseListener);
        passRealNameForm();
        assertTrue(waitUntil(() -> callbacks.contains("onComplete"), 10000));
        // Unpaid round: order id first, then failure with PAY_UNPAID, then onComplete.
        assertEquals(Arrays.asList("onOrderId:o-1", "onFailure:" + LocalChannel.PAY_UNPAID, "onComplete"), callbacks);

        callbacks.clear();
        // Paid round: the player already passed the form, so no form is expected and the result is
        // success.
        LocalChannel.setPaidForTest(true);
        sdk.pay(activity, pay, purchaseListener);
        assertTrue(waitUntil(() -> callbacks.contains("onComplete"), 10000));
        assertEquals(Arrays.asList("onOrderId:o-1", "onSuccess", "onComplete"), callbacks);
        // Both rounds together must have logged the request, failure and success steps.
        assertTrue(waitUntil(() -> loggedSteps().containsAll(Arrays.asList("请求支付", "支付失败", "支付成功")), 5000));
    }

    @Test
    @Config(application = MCApplication.class)
    public void lifecycleReachesPluginsAnalysisAndChannel() throws Exception {
        // 应用启动时，MCApplication 把应用级回调依次转给配置中的插件与统计
        for (List<String> calls : Arrays.asList(RecordingPlugin.CALLS, RecordingAnalysis.CALLS)) {
            // At app start MCApplication must call attach before initialize on every plugin and
            // analysis entry; indexOf returns -1 when a call is missing, which fails the first
            // check.
            assertTrue(calls.indexOf("appAttachBaseContext") >= 0);
            assertTrue(calls.indexOf("appAttachBaseContext") < calls.indexOf("appInitialize"));
        }
        TestChannel channel = TestChannel.install(null);
        // Cleared so only the activity-level hooks driven below are compared.
        RecordingPlugin.CALLS.clear();
        RecordingAnalysis.CALLS.clear();
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        GameMainActivity game = controller.get();
        // Drives the save, pause, stop, restart, start and resume hooks in one chain.
        controller.saveInstanceState(new Bundle()).pause().stop().restart().start().resume();
        controller.newIntent(new Intent("again"));
        controller.windowFocusChanged(true);
        controller.configurationChange(new Configuration());
        // These hooks have no controller method, so they are called on the SDK directly, as is
        // onRestoreInstanceState after destroy.
        sdk.onActivityResult(game, 1, Activity.RESULT_OK, null);
        sdk.onRequestPermissionsResult(game, 2, new String[0], new int[0]);
        controller.pause().stop().destroy();
        sdk.onRestoreInstanceState(game, new Bundle());
        for (List<String> calls : Arrays.asList(RecordingPlugin.CALLS, RecordingAnalysis.CALLS, channel.calls)) {
            assertEquals(new HashSet<>(HOOKS), new HashSet<>(calls));
        }
        // Beyond the set check, plugins and channel must see the same calls in the same order and
        // count.
        assertEquals(new ArrayList<>(RecordingPlugin.CALLS), new ArrayList<>(channel.calls));

        // 配置中找不到的类不会进入统计表
        JSONObject data = new JSONObject(AnalysisManager.getInstance().getAdvertisingData().get("advertising_data"));
        // Only the "recorder" entry is present; its click_id is checked next.
        assertEquals(1, data.length());
        assertEquals("c-1", new JSONObject(data.getString("recorder")).getString("click_id"));
    }

    @Test
    public void containerRemovalAskedWhileHiddenHappensOnResume() {
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        GameMainActivity game = controller.get();
        GameFragmentContainerUtils.addFragmentContainerToGameActivity(game);
        // Lets the posted add of the container run before pausing.
        idle();
        controller.pause();
        GameFragmentContainerUtils.removeFragmentContainerFromGameActivity(game);
        assertNotNull(game.findViewById(R.id.com_bririnix_gamesdk_game_activity_fragment_container));
        controller.resume();
        idle();
        assertNull(game.findViewById(R.id.com_bririnix_gamesdk_game_activity_fragment_container));
    }
}
