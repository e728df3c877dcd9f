/*
 * Two-tab pager of waiting questions: position 0 builds the newest list and any other position
 * builds the hottest list.
 */
package com.zalbetro.mlds.business.ask.view;

import com.zalbetro.mlds.business.ask.base.BaseAskFragment;
import com.zalbetro.mlds.business.ask.base.BaseAskTabFragment;

/**
 * 待解答的问题：最新、最热两页。
 */
public class WaitingAnswerTabFragment extends BaseAskTabFragment {

	private static final String[] TITLES = { "最新", "最热" };

	@Override
	public String[] getTabTitles() {
		return TITLES;
	}

	@Override
	public BaseAskFragment createFragment(int position) {
		return position == 0 ? new WaitingNewPagerFragment() : new WaitingHotPagerFragment();
	}
}
