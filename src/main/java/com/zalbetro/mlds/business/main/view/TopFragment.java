/*
 * Builds the tab strip shown above the main pages. initEvent creates a pager adapter from three
 * parallel resource arrays (tab titles, fragment classes and tags), resolved against this class's
 * package. It then gives the layout and this callback to BaseTabsPager, which can read the adapter
 * back through setAdapter.
 */
package com.zalbetro.mlds.business.main.view;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.zalbetro.mlds.common.base.view.pager.BaseTabsPager;
import com.zalbetro.mlds.common.base.view.pager.CarchPagerListener;
import com.zalbetro.mlds.common.base.view.pager.TabsPagerCallBack;

/**
 * TAB页上方-tab目录
 * 
 */
public class TopFragment extends SimpleFragment implements TabsPagerCallBack{

	/**
	 * Assigned in initEvent, so setAdapter returns null if it is called before initEvent runs.
	 */
	private SimpleFragmentPagerAdapter tabAdapter;

	@Override
	public int getLayout() {
		return R.layout.common_pager_sliding_tab_trisp;
	}

	@Override
	protected void initEvent() {
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), new SimpleTabBean(
				this.getClass().getPackage().getName(),R.array.top_fragment_tabs, R.array.top_fragment_class,
				R.array.top_fragment_tag));
		// tabAdapter is assigned on the line before this one, so setAdapter already has it if the
		// pager asks for it while being built.
		BaseTabsPager tabsPager = new BaseTabsPager(baseView, this);
		tabsPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}
	
}
