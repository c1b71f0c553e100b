/*
 * Collects a real name and an ID number, sends them through RealNameApi.realNameAuth, and reports
 * the outcome to a listener registered with setRealNameAuthListener. The isClose argument from
 * newInstance decides whether a back button is shown and whether the back key cancels. Otherwise
 * the page can only be left through a result from the request. Analytics events are logged when
 * the page opens, when a request starts, and on completion, failure or cancel.
 */
package com.bririnix.gamesdk.module.realname.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.bririnix.gamesdk.component.base.fragment.BaseFragment;
import com.bririnix.gamesdk.component.base.interfaces.CallBackListener;
import com.bririnix.gamesdk.component.base.utils.ResourcesUtil;
import com.bririnix.gamesdk.component.ui.LoadingDialogFragment;
import com.bririnix.gamesdk.component.ui.ToastUtils;
import com.bririnix.gamesdk.module.logs.mingchao.LogEventManager;
import com.bririnix.gamesdk.module.realname.RealNameApi;

public class RealNameFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = RealNameFragment.class.getName().replace(".", "_");

    public static final String PARAMS_IS_CLOSE = "isClose";

    private EditText mEdtRealName;
    private EditText mEdtIdCard;
    private ImageButton mBackIv;

    /**
     * Read from the arguments in initViews. When false, the back button is hidden and
     * onBackPressed does nothing.
     */
    private boolean isClose;

    /**
     * Optional. Every callback checks it for null, so with no listener a success only pops the
     * page and a 1018 failure does nothing beyond logging.
     */
    private OnRealNameAuthListener mOnRealNameAuthListener;

    public static RealNameFragment newInstance(boolean isClose) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAMS_IS_CLOSE, isClose);
        RealNameFragment fragment = new RealNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getLayoutName() {
        return "com_bririnix_gamesdk_module_real_name_fragment_read_name";
    }

    @Override
    protected void initViews(View root) {
        // Falls back to false when the argument is missing, which gives a page that cannot be
        // closed.
        isClose = getArguments().getBoolean(PARAMS_IS_CLOSE, false);

        mBackIv = root.findViewById(ResourcesUtil.findViewIdWithName(getActivity(), "com_bririnix_gamesdk_module_real_name_fragment_imgb_back"));
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        mBackIv.setVisibility(isClose ? View.VISIBLE : View.GONE);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });
        mEdtRealName = root.findViewById(ResourcesUtil.findViewIdWithName(getActivity(),
                "include_com_bririnix_gamesdk_module_real_name_edt_layout_edt_nickname"));
        mEdtIdCard = root.findViewById(ResourcesUtil.findViewIdWithName(getActivity(),
                "include_com_bririnix_gamesdk_module_real_name_edt_layout_edt_id_card"));
        root.findViewById(ResourcesUtil.findViewIdWithName(getActivity(),
                "include_com_bririnix_gamesdk_module_real_name_edt_layout_btn_auth")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAuth();
            }
        });

        //Event
        LogEventManager.showRealNameAuthPage("");

    }

    private void onAuth() {
        // Both inputs are trimmed, so text made only of whitespace counts as empty in the checks
        // below.
        String realName = mEdtRealName.getText().toString().trim();
        String idCard = mEdtIdCard.getText().toString().trim();

        // The name is checked before the ID. With both empty, only the name toast shows and no
        // request is sent.
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToastTips(ResourcesUtil.findStringIdWithName(getActivity(), "com_bririnix_gamesdk_toast_text_nickname_not_empty"));
            return;
        }

        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToastTips(ResourcesUtil.findStringIdWithName(getActivity(), "com_bririnix_gamesdk_toast_text_id_card_not_empty"));
            return;
        }

        //Event
        LogEventManager.realNameAuthStart("");

        // Both callbacks hide this dialog again, so every reply clears the loading state.
        LoadingDialogFragment.showLoading(getActivity());
        RealNameApi.realNameAuth(realName, idCard, new CallBackListener<String>() {
            @Override
            public void onSuccess(String msg) {
                //Event
                LogEventManager.realNameAuthComplete("");

                LoadingDialogFragment.hideLoading(getActivity());
                // The page is popped before authSuccess runs, so the listener is called after this
                // screen is gone.
                getActivity().getFragmentManager().popBackStack();
                if (mOnRealNameAuthListener != null) {
                    mOnRealNameAuthListener.authSuccess(msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                //Event
                LogEventManager.realNameAuthFailure("", String.valueOf(code), msg);

                LoadingDialogFragment.hideLoading(getActivity());

                // Code 1018 is handled apart from the rest. If a listener is set, the page closes
                // and prevent gets the code and message; with no listener nothing further happens.
                // Any other code keeps the page open and shows the message as a toast, so the user
                // can correct the input and retry.
                if (code == 1018) {
                    if (mOnRealNameAuthListener != null) {
                        getActivity().getFragmentManager().popBackStack();
                        mOnRealNameAuthListener.prevent(code, msg);
                    }
                } else {
                    ToastUtils.showToastTips(msg);
                }
            }
        });
    }

    /**
     * Reached from the back button or from the back key when isClose is true. It logs, pops the
     * page, then tells the listener.
     */
    private void onClose() {
       //Event
        LogEventManager.realNameAuthCancel("");
        getActivity().getFragmentManager().popBackStack();
        if (mOnRealNameAuthListener != null) {
            mOnRealNameAuthListener.cancel();
        }
    }



    @Override
    public boolean onBackPressed() {
        if (isClose) {
            onClose();
        }
        return true;
    }

    /**
     * Callbacks read this field when they fire, so a listener set after submitting but before the
     * reply still receives the result.
     */
    public void setRealNameAuthListener(OnRealNameAuthListener listener) {
        this.mOnRealNameAuthListener = listener;
    }

    /**
     * authSuccess receives the success message, cancel follows a user close, and prevent receives
     * code 1018 with its message.
     */
    public interface OnRealNameAuthListener {
        void authSuccess(String msg);

        void cancel();

        void prevent(int code, String msg);
    }
}
