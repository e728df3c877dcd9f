/*
 * Reads connectivity and screen size from a Context. Both network methods go through
 * getActiveNetwork, which treats a null context, a missing service or an exception as no network.
 * The screen methods read DisplayMetrics directly.
 */
package com.zalbetro.mlds.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 手机信息：网络状态、屏幕尺寸
 */
public class PhoneUtils {

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetworkOk(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// A network can be active but not yet connected; that case counts as not ok.
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络类型："WIFI"、"2G"、"3G"、"4G"、"MOBILE"（其他移动网络），无网络时为 ""
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Ethernet is reported as "WIFI" as well.
		if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
			return "WIFI";
		}
		// Any other non-mobile connection type falls into "MOBILE", not into "".
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return "MOBILE";
		}
		// The subtype decides the generation; any subtype not listed here gives "MOBILE".
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		default:
			return "MOBILE";
		}
	}

	/** 屏幕宽度（像素） */
	public static Integer getScreenWidth(Context context) {
		// Unlike the network methods, these need a non-null context. The int pixel count is boxed
		// into an Integer.
		return getDisplayMetrics(context).widthPixels;
	}

	/** 屏幕高度（像素） */
	public static Integer getScreenHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}

	private static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		if (context == null) {
			return null;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm == null ? null : cm.getActiveNetworkInfo();
		} catch (Exception e) {
			// 没有网络状态权限等情况按无网络处理
			e.printStackTrace();
			return null;
		}
	}
}
