/*
 * Robolectric tests that drive the exam module through its screens against the LmsStandIn server,
 * which is started before the first test of the class. The three static helpers are the shared
 * steps. openExam finds an exam row by name under a list tag, taps it and polls for the screen it
 * starts. started polls for a screen started by some other tap. page finds the question page the
 * exam pager has on show. The tests cover four flows: taking an exam to its result, applying and
 * start-time messages, simulated exams with their web page and history, and answers kept locally
 * when an offline submit is left.
 */
package com.zalbetro.mlds.business.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.doc.Person;
import com.zalbetro.mlds.business.exam.bean.ExamBean;
import com.zalbetro.mlds.business.exam.bean.SimuExamHistoryBean;
import com.zalbetro.mlds.business.exam.view.ExamBFragment;
import com.zalbetro.mlds.business.exam.view.ExamDetailActivity;
import com.zalbetro.mlds.business.exam.view.SimuExamDetailActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.common.base.activity.WebViewExamActivity;
import com.zalbetro.mlds.common.base.model.exam.ExamPagerActivity;
import com.zalbetro.mlds.common.base.model.exam.bean.CarchMyAnswerBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

	/**
	 * Runs once before any test of the class, so every screen opened below has a server to fetch
	 * from.
	 */
	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** Clicks the exam of that name in the list of that tag and returns the screen it opens. */
	static Intent openExam(MainActivity main, String tag, String name) throws Exception {
		// The fragment is looked up by the tag of its list, and its list by the item type it
		// holds.
		ExamBFragment fragment = Person.fragment(main, ExamBFragment.class, tag);
		ListView list = Person.listOf(fragment.getView(), ExamBean.class);
		List<String> names = Person.items(list, o -> ((ExamBean) o).getName());
		// A name missing from the loaded rows gets one pull-up and a second read; a second miss
		// fails, naming the rows that were seen.
		if (!names.contains(name)) {
			Person.pullUp(fragment.getView());
			names = Person.items(list, o -> ((ExamBean) o).getName());
		}
		if (!names.contains(name)) {
			throw new AssertionError(name + " not in " + tag + ": " + names);
		}
		// The index is the exam's position among the item names just read.
		Person.clickRow(list, names.indexOf(name));
		Intent next = null;
		// Polls at most 100 times at 50 ms, about five seconds, and returns null if nothing was
		// started in that time.
		for (int i = 0; i < 100 && next == null; i++) {
			Person.wait(50);
			next = Person.nextStarted();
		}
		return next;
	}

	/**
	 * Same polling as openExam without a click, for screens started by a button tap.
	 */
	static Intent started() {
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Person.wait(50);
			next = Person.nextStarted();
		}
		return next;
	}

	/** The page of the exam pager showing question number n. */
	static View page(ExamPagerActivity pager, int number) {
		// Only the pages the ViewPager holds as children at this moment are searched. A page
		// matches when one of its texts begins with the number and a dot, so question 3 matches a
		// text starting "3.".
		ViewGroup vp = (ViewGroup) pager.findViewById(R.id.examViewPager);
		for (int i = 0; i < vp.getChildCount(); i++) {
			for (String t : Person.texts(vp.getChildAt(i))) {
				if (t.startsWith(number + ".")) {
					return vp.getChildAt(i);
				}
			}
		}
		throw new AssertionError("question " + number + " not on show");
	}

	@Test
	public void takingAnExamPageByPageSubmitsTheAnswersAndShowsTheResult() throws Exception {
		// Each test opens the module afresh, so the lists are loaded anew.
		MainActivity main = Person.openModule("考试");
		ExamDetailActivity detail = Person.start(ExamDetailActivity.class, openExam(main, "tag_exam_public", "沟通技巧结业考试"));
		// The detail must show name, length, scores, credit and the start button before it is
		// tapped.
		assertTrue(Person.texts(detail).containsAll(List.of("沟通技巧结业考试", "考试时长：30分钟", "总分：100.0分", "及格分：60.0分", "学分：2分", "立即考试")));
		detail.findViewById(R.id.my_apply).performClick();
		ExamPagerActivity pager = Person.start(ExamPagerActivity.class, started());
		assertTrue(Person.texts(pager).contains("01/05"));

		// One array per question, for questions 1 to 4 of the five; question 3 takes three
		// options, and question 5 is left blank. The expected 60分 with 3 right is what 3 of 5
		// questions scoring 20 each out of the 100 total would give.
		String[][] picks = {{"A. 倾听"}, {"B. 列清单"}, {"A. 具体", "B. 及时", "D. 建设性"}, {"B. 错误"}};
		for (int q = 1; q <= picks.length; q++) {
			for (String pick : picks[q - 1]) {
				Person.tap(page(pager, q), pick);
			}
			// The 200 ms wait lets the pager move before page() looks for the next question
			// number.
			pager.findViewById(R.id.nextQuestionBtn).performClick();
			Person.wait(200);
		}
		// Four next taps lead from 01/05 to 05/05.
		assertTrue(Person.texts(pager).contains("05/05"));
		Person.tap(pager.getWindow().getDecorView(), "交卷");
		// The confirm dialog's texts, in order: title, question, keep going, submit.
		assertEquals(List.of("提示", "确定要交卷吗？", "继续答题", "交卷"), Person.texts(Person.popup()));
		Person.tap(Person.popup(), "交卷");
		// Submitting goes to the server, so the pass popup is waited for for up to four seconds.
		LmsStandIn.idleUntil(() -> Person.popup() != null && Person.texts(Person.popup()).contains("恭喜您通过了本次考试"), 4000);
		Person.tap(Person.popup(), "确定");
		// After the popup is confirmed, the same pager turns into the result view.
		LmsStandIn.idleUntil(() -> Person.texts(pager).contains("答对：3道"), 4000);
		List<String> result = Person.texts(pager);
		assertTrue(result.toString(), result.containsAll(List.of("60分", "答对：3道", "答错：1道", "未答：1道", "我的答案：B    正确答案：B")));

		// the finished exams list shows it passed with its score
		MainActivity again = Person.openModule("考试");
		// The finished-exams tab lists under tag_exam_my_end, and the 1500 ms wait lets that list
		// load.
		Person.tap(again.getWindow().getDecorView(), "已结考试");
		Person.wait(1500);
		ListView done = Person.listOf(Person.fragment(again, ExamBFragment.class, "tag_exam_my_end").getView(), ExamBean.class);
		assertTrue(Person.texts(done).toString(), Person.texts(done).containsAll(List.of("沟通技巧结业考试", "通过 60.0分")));
		// From the finished list the detail offers 查看成绩, which opens the pager again showing the
		// same score.
		ExamDetailActivity seen = Person.start(ExamDetailActivity.class, openExam(again, "tag_exam_my_end", "沟通技巧结业考试"));
		Person.tap(seen.getWindow().getDecorView(), "查看成绩");
		ExamPagerActivity answers = Person.start(ExamPagerActivity.class, started());
		assertTrue(Person.texts(answers).toString(), Person.texts(answers).containsAll(List.of("60分", "答错：1道")));
	}

	@Test
	public void applyingAndTheStartTimesAreToldOnTheDetail() throws Exception {
		MainActivity main = Person.openModule("考试");
		ExamDetailActivity detail = Person.start(ExamDetailActivity.class, openExam(main, "tag_exam_public", "信息安全知识测试"));
		// An exam that needs no approval goes straight from 我要报名 to 立即考试 once the success toast
		// shows.
		Button button = (Button) detail.findViewById(R.id.my_apply);
		assertEquals("我要报名", button.getText().toString());
		button.performClick();
		assertEquals("报名成功", Person.toast(4000));
		assertEquals("立即考试", button.getText().toString());
		// 产品知识考试 needs approval: applied, it waits (取消报名) and a cancel takes it back to 我要报名
		Button approval = (Button) Person.start(ExamDetailActivity.class, openExam(main, "tag_exam_public", "产品知识考试")).findViewById(R.id.my_apply);
		assertEquals("我要报名", approval.getText().toString());
		// Each step is one click, then the toast expected, then the label expected after a 500 ms
		// wait. The toast record is reset first so that Person.toast reads only this click's
		// toast.
		for (String[] step : new String[][] {{"报名成功", "取消报名"}, {"已取消报名", "我要报名"}}) {
			ShadowToast.reset();
			approval.performClick();
			assertEquals(step[0], Person.toast(4000));
			Person.wait(500);
			assertEquals(step[1], approval.getText().toString());
		}

		main = Person.openModule("考试");
		// The 待考 tab loads its own list under tag_exam_my_wait.
		Person.tap(main.getWindow().getDecorView(), "待考");
		Person.wait(1500);
		// 待考 holds what one can take: the exam just applied for, not one never applied for, one cancelled nor one over
		List<String> waiting = Person.items(Person.listOf(Person.fragment(main, ExamBFragment.class, "tag_exam_my_wait").getView(), ExamBean.class), o -> ((ExamBean) o).getName());
		assertTrue(waiting.toString(), waiting.contains("信息安全知识测试") && !waiting.contains("服务礼仪测试") && !waiting.contains("产品知识考试")
				&& !waiting.contains("上季度业务考试"));
		ShadowToast.reset();
		ExamDetailActivity notYet = Person.start(ExamDetailActivity.class, openExam(main, "tag_exam_my_wait", "季度业务考试"));
		// This exam is in the waiting list but has not begun, so the button answers with a
		// countdown toast instead of opening it.
		notYet.findViewById(R.id.my_apply).performClick();
		// the time left until its start (2030-01-01), not its length
		long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDateTime.now(), java.time.LocalDateTime.of(2030, 1, 1, 0, 0));
		String toast = String.valueOf(Person.toast(4000));
		assertTrue(toast, toast.startsWith("距离考试开始还有" + days + "天"));
		ShadowToast.reset();
		ExamDetailActivity over = Person.start(ExamDetailActivity.class, openExam(main, "tag_exam_public", "上季度业务考试"));
		over.findViewById(R.id.my_apply).performClick();
		assertEquals("考试已结束", Person.toast(4000));
		// An exam that is over gives only a toast and starts no screen, so nextStarted has
		// nothing.
		assertEquals(null, Person.nextStarted());

		// listed again, the applied exam shows the state of the reply (3, agreed), not under review
		ListView open = Person.listOf(Person.fragment(Person.openModule("考试"), ExamBFragment.class, "tag_exam_public").getView(), ExamBean.class);
		// Adapter positions count the list's header views, so the item index is shifted by them
		// before getView. For example, item 2 below one header is row 3.
		int row = Person.items(open, o -> ((ExamBean) o).getName()).indexOf("信息安全知识测试") + open.getHeaderViewsCount();
		List<String> shown = Person.texts(open.getAdapter().getView(row, null, open));
		assertTrue(shown.toString(), shown.contains("报名已通过"));
	}

	@Test
	public void simulatedExamsOpenTheWebExamAndShowTheirHistory() throws Exception {
		MainActivity main = Person.openModule("考试");
		Person.tap(main.getWindow().getDecorView(), "模拟考试");
		Person.wait(1500);
		Intent open = openExam(main, "tag_exam_simu_start", "沟通模拟考试");
		// The opened intent carries the tab tag as its exam_state extra.
		assertEquals("tag_exam_simu_start", open.getStringExtra("exam_state"));
		SimuExamDetailActivity detail = Person.start(SimuExamDetailActivity.class, open);
		// Either the empty-history text or the start button shows, whichever applies to the seeded
		// history.
		assertTrue(Person.texts(detail).contains("暂无考试记录") || Person.texts(detail).contains("开始练习"));
		Person.tap(detail.getWindow().getDecorView(), "开始练习");
		WebViewExamActivity web = Person.start(WebViewExamActivity.class, started());
		WebView page = (WebView) web.findViewById(R.id.preview_doc_webview);
		// The WebView shadow only records the URL it was asked to load, so the check is on that
		// URL's ending.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/files/pages/exam.html"));
		web.findViewById(R.id.back_btn).performClick();
		// The back button finishes the web screen.
		assertTrue(web.isFinishing());

		Person.tap(main.getWindow().getDecorView(), "已结束");
		Person.wait(1500);
		SimuExamDetailActivity ended = Person.start(SimuExamDetailActivity.class, openExam(main, "tag_exam_simu_end", "产品模拟考试"));
		Button button = (Button) ended.findViewById(R.id.my_apply);
		// An ended simulated exam keeps its button disabled, labelled as over.
		assertEquals("考试已结束", button.getText().toString());
		assertFalse(button.isEnabled());
		ListView history = Person.listOf(ended.getWindow().getDecorView(), SimuExamHistoryBean.class);
		assertTrue(Person.texts(history).toString(), Person.texts(history).size() > 0);
		// Tapping 查看 in a history row opens that record in the web screen.
		Person.tap(history, "查看");
		// the record's own page, with its score and time
		WebViewExamActivity record = Person.start(WebViewExamActivity.class, started());
		String url = shadowOf((WebView) record.findViewById(R.id.preview_doc_webview)).getLastLoadedUrl();
		// The URL is fetched directly, since the test sees only what the WebView was told to load
		// and not the page it would draw.
		String shown = new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		assertTrue(shown, shown.contains("85.0分") && shown.contains("2024-05-10 15:00:00"));
	}

	@Test
	public void answersOfAnExamWhoseTimeRunsOutOfflineAreSavedWhenTheFailedSubmitIsLeft() throws Exception {
		MainActivity main = Person.openModule("考试");
		ExamDetailActivity detail = Person.start(ExamDetailActivity.class, openExam(main, "tag_exam_public", "新员工入职考试"));
		// an earlier sitting was left with three seconds to go
		new CarchMyAnswerBean(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), "3004", "{}", "00:03").save();
		detail.findViewById(R.id.my_apply).performClick();
		Intent exam = started();
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// With no active network set before the pager starts, the timed-out submit fails offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		ExamPagerActivity pager = Person.start(ExamPagerActivity.class, exam);
		Person.tap(page(pager, 1), "A. 倾听");
		// Once the three seconds run out the pager submits by itself; the failure popup is waited
		// for for up to five seconds.
		assertTrue(LmsStandIn.idleUntil(() -> Person.popup() != null && Person.texts(Person.popup()).contains("交卷失败，是否重新提交？"), 5000));
		ShadowToast.reset();
		Person.tap(Person.popup(), "重新提交");
		// A retry while offline gives the network-failure toast within 500 ms, and the popup stays
		// up to be left with 退出.
		assertEquals("网络连接失败，请检查网络设置", Person.toast(500));
		Person.tap(Person.popup(), "退出");
		// left without submitting, the answers are kept for the next sitting
		assertTrue(pager.isFinishing());
		// findLast takes the newest cached row for the exam; key e3-1 must hold e3-1-1, the option
		// tapped on question 1 above.
		String saved = DataSupport.where("exam_id = ?", "3004").findLast(CarchMyAnswerBean.class).getAnswerJson();
		assertEquals(saved, "e3-1-1", new org.json.JSONObject(saved).optString("e3-1"));
	}
}
