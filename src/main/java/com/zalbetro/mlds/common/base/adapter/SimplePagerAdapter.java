/*
 * Pager adapter where each page is a ready-made view from the given list: the pager attaches a
 * page's view to its container when it needs that page, removes it when it drops the page, and
 * uses the view itself as the page's key.
 */
package com.zalbetro.mlds.common.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 每页一个现成View的PagerAdapter（引导页、Banner）。
 * 持有传入的list本身，list改变后调用notifyDataSetChanged即可。
 */
public class SimplePagerAdapter extends PagerAdapter {

	private List<? extends View> views;

	public SimplePagerAdapter(List<? extends View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view, so an identity comparison matches each page to its
		// view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// 同一个View只能有一个父控件
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 页面数量变化后让ViewPager重新取每一页
	 */
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every page makes notifyDataSetChanged rebuild all pages
		// instead of keeping stale ones, at the cost of re-adding each view on every change.
		return POSITION_NONE;
	}
}
