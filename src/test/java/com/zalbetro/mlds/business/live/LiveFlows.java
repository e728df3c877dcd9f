package com.zalbetro.mlds.business.live;


import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.live.view.LiveDetailActivity;
import com.zalbetro.mlds.business.live.view.LiveTabFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.controller.FragmentController;
import com.zalbetro.mlds.business.main.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The steps a person takes to reach the live screens: log in, open the live module, pick a live. */
final class LiveFlows {

	private LiveFlows() {
	}

	/** The next screen the app starts, waiting while replies arrive. */
	static Intent next(long millis) {
		return LmsStandIn.nextStarted(millis);
	}

	static void idle(long millis) {
		LmsStandIn.idleUntil(() -> false, millis);
	}

	/** Logs in as the seeded person and shows the main screen (focused, as on a device). */
	static MainActivity logInToMain() {
		// a new app process: the module switcher keeps no main screen of an earlier test (log-out resets it too)
		FragmentController.instance = null;
		Intent main = LmsStandIn.logIn("zhangsan");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().windowFocusChanged(true).get();
		idle(1000);
		ShadowToast.reset();
		return activity;
	}

	/** Opens the live module from the menu; returns its pages (public, history). */
	static List<Fragment> openLiveModule(MainActivity main) {
		ListView menu = (ListView) main.findViewById(R.id.left_menu);
		int position = Arrays.asList(main.getResources().getStringArray(R.array.menu_item)).indexOf("直播");
		menu.performItemClick(null, position, position);
		final Fragment[] tab = new Fragment[1];
		LmsStandIn.idleUntil(() -> (tab[0] = main.getSupportFragmentManager().findFragmentById(R.id.content)) instanceof LiveTabFragment
				&& tab[0].getChildFragmentManager().getFragments() != null, 5000);
		idle(1500);
		return new ArrayList<Fragment>(tab[0].getChildFragmentManager().getFragments());
	}

	/** Logs in, opens the live module and taps the live of that name: the detail screen started. */
	static LiveDetailActivity openDetail(String name) {
		MainActivity main = logInToMain();
		clickRow(firstList(openLiveModule(main).get(0).getView()), name);
		Intent detail = next(5000);
		LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, detail).setup().get();
		idle(300);
		return activity;
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		idle(800);
		return activity;
	}

	/** The texts of each row of a list, as its adapter draws them. */
	static List<List<String>> rows(ListView list) {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			List<String> texts = ScreenPrinter.texts(list.getAdapter().getView(p, null, list));
			if (!texts.isEmpty()) {
				rows.add(texts);
			}
		}
		return rows;
	}

	static boolean shows(ListView list, String text) {
		for (List<String> row : rows(list)) {
			if (row.contains(text)) {
				return true;
			}
		}
		return false;
	}

	static void clickRow(ListView list, String text) {
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			View row = list.getAdapter().getView(p, null, list);
			if (ScreenPrinter.texts(row).contains(text)) {
				list.performItemClick(row, p, list.getAdapter().getItemId(p));
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	static ListView firstList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = firstList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
