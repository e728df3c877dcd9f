/*
 * Drives the replay screen of a past live through Robolectric. A test logs in, opens the live
 * module, takes a row from the history list on its second page and builds LiveDetailVodActivity
 * from the intent that row starts. The replay helper builds the same activity straight from a
 * LiveBean in the "spinnerBean" extra. This lets one test reuse the bean the list sent and another
 * alter a bean before the screen reads it. Checks go by the texts ScreenPrinter gathers, the
 * resource id of a drawable through its shadow, and the latest toast.
 */
package com.zalbetro.mlds.business.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.live.adapter.LiveAdapter;
import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.live.view.LiveDetailVodActivity;
import com.zalbetro.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveReplayTest {

	/**
	 * Runs once before the class's tests; every test here relies on what LmsStandIn.ensureStarted
	 * brings up.
	 */
	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** The replay screen of a past live, with the live as the history list holds it. */
	private static LiveDetailVodActivity replay(LiveBean bean) {
		// The screen reads its live from the "spinnerBean" extra, the same key the history list's
		// click puts in the intent, so a bean taken from the list and altered reaches the screen
		// as the list would send it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailVodActivity.class);
		intent.putExtra("spinnerBean", bean);
		// setup() takes the activity through create, start and resume; the idle that follows lets
		// its start-up work finish before any check.
		LiveDetailVodActivity activity = Robolectric.buildActivity(LiveDetailVodActivity.class, intent).setup().get();
		LiveFlows.idle(500);
		return activity;
	}

	/**
	 * Finds a live by exact name in the history list and fails the test when none matches, instead
	 * of returning null.
	 */
	private static LiveBean pastLive(String name) {
		ListView history = LiveFlows.firstList(LiveFlows.openLiveModule(LiveFlows.logInToMain()).get(1).getView());
		// The list wraps its adapter in a HeaderViewListAdapter, so the LiveAdapter has to be
		// unwrapped before its beans can be read.
		LiveAdapter adapter = (LiveAdapter) ((android.widget.HeaderViewListAdapter) history.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(adapter.getBean(i).getName())) {
				return adapter.getBean(i);
			}
		}
		throw new AssertionError("no past live " + name);
	}

	@Test
	public void aPastLivePlaysPausesResumesAndIsLeftAfterConfirming() {
		// a past live tapped in the history list opens its replay
		ListView history = LiveFlows.firstList(LiveFlows.openLiveModule(LiveFlows.logInToMain()).get(1).getView());
		// The tap must start LiveDetailVodActivity within 5000 ms; the test then builds that
		// screen itself from the intent's bean, since Robolectric does not launch started
		// activities.
		LiveFlows.clickRow(history, "安全月回放");
		Intent next = LiveFlows.next(5000);
		assertEquals(LiveDetailVodActivity.class.getName(), next.getComponent().getClassName());
		LiveDetailVodActivity vod = replay((LiveBean) next.getSerializableExtra("spinnerBean"));
		assertTrue(ScreenPrinter.texts(vod.getWindow().getDecorView()).containsAll(Arrays.asList(
				"安全月回放", "开始时间:2024-04-20 19:00:00", "直播时长:60分钟", "00:00:00", "01:00:00")));
		// No toast yet means the bean opened without a parameter error.
		assertNull(ShadowToast.getTextOfLatestToast());
		ImageButton start = (ImageButton) vod.findViewById(R.id.video_start_btn);
		// The start button's state shows only in which drawable it holds, so the check reads the
		// resource id the drawable was created from, going off, play, off.
		assertEquals(R.drawable.player_off, shadowOf(start.getDrawable()).getCreatedFromResId());
		start.performClick();
		LiveFlows.idle(200);
		assertEquals(R.drawable.player_play, shadowOf(start.getDrawable()).getCreatedFromResId());
		start.performClick();
		LiveFlows.idle(200);
		assertEquals(R.drawable.player_off, shadowOf(start.getDrawable()).getCreatedFromResId());
		assertNull(ShadowToast.getTextOfLatestToast());
		// 章节 lists the recording's pages: one seeks to its time, and playing moves the time on
		vod.findViewById(R.id.rb3).performClick();
		LiveFlows.clickRow((ListView) vod.findViewById(R.id.chapters_list), "消防演练");
		LiveFlows.idle(200);
		TextView now = (TextView) vod.findViewById(R.id.play_time);
		// Seeking to the 消防演练 chapter lands on 00:30:0x, and after 2200 ms of playing the time
		// must be at or past 00:30:01; comparing strings works because the time is zero-padded
		// HH:mm:ss.
		assertTrue(now.getText().toString(), now.getText().toString().startsWith("00:30:0"));
		LiveFlows.idle(2200);
		assertTrue(now.getText().toString(), now.getText().toString().compareTo("00:30:01") >= 0);

		// rb2 switches to a tab whose content includes 李四.
		vod.findViewById(R.id.rb2).performClick();
		assertTrue(ScreenPrinter.texts(vod.getWindow().getDecorView()).contains("李四"));
		// Leaving asks first through a popup: 取消 keeps the screen open, and a second back press
		// followed by 确定 finishes it.
		vod.findViewById(R.id.back).performClick();
		PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ScreenPrinter.withText(confirm.getContentView(), "取消").performClick();
		assertTrue(!vod.isFinishing());
		vod.findViewById(R.id.back).performClick();
		confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ScreenPrinter.withText(confirm.getContentView(), "确定").performClick();
		assertTrue(vod.isFinishing());
	}

	@Test
	public void aRecordingThatCannotBeFoundSaysWhy() {
		LiveBean bean = pastLive("安全月回放");
		// An empty room number is enough for the screen to refuse the recording with the
		// live_detail_err_param_hint toast.
		bean.setRoom_number("");
		replay(bean);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_detail_err_param_hint), ShadowToast.getTextOfLatestToast());
	}
}
