/*
 * Title bar of the course detail screen. Its back image runs pressBack, which leaves full screen,
 * saves the progress of a playing video, or otherwise finishes the activity.
 */
package com.zalbetro.mlds.business.course.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.model.media.MP4PlayLayout;
import com.zalbetro.mlds.common.utils.ActivityUtils;

public class DetailTitleView extends RelativeLayout {

    private CourseDetailActivity activity;

    public DetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof CourseDetailActivity) {
            this.activity = (CourseDetailActivity) context;

            // Inflated and wired only when the host is CourseDetailActivity, since pressBack needs
            // that activity.
            LayoutInflater.from(context).inflate(R.layout.course_view_detail_title, this,true);

            //绑定事件
            findViewById(R.id.common_activity_backImage).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressBack();
                }
            });
        }
    }

    public void showView() {
        if(activity==null) return;

    }

    public void pressBack() {
        // Full screen takes priority, so the first back press only rotates to portrait. A playing
        // video is saved through saveCurrentToNextScorm with flags true, false instead of
        // finishing the activity.
        if(DetailVedioView.fullScreen){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else if(MP4PlayLayout.isPlayVedioNow){
            activity.getController().getTabPagerController().getStudyController().saveCurrentToNextScorm(true,false,activity.getVedioView().getMediaPlayBean(),activity.getVedioView().getVideoViewCurrentPosition(),activity.getVedioView().getInTime());
        }else{
            ActivityUtils.finishActivity(activity);
        }
    }

}
