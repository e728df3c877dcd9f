/*
 * Answer to whether an exam can start. getResult maps null to "", so equals checks against "0",
 * "1" or "2" never throw.
 */
package com.zalbetro.mlds.business.exam.bean;

/**
 * 考试是否已开始（exam/isBegin 返回）：result 0:未开始 1:可以开始 2:已结束，
 * left_time 为距开始还剩的分钟数
 */
public class ExamIsBeginBean {

	private String result;
	private int left_time;

	public String getResult() {
		return result == null ? "" : result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getLeft_time() {
		return left_time;
	}

	public void setLeft_time(int left_time) {
		this.left_time = left_time;
	}

}
