/*
 * Base class for the topic list tabs. It builds a pull-to-refresh list of TopicBean rows shown
 * through TopicAdapter, and answers the list view's callbacks with its list, adapter and parse
 * class. Subclasses supply the request URL plus a menu type and a pager type, and that pair keys
 * the local cache. loadLocalCache fills the list from that cache, and onDestroy replaces the cache
 * with the current rows. Tapping a row opens TopicDetailsActivity for that topic.
 */
package com.zalbetro.mlds.business.topic.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.topic.adapter.TopicAdapter;
import com.zalbetro.mlds.business.topic.bean.TopicBean;
import com.zalbetro.mlds.business.topic.view.TopicDetailsActivity;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.fragment.RefreshCarchFragment;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.component.listcache.ListCacheUtils;
import com.zalbetro.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public abstract class BaseTopicFragment extends RefreshCarchFragment
		implements ListCallBack, LoadRequesHandlerCallBack,
		AdapterView.OnItemClickListener, UpdateBeanInterface {

	protected View baseView;
	private BasePullToRefreshListView listView;
	protected TopicAdapter adapter;
	protected List list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
		createObject();
		return baseView;
	}

	private void createObject() {
		list = new ArrayList();
		adapter = new TopicAdapter(getActivity(), list);
		// BOTH lets the list be pulled from either end. The list view reads list and adapter back
		// through getList and getAdapter.
		listView = new BasePullToRefreshListView(getActivity(), this, PullToRefreshBase.Mode.BOTH);
		listView.fristLoadRequest();
		listView.getListView().setOnItemClickListener(this);
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}
	
	@Override
	public void onDestroy() {
		// An empty list leaves the cache untouched, so a screen closed before any data arrived
		// keeps its old cached rows. Otherwise, the old rows for this menu and pager type are
		// deleted before the current rows are saved.
		if (!ListUtils.isEmpty(list)) {
			ListCacheUtils.delete(TopicBean.class, getMenuType(),
					getPagerType());
			ListCacheUtils.saveCache(list, this);
		}
		super.onDestroy();
	}

	@Override
	public void onSuccess(Map<String, Object> params, String jsonStr) {
	}

	@Override
	public Class<?> parseClass() {
		return TopicBean.class;
	}

	@Override
	public void startParseJson(String jsonStr) {
	}

	@Override
	public void endParseJson(String jsonStr) {
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public List getList() {
		return list;
	}

	/**
	 * Tags each bean with this tab's menu and pager type and with the current user and org. Beans
	 * that were already saved get their id reset, so saveAll stores them as new rows. Only the
	 * first size beans are saved: with size 2, beans one and two are added and the third breaks
	 * the loop; size 0 saves nothing.
	 */
	@Override
	public void updateSaveData(List<?> list, int size) {
		List<DataSupport> data = new ArrayList<DataSupport>();
		int i = 1;
		for (Object obj : list) {
			TopicBean bean = (TopicBean) obj;
			bean.setCate_type(getMenuType());
			bean.setIndicate_status(getPagerType());
			bean.setSave_cache_user_id(ZXYApplication.getUserId_2());
			bean.setSave_cache_org(ZXYApplication.getLogin_Org());
			if (bean.isSaved())
				bean.resetBaseObjId();

			if (i > size)
				break;
			i++;
			data.add(bean);
		}
		DataSupport.saveAll(data);
	}

	@Override
	public List loadLocalCache() {
		List caches = ListCacheUtils.loadLocalCache(TopicBean.class, getMenuType(),
				getPagerType());
		ListCacheUtils.refreshData(list, caches, listView);
		return null;
	}

	@Override
	public void refreshCarchData() {
		// The inherited refreshCarchData flag makes this refresh from the cache once. Later calls
		// do nothing while the flag stays set.
		if (!refreshCarchData && listView.isHasCarchData()) {
			refreshCarchData = true;
			listView.refreshCarchData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ActivityUtils.startActivity(getActivity(), TopicDetailsActivity.class,
				(TopicBean) list.get(position - 1));// position为1时 list有headerView则为0
	}

	/**
	 * Each subclass returns a fixed pair of strings, and together they keep one tab's cached rows
	 * apart from another's.
	 */
	public abstract String getMenuType();

	public abstract String getPagerType();

}
