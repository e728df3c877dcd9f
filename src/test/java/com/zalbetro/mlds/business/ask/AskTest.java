package com.zalbetro.mlds.business.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.ask.bean.AskBean;
import com.zalbetro.mlds.business.ask.view.AskAnswerDetailsActivity;
import com.zalbetro.mlds.business.ask.view.AskPublishQuestionsActivity;
import com.zalbetro.mlds.business.ask.view.AskQuestionDetailsActivity;
import com.zalbetro.mlds.business.ask.view.AskQuestionsSearchActivity;
import com.zalbetro.mlds.business.ask.view.AskTabFragment;
import com.zalbetro.mlds.business.community.Person;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.controller.FragmentController;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.business.pay.view.PayMyCountActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Questions and answers: the lists, a question and its answers, best answer, asking, search, collect. */
@RunWith(RobolectricTestRunner.class)
public class AskTest {

	/**
	 * The Intent that Person.logIn returns, reused as the starting Intent of each new main screen
	 * so it opens logged in.
	 */
	private Intent loggedIn;
	/**
	 * Reassigned by every askModule call; tests pause and resume it to bring the main screen back
	 * as after returning from another screen.
	 */
	private ActivityController<MainActivity> mainScreen;

	@BeforeClass
	public static void server() {
		// ensureStarted returns at once if the server's domain property is already set, so calling
		// it for each test class starts only one server.
		LmsStandIn.ensureStarted();
	}

	@Before
	public void logIn() {
		// Runs before every test, so each one starts from a fresh log-in Intent.
		loggedIn = Person.logIn();
	}

	/** The main screen switched to 问答 from the menu. */
	private MainActivity askModule() {
		// a new main screen, as after leaving the app (MainController clears it then)
		FragmentController.instance = null;
		// setup takes the activity through create, start and resume in one go.
		mainScreen = Robolectric.buildActivity(MainActivity.class, loggedIn).setup();
		MainActivity main = mainScreen.get();
		// The condition is always false, so this idles the looper for the full 300 ms to let
		// start-up replies land.
		LmsStandIn.idleUntil(() -> false, 300);
		ListView menu = (ListView) main.findViewById(R.id.left_menu);
		// Finds the menu row by its label in the menu_item array rather than by a fixed position.
		int position = Arrays.asList(main.getResources().getStringArray(R.array.menu_item)).indexOf("问答");
		menu.performItemClick(null, position, position);
		LmsStandIn.idleUntil(() -> false, 500);
		return main;
	}

	/** The N of N人浏览 that TOP's 问答达人 (opened from the home page) shows for the question. */
	private static int views(MainActivity main, String title) {
		main.findViewById(R.id.topView).performClick();
		Activity top = Person.open(Person.nextStarted(5000));
		Person.tap(top.getWindow().getDecorView(), "问答达人");
		assertTrue(Person.sees(top, title, 3000));
		List<String> shown = ScreenPrinter.texts(Person.screen(top));
		// The text right after the title in tree order is its view count; for example, "12人浏览"
		// with 人浏览 removed parses to 12. Repeated texts are dropped from the list, so that entry
		// is the first new text after the title.
		return Integer.parseInt(shown.get(shown.indexOf(title) + 1).replace("人浏览", ""));
	}

	@Test
	public void openingAQuestionCountsOneViewOnTheRanking() {
		MainActivity main = askModule();
		int before = views(main, "HashMap和Hashtable有什么区别？");
		openWaitingQuestion("HashMap和Hashtable有什么区别？");
		// views opens TOP again, so the count is read fresh after the question was opened.
		assertEquals(before + 1, views(main, "HashMap和Hashtable有什么区别？"));
	}

	/** Clicks the row of the list on show whose question says this; returns the screen it opens. */
	private static Intent clickQuestion(Activity activity, String content) {
		Person.screen(activity);
		// Searches for the shown list that shows the question, because every tab page of the pager
		// holds its own list.
		ListView list = shownList(activity.getWindow().getDecorView(), content);
		for (int position = 0; position < list.getAdapter().getCount(); position++) {
			Object item = list.getAdapter().getItem(position);
			// Matches on the AskBean's content, not on the row's drawn text, and skips items that
			// are not AskBeans.
			if (item instanceof AskBean && content.equals(((AskBean) item).getContent())) {
				list.performItemClick(null, position, position);
				return Person.nextStarted(5000);
			}
		}
		throw new AssertionError("no question says " + content);
	}

