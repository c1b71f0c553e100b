/*
 * Shows a blocking screen with a message passed in through the fragment arguments and a single
 * button that ends the whole process when tapped. Build it through newInstance so the message sits
 * in the arguments that initViews reads back.
 */
package com.bririnix.gamesdk.module.realname.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bririnix.gamesdk.component.base.fragment.BaseFragment;
import com.bririnix.gamesdk.component.base.utils.ResourcesUtil;

public class PreventFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = PreventFragment.class.getName().replace(".", "_");

    public static final String PARAMS_MSG = "msg";

    public static PreventFragment newInstance(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_MSG, msg);
        PreventFragment fragment = new PreventFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getLayoutName() {
        return "com_bririnix_gamesdk_module_real_name_fragment_prevent";
    }

    @Override
    protected void initViews(View root) {
        // The empty-string default covers a missing or null message, so setText never gets null.
        String content = getArguments().getString(PARAMS_MSG, "");
        TextView msgTv = root.findViewById(ResourcesUtil.findViewIdWithName(getActivity(),
                "com_bririnix_gamesdk_real_name_msg_prevent"));
        msgTv.setText(content);

        root.findViewById(ResourcesUtil.findViewIdWithName(getActivity(), "com_bririnix_gamesdk_real_name_btn_prevent"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPrevent();
                    }
                });
    }

    private void onPrevent() {
        // Ends the entire process, not just this fragment or its activity, so nothing after this
        // call runs.
        System.exit(0);
    }
}
