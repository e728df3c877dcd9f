/*
 * Checks several behaviours of the competition area: switching the competition kind, the person
 * page's applied and joined lists, the empty prompt for an account without entries, and which keys
 * close the screen. The lists are reached through myCompetitions with a tag. A row click is judged
 * only by the class named in the intent it starts, without building that screen. shown() finds the
 * fragment on display by its container id.
 */
package com.zalbetro.mlds.business.competition;

import static com.zalbetro.mlds.business.competition.CompetitionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.competition.view.course.CourseCompetitionDetailsActivity;
import com.zalbetro.mlds.business.competition.view.lecturer.CompetitionLecturerFragment;
import com.zalbetro.mlds.business.competition.view.lecturer.LecturerCompetitionDetailsActivity;
import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.competition.view.object.CompetitionObjectFragment;
import com.zalbetro.mlds.business.competition.view.object.ObjectCompetitionDetailsActivity;
import com.zalbetro.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompetitionListTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	@Test
	public void theMenuOpensTheCompetitionsAndThePopupSwitchesTheKind() {
		CompetitionActivity competitions = competitions();
		assertEquals("讲课比赛", competitions.titleBar.getText().toString());
		assertTrue(shown(competitions) instanceof CompetitionLecturerFragment);
		assertEquals(View.VISIBLE, competitions.findViewById(R.id.sign_up).getVisibility());

		competitions.titleBar.performClick();
		popup(R.id.competition_type_tab_object);
		assertEquals("课题比赛", competitions.titleBar.getText().toString());
		assertTrue(shown(competitions) instanceof CompetitionObjectFragment);
		// zhangsan has applied for the project competition: no 报名 for it
		assertEquals(View.GONE, competitions.findViewById(R.id.sign_up).getVisibility());
	}

	@Test
	public void myCompetitionsListTheEntriesAndOpenTheDetailsOfTheirKind() {
		logIn("zhangsan");
		// tag_competition_unjoin opens the applied list. Its first row is a project entry, so its
		// details click starts the project details screen.
		Activity applied = myCompetitions("tag_competition_unjoin");
		assertTrue(texts(applied).contains("上海项目赛场"));
		assertTrue(texts(applied).contains("赛事阶段:总  决  赛"));
		row(applied, 0).findViewById(R.id.detailsLayout).performClick();
		assertEquals(ObjectCompetitionDetailsActivity.class.getName(), next().getComponent().getClassName());

		Activity joined = myCompetitions("tag_competition_join");
		assertTrue(texts(joined).contains("赛事阶段:复        赛"));
		// Rows of one list open different screens: the first joined row's details start the course
		// details, and the second row's is_pay view starts the lecturer details.
		row(joined, 0).findViewById(R.id.detailsLayout).performClick();
		assertEquals(CourseCompetitionDetailsActivity.class.getName(), next().getComponent().getClassName());
		row(joined, 1).findViewById(R.id.is_pay).performClick();
		assertEquals(LecturerCompetitionDetailsActivity.class.getName(), next().getComponent().getClassName());
		// only a project's fee can be paid here
		row(joined, 1).findViewById(R.id.into_pay).performClick();
		assertEquals("该功能暂未开放，敬请关注", toast());
	}

	@Test
	public void someoneWithoutCompetitionsSeesTheEmptyPrompt() {
		logIn("wangwu");
		Activity applied = myCompetitions("tag_competition_unjoin");
		// waitFor gives false after 5000 ms without the prompt, so the assertTrue fails instead of
		// waiting forever.
		assertTrue(waitFor(applied, "暂无赛区信息", true));
		Activity joined = myCompetitions("tag_competition_join");
		assertTrue(waitFor(joined, "暂无", true));
	}

	/** A key other than back, such as volume, leaves the competition screen open; back closes it. */
	@Test
	public void onlyTheBackKeyClosesTheCompetitionScreen() {
		CompetitionActivity competitions = competitions();
		// A volume key is sent on the first kind and again after switching to the course kind, and
		// neither may finish the screen.
		competitions.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(competitions.isFinishing());
		competitions.titleBar.performClick();
		popup(R.id.competition_type_tab_course);
		competitions.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(competitions.isFinishing());
		competitions.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(competitions.isFinishing());
	}

	/**
	 * Returns the first non-null, visible fragment whose container is R.id.competiition, or null
	 * when there is none. A null makes the instanceof asserts fail.
	 */
	private static Fragment shown(CompetitionActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f != null && f.isVisible() && f.getId() == R.id.competiition) {
				return f;
			}
		}
		return null;
	}
}
