/*
 * A pager adapter that creates each page's SimpleFragment by reflection from the class names in a
 * SimpleTabBean. It caches each instance by position and sets its tag when the bean has tags. The
 * page count and titles come from the bean's titles, which line up by index with the class names.
 */
package com.zalbetro.mlds.common.base.model.tabfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zalbetro.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.utils.ArrayUtils;
import com.zalbetro.mlds.common.utils.JavaReflectUtils;

/**
 * 自定义的FragmentPagerAdapter。
 * 
 */
public class SimpleFragmentPagerAdapter extends BaseFragmentPagerAdapter {

	private String[] classNames;
	private StringBuffer[] tabTitles;
	private SimpleFragment[] fragments;
	private String packageName;
	private String[] tagNames;

	public SimpleFragmentPagerAdapter(FragmentManager fm,
			SimpleTabBean tabBean) {
		super(fm, null);
		this.packageName = tabBean.getPackageName();
		this.tabTitles = tabBean.getTabTitles();
		this.classNames = tabBean.getClassFragments();
		this.tagNames = tabBean.getTagNames();
		// The cache is sized by the number of class names, so getItem covers only positions below
		// that count.
		fragments = new SimpleFragment[classNames.length];
	}

	@Override
	public Fragment getItem(int position) {
		SimpleFragment fragment;
		// Reflection runs once per position, so setFragTag is applied only when the fragment is
		// created.
		if(fragments[position] == null) {
			fragment = (SimpleFragment) JavaReflectUtils.createInstance(packageName, classNames[position]);
			if (tagNames != null) {
				fragment.setFragTag(tagNames[position]);
			}
			fragments[position] = fragment;
		}else{
			fragment = fragments[position];
		}
		return fragment;
	}

	public String[] getClassNames() {
		return classNames;
	}

	public SimpleFragment[] getFragments() {
		return fragments;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// When ArrayUtils.isEmpty reports the titles as empty, every title is blank and getCount
		// returns 0.
		return ArrayUtils.isEmpty(tabTitles) ? "" : tabTitles[position];
	}

	/**
	 * fragment的总数
     */
	@Override
	public int getCount() {
		return ArrayUtils.isEmpty(tabTitles) ? 0 : tabTitles.length;
	}
}
