/*
 * Shows one pull-to-refresh list of courses whose loading, paging and caching are handled by a
 * CourseListController that shares this fragment's list and adapter. initEvent builds the list,
 * adapter and controller and starts the first load. Tapping a row with a network asks the server
 * for the course brief, which comes back in onSuccess; without a network it opens the matching
 * offline course if one exists. A parent calls reshListView to reload from the top, cached data is
 * restored at most once through refreshCarchData, and the cache is saved again in onDestroy.
 */
package com.zalbetro.mlds.business.course.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalbetro.mlds.business.course.adapter.AllCourseAdapter;
import com.zalbetro.mlds.business.course.bean.CourseBean;
import com.zalbetro.mlds.business.course.bean.DetailBriefBean;
import com.zalbetro.mlds.business.course.controller.CourseListController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.zalbetro.mlds.business.offline.view.OfflineCourseListActivity;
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
 * @ClassName: AllCourseBFragment
 * @Description: 全部课程下的子页面
 */
public class AllCourseBFragment extends SimpleFragment implements AdapterView.OnItemClickListener,LoadRequesHandlerCallBack{
	private ListView mListView;
	private AllCourseAdapter adapter;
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
		// The list is created first because the adapter and the controller both keep this same
		// instance, so items the controller adds are the ones the adapter draws.
		list=new ArrayList<Object>();
		adapter=new AllCourseAdapter(getActivity(), list,getFragTag());
		
		controller=new CourseListController(this,getFragTag());
		controller.setUIDao(list, adapter, baseView);
		
		// The first load starts as soon as the views are wired, using the controller's own
		// data-access object.
		controller.requestListData(controller.getDao());	
		
		mListView.setOnItemClickListener(this);
		// This fragment is the callback, so a finished brief request lands in onSuccess below.
		requestHandle =new BaseLoadRequestHandler(getActivity(), this);
	}
	
	/**
	 * @Title: reshListView
	 * @Description: 刷新页面
	 */
	public void reshListView(){
		// Order matters: the data source and the paging start are reset before the list enters
		// refreshing mode, so the refresh it triggers starts from the start parameters; the view
		// then jumps back to row 0.
		controller.updateDao();
		controller.getBaseListView().setStartParams();
		rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		rListView.setRefreshing(false);
		mListView.setSelection(0);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(PhoneUtils.isNetworkOk(getActivity())){
			// The tapped position is one higher than the data index, so position-1 maps it to the
			// list item; for example, tapping position 3 reads list item 2.
			controller.requestCourseBrief(requestHandle,((CourseBean)list.get(position-1)).getMy_id());
		}else{
			// With no network, the course is looked up in offline storage; a null result means it
			// was never downloaded and only a network-error toast is shown.
			OfflineCourseInfoBean courseInfoBean=controller.searchOfflineCourse(((CourseBean)list.get(position-1)).getMy_id());
			if(courseInfoBean!=null){
				Intent intent=new Intent(getActivity(),OfflineCourseListActivity.class);
				intent.putExtra("course_id", courseInfoBean.getCourse_id());
				intent.putExtra("course_name", courseInfoBean.getName());
				// The activity, not this fragment, starts the offline screen, so request code
				// 50009 comes back through the hosting activity's onActivityResult.
				getActivity().startActivityForResult(intent,50009);
			}else{
				ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
			}
		}
	}
	
	@Override
	public void onSuccess(Map<String, Object> map,String info) {
		// A null parse result shows the request-exception toast. Only a client type equal to "2"
		// opens the course screen; any other value shows a message.
		DetailBriefBean detailBean=controller.parseDetailBrief(info);
		if(detailBean!=null){
			if(detailBean.getClient_type().equals("2")){
				ActivityUtils.startCourseActivity(getActivity(), detailBean,0);
			}else{
				ToastUtils.show(getActivity(),ResourceUtils.getString(R.string.can_view_course_detail));
			}
		}else{
			ToastUtils.show(getActivity(), R.string.common_request_exception);
		}
	}
	
	public List<Object> getList(){
		return list;
	}
	
	public ListAdapter getAdapter(){
		return adapter;
	}
	
	/**
	 * @Title: refreshCarchData
	 * @Description: 恢复缓存数据
	 */
	@Override
	public void refreshCarchData(){
		// The inherited refreshCarchData flag makes the restore run at most once, and only when
		// the controller reports cached data.
		if(!refreshCarchData&&controller.getBaseListView().isHasCarchData()){
			refreshCarchData=true;
			controller.getBaseListView().refreshCarchData();
		}
	}
	
	@Override
	public void onDestroy() {
		// The cache is written before the base class tears the fragment down.
		controller.saveCacheData();
		super.onDestroy();
	}

	
}
