/*
 * Produces blurred background drawables for detail headers. setBackground looks for the image in
 * the loader caches and blurs it at once if found. Otherwise it returns a swappable drawable that
 * shows a blurred default cover until the network image arrives. blur shrinks the bitmap to at
 * most 240 pixels wide, then runs three passes that each blur horizontally and vertically through
 * blurPass, whose transposed output lets one row loop handle both directions.
 */
package com.zalbetro.mlds.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;

import java.io.File;
import java.util.List;

/**
 * 详情页顶部的模糊背景
 */
public class ImageViewUtils {

	/** 模糊前先把图片缩到不超过此宽度（像素），模糊后再拉伸显示 */
	private static final int BLUR_MAX_WIDTH = 240;
	/** 模糊半径（像素，按缩小后的图片） */
	private static final int BLUR_RADIUS = 6;
	/** 盒式模糊的次数，三次近似高斯模糊 */
	private static final int BLUR_ITERATIONS = 3;

	/**
	 * 图片做盒式模糊，返回可作背景的 Drawable
	 */
	public static Drawable BoxBlurFilter(Bitmap bitmap) {
		// ZXYApplication.mContext must already be set, because its resources are read here.
		return new BitmapDrawable(ZXYApplication.mContext.getResources(), blur(bitmap));
	}

	/**
	 * 以网络图片（如封面）的模糊图作背景。图片已在 ImageLoader 缓存中时直接使用；
	 * 否则先显示默认封面（course_bg_play_default）的模糊图，图片加载完成后换成它的模糊图。
	 * url 为空时抛出 IllegalArgumentException。
	 */
	public static Drawable setBackground(String url) {
		if (StringUtils.isEmpty(url)) {
			throw new IllegalArgumentException("empty image url");
		}
		Bitmap cached = findCached(url);
		if (cached != null) {
			return BoxBlurFilter(cached);
		}
		Bitmap placeholder = BitmapFactory.decodeResource(ZXYApplication.mContext.getResources(),
				R.drawable.course_bg_play_default);
		final BlurBackgroundDrawable drawable = new BlurBackgroundDrawable(
				placeholder == null ? null : BoxBlurFilter(placeholder));
		// onLoadingComplete swaps in the blurred network image; if loading fails, the default blur
		// stays.
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					drawable.setInner(BoxBlurFilter(loadedImage));
				}
			}
		});
		return drawable;
	}

	/** 在 ImageLoader 的内存或磁盘缓存中找该 url 的图片 */
	private static Bitmap findCached(String url) {
		try {
			ImageLoader loader = ImageLoader.getInstance();
			// A loader that has not been initialised has no caches to search.
			if (!loader.isInited()) {
				return null;
			}
			List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache());
			if (bitmaps != null && !bitmaps.isEmpty()) {
				// Memory hits are checked first because they need no decoding. When several sizes
				// are cached, the first one is used.
				return bitmaps.get(0);
			}
			File file = DiskCacheUtils.findInCache(url, loader.getDiskCache());
			if (file != null && file.isFile()) {
				// decodeFile returns null for a file it cannot decode, which the caller treats as
				// a miss.
				return BitmapFactory.decodeFile(file.getPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 缩小后做多次盒式模糊（水平、垂直各一遍为一次） */
	private static Bitmap blur(Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		if (width > BLUR_MAX_WIDTH) {
			// The height keeps the aspect ratio, so a 960x540 image becomes 240x135. max(1, …)
			// stops a very wide image from reaching zero height.
			height = Math.max(1, height * BLUR_MAX_WIDTH / width);
			width = BLUR_MAX_WIDTH;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
		int[] in = new int[width * height];
		int[] out = new int[width * height];
		scaled.getPixels(in, 0, width, 0, 0, width, height);
		// Each pair of calls transposes twice, which restores the original row order in the in
		// array; that is why the result is read from in.
		for (int i = 0; i < BLUR_ITERATIONS; i++) {
			// The first call blurs rows of length width and writes them as columns. The second
			// reads that layout as width rows of length height and transposes back.
			blurPass(in, out, width, height, BLUR_RADIUS);
			blurPass(out, in, height, width, BLUR_RADIUS);
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(in, 0, width, 0, 0, width, height);
		return result;
	}

	/**
	 * 沿行做一遍盒式模糊，结果转置写入 out（out 的行为 in 的列），两次调用即完成水平与垂直两个方向
	 */
	private static void blurPass(int[] in, int[] out, int width, int height, int radius) {
		// A radius of 6 gives a 13-pixel window, so each output pixel is the mean of 13
		// neighbours.
		int window = radius * 2 + 1;
		for (int y = 0; y < height; y++) {
			int row = y * width;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				// Edge pixels are repeated past the border. For a row whose pixels all have value
				// 10, the first sum is 13×10, so the mean stays 10.
				int p = in[row + clamp(i, 0, width - 1)];
				a += (p >>> 24);
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int x = 0; x < width; x++) {
				// Integer division truncates each channel. Alpha is read with >>> so it stays
				// between 0 and 255.
				out[x * height + y] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
				// This is a sliding sum: add the pixel entering on the right and drop the one
				// leaving on the left. Each step costs the same regardless of the radius.
				int add = in[row + clamp(x + radius + 1, 0, width - 1)];
				int remove = in[row + clamp(x - radius, 0, width - 1)];
				a += (add >>> 24) - (remove >>> 24);
				r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
				g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
				b += (add & 0xff) - (remove & 0xff);
			}
		}
	}

	private static int clamp(int value, int min, int max) {
		return value < min ? min : (value > max ? max : value);
	}

	/**
	 * 内容可替换的背景：先画默认模糊图，图片加载完成后换成新的并重绘
	 */
	private static class BlurBackgroundDrawable extends Drawable {
		private Drawable inner;
		private int alpha = 255;
		private ColorFilter colorFilter;

		BlurBackgroundDrawable(Drawable inner) {
			this.inner = inner;
		}

		void setInner(Drawable drawable) {
			inner = drawable;
			// The new inner drawable takes the alpha, colour filter and bounds already set on the
			// wrapper before the redraw.
			inner.setAlpha(alpha);
			inner.setColorFilter(colorFilter);
			inner.setBounds(getBounds());
			// invalidateSelf asks the attached view to redraw; if no callback is attached, it does
			// nothing.
			invalidateSelf();
		}

		@Override
		public void draw(Canvas canvas) {
			if (inner != null) {
				// Bounds are copied on every draw so the inner drawable follows size changes.
				inner.setBounds(getBounds());
				inner.draw(canvas);
			}
		}

		@Override
		public void setAlpha(int alpha) {
			this.alpha = alpha;
			if (inner != null) {
				inner.setAlpha(alpha);
			}
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			this.colorFilter = colorFilter;
			if (inner != null) {
				inner.setColorFilter(colorFilter);
			}
		}

		@Override
		public int getOpacity() {
			// Reported as translucent, so the view never assumes the layer beneath is hidden.
			return PixelFormat.TRANSLUCENT;
		}
	}
}
