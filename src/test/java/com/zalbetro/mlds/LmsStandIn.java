package com.zalbetro.mlds;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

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
}
