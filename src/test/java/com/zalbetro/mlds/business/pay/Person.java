package com.zalbetro.mlds.business.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.main.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What a person does in the pay and training tests: log in, open the next screen, read it. */
public final class Person {

	private Person() {
	}

	/** Logs in through the log-in screen and opens the main screen it leads to. */
	public static MainActivity logIn(String account) {
		// the main screen of an earlier test in this JVM is gone; the app drops its fragment
		// controller when it leaves the main screen
		com.zalbetro.mlds.business.main.controller.FragmentController.instance = null;
		Intent main = LmsStandIn.logIn(account);
		if (main == null) {
			throw new IllegalStateException("log-in failed: " + ShadowToast.getTextOfLatestToast());
		}
		return open(main);
	}

	/** The next activity the app started, waiting for replies up to millis. */
	public static Intent nextStarted(long millis) {
		return LmsStandIn.nextStarted(millis);
	}

	/** Starts the activity of an intent the app made, as the system does, and lets its replies arrive. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(type, intent).setup().get();
			wait(800);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Clicks the view and opens the screen the app starts for it. */
	public static <T extends Activity> T click(View view) {
		ShadowToast.reset();
		view.performClick();
		Intent next = nextStarted(5000);
		if (next == null) {
			throw new IllegalStateException("nothing started; toast: " + ShadowToast.getTextOfLatestToast());
		}
		return open(next);
	}

	/** Lets replies arrive for millis of real time while the screen's own clock runs too (animations, delays). */
	public static void wait(int millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			LmsStandIn.idleUntil(() -> true, 20);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/** Waits until a toast shows and returns it. */
	public static String toast(int millis) {
		LmsStandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, millis);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The content of the popup window shown last, or null when none shows. */
	public static View popup() {
		android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return pop == null || !pop.isShowing() ? null : pop.getContentView();
	}

	/** The texts on the activity's screen, laid out on a tall screen so long lists show whole. */
	public static String screen(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 6000);
		return String.join(" | ", ScreenPrinter.texts(root));
	}
}
