/*
 * Describes one exam attached to a course, including its timing, scores, result visibility and
 * attempt history, kept as a list of CourseExamHistoryBean. The class is Serializable, and so is
 * each history element type. Getters normalise missing values in different ways: some test only
 * for null, others use StringUtils.isEmpty, and the two time getters also reject one fixed
 * timestamp string. Under these defaults, a missing status reads as "7" and missing scores read as
 * 100.
 */
package com.zalbetro.mlds.business.course.bean;

import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class CourseExamDetailBean implements Serializable {

	/**
	 * This is a fixed version id; changing it stops previously serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;
	private String my_id;          //考试ID
	private String status;         //考试状态 1:未开始(只有课程未开始时用), 2:进行中(课程进行中,可以开始), 3:进行中(正在考试), 4:进行中(已经考试),结果未公布, 5:考试已完成, 6:未完成(未参加考试), 7:未开放(课程未通过)
	private String name;           //考试名称
	private String begin_time;     //考试开始时间
	private String end_time;       //考试结束时间
	private String test_time;      //考试时长
	private Integer pass_score;    //考试及格分数
	private Integer score;    //考试分数
	private String description;    //考试说明
	private String cover;          //考试封面
	private String url;            //开始考试链接
	private String view_result_style;//查看考试结果类型 0:允许查看考试结果, 1:不允许查看考试结果
	private String left_time;      //剩余时间:精确到分钟(秒直接忽略)
	private String pass_status;    //1:及格, 0:未及格(手动设置),及格状态,是否允许下一次考试无关
	private List<CourseExamHistoryBean> list;//历史考试记录
	private String exam_status;
	public static final String NODATA="暂无";
	
	public CourseExamDetailBean() {
	      super();
	 }
	public String getMy_id() {
		// Only null is replaced; an empty string is returned as it is.
		return my_id == null ? "" : my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	public String getName() {
		return name == null ?NODATA:name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBegin_time() {
		// The fixed "1970-01-01 08:00" value is handled like an empty time and shows NODATA;
		// getEnd_time follows the same rule.
		if(StringUtils.isEmpty(begin_time)||"1970-01-01 08:00".equals(begin_time)){
			return NODATA;
		}else{
			return begin_time;
		}
		
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getEnd_time() {
		if(StringUtils.isEmpty(end_time)||"1970-01-01 08:00".equals(end_time)){
			return NODATA;
		}else{
			return end_time;
		}
		
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getTest_time() {
		return test_time == null ? "" : test_time;
	}
	public void setTest_time(String test_time) {
		this.test_time = test_time;
	}
	public Integer getScore() {
		// A null score reads as 100, the same default that getPass_score uses.
		return score == null ? 100 : score;
	}
	public void setScore(Integer score) {
		this.score = score;
	}
	public Integer getPass_score() {
		return pass_score == null ? 100 : pass_score;
	}
	public void setPass_score(Integer pass_score) {
		this.pass_score = pass_score;
	}
	

	public String getDescription() {
		// Returns the same text as NODATA, but as a literal and only for null, not for an empty
		// string.
		return description == null ? "暂无" : description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getCover() {
		return cover == null ? "" : cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getStatus() {
		// An empty status reads as "7", the not-open code in the field's listing.
		return StringUtils.isEmpty(status)?"7":status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUrl() {
		return url == null ? "" : url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getView_result_style() {
		// An empty value reads as "0", which under the field coding allows viewing the result.
		return StringUtils.isEmpty(view_result_style)?"0":view_result_style;
	}
	public void setView_result_style(String view_result_style) {
		this.view_result_style = view_result_style;
	}
	public String getLeft_time() {
		// Returned unchanged, so this is null when never set.
		return left_time;
	}
	public void setLeft_time(String left_time) {
		this.left_time = left_time;
	}
	public String getPass_status() {
		// An empty pass_status reads as "0", meaning not passed.
		return StringUtils.isEmpty(pass_status)?"0":pass_status;
	}
	public void setPass_status(String pass_status) {
		this.pass_status = pass_status;
	}
	public List<CourseExamHistoryBean> getList() {
		// May return null when never set, so callers must check before iterating.
		return list;
	}
	public void setList(List<CourseExamHistoryBean> list) {
		this.list = list;
	}
	public String getExam_status() {
		return exam_status;
	}
	public void setExam_status(String exam_status) {
		this.exam_status = exam_status;
	}


	
}
