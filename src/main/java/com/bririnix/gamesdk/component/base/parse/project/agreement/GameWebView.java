/*
 * WebView subclass for showing agreement pages: addParent makes it fill a container, and onDestroy
 * blanks, stops and detaches it before the platform destroy call.
 */
package com.bririnix.gamesdk.component.base.parse.project.agreement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript, DOM storage, database and file access enabled; scripts in a file page
 * cannot read other files. Every constructor runs the same setup.
 */
public class GameWebView extends WebView {

	public final static String LOGIN_API = "login_api";

	public GameWebView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs,  defStyleAttr, defStyleRes);
		initView();
	}

	public GameWebView(Context context,
					   AttributeSet attrs, int defStyleAttr,
					   boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
		initView();
	}

	public GameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public GameWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public GameWebView(Context context) {
		super(context);
		initView();
	}

	private void initView(){
		// An empty WebViewClient makes link navigation load inside this view instead of being
		// handed to another app. The agreement fragment later replaces it with its own client.
		setWebViewClient(new WebViewClient() {
		});
		WebSettings webSettings = getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setAllowContentAccess(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		// A wide viewport combined with overview mode scales each page so its full width fits the
		// view.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAllowFileAccessFromFileURLs(false);

		setFadingEdgeLength(0);
		setVerticalScrollBarEnabled(false);
	}

	/**
	 * MATCH_PARENT is set on the view and again in addView, so the view fills the given group.
	 */
	public void addParent(final ViewGroup routerWebViewGroup) {
		final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		routerWebViewGroup.addView(this, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	// 在destroy之前释放相关资源
	public void onDestroy() {

		// Loading empty content first clears the shown page before teardown. destroy must stay
		// last because the WebView cannot be used after it, and detaching from the parent
		// beforehand keeps a destroyed view out of the layout.
		loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		stopLoading();
		clearHistory();
		if (getParent() != null) {
			ViewGroup parent = (ViewGroup) getParent();
			parent.removeView(this);
		}
		destroy();
	}

}
