/*
 * Drives the pay screens reached from the menu's account row: the balance, order counts and VIP
 * state; cancelled Alipay and WeChat payments; the order lists and paying an unpaid order;
 * invoices; changing the phone number and setting a pay password after SMS codes; and the SMS
 * receivers of code screens. account() logs in again on each call, so every check after a change
 * reopens the account screen and reads what the server now returns. Person carries out the taps
 * that open screens and reads toasts and screen text.
 */
package com.zalbetro.mlds.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.Screens;
import com.zalbetro.mlds.business.main.wxapi.WXPayEntryActivity;
import com.zalbetro.mlds.business.pay.view.PayConsumpOrderListActivity;
import com.zalbetro.mlds.business.pay.view.PayMyCountActivity;
import com.zalbetro.mlds.business.pay.view.PayOrderActivity;
import com.zalbetro.mlds.business.pay.view.PayRechargeOrderListActivity;
import com.zalbetro.mlds.business.pay.view.PayTicketActivity;
import com.zalbetro.mlds.business.pay.view.TicketDetailActivity;
import com.zalbetro.mlds.business.pay.view.UpdatePayAcitvity;
import com.zalbetro.mlds.business.pay.view.UpdatePhoneOneAcitvity;
import com.zalbetro.mlds.business.pay.view.UpdateSuccessActivity;
import com.zalbetro.mlds.business.pay.view.ValidatePayOneAcitvity;
import com.zalbetro.mlds.business.pay.view.ValidatePhoneAcitvity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** The account screen as the menu's account row opens it. */
	private static PayMyCountActivity account(String person) {
		// The screen's type comes from the type the caller assigns the result to, so one helper
		// serves every account screen.
		return Person.click(Person.logIn(person).findViewById(R.id.mycountLayout));
	}

	private static String text(Activity screen, int id) {
		// Reads the text of one text view by id.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Fills the invoice form (its content chosen or not) with this amount, sends it and returns the toast. */
	private static String invoice(PayTicketActivity ticket, String amount) {
		((EditText) ticket.findViewById(R.id.validate_edittext)).setText(amount);
		((EditText) ticket.findViewById(R.id.et_invoices_head)).setText("演示学院");
		((EditText) ticket.findViewById(R.id.et_check_taker)).setText("张三");
		((EditText) ticket.findViewById(R.id.et_post_address)).setText("北京市海淀区示例路2号");
		((EditText) ticket.findViewById(R.id.et_mobile_phone)).setText("13800000001");
		// The toast is reset so that the toast returned, waited for up to 5 seconds, belongs to
		// this send.
		ShadowToast.reset();
		ticket.findViewById(R.id.nextBtn).performClick();
		return Person.toast(5000);
	}

	/** Opens the code screen that the settings button leads to, leaves it by its back button and returns the SMS receivers left. */
	private static int smsReceiversLeftBy(String person, int button, Class<? extends Activity> screenClass) {
		// From the account settings the given button is tapped. The started intent must name the
		// expected code screen before that screen is built from it.
		Person.click(account(person).findViewById(R.id.accountSetLayout)).findViewById(button).performClick();
		Intent next = Person.nextStarted(5000);
		assertEquals(screenClass.getName(), next.getComponent().getClassName());
		// Screens.smsReceiversLeftBy asserts exactly one SMS receiver while the screen is open. It
		// returns the count left after the back button and destroy.
		return Screens.smsReceiversLeftBy(Robolectric.buildActivity(screenClass, next).setup());
	}

	private static void clickRow(ListView list, int row) {
		// The row counts from the first data row, because header views take the first adapter
		// positions. With one header, row 0 is position 1. The view the adapter builds for that
		// position is passed as the clicked view.
		int position = row + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void theAccountRowShowsBalanceOrdersAndVipState() {
		String screen = Person.screen(account("zhangsan"));
		// The seeded account has a balance of 500 coins, is an ordinary user and has one recharge
		// order.
		assertTrue(screen, screen.contains("500学币") && screen.contains("普通用户") && screen.contains("共1笔"));
		assertTrue(screen, screen.contains("会员服务：无") && screen.contains("开通VIP"));
	}

	@Test
	public void anAlipayRechargeIsCancelledAndLeavesTheBalanceAsItWas() {
		PayMyCountActivity account = account("zhangsan");
		Activity recharge = Person.click(account.findViewById(R.id.rechargeBtn));
		((CheckBox) recharge.findViewById(R.id.agreeRules)).setChecked(true);
		recharge.findViewById(R.id.submitOrderBtn).performClick();
		// With the rules accepted but no amount chosen, the order is refused at once, so a 500 ms
		// wait is enough.
		assertEquals("请选择或输入充值金额", Person.toast(500));

		recharge.findViewById(R.id.threePaybalance).performClick();
		ScreenPrinter.withText(recharge.getWindow().getDecorView(), "支付宝").performClick();
		// The amount button with the Alipay choice shows 100 yuan to pay.
		assertTrue(Person.screen(recharge), Person.screen(recharge).contains("实付：100元"));
		// The reset keeps the earlier prompt from being read as the cancel toast.
		ShadowToast.reset();
		recharge.findViewById(R.id.submitOrderBtn).performClick();
		assertEquals("取消支付", Person.toast(5000));

		// the order of 100 元 waits unpaid in the recharge list and is counted; the balance stays
		Activity orders = Person.click(account.findViewById(R.id.rechargeOrderLayout));
		String list = Person.screen(orders);
		assertTrue(list, list.contains("未完成") && list.contains("支付宝") && list.contains("已支付") && list.contains("100元"));
		PayMyCountActivity again = account("zhangsan");
		assertTrue(Person.screen(again).contains("500学币"));
		// The recharge count rises from 1 to 2 even though the balance is unchanged.
		assertEquals("共2笔", text(again, R.id.rechargeOrderNumTxt));
	}

	@Test
	public void aWeChatVipPurchaseIsCancelledAndThePersonStaysAnOrdinaryUser() {
		Activity vip = Person.click(account("wangwu").findViewById(R.id.enjoinVipBtn));
		assertTrue(Person.screen(vip), Person.screen(vip).contains("实付：80元"));
		ScreenPrinter.withText(vip.getWindow().getDecorView(), "微信支付").performClick();
		((CheckBox) vip.findViewById(R.id.agreeRules)).setChecked(true);
		vip.findViewById(R.id.submitOrderBtn).performClick();
		// Choosing WeChat starts WXPayEntryActivity, which the test opens itself. Its isSuccess
		// flag stays false after the cancel.
		Intent wechat = Person.nextStarted(5000);
		assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
		Person.open(wechat);
		assertEquals("取消支付", Person.toast(1000));
		assertFalse(WXPayEntryActivity.isSuccess);
		assertTrue(Person.screen(account("wangwu")).contains("普通用户"));
	}

	@Test
	public void theOrderListsShowPaidOrdersAndAnUnpaidOneCanBePaidFromTheList() {
		PayMyCountActivity account = account("zhangsan");
		String paid = Person.screen(Person.click(account.findViewById(R.id.consumeOrderLayout)));
		// A paid order shows no submit-order button.
		assertTrue(paid, paid.contains("项目管理基础") && paid.contains("已支付") && !paid.contains("提交订单"));

		PayConsumpOrderListActivity orders = Person.click(account("lisi").findViewById(R.id.consumeOrderLayout));
		String unpaid = Person.screen(orders);
		assertTrue(unpaid, unpaid.contains("销售谈判策略") && unpaid.contains("未完成"));
		// The submit button of the unpaid order opens the pay screen for that order.
		PayOrderActivity pay = Person.click(ScreenPrinter.withText(orders.getWindow().getDecorView(), "提交订单"));
		assertTrue(Person.screen(pay), Person.screen(pay).contains("销售谈判策略"));
		// paid with coins, it lists as paid
		((EditText) pay.findViewById(R.id.inputContent)).setText("654321");
		// The buy result screen leads back to the order list, where the order now shows as paid.
		Activity result = Person.click(pay.findViewById(R.id.buyOrderBtn));
		String nowPaid = Person.screen(Person.click(result.findViewById(R.id.lookOrderBtn)));
		assertTrue(nowPaid, nowPaid.contains("已支付") && !nowPaid.contains("未完成") && !nowPaid.contains("提交订单"));
	}

	@Test
	public void anInvoiceIsCheckedMadeOutAndShownInTheHistory() {
		PayTicketActivity ticket = Person.click(account("zhangsan").findViewById(R.id.ticketLayout));
		// 200 元 paid, 50 元 invoiced
		assertEquals("50.00元", text(ticket, R.id.already_invoices_total));
		assertEquals("150.00元", text(ticket, R.id.could_invoices_total));
		// 200 exceeds the 150 available and is refused before the content is checked. 100 passes
		// the amount check, then fails for lack of content.
		assertEquals("输入的开票金额大于可开票金额", invoice(ticket, "200"));
		assertEquals("请选择开票内容", invoice(ticket, "100"));

		ticket.findViewById(R.id.rl_invoice_content).performClick();
		ListView contents = (ListView) Person.popup().findViewById(R.id.lv);
		// Choosing an entry in the content popup is what lets the next send of 100 succeed.
		contents.performItemClick(null, 1, 1);
		assertEquals("开票申请已提交", invoice(ticket, "100"));
		// The history below the form reloads after the send, so the test waits before reading it.
		Person.wait(1500);
		String history = Person.screen(ticket);
		assertTrue(history, history.contains("邮寄地址：北京市海淀区示例路2号"));

		ListView rows = (ListView) ticket.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
		// The first history row opens its invoice detail.
		clickRow(rows, 0);
		TicketDetailActivity detail = (TicketDetailActivity) Person.open(Person.nextStarted(5000));
		String shown = Person.screen(detail);
		assertTrue(shown, shown.contains("咨询费") && shown.contains("北京市海淀区示例路2号"));

		// what is invoiced can no longer be invoiced, though the form still shows the old figure
		assertEquals("开票申请提交失败", invoice(ticket, "100"));
		PayTicketActivity again = Person.click(account("zhangsan").findViewById(R.id.ticketLayout));
		// A fresh screen shows both totals moved by 100: invoiced goes from 50 to 150, and
		// available goes from 150 to 50.
		assertEquals("150.00元", text(again, R.id.already_invoices_total));
		assertEquals("50.00元", text(again, R.id.could_invoices_total));
	}

	@Test
	public void thePhoneIsChangedAfterTheSmsCodeOfTheOldAndTheNewNumber() {
		Activity settings = Person.click(account("wangwu").findViewById(R.id.accountSetLayout));
		UpdatePhoneOneAcitvity oldPhone = Person.click(settings.findViewById(R.id.phone_revise));
		oldPhone.findViewById(R.id.get_validate_code).performClick();
		// The wait lets the resend countdown text appear once the code is sent.
		Person.wait(1000);
		assertTrue(Person.screen(oldPhone).contains("秒后重获"));
		((EditText) oldPhone.findViewById(R.id.validate_code)).setText("000000");
		oldPhone.findViewById(R.id.nextBtn).performClick();
		// A wrong code keeps the person on this screen. The next try uses the code 123456, which
		// is accepted.
		assertEquals("验证码错误", Person.toast(3000));
		((EditText) oldPhone.findViewById(R.id.validate_code)).setText("123456");
		ValidatePhoneAcitvity newPhone = Person.click(oldPhone.findViewById(R.id.nextBtn));

		((EditText) newPhone.findViewById(R.id.et_new_phone)).setText("1390000");
		newPhone.findViewById(R.id.get_validate_code).performClick();
		// A 7-digit number is refused by its format alone.
		assertEquals("手机号格式不能正确", Person.toast(500));
		((EditText) newPhone.findViewById(R.id.et_new_phone)).setText("13900000003");
		newPhone.findViewById(R.id.get_validate_code).performClick();
		Person.wait(1000);
		((EditText) newPhone.findViewById(R.id.validate_code)).setText("123456");
		UpdateSuccessActivity done = Person.click(newPhone.findViewById(R.id.nextBtn));
		assertTrue(Person.screen(done), Person.screen(done).contains("修改手机成功"));
		String shown = Person.screen(Person.click(account("wangwu").findViewById(R.id.accountSetLayout)));
		// The new number is shown masked, keeping only its first three and last four digits.
		assertTrue(shown, shown.contains("139****0003"));
	}

	@Test
	public void aPayPasswordIsSetAfterTheSmsCodeAndMustMixLettersAndDigits() {
		Activity settings = Person.click(account("wangwu").findViewById(R.id.accountSetLayout));
		// No pay password is enabled at the start.
		assertTrue(Person.screen(settings).contains("未启用"));
		UpdatePhoneOneAcitvity code = Person.click(settings.findViewById(R.id.paypassword_goto_validate));
		assertTrue(Person.screen(code).contains("设置支付密码"));
		code.findViewById(R.id.get_validate_code).performClick();
		Person.wait(1000);
		((EditText) code.findViewById(R.id.validate_code)).setText("123456");
		UpdatePayAcitvity password = Person.click(code.findViewById(R.id.nextBtn));

		EditText first = (EditText) password.findViewById(R.id.et_new_phone);
		EditText second = (EditText) password.findViewById(R.id.confirm_pay_psd);
		first.setText("123456");
		second.setText("123456");
		password.findViewById(R.id.nextBtn).performClick();
		// All digits is refused. abc123 passes that rule, so the next refusal is for the mismatch
		// with abc124.
		assertEquals("密码只能由字母、数字和符号组成，且不能只有数字或只有字母", Person.toast(500));
		first.setText("abc123");
		second.setText("abc124");
		ShadowToast.reset();
		password.findViewById(R.id.nextBtn).performClick();
		assertEquals("两次密码不一致", Person.toast(500));
		second.setText("abc123");
		UpdateSuccessActivity done = Person.click(password.findViewById(R.id.nextBtn));
		assertTrue(Person.screen(done), Person.screen(done).contains("设置支付密码成功"));
		String shown = Person.screen(Person.click(account("wangwu").findViewById(R.id.accountSetLayout)));
		assertTrue(shown, shown.contains("已启用"));
	}

	@Test
	public void aCodeScreenThatIsLeftListensForNoMoreSms() {
		// Three code screens, reached by different buttons and accounts, each leave no SMS
		// receiver once left by the back button.
		assertEquals(0, smsReceiversLeftBy("liming", R.id.paypassword_goto_validate, ValidatePayOneAcitvity.class));
		assertEquals(0, smsReceiversLeftBy("liming", R.id.phone_goto_validate, ValidatePhoneAcitvity.class));
		assertEquals(0, smsReceiversLeftBy("zhangsan", R.id.phone_revise, UpdatePhoneOneAcitvity.class));
	}
}
