/*
 * Downloader for one offline courseware item built on MultiDownloader. It fetches down_url into
 * savelocalUrl and mirrors each outcome into both the in-memory bean and the LitePal row. On
 * finish it records the sizes and the plain state; on pause it picks the next state from the error
 * flag and pauseStyle. The row is found by organisation, user and child_id.
 */
package com.zalbetro.mlds.business.offline.controller;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.zalbetro.mlds.component.download.back.MultiDownloader;

import org.litepal.crud.DataSupport;

/**
 * 一个离线课件的下载器：把课件下载到 savelocalUrl（明文，cryptState 为 decrypt，
 * 第一次打开时再加密保存），并把下载状态写回数据库
 */
public class OfflineDownloader extends MultiDownloader {

	/** 暂停方式：0 正常，2 断网（断网暂停的课件联网后继续下载） */
	public static final String PAUSE_STYLE_NORMAL = "0";
	public static final String PAUSE_STYLE_NETWORK = "2";

	private OfflineCourseSectionBean childBean;
	/**
	 * Starts as normal; setPauseStyle must switch it to the network style before an error pause
	 * for the item to be re-queued as waiting.
	 */
	private String pauseStyle = PAUSE_STYLE_NORMAL;

	public OfflineDownloader(Context context, OfflineCourseSectionBean childBean, Handler mHandler) {
		super(context, childBean.getDown_url(), childBean.getSavelocalUrl(), 1, mHandler);
		this.childBean = childBean;
	}

	public OfflineCourseSectionBean getChildBean() {
		return childBean;
	}

	public String getCourse_id() {
		return childBean.getCourse_id();
	}

	public void setPauseStyle(String pauseStyle) {
		this.pauseStyle = pauseStyle;
	}

	public String getPauseStyle() {
		return pauseStyle;
	}

	@Override
	protected Bundle getMessageData() {
		Bundle bundle = new Bundle();
		// These are the keys OfflineDownloadReceiver reads to find the list row.
		bundle.putString("course_id", childBean.getCourse_id());
		bundle.putString("child_id", childBean.getChild_id());
		return bundle;
	}

	@Override
	protected void onDownloadFinish() {
		// size and downSize both become the full file size, so a finished item shows 100 percent.
		childBean.setDown_state(OfflineCourseSectionBean.FINISH);
		childBean.setSize(getFileSize());
		childBean.setDownSize(getFileSize());
		childBean.setCryptState("decrypt");
		ContentValues values = new ContentValues();
		values.put("down_state", OfflineCourseSectionBean.FINISH);
		values.put("size", getFileSize());
		values.put("downSize", getFileSize());
		values.put("cryptState", "decrypt");
		updateSection(values);
	}

	@Override
	protected void onDownloadPause(boolean isError) {
		String state = childBean.getDown_state();
		// 断网引起的中断改为等待，联网后由服务继续下载；用户暂停的保持其状态
		if (isError) {
			state = PAUSE_STYLE_NETWORK.equals(pauseStyle) ? OfflineCourseSectionBean.WAITTING
					: OfflineCourseSectionBean.PAUSE;
		} else if (OfflineCourseSectionBean.DOWNLOAD.equals(state)) {
			// Without an error, a running item becomes PAUSE while an item already in another
			// state, such as WAITTING, keeps it. Example: an error under the network style gives
			// WAITTING; an error under the normal style gives PAUSE.
			state = OfflineCourseSectionBean.PAUSE;
		}
		childBean.setDown_state(state);
		// downSize keeps the bytes fetched so far, which the list uses to show the paused
		// percentage.
		childBean.setDownSize(getCompleteSize());
		ContentValues values = new ContentValues();
		values.put("down_state", state);
		values.put("size", getFileSize());
		values.put("downSize", getCompleteSize());
		updateSection(values);
	}

	private void updateSection(ContentValues values) {
		try {
			// Failures are only logged, so the in-memory bean may then differ from the stored row.
			DataSupport.updateAll(OfflineCourseSectionBean.class, values, "orgName = ? and user_id = ? and child_id = ?",
					ZXYApplication.getLogin_Org(), childBean.getUser_id(), childBean.getChild_id());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
