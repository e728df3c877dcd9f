/*
 * Checks for a newer app version as a Runnable meant for a worker thread. run downloads the server
 * config, reads version, vdesc and durl from it, and compares the server version with the local
 * versionName through CheckForUpdates.checkApkVersion. If the server is newer, it posts
 * showUpdatePopup to the main thread, and the popup's buttons decide the result. Otherwise it
 * sends AFTER_UPDATE with true straight away. Whichever way it goes, the caller's handler receives
 * AFTER_UPDATE with a Boolean obj.
 */
package com.zalbetro.mlds.business.main.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查版本更新（在子线程中运行）：读取服务器配置文件中的 version、vdesc、durl，
 * 与本机版本比较，有新版本时提示下载。检查结束后向 handler 发送 AFTER_UPDATE(4099)，
 * obj 为 true 表示继续使用当前版本，false 表示已去下载新版本
 */
public class LoadCheckUpdata implements Runnable {

	private Activity activity;
	private Handler handler;
	/**
	 * Bound to the main looper so the popup is built on the UI thread even though run executes
	 * elsewhere.
	 */
	private Handler mainHandler;
	/**
	 * These three fields are set in run before the post, and read later by showUpdatePopup and its
	 * click listeners.
	 */
	private String serverVersion;
	private String versionDesc;
	private String downloadUrl;

	public LoadCheckUpdata(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		this.mainHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void run() {
		String config = readConfig();
		// If reading or parsing the config fails, serverVersion stays null, and run falls through
		// to afterUpdate(true).
		if (!StringUtils.isEmpty(config)) {
			try {
				serverVersion = JsonUtils.getKeyResult(config, "version");
				versionDesc = JsonUtils.getKeyResult(config, "vdesc");
				downloadUrl = JsonUtils.getKeyResult(config, "durl");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String localVersion = getLocalVersion(activity);
		// If either version is missing, it counts as no update.
		if (!StringUtils.isEmpty(serverVersion) && !StringUtils.isEmpty(localVersion)
				&& new CheckForUpdates().checkApkVersion(serverVersion, localVersion)) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					showUpdatePopup();
				}
			});
		} else {
			afterUpdate(true);
		}
	}

	/**
	 * 读取服务器配置文件，失败返回null
	 */
	private String readConfig() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(UrlConstants.SERVER_ORGS_URL).openConnection();
			// Each of connect and read may wait up to 10 seconds, so a slow server delays the
			// AFTER_UPDATE message by that long.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any response other than 200 counts as having no config.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// The body is decoded as UTF-8 before the JSON keys are read.
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// This runs on every exit, including the early non-200 return and the exception path.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 本机版本号
	 */
	public static String getLocalVersion(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty version here makes run skip the comparison and continue with the current
		// version.
		return "";
	}

	private void afterUpdate(boolean continueOld) {
		// continueOld is boxed into msg.obj as a Boolean. The receiver reads true as "keep using
		// this version".
		handler.obtainMessage(GlobalConstants.AFTER_UPDATE, continueOld).sendToTarget();
	}

	private void showUpdatePopup() {
		// A finishing activity cannot host a popup, so the check ends as if the user had declined.
		if (activity.isFinishing()) {
			afterUpdate(true);
			return;
		}
		try {
			final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			popupWindow.getContent().setText("发现新版本 " + serverVersion
					+ (StringUtils.isEmpty(versionDesc) ? "" : "\n" + versionDesc));
			popupWindow.getLeftBtn().setVisibility(View.VISIBLE);
			popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_sure_txt));
			popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					afterUpdate(true);
				}
			});
			popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					// A missing download URL opens nothing, but still reports false because the
					// user chose to update.
					if (!StringUtils.isEmpty(downloadUrl)) {
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					afterUpdate(false);
				}
			});
		} catch (Exception e) {
			// If building the popup fails, the user stays on the current version instead of
			// leaving the caller waiting.
			e.printStackTrace();
			afterUpdate(true);
		}
	}

}
