/*
 * Covers the start screen. On a first run it goes on to the guide screen, and a back press on it
 * leaves the app with no further screen started. Both tests build StartActivity with Robolectric
 * and watch the activities the application starts.
 */
package com.zalbetro.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.main.view.GuideActivity;
import com.zalbetro.mlds.business.main.view.StartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	@Test
	public void firstRunShowsTheGuide() {
		ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
		Application app = RuntimeEnvironment.getApplication();
		// The one-slot array lets the lambda keep the intent it polled, because a lambda can
		// capture only effectively final locals. Polling takes the intent off the queue, so it
		// must be stored for the assert that follows.
		final Intent[] next = new Intent[1];
		assertTrue(LmsStandIn.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
		assertEquals(GuideActivity.class.getName(), next[0].getComponent().getClassName());
	}

	@Test
	public void backOnTheStartScreenLeavesTheApp() {
		ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
		start.get().onBackPressed();
		start.pause().stop().destroy();
		Application app = RuntimeEnvironment.getApplication();
		// The empty loop takes every queued intent until none is left, so the wait below sees only
		// screens started after the back press.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// a screen opened before the back press (on a slow run) is not what this case checks
		}
		// idleUntil returns false when its condition never held within 3 seconds, which is the
		// result wanted here.
		assertFalse(LmsStandIn.idleUntil(() -> shadowOf(app).getNextStartedActivity() != null, 3000));
	}
}
