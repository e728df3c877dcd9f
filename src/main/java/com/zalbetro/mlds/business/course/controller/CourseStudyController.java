/*
 * Starts study of a course section and reports study progress for the course detail screen.
 * judgeCourseType builds the shared mediaPlayBean from the chosen chapter and section and checks
 * network and media type. requestPlayInfoStartStudy then fetches the resume point, and
 * turnToPlayActivity opens the in-page player, an Html5Activity or a PDFActivity. If a video is
 * already playing, its progress is reported first through saveCurrentToNextScorm, and
 * StudyOnlineHandler resumes the flow once the report succeeds. The same handler updates section
 * status, can open the five-star score popup when the completion rate first reaches 100, and
 * offers the next section. Several static flags, chiefly MP4PlayLayout.isPlayVedioNow, carry state
 * between these steps.
 */
package com.zalbetro.mlds.business.course.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.zalbetro.mlds.business.course.bean.CourseDetailBean;
import com.zalbetro.mlds.business.course.bean.CoursePlayMsgBean;
import com.zalbetro.mlds.business.course.bean.DetailChapterBean;
import com.zalbetro.mlds.business.course.bean.DetailSectionBean;
import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.business.course.view.DetailDirView;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.ZXYApplication;
import com.zalbetro.mlds.business.offline.bean.upload.OfflineItemList;
import com.zalbetro.mlds.common.base.adapter.SimpleBaseAdapter;
import com.zalbetro.mlds.common.base.bean.BaseJson;
import com.zalbetro.mlds.common.base.model.media.Html5Activity;
import com.zalbetro.mlds.common.base.model.media.Html5Impl;
import com.zalbetro.mlds.common.base.model.media.MP4PlayLayout;
import com.zalbetro.mlds.common.base.model.media.MediaPlayBean;
import com.zalbetro.mlds.common.base.model.media.MediaTypeJudge;
import com.zalbetro.mlds.common.base.model.media.PDFActivity;
import com.zalbetro.mlds.common.base.model.media.PDFImpl;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zalbetro.mlds.common.myview.popupwindow.DisMissPopupWindow;
import com.zalbetro.mlds.common.myview.view.EmojiFilter;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.download.NetWork2G3G4G;
import com.zalbetro.mlds.component.download.front.FrontDownload;
import com.zalbetro.mlds.component.download.front.LoadDocLengthRun;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class CourseStudyController implements FrontDownload.FrontDownloadImpl, LoadDocLengthRun.DocDownloadImpl, Html5Impl, PDFImpl {
	
	/**
	 * Lesson status that saveLastPlay writes to the local offline record, whatever status is
	 * reported to the server.
	 */
	public static final String BROWSED = "browsed";
	/**
	 * The status values sent with progress reports; completed is also compared against the
	 * section's current status before it is overwritten.
	 */
	public static String passed = "passed";// 课程状态
	public static String completed = "completed";// 课程状态
	public static String incomplete = "incomplete";// 课程状态
	/**
	 * isFinishActivity and isHintNextPlay are set by each saveCurrentToNextScorm call and read
	 * later by StudyOnlineHandler and the popups. isShowCourseScore is true while the score popup
	 * is open.
	 */
	private boolean isFinishActivity,isHintNextPlay,isShowCourseScore;
	private CourseDetailActivity activity;
	private TabViewPagerController tabPagerController;
	/**
	 * mediaPlayBean is the section about to be opened; saveMediaPlayBean is the one last reported,
	 * kept so a retry can resend the same report.
	 */
	private MediaPlayBean mediaPlayBean,saveMediaPlayBean;
	/**
	 * path holds the local PDF path. The save* fields keep the last report's arguments for the
	 * retry button in showFailLoadCarchDialog.
	 */
	private String path,lesson_status,saveSuspenddata,saveSessionTimeInt;
	/**
	 * score stays 0 until a star is tapped, and 0 blocks submitting. fileSize is set by getDocSize
	 * and used by startDownloadDoc.
	 */
	private int score=0,fileSize;
	private long currentTime;
	
	public CourseStudyController(CourseDetailActivity activity,TabViewPagerController tabPagerController) {
		this.activity=activity;
		this.tabPagerController=tabPagerController;
	}
	
	/**判断课程类型*/
	public void judgeCourseType(DetailChapterBean chapterBean,DetailSectionBean sectionBean,boolean isFreeTry){
		// Nothing is built or requested without a network; the user only gets a toast.
		if (PhoneUtils.isNetworkOk(activity)) {
			mediaPlayBean = new MediaPlayBean();
			mediaPlayBean.setCourse_id(chapterBean.getCourse_id());
			mediaPlayBean.setScorm_id(chapterBean.getMy_id());
			mediaPlayBean.setItem_id(sectionBean.getItem_id());
			mediaPlayBean.setMideaUrl(sectionBean.getLaunch());
			mediaPlayBean.setMediaTitle(sectionBean.getTitle());
			mediaPlayBean.setUrlType(MediaTypeJudge.getUrlType(sectionBean.getLaunch()));
			mediaPlayBean.setTime(sectionBean.getParam_string());
			mediaPlayBean.setLesson_status(sectionBean.getLesson_status());
			// A url type of "f" or an empty type marks media this screen cannot open.
			if ("f".equals(mediaPlayBean.getUrlType()) || "".equals(mediaPlayBean.getUrlType())) {
				ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
			} else {
				// A free trial may not open "p" (PDF) or "h" (HTML5) content; only other types go
				// on to study.
				if(isFreeTry&&("p".equals(mediaPlayBean.getUrlType())||"h".equals(mediaPlayBean.getUrlType()))){
					ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_pdf_notfit_app));
				}else{
					canStartStudy();
				}
			}
		} else {
			ToastUtils.show(activity, activity.preStr(R.string.common_network_wrong));
		}
	}

	/**判断网络是否允许续开始学习**/
	private void canStartStudy() {
		// Only Wi-Fi goes straight to the request. On any other network, NetWork2G3G4G shows its
		// prompt, and nothing else happens here.
		if (PhoneUtils.getNetworkType(activity).equals("WIFI")) {
			requestPlayInfoStartStudy();
		} else {
			new NetWork2G3G4G(activity).show2G3G4G();
		}
	}
	/**请求获取播放信息--开始学习**/
	public void requestPlayInfoStartStudy(){
		// Uses the course, scorm and item ids set in judgeCourseType, so mediaPlayBean must
		// already be filled in before this public method is called.
		RequestTask.task(RequestTask.getUrl("course/scorm/getPlayInfo"),RequestParams.get_Course_Scorm_GetPlayInfo(mediaPlayBean.getCourse_id(), mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id()), studyHandler);
	}
	
	private Handler studyHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			// Message codes from RequestTask: 1 shows the loading dialog, 3 carries the response
			// text, 7 carries a BaseJson whose message is shown, and 4 and 8 show a generic click
			// failure. Each path other than 1 ends by dismissing the dialog, either here or once
			// the media opens.
			switch (msg.what) {
			case 1:
				 activity.loadDialog.loadDialogShow();
				break;
			case 3:
				CoursePlayMsgBean courseMediaBean = tabPagerController.parseCoursePlayBean((String) msg.obj);
				// Status "1" means success. The returned lesson location becomes the suspenddata
				// resume point, which is passed to the player through the bean.
				if (courseMediaBean != null && "1".equals(courseMediaBean.getStatus())) {
					mediaPlayBean.setSuspenddata(courseMediaBean.getLessonLocation());
					turnToPlayActivity();
				} else {
					activity.loadDialog.loadDialogDismiss();
					ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_tab_dir_playinfo_fail));
				}
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ((BaseJson)msg.obj).getMsg());
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_tab_dir_click_fail));
				break;
			case 8:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_tab_dir_click_fail));
				break;
			}
			return true;
		}
	});
	
	/**跳转到播放视频**/
	private void turnToPlayActivity() {
		// A null url type gets the same unfit toast as judgeCourseType. The dialog must be
		// dismissed here because no media opens.
		if (mediaPlayBean.getUrlType() != null) {
			if ("mp4".equals(mediaPlayBean.getUrlType()) || "mp3".equals(mediaPlayBean.getUrlType())) {
				// When a video is still playing, the new media is not opened yet. Progress for the
				// playing video is reported first with both flags false. On success,
				// StudyOnlineHandler clears isPlayVedioNow and, because isHintNextPlay is false,
				// calls this method again, which then takes the else branch.
				if (MP4PlayLayout.isPlayVedioNow) {
					saveCurrentToNextScorm(false, false, activity.getVedioView().getMediaPlayBean(), activity.getVedioView().getVideoViewCurrentPosition(), activity.getVedioView().getInTime());
				} else {
					activity.loadDialog.loadDialogDismiss();
					MP4PlayLayout.isPlayVedioNow = true;
					// The player gets "mp3" only for an mp3 url type and "mp4" for everything else
					// that reaches here.
					String vedioType = "mp4";
					if ("mp3".equals(mediaPlayBean.getUrlType()))
						vedioType = "mp3";
					activity.getVedioView().setCanClickable();
				    activity.getVedioView().startCoursePlay(mediaPlayBean, false,vedioType);
				}
			} else if ("h".equals(mediaPlayBean.getUrlType())) {
				if (MP4PlayLayout.isPlayVedioNow) {
					saveCurrentToNextScorm(false, false, activity.getVedioView().getMediaPlayBean(), activity.getVedioView().getVideoViewCurrentPosition(), activity.getVedioView().getInTime());
				} else {
					activity.loadDialog.loadDialogDismiss();
					MP4PlayLayout.isPlayVedioNow = false;
					activity.getVedioView().setCanClickable();
					// The static html5Impl lets Html5Activity call playBack on this controller
					// when it closes. Request code 1000 is shared with the PDF screen.
					Html5Activity.html5Impl = this;
					Intent HTML5Intent = new Intent(activity, Html5Activity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("serializeEntity", mediaPlayBean);
					HTML5Intent.putExtras(bundle);
					activity.startActivityForResult(HTML5Intent, 1000);
				}
			} else if ("p".equals(mediaPlayBean.getUrlType())) {
				if (MP4PlayLayout.isPlayVedioNow) {
					saveCurrentToNextScorm(false, false, activity.getVedioView().getMediaPlayBean(), activity.getVedioView().getVideoViewCurrentPosition(), activity.getVedioView().getInTime());
				} else {
					activity.loadDialog.loadDialogDismiss();
					showPDF();
				}
			}
		} else {
			activity.loadDialog.loadDialogDismiss();
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
		}
	}
	
	private void showPDF() {
		// The cached file name is the text after the last slash of the media URL; for example, a
		// URL ending in /docs/guide.pdf gives guide.pdf.
		String filename = mediaPlayBean.getMideaUrl().substring(mediaPlayBean
				.getMideaUrl().lastIndexOf("/") + 1);
		path = GlobalConstants.saveDownedCourseDir() + "carch/" + filename;
		// A file already cached in the carch directory opens at once. Otherwise LoadDocLengthRun
		// runs on its own thread and reports back through the getDocSize and startDownloadDoc
		// callbacks below.
		if(isFileThere(filename)){
			openPDF();
		}else{
			new Thread(new LoadDocLengthRun(activity, this, mediaPlayBean
					.getMideaUrl())).start();
		}
	}
	
	private void openPDF(){
		// The type is judged again from the local path, not the URL, before the viewer opens.
		if (MediaTypeJudge.getUrlType(path).equals("p")) {
			MP4PlayLayout.isPlayVedioNow = false;
			activity.getVedioView().setCanClickable();
			
			PDFActivity.pdfImpl = this;
			Intent PDFIntent = new Intent(activity, PDFActivity.class);
			Bundle bundle = new Bundle();
			// The bean's media URL is replaced with the local file path before it is passed to
			// PDFActivity.
			mediaPlayBean.setMideaUrl(path);
			bundle.putSerializable("serializeEntity", mediaPlayBean);
			PDFIntent.putExtras(bundle);
			PDFIntent.setAction(Intent.ACTION_VIEW);
			activity.startActivityForResult(PDFIntent, 1000);
		}else {
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
		}
	}

	@Override
	public void getDocSize(int fileSize) {
		// Stores the reported length for the next startDownloadDoc call; it is not checked here.
		this.fileSize=fileSize;
	}

	@Override
	public void startDownloadDoc() {
		String filename = mediaPlayBean.getMideaUrl().substring(mediaPlayBean.getMideaUrl().lastIndexOf("/") + 1);
		// Creates the carch directory if it is missing, so the download target's parent exists
		// before FrontDownload writes to it.
		File file = new File(GlobalConstants.saveDownedCourseDir() + "carch");
		if (!file.exists()) {
			file.mkdirs();
		}
		if (!StringUtils.isEmpty(mediaPlayBean.getMideaUrl())) {
			activity.loadDialog.loadDialogDismiss();
			FrontDownload download = new FrontDownload(activity, this);
			// A failure to start the download is only printed: no toast is shown and the loading
			// dialog has already been dismissed.
			try {
				download.startDownload(mediaPlayBean.getMideaUrl(),GlobalConstants.saveDownedCourseDir()+"carch/"+filename, fileSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
		}
	}

	private boolean isFileThere(String filename){
		// Only checks that the path exists, not that its size matches, so any file already at that
		// path is opened as is.
		File fileDowning = new File(GlobalConstants.saveDownedCourseDir()+"carch/"+filename);
		return fileDowning.exists();
	}
	
	@Override
	public void downloadSuccess() {
		// Opens the file at path, which showPDF set before the download began.
		openPDF();
	}

	@Override
	public void downloadFail() {
		ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
	}
	
	@SuppressLint("InflateParams")
	private void finishCourseScore(){
		// Cleared by the popup's dismiss callback below; while it is true, showNextPlayVedioDialog
		// and the finish step in StudyOnlineHandler hold back.
		isShowCourseScore=true;
		View cententView = LayoutInflater.from(activity).inflate(R.layout.course_score_popup_view,null);
		final DisMissPopupWindow commendScore = new DisMissPopupWindow(cententView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		commendScore.setAnimationStyle(android.R.style.Animation_Dialog);
		commendScore.setOutsideTouchable(true);
		commendScore.setTouchable(true);
		commendScore.setFocusable(true);
		commendScore.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_pubic_bg_half));
		GridView gridView = (GridView) cententView.findViewById(R.id.scoreItemGridview);
		final EditText commondContent = (EditText) cententView.findViewById(R.id.commondContent);
		EmojiFilter.filtEmojiEditText(activity,commondContent);
		final List<ScoreStatBean> statBeans = new ArrayList<ScoreStatBean>();
		// Five stars, all starting unselected; each bean's index is its grid position.
		for (int i = 0; i < 5; i++) {
			ScoreStatBean statBean = new ScoreStatBean(i, false);
			statBeans.add(statBean);
		}
		final ScoreItemGridAdapter adapter = new ScoreItemGridAdapter(activity, statBeans);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Stars up to and including the tapped one are selected, and score is set to
				// position + 1. For example, tapping the third star (position 2) lights stars 0 to
				// 2 and sets score to 3. The loop counts the grid's children rather than
				// statBeans.
				for (int i = 0; i < parent.getChildCount(); i++) {
					if(i<=position){
						statBeans.get(i).setSelect(true);
					}else{
						statBeans.get(i).setSelect(false);
					}
				}
				adapter.notifyDataSetChanged();
				score=position+1;
			}
		});
		cententView.findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!PhoneUtils.isNetworkOk(activity)){
					ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
				}else{
					// A score of 0 means no star was tapped, so the popup stays open. Otherwise it
					// closes and the score is sent with the trimmed comment, and sendScoreHandler
					// handles the answer.
					if(score!=0){
						commendScore.dismiss();
						activity.getController().getTabBottomController().requestSendScore(activity.getDetailBean().getMy_id(), score, commondContent.getText().toString().trim(), sendScoreHandler);
						
					}else {
						ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_finish_course_empty_score));
					}
				}
			}
		});
		cententView.findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commendScore.dismiss();
				// Skipping scoring still closes the screen when the pending progress report was an
				// exit.
				if (isFinishActivity) {
					ActivityUtils.finishActivity(activity);
				} 
			}
		});
		commendScore.showAtLocation((View) activity.findViewById(R.id.layoutCourse), Gravity.CENTER, 0, 0);
		// Set after the popup is shown, so a later report through StudyOnlineHandler treats the
		// player as not playing.
		MP4PlayLayout.isPlayVedioNow = false;
		commendScore.setDismissPupInter(new DisMissPopupWindow.DismissPupInter() {
			@Override
			public void dissmissControll() {
				isShowCourseScore=false;
			}
		});
	}
	
	private Handler sendScoreHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// A result code other than 1 counts as failure. The break skips recording the
				// score and finishing the activity.
				if (activity.getController().getTabBottomController().parseResultParams((String) msg.obj) != 1) {
					ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_bottom_score_fail));
					break;
				}
				// The score is stored as a string in both the screen's detail bean and the static
				// categoryBean. This makes is_scored no longer "0", so the completion popup is not
				// offered again.
				activity.getDetailBean().setIs_scored(score+"");
				CourseDetailActivity.categoryBean.setIs_scored(score+"");
				if(activity.getTabBottomView().getScorePopup()!=null){
					activity.getTabBottomView().getScorePopup().setScored(true);
				}
				ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_bottom_score_success));
				if (isFinishActivity) {
					ActivityUtils.finishActivity(activity);
				} 
				break;
			case 7:
				ToastUtils.show(activity, ((BaseJson)msg.obj).getMsg());
				break;
			case 4:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_bottom_score_fail));
				break;
			}
			return true;
		}
	});
	
	/**
	 * Selection state of one star in the score grid; index is its position.
	 */
	class ScoreStatBean{
		private int index;
		private boolean isSelect;
		public ScoreStatBean(int index,boolean isSelect) {
			this.index=index;
			this.isSelect=isSelect;
		}
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		public boolean isSelect() {
			return isSelect;
		}
		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}
	}
	
	/**
	 * Binds each ScoreStatBean to a star item, orange if it is selected and gray if not.
	 */
	class ScoreItemGridAdapter extends SimpleBaseAdapter{

		public ScoreItemGridAdapter(Context context, List<ScoreStatBean> items) {
			super(context, items);
		}

		@Override
		public int getLayout() {
			return R.layout.course_score_popup_item_view;
		}

		@Override
		public void initEvent(Object object) {
			// The base adapter passes each list item as a plain Object, so the cast depends on the
			// list holding only ScoreStatBean.
			ScoreStatBean statBean= (ScoreStatBean) object;
			if(statBean.isSelect()){
				ImageView(R.id.scoreItem).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_icon_star_orange));
			}else{
				ImageView(R.id.scoreItem).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_icon_star_gray));
			}
		}
		
	}
	
	/**根据Json解析解析CourseDetailBean**/
	public CourseDetailBean parseCourseDetailBean(String json){
		// Returns null when parsing throws, so callers must check for null.
		CourseDetailBean bean = null;
		try {
			bean = JsonUtils.parseToObjectBean(json, CourseDetailBean.class);
		} catch (Exception e) {
			
		}
		return bean;
	}
	
	/**请求开始学习进度接口**/
	private Handler StudyOnlineHandler = new Handler(new Handler.Callback(){
		@Override
		public boolean handleMessage(Message msg) {
			// Answers to requestStudyOnlineProgress: 1 shows the dialog with a courseware hint, 3
			// is success, and 4, 7 and 8 all open the retry dialog. Both outcomes put back the
			// default loading hint.
			switch(msg.what){
			case 1:
				activity.loadDialog.loadHint(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_hit));
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				activity.loadDialog.loadDialogDismiss();
				activity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
				activity.getVedioView().resetVedioView();
				try {
					// Moves the section's status to the reported lesson_status unless it is
					// already completed, so a completed section never goes back to incomplete. A
					// missing view or bean is only printed.
					String completeStatus = activity.getTabViewPager().getDetailDirView().getSectionBean().getLesson_status();
					if(!completeStatus.equals(CourseStudyController.completed)){
						activity.getTabViewPager().getDetailDirView().getSectionBean().setLesson_status(lesson_status);
						activity.getTabViewPager().getDetailDirView().getAdapter().notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Read before any branch below changes the static flag; it decides which
				// continuation follows the report.
				boolean wasPlayingVedio = MP4PlayLayout.isPlayVedioNow;
				int completedRate = parseStudyStatusParams((String) msg.obj);
				// Runs only on the first move to 100 in this process, since the static
				// studyCompleted is then fixed at 100. The score popup is offered only when
				// is_scored is "0".
				if(CourseDetailActivity.studyCompleted!=100&&completedRate==100){
					CourseDetailActivity.studyCompleted=100;
					if(activity.getDetailBean().getIs_scored().equals("0")){//如果没评分,则显示评分页面
						try {
							finishCourseScore();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if(wasPlayingVedio){
					MP4PlayLayout.isPlayVedioNow=false;
					// An exit report finishes the activity at once unless the score popup is open;
					// its buttons finish it instead.
					if(isFinishActivity){
						// With the score popup up, its buttons finish the activity.
						if(!isShowCourseScore){
							ActivityUtils.finishActivity(activity);
						}
					}else{
						if(isHintNextPlay){
							// This is an exit or a switch away from a playing video. Offer the
							// next section only when asked, not in free-look mode, and not on the
							// last section.
							if(!activity.getVedioView().isCanFreeLook()&&!isLastSection()){
								showNextPlayVedioDialog();
							}
						}else{
							// The report came from turnToPlayActivity while a video was playing,
							// so the waiting media is opened now that isPlayVedioNow is false.
							turnToPlayActivity();
						}
					}
				}else{
					// Reports not tied to a playing video, such as an HTML5 or PDF return, go
					// straight to offering the next section unless this is the last one.
					if(!isLastSection()){
						showNextPlayVedioDialog();
					}
				}
				break;
			case 4:
			case 7:
			case 8:
				activity.loadDialog.loadDialogDismiss();
				activity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
				showFailLoadCarchDialog();
				break;
			}
			return true;
		}
	});
	
	/**解析视频学习进度参数**/
	public int parseStudyStatusParams(String jsonStr){
		int completedRate = 0;
		try {
			// Returns 0 when the text is not JSON or has no integer completedRate; for example,
			// {"completedRate":100} gives 100.
			JSONObject json = new JSONObject(jsonStr);
			completedRate = json.getInt("completedRate");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return completedRate;
	}
	
	/** 向数据库存数据 **/
	private void saveLastPlay(MediaPlayBean mediaPlayBean, String suspenddata, String sessionTimeInt) {
		// Looks up the local offline record by organization, user and item id; at most the first
		// match is used.
		List<OfflineItemList> carchItemLists = DataSupport.where("orgName = ? and user_id = ? and itemId = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(),mediaPlayBean.getItem_id()).find(OfflineItemList.class);
		if (carchItemLists.size() == 0) {
			// A new record starts with the resume position as suspenddata and status BROWSED.
			OfflineItemList carchItemList = new OfflineItemList(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id(), suspenddata, BROWSED);
			carchItemList.save();
		} else {
			OfflineItemList carchItemList = carchItemLists.get(0);
			ContentValues values = new ContentValues();
			values.put("suspenddata", suspenddata);
			values.put("lessonStatus", BROWSED);
			// The update also matches the found row's scromId, so rows for the same item under
			// another scorm id are left as they are.
			DataSupport.updateAll(OfflineItemList.class, values,
					"orgName = ? and user_id = ? and scromId = ? and itemId = ?",
					ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), carchItemList.getScromId(), carchItemList.getItemId());
		}
	}

	/**请求学习进度接口--当前视频播放到下一视频*/
	public void saveCurrentToNextScorm(boolean isFinishActivity,boolean isHintNextPlay,MediaPlayBean mediaPlayBean, int currentPostion,long intTime) {
		// The flags are stored in fields because StudyOnlineHandler and the retry dialog read them
		// later, after the request answers.
		this.isFinishActivity=isFinishActivity;
		this.isHintNextPlay=isHintNextPlay;
		String suspenddata = String.valueOf(currentPostion);
		currentTime = System.currentTimeMillis();
		// The session time is the current time in whole seconds minus intTime; for example, 5,600
		// seconds now with intTime 5,000 gives "600".
		String sessionTimeInt = String.valueOf(currentTime / 1000 - intTime);
		
		saveLastPlay(mediaPlayBean, suspenddata, sessionTimeInt);
		// More than 90% watched, or a section already marked completed, is reported as completed;
		// anything else is reported as incomplete.
		if (activity.getVedioView().getVideoProgress() > 0.9f
				|| activity.getTabViewPager().getDetailDirView().getSectionBean().getLesson_status().equals(completed)) {
			lesson_status = completed;
		} else {
			lesson_status = incomplete;
		}
		// Kept so the retry button in showFailLoadCarchDialog can resend exactly this report.
		saveMediaPlayBean=mediaPlayBean;
		saveSuspenddata=suspenddata;
		saveSessionTimeInt=sessionTimeInt;
		// In free-look mode nothing is reported and the player is reset. StudyOnlineHandler never
		// runs, so the finish and next-section steps are skipped.
		if(activity.getVedioView().isCanFreeLook()){//试看时不上报学习进度
			MP4PlayLayout.isPlayVedioNow=false;
			activity.getVedioView().resetVedioView();
		}else{
			tabPagerController.requestStudyOnlineProgress(mediaPlayBean, suspenddata, sessionTimeInt, lesson_status, StudyOnlineHandler);
		}
	}
	
	/**请求学习进度接口--视频播放完成*/
	private void saveStudyProgress(MediaPlayBean mediaPlayBean, int currentPostion,long intTime) {
		// Any report made through this method is completed, whatever the position.
		lesson_status = completed;
		activity.setResult(Activity.RESULT_OK);
		String suspenddata = String.valueOf(currentPostion);
		currentTime = System.currentTimeMillis();
		String sessionTimeInt = String.valueOf(currentTime / 1000 - intTime);
		
		saveLastPlay(mediaPlayBean, suspenddata, sessionTimeInt);
		saveMediaPlayBean=mediaPlayBean;
		saveSuspenddata=suspenddata;
		saveSessionTimeInt=sessionTimeInt;
		
		// When free-look playback ends, the player is reset and the purchase popup is offered
		// instead of reporting progress.
		if(activity.getVedioView().isCanFreeLook()){//视频播放完成,弹出购买对话框
			activity.getVedioView().resetVedioView();
			showBuyPopup();
		}else{
			tabPagerController.requestStudyOnlineProgress(mediaPlayBean, suspenddata, sessionTimeInt, lesson_status, StudyOnlineHandler);
		}
	}
	
	/**实现接口接口-HTML5播放返回*/
	@Override
	public void playBack(Html5Activity activity) {
		// The parameter hides the activity field, so RESULT_OK is set on the returning
		// Html5Activity. saveStudyProgress also sets it on the detail screen.
		activity.setResult(Activity.RESULT_OK);
		saveStudyProgress(activity.getMediaPlayBean(), activity.getVideoViewCurrentPosition(), activity.getInTime());
	}

	/**实现接口接口-PDF播放返回*/
	@Override
	public void playBack(PDFActivity activity) {
		activity.setResult(Activity.RESULT_OK);
		// saveStudyProgress sets completed as well, so this line does not change the result.
		lesson_status = completed;
		saveStudyProgress(activity.getMediaPlayBean(), activity.getVideoViewCurrentPosition(), activity.getInTime());
	}
	
	/**获取课件失败提示*/
	private void showFailLoadCarchDialog(){
		try {
			final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			popupWindow.getContent().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_fail));
			popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_reload));
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
			popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					// Resends the last saved report with the current lesson_status. Its answer
					// goes through StudyOnlineHandler again, so a new failure reopens this dialog.
					tabPagerController.requestStudyOnlineProgress(saveMediaPlayBean, saveSuspenddata, saveSessionTimeInt, lesson_status, StudyOnlineHandler);
				}
			});
			popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					// Cancel drops the report but continues as on success: offer the next
					// section, exit, or start the media that was waiting.
					boolean wasPlayingVedio = MP4PlayLayout.isPlayVedioNow;
					MP4PlayLayout.isPlayVedioNow=false;
					if(!wasPlayingVedio){
						if(!isLastSection()){
							showNextPlayVedioDialog();
						}
					}else if(isFinishActivity){
						ActivityUtils.finishActivity(activity);
					}else{
						turnToPlayActivity();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Whether the current section is the last one: the last chapter's group position paired with
	 * that chapter's last item position.
	 */
	private boolean isLastSection(){
		DetailDirView dirView=activity.getTabViewPager().getDetailDirView();
		int size=dirView.getChapterBeans().size();
		return dirView.getCurrent_groupPosition()==size-1&&dirView.getCurrent_childPosition()==dirView.getChapterBeans().get(size-1).getItemlist().size()-1;
	}

	/**连续学习提示**/
	private void showNextPlayVedioDialog(){
		// Nothing is shown while the score popup is open, so the two popups never stack.
		if(!isShowCourseScore){
			final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			popupWindow.getContent().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_next));
			popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_continue));
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_nocontinue));
			popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					try {
						DetailDirView dirView=activity.getTabViewPager().getDetailDirView();
						// At the last item of a chapter, moves to the first item of the next
						// chapter; otherwise moves to the next item. For example, with three items
						// in group 1, child 2 becomes group 2, child 0. Moving past the last
						// chapter throws, and the catch shows an error toast.
						if(dirView.getCurrent_childPosition()==dirView.getChapterBeans().get(dirView.getCurrent_groupPosition()).getItemlist().size()-1){
							dirView.setCurrent_groupPosition(dirView.getCurrent_groupPosition()+1);
							dirView.setCurrent_childPosition(0);
						}else{
							dirView.setCurrent_childPosition(dirView.getCurrent_childPosition()+1);
						}
						DetailChapterBean chapterBean = dirView.getChapterBeans().get(dirView.getCurrent_groupPosition());
						DetailSectionBean sectionBean = chapterBean.getItemlist().get(dirView.getCurrent_childPosition());
						activity.getTabViewPager().getDetailDirView().setChapterBean(chapterBean);
						activity.getTabViewPager().getDetailDirView().setSectionBean(sectionBean);
						// The new section is also stored on the directory view before studyCourse
						// runs, and the list is marked as clicked and refreshed after it.
						tabPagerController.studyCourse(chapterBean, sectionBean,false);
						dirView.getAdapter().setHasClick(true);
						dirView.getAdapter().notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
					}
				}
			});
			popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		}
	}
	
	/**非会员试看时视频播放完成**/
	private void showBuyPopup(){
		// Shown when free-look playback ends. Cancel only closes it; confirm closes it and
		// triggers the order button on the pay view.
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(ResourceUtils.getString(R.string.course_detail_bottom_tryfree_forbuy_hint));
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_bottom_unregist_cancle_hint));
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.course_detail_bottom_tryfree_forbuy_sure));
		popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				try {
					// Starts purchase by a simulated tap on the submit button; if the pay view or
					// button is missing, the error is only printed.
					activity.getPayView().getSubmitOrderBtn().performClick();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
