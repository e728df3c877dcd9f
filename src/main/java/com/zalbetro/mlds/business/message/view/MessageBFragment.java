/*
 * Shows one tab's messages in a pull-to-refresh list and opens a message's detail screen when a
 * row is tapped. initEvent builds one list and adapter and hands both to MessageController, which
 * fills and refreshes them, then starts the first load. A tap records currItemPosition and sends a
 * detail request, and the reply comes back through onSuccess, which reads that same position. The
 * fragment tag decides how refreshCarchData behaves and whether an opened item is pushed back into
 * the adapter, and onDestroy saves the controller's cached data.
 */
package com.zalbetro.mlds.business.message.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.leftdelete.LeftDeleteView;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.message.adapter.MessageAdapter;
import com.zalbetro.mlds.business.message.bean.MessageDetailBean;
import com.zalbetro.mlds.business.message.bean.MessageListBean;
import com.zalbetro.mlds.business.message.controller.MessageController;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 信息功能fragment
 */
public class MessageBFragment extends SimpleFragment implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

	/** 下拉刷新listView */
	private PullToRefreshListView rListView;
	/** listView */
	private ListView mListView;
	/** UI展示的数据集合 */
	private List<Object> list;
	/** UI展示的数据的适配器 */
	private MessageAdapter adapter;
	/** 控制器 */
	private MessageController controller;
	/** activity */
	private MessageActivity activity;

	/** 查看消息详情的异步 */
	private BaseLoadRequestHandler requestHandle;
	/** 查看的是第几个项目 */
	private int currItemPosition;

	@Override
	public int getLayout() {
		return R.layout.common_refresh_delete_list;
	}

	@Override
	protected void initView() {
		rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		mListView = rListView.getRefreshableView();
	}

	@Override
	protected void initEvent() {
		// The host must be a MessageActivity; any other activity makes this cast throw
		// ClassCastException.
		activity = (MessageActivity) getActivity();
		// The same list instance goes to both the adapter and the controller, so rows the
		// controller adds are what the adapter draws and what onItemClick indexes into.
		list = new ArrayList<Object>();
		adapter = new MessageAdapter(activity, list, this);
		controller = new MessageController(this, getFragTag());
		controller.setUIDao(list, adapter, baseView);
		controller.requestData(controller.getDao());
		mListView.setOnItemClickListener(this);
		// One handler is reused for every detail request, and each reply arrives in this
		// fragment's onSuccess.
		requestHandle = new BaseLoadRequestHandler(activity, this);
	}

	// 回调方法#######################################################################################
	@Override
	public void onSuccess(Map<String, Object> map, String json) {
		// A null bean means the reply could not be parsed, so a request-exception toast is shown
		// instead of opening the detail screen.
		MessageDetailBean detailBean = controller.parseDetailBean(json);
		if (detailBean != null) {
			ActivityUtils.startActivity(activity, MessageDetailActivity.class,
					JsonUtils.parseToObjectBean(json.toString(), MessageDetailBean.class));
			// Only in the unread tab is the tapped row passed to the adapter with true; the row
			// comes from currItemPosition, which was set on the tap that sent this request.
			if (getFragTag().equals(preStr(R.string.message_fragment_tag_unread))) {
				adapter.notifyDataSetChanged((MessageListBean) list.get(currItemPosition), true);
			}
		} else {
			ToastUtils.show(activity, preStr(R.string.common_request_exception));
		}
	}

	// 回调方法结束=================================================================
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while a swipe-to-delete row is open, so the swipe gesture does not also
		// open a message.
		if (!LeftDeleteView.deleteOpen) {
			// The list view's position counts one row ahead of the data list, so position 1 maps
			// to list index 0.
			currItemPosition = position - 1;
			String my_id = ((MessageListBean) list.get(currItemPosition)).getMy_id();
			// Without an id no request is sent, only a failure toast.
			if (StringUtils.isEmpty(my_id)) {
				ToastUtils.show(activity, preStr(R.string.failed_to_get_data));
			} else {
				controller.requestMessageDetail(requestHandle, my_id);
			}
		}
	}

	public ListView getmListView() {
		return mListView;
	}

	public List<Object> getList() {
		return list;
	}

	public MessageAdapter getAdapter() {
		return adapter;
	}

	public MessageController getController() {
		return controller;
	}

	@Override
	public void refreshCarchData() {
		// The read tab refreshes its cached data on every call; any other tab refreshes only once,
		// when the refreshCarchData flag is still false and the list reports cached data, and then
		// sets the flag so later calls skip it.
		if (getFragTag().equals(preStr(R.string.message_fragment_tag_read))) {
			controller.getBaseListView().refreshCarchData();
		} else if (!refreshCarchData && controller.getBaseListView().isHasCarchData()) {
			refreshCarchData = true;
			controller.getBaseListView().refreshCarchData();
		}
	}

	@Override
	public void onDestroy() {
		// The cache is saved before super.onDestroy tears the fragment down.
		controller.saveCacheData();
		super.onDestroy();
	}
}
