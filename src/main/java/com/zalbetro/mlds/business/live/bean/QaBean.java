/*
 * Holds one live Q&A entry. The question and the answer each have an id, a text and an owner name,
 * and each has a time in seconds stored as an int. The entry also has a long owner id and a cancel
 * flag. No getter converts or defaults anything, so unset strings come back null and unset numbers
 * come back 0.
 */
package com.zalbetro.mlds.business.live.bean;

/**
 * 直播问答的一条记录：提问及其回答（时间以秒计）。
 */
public class QaBean {

	private String questionId;
	private String question;
	private String questionOwner;
	private String answerId;
	private String answer;
	private String answerOwner;
	/**
	 * Both times are whole seconds, so 90 means one and a half minutes.
	 */
	private int questionTime;
	private int answerTime;
	private long qaOwnerId;
	/**
	 * This is false until setCancel(true) is called. The class itself gives the flag no other
	 * effect.
	 */
	private boolean cancel;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestionOwner() {
		return questionOwner;
	}

	public void setQuestionOwner(String questionOwner) {
		this.questionOwner = questionOwner;
	}

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswerOwner() {
		return answerOwner;
	}

	public void setAnswerOwner(String answerOwner) {
		this.answerOwner = answerOwner;
	}

	public int getQuestionTime() {
		return questionTime;
	}

	public void setQuestionTime(int questionTime) {
		this.questionTime = questionTime;
	}

	public int getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(int answerTime) {
		this.answerTime = answerTime;
	}

	public long getQaOwnerId() {
		return qaOwnerId;
	}

	public void setQaOwnerId(long qaOwnerId) {
		this.qaOwnerId = qaOwnerId;
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}
}
