/*
 * Opens the logged-in person's competition entries from the joined and applied lists and checks
 * the detail tabs: sign-up, lecturer, area and finals. Rows are picked by position, so the tests
 * depend on the server's seeded order. Position 1 of the joined list is the entry with a tutor and
 * an area, position 0 one with no tutor section, and position 0 of the applied list a project
 * entry. Edits are checked by opening the list and the details again.
 */
package com.zalbetro.mlds.business.competition;

import static com.zalbetro.mlds.business.competition.CompetitionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.competition.bean.SpinnerBean;
import com.zalbetro.mlds.business.competition.view.object.ObjectMegagameApplyActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ViewUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompetitionDetailsTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** A lecturer entry in the finals: sign-up, my lecturer and my area tabs, finals not open yet. */
	@Test
	public void theDetailsTabsShowTheEntryTheTutorAndTheTrack() {
		// Each test logs in itself, since the class has no per-test set-up step.
		logIn("zhangsan");
		Activity joined = myCompetitions("tag_competition_join");
		row(joined, 1).findViewById(R.id.detailsLayout).performClick();
		Activity details = open(next());
		// The details screen is cast to BaseActionbarActivity to read its title bar text.
		assertEquals("我的报名", ((com.zalbetro.mlds.common.base.activity.BaseActionbarActivity) details).titleBar.getText().toString());
		assertTrue(texts(details).contains("授课类型:面授"));
		assertTrue(texts(details).contains("状        态:通过"));

		details.findViewById(R.id.btn_lecturer).performClick();
		assertTrue(waitFor(details, "李明导师班", true));
		// The tutor's class size shows as a number followed by "人".
		assertTrue(texts(details).contains("12人"));

		details.findViewById(R.id.btn_area).performClick();
		assertTrue(waitFor(details, "上海讲师赛道一", true));
		// Once the area has loaded the loading text must be gone, and the seat grid holds 6 items
		// for this track.
		assertFalse(texts(details).contains("正在加载…"));
		GridView seats = (GridView) details.findViewById(R.id.seat);
		assertEquals(6, seats.getAdapter().getCount());
		assertTrue(texts(details).contains("王芳"));

		details.findViewById(R.id.btn_finals).performClick();
		// The finals tab gives only a toast saying it is not open yet.
		assertEquals("该功能暂未开放，敬请关注", toast());
	}

	/** Made anew with each tab opened, as after a rotation, the details come back with the entry. */
	@Test
	public void theDetailsComeBackWhenMadeAnew() {
		logIn("zhangsan");
		row(myCompetitions("tag_competition_join"), 1).findViewById(R.id.detailsLayout).performClick();
		Activity details = open(next());
		details.findViewById(R.id.btn_lecturer).performClick();
		details.findViewById(R.id.btn_area).performClick();
		assertTrue(waitFor(details, "上海讲师赛道一", true));
		// The area tab is selected when the screen is recreated, and the rebuilt screen must still
		// show the sign-up content.
		assertTrue(waitFor(recreated(details), "授课类型:面授", true));

		row(myCompetitions("tag_competition_unjoin"), 0).findViewById(R.id.detailsLayout).performClick();
		// The same must hold for the project entry from the applied list, checked by its slogan.
		assertTrue(waitFor(recreated(open(next())), "参赛口号:项目驱动成长", true));
	}

	/** Before the finals the later tabs are locked; a project has no area tab and no tutor yet. */
	@Test
	public void lockedTabsAndAnEntryWithoutTutor() {
		logIn("zhangsan");
		Activity joined = myCompetitions("tag_competition_join");
		row(joined, 0).findViewById(R.id.detailsLayout).performClick();
		Activity course = open(next());
		course.findViewById(R.id.btn_lecturer).performClick();
		// This entry's lecturer tab shows no tutor heading at all.
		assertFalse(texts(course).contains("我的导师"));

		Activity applied = myCompetitions("tag_competition_unjoin");
		row(applied, 0).findViewById(R.id.detailsLayout).performClick();
		Activity project = open(next());
		// A project entry hides the whole area tab.
		assertEquals(View.GONE, project.findViewById(R.id.tab_area).getVisibility());
		project.findViewById(R.id.btn_lecturer).performClick();
		assertTrue(waitFor(project, "暂无讲师信息", true));
	}

	/** 修改 on the sign-up tab: the edit form keeps the entry, and the change is stored. */
	@Test
	public void editingTheSignUpStoresTheChange() {
		logIn("zhangsan");
		Activity applied = myCompetitions("tag_competition_unjoin");
		row(applied, 0).findViewById(R.id.detailsLayout).performClick();
		Activity details = open(next());
		details.findViewById(R.id.update).performClick();
		ObjectMegagameApplyActivity edit = open(next());
		View form = edit.getBaseView();
		assertEquals("项目驱动成长", ViewUtils.comGetEditView(form, R.id.kouhao).getText().toString());
		android.widget.TextView end = (android.widget.TextView) edit.findViewById(R.id.object_end_time);
		String endTime = end.getText().toString();
		// Setting the end time back to the prompt text makes the form refuse with a toast; putting
		// back the saved text passes that check.
		end.setText("请选择");
		edit.findViewById(R.id.button1).performClick();
		assertEquals("结束时长不能为空", toast());
		end.setText(endTime);
		ViewUtils.comGetEditView(form, R.id.object_name).setText("骨干培养项目");
		edit.findViewById(R.id.button1).performClick();
		// Waits up to 5 s for the edit screen to finish itself after saving.
		LmsStandIn.idleUntil(() -> edit.isFinishing(), 5000);
		assertEquals("修改成功!", toast());

		applied = myCompetitions("tag_competition_unjoin");
		row(applied, 0).findViewById(R.id.detailsLayout).performClick();
		// The list and the details are opened again, so the new name is read from a fresh screen
		// rather than from the edit form.
		assertTrue(texts(open(next())).contains("项目名称:骨干培养项目"));
	}

	/** 修改 on the sign-up tab lets the person move the entry to another zone. */
	@Test
	public void editingTheSignUpMovesTheEntryToAnotherZone() {
		logIn("zhangsan");
		row(myCompetitions("tag_competition_unjoin"), 0).findViewById(R.id.detailsLayout).performClick();
		open(next()).findViewById(R.id.update).performClick();
		ObjectMegagameApplyActivity edit = open(next());
		Spinner zone = ViewUtils.comGetSpinner(edit.getBaseView(), R.id.zone);
		// The edit form starts on the entry's current zone, and the zone spinner stays enabled so
		// the zone can be changed.
		assertEquals("上海项目赛场", ((SpinnerBean) zone.getSelectedItem()).getName());
		assertTrue(zone.isEnabled());
		// The zone is chosen by name, not by position, so spinner order does not matter; if no
		// item matches, nothing is selected and the wait below fails.
		for (int i = 0; i < zone.getCount(); i++) {
			if ("杭州项目赛场".equals(((SpinnerBean) zone.getItemAtPosition(i)).getName())) {
				zone.setSelection(i);
			}
		}
		assertTrue(waitFor(edit, "杭州项目赛场", true));
		edit.findViewById(R.id.button1).performClick();
		LmsStandIn.idleUntil(() -> edit.isFinishing(), 5000);
		assertEquals("修改成功!", toast());
		// The applied list must now show the new zone's name.
		assertTrue(texts(myCompetitions("tag_competition_unjoin")).contains("杭州项目赛场"));
	}
}
