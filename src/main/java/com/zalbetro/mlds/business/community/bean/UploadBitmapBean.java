/*
 * A plain holder for one image waiting to be uploaded: the bitmap shown as its preview and the
 * path of the file that will be sent. UploadBitmap.copy fills both fields, and the pages that
 * upload read them back.
 */
package com.zalbetro.mlds.business.community.bean;

import android.graphics.Bitmap;

/**
 * 待上传的一张图片：预览用的位图和本地文件路径。
 */
public class UploadBitmapBean {

	/**
	 * When created by UploadBitmap.copy, this is the scaled preview, with a longest side of at
	 * most 200 px, not the full image.
	 */
	private Bitmap bitmap;
	private String localPath;

	public UploadBitmapBean() {
	}

	public UploadBitmapBean(Bitmap bitmap, String localPath) {
		this.bitmap = bitmap;
		this.localPath = localPath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
}
