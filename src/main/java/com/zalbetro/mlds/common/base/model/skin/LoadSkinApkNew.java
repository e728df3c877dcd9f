/*
 * Resolves the skin package for one LoadSkinParams. An empty URL or name resets to the default
 * skin, notifying observers only if a skin was loaded. An existing non-empty file completes at
 * once; otherwise a new thread downloads it. Callbacks are posted to the main looper, and a null
 * LoadSkinAPKImpl drops them. The download renames its ".tmp" file onto the target only after a
 * non-empty HTTP 200 body, so a failed attempt leaves no file for the existence check to accept.
 */
package com.zalbetro.mlds.common.base.model.skin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalbetro.mlds.common.constant.UrlConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载用户的皮肤包(skin_url)到本地，进度、完成和失败在主线程回调 LoadSkinAPKImpl。
 * 本地已有同名皮肤包时不再下载，直接回调完成；用户没有皮肤(地址或名字为空)时恢复默认皮肤，不回调。
 */
public class LoadSkinApkNew {

	/**
	 * Timeouts are in milliseconds: 15 s to connect and 30 s between reads.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	private LoadSkinParams params;
	/**
	 * Bound to the main looper, so posts land on the UI thread whichever thread makes them.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public LoadSkinApkNew(LoadSkinParams params) {
		this.params = params;
	}

	/**
	 * 开始加载皮肤包
	 */
	public void loadSkinApk() {
		final String skinUrl = params.getSkinUrl();
		final String skinName = params.getSkinName();
		if (TextUtils.isEmpty(skinUrl) || TextUtils.isEmpty(skinName)) {
			if (LoadSkinManager.isSkinLoaded()) {
				LoadSkinManager.cleanDlPluginPackage();
				ChangeSkinObservedSubject.getInstance().notifySkinChange();
			}
			return;
		}
		Context context = params.getContext();
		// Either context resolves the same private skin folder, so the application context is
		// preferred only when present.
		final File apkFile = LoadSkinManager.getSkinApkFile(context.getApplicationContext() != null ? context
				.getApplicationContext() : context, skinName);
		if (apkFile.exists() && apkFile.length() > 0) {
			// Posted rather than called directly, so even the cached case reaches the callback
			// asynchronously on the main thread.
			postComplete();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The blocking HttpURLConnection work runs on this thread because Android forbids
				// network access on the main thread.
				if (download(getFullUrl(skinUrl), apkFile)) {
					postComplete();
				} else {
					postError();
				}
			}
		}).start();
	}

	/**
	 * 相对地址拼上服务器地址
	 */
	private String getFullUrl(String skinUrl) {
		// A relative path is joined to the domain, e.g. "/skins/a.apk" becomes DOMAIN_NAME +
		// "/skins/a.apk", while http and https URLs pass through unchanged.
		if (skinUrl.startsWith("http://") || skinUrl.startsWith("https://")) {
			return skinUrl;
		}
		String path = skinUrl.startsWith("/") ? skinUrl.substring(1) : skinUrl;
		return UrlConstants.DOMAIN_NAME + "/" + path;
	}

	/**
	 * 下载到临时文件，完整下载后再改名，半截的文件不会被当作皮肤包
	 */
	private boolean download(String url, File apkFile) {
		File tmpFile = new File(apkFile.getAbsolutePath() + ".tmp");
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestMethod("GET");
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// getContentLength returns -1 when the server sends no length, and then no progress is
			// posted.
			long total = connection.getContentLength();
			in = connection.getInputStream();
			out = new FileOutputStream(tmpFile);
			byte[] buffer = new byte[8192];
			long done = 0;
			int lastPercent = -1;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				if (total > 0) {
					// Posts only when the whole percent changes, so at most 101 posts. For
					// example, 4,096,000 of 8,192,000 bytes gives 50.
					int percent = (int) (done * 100 / total);
					if (percent != lastPercent) {
						lastPercent = percent;
						postLoading(percent);
					}
				}
			}
			out.flush();
			out.close();
			out = null;
			// An empty body counts as failure, and the finally block deletes the empty temp file.
			if (done == 0) {
				return false;
			}
			// File.renameTo is not guaranteed to replace an existing file, so any old one is
			// deleted first.
			if (apkFile.exists()) {
				apkFile.delete();
			}
			return tmpFile.renameTo(apkFile);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
			if (connection != null) {
				connection.disconnect();
			}
			// After a successful rename the temp file is gone, so this only removes leftovers from
			// failed or partial downloads.
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
		}
	}

	private void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void postLoading(final int percent) {
		final LoadSkinAPKImpl impl = params.getLoadSkinAPKImpl();
		if (impl == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				impl.loadingSkinApk(percent);
			}
		});
	}

	private void postComplete() {
		final LoadSkinAPKImpl impl = params.getLoadSkinAPKImpl();
		if (impl == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				impl.completeLoadSkinApk();
			}
		});
	}

	private void postError() {
		final LoadSkinAPKImpl impl = params.getLoadSkinAPKImpl();
		if (impl == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				impl.errorLoadSkinApk();
			}
		});
	}
}
