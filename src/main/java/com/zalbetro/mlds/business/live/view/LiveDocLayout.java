/*
 * Inflates the document layout into this view and exposes its GSDocViewGx, which
 * LiveDetailVodActivity hands to VODPlayer for document display. Zoom gestures on that view are
 * turned off and showFillView is called once at construction. notStart and desc are inherited
 * fields filled from the same layout.
 */
package com.zalbetro.mlds.business.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.view.GSDocViewGx;
import com.zalbetro.mlds.business.live.base.BaseLiveOptView;
import com.zalbetro.mlds.business.main.R;

/**
 * 目标：文档
 */
public class LiveDocLayout extends BaseLiveOptView {
	private GSDocViewGx mGSDocViewGx;

	public GSDocViewGx getmGSDocViewGx() {
		return mGSDocViewGx;
	}

	public LiveDocLayout(Context context, Object... object) {
		super(context, object);
		LayoutInflater.from(context).inflate(R.layout.live_detail_imdoc, this,
				true);
		notStart = (RelativeLayout) findViewById(R.id.not_start);
		desc = (TextView) findViewById(R.id.tv_desc);
		mGSDocViewGx = (GSDocViewGx) findViewById(R.id.imdocview);
		mGSDocViewGx.forbidZoomGestrue(true);
		mGSDocViewGx.showFillView();
	
	}

}
