/*
 * Drives LoginActivity as a person would and checks what follows. logIn fills org, account and
 * password, presses 登录 and waits until another activity is started, a toast appears or the screen
 * finishes. A started MainActivity with tag 1 and a stored UserBean mark success; a null intent
 * with a toast marks refusal. The drawer test starts MainActivity without a log-in and lets a menu
 * item send it to LoginActivity. It then checks that after logging in the same main screen shows
 * the user and opens that module.
 */
package com.zalbetro.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.main.controller.FragmentController;
import com.zalbetro.mlds.business.main.view.LoginActivity;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.component.http.RequestTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** Fills the log-in form as a person does and presses 登录; returns the screen it leads to. */
	static Intent logIn(String org, String account, String password) {
		// Package-visible so other tests here can log in the same way.
		return logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), org, account, password);
	}

	private static Intent logIn(LoginActivity login, String org, String account, String password) {
		// A condition that is never true makes idleUntil just run for 300 ms, letting the screen
		// settle before typing.
		LmsStandIn.idleUntil(() -> false, 300);
		((EditText) login.findViewById(R.id.user_org_edit)).setText(org);
		((EditText) login.findViewById(R.id.user_account_edit)).setText(account);
		((EditText) login.findViewById(R.id.user_password_edit)).setText(password);
		ScreenPrinter.withText(login.getWindow().getDecorView(), "登录").performClick();
		// A one-element array lets the lambda keep the intent it found; getNextStartedActivity
		// removes the intent it returns, so it must be held from the call that finds it.
		final Intent[] next = new Intent[1];
		// Stops at the first sign of an outcome, within 8000 ms; null comes back when no activity
		// was started.
		LmsStandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				|| ShadowToast.getTextOfLatestToast() != null || login.isFinishing(), 8000);
		return next[0];
	}

	@Test
	public void logsInAndStoresTheUser() {
		Intent next = logIn("演示学院", "zhangsan", "123456");
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The main screen is started with a tag extra of 1.
		assertEquals(1, next.getIntExtra("tag", 0));
		UserBean user = DataSupport.findLast(UserBean.class);
		assertEquals("zhangsan", user.getLogin_name());
		assertTrue(user.getSid().length() > 0);
	}

	@Test
	public void aWrongPasswordOrAnEmptyFieldKeepsThePersonOnTheLogInScreen() {
		assertNull(logIn("演示学院", "zhangsan", "654321"));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// A refused log-in stores no user.
		assertNull(DataSupport.findLast(UserBean.class));
		// a failed log-in is no lapsed one: no 登录已失效 popup over the log-in screen
		LmsStandIn.idleUntil(() -> false, 300);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		// RequestTask.isNoLogin staying false shows the refusal was not taken for a lapsed
		// session.
		assertFalse(RequestTask.isNoLogin);

		// Cleared so the next check sees only the empty-field toast.
		ShadowToast.reset();
		assertNull(logIn("演示学院", "zhangsan", ""));
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logInFromTheDrawerReturnsToTheMainScreenLoggedIn() {
		// Clears the shared FragmentController instance so a controller from an earlier test is
		// not reused.
		FragmentController.instance = null;
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", 0)).setup();
		main.windowFocusChanged(true);
		LmsStandIn.idleUntil(() -> false, 500);
		ListView menu = (ListView) main.get().findViewById(R.id.left_menu);
		// The position is looked up by label, so the test follows whatever order menu_item has.
		int course = Arrays.asList(main.get().getResources().getStringArray(R.array.menu_item)).indexOf("课程");
		menu.performItemClick(null, course, course);
		// Without a user, picking 课程 starts the log-in screen instead of switching module.
		Intent toLogIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The main screen goes to the background as it would under a new activity, and comes back
		// below it through restart, start and resume.
		main.windowFocusChanged(false).pause().stop();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogIn).setup().get();

		// the log-in closes and the person is back on the main screen beneath, logged in
		assertNull(logIn(login, "演示学院", "zhangsan", "123456"));
		assertTrue(login.isFinishing());
		main.restart().start().resume().windowFocusChanged(true);
		LmsStandIn.idleUntil(() -> false, 500);
		assertEquals("张三", ((TextView) main.get().findViewById(R.id.person_text_name)).getText().toString());
		menu.performItemClick(null, course, course);
		LmsStandIn.idleUntil(() -> false, 300);
		// Once logged in, the same item starts no activity and the title becomes 课程.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("课程", main.get().actionBarTitle.getText().toString());
	}
}
