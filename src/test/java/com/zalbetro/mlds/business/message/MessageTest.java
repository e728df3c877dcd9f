/*
 * Tests the message screen after a log-in by an account whose seeded messages are all unread.
 * Opening an unread row leads to its detail, and from there to the course it names, after which
 * the row no longer shows as unread. A row's delete button removes the message from the list and
 * from the server. Each screen is built fresh by messages(). Screens.shownList finds the first
 * visible list that has rows.
 */
package com.zalbetro.mlds.business.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.Screens;
import com.zalbetro.mlds.business.message.view.MessageActivity;
import com.zalbetro.mlds.business.message.view.MessageDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** zhaoliu's messages (stand-in part seed-main.json): three unread, none read. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	private static MessageActivity messages() {
		// The idle gives the list request time to return before the caller searches the view tree.
		MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
		Screens.idle();
		return screen;
	}

	@Test
	public void theUnreadListOpensADetailThatLeadsToItsCourse() {
		Screens.logIn("zhaoliu", "123456");
		MessageActivity screen = messages();
		ListView unread = Screens.shownList(screen.getWindow().getDecorView());
		List<String> rows = ScreenPrinter.texts(unread);
		// The rows' text is the failure message, so a miss shows what was on screen.
		assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("课程学习提醒", "考试通知")));

		// the first row (after the pull-to-refresh header)
		unread.performItemClick(null, 1, 1);
		// Screens.next waits up to 5 seconds for the intent the tap started. The detail screen is
		// then built from that intent by hand.
		Intent opened = Screens.next();
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, opened).setup().get();
		// the body is built off the main thread and set when it is ready
		Screens.idle();
		List<String> shown = ScreenPrinter.texts(detail.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("课程学习提醒", "发送人：系统管理员", "您有课程《高效沟通的五个习惯》尚未完成。")));
		detail.findViewById(R.id.modelTxt).performClick();
		// The course link on the detail opens the course's detail screen.
		assertEquals(CourseDetailActivity.class.getName(), Screens.next().getComponent().getClassName());

		// read now: it left the unread list of a new screen
		assertFalse(ScreenPrinter.texts(Screens.shownList(messages().getWindow().getDecorView())).contains("课程学习提醒"));
	}

	@Test
	public void theDeleteButtonOfARowRemovesTheMessage() {
		Screens.logIn("zhaoliu", "123456");
		ListView unread = Screens.shownList(messages().getWindow().getDecorView());
		int before = unread.getAdapter().getCount();
		String title = "系统维护通知";
		android.view.View row = null;
		// Rows are built from the adapter one at a time, starting at 1 to pass the header, until
		// one shows the title. The row is found by its text, not by a fixed position.
		for (int i = 1; row == null; i++) {
			android.view.View candidate = unread.getAdapter().getView(i, null, unread);
			row = ScreenPrinter.texts(candidate).contains(title) ? candidate : null;
		}
		assertTrue(ScreenPrinter.texts(row).contains("删除"));
		// The view with id holder on that row is the one tapped to delete.
		row.findViewById(R.id.holder).performClick();
		Screens.idle();
		// The same list now holds one row fewer.
		assertEquals(before - 1, unread.getAdapter().getCount());
		assertFalse(ScreenPrinter.texts(unread).contains(title));
		// gone on the server too
		assertFalse(ScreenPrinter.texts(Screens.shownList(messages().getWindow().getDecorView())).contains(title));
	}
}
