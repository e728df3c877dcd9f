/*
 * Button on the course detail screen that enrolls the user in the course. It is wired up only when
 * hosted by a CourseDetailActivity, from which it takes the TabBottomController. It starts hidden;
 * showView reveals it and sets its text for status 0, and a click in status 0 sends an apply
 * request when the network is up. On success, studyHandler sets the detail bean's apply status to
 * 2 and hides the button, which also hides the pay view and shows the tab bottom view.
 */
package com.zalbetro.mlds.business.course.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.zalbetro.mlds.business.course.controller.TabBottomController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.model.skin.view.SkinButton;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

public class DetailStudyView extends SkinButton implements View.OnClickListener{
	
	private CourseDetailActivity activity;
	private TabBottomController tabBottomController;
	
	// 报名状态
	private int studyStatus;
	
	public DetailStudyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Under any other context nothing is wired up and activity stays null.
		if (context instanceof CourseDetailActivity) {
			activity = (CourseDetailActivity) context;
			tabBottomController = activity.getController().getTabBottomController();
			setOnClickListener(this);
			setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示按钮
	 */
	public void showView(int studyStatus){
		setVisibility(View.VISIBLE);
		this.studyStatus = studyStatus;
		// Only status 0 sets a label; for other statuses the button becomes visible with its
		// previous text.
		switch (studyStatus) {
		case 0 :// 未报名
			setText(activity.preStr(R.string.course_detail_bottom_study_status_noapply));
			break;
		}
	}
	
	/**
	 * 隐藏按钮
	 */
	public void hideView(){
		setVisibility(View.GONE);
		activity.getPayView().hideView();
		activity.getTabBottomView().showView();
	}
	
	@Override
	public void onClick(View v) {
		// A click acts only while studyStatus is 0.
		switch (studyStatus) {
		case 0:// 未报名
			if(PhoneUtils.isNetworkOk(activity)){
				tabBottomController.requestStudy(activity.getDetailBean().getMy_id(), studyHandler);
			}else{
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		}
	}
	
	private Handler studyHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				studyStatus = tabBottomController.parseApplyStatus((String) msg.obj);
				// Apply status 2 is set whatever the reply parsed to; DetailNoteView blocks only 0
				// and 1, so this unlocks the note actions.
				activity.getDetailBean().setApply_status(2);
				// Hiding runs before the dialog is dismissed, so the bottom bar has already
				// switched when the dialog closes.
				hideView();
				activity.loadDialog.loadDialogDismiss();
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ((BaseJson)msg.obj).getMsg());
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_head_study_fail));
				break;
			}
			return true;
		}
	});
	
	/**
	 * 当观看课程后的详情页面的刷新
	 */
	private void afterStudyUpdateUI(){
		// hideView already shows the tab bottom view, so the next line calls showView a second
		// time.
		hideView();
		activity.getTabBottomView().showView();
	}

}
