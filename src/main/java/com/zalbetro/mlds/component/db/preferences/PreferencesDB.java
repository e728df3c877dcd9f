/*
 * Process-wide wrapper over one private SharedPreferences file. getInstance opens it lazily with
 * the application context. Each getter reads a key with its own default, and each setter writes
 * one key through putBoolean or putString. Setters commit synchronously, so every setter call is a
 * separate blocking disk write.
 */
package com.zalbetro.mlds.component.db.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalbetro.mlds.business.main.ZXYApplication;

/**
 * 轻量配置存储：启动引导、自动登录、退出标志和服务器版本配置，都保存在 SharedPreferences 中
 */
public class PreferencesDB {

	/** SharedPreferences 文件名 **/
	private static final String PREFERENCES_NAME = "zxy_preferences";

	/**
	 * These key names are stored in the file, so renaming one leaves any value saved under the old
	 * name unreachable.
	 */
	private static final String FIRST_OPEN = "first_open";
	private static final String IS_AUTO_LOGIN = "is_auto_login";
	private static final String IS_EXIT_APP = "is_exit_app";
	private static final String IS_UPDATA = "is_updata";
	private static final String SERVER_UPDATE = "server_update";
	private static final String SERVER_QR_URL = "server_qr_url";
	private static final String SERVER_VERSION = "server_version";
	private static final String SERVER_DESCRIPTION = "server_description";
	private static final String SERVER_DSITE = "server_dsite";
	private static final String SERVER_DURL = "server_durl";
	private static final String SERVER_VDESC = "server_vdesc";

	private static PreferencesDB instance;

	private SharedPreferences preferences;

	/**
	 * Keeping only the application context stops the singleton from holding on to an activity.
	 */
	private PreferencesDB(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * 以应用的 Context 打开，进程内只有一个实例
	 */
	public static synchronized PreferencesDB getInstance() {
		if (instance == null) {
			instance = new PreferencesDB(ZXYApplication.getContext());
		}
		return instance;
	}

	private void putBoolean(String key, boolean value) {
		// commit blocks until the value is written to disk, and its result is not checked.
		preferences.edit().putBoolean(key, value).commit();
	}

	private void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/** 是否第一次打开应用（未保存时为 true，显示引导页） **/
	public boolean getFirstOppen() {
		// The default of true means a fresh install, or one with cleared data, counts as a first
		// launch.
		return preferences.getBoolean(FIRST_OPEN, true);
	}

	public void setFirstOppen(boolean firstOppen) {
		putBoolean(FIRST_OPEN, firstOppen);
	}

	/** 是否自动登录（未保存时为 false） **/
	public boolean getIsAutoLogin() {
		return preferences.getBoolean(IS_AUTO_LOGIN, false);
	}

	public void setIsAutoLogin(boolean isAutoLogin) {
		putBoolean(IS_AUTO_LOGIN, isAutoLogin);
	}

	/** 是否已退出应用 **/
	public void setIsExitAPP(boolean isExitAPP) {
		putBoolean(IS_EXIT_APP, isExitAPP);
	}

	/** 服务器配置是否已加载过 **/
	public boolean getIsUpdata() {
		// Stays false until setIsUpdata(true) has been stored.
		return preferences.getBoolean(IS_UPDATA, false);
	}

	public void setIsUpdata(boolean isUpdata) {
		putBoolean(IS_UPDATA, isUpdata);
	}

	/** 服务器配置的更新日期 **/
	public String getServerUpdate() {
		// Returns an empty string, not null, when nothing has been saved.
		return preferences.getString(SERVER_UPDATE, "");
	}

	public void setServerUpdate(String serverUpdate) {
		putString(SERVER_UPDATE, serverUpdate);
	}

	public void setServerQrUrl(String qrUrl) {
		putString(SERVER_QR_URL, qrUrl);
	}

	public void setServerVersion(String version) {
		putString(SERVER_VERSION, version);
	}

	public void setServerDescription(String description) {
		putString(SERVER_DESCRIPTION, description);
	}

	/** 默认站点（机构）名称 **/
	public String getServerDsite() {
		// Also returns an empty string when nothing has been saved.
		return preferences.getString(SERVER_DSITE, "");
	}

	public void setServerDsite(String dsite) {
		putString(SERVER_DSITE, dsite);
	}

	public void setServerDurl(String durl) {
		putString(SERVER_DURL, durl);
	}

	public void setServerVDesc(String vdesc) {
		putString(SERVER_VDESC, vdesc);
	}
}
