/*
 * Shows the mock exam screen as a tabbed pager of child fragments. initEvent builds the tab
 * adapter from string-array resources and then creates the pager with this fragment as its
 * callback. The pager reads the adapter back through setAdapter, so tabAdapter has to be assigned
 * before the pager is built.
 */
package com.zalbetro.mlds.business.exam.view;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.zalbetro.mlds.common.base.view.pager.BaseTabsPager;
import com.zalbetro.mlds.common.base.view.pager.CarchPagerListener;
import com.zalbetro.mlds.common.base.view.pager.TabsPagerCallBack;

/**
 * Description:模拟考试界面界面
 * 
 */
public class SimuExamFragment extends SimpleFragment implements
		TabsPagerCallBack {

	/**
	 * Stays null until initEvent runs, and setAdapter returns it unchanged.
	 */
	private SimpleFragmentPagerAdapter tabAdapter;

	@Override
	public int getLayout() {
		return R.layout.common_pager_sliding_tab_trisp;
	}

	@Override
	protected void initEvent() {

		// Tab titles, fragment classes and tags are read from three array resources, together with
		// a package name string.
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
				new SimpleTabBean(preStr(R.string.exam_fragment_class_packname),
						R.array.exam_simu_exam_tabs,
						R.array.exam_simu_fragment_class,
						R.array.exam_simu_fragment_tag));

		BaseTabsPager pager = new BaseTabsPager(baseView, this);

		// The page-change listener is given the same fragment list that the adapter built.
		pager.setOnPageChangeListener(new CarchPagerListener(tabAdapter
				.getFragments()));

	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}
}
