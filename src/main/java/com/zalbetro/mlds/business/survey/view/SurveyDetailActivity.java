/*
 * Hosts a survey page in a WebView and controls how the user may leave it. initEvent reads the
 * survey type, id, description and title from the launching intent, configures the WebView and
 * loads the given URL, keeping link navigation inside it. When a page finishes loading on the wait
 * type, the description is shown once in a popup. Leaving a wait-type survey first asks
 * SurveyDetailController whether it is finished, and finishActivity then returns RESULT_OK with
 * the survey id so the list can reload; other types just close.
 */
package com.zalbetro.mlds.business.survey.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.survey.controller.SurveyDetailController;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

@SuppressLint("SetJavaScriptEnabled")
public class SurveyDetailActivity extends SimpleActivity {

	private WebView surVeyWeb;
	private ProgressBar loadProgress;
	private TextView titleView;
	private ImageView backBtn;

	private SurveyDetailController controller;
	private CenterPopupWindow popupWindow;

	private String surveyType;
	private String survey_id;
	private String juanShouStr;
	/**
	 * Guards showJuanShouYu so the description popup appears once per activity, even though later
	 * page loads also reach 100% progress.
	 */
	private boolean isShowJuanshou;

	@Override
	public int getLayout() {
		return R.layout.survery_activity_detail;
	}

	@Override
	protected void initView() {
		surVeyWeb = (WebView) findViewById(R.id.surVeyWeb);
		loadProgress = (ProgressBar) findViewById(R.id.loadProgress);
		titleView = (TextView) findViewById(R.id.title_textview);
		backBtn = (ImageView) findViewById(R.id.back_btn);
	}

	@Override
	protected void initEvent() {
		controller = new SurveyDetailController(this);
		Intent dataIntent = this.getIntent();
		// Extras use the keys written by SurveyBFragment.startSurveyActivity. surveyType must be
		// non-null, because returnBack, finishActivity and the progress callback all call equals
		// on it.
		surveyType = dataIntent.getStringExtra("surveyType");
		survey_id = dataIntent.getStringExtra("survey_id");
		juanShouStr = dataIntent.getStringExtra("juanShouStr");
		titleView.setText(dataIntent.getStringExtra("titleName"));
		backBtn.setOnClickListener(this);

		setWebView();

		if (dataIntent != null) {
			surVeyWeb.loadUrl(dataIntent.getStringExtra("url"));
		}
		titleView.requestFocus();
	}

	@SuppressLint("JavascriptInterface")
	private void setWebView() {
		surVeyWeb.setVerticalScrollBarEnabled(false);
		surVeyWeb.setHorizontalScrollBarEnabled(false);

		surVeyWeb.getSettings().setJavaScriptEnabled(true);
		surVeyWeb.getSettings().setSupportZoom(false);
		surVeyWeb.getSettings().setBuiltInZoomControls(true);// 放大缩小
		surVeyWeb.getSettings().setUseWideViewPort(true);
		surVeyWeb.requestFocus();
		surVeyWeb.getSettings().setLoadWithOverviewMode(true);
		// LOAD_NO_CACHE makes every load fetch the page from the network instead of the WebView
		// cache.
		surVeyWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		surVeyWeb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Resets the bar and loads the link in this same WebView; returning true keeps the
				// URL from being handed to another app.
				loadProgress.setProgress(0);
				view.loadUrl(url);

				return true;
			}
		});
		surVeyWeb.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 the bar hides; any lower value shows it with the current percentage.
				if (newProgress == 100) {
					loadProgress.setVisibility(View.GONE);
					// The popup needs all of these: the wait type, no earlier popup, and a
					// description that is neither empty nor the literal text "null".
					if (surveyType.equals(preStr(R.string.survey_fragment_tag_wait)) && !isShowJuanshou && !StringUtils.isEmpty(juanShouStr) && !juanShouStr.equals("null")) {
						isShowJuanshou = true;
						showJuanShouYu();
					}
				} else {
					loadProgress.setVisibility(View.VISIBLE);
					loadProgress.setProgress(newProgress);
				}
			}
		});
	}

	@Override
	public SimpleActivity.SimpleControllerImpl getController() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			returnBack();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnBack();
			return true;
		} else {
			// 如果不是back键正常响应
			return super.onKeyDown(keyCode, event);
		}
	}

	private void returnBack() {
		// For the wait type, a network check decides: online asks the controller whether the
		// survey is finished, offline shows the unfinished popup, whose confirm button still
		// closes the activity.
		if (surveyType.equals(preStr(R.string.survey_fragment_tag_wait))) {
			if (PhoneUtils.isNetworkOk(SurveyDetailActivity.this)) {
				controller.requestSurveyIsFinish(survey_id);
			} else {
				showSurveyUnOverPup(ResourceUtils.getString(R.string.survey_fragment_detail_isfinish_hint));
			}
		} else {
			finishActivity();
		}
	}

	public void finishSurveySuccess(String flag) {
		// A flag of "0" keeps the user here behind a confirm popup; any other value closes the
		// activity.
		if (flag.equals("0")) {
			showSurveyUnOverPup(ResourceUtils.getString(R.string.survey_fragment_detail_isover_hint));
		} else {
			finishActivity();
		}
	}

	public void finishSurveyFail() {
		showSurveyUnOverPup(ResourceUtils.getString(R.string.survey_fragment_detail_isfinish_hint));
	}

	private void finishActivity() {
		// Only the wait type sets RESULT_OK with the survey id, and SurveyBFragment reloads its
		// list on that result for request code 50010.
		if (surveyType.equals(preStr(R.string.survey_fragment_tag_wait))) {
			Intent urlIntent = new Intent();
			urlIntent.putExtra("survey_id", survey_id);
			this.setResult(Activity.RESULT_OK, urlIntent);
		}
		ActivityUtils.finishActivity(SurveyDetailActivity.this);
	}

	/**
	 * Two-button popup: cancel dismisses it and stays, while confirm closes through
	 * finishActivity. Any exception while building it is printed rather than thrown.
	 */
	private void showSurveyUnOverPup(String popupContent) {
		try {
			popupWindow = new CenterPopupWindow(this, true);
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			popupWindow.getContent().setText(popupContent);
			popupWindow.getLeftBtn().setVisibility(View.VISIBLE);
			popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_sure_txt));
			popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finishActivity();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Single-button popup titled from a resource that shows the description text; its button only
	 * dismisses it.
	 */
	private void showJuanShouYu() {
		try {
			popupWindow = new CenterPopupWindow(this, true, true);
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(ResourceUtils.getString(R.string.survey_fragment_detail_juanshouyu));
			popupWindow.getContent().setText(juanShouStr);
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.survey_fragment_detail_juanshouyu_start));
			popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the cache, blanks the page and destroys the WebView before the base teardown
		// runs.
		surVeyWeb.clearCache(true);
		surVeyWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		surVeyWeb.destroy();
		super.onDestroy();
	}
}
