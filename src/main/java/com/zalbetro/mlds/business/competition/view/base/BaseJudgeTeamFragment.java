/*
 * Abstract list screen that builds a pull-to-refresh list with an image banner as its header, and
 * answers the ListCallBack hooks that list needs. createObject runs at the start of onCreateView,
 * before the superclass's onCreateView, so the data list, header, banner and list control already
 * exist by then. The request asks for page 1, and each response is parsed as JudgeBean. getAdapter
 * also reloads the banner from the list's page manager bean on every call. Subclasses must supply
 * the adapter and the view.
 */
package com.zalbetro.mlds.business.competition.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbetro.mlds.business.competition.adapter.base.BaseTeamAdapter;
import com.zalbetro.mlds.business.competition.bean.JudgeBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.component.http.BaseRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseJudgeTeamFragment extends BaseFragment implements ListCallBack  {
	
	/**
	 * Returned by getBaseView but never assigned in this class, so a subclass has to set it.
	 */
	protected View view; // 父视图
	/**
	 * Created empty in createObject and handed to the list control through getList.
	 */
	protected List list; // 数据集合
	protected List ls;
	protected BasePullToRefreshListView listView; // 刷新控件
	protected BaseTeamAdapter adapter;// 数据
	
	protected int defaultImag = R.drawable.competition_lecturer_default_bg;
	protected View header;
	protected ImageView banner;// banner

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		 // Must come before super.onCreateView so that the fields the callbacks return are no
		 // longer null when the base fragment builds its view.
		 createObject();
		 return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void createObject() {
		list = new ArrayList();
		ls = new ArrayList();
		ls.add("S");
		header = InflaterUtils.inflater(getActivity(), R.layout.lecturer_judeg_team_header);
		banner = (ImageView) header.findViewById(R.id.banner);
		listView = new BasePullToRefreshListView(getActivity(), this);
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView once an adapter is set.
		listView.getListView().addHeaderView(header);
		// Passes the adapter field as it stands when onCreateView runs, so a subclass has to
		// assign it before then.
		listView.setAdapter(adapter);
		ZXYApplication.imageLoader.displayImage("", banner,
				ImageLoaderHelper.configDisplay(defaultImag, defaultImag, defaultImag));
		
	}
	

	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// Ignores the incoming map and always asks for the first page.
		return BaseRequestParams.petitionPageParams(1);
	}
	@Override
	public Class<?> parseClass() {
		return JudgeBean.class;
	}

	@Override
	public void startParseJson(String json) {

	}

	@Override
	public void endParseJson(String json) {

	}

	@Override
	public ListAdapter getAdapter() {
		// The null check skips the banner reload until createObject has built listView; after
		// that, each call loads the banner URL held by the list's page manager bean.
		if(listView != null) 
			ZXYApplication.imageLoader.displayImage(listView.getPageMgrBean().getBanner(), banner);
		
		return adapter;
	}

	@Override
	public List getList() {
		return list;
	}

	@Override
	public View getBaseView() {
		return view;
	}

	@Override
	public List loadLocalCache() {
		// Returning null means no cached data is shown before the request completes.
		return null;
	}

}
