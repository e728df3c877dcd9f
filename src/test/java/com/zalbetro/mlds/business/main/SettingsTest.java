/*
 * Exercises the settings screen reached from the drawer menu of a logged-in main screen: the
 * update check, the feedback form, the password change and logging out. Each test starts with
 * settings(), which logs in through Screens.main, taps the menu's settings entry and checks the
 * version line before handing back the main screen. The tests then tap views by id and read the
 * latest toast, which Screens.main resets so a toast from an earlier step is not read. What should
 * have been stored is checked afterwards through the last UserBean row or through a fresh log-in.
 */
package com.zalbetro.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.main.controller.CheckForUpdates;
import com.zalbetro.mlds.business.main.view.LoginActivity;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.common.base.bean.UserBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * LmsStandIn is started before any test in this class runs, because every test logs in through
	 * it.
	 */
	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** The settings screen, opened from the drawer menu's settings entry. */
	private static MainActivity settings(String account, String password) {
		MainActivity main = Screens.main(account, password);
		main.getMenuFragment().getSettingLayout().performClick();
		Screens.idle();
		// The version line shows that the settings content replaced the main content, so a tap
		// that missed fails here rather than later at an id lookup.
		assertTrue(ScreenPrinter.texts(main.findViewById(R.id.content)).contains("当前版本 1.0"));
		return main;
	}

	@Test
	public void checksForUpdatesAndSendsFeedback() {
		MainActivity main = settings("zhangsan", "123456");
		main.findViewById(R.id.main_setting_update_layout).performClick();
		// The update check answers asynchronously, so the test waits up to 5 seconds for any toast
		// before reading it.
		LmsStandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		// the rule that decides: a higher server number only
		CheckForUpdates rule = new CheckForUpdates();
		// checkApkVersion takes the server version first and the installed one second. 1.1 over
		// 1.0 is an update, an equal or lower number is not, and a version that is not a number,
		// such as beta, gives false.
		assertTrue(rule.checkApkVersion("1.1", "1.0"));
		assertFalse(rule.checkApkVersion("1.0", "1.0"));
		assertFalse(rule.checkApkVersion("0.9", "1.0"));
		assertFalse(rule.checkApkVersion("beta", "1.0"));

		main.findViewById(R.id.main_setting_feedback_layout).performClick();
		// The empty send is refused without waiting on a reply: the toast is read straight after
		// the click, with no idle.
		main.findViewById(R.id.main_setting_feedback_send).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.main_setting_feedback_edit)).setText("课程很实用");
		main.findViewById(R.id.main_setting_feedback_send).performClick();
		Screens.idle();
		assertEquals("反馈成功，谢谢您的意见", ShadowToast.getTextOfLatestToast());
		// A successful send hides the whole form (GONE) instead of only clearing its text.
		assertEquals(View.GONE, main.findViewById(R.id.main_setting_feedback_form).getVisibility());
	}

	/**
	 * Fills the old, new and repeated password fields and sends them. The idle lets the reply
	 * arrive before the caller reads the toast.
	 */
	private static void changePassword(MainActivity main, String old, String fresh, String again) {
		((EditText) main.findViewById(R.id.main_setting_old_psd_edit)).setText(old);
		((EditText) main.findViewById(R.id.main_setting_new_psd_edit)).setText(fresh);
		((EditText) main.findViewById(R.id.main_setting_confirm_psd_edit)).setText(again);
		main.findViewById(R.id.main_setting_password_send).performClick();
		Screens.idle();
	}

	@Test
	public void changesThePasswordOnlyWithTheRightOldOne() {
		MainActivity main = settings("lisi", "123456");
		main.findViewById(R.id.main_setting_password_layout).performClick();
		// A mismatched repeat is refused even with the right old password, and a wrong old
		// password is refused even with matching new ones. Only the third attempt changes
		// anything.
		changePassword(main, "123456", "lisi2024", "lisi2025");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		changePassword(main, "654321", "lisi2024", "lisi2024");
		assertEquals("原密码错误，密码未修改", ShadowToast.getTextOfLatestToast());
		changePassword(main, "123456", "lisi2024", "lisi2024");
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// The new password is also written to the last local user record.
		assertEquals("lisi2024", DataSupport.findLast(UserBean.class).getPassword());
		// Screens.logIn returns null when the app stays on the log-in screen, so the old password
		// now fails and the new one works.
		assertNull(Screens.logIn("lisi", "123456"));
		assertNotNull(Screens.logIn("lisi", "lisi2024"));
	}

	@Test
	public void logsOutToTheLogInScreen() {
		MainActivity main = settings("zhangsan", "123456");
		// Logging out asks first in a popup window. The test takes the latest popup Robolectric
		// recorded, checks its question and taps its confirm button.
		main.findViewById(R.id.main_setting_logout_layout).performClick();
		PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(ScreenPrinter.texts(ask.getContentView()).contains("确定退出登录吗？"));
		ScreenPrinter.withText(ask.getContentView(), "确定").performClick();
		Intent next = Screens.next();
		// Confirming starts the log-in screen, finishes the main screen and leaves the stored
		// session id as an empty string.
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals("", DataSupport.findLast(UserBean.class).getSid());
	}
}
