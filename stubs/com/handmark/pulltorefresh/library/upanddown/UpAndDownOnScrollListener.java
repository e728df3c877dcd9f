/*
 * Stand-in for com.handmark.pulltorefresh.library.upanddown.UpAndDownOnScrollListener, an extra
 * of the pull-to-refresh library that the served 2.1.1 lacks: a list OnScrollListener that tells
 * whether the list moved up (towards its later rows, the finger swiping up) or down (back
 * towards its first rows).
 */
package com.handmark.pulltorefresh.library.upanddown;

import android.view.View;
import android.widget.AbsListView;

public class UpAndDownOnScrollListener implements AbsListView.OnScrollListener {

	/** Told, on each scroll step, which way the list moved. */
	public interface UPandDownScrollListener {
		/** The list moved towards its later rows. */
		void upScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

		/** The list moved back towards its first rows. */
		void downScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	private final UPandDownScrollListener listener;
	private int lastFirstVisibleItem = -1;
	private int lastFirstTop;

	public UpAndDownOnScrollListener(UPandDownScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View first = view.getChildCount() > 0 ? view.getChildAt(0) : null;
		int top = first == null ? 0 : first.getTop();
		if (lastFirstVisibleItem >= 0 && listener != null) {
			if (firstVisibleItem > lastFirstVisibleItem || (firstVisibleItem == lastFirstVisibleItem && top < lastFirstTop)) {
				listener.upScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			} else if (firstVisibleItem < lastFirstVisibleItem || (firstVisibleItem == lastFirstVisibleItem && top > lastFirstTop)) {
				listener.downScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
		lastFirstVisibleItem = firstVisibleItem;
		lastFirstTop = top;
	}
}
