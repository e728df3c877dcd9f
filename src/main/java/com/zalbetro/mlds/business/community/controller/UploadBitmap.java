/*
 * Keeps the shared upload queue and turns picked images into files ready to send. copy decodes a
 * path at reduced size, writes a JPEG into the upload directory and returns a small preview plus
 * the new path. Callers append that result to bmp. temp holds album picks not yet confirmed, and
 * remain tells pickers how many more images fit under MAX.
 */
package com.zalbetro.mlds.business.community.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalbetro.mlds.business.community.bean.UploadBitmapBean;
import com.zalbetro.mlds.common.constant.GlobalConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 待上传的图片。拍照或从相册选中的图片压缩后放进 bmp，发表动态、提问、报名上传头像时从这里取文件。
 * bmp 和 temp 是静态的，各页面退出时自己清空。
 */
public class UploadBitmap {

	/** 一次最多上传的图片数 */
	public static final int MAX = 3;
	/** 压缩后图片的最长边 */
	private static final int MAX_SIDE = 1024;
	/** 预览图的最长边 */
	private static final int PREVIEW_SIDE = 200;

	/** 已选好、待上传的图片 */
	public static List<UploadBitmapBean> bmp = new ArrayList<UploadBitmapBean>();
	/** 相册中正在勾选、还没确定的图片路径 */
	public static List<String> temp = new ArrayList<String>();

	/**
	 * 把 path 处的图片按比例缩小、压成 JPEG 存进上传目录，返回预览图和新文件。
	 * 图片损坏或无法写入时返回 null。
	 */
	public static UploadBitmapBean copy(String path) {
		// A null or missing path returns null before any decoding is attempted.
		if (path == null || !new File(path).exists()) {
			return null;
		}
		try {
			Bitmap bitmap = decode(path, MAX_SIDE);
			if (bitmap == null) {
				return null;
			}
			File dir = new File(GlobalConstants.saveImageUploadFileDir());
			// The result of mkdirs is ignored; if the directory still can't be used, the stream
			// below throws and the catch returns null.
			dir.mkdirs();
			// The name joins the current time with the queue size, so the second image queued in
			// the same millisecond still gets a distinct "_1" suffix.
			File file = new File(dir, System.currentTimeMillis() + "_" + bmp.size() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			try {
				// JPEG at quality 80. The stream is closed in finally even when compress or flush
				// throws.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.flush();
			} finally {
				out.close();
			}
			// If the decoded bitmap is already 200 px or smaller, scale returns the same object,
			// which is then kept as the preview and not recycled.
			Bitmap preview = scale(bitmap, PREVIEW_SIDE);
			if (preview != bitmap) {
				bitmap.recycle();
			}
			return new UploadBitmapBean(preview, file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 还能再选几张 */
	public static int remain() {
		// Clamped at 0, so a queue that already holds MAX or more images gives 0, never a negative
		// count.
		return Math.max(0, MAX - bmp.size());
	}

	/**
	 * 以 2 的幂缩小解码，使最长边不超过 maxSide 的两倍，再精确缩到 maxSide 以内。
	 */
	public static Bitmap decode(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Non-positive dimensions mean the file could not be read as an image, so null is
		// returned.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// For example, 4000x3000 with maxSide 1024: 4000/2 = 2000 is at least 1024, so the sample
		// becomes 2; 4000/4 = 1000 is below 1024, so the loop stops and the decode is 2000x1500.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		// Fresh options are used so that inJustDecodeBounds from the first pass does not carry
		// over.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap == null ? null : scale(bitmap, maxSide);
	}

	private static Bitmap scale(Bitmap bitmap, int maxSide) {
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side <= maxSide) {
			return bitmap;
		}
		// Continuing the example, 2000x1500 gives a ratio of 1024/2000 = 0.512, which yields
		// 1024x768.
		float ratio = (float) maxSide / side;
		// Each side is at least 1, so a very thin image never scales to a zero width or height.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
				Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
	}
}
