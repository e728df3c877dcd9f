/*
 * Drives the exam screen's header: a back button, a submit button, a countdown label and a
 * question counter that toggles the answer card. For a student in show_exam mode, showView reads
 * the allowed time, or a saved remaining time, and starts a java.util.Timer. Each background tick
 * posts a message to mHandler, which decrements the seconds on the UI thread, while showTimeBtn
 * redraws the label and borrows a minute when the seconds reach zero. Reaching 00:00 calls
 * timeOver, which submits once and falls back to a retry-or-exit popup. Pausing and resuming go
 * through stopExamTime and continueExamTime, and the submit-confirm popup coordinates them through
 * isOpenSubmitCardDialog and isCancleSubmitExam.
 */
package com.zalbetro.mlds.common.base.model.exam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 答题头部区域
 */
@SuppressLint("HandlerLeak")
public class ExamTopView extends RelativeLayout implements View.OnClickListener{
	/**
	 * Recreated by showView and continueExamTime, because a cancelled java.util.Timer cannot
	 * schedule new tasks.
	 */
	private Timer timer;
	//返回按钮
	private ImageView backBtn;
	//交卷按钮
	private TextView commitBtn;
	//时间按钮
	private TextView timeBtn;
	//答题卡按钮
	private TextView answerBtn;
	//分钟
	private int minuTime;
	//秒
	private int secondTime = 0;
	//答题卡是否展开
	private boolean isOpenExamAnswerView;
	//activity
	private ExamPagerActivity activity;
	//ExamView
	private ExamView examView;
	//是否已停止计时
	private boolean isStopTime;
	//	是否打开提交试卷确认框
	private boolean isOpenSubmitCardDialog;
	//是否取消本次交卷
	private boolean isCancleSubmitExam;
	//是否需要保存数据
	private boolean isNeedSaveExamDatas;
	//是否已经提交过试卷
	private boolean isSubmitExamed;
	/**
	 * Created without a Looper argument, so it binds to the thread that builds the view and runs
	 * handleMessage there; timer ticks from the Timer thread can therefore update timeBtn. Only
	 * message 1 is acted on.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				synchronized (ExamTopView.this) {
					// The lock is the view itself, the same object showTimeBtn locks around its
					// minuTime change.
					secondTime--;
				}
				// A tick that pushes secondTime below zero, as can happen once the clock already
				// reads 00:00, is not drawn.
				if (secondTime >= 0) {
					showTimeBtn(true);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * showView requires the host to be ExamPagerActivity, since with any other context activity
	 * and the buttons stay null.
	 */
	public ExamTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(context instanceof ExamPagerActivity){
			activity = (ExamPagerActivity) context;
			LayoutInflater.from(context).inflate(R.layout.common_exam_top_view, this, true);
			backBtn = (ImageView) findViewById(R.id.common_activity_backImage);
			commitBtn = (TextView) findViewById(R.id.commitBtn);
			timeBtn = (TextView) findViewById(R.id.timeBtn);	
			answerBtn = (TextView) findViewById(R.id.answerBtn);
		}
	}
	public ExamTopView(Context context) {
		this(context,null);
	}
	public ExamTopView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	/**
	 * @方法说明 showView:初始化View
	 */
	public void showView(ExamView examView){
		//设置监听事件
		backBtn.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		answerBtn.setOnClickListener(this);
		// Starts from the full exam time as the minute count with secondTime 0; a saved answer
		// record below replaces both.
		minuTime = activity.getMainInfoBean().getExam_time();
		timer = new Timer();
		this.examView = examView;

		//只用练习状态才会出现时间和交卷
		if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){

			//如果不是学生状态
			if(!activity.getIdentity_type().equals("0")){
				timeBtn.setVisibility(View.GONE);
				commitBtn.setVisibility(View.GONE);
			}else{
				//是学生状态
				//重新计算时间
				if(activity.getCarchMyAnswerBean()!=null){
					// canUsedTime must hold a colon between minutes and seconds. One leading zero
					// is stripped from each part, so "05:07" gives minuTime 5 and secondTime 7,
					// and "00:30" gives 0 and 30.
					String canUsedTime = activity.getCarchMyAnswerBean().getCanUsedTime();
					String strMinuTime = canUsedTime.substring(0, canUsedTime.indexOf(":"));
					String strSecondTime = canUsedTime.substring(canUsedTime.indexOf(":")+1, canUsedTime.length());
					if(strMinuTime.startsWith("0")){
						strMinuTime = strMinuTime.substring(1, strMinuTime.length());
					}
					if(strSecondTime.startsWith("0")){
						strSecondTime = strSecondTime.substring(1, strSecondTime.length());
					}
					minuTime = Integer.parseInt(strMinuTime);
					secondTime = Integer.parseInt(strSecondTime);
				}				
				//显示时间
				showTimeBtn(false);
				// No timer runs when the remaining time is already zero.
				if(minuTime!=0 || secondTime!=0){
					scheduleTimer();
				}
			}

		}else{
			timeBtn.setVisibility(View.GONE);	
			commitBtn.setVisibility(View.GONE);
		}
	}
	/**
	 * @方法说明 setSubmitExam:显示已交卷状态
	 */
	public void setSubmitExam(String myanswer){
		//考试状态
		if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
			//计时为0了
			if(minuTime==0 && secondTime==0){
				// Submits only when the clock sits at 00:00 in show_exam, passing myanswer to
				// timeOver, which prefers it over the controller's answer when it is non-empty.
				if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
					timeOver(myanswer);
				}
			}
		}
	}
	/**
	 * @方法说明 showAnswerBtnTxt:刷新答题卡数据
	 */
	public void showAnswerBtnTxt(int current,int allCount){
		// Pads one-digit counts with a leading zero: (3, 8) shows "03/08", (3, 25) shows "03/25",
		// and (12, 25) shows "12/25".
		if(current<=9){
			if(allCount<=9){
				answerBtn.setText("0"+current+"/"+"0"+allCount);
			}else{
				answerBtn.setText("0"+current+"/"+allCount);
			}
		}else{
			answerBtn.setText(current+"/"+allCount);
		}	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With the answer card open during an exam, back only closes it; otherwise saveExamDatas
		// decides between asking to save and leaving.
		case R.id.common_activity_backImage:
			//答题卡展开与展开
			if(examView.isOpenExamAnswerView() && ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
				examView.getExamAnswerView().hideExamAnswerView();
			}else{
				//保存数据
				saveExamDatas(true);
			}
			break;
		case R.id.answerBtn://当前题数
			// In show_answer mode the button toggles the result view, otherwise the answer card.
			// The open state comes from ExamView's flag, not from this class's own
			// isOpenExamAnswerView.
			if(ExamPagerActivity.isShowRightAnswer.equals("show_answer")){
				//隐藏答案
				if(examView.isOpenExamAnswerView()){
					examView.getExamResultView().hideExamAnswerView();
				}else{
					//展开答案
					examView.getExamResultView().showExamAnswerView();	
				}		
			}else{
				//答题卡展开与展开
				if(examView.isOpenExamAnswerView()){
					examView.getExamAnswerView().hideExamAnswerView();
				}else{
					examView.getExamAnswerView().showExamAnswerView();	
				}	
			}
			break;
		// The button stays selected while the confirm popup is up, and the popup's dismiss handler
		// clears it again.
		case R.id.commitBtn://交卷
			if(examView.isOpenExamAnswerView()){
				examView.getExamAnswerView().hideExamAnswerView();
			}
			//改变交卷按钮状态
			commitBtn.setSelected(true);
			//显示确认交卷框
			showCommitExamPup();
			break;
		}
	}
	/**
	 * @方法说明 saveExamDatas:保存数据 是否有对话框提示
	 */
	private void saveExamDatas(boolean isShowDialog){
		//如果到了试卷,且不显示正确答案
		if(activity.getExam_type().equals("exam_exam") && ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
			//删除已保存的数据
			if(activity.getCarchMyAnswerBean() != null){
				// Any cached answer record is deleted before either saving a fresh one or leaving.
				activity.getCarchMyAnswerBean().delete();
			}
			//show_exam的不提交的情况
			if(!activity.isHasSubMit()){
				// isShowDialog is read only here: true asks through saveMyAnswerBeanDialog, and
				// false saves silently, as the submit-failure popup does on exit.
				if(isShowDialog){
					activity.getController().saveMyAnswerBeanDialog();
				}else{
					activity.getController().saveExamDatas();
				}
			}else{
				//show_exam的已提交的情况
				Intent intent =activity.getController().getPagerController().getResultData();//添加返回的数据
				// Already submitted: the result intent goes back to the caller and the screen
				// closes.
				activity.setResult(Activity.RESULT_OK, intent);
				ActivityUtils.finishActivity(activity);
			}
		}else{
			//不是学生
			if(!activity.getIdentity_type().equals("0")){
				// Outside an exam_exam session in show_exam, a non-student, or a student not in
				// show_exam, returns the result and closes. A student in an unsubmitted show_exam
				// gets the save dialog whatever isShowDialog says.
				Intent intent =activity.getController().getPagerController().getResultData();// 添加返回的数据
				activity.setResult(Activity.RESULT_OK, intent);
				ActivityUtils.finishActivity(activity);				
			}else{
				//是学生
				//答案状态不是show_exam
				if((!ExamPagerActivity.isShowRightAnswer.equals("show_exam"))){
					Intent intent =activity.getController().getPagerController().getResultData();// 添加返回的数据
					activity.setResult(Activity.RESULT_OK, intent);
					ActivityUtils.finishActivity(activity);					
				}else{
					//考试状态
					//考试状态未提交
					if(!activity.isHasSubMit()){
						activity.getController().saveMyAnswerBeanDialog();		
					}else{
						//考试状态已提交
						Intent intent =activity.getController().getPagerController().getResultData();// 添加返回的数据
						activity.setResult(Activity.RESULT_OK, intent);
						ActivityUtils.finishActivity(activity);						
					}
				}
			}
		}
	}
	/**
	 * @方法说明 showCommitExamPup:是否交卷显示框
	 */
	public void showCommitExamPup(){
		// Starts true, so any dismissal other than a confirmed submit resumes the countdown; the
		// confirm handler sets it false before dismissing.
		isCancleSubmitExam = true;
		//隐藏输入法
		InputMethodManagerUtils.hideSoftInput(activity, examView);
		
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
		
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		
		popupWindow.getContent().setText(ResourceUtils.getString(R.string.exam_pager_commit_hint));
		
		//设置取消按钮文字
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.exam_pager_commit_cancle_hint));
		
		//设置确认按钮文字
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.exam_pager_commit_sure_hint));
		
		popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {//如果取消了按钮
			
			@Override
			public void controllHandler() {
				//取消按钮
				commitBtn.setSelected(false);
			}
		});
		
		//如果取消了
		popupWindow.getLeftBtn().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		//如果进行了交卷
		popupWindow.getRightBtn().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//网络OK的情况下 提交试卷
				if(PhoneUtils.isNetworkOk(activity)){
					
					// Cleared before dismiss, because the dismiss handler reads it to decide
					// whether to restart the timer.
					isCancleSubmitExam = false;
			
					popupWindow.dismiss();
					
					activity.getController().getPagerController().requestSubmitExam(
							activity.getMainInfoBean().getExam_id(), 
							activity.getMainInfoBean().getPaper_id(),
							activity.getController().getMyAnswer());
				}else{
					// Without network the popup stays open and the timer stays stopped.
					ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
				}
				
			}
		});
		//停止考试
		stopExamTime();
		//显示中间框popup 
		popupWindow.showPopup(popupWindow.getContentView());
		//设置打开交卷提示框
		isOpenSubmitCardDialog = true;
		// The timer is stopped before isOpenSubmitCardDialog is set, because stopExamTime does
		// nothing while that flag is true. On dismiss the flag is cleared before continueExamTime
		// for the same reason, and the timer restarts only if the submit was not confirmed.
		popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {//如果取消了按钮
			
			@Override
			public void controllHandler() {
				isOpenSubmitCardDialog = false;
				//取消按钮
				commitBtn.setSelected(false);
				//继续考试
				if(isCancleSubmitExam){
					continueExamTime();
				}
			}
		});
	}
	/**
	 * @方法说明 scheduleTimer:启动计时器
	 */
	private void scheduleTimer(){
		// The first tick comes after one second, then one every second. On the tick that starts at
		// 00:01 the timer cancels itself but still posts the message, so the handler draws 00:00
		// and triggers submission.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				//到时间就注销监测任务
				if (minuTime == 0) {
					if (secondTime <= 1) {
						timer.cancel();
					}
				}
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		}, 1000, 1000);
	}
	/**
	 * @方法说明 showTimeBtn:显示计时
	 * @param isNeedSubMitExam 时间到时是否提交试卷
	 */
	private void showTimeBtn(boolean isNeedSubMitExam){
		//时间
		String strTime = null;
		// Zero-pads each part: 5 min 7 s shows "05:07", and 12 min 30 s shows "12:30".
		if(secondTime<=9){
			if(minuTime<=9){
				strTime = "0"+minuTime+":"+"0"+secondTime;
			}else{
				strTime = minuTime+":"+"0"+secondTime;
			}
		}
		else{
			if(minuTime <= 9){
				strTime = "0"+minuTime+":"+secondTime;
			}else{
				strTime = minuTime+":"+secondTime;
			}
		}	
		//设置计时文字
		timeBtn.setText(strTime);
		//考试倒计时为0
		if(secondTime==0){
			//分为0
			if(minuTime==0){
				//时间到了提交试卷
				if(ExamPagerActivity.isShowRightAnswer.equals("show_exam")){
					// Only the timer path passes true, so reaching 00:00 through a tick is what
					// submits here.
					if(isNeedSubMitExam){
						timeOver(null);
					}
				}
			}else{
				// Borrows a minute: after drawing 02:00, minuTime becomes 1 and secondTime 60, and
				// the next tick's decrement shows 01:59.
				secondTime = 60;
				synchronized (this) {
					minuTime--;
				}
			}
		}
	}
	/**
	 * @方法说明 timeOver:时间到
	 */
	private void timeOver(String myanswer){
		try {
			// isSubmitExamed is set before the network check and never reset, so a later 00:00 or
			// setSubmitExam call never submits again, even after a failure. Retries go through the
			// failure popup instead.
			if(!isSubmitExamed){
				isSubmitExamed = true;
				InputMethodManagerUtils.hideSoftInput(activity, examView);
				//提交试卷
				if(PhoneUtils.isNetworkOk(activity)){
					String s = null;
					// A non-empty myanswer from setSubmitExam wins; otherwise the controller
					// builds the current answer string.
					if(StringUtils.isEmpty(myanswer)){
						s = activity.getController().getMyAnswer();
					}else{
						s = myanswer;
					}
					activity.getController().getPagerController().requestSubmitExam(activity.getMainInfoBean().getExam_id(), activity.getMainInfoBean().getPaper_id(), s);
				}else{
					ToastUtils.show(activity, R.string.common_network_wrong);
					showFailSubMitExam();
				}
			}
		} catch (Exception e) {	
			// Errors are printed and swallowed, so the screen stays up even if the submission
			// setup throws.
			e.printStackTrace();
		}
	}
	/**
	 * @方法说明 showFailSubMitExam:提交失败
	 */
	public void showFailSubMitExam(){
		// Stays true until a resubmit is sent; one that fails the network check keeps it true.
		// Exiting keeps it true, so the dismiss saves without a dialog.
		isNeedSaveExamDatas = true;
		//隐藏输入法
		InputMethodManagerUtils.hideSoftInput(activity, examView);
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
		
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		
		popupWindow.getContent().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_fail_hint));
		
		//设置重新提交按钮文字
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_fail_resubmit_hint));
		
		//设置退出按钮文字
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_fail_exit_hint));
		
		//重新提交
		popupWindow.getLeftBtn().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//网络OK的情况下 提交试卷
				if(PhoneUtils.isNetworkOk(activity)){
					// Cleared before dismiss, so the dismiss handler does not also save locally.
					isNeedSaveExamDatas = false;
					popupWindow.dismiss();
					
					activity.getController().getPagerController().requestSubmitExam(
							activity.getMainInfoBean().getExam_id(), 
							activity.getMainInfoBean().getPaper_id(),
							activity.getController().getMyAnswer());
				}else{
					ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
				}
			}
		});
		//退出
		popupWindow.getRightBtn().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Exit only dismisses; the dismiss handler then saves without a dialog if nothing
				// has been submitted.
				popupWindow.dismiss();
			}
		});
		popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {//如果取消了按钮
			
			@Override
			public void controllHandler() {
				//未重新提交且未交卷则保存数据
				if(isNeedSaveExamDatas && !activity.isHasSubMit()){
					saveExamDatas(false);
				}
			}
		});
		//显示中间框popup 
		popupWindow.showPopup(popupWindow.getContentView());
	}
	/**
	 * @return isOpenExamAnswerView  
	 */
	public boolean isOpenExamAnswerView() {
		return isOpenExamAnswerView;
	}
	/**
	 * @param isOpenExamAnswerView the isOpenExamAnswerView to set
	 */
	public void setOpenExamAnswerView(boolean isOpenExamAnswerView) {
		this.isOpenExamAnswerView = isOpenExamAnswerView;
	}
	/**
	 * @return answerBtn  
	 */
	public TextView getAnswerBtn() {
		return answerBtn;
	}
	/**
	 * @return isStopTime  
	 */
	public boolean isStopTime() {
		return isStopTime;
	}
	/**
	 * @方法说明 stopExamTime:停止考试
	 */
	public void stopExamTime(){
		// Skipped while the submit-confirm popup is open, since that popup already stopped the
		// clock and decides on dismiss whether to resume.
		try {
			// 停止计时
			if(!isOpenSubmitCardDialog && timer!=null){
				timer.cancel();
				isStopTime = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * @方法说明 continueExamTime:继续考试
	 */
	public void continueExamTime(){
		//交卷确认框打开时不继续计时
		if(!isOpenSubmitCardDialog){
			isStopTime = false;
			// A fresh Timer replaces the cancelled one. scheduleTimer resumes from the current
			// minuTime and secondTime, with the first tick one second later.
			timer = null;
			timer = new Timer();
			scheduleTimer();
		}
	}
	/**
	 * @return timeBtn  
	 */
	public TextView getTimeBtn() {
		return timeBtn;
	}
	/**
	 * @return isOpenSubmitCardDialog  
	 */
	public boolean isOpenSubmitCardDialog() {
		return isOpenSubmitCardDialog;
	}
	/**
	 * @param isOpenSubmitCardDialog the isOpenSubmitCardDialog to set
	 */
	public void setOpenSubmitCardDialog(boolean isOpenSubmitCardDialog) {
		this.isOpenSubmitCardDialog = isOpenSubmitCardDialog;
	}
}
