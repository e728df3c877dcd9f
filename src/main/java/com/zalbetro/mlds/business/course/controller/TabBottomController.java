/*
 * Backs the actions on the course detail screen's bottom tab. Each request method builds an
 * endpoint URL and parameters through RequestTask and RequestParams, and the reply goes to the
 * Handler the caller passes in. The parse methods turn a JSON reply into a bean, a string or an
 * int. They swallow any failure and return a fixed fallback, so a fallback is indistinguishable
 * from the same value sent by the server. abandonSuccess is the only method that does more than
 * send a request: it deletes the downloaded copy of the course, broadcasts a refresh and closes
 * the screen.
 */
package com.zalbetro.mlds.business.course.controller;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.zalbetro.mlds.business.course.bean.CoursePlayMsgBean;
import com.zalbetro.mlds.business.course.bean.ScormCategoryOfflineBean;
import com.zalbetro.mlds.business.course.view.CourseDetailActivity;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.zalbetro.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.zalbetro.mlds.business.offline.controller.OfflineController;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.base.model.media.MediaPlayBean;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * OfflineControllerImpl is implemented so that abandonSuccess can pass this instance to
 * OfflineController as its callback.
 */
public class TabBottomController implements SimpleActivity.SimpleControllerImpl,OfflineController.OfflineControllerImpl {
	
