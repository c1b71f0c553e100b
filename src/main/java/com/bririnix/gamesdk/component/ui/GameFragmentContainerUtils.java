/*
 * Manages an overlay FrameLayout that SDK fragments appear in, on top of the host Activity's own
 * content. The container is inflated and added once and seeded with an empty root fragment; that
 * fragment's back-stack entry lets removal pop everything above it in one call. The lifecycle
 * hooks keep a static visibility flag, and a removal requested while the activity is not showing
 * is deferred and retried in onResume. All state is static, so it is shared by every activity.
 */
package com.bririnix.gamesdk.component.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bririnix.gamesdk.component.base.fragment.BaseFragment;
import com.bririnix.gamesdk.component.base.utils.LogUtil;
import com.bririnix.gamesdk.component.base.utils.ResourcesUtil;

public class GameFragmentContainerUtils {

    private static final String TAG = "GameFragmentContainerUtils";

    private static final String FRAGMENT_STACK_ROOT_NAME = "fragment_stack_root_name";
    /**
     * True after onStart, onRestart or onResume and false after onPause, onStop or
     * onSaveInstanceState. The host must forward these callbacks, or the flag stays false and
     * every removal is deferred.
     */
    private static boolean isShow;
    /**
     * Set when a removal was requested while hidden; cleared and acted on in the next onResume.
     */
    private static boolean isNeedAgainRemoveFragment;

    public static void onStart(Activity activity) {
        isShow = true;
    }

    public static void onRestart(Activity activity) {
        isShow = true;
    }

    public static void onResume(Activity activity) {
        isShow = true;
        // The retry runs after isShow is set to true, so it takes the real removal branch.
        if (isNeedAgainRemoveFragment) {
            isNeedAgainRemoveFragment = false;
            removeFragmentContainerFromGameActivity(activity);
        }
    }

    public static void onPause(Activity activity) {
        isShow = false;
    }

    public static void onStop(Activity activity) {
        isShow = false;
    }

    public static void onSaveInstanceState(Activity activity) {
        isShow = false;
    }

    private static int getContainerId(Activity activity) {
        return ResourcesUtil.findViewIdWithName(activity, "com_bririnix_gamesdk_game_activity_fragment_container");
    }

    public static void addFragmentContainerToGameActivity(Activity activity) {
        FrameLayout container = activity.findViewById(getContainerId(activity));
        // An existing container is reused, so no second container or root fragment is added.
        if (container != null) {
            return;
        }

        int layoutId = ResourcesUtil.findLayoutIdWithName(activity, "com_bririnix_gamesdk_component_game_fragment_container_layout");
        FrameLayout containerLayout = (FrameLayout) LayoutInflater.from(activity).inflate(layoutId, null);
        // addContentView stacks the container over the activity's existing content at full size.
        activity.addContentView(containerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LogUtil.debug_d(TAG, "addFragmentContainerToGameActivity: addContentView");
        // A plain Fragment with no view marks the back-stack root; popping
        // FRAGMENT_STACK_ROOT_NAME inclusively later reverts it and every back-stack transaction
        // added after it.
        addFragmentToContainerLayout(activity, new Fragment(), FRAGMENT_STACK_ROOT_NAME);
    }

    public static void removeFragmentContainerFromGameActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        FrameLayout fragmentFl = activity.findViewById(getContainerId(activity));
        // popBackStack throws IllegalStateException after state has been saved, so the removal
        // only runs while isShow is true.
        if (fragmentFl != null && isShow) {
            isNeedAgainRemoveFragment = false;
            FragmentManager manager = activity.getFragmentManager();
            manager.popBackStack(FRAGMENT_STACK_ROOT_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            ViewGroup parent = (ViewGroup) fragmentFl.getParent();
            LogUtil.debug_d(TAG, "removeFragmentContainerFromGameActivity: removeView");
            if (parent != null) {
                // The container is detached after the pop, so the next
                // addFragmentContainerToGameActivity inflates a new one.
                parent.removeView(fragmentFl);
            }
        } else if (fragmentFl != null) {
            // not visible yet: retry in onResume (no container means nothing to remove)
            isNeedAgainRemoveFragment = true;
        }
    }

    public static void removeFragmentContainerFromGameActivity(Activity activity, String fragmentTag) {
        if (activity == null) {
            return;
        }

        FrameLayout fragmentFl = activity.findViewById(getContainerId(activity));
        if (fragmentFl != null) {
            // Removes only the tagged fragment, leaving the container and back stack in place;
            // commitAllowingStateLoss lets this run even after state has been saved.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null) {
                activity.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    public static void addFragmentToContainerLayout(Activity activity, Fragment fragment, String tag) {
        FragmentManager manager = activity.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment temp = manager.findFragmentByTag(tag);
        // If a fragment with this tag is already added, it is shown and the passed fragment is
        // never added. One removed by tag stays findable through its back-stack entry but is no
        // longer shown, so it is replaced by the new one.
        if (temp != null && temp.isAdded()) {
            transaction.show(temp);
        } else {
            transaction.add(getContainerId(activity), fragment, tag);
            transaction.addToBackStack(tag);
        }
        // The commit is scheduled, not immediate, so a findFragmentByTag on the same tag right
        // afterwards may not see the fragment yet.
        transaction.commitAllowingStateLoss();
    }

    public static void addFragmentToContainerLayout(Activity activity, Fragment fragment, String tag, Boolean isAddToBackStackTag) {
        FragmentManager manager = activity.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment temp = manager.findFragmentByTag(tag);
        // 同上：只重新显示仍在容器中的 fragment
        if (temp != null && temp.isAdded()) {
            transaction.show(temp);
        } else {
            transaction.add(getContainerId(activity), fragment, tag);
            // isAddToBackStackTag is unboxed, so null throws NullPointerException. With false,
            // popping the root entry leaves the fragment in the FragmentManager, so it needs its
            // own remove transaction.
            if (isAddToBackStackTag) {
                transaction.addToBackStack(tag);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public static boolean onFragmentBackPressed(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        int containerId = getContainerId(activity);
        // findFragmentById returns the fragment most recently added to the container, so the back
        // press goes to the top one.
        Fragment fragment = manager.findFragmentById(containerId);
        if (fragment != null) {
            LogUtil.debug_d(TAG, "current top fragment is " + fragment.getClass().getSimpleName());
            if (fragment instanceof BaseFragment) {
                return ((BaseFragment) fragment).onBackPressed();
            }
        }
        // false means the back press was not consumed, which includes the case where the top
        // fragment is the plain root Fragment.
        return false;
    }
}
