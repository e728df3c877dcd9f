package com.zalbetro.mlds.business.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the course tests share: log in as a person does, wait for the next screen and open it. */
public final class CourseRun {

	private CourseRun() {
	}

	/** Logs in as the seeded person (演示学院, zhangsan / 123456); returns the main screen's Intent. */
	public static Intent logIn() {
		return LmsStandIn.logIn("zhangsan");
	}

	public static Intent nextStarted(long millis) {
		return LmsStandIn.nextStarted(millis);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		LmsStandIn.idleUntil(() -> false, 1000);
		return activity;
	}

	/** Clicks the shown view a person taps for this word: the text itself or its nearest clickable parent. */
	public static boolean tap(android.view.View root, String text) {
		android.view.View found = find(root, text);
		boolean done = false;
		while (found != null && !done) {
			android.view.ViewParent parent = found.getParent();
			if (found.isClickable()) {
				found.performClick();
				done = true;
			} else if (parent instanceof android.widget.AdapterView) {
				// a row of a list: the list reports the click of that row
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
				int position = list.getPositionForView(found);
				list.performItemClick(found, position, list.getItemIdAtPosition(position));
				done = true;
			} else {
				found = parent instanceof android.view.View ? (android.view.View) parent : null;
			}
		}
		LmsStandIn.idleUntil(() -> false, 300);
		// let the next frames pass: views whose data arrived are laid out and drawn
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		return done;
	}

	private static android.view.View find(android.view.View view, String text) {
		if (view == null || view.getVisibility() != android.view.View.VISIBLE) {
			return null;
		}
		if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString().trim())) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				android.view.View hit = find(group.getChildAt(i), text);
				if (hit != null) {
					return hit;
				}
			}
		}
		return null;
	}

	/** The device is on Wi-Fi (on a mobile network the app first asks before it loads courseware). */
	public static void onWifi() {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
				android.net.NetworkInfo.State.CONNECTED));
	}

	/** The soft keyboard opens and closes again: the screen's root shrinks by its height, then grows back. */
	public static void keyboardOpensAndCloses(android.view.View root) {
		int keyboard = (int) (300 * root.getResources().getDisplayMetrics().density);
		root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom() - keyboard);
		root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom() + keyboard);
	}

	/** Waits for the next screen the app starts and opens it. */
	public static <T extends Activity> T openNext() throws ClassNotFoundException {
		Intent next = nextStarted(5000);
		if (next == null) {
			throw new AssertionError("no screen started; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		}
		return open(next);
	}

	public static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** The texts on show in the activity's window. */
	public static java.util.List<String> texts(Activity activity) {
		return ScreenPrinter.texts(activity.getWindow().getDecorView());
	}
}
