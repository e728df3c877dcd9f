/*
 * Stand-in for the PhotoView library's uk.co.senab.photoview.PhotoViewAttacher (the library is not
 * served by any registry we reach). Attached to an ImageView, it reports taps on the photo
 * through OnPhotoTapListener (x and y as fractions of the shown photo, 0 to 1), and zooms the photo
 * 2x in and out on a double tap.
 */
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

	/** A tap on the photo itself. */
	public interface OnPhotoTapListener {
		/**
		 * @param x where the photo was tapped, from 0 (left edge) to 1 (right edge)
		 * @param y where the photo was tapped, from 0 (top edge) to 1 (bottom edge)
		 */
		void onPhotoTap(View view, float x, float y);
	}

	private static final float DOUBLE_TAP_SCALE = 2f;

	private final ImageView imageView;
	private final GestureDetector gestureDetector;
	private OnPhotoTapListener photoTapListener;
	private boolean zoomed;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				onTap(e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				toggleZoom(e.getX(), e.getY());
				return true;
			}
		});
		imageView.setOnTouchListener(this);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/** Where the drawable is shown in the view, or null when there is none. */
	RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		if (rect.width() <= 0 || rect.height() <= 0) {
			// A drawable without its own size (a colour) fills the view.
			return new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
		}
		imageView.getImageMatrix().mapRect(rect);
		rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
		return rect;
	}

	void onTap(float x, float y) {
		RectF rect = getDisplayRect();
		if (photoTapListener != null && rect != null && rect.width() > 0 && rect.height() > 0 && rect.contains(x, y)) {
			photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
		}
	}

	private void toggleZoom(float x, float y) {
		if (imageView.getDrawable() == null) {
			return;
		}
		if (zoomed) {
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			zoomed = false;
			return;
		}
		// The fitted matrix, scaled about the tapped point.
		Matrix matrix = new Matrix(imageView.getImageMatrix());
		matrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, x, y);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setImageMatrix(matrix);
		zoomed = true;
	}
}
