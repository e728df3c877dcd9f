/*
 * Shows an HTML5 courseware page in a WebView built in code, with a thin horizontal progress bar
 * drawn over its top edge. Loading progress drives the bar, and the first finished page load sets
 * the flag that getProgress reports as 1. Back steps through the page history first. playBack
 * hands off to the static callback when one is set and otherwise just closes the screen.
 */
package com.zalbetro.mlds.common.base.model.media;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * HTML5 课件：在 WebView 中打开课件地址，页面加载完成即算学完；返回时回调 html5Impl。
 */
public class Html5Activity extends MediaBaseActivity {

	/** 学习结束的回调，打开页面前设置；为 null 时只浏览不上报 **/
	public static Html5Impl html5Impl;

	private WebView webView;
	private ProgressBar progressBar;
	/**
	 * Never reset once true, so any finished load, including a later navigation, counts as done.
	 */
	private boolean pageFinished;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected View createContentView() {
		FrameLayout layout = new FrameLayout(this);
		webView = new WebView(this);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setAllowFileAccess(true);
		// Lets page media start without a tap.
		settings.setMediaPlaybackRequiresUserGesture(false);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 课件内的链接都在本页面打开
				view.loadUrl(url);
				// Returning true after loadUrl keeps every navigation inside this WebView instead
				// of handing it to another app.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
				pageFinished = true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
			}
		});
		layout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// Horizontal style with max 100 matches the 0–100 values that onProgressChanged delivers.
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		// Added after the WebView, so it draws on top; it is 3 dp tall at the FrameLayout's
		// default top-left position.
		layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(3)));
		// Loads the url from the inherited mediaPlayBean while the content view is being built.
		webView.loadUrl(mediaPlayBean.getMideaUrl());
		return layout;
	}

	@Override
	public void onBackPressed() {
		// 课件内有上一页时先返回上一页
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void playBack() {
		if (html5Impl != null) {
			// Set before the callback runs, so the flag is already true when the callback sees
			// this activity.
			hasPlayBack = true;
			html5Impl.playBack(this);
			finishAfterPlayBack();
		} else {
			finish();
		}
	}

	/** HTML5 课件没有播放位置 **/
	@Override
	public int getVideoViewCurrentPosition() {
		return 0;
	}

	/** 页面加载完成为 1 **/
	@Override
	public float getProgress() {
		return pageFinished ? 1f : 0f;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// Stops and destroys before super.onDestroy, then nulls the field so later
			// onBackPressed, onPause or onResume calls skip the WebView.
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}
