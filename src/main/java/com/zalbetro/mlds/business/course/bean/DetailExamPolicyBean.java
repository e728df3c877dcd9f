/*
 * One line of an exam's paper policy: a question type name and how many questions of that type the
 * paper contains.
 */
package com.zalbetro.mlds.business.course.bean;

/**
 * 课程考试的组卷策略：题型和该题型的题目数量
 */
public class DetailExamPolicyBean {

	private String typeName;// 题型名称
	private int num;// 题目数量

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
