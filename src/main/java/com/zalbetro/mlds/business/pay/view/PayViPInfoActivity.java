/*
 * Shows a web page in a WebView, taking its URL from the launching Intent's "url" extra and its
 * header title from the "title" extra, behind a progress dialog that closes when the page
 * finishes. initwidget must run before getBundle, because getBundle writes into views that
 * initwidget looks up. The inner chrome client moves full-screen content into the video_view frame
 * and back. It shares xCustomView and xCustomViewCallback with the activity's back-key handling.
 * Leaving clears the page and finishes the activity, and finish then runs the static callBack if
 * one is set.
 */
package com.zalbetro.mlds.business.pay.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ActivityUtils;

public class PayViPInfoActivity extends Activity {
	String TAG = PayViPInfoActivity.class.getSimpleName();
	private TextView title_textview;
	private ProgressDialog processDialog;                                    // 加载WebView页面时进度条
	private FrameLayout videoview;                                           // 视频view
	private WebView videowebview;                                            // webview加载用的view
	private android.webkit.WebChromeClient.CustomViewCallback xCustomViewCallback;       // view事件接收者
	/**
	 * Non-null only while a full-screen view is shown; inCustomView and both full-screen callbacks
	 * decide their path by testing it.
	 */
	private View xCustomView;                                                // 内含videoview的视图对象
	private xWebChromeClient xwebchromeclient;                               // 加载webview事件对象
	private ImageView back_btn;                                         // 返回按钮

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_view_banner_html_page);
		initwidget();
		getBundle();
	}

	private void getBundle() {
		Intent intent = getIntent();
		title_textview.setText(intent.getStringExtra("title"));
		// Loading starts after initwidget has already shown the dialog, so onPageFinished has a
		// dialog to dismiss.
		videowebview.loadUrl(intent.getStringExtra("url"));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initwidget() {
		videoview = (FrameLayout) findViewById(R.id.video_view);
		videowebview = (WebView) findViewById(R.id.video_webview);
		back_btn = (ImageView) findViewById(R.id.common_activity_backImage);
		title_textview = (TextView) findViewById(R.id.common_activity_title_textview);
		WebSettings ws = videowebview.getSettings();
		ws.setBuiltInZoomControls(false);                                   // 是否显示缩放按钮，默认false
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		xwebchromeclient = new xWebChromeClient();
		videowebview.setWebChromeClient(xwebchromeclient);
		videowebview.setWebViewClient(new xWebViewClientent());
		// The dialog is shown at once and closed either by onPageFinished or by the back key
		// handled just below.
		processDialog = ProgressDialog.show(PayViPInfoActivity.this, null, "加载中,请稍后...");

		// Back on the dialog consumes the key, stops loading and finishes the activity; any other
		// key returns false so the dialog handles it normally.
		processDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean flage = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					dialog.dismiss();
					videowebview.stopLoading();
					ActivityUtils.finishActivity(PayViPInfoActivity.this);
					flage = true;
				}
				return flage;
			}
		});
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The header back button takes the same exit path as the hardware back key when no
				// full-screen view is shown.
				backKeyListener();
			}
		});
	}

	/**
	 * The WebView calls onShowCustomView when page content asks for full screen and
	 * onHideCustomView when it leaves; the activity also calls onHideCustomView directly through
	 * hideCustomView.
	 */
	public class xWebChromeClient extends WebChromeClient {

		private Bitmap xdefaltvideo;
		private View xprogressvideo;

		// 播放网络视频时全屏会被调用的方法
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			// 如果一个视图已经存在，那么立即终止
			if (xCustomView != null) {
				// A second full-screen request is refused through its own callback, so the first
				// view stays in place.
				callback.onCustomViewHidden();
				return;
			}
			// The full-screen view goes into the video_view frame, which is made visible on top of
			// the layout.
			videoview.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			videoview.setVisibility(View.VISIBLE);
		}

		// 视频播放退出全屏会被调用的
		public void onHideCustomView() {
			if (xCustomView == null)// 不是全屏播放状态
				return;
			// Orientation is forced to portrait on exit, whatever it was before full screen.
			PayViPInfoActivity.this.setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);
			videoview.removeView(xCustomView);
			// Cleared before the callback, so inCustomView already reports false when the WebView
			// reacts.
			xCustomView = null;
			videoview.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			videowebview.setVisibility(View.VISIBLE);

		}

		// 视频加载时进程loading
		public View getVideoLoadingProgressView() {
			// Inflated on the first call only and reused on later calls.
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater.from(PayViPInfoActivity.this);
				xprogressvideo = inflater.inflate(
						R.layout.html_video_loading_progress,
						null);
			}
			return xprogressvideo;
		}

		// 默认视频封面
		public Bitmap getDefaultVideoPoster() {
			// Decoded on the first call only and kept for later calls.
			if (xdefaltvideo == null) {
				xdefaltvideo = BitmapFactory.decodeResource(
						PayViPInfoActivity.this.getResources(),
						R.drawable.applogo);
			}
			return xdefaltvideo;
		}

		// 标题
		public void onReceivedTitle(WebView view, String title) {
			// Sets the activity's window title, not title_textview, so the header keeps the title
			// from the Intent.
			PayViPInfoActivity.this.setTitle(title);
		}

		// 标题进度显示
		public void onProgressChanged(WebView view, int newProgress) {
			// Activity.setProgress takes 0 to 10000, so the WebView's 0 to 100 is scaled by 100;
			// 50 percent becomes 5000.
			PayViPInfoActivity.this.setProgress(newProgress * 100);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back leaves full screen and only a later back leaves the page; both branches
		// return true, so the default back handling never runs for this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				hideCustomView();
			} else {
				backKeyListener();
			}
			return true;
		}
		// Only back is consumed here; other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	// 判断是否是全屏
	public boolean inCustomView() {
		return (xCustomView != null);
	}

	// 全屏时按返加键执行退出全屏方法
	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
	}

	/**
	 * 清空并停止加载页面，然后关闭当前页面
	 */
	private void backKeyListener() {
		// Replaces the shown page with a blank one and removes the WebViewClient, so
		// onPageFinished no longer reacts for this WebView before the activity finishes.
		videowebview.loadUrl("about:blank");
		videowebview.stopLoading();
		videowebview.setWebViewClient(null);
		ActivityUtils.finishActivity(PayViPInfoActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cleanup runs after super.onDestroy: the cache is cleared, including disk files, and the
		// WebView is detached from its parent before being destroyed.
		videowebview.clearCache(true);
		ViewGroup parent = (ViewGroup) videowebview.getParent();
		if (parent != null) {
			parent.removeView(videowebview);
		}
		videowebview.destroy();
	}

	@Override
	public void finish() {
		super.finish();
		// callBack is static, so the listener set by any caller is run after each finish of this
		// activity and stays set afterwards.
		if (callBack != null) {
			callBack.operate();
		}
	}

	public interface WebViewCallBack {

		public void operate();
	}

	public static WebViewCallBack callBack;

	public class xWebViewClientent extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false keeps every link navigation inside this WebView.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			// The checks are needed because the back key may already have dismissed the dialog,
			// and onPageFinished can run more than once.
			if (processDialog != null && processDialog.isShowing()) {
				processDialog.dismiss();
			}
		}
	}
}
