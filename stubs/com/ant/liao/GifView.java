/*
 * Stand-in for the GifView library's com.ant.liao.GifView (not served by any registry we reach): a
 * view showing a GIF resource, animated while the view is shown. A resource that is not a GIF
 * (an XML or bitmap drawable) is shown as a still image.
 */
package com.ant.liao;

import java.io.BufferedInputStream;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

	private Movie movie;
	private long movieStart;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shows this GIF resource, animated; a resource that is not a GIF is shown still.
	 */
	public void setGifImage(int resId) {
		movie = decodeGif(resId);
		movieStart = 0;
		if (movie == null) {
			setImageResource(resId);
		} else {
			setImageDrawable(null);
			requestLayout();
		}
		invalidate();
	}

	private Movie decodeGif(int resId) {
		InputStream in = null;
		try {
			in = new BufferedInputStream(getResources().openRawResource(resId));
			byte[] head = new byte[6];
			in.mark(6);
			int n = in.read(head);
			if (n < 6 || head[0] != 'G' || head[1] != 'I' || head[2] != 'F') {
				return null;
			}
			in.reset();
			Movie m = Movie.decodeStream(in);
			return m != null && m.width() > 0 && m.height() > 0 ? m : null;
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int w = movie.width() + getPaddingLeft() + getPaddingRight();
		int h = movie.height() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);

		float availW = getWidth() - getPaddingLeft() - getPaddingRight();
		float availH = getHeight() - getPaddingTop() - getPaddingBottom();
		float scale = Math.min(availW / movie.width(), availH / movie.height());
		if (scale <= 0) {
			return;
		}
		int save = canvas.save();
		canvas.translate(getPaddingLeft() + (availW - movie.width() * scale) / 2,
				getPaddingTop() + (availH - movie.height() * scale) / 2);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restoreToCount(save);
		if (duration > 0 && isShown()) {
			postInvalidateOnAnimation();
		}
	}
}
