/*
 * Drives the competition screen's 评审 tab through its popup items, as a logged-in person would, and
 * checks the judge screens each item leads to. Each test opens the screen through
 * CompetitionScreens, clicks a tab and picks a popup item. It then takes the started intent with
 * next() and builds that screen with open(), which waits until its loading text is gone. The third
 * test submits a judge application as wangwu and then opens the competition screen again, so its
 * second half depends on what that submit leaves behind.
 */
package com.zalbetro.mlds.business.competition;

import static com.zalbetro.mlds.business.competition.CompetitionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.competition.view.LecturerAccompanyPersonDetailsActivity;
import com.zalbetro.mlds.business.competition.view.com.JudgeTeamDetailsActivity;
import com.zalbetro.mlds.business.competition.view.lecturer.LecturerAddJudgeActivity;
import com.zalbetro.mlds.business.competition.view.lecturer.LecturerMyJudgeDetailsActivity;
import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.competition.view.object.ObjectMyJudgeDetailsActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ViewUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompetitionJudgeTest {

	/**
	 * Runs once before any test of the class, so every test can start with LmsStandIn already
	 * started.
	 */
	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** 评审 > first item: the judge team; a judge opens the judge's details. */
	@Test
	public void theJudgeTeamListsTheJudgesAndOpensOne() {
		CompetitionActivity competitions = competitions();
		competitions.findViewById(R.id.competition_detail_tab_lecturer_review).performClick();
		popup(R.id.competition_detail_tab_judge_one);
		// rowWith scrolls the list on show until a row contains 王芳. That team's judges sit in the
		// row's own grid, whose first cell is clicked next.
		GridView judges = (GridView) rowWith(competitions, "王芳").findViewById(R.id.itemGridview);
		judges.getChildAt(0).performClick();
		// next() takes the intent the click started. Its component names the screen, which is
		// checked before the screen is built.
		Intent details = next();
		assertEquals(JudgeTeamDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertTrue(texts(open(details)).contains("评委类型:专家评委"));
	}

	/** 评审 > second item as a judge of the project competition: my judge details and a companion. */
	@Test
	public void aJudgeSeesTheApplicationAndItsCompanions() {
		CompetitionActivity competitions = competitions();
		// Clicking the title opens the kind popup. Picking the project item switches to the
		// project competition before its review tab is used.
		competitions.titleBar.performClick();
		popup(R.id.competition_type_tab_object);
		competitions.findViewById(R.id.competition_detail_tab_object_review).performClick();
		popup(R.id.competition_detail_tab_judge_two);
		Activity mine = open(next());
		assertTrue(mine instanceof ObjectMyJudgeDetailsActivity);
		assertTrue(texts(mine).contains("通过"));
		assertTrue(texts(mine).contains("发票金额:800元"));
		((GridView) mine.findViewById(R.id.gv)).getChildAt(0).performClick();
		Activity companion = open(next());
		assertTrue(companion instanceof LecturerAccompanyPersonDetailsActivity);
		assertTrue(texts(companion).contains("陪同人姓名:李四"));
	}

	/** 评审 > second item before applying: the form checks its fields, then the application waits for review. */
	@Test
	public void applyingAsAJudgeThenShowsTheApplication() {
		CompetitionActivity competitions = competitions("wangwu");
		competitions.findViewById(R.id.competition_detail_tab_lecturer_review).performClick();
		popup(R.id.competition_detail_tab_judge_two);
		LecturerAddJudgeActivity apply = open(next());
		View form = apply.getBaseView();
		((CheckBox) apply.findViewById(R.id.agreeRules)).setChecked(true);
		// A two-digit postcode is refused before anything is sent, leaving the 邮编 toast. toast()
		// also clears it, so the later check sees only the success message.
		ViewUtils.comGetEditView(form, R.id.postcode).setText("12");
		apply.findViewById(R.id.button1).performClick();
		assertEquals("请输入正确的邮编", toast());
		ViewUtils.comGetEditView(form, R.id.postcode).setText("200000");
		ViewUtils.comGetEditView(form, R.id.job_add).setText("师范学院");
		apply.findViewById(R.id.radioButton2).performClick();
		apply.findViewById(R.id.button1).performClick();
		// The form finishes once the submit succeeds. Waiting up to 5000 ms for that keeps the
		// success toast from being read too early.
		LmsStandIn.idleUntil(() -> apply.isFinishing(), 5000);
		assertEquals("评委申请提交成功!", toast());

		// A fresh log-in and competition screen load the data again, so the second item now opens
		// the submitted application instead of the form.
		competitions = competitions("wangwu");
		competitions.findViewById(R.id.competition_detail_tab_lecturer_review).performClick();
		popup(R.id.competition_detail_tab_judge_two);
		Activity mine = open(next());
		assertTrue(mine instanceof LecturerMyJudgeDetailsActivity);
		assertTrue(texts(mine).contains("待审核"));
		assertTrue(texts(mine).contains("工作单位:师范学院"));
		// the track picked as a 赛场评委 and the duty the form shows (wangwu's own)
		assertTrue(texts(mine).toString(), texts(mine).containsAll(java.util.List.of("赛\t\t\t\t区:上海讲师赛道一", "职\t\t\t\t务:职员")));
	}
}
