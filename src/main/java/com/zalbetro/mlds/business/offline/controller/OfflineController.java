/*
 * Manages the LitePal offline cache of the logged-in organisation and user. It lists cached
 * courses and documents, builds a course's chapter and courseware tree, registers courseware for
 * download, and deletes courses or documents together with their files. Every query filters on
 * orgName and user_id, read fresh from ZXYApplication on each call. addDownload saves course,
 * chapter and courseware rows as needed, then hands a waiting item to OfflineDownloadService.
 * deleteCourse asks the OfflineControllerImpl to stop each item's download before removing the
 * directory and the rows.
 */
package com.zalbetro.mlds.business.offline.controller;

import android.app.Activity;
import android.content.Intent;

import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.zalbetro.mlds.business.offline.bean.OfflineDocInfoBean;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.utils.FileUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 离线缓存管理：查询、加入下载和删除当前组织、用户的离线课程与文档
 */
public class OfflineController {

	/**
	 * 删除课件时通知界面停止其下载
	 */
	public interface OfflineControllerImpl {
		/**
		 * Called once per stored courseware row of a course being deleted, with that row's
		 * parent_id as scorm_id and child_id as item_id.
		 */
		void deleteDownload(String course_id, String scorm_id, String item_id);
	}

	private Activity activity;
	private OfflineControllerImpl controllerImpl;

	public OfflineController(Activity activity, OfflineControllerImpl controllerImpl) {
		this.activity = activity;
		this.controllerImpl = controllerImpl;
	}

	/**
	 * Read on each call rather than cached, so the static helpers follow whoever is logged in at
	 * that moment.
	 */
	private static String org() {
		return ZXYApplication.getLogin_Org();
	}

	private static String user() {
		return ZXYApplication.getUserId_2();
	}

	/**
	 * 离线课程，最近加入的在前
	 */
	public List<OfflineCourseInfoBean> getCourseInfoBean() {
		List<OfflineCourseInfoBean> list = DataSupport.where("orgName = ? and user_id = ?", org(), user())
				.order("createTime desc").find(OfflineCourseInfoBean.class);
		// Returning an empty list instead of null lets callers addAll the result directly.
		return list == null ? new ArrayList<OfflineCourseInfoBean>() : list;
	}

	/**
	 * 用户真正下载的离线文档
	 */
	public List<OfflineDocInfoBean> getDocInfoBean() {
		List<OfflineDocInfoBean> result = new ArrayList<OfflineDocInfoBean>();
		List<OfflineDocInfoBean> list = DataSupport.where("orgName = ? and user_id = ?", org(), user())
				.find(OfflineDocInfoBean.class);
		if (list != null) {
			for (OfflineDocInfoBean bean : list) {
				// Only rows flagged as really downloaded are returned; the user's other document
				// rows stay in the database but are hidden.
				if (bean.isRealyDownload()) {
					result.add(bean);
				}
			}
		}
		return result;
	}

	/**
	 * 课程的章节，每章带上已加入离线的课件
	 */
	public static List<OfflineCourseChapterBean> getChapterBeans(String course_id) {
		List<OfflineCourseChapterBean> chapters = DataSupport
				.where("orgName = ? and user_id = ? and course_id = ?", org(), user(), course_id).order("sortId")
				.find(OfflineCourseChapterBean.class);
		if (chapters == null) {
			return new ArrayList<OfflineCourseChapterBean>();
		}
		for (OfflineCourseChapterBean chapter : chapters) {
			// Courseware rows are matched to a chapter through parent_id and sorted by sortId; a
			// chapter with no matching rows gets an empty item list, never null.
			List<OfflineCourseSectionBean> sections = DataSupport
					.where("orgName = ? and user_id = ? and course_id = ? and parent_id = ?", org(), user(), course_id,
							chapter.getParent_id())
					.order("sortId").find(OfflineCourseSectionBean.class);
			chapter.setItemlist(sections == null ? new ArrayList<OfflineCourseSectionBean>() : sections);
		}
		return chapters;
	}

	/**
	 * 本地已保存的课件，没有时返回null
	 */
	public static OfflineCourseSectionBean findSection(String course_id, String child_id) {
		List<OfflineCourseSectionBean> sections = DataSupport
				.where("orgName = ? and user_id = ? and course_id = ? and child_id = ?", org(), user(), course_id, child_id)
				.find(OfflineCourseSectionBean.class);
		// If several rows share the same course and child_id, the first row returned is used.
		return ListUtils.isEmpty(sections) ? null : sections.get(0);
	}

