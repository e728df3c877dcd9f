/*
 * Base fragment with a flag that records whether its list has been refreshed from the network;
 * getFragmentCarchType picks the first-load mode from the user-visible hint, and refreshCarchData
 * marks the refresh as done.
 */
package com.zalbetro.mlds.common.base.fragment;

import android.support.v4.app.Fragment;

import com.zalbetro.mlds.common.base.activity.BaseFragment;

/**
 * 带缓存刷新的Fragment。在ViewPager里，只有当前显示的页面首次加载时直接请求网络，
 * 预加载的其它页面先显示本地缓存，切换到该页时（CarchPagerListener）再调用refreshCarchData请求网络。
 */
public abstract class RefreshCarchFragment extends BaseFragment {

	/** 是否已经用网络数据刷新过（true表示不需要再刷新缓存） */
	public boolean refreshCarchData;

	/**
	 * 首次加载的方式：当前对用户可见的Fragment（ViewPager的当前页，或不在ViewPager里）返回true，直接请求网络；
	 * ViewPager预加载的页面返回false，先显示缓存。
	 */
	public static boolean getFragmentCarchType(Fragment fragment) {
		// A null fragment counts as visible, so a caller with no fragment loads from the network
		// directly.
		return fragment == null || fragment.getUserVisibleHint();
	}

	/**
	 * 切换到本页时调用：显示的是缓存数据时请求网络刷新。子类有缓存列表时重写。
	 */
	public void refreshCarchData() {
		refreshCarchData = true;
	}
}
