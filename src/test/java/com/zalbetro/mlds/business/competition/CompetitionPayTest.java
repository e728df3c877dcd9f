/*
 * Follows a project's 缴费 screen for zhangsan through adding and then deleting a team member.
 * Adding a member through the add form raises the team total by 500, and deleting that member
 * brings the total back to its first value. The pay button only shows the not-open toast. The pay
 * screen is built through its own ActivityController so it can be paused and resumed after the add
 * form closes.
 */
package com.zalbetro.mlds.business.competition;

import static com.zalbetro.mlds.business.competition.CompetitionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.competition.view.object.ObjectAddMemberActivity;
import com.zalbetro.mlds.business.competition.view.object.ObjectPayActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ViewUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CompetitionPayTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** 缴费 of a project in the finals: the team and its fee, adding and removing a member; no payment is made. */
	@Test
	public void theTeamFeeFollowsTheMembersAndPayingIsNotOpen() {
		logIn("zhangsan");
		Activity applied = myCompetitions("tag_competition_unjoin");
		row(applied, 0).findViewById(R.id.into_pay).performClick();
		Intent payIntent = next();
		ActivityController<ObjectPayActivity> controller = Robolectric.buildActivity(ObjectPayActivity.class, payIntent).setup();
		ObjectPayActivity pay = controller.get();
		assertTrue(waitFor(pay, "姓        名:王五", true));
		// the total beside 去支付 (the rows have a price of their own)
		final TextView total = (TextView) ((View) pay.findViewById(R.id.pay).getParent()).findViewById(R.id.price);
		String before = total.getText().toString();

		pay.findViewById(R.id.add).performClick();
		// The add form is filled with a six-digit phone first, so the phone check is hit before a
		// valid number is entered.
		ObjectAddMemberActivity add = open(next());
		View form = add.getBaseView();
		ViewUtils.comGetEditView(form, R.id.name).setText("赵六");
		ViewUtils.comGetEditView(form, R.id.phone).setText("139001");
		ViewUtils.comGetEditView(form, R.id.email).setText("zhaoliu@example.com");
		ViewUtils.comGetEditView(form, R.id.add).setText("市场部");
		add.submit(null);
		assertEquals("请输入正确的手机号", toast());
		ViewUtils.comGetEditView(form, R.id.phone).setText("13900139000");
		add.submit(null);
		LmsStandIn.idleUntil(() -> add.isFinishing(), 5000);

		// Pausing and resuming passes the pay screen through its resume step after the form
		// closes, before the new row is looked for.
		controller.pause().resume();
		View newRow = rowWith(pay, "姓        名:赵六");
		// The totals are compared as numbers. For example, a total of 1000元 before means 1500元 is
		// expected after.
		assertEquals(fee(before) + 500, fee(total.getText().toString()), 0.001);

		newRow.findViewById(R.id.del).performClick();
		// The total is compared as text with its first value, waiting up to 5000 ms for the delete
		// to take effect.
		assertTrue(LmsStandIn.idleUntil(() -> before.equals(total.getText().toString()), 5000));
		assertNull(rowWith(pay, "姓        名:赵六"));

		pay.findViewById(R.id.pay).performClick();
		assertEquals("该功能暂未开放，敬请关注", toast());
	}

	/**
	 * Drops every 元 and parses the rest. This throws NumberFormatException when anything but a
	 * number remains.
	 */
	private static double fee(String text) {
		return Double.parseDouble(text.replace("元", ""));
	}
}
