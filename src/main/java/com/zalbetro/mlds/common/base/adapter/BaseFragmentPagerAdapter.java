/*
 * Tab pager base where the page count and every tab title come from one title array given at
 * construction; subclasses only supply the fragment for each position through getItem.
 */
package com.zalbetro.mlds.common.base.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Fragment分页适配器：标签标题来自构造时的titles，页数等于标题数。
 * 子类实现getItem；标题另有来源的子类（SimpleFragmentPagerAdapter）重写getPageTitle和getCount。
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

	private String[] titles;

	public BaseFragmentPagerAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null array gives an empty title and a count of 0, and a position past the end of the
		// array throws.
		return titles == null ? "" : titles[position];
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.length;
	}
}
