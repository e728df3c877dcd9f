/*
 * Exercises the room of a live on air. enterRoom goes from the live's detail to LiveStartActivity
 * and waits until the static LiveStartActivity.bean reports a successful join. Tests switch tabs
 * with rb3 and rb4 and type through the room's sendInputView via send. They read results from list
 * adapters and from toasts; toast() clears the last toast, so each check sees only what the step
 * just before raised. The survey test follows the room into LiveSurveyActivity and reads the
 * stored answers back from the server over HTTP. The last test builds a room from a bean with no
 * room details to see it refused.
 */
package com.zalbetro.mlds.business.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.live.view.LiveDocLayout;
import com.zalbetro.mlds.business.live.view.LiveStartActivity;
import com.zalbetro.mlds.business.live.view.LiveSurveyActivity;
import com.zalbetro.mlds.business.live.view.LiveVideoLayout;
import com.zalbetro.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Arrays;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** From the live list to the room of the live on air, joined. */
	private static LiveStartActivity enterRoom() {
		// btn_opt on the detail of the live on air starts LiveStartActivity; the helper waits up
		// to 5000 ms for that intent.
		LiveFlows.openDetail("团队协作直播课（直播中）").findViewById(R.id.btn_opt).performClick();
		Intent start = LiveFlows.next(5000);
		LiveStartActivity room = Robolectric.buildActivity(LiveStartActivity.class, start).setup().get();
		// Join state lives in the static LiveStartActivity.bean, so it is polled for up to 3000
		// ms; the helper returns even if it never turns true, and later checks catch that.
		LmsStandIn.idleUntil(() -> LiveStartActivity.bean.isJoinSuccess(), 3000);
		return room;
	}

	/**
	 * Reads and then clears the latest toast, so a second call returns null unless a new toast was
	 * shown in between.
	 */
	private static String toast() {
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	/**
	 * Types into and sends through whichever input the current tab uses; the 200 ms idle lets the
	 * send and any toast happen before the caller checks.
	 */
	private static void send(LiveStartActivity room, String text) {
		room.sendInputView.getSendComments().setText(text);
		room.sendInputView.getSendBtn().performClick();
		LiveFlows.idle(200);
	}

	@Test
	public void joiningShowsVideoAndDocumentWhichSwapAndLeavingAsksFirst() {
		LiveStartActivity room = enterRoom();
		// The first toast after entering is the join message.
		assertEquals("加入直播成功", toast());
		assertEquals(View.VISIBLE, room.playerOpt.getVisibility());
		RelativeLayout big = (RelativeLayout) room.findViewById(R.id.fragement_big);
		RelativeLayout small = (RelativeLayout) room.findViewById(R.id.fragement_small);
		assertTrue(big.getChildAt(0) instanceof LiveVideoLayout);
		assertTrue(small.getChildAt(0) instanceof LiveDocLayout);
		assertFalse(ScreenPrinter.texts(big).contains("直播尚未开始"));
		// btn_change swaps the panes' contents: the video moves from big to small and the document
		// from small to big.
		room.findViewById(R.id.btn_change).performClick();
		assertTrue(big.getChildAt(0) instanceof LiveDocLayout);
		assertTrue(small.getChildAt(0) instanceof LiveVideoLayout);

		room.findViewById(R.id.back).performClick();
		PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(ScreenPrinter.texts(confirm.getContentView()).contains("确定要退出直播吗？"));
		ScreenPrinter.withText(confirm.getContentView(), "确定").performClick();
		assertTrue(room.isFinishing());
		// Confirming the exit also clears the shared join flag and toasts
		// live_detail_leave_normal_hint.
		assertFalse(LiveStartActivity.bean.isJoinSuccess());
		assertEquals(room.getString(R.string.live_detail_leave_normal_hint), toast());
	}

	@Test
	public void aSentChatMessageShowsInTheChatListAndEmptyOrMutedOnesAreRefused() {
		LiveStartActivity room = enterRoom();
		// rb4 is the chat tab; its messages go to R.id.list.
		room.findViewById(R.id.rb4).performClick();
		ListView chat = (ListView) room.findViewById(R.id.list);
		send(room, "大家好");
		assertEquals(1, chat.getAdapter().getCount());
		assertTrue(LiveFlows.rows(chat).get(0).containsAll(Arrays.asList("张三", "大家好")));
		// A sent message empties the input field.
		assertEquals("", room.sendInputView.getSendComments().getText().toString());

		// Drops any earlier toast so the next check sees only the empty-message refusal.
		toast();
		send(room, "");
		assertEquals("聊天内空不能为空", toast());
		// onMute(true) mutes the person for chat; the count staying at 1 shows the refused message
		// was not added.
		room.onMute(true);
		send(room, "还在吗");
		assertEquals("您被禁止聊天,请联系讲师.", toast());
		assertEquals(1, chat.getAdapter().getCount());
	}

	@Test
	public void aSentQuestionShowsInTheQuestionListAndEmptyOrMutedOnesAreRefused() {
		LiveStartActivity room = enterRoom();
		// rb3 is the questions tab with discuss_list; a question row shows its asker as "(张三)：".
		room.findViewById(R.id.rb3).performClick();
		ListView questions = (ListView) room.findViewById(R.id.discuss_list);
		send(room, "怎么报名?");
		assertEquals(1, questions.getAdapter().getCount());
		assertTrue(LiveFlows.rows(questions).get(0).containsAll(Arrays.asList("(张三)：", "怎么报名?")));

		toast();
		send(room, "");
		assertEquals("提问内空不能为空", toast());
		// onQaMute mutes questions apart from chat, with its own refusal text.
		room.onQaMute(true);
		send(room, "有回放吗?");
		assertEquals("您被禁止提问,请联系讲师.", toast());
		assertEquals(1, questions.getAdapter().getCount());
	}

	@Test
	public void aPushedSurveyIsAnsweredAndSubmitted() throws Exception {
		LiveStartActivity room = enterRoom();
		room.findViewById(R.id.rb3).performClick();
		View screen = room.getWindow().getDecorView();
		// The survey entry only appears once the room has been pushed a survey, so its label with
		// count 1 is polled for up to 3000 ms.
		assertTrue(LmsStandIn.idleUntil(() -> ScreenPrinter.texts(screen).contains("调查问卷（1）"), 3000));
		ScreenPrinter.withText(screen, "调查问卷（1）").performClick();
		assertEquals(View.VISIBLE, room.getSurveyLayout().getVisibility());
		ListView surveys = room.getSurvery_list();
		// Each row shows the numbered title and the number of questions.
		assertEquals(Arrays.asList("1. 直播满意度", "共2题"), LiveFlows.rows(surveys).get(0));
		LiveFlows.clickRow(surveys, "1. 直播满意度");

		LiveSurveyActivity form = LiveFlows.open(LiveFlows.next(2000));
		View page = form.getWindow().getDecorView();
		assertTrue(ScreenPrinter.texts(page).containsAll(Arrays.asList("直播满意度", "A.有帮助", "B.一般")));
		// Chooses the first option by clicking the TextView that carries its label.
		find(page, v -> v instanceof TextView && "A.有帮助".equals(((TextView) v).getText().toString())).performClick();
		// the text question (its layout is the EditText the form types into)
		((EditText) find(form.findViewById(R.id.surveryLayout), v -> v instanceof EditText)).setText(" 多讲案例 ");
		ScreenPrinter.withText(page, "提交").performClick();
		// Submitting finishes the form at once, but the confirmation toast comes only after the
		// request, hence the wait.
		assertTrue(form.isFinishing());
		assertTrue(LmsStandIn.idleUntil(() -> "调查已提交".equals(ShadowToast.getTextOfLatestToast()), 3000));
		assertTrue(ScreenPrinter.texts(screen).contains("调研问卷（0）"));

		// Reads the answers for room 90004 and survey 7005-1 from the server whose base URL is the
		// mlds.domain system property; the last entry of data is this submission.
		String url = System.getProperty("mlds.domain") + "/gensee/room/survey/answers?number=90004&survey_id=7005-1";
		JSONArray filed = JSON.parseObject(new String(new URL(url).openStream().readAllBytes(), "UTF-8")).getJSONArray("data");
		// answers is a JSON string inside that entry, so it is parsed a second time.
		JSONArray answers = JSON.parseArray(filed.getJSONObject(filed.size() - 1).getString("answers"));
		// The first answer holds the chosen option ids, the second the typed text.
		assertEquals(Arrays.asList("7005-1-1-a"), answers.getJSONObject(0).getJSONArray("chosen"));
		assertEquals("多讲案例", answers.getJSONObject(1).getString("text"));
	}

	@Test
	public void aRoomThatCannotBeJoinedSaysWhyAndRefusesChat() {
		LiveFlows.logInToMain();
		// A bean with an id and a name but no room details; the room cannot join with it and shows
		// live_detail_err_param_hint.
		LiveBean bean = new LiveBean();
		bean.setMy_id("7005");
		bean.setName("团队协作直播课（直播中）");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveStartActivity.class);
		intent.putExtra("spinnerBean", bean);
		LiveStartActivity room = Robolectric.buildActivity(LiveStartActivity.class, intent).setup().get();
		LiveFlows.idle(300);
		assertEquals(room.getString(R.string.live_detail_err_param_hint), toast());
		assertFalse(LiveStartActivity.bean.isJoinSuccess());
		room.findViewById(R.id.rb4).performClick();
		send(room, "大家好");
		// Chat before joining is refused with its own message, and nothing reaches the list.
		assertEquals("您还未进入直播，禁止聊天.", toast());
		assertEquals(0, ((ListView) room.findViewById(R.id.list)).getAdapter().getCount());
	}

	/**
	 * Depth-first search in child order; returns the first view, the root included, that passes
	 * the test, or null when none does.
	 */
	private static View find(View view, Predicate<View> test) {
		if (test.test(view)) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = find(((android.view.ViewGroup) view).getChildAt(i), test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
