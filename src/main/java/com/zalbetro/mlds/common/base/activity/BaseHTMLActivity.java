/*
 * Shows a web page whose URL and title come from an HTMLParamsBean passed as the intent extra
 * "serializeEntity". onCreate reads the bean and inflates the layout before calling the
 * superclass, because BaseActionbarActivity calls getBaseView and actionBarTitle inside its own
 * onCreate. After that the widgets are bound, the WebView is configured, its clients are attached
 * and the bean's URL is loaded. A progress bar follows each load and hides at 100. onDestroy
 * empties and detaches the WebView before destroying it.
 */
package com.zalbetro.mlds.common.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.bean.HTMLParamsBean;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.LogUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

/**
 * 描述：HTML展示页面
 */

@SuppressLint("SetJavaScriptEnabled")
public class BaseHTMLActivity extends BaseActionbarActivity {

    private View baseView;
    private ProgressBar load_progress;

    private HTMLParamsBean bean;
    private WebView load_html_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra must be present: both actionBarTitle and startLoadHTML dereference bean.
        bean = (HTMLParamsBean) getIntent().getSerializableExtra("serializeEntity");
        baseView = InflaterUtils.inflater(this, R.layout.common_activity_html);
        super.onCreate(savedInstanceState);
        // The same view the superclass already searched for the back button and the title.
        setContentView(baseView);
        initWidget();
        initWebView();
    }

    private void initWidget() {
        // INVISIBLE hides the header's send button but keeps its space in the layout.
        findViewById(R.id.send_btn).setVisibility(View.INVISIBLE);
        load_html_webview = (WebView) findViewById(R.id.webview);
        load_progress = (ProgressBar) findViewById(R.id.load_progress);
    }

    private void initWebView() {
        webViewProperty();
        webViewClient();
        startLoadHTML();
    }

    private void webViewProperty() {
        load_html_webview.setVerticalScrollBarEnabled(false);
        load_html_webview.setHorizontalScrollBarEnabled(false);
        load_html_webview.getSettings().setJavaScriptEnabled(true);
        load_html_webview.getSettings().setSupportZoom(true);
        load_html_webview.getSettings().setBuiltInZoomControls(true);
        load_html_webview.getSettings().setUseWideViewPort(true);
        load_html_webview.requestFocus();
        load_html_webview.getSettings().setLoadWithOverviewMode(true);
        // With LOAD_NO_CACHE every load goes to the network instead of reusing cached responses.
        load_html_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void webViewClient() {
        load_html_webview.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL here keeps link navigation inside this WebView,
            // and resetting progress to 0 makes the bar start from empty for the new page.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                load_progress.setProgress(0);
                view.loadUrl(url);
                return true;
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                LogUtils.getLogger().e("errorCode", errorCode + "");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        load_html_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value shows it again if an earlier load hid
                // it. For example, one page reaches 100 and hides the bar, then a clicked link
                // reports 10, so the bar becomes visible at 10.
                if (newProgress == 100) {
                    load_progress.setVisibility(View.GONE);
                } else {
                    if (load_progress.getVisibility() == View.GONE) {
                        load_progress.setVisibility(View.VISIBLE);
                    }
                    load_progress.setProgress(newProgress);
                }
            }
        });
    }

    private void startLoadHTML() {
        load_html_webview.loadUrl(bean.getURL());
    }

    @Override
    protected void onDestroy() {
        load_html_webview.clearCache(true);
        // Replacing the content with an empty page before tear-down stops whatever the current
        // page is still running.
        load_html_webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        // The WebView is taken out of its parent before destroy, so the view hierarchy no longer
        // holds a destroyed view.
        if (load_html_webview.getParent() instanceof ViewGroup) {
            ((ViewGroup) load_html_webview.getParent()).removeView(load_html_webview);
        }
        load_html_webview.destroy();
        super.onDestroy();
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public String actionBarTitle() {
        // Falls back to the questionnaire title string when the bean's title is empty.
        return StringUtils.isEmpty(bean.getTitle()) ? ResourceUtils
                .getString(R.string.train_questionnaire_title) : bean.getTitle();
    }
}
