/*
 * Shows one loading screen inside the game's fragment container. A single static instance is
 * tracked, so repeated showLoading calls add nothing until hideLoading clears it. A back press
 * while loading hides the screen and reports the press as consumed.
 */
package com.bririnix.gamesdk.component.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bririnix.gamesdk.component.base.fragment.BaseFragment;

public class LoadingDialogFragment extends BaseFragment {

    private static final String FRAGMENT_TAG = "com_bririnix_gamesdk_component_ui_LoadingDialogFragment";
    /**
     * Set by showLoading and cleared only by hideLoading; while it is non-null, showLoading does
     * nothing.
     */
    private static LoadingDialogFragment sLoadingDialogFragment;

    public static LoadingDialogFragment newInstance() {
        Bundle args = new Bundle();
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View convertView) {

    }

    @Override
    protected String getLayoutName() {
        return "com_bririnix_gamesdk_component_fragment_loading";
    }

    @Override
    public boolean onBackPressed() {
        if (sLoadingDialogFragment == null) {
            return false;
        }

        hideLoading(getActivity());
        return true;
    }

    public static void showLoading(Activity activity) {

        if (activity == null) {
            return;
        }

        if (sLoadingDialogFragment != null) {
            return;
        }

        sLoadingDialogFragment = newInstance();

        GameFragmentContainerUtils.addFragmentContainerToGameActivity(activity);
        // Added without a back-stack entry, so the root pop in GameFragmentContainerUtils leaves
        // it in the FragmentManager; hideLoading's own transaction removes it.
        GameFragmentContainerUtils.addFragmentToContainerLayout(activity, sLoadingDialogFragment, FRAGMENT_TAG, false);

    }

    public static void hideLoading(Activity activity) {

        if (activity == null) {
            return;
        }

        if (sLoadingDialogFragment != null) {
            activity.getFragmentManager().beginTransaction()
                    .remove(sLoadingDialogFragment)
                    .commitAllowingStateLoss();
            // Cleared right after the commit, so the next showLoading creates a new instance.
            sLoadingDialogFragment = null;
        }
    }
}
