/*
 * Base for fragments that show a WebView inside CompetitionActivity and switch between the page
 * and an error layout depending on network state. onCreateView casts the host activity, binds the
 * WebView, progress bar and error view from getBaseView and configures them before the superclass
 * builds its view. No URL is loaded here: subclasses set startUrl and load it, and tapping the
 * error layout reloads startUrl. Back handling steps through the WebView history unless the
 * activity's isExit flag is set; otherwise it finishes the activity.
 */
package com.zalbetro.mlds.common.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;

/**
 * 描述：HTML展示页面
 */

@SuppressLint("SetJavaScriptEnabled")
abstract public class BaseHTMLFragment extends BaseFragment {

    protected ProgressBar load_progress;
    protected WebView load_html_webview;
    protected String startUrl;
    protected CompetitionActivity activity;
    protected RelativeLayout error;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host must be a CompetitionActivity, or this cast throws ClassCastException.
        activity = (CompetitionActivity) getActivity();
        initWidget();
        initWebView();
        // Widgets are looked up before this call, so getBaseView must already return an inflated
        // view at this point.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initWidget() {
        load_html_webview = (WebView) getBaseView().findViewById(R.id.webview);
        load_progress = (ProgressBar) getBaseView().findViewById(
                R.id.load_progress);
        error = (RelativeLayout) getBaseView().findViewById(R.id.error);
    }

    private void initWebView() {
        webViewProperty();
        webViewClient();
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
        load_html_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void webViewClient() {
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always reloads startUrl, not the URL that failed.
                load_html_webview.loadUrl(startUrl);
            }
        });
        load_html_webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Network is checked on each navigation. Offline, the page is hidden, the error
                // layout is shown and the URL is not loaded. Either way, true keeps navigation
                // inside this WebView.
                if (PhoneUtils.isNetworkOk(getActivity())) {
                    load_progress.setProgress(0);
                    load_html_webview.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                    view.loadUrl(url);
                } else {
                    load_html_webview.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                }
                return true;
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with the error layout; tapping that layout
                // retries startUrl.
                load_html_webview.setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        load_html_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Checked on every progress callback, so losing the network mid-load switches to
                // the error layout and hides the bar, and a later callback with the network back
                // restores the page.
                if (PhoneUtils.isNetworkOk(getActivity())) {
                    load_html_webview.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                    if (newProgress == 100) {
                        load_progress.setVisibility(View.GONE);
                    } else {
                        if (load_progress.getVisibility() == View.GONE) {
                            load_progress.setVisibility(View.VISIBLE);
                        }
                        load_progress.setProgress(newProgress);
                    }
                } else {
                    load_progress.setVisibility(View.GONE);
                    load_html_webview.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Fragment has no onKeyDown of its own, so the host must forward key events here. Back with
     * history and isExit false goes back and returns true. Any other case finishes the host
     * activity and returns false, including other key codes, empty history or isExit set.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && load_html_webview.canGoBack() && activity.isExit == false) {
            load_html_webview.goBack();
        } else {
            ActivityUtils.finishActivity(getActivity());
            return false;
        }
        return true;
    }

    /**
     * The same decision as onKeyDown without a key code, for an on-screen back action.
     */
    public void onBack() {
        if (load_html_webview.canGoBack() && activity.isExit == false) {
            load_html_webview.goBack();
        } else {
            ActivityUtils.finishActivity(getActivity());
        }
    }

    @Override
    public String setMobclickAgentName() {
        // Every subclass reports the fixed name "MainScreen" unless it overrides this.
        return "MainScreen";
    }

    public WebView getLoad_html_webview() {
        return load_html_webview;
    }

    /**
     * Must return the fragment's inflated view before onCreateView runs, since initWidget searches
     * it.
     */
    public abstract View getBaseView();
}
