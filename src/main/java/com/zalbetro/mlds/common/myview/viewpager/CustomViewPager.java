/*
 * ViewPager that ignores all touch input, so pages change only through setCurrentItem calls, which
 * jump straight to the target page.
 */
package com.zalbetro.mlds.common.myview.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的 ViewPager：页面只由标签点击(setCurrentItem)切换，避免和页面里的列表、播放器的手势冲突。
 * 切换时直接跳到目标页，不经过中间的页面。
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentItem(int item) {
		// Only the one-argument call is forced to skip the animation; the two-argument overload is
		// not overridden and can still animate.
		super.setCurrentItem(item, false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 不拦截，触摸交给页面里的控件
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 不处理滑动
		return false;
	}

}
