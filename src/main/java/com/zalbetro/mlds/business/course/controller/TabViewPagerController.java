/*
 * Drives the tab pages of the course detail screen: catalogue, brief, notes and discussion. The
 * catalogue, brief, note edits and play progress go through RequestTask with a caller Handler, and
 * the parse methods turn the replies into beans, or null on failure. The note, discussion and
 * reply lists are set up on a SimpleFragmentDao, such as one built by setUIDao. The dao is given a
 * bean class, URL and parameters, then wrapped by a pull-to-refresh list or a ListScrollView, and
 * this controller keeps that list view. Starting or resuming study is handed to the
 * CourseStudyController built in the constructor.
 */
package com.zalbetro.mlds.business.course.controller;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.gensee.rtmpresourcelib.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbetro.mlds.business.course.bean.CoursePlayMsgBean;
import com.zalbetro.mlds.business.course.bean.DetailBriefBean;
import com.zalbetro.mlds.business.course.bean.DetailChapterBean;
import com.zalbetro.mlds.business.course.bean.DetailNoteBean;
import com.zalbetro.mlds.business.course.bean.DetailSectionBean;
import com.zalbetro.mlds.business.course.bean.ScormCategoryBean;
import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.common.base.adapter.ListAdapter;
import com.zalbetro.mlds.common.base.controller.SimpleFragmentController;
import com.zalbetro.mlds.common.base.dao.SimpleFragmentDao;
import com.zalbetro.mlds.common.base.model.dislayout.DisBean;
import com.zalbetro.mlds.common.base.model.dislayout.DisControllerImpl;
import com.zalbetro.mlds.common.base.model.dislayout.DisView;
import com.zalbetro.mlds.common.base.model.media.MediaPlayBean;
import com.zalbetro.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zalbetro.mlds.common.base.view.scrollview.ListScrollView;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.List;

public class TabViewPagerController implements DisControllerImpl {

	private CourseDetailActivity activity;
	private CourseStudyController studyController;

	public TabViewPagerController(CourseDetailActivity activity) {
		this.activity = activity;
		// One CourseStudyController per instance, created with this controller as its partner and
		// exposed through getStudyController.
		studyController = new CourseStudyController(activity, this);
	}

	/**
	 * 课程目录--获取章节列表
	 * @param course_id 课程id
	 * @param dirHandler 回调
	 */
	public void requestScormDir(String course_id, Handler dirHandler) {
		RequestTask.task(RequestTask.getUrl("course/scorm/scormCategoryList"),
				RequestParams.getCourseScormCategory2(course_id), dirHandler);
	}

	/**
	 * 课程目录--解析单课程目录
	 * @param jsonStr
	 * @return 返回ScormCategoryBean
	 */
	public ScormCategoryBean parseScormDir(String jsonStr) {
		ScormCategoryBean scormCategoryBean = null;
		try {
			// Returns null when the reply cannot be mapped to ScormCategoryBean.
			scormCategoryBean = JsonUtils.parseToObjectBean(jsonStr, ScormCategoryBean.class);
		} catch (Exception e) {
		}
		return scormCategoryBean;
	}

	/**
	 * 课程概述--获取课程简介
	 * 
	 * @param course_id
	 *            课程id
	 * @param briefHandler
	 *            回调
	 */
	public void requestCourseBrief(String course_id, Handler briefHandler) {
		RequestTask.task(RequestTask.getUrl("course/courseBrief"),
				RequestParams.getCourseBrief(course_id, "1"), briefHandler);
	}
	
	/**
	 * 课程笔记--获取笔记列表
	 * @param dao
	 */
	public void requestNoteList(SimpleFragmentDao dao) {
		// The dao gets its bean class, URL and parameters first, so the SimpleFragmentController
		// built from it below already carries them.
		dao.setJsonBean(DetailNoteBean.class);
		dao.setRequestUrl(RequestTask.getUrl("course/note/noteList"));
		dao.setParams(RequestParams.getCourseNoteList(activity.getDetailBean().getMy_id(), 1));
		// The list refreshes from both ends on a white background, and its row view class is given
		// by name. The instance is kept in noteDisView for getNoteDisView.
		noteDisView = new BasePullToRefreshListView(activity,new SimpleFragmentController(dao), 
				PullToRefreshBase.Mode.BOTH, ResourceUtils.getColor(R.color.white),"com.zalbetro.mlds.business.course.view.DetailNoteView");
		// Starts the first load of the note list.
		noteDisView.otherLoadRequest();
	}
	
	private BasePullToRefreshListView noteDisView;
	/**
	 * Returns null until requestNoteList has run.
	 */
	public BasePullToRefreshListView getNoteDisView(){
		return noteDisView;
	}

	/**
	 * 课程讨论--获取讨论列表
	 * @param dao
	 */
	@Override
	public void requestDisList(SimpleFragmentDao dao) {
		dao.setJsonBean(DisBean.class);
		dao.setRequestUrl(RequestTask.getUrl("course/comment/commentList"));
		dao.setParams(RequestParams.getCourseCommentList(activity.getDetailBean().getMy_id(), 1));
		disListView = new BasePullToRefreshListView(activity,new SimpleFragmentController(dao), 
				PullToRefreshBase.Mode.BOTH, ResourceUtils.getColor(R.color.white),"com.zalbetro.mlds.business.course.view.DetailDisView");
		disListView.otherLoadRequest();
	}
	
