/*
 * Response holder with a getter and setter for every field. It nests a Paper, whose question list
 * stays as raw JSON text, and an ExamInfoDto with the exam's id, name, duration and result style.
 */
package com.zalbetro.mlds.common.base.model.exam.bean;

/**
 * 获取考试信息接口的返回。code 为 "1" 时成功（errorMsg 不为空时仍不能考试），否则 msg 为提示。
 */
public class ExamInfoBean {

	/**
	 * Kept as a String, so success is a string comparison with "1", not a numeric check.
	 */
	private String code;
	private String msg;
	private String errorMsg;
	/** 试卷id **/
	private String paperPoolId;
	/** 试卷类型，"1" 时培训考试的非考生不能查看 **/
	private String paperType;
	private Paper paper;
	/**
	 * No default object is created, so this is null until it is set.
	 */
	private ExamInfoDto examInfoDto;

	/**
	 * 试卷：questionJson 的 typeMap 按题型列出试题
	 */
	public static class Paper {
		/**
		 * Raw JSON text that is not parsed here; reading the typeMap means decoding this string
		 * separately.
		 */
		private String questionJson;

		public String getQuestionJson() {
			return questionJson;
		}

		public void setQuestionJson(String questionJson) {
			this.questionJson = questionJson;
		}
	}

	/**
	 * 考试：id、名称、时长（分钟）和成绩显示方式
	 */
	public static class ExamInfoDto {
		private String my_id;
		private String name;
		/**
		 * Exam length in minutes as an int, 0 when never set.
		 */
		private int testTime;
		/**
		 * Kept as the received text; this class does not interpret it.
		 */
		private String viewResultStyle;

		public String getMy_id() {
			return my_id;
		}

		public void setMy_id(String my_id) {
			this.my_id = my_id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getTestTime() {
			return testTime;
		}

		public void setTestTime(int testTime) {
			this.testTime = testTime;
		}

		public String getViewResultStyle() {
			return viewResultStyle;
		}

		public void setViewResultStyle(String viewResultStyle) {
			this.viewResultStyle = viewResultStyle;
		}
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getPaperPoolId() {
		return paperPoolId;
	}

	public void setPaperPoolId(String paperPoolId) {
		this.paperPoolId = paperPoolId;
	}

	public String getPaperType() {
		return paperType;
	}

	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}

	public Paper getPaper() {
		return paper;
	}

	public void setPaper(Paper paper) {
		this.paper = paper;
	}

	public ExamInfoDto getExamInfoDto() {
		return examInfoDto;
	}

	public void setExamInfoDto(ExamInfoDto examInfoDto) {
		this.examInfoDto = examInfoDto;
	}
}
