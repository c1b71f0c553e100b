/*
 * Exercises GameFragmentContainerUtils on a game activity: adding the SDK's fragment container to
 * the content view, placing pages in it, removing it, and putting off removal across lifecycle
 * callbacks. It also covers how the loading dialog's show, hide and back-key handling interact
 * with the container. containers() counts container views by id, and shown() checks fragments by
 * tag. Most steps call idle() so that queued fragment transactions are applied before the asserts.
 */
package com.bririnix.gamesdk.component.ui;

import static com.bririnix.gamesdk.SdkTestSupport.idle;
import static com.bririnix.gamesdk.SdkTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.ViewGroup;

import com.bririnix.gamesdk.R;
import com.bririnix.gamesdk.SdkTestSupport;
import com.bririnix.gamesdk.module.realname.RealNameManager;
import com.bririnix.gamesdk.module.realname.fragment.PreventFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentContainerUtilsTest {

    /**
     * Tag of the loading dialog fragment, as passed to shown().
     */
    private static final String LOADING = "com_bririnix_gamesdk_component_ui_LoadingDialogFragment";

    private Activity activity;

    @Before
    public void setUp() {
        SdkTestSupport.initSdk();
        activity = SdkTestSupport.startGame();
    }

    /**
     * Counts direct children of android.R.id.content that carry the container id, so a duplicate
     * add shows up as 2.
     */
    private int containers() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            count += content.getChildAt(i).getId() == R.id.com_bririnix_gamesdk_game_activity_fragment_container ? 1 : 0;
        }
        return count;
    }

    @Test
    public void containerIsAddedOnceAndRemovedWithEverythingAboveItsRoot() {
        GameFragmentContainerUtils.addFragmentContainerToGameActivity(activity);
        // The second add must not put in a second container, as the count of 1 below shows.
        GameFragmentContainerUtils.addFragmentContainerToGameActivity(activity);
        GameFragmentContainerUtils.addFragmentToContainerLayout(activity, PreventFragment.newInstance("m"), "page");
        idle();
        assertEquals(1, containers());
        assertTrue(shown(activity, "page"));

        GameFragmentContainerUtils.removeFragmentContainerFromGameActivity(activity);
        idle();
        assertEquals(0, containers());
        assertFalse(shown(activity, "page"));
        // Removal also empties the back stack, so no page can be brought back afterwards.
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void removalAskedWhileHiddenHappensOnResume() {
        GameFragmentContainerUtils.addFragmentContainerToGameActivity(activity);
        GameFragmentContainerUtils.addFragmentToContainerLayout(activity, PreventFragment.newInstance("m"), "page");
        idle();
        // After pause and stop the activity counts as hidden, so a removal asked for now is only
        // recorded.
        GameFragmentContainerUtils.onPause(activity);
        GameFragmentContainerUtils.onStop(activity);
        GameFragmentContainerUtils.removeFragmentContainerFromGameActivity(activity);
        idle();
        // The container is still there because the removal was put off.
        assertEquals(1, containers());
        GameFragmentContainerUtils.onRestart(activity);
        // The recorded removal is carried out on resume.
        GameFragmentContainerUtils.onResume(activity);
        idle();
        assertEquals(0, containers());
        assertFalse(shown(activity, "page"));
    }

    @Test
    public void removalWithoutContainerLeavesALaterPageInPlace() {
        // 防沉迷页先移除容器（此时没有容器）再加上，之后的暂停与恢复不会把它移走
        RealNameManager.getInstance().showPreventDialog(activity, "m");
        idle();
        GameFragmentContainerUtils.onPause(activity);
        GameFragmentContainerUtils.onResume(activity);
        idle();
        // The prevent page added after the empty removal must not be taken away by a removal
        // recorded earlier.
        assertEquals(1, containers());
        assertTrue(shown(activity, "com_bririnix_gamesdk_module_realname_fragment_PreventFragment"));
    }

    @Test
    public void loadingShowsOneAtATimeAndHideOrBackRemovesIt() {
        // With nothing shown, back is not consumed and returns false.
        assertFalse(GameFragmentContainerUtils.onFragmentBackPressed(activity));
        // 同一轮消息里显示又隐藏，之后仍能再显示
        LoadingDialogFragment.showLoading(activity);
        LoadingDialogFragment.hideLoading(activity);
        idle();
        LoadingDialogFragment.showLoading(activity);
        assertTrue(shown(activity, LOADING));
        LoadingDialogFragment.hideLoading(activity);
        idle();
        // Two shows in a row must leave exactly one loading fragment in the manager.
        LoadingDialogFragment.showLoading(activity);
        LoadingDialogFragment.showLoading(activity);
        idle();
        int loadings = 0;
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            loadings += fragment instanceof LoadingDialogFragment ? 1 : 0;
        }
        assertEquals(1, loadings);
        LoadingDialogFragment.hideLoading(activity);
        // No idle before this check, so hideLoading takes the fragment away at once.
        assertFalse(shown(activity, LOADING));

        LoadingDialogFragment.showLoading(activity);
        assertTrue(shown(activity, LOADING));
        // Back is consumed while loading is shown, and it dismisses the loading dialog.
        assertTrue(GameFragmentContainerUtils.onFragmentBackPressed(activity));
        assertFalse(shown(activity, LOADING));
        // 新的加载层可以再次显示
        LoadingDialogFragment.showLoading(activity);
        assertTrue(shown(activity, LOADING));
        LoadingDialogFragment.hideLoading(activity);
        idle();
    }
}