	private BasePullToRefreshListView disListView;
	@Override
	public BasePullToRefreshListView getDisListView(){
		return disListView;
	}
	
	private ListScrollView disReplayListView;
	/**
	 * 课程讨论--获取讨论回复列表
	 * @param dao
	 */
	@Override
	public void requestReplayDisList(SimpleFragmentDao dao) {
		dao.setJsonBean(DisBean.class);
		dao.setRequestUrl(RequestTask.getUrl("course/comment/replyList"));
		// The reply list is keyed by the course id and the static DisView.comment_id, so that
		// field must hold the comment being opened before this call.
		dao.setParams(RequestParams.getCourseCommentList(activity.getDetailBean().getMy_id(),DisView.comment_id,  1));
		// Needs the dao's base view to be set, as setUIDao does, and to contain a ListScrollView
		// with this id; otherwise the cast or lookup fails.
		disReplayListView = (ListScrollView)dao.getBaseView().findViewById(com.zalbetro.mlds.business.main.R.id.ListScrollView);
		disReplayListView.setListCallBack(new SimpleFragmentController(dao));
	}
	
	/**
	 * 课程讨论--回复讨论
	 * @param comment_id
	 * @param disReplyStr
	 * @param sendDisReplayHandler
	 */
	@Override
	public void requestSendDisReplay(String comment_id,String disReplyStr,Handler sendDisReplayHandler) {
		RequestTask.task(RequestTask.getUrl("course/comment/reply"),
				RequestParams.getCourseCommendReply(comment_id, disReplyStr), sendDisReplayHandler);
	}

	/**
	 * 课程讨论--刷新
	 */
	@Override
	public void refreshDis() {
		// Depends on requestReplayDisList having run first; until then disReplayListView is null
		// and this call throws.
		disReplayListView.reshListView();
	}
	
	/**
	 * 为某个fragment设置dao
	 * @param list 数据源
	 * @param adapter 适配器
	 */
	@Override
	public SimpleFragmentDao setUIDao(List<Object> list, ListAdapter adapter,View baseView) {
		// Builds a fresh dao on every call, holding the given list, adapter and base view.
		SimpleFragmentDao dao = new SimpleFragmentDao();
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(baseView);
		return dao;
	}
	
	/**
	 * 解析课程概述
	 * @param jsonStr
	 * @return
	 */
	public DetailBriefBean parseBriefBean(String jsonStr) {
		DetailBriefBean briefBean = null;
		try {
			briefBean = JsonUtils.parseToObjectBean(jsonStr, DetailBriefBean.class);
		} catch (Exception e) {
		}
		return briefBean;
	}
	
	/**
	 * 课程笔记删除笔记
	 * @param noteId
	 * @param deleteNoteHandler
	 */
	public void requestDeleteNote(String noteId,Handler deleteNoteHandler) {
		RequestTask.task(RequestTask.getUrl("course/note/deleteNote"),
				RequestParams.getCourseNoteDeleteNote(noteId), deleteNoteHandler);
	}
	
	/**
	 * 课程笔记修改笔记
	 * @param noteId
	 * @param source
	 * @param updateNoteHandler
	 */
	public void requestUpdateNote(String noteId, String source, Handler updateNoteHandler) {
		RequestTask.task(RequestTask.getUrl("course/note/modifyNote"),
				RequestParams.getCourseNoteModifyNote(noteId, source), updateNoteHandler);
	}
	
	/**
	 * 保存播放进度
	 */
	public void requestStudyOnlineProgress(MediaPlayBean mediaPlayBean,String suspenddata,String sessionTimeInt,String lesson_status,Handler StudyOnlineHandler) {
		// The defaults are kept only if reading the Build fields throws.
		String devicename = "SM";
		String devicesystemversiont = "4.3";
		try {
			devicename = Build.MODEL;
			devicesystemversiont = Build.VERSION.RELEASE;
		} catch (Exception e) {e.printStackTrace();
		}
		// Sends the same device text as the bottom-tab controller: model, "的手机" and release, with
		// the platform fixed as "Android".
		RequestTask.task(RequestTask.getUrl("course/scorm/savePalyInfo"),
				RequestParams.getScormSavePalyInfo(mediaPlayBean.getCourse_id(), 
						mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id(),
						lesson_status,suspenddata,
						sessionTimeInt,
						"Android", devicename+"的手机"+devicesystemversiont), StudyOnlineHandler);
	}
	
	/**
	 * 内部-解析课程播放Bean--保存后解析
	 * @param jsonStr
	 * @return
	 */
	public CoursePlayMsgBean parseCoursePlayBean(String jsonStr) {
		CoursePlayMsgBean coursePlayMsgBean = null;
		try {
			// Returns null when the reply cannot be mapped to CoursePlayMsgBean.
			coursePlayMsgBean = JsonUtils.parseToObjectBean(jsonStr, CoursePlayMsgBean.class);
		} catch (Exception e) {	}
		return coursePlayMsgBean;
	}
	
	public void studyCourse(DetailChapterBean detailChapterBean,DetailSectionBean detailSectionBean,boolean isFreeTry) {
		// Passes the chapter, section and free-trial flag on to CourseStudyController, which
		// decides how the section is played.
		studyController.judgeCourseType(detailChapterBean,detailSectionBean,isFreeTry);
	}
	
	public void continuStudyCourse() {
		// Resumes study through the study controller's play-info request.
		studyController.requestPlayInfoStartStudy();
	}
	
	public CourseStudyController getStudyController() {
		return studyController;
	}
}
