/*
 * Hosts three tab pages built from SignUpPagerFragment, StartPagerFragment and EndPagerFragment,
 * with titles from a string array. BaseTabsPager receives this fragment as its TabsPagerCallBack
 * and takes the adapter from setAdapter, so initView must build the adapter before the pager is
 * created. The adapter creates each page lazily and stores it in the shared fragments array, which
 * CarchPagerListener reads when pages change.
 */
package com.zalbetro.mlds.business.train.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.train.base.BaseTrainFragment;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.fragment.RefreshCarchFragment;
import com.zalbetro.mlds.common.base.view.pager.BaseTabsPager;
import com.zalbetro.mlds.common.base.view.pager.CarchPagerListener;
import com.zalbetro.mlds.common.base.view.pager.TabsPagerCallBack;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

public class MyClassTabFragment extends BaseFragment implements
		TabsPagerCallBack {
	private View baseView;
	private TabsFragmentAdapter adapter;
	private String[] tabTitles;
	private RefreshCarchFragment[] fragments;
	private SignUpPagerFragment signUpPagerFragment;
	private StartPagerFragment startPagerFragment;
	private EndPagerFragment endPagerFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		baseView = InflaterUtils.inflater(inflater,
				R.layout.common_pager_sliding_tab_trisp);
		initView();
		// The array is created once per fragment instance and kept when the view is recreated, so
		// the listener keeps seeing pages that were already created.
		if (fragments == null) {
			fragments = new RefreshCarchFragment[3];
		}
		new BaseTabsPager(baseView, this)
				.setOnPageChangeListener(new CarchPagerListener(fragments));
		return baseView;
	}

	private void initView() {
		tabTitles = ResourceUtils.getStringArray(R.array.train_my_class_pager_tabs);
		// Uses the child fragment manager so the page fragments are nested under this fragment.
		adapter = new TabsFragmentAdapter(getChildFragmentManager(), tabTitles);
	}

	public class TabsFragmentAdapter extends BaseFragmentPagerAdapter {

		public TabsFragmentAdapter(FragmentManager fm, String[] tabTitles) {
			super(fm, tabTitles);
		}

		@Override
		public Fragment getItem(int position) {
			BaseTrainFragment fragment = null;
			switch (position) {
			case 0:
				// Each page is created at most once; later calls return the cached instance, and
				// its slot in fragments matches the tab position. Any position outside 0 to 2
				// returns null.
				if (signUpPagerFragment == null) {
					signUpPagerFragment = new SignUpPagerFragment();
					fragments[position] = signUpPagerFragment;
				}
				fragment = signUpPagerFragment;
				break;
			case 1:
				if (startPagerFragment == null) {
					startPagerFragment = new StartPagerFragment();
					fragments[position] = startPagerFragment;
				}
				fragment = startPagerFragment;
				break;
			case 2:
				if (endPagerFragment == null) {
					endPagerFragment = new EndPagerFragment();
					fragments[position] = endPagerFragment;
				}
				fragment = endPagerFragment;
				break;
			}
			return fragment;
		}
	}

	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}



	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return adapter;
	}

}