	/**
	 * Holds the screen used as the OfflineController context, as the broadcast sender and as the
	 * activity closed after abandoning.
	 */
	private CourseDetailActivity activity;	
	public TabBottomController(CourseDetailActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 课程任务--获取章节列表--申请后获取
	 * @param course_id 课程id
	 * @param dirHandler 回调
	 */
	public void requestScormDir(String course_id,Handler dirHandler) {
		RequestTask.task(RequestTask.getUrl("course/scorm/scormCategoryList"),
				RequestParams.getCourseScormCategory2(course_id), dirHandler);
	}
	
	/**
	 * 课程任务--解析单课程任务(本地离线解析)
	 * @param jsonStr
	 * @return
	 */
	public ScormCategoryOfflineBean parseScormOfflineDir(String jsonStr) {
		// Stays null when JsonUtils throws on the reply, so callers must check for null before
		// using the bean.
		ScormCategoryOfflineBean scormCategoryBean = null;
		try {
			scormCategoryBean = JsonUtils.parseToObjectBean(jsonStr, ScormCategoryOfflineBean.class);
		} catch (Exception e) {
		}
		return scormCategoryBean;
	}
	
	/**
	 * 课程任务--申请学习
	 * @param course_id
	 * @param studyHandler
	 */
	public void requestStudy(String course_id,Handler studyHandler) {
		// CourseDetailActivity.type is a static field; appending it to "" sends it as a string
		// parameter.
		RequestTask.task(RequestTask.getUrl("course/apply"),
				RequestParams.getCourseStudy(course_id, CourseDetailActivity.type+""), studyHandler);
	}
	
	/**
	 * 课程任务--申请学习--解析registe_id
	 * @param jsonStr
	 * @return
	 */
	public String parseRegister_id(String jsonStr) {
		// If the reply is not JSON or lacks register_id, getString throws and the empty default is
		// returned.
		String registe_id = "";
		try {
			registe_id = new JSONObject(jsonStr).getString("register_id");
		} catch (Exception e) {
		}
		return registe_id;
	}
	
	/**
	 * 课程报名--解析apply_status
	 * @param jsonStr
	 * @return
	 */
	public int parseApplyStatus(String jsonStr) {
		// A failed parse also returns 0, so a reply with apply_status 0 and an unreadable reply
		// look the same.
		int apply_status = 0;
		try {
			apply_status = new JSONObject(jsonStr).getInt("apply_status");
		} catch (Exception e) {e.printStackTrace();
		}
		return apply_status;
	}
	
	/**
	 * 课程报名--解析can_abandon
	 * @param jsonStr
	 * @return
	 */
	public String parseCan_abandon(String jsonStr) {
		// Falls back to the string "0" when can_abandon is missing or the reply cannot be parsed.
		String can_abandon = "0";
		try {
			can_abandon = new JSONObject(jsonStr).getString("can_abandon");
		} catch (Exception e) {e.printStackTrace();
		}
		return can_abandon;
	}
	
	/**
	 * 课程报名--解析exam_status
	 * @param jsonStr
	 * @return
	 */
	public String parseExamStatus(String jsonStr) {
		// Falls back to "3" when exam_status is absent or unreadable, after printing the stack
		// trace.
		String exam_status = "3";
		try {
			exam_status = new JSONObject(jsonStr).getString("exam_status");
		} catch (Exception e) {e.printStackTrace();
		}
		return exam_status;
	}
	
	/**
	 * 课程讨论--提交讨论
	 * @param course_id
	 * @param disStr
	 * @param sendDisHandler
	 */
	public void requestSendDis(String course_id,String disStr,Handler sendDisHandler) {
		RequestTask.task(RequestTask.getUrl("course/comment/publish"),
				RequestParams.getCourseCommendPublish(course_id, disStr), sendDisHandler);
	}
	
	/**
	 * 课程评分--提交评分
	 * @param my_id
	 * @param ForScore
	 * @param remark
	 * @param sendScoreHandler
	 */
	public void requestSendScore(String my_id,int ForScore,String remark,Handler sendScoreHandler) {
		RequestTask.task(RequestTask.getUrl("course/score"),
				RequestParams.getCourseScore(my_id, ForScore, remark), sendScoreHandler);
	}
	
	/**
	 * 课程笔记--提交笔记
	 * @param course_id
	 * @param content
	 * @param sendNoteHandler
	 */
	public void requestSendNote(String course_id,String content,Handler sendNoteHandler) {
		RequestTask.task(RequestTask.getUrl("course/note/addNote"),
				RequestParams.getCourseNoteAddNote(course_id, content), sendNoteHandler);
	}
	
	/**
	 * 课程收藏/or取消
	 * @param course_id 课程id
	 * @param favourite_type 收藏类型
	 * @param favouriteHandler 回调
	 */
	public void requestFavourite(String course_id, String favourite_type, Handler favouriteHandler) {
		RequestTask.task(RequestTask.getUrl("course/favourite"),
				RequestParams.getCourseFavourite(course_id, favourite_type), favouriteHandler);
	}
	
	/**
	 * 课程申请放弃 
	 * @param course_id
	 * @param abadonStudyHandler 回调
	 */
	public void requestAbandonStudy(String course_id,Handler abadonStudyHandler) {
		RequestTask.task(RequestTask.getUrl("course/abandonStudy"),
				RequestParams.getCourseAbandonStudy(course_id), abadonStudyHandler);
	}
	
	private OfflineController offlineController;
	/**
	 * 放弃学习成功--及时刷新离线列表和删除离线课程
	 */
	public void abandonSuccess() {
		try {
			// A new OfflineController is created on each call, with this controller as its
			// callback, and replaces the one kept in the field.
			offlineController = new OfflineController(activity, this);		
			// The course beans are gathered into this list so that the delete flag set below is
			// carried into the deleteCourse call.
			List<OfflineCourseInfoBean> courseInfoBeans = new ArrayList<OfflineCourseInfoBean>();
			courseInfoBeans.addAll(offlineController.getCourseInfoBean());
			for (OfflineCourseInfoBean data : courseInfoBeans) {
				// Matches on the id of the static categoryBean. The break means only the first
				// matching course is flagged. If a course id is null, the exception jumps to the
				// catch and skips both the deletion and the broadcast.
				if (data.getCourse_id().equals(CourseDetailActivity.categoryBean.getMy_id())) {
					data.setSelectDelete(true);
					break;
				}
			}
			//根据是否选中删除已下载课程
			offlineController.deleteCourse(courseInfoBeans);	
			// Tells the offline list to refresh. The course id comes from the screen's detail
			// bean, and delete_choose is passed as a marker extra.
			Intent intent = new Intent("com.zalbetro.mlds.business.offline.view.OfflineDocFragment.refreshReceiver");
			intent.putExtra("course_id", activity.getDetailBean().getMy_id());
			intent.putExtra("delete_choose","delete_choose");
			activity.sendBroadcast(intent);
		} catch (Exception e) {e.printStackTrace();
		}
		// Placed outside the try, so the screen closes even when deleting or broadcasting throws.
		ActivityUtils.finishActivity(activity);
	}
	
	@Override
	public void deleteDownload(String course_id, String scorm_id,String item_id) {
	}


	/**
	 * 解析返回参数 课程 课程评分
	 * @param jsonStr
	 * @return
	 */
	public int parseResultParams(String jsonStr) {
		// Returns 0 when the result field is missing or the JSON is invalid.
		int result = 0;
		try {
			result = new JSONObject(jsonStr).getInt("result");
		} catch (Exception e) {e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 解析status参数 解析状态
	 * @param jsonStr
	 * @return
	 */
	public int parseStatusParams(String jsonStr) {
		int result = 0;
		try {
			result = new JSONObject(jsonStr).getInt("status");
		} catch (Exception e) {e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 保存播放进度
	 */
	public void requestStudyOnlineProgress(MediaPlayBean mediaPlayBean,String suspenddata,String sessionTimeInt,String lesson_status,Handler StudyOnlineHandler) {
		// These defaults survive only if reading Build throws; otherwise the real model and
		// release replace them.
		String devicename = "SM";
		String devicesystemversiont = "4.3";
		try {
			devicename = Build.MODEL;
			devicesystemversiont = Build.VERSION.RELEASE;
		} catch (Exception e) {e.printStackTrace();
		}
		// The device text joins model, the literal "的手机" and release. For example, model X1 and
		// release 10 give "X1的手机10". The platform is always sent as "Android".
		RequestTask.task(RequestTask.getUrl("course/scorm/savePalyInfo"),
				RequestParams.getScormSavePalyInfo(mediaPlayBean.getCourse_id(), 
						mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id(),
						lesson_status,suspenddata,
						sessionTimeInt,
						"Android", devicename+"的手机"+devicesystemversiont), StudyOnlineHandler);
	}
	
	public CoursePlayMsgBean parseCoursePlayBean(String jsonStr) {
		// Null on any parse failure.
		CoursePlayMsgBean coursePlayMsgBean = null;
		try {
			coursePlayMsgBean = JsonUtils.parseToObjectBean(jsonStr, CoursePlayMsgBean.class);
		} catch (Exception e) {	}
		return coursePlayMsgBean;
	}
	
	/**
	 * 计算学习进度
	 * @param parentBeans
	 * @return
	 */
	public int calStudyProgress(List<OfflineCourseChapterBean> parentBeans) {
		// Counts only sections whose down_state is not "nodownload", and among them those whose
		// isStudy is "studyed". The integer division truncates: 3 studied of 7 gives 300 / 7 = 42.
		int progress = 0;
		int allChild = 0;
		int allStudycChild = 0;
		if (parentBeans!= null && parentBeans.size() > 0) {
			for (OfflineCourseChapterBean data : parentBeans) {
				for (OfflineCourseSectionBean offlineCourseSectionBean : data.getItemlist()) {
					if (!offlineCourseSectionBean.getDown_state().equals("nodownload")) {
						allChild ++;
						if (offlineCourseSectionBean.getIsStudy().equals("studyed")) {
							allStudycChild ++;
						}
					}   
				}
			}
		}
		try {
			// When no section counts, allChild is 0 and the ArithmeticException is caught, so 0 is
			// returned.
			progress = allStudycChild * 100 / allChild;
		} catch (Exception e) {e.printStackTrace();
		}
		return progress;
	}
	
	/**
	 * 继续学习
	 * @param course_id
	 * @param studyHander
	 */
	public void continuStudyCourse(String course_id,String scorm_id,String item_id,Handler studyHander) {
		// Asks the server for the stored play info of the given course, scorm and item; the reply
		// goes to studyHander.
		RequestTask.task(RequestTask.getUrl("course/scorm/getPlayInfo"), 
				RequestParams.get_Course_Scorm_GetPlayInfo(course_id, scorm_id, item_id), studyHander);
	}
}
