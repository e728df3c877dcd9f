/*
 * Three-tab page whose positions map to answered questions (0), asked questions (1) and collected
 * questions (any other index). Each page is built on demand by createFragment.
 */
package com.zalbetro.mlds.business.ask.view;

import com.zalbetro.mlds.business.ask.base.BaseAskFragment;
import com.zalbetro.mlds.business.ask.base.BaseAskTabFragment;

/**
 * 我的问答：我的回答、我的提问、我的收藏三页。
 * 发布问题后 AskTabFragment 用 setSelectIndex(1) 切到"我的提问"。
 */
public class MyQuestionTabFragment extends BaseAskTabFragment {

	private static final String[] TITLES = { "我的回答", "我的提问", "我的收藏" };

	@Override
	public String[] getTabTitles() {
		return TITLES;
	}

	@Override
	public BaseAskFragment createFragment(int position) {
		switch (position) {
		case 0:
			return new MyQuestionAnswerPagerFragment();
		case 1:
			return new MyQuestionPagerFragment();
		default:
			// Any position other than 0 or 1 gives the collection page, so a new title needs its
			// own case here.
			return new AskCollectFragment();
		}
	}
}
