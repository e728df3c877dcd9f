/*
 * Base for read-only talk lists. It builds the talk adapter in TAB_READ_ONLY mode with no identity
 * and no hosting talk fragment. It then hands itself to a pull-to-refresh list as the ListCallBack
 * that supplies the adapter, the backing list, the parse class and the request parameters.
 * onCreateView inflates nothing and returns baseView as it is, so a subclass must assign it first.
 * Loading starts as soon as the view is created.
 */
package com.zalbetro.mlds.business.community.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.community.adapter.CommunityTalkAdapter;
import com.zalbetro.mlds.business.community.bean.CommunityTalkParamBean;
import com.zalbetro.mlds.business.community.bean.TalkBean;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 所有社区的动态（如最新动态），只读：不能评论，点评论也不响应（页签 3）。
 * 子类在 super.onCreateView 之前填好 baseView，并给出列表地址和页签类型。
 */
public abstract class BaseAllCommunityFragment extends BaseFragment implements ListCallBack {

	protected View baseView;
	protected List<Object> list;
	protected CommunityTalkAdapter adapter;
	protected BasePullToRefreshListView listView;

	public abstract String getPagerType();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		list = new ArrayList<Object>();
		// The current user is the last stored UserBean row from DataSupport.findLast. Passing null
		// for the fragment leaves rows with no input box to reach.
		adapter = new CommunityTalkAdapter(getActivity(), list, new CommunityTalkParamBean(
				CommunityTalkAdapter.TAB_READ_ONLY, null, DataSupport.findLast(UserBean.class), null));
		// Mode.BOTH enables both pulling down from the top and pulling up from the bottom of the
		// list.
		listView = new BasePullToRefreshListView(getActivity(), this, PullToRefreshBase.Mode.BOTH);
		// The first load runs only after list and adapter exist, because the callbacks this
		// fragment supplies return them.
		listView.fristLoadRequest();
		return baseView;
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// No extra request parameters are added; the map is passed back unchanged.
		return map;
	}

	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public Class<?> parseClass() {
		return TalkBean.class;
	}

	@Override
	public void startParseJson(String json) {
	}

	@Override
	public void endParseJson(String json) {
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public List<?> getList() {
		return list;
	}

	@Override
	public List<?> loadLocalCache() {
		// No local cache rows are supplied.
		return null;
	}
}
