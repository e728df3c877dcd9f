/*
 * Pull-to-refresh list of the user's documents. DocListController handles loading: it fills the
 * list and adapter created here and manages list state and cache, which onDestroy saves. When
 * online, a row tap requests the document detail through requestHandle, and onSuccess parses the
 * reply and opens the document screen. When offline, a matching offline copy is opened instead.
 */
package com.zalbetro.mlds.business.doc.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalbetro.mlds.business.doc.adapter.DocAdapter;
import com.zalbetro.mlds.business.doc.bean.DocBean;
import com.zalbetro.mlds.business.doc.bean.DocDetailBean;
import com.zalbetro.mlds.business.doc.controller.DocListController;
import com.zalbetro.mlds.business.doc.controller.DocOpenCarchManager;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.offline.bean.OfflineDocInfoBean;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的文档 － 课件列表
 */
public class DocBFragment extends SimpleFragment implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {
	private PullToRefreshListView rListView;
	private ListView mListView;
	private List<Object> list;
	private DocAdapter adapter;
	private DocListController controller;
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
		// The same list instance goes to the adapter and the controller, so the controller's
		// changes show through the adapter; all three must exist before requestData runs.
		list = new ArrayList<Object>();
		adapter = new DocAdapter(getActivity(), list);
		controller = new DocListController(this, getFragTag());
		controller.setUIDao(list, adapter, baseView);
		controller.requestData(controller.getDao());
		
		mListView.setOnItemClickListener(this);

		// 网络请求
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
	}

	/**
	 * Resets paging to its start, starts a refresh from the top without the scroll animation, then
	 * jumps to the first row.
	 */
	public void reshListView(){
		controller.updateDao();
		controller.getBaseListView().setStartParams();
		rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		rListView.setRefreshing(false);
		mListView.setSelection(0);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions count the list header, so position 1 reads list.get(0).
		String my_id = ((DocBean) list.get(position - 1)).getMy_id();
		if (PhoneUtils.isNetworkOk(getActivity())) {
			controller.requestDocDetail(requestHandle, my_id);
		} else {
			// Offline, only a document already stored as an offline copy can be opened; any other
			// gets the network error toast.
			OfflineDocInfoBean currentBean = controller.searchOfflineDoc(my_id);
			if (currentBean != null) {
				DocOpenCarchManager carchDocManager = new DocOpenCarchManager(getActivity());
				carchDocManager.isExitCarchDoc(currentBean, requestHandle.loadDialog.dialog);
			} else {
				ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
			}
		}
	}

	@Override
	public void onSuccess(Map<String, Object> data, String result) {
		// A null parse means the reply was unusable, so the request-exception toast is shown
		// instead of opening the screen.
		DocDetailBean detailBean = controller.parseDetailBean(result);
		if (detailBean != null) {
			ActivityUtils.startDocActivity(getActivity(), detailBean);
		} else {
			ToastUtils.show(getActivity(), R.string.common_request_exception);
		}
	}
	
	public List<Object> getList(){
		return list;
	}
	
	public ListAdapter getAdapter(){
		return adapter;
	}
	
	@Override
	public void refreshCarchData() {
		// refreshCarchData is set on the first refresh and never cleared in this class, so later
		// calls skip the cached refresh.
		if(!refreshCarchData && controller.getBaseListView().isHasCarchData()){
			refreshCarchData = true;
			controller.getBaseListView().refreshCarchData();
		}
	}

	@Override
	public void onDestroy() {
		// The cache is saved before the superclass teardown.
		controller.saveCacheData();
		super.onDestroy();
	}
}
