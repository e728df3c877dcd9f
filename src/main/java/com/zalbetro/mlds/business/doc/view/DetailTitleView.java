/*
 * Title bar for the document detail screen, whose back image finishes the hosting activity.
 */
package com.zalbetro.mlds.business.doc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.ActivityUtils;

/**
 * 课件详情头
 * */
public class DetailTitleView extends RelativeLayout {
	private DocDetailActivity activity;
	
	public DetailTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout and back listener are set up only inside DocDetailActivity; any other context
		// leaves the view empty.
		if(context instanceof DocDetailActivity){
			activity = (DocDetailActivity) context;
			LayoutInflater.from(context).inflate(R.layout.course_view_detail_title, this, true);
			findViewById(R.id.common_activity_backImage).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pressBack();
				}
			});
		}
	}
	
	public void showView(){
		if(activity == null){
		}
	}
	
	public void pressBack(){
		ActivityUtils.finishActivity(activity);
	}
}
