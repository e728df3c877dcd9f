/*
 * Base layout for a live view's overlay, with three display states: big shows the notStart panel
 * and an optional hint text, small shows the panel with the default live drawable and no text, and
 * gone hides both. Subclasses must assign notStart and desc before any of these methods runs.
 */
package com.zalbetro.mlds.business.live.base;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

public  abstract class BaseLiveOptView extends RelativeLayout {

	protected RelativeLayout notStart;
	protected TextView desc;

	public BaseLiveOptView(Context context,Object... attrs) {
		super(context);
	}
	
	public void big(String himt){
		notStart.setVisibility(View.VISIBLE);
		// An empty or missing hint hides the text view instead of showing a blank line.
		if (StringUtils.isEmpty(himt)) {
			desc.setVisibility(View.GONE);
		} else {
			desc.setVisibility(View.VISIBLE);
			desc.setText(himt);
		}
	}
	
	public void small(){
		notStart.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.default_live));
		notStart.setVisibility(View.VISIBLE);
		desc.setVisibility(View.GONE);
	}
	
	public void gone(){
		notStart.setVisibility(View.GONE);
		desc.setVisibility(View.GONE);
	}
}
