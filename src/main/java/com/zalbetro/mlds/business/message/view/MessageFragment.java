/*
 * Builds the message module's tabbed page. Tab titles, fragment classes and tags come from three
 * parallel resource arrays, and the class names are resolved against this class's package.
 * tabAdapter is assigned before the BaseTabsPager is created with this fragment as its callback,
 * so setAdapter can return it. The page-change listener receives the same fragment list the
 * adapter holds.
 */
package com.zalbetro.mlds.business.message.view;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.zalbetro.mlds.common.base.view.pager.BaseTabsPager;
import com.zalbetro.mlds.common.base.view.pager.CarchPagerListener;
import com.zalbetro.mlds.common.base.view.pager.TabsPagerCallBack;

/**
 * 消息模块首页
 */
public class MessageFragment extends SimpleFragment implements TabsPagerCallBack {
	/** 适配器 */
	private SimpleFragmentPagerAdapter tabAdapter;

	@Override
	public int getLayout() {
		return R.layout.common_pager_sliding_tab_trisp;
	}

	@Override
	protected void initEvent() {
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), new SimpleTabBean(getClass()
				.getPackage().getName(), R.array.message_fragment_tabs, R.array.message_fragment_class,
				R.array.message_fragment_tag));
		BaseTabsPager tabsPager = new BaseTabsPager(baseView, this);

		tabsPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}
}
