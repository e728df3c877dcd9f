/*
 * Maps a URL or path to a courseware type code by the lowercased extension of its last path
 * segment.
 */
package com.zalbetro.mlds.common.base.model.media;

import java.util.Locale;

/**
 * 根据地址的扩展名判断课件类型
 */
public class MediaTypeJudge {

	/**
	 * @param url
	 *            网络地址或本地路径，查询串和锚点不参与判断
	 * @return "mp4" 视频，"mp3" 音频，"p" pdf，"h" html5 网页，"f" 不支持的类型，地址为空时为 ""
	 */
	public static String getUrlType(String url) {
		if (url == null || url.trim().length() == 0) {
			return "";
		}
		String path = url.trim();
		int cut = path.indexOf('?');
		if (cut >= 0) {
			path = path.substring(0, cut);
		}
		cut = path.indexOf('#');
		if (cut >= 0) {
			path = path.substring(0, cut);
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return "f";
		}
		// A trailing dot leaves an empty extension, which falls through to "f".
		String ext = name.substring(dot + 1).toLowerCase(Locale.US);
		if (ext.equals("mp4") || ext.equals("m4v") || ext.equals("3gp")) {
			return "mp4";
		} else if (ext.equals("mp3") || ext.equals("m4a")) {
			return "mp3";
		} else if (ext.equals("pdf")) {
			return "p";
		} else if (ext.equals("html") || ext.equals("htm") || ext.equals("shtml")) {
			return "h";
		}
		return "f";
	}
}
