/*
 * Drives the profile part of the app against the LmsStandIn server: the profile reached from the
 * drawer head and the account screen, its collections, its counts and the lists they open, the
 * brief editor and the head photo upload. Each screen is reached the way a person reaches it. A
 * click on the screen before is followed by an activity built from the intent Screens.next() hands
 * back, then by Screens.idle() so its replies arrive before its views are read. Expected texts and
 * counts are the records the server holds for zhangsan, liming and wangwu.
 */
package com.zalbetro.mlds.business.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.Screens;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.business.pay.view.PayMyCountActivity;
import com.zalbetro.mlds.business.person.view.PersonActivity;
import com.zalbetro.mlds.business.person.view.PersonCollectActivity;
import com.zalbetro.mlds.business.person.view.PersonEditActivity;
import com.zalbetro.mlds.business.person.view.PersonEditBriefActivity;
import com.zalbetro.mlds.business.person.view.PersonModelActivity;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.myview.imageview.PersonHeadView;
import com.zalbetro.mlds.component.http.RequestTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** The profile as a person reaches it: drawer head, then 个人中心 on the account screen. */
	private static PersonActivity profile(String login) {
		MainActivity main = Screens.main(login, "123456");
		// The drawer head starts the account screen; Robolectric does not launch started
		// activities itself, so the intent from Screens.next() is built into PayMyCountActivity by
		// hand.
		main.findViewById(R.id.main_menu_head).performClick();
		PayMyCountActivity account = Robolectric.buildActivity(PayMyCountActivity.class, Screens.next()).setup().get();
		// Idling lets the account screen's replies arrive before studyDosLayout, its entry to the
		// profile, is clicked.
		Screens.idle();
		account.findViewById(R.id.studyDosLayout).performClick();
		PersonActivity person = Robolectric.buildActivity(PersonActivity.class, Screens.next()).setup().get();
		Screens.idle();
		return person;
	}

	/** The editing screen, opened from the profile's head. */
	private static PersonEditActivity edit(PersonActivity person) {
		// On the profile, head_img opens the editing screen; on the editing screen the same id
		// opens the photo choices.
		person.findViewById(R.id.head_img).performClick();
		PersonEditActivity edit = Robolectric.buildActivity(PersonEditActivity.class, Screens.next()).setup().get();
		Screens.idle();
		return edit;
	}

	@Test
	public void theProfileShowsTheRecordAndOpensTheCollections() {
		PersonActivity person = profile("zhangsan");
		List<String> shown = ScreenPrinter.texts(person.getWindow().getDecorView());
		// containsAll ignores order and extra texts, but each string must match a whole shown
		// text, full-width colon included.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("张三", "演示学院", "积分：50", "等级：3")));

		person.findViewById(R.id.collectLayout).performClick();
		PersonCollectActivity collect = Robolectric.buildActivity(PersonCollectActivity.class, Screens.next()).setup().get();
		Screens.idle();
		List<String> favourites = ScreenPrinter.texts(collect.getWindow().getDecorView());
		assertTrue(favourites.toString(), favourites.containsAll(Arrays.asList("我的收藏", "课程", "资料", "问答", "高效沟通的五个习惯")));
		// a person with no organisation: the name shows, the organisation stays blank
		PersonActivity noOrg = profile("liming");
		assertTrue(ScreenPrinter.texts(noOrg.getWindow().getDecorView()).contains("李明"));
		// For liming the organisation view must exist and hold empty text.
		assertEquals("", ((TextView) noOrg.findViewById(R.id.partMentName)).getText().toString());
	}

	/** Questions asked and answered, public and class communities, as the profile shows them. */
	private static List<String> counts(PersonActivity person) {
		// The four texts come back in the order of the ids, which the expected lists of the count
		// test follow; they are compared as strings.
		return Arrays.asList(((TextView) person.findViewById(R.id.ask_over)).getText().toString(),
				((TextView) person.findViewById(R.id.ask_unover)).getText().toString(),
				((TextView) person.findViewById(R.id.communit_over)).getText().toString(),
				((TextView) person.findViewById(R.id.communit_unover)).getText().toString());
	}

	@Test
	public void theProfileAndTheMessageDotCountThePersonsOwnRecords() {
		// Each profile call goes through Screens.main with its own login, so the two rows come
		// from separate sessions.
		assertEquals(Arrays.asList("3", "2", "2", "2"), counts(profile("zhangsan")));
		assertEquals(Arrays.asList("1", "0", "0", "0"), counts(profile("wangwu")));
		// zhangsan has three unread messages, wangwu none
		assertEquals(View.INVISIBLE, Screens.main("wangwu", "123456").findViewById(R.id.common_fragment_menu_msg_hit_image).getVisibility());
		assertEquals(View.VISIBLE, Screens.main("zhangsan", "123456").findViewById(R.id.common_fragment_menu_msg_hit_image).getVisibility());
	}

	@Test
	public void aCountOpensItsList() {
		PersonActivity person = profile("zhangsan");
		assertTrue(ScreenPrinter.texts(person.getWindow().getDecorView()).containsAll(Arrays.asList("学习中的课程", "我的提问")));
		assertTrue(opened(person, R.id.course_unover).containsAll(Arrays.asList("学习中的课程", "高效沟通的五个习惯")));
		assertTrue(opened(person, R.id.ask_over).containsAll(Arrays.asList("我的提问", "如何更好地向上级汇报工作？")));
	}

	/** What the list a count of the profile opens shows. */
	private static List<String> opened(PersonActivity person, int count) {
		person.findViewById(count).performClick();
		// Every count clicked here is expected to start PersonModelActivity; the intent is built
		// into that class whatever it names.
		PersonModelActivity model = Robolectric.buildActivity(PersonModelActivity.class, Screens.next()).setup().get();
		Screens.idle();
		return ScreenPrinter.texts(model.getWindow().getDecorView());
	}

	@Test
	public void theBriefIsEditedAndSaved() {
		PersonEditActivity edit = edit(profile("zhangsan"));
		assertTrue(ScreenPrinter.texts(edit.getWindow().getDecorView()).contains("热爱学习，乐于分享。"));
		edit.findViewById(R.id.editInfo).performClick();
		PersonEditBriefActivity brief = Robolectric.buildActivity(PersonEditBriefActivity.class, Screens.next()).setup().get();
		((EditText) brief.findViewById(R.id.notepad_content)).setText("");
		// delete_btn saves the brief; with empty text the hint is read from the latest toast
		// without idling, so it must show during the click itself.
		brief.findViewById(R.id.delete_btn).performClick();
		assertEquals(brief.getString(R.string.person_centrality_edit_editbut_brief_empty_hint), ShadowToast.getTextOfLatestToast());

		((EditText) brief.findViewById(R.id.notepad_content)).setText("喜欢读书和跑步");
		brief.findViewById(R.id.female).performClick();
		brief.findViewById(R.id.delete_btn).performClick();
		// Idling lets the save reply arrive; only then is the editor finished with RESULT_OK.
		Screens.idle();
		assertTrue(brief.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(brief).getResultCode());
		// findLast returns the newest UserBean row in the LitePal store, which the save is
		// expected to have written; the female choice is stored as "2".
		UserBean stored = DataSupport.findLast(UserBean.class);
		assertEquals("喜欢读书和跑步", stored.getDescription());
		assertEquals("2", stored.getSex());
		// the server keeps it: a new visit to the profile shows it
		assertTrue(ScreenPrinter.texts(edit(profile("zhangsan")).getWindow().getDecorView()).containsAll(Arrays.asList("喜欢读书和跑步", "女")));
	}

	/** Native graphics: the stored head photo is decoded from its file as on a device. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aNewHeadPhotoIsCroppedAndUploaded() {
		PersonEditActivity edit = edit(profile("zhangsan"));
		PersonHeadView head = (PersonHeadView) edit.findViewById(R.id.head_img);
		head.performClick();
		// A click on the head shows a popup window of choices, which is the application's latest
		// popup.
		PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(ScreenPrinter.texts(choices.getContentView()).containsAll(Arrays.asList("拍照", "从相册选择")));
		choices.getContentView().findViewById(R.id.btn_photo_album).performClick();
		ShadowActivity shadow = shadowOf(edit);
		// The album picker is not run: its intent is taken off the for-result queue and answered
		// with a media content uri.
		Intent album = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// That result makes the screen start the system crop action, which is answered in turn
		// with a bitmap in the "data" extra.
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
		// The upload replies asynchronously, so the toast is polled for up to 5000 ms.
		LmsStandIn.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", head.getUpdatePhotoResult());
		// the server now serves the uploaded photo as the user's head
		final String[] reply = new String[1];
		// reply is a one-element array because the handler lambda may only capture effectively
		// final locals; the request is sent directly, not through a screen.
		RequestTask.task(RequestTask.getUrl("user/personalInfo"), com.zalbetro.mlds.component.http.RequestParams.get_USER_TOTALROWINFO(),
				new android.os.Handler(msg -> {
					// Only a message whose what is 3 fills reply; every message is consumed by
					// returning true.
					if (msg.what == 3) {
						reply[0] = (String) msg.obj;
					}
					return true;
				}));
		LmsStandIn.idleUntil(() -> reply[0] != null, 5000);
		// The body doubles as the failure message, so a missing upload path shows what the server
		// returned.
		assertTrue(reply[0], reply[0].contains("/files/upload/"));
		// the program starts again with the head set: the new main screen's menu shows the stored head
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A MainActivity built with no intent must still find the stored user and a head drawable.
		assertTrue(((PersonHeadView) again.findViewById(R.id.main_menu_head)).getDrawable() != null);
		assertEquals("张三", ((TextView) again.findViewById(R.id.person_text_name)).getText().toString());
	}
}
