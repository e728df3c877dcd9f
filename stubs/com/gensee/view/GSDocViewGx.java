/*
 * Stand-in for the Gensee live SDK's com.gensee.view.GSDocViewGx: where the SDK draws the room's
 * shared document. There is no document service here, so it is a plain (white) View that keeps
 * its display settings.
 */
package com.gensee.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class GSDocViewGx extends View {

	private boolean zoomForbidden;
	private boolean fillView;

	public GSDocViewGx(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
	}

	public GSDocViewGx(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.WHITE);
	}

	public GSDocViewGx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(Color.WHITE);
	}

	/** Turns pinch zoom on the document off (true) or on. */
	public void forbidZoomGestrue(boolean forbid) {
		zoomForbidden = forbid;
	}

	/** Pages are scaled to fill the view. */
	public void showFillView() {
		fillView = true;
		invalidate();
	}
}
