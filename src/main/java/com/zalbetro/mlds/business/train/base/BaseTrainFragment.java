/*
 * Base for the training-class list tabs. It builds a pull-to-refresh list whose adapter and local
 * cache depend on the subclass's menu type and pager type, and fills that list from the cache on
 * first load. Tapping a row requests the class detail, and onSuccess hands the parsed result to
 * CurrentUserRoleManage.intoDetail. One list instance is shared by the adapter, the cache loader,
 * the tap handler and the destroy-time cache save, so it is filled in place rather than replaced.
 */
package com.zalbetro.mlds.business.train.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.train.adapter.TrainAdapter;
import com.zalbetro.mlds.business.train.bean.TrainClassBean;
import com.zalbetro.mlds.business.train.controller.CurrentUserRoleManage;
import com.zalbetro.mlds.business.train.controller.TrainParseJsonHandler;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.fragment.RefreshCarchFragment;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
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

/**
 * 培训班列表的基类（公开、推荐、我的培训班各页签）。
 * 子类给出列表地址、菜单类型和页签类型；两者同时作为适配器的显示方式和本地缓存的键。
 * 点击一行先请求培训班详情，再按当前用户的报名状态进入详情。
 */
public abstract class BaseTrainFragment extends RefreshCarchFragment implements ListCallBack,
		LoadRequesHandlerCallBack, AdapterView.OnItemClickListener, UpdateBeanInterface {

	private BasePullToRefreshListView listView;
	protected View baseView;
	private TrainAdapter adapter;
	/**
	 * Assigned only in createObject. The adapter renders it, loadLocalCache fills it, onItemClick
	 * indexes into it and onDestroy saves it.
	 */
	private List<?> list;
	/**
	 * Sends the class-detail request with this fragment as the callback, so the response comes
	 * back through onSuccess.
	 */
	private BaseLoadRequestHandler requestHandle;

	/**
	 * Also stamped as cate_type on every cached row by updateSaveData, so a later delete or load
	 * can select this tab's rows.
	 */
	public abstract String getMenuType();

	public abstract String getPagerType();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 子类先填好 baseView，这里再建列表
		createObject();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Order matters. The list must exist before the adapter wraps it, and the list view gets this
	 * fragment as its ListCallBack so it can reach getAdapter and getList.
	 */
	private void createObject() {
		list = new ArrayList<Object>();
		adapter = new TrainAdapter(getActivity(), list, getMenuType(), getPagerType());
		listView = new BasePullToRefreshListView(getActivity(), this, PullToRefreshBase.Mode.BOTH);
		// The cache flag is stored in refreshCarchData and passed on in one step;
		// refreshCarchData() later reads it to decide whether it may run.
		listView.fristLoadRequest(refreshCarchData = getFragmentCarchType(this));
		// Row clicks go to onItemClick below, which must allow for the header row at position 0.
		listView.getListView().setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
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
		// 列表有数据时才替换缓存，先删掉本页签的旧缓存
		if (!ListUtils.isEmpty(list)) {
			ListCacheUtils.delete(TrainClassBean.class, getMenuType(), getPagerType());
			// This fragment is passed as the UpdateBeanInterface for the save.
			ListCacheUtils.saveCache(list, this);
		}
		super.onDestroy();
	}

	@Override
	public void onSuccess(Map<String, Object> requestParams, String result) {
		// The parser returns null for an empty or unparseable body, and intoDetail then shows only
		// a request-error toast.
		CurrentUserRoleManage.intoDetail(getActivity(), TrainParseJsonHandler.parseJson(result));
	}

	@Override
	public Class<?> parseClass() {
		return TrainClassBean.class;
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

	/**
	 * Caps the saved rows at pageSize. index starts at 1 and the loop breaks once it exceeds
	 * pageSize, so with pageSize 10 the first ten rows are saved and the eleventh ends the loop.
	 * Each saved row is stamped with menu, tab, user and org, and everything is written in one
	 * saveAll call.
	 */
	@Override
	public void updateSaveData(List<?> list, int pageSize) {
		List<DataSupport> beans = new ArrayList<DataSupport>();
		int index = 1;
		for (Object o : list) {
			// 超过一页的部分不缓存
			if (index > pageSize) {
				break;
			}
			index++;
			// Every element is cast to TrainClassBean, so the list must hold only that type.
			TrainClassBean b = (TrainClassBean) o;
			b.setCate_type(getMenuType());
			b.setIndicate_status(getPagerType());
			b.setSave_cache_user_id(ZXYApplication.getUserId_2());
			b.setSave_cache_org(ZXYApplication.getLogin_Org());
			// A bean that was already stored keeps its database id; resetting it lets saveAll
			// store it again as a new row.
			if (b.isSaved()) {
				b.resetBaseObjId();
			}
			beans.add(b);
		}
		DataSupport.saveAll(beans);
	}

	@Override
	public List<?> loadLocalCache() {
		// 缓存直接装入 list，所以返回 null
		ListCacheUtils.refreshData(list,
				ListCacheUtils.loadLocalCache(TrainClassBean.class, getMenuType(), getPagerType()), listView);
		return null;
	}

	@Override
	public void refreshCarchData() {
		// Runs at most once per flag state. It sets the flag before refreshing, so repeat calls do
		// nothing, and it only fires when the list view reports cached data.
		if (!refreshCarchData && listView.isHasCarchData()) {
			refreshCarchData = true;
			listView.refreshCarchData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 第 0 行是列表头，所以下标减一
		if (position < 1 || position > list.size()) {
			return;
		}
		TrainClassBean bean = (TrainClassBean) list.get(position - 1);
		Map<String, Object> map = new HashMap<String, Object>();
		// The tapped bean is sent along in the request map under "train_class".
		map.put("train_class", bean);
		requestHandle.sendRequest(RequestTask.getUrl("train/class/classDetail"),
				TrianRequestParams.trianDetail(bean.getMy_id()), map);
	}
}
