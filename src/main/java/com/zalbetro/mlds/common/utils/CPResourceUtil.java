/*
 * Resolves resource names to ids with Resources.getIdentifier. getColorId and the one-argument
 * getDrawableId search the skin package when both static skin fields are set and otherwise fall
 * back to the application context; the Context overload always searches that context's own
 * package.
 */
package com.zalbetro.mlds.common.utils;

import android.content.Context;
import android.content.res.Resources;

import com.zalbetro.mlds.business.main.ZXYApplication;

/**
 * 按资源名取资源 id。
 * 不带 Context 的方法在当前皮肤（ZXYApplication.skinResources / skinPackageName）中查找，
 * 得到的 id 要交给 ZXYApplication.skinResources 使用；
 * 带 Context 的方法在应用自身中查找，得到的 id 交给 ResourceUtils，由它换成皮肤中的同名资源。
 * 找不到时为 0。
 */
public class CPResourceUtil {

	public static int getColorId(String name) {
		return getSkinId(name, "color");
	}

	public static int getDrawableId(String name) {
		return getSkinId(name, "drawable");
	}

	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	private static int getSkinId(String name, String type) {
		Resources skin = ZXYApplication.skinResources;
		String skinPackage = ZXYApplication.skinPackageName;
		// If either skin field is null the application's own resources are used, so
		// ZXYApplication.mContext must be set by then.
		if (skin == null || skinPackage == null) {
			Context context = ZXYApplication.mContext;
			return context.getResources().getIdentifier(name, type, context.getPackageName());
		}
		return skin.getIdentifier(name, type, skinPackage);
	}
}
