/*
 * Detail screen for a regular exam. It reads an ExamDetailBean from the "serializeEntity" intent
 * extra, fills the header with highlighted values, labels the action button from the bean's status
 * code, and sets a cover background. A button click checks the network, then dispatches by status
 * to the ExamDetailController: start, exam info, results, apply or cancel application. The public
 * ...Success methods handle those outcomes by updating the button, showing toasts and
 * re-requesting the detail. detailBean is the state every handler reads. It is replaced only by
 * detailExamSuccess with a non-null bean, and onRestart also re-requests the detail.
 */
package com.zalbetro.mlds.business.exam.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zalbetro.mlds.business.exam.bean.ExamDetailBean;
import com.zalbetro.mlds.business.exam.bean.ExamIsBeginBean;
import com.zalbetro.mlds.business.exam.controller.ExamDetailController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.ImageViewUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

public class ExamDetailActivity extends SimpleActivity {
	
	private ExamDetailBean detailBean;
	private Button examBtn;
	private RelativeLayout topLayout;
	
	private ExamDetailController controller;
	
	@Override
	public int getLayout() {
		return R.layout.exam_activity_detail;
	}

	@Override
	protected void initView() {
		examBtn = (Button) findViewById(R.id.my_apply);
		topLayout = (RelativeLayout) findViewById(R.id.iv_cover);
	}

