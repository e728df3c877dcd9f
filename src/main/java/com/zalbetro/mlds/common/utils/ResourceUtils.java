/*
 * Resolves app resources through the application context. Strings, arrays and dimensions always
 * come from the app. getColor and getDrawable first use getSkinId to map the id to a same-named
 * entry in the loaded skin package, and fall back to the app's own resource when that fails.
 */
package com.zalbetro.mlds.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.zalbetro.mlds.business.main.ZXYApplication;

/**
 * 资源读取：文字、颜色、尺寸、图片、文字数组，经 ZXYApplication.mContext 读取。
 * 颜色与图片跟随皮肤：当前加载了皮肤包（ZXYApplication.skinResources / skinPackageName 不是应用自身）时，
 * 按资源名在皮肤包中查找同名资源，皮肤包中没有的仍取应用自身的资源。
 */
public class ResourceUtils {

	private static Context getContext() {
		return ZXYApplication.mContext;
	}

	private static Resources getResources() {
		return getContext().getResources();
	}

	public static String getString(int resId) {
		return getResources().getString(resId);
	}

	public static String[] getStringArray(int resId) {
		return getResources().getStringArray(resId);
	}

	public static float getDimens(int resId) {
		return getResources().getDimension(resId);
	}

	@SuppressWarnings("deprecation")
	public static int getColor(int resId) {
		// Example: an app color whose entry name is title_bg is looked up as color/title_bg in the
		// skin package, and 0 means it was not found there.
		int skinId = getSkinId(resId, "color");
		if (skinId != 0) {
			try {
				return ZXYApplication.skinResources.getColor(skinId);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return getResources().getColor(resId);
	}

	@SuppressWarnings("deprecation")
	public static Drawable getDrawable(int resId) {
		int skinId = getSkinId(resId, "drawable");
		if (skinId != 0) {
			try {
				return ZXYApplication.skinResources.getDrawable(skinId);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return getResources().getDrawable(resId);
	}

	/**
	 * 应用资源在皮肤包中同名资源的 id；没有加载皮肤或皮肤包中没有时为 0
	 */
	private static int getSkinId(int resId, String type) {
		Resources skin = ZXYApplication.skinResources;
		String skinPackage = ZXYApplication.skinPackageName;
		// With no skin resources or package recorded, every lookup goes straight to the app.
		if (skin == null || skinPackage == null) {
			return 0;
		}
		Resources app = getResources();
		if (skin == app || skinPackage.equals(getContext().getPackageName())) {
			// 没有加载皮肤包，用的是应用自身的资源
			return 0;
		}
		try {
			// getResourceEntryName throws for an id the app does not define; that becomes 0, and
			// the app lookup then decides the result.
			String name = app.getResourceEntryName(resId);
			return skin.getIdentifier(name, type, skinPackage);
		} catch (Resources.NotFoundException e) {
			return 0;
		}
	}
}
