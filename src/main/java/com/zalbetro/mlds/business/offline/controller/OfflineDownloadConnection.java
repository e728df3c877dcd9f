/*
 * Binds to OfflineDownloadService and keeps its binder so screens can pause, re-queue or remove a
 * courseware download by child_id. bind must come before the control calls, and until
 * onServiceConnected delivers the binder those calls do nothing.
 */
package com.zalbetro.mlds.business.offline.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalbetro.mlds.business.main.ZXYApplication;

/**
 * 绑定离线下载服务，界面通过它暂停或删除课件的下载
 */
public class OfflineDownloadConnection implements ServiceConnection {

	private OfflineDownloadServiceIBinder binder;
	private Context context;
	private boolean bound;

	public void bind(Context context) {
		this.context = context;
		// bound records whether bindService succeeded, so unbind only releases a real binding.
		bound = context.bindService(new Intent(context, OfflineDownloadService.class), this, Context.BIND_AUTO_CREATE);
	}

	public void unbind() {
		if (bound && context != null) {
			try {
				context.unbindService(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		bound = false;
		// Cleared even if unbinding threw, which leaves the object inert.
		binder = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// A binder of any other type is ignored, so the control calls stay no-ops.
		if (service instanceof OfflineDownloadServiceIBinder) {
			binder = (OfflineDownloadServiceIBinder) service;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		binder = null;
	}

	/**
	 * 暂停（pause）或转为等待（waitting）
	 */
	public void stopDownload(String child_id, String pauseOrWaitting) {
		if (binder != null) {
			binder.stopDownload(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), child_id, pauseOrWaitting);
		}
	}

	/**
	 * 停止并移除课件的下载器
	 */
	public void deleteDownload(String child_id) {
		if (binder != null) {
			// Pausing first stops the transfer before the downloader is removed.
			binder.stopDownload(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), child_id, "pause");
			binder.deleteDownload(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), child_id);
		}
	}

}
