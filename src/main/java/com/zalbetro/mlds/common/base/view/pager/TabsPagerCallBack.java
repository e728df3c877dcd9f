package com.zalbetro.mlds.common.base.view.pager;

import com.zalbetro.mlds.common.base.adapter.BaseFragmentPagerAdapter;

/**
 * BaseTabsPager向页面要Fragment适配器。
 */
public interface TabsPagerCallBack {

	/**
	 * 页面的Fragment适配器，创建BaseTabsPager之前必须已经建好
	 */
	BaseFragmentPagerAdapter setAdapter();
}
