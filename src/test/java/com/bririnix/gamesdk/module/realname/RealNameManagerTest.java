/*
 * Runs RealNameManager's popup flows in a Robolectric game activity against a stub server.
 * start(close) initialises the SDK, caches a fresh player, starts the server with the given popup
 * "close" setting, and launches the activity; each test calls it first. openFormAfterLogin checks
 * that loading shows while the config request runs and then gives way to the form. submit fills
 * the form and clicks the auth button. The server's answers come in on other threads, so waitUntil
 * polls for the form, prevent page, toast or result, and the tests then check what the single
 * Result recorded.
 */
package com.bririnix.gamesdk.module.realname;

import static com.bririnix.gamesdk.SdkTestSupport.fragment;
import static com.bririnix.gamesdk.SdkTestSupport.idle;
import static com.bririnix.gamesdk.SdkTestSupport.readLogs;
import static com.bririnix.gamesdk.SdkTestSupport.shown;
import static com.bririnix.gamesdk.SdkTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bririnix.gamesdk.R;
import com.bririnix.gamesdk.SdkTestSupport;
import com.bririnix.gamesdk.SdkTestSupport.Result;
import com.bririnix.gamesdk.component.business.cache.BaseCache;
import com.bririnix.gamesdk.component.business.config.KeyConfig;
import com.bririnix.gamesdk.component.ui.GameFragmentContainerUtils;
import com.bririnix.gamesdk.module.realname.fragment.PreventFragment;
import com.bririnix.gamesdk.stubs.server.SdkServer;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameManagerTest {

    /**
     * Tags under which the form, prevent page and loading dialog are added; shown() and fragment()
     * find them by these tags.
     */
    static final String FORM = "com_bririnix_gamesdk_module_realname_fragment_RealNameFragment";
    static final String PREVENT = "com_bririnix_gamesdk_module_realname_fragment_PreventFragment";
    static final String LOADING = "com_bririnix_gamesdk_component_ui_LoadingDialogFragment";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SdkServer server;
    private File logFile;
    private Activity activity;
    private final Result<Object> result = new Result<>();

    /**
     * close is passed to the server as the popup "close" setting; "1" shows the form's back button
     * and "0" hides it.
     */
    private void start(String close) throws Exception {
        SdkTestSupport.initSdk();
        BaseCache.getInstance().put(KeyConfig.PLAYER_ID, "player-" + System.nanoTime());
        BaseCache.getInstance().put(KeyConfig.PLAYER_TOKEN, "token");
        logFile = new File(folder.getRoot(), "logs.txt");
        server = SdkTestSupport.startServer(logFile, close);
        activity = SdkTestSupport.startGame();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * 弹窗配置请求中显示加载层，请求完成后表单出现
     */
    private View openFormAfterLogin() throws Exception {
        RealNameManager.getInstance().showAuthPopupAfterLogin(activity, result);
        // 只执行待定的 fragment 事务，服务器的回答可能已在主线程排队
        activity.getFragmentManager().executePendingTransactions();
        // Checks isAdded rather than shown() because the view may not be laid out yet at this
        // point.
        assertTrue(activity.getFragmentManager().findFragmentByTag(LOADING).isAdded());
        assertTrue(waitUntil(() -> shown(activity, FORM), 10000));
        assertFalse(shown(activity, LOADING));
        return fragment(activity, FORM).getView();
    }

    private void submit(View form, String name, String idCard) throws Exception {
        ((EditText) form.findViewById(R.id.include_com_bririnix_gamesdk_module_real_name_edt_layout_edt_nickname)).setText(name);
        ((EditText) form.findViewById(R.id.include_com_bririnix_gamesdk_module_real_name_edt_layout_edt_id_card)).setText(idCard);
        // Cleared so that getTextOfLatestToast can only return a toast raised by this submit.
        ShadowToast.reset();
        form.findViewById(R.id.include_com_bririnix_gamesdk_module_real_name_edt_layout_btn_auth).performClick();
        idle();
    }

    @Test
    public void adultSubmissionClosesFormAndSucceeds() throws Exception {
        start("1");
        View form = openFormAfterLogin();
        // With close "1" the back button is visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.com_bririnix_gamesdk_module_real_name_fragment_imgb_back).getVisibility());
        submit(form, "张三", RealNameApiTest.ADULT_ID);
        assertTrue(waitUntil(() -> result.value != null, 10000));
        assertEquals("ok:null", result.value);
        assertEquals("实名认证成功，祝您游戏愉快！", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(activity, FORM));
        assertFalse(shown(activity, LOADING));

        // 已认证：不再弹窗，直接成功
        result.value = null;
        // The player is already verified, so the call succeeds without opening the form.
        RealNameManager.getInstance().showAuthPopupBeforePay(activity, result);
        assertTrue(waitUntil(() -> result.value != null, 10000));
        assertEquals("ok:null", result.value);
        assertFalse(shown(activity, FORM));

        // The three step names may arrive in any order, so they are collected into a set.
        waitUntil(() -> readLogs(logFile).size() >= 3, 5000);
        Set<String> steps = new HashSet<>();
        for (JSONObject log : readLogs(logFile)) {
            steps.add(log.getJSONArray("logs").getJSONObject(0).getString("step_name"));
        }
        assertTrue(steps.toString(), steps.containsAll(java.util.Arrays.asList("显示实名认证界面", "实名认证开始", "实名认证成功")));
    }

    @Test
    public void emptyFieldsToastAndSendNothing() throws Exception {
        start("1");
        View form = openFormAfterLogin();
        // A single space counts as an empty name, so the name is checked after trimming.
        submit(form, " ", RealNameApiTest.ADULT_ID);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(activity, LOADING));
        submit(form, "张三", "");
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
        // Empty fields are rejected before any request, so loading never appears.
        assertFalse(shown(activity, LOADING));
        assertTrue(shown(activity, FORM));
        assertNull(result.value);
    }

    @Test
    public void minorOpensPreventPageWithServerMessage() throws Exception {
        start("1");
        View form = openFormAfterLogin();
        submit(form, "李四", RealNameApiTest.MINOR_ID);
        assertTrue(waitUntil(() -> shown(activity, PREVENT), 10000));
        assertFalse(shown(activity, FORM));
        View page = fragment(activity, PREVENT).getView();
        // The prevent page shows the message the server sent for a minor.
        assertEquals("根据国家防沉迷规定，未成年人当前不可进入游戏",
                ((TextView) page.findViewById(R.id.com_bririnix_gamesdk_real_name_msg_prevent)).getText().toString());
        // 按钮结束进程，这里只确认它已接上
        assertTrue(page.findViewById(R.id.com_bririnix_gamesdk_real_name_btn_prevent).hasOnClickListeners());
        assertEquals(PreventFragment.class, fragment(activity, PREVENT).getClass());
        assertNull(result.value);
    }

    @Test
    public void otherFailureToastsAndKeepsForm() throws Exception {
        start("1");
        View form = openFormAfterLogin();
        submit(form, "张三", "110105199003071238");
        // This ID is refused by the stub as malformed; the toast carries the server's message
        // while the form stays open.
        assertTrue(waitUntil(() -> "身份证号格式错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(shown(activity, FORM));
        assertFalse(shown(activity, LOADING));
        assertNull(result.value);
    }

    @Test
    public void formWithoutCloseHidesBackAndIgnoresBackKey() throws Exception {
        start("0");
        View form = openFormAfterLogin();
        // With close "0" the back button is GONE.
        assertEquals(View.GONE, form.findViewById(R.id.com_bririnix_gamesdk_module_real_name_fragment_imgb_back).getVisibility());
        // Back is consumed, returning true, yet the form stays and no result is delivered.
        assertTrue(GameFragmentContainerUtils.onFragmentBackPressed(activity));
        idle();
        assertTrue(shown(activity, FORM));
        assertNull(result.value);
    }

    @Test
    public void backButtonClosesFormWhenAllowed() throws Exception {
        start("1");
        View form = openFormAfterLogin();
        form.findViewById(R.id.com_bririnix_gamesdk_module_real_name_fragment_imgb_back).performClick();
        idle();
        assertFalse(shown(activity, FORM));
        // Closing through the back button counts as success, not failure.
        assertEquals("ok:null", result.value);
    }

    @Test
    public void failedConfigRequestReportsCodeAndMessage() throws Exception {
        start("1");
        // A wrong key makes the config request fail its signature check, so the form never opens.
        BaseCache.getInstance().put(KeyConfig.GAME_KEY, "wrong-key");
        try {
            RealNameManager.getInstance().showAuthPopupAfterLogin(activity, result);
            assertTrue(waitUntil(() -> result.value != null, 10000));
            assertEquals(SdkServer.RET_SIGN_ERROR + ":签名错误", result.value);
            assertFalse(shown(activity, FORM));
            assertFalse(shown(activity, LOADING));
        } finally {
            // Restores the key read from the stub's default config, so later tests sign correctly
            // again.
            BaseCache.getInstance().put(KeyConfig.GAME_KEY, SdkServer.readGameKey(SdkServer.DEFAULT_CONFIG));
        }
    }
}
