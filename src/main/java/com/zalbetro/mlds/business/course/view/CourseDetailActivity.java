/*
 * Course detail screen that holds the title, video, tab pager, bottom tab, study, input, exam and
 * pay views, which other classes reach through its getters. Part of its state is static:
 * categoryBean must be set before launch because initEvent does nothing while it is null, and
 * downloadParentBeans and the video-playing flag are reset there. The controller is built in the
 * constructor, so it exists before any lifecycle call. onResume checks a static payment flag to
 * switch the screen into the bought state, and an orientation change hides every panel but the
 * video in landscape.
 */
package com.zalbetro.mlds.business.course.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import com.zalbetro.mlds.business.course.bean.CourseDetailBean;
import com.zalbetro.mlds.business.course.bean.DetailBriefBean;
import com.zalbetro.mlds.business.course.controller.CourseDetailController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.zalbetro.mlds.business.pay.view.PayOrderPayResultActivity;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.model.media.MP4PlayLayout;
import com.zalbetro.mlds.common.utils.FileUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;

import java.util.List;

/** 
 * @ClassName: CourseDetailActivity
 * @Description: 课程详情主页面
 */
public class CourseDetailActivity extends SimpleActivity{
	/**
	 * Study states are compared against the detail bean's apply status; a finished payment sets it
	 * to 2, the bought state.
	 */
	public final static int STUDY_STATUS_FREE = 0;
	public final static int STUDY_STATUS_NOBUY = 1;
	public final static int STUDY_STATUS_HASBUY = 2;
	/**
	 * Exam states are string codes, so they are compared as text rather than numbers.
	 */
	public final static String EXAM_STATUS_NOPASS = "0";
	public final static String EXAM_STATUS_PASS = "1";
	public final static String EXAM_STATUS_GRADE = "2";
	public final static String EXAM_STATUS_WAIT = "3";
	public final static String EXAM_STATUS_NOSUPPORT = "4";
	/**
	 * DIR_TAG is the request code that onActivityResult answers by refreshing the directory tab.
	 */
	public final static int DIR_TAG = 1000;
	public final static int EXAM_TAG = 1001;
	
	
	public static int type=0;
	/**
	 * Static so the launching screen can set it before start; onResume also updates it after a
	 * payment.
	 */
	public static DetailBriefBean categoryBean;
	private DetailTitleView titleView;
	private DetailVedioView vedioView;	
	private DetailTabViewPager tabViewPager;
	private DetailTabBottomView tabBottomView;
	public static int studyCompleted=0;
	private DetailStudyView studyView;
	private DetailInputContentView inputContentView;
	private DetailExamView examView;
	private CourseDetailController controller;
	private CourseDetailBean detailBean;
	private DetailPayView payView;
	public static List<OfflineCourseChapterBean> downloadParentBeans;
	
	/**
	 * Created here rather than in initEvent, so getController returns a controller even before the
	 * views exist.
	 */
	public CourseDetailActivity(){
		controller=new CourseDetailController(this);
	}
	
	@Override
	public int getLayout() {
		return R.layout.course_activity_detail;
	}

	@Override
	protected void initView() {
		titleView= (DetailTitleView) findViewById(R.id.titleView);
		vedioView = (DetailVedioView) findViewById(R.id.vedioView);	
		tabViewPager = (DetailTabViewPager) findViewById(R.id.tabViewPager);
		tabBottomView= (DetailTabBottomView) findViewById(R.id.tabBottomView);
		studyView= (DetailStudyView) findViewById(R.id.studyView);
		inputContentView= (DetailInputContentView) findViewById(R.id.inputContentView);	
		examView=(DetailExamView) findViewById(R.id.examView);
		payView =(DetailPayView)findViewById(R.id.payView);
	}
	
	
	
	@Override
	protected void initEvent() {
		if(categoryBean!=null){
			// Static video and download state from an earlier detail screen is cleared first, and
			// a fresh detailBean exists before the controller's init calls run.
			MP4PlayLayout.isPlayVedioNow=false;
			downloadParentBeans=null;
			detailBean=new CourseDetailBean();
			controller.initDetailBean();
			controller.initStudyStatus();
			titleView.showView();
			tabViewPager.showView();
			tabViewPager.getDetailDirView().initEvent();
			// Any try-see value other than "0" lets the video be watched free.
			vedioView.setCanFreeLook(!detailBean.getTry_see().equals("0"));
			vedioView.setDefaultImg();
		}
	}
	
