/*
 * Builds a sliding-tab pager. A SimpleFragmentPagerAdapter is created from a package-name string
 * and three array resources, and BaseTabsPager gets that adapter through the setAdapter callback.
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

public class MyExamFragment extends SimpleFragment implements TabsPagerCallBack {
	private SimpleFragmentPagerAdapter tabAdapter;
	
	@Override
	public int getLayout() {
		return R.layout.common_pager_sliding_tab_trisp;
	}

	@Override
	protected void initEvent() {
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
				new SimpleTabBean(preStr(R.string.exam_fragment_class_packname),R.array.exam_my_exam_tabs,R.array.exam_my_fragment_class,R.array.exam_my_fragment_tag));
		// setAdapter returns whatever tabAdapter holds at call time, so the field is assigned
		// before the pager gets this callback. The page listener receives the adapter's fragment
		// list.
		new BaseTabsPager(baseView, this).setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));
	}
	

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}
	
	
}
