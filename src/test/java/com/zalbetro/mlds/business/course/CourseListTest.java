/*
 * Checks the course module under Robolectric against the server LmsStandIn runs. Each test logs
 * in, opens 课程 from the side menu and reads the lists held by CourseFragment's tab fragments.
 * openCourses returns that fragment and hands the MainActivity out through a one-element array.
 * tabs, page and names then reach the radio group's fragments, the pages of AllCourseFragment and
 * the course names of a list. Each tap through CourseRun is followed by an LmsStandIn.idleUntil
 * wait, so the assertions after it see the answers of the asynchronous loads.
 */
package com.zalbetro.mlds.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.course.bean.CourseBean;
import com.zalbetro.mlds.business.course.view.AllCourseBFragment;
import com.zalbetro.mlds.business.course.view.AllCourseFragment;
import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.business.course.view.CourseFragment;
import com.zalbetro.mlds.business.course.view.MyCourseBFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.business.doc.Person;
import com.zalbetro.mlds.common.base.fragment.SimpleFragment;
import com.zalbetro.mlds.common.base.model.dirlayout.DirBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseListTest {

	/**
	 * Runs once before any test of the class; every test logs in and loads its lists from this
	 * server.
	 */
	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** Logs in, opens the 课程 module from the menu and returns its fragment. */
	static CourseFragment openCourses(MainActivity[] mainOut) {
		// a fresh process: the menu's fragment switcher of an earlier test's main screen is gone
		com.zalbetro.mlds.business.main.controller.FragmentController.instance = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class, CourseRun.logIn()).setup().get();
		// The condition is never true, so this is a plain 300 ms wait for the main screen's first
		// loads before the menu is used.
		LmsStandIn.idleUntil(() -> false, 300);
		ListView menu = (ListView) main.findViewById(R.id.left_menu);
		// The position is found by text in the menu_item array, so the click follows the 课程 entry
		// wherever the array puts it.
		int position = java.util.Arrays.asList(main.getResources().getStringArray(R.array.menu_item)).indexOf("课程");
		// No row view is passed, and the position doubles as the item id.
		menu.performItemClick(null, position, position);
		LmsStandIn.idleUntil(() -> false, 1500);
		mainOut[0] = main;
		// Only the activity's top-level fragments are searched; if CourseFragment is not among
		// them the result is null and tabs() fails on it.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof CourseFragment) {
				return (CourseFragment) f;
			}
		}
		return null;
	}

	/**
	 * The rgCourse radio group owns the tab fragments; the tests use index 0 as all courses, 1 as
	 * recommended and 2 as mine.
	 */
	static com.zalbetro.mlds.common.base.activity.BaseFragment[] tabs(CourseFragment courses) {
		return ((com.zalbetro.mlds.common.base.model.tabbottom.SimpleRadioGroup) courses.getView().findViewById(R.id.rgCourse)).getFragments();
	}

	/**
	 * Every item is cast to CourseBean, so a list holding anything else throws ClassCastException.
	 */
	static List<String> names(List<Object> list) {
		List<String> out = new ArrayList<String>();
		for (Object o : list) {
			out.add(((CourseBean) o).getName());
		}
		return out;
	}

	/**
	 * The pages come from the array setAdapter returns; the tests read index 1 as the newest list
	 * and index 2 as the list that 最热 fills.
	 */
	private static AllCourseBFragment page(AllCourseFragment all, int index) {
		SimpleFragment[] pages = all.setAdapter().getFragments();
		return (AllCourseBFragment) pages[index];
	}

	@Test
	public void allCoursesListNewestAndHottestAndARowOpensTheCourse() throws Exception {
		MainActivity[] main = new MainActivity[1];
		CourseFragment courses = openCourses(main);
		AllCourseFragment all = (AllCourseFragment) tabs(courses)[0];
		// The server's data fixes the first three names of the newest page; later rows are not
		// checked.
		List<String> newest = names(page(all, 1).getList());
		assertEquals(java.util.Arrays.asList("倾听的艺术", "商务礼仪精讲", "安全生产规范"), newest.subList(0, 3));
		// The name must also be among the window's texts, so the row is drawn and not only held by
		// the adapter.
		assertTrue(CourseRun.texts(main[0]).contains("倾听的艺术"));
		assertTrue(CourseRun.tap(all.getView(), "最热"));
		// Tapping 最热 starts the hottest load; the wait ends once page 2 holds a row, or after 3000
		// ms.
		LmsStandIn.idleUntil(() -> !page(all, 2).getList().isEmpty(), 3000);
		assertEquals("倾听的艺术", names(page(all, 2).getList()).get(0));

		// a row opens the course detail with its brief
		ListView rows = (ListView) page(all, 1).getView().findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
		rows.performItemClick(null, 1, 1);
		// nextStarted only waits up to 5000 ms for the intent the click started. The activity is
		// not launched, so its static categoryBean is read instead.
		Intent next = CourseRun.nextStarted(5000);
		assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1901", CourseDetailActivity.categoryBean.getMy_id());
		assertEquals("周老师", CourseDetailActivity.categoryBean.getName());
		// a base course opens too; a course made for the PC only shows a hint
		rows.performItemClick(null, 4, 4);
		// openNext waits for the started intent and also launches the screen, so the detail bean
		// can be read from it.
		assertEquals("新员工入职必修", ((CourseDetailActivity) CourseRun.openNext()).getDetailBean().getCourse_name());
		rows.performItemClick(null, 9, 9);
		// No screen starts for this row; the wait ends once a toast is on record.
		LmsStandIn.idleUntil(() -> CourseRun.toast() != null, 3000);
		// The toast is compared with the resource string, so a changed text in the resources keeps
		// the test in step.
		assertEquals(main[0].getString(R.string.can_view_course_detail), CourseRun.toast());
	}

	@Test
	public void aDirectoryNarrowsTheListAndRecommendedAndMineShowTheirCourses() throws Exception {
		MainActivity[] main = new MainActivity[1];
		CourseFragment courses = openCourses(main);
		AllCourseFragment all = (AllCourseFragment) tabs(courses)[0];
		// 目录 shows the directory list in place of the course pages.
		assertTrue(CourseRun.tap(all.getView(), "目录"));
		LmsStandIn.idleUntil(() -> false, 1000);
		// each counts its courses with its subdirectories', 全部 all of them
		ListView dirs = Person.listOf(all.getView(), DirBean.class);
		List<String> counts = Person.items(dirs, o -> ((DirBean) o).getName() + " " + ((DirBean) o).getCount());
		// Counts add up through the tree: 通用能力 11 plus 专业技能 4 gives 全部 15.
		assertEquals(java.util.Arrays.asList("全部 15", "通用能力 11", "专业技能 4"), counts);
		// 全部 reloads from the first page, and afterwards a pull-up brings the next page
		assertTrue(CourseRun.tap(all.getView(), "全部"));
		LmsStandIn.idleUntil(() -> false, 1500);
		// The first page holds 10 courses; the pull-up adds the other 5, so the list reaches the
		// 15 that 全部 counts.
		assertEquals(10, page(all, 1).getList().size());
		// pullUp calls the list's refresh listener only when the list's mode shows the footer
		// loader; otherwise nothing loads and the size stays 10.
		Person.pullUp(page(all, 1).getView());
		assertEquals(15, page(all, 1).getList().size());
		assertTrue(CourseRun.tap(all.getView(), "目录"));
		LmsStandIn.idleUntil(() -> false, 1000);
		// 通用能力 opens its subdirectories, and 时间管理 is then chosen among them.
		assertTrue(CourseRun.tap(all.getView(), "通用能力"));
		assertTrue(CourseRun.tap(all.getView(), "时间管理"));
		// the chosen directory names the first tab; both pages list that directory's courses
		LmsStandIn.idleUntil(() -> names(page(all, 1).getList()).size() == 2, 3000);
		assertEquals(java.util.Arrays.asList("安全生产规范", "时间管理入门"), names(page(all, 1).getList()));
		assertTrue(CourseRun.tap(all.getView(), "最热"));
		LmsStandIn.idleUntil(() -> names(page(all, 2).getList()).size() == 2, 3000);
		assertEquals(java.util.Arrays.asList("安全生产规范", "时间管理入门"), names(page(all, 2).getList()));
		// The directory's name is now on screen as the first tab's title.
		assertTrue(CourseRun.texts(main[0]).contains("时间管理"));

		assertTrue(CourseRun.tap(courses.getView(), "推荐课程"));
		LmsStandIn.idleUntil(() -> false, 1500);
		// Index 1 of the radio group's fragments is the recommended list once its tab has been
		// tapped and loaded.
		AllCourseBFragment recommended = (AllCourseBFragment) tabs(courses)[1];
		assertNotNull(recommended);
		// Recommended lists only some courses: one named course is there and another is not.
		assertTrue(names(recommended.getList()).contains("商务礼仪精讲"));
		assertFalse(names(recommended.getList()).contains("倾听的艺术"));

		assertTrue(CourseRun.tap(courses.getView(), "我的课程"));
		LmsStandIn.idleUntil(() -> false, 1500);
		// Index 2 holds the person's own courses.
		MyCourseBFragment mine = (MyCourseBFragment) tabs(courses)[2];
		assertTrue(names(mine.getList()).contains("安全生产规范"));
		assertFalse(names(mine.getList()).contains("倾听的艺术"));
	}

	@Test
	public void backFromRecommendedTheListChosenInTheDirectoryShowsAndItsDirectoryOpens() {
		MainActivity[] main = new MainActivity[1];
		CourseFragment courses = openCourses(main);
		AllCourseFragment all = (AllCourseFragment) tabs(courses)[0];
		assertTrue(CourseRun.tap(all.getView(), "目录"));
		LmsStandIn.idleUntil(() -> false, 1000);
		assertTrue(CourseRun.tap(all.getView(), "通用能力"));
		assertTrue(CourseRun.tap(all.getView(), "时间管理"));
		LmsStandIn.idleUntil(() -> names(page(all, 1).getList()).size() == 2, 3000);
		// Both tabs are tapped with no wait between them; one 1500 ms wait afterwards lets the
		// return settle.
		assertTrue(CourseRun.tap(courses.getView(), "推荐课程"));
		assertTrue(CourseRun.tap(courses.getView(), "全部课程"));
		LmsStandIn.idleUntil(() -> false, 1500);
		// The pager is back on page 1, the course list left when the directory was chosen, and not
		// on the directory page.
		assertEquals(1, ((android.support.v4.view.ViewPager) all.getView().findViewById(R.id.pager)).getCurrentItem());
		assertTrue(CourseRun.tap(all.getView(), "目录"));
		LmsStandIn.idleUntil(() -> false, 1000);
		// Opening 目录 again shows the earlier chosen parent 通用能力.
		assertTrue(CourseRun.texts(main[0]).contains("通用能力"));
	}
}
