/*
 * Signs up for the course competition through its screens, then follows the entry into the
 * person's applied list, its details and an edit of it, and checks that the sign-up button is
 * hidden afterwards. Each step goes through the statically imported CompetitionScreens helpers,
 * and each screen the app starts is opened by hand from next().
 */
package com.zalbetro.mlds.business.competition;

import static com.zalbetro.mlds.business.competition.CompetitionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.competition.bean.SpinnerBean;
import com.zalbetro.mlds.business.competition.view.course.CourseApplyActivity;
import com.zalbetro.mlds.business.competition.view.course.CourseMegagameApplyActivity;
import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ViewUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompetitionApplyTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** 报名 of the course competition: the form checks the zone, then the entry is stored, listed and edited. */
	@Test
	public void applyingForTheCourseCompetitionListsTheEntry() {
		CompetitionActivity competitions = competitions("lisi");
		// Tapping the title bar opens a popup of competition kinds; only after the course tab is
		// picked is the sign-up button expected to show.
		competitions.titleBar.performClick();
		popup(R.id.competition_type_tab_course);
		assertEquals(View.VISIBLE, competitions.findViewById(R.id.sign_up).getVisibility());
		competitions.findViewById(R.id.sign_up).performClick();
		CourseApplyActivity apply = open(next());
		// Form fields are found under the base view through ViewUtils.
		View form = apply.getBaseView();
		// the logged-in person's name and phone are filled in
		assertEquals("李四", ViewUtils.comGetEditView(form, R.id.name).getText().toString());
		assertEquals("13800000002", ViewUtils.comGetEditView(form, R.id.phone).getText().toString());
		assertEquals("女", ((SpinnerBean) ViewUtils.comGetSpinner(form, R.id.sex).getSelectedItem()).getName());
		View submit = apply.findViewById(R.id.button1);
		// Submit must start disabled, so the rules box is checked before the first submit.
		assertTrue(!submit.isEnabled());
		((CheckBox) apply.findViewById(R.id.agreeRules)).setChecked(true);
		submit.performClick();
		// With the rules accepted but no zone picked, the zone is the check that fails.
		assertEquals("请选择赛区", toast());

		Spinner zone = ViewUtils.comGetSpinner(form, R.id.zone);
		// The name of the zone picked here is read back below to find the entry in the list.
		zone.setSelection(1);
		ViewUtils.comGetEditView(form, R.id.kouhao).setText("微课也精彩");
		ViewUtils.comGetEditView(form, R.id.kechengjianjie).setText("三分钟讲清安全规范");
		submit.performClick();
		// Waits up to 5 s for the form to finish itself after a successful submit.
		LmsStandIn.idleUntil(() -> apply.isFinishing(), 5000);
		assertEquals("报名成功!", toast());
		// A successful sign-up also finishes the competitions screen, which is why a fresh one is
		// opened at the end.
		assertTrue(competitions.isFinishing());

		Activity applied = myCompetitions("tag_competition_unjoin");
		String zoneName = ((com.zalbetro.mlds.business.competition.bean.SpinnerBean) zone.getSelectedItem()).getName();
		assertTrue(texts(applied).contains(zoneName));
		// The stage label keeps the wide padding used in the details labels.
		assertTrue(texts(applied).contains("赛事阶段:初        赛"));
		rowWith(applied, zoneName).findViewById(R.id.detailsLayout).performClick();
		Activity entry = open(next());
		assertTrue(texts(entry).toString(), waitFor(entry, "课程简介:三分钟讲清安全规范", true));
		assertTrue(texts(entry).contains("性        别:女"));
		// 修改: the picked course type and price range are stored by name
		entry.findViewById(R.id.update).performClick();
		CourseMegagameApplyActivity edit = open(next());
		// Position 1 in both the type and the price spinner; the details must show both by name,
		// and the sex chosen at sign-up must survive the edit.
		ViewUtils.comGetSpinner(edit.getBaseView(), R.id.type).setSelection(1);
		ViewUtils.comGetSpinner(edit.getBaseView(), R.id.price).setSelection(1);
		edit.findViewById(R.id.button1).performClick();
		LmsStandIn.idleUntil(() -> edit.isFinishing(), 5000);
		assertEquals("修改成功!", toast());
		rowWith(myCompetitions("tag_competition_unjoin"), zoneName).findViewById(R.id.detailsLayout).performClick();
		Activity edited = open(next());
		assertTrue(texts(edited).toString(), waitFor(edited, "课程类型:微课", true));
		assertTrue(texts(edited).contains("市场定价区间:1000-3000元"));
		assertTrue(texts(edited).contains("性        别:女"));
		// the menu now hides 报名 for that kind
		CompetitionActivity again = competitions("lisi");
		again.titleBar.performClick();
		popup(R.id.competition_type_tab_course);
		assertEquals(View.GONE, again.findViewById(R.id.sign_up).getVisibility());
	}
}
