/*
 * Hosts a tab pager whose pages are BaseAskFragment lists; subclasses give the titles and build
 * each page. onCreateView inflates the layout, sizes a fragment array to the titles, and builds
 * the pager adapter on the child fragment manager and the tabs pager. It then selects selectIndex.
 * setSelectIndex may be called before or after that, and the stored index is applied once the
 * pager exists.
 */
package com.zalbetro.mlds.business.ask.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.view.pager.BaseTabsPager;
import com.zalbetro.mlds.common.base.view.pager.TabsPagerCallBack;
import com.zalbetro.mlds.common.utils.InflaterUtils;

/**
 * 答疑中两个页签的分页（最新/最热，我的提问/我的回答）。子类给出页签标题和每页的列表。
 * 每页的列表只建一次，切换页签时保留。
 */
public abstract class BaseAskTabFragment extends BaseFragment implements TabsPagerCallBack {

	private View baseView;
	private TabsFragmentAdapter adapter;
	private BaseTabsPager tabsPager;
	/**
	 * One slot per tab title, filled lazily by getItem; each onCreateView replaces it with a new
	 * empty array.
	 */
	private BaseAskFragment[] fragments;
	/** 视图建好之前要求显示的页 */
	private int selectIndex = 0;

	public abstract String[] getTabTitles();

	public abstract BaseAskFragment createFragment(int position);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		baseView = InflaterUtils.inflater(inflater, R.layout.common_pager_sliding_tab_trisp);
		fragments = new BaseAskFragment[getTabTitles().length];
		// getChildFragmentManager nests the page fragments inside this fragment rather than in the
		// activity.
		adapter = new TabsFragmentAdapter(getChildFragmentManager(), getTabTitles());
		tabsPager = new BaseTabsPager(baseView, this);
		// Applies any index requested through setSelectIndex before the view existed.
		tabsPager.setCurrentItem(selectIndex);
		return baseView;
	}

	/**
	 * 显示第 index 页；视图还没建好时记下来，建好后再显示。
	 */
	public void setSelectIndex(int index) {
		selectIndex = index;
		if (tabsPager != null) {
			tabsPager.setCurrentItem(index);
		}
	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return adapter;
	}

	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}

	public class TabsFragmentAdapter extends BaseFragmentPagerAdapter {

		public TabsFragmentAdapter(FragmentManager fm, String[] tabTitles) {
			super(fm, tabTitles);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions outside the title range return null instead of throwing.
			if (position < 0 || position >= fragments.length) {
				return null;
			}
			// createFragment runs at most once per position for each array, so repeated getItem
			// calls return the same page.
			if (fragments[position] == null) {
				fragments[position] = createFragment(position);
			}
			return fragments[position];
		}
	}
}
