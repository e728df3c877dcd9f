/*
 * Shows one of the learner's course lists in a pull-to-refresh list, with the page tag handed to
 * both the adapter and CourseListController to decide which list is meant. initEvent creates the
 * list that the adapter and the controller share, then starts the first request. Tapping a row
 * asks for the course brief through a BaseLoadRequestHandler whose callback is this fragment, and
 * onSuccess decides whether to open the course. On destroy the controller writes the list cache.
 */
package com.zalbetro.mlds.business.course.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalbetro.mlds.business.course.adapter.MyCourseAdapter;
import com.zalbetro.mlds.business.course.bean.CourseBean;
import com.zalbetro.mlds.business.course.bean.DetailBriefBean;
import com.zalbetro.mlds.business.course.controller.CourseListController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MyCourseBFragment
 * @Description: 个人中心 我的课程（学习中、已完成），由页面标签决定列表
 */
public class MyCourseBFragment extends SimpleFragment implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {
	private ListView mListView;
	private MyCourseAdapter adapter;
	/**
	 * One list instance is filled through the controller and read by the adapter, by onItemClick
	 * and by callers of getList, so it must not be replaced.
	 */
	private List<Object> list;
	private CourseListController controller;
	private PullToRefreshListView rListView;
	private BaseLoadRequestHandler requestHandle;

	@Override
	public int getLayout() {
		return R.layout.common_refresh_list;
	}

	@Override
	protected void initView() {
		rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		mListView = rListView.getRefreshableView();
	}

	@Override
	protected void initEvent() {
		list = new ArrayList<Object>();
		adapter = new MyCourseAdapter(getActivity(), list, getFragTag());

		controller = new CourseListController(this, getFragTag());
		// This runs before requestListData so the controller already holds the list and adapter
		// when the first load starts.
		controller.setUIDao(list, adapter, baseView);
		controller.requestListData(controller.getDao());

		mListView.setOnItemClickListener(this);
		// This handler is created only here, and this fragment is its callback, so item clicks
		// depend on initEvent having run.
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有头部，position 比集合下标大1
		if (PhoneUtils.isNetworkOk(getActivity())) {
			// With the header, a tap on the first course row gives position 1, which reads list
			// index 0. Without network no request is sent and only a toast shows.
			controller.requestCourseBrief(requestHandle, ((CourseBean) list.get(position - 1)).getMy_id());
		} else {
			ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
		}
	}

	@Override
	public void onSuccess(Map<String, Object> map, String info) {
		DetailBriefBean detailBean = controller.parseDetailBrief(info);
		if (detailBean != null) {
			// Only a brief whose client type is the string "2" opens the course screen. Any other
			// value, null included, shows the cannot-view message instead.
			if ("2".equals(detailBean.getClient_type())) {
				ActivityUtils.startCourseActivity(getActivity(), detailBean, 0);
			} else {
				ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.can_view_course_detail));
			}
		} else {
			// A null brief gets the generic request-error toast.
			ToastUtils.show(getActivity(), R.string.common_request_exception);
		}
	}

	public List<Object> getList() {
		return list;
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void refreshCarchData() {
		// This runs at most once while the flag stays true, and only when the list view reports
		// cached data. The flag is set before the refresh starts.
		if (!refreshCarchData && controller.getBaseListView().isHasCarchData()) {
			refreshCarchData = true;
			controller.getBaseListView().refreshCarchData();
		}
	}

	@Override
	public void onDestroy() {
		// The list cache is written before super.onDestroy runs, while the fragment and its list
		// are still intact.
		controller.saveCacheData();
		super.onDestroy();
	}

}
