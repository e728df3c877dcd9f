/*
 * Drives one course list page. The constructor maps the page tag to an endpoint and first-page
 * params on a SimpleFragmentDao, and requestListData wraps that dao in a pull-to-refresh list that
 * is handed this object for local caching. save() keeps the list to cache, saveCacheData replaces
 * this tag's cached rows through ListCacheUtils, with updateSaveData stamping each bean, and
 * findLocalData loads them back into the fragment's list. The class also parses course briefs and
 * finds offline course records.
 */
package com.zalbetro.mlds.business.course.controller;

import android.support.v4.app.Fragment;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.course.bean.CourseBean;
import com.zalbetro.mlds.business.course.bean.DetailBriefBean;
import com.zalbetro.mlds.business.course.view.AllCourseBFragment;
import com.zalbetro.mlds.business.course.view.MyCourseBFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.SimpleFragmentController;
import com.zalbetro.mlds.common.base.dao.SimpleFragmentDao;
import com.zalbetro.mlds.common.base.fragment.RefreshCarchFragment;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.listcache.ListCacheUtils;
import com.zalbetro.mlds.component.listcache.LocalDateInterface;
import com.zalbetro.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 课程列表管理：按页面标签决定请求地址（最新、最热、推荐、我的课程），
 * 并负责列表缓存和离线课程查询
 */
public class CourseListController implements LocalDateInterface, UpdateBeanInterface {

	/** 我的课程 listType：1 学习中，2 已完成 */
	public static final String LIST_TYPE_STUDY = "1";
	public static final String LIST_TYPE_FINISH = "2";

	/**
	 * The tag picks the request endpoint and also keys this list's local cache.
	 */
	private String loadLocalCacheTag;
	/**
	 * Category stamped on each cached CourseBean; together with the tag it selects the rows that
	 * loadLocalCache reads and delete removes.
	 */
	private String cateType = "course";
	/**
	 * Owned copy filled by save(); saveCacheData writes this list, not the fragment's live list.
	 */
	private List<Object> saveList = new ArrayList<Object>();
	/**
	 * Starts true; updateDao clears it while a directory filter is set on the newest or hot list.
	 */
	private boolean isNeedSave = true;// 是否需要保存数据
	private boolean isDirList;// 是否按目录(rule_id)筛选
	private BasePullToRefreshListView baseListView;
	private Fragment fragment;
	private SimpleFragmentDao dao;

	public CourseListController(Fragment fragment, String tag) {
		this.fragment = fragment;
		this.dao = new SimpleFragmentDao();
		this.dao.setJsonBean(CourseBean.class);
		this.loadLocalCacheTag = tag;
		// Tags are matched against string resources in order. An unmatched tag leaves the dao with
		// only its bean class set. The newest and hot lists read the static
		// CourseDirController.rule_id as it stands at construction.
		if (tag.equals(ResourceUtils.getString(R.string.course_fragment_tag_all_new))) {
			isDirList = true;
			this.dao.setRequestUrl(RequestTask.getUrl("course/newestList"));
			this.dao.setParams(RequestParams.getCourseAll(1, CourseDirController.rule_id));
		} else if (tag.equals(ResourceUtils.getString(R.string.course_fragment_tag_all_hot))) {
			isDirList = true;
			this.dao.setRequestUrl(RequestTask.getUrl("course/hotestList"));
			this.dao.setParams(RequestParams.getCourseAll(1, CourseDirController.rule_id));
		} else if (tag.equals(ResourceUtils.getString(R.string.course_fragment_tag_all_recommend))) {
			this.dao.setRequestUrl(RequestTask.getUrl("sys/recommendCourseList"));
			this.dao.setParams(RequestParams.getCourseRecommend(1));
		} else if (tag.equals(ResourceUtils.getString(R.string.course_fragment_tag_my_study))) {
			this.dao.setRequestUrl(RequestTask.getUrl("course/myCourseList"));
			this.dao.setParams(RequestParams.getCourseMy(1, LIST_TYPE_STUDY));
		} else if (tag.equals(ResourceUtils.getString(R.string.course_fragment_tag_my_finish))) {
			this.dao.setRequestUrl(RequestTask.getUrl("course/myCourseList"));
			this.dao.setParams(RequestParams.getCourseMy(1, LIST_TYPE_FINISH));
		} else if (tag.equals(ResourceUtils.getString(R.string.person_collect_course_fragment_tag))) {
			// 个人中心：我收藏的课程
			this.dao.setRequestUrl(RequestTask.getUrl("user/myCourseFavorite"));
			// Favorites reuse the my-course parameter builder with an empty list type.
			this.dao.setParams(RequestParams.getCourseMy(1, ""));
		}
	}

	/**
	 * 更新请求数据dao（目录改变后从第一页重新请求）
	 */
	public void updateDao() {
		// Only the newest and hot lists react. Saving stays on only when rule_id is empty: ""
		// gives isNeedSave true and "12" gives false, and params always restart at page 1.
		if (isDirList) {
			// 按目录筛选的结果不缓存，以免覆盖全部课程的缓存
			this.isNeedSave = StringUtils.isEmpty(CourseDirController.rule_id);
			this.dao.setParams(RequestParams.getCourseAll(1, CourseDirController.rule_id));
		}
	}

