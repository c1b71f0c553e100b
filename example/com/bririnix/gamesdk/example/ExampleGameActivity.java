/*
 * Runs a demo game screen that drives a fixed, scripted flow through the MCSDK singleton and
 * forwards each Activity lifecycle callback to it after the platform's own handling. A successful
 * init triggers login. A LOGIN account event triggers two role reports and a payment. The
 * payment's onComplete opens the store and asks to exit. Every exit outcome, and also an init
 * failure, sets the shared sFinished flag that an outside test loop polls. Each step's result is
 * written to standard output with a "[game]" prefix.
 */
package com.bririnix.gamesdk.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bririnix.gamesdk.api.MCSDK;
import com.bririnix.gamesdk.api.bean.params.GameRoleParams;
import com.bririnix.gamesdk.api.bean.params.PayParams;
import com.bririnix.gamesdk.api.listener.AccountCallBackListener;
import com.bririnix.gamesdk.api.listener.ExitCallBackListener;
import com.bririnix.gamesdk.api.listener.InitCallBackLister;
import com.bririnix.gamesdk.api.listener.PurchaseCallBackListener;
import com.bririnix.gamesdk.component.business.account.AccountCallBackBean;
import com.bririnix.gamesdk.component.business.account.AccountEvent;
import com.bririnix.gamesdk.component.ui.GameFragmentContainerUtils;

/**
 * 示例游戏的主 Activity（声明 action MCH.MAIN）：把生命周期转给 MCSDK，
 * 依次调用 init → login → submitRoleInfo（type 0，再 type 2）→ pay → openSdkStore → exit，打印每个回调；
 * 返回键先交给 SDK
 */
public class ExampleGameActivity extends Activity {

    /**
     * Volatile because SDK callbacks write it while the polling loop in ExampleStart reads it from
     * the test thread. It is static and only ever set to true here, so once set it stays true for
     * the rest of the process.
     */
    public static volatile boolean sFinished;

    /**
     * This is the same instance that MCSDK.getInstance() returns everywhere, so managers created
     * by MCApplication are shared with the calls made through this field.
     */
    private final MCSDK mSdk = MCSDK.getInstance();

    static void print(String text) {
        System.out.println("[game] " + text);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The SDK gets the base context only after super has attached it. This runs before
        // onCreate, so the SDK's managers exist before init is called.
        mSdk.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK's own onCreate is called before init, so the project has already seen this
        // Activity when initialization starts.
        mSdk.onCreate(this, savedInstanceState);
        // The first listener receives every account event for the session. The second reports only
        // whether initialization succeeded or failed.
        mSdk.init(this, new AccountCallBackListener() {
            @Override
            public void onCallBack(AccountCallBackBean bean) {
                print("account event " + bean.getEvent() + ", error " + bean.getErrorCode() + " " + bean.getMsg()
                        + (bean.getAccountBean() == null ? "" : ", player " + bean.getAccountBean().getOpenId()
                        + " (" + bean.getAccountBean().getNickname() + ")"));
                // Only a LOGIN event starts the play-and-pay steps. Other events, including login
                // failures, are just printed. In that case sFinished stays false and the outside
                // loop ends on its own timeout.
                if (bean.getEvent() == AccountEvent.LOGIN) {
                    playAndPay();
                }
            }
        }, new InitCallBackLister() {
            @Override
            public void onSuccess() {
                print("init onSuccess");
                // Login is requested only after init succeeds. Its outcome arrives later through
                // the account listener, not as a return value here.
                mSdk.login(ExampleGameActivity.this);
            }

            @Override
            public void onFailure(int code, String message) {
                print("init onFailure " + code + " " + message);
                // Ends the scripted run so the polling loop stops waiting.
                sFinished = true;
            }
        });
    }

    /**
     * Builds the same demo role each time; only the type differs between calls. roleCreateTime is
     * whole seconds, for example 1700000000123 ms / 1000 = "1700000000".
     */
    private GameRoleParams role(String type) {
        GameRoleParams role = new GameRoleParams();
        role.setType(type);
        role.setServerId("s1");
        role.setServerName("一区");
        role.setRoleId("r1001");
        role.setRoleName("勇者");
        role.setRoleLevel("1");
        role.setRoleCreateTime(String.valueOf(System.currentTimeMillis() / 1000));
        return role;
    }

    private void playAndPay() {
        // Per GameRoleParams, type "0" reports role creation and type "2" reports entering the
        // server. Both are sent back to back because submitRoleInfo takes no callback to wait on.
        mSdk.submitRoleInfo(this, role("0"));
        print("submitRoleInfo type 0");
        mSdk.submitRoleInfo(this, role("2"));
        print("submitRoleInfo type 2");
        PayParams pay = new PayParams();
        // The millisecond suffix gives each run a different game order id, for example
        // "order-1700000000123".
        pay.setCpOrderId("order-" + System.currentTimeMillis());
        pay.setRoleId("r1001");
        pay.setRoleName("勇者");
        pay.setServerId("s1");
        pay.setProductId("gem60");
        pay.setProductName("60 宝石");
        // The price travels as the string "6" and reaches the SDK unchanged through
        // PayParams.toHashMap.
        pay.setProductPrice("6");
        mSdk.pay(this, pay, new PurchaseCallBackListener() {
            @Override
            public void onSuccess() {
                print("pay onSuccess");
            }

            @Override
            public void onComplete() {
                print("pay onComplete");
                // MCSDK calls onComplete after a success and also after a cancel or failure. The
                // store and exit steps therefore run whatever the payment outcome is, once that
                // outcome is final.
                storeAndExit();
            }

            @Override
            public void onCancel() {
                print("pay onCancel");
            }

            @Override
            public void onFailure(int code, String msg) {
                print("pay onFailure " + code + " " + msg);
            }

            @Override
            public void onOrderId(String orderId) {
                print("pay onOrderId " + orderId);
            }
        });
    }

    private void storeAndExit() {
        // Reuses the demo role with type "3" as the role details for the store.
        mSdk.openSdkStore(this, role("3"));
        print("openSdkStore");
        // All three exit outcomes end the run. This Activity never calls finish itself.
        mSdk.exit(this, new ExitCallBackListener() {
            @Override
            public void onNotExitDialog() {
                print("exit onNotExitDialog");
                sFinished = true;
            }

            @Override
            public void onExitDialogSuccess() {
                print("exit onExitDialogSuccess");
                sFinished = true;
            }

            @Override
            public void onExitDialogCancel() {
                print("exit onExitDialogCancel");
                sFinished = true;
            }
        });
    }

    /**
     * 返回键先交给 SDK 的页面与加载层，它们没有处理时才由游戏处理
     */
    @Override
    public void onBackPressed() {
        // Returning early stops the Activity from finishing while an SDK page such as the
        // real-name form is open. ExampleStart relies on this when it presses back on that form.
        if (GameFragmentContainerUtils.onFragmentBackPressed(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every lifecycle hook below follows the same order: super first, then the SDK with this
        // Activity.
        mSdk.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSdk.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSdk.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSdk.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSdk.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mSdk.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mSdk.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSdk.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The SDK is handed outState only after super has filled it, so both write into the same
        // Bundle.
        mSdk.onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mSdk.onRestoreInstanceState(this, savedInstanceState);
    }
}
