/*
 * Maps download-service progress broadcasts onto OfflineSectionAdapter rows by child_id. A finish
 * broadcast marks the row finished at 100 percent. A pause broadcast restores the state stored in
 * the database. Any other broadcast shows the row as downloading with its percentage.
 */
package com.zalbetro.mlds.business.offline.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalbetro.mlds.business.offline.adapter.OfflineSectionAdapter;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseSectionBean;

/**
 * 接收下载服务的进度广播，更新课件列表中的下载状态
 */
public class OfflineDownloadReceiver extends BroadcastReceiver {

	private OfflineSectionAdapter adapter;
	private String course_id;

	public OfflineDownloadReceiver(OfflineSectionAdapter adapter, String course_id) {
		this.adapter = adapter;
		this.course_id = course_id;
	}

	public IntentFilter getFilter() {
		return new IntentFilter(OfflineDownloadService.DOWNLOAD_RECEIVER);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String child_id = intent.getStringExtra("child_id");
		// Broadcasts without child_id are ignored, and so are broadcasts for another course when
		// course_id was given.
		if (child_id == null || (course_id != null && !course_id.equals(intent.getStringExtra("course_id")))) {
			return;
		}
		int completeSize = intent.getIntExtra("completeSize", 0);
		int fileSize = intent.getIntExtra("fileSize", 0);
		// Multiplying by 100L keeps large sizes from overflowing int: 512 of 2048 bytes gives 25,
		// and a size of 0 gives 0.
		int percent = fileSize > 0 ? (int) (completeSize * 100L / fileSize) : 0;
		String state = intent.getStringExtra("state");
		if ("finish".equals(state)) {
			adapter.setDownState(child_id, OfflineCourseSectionBean.FINISH, 100);
			OfflineCourseSectionBean section = adapter.findSection(child_id);
			if (section != null) {
				// The in-memory row is brought in line with what OfflineDownloader writes on
				// finish: plain form and the final size.
				section.setCryptState("decrypt");
				section.setSize(fileSize);
			}
		} else if ("pause".equals(state)) {
			// 暂停后的状态（暂停或等待）以数据库为准
			String down_state = OfflineCourseSectionBean.PAUSE;
			// If no stored row is found, the display falls back to PAUSE.
			OfflineCourseSectionBean saved = OfflineController.findSection(intent.getStringExtra("course_id"), child_id);
			if (saved != null) {
				down_state = saved.getDown_state();
			}
			adapter.setDownState(child_id, down_state, percent);
		} else {
			adapter.setDownState(child_id, OfflineCourseSectionBean.DOWNLOAD, percent);
		}
	}

}
