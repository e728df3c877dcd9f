/*
 * Tests the document module (资料) through Person's helpers: ranking reads, directory filters,
 * collected and uploaded lists, reading a download, collecting, scoring and commenting, and the
 * prompts for permission, points and a second download. openDoc clicks a row of the newest list,
 * polls for the intent the click started and launches DocDetailActivity with Person.start. reads
 * opens TOP from the home page and parses the count shown after a document's name. Each screen
 * started through Person.start is finished with Person.leave, which drops it from Person's map of
 * controllers, and fixed Person.wait pauses give the server's answers time to arrive.
 */
package com.zalbetro.mlds.business.doc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.ScreenPrinter;
import com.zalbetro.mlds.business.doc.bean.DocBean;
import com.zalbetro.mlds.business.doc.bean.DocDetailBean;
import com.zalbetro.mlds.business.doc.view.AllDocFragment;
import com.zalbetro.mlds.business.doc.view.DocBFragment;
import com.zalbetro.mlds.business.doc.view.DocDetailActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.business.main.view.TopActivity;
import com.zalbetro.mlds.common.base.model.dirlayout.DirBean;
import com.zalbetro.mlds.common.base.model.dislayout.DisBean;
import com.zalbetro.mlds.common.base.model.media.MediaPlayBean;
import com.zalbetro.mlds.common.base.model.media.PDFActivity;
import com.zalbetro.mlds.common.constant.GlobalConstants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocTest {

	/**
	 * Runs once before the tests; each test logs in again through Person.openModule.
	 */
	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** The documents module with its newest list, the detail a click on a row opens, and that detail shown. */
	private static DocDetailActivity openDoc(MainActivity main, String name) {
		// The newest list is the shown DocBFragment tagged tag_doc_all_new, searched among nested
		// fragments too.
		DocBFragment newest = Person.fragment(main, DocBFragment.class, "tag_doc_all_new");
		ListView list = Person.listOf(newest.getView(), DocBean.class);
		List<String> names = Person.items(list, o -> ((DocBean) o).getName());
		// The row is chosen by name, and clickRow shifts the index past the list's header.
		Person.clickRow(list, names.indexOf(name));
		Intent detail = null;
		// Polls at most 100 times at 50 ms, so for up to 5 s; if nothing starts, detail stays null
		// and the next line throws NullPointerException.
		for (int i = 0; i < 100 && detail == null; i++) {
			Person.wait(50);
			detail = Person.nextStarted();
		}
		assertEquals(DocDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Person.start keeps the controller, so the test can later leave this screen with
		// Person.leave.
		return Person.start(DocDetailActivity.class, detail);
	}

	/** The N of N人阅读 that TOP (opened from the home page) shows for the document. */
	private static int reads(MainActivity main, String name) {
		// topView on the main screen starts TOP; its intent is taken at once and launched.
		main.findViewById(R.id.topView).performClick();
		TopActivity top = Person.start(TopActivity.class, Person.nextStarted());
		Person.tap(top.getWindow().getDecorView(), "资料达人");
		Person.wait(1500);
		// The count is the text right after the name in screen order: "12人阅读" becomes 12.
		List<String> shown = Person.texts(com.zalbetro.mlds.business.community.Person.screen(top));
		return Integer.parseInt(shown.get(shown.indexOf(name) + 1).replace("人阅读", ""));
	}

	@Test
	public void openingADocumentCountsOneReadOnTheRanking() {
		MainActivity main = Person.openModule("资料");
		// The count is read before opening, so the check holds whatever reads the server recorded
		// earlier.
		int before = reads(main, "客户案例集");
		// The detail screen is paused, stopped and destroyed before TOP is opened again.
		Person.leave(openDoc(main, "客户案例集"));
		assertEquals(before + 1, reads(main, "客户案例集"));
	}

	@Test
	public void theListsShowDocumentsByDirectoryCollectionAndUploadAndOpenTheDetail() {
		MainActivity main = Person.openModule("资料");
		AllDocFragment all = Person.fragment(main, AllDocFragment.class);
		ListView newest = Person.listOf(Person.fragment(main, DocBFragment.class, "tag_doc_all_new").getView(), DocBean.class);
		List<String> page = Person.items(newest, o -> ((DocBean) o).getName());
		// The first page of the newest list holds 10 documents.
		assertEquals(10, page.size());
		assertEquals(List.of("管理层内参", "财务基础知识", "服务礼仪"), page.subList(0, 3));

		// the directory tab lists the categories; choosing one filters the lists by its rule_id
		Person.tap(all.getView(), "目录");
		Person.wait(1500);
		ListView dirs = Person.listOf(all.getView(), DirBean.class);
		List<String> dirNames = Person.items(dirs, o -> ((DirBean) o).getName());
		assertTrue(dirNames.toString(), dirNames.contains("制度规范"));
		// each counts its documents (业务资料 with its 产品手册), 全部 all of them
		List<String> counts = Person.items(dirs, o -> ((DirBean) o).getName() + " " + ((DirBean) o).getCount());
		// 制度规范 6 plus 业务资料 7 gives 全部 13; containsAll lets other directories appear and ignores
		// their order.
		assertTrue(counts.toString(), counts.containsAll(List.of("全部 13", "制度规范 6", "业务资料 7")));
		int row = dirNames.indexOf("制度规范");
		// The row view comes from the adapter so the click carries a view; the directory list is
		// clicked at its plain position, with no header offset.
		dirs.performItemClick(dirs.getAdapter().getView(row, null, dirs), row, row);
		Person.wait(2000);
		// The list is looked up again after the load and read afresh.
		newest = Person.listOf(Person.fragment(main, DocBFragment.class, "tag_doc_all_new").getView(), DocBean.class);
		List<String> inDir = Person.items(newest, o -> ((DocBean) o).getName());
		// Only the six documents of 制度规范 remain, in the order the list shows them.
		assertEquals(List.of("管理层内参", "信息安全须知", "安全生产规范", "差旅报销规定", "考勤管理制度", "员工手册"), inDir);

		// my collections and my uploads
		main.findViewById(R.id.rb_doc_collect).performClick();
		Person.wait(1500);
		ListView collected = Person.listOf(Person.fragment(main, DocBFragment.class, "tag_doc_collect").getView(), DocBean.class);
		assertTrue(Person.items(collected, o -> ((DocBean) o).getName()).contains("员工手册"));
		// back on 全部资料 the person is on the list left for the directory, whose 目录 opens it again
		main.findViewById(R.id.rb_doc_all).performClick();
		Person.wait(1500);
		Person.tap(all.getView(), "目录");
		Person.wait(1000);
		// listOf finds a shown ListView of DirBean, so the directory list is on screen again.
		assertNotNull(Person.listOf(all.getView(), DirBean.class));
		main.findViewById(R.id.rb_doc_publish).performClick();
		Person.wait(1500);
		ListView mine = Person.listOf(Person.fragment(main, DocBFragment.class, "tag_doc_publish").getView(), DocBean.class);
		assertEquals(List.of("客户案例集", "员工手册"), Person.items(mine, o -> ((DocBean) o).getName()));
		// Index 1 of the uploads is the second document; clickRow adds the header row.
		Person.clickRow(mine, 1);
		Person.wait(1500);
		DocDetailActivity detail = Person.start(DocDetailActivity.class, Person.nextStarted());
		// 取消收藏 shows because this document is in the collection checked above.
		assertTrue(Person.texts(detail).containsAll(List.of("员工手册", "分类：制度规范", "上传者：张三", "下载积分：5", "取消收藏", "下载", "评分")));
	}

	@Test
	public void readingDownloadsTheFileKeepsItEncryptedAndOpensItDecrypted() throws Exception {
		MainActivity main = Person.openModule("资料");
		DocDetailActivity detail = openDoc(main, "财务基础知识");
		DocDetailBean bean = detail.getDetailBean();
		// The play image starts reading; this test never sets Wi-Fi, so a prompt comes first.
		detail.findViewById(R.id.playViewImg).performClick();
		// not on Wi-Fi: the person is asked before the download uses mobile data
		ScreenPrinter.withText(Person.popup(), "继续").performClick();
		Intent open = null;
		// Polls at most 200 times at 50 ms, up to 10 s, for the download and the PDF screen.
		for (int i = 0; i < 200 && open == null; i++) {
			Person.wait(50);
			open = Person.nextStarted();
		}
		assertEquals(PDFActivity.class.getName(), open.getComponent().getClassName());
		File shown = new File(((MediaPlayBean) open.getSerializableExtra("serializeEntity")).getMideaUrl());
		// The bytes are fetched straight from the document's URL so they can be compared with what
		// the app shows.
		byte[] served = new URL(bean.getUrl()).openStream().readAllBytes();
		// The file the PDF screen opens equals the served bytes, so it is the decrypted copy.
		assertArrayEquals(served, Files.readAllBytes(shown.toPath()));
		// The kept copy sits under the directory of the document's id, with the same file name.
		File kept = new File(GlobalConstants.saveDocDownedFileDir() + bean.getMy_id() + "/" + shown.getName());
		assertEquals(served.length, kept.length());
		// The kept copy has the same length but different bytes, so it is stored encrypted.
		assertFalse(java.util.Arrays.equals(served, Files.readAllBytes(kept.toPath())));

		// leaving a document only read (not downloaded) removes the copies
		Person.leave(detail);
		assertFalse(shown.exists());
		assertFalse(kept.exists());
	}

	@Test
	public void collectScoreAndCommentAreSentAndShown() {
		MainActivity main = Person.openModule("资料");
		DocDetailActivity detail = openDoc(main, "服务礼仪");
		detail.findViewById(R.id.layout_course_detail_collect).performClick();
		// Person.toast waits up to 4000 ms for any toast and returns the latest one.
		assertEquals("收藏成功", Person.toast(4000));
		assertTrue(Person.texts(detail).contains("取消收藏"));

		// Toasts are reset so that the next wait does not return the collect toast.
		ShadowToast.reset();
		ShadowToast.reset();
		detail.findViewById(R.id.layout_course_detail_score).performClick();
		ScreenPrinter.withText(Person.popup(), "确定").performClick();
		// Confirming with no star chosen is refused.
		assertEquals("请先选择评分", Person.toast(1000));
		((android.view.ViewGroup) Person.popup().findViewById(R.id.score_popup_stars)).getChildAt(3).performClick();
		// Toasts are reset again so that the success toast is the one awaited.
		ShadowToast.reset();
		ScreenPrinter.withText(Person.popup(), "确定").performClick();
		assertEquals("评分成功", Person.toast(4000));
		detail.findViewById(R.id.layout_course_detail_score).performClick();
		assertTrue(Person.texts(Person.popup()).toString(), Person.texts(Person.popup()).get(0).contains("4"));

		ScreenPrinter.withText(detail.getWindow().getDecorView(), "评论").performClick();
		Person.wait(1000);
		// Opening the comment input hides the bottom tab bar.
		ScreenPrinter.withText(detail.getWindow().getDecorView(), "+ 发表").performClick();
		assertEquals(android.view.View.GONE, detail.getTabBottomView().getVisibility());
		// The layout shrinks by a keyboard height and then grows back; the bar returns once the
		// keyboard closes.
		com.zalbetro.mlds.business.course.CourseRun.keyboardOpensAndCloses(detail.findViewById(R.id.layoutDoc));
		assertEquals(android.view.View.VISIBLE, detail.getTabBottomView().getVisibility());
		detail.findViewById(R.id.btn_send_content).performClick();
		// The empty-content toast is read at once, without a wait.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		((EditText) detail.findViewById(R.id.inputContent)).setText("礼仪要点很实用");
		detail.findViewById(R.id.btn_send_content).performClick();
		assertEquals("发表成功", Person.toast(4000));
		Person.wait(1500);
		ListView comments = Person.listOf(detail.getWindow().getDecorView(), DisBean.class);
		// The comment list holds only the new comment.
		assertEquals(List.of("礼仪要点很实用"), Person.items(comments, o -> ((DisBean) o).getContent()));
	}

	@Test
	public void pointsPermissionsAndAnEarlierDownloadAreToldBeforeAnythingHappens() throws Exception {
		MainActivity main = Person.openModule("资料");
		DocDetailActivity closed = openDoc(main, "管理层内参");
		closed.findViewById(R.id.playViewImg).performClick();
		// A document the person may not view gives a toast instead of opening.
		assertEquals("您没有查看该资料的权限", ShadowToast.getTextOfLatestToast());
		ScreenPrinter.withText(closed.getWindow().getDecorView(), "评论").performClick();
		Person.wait(500);
		ScreenPrinter.withText(closed.getWindow().getDecorView(), "+ 发表").performClick();
		// Comments are refused for this document as well.
		assertEquals("该资料不允许评论", ShadowToast.getTextOfLatestToast());
		Person.leave(closed);

		// another person's document that costs points: asked first, then downloaded and opened
		DocDetailActivity paid = openDoc(main, "信息安全须知");
		paid.findViewById(R.id.layout_course_detail_download).performClick();
		// The prompt's texts come in order: the title, the 5-point question and the two buttons.
		assertEquals(List.of("提示", "下载该资料需要5积分，是否下载？", "取消", "确定"), Person.texts(Person.popup()));
		ScreenPrinter.withText(Person.popup(), "确定").performClick();
		// After 确定, the test waits up to 4000 ms for the prompt offering 继续 before mobile data is
		// used.
		LmsStandIn.idleUntil(() -> Person.popup() != null && Person.texts(Person.popup()).contains("继续"), 4000);
		ScreenPrinter.withText(Person.popup(), "继续").performClick();
		Intent open = null;
		for (int i = 0; i < 200 && open == null; i++) {
			Person.wait(50);
			open = Person.nextStarted();
		}
		assertEquals(PDFActivity.class.getName(), open.getComponent().getClassName());
		ShadowToast.reset();
		paid.findViewById(R.id.layout_course_detail_download).performClick();
		// A second download tap now answers with a toast.
		assertEquals("已加入下载", ShadowToast.getTextOfLatestToast());
		Person.leave(paid);

		// the server remembers the download: asking again offers to download it anew
		ShadowToast.reset();
		DocDetailActivity again = openDoc(main, "信息安全须知");
		// The download left a directory under saveDocDownedFileDir; deleting it clears the local
		// copy while the server still records the download.
		File kept = new File(GlobalConstants.saveDocDownedFileDir() + "2009");
		assertTrue(kept.isDirectory());
		com.zalbetro.mlds.common.utils.FileUtils.deleteFile(kept);
		// Leaving and reopening makes the detail screen ask the server afresh with no local copy
		// on disk.
		Person.leave(again);
		again = openDoc(main, "信息安全须知");
		again.findViewById(R.id.layout_course_detail_download).performClick();
		ScreenPrinter.withText(Person.popup(), "确定").performClick();
		// The server's record of the download brings the re-download question.
		LmsStandIn.idleUntil(() -> Person.popup() != null && Person.texts(Person.popup()).contains("该资料已下载，是否重新下载？"), 4000);
		assertTrue(Person.texts(Person.popup()).contains("该资料已下载，是否重新下载？"));
	}
}
