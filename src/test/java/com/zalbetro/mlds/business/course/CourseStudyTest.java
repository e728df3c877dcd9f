/*
 * Follows a course from its detail screen through study, scoring and purchase.
 * CourseDetailTest.openCourse opens the detail screen, CourseRun taps shown texts and launches the
 * screens the app starts, and popup reads the PopupWindow the app showed last. The first test
 * applies for a course, finishes its three sections (web page, handout, video) and scores it, then
 * reads the person centre's lists. The second test pays for a course through the confirm, order
 * and result screens and then finds the course open.
 */
package com.zalbetro.mlds.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.course.bean.CourseBean;
import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.business.course.view.MyCourseBFragment;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.person.view.PersonModelActivity;
import com.zalbetro.mlds.common.base.model.media.Html5Activity;
import com.zalbetro.mlds.common.base.model.media.MediaPlayBean;
import com.zalbetro.mlds.common.base.model.media.PDFActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Studying a course (video, handout, web page), the score asked for at its end, and buying a paid course. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CourseStudyTest {

	/**
	 * Runs once before any test; both tests talk to this server.
	 */
	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/**
	 * The 300 ms wait lets a popup opened by the last click appear. Unlike Person.popup, this
	 * returns a popup that was already dismissed.
	 */
	private static PopupWindow popup() {
		LmsStandIn.idleUntil(() -> false, 300);
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void anAppliedCourseIsStudiedSectionBySectionAndScoredAtItsEnd() throws Exception {
		// On Wi-Fi the app loads courseware without asking first.
		CourseRun.onWifi();
		CourseDetailActivity d = CourseDetailTest.openCourse(1);
		View screen = d.getWindow().getDecorView();
		assertTrue(CourseRun.tap(screen, "目录"));
		// Before the person applies, a section gives a toast and no screen starts.
		assertTrue(CourseRun.tap(screen, "倾听的意义"));
		assertEquals("请先报名学习", CourseRun.toast());

		assertTrue(CourseRun.tap(screen, "报名学习"));
		// Applying is asynchronous; the wait ends when the detail bean's apply status turns 2, or
		// after 3000 ms.
		LmsStandIn.idleUntil(() -> d.getDetailBean().getApply_status() == 2, 3000);
		assertTrue(CourseRun.texts(d).contains("评分"));
		// the web page (the last section) done: one of three, no score is asked for
		assertTrue(CourseRun.tap(screen, "第2章 倾听练习"));
		Html5Activity page = CourseRun.openNext();
		// The expected URL uses the mlds.domain system property; if that property is unset,
		// replace gets null and throws NullPointerException.
		assertEquals("{domain}/files/course/listen-practice.html".replace("{domain}", System.getProperty("mlds.domain")),
				((MediaPlayBean) page.getIntent().getSerializableExtra("serializeEntity")).getMideaUrl());
		page.onBackPressed();
		// popup() is read twice, each time with its own 300 ms wait; either no popup exists or the
		// one there has no score grid.
		assertTrue(popup() == null || popup().getContentView().findViewById(R.id.scoreItemGridview) == null);
		// the handout is fetched from the server and opened; closing it sends the study record
		assertTrue(CourseRun.tap(screen, "倾听讲义"));
		PDFActivity pdf = CourseRun.openNext();
		MediaPlayBean handout = (MediaPlayBean) pdf.getIntent().getSerializableExtra("serializeEntity");
		// A file of more than 100 bytes on disk shows the handout was really fetched.
		assertTrue(new java.io.File(handout.getMideaUrl()).length() > 100);
		pdf.onBackPressed();
		// two of three: the next section is offered
		PopupWindow next = popup();
		assertTrue(com.zalbetro.mlds.ScreenPrinter.texts(next.getContentView()).contains("是否继续学习下一节？"));
		assertTrue(CourseRun.tap(next.getContentView(), "不继续"));
		// the video plays in the page to its end: all done, the score is asked for
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		assertTrue(CourseRun.tap(screen, "倾听的意义"));
		LmsStandIn.idleUntil(() -> d.getVedioView().getMediaPlayBean() != null, 3000);
		assertEquals("倾听的意义", d.getVedioView().getMediaPlayBean().getMediaTitle());
		SurfaceView video = (SurfaceView) d.findViewById(R.id.video_view);
		// The fake holder never creates the surface by itself, so each registered callback is told
		// the surface was created and playback can go on.
		for (SurfaceHolder.Callback c : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(video.getHolder());
		}
		// 11 s of main-looper time covers the 10 s video, whose end finishes the last section and
		// brings up the score popup.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
		PopupWindow score = popup();
		assertTrue(score.isShowing());
		View stars = score.getContentView();
		((EditText) stars.findViewById(R.id.commondContent)).setText("好课");
		// Sending with no star chosen is refused with a toast.
		stars.findViewById(R.id.leftBtn).performClick();
		assertEquals("请先选择评分", CourseRun.toast());
		((GridView) stars.findViewById(R.id.scoreItemGridview)).performItemClick(null, 3, 3);
		stars.findViewById(R.id.leftBtn).performClick();
		LmsStandIn.idleUntil(() -> "评分成功".equals(CourseRun.toast()), 3000);
		assertEquals("4", d.getDetailBean().getIs_scored());
		// all three done: the person centre lists the course as finished, at the person's own 100%
		assertFalse(CourseListTest.names(myCourses(R.string.course_fragment_tag_my_study)).contains("倾听的艺术"));
		List<Object> finished = myCourses(R.string.course_fragment_tag_my_finish);
		assertEquals(100, ((CourseBean) finished.get(CourseListTest.names(finished).indexOf("倾听的艺术"))).getCompleted_rate());
	}

	/** The person's courses in a list the person centre opens (学习中的课程 or 已完成的课程). */
	private static List<Object> myCourses(int tag) throws Exception {
		// The resource id picks which of the person centre's lists PersonModelActivity opens,
		// passed as its TAGNAME extra.
		PersonModelActivity model = CourseRun.open(new Intent(RuntimeEnvironment.getApplication(), PersonModelActivity.class)
				.putExtra(PersonModelActivity.TAGNAME, RuntimeEnvironment.getApplication().getString(tag)));
		// The list is taken from the screen's first fragment, which must be a MyCourseBFragment.
		return ((MyCourseBFragment) model.getSupportFragmentManager().getFragments().get(0)).getList();
	}

	@Test
	public void aPaidCourseIsBoughtWithCoinsOnlyWithThePayPassword() throws Exception {
		CourseRun.onWifi();
		CourseDetailActivity d = CourseDetailTest.openCourse(2);
		// Before anything is bought, the paid course's detail shows both amounts and the order
		// button.
		assertTrue(CourseRun.texts(d).containsAll(java.util.Arrays.asList("120", "90", "提交订单")));
		assertTrue(CourseRun.tap(d.getWindow().getDecorView(), "目录"));
		assertTrue(CourseRun.tap(d.getWindow().getDecorView(), "第1章 见面礼仪"));
		// Sections of a course not yet bought only give a toast.
		assertEquals("请先购买课程", CourseRun.toast());

		d.findViewById(R.id.submitOrderBtn).performClick();
		Activity confirm = CourseRun.openNext();
		// The confirm screen shows the person's coin balance.
		assertTrue(CourseRun.texts(confirm).contains("500学币"));
		confirm.findViewById(R.id.submitOrderBtn).performClick();
		Activity order = CourseRun.openNext();
		((EditText) order.findViewById(R.id.inputContent)).setText("111111");
		order.findViewById(R.id.buyOrderBtn).performClick();
		LmsStandIn.idleUntil(() -> "支付密码错误".equals(CourseRun.toast()), 3000);
		assertEquals("支付密码错误", CourseRun.toast());

		((EditText) order.findViewById(R.id.inputContent)).setText("654321");
		order.findViewById(R.id.buyOrderBtn).performClick();
		Activity result = CourseRun.openNext();
		result.findViewById(R.id.backCourseBtn).performClick();
		CourseDetailActivity bought = CourseRun.openNext();
		// Once the course is bought, the pay view is gone, 下载 is offered and the first section
		// plays.
		assertEquals(View.GONE, bought.getPayView().getVisibility());
		assertTrue(CourseRun.texts(bought).contains("下载"));
		assertTrue(CourseRun.tap(bought.getWindow().getDecorView(), "目录"));
		assertTrue(CourseRun.tap(bought.getWindow().getDecorView(), "第1章 见面礼仪"));
		LmsStandIn.idleUntil(() -> bought.getVedioView().getMediaPlayBean() != null, 3000);
		assertEquals("握手与介绍", bought.getVedioView().getMediaPlayBean().getMediaTitle());
	}
}
