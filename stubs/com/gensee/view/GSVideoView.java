/*
 * Stand-in for the Gensee live SDK's com.gensee.view.GSVideoView: where the SDK renders the room's
 * video. There is no video service here, so it is a plain View showing the default (black)
 * frame.
 */
package com.gensee.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {

	public GSVideoView(Context context) {
		super(context);
		renderDefault();
	}

	public GSVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		renderDefault();
	}

	public GSVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		renderDefault();
	}

	/** Shows the default frame (no video). */
	public void renderDefault() {
		setBackgroundColor(Color.BLACK);
		invalidate();
	}
}
