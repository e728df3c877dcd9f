/*
 * Hosts two topic tabs, newest at index 0 and hottest at index 1, with titles taken from
 * topic_all_pager_tabs. BaseTabsPager takes this fragment as its callback and gets the pager
 * adapter from setAdapter, and a CarchPagerListener is handed the shared fragments array.
 * TabsFragmentAdapter creates each tab fragment the first time it is asked for. It stores the
 * fragment both in a field and in that array, so the listener sees the same instances the pager
 * shows.
 */
package com.zalbetro.mlds.business.topic.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.zalbetro.mlds.common.base.fragment.RefreshCarchFragment;
import com.zalbetro.mlds.common.base.view.pager.BaseTabsPager;
import com.zalbetro.mlds.common.base.view.pager.CarchPagerListener;
import com.zalbetro.mlds.common.base.view.pager.TabsPagerCallBack;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

public class TopicFragment extends BaseFragment implements TabsPagerCallBack {

	private String[] tabTitles;
	private View baseView;
	private TabsFragmentAdapter adapter;
	private TopicHotPagerFragment topicHotAnswerPagerFragment;
	private TopicNewPagerFragment topicNewAnswerPagerFragment;
	private RefreshCarchFragment fragments[];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		baseView = InflaterUtils.inflater(inflater, R.layout.common_pager_sliding_tab_trisp);
		// initView runs first, so the adapter already exists when BaseTabsPager is built with this
		// fragment as its callback.
		initView();
		// The array is created only when it is null, so a repeated onCreateView keeps the tabs
		// already recorded in it.
		if (fragments == null) {
			fragments = new RefreshCarchFragment[2];
		}
		new BaseTabsPager(baseView, this)
				.setOnPageChangeListener(new CarchPagerListener(fragments));
		return baseView;
	}

	private void initView() {
		tabTitles = ResourceUtils.getStringArray(R.array.topic_all_pager_tabs);
		adapter = new TabsFragmentAdapter(getChildFragmentManager(), tabTitles);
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
			Fragment fragment = null;
			switch (position) {
			case 0:
				if (topicNewAnswerPagerFragment == null) {
					topicNewAnswerPagerFragment = new TopicNewPagerFragment();
					fragments[0] = topicNewAnswerPagerFragment;
				}
				fragment = topicNewAnswerPagerFragment;
				break;
			case 1:
				if (topicHotAnswerPagerFragment == null) {
					topicHotAnswerPagerFragment = new TopicHotPagerFragment();
					fragments[1] = topicHotAnswerPagerFragment;
				}
				fragment = topicHotAnswerPagerFragment;
				break;
			}

			return fragment;
		}

	}

	@Override
	public BaseFragmentPagerAdapter setAdapter() {
		return adapter;
	}

}
