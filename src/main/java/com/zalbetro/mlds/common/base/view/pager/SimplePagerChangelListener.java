package com.zalbetro.mlds.common.base.view.pager;

import android.support.v4.view.ViewPager;

/**
 * ViewPager.OnPageChangeListener的空实现，子类只重写关心的方法。
 */
public class SimplePagerChangelListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
