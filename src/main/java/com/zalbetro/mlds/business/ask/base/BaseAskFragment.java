/*
 * Shared base for the ask question lists. It inflates a pull-to-refresh list layout, creates the
 * list, a request handler and an AskAdapter, and starts the first load. The pull-to-refresh view
 * gets the adapter, the list, the parse class AskBean and the (absent) local cache from this
 * fragment, and subclasses give the request URL and parameters. Row taps send their requests
 * through the single handler, and onSuccess routes each response by its callback tag. onResume
 * reloads the list whenever the list view exists.
 */
package com.zalbetro.mlds.business.ask.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.ask.adapter.AskAdapter;
import com.zalbetro.mlds.business.ask.bean.AskBean;
import com.zalbetro.mlds.business.ask.view.AskQuestionDetailsActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.UserInfoController;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.MapParamsUtils;
import com.zalbetro.mlds.common.utils.MapUtils;
import com.zalbetro.mlds.component.http.AskRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 答疑问题列表的基类（待解答、已解决、我的提问、我的回答、收藏）。
 * 子类给出列表地址、分页参数、菜单类型和页签类型；菜单类型为 AskAdapter.TAB_TAG 时显示问题状态。
 * 点击一行以回调标识 1 请求问题详情，点击头像（AskAdapter 发出）以回调标识 2 打开用户信息。
 */
public abstract class BaseAskFragment extends BaseFragment implements ListCallBack, LoadRequesHandlerCallBack,
		AdapterView.OnItemClickListener {

	/**
	 * Root view inflated from common_refresh_list; onCreateView and getBaseView both return it.
	 */
	protected View baseView;
	/**
	 * The same instance is given to the adapter and returned by getList, so both work on the same
	 * items.
	 */
	protected List<Object> list;
	protected AskAdapter adapter;
	protected BasePullToRefreshListView listView;
	protected BaseLoadRequestHandler requestHandle;

	/**
	 * Passed to AskAdapter when it is created, which decides how rows are drawn.
	 */
	public abstract String getMenuType();

	public abstract String getPagerType();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// baseView is set before super.onCreateView runs, so getBaseView already returns the
		// inflated layout during that call.
		baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		createObject();
		return baseView;
	}

	private void createObject() {
		list = new ArrayList<Object>();
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
		// Adapter and fragment share one handler, which was created with this fragment as its
		// callback.
		adapter = new AskAdapter(getActivity(), list, requestHandle, getMenuType());
		listView = new BasePullToRefreshListView(getActivity(), this, PullToRefreshBase.Mode.BOTH);
		listView.getListView().setOnItemClickListener(this);
		// Starts the first request only after the list, handler, adapter and item listener are all
		// in place.
		listView.fristLoadRequest();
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
		return AskBean.class;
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 第 0 行是列表头
		if (position < 1 || position > list.size()) {
			return;
		}
		// Example: with 10 loaded items, positions 1 to 10 map to list indices 0 to 9. Position 0
		// and anything above 10 are ignored by the check above.
		AskBean bean = (AskBean) list.get(position - 1);
		// The detail is fetched before any screen opens; its response comes back to onSuccess with
		// tag 1.
		requestHandle.sendRequest(RequestTask.getUrl("ask/questionDetail"), AskRequestParams.askItemOnClick(bean.getMy_id()),
				MapParamsUtils.callbackTag(1));
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// A null or empty response map is dropped before its tag is read.
		if (MapUtils.isEmpty(res)) {
			return;
		}
		switch (MapParamsUtils.getTag(res)) {
		case 1:
			// The whole response text is parsed as an AskBean and handed to the detail activity.
			ActivityUtils.startActivity(getActivity(), AskQuestionDetailsActivity.class,
					JsonUtils.parseToObjectBean(result, AskBean.class));
			break;
		case 2:
			// Passes the raw response to UserInfoController together with the current activity.
			UserInfoController.userInfoCallBack(getActivity(), result);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从详情、提问回来时问题、回答数、状态可能变了，重新加载第一页
		if (listView != null) {
			// Skipped when onResume runs before onCreateView has built listView.
			listView.reshListView();
		}
	}
}
