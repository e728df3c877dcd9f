/*
 * Checks password reset by SMS code on ForgetPsdActivity. reset fills the phone, asks for a code,
 * types the code and the new password twice and submits, idling after each of the two server
 * calls. Results are read from the toast, whether the screen finishes, LoginActivity's static
 * password, and whether Screens.logIn then succeeds.
 */
package com.zalbetro.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.main.view.ForgetPsdActivity;
import com.zalbetro.mlds.business.main.view.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	private static ForgetPsdActivity reset(String phone, String code, String password) {
		ForgetPsdActivity screen = Robolectric.buildActivity(ForgetPsdActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.phonenum_edit)).setText(phone);
		// The code has to be asked for before submitting; the idle lets that request finish.
		screen.findViewById(R.id.get_validate_code).performClick();
		Screens.idle();
		((EditText) screen.findViewById(R.id.validate_code_edit)).setText(code);
		((EditText) screen.findViewById(R.id.psd_line_edit)).setText(password);
		((EditText) screen.findViewById(R.id.confirm_psd_line_edit)).setText(password);
		screen.findViewById(R.id.button1).performClick();
		Screens.idle();
		return screen;
	}

	@Test
	public void anSmsCodeSetsANewPasswordThatLogsIn() {
		ForgetPsdActivity screen = reset("13800000003", "123456", "new12345");
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// A successful reset leaves the new password in LoginActivity.password.
		assertEquals("new12345", LoginActivity.password);
		// Screens.logIn returns null on a failed log-in, so this shows the old password stopped
		// working and the new one works.
		assertNull(Screens.logIn("wangwu", "123456"));
		assertNotNull(Screens.logIn("wangwu", "new12345"));
	}

	@Test
	public void aWrongCodeOrAnUnknownPhoneChangesNothing() {
		// A wrong code toasts its own message and keeps the screen open.
		ForgetPsdActivity screen = reset("13800000002", "999999", "other123");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// An unknown number fails with a different toast, and afterwards lisi still logs in with
		// 123456.
		screen = reset("13899999999", "123456", "other123");
		assertEquals("修改密码失败", ShadowToast.getTextOfLatestToast());
		assertNotNull(Screens.logIn("lisi", "123456"));
	}

	@Test
	public void theScreenLeftByItsBackButtonListensForNoMoreSms() {
		// A screen just set up must give 0 from Screens.smsReceiversLeftBy.
		assertEquals(0, Screens.smsReceiversLeftBy(Robolectric.buildActivity(ForgetPsdActivity.class).setup()));
	}
}
