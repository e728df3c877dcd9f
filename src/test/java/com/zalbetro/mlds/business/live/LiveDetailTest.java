/*
 * Robolectric tests of the live detail screen against the LmsStandIn server. Most tests reach the
 * detail as a person would, through LiveFlows.openDetail, which logs in, opens the live module and
 * taps the named row. One builds the detail directly from a LiveBean to set any apply status. The
 * tests check the text shown, the button label and whether it can be tapped for each status, and
 * the intent and extras started by signing up, buying or entering a live.
 */
package com.zalbetro.mlds.business.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.course.bean.CourseOrderBean;
import com.zalbetro.mlds.business.live.bean.LiveBean;
import com.zalbetro.mlds.business.live.view.LiveDetailActivity;
import com.zalbetro.mlds.business.live.view.LiveStartActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.pay.view.PayOrderConfirmActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailTest {

	/**
	 * Runs once before any test of the class.
	 */
	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	@Test
	public void theDetailShowsTheBriefAndTheLecturer() {
		LiveDetailActivity detail = LiveFlows.openDetail("职场沟通公开课");
		assertTrue(ScreenPrinter.texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
				"职场沟通公开课", "开始时间:2030-07-02 19:30:00", "直播时长:45分钟", "免费直播，报名后经审核参加。")));
		// rb2 switches the detail to the lecturer tab, and the short idle lets it draw.
		detail.findViewById(R.id.rb2).performClick();
		LiveFlows.idle(200);
		assertTrue(ScreenPrinter.texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
				"王五", "王五，培训经理。")));
	}

	@Test
	public void signingUpForAFreeLiveLeavesItUnderReview() {
		LiveDetailActivity detail = LiveFlows.openDetail("职场沟通公开课");
		Button opt = (Button) detail.findViewById(R.id.btn_opt);
		assertEquals("我要报名", opt.getText().toString());
		opt.performClick();
		// idleUntil waits up to three seconds; the assertion after it fails if the label never
		// changed.
		LmsStandIn.idleUntil(() -> "审核中".equals(opt.getText().toString()), 3000);
		assertEquals("审核中", opt.getText().toString());
		assertFalse(opt.isClickable());
		// the server keeps it: the detail fetched again says so
		LiveDetailActivity again = LiveFlows.openDetail("职场沟通公开课");
		assertEquals("审核中", ((Button) again.findViewById(R.id.btn_opt)).getText().toString());
		// and counts the sign-up (8 before)
		assertEquals("9", again.bean.getApplied_count());
	}

	@Test
	public void aPaidLiveLeadsToTheOrderConfirmation() {
		LiveDetailActivity detail = LiveFlows.openDetail("直播营销进阶（付费）");
		Button opt = (Button) detail.findViewById(R.id.btn_opt);
		assertEquals("我要购买", opt.getText().toString());
		opt.performClick();
		// next waits up to five seconds for the screen the tap starts.
		Intent confirm = LiveFlows.next(5000);
		assertEquals(PayOrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		// The order screen gets the tag "live", the live as its bean, and the start and length as
		// shown strings.
		assertEquals("live", confirm.getStringExtra("tag"));
		assertEquals("直播营销进阶（付费）", ((CourseOrderBean) confirm.getSerializableExtra("spinnerBean")).getName());
		assertEquals("2030-07-01 19:30:00", confirm.getStringExtra("strDate"));
		assertEquals("120分钟", confirm.getStringExtra("strTime"));
	}

	@Test
	public void anOpenLiveIsEnteredWithTheRoomTheServerGives() {
		LiveDetailActivity detail = LiveFlows.openDetail("团队协作直播课（直播中）");
		Button opt = (Button) detail.findViewById(R.id.btn_opt);
		assertEquals("进入直播", opt.getText().toString());
		opt.performClick();
		Intent start = LiveFlows.next(5000);
		assertEquals(LiveStartActivity.class.getName(), start.getComponent().getClassName());
		LiveBean bean = (LiveBean) start.getSerializableExtra("spinnerBean");
		// Room number, token and domain are read from the started intent, as the server returned
		// them.
		assertEquals("90004", bean.getRoom_number());
		assertEquals("605105", bean.getToken());
		assertEquals("demo.gensee.example", bean.getGensee_domain());
		// Entering the live finishes the detail behind it.
		assertTrue(detail.isFinishing());
	}

	/** Refused and under-review lives offer nothing; a live gone from the server answers with its message. */
	@Test
	public void statusesThatOfferNothingAndAFailedSignUp() {
		// Logs in first so the detail screens built directly below run with the seeded person
		// signed in.
		LiveFlows.logInToMain();
		// Each pair is an apply status code and its label: 0 shows 已拒绝, 2 shows 审核中, and neither
		// is clickable.
		for (String[] status : new String[][] {{"0", "已拒绝"}, {"2", "审核中"}}) {
			LiveDetailActivity detail = detailOf("7007", status[0]);
			Button opt = (Button) detail.findViewById(R.id.btn_opt);
			assertEquals(status[1], opt.getText().toString());
			assertFalse(opt.isClickable());
		}
		// Status 1 offers sign-up, but id 7999 is unknown to the server. Its message comes back as
		// a toast, the label stays, and no screen starts within 300 ms.
		LiveDetailActivity gone = detailOf("7999", "1");
		Button opt = (Button) gone.findViewById(R.id.btn_opt);
		opt.performClick();
		LmsStandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
		assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("我要报名", opt.getText().toString());
		assertNull(LiveFlows.next(300));
	}

	/**
	 * Builds the detail from a bare bean holding only id, name and apply status; setup takes the
	 * activity through create, start and resume.
	 */
	private static LiveDetailActivity detailOf(String id, String status) {
		LiveBean bean = new LiveBean();
		bean.setMy_id(id);
		bean.setName("直播");
		bean.setApply_status(status);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class);
		intent.putExtra("spinnerBean", bean);
		return Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
	}
}
