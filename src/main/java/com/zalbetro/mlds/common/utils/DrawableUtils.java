/*
 * Tells whether an ImageView still shows the built-in no-map image, or nothing at all, by
 * comparing its drawable with a newly loaded copy of that resource.
 */
package com.zalbetro.mlds.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalbetro.mlds.business.main.R;

/**
 * 图片比较
 */
public class DrawableUtils {

	/**
	 * 培训地点图（ImageView）显示的仍是“暂无地图”默认图（train_pic_no_map，或尚无图片）时为 true，
	 * 即地图没有加载成功
	 */
	public static boolean equalsByAddress(ImageView address) {
		if (address == null) {
			return true;
		}
		Drawable current = address.getDrawable();
		if (current == null) {
			return true;
		}
		Drawable noMap = address.getResources().getDrawable(R.drawable.train_pic_no_map);
		// Drawables loaded from the same resource usually share one ConstantState, so this check
		// catches the common case cheaply.
		if (current.getConstantState() != null && current.getConstantState().equals(noMap.getConstantState())) {
			return true;
		}
		if (current instanceof BitmapDrawable && noMap instanceof BitmapDrawable) {
			Bitmap a = ((BitmapDrawable) current).getBitmap();
			Bitmap b = ((BitmapDrawable) noMap).getBitmap();
			// The fallback compares pixels. Checking the reference first also covers the case
			// where both bitmaps are null.
			return a == b || (a != null && b != null && a.sameAs(b));
		}
		return false;
	}
}
