/*
 * Course-page discussion list that gates DisView's actions on the learner's apply status. Status 0
 * and 1 each toast a hint. Any other status passes item taps on to DisView and opens the
 * activity's input view for a new post.
 */
package com.zalbetro.mlds.business.course.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.model.dislayout.DisView;
import com.zalbetro.mlds.common.utils.ToastUtils;

/***
 * 讨论，已报名且已掌握后才可操作
 */
public class DetailDisView extends DisView {
	private CourseDetailActivity activity; 
	
	@Override
	public void initEvent() {
		// activity is taken from the context only when the context is a CourseDetailActivity, and
		// the click handlers below read it directly.
		if(activity==null && mContext instanceof CourseDetailActivity){
			activity = (CourseDetailActivity) mContext;
		}
		super.initEvent();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(activity.getDetailBean().getApply_status()==0 ){
			//没有报名
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_noapplay_hint));
		}else if(activity.getDetailBean().getApply_status()==1){
			//没有掌握
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_nobuy_hint));
		}else{
			super.onItemClick(parent, view, position, id);
		}
	}

	/**
	 * Both scroll callbacks are empty, so scrolling the list triggers nothing here.
	 */
	@Override
	protected void upScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	protected void downScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	protected void addDiscuss() {
		if(activity.getDetailBean().getApply_status()==0){
			//没有报名
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_noapplay_hint));
		}else if(activity.getDetailBean().getApply_status()==1){
			//没有掌握
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_nobuy_hint));
		}else{
			// A new post is written in the course activity's own input view, opened with argument
			// 1.
			activity.getInputContentView().showView(1);
		}
	}
}
