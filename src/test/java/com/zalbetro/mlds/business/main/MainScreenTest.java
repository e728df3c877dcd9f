/*
 * Checks the main screen after a real log-in: the intent LoginTest.logIn returns builds
 * MainActivity, and shown() finds the fragment filling the content area. One test walks the drawer
 * menu through three modules and back home. The other calls the search, message and account
 * entries and checks the activity each one starts via next().
 */
package com.zalbetro.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.business.message.view.MessageActivity;
import com.zalbetro.mlds.business.pay.view.PayMyCountActivity;
import com.zalbetro.mlds.business.search.view.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	@Test
	public void theMenuSwitchesModulesAndBackReturnsHome() {
		Intent loggedIn = LoginTest.logIn("演示学院", "zhangsan", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, loggedIn).setup().get();
		LmsStandIn.idleUntil(() -> false, 500);
		assertEquals("HomeFragment", shown(main));
		ListView menu = (ListView) main.findViewById(R.id.left_menu);
		String[] modules = main.getResources().getStringArray(R.array.menu_item);
		// The menu has one row per entry in menu_item.
		assertEquals(modules.length, menu.getAdapter().getCount());
		for (String module : new String[] {"课程", "考试", "问答"}) {
			int position = java.util.Arrays.asList(modules).indexOf(module);
			menu.performItemClick(null, position, position);
			LmsStandIn.idleUntil(() -> false, 300);
			// menu_fragment_ClassName lines up by position with menu_item; its full class name is
			// cut after the last dot to match the simple name shown() gives, so "x.y.SomeFragment"
			// becomes "SomeFragment".
			String expected = main.getResources().getStringArray(R.array.menu_fragment_ClassName)[position];
			assertEquals(expected.substring(expected.lastIndexOf('.') + 1), shown(main));
			assertEquals(module, main.actionBarTitle.getText().toString());
		}
		// Back from a module returns to HomeFragment rather than leaving the activity.
		main.onBackPressed();
		LmsStandIn.idleUntil(() -> false, 300);
		assertEquals("HomeFragment", shown(main));
	}

	@Test
	public void theSearchMessageAndAccountEntriesOpenTheirScreens() {
		Intent loggedIn = LoginTest.logIn("演示学院", "zhangsan", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, loggedIn).setup().get();
		LmsStandIn.idleUntil(() -> false, 500);
		// Drops intents started during log-in and setup, so next() sees only those the entries
		// start.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		// These handlers take a View; null is passed as no view is needed for the check.
		main.toSerch(null);
		assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
		main.toMessage(null);
		assertEquals(MessageActivity.class.getName(), next().getComponent().getClassName());
		// the head of the drawer menu asks the server for the account, then opens it
		main.findViewById(R.id.main_menu_head).performClick();
		assertEquals(PayMyCountActivity.class.getName(), next().getComponent().getClassName());
	}

	private static Intent next() {
		// Waits up to 5000 ms for the next started activity, time the account entry needs for its
		// server reply.
		return LmsStandIn.nextStarted(5000);
	}

	/** The module on show in the content area. */
	private static String shown(MainActivity main) {
		// getFragments can hold null entries, hence the null check; the match is the visible
		// fragment whose container id is content, or null when none is.
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f != null && f.isVisible() && f.getId() == R.id.content) {
				return f.getClass().getSimpleName();
			}
		}
		return null;
	}
}
