/*
 * Decodes images from files under a size cap and crops bitmaps to circles. getimage reads only the
 * bounds first, decodes with a power-of-two sample size, then passes the bitmap to compressImage,
 * which re-encodes it as JPEG at falling quality and decodes the result again.
 */
package com.zalbetro.mlds.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片处理
 */
public class BitmapUtils {

	/** 读取图片时的最大宽高（像素） */
	private static final int MAX_WIDTH = 480;
	private static final int MAX_HEIGHT = 800;
	/** 压缩后的最大大小（KB） */
	private static final int MAX_SIZE_KB = 100;

	/**
	 * 按路径读取图片：先按比例缩小到不超过 480x800，再以 JPEG 压缩到约 100KB 以内；无法读取时为 null
	 */
	public static Bitmap getimage(String srcPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		// The bounds-only decode sets outWidth and outHeight without loading pixels; a
		// non-positive size means the file is missing or is not an image.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Ceiling division counts a partial pixel as over the limit. E.g. 2000x1500: sample 2
		// gives 1000 wide, 4 gives 500 (still above 480), 8 gives 250x188, which fits.
		while ((options.outWidth + sample - 1) / sample > MAX_WIDTH || (options.outHeight + sample - 1) / sample > MAX_HEIGHT) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			return null;
		}
		return compressImage(bitmap);
	}

	/**
	 * 以 JPEG 压缩，质量逐步降低直到不超过 100KB（最低 10）
	 */
	private static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Integer KB division, so anything under 101KB passes; quality goes 100, 90 … 10, at most
		// nine re-encodes.
		while (baos.size() / 1024 > MAX_SIZE_KB && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
		// Falls back to the uncompressed input if the JPEG bytes can't be decoded.
		return result == null ? image : result;
	}

	/**
	 * 取图片中间的正方形并裁成圆形
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height);
		// Centre crop: e.g. 300x200 gives size 200, left 50, top 0.
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the bitmap's pixels only where the circle was drawn and leaves the corners
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}
}