	/**
	 * 课件的本地文件位置：课程目录下以课件id命名
	 */
	public static void setLocalPath(OfflineCourseSectionBean section) {
		// Example: down_url ".../media/lesson.mp4?t=1" gives ext ".mp4" once the query is cut, so
		// child_id "c9" in course "42" maps to <course dir>42/c9.mp4 and 42/c9.mp4.enc. A null
		// url, a dot before the last slash, or a dot at the very end yields no extension.
		String url = section.getDown_url() == null ? "" : section.getDown_url();
		String ext = "";
		int dot = url.lastIndexOf('.');
		if (dot > url.lastIndexOf('/') && dot < url.length() - 1) {
			ext = url.substring(dot);
			int query = ext.indexOf('?');
			if (query > 0) {
				ext = ext.substring(0, query);
			}
		}
		// Both paths sit in the course directory, the same directory deleteCourse removes as a
		// whole.
		String dir = GlobalConstants.saveDownedCourseDir() + section.getCourse_id() + "/";
		section.setSavelocalUrl(dir + section.getChild_id() + ext);
		section.setSavelocalUrlEncrpit(dir + section.getChild_id() + ext + ".enc");
	}

	/**
	 * 把课件加入离线下载：保存课程、章节和课件记录，课件状态为等待；
	 * 本课程没有正在下载的课件时启动下载服务
	 * 
	 * @return 加入的课件（已在本地的返回本地记录）
	 */
	public OfflineCourseSectionBean addDownload(OfflineCourseInfoBean courseInfo, OfflineCourseChapterBean chapter,
			OfflineCourseSectionBean section) {
		String course_id = courseInfo.getCourse_id();
		// 课程
		if (DataSupport.where("orgName = ? and user_id = ? and course_id = ?", org(), user(), course_id)
				.find(OfflineCourseInfoBean.class).isEmpty()) {
			// The course row is saved only the first time; createTime is set then, which drives
			// the newest-first order of getCourseInfoBean.
			courseInfo.setOrgName(org());
			courseInfo.setUser_id(user());
			courseInfo.setCreateTime(System.currentTimeMillis());
			courseInfo.save();
		}
		// 章节
		if (DataSupport.where("orgName = ? and user_id = ? and course_id = ? and parent_id = ?", org(), user(), course_id,
				chapter.getParent_id()).find(OfflineCourseChapterBean.class).isEmpty()) {
			// A fresh row is saved instead of the passed chapter, copying only name, parent_id and
			// sortId and adding the course's registerId.
			OfflineCourseChapterBean saveChapter = new OfflineCourseChapterBean();
			saveChapter.setOrgName(org());
			saveChapter.setUser_id(user());
			saveChapter.setCourse_id(course_id);
			saveChapter.setParent_id(chapter.getParent_id());
			saveChapter.setName(chapter.getName());
			saveChapter.setRegisterId(courseInfo.getRegisterId());
			saveChapter.setSortId(chapter.getSortId());
			saveChapter.save();
		}
		// 课件
		OfflineCourseSectionBean saved = findSection(course_id, section.getChild_id());
		if (saved == null) {
			section.setOrgName(org());
			section.setUser_id(user());
			section.setCourse_id(course_id);
			section.setParent_id(chapter.getParent_id());
			// New courseware starts waiting, unstudied and in plain (decrypt) form at the path
			// from setLocalPath; its directory is created before saving so the download has
			// somewhere to write.
			section.setDown_state(OfflineCourseSectionBean.WAITTING);
			section.setIsStudy("unstudy");
			section.setCryptState("decrypt");
			setLocalPath(section);
			File dir = new File(section.getSavelocalUrl()).getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			section.save();
			saved = section;
		} else if (OfflineCourseSectionBean.NODOWNLOAD.equals(saved.getDown_state())) {
			// A row left as NODOWNLOAD is switched back to waiting both in memory and in the
			// database; rows in any other state are returned unchanged.
			saved.setDown_state(OfflineCourseSectionBean.WAITTING);
			android.content.ContentValues values = new android.content.ContentValues();
			values.put("down_state", OfflineCourseSectionBean.WAITTING);
			DataSupport.updateAll(OfflineCourseSectionBean.class, values,
					"orgName = ? and user_id = ? and course_id = ? and child_id = ?", org(), user(), course_id,
					saved.getChild_id());
		}
		// This call starts at most one download. If another item in the course is already
		// DOWNLOAD, the new item stays WAITTING, and paused or finished items are not restarted
		// here.
		if (!isCourseDownloading(course_id) && OfflineCourseSectionBean.WAITTING.equals(saved.getDown_state())) {
			startDownload(saved);
		}
		return saved;
	}

