/*
 * Controller for the offline courseware list. It reads the locally saved chapter tree through
 * OfflineController and issues the play-info and progress-save requests, leaving each response to
 * the caller's Handler. parseCoursePlayBean turns a play-info reply into a CoursePlayMsgBean.
 */
package com.zalbetro.mlds.business.offline.controller;

import android.os.Build;
import android.os.Handler;

import com.zalbetro.mlds.business.course.bean.CoursePlayMsgBean;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.zalbetro.mlds.business.offline.view.OfflineCourseListActivity;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.model.media.MediaPlayBean;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.List;

/**
 * 离线课程课件列表的控制器：读取本地章节课件，联网时取播放信息、上传学习进度
 */
public class OfflineCourseController implements SimpleActivity.SimpleControllerImpl {

	private OfflineCourseListActivity activity;

	public OfflineCourseController(OfflineCourseListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 本地保存的章节和课件
	 */
	public List<OfflineCourseChapterBean> getChapterBeans(String course_id) {
		// Delegates to the static query, so this screen sees the same chapter tree that
		// addDownload built.
		return OfflineController.getChapterBeans(course_id);
	}

	/**
	 * 取播放信息（续播位置）后开始学习
	 */
	public void requestPlayInfoStartStudy(MediaPlayBean mediaPlayBean, Handler studyHandler) {
		// The reply goes to studyHandler; this method neither waits for it nor parses it, which
		// parseCoursePlayBean does.
		RequestTask.task(RequestTask.getUrl("course/scorm/getPlayInfo"), RequestParams.get_Course_Scorm_GetPlayInfo(
				mediaPlayBean.getCourse_id(), mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id()), studyHandler);
	}

	/**
	 * 保存播放进度
	 */
	public void requestStudyOnlineProgress(MediaPlayBean mediaPlayBean, String suspenddata, String sessionTimeInt,
			String lesson_status, Handler studyOnlineHandler) {
		// Fallback device name and version, kept if reading Build throws.
		String devicename = "SM";
		String devicesystemversiont = "4.3";
		try {
			devicename = Build.MODEL;
			devicesystemversiont = Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The device description is the model, then "的手机", then the release: model X1 with release
		// 9 gives "X1的手机9".
		RequestTask.task(RequestTask.getUrl("course/scorm/savePalyInfo"),
				RequestParams.getScormSavePalyInfo(mediaPlayBean.getCourse_id(), mediaPlayBean.getScorm_id(),
						mediaPlayBean.getItem_id(), lesson_status, suspenddata, sessionTimeInt, "Android",
						devicename + "的手机" + devicesystemversiont),
				studyOnlineHandler);
	}

	/**
	 * 解析播放信息，失败返回null
	 */
	public CoursePlayMsgBean parseCoursePlayBean(String jsonStr) {
		// Any parse error is swallowed and null is returned, so callers must check for null.
		CoursePlayMsgBean coursePlayMsgBean = null;
		try {
			coursePlayMsgBean = JsonUtils.parseToObjectBean(jsonStr, CoursePlayMsgBean.class);
		} catch (Exception e) {
		}
		return coursePlayMsgBean;
	}

}
