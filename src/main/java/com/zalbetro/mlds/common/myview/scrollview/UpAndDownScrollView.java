/*
 * ScrollView that compares the new and old vertical scroll offsets in onScrollChanged. It reports
 * the direction on every change, and once more each time the direction changes.
 */
package com.zalbetro.mlds.common.myview.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能报告滚动方向的 ScrollView。
 * 方向：1 内容往回滚(向顶部，手指下滑)，16 内容往下滚(向底部，手指上滑)。
 */
public class UpAndDownScrollView extends ScrollView {

	/** 向顶部滚动 */
	public static final int SCROLL_TO_TOP = 1;
	/** 向底部滚动 */
	public static final int SCROLL_TO_BOTTOM = 16;

	private ScrollListener scrollListener;
	/** 上一次报告的方向，0 表示还没有滚动过 */
	private int lastOritention;

	/**
	 * 滚动方向回调
	 */
	public interface ScrollListener {
		/** 每次滚动都回调 */
		void scrollOritention(int oritention);

		/** 方向改变时才回调一次 */
		void scrollOnceOritention(int oritention);
	}

	public UpAndDownScrollView(Context context) {
		super(context);
	}

	public UpAndDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UpAndDownScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Scrolls that are only horizontal, or that leave the vertical position unchanged, report
		// nothing.
		if (t == oldt) {
			return;
		}
		// Example: t of 150 after an oldt of 200 means the content moved back toward the top,
		// which gives SCROLL_TO_TOP.
		int oritention = t < oldt ? SCROLL_TO_TOP : SCROLL_TO_BOTTOM;
		if (scrollListener != null) {
			scrollListener.scrollOritention(oritention);
			// lastOritention starts at 0, so the first scroll always triggers
			// scrollOnceOritention.
			if (oritention != lastOritention) {
				scrollListener.scrollOnceOritention(oritention);
			}
		}
		// This is updated even without a listener, so a listener set later only hears about the
		// next change of direction.
		lastOritention = oritention;
	}

}
