package com.zalbetro.mlds;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import static org.robolectric.Shadows.shadowOf;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the LMS stand-in once per test run on 127.0.0.1 and a free port, and points the app at
 * it through the settings that UrlConstants reads, before UrlConstants is first loaded.
 */
public final class LmsStandIn {

	private LmsStandIn() {
	}

	public static synchronized void ensureStarted() {
		if (System.getProperty("mlds.domain") != null) {
			return;
		}
		try {
			String domain = lms.LmsServer.start(0).domain();
			System.setProperty("mlds.domain", domain);
			System.setProperty("mlds.config", domain.substring(0, domain.lastIndexOf('/')) + "/app");
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds: replies arrive from the HTTP threads. */
	public static boolean idleUntil(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return false;
	}

	/** Fills the log-in screen as a person does (org 演示学院, password 123456) and presses 登录; returns the screen it leads to. */
	public static Intent logIn(String account) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		idleUntil(() -> false, 300);
		((EditText) login.findViewById(R.id.user_org_edit)).setText("演示学院");
		((EditText) login.findViewById(R.id.user_account_edit)).setText(account);
		((EditText) login.findViewById(R.id.user_password_edit)).setText("123456");
		ScreenPrinter.withText(login.getWindow().getDecorView(), "登录").performClick();
		return nextStarted(8000);
	}

	/** The next activity the app started, waiting for replies up to millis. */
	public static Intent nextStarted(long millis) {
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
		return next[0];
	}
}
