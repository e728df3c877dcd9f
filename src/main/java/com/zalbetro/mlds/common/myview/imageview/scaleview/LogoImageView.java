/*
 * Sizes a cover image so that, when the parent fixes its width but not its height, the height
 * follows the current drawable's height-to-width ratio, or 3:4 without a drawable of positive
 * size. FIT_XY, set in both constructors, stretches the picture to fill that box. loadUrl passes
 * the same default picture to the application's shared loader for loading, empty and failure.
 */
package com.zalbetro.mlds.common.myview.imageview.scaleview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.common.utils.ImageLoaderHelper;

/**
 * 封面图：宽度确定而高度不固定时，高度按图片的宽高比算出(没有图片时按 4:3)，图片铺满控件。
 * loadUrl 从网络加载图片，加载中、地址为空和失败时显示默认图。
 */
public class LogoImageView extends ImageView {

	/** 没有图片时的高宽比 */
	private static final float DEFAULT_RATIO = 3f / 4f;

	public LogoImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}

	public LogoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}

	/**
	 * 加载网络图片
	 * 
	 * @param url
	 *            图片地址
	 * @param defaultResId
	 *            默认图
	 */
	public void loadUrl(String url, int defaultResId) {
		ZXYApplication.imageLoader.displayImage(url, this,
				ImageLoaderHelper.configDisplay(defaultResId, defaultResId, defaultResId));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			float ratio = DEFAULT_RATIO;
			Drawable drawable = getDrawable();
			if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
				// An 800×600 drawable gives 0.75, so an exact width of 400 becomes a height of
				// 300.
				ratio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
			}
			int height = (int) (width * ratio);
			if (heightMode == MeasureSpec.AT_MOST) {
				// AT_MOST caps the height at the parent's limit, while UNSPECIFIED keeps the full
				// computed height.
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(width, height);
			return;
		}
		// An exact height, or a width that is not exact, uses the normal ImageView measuring.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
