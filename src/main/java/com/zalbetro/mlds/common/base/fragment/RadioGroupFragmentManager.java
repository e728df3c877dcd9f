/*
 * Switches fragments inside one container: the first time a fragment is shown it is added, and
 * after that it is shown while the previous one is hidden, so each fragment keeps its views and
 * state. It remembers the fragment currently shown and, when a callback was given, notifies it
 * whenever a fragment that had already been added is selected, including a reselection of the
 * current one.
 */
package com.zalbetro.mlds.common.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 在一个容器里切换Fragment：第一次显示时add，之后用show/hide切换，保留各页状态。
 */
public class RadioGroupFragmentManager {

	/**
	 * 切换后的回调
	 */
	public static interface FragmentsControlImpl {
		void fragmentSwitchMehod(Fragment currentfragment, String tagName);
	}

	private FragmentManager fragmentManager;
	private int containerId;
	private FragmentsControlImpl fragmentsControlImpl;
	private Fragment currentFragment;

	public RadioGroupFragmentManager(FragmentManager fragmentManager,
			int containerId) {
		this(fragmentManager, containerId, null);
	}

	public RadioGroupFragmentManager(FragmentManager fragmentManager,
			int containerId, FragmentsControlImpl fragmentsControlImpl) {
		this.fragmentManager = fragmentManager;
		this.containerId = containerId;
		this.fragmentsControlImpl = fragmentsControlImpl;
	}

	public void switchFragments(Fragment fragment) {
		switchFragments(fragment, null);
	}

	/**
	 * 显示fragment，隐藏当前显示的那个；fragment为null时不做任何事
	 */
	public void switchFragments(Fragment fragment, String tagName) {
		if (fragment == null) {
			return;
		}
		// 第一次加入的页面还没有视图，不回调（回调用于再次选中已显示过的页面）
		boolean wasAdded = fragment.isAdded();
		// Reselecting the fragment already shown runs no transaction, but the callback below can
		// still fire.
		if (fragment != currentFragment) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (currentFragment != null) {
				transaction.hide(currentFragment);
			}
			if (fragment.isAdded()) {
				transaction.show(fragment);
			} else if (tagName != null && tagName.length() > 0) {
				transaction.add(containerId, fragment, tagName);
			} else {
				transaction.add(containerId, fragment);
			}
			// commitAllowingStateLoss lets a switch happen after the activity has saved its state
			// without throwing, but such a switch may not be restored when the activity is
			// recreated.
			transaction.commitAllowingStateLoss();
			// currentFragment is updated right away, even though the transaction itself is carried
			// out later on the main thread.
			currentFragment = fragment;
		}
		if (fragmentsControlImpl != null && wasAdded) {
			fragmentsControlImpl.fragmentSwitchMehod(fragment, tagName);
		}
	}
}
