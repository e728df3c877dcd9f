/*
 * Shows a web page whose URL arrives as the "info" extra, with the "title" extra in the header,
 * and lets the page play video full screen. onCreate sets up the WebView and its clients first and
 * then loads the URL. A progress dialog opened during setup closes when xWebViewClientent sees a
 * page finish, or when back is pressed. xWebChromeClient moves the full-screen video view into a
 * separate FrameLayout and records it in xCustomView, which onKeyDown checks so that back leaves
 * full screen before leaving the page. finish then notifies the static callBack, if one is set.
 */
package com.zalbetro.mlds.business.main.view;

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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ActivityUtils;

/**
 * banner详细内容显示
 */
@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("deprecation")
public class BannerDetailActivity extends Activity {

	/**
	 * A static hook that finish runs each time this activity closes; the object set here stays
	 * referenced until it is replaced.
	 */
	public static WebViewCallBack callBack;
	public interface WebViewCallBack {
		public void operate();
	}
	
	String TAG = BannerDetailActivity.class.getSimpleName();
	private FrameLayout videoview;
	private WebView videowebview;
	private xWebChromeClient xwebchromeclient;
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private ProgressDialog processDialog;
	private ImageView back_btn;
	private TextView title_textview;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_view_banner_html_page);
		initwidget();
		// getBundle runs after initwidget because it writes to the title view and the WebView
		// found there.
		getBundle();

	}

	private String view_url;
	@SuppressLint("SetJavaScriptEnabled") 
	private void getBundle() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		view_url = bundle.getString("info");
		String title = bundle.getString("title");
		title_textview.setText(title);
		// The URL comes straight from the extras; a missing extras bundle fails earlier, at
		// bundle.getString.
		videowebview.loadUrl(view_url);
		
	}

	@SuppressLint("SetJavaScriptEnabled") 
	private void initwidget() {
		videoview = (FrameLayout) findViewById(R.id.video_view);
		videowebview = (WebView) findViewById(R.id.video_webview);
		back_btn = (ImageView)findViewById(R.id.common_activity_backImage);
		title_textview = (TextView)findViewById(R.id.common_activity_title_textview);
		WebSettings ws = videowebview.getSettings();
		ws.setBuiltInZoomControls(false);// 隐藏webview缩放按钮
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 适应内容大小
		ws.setUseWideViewPort(true);// 与上个属性连用
		ws.setLoadWithOverviewMode(true);
		ws.setSavePassword(true);  
		ws.setJavaScriptEnabled(true);// 必须支持脚本
		xwebchromeclient = new xWebChromeClient();
		videowebview.setWebChromeClient(xwebchromeclient);
		videowebview.setWebViewClient(new xWebViewClientent());
		// The dialog shows at once and stays until onPageFinished. Pressing back while it shows
		// stops loading and closes the activity.
		processDialog = ProgressDialog.show(this, null, "加载中,请稍后...");
		processDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean isHandle = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					isHandle = true;
					dialog.dismiss();
					videowebview.stopLoading();
					ActivityUtils.finishActivity(BannerDetailActivity.this);
				}
				return isHandle;
			}
		});
		
		back_btn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				backKeyListener();
			}
		});
		
	}

	public class xWebChromeClient extends WebChromeClient {
		private Bitmap xdefaltvideo;
		private View xprogressvideo;

		@Override
		// 播放网络视频时全屏会被调用的方法
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Only one custom view is kept. A second request while one is shown is declined at
			// once through its own callback.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}		
			videoview.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			videoview.setVisibility(View.VISIBLE);
		}

		@Override
		// 视频播放退出全屏会被调用的
		public void onHideCustomView() {
			if (xCustomView == null)// 不是全屏播放状态
				return;
			// Forces portrait on leaving full screen, then removes the video view and hands
			// control back to the page through the saved callback.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);
			videoview.removeView(xCustomView);
			xCustomView = null;
			videoview.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			videowebview.setVisibility(View.VISIBLE);
		}

		@Override
		public Bitmap getDefaultVideoPoster() {
			// Decoded once and cached for later calls.
			if (xdefaltvideo == null) {
				xdefaltvideo = BitmapFactory.decodeResource(BannerDetailActivity.this.getResources(), R.drawable.applogo);
			}
			return xdefaltvideo;
		}

		@SuppressLint("InflateParams")
		@Override
		// 视频加载时进程loding
		public View getVideoLoadingProgressView() {
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater.from(BannerDetailActivity.this);
				xprogressvideo = inflater.inflate(R.layout.html_video_loading_progress, null);
			}
			return xprogressvideo;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {// 设置标题
			BannerDetailActivity.this.setTitle(title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {// 载入进度改变
			// Activity progress runs from 0 to 10000, so the WebView's percentage is scaled by
			// 100; for example, 45 becomes 4500.
			BannerDetailActivity.this.setProgress(newProgress * 100);
		}
	}

	public class xWebViewClientent extends WebViewClient {
		@Override
		// 等待网页加载完成
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// onPageFinished can fire for each page and redirect, but the dialog needs dismissing
			// only once, hence the null and isShowing check.
			if (processDialog!=null&&processDialog.isShowing()) {
				processDialog.dismiss();
			}
		}

		@Override
		// 开始网页加载
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load every link itself instead of handing it to
			// another app.
			boolean ret = false;		
			return ret;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first leaves full-screen video. Only when no video is full screen does it tear
			// down the page and close, and back is consumed in both cases.
			if (inCustomView()) {
				hideCustomView();
			} else {
				backKeyListener();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean inCustomView() {
		return (xCustomView != null);
	}

	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
	}
	
	
	private void backKeyListener(){
		// Loading about:blank and stopping halts any page media before the activity closes. The
		// client is cleared so onPageFinished no longer runs for this view.
		videowebview.loadUrl("about:blank");
		videowebview.stopLoading();
		videowebview.setWebViewClient(null);
		ActivityUtils.finishActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// clearCache(true) also deletes the disk cache files, then destroy releases the WebView.
		videowebview.clearCache(true);
		videowebview.destroy();
	}
	
	@Override
	public void finish() {
		// super.finish runs first, then the callback, for every close that goes through finish,
		// including those made through ActivityUtils.finishActivity here.
		super.finish();
		if(callBack != null){
			callBack.operate();
		}
	}
}
