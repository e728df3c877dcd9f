/*
 * Drives an exam list page for one tab tag. The constructor prepares a SimpleFragmentDao with the
 * ExamBean type, a tag-chosen address and page-1 parameters. requestExam then builds the
 * pull-to-refresh list around that dao and starts the first load. As the list's cache interfaces,
 * the controller loads cached rows into the ExamBFragment's list, keeps a copy of each list passed
 * to save, and writes that copy back in saveCacheData. Detail requests pick the mock or regular
 * endpoint from the same tag, and both parse methods return null whenever parsing throws.
 */
package com.zalbetro.mlds.business.exam.controller;

import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.exam.bean.ExamBean;
import com.zalbetro.mlds.business.exam.bean.ExamDetailBean;
import com.zalbetro.mlds.business.exam.bean.SimuExamDetailBean;
import com.zalbetro.mlds.business.exam.view.ExamBFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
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
 * 考试列表管理：页面标签决定请求的列表（公共考试、我的考试、模拟考试），
 * 并负责列表缓存和考试详情的请求、解析
 */
public class ExamController implements LocalDateInterface, UpdateBeanInterface {

	private Fragment fragment;
	private String loadLocalCacheTag;
	/**
	 * A fixed cache category. Together with the tag, it keys the cached rows and their deletion.
	 */
	private String cateType = "exam";
	private SimpleFragmentDao dao;
	private BasePullToRefreshListView baseListView;
	/**
	 * Holds a copy of the latest list handed to save. It is empty until then, and saveCacheData
	 * writes nothing while it stays empty.
	 */
	private List<Object> saveList = new ArrayList<Object>();

	public ExamController(Fragment fragment, String tag) {
		this.fragment = fragment;
		this.loadLocalCacheTag = tag;
		this.dao = new SimpleFragmentDao();
		this.dao.setJsonBean(ExamBean.class);
		// The tag must be non-null. The address is chosen once here, so it stays fixed for the
		// controller's life.
		this.dao.setRequestUrl(RequestTask.getUrl(getListUrl(tag)));
		this.dao.setParams(RequestParams.get_ALL_EXAM(1));
	}

	/**
	 * 按标签取列表地址
	 */
	private String getListUrl(String tag) {
		// Tags are compared with string resources, and any other tag maps to exam/publicList. For
		// example, a tag equal to exam_fragment_tag_simu_wait yields exam/simulate/myunstartlist.
		if (tag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_my_end))) {
			return "exam/myFinishedList";
		} else if (tag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_my_wait))) {
			return "exam/myUnStartList";
		} else if (tag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_simu_start))) {
			return "exam/simulate/mystartinglist";
		} else if (tag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_simu_wait))) {
			return "exam/simulate/myunstartlist";
		} else if (tag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_simu_end))) {
			return "exam/simulate/myfinishlist";
		}
		return "exam/publicList";
	}

	/**
	 * 是否模拟考试的标签
	 */
	private boolean isSimuTag(String tag) {
		// This must agree with the three mock-exam branches of getListUrl, or detail requests for
		// a mock tab go to the regular endpoint.
		return tag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_simu_start))
				|| tag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_simu_wait))
				|| tag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_simu_end));
	}

	public SimpleFragmentDao getSimpleFragmentDao() {
		return dao;
	}

	/**
	 * 请求考试列表
	 */
	public void requestExam(SimpleFragmentDao dao) {
		// The list view gets a SimpleFragmentController over the given dao, with this controller
		// as its cache callback. baseListView stays null until this runs, and findLocalData uses
		// it.
		baseListView = new BasePullToRefreshListView(fragment.getActivity(), new SimpleFragmentController(dao, this),
				PullToRefreshBase.Mode.BOTH, this);
		// The fragment must be a RefreshCarchFragment because of the cast on the next line. Its
		// flag is set to the same value that fristLoadRequest receives.
		boolean refreshCarchData = RefreshCarchFragment.getFragmentCarchType(fragment);
		((RefreshCarchFragment) fragment).refreshCarchData = refreshCarchData;
		baseListView.fristLoadRequest(refreshCarchData);
	}

	public BasePullToRefreshListView getBaseListView() {
		return baseListView;
	}

	/**
	 * 请求考试详情，模拟考试用模拟考试详情接口
	 */
	public void requestExamDetail(BaseLoadRequestHandler requestHandle, String exam_id, String tag) {
		// Regular and mock exams use the same parameters and differ only in address. The caller
		// must parse the reply with the matching parseDetailBean or parseSimuDetailBean.
		if (isSimuTag(tag)) {
			requestHandle.sendRequest(RequestTask.getUrl("exam/simulate/detail"), RequestParams.get_Exam_Detail(exam_id));
		} else {
			requestHandle.sendRequest(RequestTask.getUrl("exam/examDetail"), RequestParams.get_Exam_Detail(exam_id));
		}
	}

	public ExamDetailBean parseDetailBean(String json) {
		ExamDetailBean bean = null;
		try {
			// Any exception from bad or empty JSON is caught and yields null, so callers must
			// check for null.
			bean = JsonUtils.parseToObjectBean(json, ExamDetailBean.class);
		} catch (Exception e) {
		}
		return bean;
	}

	public SimuExamDetailBean parseSimuDetailBean(String json) {
		SimuExamDetailBean bean = null;
		// Same null-on-failure rule as parseDetailBean.
		try {
			bean = JsonUtils.parseToObjectBean(json, SimuExamDetailBean.class);
		} catch (Exception e) {
		}
		return bean;
	}

	/**
	 * 查找本地缓存数据
	 */
	@Override
	public void findLocalData() {
		// Does nothing unless the fragment is an ExamBFragment. It loads the cached rows for
		// "exam" and this tag into the fragment's list through baseListView, so requestExam must
		// have run first.
		if (fragment instanceof ExamBFragment) {
			ListCacheUtils.refreshData(((ExamBFragment) fragment).getList(),
					ListCacheUtils.loadLocalCache(ExamBean.class, cateType, loadLocalCacheTag), baseListView);
		}
	}

	/**
	 * 保存本地缓存数据
	 */
	public void saveCacheData() {
		// Old rows for this category and tag are deleted only when there is something new to save,
		// so an empty saveList keeps the previous cache.
		if (fragment instanceof ExamBFragment && !ListUtils.isEmpty(saveList)) {
			ListCacheUtils.delete(ExamBean.class, cateType, loadLocalCacheTag);
			ListCacheUtils.saveCache(saveList, this);
		}
	}

	@Override
	public void updateSaveData(List<?> list, int size) {
		List<DataSupport> saveBeans = new ArrayList<DataSupport>();
		// count caps the rows saved at size. With size 2 and five items, items one and two are
		// added, and the loop stops at the third when count is 3.
		int count = 1;
		for (Object object : list) {
			ExamBean saveBean = (ExamBean) object;
			saveBean.setCate_type(cateType);
			saveBean.setIndicate_status(loadLocalCacheTag);
			saveBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
			saveBean.setSave_cache_org(ZXYApplication.getLogin_Org());
			// A row already in the table gets its id reset, so saveAll inserts it as a new row
			// instead of updating the old one.
			if (saveBean.isSaved()) {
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
		// Caching is on for every tab.
		return true;
	}

	@Override
	public void save(List<Object> savelist) {
		// Clearing first means saveList mirrors only the latest list. The list itself is copied,
		// so later changes to the caller's list leave it alone, though the beans inside are
		// shared.
		saveList.clear();
		saveList.addAll(savelist);
	}

}
