/*
 * Shows an exam page in a WebView and controls how the user may leave it. initEvent reads the
 * title, exam id, URL and the isRequestFinishExam flag from the intent extras, configures the
 * WebView and starts loading. The hardware back key and the header back button both go through
 * returnBack. When the flag is set and the network is up, it asks WebViewExamController whether
 * the exam is finished; offline, it shows a confirm popup instead. finishExamSuccess and
 * finishExamFail then either show that popup or close, and the exits in this class all go through
 * finishActivity, which sets RESULT_OK.
 */
package com.zalbetro.mlds.common.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.zalbetro.mlds.common.base.controller.WebViewExamController;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

/**
 * 描述：考试网页查看
 */
public class WebViewExamActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backBtn;
    private ProgressBar loadProgress;
    private WebView examWebView;

    private String exam_id;
    private String view_url;

    private CenterPopupWindow popupWindow;
    private WebViewExamController controller;

    /**
     * 是否弹窗  调用考试是否完成考
     */
    private boolean isRequestFinishExam = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_exam_webview_page);
        initView();
        initEvent();
    }

    private void initView() {
        backBtn = (ImageView) findViewById(R.id.back_btn);
        loadProgress = (ProgressBar) findViewById(R.id.load_progress);
        examWebView = (WebView) findViewById(R.id.preview_doc_webview);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initEvent() {
        controller = new WebViewExamController(this);

        Intent intent = getIntent();
        // The intent must carry extras, or the reads below throw on a null bundle.
        Bundle bundle = intent.getExtras();
        String title = bundle.getString("title");
        exam_id = bundle.getString("examId");
        view_url = bundle.getString("url");
        // getBoolean returns false when the key is missing, which overrides the field's default of
        // true and lets back close the page directly.
        isRequestFinishExam = bundle.getBoolean("isRequestFinishExam");
        ((TextView) findViewById(R.id.title_textview)).setText(title);
        backBtn.setOnClickListener(this);
        examWebView.setVerticalScrollBarEnabled(false);
        examWebView.setHorizontalScrollBarEnabled(false);
        examWebView.getSettings().setJavaScriptEnabled(true);
        // Zoom is turned off entirely here, unlike the other HTML pages in this package.
        examWebView.getSettings().setSupportZoom(false);
        examWebView.getSettings().setBuiltInZoomControls(false);
        examWebView.getSettings().setUseWideViewPort(true);
        examWebView.getSettings().setDisplayZoomControls(false);
        examWebView.getSettings().setLoadWithOverviewMode(true);
        examWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        examWebView.setWebViewClient(new WebViewClient() {

            // Loading the URL here and returning true keeps navigation inside this WebView, with
            // the progress bar reset to 0 for the new page.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadProgress.setProgress(0);
                view.loadUrl(url);
                return true;
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        examWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    loadProgress.setVisibility(View.GONE);
                } else {
                    if (loadProgress.getVisibility() == View.GONE) {
                        loadProgress.setVisibility(View.VISIBLE);
                    }
                    loadProgress.setProgress(newProgress);
                }
            }

        });
        examWebView.loadUrl(view_url);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the header back button and both popup buttons: rightBtn confirms
        // leaving, and leftBtn only closes the popup.
        switch (v.getId()) {
            case R.id.rightBtn:
                finishActivity();
                break;
            case R.id.leftBtn:
                // popupWindow is non-null here because leftBtn gets this listener only after the
                // popup has been created.
                popupWindow.dismiss();
                break;
            case R.id.back_btn:
                returnBack();
                break;
            case R.id.refresh_btn:
                examWebView.loadUrl(view_url);
                break;
            default:
                break;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so leaving always passes through returnBack's checks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void returnBack() {
        if (isRequestFinishExam) {
            // Offline, the finish check cannot run, so the user is warned through the popup and
            // can still leave with its confirm button.
            if (PhoneUtils.isNetworkOk(this)) {
                controller.requestExamIsFinish(exam_id);
            } else {
                showExamUnOverPup(ResourceUtils.getString(R.string.exam_detail_bottom_exam_start_network));
            }
        } else {
            finishActivity();
        }
    }

    private void showExamUnOverPup(String str) {
        // The popup is created once and reused; its texts and listeners are set again on every
        // call.
        if (popupWindow == null) {
            popupWindow = new CenterPopupWindow(this, true);
        }
        // Shown first, then its title, message and button texts are filled in on the open popup.
        popupWindow.showPopup(popupWindow.getContentView());
        popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        popupWindow.getContent().setText(str);
        popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
        popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_sure_txt));
        popupWindow.getLeftBtn().setOnClickListener(this);
        popupWindow.getRightBtn().setOnClickListener(this);
    }

    public void finishExamSuccess(String result) {
        // A result of "0" shows the not-finished warning, and any other value closes the page.
        // result must be non-null, or equals is called on null.
        if (result.equals("0")) {
            showExamUnOverPup(ResourceUtils.getString(R.string.exam_detail_bottom_exam_start_noOver));
        } else {
            finishActivity();
        }
    }

    /**
     * If the finish check fails, the user is not kept on the page.
     */
    public void finishExamFail() {
        finishActivity();
    }

    private void finishActivity() {
        // RESULT_OK is reported whether the exam was confirmed finished or the user chose to leave
        // from the popup.
        setResult(RESULT_OK);
        ActivityUtils.finishActivity(this);
    }
}
