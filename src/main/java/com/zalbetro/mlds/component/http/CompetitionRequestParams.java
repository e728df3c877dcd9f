/*
 * Builds the parameter sets for competition requests. Simple lookups take the map from sidParams()
 * and add one id. Each application form (jury, lecture, course, object) has a loopj RequestParams
 * builder that can attach a head photo, plus a plain Map builder with the text fields. Every
 * application builder reads sid from the last UserBean stored by LitePal, or uses a fixed literal
 * when none is stored. Each form value passes through getText, so the placeholder 暂无 is sent as an
 * empty string. The photo always comes from the last entry of the static UploadBitmap.bmp list, so
 * that list has to be filled before a request is built.
 */
package com.zalbetro.mlds.component.http;

import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.competition.bean.ApplyBean;
import com.zalbetro.mlds.business.competition.bean.JudgeBean;
import com.zalbetro.mlds.business.competition.bean.ObjectMemberBean;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 学习(竞赛)的请求参数
 */
public class CompetitionRequestParams extends BaseRequestParams {

	/**
	 * 方案详情
	 * 
	 * @param id
	 */
	public static Map<String, Object> divisionDetail(String id) {
		// Starts from the map sidParams() returns and adds the one id this lookup needs under
		// division_id; the other detail builders differ only in the key they add.
		Map<String, Object> params = sidParams();
		params.put("division_id", id);
		return params;
	}
	
	/**
	 * 伴你详情
	 * 
	 * @param id
	 */
	public static Map<String, Object> companionDetails(String id) {
		Map<String, Object> params = sidParams();
		params.put("companion_id", id);
		return params;
	}
	
	/**
	 * 加载菜单列表
	 */
	public static Map<String, Object> loadingMenuList() {
		// Builds its own map instead of calling sidParams(), so sid here is whatever the last
		// stored UserBean holds.
		Map<String, Object> params = new HashMap<String, Object>();
		// LitePal's DataSupport.findLast returns null when no UserBean row is stored; the query
		// runs again on the next line to read the sid.
		if(DataSupport.findLast(UserBean.class) != null) {
			params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		} else {
			// With no stored UserBean the menu request still goes out, carrying this fixed sid
			// literal.
			params.put("sid", "democompany");
		}
		return params;
	}
	
	/**
	 * 评委专家详情
	 * 
	 * @param id
	 */
	public static Map<String, Object> juryDetails(String id) {
		Map<String, Object> params = sidParams();
		params.put("jury_id", id);
		return params;
	}
	
	/**
	 * 我就是评委详情
	 */
	public static Map<String, Object> iAmJuryDetails() {
		// No extra key is added: the request carries only what sidParams() supplies.
		Map<String, Object> params = sidParams();
		return params;
	}
	
	/**
	 * 竞赛的详情
	 * 
	 * @param id
	 */
	public static Map<String, Object> competitionDetail(String id) {
		Map<String, Object> params = sidParams();
		params.put("competition_id", id);
		return params;
	}

	/**
	 * 我的导师详情
	 * 
	 * @param id
	 */
	public static Map<String, Object> myTutorDetail(String id) {
		Map<String, Object> params = sidParams();
		// The id goes under competition_id, the same key competitionDetail uses.
		params.put("competition_id", id);
		return params;
	}

	/**
	 * 我的赛道详情
	 * 
	 * @param id
	 */
	public static Map<String, Object> myTrackDetails(String id) {
		Map<String, Object> params = sidParams();
		params.put("competition_id", id);
		return params;
	}

	/**
	 * 获取竞赛列表
	 * 
	 * @param type
	 */
	public static Map<String, Object> myCompetitionList(String type) {
		// type is sent unchanged as list_type; no check of its value is made here.
		Map<String, Object> params = sidParams();
		params.put("list_type", type);
		return params;
	}

	/**
	 * 项目团队列表
	 * 
	 * @param id
	 */
	public static Map<String, Object> projectTeamList(String id) {
		Map<String, Object> params = sidParams();
		params.put("competition_id", id);
		return params;
	}

