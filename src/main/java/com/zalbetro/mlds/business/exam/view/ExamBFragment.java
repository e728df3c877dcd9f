/*
 * Shows a pull-to-refresh list of exams for the tab named by the fragment tag, and opens a detail
 * screen when a row is tapped. initEvent creates one list and one adapter and hands both, with the
 * root view, to the ExamController's SimpleFragmentDao before the first exam request, so the
 * controller fills the same list object the adapter draws. A tap requests that exam's detail
 * through a BaseLoadRequestHandler whose result comes back to onSuccess. There, the tag decides
 * which bean is parsed and which detail screen opens.
 */
package com.zalbetro.mlds.business.exam.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalbetro.mlds.business.exam.adapter.BaseExampAdapter;
import com.zalbetro.mlds.business.exam.bean.ExamBean;
import com.zalbetro.mlds.business.exam.bean.ExamDetailBean;
import com.zalbetro.mlds.business.exam.bean.SimuExamDetailBean;
import com.zalbetro.mlds.business.exam.controller.ExamController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.dao.SimpleFragmentDao;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExamBFragment extends SimpleFragment implements AdapterView.OnItemClickListener ,LoadRequesHandlerCallBack{
	
	private ListView mListView;
	private PullToRefreshListView rListView;
	/**
	 * Shared by reference with the adapter and the DAO. Reassigning it after initEvent would leave
	 * the controller filling a list the adapter no longer shows.
	 */
	private List<Object> list;
	private ListAdapter adapter;
	private ExamController controller;	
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
		// The list must exist before the adapter and setFragmentDao capture it, so this order
		// matters.
		list = new ArrayList<Object>();
		adapter = new BaseExampAdapter(getActivity(), list,getFragTag());

		// Runs after the adapter exists because it wires the adapter into the DAO and starts the
		// first network request.
		setFragmentDao();
		mListView.setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);

	}
	
	public void setFragmentDao(){
		controller = new ExamController(this, getFragTag());
		SimpleFragmentDao dao = controller.getSimpleFragmentDao();
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(baseView);
		// The request is sent last, so the DAO already holds the list, adapter and view when
		// results arrive.
		controller.requestExam(dao);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position is offset by the pull-to-refresh header
		ExamBean bean = (ExamBean) list.get(position-1);
		// The response is handled in onSuccess through requestHandle.
		controller.requestExamDetail(requestHandle, bean.getMy_id(), getFragTag());
	}
	
	@Override
	public void onSuccess(Map<String, Object> successData, String json) {
		// Any of the three simulated-exam tags routes to SimuExamDetailBean and
		// SimuExamDetailActivity. Every other tag uses ExamDetailBean and ExamDetailActivity. A
		// null parse result only shows an error toast.
		if(getFragTag().equals(getResources().getString(R.string.exam_fragment_tag_simu_start))||
				getFragTag().equals(getResources().getString(R.string.exam_fragment_tag_simu_wait))||
				getFragTag().equals(getResources().getString(R.string.exam_fragment_tag_simu_end))){
			SimuExamDetailBean detailBean = controller.parseSimuDetailBean(json);
			if(detailBean==null){
				ToastUtils.show(getActivity(), R.string.common_request_exception);
			}else{
				ActivityUtils.startExamActivity(getActivity(), detailBean, SimuExamDetailActivity.class);
			}
		}else{
			ExamDetailBean detailBean = controller.parseDetailBean(json);
			if(detailBean==null){
				ToastUtils.show(getActivity(), R.string.common_request_exception);
			}else{
				ActivityUtils.startExamActivity(getActivity(), detailBean, ExamDetailActivity.class);
			}
		}
		
	}

	public List<Object> getList() {
		return list;
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onDestroy() {
		// Cache is saved before super.onDestroy, while the controller still holds the loaded data.
		controller.saveCacheData();
		super.onDestroy();
	}

	@Override
	public void refreshCarchData() {
		// Refreshes only when the inherited flag is still false and cached data exists. It then
		// sets the flag, so later calls do nothing until something clears it.
		if(!refreshCarchData&&controller.getBaseListView().isHasCarchData()){
			refreshCarchData = true;
			controller.getBaseListView().refreshCarchData();
		}
	}

}
