/*
 * Exercises the training-class screens against the LmsStandIn server, using the pay package's
 * Person to log in, open the activities the app starts, wait and read screens. Flows run from the
 * home grid or the drawer menu to the public and personal class lists. They go on into a class's
 * detail tabs, its lecturer and schedule screens, the sign-up dialog and a QR sign-in. The QR
 * image is drawn here with zxing and handed to the scanner activity through a content uri, and the
 * scanner's result is passed back to the class screen by hand.
 */
package com.zalbetro.mlds.business.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.business.main.view.RecommendMoreActivity;
import com.zalbetro.mlds.business.pay.Person;
import com.zalbetro.mlds.business.train.view.LecturerDetailActivity;
import com.zalbetro.mlds.business.train.view.MyClassTabFragment;
import com.zalbetro.mlds.business.train.view.PublicClassTabFragment;
import com.zalbetro.mlds.business.train.view.ScheduleDetailActivity;
import com.zalbetro.mlds.business.train.view.TrainDetailTabActivity;
import com.zalbetro.mlds.common.base.activity.BaseHTMLActivity;
import com.zalbetro.mlds.component.qr.MipcaActivityCapture;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/**
 * Native graphics for the whole class lets the QR bitmap hold real pixels and compress to a real
 * PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrainTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** The shown list inside the view. */
	private static ListView list(View view) {
		// The search is depth first and returns the first ListView that is shown, so lists on
		// hidden pages are passed over; it returns null when none is shown.
		if (view instanceof ListView && view.isShown()) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = list(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the row whose text holds the word, as a person picks a class or a schedule. */
	private static void clickRow(ListView list, String word) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is made fresh from the adapter with no recycled view, so rows beyond the
			// screen are found too; contains compares whole texts, so the word must be an entire
			// text of the row.
			View row = list.getAdapter().getView(i, null, list);
			if (ScreenPrinter.texts(row).contains(word)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError(word + " not in the list");
	}

	/** The public class list, from the home screen's 培训班 entry. */
	private static FragmentActivity publicClasses(String person) {
		MainActivity main = Person.logIn(person);
		// The position follows the home_item array the grid is built from; the click goes straight
		// to the grid, with no row view.
		int position = java.util.Arrays.asList(main.getResources().getStringArray(R.array.home_item)).indexOf("培训班");
		((android.widget.GridView) main.findViewById(R.id.home_gridview)).performItemClick(null, position, position);
		Person.wait(1500);
		// The grid must have put the public class list into R.id.content before the caller reads
		// it.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PublicClassTabFragment);
		return main;
	}

	private static TrainDetailTabActivity detail(String person, String name) {
		FragmentActivity host = publicClasses(person);
		clickRow(list(host.getWindow().getDecorView()), name);
		// A row that starts any screen other than TrainDetailTabActivity fails here with a cast
		// error.
		return (TrainDetailTabActivity) Person.open(Person.nextStarted(5000));
	}

	@Test
	public void myClassesAreSortedIntoSignUpStartedAndFinishedTabs() {
		MainActivity main = Person.logIn("zhangsan");
		// The drawer's menu_item entry leads to the person's own classes rather than the public
		// ones.
		int position = java.util.Arrays.asList(main.getResources().getStringArray(R.array.menu_item)).indexOf("培训班");
		((ListView) main.findViewById(R.id.left_menu)).performItemClick(null, position, position);
		Person.wait(1500);
		// The first tab lists classes signed up for: 销售精英班 awaiting audit shows, while 中层管理研修班
		// does not.
		String signUp = Person.screen(main);
		assertTrue(signUp, signUp.contains("销售精英班") && signUp.contains("待审核") && !signUp.contains("中层管理研修班"));
		View myClasses = null;
		// The loop keeps the last MyClassTabFragment among the fragments; its pager holds the
		// tabs.
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			myClasses = f instanceof MyClassTabFragment ? f.getView() : myClasses;
		}
		((android.support.v4.view.ViewPager) myClasses.findViewById(R.id.pager)).setCurrentItem(2, false);
		Person.wait(1500);
		String ended = Person.screen(main);
		assertTrue(ended, ended.contains("中层管理研修班"));
	}

	@Test
	public void theRecommendedListHoldsOnlyRecommendedClassesAndThePublicListAll() {
		Person.logIn("zhangsan");
		// The recommended screen is opened from an intent carrying the tag it reads, not from a
		// click.
		Activity recommended = Person.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecommendMoreActivity.class)
				.putExtra(RecommendMoreActivity.TAGNAME, "tag_train_recommend"));
		Person.wait(1000);
		String shown = Person.screen(recommended);
		assertTrue(shown, shown.contains("推荐培训班") && shown.contains("新员工训练营") && !shown.contains("内训师培养班"));
		String all = Person.screen(publicClasses("zhangsan"));
		assertTrue(all, all.contains("内训师培养班") && all.contains("300元/人") && all.contains("已报名"));
	}

	@Test
	public void signingUpForAnOpenClassAsksFirstThenWaitsForTheAudit() {
		// lisi has not signed up, so the row asks before opening.
		FragmentActivity host = publicClasses("lisi");
		clickRow(list(host.getWindow().getDecorView()), "内训师培养班");
		Person.wait(1500);
		View popup = Person.popup();
		assertTrue(ScreenPrinter.texts(popup).contains("是否报名参加该培训班？"));
		ScreenPrinter.withText(popup, "确定").performClick();
		Intent next = Person.nextStarted(5000);
		// The toast is read after nextStarted has waited, so the sign-up reply has arrived.
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertEquals(TrainDetailTabActivity.class.getName(), next.getComponent().getClassName());

		// listed again, the class shows the audit state and opens without asking
		FragmentActivity listed = publicClasses("lisi");
		String again = Person.screen(listed);
		assertTrue(again, again.contains("待审核"));
		// and counts the sign-up: 已报名人数 was 20
		ListView classes = list(listed.getWindow().getDecorView());
		java.util.List<String> row = null;
		for (int i = 0; i < classes.getAdapter().getCount(); i++) {
			java.util.List<String> texts = ScreenPrinter.texts(classes.getAdapter().getView(i, null, classes));
			// The last row holding the class name is kept, and "21" must be a whole text of that
			// row.
			row = texts.contains("内训师培养班") ? texts : row;
		}
		assertTrue(String.valueOf(row), row.contains("21"));
	}

	@Test
	public void theClassDetailShowsGuideLecturerScheduleAndQuestionnaires() {
		TrainDetailTabActivity detail = detail("zhangsan", "新员工训练营");
		String guide = Person.screen(detail);
		assertTrue(guide, guide.contains("新员工训练营：理论与实践相结合，结业颁发证书。") && guide.contains("高级讲师"));
		ListView lecturers = (ListView) detail.findViewById(R.id.lv_lecturer);
		lecturers.performItemClick(lecturers.getChildAt(0), 0, 0);
		LecturerDetailActivity lecturer = (LecturerDetailActivity) Person.open(Person.nextStarted(5000));
		assertTrue(Person.screen(lecturer).contains("十年企业培训经验，擅长沟通与销售课程。"));

		// rb2 and rb3 switch the detail to the schedule and the questionnaire tabs; each switch
		// waits for its list to load.
		detail.findViewById(R.id.rb2).performClick();
		Person.wait(1500);
		clickRow(list(detail.findViewById(R.id.train_tab_content)), "开班仪式");
		ScheduleDetailActivity schedule = (ScheduleDetailActivity) Person.open(Person.nextStarted(5000));
		assertTrue(Person.screen(schedule), Person.screen(schedule).contains("总部3楼报告厅"));

		detail.findViewById(R.id.rb3).performClick();
		Person.wait(1500);
		String papers = Person.screen(detail);
		assertTrue(papers, papers.contains("训练营结业考核") && papers.contains("训练营满意度问卷"));
	}

	/** A QR image of the text, made with zxing, as a PNG the content resolver hands out. */
	private static android.net.Uri qr(String text) throws Exception {
		// Each module of the 200 by 200 matrix becomes one opaque black or white pixel.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
			}
		}
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		// PNG is lossless, so the quality argument leaves the image unchanged.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The uri carries the text, so each code gets its own uri; the supplier makes a new stream
		// on each read, so the image can be opened more than once.
		android.net.Uri uri = android.net.Uri.parse("content://qr/" + text + ".png");
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStreamSupplier(uri, () -> new java.io.ByteArrayInputStream(png.toByteArray()));
		return uri;
	}

	/** Presses 报到, scans the QR image of the text and hands the scan back to the class screen. */
	private static void scan(TrainDetailTabActivity detail, String text) throws Exception {
		// The toast is cleared first so the caller reads only this scan's result.
		ShadowToast.reset();
		detail.findViewById(R.id.btn_sgin).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(MipcaActivityCapture.class.getName(), capture.intent.getComponent().getClassName());
		// The scanner is built from a copy of the intent the class screen sent, with the QR uri as
		// data; its result code and intent are then delivered back as if it had returned.
		Intent withImage = new Intent(capture.intent).setData(qr(text));
		MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, withImage).setup().get();
		shadowOf(detail).receiveResult(capture.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		Person.wait(1500);
	}

	@Test
	public void theQrSignInAcceptsOnlyTheCodeOfThisClass() throws Exception {
		TrainDetailTabActivity detail = detail("zhangsan", "新员工训练营");
		View sign = detail.findViewById(R.id.btn_sgin);
		assertTrue(sign.isShown() && sign.isEnabled());
		// The test takes 8001 as this class's code: 8002 is refused, and 8001 signs in and turns
		// the button into a disabled 已报到.
		scan(detail, "8002");
		assertEquals("报到失败", ShadowToast.getTextOfLatestToast());
		scan(detail, "8001");
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertFalse(sign.isEnabled());
		assertEquals("已报到", ((android.widget.TextView) sign).getText().toString());

		// signed in, the assessment opens the web exam page the server serves
		detail.findViewById(R.id.rb3).performClick();
		Person.wait(1500);
		clickRow((ListView) detail.findViewById(R.id.lv_assess), "训练营结业考核");
		Intent next;
		// Started activities other than the web page are skipped until BaseHTMLActivity comes.
		do {
			next = Person.nextStarted(5000);
		} while (!BaseHTMLActivity.class.getName().equals(next.getComponent().getClassName()));
		BaseHTMLActivity page = (BaseHTMLActivity) Person.open(next);
		// The expected address is built from the mlds.domain system property.
		assertEquals(System.getProperty("mlds.domain") + "/files/pages/exam.html",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
