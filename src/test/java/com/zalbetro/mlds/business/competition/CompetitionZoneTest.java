/*
 * Checks the 赛区 tab's zone list, an area's details and the contest news. It also checks three more
 * things: the competition screen comes back when made anew from its saved state, the zones and the
 * judge team open without a log-in, and each ranking screen lists two entries. The first three
 * tests move through the tab popups as a person does. The last test builds each ranking screen
 * directly after logging in.
 */
package com.zalbetro.mlds.business.competition;

import static com.zalbetro.mlds.business.competition.CompetitionScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.competition.view.FinalsRankingActivity;
import com.zalbetro.mlds.business.competition.view.ScoreRankingActivity;
import com.zalbetro.mlds.business.competition.view.VoteRankingActivity;
import com.zalbetro.mlds.business.competition.view.com.LecturerZoneDetailsActivity;
import com.zalbetro.mlds.business.competition.view.main.CompetitionActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompetitionZoneTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** 赛区: the zones with their areas, an area's details, and the contest news. */
	@Test
	public void theLecturerZoneListsAreasOpensOneAndShowsTheNews() {
		CompetitionActivity competitions = competitions();
		competitions.findViewById(R.id.competition_detail_tab_lecturer_zone).performClick();
		popup(R.id.competition_detail_tab_zone_one);
		assertTrue(rowWith(competitions, "华北赛区") != null);
		// The 华东赛区 row holds its areas in its own grid. Two areas are expected, and the first
		// opens LecturerZoneDetailsActivity.
		GridView areas = (GridView) rowWith(competitions, "华东赛区").findViewById(R.id.zone);
		assertEquals(2, areas.getAdapter().getCount());
		areas.getChildAt(0).performClick();
		Activity area = open(next());
		assertTrue(area instanceof LecturerZoneDetailsActivity);
		// Passes when either of the two names shows on the area screen.
		assertTrue(texts(area).contains("上海讲课赛场") || texts(area).contains("上海讲师赛场"));
		assertTrue(texts(area).contains("初赛报到"));
		assertEquals(1, ((ListView) area.findViewById(R.id.information)).getAdapter().getCount());

		competitions.findViewById(R.id.competition_detail_tab_lecturer_zone).performClick();
		popup(R.id.competition_detail_tab_zone_two);
		assertTrue(rowWith(competitions, "讲师大赛上海赛场开幕") != null);
	}

	/** Made anew with its zone lists open, as after a rotation, the competition screen comes back. */
	@Test
	public void theCompetitionScreenComesBackWhenMadeAnew() {
		CompetitionActivity competitions = competitions();
		competitions.findViewById(R.id.competition_detail_tab_lecturer_zone).performClick();
		popup(R.id.competition_detail_tab_zone_one);
		// Both zone lists are opened before recreated() saves the state, so the rebuilt screen
		// starts from a state taken after both.
		competitions.findViewById(R.id.competition_detail_tab_lecturer_zone).performClick();
		popup(R.id.competition_detail_tab_zone_two);
		CompetitionActivity again = recreated(competitions);
		assertEquals("讲课比赛", again.titleBar.getText().toString());
		assertTrue(texts(again).contains("赛区"));
	}

	/** Before log-in the menu's 竞赛 opens, and so do its zones and its judge team. */
	@Test
	public void theZonesAndTheJudgeTeamOpenBeforeLogIn() {
		// MainActivity is built without logIn here. The 竞赛 entry is found by its index in
		// R.array.menu_item, the same way competitions() finds it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int position = java.util.Arrays.asList(main.getResources().getStringArray(R.array.menu_item)).indexOf("竞赛");
		((ListView) main.findViewById(R.id.left_menu)).performItemClick(null, position, position);
		CompetitionActivity competitions = open(next());
		competitions.findViewById(R.id.competition_detail_tab_lecturer_zone).performClick();
		popup(R.id.competition_detail_tab_zone_one);
		assertTrue(rowWith(competitions, "华北赛区") != null);
		competitions.findViewById(R.id.competition_detail_tab_lecturer_review).performClick();
		popup(R.id.competition_detail_tab_judge_one);
		assertTrue(rowWith(competitions, "王芳") != null);
	}

	/** The rankings, as the finals page opens them, list a row per entry of the lecturer zone list. */
	@Test
	public void theRankingsListARowPerEntry() {
		logIn("zhangsan");
		for (Class<? extends Activity> ranking : java.util.Arrays.asList(VoteRankingActivity.class, FinalsRankingActivity.class,
				ScoreRankingActivity.class)) {
			Activity screen = Robolectric.buildActivity(ranking).setup().get();
			// The class name is the failure message, so a failure tells which ranking screen never
			// showed 张三 within 5000 ms.
			assertTrue(ranking.getSimpleName(), waitFor(screen, "张三", true));
			ListView rows = (ListView) screen.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
			// The adapter counts header and footer views, so they are subtracted to leave the
			// entries alone. For example, one header and one footer with an adapter count of 4
			// give the expected 2.
			assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		}
	}
}
