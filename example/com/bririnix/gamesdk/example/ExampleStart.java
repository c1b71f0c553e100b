/*
 * Runs the demo as a Robolectric test. It starts a local SdkServer that writes received logs to a
 * file and registers ExampleGameActivity under the splash's main action. It then launches
 * SplashActivity, captures the Intent the splash starts, and builds the game Activity from that
 * Intent. A polling loop pumps the main looper and reacts to SDK pages the way a player would,
 * until ExampleGameActivity.sFinished becomes true or 60 seconds pass. The server is stopped in a
 * finally block however the test ends.
 */
package com.bririnix.gamesdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;

import com.bririnix.gamesdk.R;
import com.bririnix.gamesdk.api.MCApplication;
import com.bririnix.gamesdk.api.activity.SplashActivity;
import com.bririnix.gamesdk.component.base.parse.project.agreement.GameAgreementTipFragment;
import com.bririnix.gamesdk.stubs.server.SdkServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * 示例的启动：游戏的 application 是 MCApplication；在 Robolectric 中、替身服务器运行时，从 SDK 的 SplashActivity 启动示例游戏，
 * 在页面等待处像玩家一样点击（同意协议；登录后的实名表单按返回键关掉，支付前的实名表单填一个编造的成年人身份证号）。
 * 运行：mvn test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MCApplication.class)
public class ExampleStart {

    /**
     * Fragment tag under which the real-name form is looked up by page().
     */
    private static final String REAL_NAME_FORM = "com_bririnix_gamesdk_module_realname_fragment_RealNameFragment";

    private static void player(String text) {
        System.out.println("[player] " + text);
    }

    /**
     * Returns the root view only while the fragment is actually added. A form already removed by a
     * back press therefore counts as absent and yields null.
     */
    private static View page(Activity activity, String tag) {
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() ? fragment.getView() : null;
    }

    @Test
    public void start() throws Exception {
        File logFile = new File("target/example-server-logs.txt");
        // Deletes logs from earlier runs so the count printed at the end covers only this run.
        logFile.delete();
        SdkServer server = new SdkServer(SdkServer.DEFAULT_PORT, logFile,
                SdkServer.readGameKey(SdkServer.DEFAULT_CONFIG), "1");
        server.start();
        try {
            // 游戏的 AndroidManifest：主 Activity 声明 action MCH.MAIN
            ComponentName game = new ComponentName(RuntimeEnvironment.getApplication(), ExampleGameActivity.class);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(game);
            // Implicit Intents passed to startActivity carry CATEGORY_DEFAULT, so the filter must
            // include that category to match.
            IntentFilter filter = new IntentFilter(SplashActivity.MAIN_ACTION);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(game, filter);

            player("starts the game: application " + RuntimeEnvironment.getApplication().getClass().getName());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent main = null;
            // Polls every 50 ms for at most 10 seconds. Each pass idles the main looper so the
            // splash's posted work runs, and the loop stops once the splash has started another
            // Activity.
            for (long end = System.currentTimeMillis() + 10000; main == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                main = shadowOf(splash).getNextStartedActivity();
            }
            player("splash handed over: " + main + ", splash finishing " + splash.isFinishing());
            // Robolectric only records the started Intent, so the test points it at the game
            // component and builds that Activity itself from the same Intent.
            main.setComponent(game);

            Activity activity = Robolectric.buildActivity(ExampleGameActivity.class, main).setup().get();
            boolean agreed = false;
            boolean backPressed = false;
            boolean submitted = false;
            // Each pass runs up to 100 ms of main-looper work, then sleeps 20 ms so other threads
            // can make progress before the pages are checked again.
            for (long end = System.currentTimeMillis() + 60000; !ExampleGameActivity.sFinished && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                View agreement = page(activity, GameAgreementTipFragment.FRAGMENT_TAG);
                // The agreed flag makes sure the agreement is tapped once, even if the prompt is
                // still visible on later passes.
                if (!agreed && agreement != null) {
                    player("taps 同意 on the privacy prompt");
                    agreement.findViewById(R.id.Agree).performClick();
                    agreed = true;
                }
                View form = page(activity, REAL_NAME_FORM);
                // backPressed is tested first. The first time the form is seen takes the back
                // branch, and the next time takes the fill branch. Each branch runs at most once.
                if (!backPressed && form != null) {
                    // 登录后的实名表单可以关闭：返回键由 SDK 关掉它，游戏留在原处；支付前会再次要求实名
                    activity.onBackPressed();
                    // Idles the looper so the form's removal has been processed before its
                    // presence is reported.
                    ShadowLooper.idleMainLooper();
                    backPressed = true;
                    player("presses back on the real-name form: form still shown " + (page(activity, REAL_NAME_FORM) != null)
                            + ", game finishing " + activity.isFinishing());
                } else if (!submitted && form != null) {
                    player("fills the real-name form with a made-up adult ID and submits");
                    ((EditText) form.findViewById(R.id.include_com_bririnix_gamesdk_module_real_name_edt_layout_edt_nickname)).setText("张三");
                    ((EditText) form.findViewById(R.id.include_com_bririnix_gamesdk_module_real_name_edt_layout_edt_id_card)).setText("110105199003071239");
                    // submitted stops the form being filled again if it stays on screen while the
                    // submission is processed.
                    form.findViewById(R.id.include_com_bririnix_gamesdk_module_real_name_edt_layout_btn_auth).performClick();
                    submitted = true;
                }
            }
            Thread.sleep(1000);
            // The log count is the number of lines in the server's log file, or 0 when the file
            // was never written.
            player("game finished: " + ExampleGameActivity.sFinished + "; the log server kept "
                    + (logFile.exists() ? Files.readAllLines(logFile.toPath()).size() : 0) + " logs in " + logFile);
        } finally {
            // Stopping in finally releases the server even when an assertion or exception ends the
            // test early.
            server.stop();
        }
    }
}
