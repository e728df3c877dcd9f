package com.zalbetro.mlds.common.base.view.scrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.bean.PageMgrBean;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.listview.ListCallBack;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.List;
import java.util.Map;

/**
 * 可以带头部的分页列表：头部（addHeaderView）和展开全部行的ListView一起放在ScrollView里滚动，
 * 滚到底部时自动请求下一页，底部显示“正在加载”或“没有更多数据”。
 * setListCallBack后请求第一页，reshListView从第一页重新加载。
 */
@SuppressWarnings("rawtypes")
public class ListScrollView extends ScrollView {

	private LinearLayout headerLayout;
	private ListView listView;
	private TextView footerView;

	private ListCallBack callBack;
	private PageMgrBean pageMgrBean = new PageMgrBean();
	private boolean lastPage;
	private boolean loading;
	private boolean clearOnResult;
	private int requestId;

	public ListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		addView(content, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		headerLayout = new LinearLayout(context);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		content.addView(headerLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		listView = new FullHeightListView(context);
		content.addView(listView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				context.getResources().getDisplayMetrics());
		footerView.setPadding(padding, padding, padding, padding);
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startRequest();
			}
		});
		content.addView(footerView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 在列表上方加一个头部，位置不计入列表的行号
	 */
	public void addHeaderView(View view) {
		headerLayout.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public ListView getListView() {
		return listView;
	}

	public PageMgrBean getPageMgrBean() {
		return pageMgrBean;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	/**
	 * 设置数据来源并请求第一页
	 */
	public void setListCallBack(ListCallBack callBack) {
		this.callBack = callBack;
		ListAdapter adapter = callBack.getAdapter();
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
		reshListView();
	}

	/**
	 * 从第一页重新加载，结果替换原数据
	 */
	public void reshListView() {
		pageMgrBean.setPageNumber(1);
		lastPage = false;
		clearOnResult = true;
		// 取代正在进行的请求
		loading = false;
		startRequest();
	}

	/**
	 * 请求pageMgrBean当前页码的一页；正在请求或已是最后一页时不请求
	 */
	public void startRequest() {
		if (callBack == null || loading || lastPage) {
			return;
		}
		if (!PhoneUtils.isNetworkOk(getContext())) {
			ToastUtils.show(getContext(),
					ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		loading = true;
		final int id = ++requestId;
		Map<String, Object> params = BasePullToRefreshListView.pageParams(pageMgrBean);
		Map<String, Object> requestParams = callBack.requestTaskParams(params);
		RequestTask.task(callBack.requestTaskUrl(), requestParams == null ? params
				: requestParams, new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (id == requestId) {
					handleResult(msg);
				}
				return true;
			}
		}));
	}

	private void handleResult(Message msg) {
		switch (msg.what) {
		case 1:
			footerView.setVisibility(View.VISIBLE);
			footerView.setText(ResourceUtils.getString(R.string.common_progressbar_loading));
			break;
		case 3:
			List list = callBack.getList();
			if (BasePullToRefreshListView.parsePage((String) msg.obj, callBack,
					pageMgrBean, list, clearOnResult)) {
				clearOnResult = false;
				lastPage = BasePullToRefreshListView.isLastPage(pageMgrBean);
				if (callBack.getAdapter() != null) {
					callBack.getAdapter().notifyDataSetChanged();
				}
			} else {
				ToastUtils.show(getContext(),
						ResourceUtils.getString(R.string.common_request_exception));
			}
			break;
		case 4:
		case 8:
			ToastUtils.show(getContext(),
					ResourceUtils.getString(R.string.request_fail_error));
			break;
		case 7:
			BaseJson baseJson = (BaseJson) msg.obj;
			if (baseJson != null && !StringUtils.isEmpty(baseJson.getMsg())) {
				ToastUtils.show(getContext(), baseJson.getMsg());
			}
			break;
		case 5:
		case 6:
			loading = false;
			showFooter();
			break;
		default:
			break;
		}
	}

	private void showFooter() {
		List list = callBack.getList();
		if (list == null || list.isEmpty()) {
			footerView.setVisibility(View.GONE);
		} else if (lastPage) {
			footerView.setVisibility(View.VISIBLE);
			footerView.setText(ResourceUtils
					.getString(R.string.pull_to_refresh_listview_prompt));
		} else {
			footerView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// 滚到底部时加载下一页
		View content = getChildAt(0);
		if (content != null && t > oldt && t + getHeight() >= content.getHeight()) {
			startRequest();
		}
	}

	/**
	 * 在ScrollView里展开全部行的ListView
	 */
	private static class FullHeightListView extends ListView {

		FullHeightListView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
	}
}
