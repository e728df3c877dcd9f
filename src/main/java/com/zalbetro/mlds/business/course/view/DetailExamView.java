/*
 * An image button on the course detail screen that, when tapped, fetches the course exam detail,
 * slides up and then opens the exam info page with the parsed data. The static hasCourseExam gates
 * display, because the setVisibility override forces GONE whenever it is false. viewStatus records
 * whether the view has been shown, and backAnim reads it before sliding the view back down. All
 * behaviour depends on the view being inflated inside CourseDetailActivity; in any other context
 * activity stays null and no click listener is set.
 */
package com.zalbetro.mlds.business.course.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.zalbetro.mlds.business.course.bean.CourseExamDetailBean;
import com.zalbetro.mlds.common.base.model.exam.ExamPagerActivity;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;

public class DetailExamView extends ImageView implements View.OnClickListener {

	/**
	 * This is static, so one value covers every instance; it must be set before showView or
	 * setVisibility can make the view appear.
	 */
	public static boolean hasCourseExam;

	/** 课程详情Activity */
	private CourseDetailActivity activity;

	/** true 显示 ，false 隐藏 */
	private boolean viewStatus;

	private CourseExamDetailBean detailBean;

	public DetailExamView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof CourseDetailActivity) {
			activity = (CourseDetailActivity) context;
			setOnClickListener(this);
			setVisibility(View.GONE);
			viewStatus = false;
		}
	}

	@Override
	public void onClick(View v) {
		// 先取考试信息和历史成绩，回复到 examHistoryScoreHandler 后打开考试详情
		activity.getController().getPagerController().requestExamHistoryScore(activity.getDetailBean().getMy_id(), examHistoryScoreHandler);
	}

	public void animView(final boolean isStartExam) {
		// The view moves up 250 pixels in 50 ms and, with fillAfter, stays there until backAnim
		// plays the reverse move.
		Animation animation = new TranslateAnimation(0, 0, 0, -250);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(50);
		animation.setFillAfter(true);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Clicks are disabled for the slide; backAnim makes the view clickable again by
				// setting the listener once more.
				setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// true opens ExamPagerActivity with request code 2; false opens
				// DetailExamInfoActivity with the bean parsed in the handler, using request code
				// 1001.
				if(isStartExam){
					Intent intent = new Intent(activity, ExamPagerActivity.class);
					intent.putExtra("show_style", "show_exam");
					intent.putExtra("exam_type", "course_exam");
					ActivityUtils.startActivityForResult(activity, intent, 2);
				}else{
					ActivityUtils.startCourseExamActivity(activity, activity.getDetailBean().getMy_id(), detailBean, DetailExamInfoActivity.class, 1001);
				}
				
			}
		});
		startAnimation(animation);
	}

	public void backAnim() {
		// The slide back runs only if showView or a VISIBLE request has marked the view as shown.
		if (viewStatus) {
			Animation animation = new TranslateAnimation(0, 0, -250, 0);
			animation.setInterpolator(new AccelerateInterpolator());
			animation.setDuration(50);
			animation.setFillAfter(true);
			startAnimation(animation);
			setOnClickListener(this);
		}
	}

	public void showView() {
		if (hasCourseExam) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
		// viewStatus becomes true even when hasCourseExam keeps the view hidden.
		viewStatus = true;
	}

	public void hideView() {
		setVisibility(View.GONE);
		viewStatus = false;
	}

	private Handler examHistoryScoreHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				try {
					String jsonStr = (String) msg.obj;
					detailBean = JsonUtils.parseToObjectBean(jsonStr, CourseExamDetailBean.class);
					// This is reached only after parsing succeeds; on failure there is no
					// animation, but the dialog below still closes.
					animView(false);

				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.loadDialog.loadDialogDismiss();
				break;
			case 4:
			case 7:
				activity.loadDialog.loadDialogDismiss();
				break;
			}
			return true;
		}

	});

	@Override
	public void setVisibility(int visibility) {
		// Any VISIBLE request marks the view as shown, even when the call ends up as GONE; other
		// values leave viewStatus unchanged.
		if(visibility==View.VISIBLE){
			viewStatus=true;
		}
		if (hasCourseExam)
			super.setVisibility(visibility);
		else
			super.setVisibility(View.GONE);
	};

}
