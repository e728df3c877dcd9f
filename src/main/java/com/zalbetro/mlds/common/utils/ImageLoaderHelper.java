/*
 * Builds Universal Image Loader settings: one global configuration for the thread pool, caches and
 * queue order, plus display options that choose the placeholder images. Every options set caches
 * in memory and on disk, follows EXIF rotation, scales exactly to the view and decodes as RGB_565.
 * The resource-id variants share one builder, and the four-argument variant adds rounded corners.
 */
package com.zalbetro.mlds.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * universal-image-loader 的配置
 */
public class ImageLoaderHelper {

	/** 内存缓存上限：可用内存的 1/8 */
	private static final int MEMORY_CACHE_DIVISOR = 8;
	/** 默认占位底色 */
	private static final int PLACEHOLDER_COLOR = 0xFFE5E5E5;
	/** 磁盘缓存上限 50M */
	private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

	/**
	 * ImageLoader 全局配置：3 个线程、LIFO 队列、内存 LRU 缓存、磁盘缓存（文件名取 url 的 MD5）
	 */
	public static ImageLoaderConfiguration configImageLoader(Context context) {
		// maxMemory is the VM heap limit, so with a 256 MB heap the memory cache gets 32 MB.
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / MEMORY_CACHE_DIVISOR);
		return new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(memoryCacheSize))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(DISK_CACHE_SIZE)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(configDisplay())
				.build();
	}

	/**
	 * 默认显示配置：加载中、地址为空、加载失败都显示浅灰底色
	 */
	public static DisplayImageOptions configDisplay() {
		// One drawable instance serves all three states of this options object; each call makes a
		// new one.
		ColorDrawable placeholder = new ColorDrawable(PLACEHOLDER_COLOR);
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * @param loadingRes 加载中显示的图片
	 * @param emptyRes   地址为空时显示的图片
	 * @param failRes    加载失败时显示的图片
	 */
	public static DisplayImageOptions configDisplay(int loadingRes, int emptyRes, int failRes) {
		return builder(loadingRes, emptyRes, failRes).build();
	}

	/**
	 * 圆角显示
	 *
	 * @param roundPixels 圆角半径（像素），为图片边长一半时显示为圆形
	 */
	public static DisplayImageOptions configDisplay(int loadingRes, int emptyRes, int failRes, int roundPixels) {
		// The rounded displayer is added on top of the shared builder, so all other options match
		// the plain variant.
		return builder(loadingRes, emptyRes, failRes).displayer(new RoundedBitmapDisplayer(roundPixels)).build();
	}

	private static DisplayImageOptions.Builder builder(int loadingRes, int emptyRes, int failRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageForEmptyUri(emptyRes)
				.showImageOnFail(failRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}
}
