/*
 * Provides a folder for head images, separated by organisation and user. It uses external storage
 * when mounted and app internal storage otherwise, and saves bitmaps there as JPEG. The folder is
 * fixed when the object is built, so after a change of login a new FileCache is needed.
 */
package com.zalbetro.mlds.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.zalbetro.mlds.business.main.ZXYApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 头像等图片的本地缓存。目录按当前组织与用户分开：
 * 有 SD 卡时为 <SD 卡>/ltzm/zxy/<组织>/<用户>/head/，否则为应用内部文件目录下的 head/<组织>/<用户>/。
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		// The organisation and user ids are read once here, and both become path segments.
		String userPath = ZXYApplication.getLogin_Org() + "/" + ZXYApplication.getUserId_2() + "/";
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = new File(Environment.getExternalStorageDirectory() + "/ltzm/zxy/" + userPath + "head/");
		} else {
			cacheDir = new File(context.getFilesDir(), "head/" + userPath);
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * 缓存目录中名为 fileName 的文件的完整路径
	 */
	public String getHeadPath(String fileName) {
		return new File(cacheDir, fileName).getPath();
	}

	/**
	 * 图片以 JPEG 保存为缓存目录中的 fileName（覆盖），成功时为 true
	 */
	public boolean saveBitmapFile(Bitmap bitmap, String fileName) {
		if (bitmap == null) {
			return false;
		}
		// Recreated in case the folder was removed after construction.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(cacheDir, fileName));
			// JPEG at quality 90 drops any alpha channel. A flush or write error is caught below
			// and also yields false.
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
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
