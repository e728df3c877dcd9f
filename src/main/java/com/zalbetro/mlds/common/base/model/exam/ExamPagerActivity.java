/*
 * Hosts one exam screen: it copies the question and answer beans held statically in ExamCarchData
 * into its own fields, parses the answer map and the question score map from the result bean, and
 * serves them to ExamView and ExamController through getters. A static count of live screens
 * decides when onDestroy clears several shared statics, so the shared data must be filled before
 * the screen starts and stays while any screen remains. For an "exam_exam" exam, cached answers
 * are loaded on start and restart and saved on stop, and the exam timer is paused and resumed with
 * the screen until submission succeeds.
 */
package com.zalbetro.mlds.common.base.model.exam;

import android.view.KeyEvent;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.model.exam.bean.CarchMyAnswerBean;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamCarchData;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamMainInfoBean;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamRightAnswerDtoBean;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamRightAnswerPagerBean;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamRightAnswerResult;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamTypeMapBean;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import org.json.JSONObject;

public class ExamPagerActivity extends SimpleActivity{
	private ExamView examView;
	private ExamController controller;
	private ExamMainInfoBean mainInfoBean;
	private ExamTypeMapBean singleBean;
	private ExamTypeMapBean multiBean;
	private ExamTypeMapBean judgeBean;
	private ExamTypeMapBean questionBean;
	private ExamRightAnswerDtoBean dtoBean;
	private ExamRightAnswerPagerBean pagerBean;
	private ExamRightAnswerResult resultBean;
	private JSONObject answerMapJson;
	/**
	 * Static, so every open exam screen shares it; each initView overwrites it from the intent and
	 * the last onDestroy resets it to "".
	 */
	public static String isShowRightAnswer; //考试答案解析样式
	private CarchMyAnswerBean carchMyAnswerBean; //缓存的答案集合

	public static final String SHOW_EXAM = "show_exam"; //本次显示考试界面
	public static final String SHOW_ANSWER = "show_answer"; //本次显示答案解析界面
	public static final String SHOW_STYLE =  "show_style";
	public static final String EXAM_TYPE ="exam_type";
	public static final String IDENTITY_TYPE="identity_type";
	private String identity_type;
	private String exam_type;
	private boolean hasSubMit;
	private JSONObject questionScoreMapJson;
	/**
	 * Raised in initView and lowered in onDestroy; shared statics are cleared only when it drops
	 * to zero.
	 */
	private static int openScreens; //当前尚未销毁的考试界面数

	@Override
	public int getLayout() {
		return R.layout.exam_activity_pager;
	}

	@Override
	protected void initView() {
		examView=(ExamView) findViewById(R.id.examView);
		openScreens++;
		// The intent must carry SHOW_STYLE: initEvent, onRestart and onStop call equals on this
		// value.
		isShowRightAnswer=getIntent().getStringExtra(SHOW_STYLE);
		identity_type=getIntent().getStringExtra(IDENTITY_TYPE);
		if(StringUtils.isEmpty(identity_type)){
			identity_type="0"; //默认为参加考试者
		}
	}

