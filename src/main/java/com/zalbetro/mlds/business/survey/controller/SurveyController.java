/*
 * Loads and caches one survey list for a fragment, either the waiting or the finished list, chosen
 * by the fragment's tag. The constructor sets up a SimpleFragmentDao with the URL, the bean class
 * and the listType parameters. The caller then supplies the UI through setUIDao and starts loading
 * with requestList. The list view calls back into findLocalData to show cached rows and into save
 * to hand over fresh data, which saveCacheData later writes through updateSaveData.
 */
package com.zalbetro.mlds.business.survey.controller;

import android.support.v4.app.Fragment;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.survey.bean.SurveyBean;
import com.zalbetro.mlds.business.survey.view.SurveyBFragment;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.SimpleFragmentController;
import com.zalbetro.mlds.common.base.dao.SimpleFragmentDao;
import com.zalbetro.mlds.common.base.fragment.RefreshCarchFragment;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.listcache.ListCacheUtils;
import com.zalbetro.mlds.component.listcache.LocalDateInterface;
import com.zalbetro.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 在线调研列表管理：待参加（listType 0）和已完成（listType 1）
 */
public class SurveyController implements LocalDateInterface, UpdateBeanInterface {

	/** 问卷 listType：0 待参加，1 已完成 */
	public static final String LIST_TYPE_WAIT = "0";
	public static final String LIST_TYPE_FINISH = "1";

	private Fragment fragment;
	/**
	 * The fragment tag; it selects the listType and is written into every cached row as
	 * indicate_status.
	 */
	private String loadLocalCacheTag;
	private String cateType = "survey";
	private SimpleFragmentDao dao;
	private BasePullToRefreshListView baseListView;
	/**
	 * Copy of the latest list given to save(); it stays empty until then, so saveCacheData writes
	 * nothing before data arrives.
	 */
	private List<Object> saveList = new ArrayList<Object>();

	public SurveyController(Fragment fragment, String tag) {
		this.fragment = fragment;
		this.loadLocalCacheTag = tag;
		this.dao = new SimpleFragmentDao();
		this.dao.setJsonBean(SurveyBean.class);
		this.dao.setRequestUrl(RequestTask.getUrl("survey/surveyList"));
		// Only the finished-tag string selects listType "1"; any other tag requests the waiting
		// list. Both start at page 1.
		if (tag.equals(ResourceUtils.getString(R.string.survey_fragment_tag_finish))) {
			this.dao.setParams(RequestParams.get_List_SURVEY(LIST_TYPE_FINISH, 1));
		} else {
			this.dao.setParams(RequestParams.get_List_SURVEY(LIST_TYPE_WAIT, 1));
		}
	}

	public void setUIDao(List<Object> list, ListAdapter adapter, View view) {
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(view);
	}

	public SimpleFragmentDao getDao() {
		return dao;
	}

	/**
	 * 请求问卷列表
	 */
	public void requestList(SimpleFragmentDao dao) {
		// Pull-to-refresh works in both directions, refresh and load more, and the controller
		// passes itself as the cache interface.
		baseListView = new BasePullToRefreshListView(fragment.getActivity(), new SimpleFragmentController(dao, this),
				PullToRefreshBase.Mode.BOTH, this);
		boolean refreshCarchData = RefreshCarchFragment.getFragmentCarchType(fragment);
		((RefreshCarchFragment) fragment).refreshCarchData = refreshCarchData;
		baseListView.fristLoadRequest(refreshCarchData);
	}

	public BasePullToRefreshListView getBaseListView() {
		return baseListView;
	}

	/**
	 * 查询能否参加问卷
	 */
	public void requestIsCanSurvey(BaseLoadRequestHandler requestHandle, String survey_id) {
		requestHandle.sendRequest(RequestTask.getUrl("survey/canSurvey"), RequestParams.get_IsCan_SURVEY(survey_id));
	}

	/**
	 * 解析能否参加：0 不能，1 能，2 已结束，3 已完成；失败返回null
	 */
	public String parseIsCanSurvey(String json) {
		// Any parse exception is swallowed and null is returned, so callers must treat null as a
		// failed check.
		String result = null;
		try {
			result = JsonUtils.getKeyResult(json, "result");
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void findLocalData() {
		if (fragment instanceof SurveyBFragment) {
			// Cached rows are matched by cateType and the list tag and shown through baseListView,
			// which exists only after requestList.
			ListCacheUtils.refreshData(((SurveyBFragment) fragment).getList(),
					ListCacheUtils.loadLocalCache(SurveyBean.class, cateType, loadLocalCacheTag), baseListView);
		}
	}

	/**
	 * 保存本地缓存数据
	 */
	public void saveCacheData() {
		// Old rows for this category and tag are deleted first, so the cache holds only the newest
		// list; an empty saveList skips both steps, so an empty reply never wipes the cache.
		if (fragment instanceof SurveyBFragment && !ListUtils.isEmpty(saveList)) {
			ListCacheUtils.delete(SurveyBean.class, cateType, loadLocalCacheTag);
			ListCacheUtils.saveCache(saveList, this);
		}
	}

	@Override
	public void updateSaveData(List<?> list, int size) {
		List<DataSupport> saveBeans = new ArrayList<DataSupport>();
		int count = 1;
		for (Object object : list) {
			SurveyBean saveBean = (SurveyBean) object;
			saveBean.setCate_type(cateType);
			saveBean.setIndicate_status(loadLocalCacheTag);
			saveBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
			saveBean.setSave_cache_org(ZXYApplication.getLogin_Org());
			if (saveBean.isSaved()) {
				// Clears the LitePal id, so saveAll inserts a new row instead of updating the row
				// that was just deleted.
				saveBean.resetBaseObjId();
			}
			if (count > size) {
				break;
			}
			count++;
			saveBeans.add(saveBean);
		}
		DataSupport.saveAll(saveBeans);
	}

	@Override
	public boolean isNeedSave() {
		return true;
	}

	@Override
	public void save(List<Object> savelist) {
		// Copies the elements, so later changes to the caller's list don't change what gets
		// cached.
		saveList.clear();
		saveList.addAll(savelist);
	}

}
