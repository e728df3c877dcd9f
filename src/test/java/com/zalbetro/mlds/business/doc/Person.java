package com.zalbetro.mlds.business.doc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** What a person does in the document, exam and survey tests: log in, open a module, wait, read. */
public final class Person {

	private Person() {
	}

	/** Logs in as the seeded zhangsan and opens the main screen on the module of that menu word. */
	public static MainActivity openModule(String module) {
		Intent loggedIn = LmsStandIn.logIn("zhangsan");
		// a main screen of an earlier test left the app without exiting it (exitAppController resets this)
		com.zalbetro.mlds.business.main.controller.FragmentController.instance = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class, loggedIn).setup().get();
		wait(300);
		String[] modules = main.getResources().getStringArray(R.array.menu_item);
		int position = java.util.Arrays.asList(modules).indexOf(module);
		((ListView) main.findViewById(R.id.left_menu)).performItemClick(null, position, position);
		wait(1500);
		return main;
	}

	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity of an intent the app made, as the system does. */
	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		STARTED.put(controller.get(), controller);
		wait(1500);
		return controller.get();
	}

	private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> STARTED =
			new java.util.HashMap<Activity, org.robolectric.android.controller.ActivityController<?>>();

	/** Leaves a screen started by start(): pause, stop, destroy. */
	public static void leave(Activity activity) {
		STARTED.remove(activity).pause().stop().destroy();
	}

	public static void wait(int millis) {
		LmsStandIn.idleUntil(() -> false, millis);
	}

	/** Waits until a toast shows and returns it. */
	public static String toast(int millis) {
		LmsStandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, millis);
		return ShadowToast.getTextOfLatestToast();
	}

	public static List<String> texts(View view) {
		return ScreenPrinter.texts(view);
	}

	public static List<String> texts(Activity activity) {
		return ScreenPrinter.texts(activity.getWindow().getDecorView());
	}

	/** The shown fragment of that class among the activity's fragments and theirs. */
	public static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> cls) {
		return find(activity.getSupportFragmentManager().getFragments(), cls, null);
	}

	/** The fragment of that class whose list tag (SimpleFragment.getFragTag) is the given one. */
	public static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> cls, String fragTag) {
		return find(activity.getSupportFragmentManager().getFragments(), cls, fragTag);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> cls, String fragTag) {
		if (fragments == null) {
			return null;
		}
		for (Fragment f : fragments) {
			if (f == null) {
				continue;
			}
			if (cls.isInstance(f) && f.isVisible() && (fragTag == null
					|| fragTag.equals(((com.zalbetro.mlds.common.base.fragment.SimpleFragment) f).getFragTag()))) {
				return (T) f;
			}
			T inner = find(f.getChildFragmentManager().getFragments(), cls, fragTag);
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	/** The first ListView inside the view. */
	public static ListView list(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = list(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The shown ListViews inside the view whose adapter holds an item of that class. */
	public static ListView listOf(View view, Class<?> item) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof ListView) {
			android.widget.Adapter a = ((ListView) view).getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++) {
				if (item.isInstance(a.getItem(i))) {
					return (ListView) view;
				}
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = listOf(group.getChildAt(i), item);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The items of a list's adapter, less its headers and footers, read through the getter. */
	public static List<String> items(ListView list, java.util.function.Function<Object, String> getter) {
		List<String> out = new java.util.ArrayList<String>();
		android.widget.Adapter a = list == null ? null : list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			Object o = a.getItem(i);
			if (o != null && !(o instanceof View)) {
				out.add(getter.apply(o));
			}
		}
		return out;
	}

	/** Taps the shown text: the click goes to the text or the first clickable view around it. */
	public static void tap(View root, String text) {
		View found = shownText(root, text);
		if (found == null) {
			throw new AssertionError("no \"" + text + "\" on show: " + texts(root));
		}
		while (!found.isClickable() && found.getParent() instanceof View) {
			found = (View) found.getParent();
		}
		found.performClick();
	}

	private static View shownText(View view, String text) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString().trim())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = shownText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Drags the list of the view up at its end, as a person does to load the next page: only a list whose mode pulls from the end answers. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void pullUp(View view) throws Exception {
		com.handmark.pulltorefresh.library.PullToRefreshListView list = (com.handmark.pulltorefresh.library.PullToRefreshListView)
				view.findViewById(R.id.pull_refresh_list);
		java.lang.reflect.Field f = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		if (list.getMode().showFooterLoadingLayout()) {
			((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2) f.get(list)).onPullUpToRefresh(list);
		}
		wait(1500);
	}

	/** The popup window shown last (score, prompts). */
	public static View popup() {
		android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return pop == null || !pop.isShowing() ? null : pop.getContentView();
	}

	/** Clicks the row of a pull-to-refresh list holding item index (its header is row 0). */
	public static void clickRow(ListView list, int index) {
		int position = index + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
