/*
 * Keeps the active skin as process-wide state: ZXYApplication.skinResources, skinPackageName and
 * the private loadedSkinName. setDlPluginPackage builds a Resources over the downloaded apk
 * through the reflective addAssetPath and writes all three only after every step succeeds.
 * cleanDlPluginPackage points them back at the app's own resources. The two lookups try the skin
 * package first and the app second, returning null when neither has the name. Loading does nothing
 * until ZXYApplication.mContext is set.
 */
package com.zalbetro.mlds.common.base.model.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zalbetro.mlds.business.main.ZXYApplication;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 皮肤管理：皮肤包是包名为 com.zxy.huanfu 的 apk(资源见 com.zxy.huanfu.R)，下载后存在应用私有目录 skin/ 下。
 * 加载皮肤时用皮肤包的 AssetManager 建一个 Resources，放到 ZXYApplication.skinResources / skinPackageName，
 * 之后按资源名从皮肤包取资源，皮肤包里没有的再从应用自己的资源取。
 */
public class LoadSkinManager {

	/** 皮肤包的包名(读不到 apk 的包信息时使用) */
	public static final String SKIN_PACKAGE_NAME = "com.zxy.huanfu";

	private static final String SKIN_DIR = "skin";

	/** 当前加载的皮肤名，null 表示默认皮肤 */
	private static String loadedSkinName;

	/**
	 * 皮肤包在本地的文件
	 */
	public static File getSkinApkFile(Context context, String skinName) {
		// getDir creates the folder when it is missing.
		File dir = context.getDir(SKIN_DIR, Context.MODE_PRIVATE);
		// 皮肤名只保留字母、数字、点、下划线和横线，防止写出目录
		String fileName = skinName.replaceAll("[^A-Za-z0-9._-]", "_");
		// Names already ending in ".apk" are kept as is, so "a" and "a.apk" map to the same file.
		if (!fileName.endsWith(".apk")) {
			fileName = fileName + ".apk";
		}
		return new File(dir, fileName);
	}

	/**
	 * 加载已下载的皮肤包。皮肤名为空时恢复默认皮肤；皮肤包还没下载或加载失败时保持当前皮肤。
	 */
	public static void setDlPluginPackage(String skinName) {
		Context context = ZXYApplication.mContext;
		if (context == null) {
			return;
		}
		if (TextUtils.isEmpty(skinName)) {
			cleanDlPluginPackage();
			return;
		}
		File apkFile = getSkinApkFile(context, skinName);
		if (!apkFile.exists() || apkFile.length() == 0) {
			return;
		}
		try {
			String apkPath = apkFile.getAbsolutePath();
			AssetManager assetManager = AssetManager.class.newInstance();
			// addAssetPath is not part of the public SDK, so it is reached by reflection.
			Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
			Object cookie = addAssetPath.invoke(assetManager, apkPath);
			// A return of 0 means the path was not added; any other result continues.
			if (cookie instanceof Integer && ((Integer) cookie).intValue() == 0) {
				// 不是有效的 apk
				return;
			}
			Resources appResources = context.getResources();
			// Sharing the app's display metrics and configuration makes skin resources resolve for
			// the same density and locale.
			Resources skinResources = new Resources(assetManager, appResources.getDisplayMetrics(),
					appResources.getConfiguration());
			String packageName = SKIN_PACKAGE_NAME;
			// The package name read from the apk is what getIdentifier needs; the constant is only
			// a fallback.
			PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
			if (packageInfo != null && !TextUtils.isEmpty(packageInfo.packageName)) {
				packageName = packageInfo.packageName;
			}
			// Written last, so a failure anywhere above leaves the previous skin fully in place.
			ZXYApplication.skinResources = skinResources;
			ZXYApplication.skinPackageName = packageName;
			loadedSkinName = skinName;
		} catch (Exception e) {
			// 加载失败保持当前皮肤
			e.printStackTrace();
		} catch (LinkageError e) {
			// 系统没有 addAssetPath 等方法时同样保持当前皮肤
			e.printStackTrace();
		}
	}

	/**
	 * 恢复默认皮肤(应用自己的资源)
	 */
	public static void cleanDlPluginPackage() {
		Context context = ZXYApplication.mContext;
		if (context != null) {
			// Pointing at the app's resources rather than null lets the skin branch of the lookups
			// still find names.
			ZXYApplication.skinResources = context.getResources();
			ZXYApplication.skinPackageName = context.getPackageName();
		}
		loadedSkinName = null;
	}

	/**
	 * 是否加载了皮肤包
	 */
	public static boolean isSkinLoaded() {
		return loadedSkinName != null;
	}

	/**
	 * 按名字取 drawable：先从皮肤包取，没有再从应用取，都没有返回 null
	 */
	public static Drawable getSkinDrawable(String name) {
		try {
			Resources skinResources = ZXYApplication.skinResources;
			if (skinResources != null && ZXYApplication.skinPackageName != null) {
				// getIdentifier returns 0 when the name is absent, which sends the lookup on to
				// the app's resources.
				int id = skinResources.getIdentifier(name, "drawable", ZXYApplication.skinPackageName);
				if (id != 0) {
					return skinResources.getDrawable(id);
				}
			}
			Context context = ZXYApplication.mContext;
			if (context != null) {
				int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
				if (id != 0) {
					return context.getResources().getDrawable(id);
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 按名字取颜色：先从皮肤包取，没有再从应用取，都没有返回 null
	 */
	public static ColorStateList getSkinColorStateList(String name) {
		try {
			Resources skinResources = ZXYApplication.skinResources;
			if (skinResources != null && ZXYApplication.skinPackageName != null) {
				int id = skinResources.getIdentifier(name, "color", ZXYApplication.skinPackageName);
				if (id != 0) {
					// getColorStateList accepts both plain color values and selector resources.
					return skinResources.getColorStateList(id);
				}
			}
			Context context = ZXYApplication.mContext;
			if (context != null) {
				int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
				if (id != 0) {
					return context.getResources().getColorStateList(id);
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
