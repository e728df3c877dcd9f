/*
 * Runs one exam category's server flow: it loads exam info, submits answers, then loads graded
 * results. The constructor picks three endpoint paths and a result code from the category string.
 * Each request goes through RequestTask to its own Handler, which reacts to message codes 1
 * (request started), 3 (reply body), 4 (failure) and 7 (server message). Parsed data is written to
 * static fields of ExamCarchData, so it outlives this controller. After a submit, a popup either
 * closes the host activity with resultData or asks for the answers; fields exam_id, type and
 * requestExamResultType carry state between these steps.
 */
package com.zalbetro.mlds.common.base.model.exam;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.business.course.view.DetailExamInfoActivity;
import com.zalbetro.mlds.business.exam.view.ExamDetailActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActivity;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamCarchData;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamInfoBean;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamMainInfoBean;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamRightAnswerBean;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamRightAnswerDtoBean;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamRightAnswerPagerBean;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamRightAnswerResult;
import com.zalbetro.mlds.common.base.model.exam.bean.ExamTypeMapBean;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.TimeUtil;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

/**
 * 试卷控制器
 */
public class ExamPagerController implements
		SimpleActivity.SimpleControllerImpl {
	public static final String EXAM_EXAM = "exam_exam";// 测试考试
	public static final String COURSE_EXAM = "course_exam";// 课程考试
	public static final String TRAIN_EXAM = "train_exam";// 培训考试
	/**
	 * These tags equal the requestExamResultType values set in the constructor (exam 1, course 2,
	 * train 3). They are used as request codes and as branch keys in viewExamResultHandler.
	 */
	public static final int EXAM_EXAM_TAG = 1;// 测试考试
	public static final int COURSE_EXAM_TAG = 2;// 课程考试
	public static final int TRAIN_EXAM_TAG = 3;// 培训考试
	/**
	 * Extra keys for resultData: isRefreshData is always put as true, and examStatus holds the
	 * status string mapped from the result type.
	 */
	public static String isRefreshData = "isRefreshData";
	public static String examStatus = "examStatus";
	/**
	 * Null until onlyAnswerHintDialog or finishExamActivity builds it; the host activity receives
	 * it through setResult.
	 */
	private Intent resultData;

	/**
	 * Set to true as soon as the submit handler gets a code-3 reply, before the reply's own code
	 * is checked; nothing resets it.
	 */
	private boolean isSuccessSubmitExam;

	private BaseActivity activity;
	private String exam_type;
	/**
	 * The three endpoint paths stay null if the constructor gets an unknown category.
	 */
	private String getExamInfo_url;
	private String submitExam_url;
	private String viewexamresult_url;

	/**
	 * Result type from the last submit dialog, kept so a failed answer load can reopen the same
	 * dialog.
	 */
	private String type;
	private String exam_id;
	/**
	 * Set by the popup buttons before dismiss; the dismiss callback reads it to decide whether to
	 * finish the activity.
	 */
	private boolean afterExamShowAnswer;
	/**
	 * When true, any failure in loading results reopens the post-submit dialog instead of only
	 * showing a toast.
	 */
	private boolean isLoadAgainExamAnswer;

	/**
	 * Starts as the category code and is used as the startActivityForResult request code.
	 * requestViewExamResult overwrites it, and 0 there means the host is ExamPagerActivity.
	 */
	private int requestExamResultType;

	/**
	 * Only "0" lets a train exam with paperType "1" be opened, as checked in praseExamInfo.
	 */
	private String identity="0";

	public ExamPagerController(BaseActivity activity, String exam_type) {
		this.activity = activity;
		this.exam_type = exam_type;
		// exam_type must not be null, since equals is called on it. An unmatched value leaves the
		// URLs null and requestExamResultType at 0.
		if (exam_type.equals(COURSE_EXAM)) {
			getExamInfo_url = "course/getExamInfo";
			submitExam_url = "course/submitExam";
			viewexamresult_url = "course/viewExamResult";
			requestExamResultType = 2;
		} else if (exam_type.equals(EXAM_EXAM)) {
			getExamInfo_url = "exam/getExamInfo";
			submitExam_url = "exam/submitExam";
			viewexamresult_url = "exam/viewExamResult";
			requestExamResultType = 1;
		} else if (exam_type.equals(TRAIN_EXAM)) {
			getExamInfo_url = "train/paper/getExamInfo";
			submitExam_url = "train/paper/submitExam";
			viewexamresult_url = "train/paper/viewExamResult";
			requestExamResultType = 3;
		}
	}

	public void requesExamInfo(String exam_id,String identity) {// 请求考试信息
		// exam_id and identity are kept because praseExamInfo, which runs later on the reply,
		// checks identity.
		this.exam_id = exam_id;
		this.identity = identity;
		RequestTask.task(RequestTask.getUrl(getExamInfo_url),
				RequestParams.getExamInfo(exam_type, exam_id,identity), examInfoHandler);
	}

	/**
	 * 考试信息处理
	 */
	private Handler examInfoHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 开始请求 显示加载dialog
				activity.loadDialog.loadDialogShow();
				break;
			case 3: // 解析接口信息   编辑为bean
				activity.loadDialog.loadDialogDismiss();
				praseExamInfo((String) msg.obj);
				break;
			case 4: // 取消加载dialog 并显示获取信息失败
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity,
						ResourceUtils.getString(R.string.exam_detail_bottom_exam_getinfo_fail));
				break;
			case 7: // 服务器提示信息
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			}
			return true;
		}
	});

	private void praseExamInfo(String jsonStr) {// 解析考试信息
		ExamInfoBean examInfoBean = null;
		try {
			// Every "id" key at any depth is renamed before parsing so it maps to the beans' my_id
			// fields, e.g. {"id":5} becomes {"my_id":5}.
			jsonStr = jsonStr.replace("\"id\":", "\"my_id\":");
			examInfoBean = JsonUtils.parseToObjectBean(jsonStr,
					ExamInfoBean.class);
			// This refusal is checked before the reply code, so it applies even to a failed reply.
			if(exam_type.equals(TRAIN_EXAM)&&!identity.equals("0")&&"1".equals(examInfoBean.getPaperType())){
				ToastUtils.show(activity, ResourceUtils.getString(R.string.exam_pager_no_allow_look_hint));
				return;
			}
			// Code "1" means success, but a non-empty errorMsg still stops the flow with a toast.
			if ("1".equals(examInfoBean.getCode())) {
				if (!StringUtils.isEmpty(examInfoBean.getErrorMsg())) {
					ToastUtils.show(activity, examInfoBean.getErrorMsg());
					return;
				}
				// //////////////获取考试中所有题目类型//////////////
				String questionJson = JsonUtils.getKeyResult(
						examInfoBean.getPaper().getQuestionJson(), "typeMap");
				// The typeMap is a separate JSON string, so its id keys need their own rename.
				questionJson = questionJson.replace("\"id\":", "\"my_id\":");
				setExamInfo(examInfoBean.getExamInfoDto().getMy_id(),
						examInfoBean.getPaperPoolId(), examInfoBean
								.getExamInfoDto().getName(),
						examInfoBean.getExamInfoDto().getTestTime(),
						examInfoBean.getExamInfoDto().getViewResultStyle(),
						questionJson);
				// CourseDetailActivity shows the exam inline. Any other host opens
				// ExamPagerActivity with the category code as request code (1, 2 or 3).
				if (activity instanceof CourseDetailActivity) {
					((CourseDetailActivity) activity).getExamView().animView(
							true);
				}else{
					Intent intent=new Intent(activity,ExamPagerActivity.class);
					intent.putExtra("show_style", "show_exam");
					intent.putExtra("exam_type", exam_type);
					intent.putExtra("identity_type", identity);
					ActivityUtils.startActivityForResult(activity,
								intent, requestExamResultType);
				}
			} else {
				ToastUtils.show(activity, examInfoBean.getMsg());
			}
		} catch (Exception e) {
			// Any parse error or null bean only prints a stack trace; the loading dialog is
			// already gone and the user sees nothing.
			e.printStackTrace();
		}
	}

	// 存储解析考试的信息bean
	private void setExamInfo(String exam_id, String paper_id, String exam_name,
			int exam_time, String showResultStyle, String typeMapstr) {
		// Each call replaces ExamCarchData.mainInfoBean with a new bean.
		ExamMainInfoBean examInfoBean = new ExamMainInfoBean();
		examInfoBean.setExam_id(exam_id);
		examInfoBean.setPaper_id(paper_id);
		examInfoBean.setExam_name(exam_name);
		examInfoBean.setExam_time(exam_time);
		examInfoBean.setShowResultStyle(showResultStyle);
		ExamCarchData.mainInfoBean = examInfoBean;
		// /////////////所有题目的信息///////////
		String singleStr = JsonUtils.getKeyResult(typeMapstr, "1");
		String multiStr = JsonUtils.getKeyResult(typeMapstr, "2");
		String judgeStr = JsonUtils.getKeyResult(typeMapstr, "3");
		String essayStr = JsonUtils.getKeyResult(typeMapstr, "5");
		// Only type keys present in typeMap overwrite their static bean. A missing key, such as no
		// "5", leaves whatever bean an earlier call stored.
		if (!StringUtils.isEmpty(singleStr)) {
			ExamTypeMapBean singleBean = JsonUtils.parseToObjectBean(singleStr,
					ExamTypeMapBean.class);
			ExamCarchData.singleBean = singleBean;
		}
		if (!StringUtils.isEmpty(multiStr)) {
			ExamTypeMapBean multiBean = JsonUtils.parseToObjectBean(multiStr,
					ExamTypeMapBean.class);
			ExamCarchData.multiBean = multiBean;
		}
		if (!StringUtils.isEmpty(judgeStr)) {
			ExamTypeMapBean judgeBean = JsonUtils.parseToObjectBean(judgeStr,
					ExamTypeMapBean.class);
			ExamCarchData.judgeBean = judgeBean;
		}
		if (!StringUtils.isEmpty(essayStr)) {
			ExamTypeMapBean essayBean = JsonUtils.parseToObjectBean(essayStr,
					ExamTypeMapBean.class);
			ExamCarchData.questionBean = essayBean;
		}
	}

	public void requestSubmitExam(String exam_id,String paper_id,Object answerJson){// 请求提交结果
		// Exceptions from building the request are only printed. The reply goes to
		// subMitExamHandler.
		try {
			RequestTask.task(RequestTask.getUrl(submitExam_url),
					RequestParams.getSubExam(exam_id,paper_id,answerJson), subMitExamHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交考试信息
	 */
	private Handler subMitExamHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 开始请求 显示加载dialog
				activity.loadDialog.loadDialogShow();
				break;
			case 3: // 解析接口信息
				isSuccessSubmitExam = true;
				activity.loadDialog.loadDialogDismiss();
				// A reply code of "0" means the server refused the submit. Its msg is shown, and
				// cached answers and the submitted flag stay untouched.
				if (JsonUtils.getKeyResult((String) msg.obj, "code").equals("0")) {
					ToastUtils.show(activity,   JsonUtils.getKeyResult((String) msg.obj, "msg"));
					return true;
				}
				String type = JsonUtils.getKeyResult((String) msg.obj, "type");
				String objectScore = JsonUtils
						.getKeyResult((String) msg.obj, "objectScore");
				// Cached answers are deleted only when the host is ExamPagerActivity. Later
				// branches cast to it without this check.
				if(activity instanceof ExamPagerActivity){// 提交成功后删除缓存的答案
					((ExamPagerActivity)activity).setHasSubMit(true);
					if(((ExamPagerActivity)activity).getCarchMyAnswerBean()!=null){
						((ExamPagerActivity)activity).getCarchMyAnswerBean().delete();
					}
				}
				// Type "9" means subjective review is pending. Only the objective score is shown
				// and showResultStyle is not checked.
				if (type.equals("9")) {//  主观评阅 试卷
					onlyScoreHintDialog(R.string.course_detail_exam_answer_detail_item_wait_hint,objectScore,type);
					return true;
				}
				// Style "1" shows only the score. Otherwise the answer dialog opens: course exams
				// use the reply's resultId, other categories use the exam id from the main info
				// bean.
				if (ExamView.showResultStyle.equals("1")) {// 1：只显示成绩
					onlyScoreHintDialog(R.string.exam_pager_result_exam_only_score_hint,objectScore,type);
				} else {
					if(exam_type.equals(EXAM_EXAM)){// 测试考试
						onlyAnswerHintDialog(((ExamPagerActivity)activity).getMainInfoBean().getExam_id(), type);
					}else if (exam_type.equals(COURSE_EXAM)){// 课程考试
						String exam_id=null;
						try {
							 exam_id= JsonUtils.getKeyResult((String)msg.obj, "resultId");
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Without a resultId the answers can't be loaded, so the flow stops with a
						// generic error toast.
						if(StringUtils.isEmpty(exam_id)){
							ToastUtils.show(activity, ResourceUtils.getString(R.string.common_request_exception));
							return true;
						}
						onlyAnswerHintDialog(exam_id, type);
					}else if (exam_type.equals(TRAIN_EXAM)){// 培训考试
						onlyAnswerHintDialog(((ExamPagerActivity)activity).getMainInfoBean().getExam_id(), type);
					}
				}
				break;
			case 4: // 取消加载dialog 并显示获取信息失败
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(
						activity,
						ResourceUtils
								.getString(R.string.exam_detail_bottom_exam_submit_fail));
				// On failure or a server message, the top view is told the submit failed, so the
				// user can retry.
				if(activity instanceof ExamPagerActivity){
					((ExamPagerActivity)activity).getExamView().getExamTopView().showFailSubMitExam();
				}
				break;
			case 7: // 服务器提示信息
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				if(activity instanceof ExamPagerActivity){
					((ExamPagerActivity)activity).getExamView().getExamTopView().showFailSubMitExam();
				}
				break;
			}
			return true;
		}
	});

	public boolean isSuccessSubmitExam() {
		return isSuccessSubmitExam;
	}

	public Intent getResultData() {
		return resultData;
	}

	// 只显示考试结果 默认按钮 并提供显示答案按钮
	private void onlyAnswerHintDialog(final String exam_id, final String type) {
		// Stored so viewExamResultHandler can reopen this dialog with the same values if loading
		// the answers fails.
		this.exam_id = exam_id;
		this.type = type;
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity,
				true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(
				ResourceUtils.getString(R.string.common_center_popup_title_txt));
		// Type "6" shows the pass text; any other type shows the no-pass text.
		if (type.equals("6")) {
			popupWindow.getContent().setText(
					ResourceUtils
							.getString(R.string.exam_pager_exam_submit_pass_hint));
		} else {
			popupWindow
					.getContent()
					.setText(
							ResourceUtils
									.getString(R.string.exam_pager_exam_submit_nopass_hint));
		}
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.cancel));
		popupWindow.getRightBtn().setText(
				ResourceUtils.getString(R.string.confirm));
		// resultData is built before any button is pressed. The status map is "6"→"1", "8"→"0",
		// "9"→"2", and anything else gives "8", so e.g. type "8" returns examStatus "0".
		resultData = new Intent();
		String examStatusStr="8";
		if (type.equals("6")) {
			examStatusStr="1";
		} else if (type.equals("8")) {
			examStatusStr="0";
		} else if (type.equals("9")) {
			examStatusStr="2";
		}
		resultData.putExtra(examStatus,examStatusStr);
		resultData.putExtra(isRefreshData, true);
		// /////////////////按钮函数/////////
		popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel clears the flag, so the dismiss callback also runs finishExamActivity.
				afterExamShowAnswer = false;
				popupWindow.dismiss();
				activity.setResult(-1,resultData);
				ActivityUtils.finishActivity(activity);
			}
		});
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is set before dismiss so the dismiss callback skips finishing. The
				// answers are then loaded with type 0 and retry on, which needs an
				// ExamPagerActivity host.
				afterExamShowAnswer = true;
				popupWindow.dismiss();
				requestViewExamResult(exam_id, 0, true);
			}
		});
		popupWindow.showPopup(popupWindow.getContentView());
		// The callback runs on every dismissal, including button presses. It finishes the activity
		// unless answers were chosen.
		popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {

			@Override
			public void controllHandler() {
				// exam页面弹出的dialog
				if (!afterExamShowAnswer) {// 如果不是查看当前考试 分析 而是预览后退出 界面
					finishExamActivity(type);
				}
			}
		});
	}

	/**
	 * The host is finished with a result on any dismissal, since only the confirm button is set
	 * and it just dismisses.
	 */
	private void onlyScoreHintDialog(int strContent, String objectScore,final String type) {
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity,
				true, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(
				ResourceUtils.getString(R.string.common_center_popup_title_txt));
		// "%s" is replaced literally with objectScore, e.g. "Score: %s" with "80" gives "Score:
		// 80".
		popupWindow.getContent().setText(
				ResourceUtils.getString(strContent).replace(
						"%s", objectScore));
		popupWindow.getRightBtn().setText(
				ResourceUtils.getString(R.string.confirm));
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {
			
			@Override
			public void controllHandler() {
				finishExamActivity(type);// 判断情况  finish掉所有的 activity
			}
		});
	}

	
	private void finishExamActivity(String type) {// 判断情况  finish掉所有的 activity
		// Uses the same type-to-status map as onlyAnswerHintDialog. -1 is Activity.RESULT_OK.
		resultData = new Intent();
		resultData.putExtra(isRefreshData, true);
		String examStatusStr="8";
		if (type.equals("6")) {
			examStatusStr="1";
		} else if (type.equals("8")) {
			examStatusStr="0";
		} else if (type.equals("9")) {//主观题
			examStatusStr="2";
		}
		resultData.putExtra(examStatus,examStatusStr);
		activity.setResult(-1,resultData);
		ActivityUtils.finishActivity(activity);
	}

	public void requestViewExamResult(String exam_id,
			int requestExamResultType, boolean isLoadAgainExamAnswer) {// 请求考试结果
																		// requestExamResultType
																		// 0
																		// 完成考试弹出dialog
																		// 根据本地记录存储到本地bean
																		// 1
																		// 查看考试结果
		this.exam_id = exam_id;
		// Overwriting this value selects the branch in viewExamResultHandler and the request code
		// it later uses to start ExamPagerActivity.
		this.requestExamResultType = requestExamResultType;
		this.isLoadAgainExamAnswer = isLoadAgainExamAnswer;
		RequestTask.task(RequestTask.getUrl(viewexamresult_url),
				RequestParams.getResultExamInfo(exam_type, exam_id),viewExamResultHandler);
	}

	/*
	 * 查看考试结果
	 */
	private Handler viewExamResultHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 开始请求 显示加载dialog
				activity.loadDialog.loadDialogShow();
				break;
			case 3: // 解析接口信息 并进入试卷界面显示答案
				try {
					String json = (String) msg.obj;
					// The reply holds three nested JSON strings (score analysis, paper, result).
					// Each is parsed into its own ExamCarchData field after the id rename.
					json = json.replace("\"id\":", "\"my_id\":");
					ExamRightAnswerBean answerBean = JsonUtils.parseToObjectBean(json,
							ExamRightAnswerBean.class);
					ExamCarchData.dtoBean = JsonUtils.parseToObjectBean(answerBean
							.getExamScoreAnalysisDtoJson(),
							ExamRightAnswerDtoBean.class);
					ExamCarchData.pagerBean =JsonUtils.parseToObjectBean(answerBean.getPaperJson(), ExamRightAnswerPagerBean.class);
					// The paper's typeMap is pulled out and renamed again, then passed to
					// setExamInfo to rebuild the per-type beans.
					json = JsonUtils.getKeyResult(
							ExamCarchData.pagerBean.getQuestionJson(), "typeMap");
					json = json.replace("\"id\":", "\"my_id\":");
					ExamCarchData.resultBean = JsonUtils.parseToObjectBean(answerBean.getResultJson(), ExamRightAnswerResult.class);
					// Type 0 reuses the open ExamPagerActivity in answer mode through the static
					// isShowRightAnswer flag. Types 1 and 2 read details from ExamDetailActivity
					// or DetailExamInfoActivity. Type 3 uses the saved exam_id with a fixed name
					// and style "3".
					if (requestExamResultType == 0) {// 完成考试后查看答案
						setExamInfo(((ExamPagerActivity)activity).getMainInfoBean().getExam_id(),
								"",((ExamPagerActivity)activity).getMainInfoBean().getExam_name(), 0,((ExamPagerActivity)activity).getMainInfoBean().getShowResultStyle(),json);
						ExamPagerActivity.isShowRightAnswer="show_answer";
						((ExamPagerActivity)activity).initEvent();
					} else if (requestExamResultType == 1) {
						setExamInfo(
								((ExamDetailActivity)activity).getDetailBean()
										.getMy_id(),
								"",
								((ExamDetailActivity)activity).getDetailBean().getName(),
								0,
								((ExamDetailActivity)activity).getDetailBean()
										.getView_result_style(), json);// 测试考试
						activity.loadDialog.loadDialogDismiss();
						Intent intent=new Intent(activity,ExamPagerActivity.class);
						intent.putExtra("show_style", "show_answer");
						intent.putExtra("exam_type", exam_type);
						ActivityUtils.startActivityForResult(activity, intent,requestExamResultType);
					} else if (requestExamResultType == 2) {// 课程考试
						setExamInfo(
								((DetailExamInfoActivity)activity).getDetailBean()
										.getMy_id(),
								"",
								((DetailExamInfoActivity)activity).getDetailBean().getName(),
								0,((DetailExamInfoActivity)activity).getDetailBean()
										.getView_result_style(), json);
						activity.loadDialog.loadDialogDismiss();
						Intent intent=new Intent(activity,ExamPagerActivity.class);
						intent.putExtra("show_style", "show_answer");
						intent.putExtra("exam_type", exam_type);
						ActivityUtils.startActivityForResult(activity, intent,requestExamResultType);
					}else if(requestExamResultType == 3){//培训考试
						setExamInfo(exam_id, "", "培训考试", 0, "3", json);
						activity.loadDialog.loadDialogDismiss();
						Intent intent=new Intent(activity,ExamPagerActivity.class);
						intent.putExtra("show_style", "show_answer");
						intent.putExtra("exam_type", exam_type);
						ActivityUtils.startActivityForResult(activity, intent,requestExamResultType);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(activity, ResourceUtils.getString(R.string.exam_detail_bottom_exam_getexamright_fail));
					if (isLoadAgainExamAnswer) {
						onlyAnswerHintDialog(exam_id, type);
					}
				}
				// Runs after both the success and the error paths, so the loading dialog is always
				// closed.
				activity.loadDialog.loadDialogDismiss();
				break;
			case 4: // 取消加载dialog 并显示获取信息失败
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.exam_detail_bottom_exam_getexamright_fail));
				if (isLoadAgainExamAnswer) {
					onlyAnswerHintDialog(exam_id, type);
				}
				break;
			case 7: // 服务器提示信息
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				if (isLoadAgainExamAnswer) {
					onlyAnswerHintDialog(exam_id, type);
				}
				break;
			}
			return true;
		}
	});

	// 请求历史成绩
	public void requestExamHistoryScore(String course_id,Handler examHistoryScoreHandler) {
		// The caller supplies the handler. The course endpoint is used whatever the category.
		RequestTask.task(RequestTask.getUrl("course/examHistoryScore"),
				RequestParams.getCourseExamHistoryScore(course_id),
				examHistoryScoreHandler);
	}

	// 转换考试时间格式
	public String changeTimeFormat(String time) {
		// A new TimeUtil is made on each call; the formatting is done by switchExamTime.
		TimeUtil timeUtil = new TimeUtil();
		return timeUtil.switchExamTime(time);
	}

	public String getExam_type() {
		return exam_type;
	}

}
