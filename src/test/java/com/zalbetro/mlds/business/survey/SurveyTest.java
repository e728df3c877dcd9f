/*
 * Checks the survey module against the LmsStandIn server: the waiting and finished lists, which
 * rows start the survey page, and the prompt shown when the page is left unsubmitted. Its helpers
 * come from the Person of the doc package, and each list is found through the SurveyBFragment
 * carrying tag_survey_wait or tag_survey_finish.
 */
package com.zalbetro.mlds.business.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.doc.Person;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.business.survey.bean.SurveyBean;
import com.zalbetro.mlds.business.survey.view.SurveyBFragment;
import com.zalbetro.mlds.business.survey.view.SurveyDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	private static ListView list(MainActivity main, String tag) {
		// The fragment is found by class and tag, then its view is searched for the list whose
		// items are SurveyBean.
		return Person.listOf(Person.fragment(main, SurveyBFragment.class, tag).getView(), SurveyBean.class);
	}

	private static void click(ListView list, String name) {
		// The row index comes from the names in the list; the 1500 ms wait lets a started screen
		// or a dialog appear before the caller looks.
		Person.clickRow(list, Person.items(list, o -> ((SurveyBean) o).getName()).indexOf(name));
		Person.wait(1500);
	}

	@Test
	public void aWaitingSurveyOpensItsPageAndLeavingItUnsubmittedIsAsked() {
		MainActivity main = Person.openModule("调研");
		ListView waiting = list(main, "tag_survey_wait");
		// List.of compares order too, so the waiting list must hold exactly these three names in
		// this order.
		assertEquals(List.of("培训满意度调查", "食堂服务调查", "学习需求调研"), Person.items(waiting, o -> ((SurveyBean) o).getName()));
		click(waiting, "培训满意度调查");
		Intent open = Person.nextStarted();
		// The row hands its id to the detail screen in the survey_id extra.
		assertEquals("4001", open.getStringExtra("survey_id"));
		SurveyDetailActivity detail = Person.start(SurveyDetailActivity.class, open);
		assertTrue(Person.texts(detail).contains("培训满意度调查"));
		WebView page = (WebView) detail.findViewById(R.id.surVeyWeb);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/files/pages/survey.html"));

		// not submitted in the page yet: leaving asks first; confirming leaves
		detail.findViewById(R.id.back_btn).performClick();
		// The dialog is polled for up to 4000 ms, then its texts are compared in order.
		LmsStandIn.idleUntil(() -> Person.popup() != null, 4000);
		assertEquals(List.of("提示", "您还没有提交调研，确定退出吗？", "取消", "确定"), Person.texts(Person.popup()));
		Person.tap(Person.popup(), "取消");
		// Cancelling keeps the page open; confirming finishes it with RESULT_OK.
		assertFalse(detail.isFinishing());
		detail.findViewById(R.id.back_btn).performClick();
		LmsStandIn.idleUntil(() -> Person.popup() != null, 4000);
		Person.tap(Person.popup(), "确定");
		assertTrue(detail.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
	}

	@Test
	public void aClosedSurveyIsNotOpenedAndAFinishedOneOpensWithoutChecks() {
		MainActivity main = Person.openModule("调研");
		click(list(main, "tag_survey_wait"), "学习需求调研");
		// This row is listed as waiting yet closed: no screen starts and only the ended dialog
		// shows.
		assertNull(Person.nextStarted());
		assertEquals(List.of("提示", "该调研已结束", "知道了"), Person.texts(Person.popup()));

		// Tapping the 已完成 tab text switches lists; the wait lets the finished list load.
		Person.tap(main.getWindow().getDecorView(), "已完成");
		Person.wait(1500);
		ListView done = list(main, "tag_survey_finish");
		assertEquals(List.of("讲师评价问卷"), Person.items(done, o -> ((SurveyBean) o).getName()));
		click(done, "讲师评价问卷");
		SurveyDetailActivity detail = Person.start(SurveyDetailActivity.class, Person.nextStarted());
		detail.findViewById(R.id.back_btn).performClick();
		// A finished survey leaves at once on back, with no dialog.
		assertTrue(detail.isFinishing());
	}
}
