/*
 * Keeps the activity's content above the soft keyboard. A global layout listener on the first
 * child of android.R.id.content compares the visible frame's bottom with the root view's height on
 * each layout pass and sets the child's height to match. The last height applied is remembered, so
 * passes that see the same value change nothing.
 */
package com.bririnix.gamesdk.component.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏 Activity 弹出软键盘时 adjustResize 不生效（Android bug 5497）：
 * 监听内容区的布局变化，把内容高度改为可见区域的高度，使内容留在键盘之上
 */
public class AndroidBug5497Workaround {

	/**
	 * The new instance is kept alive only through the listener it registers; nothing is returned
	 * to the caller.
	 */
	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private final View mChildOfContent;
	private final ViewGroup.LayoutParams mLayoutParams;
	private int mUsableHeightPrevious;

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		// When the content has no child yet, no listener is registered, so this must be called
		// after the layout has been set.
		if (mChildOfContent == null) {
			mLayoutParams = null;
			return;
		}
		mLayoutParams = mChildOfContent.getLayoutParams();
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
	}

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		// Skipping unchanged heights avoids calling requestLayout on every pass, since each layout
		// pass fires this listener again.
		if (usableHeightNow == mUsableHeightPrevious) {
			return;
		}
		int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
		// The keyboard is treated as shown when more than a quarter of the height is hidden. For
		// example, with a root of 2000 px: bottom 1200 hides 800 > 500, so the height becomes
		// 1200; bottom 1900 hides 100, so the height goes back to MATCH_PARENT.
		if (usableHeightSansKeyboard - usableHeightNow > usableHeightSansKeyboard / 4) {
			// 键盘弹出：内容只占可见区域
			mLayoutParams.height = usableHeightNow;
		} else {
			// 键盘收起
			mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		mChildOfContent.requestLayout();
		mUsableHeightPrevious = usableHeightNow;
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// 全屏时可见区域从 0 开始，取 bottom 即可
		return r.bottom;
	}
}
