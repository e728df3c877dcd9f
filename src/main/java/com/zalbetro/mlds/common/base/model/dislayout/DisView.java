/*
 * Builds a discussion tab. loadView wraps the pull-to-refresh list with an "add discussion" row on
 * top. On its first successful run, initEvent finds the host activity's discussion controller,
 * hands it the list, adapter and view, and starts the first request. updateView handles later
 * refreshes, and scrolling is reported to subclasses as upScroll or downScroll. Tapping a post
 * stores its id in the static comment_id, passes the controller statically to DisDetailActivity
 * and opens that screen for a result; subclasses decide what the add row does.
 */
package com.zalbetro.mlds.common.base.model.dislayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.view.layout.BaseTabView;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页的“讨论”标签页：顶部“发表讨论”，下面是可下拉刷新、上拉加载的讨论列表。
 * <p>
 * 讨论的数据由宿主 Activity 的讨论控制器（DisControllerImpl）请求：宿主的 getController() 为
 * SimpleActivity.SubDisControllerImpl 时取其 getDisControllerImpl()，本身就是 DisControllerImpl 时直接使用。
 * 点击一条讨论时记下 comment_id 并打开 DisDetailActivity（请求码 2457）查看和回复。
 */
public abstract class DisView extends BaseTabView implements AdapterView.OnItemClickListener {

	/** 打开讨论详情的请求码，宿主在 onActivityResult 里据此刷新本页 **/
	public static final int DIS_DETAIL_REQUEST = 2457;

	/** 当前查看的讨论id，回复列表按它请求 **/
	public static String comment_id;

	/**
	 * Shared by reference with the adapter and, through setUIDao, with the controller, so the
	 * controller fills it and the adapter renders it.
	 */
	protected List<Object> list;
	protected DisAdapter adapter;
	protected DisControllerImpl disControllerImpl;
	protected ListView mListView;
	/**
	 * First visible row seen by the previous onScroll; it starts at 0.
	 */
	private int lastFirstVisibleItem;

	@Override
	public int getLayout() {
		return R.layout.common_refresh_list;
	}

	/**
	 * 在下拉列表上方加一行“发表讨论”
	 */
	@Override
	public View loadView(Context context) {
		// The superclass view is built first and then nested, so baseView ends up as the wrapper
		// rather than the plain list layout.
		View listLayout = super.loadView(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		TextView addView = new TextView(context);
		addView.setText("+ " + ResourceUtils.getString(R.string.course_detail_tab_senddis_btn));
		addView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		addView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		addView.setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				context.getResources().getDisplayMetrics());
		addView.setPadding(padding, padding, padding, padding);
		addView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addDiscuss();
			}
		});
		layout.addView(addView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Zero height with weight 1 gives the list all the space below the add row.
		layout.addView(listLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		baseView = layout;
		return baseView;
	}

	@Override
	public void initEvent() {
		// Runs once. isLoadData is set only after a controller is found, so a host without one
		// leaves it false and a later call tries again.
		if (isLoadData) {
			return;
		}
		disControllerImpl = findDisControllerImpl();
		if (disControllerImpl == null) {
			return;
		}
		isLoadData = true;
		list = new ArrayList<Object>();
		adapter = new DisAdapter(mContext, list);
		// setUIDao receives the shared list and adapter before the first request is sent; the list
		// view is read from the controller afterwards.
		disControllerImpl.requestDisList(disControllerImpl.setUIDao(list, adapter, baseView));
		BasePullToRefreshListView disListView = disControllerImpl.getDisListView();
		mListView = disListView.getListView();
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 向下翻（看后面的讨论）为 upScroll，回到前面为 downScroll
				if (firstVisibleItem > lastFirstVisibleItem) {
					upScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				} else if (firstVisibleItem < lastFirstVisibleItem) {
					downScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				// When firstVisibleItem is unchanged, neither callback runs.
				lastFirstVisibleItem = firstVisibleItem;
			}
		});
	}

	private DisControllerImpl findDisControllerImpl() {
		// Only a SimpleActivity host can supply a controller. A wrapper controller is unwrapped, a
		// direct one is used as it is, and anything else gives null.
		if (!(mContext instanceof SimpleActivity)) {
			return null;
		}
		SimpleActivity.SimpleControllerImpl controller = ((SimpleActivity) mContext).getController();
		if (controller instanceof SimpleActivity.SubDisControllerImpl) {
			return ((SimpleActivity.SubDisControllerImpl) controller).getDisControllerImpl();
		} else if (controller instanceof DisControllerImpl) {
			return (DisControllerImpl) controller;
		}
		return null;
	}

	/**
	 * 从第一页重新加载讨论
	 */
	@Override
	public void updateView() {
		// Before the first load this acts as initEvent; after it, paging is reset, the list
		// reloads and it jumps to the top.
		if (!isLoadData) {
			initEvent();
			return;
		}
		BasePullToRefreshListView disListView = disControllerImpl.getDisListView();
		disListView.setStartParams();
		disListView.reshListView();
		mListView.setSelection(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 含下拉列表的头部
		int index = position - mListView.getHeaderViewsCount();
		// For example, with one header, position 1 is list item 0; positions on headers or past
		// the data are ignored.
		if (index < 0 || index >= list.size()) {
			return;
		}
		DisBean bean = (DisBean) list.get(index);
		// comment_id and the detail controller are statics set just before the launch; only the
		// bean itself travels in the intent, under "serializeEntity".
		comment_id = bean.getMy_id();
		DisDetailActivity.SimpleDetailControllerUtils.controller = disControllerImpl;
		Intent intent = new Intent(mContext, DisDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("serializeEntity", bean);
		intent.putExtras(bundle);
		((Activity) mContext).startActivityForResult(intent, DIS_DETAIL_REQUEST);
	}

	/** 列表向后翻 **/
	protected abstract void upScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount);

	/** 列表向前翻 **/
	protected abstract void downScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount);

	/** 点击“发表讨论” **/
	protected abstract void addDiscuss();
}
