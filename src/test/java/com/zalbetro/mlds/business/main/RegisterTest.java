/*
 * Covers two-step registration. stepOne fills RegisterOneActivity with phone, SMS code and the
 * password twice and presses next; the test builds RegisterTwoActivity from the intent that step
 * starts. Step two takes name, company and a duty picked from a popup list. Success finishes both
 * screens, leaves the phone in LoginActivity.phone and lets the new account log in. Failing cases
 * check the toast for each refusal and that no second step was started.
 */
package com.zalbetro.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.main.view.LoginActivity;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.business.main.view.RegisterOneActivity;
import com.zalbetro.mlds.business.main.view.RegisterTwoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** Step one: phone, the SMS code asked for and received, the password twice; returns the screen. */
	private static RegisterOneActivity stepOne(String phone, String code, String password, String again) {
		RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
		((EditText) one.findViewById(R.id.phonenum_edit)).setText(phone);
		// The code is asked for before it is typed, and the idle lets that request finish; stepOne
		// does not idle after pressing next, so callers do that when a check needs the server's
		// reply.
		one.findViewById(R.id.get_validate_code).performClick();
		Screens.idle();
		((EditText) one.findViewById(R.id.validate_code_edit)).setText(code);
		((EditText) one.findViewById(R.id.psd_line_edit)).setText(password);
		((EditText) one.findViewById(R.id.confirm_psd_line_edit)).setText(again);
		one.findViewById(R.id.button1).performClick();
		return one;
	}

	@Test
	public void registersInTwoStepsThenLogsIn() {
		RegisterOneActivity one = stepOne("13912345678", "123456", "abc12345", "abc12345");
		// After asking for a code the button counts down, its text ending in 秒后重获.
		assertTrue(one.getVCodeButton().getText().toString().endsWith("秒后重获"));
		Intent second = Screens.next();
		// The second step gets the phone through the phoneNum extra.
		assertEquals("13912345678", second.getStringExtra("phoneNum"));

		RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class, second).setup().get();
		((EditText) two.findViewById(R.id.name_edit)).setText("周八");
		((EditText) two.findViewById(R.id.company_edit)).setText("演示学院");
		two.findViewById(R.id.duty).performClick();
		Screens.idle();
		PopupWindow duties = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The duty popup lists exactly these five choices in this order, so position 1 is 主管.
		assertEquals("[职员, 主管, 经理, 总监, 其他]", ScreenPrinter.texts(duties.getContentView()).toString());
		((ListView) duties.getContentView().findViewById(R.id.lv)).performItemClick(null, 1, 1);
		assertEquals("主管", two.getDuty().getText().toString());
		two.findViewById(R.id.button1).performClick();
		Screens.idle();

		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// Success finishes both steps.
		assertTrue(two.isFinishing() && one.isFinishing());
		assertEquals("13912345678", LoginActivity.phone);
		// the new account logs in, and the menu shows its name
		MainActivity main = Screens.main("13912345678", "abc12345");
		assertEquals("周八", ((android.widget.TextView) main.findViewById(R.id.person_text_name)).getText().toString());
	}

	@Test
	public void aWrongCodeOrBadPasswordsStopTheFirstStep() {
		stepOne("13912340000", "000000", "abc12345", "abc12345");
		// A wrong code is only known after the server answers, hence the idle; the password checks
		// below toast at once without it.
		Screens.idle();
		assertEquals("验证码校验失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// A three-character password gets password_length, and a second password that differs gets
		// its own toast.
		stepOne("13912340000", "123456", "abc", "abc");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_length), ShadowToast.getTextOfLatestToast());
		stepOne("13912340000", "123456", "abc12345", "abc54321");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
		((EditText) one.findViewById(R.id.phonenum_edit)).setText("12345");
		one.findViewById(R.id.get_validate_code).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.main_register_phonenum_edit_notify), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFirstStepLeftByItsBackButtonListensForNoMoreSms() {
		// As for password reset, a step-one screen just set up must give 0 from
		// Screens.smsReceiversLeftBy.
		assertEquals(0, Screens.smsReceiversLeftBy(Robolectric.buildActivity(RegisterOneActivity.class).setup()));
	}
}
