package com.zalbetro.mlds;


import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program under Robolectric from StartActivity against the LMS stand-in, as a person
 * uses it, and prints each screen it reaches. Run: mvn -B test -Dtest=ProgramRun
 * (-Dlogin=account -Dpassword=... -Dorg=... to log in as someone else).
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramRun {

	static Intent nextStarted(long millis) {
		return LmsStandIn.nextStarted(millis);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		LmsStandIn.idleUntil(() -> false, 1500);
		return activity;
	}

	static void say(String line) {
		System.out.println(line);
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) {
			System.out.println("   (toast) " + toast);
			ShadowToast.reset();
		}
	}

	@Test
	public void run() throws Exception {
		LmsStandIn.ensureStarted();
		Activity start = Robolectric.buildActivity(com.zalbetro.mlds.business.main.view.StartActivity.class).setup().get();
		say(ScreenPrinter.describe(start));

		Activity guide = open(nextStarted(5000));
		say(ScreenPrinter.describe(guide));
		// swipe to the last page, where the guide ends
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.vp_guide);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		LmsStandIn.idleUntil(() -> false, 100);
		say(ScreenPrinter.describe(guide));
		ScreenPrinter.withText(guide.getWindow().getDecorView(), "立即体验").performClick();

		MainActivity main = open(nextStarted(5000));
		say(ScreenPrinter.describe(main, R.id.content));

		// A module needs a log-in: the menu sends the person to LoginActivity.
		ListView menu = (ListView) main.findViewById(R.id.left_menu);
		menu.performItemClick(null, 1, 1);
		Activity login = open(nextStarted(5000));
		say(ScreenPrinter.describe(login));
		((EditText) login.findViewById(R.id.user_org_edit)).setText(System.getProperty("org", "演示学院"));
		((EditText) login.findViewById(R.id.user_account_edit)).setText(System.getProperty("login", "zhangsan"));
		((EditText) login.findViewById(R.id.user_password_edit)).setText(System.getProperty("password", "123456"));
		ScreenPrinter.withText(login.getWindow().getDecorView(), "登录").performClick();

		// The log-in closes and returns to the main screen beneath, whose window gets the focus again.
		LmsStandIn.idleUntil(login::isFinishing, 8000);
		main.onWindowFocusChanged(true);
		LmsStandIn.idleUntil(() -> false, 1500);
		say(ScreenPrinter.describe(main, R.id.content));
		say("   menu head: " + ((TextView) main.findViewById(R.id.person_text_name)).getText());
		menu = (ListView) main.findViewById(R.id.left_menu);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			menu.performItemClick(null, i, i);
			Intent started = nextStarted(1500);
			if (started != null) {
				say(ScreenPrinter.describe(open(started)));
			} else {
				say(ScreenPrinter.describe(main, R.id.content));
			}
		}
	}
}
