/*
 * Covers the home page after log-in, and the search screen. The home test checks the
 * recommendation texts, then follows the banner, the two 更多 links and the ranking entry in turn.
 * Each click starts an intent that Screens.next returns, and the test builds that activity itself.
 * The search test refuses empty input, searches courses, switches tab with rb2 to search
 * documents, and checks an empty result.
 */
package com.zalbetro.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.business.live.view.LiveDetailActivity;
import com.zalbetro.mlds.business.main.view.BannerDetailActivity;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.business.main.view.RecommendMoreActivity;
import com.zalbetro.mlds.business.main.view.TopActivity;
import com.zalbetro.mlds.business.search.view.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/**
	 * Depth-first, returns the first ImageView with a click listener, or null; the banner's
	 * clickable image sits somewhere inside getBannerView.
	 */
	private static View clickableImage(View view) {
		if (view instanceof ImageView && view.hasOnClickListeners()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = clickableImage(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void homeShowsTheRecommendationsAndOpensBannerMoreAndRanking() {
		MainActivity main = Screens.main("zhangsan", "123456");
		List<String> home = ScreenPrinter.texts(main.findViewById(R.id.content));
		// Each text must appear somewhere in the content area; a failure names the missing text
		// and shows everything gathered.
		for (String shown : new String[] {"春季学习月", "推荐专题", "新员工专题", "推荐课程", "高效沟通的五个习惯"}) {
			assertTrue(shown + " in " + home, home.contains(shown));
		}

		clickableImage(main.getHomeFragment().getBannerView()).performClick();
		Intent banner = Screens.next();
		BannerDetailActivity detail = Robolectric.buildActivity(BannerDetailActivity.class, banner).setup().get();
		assertTrue(ScreenPrinter.texts(detail.getWindow().getDecorView()).contains("春季学习月"));
		// The banner detail loads the banner's page into a WebView; only the end of the URL is
		// checked, leaving the host out.
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.video_webview)).getLastLoadedUrl().endsWith("/files/pages/banner1.html"));

		// The 更多 inside recommendCourseTitle opens RecommendMoreActivity for courses, which must
		// list at least four.
		ScreenPrinter.withText(main.findViewById(R.id.recommendCourseTitle), "更多").performClick();
		RecommendMoreActivity more = Robolectric.buildActivity(RecommendMoreActivity.class, Screens.next()).setup().get();
		Screens.idle();
		assertEquals("推荐课程", ((android.widget.TextView) more.findViewById(R.id.common_activity_title_textview)).getText().toString());
		assertTrue(Screens.shownList(more.getWindow().getDecorView()).getAdapter().getCount() >= 4);

		// 推荐直播's 更多 opens the whole recommended list; a row opens the live's detail
		ScreenPrinter.withText(main.findViewById(R.id.rLiveView), "更多").performClick();
		more = Robolectric.buildActivity(RecommendMoreActivity.class, Screens.next()).setup().get();
		Screens.idle();
		assertEquals("推荐直播", ((android.widget.TextView) more.findViewById(R.id.common_activity_title_textview)).getText().toString());
		// Clicking the row at position 1 of the recommended lives starts LiveDetailActivity.
		Screens.shownList(more.getWindow().getDecorView()).performItemClick(null, 1, 1);
		assertEquals(LiveDetailActivity.class.getName(), Screens.next().getComponent().getClassName());

		main.findViewById(R.id.topView).performClick();
		TopActivity top = Robolectric.buildActivity(TopActivity.class, Screens.next()).setup().get();
		Screens.idle();
		List<String> ranking = ScreenPrinter.texts(top.getWindow().getDecorView());
		// The ranking shows the three category labels and a document with its read count.
		assertTrue(ranking.toString(), ranking.containsAll(java.util.Arrays.asList("社区达人", "资料达人", "问答达人", "员工手册", "100人阅读")));
		// a community's figure is the people in it (its one member), not its talks
		assertEquals("1人参与", ranking.get(ranking.indexOf("新员工训练营班级圈") + 1));
	}

	@Test
	public void searchFindsCoursesAndDocsAndOpensACourse() {
		Screens.main("zhangsan", "123456");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// Searching with empty input only toasts.
		search.findViewById(R.id.tv_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.inputContent)).setText("沟通");
		search.findViewById(R.id.tv_search).performClick();
		Screens.idle();
		ListView results = (ListView) search.findViewById(R.id.lv_search);
		assertTrue(ScreenPrinter.texts(results).contains("高效沟通的五个习惯"));
		// Tapping the first result opens that course's detail.
		results.performItemClick(null, 0, 0);
		assertEquals(CourseDetailActivity.class.getName(), Screens.next().getComponent().getClassName());

		// rb2 switches to the second tab, where 手册 finds 员工手册 in the same results list.
		search.findViewById(R.id.rb2).performClick();
		((EditText) search.findViewById(R.id.inputContent)).setText("手册");
		search.findViewById(R.id.tv_search).performClick();
		Screens.idle();
		assertTrue(ScreenPrinter.texts(results).contains("员工手册"));

		((EditText) search.findViewById(R.id.inputContent)).setText("没有这样的资料");
		search.findViewById(R.id.tv_search).performClick();
		Screens.idle();
		// A query with no match empties the list and toasts temporary_is_empty.
		assertEquals(0, results.getAdapter().getCount());
		assertEquals(search.getString(R.string.temporary_is_empty), ShadowToast.getTextOfLatestToast());
	}
}
