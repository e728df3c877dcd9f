/*
 * Robolectric tests of the live lists against the LmsStandIn server. They cover the module's two
 * pages, the person's joined and ended lists, and the home screen's recommended lives. Lists are
 * reached through LiveFlows, and rows are compared by the texts their adapter draws. Tapping a row
 * is checked by the intent it starts and the LiveBean it carries.
 */
package com.zalbetro.mlds.business.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.live.view.LiveDetailActivity;
import com.zalbetro.mlds.business.live.view.LiveDetailVodActivity;
import com.zalbetro.mlds.business.live.view.LiveHistoryPagerFragment;
import com.zalbetro.mlds.business.live.view.LivePagerFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.business.person.view.PersonModelActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveListsTest {

	/**
	 * Runs once before any test of the class.
	 */
	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	@Test
	public void theLiveModuleListsComingLivesAndPastOnes() {
		List<Fragment> pages = LiveFlows.openLiveModule(LiveFlows.logInToMain());
		// The module's child fragments come in order: index 0 is the coming lives, index 1 the
		// past ones.
		assertTrue(pages.get(0) instanceof LivePagerFragment);
		assertTrue(pages.get(1) instanceof LiveHistoryPagerFragment);
		ListView lives = LiveFlows.firstList(pages.get(0).getView());
		ListView history = LiveFlows.firstList(pages.get(1).getView());
		// a row: name, start, length and price (free or the standard price)
		assertTrue(LiveFlows.rows(lives).toString(), LiveFlows.rows(lives).contains(java.util.Arrays.asList(
				"直播营销进阶（付费）", "开始时间:2030-07-01 19:30:00", "直播时长:120分钟", "80")));
		// Each live appears in only one of the two lists: the running one among coming lives, the
		// replay among past ones.
		assertTrue(LiveFlows.shows(lives, "团队协作直播课（直播中）"));
		assertFalse(LiveFlows.shows(lives, "安全月回放"));
		assertTrue(LiveFlows.shows(history, "安全月回放"));
		assertFalse(LiveFlows.shows(history, "团队协作直播课（直播中）"));
		// the history rows tell whether the person attended
		assertTrue(LiveFlows.rows(history).toString(), LiveFlows.rows(history).get(0).contains("未参加"));
	}

	@Test
	public void tappingALiveFetchesItsDetailAndOpensIt() {
		List<Fragment> pages = LiveFlows.openLiveModule(LiveFlows.logInToMain());
		LiveFlows.clickRow(LiveFlows.firstList(pages.get(0).getView()), "团队协作直播课（直播中）");
		Intent detail = LiveFlows.next(5000);
		assertEquals(LiveDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the bean as fetched on tap: id, apply status 3 and lecturer
		// name.
		LiveBean bean = (LiveBean) detail.getSerializableExtra("spinnerBean");
		assertEquals("7005", bean.getMy_id());
		assertEquals("3", bean.getApply_status());
		assertEquals("王五", bean.getTeacher_name());
	}

	@Test
	public void theJoinedAndEndedListsShowTheLivesThePersonSignedUpFor() {
		// The log-in is needed first; the person lists are then built directly with their tags.
		LiveFlows.logInToMain();
		Activity joined = personList("tag_live_join");
		ListView list = LiveFlows.firstList(joined.getWindow().getDecorView());
		assertTrue(ScreenPrinter.texts(joined.getWindow().getDecorView()).contains("已参加的直播"));
		assertTrue(LiveFlows.shows(list, "销售技巧直播课"));
		assertFalse(LiveFlows.shows(list, "安全月回放"));

		Activity ended = personList("tag_live_unjoin");
		list = LiveFlows.firstList(ended.getWindow().getDecorView());
		assertTrue(LiveFlows.shows(list, "安全月回放"));
		assertFalse(LiveFlows.shows(list, "销售技巧直播课"));
		// an ended live opens its replay
		LiveFlows.clickRow(list, "安全月回放");
		// A row in the ended list starts the replay screen, not the live detail.
		assertEquals(LiveDetailVodActivity.class.getName(), LiveFlows.next(5000).getComponent().getClassName());
	}

	@Test
	public void theHomeScreenRecommendsAtMostTwoLivesAndOpensTheOneTapped() {
		MainActivity main = LiveFlows.logInToMain();
		ListView recommended = (ListView) main.findViewById(R.id.rLiveView).findViewById(R.id.recommendList);
		// The adapter holds exactly two rows, the cap the home list keeps to.
		assertEquals(2, recommended.getAdapter().getCount());
		assertTrue(LiveFlows.shows(recommended, "新员工答疑直播"));
		LiveFlows.clickRow(recommended, "新员工答疑直播");
		Intent detail = LiveFlows.next(5000);
		assertEquals(LiveDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("7002", ((LiveBean) detail.getSerializableExtra("spinnerBean")).getMy_id());
	}

	/**
	 * Opens PersonModelActivity on the list of that tag and idles 1.5 s so its rows load before
	 * the caller reads them.
	 */
	private static Activity personList(String tag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonModelActivity.class);
		intent.putExtra(PersonModelActivity.TAGNAME, tag);
		Activity activity = Robolectric.buildActivity(PersonModelActivity.class, intent).setup().get();
		LiveFlows.idle(1500);
		return activity;
	}
}