	/**
	 * 设置dao 用于界面刷新设置
	 */
	public void setUIDao(List<Object> list, ListAdapter adapter, View view) {
		this.dao.setList(list);
		this.dao.setAdapter(adapter);
		this.dao.setBaseView(view);
	}

	public SimpleFragmentDao getDao() {
		return this.dao;
	}

	/**
	 * 请求课程列表数据
	 */
	public void requestListData(SimpleFragmentDao dao) {
		// Creates a new list wrapper on each call, pulling in both directions, with this object as
		// the local cache source.
		this.baseListView = new BasePullToRefreshListView(this.fragment.getActivity(),
				new SimpleFragmentController(dao, this), PullToRefreshBase.Mode.BOTH, this);
		// The fragment must be a RefreshCarchFragment, because the result is written back to it
		// through a cast that throws otherwise.
		boolean refreshCarchData = RefreshCarchFragment.getFragmentCarchType(this.fragment);
		((RefreshCarchFragment) this.fragment).refreshCarchData = refreshCarchData;
		// 首次请求刷新数据
		this.baseListView.fristLoadRequest(refreshCarchData);
	}

	public BasePullToRefreshListView getBaseListView() {
		return this.baseListView;
	}

	/**
	 * 请求课程简介
	 */
	public void requestCourseBrief(BaseLoadRequestHandler requestHandle, String course_id) {
		requestHandle.sendRequest(RequestTask.getUrl("course/courseBrief"), RequestParams.getCourseBrief(course_id, "1"));
	}

	/**
	 * 解析课程简介，失败返回null
	 */
	public DetailBriefBean parseDetailBrief(String jsonStr) {
		DetailBriefBean bean = null;
		try {
			// Any parse exception is swallowed, so malformed or empty JSON yields null and callers
			// must check.
			bean = JsonUtils.parseToObjectBean(jsonStr, DetailBriefBean.class);
		} catch (Exception e) {
		}
		return bean;
	}

	/**
	 * 列表所在页面的数据集合
	 */
	private List<Object> getFragmentList() {
		// Only these two fragment types expose a list; any other fragment yields null, which turns
		// findLocalData and saveCacheData into no-ops.
		if (fragment instanceof AllCourseBFragment) {
			return ((AllCourseBFragment) fragment).getList();
		} else if (fragment instanceof MyCourseBFragment) {
			return ((MyCourseBFragment) fragment).getList();
		}
		return null;
	}

	/**
	 * 查找本地缓存数据
	 */
	@Override
	public void findLocalData() {
		List<Object> list = getFragmentList();
		if (list != null) {
			// Reads the CourseBean rows stored under this category and tag and refreshes them into
			// the fragment's list.
			ListCacheUtils.refreshData(list, ListCacheUtils.loadLocalCache(CourseBean.class, cateType, this.loadLocalCacheTag), this.baseListView);
		}
	}

	/**
	 * 保存本地缓存数据
	 */
	public void saveCacheData() {
		// An empty saveList skips both steps, so an empty result keeps the previous cache;
		// otherwise the old rows for this tag are deleted before the new ones are saved.
		if (getFragmentList() != null && !ListUtils.isEmpty(this.saveList)) {
			ListCacheUtils.delete(CourseBean.class, cateType, loadLocalCacheTag);
			ListCacheUtils.saveCache(this.saveList, this);
		}
	}

	/**
	 * 保存数据之前 先更新信息
	 */
	@Override
	public void updateSaveData(List<?> list, int size) {
		// Stamps each bean with category, tag, user and org, the keys the cache lookup uses, then
		// saves at most size beans in one batch.
		List<DataSupport> saveBeans = new ArrayList<DataSupport>();
		int count = 1;
		for (Object object : list) {
			CourseBean saveBean = (CourseBean) object;
			saveBean.setCate_type(this.cateType);
			saveBean.setIndicate_status(this.loadLocalCacheTag);
			saveBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
			saveBean.setSave_cache_org(ZXYApplication.getLogin_Org());
			if (saveBean.isSaved()) {
				saveBean.resetBaseObjId();
			}
			// With size 2 and three beans, count goes 1 and then 2 and both beans are added; at
			// the third bean count is 3 > 2 and the loop stops, so that bean is stamped above but
			// never saved.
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
		return this.isNeedSave;
	}

	/**
	 * 保存集合数据
	 */
	@Override
	public void save(List<Object> savelist) {
		// Copies the elements into the owned list, so later changes to the caller's list do not
		// alter what gets cached.
		this.saveList.clear();
		this.saveList.addAll(savelist);
	}

	/**
	 * 查询离线课程，没有时返回null
	 */
	public OfflineCourseInfoBean searchOfflineCourse(String course_id) {
		try {
			// Matches org, user and course id and returns only the first row; a query exception is
			// printed and gives null.
			List<OfflineCourseInfoBean> infoBeans = DataSupport.where("orgName = ? and user_id = ? and course_id = ?",
					ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id).find(OfflineCourseInfoBean.class);
			if (!ListUtils.isEmpty(infoBeans)) {
				return infoBeans.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
