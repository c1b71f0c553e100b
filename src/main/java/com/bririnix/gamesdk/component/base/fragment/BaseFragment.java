/*
 * Base class for the SDK's fragments. Every lifecycle callback logs the concrete subclass name
 * through LogUtil. The view is built from a layout found by name rather than by resource id: a
 * subclass returns that name from getLayoutName, and onCreateView calls initViews on the newly
 * inflated root before returning it. Back presses are handled by popping the activity's fragment
 * back stack.
 */
package com.bririnix.gamesdk.component.base.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririnix.gamesdk.component.base.utils.LogUtil;
import com.bririnix.gamesdk.component.base.utils.ResourcesUtil;

/**
 * fragment基类
 */

public abstract class BaseFragment extends Fragment implements IFragmentBackPressed {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getClass() returns the runtime subclass, so each log tag names the concrete fragment
        // rather than BaseFragment.
        LogUtil.debug_d(getClass().getSimpleName(), "onAttach: ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug_d(getClass().getSimpleName(), "onCreate: ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.debug_d(getClass().getSimpleName(), "onCreateView: ");
        // The layout name is resolved against the activity's resources at runtime. The root is
        // inflated without a parent, so the container argument is not used here and the framework
        // attaches the view afterwards.
        View view = inflater.inflate(ResourcesUtil.findLayoutIdWithName(getActivity(), getLayoutName()), null);
        // initViews runs before onViewCreated, so subclasses can look up their child views at this
        // point.
        initViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.debug_d(getClass().getSimpleName(), "onActivityCreated: ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.debug_d(getClass().getSimpleName(), "onViewCreated: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.debug_d(getClass().getSimpleName(), "onStart: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug_d(getClass().getSimpleName(), "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug_d(getClass().getSimpleName(), "onPause: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.debug_d(getClass().getSimpleName(), "onStop: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.debug_d(getClass().getSimpleName(), "onDestroyView: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug_d(getClass().getSimpleName(), "onDestroy: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.debug_d(getClass().getSimpleName(), "onDetach: ");
    }



    @Override
    public boolean onBackPressed() {
        // Schedules a pop of the top back-stack entry and returns true whatever the stack held.
        getActivity().getFragmentManager().popBackStack();
        return true;
    }

    /**
     * 设置 layout 名称
     *
     * @return layout 名称
     */
    protected abstract String getLayoutName();

    /**
     * 用于初始化布局内的控件
     *
     * @param rootView 布局 View
     */
    protected abstract void initViews(View rootView);
}
