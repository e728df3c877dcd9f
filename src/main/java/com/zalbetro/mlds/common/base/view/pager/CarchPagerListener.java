package com.zalbetro.mlds.common.base.view.pager;

import com.zalbetro.mlds.common.base.fragment.RefreshCarchFragment;

/**
 * 切换到某页时，让该页的Fragment把缓存数据刷新成网络数据。
 * fragments与适配器共用同一个数组，页面还没创建时对应位置为null。
 */
public class CarchPagerListener extends SimplePagerChangelListener {

	private RefreshCarchFragment[] fragments;

	public CarchPagerListener(RefreshCarchFragment[] fragments) {
		this.fragments = fragments;
	}

	@Override
	public void onPageSelected(int position) {
		if (fragments != null && position >= 0 && position < fragments.length
				&& fragments[position] != null) {
			fragments[position].refreshCarchData();
		}
	}
}
