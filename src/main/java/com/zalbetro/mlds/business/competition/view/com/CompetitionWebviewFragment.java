/*
 * Hosts a web page whose start URL is kept in the arguments and loaded into the inherited web view
 * when the view is created.
 */
package com.zalbetro.mlds.business.competition.view.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseHTMLFragment;

/**
 * 赛事h5 页面 
 *
 */
public class CompetitionWebviewFragment extends BaseHTMLFragment{

	
	private View view;

	/**
	 * Stores the URL under "startUrl" in the arguments, so it survives recreation through the
	 * no-arg constructor.
	 */
	public CompetitionWebviewFragment(String startUrl){
		this.startUrl = startUrl;
		Bundle args = new Bundle();
		args.putString("startUrl", startUrl);
		setArguments(args);
	}
	public CompetitionWebviewFragment(){
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Assigned before super.onCreateView, so getBaseView returns this layout during and after
		// that call.
		this.view = inflater.inflate(R.layout.competition_webview_fragment, null);
		super.onCreateView(inflater, container, savedInstanceState);
		startUrl = getArguments().getString("startUrl");
		load_html_webview.loadUrl(startUrl);
		return view;
	}
	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}
	@Override
	public View getBaseView() {
		return view;
	}

}
