package com.zalbetro.mlds.business.competition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.business.person.view.PersonModelActivity;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The competition screens reached as a person reaches them, and what they show. */
final class CompetitionScreens {

	private CompetitionScreens() {
	}

	/** Logs in through the log-in screen; returns the main screen it opens. */
	static MainActivity logIn(String account) {
		return open(LmsStandIn.logIn(account));
	}

	/** The menu's 竞赛 entry, after logging in as zhangsan. */
	static CompetitionActivity competitions() {
		return competitions("zhangsan");
	}

	static CompetitionActivity competitions(String account) {
		MainActivity main = logIn(account);
		String[] modules = main.getResources().getStringArray(R.array.menu_item);
		int position = java.util.Arrays.asList(modules).indexOf("竞赛");
		((ListView) main.findViewById(R.id.left_menu)).performItemClick(null, position, position);
		return open(next());
	}

	/** The person page's competition list (tag_competition_unjoin or tag_competition_join). */
	static Activity myCompetitions(String tag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonModelActivity.class);
		intent.putExtra(PersonModelActivity.TAGNAME, tag);
		return open(intent);
	}

	static Intent next() {
		return LmsStandIn.nextStarted(8000);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(type, intent).setup().get();
			waitFor(activity, "正在加载…", false);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The screen as the system makes it anew after a rotation or in a restored process: from the state it saved. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T recreated(T activity) {
		Bundle state = new Bundle();
		ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
		T again = (T) Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state).get();
		waitFor(again, "正在加载…", false);
		return again;
	}

	/** Clicks an item of the popup on show. */
	static void popup(int id) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets replies arrive and the screen lay out until the text shows (or, with false, is gone). */
	static boolean waitFor(Activity activity, String text, boolean shown) {
		return LmsStandIn.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return texts(activity).contains(text) == shown;
		}, 5000);
	}

	static List<String> texts(Activity activity) {
		return ScreenPrinter.texts(activity.getWindow().getDecorView());
	}

	/** The row of a list on show. */
	static View row(Activity activity, int index) {
		final ListView list = (ListView) activity.findViewById(R.id.pull_refresh_list);
		LmsStandIn.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return list.getChildCount() > index;
		}, 5000);
		return list.getChildAt(index);
	}

	/** The row of the list on show that shows the text, scrolled into view (null when none does). */
	static View rowWith(Activity activity, String text) {
		View found = shownList(activity.getWindow().getDecorView());
		final ListView list = found instanceof ListView ? (ListView) found : (ListView) found.findViewById(android.R.id.list);
		final View[] row = new View[1];
		LmsStandIn.idleUntil(() -> {
			for (int p = 0; p < list.getCount() && row[0] == null; p++) {
				list.setSelection(p);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
					if (ScreenPrinter.texts(list.getChildAt(i)).contains(text)) {
						row[0] = list.getChildAt(i);
					}
				}
			}
			return row[0] != null;
		}, 5000);
		return row[0];
	}

	/** The list on show (hidden fragments keep theirs in the screen). */
	private static View shownList(View view) {
		if (view.getId() == R.id.pull_refresh_list && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shownList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static String toast() {
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}
}
