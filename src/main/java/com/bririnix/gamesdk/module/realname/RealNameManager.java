/*
 * Drives the real-name flow on screen. It fetches the popup configuration, decides from it whether
 * the real-name form must be shown after login or before payment, and places either that form or
 * the anti-addiction notice as a fragment in the game activity. One shared instance keeps the most
 * recently fetched configuration. The login and pay entry points both go through
 * getAuthPopupConfig, which shows a loading dialog until the request ends. They then either open
 * RealNameFragment or report success at once.
 */
package com.bririnix.gamesdk.module.realname;

import android.app.Activity;

import com.bririnix.gamesdk.component.base.interfaces.CallBackListener;
import com.bririnix.gamesdk.component.ui.GameFragmentContainerUtils;
import com.bririnix.gamesdk.component.ui.LoadingDialogFragment;
import com.bririnix.gamesdk.component.ui.ToastUtils;
import com.bririnix.gamesdk.module.realname.bean.AuthPopupConfigBean;
import com.bririnix.gamesdk.module.realname.fragment.PreventFragment;
import com.bririnix.gamesdk.module.realname.fragment.RealNameFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RealName management class
 *
 */
public class RealNameManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile RealNameManager sInstance;

    private AuthPopupConfigBean mAuthPopupConfig;
    private Activity mActivity;

    private RealNameManager() {

    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, taken under the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static RealNameManager getInstance() {
        if (sInstance == null) {
            synchronized (RealNameManager.class) {
                if (sInstance == null) {
                    sInstance = new RealNameManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Replaces the stored configuration. Every successful getAuthPopupConfig also overwrites it.
     */
    public void setAuthPopupConfig(AuthPopupConfigBean config) {
        this.mAuthPopupConfig = config;
    }

    /**
     * get real-name authentication popup configuration
     */
    public void getAuthPopupConfig(final Activity activity, final CallBackListener<AuthPopupConfigBean> callBackListener) {
        mActivity = activity;
        // Loading is shown before the request and hidden on both the success path and the failure
        // path.
        LoadingDialogFragment.showLoading(activity);
        RealNameApi.getAuthPopupConfig(new CallBackListener<String>() {
            @Override
            public void onSuccess(String obj) {
                LoadingDialogFragment.hideLoading(activity);
                JSONObject object = null;
                try {
                    // The response must be a JSON object with the keys close, loginPopup and
                    // payPopup. getString throws if any of them is missing, which leads to the
                    // catch below.
                    object = new JSONObject(obj);
                    mAuthPopupConfig = new AuthPopupConfigBean();
                    mAuthPopupConfig.setClose(object.getString("close"));
                    mAuthPopupConfig.setLoginPopup(object.getString("loginPopup"));
                    mAuthPopupConfig.setPayPopup(object.getString("payPopup"));
                    callBackListener.onSuccess(mAuthPopupConfig);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error goes through onFailure with code 1206. The caller sees it the
                    // same way as a request failure: loading hidden, message toasted, failure
                    // forwarded.
                    onFailure(1206, "获取实名认证配置错误");
                }

            }

            @Override
            public void onFailure(int resultCode, String message) {
                LoadingDialogFragment.hideLoading(activity);
                // Every failure is toasted here before it is passed on, so the user has already
                // seen the message when the caller's onFailure runs.
                ToastUtils.showToastTips(message);
                callBackListener.onFailure(resultCode, message);
            }
        });
    }

    /**
     * Shows the real-name dialog after login when the popup configuration asks for it,
     * otherwise reports success right away.
     */
    public void showAuthPopupAfterLogin(final Activity activity, final CallBackListener callBackListener) {

        getAuthPopupConfig(activity, new CallBackListener<AuthPopupConfigBean>() {
            @Override
            public void onSuccess(AuthPopupConfigBean obj) {
                // Example: when isDisplayPopupAfterLogin() is false, the form is skipped and
                // onSuccess(null) is called at once. When it is true, the form opens with
                // isClose() passed on to RealNameFragment.
                if (obj.isDisplayPopupAfterLogin()) {
                    showRealNameDialog(activity, obj.isClose(), callBackListener);
                } else {
                    callBackListener.onSuccess(null);
                }

            }

            @Override
            public void onFailure(int resultCode, String message) {
                callBackListener.onFailure(resultCode, message);
            }
        });
    }

    /**
     * Cancel and successful authentication both report onSuccess(null), so the caller continues
     * the same way in either case. prevent does not call the callback; it opens the prevent dialog
     * instead.
     */
    public void showRealNameDialog(Activity activity, final boolean isClose, final CallBackListener callBackListener) {
        // With a null activity nothing is shown and callBackListener is never called.
        if (activity == null) return;
        // The container must exist in the game activity before the fragment is added to it.
        GameFragmentContainerUtils.addFragmentContainerToGameActivity(activity);
        RealNameFragment realNameFragment = RealNameFragment.newInstance(isClose);
        realNameFragment.setRealNameAuthListener(new RealNameFragment.OnRealNameAuthListener() {
            @Override
            public void cancel() {
                if (callBackListener != null) {//back to login event
                    callBackListener.onSuccess(null);
                }
            }

            @Override
            public void authSuccess(String jsonData) {//success call login event
                if (callBackListener != null) {
                    callBackListener.onSuccess(null);
                }
                ToastUtils.showToastTips("实名认证成功，祝您游戏愉快！");
            }

            @Override
            public void prevent(int code, String msg) {
                // Only msg is passed on; the code argument is not used.
                showPreventDialog(activity, msg);
            }
        });
        // The listener overload below uses the same fragment tag.
        GameFragmentContainerUtils.addFragmentToContainerLayout(activity, realNameFragment, "com_bririnix_gamesdk_module_realname_fragment_RealNameFragment");
    }

    /**
     * Overload for callers that need to tell cancel, success and prevent apart. The listener is
     * attached as given, without wrapping.
     */
    public void showRealNameDialog(Activity activity, final boolean isClose, RealNameFragment.OnRealNameAuthListener listener) {
        if (activity == null) return;
        GameFragmentContainerUtils.addFragmentContainerToGameActivity(activity);
        RealNameFragment realNameFragment = RealNameFragment.newInstance(isClose);
        realNameFragment.setRealNameAuthListener(listener);
        GameFragmentContainerUtils.addFragmentToContainerLayout(activity, realNameFragment, "com_bririnix_gamesdk_module_realname_fragment_RealNameFragment");
    }

    /**
     * Same flow as showAuthPopupAfterLogin, but the decision comes from isDisplayPopupBeforePay().
     */
    public void showAuthPopupBeforePay(final Activity activity, final CallBackListener callBackListener) {
        getAuthPopupConfig(activity, new CallBackListener<AuthPopupConfigBean>() {
            @Override
            public void onSuccess(AuthPopupConfigBean obj) {
                if (obj.isDisplayPopupBeforePay()) {
                    showRealNameDialog(activity, obj.isClose(), callBackListener);
                } else {
                    callBackListener.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int resultCode, String message) {
                callBackListener.onFailure(resultCode, message);
            }
        });
    }


    /**
     * 显示防沉迷弹窗
     *
     * @param activity
     * @param minLevel 最低防沉迷档次
     */
    public void showPreventDialog(Activity activity, String minLevel) {
        // The message from the real-name form's prevent callback arrives here as minLevel.
        if (activity == null) return;
        // The container is removed and then added again before PreventFragment is placed. The
        // notice therefore goes into a newly added container, not the one the real-name form was
        // placed in.
        GameFragmentContainerUtils.removeFragmentContainerFromGameActivity(activity);
        GameFragmentContainerUtils.addFragmentContainerToGameActivity(activity);
        GameFragmentContainerUtils.addFragmentToContainerLayout(activity, PreventFragment.newInstance(minLevel), "com_bririnix_gamesdk_module_realname_fragment_PreventFragment");
    }

}