	/**
	 * 增加项目团队成员
	 * 
	 * @param bean
	 */
	public static Map<String, Object> addProjectTeamer(ObjectMemberBean bean) {
		Map<String, Object> params = sidParams();
		// The bean's my_id fills competition_id. The other fields are copied as they are, without
		// the getText filtering that the application builders apply.
		params.put("competition_id", bean.getMy_id());
		params.put("name", bean.getName());
		params.put("sex", bean.getSex());
		params.put("mobile", bean.getMobile());
		params.put("email", bean.getEmail());
		params.put("department", bean.getDepartment());
		return params;
	}

	/**
	 * 移除项目团队成员
	 * 
	 * @param id
	 */
	public static Map<String, Object> removeProjectTeamer(String id) {
		Map<String, Object> params = sidParams();
		// Removal sends only the member id, under the camelCase key teamerId rather than a
		// snake_case key.
		params.put("teamerId", id);
		return params;
	}
	
	/**
	 * 评委专家申请
	 */
	public static com.loopj.android.http.RequestParams juryApply(JudgeBean submitBean) {
		// A loopj RequestParams is used because this request can carry a file; juryApplyContent
		// builds the same text fields as a Map.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// Same sid rule as loadingMenuList: the last stored UserBean's sid, or the fixed literal
		// when there is none.
		if(DataSupport.findLast(UserBean.class) != null) {
			params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		} else {
			params.put("sid", "democompany");
		}
		params.put("name", getText(submitBean.getName()));
		params.put("mobile", getText(submitBean.getMobile()));
		params.put("email", getText(submitBean.getEmail()));
		params.put("officeTel", getText(submitBean.getOffice_tel()));
		params.put("postcode", getText(submitBean.getPost_code()));
		params.put("sex", getText(submitBean.getSex())); //性别
		// divisionId and trackId are checked after getText, so 暂无 or an empty value leaves the key
		// out instead of sending it blank. For example, division_id 暂无 becomes "" in getText, and
		// no divisionId key is added.
		if(!StringUtils.isEmpty(getText(submitBean.getDivision_id()))) {
			params.put("divisionId", getText(submitBean.getDivision_id()));
		}
		if(!StringUtils.isEmpty(getText(submitBean.getTrack_id()))) {
			params.put("trackId", getText(submitBean.getTrack_id()));
		}
		params.put("address", getText(submitBean.getAddress()));
		params.put("jobTitle", getText(submitBean.getJob_title()));
		params.put("duty", getText(submitBean.getDuty()));
		params.put("employer", getText(submitBean.getEmployer()));
		params.put("workExp", getText(submitBean.getWork_exp()));
		params.put("reviewWork", getText(submitBean.getReview_work()));
		params.put("device", getText(submitBean.getDevice()));
		
		//传头像(取最后一张图片)
		if (!ListUtils.isEmpty(UploadBitmap.bmp)) {
			// getLocalPath gives the on-disk path of that image; the File here is only a path and
			// is not checked until it is put.
			File file = new File(
					UploadBitmap.bmp.get(UploadBitmap.bmp.size() - 1)
							.getLocalPath());
			try {
				// loopj RequestParams.put(String, File) throws FileNotFoundException when the file
				// does not exist. In that case the stack trace is printed and the params are
				// returned without head_photo.
				params.put("head_photo", file); //将头像作为文件传参
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return params;
	}
	
	/**
	 * 评委专家申请内容
	 */
	public static Map<String, Object> juryApplyContent(JudgeBean submitBean) {
		// Builds the same fields as juryApply, including the optional divisionId and trackId, but
		// as a plain Map and without the head photo.
		Map<String, Object> params = new HashMap<String, Object>();
		if(DataSupport.findLast(UserBean.class) != null) {
			params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		} else {
			params.put("sid", "democompany");
		}
		params.put("name", getText(submitBean.getName()));
		params.put("mobile", getText(submitBean.getMobile()));
		params.put("email", getText(submitBean.getEmail()));
		params.put("officeTel", getText(submitBean.getOffice_tel()));
		params.put("postcode", getText(submitBean.getPost_code()));
		params.put("sex", getText(submitBean.getSex())); //性别
		if(!StringUtils.isEmpty(getText(submitBean.getDivision_id()))) {
			params.put("divisionId", getText(submitBean.getDivision_id()));
		}
		if(!StringUtils.isEmpty(getText(submitBean.getTrack_id()))) {
			params.put("trackId", getText(submitBean.getTrack_id()));
		}
		params.put("address", getText(submitBean.getAddress()));
		params.put("jobTitle", getText(submitBean.getJob_title()));
		params.put("duty", getText(submitBean.getDuty()));
		params.put("employer", getText(submitBean.getEmployer()));
		params.put("workExp", getText(submitBean.getWork_exp()));
		params.put("reviewWork", getText(submitBean.getReview_work()));
		params.put("device", getText(submitBean.getDevice()));
		return params;
	}
	
	/**
	 * "暂无"占位文字按空字符串提交
	 */
	public static String getText(String str) {
		// Putting the literal first keeps a null argument from throwing. null comes back as null,
		// 暂无 becomes "", and any other text, e.g. abc, is returned unchanged.
		if("暂无".equals(str)) {
			return "";
		} else {
			return str;
		}
	}

	/**
	 * 申请导师
	 */
	public static com.loopj.android.http.RequestParams lectureApply(ApplyBean submitBean) {
		// Lecture application: same sid rule as the other builders, but divisionId is always sent
		// here, even when getText turns it into an empty string.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		if(DataSupport.findLast(UserBean.class) != null) {
			params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		} else {
			params.put("sid", "democompany");
		}
		params.put("name", getText(submitBean.getName())); //姓名
		params.put("mobile", getText(submitBean.getMobile())); //手机号
		params.put("email", getText(submitBean.getEmail())); //安全邮箱
		params.put("weixin", getText(submitBean.getWeixin())); //微信号
		params.put("sex", getText(submitBean.getSex())); //性别
		params.put("divisionId", getText(submitBean.getDivision_id())); //意向报名方案Id（竞赛Id）
		params.put("teachingType", getText(submitBean.getTeachingType())); //教学形式
		params.put("lessonpayInterval", getText(submitBean.getLessonpayInterval())); //课时费区间
		params.put("slogan", getText(submitBean.getSlogan())); //导师slogan
		params.put("synopsis", getText(submitBean.getSynopsis())); //专业特长
		params.put("interest", getText(submitBean.getInterest())); //志趣爱好
		params.put("speciality", getText(submitBean.getSpeciality())); //导师特点
		// The emptiness test reads my_id directly, before getText. A my_id of 暂无 therefore passes
		// the test, and competition_id is then sent as an empty string.
		if(!StringUtils.isEmpty(submitBean.getMy_id())) { //当有竞赛ID时才传
			params.put("competition_id", getText(submitBean.getMy_id()));
		}
		//传头像(取最后一张图片)
		if (!ListUtils.isEmpty(UploadBitmap.bmp)) {
			File file = new File(
					UploadBitmap.bmp.get(UploadBitmap.bmp.size() - 1)
							.getLocalPath());
			try {
				params.put("head_photo", file); //将头像作为文件传参
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return params;
	}
	
	/**
	 * 申请导师内容
	 * 
	 * @param submitBean
	 */
	public static Map<String, Object> lectureApplyContent(ApplyBean submitBean) {
		// Text-only counterpart of lectureApply: the same keys under the same conditions, minus
		// head_photo.
		Map<String, Object> params = new HashMap<String, Object>();
		if(DataSupport.findLast(UserBean.class) != null) {
			params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		} else {
			params.put("sid", "democompany");
		}
		params.put("name", getText(submitBean.getName())); //姓名
		params.put("mobile", getText(submitBean.getMobile())); //手机号
		params.put("email", getText(submitBean.getEmail())); //安全邮箱
		params.put("weixin", getText(submitBean.getWeixin())); //微信号
		params.put("sex", getText(submitBean.getSex())); //性别
		params.put("divisionId", getText(submitBean.getDivision_id())); //意向报名方案Id（竞赛Id）
		params.put("teachingType", getText(submitBean.getTeachingType())); //教学形式
		params.put("lessonpayInterval", getText(submitBean.getLessonpayInterval())); //课时费区间
		params.put("slogan", getText(submitBean.getSlogan())); //导师slogan
		params.put("synopsis", getText(submitBean.getSynopsis())); //专业特长
		params.put("interest", getText(submitBean.getInterest())); //志趣爱好
		params.put("speciality", getText(submitBean.getSpeciality())); //导师特点
		if(!StringUtils.isEmpty(submitBean.getMy_id())) { //当有竞赛ID时才传
			params.put("competition_id", getText(submitBean.getMy_id()));
		}
		return params;
	}
	
	public static Map<String, Object> lectureApplyContent2(ApplyBean submitBean) {
		// Puts exactly the keys lectureApplyContent puts, under the same conditions.
		Map<String, Object> params = new HashMap<String, Object>();
		if(DataSupport.findLast(UserBean.class) != null) {
			params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		} else {
			params.put("sid", "democompany");
		}
		params.put("name", getText(submitBean.getName())); //姓名
		params.put("mobile", getText(submitBean.getMobile())); //手机号
		params.put("email", getText(submitBean.getEmail())); //安全邮箱
		params.put("weixin", getText(submitBean.getWeixin())); //微信号
		params.put("sex", getText(submitBean.getSex())); //性别
		params.put("divisionId", getText(submitBean.getDivision_id())); //意向报名方案Id（竞赛Id）
		params.put("teachingType", getText(submitBean.getTeachingType())); //教学形式
		params.put("lessonpayInterval", getText(submitBean.getLessonpayInterval())); //课时费区间
		params.put("slogan", getText(submitBean.getSlogan())); //导师slogan
		params.put("synopsis", getText(submitBean.getSynopsis())); //专业特长
		params.put("interest", getText(submitBean.getInterest())); //志趣爱好
		params.put("speciality", getText(submitBean.getSpeciality())); //导师特点
		if(!StringUtils.isEmpty(submitBean.getMy_id())) { //当有竞赛ID时才传
			params.put("competition_id", getText(submitBean.getMy_id()));
		}
		return params;
	}
	
	/**
	 * 申请伴你
	 */
	public static com.loopj.android.http.RequestParams courseApply(ApplyBean submitBean) {
		// The course application sends directions in place of the synopsis, interest and
		// speciality fields that lectureApply sends.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		if(DataSupport.findLast(UserBean.class) != null) {
			params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		} else {
			params.put("sid", "democompany");
		}
		params.put("name", getText(submitBean.getName())); //姓名
		params.put("mobile", getText(submitBean.getMobile())); //手机号
		params.put("email", getText(submitBean.getEmail())); //安全邮箱
		params.put("weixin", getText(submitBean.getWeixin())); //微信号
		params.put("sex", getText(submitBean.getSex())); //性别
		params.put("divisionId", getText(submitBean.getDivision_id())); //意向报名方案Id（竞赛Id）
		params.put("teachingType", getText(submitBean.getTeachingType())); //教学形式
		params.put("lessonpayInterval", getText(submitBean.getLessonpayInterval())); //课时费区间
		params.put("slogan", getText(submitBean.getSlogan()));
		params.put("directions", getText(submitBean.getDirections())); //课程方向
		if(!StringUtils.isEmpty(submitBean.getMy_id())) { //当有竞赛ID时才传
			params.put("competition_id", getText(submitBean.getMy_id()));
		}
		//传头像(取最后一张图片)
		if (!ListUtils.isEmpty(UploadBitmap.bmp)) {
			File file = new File(
					UploadBitmap.bmp.get(UploadBitmap.bmp.size() - 1)
							.getLocalPath());
			try {
				params.put("head_photo", file); //将头像作为文件传参
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return params;
	}
	
	/**
	 * 申请伴你内容
	 */
	public static Map<String, Object> courseApplyContent(ApplyBean submitBean) {
		// Unlike courseApply, this Map also carries synopsis, interest and speciality, so the two
		// course builders send different key sets.
		Map<String, Object> params = new HashMap<String, Object>();
		if(DataSupport.findLast(UserBean.class) != null) {
			params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		} else {
			params.put("sid", "democompany");
		}
		params.put("name", getText(submitBean.getName())); //姓名
		params.put("mobile", getText(submitBean.getMobile())); //手机号
		params.put("email", getText(submitBean.getEmail())); //安全邮箱
		params.put("weixin", getText(submitBean.getWeixin())); //微信号
		params.put("sex", getText(submitBean.getSex())); //性别
		params.put("divisionId", getText(submitBean.getDivision_id())); //意向报名方案Id（竞赛Id）
		params.put("teachingType", getText(submitBean.getTeachingType())); //教学形式
		params.put("lessonpayInterval", getText(submitBean.getLessonpayInterval())); //课时费区间
		params.put("slogan", getText(submitBean.getSlogan()));
		params.put("synopsis", getText(submitBean.getSynopsis())); //专业特长
		params.put("interest", getText(submitBean.getInterest())); //志趣爱好
		params.put("speciality", getText(submitBean.getSpeciality())); //导师特点
		if(!StringUtils.isEmpty(submitBean.getMy_id())) { //当有竞赛ID时才传
			params.put("competition_id", getText(submitBean.getMy_id()));
		}
		// directions is put after the optional competition_id; HashMap keeps no insertion order,
		// so its position has no effect on the result.
		params.put("directions", getText(submitBean.getDirections())); //课程方向
		return params;
	}
	
	/**
	 * 申请项目
	 */
	public static com.loopj.android.http.RequestParams objectApply(ApplyBean submitBean) {
		// The object application uses the camelCase keys projectName, projectBeginTime and
		// projectEndTime; objectApply2 sends the same values under snake_case names.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		if(DataSupport.findLast(UserBean.class) != null) {
			params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		} else {
			params.put("sid", "democompany");
		}
		params.put("name", getText(submitBean.getName())); //姓名
		params.put("mobile", getText(submitBean.getMobile())); //手机号
		params.put("email", getText(submitBean.getEmail())); //安全邮箱
		params.put("weixin", getText(submitBean.getWeixin())); //微信号
		params.put("sex", getText(submitBean.getSex())); //性别
		params.put("divisionId", getText(submitBean.getDivision_id())); //意向报名方案Id（竞赛Id）
		params.put("projectName", getText(submitBean.getProject_name()));
		// Start and end times are optional. Each key is added only when the raw bean value is
		// non-empty, so a missing time leaves the key out rather than sending a blank.
		if(!StringUtils.isEmpty(submitBean.getProject_implement_begin_time())) {
			params.put("projectBeginTime", getText(submitBean.getProject_implement_begin_time()));
		}
		if(!StringUtils.isEmpty(submitBean.getProject_implement_end_time())) {
			params.put("projectEndTime", getText(submitBean.getProject_implement_end_time()));
		}
		params.put("directions", getText(submitBean.getDirections()));
		if(!StringUtils.isEmpty(submitBean.getMy_id())) { //当有竞赛ID时才传
			params.put("competition_id", getText(submitBean.getMy_id()));
		}
		//传头像(取最后一张图片)
		if (!ListUtils.isEmpty(UploadBitmap.bmp)) {
			File file = new File(
					UploadBitmap.bmp.get(UploadBitmap.bmp.size() - 1)
							.getLocalPath());
			try {
				params.put("head_photo", file); //将头像作为文件传参
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return params;
	}
	
	/**
	 * 申请项目内容
	 */
	public static Map<String, Object> objectApplyContent(ApplyBean submitBean) {
		// Same keys and conditions as objectApply, as a Map and without the photo.
		Map<String, Object> params = new HashMap<String, Object>();
		if(DataSupport.findLast(UserBean.class) != null) {
			params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		} else {
			params.put("sid", "democompany");
		}
		params.put("name", getText(submitBean.getName())); //姓名
		params.put("mobile", getText(submitBean.getMobile())); //手机号
		params.put("email", getText(submitBean.getEmail())); //安全邮箱
		params.put("weixin", getText(submitBean.getWeixin())); //微信号
		params.put("sex", getText(submitBean.getSex())); //性别
		params.put("divisionId", getText(submitBean.getDivision_id())); //意向报名方案Id（竞赛Id）
		params.put("projectName", getText(submitBean.getProject_name()));
		if(!StringUtils.isEmpty(submitBean.getProject_implement_begin_time())) {
			params.put("projectBeginTime", getText(submitBean.getProject_implement_begin_time()));
		}
		if(!StringUtils.isEmpty(submitBean.getProject_implement_end_time())) {
			params.put("projectEndTime", getText(submitBean.getProject_implement_end_time()));
		}
		params.put("directions", getText(submitBean.getDirections()));
		if(!StringUtils.isEmpty(submitBean.getMy_id())) { //当有竞赛ID时才传
			params.put("competition_id", getText(submitBean.getMy_id()));
		}
		return params;
	}
	
	/**
	 * 申请项目
	 */
	public static com.loopj.android.http.RequestParams objectApply2(ApplyBean submitBean) {
		// Differs from objectApply only in the project key names, which here are the snake_case
		// project_name, project_implement_begin_time and project_implement_end_time.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		if(DataSupport.findLast(UserBean.class) != null) {
			params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		} else {
			params.put("sid", "democompany");
		}
		params.put("name", getText(submitBean.getName())); //姓名
		params.put("mobile", getText(submitBean.getMobile())); //手机号
		params.put("email", getText(submitBean.getEmail())); //安全邮箱
		params.put("weixin", getText(submitBean.getWeixin())); //微信号
		params.put("sex", getText(submitBean.getSex())); //性别
		params.put("divisionId", getText(submitBean.getDivision_id())); //意向报名方案Id（竞赛Id）
		params.put("project_name", getText(submitBean.getProject_name()));
		if(!StringUtils.isEmpty(submitBean.getProject_implement_begin_time())) {
			params.put("project_implement_begin_time", getText(submitBean.getProject_implement_begin_time()));
		}
		if(!StringUtils.isEmpty(submitBean.getProject_implement_end_time())) {
			params.put("project_implement_end_time", getText(submitBean.getProject_implement_end_time()));
		}
		params.put("directions", getText(submitBean.getDirections()));
		if(!StringUtils.isEmpty(submitBean.getMy_id())) { //当有竞赛ID时才传
			params.put("competition_id", getText(submitBean.getMy_id()));
		}
		//传头像(取最后一张图片)
		if (!ListUtils.isEmpty(UploadBitmap.bmp)) {
			File file = new File(
					UploadBitmap.bmp.get(UploadBitmap.bmp.size() - 1)
							.getLocalPath());
			try {
				params.put("head_photo", file); //将头像作为文件传参
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return params;
	}
	
	/**
	 * 申请项目内容
	 */
	public static Map<String, Object> objectApplyContent2(ApplyBean submitBean) {
		// Text counterpart of objectApply2 that also sends slogan, which objectApply2 does not
		// put.
		Map<String, Object> params = new HashMap<String, Object>();
		if(DataSupport.findLast(UserBean.class) != null) {
			params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		} else {
			params.put("sid", "democompany");
		}
		params.put("name", getText(submitBean.getName())); //姓名
		params.put("mobile", getText(submitBean.getMobile())); //手机号
		params.put("email", getText(submitBean.getEmail())); //安全邮箱
		params.put("weixin", getText(submitBean.getWeixin())); //微信号
		params.put("sex", getText(submitBean.getSex())); //性别
		params.put("divisionId", getText(submitBean.getDivision_id())); //意向报名方案Id（竞赛Id）
		params.put("project_name", getText(submitBean.getProject_name()));
		if(!StringUtils.isEmpty(submitBean.getProject_implement_begin_time())) {
			params.put("project_implement_begin_time", getText(submitBean.getProject_implement_begin_time()));
		}
		if(!StringUtils.isEmpty(submitBean.getProject_implement_end_time())) {
			params.put("project_implement_end_time", getText(submitBean.getProject_implement_end_time()));
		}
		params.put("directions", getText(submitBean.getDirections()));
		if(!StringUtils.isEmpty(submitBean.getMy_id())) { //当有竞赛ID时才传
			params.put("competition_id", getText(submitBean.getMy_id()));
		}
		params.put("slogan", getText(submitBean.getSlogan()));
		return params;
	}
}