	/**
	 * @Title: onActivityResult
	 * @Description: 根据返回结果刷新对应的标签页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results act. Each request code refreshes one tab found by its class
		// name: 60001 and 60002 also need a true boolean extra, and 2457 refreshes the discussion
		// tab only while the network is up. The base class is called in every case.
		if( resultCode==RESULT_OK){
			if(requestCode == DIR_TAG){
				tabViewPager.updateTabView("com.zalbetro.mlds.business.course.view.DetailDirView");
			}else if(requestCode==60001){
				if(data!=null&&data.getBooleanExtra("hasNewCommend", false)){
					tabViewPager.updateTabView("com.zalbetro.mlds.business.course.view.DetailDisView");
				}
			}else if(requestCode==60002){
				if(data!=null&&data.getBooleanExtra("hasNewNote", false))
					tabViewPager.updateTabView("com.zalbetro.mlds.business.course.view.DetailNoteView");
			}else if(requestCode == 2457){
				if(PhoneUtils.isNetworkOk(mContext))
					tabViewPager.updateTabView("com.zalbetro.mlds.business.course.view.DetailDisView");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public CourseDetailBean getDetailBean() {
		return detailBean;
	}

	@Override
	public CourseDetailController getController() {
		return controller;
	}

	public DetailVedioView getVedioView() {
		return vedioView;
	}


	public DetailTabViewPager getTabViewPager() {
		return tabViewPager;
	}


	public DetailTabBottomView getTabBottomView() {
		return tabBottomView;
	}
	public DetailStudyView getStudyView(){
		return studyView;
	}


	public DetailInputContentView getInputContentView() {
		return inputContentView;
	}


	public DetailExamView getExamView() {
		return examView;
	}

	public DetailPayView getPayView() {
		return payView;
	}
	
	/* 暂停Activity，暂停视频的播放*/
	@Override
	protected void onPause() {
		vedioView.onPause();
		super.onPause();
	}

	/***
	 * 恢复视频播放；支付成功后切换为已购买状态
	 */
	@Override
	protected void onResume() {
		vedioView.onResume();
		super.onResume();
		// The flag is cleared first, so the switch runs once per payment. Both beans get try-see
		// "0" and status 2, so they agree; the bottom tab appears, and the pay and study views
		// hide.
		if(PayOrderPayResultActivity.isSuccessPay){
			PayOrderPayResultActivity.isSuccessPay=false;
			categoryBean.setTry_see("0");
			categoryBean.setApply_status(2);
			detailBean.setTry_see("0");
			detailBean.setApply_status(2);
			tabBottomView.showView();
			payView.hideView();
			studyView.hideView();
			vedioView.setCanFreeLook(false);
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// For any other orientation the panels keep their visibility, but the video view is still
		// told the new orientation.
		if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
			changeViewVisible(View.VISIBLE);
		}else if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
			changeViewVisible(View.GONE);
		}
		vedioView.onConfigurationChanged(newConfig.orientation);
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * @Title: changeViewVisible
	 * @Description:横竖屏切换时动态修改VISIBLE
	 */
	private void changeViewVisible(int visible){
		titleView.setVisibility(visible);
		tabViewPager.setVisibility(visible);
		inputContentView.setVisibility(visible);
		examView.setVisibility(visible);
		// Bought courses show the bottom tab and never the pay view; others show the pay view and
		// never the bottom tab. In landscape, both end up GONE.
		if(detailBean.getApply_status()==STUDY_STATUS_HASBUY){
			tabBottomView.setVisibility(visible);
			payView.setVisibility(View.GONE);
		}else{
			payView.setVisibility(visible);
			tabBottomView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to the title view, and super.onKeyDown is never called, so the
		// activity's own key handling is skipped for every key.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			titleView.pressBack();
		}
		return false;
	}
	
	
	@Override
	public void continuRequest() {
		super.continuRequest();
		// After the base retry, the tab pager controller also resumes the study flow.
		controller.getTabPagerController().continuStudyCourse();
	}
	
	@Override
	protected void onDestroy() {
		// The video is released, the static exam flag is reset and downloaded course documents are
		// deleted, so the next detail screen starts from a clean state.
		vedioView.onDestroy();
		DetailExamView.hasCourseExam=false;
		FileUtils.deleteCourseDocDownload();
		super.onDestroy();
	}
	
}
