/*
 * Base fragment for a paged, pull-to-refresh list of live classes, where subclasses only supply a
 * menu type and a pager type that key both the adapter and the local cache. createObject builds
 * the list, adapter, list view and request handler before the superclass creates the view, and the
 * list view then loads data through this fragment's ListCallBack methods. Tapping a row requests
 * that class's detail and, on success, opens the detail screen. On destroy, a non-empty list
 * replaces the cached rows for the same menu and pager type, and updateSaveData stamps and stores
 * up to one page.
 */
package com.zalbetro.mlds.business.live.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.live.adapter.LiveAdapter;
import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.live.controller.IntoLiveDetail;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.fragment.RefreshCarchFragment;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.http.TrianRequestParams;
import com.zalbetro.mlds.component.listcache.ListCacheUtils;
import com.zalbetro.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public abstract class BaseLiveFragment extends RefreshCarchFragment implements ListCallBack, LoadRequesHandlerCallBack, AdapterView.OnItemClickListener ,UpdateBeanInterface{

	/**
	 * The adapter and the list view share the same list instance, so refreshing list in place
	 * updates what is shown.
	 */
	private BasePullToRefreshListView listView;
	protected View baseView;
	private LiveAdapter adapter;
	private List<?> list;
	private BaseLoadRequestHandler requestHandle;
	
	public abstract String getMenuType();
	public abstract String getPagerType();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Runs before super.onCreateView because the superclass builds the view from the objects
		// created here.
		createObject();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void createObject() {
		list = new ArrayList<Object>();
		adapter = new LiveAdapter(getActivity(), list,getMenuType(),getPagerType());
		listView = new BasePullToRefreshListView(getActivity(), this, PullToRefreshBase.Mode.BOTH);
		// Stores the cache-type result in the inherited refreshCarchData flag before the first
		// load, which refreshCarchData() later reads.
		listView.fristLoadRequest(refreshCarchData = getFragmentCarchType(this));
		listView.getListView().setOnItemClickListener(this);
		requestHandle=new BaseLoadRequestHandler(getActivity(), this);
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

		// Deletes the old cached rows for this menu and pager type first, so the save that follows
		// does not leave duplicates; an empty list leaves the old cache untouched.
		if (!ListUtils.isEmpty(list)) {
			ListCacheUtils.delete(LiveBean.class,getMenuType(),getPagerType());
			ListCacheUtils.saveCache(list,this);
		}
		super.onDestroy();
	}

	@Override
	public void onSuccess(Map<String, Object> requestParams, String result) {
		// The detail response is parsed into a fresh LiveBean rather than reusing the clicked list
		// item.
		LiveBean live=JsonUtils.parseToObjectBean(result, LiveBean.class);
		IntoLiveDetail.intoDetail(getActivity(), live, getPagerType());
	}

	@Override
	public Class<?> parseClass() {
		return LiveBean.class;
	}
	
	@Override
	public void startParseJson(String json) {}

	@Override
	public void endParseJson(String json) {}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public List<?> getList() {
		return list;
	}

	@Override
	public void updateSaveData(List<?> list, int pageSize) {
		// Saves at most pageSize items: with pageSize 2, items one and two pass with index 1 and
		// 2, and the third sees index 3 > 2 and stops the loop. Each item is stamped with menu
		// type, pager type, user and organisation before that check, so the item that stops the
		// loop is stamped but not saved; pageSize 0 saves nothing.
		List<DataSupport> beans=new ArrayList<DataSupport>();
		int index=1;
		for (Object o : list) {
			LiveBean b=(LiveBean) o;
			b.setCate_type(getMenuType());
			b.setIndicate_status(getPagerType());
			b.setSave_cache_user_id(ZXYApplication.getUserId_2());
			b.setSave_cache_org(ZXYApplication.getLogin_Org());
			if (b.isSaved()) {
				// An item already stored gets its id reset so that saveAll inserts it as a new row
				// instead of updating the one the earlier delete removed.
				b.resetBaseObjId();
			}
			if (index>pageSize) {
				break;
			}else {
				index++;
			}
			beans.add(b);
		}
		DataSupport.saveAll(beans);
	}

	@Override
	public List<?> loadLocalCache() {
		// Fills list in place from the cache for this menu and pager type; the null return means
		// the cached rows are delivered through list and not through the return value.
		ListCacheUtils.refreshData(list, ListCacheUtils.loadLocalCache(LiveBean.class, getMenuType(),getPagerType()), listView);
		return null;
	}

	@Override
	public void refreshCarchData() {
		// Refreshes cached data at most once: the flag is set before the refresh, and nothing runs
		// when the list view reports no cached data.
		if (!refreshCarchData&&listView.isHasCarchData()) {
			refreshCarchData=true;
			listView.refreshCarchData();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map<String, Object> map=new HashMap<String, Object>();
		// Subtracts one from the clicked position before indexing list, so the row at position 1
		// maps to element 0.
		LiveBean live=(LiveBean) list.get(position-1);
		map.put("train_class", live);
		requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"), TrianRequestParams.liveDetail(live.getMy_id()),map);
	}
	
	
	
}
