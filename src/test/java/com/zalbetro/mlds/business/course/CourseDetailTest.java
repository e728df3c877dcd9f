/*
 * Opens courses from the 最新 list as a person does and checks four things: a course's brief and
 * directory, the exam entry and its history screen, writing and deleting a note, and posting and
 * answering a comment. Every test reaches its course through openCourse. openCourse uses
 * CourseListTest to reach the course fragment and CourseRun to take and build the screen the row
 * click starts. The w360dp-h1000dp qualifier runs each test on a 360 by 1000 dp screen.
 */
package com.zalbetro.mlds.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.course.view.AllCourseBFragment;
import com.zalbetro.mlds.business.course.view.AllCourseFragment;
import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.business.course.view.DetailExamInfoActivity;
import com.zalbetro.mlds.business.course.view.CourseFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.common.base.model.exam.ExamPagerActivity;
import com.zalbetro.mlds.common.base.model.dislayout.DisDetailActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CourseDetailTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** Opens the course of that row of the 最新 list as a person does; returns its detail screen. */
	public static CourseDetailActivity openCourse(int row) throws Exception {
		// The one-element array lets openCourses hand back the main screen it opened. It is not
		// read afterwards here.
		MainActivity[] main = new MainActivity[1];
		CourseFragment courses = CourseListTest.openCourses(main);
		AllCourseFragment all = (AllCourseFragment) CourseListTest.tabs(courses)[0];
		// The second page of the all-courses adapter is taken as the 最新 list.
		AllCourseBFragment newest = (AllCourseBFragment) all.setAdapter().getFragments()[1];
		ListView rows = (ListView) newest.getView().findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
		// getCount includes footers, so the footer count is subtracted to get the loaded rows.
		// When the row lies past them, pulling up loads more first: with 10 loaded rows and one
		// footer, row 11 gives 11 >= 10 and triggers it.
		if (row >= rows.getCount() - rows.getFooterViewsCount()) {
			com.zalbetro.mlds.business.doc.Person.pullUp(newest.getView());
		}
		// The click passes a null view and uses the row as both position and id.
		rows.performItemClick(null, row, row);
		Intent next = CourseRun.nextStarted(5000);
		return CourseRun.open(next);
	}

	@Test
	public void aStudiedCourseShowsItsBriefAndDirectory() throws Exception {
		CourseDetailActivity detail = openCourse(3);
		// The wait ends once the teacher's name shows. After 3000 ms the asserts below run anyway
		// and fail if it is still missing.
		LmsStandIn.idleUntil(() -> CourseRun.texts(detail).contains("郑老师"), 3000);
		List<String> shown = CourseRun.texts(detail);
		assertTrue(shown.toString(), shown.contains("安全生产规范"));
		assertTrue(shown.toString(), shown.contains("郑老师"));
		assertEquals(View.VISIBLE, detail.getTabBottomView().getVisibility());

		assertTrue(CourseRun.tap(detail.getWindow().getDecorView(), "目录"));
		LmsStandIn.idleUntil(() -> CourseRun.texts(detail).contains("第1章 安全须知"), 3000);
		assertTrue(CourseRun.texts(detail).contains("第1章 安全须知"));
		assertTrue(CourseRun.texts(detail).contains("00:10"));
	}

	/** Draws the screen for some frames: the view animations the app waits for run to their end. */
	private static void drawFrames(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// createBitmap throws IllegalArgumentException for a zero width or height, so the screen
		// must already be laid out.
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 5; i++) {
			// Each of the five frames moves the clock by 30 ms before drawing, 150 ms in all. The
			// always-false condition only lets the looper run for 30 ms.
			org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(30));
			root.draw(canvas);
			LmsStandIn.idleUntil(() -> false, 30);
		}
	}

	@Test
	public void theExamEntryShowsOnlyForACourseWithAnExamAndOpensItsHistory() throws Exception {
		CourseDetailActivity without = openCourse(7);
		assertEquals("项目管理基础", without.getDetailBean().getCourse_name());
		assertEquals(View.GONE, without.getExamView().getVisibility());

		CourseDetailActivity d = openCourse(3);
		assertEquals(View.VISIBLE, d.getExamView().getVisibility());
		d.getExamView().performClick();
		// The click starts an animation on the exam view. Waiting for it and drawing frames lets
		// it run to its end, so the history screen can be taken next.
		LmsStandIn.idleUntil(() -> d.getExamView().getAnimation() != null, 3000);
		drawFrames(d);
		DetailExamInfoActivity exam = CourseRun.openNext();
		List<String> shown = CourseRun.texts(exam);
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("安全生产结业测验", "及格分：60分", "未通过", "50.0分")));
		assertTrue(CourseRun.tap(exam.getWindow().getDecorView(), "开始考试"));
		Intent paper = CourseRun.nextStarted(5000);
		assertEquals(ExamPagerActivity.class.getName(), paper.getComponent().getClassName());
		// The paper must be started with exam_type course_exam, not just any exam screen.
		assertEquals("course_exam", paper.getStringExtra("exam_type"));

		// an exam never taken has no best record, and its screen opens all the same
		CourseDetailActivity never = openCourse(11);
		assertEquals("销售谈判策略", never.getDetailBean().getCourse_name());
		never.getExamView().performClick();
		LmsStandIn.idleUntil(() -> never.getExamView().getAnimation() != null, 3000);
		drawFrames(never);
		List<String> first = CourseRun.texts(CourseRun.openNext());
		assertTrue(first.toString(), first.containsAll(java.util.Arrays.asList("销售谈判测验", "开始考试")));
	}

	@Test
	public void aNoteIsWrittenAndDeletedButAnEmptyOneIsRefused() throws Exception {
		CourseDetailActivity d = openCourse(3);
		View screen = d.getWindow().getDecorView();
		assertTrue(CourseRun.tap(screen, "笔记"));
		assertTrue(CourseRun.tap(screen, "+ 添加笔记"));
		// the note bar hides the tab bar; closing the keyboard closes the bar and brings the tab bar back
		assertEquals(View.GONE, d.getTabBottomView().getVisibility());
		CourseRun.keyboardOpensAndCloses(d.findViewById(R.id.layoutCourse));
		assertEquals(View.VISIBLE, d.getTabBottomView().getVisibility());
		d.findViewById(R.id.btn_send_content).performClick();
		// An empty input is refused with a toast before anything is sent.
		assertEquals("内容不能为空", CourseRun.toast());
		((EditText) d.findViewById(R.id.inputContent)).setText("安全第一");
		d.findViewById(R.id.btn_send_content).performClick();
		// toast() clears what it reads, so this wait keeps polling until 发表成功 is the latest toast.
		LmsStandIn.idleUntil(() -> "发表成功".equals(CourseRun.toast()), 3000);
		LmsStandIn.idleUntil(() -> CourseRun.texts(d).contains("安全第一"), 3000);
		assertEquals("", ((EditText) d.findViewById(R.id.inputContent)).getText().toString());
		assertTrue(CourseRun.texts(d).contains("进入车间必须佩戴安全帽。"));

		// the newest note is first: its delete button removes it here and on the server
		assertTrue(CourseRun.tap(screen, "删除"));
		LmsStandIn.idleUntil(() -> !CourseRun.texts(d).contains("安全第一"), 3000);
		assertFalse(CourseRun.texts(d).contains("安全第一"));
		// Opening the course again loads its notes anew, so the deleted note's absence is checked
		// against the server, not the old list.
		CourseDetailActivity again = openCourse(3);
		assertTrue(CourseRun.tap(again.getWindow().getDecorView(), "笔记"));
		assertTrue(CourseRun.texts(again).contains("进入车间必须佩戴安全帽。"));
		assertFalse(CourseRun.texts(again).contains("安全第一"));
	}

	@Test
	public void aCommentIsPostedAndAnotherIsAnswered() throws Exception {
		CourseDetailActivity d = openCourse(3);
		View screen = d.getWindow().getDecorView();
		assertTrue(CourseRun.tap(screen, "讨论"));
		assertTrue(CourseRun.tap(screen, "+ 发表"));
		((EditText) d.findViewById(R.id.inputContent)).setText("很有收获");
		d.findViewById(R.id.btn_send_content).performClick();
		LmsStandIn.idleUntil(() -> "发表成功".equals(CourseRun.toast()), 3000);
		LmsStandIn.idleUntil(() -> CourseRun.texts(d).contains("很有收获"), 3000);
		assertTrue(CourseRun.texts(d).contains("张三"));

		// Tapping the text of an existing comment opens its DisDetailActivity, where the answer is
		// written.
		assertTrue(CourseRun.tap(screen, "这门课很实用。"));
		DisDetailActivity comment = CourseRun.openNext();
		assertTrue(CourseRun.texts(comment).contains("李四"));
		((EditText) comment.findViewById(R.id.inputContent)).setText("同意");
		comment.findViewById(R.id.btn_send_content).performClick();
		EditText input = (EditText) comment.findViewById(R.id.inputContent);
		// The wait needs both the input emptied and 同意 shown before the asserts run.
		LmsStandIn.idleUntil(() -> input.getText().length() == 0 && CourseRun.texts(comment).contains("同意"), 3000);
		assertEquals("", input.getText().toString());
		assertTrue(CourseRun.texts(comment).contains("同意"));
	}
}
