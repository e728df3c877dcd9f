/*
 * Tests the topic screens against the LmsStandIn server, reached from zhangsan's main screen
 * through the module grid's 专题 entry, the home screen's recommended topic block and its 更多 link.
 * It checks the first rows of the newest and hottest tabs and which topics the recommended screens
 * show.
 */
package com.zalbetro.mlds.business.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.AdapterView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.Screens;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.business.main.view.RecommendMoreActivity;
import com.zalbetro.mlds.business.topic.view.TopicDetailsActivity;
import com.zalbetro.mlds.business.topic.view.TopicFragment;
import com.zalbetro.mlds.business.topic.view.TopicHotPagerFragment;
import com.zalbetro.mlds.business.topic.view.TopicNewPagerFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	@Test
	public void theTopicModuleListsNewestAndHottest() {
		MainActivity main = Screens.main("zhangsan", "123456");
		List<String> modules = Arrays.asList(main.getResources().getStringArray(R.array.home_item));
		// The grid position is looked up in the home_item array, so the test follows the order the
		// resources give the grid.
		int position = modules.indexOf("专题");
		((AdapterView<?>) main.findViewById(R.id.home_gridview)).performItemClick(null, position, position);
		Screens.idle();
		// Choosing the module puts TopicFragment into R.id.content; its tabs are child fragments,
		// told apart by type.
		TopicFragment topics = (TopicFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
		List<String> newest = null;
		List<String> hottest = null;
		for (Fragment tab : topics.getChildFragmentManager().getFragments()) {
			if (tab instanceof TopicNewPagerFragment) {
				newest = ScreenPrinter.texts(tab.getView());
			} else if (tab instanceof TopicHotPagerFragment) {
				hottest = ScreenPrinter.texts(tab.getView());
			}
		}
		// 安全月专题 is the latest made, 新员工专题 the most read
		assertEquals(newest.toString(), "安全月专题", newest.get(0));
		// The whole list is the failure message, so a wrong order shows what was listed.
		assertEquals(hottest.toString(), "新员工专题", hottest.get(0));
	}

	@Test
	public void aRecommendedTopicOnHomeOpensItsCoursesAndDocs() {
		MainActivity main = Screens.main("zhangsan", "123456");
		// The recommended list sits inside the rTopicView block; position 0 is its first topic.
		AdapterView<?> recommended = (AdapterView<?>) main.findViewById(R.id.rTopicView).findViewById(R.id.recommendList);
		recommended.performItemClick(null, 0, 0);
		TopicDetailsActivity detail = Robolectric.buildActivity(TopicDetailsActivity.class, Screens.next()).setup().get();
		Screens.idle();
		List<String> shown = ScreenPrinter.texts(detail.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("新员工专题", "高效沟通的五个习惯", "课程")));
		// More than two rows must show in the detail's visible list.
		assertEquals(true, Screens.shownList(detail.getWindow().getDecorView()).getAdapter().getCount() > 2);
	}

	@Test
	public void moreOnTheHomeTopicBlockOpensTheRecommendedTopics() {
		MainActivity main = Screens.main("zhangsan", "123456");
		// 更多 is looked up by its text within the topic block only, not anywhere on the home
		// screen.
		ScreenPrinter.withText(main.findViewById(R.id.rTopicView), "更多").performClick();
		RecommendMoreActivity more = Robolectric.buildActivity(RecommendMoreActivity.class, Screens.next()).setup().get();
		Screens.idle();
		List<String> shown = ScreenPrinter.texts(more.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("推荐专题", "新员工专题", "销售精英专题", "管理者专题")));
		// 安全月专题 exists as the newest topic but is not recommended, so the recommended screen must
		// leave it out.
		assertTrue(shown.toString(), !shown.contains("安全月专题"));
	}
}
