/*
 * Base for lists of communities. It builds a community list adapter and a pull-to-refresh list
 * that calls back into this fragment for data and parsing, and it listens for row taps. A tap
 * sends a judgeIdentity request for the tapped community, with the CommunityBean attached as the
 * callback object. Every response goes to CommunityDetails.detialsController with the raw result
 * string; a null map is first replaced by an empty one. onCreateView inflates nothing and returns
 * baseView, so a subclass must set it first.
 */
package com.zalbetro.mlds.business.community.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.community.adapter.CommunityListAdapter;
import com.zalbetro.mlds.business.community.bean.CommunityBean;
import com.zalbetro.mlds.business.community.controller.CommunityDetails;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.component.http.CommunityRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区列表（公开社区、班级社区）。点击一个社区先查询自己在其中的身份，再进入社区动态。
 * 子类在 super.onCreateView 之前填好 baseView，并给出列表地址和页签类型。
 */
public abstract class BaseMyCommunityFragment extends BaseFragment implements ListCallBack,
		LoadRequesHandlerCallBack, AdapterView.OnItemClickListener {

	protected View baseView;
	protected List<Object> list;
	protected CommunityListAdapter adapter;
	protected BasePullToRefreshListView listView;
	protected BaseLoadRequestHandler requestHandle;

	public abstract String getPagerType();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		list = new ArrayList<Object>();
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
		adapter = new CommunityListAdapter(getActivity(), list);
		listView = new BasePullToRefreshListView(getActivity(), this, PullToRefreshBase.Mode.BOTH);
		// The listener is set on the inner list, whose positions count the header row.
		listView.getListView().setOnItemClickListener(this);
		listView.fristLoadRequest();
		return baseView;
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// No extra request parameters are added.
		return map;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 第 0 行是列表头
		if (position < 1 || position > list.size()) {
			return;
		}
		CommunityBean bean = (CommunityBean) list.get(position - 1);
		// The tapped bean is attached to the request through callbackObj.
		requestHandle.sendRequest(RequestTask.getUrl("community/judgeIdentity"),
				CommunityRequestParams.judgeIdentity(bean.getMy_id()), MapParamsUtils.callbackObj(bean));
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// A null result map is swapped for an empty HashMap, so the controller is never given
		// null.
		CommunityDetails.detialsController(getActivity(), res == null ? new HashMap<String, Object>() : res, result);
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
		// Rows are parsed as CommunityBean, which the cast in onItemClick relies on.
		return CommunityBean.class;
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
		return null;
	}
}
