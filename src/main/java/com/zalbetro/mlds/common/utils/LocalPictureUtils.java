/*
 * Caches banner images on disk: saveBannerDir picks a folder for the current organization,
 * savePictrueToSdCard writes a bitmap into a folder, and getLoacalPicture reads it back, so
 * callers must pass the same dir and file name to both.
 */
package com.zalbetro.mlds.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.zalbetro.mlds.business.main.ZXYApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 首页轮播图的本地保存：加载过的图片存到 SD 卡，下次先从本地读取。
 */
public class LocalPictureUtils {

	/**
	 * 轮播图目录：<SD 卡>/ltzm/zxy/<组织>/banner/；没有 SD 卡时为应用内部文件目录下的 banner/<组织>/
	 */
	public String saveBannerDir() {
		String org = ZXYApplication.getLogin_Org();
		// External storage is used only while it is mounted; otherwise the path falls back to
		// app-private storage, so the two locations hold separate caches.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory() + "/ltzm/zxy/" + org + "/banner/";
		}
		return new File(ZXYApplication.mContext.getFilesDir(), "banner/" + org).getPath() + "/";
	}

	/**
	 * 读取本地图片；不存在或无法解码时为 null
	 */
	public Bitmap getLoacalPicture(String dir, String fileName) {
		File file = new File(dir, fileName);
		if (!file.isFile()) {
			return null;
		}
		try {
			// Decoding a large image can run out of memory; that error is caught and treated as no
			// cached picture.
			return BitmapFactory.decodeFile(file.getPath());
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 图片保存到 dir/fileName（PNG 保持原样，其它以 JPEG），成功时为 true
	 */
	public boolean savePictrueToSdCard(String dir, String fileName, Bitmap bitmap) {
		if (bitmap == null || StringUtils.isEmpty(fileName)) {
			return false;
		}
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// The format follows the extension, ignoring case: photo.PNG is written as PNG, and any
		// other name is written as JPEG at quality 90.
		Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(folder, fileName));
			boolean ok = bitmap.compress(format, 90, out);
			out.flush();
			return ok;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
