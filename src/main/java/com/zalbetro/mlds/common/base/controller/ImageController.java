/*
 * Loads a cover image into an ImageView through the application's shared image loader, showing one
 * placeholder drawable while loading, when the address is empty and when loading fails.
 */
package com.zalbetro.mlds.common.base.controller;

import android.widget.ImageView;

import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;

/**
 * 封面图片加载。
 */
public class ImageController {

	/**
	 * 显示封面，加载中、地址为空和失败时显示defaultRes
	 */
	public static void loadingCoverUrl(ImageView imageView, String url, int defaultRes) {
		ZXYApplication.imageLoader.displayImage(url, imageView,
				ImageLoaderHelper.configDisplay(defaultRes, defaultRes, defaultRes));
	}
}
