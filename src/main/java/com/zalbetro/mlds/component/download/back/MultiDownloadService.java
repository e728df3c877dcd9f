/*
 * Base class for background download services. onCreate takes a partial wake lock, onStartCommand
 * asks the system to restart the service after it is killed, and onDestroy releases the lock
 * before the parent's teardown.
 */
package com.zalbetro.mlds.component.download.back;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * 后台多文件下载服务的基类：服务存在期间持有 CPU 唤醒锁使下载线程不因休眠中断；
 * 被系统回收后会重新启动（此时收到的 Intent 为 null）。子类实现 onBind 和具体的下载调度。
 */
public abstract class MultiDownloadService extends Service {

	private PowerManager.WakeLock wakeLock;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			if (powerManager != null) {
				wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
						getClass().getName());
				// The lock is not reference counted, so one release frees it however many times it
				// was acquired.
				wakeLock.setReferenceCounted(false);
				// It is acquired with no timeout, so it stays held until onDestroy releases it.
				wakeLock.acquire();
			}
		} catch (Exception e) {
			// 没有 WAKE_LOCK 权限时不持锁，下载照常进行
			e.printStackTrace();
			wakeLock = null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// isHeld guards the release, so a lock that was never acquired, or was already freed, is
		// skipped.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		wakeLock = null;
		super.onDestroy();
	}
}