	/**
	 * 本课程是否有正在下载的课件
	 */
	public static boolean isCourseDownloading(String course_id) {
		// Only rows in DOWNLOAD state count; waiting or paused items do not.
		return !DataSupport.where("orgName = ? and user_id = ? and course_id = ? and down_state = ?", org(), user(),
				course_id, OfflineCourseSectionBean.DOWNLOAD).find(OfflineCourseSectionBean.class).isEmpty();
	}

	/**
	 * 启动下载服务下载课件（暂停、等待的课件继续下载）
	 */
	public void startDownload(OfflineCourseSectionBean section) {
		Intent intent = new Intent(activity, OfflineDownloadService.class);
		// putExtra accepts the whole bean only because OfflineCourseSectionBean is Serializable or
		// Parcelable.
		intent.putExtra("downBean", section);
		activity.startService(intent);
	}

	/**
	 * 删除选中的离线课程：停止其下载，删除文件和记录
	 */
	public void deleteCourse(List<OfflineCourseInfoBean> courseInfoBeans) {
		if (courseInfoBeans == null) {
			return;
		}
		for (OfflineCourseInfoBean info : courseInfoBeans) {
			// Only items the user ticked in delete mode are removed; all others are skipped.
			if (!info.isSelectDelete()) {
				continue;
			}
			String course_id = info.getCourse_id();
			List<OfflineCourseSectionBean> sections = DataSupport
					.where("orgName = ? and user_id = ? and course_id = ?", org(), user(), course_id)
					.find(OfflineCourseSectionBean.class);
			// With a null controllerImpl, as OfflineCourseListActivity passes, no download is
			// stopped, but files and rows are still deleted.
			if (sections != null && controllerImpl != null) {
				for (OfflineCourseSectionBean section : sections) {
					controllerImpl.deleteDownload(course_id, section.getParent_id(), section.getChild_id());
				}
			}
			// Files are removed before rows; sections, chapters and the course row are then each
			// deleted by course_id.
			File dir = new File(GlobalConstants.saveDownedCourseDir() + course_id);
			if (dir.exists()) {
				FileUtils.deleteFile(dir);
			}
			DataSupport.deleteAll(OfflineCourseSectionBean.class, "orgName = ? and user_id = ? and course_id = ?", org(),
					user(), course_id);
			DataSupport.deleteAll(OfflineCourseChapterBean.class, "orgName = ? and user_id = ? and course_id = ?", org(),
					user(), course_id);
			DataSupport.deleteAll(OfflineCourseInfoBean.class, "orgName = ? and user_id = ? and course_id = ?", org(),
					user(), course_id);
		}
	}

	/**
	 * 删除选中的离线文档：删除下载、缓存的文件和记录
	 */
	public void deleteDoc(List<OfflineDocInfoBean> docInfoBeans) {
		if (docInfoBeans == null) {
			return;
		}
		for (OfflineDocInfoBean info : docInfoBeans) {
			// The doc_id check keeps an empty id from turning path + doc_id into a whole download
			// directory.
			if (!info.isSelectDelete() || StringUtils.isEmpty(info.getDoc_id())) {
				continue;
			}
			// A document may have files in the downloaded, downloading and cache directories; each
			// one present is removed before the row is deleted.
			String[] dirs = { GlobalConstants.saveDocDownedFileDir(), GlobalConstants.saveDocDowningFileDir(),
					GlobalConstants.saveDocCarchFileDir() };
			for (String path : dirs) {
				File dir = new File(path + info.getDoc_id());
				if (dir.exists()) {
					FileUtils.deleteFile(dir);
				}
			}
			DataSupport.deleteAll(OfflineDocInfoBean.class, "orgName = ? and user_id = ? and doc_id = ?", org(), user(),
					info.getDoc_id());
		}
	}

}