	@Override
	protected void initEvent() {		
		controller = new ExamDetailController(this);
		// The extra must hold a non-null ExamDetailBean, since showHead and showExamStateBtn
		// dereference it right away.
		detailBean = (ExamDetailBean)getIntent().getSerializableExtra("serializeEntity");
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
		examBtn.setOnClickListener(this);
		showHead();
		showExamStateBtn(detailBean.getStatus());
		
		// A non-empty cover is turned into a background. If that throws any exception, or the
		// cover is empty, a blurred copy of the default drawable is used instead.
		if (!StringUtils.isEmpty(detailBean.getCover())) {
			try {
				topLayout.setBackgroundDrawable(ImageViewUtils.setBackground(detailBean.getCover()));
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.course_bg_play_default);
				topLayout.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
			}
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.course_bg_play_default);
			topLayout.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
		}
	}
	
	

	
	private void showHead(){
		setText(R.id.exam_name, detailBean.getName());
		
		// The template's "%s" is swapped with String.replace. The highlight runs from just after
		// the last full-width colon to the end. For "Label：ABC" the colon is at index 5, so
		// indices 6 to 9 are colored.
		String startTime = preStr(R.string.exam_detail_head_start_time0).replace("%s", controller.changeTimeFormat(detailBean.getBegin_time()));
		getTextView(R.id.exam_begin_time).setText(setTxtStyle(startTime,startTime.lastIndexOf("：")+1,startTime.length(),R.color.exam_pager_time_gray));
		
		String endTime = preStr(R.string.exam_detail_head_end_time0).replace("%s", controller.changeTimeFormat(detailBean.getEnd_time()));
		getTextView(R.id.exam_end_time).setText(setTxtStyle(endTime,endTime.lastIndexOf("：")+1,endTime.length(),R.color.exam_pager_time_gray));

		String examTime = preStr(R.string.exam_detail_head_test_time).replace("%s", detailBean.getTest_time());
		// For duration and score lines, the span ends before the last "分", so the trailing unit
		// keeps the default color. This relies on the template containing both the colon and "分".
		getTextView(R.id.exam_test_time).setText(setTxtStyle(examTime,examTime.lastIndexOf("：")+1,examTime.lastIndexOf("分"),R.color.exam_pager_yellow));
		
		String allScore = preStr(R.string.exam_detail_head_total_score).replace("%s", String.valueOf(detailBean.getScore()));
		getTextView(R.id.exam_total_score).setText(setTxtStyle(allScore,allScore.lastIndexOf("：")+1,allScore.lastIndexOf("分"),R.color.exam_pager_yellow));
		
		String passScore = preStr(R.string.exam_detail_head_pass_score).replace("%s", String.valueOf(detailBean.getPass_score()));
		getTextView(R.id.pass_mark_score).setText(setTxtStyle(passScore,passScore.lastIndexOf("：")+1,passScore.lastIndexOf("分"),R.color.exam_pager_yellow));
		
		String credit = preStr(R.string.exam_detail_head_pass_credit).replace("%s", detailBean.getCredit());
		getTextView(R.id.exam_credit).setText(setTxtStyle(credit,credit.lastIndexOf("：")+1,credit.lastIndexOf("分"),R.color.exam_pager_yellow));
		
		setText(R.id.TestBrief, detailBean.getDescription());
	}
	
	/**
	 * Colors the half-open range [start, end) with the given color resource. The exclusive flags
	 * stop text inserted at either edge from taking the color.
	 */
	protected SpannableStringBuilder setTxtStyle(String strText,int start,int end,int Color){
		SpannableStringBuilder style=new SpannableStringBuilder(strText);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(Color)),start , end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	
	/**
	 * The status string is matched against each array index as a decimal string, and the label at
	 * that index is used. Example: "6" matches i=6, gets examBtnStates[6] and is disabled. A
	 * status matching no index leaves the button untouched. setEnabled is applied on every match,
	 * while the gray background and text color are only set for 4, 6 and 9.
	 */
	private void showExamStateBtn(String state){
		String[] examBtnStates = ResourceUtils.getStringArray(R.array.exam_detail_botoom_exam_state);
		for(int i = 0;i<examBtnStates.length;i++){
			if(state.equals(String.valueOf(i))){
				examBtn.setText(examBtnStates[i]);
				
				examBtn.setEnabled(!(i==Integer.parseInt("4")||i==Integer.parseInt("6")||i==Integer.parseInt("9")));
				if(i==Integer.parseInt("4")||i==Integer.parseInt("6")||i==Integer.parseInt("9")){
					examBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.public_btn_n_gray));
					examBtn.setTextColor(ResourceUtils.getColor(R.color.common_brief_color));
				}
				break;
				
			}
		}
	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(mContext);
			break;
		case R.id.my_apply:
			// No request is sent without a network connection; a toast is shown instead.
			if(!PhoneUtils.isNetworkOk(mContext)){
  				ToastUtils.show(mContext,R.string.common_network_wrong);
  				return;
  			}
			clickExamBtn();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Status codes not listed below, such as 4 and 6, do nothing on click.
	 */
	private void clickExamBtn(){
		if(detailBean.getStatus().equals("0")){  //立即考试  
			controller.requesStartExam(detailBean.getMy_id());
		}else if(detailBean.getStatus().equals("1")||detailBean.getStatus().equals("2")){
			// Statuses 1 and 2 ask for exam info with an empty second argument. startExamSuccess
			// passes "0" there instead.
			controller.getPagerController().requesExamInfo(detailBean.getMy_id(),"");
		}else if(detailBean.getStatus().equals("3")||detailBean.getStatus().equals("5")){  //查看公布
			controller.getPagerController().requestViewExamResult(detailBean.getMy_id(),1,false);  //考试成绩
		}else if(detailBean.getStatus().equals("7")||detailBean.getStatus().equals("9")){  //我要报名
			controller.requestApplyExam(detailBean.getMy_id());
		}else if(detailBean.getStatus().equals("8")) {
			controller.requestUnApplyExam(detailBean.getMy_id());
		}
	}
	
	/**
	 * Results "1", "2" and "3" change the label and toast. Any other value shows the failure
	 * toast. The detail is re-requested in every case, so the status-based label can be refreshed.
	 */
	public void applyExamSuccess(String result){
		if(result.equals("1")){  //取消
			examBtn.setText(preStr(R.string.exam_detail_bottom_exam_cancle));
			ToastUtils.show(mContext,preStr(R.string.exam_detail_bottom_exam_apply_success));
		}else if(result.equals("2")){
			examBtn.setText(preStr(R.string.exam_detail_bottom_exam_start));
			ToastUtils.show(mContext,preStr(R.string.exam_detail_bottom_exam_apply_success));
		}else if(result.equals("3")){
			examBtn.setText(preStr(R.string.exam_detail_bottom_exam_cancle));
			ToastUtils.show(mContext,preStr(R.string.exam_detail_bottom_exam_enjoyed_hint));
		}else{
			ToastUtils.show(mContext,preStr(R.string.exam_detail_bottom_exam_apply_fail));
		}
		
		controller.requesExamDetail(detailBean.getMy_id());
	}
	
	public void unApplyExamSuccess(String result){
		if(result.equals("1")){  //取消
			examBtn.setText(preStr(R.string.exam_detail_bottom_exam_enjoy));
			ToastUtils.show(mContext,preStr(R.string.exam_detail_bottom_exam_unapply_success));
		}else{
			ToastUtils.show(mContext,preStr(R.string.exam_detail_bottom_exam_unapply_fail));
		}
		
		controller.requesExamDetail(detailBean.getMy_id());
	}
	
	/**
	 * A null bean is ignored, keeping the previous detailBean and button state.
	 */
	public void detailExamSuccess(ExamDetailBean bean){
		if(bean!=null){
			this.detailBean = bean;
			showExamStateBtn(bean.getStatus());
		}
	}
	
	/**
	 * Result "0" shows the remaining minutes from getLeft_time. "1" goes straight to exam info
	 * with "0". "2" shows a toast. Other results do nothing.
	 */
	public void startExamSuccess(ExamIsBeginBean examIsBeginBean){
		String status = examIsBeginBean.getResult();
		if(status.equals("0")){
			calculTime(examIsBeginBean.getLeft_time());
		}else if(status.equals("1")){
			controller.getPagerController().requesExamInfo(detailBean.getMy_id(),"0");
		}else if(status.equals("2")){
			ToastUtils.show(mContext,preStr(R.string.exam_detail_bottom_exam_start_over));
		}
	}
	
	/**
	 * Splits minutes into days, hours and minutes. 1500 becomes 25 hours, which is 1 day, 1 hour
	 * and 0 minutes. 90 becomes 1 hour and 30 minutes. 45 stays minutes only. Exactly 0 shows a
	 * begin hint instead. Values below 60, including negative ones, use the minutes-only branch.
	 */
	private void calculTime(int minuTime){
		String showStr = "";
		if(minuTime>=60){
			int houseTime  = minuTime/60;
			if(houseTime>=24){
				int dayTime = houseTime/24;
				showStr = preStr(R.string.exam_detail_bottom_exam_start_never).replace("%s", new StringBuilder(String.valueOf(dayTime)).append("天").append((houseTime%24)).append("小时").append(minuTime%60).append("分钟").toString());
				setDayHourMinuTxtStyle(showStr);
			}else{
				showStr = preStr(R.string.exam_detail_bottom_exam_start_never).replace("%s", new StringBuilder(String.valueOf(houseTime)).append("小时").append((minuTime%60)).append("分钟").toString());
				setHourMinuTxtStyle(showStr);
			}
		}else if(minuTime==0){
			ToastUtils.show(mContext,ResourceUtils.getString(R.string.exam_detail_bottom_exam_begin_exam_hint));
		}else{
			showStr = preStr(R.string.exam_detail_bottom_exam_start_never).replace("%s", new StringBuilder(String.valueOf(minuTime)).append("分钟").toString());
			setMinuTxtStyle(showStr);
		}
		
	 }
	
	/**
	 * The numbers are located by character markers: from after the last "有" to "天", from after "天"
	 * to "小", and from after "时" to "分". The template must put "有" before the placeholder. The
	 * styled text appears in a toast, not on the button.
	 */
	private void setDayHourMinuTxtStyle(String showStr){
		SpannableStringBuilder style=new SpannableStringBuilder(showStr);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)),showStr.lastIndexOf("有")+1 ,showStr.lastIndexOf("天") , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)),showStr.lastIndexOf("天")+1 ,showStr.lastIndexOf("小") , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)),showStr.lastIndexOf("时")+1 ,showStr.lastIndexOf("分") , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ToastUtils.show(mContext,style);
	}
	
	/**
	 * Same marker scheme without the day part: hours sit between "有" and "小", minutes between "时"
	 * and "分".
	 */
	private void setHourMinuTxtStyle(String showStr){
		SpannableStringBuilder style=new SpannableStringBuilder(showStr);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)),showStr.lastIndexOf("有")+1 ,showStr.lastIndexOf("小") , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)),showStr.lastIndexOf("时")+1 ,showStr.lastIndexOf("分") , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ToastUtils.show(mContext,style);
	}
	
	/**
	 * Only the minute count, between the last "有" and "分", is colored.
	 */
	private void setMinuTxtStyle(String showStr){
		SpannableStringBuilder style=new SpannableStringBuilder(showStr);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)),showStr.lastIndexOf("有")+1 ,showStr.lastIndexOf("分") , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ToastUtils.show(mContext,style);
	}
	
	
	@Override
	public SimpleControllerImpl getController() {
		return controller;
	}

	public ExamDetailBean getDetailBean() {
		return detailBean;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen re-requests the detail so the status and button reflect any
		// change made elsewhere.
		controller.requesExamDetail(detailBean.getMy_id());
	}

}
