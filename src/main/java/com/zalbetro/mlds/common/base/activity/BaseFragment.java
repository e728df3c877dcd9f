/*
 * Base for the app's fragments: it keeps the activity it is attached to, and it logs a page-start
 * line on every resume and a page-end line on every pause, naming the page by what
 * setMobclickAgentName returns.
 */
package com.zalbetro.mlds.common.base.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zalbetro.mlds.common.utils.LogUtils;

/**
 * 所有Fragment的基类。子类用setMobclickAgentName给出统计用的页面名，
 * 页面显示和离开时记录。
 */
public abstract class BaseFragment extends Fragment {

	private static final String TAG = "BaseFragment";

	protected Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mActivity is set only here, so it stays null in any code that runs before the fragment
		// is attached.
		mActivity = activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.getLogger().i(TAG, "page start: " + setMobclickAgentName());
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.getLogger().i(TAG, "page end: " + setMobclickAgentName());
	}

	/**
	 * 统计用的页面名
	 */
	public abstract String setMobclickAgentName();
}
