/*
 * Downloads a course video through the course detail's download screen and the download service,
 * then studies it offline from the offline list with no network. Finally it checks that the study
 * records kept on the device are uploaded and cleared at the next log-in. download() is shared by
 * both tests and returns once the section record is finished. section() reads that record again on
 * each call, because the service and the player keep changing it.
 */
package com.zalbetro.mlds.business.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalbetro.mlds.LmsStandIn;
import com.zalbetro.mlds.business.course.CourseDetailTest;
import com.zalbetro.mlds.business.course.CourseRun;
import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.business.course.view.DetailDloadActivity;
import com.zalbetro.mlds.business.main.view.MainActivity;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.zalbetro.mlds.business.offline.bean.upload.OfflineUploadSectionString;
import com.zalbetro.mlds.business.offline.controller.OfflineController;
import com.zalbetro.mlds.business.offline.controller.OfflineDownloadService;
import com.zalbetro.mlds.business.offline.view.OfflineActivity;
import com.zalbetro.mlds.business.offline.view.OfflineCourseListActivity;
import com.zalbetro.mlds.common.base.model.media.MP4Activity;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A course downloaded for offline study, studied offline, and its study record uploaded at the next log-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class OfflineCourseTest {

	@BeforeClass
	public static void server() {
		LmsStandIn.ensureStarted();
	}

	/** From the detail of 安全生产规范 the person opens the download screen and downloads its video. */
	static DetailDloadActivity download() throws Exception {
		// The network is set to Wi-Fi before anything is opened. The second test later removes it,
		// then restores it the same way.
		CourseRun.onWifi();
		CourseDetailActivity d = CourseDetailTest.openCourse(3);
		assertTrue(CourseRun.tap(d.getWindow().getDecorView(), "下载"));
		DetailDloadActivity dload = CourseRun.openNext();
		assertTrue(CourseRun.tap(dload.getWindow().getDecorView(), "安全须知"));
		assertEquals("已加入离线下载", CourseRun.toast());
		// the system starts the download service the app asked for (the screen binds it first)
		Intent service;
		// Started services without the downBean extra are skipped. If none has it, the loop ends
		// with null and the next assert fails.
		do {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (service != null && !service.hasExtra("downBean"));
		assertEquals(OfflineDownloadService.class.getName(), service.getComponent().getClassName());
		// Robolectric does not run started services itself, so the service is built from that
		// intent and given onStartCommand with flags 0 and start id 1.
		Robolectric.buildService(OfflineDownloadService.class, service).create().startCommand(0, 1);
		// Waits up to 8 seconds for the section's state to reach FINISH.
		LmsStandIn.idleUntil(() -> OfflineCourseSectionBean.FINISH.equals(section().getDown_state()), 8000);
		return dload;
	}

	static OfflineCourseSectionBean section() {
		// The same two ids pick out the downloaded section every time. The record is read fresh on
		// each call instead of being held.
		return OfflineController.findSection("1903", "190311");
	}

	@Test
	public void aVideoIsDownloadedFromTheDetailPage() throws Exception {
		DetailDloadActivity dload = download();
		OfflineCourseSectionBean video = section();
		assertEquals(OfflineCourseSectionBean.FINISH, video.getDown_state());
		// The saved file is 2072 bytes, the full size of the video that was served.
		assertEquals(2072, new File(video.getSavelocalUrl()).length());
		// the screen follows the record as the service reports it
		LmsStandIn.idleUntil(() -> CourseRun.texts(dload).contains("已下载"), 5000);
		assertTrue(CourseRun.texts(dload).toString(), CourseRun.texts(dload).contains("已下载"));
	}

	@Test
	public void theCourseIsStudiedOfflineFromTheOfflineListAndItsRecordUploadedAtTheNextLogIn() throws Exception {
		download();
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// With no active network info the app sees itself offline for the study part.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity offline = Robolectric.buildActivity(OfflineActivity.class).setup().get();
		assertTrue(CourseRun.tap(offline.getWindow().getDecorView(), "安全生产规范"));
		OfflineCourseListActivity list = CourseRun.openNext();
		assertTrue(CourseRun.tap(list.getWindow().getDecorView(), "安全须知"));
		// the stored copy is encrypted at its first opening and a plain copy made for the player
		MP4Activity player = CourseRun.openNext();
		OfflineCourseSectionBean video = section();
		// After the first opening the record's crypt state is encrypt. The plain copy keeps its
		// 2072 bytes, and the encrypted copy is at least that long.
		assertEquals("encrypt", video.getCryptState());
		assertEquals(2072, new File(video.getSavelocalUrl()).length());
		assertTrue(new File(video.getSavelocalUrlEncrpit()).length() >= 2072);
		// watched to its end
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		SurfaceView surface = surface(player.getWindow().getDecorView());
		// The player waits for its surface, which Robolectric never creates. So every callback
		// registered on the fake holder is told the surface exists.
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(surface.getHolder());
		}
		// Running the main looper for 11 seconds plays the 10-second media past its end.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
		player.onBackPressed();
		// Leaving the player deletes the plain copy and stores exactly one upload record.
		LmsStandIn.idleUntil(() -> !new File(video.getSavelocalUrl()).exists(), 3000);
		assertFalse(new File(video.getSavelocalUrl()).exists());
		assertEquals(1, DataSupport.findAll(OfflineUploadSectionString.class).size());
		// reopened and left at once: an incomplete record follows the completed one
		assertTrue(CourseRun.tap(list.getWindow().getDecorView(), "安全须知"));
		((MP4Activity) CourseRun.openNext()).onBackPressed();
		// The second, at-once exit adds a second record, marked incomplete.
		LmsStandIn.idleUntil(() -> DataSupport.findAll(OfflineUploadSectionString.class).size() == 2, 3000);
		assertEquals("incomplete", DataSupport.findLast(OfflineUploadSectionString.class).getLessonStatus());

		// back online, the next log-in uploads the record and clears it here
		CourseRun.onWifi();
		// As in Screens.main, the main screen loads its data only once its window gets focus, and
		// the upload happens then.
		Robolectric.buildActivity(MainActivity.class, CourseRun.logIn()).setup().windowFocusChanged(true);
		LmsStandIn.idleUntil(() -> DataSupport.findAll(OfflineUploadSectionString.class).isEmpty(), 5000);
		assertTrue(DataSupport.findAll(OfflineUploadSectionString.class).isEmpty());
		// the course's directory shows the section studied, still completed
		CourseDetailActivity d = CourseDetailTest.openCourse(3);
		assertTrue(CourseRun.tap(d.getWindow().getDecorView(), "目录"));
		// The directory tab fills asynchronously, so the test waits for chapters before reading
		// them.
		LmsStandIn.idleUntil(() -> !d.getTabViewPager().getDetailDirView().getChapterBeans().isEmpty(), 3000);
		// The first item of the first chapter is the section studied. The incomplete record
		// uploaded after the completed one left it completed.
		assertEquals("completed", d.getTabViewPager().getDetailDirView().getChapterBeans().get(0).getItemlist().get(0).getLesson_status());
	}

	/**
	 * Searches the view tree depth-first for the first SurfaceView and returns null if there is
	 * none. The instanceof test in the loop condition stops the search at leaf views.
	 */
	private static SurfaceView surface(android.view.View view) {
		if (view instanceof SurfaceView) {
			return (SurfaceView) view;
		}
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			SurfaceView found = surface(((android.view.ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
