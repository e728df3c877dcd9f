/*
 * ViewPager that advances one page each time a message posted to a main-looper Handler arrives.
 * startAutoScroll sets isAutoScroll and posts the first message; each handled message calls
 * scrollOnce and, while isAutoScroll is still set, reposts itself after interval. Detaching
 * removes the pending message but leaves isAutoScroll set, and attaching reposts after nextDelay,
 * so paging resumes. The handler reaches the pager only through a weak reference.
 */
package com.zalbetro.mlds.common.myview.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

/**
 * 自动翻页的 ViewPager：用 Handler 定时翻到下一页，最后一页之后回到第一页。
 * startAutoScroll(延时) 在延时后翻第一次，之后每隔 interval 翻一次；stopAutoScroll() 停止。
 */
public class AutoScrollViewPager extends ViewPager {

	/** 默认翻页间隔(毫秒) */
	public static final int DEFAULT_INTERVAL = 1500;

	private static final int SCROLL_WHAT = 0;

	/** 翻页间隔 */
	private long interval = DEFAULT_INTERVAL;
	/** 从最后一页回到第一页时是否有滑动动画 */
	private boolean isBorderAnimation = true;
	/** 是否正在自动翻页 */
	private boolean isAutoScroll = false;
	/** 距离下一次翻页的时间，用于重新挂到窗口上时继续 */
	private long nextDelay = DEFAULT_INTERVAL;

	private ScrollHandler handler;

	public AutoScrollViewPager(Context context) {
		super(context);
		handler = new ScrollHandler(this);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new ScrollHandler(this);
	}

	/**
	 * 开始自动翻页，delayTimeInMills 后翻第一次，之后按 interval 翻页
	 */
	public void startAutoScroll(int delayTimeInMills) {
		isAutoScroll = true;
		// Negative delays are clamped to 0, so the first page turn happens on the next handler
		// pass.
		nextDelay = Math.max(0, delayTimeInMills);
		sendScrollMessage(nextDelay);
	}

	/**
	 * 停止自动翻页
	 */
	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeMessages(SCROLL_WHAT);
	}

	/**
	 * 设置翻页间隔(毫秒)
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	/**
	 * 从最后一页回到第一页时是否有滑动动画
	 */
	public void setBorderAnimation(boolean isBorderAnimation) {
		this.isBorderAnimation = isBorderAnimation;
	}

	private void sendScrollMessage(long delayTimeInMills) {
		// Removing first keeps at most one scroll message pending, so repeated starts or
		// reattachments don't speed up paging.
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
	}

	/**
	 * 翻到下一页，最后一页之后回到第一页
	 */
	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		// With 0 or 1 pages nothing moves, but the handler still reposts, so paging begins once
		// pages are added.
		if (count <= 1) {
			return;
		}
		int nextItem = getCurrentItem() + 1;
		// E.g. with 3 pages at index 2, the next index 3 wraps to 0, animated only if
		// isBorderAnimation is set.
		if (nextItem >= count) {
			setCurrentItem(0, isBorderAnimation);
		} else {
			setCurrentItem(nextItem, true);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// After the first turn nextDelay equals interval, so a reattached pager waits a full
		// interval, not the time that was left.
		if (isAutoScroll) {
			sendScrollMessage(nextDelay);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// 离开窗口时不再翻页，回到窗口后继续
		handler.removeMessages(SCROLL_WHAT);
		super.onDetachedFromWindow();
	}

	private static class ScrollHandler extends Handler {

		private final WeakReference<AutoScrollViewPager> pagerRef;

		ScrollHandler(AutoScrollViewPager pager) {
			// The main looper makes scrollOnce run on the UI thread whatever thread built the
			// view.
			super(Looper.getMainLooper());
			this.pagerRef = new WeakReference<AutoScrollViewPager>(pager);
		}

		@Override
		public void handleMessage(Message msg) {
			AutoScrollViewPager pager = pagerRef.get();
			if (pager == null || msg.what != SCROLL_WHAT) {
				return;
			}
			pager.scrollOnce();
			// Reposting only while isAutoScroll is set is what ends the loop after stopAutoScroll.
			if (pager.isAutoScroll) {
				pager.nextDelay = pager.interval;
				pager.sendScrollMessage(pager.interval);
			}
		}
	}

}
