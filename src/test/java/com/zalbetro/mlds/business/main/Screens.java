package com.zalbetro.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.main.controller.FragmentController;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.business.main.view.SMSBroadcastReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Steps a person takes in the main area: log in and reach the main screen, wait for the next screen. */
public final class Screens {

	private Screens() {
	}

	/** Logs in as a person does and opens the main screen, whose window then gets the focus (the app loads its data then). */
	public static MainActivity main(String account, String password) {
		ShadowToast.reset();
		// a new process: the module switcher holds the main screen it was first made for
		FragmentController.instance = null;
		Intent loggedIn = LoginTest.logIn("演示学院", account, password);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, loggedIn).setup();
		controller.windowFocusChanged(true);
		LmsStandIn.idleUntil(() -> false, 1000);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return controller.get();
	}

	/** The next screen the app starts, waiting for the replies it needs first. */
	/** Logs in on the log-in screen; null when the app stays there. */
	public static Intent logIn(String account, String password) {
		ShadowToast.reset();
		return LoginTest.logIn("演示学院", account, password);
	}

	/** Leaves an SMS code screen, open with its one receiver, by its back button; returns the SMS receivers left. */
	public static int smsReceiversLeftBy(ActivityController<? extends Activity> screen) {
		Intent sms = new Intent(SMSBroadcastReceiver.SMS_RECEIVED_ACTION);
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sms).size());
		screen.get().findViewById(R.id.common_activity_backImage).performClick();
		screen.pause().stop().destroy();
		return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sms).size();
	}

	public static Intent next() {
		return LmsStandIn.nextStarted(5000);
	}

	public static void idle() {
		LmsStandIn.idleUntil(() -> false, 800);
	}

	/** The first list on show that holds rows. */
	public static ListView shownList(View view) {
		if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() != null
				&& ((ListView) view).getAdapter().getCount() > 0) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = shownList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