	/**
	 * Returns the first ListView in depth-first order that is shown (it and all its ancestors
	 * visible) and shows the text.
	 */
	private static ListView shownList(View view, String text) {
		if (view instanceof ListView && view.isShown() && Person.shows(view, text)) {
			return (ListView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				ListView found = shownList(((android.view.ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The details of a question, opened from the waiting list as a person does. */
	private AskQuestionDetailsActivity openWaitingQuestion(String content) {
		MainActivity main = askModule();
		assertTrue(Person.sees(main, content, 5000));
		AskQuestionDetailsActivity details = Person.open(clickQuestion(main, content));
		assertTrue(Person.sees(details, content, 3000));
		return details;
	}

	/** Clicks an answer in the question's details and opens the answer's screen. */
	private static AskAnswerDetailsActivity openAnswer(AskQuestionDetailsActivity details, String answer) {
		ListView answers = ((com.zalbetro.mlds.common.base.view.scrollview.ListScrollView) details.findViewById(R.id.ListScrollView)).getListView();
		Person.screen(details);
		// Clicks every row whose reply content matches, without stopping at the first; the
		// started-screen check below then checks the screen that opened.
		for (int position = 0; position < answers.getAdapter().getCount(); position++) {
			if (answer.equals(((com.zalbetro.mlds.business.ask.bean.AskReplyBean) answers.getAdapter().getItem(position)).getContent())) {
				answers.performItemClick(null, position, position);
			}
		}
		Intent next = Person.nextStarted(5000);
		assertEquals(AskAnswerDetailsActivity.class.getName(), next.getComponent().getClassName());
		AskAnswerDetailsActivity screen = Person.open(next);
		assertTrue(Person.sees(screen, answer, 3000));
		return screen;
	}

	/** Searches for words nobody asked about and taps the way to ask; returns the asking screen's Intent. */
	private Intent askFromSearch(MainActivity main, String words) {
		tab(main, "搜索");
		// The 搜索 tab opens a screen of its own instead of switching the pager.
		Intent next = Person.nextStarted(2000);
		assertEquals(AskQuestionsSearchActivity.class.getName(), next.getComponent().getClassName());
		AskQuestionsSearchActivity search = Person.open(next);
		((EditText) search.findViewById(R.id.tv_search)).setText(words);
		ListView results = (ListView) search.findViewById(R.id.lv_search);
		// Waits until the search has an adapter with at least one row, because results arrive from
		// the server.
		assertTrue(LmsStandIn.idleUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0, 5000));
		// A ListView only creates its row views during layout, so getChildAt below needs this.
		Person.layOut(results);
		// For words nobody asked about, the last row is the 我要提问 entry, as
		// searchFindsQuestionsByTheirWords shows.
		results.getChildAt(results.getChildCount() - 1).performClick();
		next = Person.nextStarted(5000);
		assertEquals(AskPublishQuestionsActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	private static void tab(Activity activity, String word) {
		Person.tap(Person.screen(activity), word);
		// Idles the full 800 ms so the page slide and any reload finish before the next check.
		LmsStandIn.idleUntil(() -> false, 800);
	}

	@Test
	public void waitingSolvedAndMyQuestionsShowInTheirTabs() {
		MainActivity main = askModule();
		// The waiting tab lists the open question with its asker 李明, and neither the solved
		// question nor an 未解决 label.
		assertTrue(LmsStandIn.idleUntil(() -> Person.shows(page(main), "HashMap和Hashtable有什么区别？"), 5000));
		assertTrue(Person.shows(page(main), "李明"));
		assertFalse(Person.shows(page(main), "MySQL索引什么时候会失效？"));
		assertFalse(Person.shows(page(main), "未解决"));

		tab(main, "已解决");
		assertTrue(LmsStandIn.idleUntil(() -> Person.shows(page(main), "MySQL索引什么时候会失效？"), 5000));
		assertFalse(Person.shows(page(main), "HashMap和Hashtable有什么区别？"));

		tab(main, "我的");
		// 我的 shows one of its sub-lists at first; switching to 我的提问 then lists the person's own
		// questions, where a closed one is marked 已关闭.
		assertTrue(LmsStandIn.idleUntil(() -> Person.shows(page(main), "MySQL索引什么时候会失效？"), 5000));
		assertFalse(Person.shows(page(main), "公司内网怎么连接VPN？"));
		tab(main, "我的提问");
		assertTrue(LmsStandIn.idleUntil(() -> Person.shows(page(main), "公司内网怎么连接VPN？"), 5000));
		assertTrue(Person.shows(page(main), "已关闭"));
		assertFalse(Person.shows(page(main), "MySQL索引什么时候会失效？"));
	}

	/** The page of the shown ViewPager a person sees now. */
	private static View page(Activity activity) {
		// Finds the first ViewPager on show in the activity's screen.
		android.support.v4.view.ViewPager pager = shownPager(Person.screen(activity));
		// pages sit side by side; the chosen one is on show once the slide (drawn frame by frame) ends
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A page is on show when its left edge equals currentItem times (width + page margin);
			// for example, with a width of 480, a margin of 0 and item 2, the page is at left 960.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin())) {
				return pager.getChildAt(i);
			}
		}
		// Fails if no page sits at that offset, as while a slide is still being drawn.
		throw new AssertionError("no page on show");
	}

	private static android.support.v4.view.ViewPager shownPager(View view) {
		if (view instanceof android.support.v4.view.ViewPager && view.isShown()) {
			return (android.support.v4.view.ViewPager) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				android.support.v4.view.ViewPager found = shownPager(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void aPersonAnswersAQuestionAndRepliesToAnAnswer() {
		AskQuestionDetailsActivity details = openWaitingQuestion("HashMap和Hashtable有什么区别？");
		View screen = Person.screen(details);
		assertTrue(Person.shows(screen, "面试时被问到，想弄清楚"));
		assertTrue(Person.shows(screen, "最好能举个例子"));
		assertTrue(Person.shows(screen, "Hashtable是线程安全的，HashMap不是"));
		// The hint names the question's asker.
		assertEquals("回答李明", ((EditText) details.findViewById(R.id.comments_input_editView)).getHint().toString());

		((EditText) details.findViewById(R.id.comments_input_editView)).setText("HashMap允许null键");
		details.findViewById(R.id.send_comments).performClick();
		// The new answer must appear in the details once the server replies.
		assertTrue(Person.sees(details, "HashMap允许null键", 5000));

		AskAnswerDetailsActivity answer = openAnswer(details, "Hashtable是线程安全的，HashMap不是");
		assertTrue(Person.shows(Person.screen(answer), "明白了，谢谢"));
		// The logged-in person did not ask this question, so the best-answer button stays hidden.
		assertEquals(View.GONE, answer.findViewById(R.id.set_best_btn).getVisibility());
		((EditText) answer.findViewById(R.id.content_text)).setText("再补充一点：Hashtable已不推荐使用");
		answer.findViewById(R.id.btn_send_content).performClick();
		assertTrue(Person.sees(answer, "再补充一点：Hashtable已不推荐使用", 5000));
	}

	@Test
	public void theAskerSetsTheBestAnswer() {
		MainActivity main = askModule();
		tab(main, "我的");
		tab(main, "我的提问");
		assertTrue(Person.sees(main, "怎样写好每周的工作周报？", 5000));
		AskQuestionDetailsActivity details = Person.open(clickQuestion(main, "怎样写好每周的工作周报？"));
		// For the asker, the details menu reads 关闭; for others it reads 收藏, as in
		// aQuestionCollectedShowsInMyCollection.
		assertEquals("关闭", ((TextView) details.findViewById(R.id.btn_sgin)).getText().toString());

		AskAnswerDetailsActivity answer = openAnswer(details, "先列完成的事，再写下周计划");
		View best = answer.findViewById(R.id.set_best_btn);
		assertEquals(View.VISIBLE, best.getVisibility());
		best.performClick();
		// Confirms the dialog that setting a best answer opens.
		Person.onAnyWindow("确定").performClick();
		assertTrue(LmsStandIn.idleUntil(() -> best.getVisibility() == View.GONE, 5000));
		assertEquals(View.VISIBLE, answer.findViewById(R.id.is_best_image).getVisibility());
		assertEquals(View.GONE, answer.findViewById(R.id.input_layout).getVisibility());
		// Result code 20 is what the question details receive below when the best answer has been
		// set.
		assertEquals(20, shadowOf(answer).getResultCode());

		// back on the question, the asker can no longer add to it
		shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, 20, shadowOf(answer).getResultIntent());
		// With a best answer set, the asker's bottom options on the question are hidden.
		assertEquals(View.GONE, details.findViewById(R.id.layout_bottom_opt).getVisibility());
		tab(main, "已解决");
		// The question has moved to the solved tab.
		assertTrue(Person.sees(main, "怎样写好每周的工作周报？", 5000));
		// the answerer 李明 has the question's 5 points now: 30 and 5
		PayMyCountActivity account = com.zalbetro.mlds.business.pay.Person.click(
				com.zalbetro.mlds.business.pay.Person.logIn("liming").findViewById(R.id.mycountLayout));
		assertTrue(com.zalbetro.mlds.business.pay.Person.screen(account).contains("积分：35"));
	}

	@Test
	public void aQuestionAskedFromSearchWithATagAndAPhotoShowsInMyQuestions() {
		MainActivity main = askModule();
		tab(main, "我的");
		tab(main, "我的提问");
		// Waits for 我的提问 to load before leaving for the search screen.
		assertTrue(Person.sees(main, "公司内网怎么连接VPN？", 5000));
		ActivityController<AskPublishQuestionsActivity> publishScreen = Robolectric.buildActivity(AskPublishQuestionsActivity.class, askFromSearch(main, "打印机")).setup();
		AskPublishQuestionsActivity publish = publishScreen.get();
		assertEquals("打印机", ((EditText) publish.findViewById(R.id.shuoshuo_edit)).getText().toString());
		// Before asking, the screen offers 50 points to spend.
		assertEquals("50", ((TextView) publish.findViewById(R.id.tv_score)).getText().toString());
		((EditText) publish.findViewById(R.id.shuoshuo_edit)).setText("打印机卡纸了怎么处理？");
		((EditText) publish.findViewById(R.id.ed_score)).setText("10");
		GridView tags = (GridView) publish.findViewById(R.id.gv_tag);
		Person.layOut(tags);
		// Stays -1 if no tag is named 职场; the loop has no break, so the last match wins.
		int career = -1;
		for (int i = 0; i < tags.getAdapter().getCount(); i++) {
			if ("职场".equals(((com.zalbetro.mlds.business.ask.bean.AskTagBean) tags.getAdapter().getItem(i)).getName())) {
				career = i;
			}
		}
		tags.performItemClick(null, career, career);
		Person.pickPhotoFromAlbum((GridView) publish.findViewById(R.id.choose_iamge_gridview));
		publishScreen.pause().resume();
		publish.findViewById(R.id.send_btn).performClick();
		assertTrue(LmsStandIn.idleUntil(publish::isFinishing, 8000));
		// Publishing sets this static flag to 1, so the question tab opens 我的提问 on return.
		assertEquals(1, AskTabFragment.intoMyQuestion);
		publishScreen.destroy();

		// back on the main screen, my questions show it without a pull-down
		mainScreen.pause().resume();
		// After the resume, the page on show lists the new question.
		assertTrue(LmsStandIn.idleUntil(() -> Person.shows(page(main), "打印机卡纸了怎么处理？"), 5000));
		AskQuestionDetailsActivity details = Person.open(clickQuestion(main, "打印机卡纸了怎么处理？"));
		View header = Person.screen(details);
		assertTrue(Person.shows(header, "职场"));
		// The photo grid shows in the details because a photo was attached.
		assertEquals(View.VISIBLE, details.findViewById(R.id.sg_gridview).getVisibility());

		// the reward came off the points to offer; a supplement shows with the time it was added
		assertEquals("40", ((TextView) Person.open(askFromSearch(askModule(), "x")).findViewById(R.id.tv_score)).getText().toString());
		((EditText) details.findViewById(R.id.comments_input_editView)).setText("型号是HP 1020");
		details.findViewById(R.id.send_comments).performClick();
		// A supplement is shown with its date, so the check looks for today's date in yyyy-MM-dd
		// form, such as 2024-03-01.
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		// List.toString joins all the supplement texts into one string, so the date may appear
		// inside any of them.
		assertTrue(LmsStandIn.idleUntil(() -> ScreenPrinter.texts(details.findViewById(R.id.llyt_supply)).toString().contains(today), 5000));
	}

	@Test
	public void searchFindsQuestionsByTheirWords() {
		MainActivity main = askModule();
		tab(main, "搜索");
		AskQuestionsSearchActivity search = Person.open(Person.nextStarted(2000));
		((EditText) search.findViewById(R.id.tv_search)).setText("索引");
		// Searching 索引 lists only the question that contains it.
		assertTrue(Person.sees(search, "MySQL索引什么时候会失效？", 5000));
		assertFalse(Person.shows(Person.screen(search), "HashMap和Hashtable有什么区别？"));
		ListView results = (ListView) search.findViewById(R.id.lv_search);
		Person.layOut(results);
		results.getChildAt(0).performClick();
		Intent next = Person.nextStarted(5000);
		assertEquals(AskQuestionDetailsActivity.class.getName(), next.getComponent().getClassName());
		// The row passes the question to the details screen as the serializeEntity extra; its id
		// here is aq2.
		assertEquals("aq2", ((AskBean) next.getSerializableExtra("serializeEntity")).getMy_id());

		// words nobody asked about leave only the way to ask
		((EditText) search.findViewById(R.id.tv_search)).setText("量子纠缠");
		// The search reloads as the text changes, so this waits until the only row left is the way
		// to ask.
		assertTrue(LmsStandIn.idleUntil(() -> results.getAdapter().getCount() == 1, 5000));
		assertEquals("我要提问", ((AskBean) results.getAdapter().getItem(0)).getContent());
	}

	@Test
	public void aQuestionCollectedShowsInMyCollection() {
		MainActivity main = askModule();
		tab(main, "我的");
		tab(main, "我的收藏");
		// Choosing 我的收藏 and then leaving for 待回答 means that a later tap on 我的 shows the collection
		// page.
		tab(main, "待回答");
		assertTrue(Person.sees(main, "HashMap和Hashtable有什么区别？", 5000));
		AskQuestionDetailsActivity details = Person.open(clickQuestion(main, "HashMap和Hashtable有什么区别？"));
		TextView menu = (TextView) details.findViewById(R.id.btn_sgin);
		assertEquals("收藏", menu.getText().toString());
		menu.performClick();
		// The menu toggles from 收藏 to 取消收藏 once the server confirms.
		assertTrue(LmsStandIn.idleUntil(() -> "取消收藏".equals(menu.getText().toString()), 5000));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		// back on the main screen, my collection shows it without a pull-down
		mainScreen.pause().resume();
		tab(main, "我的");
		// 我的 comes back on the 我的收藏 sub-tab chosen earlier, which now lists the question.
		assertTrue(LmsStandIn.idleUntil(() -> Person.shows(page(main), "HashMap和Hashtable有什么区别？"), 5000));

		// A second tap removes the question from the collection and puts the menu back to 收藏.
		menu.performClick();
		assertTrue(LmsStandIn.idleUntil(() -> "收藏".equals(menu.getText().toString()), 5000));
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void askingIsRefusedWithoutATagOrAboveThePointsOrWithMoreThanThreeTags() {
		AskPublishQuestionsActivity publish = Person.open(askFromSearch(askModule(), "x"));
		((EditText) publish.findViewById(R.id.shuoshuo_edit)).setText("一个问题");

		publish.findViewById(R.id.send_btn).performClick();
		// Sending without a tag is refused first, before any other check.
		assertEquals("请选择标签!", ShadowToast.getTextOfLatestToast());
		GridView tags = (GridView) publish.findViewById(R.id.gv_tag);
		Person.layOut(tags);
		tags.performItemClick(null, 0, 0);
		tags.performItemClick(null, 0, 0);
		// Choosing the same tag twice is refused with a toast.
		assertEquals("您已经选择了该标签!", ShadowToast.getTextOfLatestToast());
		tags.performItemClick(null, 1, 1);
		tags.performItemClick(null, 2, 2);
		tags.performItemClick(null, 3, 3);
		// A fourth tag is refused, so the selected-tag grid keeps 3 tags.
		assertEquals("最多只能选择3个标签!", ShadowToast.getTextOfLatestToast());
		assertEquals(3, ((GridView) publish.findViewById(R.id.gv_select_tag)).getAdapter().getCount());

		((EditText) publish.findViewById(R.id.ed_score)).setText("51");
		publish.findViewById(R.id.send_btn).performClick();
		// 51 points is above the 50 available, so sending is refused and the screen stays open.
		assertEquals("悬赏分不能大于可用积分!", ShadowToast.getTextOfLatestToast());
		assertFalse(publish.isFinishing());

		// an empty answer is not sent either
		AskQuestionDetailsActivity details = openWaitingQuestion("HashMap和Hashtable有什么区别？");
		details.findViewById(R.id.send_comments).performClick();
		assertEquals("内容不能为空!!", ShadowToast.getTextOfLatestToast());
		// openWaitingQuestion already took the details screen from the queue, so null here means
		// the empty send started nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
