/*
 * Sends detail requests for the items a message can point to: course, exam, training, question,
 * survey and community identity. Each request pairs a RequestTask URL with its parameter builder
 * and goes out through the caller's BaseLoadRequestHandler. Responses go to that handler, and the
 * parse methods here turn the JSON into beans or single string fields. Every parse method catches
 * its exceptions and returns its starting value instead: null for all of them except the survey
 * description, which returns an empty string.
 */
package com.zalbetro.mlds.business.message.controller;

import com.zalbetro.mlds.business.course.bean.DetailBriefBean;
import com.zalbetro.mlds.business.exam.bean.ExamDetailBean;
import com.zalbetro.mlds.business.message.view.MessageDetailActivity;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.component.http.AskRequestParams;
import com.zalbetro.mlds.component.http.CommunityRequestParams;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;
import com.zalbetro.mlds.component.http.TrianRequestParams;

/**
 * [查看消息 module]
 * 
 */
@SuppressWarnings("all")
public class MessageDetailController {


	/**
	 * The activity is not stored, so the controller holds no state and its methods can be called
	 * in any order.
	 */
	public MessageDetailController(MessageDetailActivity activity) {
	}

	/**
	 *  请求课程简介
	 *  
	 * @param requestHandle
	 * @param course_id    课程ID
	 */
	public void requestCourse(BaseLoadRequestHandler requestHandle, String course_id) {
		requestHandle.sendRequest(RequestTask.getUrl("course/courseBrief"), RequestParams.getCourseBrief(course_id, "1"));

	}
	
	/**
	 *  请求考试详情
	 *  
	 * @param requestHandle
	 * @param exam_id    考试ID
	 */
	public void requestExam(BaseLoadRequestHandler requestHandle, String exam_id) {

		requestHandle.sendRequest(RequestTask.getUrl("exam/examDetail"), RequestParams.get_Exam_Detail(exam_id));

	}
	
	/**
	 *  请求培训详情
	 *  
	 * @param requestHandle
	 * @param train_id    培训ID
	 */
	public void requestTrain(BaseLoadRequestHandler requestHandle, String train_id) {

		// 请求培训详情
		requestHandle.sendRequest(RequestTask.getUrl("train/class/classDetail"), TrianRequestParams.trianDetail(train_id));
	}
	
	/**
	 *  请求问答详情
	 *  
	 * @param requestHandle
	 * @param ask_id    问答ID
	 */
	public void requestAsk(BaseLoadRequestHandler requestHandle, String ask_id) {
		
		requestHandle.sendRequest(RequestTask.getUrl("ask/questionDetail"), AskRequestParams.askItemOnClick(ask_id));
	}
	
	/** 
	  * 判断是否已经投票
	  * 
	  * @param requestHandle
	  * @param survey_id 
	  */
	public void requestIsCanSurvey(BaseLoadRequestHandler requestHandle, String survey_id) {

		// The survey flag in the response can be read with parseIsCanSurvey, which takes the
		// "result" key.
		requestHandle.sendRequest(RequestTask.getUrl("survey/canSurvey"), RequestParams.get_IsCan_SURVEY(survey_id));
	}
	
    /**  
     * 数据 解析
     *   				课程
     *   
     * @param jsonResult
     * @return
     */
    public DetailBriefBean parseCourse(String jsonResult) {
    	
    	DetailBriefBean courseItemBean = null;
    	try {
    		// Any parse exception leaves courseItemBean null, so the caller has to handle a null
    		// bean.
    		courseItemBean = JsonUtils.parseToObjectBean(jsonResult, DetailBriefBean.class);
    	} catch (Exception e) {
    	}
    	return courseItemBean;
    }
    
    /**  
     * 数据 解析
     *   				考试
     *   
     * @param jsonResult
     * @return
     */
    public ExamDetailBean parseExam(String jsonResult) {
    	
		ExamDetailBean examItemBean = null;
    	try {
    		// Returns null on a parse failure, just like parseCourse.
    		examItemBean = JsonUtils.parseToObjectBean(jsonResult, ExamDetailBean.class);
    	} catch (Exception e) {
    	}
    	return examItemBean;
    	
    }
    
    /**  
     * 数据 解析   获得是否 投票标识
     *   				投票
     *   
     * @param jsonResult
     * @return
     */
    public String parseIsCanSurvey(String jsonResult) {

		// A failure to read the "result" key returns null.
		String result = null;
		try {
			result = JsonUtils.getKeyResult(jsonResult, "result");
		} catch (Exception e) {
		}

		return result;

	}
    
    /**  
     * 数据 解析	获得  调查问卷  活动介绍
     *   			    投票
     *   
     * @param jsonResult
     * @return
     */
    public String parseSurveyJuanShouStr(String jsonResult) {

		// Starts as an empty string, so a thrown exception yields "" rather than null, unlike the
		// other two survey parsers.
		String result = "";
		try {
			result = JsonUtils.getKeyResult(jsonResult, "description");
		} catch (Exception e) {
		}

		return result;
	}
    
    /**  
     * 数据 解析	获得  调查问卷  Url
     *   			    投票
     *   
     * @param jsonResult
     * @return
     */
    public String parseSurveyUrl(String jsonResult) {

		// A failure to read the "url" key returns null.
		String result = null;
		try {
			result = JsonUtils.getKeyResult(jsonResult, "url");
		} catch (Exception e) {
		}

		return result;
	}
	
	/** 
	 * 请求社区身份判断
	 * 
	 * @param requestHandler
	 * @param my_id
	 */
	public void requestCommunity(BaseLoadRequestHandler requestHandler, String my_id) {
		
		// Sends the community identity check with this id through
		// CommunityRequestParams.judgeIdentity.
		requestHandler.sendRequest(RequestTask.getUrl("community/judgeIdentity"),  CommunityRequestParams.judgeIdentity(my_id));
	}

}
