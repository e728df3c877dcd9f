/*
 * Collects the current user's pending offline study records, uploads them in one request, then
 * deletes what was sent. batchData captures organisation and user and starts run on a new thread.
 * run queries the course rows, nests each course's section rows into a JSON array while tracking
 * the highest row ids, and posts the request to the main thread. The response arrives on
 * uploadHandler, which on success starts deleteUploaded on another thread using the captured ids.
 */
package com.zalbetro.mlds.business.offline.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.zalbetro.mlds.business.offline.bean.upload.OfflineUploadSectionString;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 联网后批量上传断网时的学习记录（course/scorm/batchSavePlayInfo）。
 * 在子线程中组成上传内容，再回到主线程发送请求；上传成功后删除已上传的记录。
 * <p>
 * offLineJsonString 为数组，每门课程一项：
 * {"course_id","register_id","items":[{"scorm_id","item_id","lesson_status","lesson_location","session_time"}]}
 */
public class OfflineBatchRunnable implements Runnable {

	private String orgName;
	private String userId;
	/** 本次上传的最大记录id，上传成功后删除不大于它的记录，上传期间新增的记录保留 */
	private long maxCourseId;
	private long maxSectionId;
	/**
	 * Bound to the main looper so the upload request in run is issued on the main thread rather
	 * than on the worker thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 开始上传当前组织、用户的离线学习记录
	 */
	public void batchData(Activity activity) {
		// Organisation and user are read once here and reused by run and deleteUploaded, so a
		// later login change does not redirect the deletion unless batchData is called again.
		orgName = ZXYApplication.getLogin_Org();
		userId = ZXYApplication.getUserId_2();
		new Thread(this).start();
	}

	@Override
	public void run() {
		List<OfflineUploadCourseString> courses = DataSupport.where("orgName = ? and userId = ?", orgName, userId)
				.find(OfflineUploadCourseString.class);
		// When nothing is pending, no request is sent and no deletion happens.
		if (courses == null || courses.isEmpty()) {
			return;
		}
		final JSONArray array = new JSONArray();
		for (OfflineUploadCourseString course : courses) {
			// Every course row is included even when it has no section rows; its items array is
			// then empty.
			maxCourseId = Math.max(maxCourseId, course.getBaseObjId());
			List<OfflineUploadSectionString> sections = DataSupport
					.where("orgName = ? and userId = ? and courseId = ?", orgName, userId, course.getCourseId())
					.find(OfflineUploadSectionString.class);
			JSONArray items = new JSONArray();
			for (OfflineUploadSectionString section : sections) {
				maxSectionId = Math.max(maxSectionId, section.getBaseObjId());
				JSONObject item = new JSONObject();
				item.put("scorm_id", section.getScormId());
				item.put("item_id", section.getItemId());
				item.put("lesson_status", section.getLessonStatus());
				item.put("lesson_location", section.getLessonLocation());
				item.put("session_time", section.getSessionTime());
				items.add(item);
			}
			JSONObject courseJson = new JSONObject();
			courseJson.put("course_id", course.getCourseId());
			courseJson.put("register_id", course.getRegisterId());
			courseJson.put("items", items);
			array.add(courseJson);
		}
		// array is final so the posted Runnable can capture it; it is fully built before posting
		// and is not changed afterwards.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				RequestTask.task(RequestTask.getUrl("course/scorm/batchSavePlayInfo"),
						RequestParams.get_Offline_Update(array.toJSONString()), uploadHandler);
			}
		});
	}

	private Handler uploadHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Only a message whose what is 3 is inspected; any other message leaves the stored
			// records in place.
			if (msg.what == 3) {
				String result = null;
				try {
					result = JsonUtils.getKeyResult((String) msg.obj, "result");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 没有 result 或 result 为 1 视为成功
				if (result == null || "1".equals(result)) {
					deleteUploaded();
				}
			}
			return true;
		}
	});

	/**
	 * 删除已上传的记录
	 */
	private void deleteUploaded() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Deletion uses an id ceiling: if maxSectionId is 7 and a session saved during
					// the upload got id 8, row 8 survives. Section rows are removed before course
					// rows.
					DataSupport.deleteAll(OfflineUploadSectionString.class, "orgName = ? and userId = ? and id <= ?",
							orgName, userId, String.valueOf(maxSectionId));
					DataSupport.deleteAll(OfflineUploadCourseString.class, "orgName = ? and userId = ? and id <= ?",
							orgName, userId, String.valueOf(maxCourseId));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
