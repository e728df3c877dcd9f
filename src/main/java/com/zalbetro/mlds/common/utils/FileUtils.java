/*
 * Deletes files and folders recursively, and removes leftover course and document files for the
 * logged-in user. The litepal offline records for the current organisation and user decide what
 * stays. The cleanup methods catch every exception and only print it, so callers never see a
 * failure.
 */
package com.zalbetro.mlds.common.utils;

import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.zalbetro.mlds.business.offline.bean.OfflineDocInfoBean;
import com.zalbetro.mlds.common.constant.GlobalConstants;

import org.litepal.crud.DataSupport;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 文件工具：删除文件与目录、取文件大小、清理不再使用的课程与资料文件。
 */
public class FileUtils {

	/**
	 * 删除文件或整个目录（含其中所有内容）
	 */
	public static boolean deleteFile(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		if (file.isDirectory()) {
			// listFiles returns null on an I/O error or missing permission; in that case the
			// folder delete below fails.
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					// Results for the children are ignored. A child that fails to delete leaves
					// the folder non-empty, so the final delete returns false.
					deleteFile(child);
				}
			}
		}
		return file.delete();
	}

	/**
	 * 删除目录（含其中所有内容）
	 */
	public static boolean deleteDir(String dirPath) {
		if (StringUtils.isEmpty(dirPath)) {
			return false;
		}
		return deleteFile(new File(dirPath));
	}

	/**
	 * 文件大小（字节）；不存在或不是文件时为 0
	 */
	public static int getFileByte(File file) {
		if (file == null || !file.isFile()) {
			return 0;
		}
		// Sizes above Integer.MAX_VALUE, about 2 GB, wrap around when cast to int.
		return (int) file.length();
	}

	/**
	 * 删除课程学习中下载的课程文档缓存（当前用户的课程目录下的 carch）
	 */
	public static void deleteCourseDocDownload() {
		deleteDir(GlobalConstants.saveDownedCourseDir() + "carch");
	}

	/**
	 * 清理当前用户的离线课程：已加密保存的小节，删除播放时解密出的明文副本（只在播放期间使用）；
	 * 课程文档缓存一并删除。
	 */
	public static void cleanUnUseCourseFile() {
		try {
			List<OfflineCourseSectionBean> sections = DataSupport.where("orgName = ? and user_id = ?",
					ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2()).find(OfflineCourseSectionBean.class);
			if (sections != null) {
				for (OfflineCourseSectionBean section : sections) {
					// Sections whose cryptState is not "encrypt" are left alone.
					if (!"encrypt".equals(section.getCryptState())) {
						continue;
					}
					String plain = section.getSavelocalUrl();
					String encrypted = section.getSavelocalUrlEncrpit();
					// If both paths were the same, deleting the plain file would remove the only
					// copy, so the section is skipped.
					if (StringUtils.isEmpty(plain) || StringUtils.isEmpty(encrypted) || plain.equals(encrypted)) {
						continue;
					}
					// 只有密文还在时才删明文，避免丢掉唯一的一份
					if (new File(encrypted).isFile()) {
						File plainFile = new File(plain);
						if (plainFile.isFile()) {
							plainFile.delete();
						}
					}
				}
			}
			deleteCourseDocDownload();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清理当前用户的资料文件：删除解密缓存目录中、以及已下载目录中没有离线记录（OfflineDocInfoBean）的资料。
	 */
	public static void cleanUnUseDocFile() {
		try {
			List<OfflineDocInfoBean> docs = DataSupport.where("orgName = ? and user_id = ?",
					ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2()).find(OfflineDocInfoBean.class);
			// A set gives constant-time lookups and absorbs duplicate records for the same
			// document.
			Set<String> docIds = new HashSet<String>();
			if (docs != null) {
				for (OfflineDocInfoBean doc : docs) {
					docIds.add(doc.getDoc_id());
				}
			}
			// The downloaded and cache roots keep only entries named after a recorded document id.
			// The downloading folder is not touched here.
			deleteUnrecorded(new File(GlobalConstants.saveDocDownedFileDir()), docIds);
			deleteUnrecorded(new File(GlobalConstants.saveDocCarchFileDir()), docIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** dir 下按资料 id 命名的子目录，id 不在 docIds 中的删除 */
	private static void deleteUnrecorded(File dir, Set<String> docIds) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// Matching is on the exact name, so any file or folder whose name is not a recorded id
			// is deleted, including stray files at this level.
			if (!docIds.contains(child.getName())) {
				deleteFile(child);
			}
		}
	}
}
