/*
 * Drives the community talk screens in Robolectric against the LmsStandIn server, which is started
 * once for the class, while Person.logIn runs again before every test. Most tests start at
 * openTalks, which builds the Intent the community list would send to CommunityTalkActivity and
 * waits until a known talk shows. They then find rows with talkRow and list items with talk.
 * Robolectric does not start activities on its own, so each screen the app starts is caught with
 * Person.nextStarted and opened by hand. Results go back to the talks screen through
 * shadowOf(...).receiveResult.
 */
package com.zalbetro.mlds.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.community.bean.CommunityBean;
import com.zalbetro.mlds.business.community.bean.JudgeIdentityBean;
import com.zalbetro.mlds.business.community.bean.TalkBean;
import com.zalbetro.mlds.business.community.view.CommunityTalkActivity;
import com.zalbetro.mlds.business.community.view.PhotoViewByLocalActivity;
import com.zalbetro.mlds.business.community.view.PhotoViewBySimpleActivity;
import com.zalbetro.mlds.business.community.view.SendTalkActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.person.view.PersonModelActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** Talks of a community: reading them, sending one with a photo, seeing photos, replying. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTalkTest {

	/**
	 * Runs once, before any test of the class, so every test can reach the server it talks to.
	 */
	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/**
	 * Person.logIn throws with the latest toast text when no main-screen Intent comes back, so a
	 * failed log-in fails here rather than inside a test body.
	 */
	@Before
	public void logIn() {
		Person.logIn();
	}

	/** The talks screen of the seeded community cm1 as the community list opens it for a member. */
	private static CommunityTalkActivity openTalks() {
		// Opens the seeded community cm1 with member identity "1", and names a talk the server
		// holds there so openTalks has something to wait for.
		return openTalks("cm1", "1", "大家推荐一本Java入门书吧");
	}

	/** The talks screen of a community as the community list opens it, for a member ("1") or manager ("2"). */
	private static CommunityTalkActivity openTalks(String id, String identity, String aTalk) {
		// Only the id and type "1" are set on the community bean; the judge bean carries the same
		// id again, together with the identity.
		CommunityBean community = new CommunityBean();
		community.setMy_id(id);
		community.setCommunity_type("1");
		JudgeIdentityBean judge = new JudgeIdentityBean();
		judge.setCommunity_id(id);
		judge.setIdentity(identity);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityTalkActivity.class);
		intent.putExtra("serializeEntity", community);
		intent.putExtra("judge_identity", judge);
		// Person.open builds and sets up the activity from this Intent, then idles the looper for
		// about 800 ms.
		CommunityTalkActivity talks = Person.open(intent);
		// Waits up to 5 s for the talk to show on a 480 by 6000 screen, so the first page of talks
		// has loaded before any test looks at rows.
		assertTrue(Person.sees(talks, aTalk, 5000));
		return talks;
	}

	private static ListView talkList(Activity activity) {
		// The pull-to-refresh view wraps an inner ListView with the framework list id; the rows
		// and the adapter both come from that inner list.
		return (ListView) activity.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
	}

	/** The row on show of the talk that says this. */
	private static View talkRow(Activity activity, String content) {
		ListView list = talkList(activity);
		// Rows exist only after layout, so the list is measured 480 px wide and at least 800 px
		// tall before its children are read; a talk outside that laid-out part is not found.
		Person.layOut(list);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (Person.shows(row, content)) {
				return row;
			}
		}
		// Failing here names the missing text, instead of handing back null and failing later on a
		// null row.
		throw new AssertionError("no talk says " + content);
	}

	private static TalkBean talk(Activity activity, String content) {
		ListView list = talkList(activity);
		// Reads adapter items rather than rows, so a talk is found even when its row is not laid
		// out; any item that is not a TalkBean is skipped.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof TalkBean && content.equals(((TalkBean) item).getContent())) {
				return (TalkBean) item;
			}
		}
		// Null when no talk has exactly this content; callers use the result at once.
		return null;
	}

	/** Types into the reply bar at the bottom of the talks and sends it. */
	private static void sendReply(Activity talks, String text) {
		((EditText) talks.findViewById(R.id.comments_input_editView)).setText(text);
		// The text is not checked before the click, so an empty reply reaches the screen's own
		// check, as emptyTextIsRefused relies on.
		talks.findViewById(R.id.send_comments).performClick();
	}

	@Test
	public void aMemberOpensACommunityFromTheListAndReadsItsTalksAndReplies() {
		// The person model screen is opened twice with different tags, once for open communities
		// and once for class communities.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonModelActivity.class);
		intent.putExtra(PersonModelActivity.TAGNAME, "tag_community_open");
		PersonModelActivity communities = Person.open(intent);
		assertTrue(Person.sees(communities, "Java学习社区", 3000));
		Intent classes = new Intent(RuntimeEnvironment.getApplication(), PersonModelActivity.class);
		classes.putExtra(PersonModelActivity.TAGNAME, "tag_community_class");
		assertTrue(Person.sees(Person.open(classes), "新员工入职培训班", 3000));
		// the person's own communities only: not 摄影爱好者, never joined
		assertFalse(Person.shows(Person.screen(communities), "摄影爱好者"));
		// talkList works on any activity with the pull-to-refresh list, here the community list.
		ListView list = talkList(communities);
		// Starts at position 1 and checks the item type, so position 0 and items that are not
		// CommunityBean are never clicked; only the row named Java学习社区 is.
		for (int position = 1; position < list.getAdapter().getCount(); position++) {
			if (list.getAdapter().getItem(position) instanceof CommunityBean
					&& "Java学习社区".equals(((CommunityBean) list.getAdapter().getItem(position)).getName())) {
				list.performItemClick(null, position, position);
			}
		}
		// Waits up to 5 s for the click to start an activity, then checks that it is the talks
		// screen before opening that Intent.
		Intent next = Person.nextStarted(5000);
		assertEquals(CommunityTalkActivity.class.getName(), next.getComponent().getClassName());

		CommunityTalkActivity talks = Person.open(next);
		assertTrue(Person.sees(talks, "大家推荐一本Java入门书吧", 5000));
		// A single row carries the talk, its author, its replies with "name:" and "name回复name:"
		// prefixes, and a visible photo grid.
		View row = talkRow(talks, "大家推荐一本Java入门书吧");
		assertTrue(Person.shows(row, "李明"));
		assertTrue(Person.shows(row, "张三:推荐《Java核心技术》"));
		assertTrue(Person.shows(row, "李明回复张三:谢谢，去找来看"));
		assertEquals(View.VISIBLE, row.findViewById(R.id.sg_gridview).getVisibility());
		assertTrue(Person.shows(Person.screen(talks), "今天学完了集合框架"));
	}

	@Test
	public void aManagerSeesTheirCommunityWithTheMembersItHas() {
		// Logs in a second seeded account on top of the one from the @Before step, so the list
		// shown is that account's.
		LmsStandIn.logIn("lisi");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonModelActivity.class);
		intent.putExtra(PersonModelActivity.TAGNAME, "tag_community_open");
		PersonModelActivity communities = Person.open(intent);
		assertTrue(Person.sees(communities, "销售交流圈", 3000));
		// The member count shows as "成员:" followed by the number, 2 for this community.
		assertTrue(Person.shows(Person.screen(communities), "成员:2"));
	}

	@Test
	public void aTalkWithAPhotoPickedFromTheAlbumIsUploadedAndShowsInTheList() {
		CommunityTalkActivity talks = openTalks();
		// The controller is kept so the send screen can be paused, resumed and destroyed below.
		talks.findViewById(R.id.send_btn).performClick();
		Intent sendIntent = Person.nextStarted(2000);
		assertEquals(SendTalkActivity.class.getName(), sendIntent.getComponent().getClassName());
		ActivityController<SendTalkActivity> sendScreen = Robolectric.buildActivity(SendTalkActivity.class, sendIntent).setup();
		SendTalkActivity send = sendScreen.get();

		GridView photos = (GridView) send.findViewById(R.id.choose_iamge_gridview);
		// Fills a one-picture media provider, taps the grid's last cell, picks from the album and
		// taps the finish button.
		Person.pickPhotoFromAlbum(photos);
		// After the send screen runs its pause and resume steps again, the grid holds the picked
		// picture plus the add cell, 2 items in all.
		sendScreen.pause().resume();
		assertEquals(2, photos.getAdapter().getCount());

		// the picked picture can be looked at before sending
		photos.performItemClick(null, 0, 0);
		// The tapped position travels as "index", 0 for the first picture; the default of -1 would
		// show the extra was missing.
		Intent look = Person.nextStarted(1000);
		assertEquals(PhotoViewByLocalActivity.class.getName(), look.getComponent().getClassName());
		assertEquals(0, look.getIntExtra("index", -1));

		((EditText) send.findViewById(R.id.shuoshuo_edit)).setText("傍晚拍的夕阳");
		send.findViewById(R.id.send_btn).performClick();
		// Sending includes the upload, so the looper idles for up to 8 s until the send screen
		// finishes itself.
		assertTrue(LmsStandIn.idleUntil(send::isFinishing, 8000));
		// Result code 20 is the one set on success; the same code is handed to the talks screen
		// below.
		assertEquals(20, shadowOf(send).getResultCode());
		sendScreen.destroy();

		// The result is delivered by hand with the send Intent and code 20, after which the new
		// talk is expected in the list.
		shadowOf(talks).receiveResult(sendIntent, 20, new Intent());
		assertTrue(Person.sees(talks, "傍晚拍的夕阳", 5000));
		View row = talkRow(talks, "傍晚拍的夕阳");
		assertEquals(View.VISIBLE, row.findViewById(R.id.sg_gridview).getVisibility());
		String url = talk(talks, "傍晚拍的夕阳").getImglist().get(0).getUrl();
		// The URL of the talk's first image doubles as the assertion message, so a failure prints
		// it.
		assertTrue(url, url.contains("/files/upload/"));
	}

	@Test
	public void aPhotoOfATalkOpensInTheViewerAndATapClosesIt() {
		CommunityTalkActivity talks = openTalks();
		GridView photos = (GridView) talkRow(talks, "大家推荐一本Java入门书吧").findViewById(R.id.sg_gridview);
		// The photo grid inside the row needs its own layout, or it has no child cells to tap.
		Person.layOut(photos);
		photos.getChildAt(0).findViewById(R.id.item_grida_image).performClick();
		Intent next = Person.nextStarted(1000);
		assertEquals(PhotoViewBySimpleActivity.class.getName(), next.getComponent().getClassName());
		// The viewer gets the photo's address as the "url" extra, which ends in the seeded file's
		// path.
		assertTrue(next.getStringExtra("url").endsWith("/files/cm-photo.png"));

		PhotoViewBySimpleActivity viewer = Person.open(next);
		View photo = viewer.findViewById(R.id.iv_photo);
		assertNotNull(((android.widget.ImageView) photo).getDrawable());
		Person.layOut(photo);
		// A down and an up 50 ms apart at the same point make one tap; the looper then runs 500 ms
		// so any delayed tap handling fires before the finishing check.
		long now = android.os.SystemClock.uptimeMillis();
		photo.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 240, 400, 0));
		photo.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 240, 400, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void aTalkSentInTheEveningShowsItsEveningTime() {
		// Community 9001 with member identity; its seeded talk must show its full timestamp in
		// 24-hour form.
		CommunityTalkActivity talks = openTalks("9001", "1", "分享一个开场白技巧：先问需求再介绍产品。");
		assertTrue(Person.shows(talkRow(talks, "分享一个开场白技巧：先问需求再介绍产品。"), "2024-05-18 20:00:00"));
	}

	@Test
	public void aMemberCommentsRepliesToAnotherAndDeletesTheirOwnReply() {
		CommunityTalkActivity talks = openTalks();
		// The reply bar stays hidden until a reply button is tapped, and hides again once a reply
		// is sent.
		View input = talks.findViewById(R.id.input_layout);
		assertEquals(View.GONE, input.getVisibility());

		// comment on 李明's talk
		talkRow(talks, "大家推荐一本Java入门书吧").findViewById(R.id.btn_reply).performClick();
		assertEquals(View.VISIBLE, input.getVisibility());
		sendReply(talks, "我也在找好书");
		assertTrue(Person.sees(talks, "张三:我也在找好书", 5000));
		assertEquals(View.GONE, input.getVisibility());

		// answer 李明's reply: it is someone else's, so tapping it opens the reply bar
		ListView replies = (ListView) talkRow(talks, "大家推荐一本Java入门书吧").findViewById(R.id.lv);
		// Child 1 is the second reply in the row, the one written by the talk's author, so tapping
		// it opens the reply bar rather than a delete popup.
		replies.getChildAt(1).performClick();
		// The hint names the person being answered, as "回复" followed by that name.
		assertEquals("回复李明", ((EditText) talks.findViewById(R.id.comments_input_editView)).getHint().toString());
		sendReply(talks, "不客气");
		assertTrue(Person.sees(talks, "张三回复李明:不客气", 5000));

		// tapping one's own reply offers to delete it
		replies = (ListView) talkRow(talks, "大家推荐一本Java入门书吧").findViewById(R.id.lv);
		for (int i = 0; i < replies.getChildCount(); i++) {
			if (Person.shows(replies.getChildAt(i), "张三回复李明:不客气")) {
				replies.getChildAt(i).performClick();
			}
		}
		// The delete popup is its own window, so it is found with onAnyWindow, newest window
		// first, and its buttons are reached through the popup's root view.
		assertEquals("删除这条回复", ((android.widget.Button) Person.onAnyWindow("删除").getRootView().findViewById(R.id.btnDelete)).getText().toString());
		Person.onAnyWindow("删除").getRootView().findViewById(R.id.btn_del_sure).performClick();
		// Idles up to 5 s until the deleted reply is gone; the member's earlier comment must
		// remain, so only that one reply was removed.
		assertTrue(LmsStandIn.idleUntil(() -> !Person.shows(Person.screen(talks), "张三回复李明:不客气"), 5000));
		assertTrue(Person.shows(Person.screen(talks), "张三:我也在找好书"));
	}

	@Test
	public void aManagerMayDeleteAnotherMembersComment() {
		// Identity "2" opens cm3 as its manager.
		CommunityTalkActivity talks = openTalks("cm3", "2", "明天上午九点在三楼报到");
		ListView replies = (ListView) talkRow(talks, "明天上午九点在三楼报到").findViewById(R.id.lv);
		// Child 0 is another member's comment; for a manager the popup shows a reply button as
		// well as delete.
		replies.getChildAt(0).performClick();
		View popup = Person.onAnyWindow("删除").getRootView();
		assertEquals(View.VISIBLE, popup.findViewById(R.id.btn_reply).getVisibility());
		popup.findViewById(R.id.btn_del_sure).performClick();
		// The other member's comment must disappear while the talk itself stays on screen.
		assertTrue(LmsStandIn.idleUntil(() -> !Person.shows(Person.screen(talks), "李明:记得带身份证"), 5000));
		assertTrue(Person.shows(Person.screen(talks), "明天上午九点在三楼报到"));
	}

	@Test
	public void emptyTextIsRefused() {
		CommunityTalkActivity talks = openTalks();
		talkRow(talks, "今天学完了集合框架").findViewById(R.id.btn_reply).performClick();
		// An empty reply is refused with a toast and the reply bar stays visible.
		sendReply(talks, "");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, talks.findViewById(R.id.input_layout).getVisibility());

		talks.findViewById(R.id.send_btn).performClick();
		SendTalkActivity send = Person.open(Person.nextStarted(1000));
		// The reply bar's toast is cleared first, so the next check proves the send screen raised
		// its own; that screen also must not finish.
		ShadowToast.reset();
		send.findViewById(R.id.send_btn).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(send.isFinishing());
	}
}
