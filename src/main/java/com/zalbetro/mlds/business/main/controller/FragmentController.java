/*
 * Single process-wide controller that switches the fragment shown in R.id.content, keyed by tag.
 * selectModel either re-shows a fragment already added under the tag, or builds one by reflection
 * from its class name and adds it. In both cases it hides the fragment whose tag
 * GlobalConstants.CURRENT_FRAGMENT_MANE holds, which is the shared record of the visible tag.
 * After each switch the menu closes after a short delay and SwitchFragmentImpl is notified.
 */
package com.zalbetro.mlds.business.main.controller;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.utils.JavaReflectUtils;

public class FragmentController {
	private FragmentActivity activity;
	private FragmentManager fragmentManager;
	/**
	 * Holds the first activity and callback ever passed in; later getInstance calls return this
	 * instance and ignore their arguments.
	 */
	public static FragmentController instance = null;
	public SwitchFragmentImpl SFImpl;
	private Fragment newFragment;

	private FragmentController(FragmentActivity activity,
			SwitchFragmentImpl SFImpl) {
		this.activity = activity;
		this.SFImpl = SFImpl;
		fragmentManager = activity.getSupportFragmentManager();
	}

	public static FragmentController getInstance(FragmentActivity activity,
			SwitchFragmentImpl SFImpl) {
		if (instance == null) {
			synchronized (FragmentController.class) {
				if (instance == null) {
					instance = new FragmentController(activity, SFImpl);

				}

			}
		}
		return instance;
	}

	

	/**
	 * CURRENT_FRAGMENT_MANE must still name the old tag while getShowFragment runs, so it is
	 * updated only after hiding.
	 */
	public void selectModel(String fragClassNames, String fragemtName,
			String fragmentTitle) {

		if (findFragment(fragemtName)) {
			showFragment(newFragment, getShowFragment());
			GlobalConstants.CURRENT_FRAGMENT_MANE = fragemtName;
			switchContent(fragemtName, fragmentTitle);

		} else {
			hideFragement(getShowFragment());
			// JavaReflectUtils builds the fragment from its full class name, and the cast assumes
			// that class is a Fragment.
			newFragment = (Fragment) JavaReflectUtils
					.createInstance(fragClassNames);
			switchFragment(newFragment, fragemtName, fragmentTitle);
			GlobalConstants.CURRENT_FRAGMENT_MANE = fragemtName;
		}

	}
	private boolean findFragment(String fragemtName) {
		// The lookup result is stored in newFragment, which selectModel then shows, so this field
		// is shared state between the two methods.
		newFragment = fragmentManager.findFragmentByTag(fragemtName);
		if (newFragment != null) {
			return true;
		}
		return false;
	}
	public Fragment findFragmentByName(String fragmentName) {
		return fragmentManager.findFragmentByTag(fragmentName);
	} 

	/**
	 * 得到当前fragment
	 */
	public Fragment getShowFragment() {
		return fragmentManager
				.findFragmentByTag(GlobalConstants.CURRENT_FRAGMENT_MANE);
	}


	private void hideFragement(Fragment hideFragment) {

		// Hiding runs for any activity type, whereas the show and add paths below act only inside
		// MainActivity.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.hide(hideFragment).commitAllowingStateLoss(); //解决状态丢失

	}
	private void showFragment(Fragment showFragment, Fragment hideFragment) {
		if (activity != null && activity instanceof MainActivity) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.hide(hideFragment).show(
					showFragment).commitAllowingStateLoss(); //解决状态丢失
		}
	}

	private void switchFragment(Fragment fragment, String tag, String msg) {
		if (activity != null && activity instanceof MainActivity) {
			switchContent(fragment, tag, msg);
		}
	}

	// 添加新的fragment并切换
	private void switchContent(Fragment fragment, String tag, String title) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// The add is committed before SFImpl is notified, and SFImpl receives the new fragment.
		fragmentTransaction.add(R.id.content, fragment, tag).commitAllowingStateLoss(); //解决状态丢失

		Handler h = new Handler();

		// closeMenu runs 10 ms later on this thread's looper rather than inline.
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (activity instanceof MainActivity) {
					((MainActivity) activity).closeMenu();
				}

			}
		}, 10);

		if (SFImpl != null) {
			SFImpl.switchFragment(fragment, tag, title);
		}
	}

	// 切换到已添加的fragment
	private void switchContent(String tag, String title) {
		Handler h = new Handler();

		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (activity instanceof MainActivity) {
					((MainActivity) activity).closeMenu();
				}

			}
		}, 10);

		if (SFImpl != null) {
			// For a fragment that was already added, SFImpl receives null instead of the fragment,
			// so implementations must rely on the tag.
			SFImpl.switchFragment(null, tag, title);
		}
	}

	/**
	 * Callback notified of each switch with its tag and title.
	 */
	public interface SwitchFragmentImpl {
		public void switchFragment(Fragment fragment, String tag, String title);
	}
}
