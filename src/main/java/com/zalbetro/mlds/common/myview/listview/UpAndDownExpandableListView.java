/*
 * ExpandableListView that works out the scroll direction from its first visible row. It registers
 * itself as the platform scroll listener and keeps any caller's listener in a separate field,
 * forwarding both callbacks to it. It then compares the first visible position and that child's
 * top with the values saved on the previous onScroll to choose between upScroll and downScroll.
 */
package com.zalbetro.mlds.common.myview.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 能报告上下滚动的 ExpandableListView。
 * 内容向底部滚动(手指上滑)回调 upScroll，向顶部滚动(手指下滑)回调 downScroll。
 * 它自己占用了 OnScrollListener，另外设置的 OnScrollListener 也会照常收到回调。
 */
public class UpAndDownExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	private UPandDownScrollListener upAndDownScrollListener;
	private OnScrollListener outScrollListener;
	/** 上一次的第一个可见条目和它的顶部位置 */
	private int lastFirstVisibleItem;
	private int lastFirstTop;

	/**
	 * 上下滚动回调
	 */
	public interface UPandDownScrollListener {
		/** 内容向底部滚动(手指上滑) */
		void upScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

		/** 内容向顶部滚动(手指下滑) */
		void downScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	public UpAndDownExpandableListView(Context context) {
		super(context);
		// super is called to bypass the override below, which would only store this view as the
		// outside listener and never register it.
		super.setOnScrollListener(this);
	}

	public UpAndDownExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public UpAndDownExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	public void setUPandDownScrollListener(UPandDownScrollListener listener) {
		this.upAndDownScrollListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The caller's listener is stored here instead of replacing this view as the platform
		// listener, so direction tracking keeps working.
		this.outScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (outScrollListener != null) {
			outScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (outScrollListener != null) {
			outScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		View first = view.getChildAt(0);
		int firstTop = first == null ? 0 : first.getTop();
		if (upAndDownScrollListener != null) {
			// If the same first row's top moves from -10 to -40, the content moved toward the
			// bottom, so upScroll is called; a larger first row index means the same. An equal
			// index with an equal top calls neither.
			if (firstVisibleItem > lastFirstVisibleItem
					|| (firstVisibleItem == lastFirstVisibleItem && firstTop < lastFirstTop)) {
				upAndDownScrollListener.upScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			} else if (firstVisibleItem < lastFirstVisibleItem
					|| (firstVisibleItem == lastFirstVisibleItem && firstTop > lastFirstTop)) {
				upAndDownScrollListener.downScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
		// These values are saved even without a direction listener, so the next comparison is
		// always against the latest position.
		lastFirstVisibleItem = firstVisibleItem;
		lastFirstTop = firstTop;
	}

}
