/*
 * Serializable question that holds both the paper's data (type, stem, score, options, correct
 * indexes) and the learner's state (position, mark, answered flag, own answer). The same object
 * therefore serves display and marking, and every field has a plain getter and setter with no
 * checks.
 */
package com.zalbetro.mlds.common.base.model.exam.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一道试题。typeId："1" 单选，"2" 多选，"3" 判断，"5" 问答。
 * answer 为正确选项在 options 中的序号；作答时 questionContent 记下答案（选择题为所选选项 id，多个用逗号分隔；问答题为文字）。
 */
public class ExamQuestionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String my_id;
	private String typeId;
	/** 题干 **/
	private String content;
	/** 分值 **/
	private String score;
	/**
	 * Starts as an empty list, so the getter returns a non-null list unless a setter passes null.
	 */
	private List<ExamOptionBean> options = new ArrayList<ExamOptionBean>();
	/** 正确选项的序号 **/
	private List<Integer> answer = new ArrayList<Integer>();
	/** 在整张试卷中的题号，从 1 起 **/
	private int index;
	/** 作答结果：right、wrong、abandon **/
	private String rightOrWrong = "";
	/** 是否已作答 **/
	private boolean answered;
	/** 我的答案 **/
	private String questionContent = "";

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public List<ExamOptionBean> getOptions() {
		return options;
	}

	public void setOptions(List<ExamOptionBean> options) {
		// Stores the given list itself, so later changes the caller makes show through here.
		this.options = options;
	}

	public List<Integer> getAnswer() {
		return answer;
	}

	public void setAnswer(List<Integer> answer) {
		this.answer = answer;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getRightOrWrong() {
		return rightOrWrong;
	}

	public void setRightOrWrong(String rightOrWrong) {
		this.rightOrWrong = rightOrWrong;
	}

	public boolean isAnswered() {
		return answered;
	}

	public void setAnswered(boolean answered) {
		this.answered = answered;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}
}