	@Override
	public void initEvent() {
		mainInfoBean=ExamCarchData.mainInfoBean;
		singleBean = ExamCarchData.singleBean;
		multiBean = ExamCarchData.multiBean;
		judgeBean = ExamCarchData.judgeBean;
		questionBean = ExamCarchData.questionBean;
		dtoBean = ExamCarchData.dtoBean;
		pagerBean = ExamCarchData.pagerBean;
		resultBean = ExamCarchData.resultBean;
		exam_type = getIntent().getStringExtra(EXAM_TYPE);
		// Created once per activity, so a repeated initEvent keeps the same controller and its
		// state.
		if(controller==null){
			controller=new ExamController(this,exam_type);
		}
		// A parse failure is only printed; whichever of the two maps was not yet assigned stays
		// null for its getter.
		try {
			String answerJson = resultBean.getAnswerJson();
			answerMapJson = new JSONObject(JsonUtils.getKeyResult(answerJson, "answerMap"));
			questionScoreMapJson=new JSONObject (resultBean.getContentJson().getQuestionScoreMap());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The intent must carry EXAM_TYPE, since equals is called on it here and in onRestart and
		// onStop.
		if(exam_type.equals("exam_exam")){
			try {
				carchMyAnswerBean=controller.getCarchMyAnswerBean(mainInfoBean.getExam_id());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		examView.setExamView();
		// In answer mode the result view is built after the main view and its answer view is shown
		// straight away.
		if(isShowRightAnswer.equals(SHOW_ANSWER)){
			examView.getExamResultView().setExamView();
			examView.getExamResultView().showExamAnswerView();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Cached answers loaded in initEvent or onRestart are passed to the top view on every
		// focus change, gained or lost.
		if(carchMyAnswerBean!=null){
			examView.getExamTopView().setSubmitExam(carchMyAnswerBean.getAnswerJson());
		}
	}
	
	@Override
	public ExamController getController(){
		return controller;
	}

	public ExamView getExamView() {
		return examView;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is forwarded to examView; super is never called and false is returned
		// for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			examView.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	public ExamMainInfoBean getMainInfoBean() {
		return mainInfoBean;
	}

	public ExamTypeMapBean getSingleBean() {
		return singleBean;
	}

	public ExamTypeMapBean getMultiBean() {
		return multiBean;
	}

	public ExamTypeMapBean getJudgeBean() {
		return judgeBean;
	}

	public ExamTypeMapBean getQuestionBean() {
		return questionBean;
	}

	public ExamRightAnswerDtoBean getDtoBean() {
		return dtoBean;
	}

	public ExamRightAnswerPagerBean getPagerBean() {
		return pagerBean;
	}

	public ExamRightAnswerResult getResultBean() {
		return resultBean;
	}

	public JSONObject getAnswerMapJson() {

		return answerMapJson;
	}
	
	@Override
	protected void onDestroy() {
		// When no other exam screen is still open, isShowRightAnswer then matches neither
		// SHOW_EXAM nor SHOW_ANSWER.
		openScreens--;
		// Clamped at zero so an extra decrement cannot leave the count negative.
		if(openScreens<=0){
			openScreens=0;
			isShowRightAnswer="";
			ExamCarchData.mainInfoBean=null;
			ExamCarchData.singleBean=null;
			ExamCarchData.multiBean=null;
			ExamCarchData.judgeBean=null;
			ExamCarchData.questionBean=null;
			ExamView.exam_id=null;
		}
		super.onDestroy();
	}
	public void setHasSubMit(boolean b){
		hasSubMit=b;
	}
	public CarchMyAnswerBean getCarchMyAnswerBean() {
		return carchMyAnswerBean;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Only a taker (identity "0") who has not yet submitted successfully has a running timer
		// to pause.
		if(identity_type.equals("0")&&!controller.getPagerController().isSuccessSubmitExam()){
			//考试身份为试卷做答人且尚未成功提交时，暂停考试计时
			examView.getExamTopView().stopExamTime();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The timer is resumed only if it was stopped, for example by onPause.
		if (identity_type.equals("0")&&!controller.getPagerController().isSuccessSubmitExam()&&examView.getExamTopView().isStopTime()) {
			examView.getExamTopView().continueExamTime();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop deletes the loaded cache record before saving, so the record is looked up again
		// by exam id here.
		if(isShowRightAnswer.equals(SHOW_EXAM)&&exam_type.equals("exam_exam")){
			try {
				carchMyAnswerBean=controller.getCarchMyAnswerBean(mainInfoBean.getExam_id());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onStop() {
		// The old cache record is deleted first, then the current answers are saved; any failure
		// is only printed.
		if(isShowRightAnswer.equals(SHOW_EXAM)&&exam_type.equals("exam_exam")){
			try {
				if(carchMyAnswerBean!=null){
					carchMyAnswerBean.delete();
				}
				controller.saveExamDatasCarch();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onStop();
	}
	public String getExam_type(){
		return exam_type;
	}

	public String getIdentity_type() {
		// An empty value falls back to "0", the same default initView applies.
		return StringUtils.isEmpty(identity_type) ? "0":identity_type;
	}

	public boolean isHasSubMit() {
		return hasSubMit;
	}

	public JSONObject getQuestionScoreMapJson() {
		return questionScoreMapJson;
	}
}
