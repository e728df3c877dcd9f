/*
 * Mutable static fields shared across the whole process with no locking: one screen assigns them
 * and another reads them, and each keeps its last value until it is reassigned.
 */
package com.zalbetro.mlds.common.base.model.exam.bean;

/**
 * 打开试卷页面前暂存的考试数据：考试信息、四种题型，以及查看结果时的成绩、试卷和作答
 */
public class ExamCarchData {
	public static ExamMainInfoBean mainInfoBean;
	/** 单选题 **/
	public static ExamTypeMapBean singleBean;
	/** 多选题 **/
	public static ExamTypeMapBean multiBean;
	/** 判断题 **/
	public static ExamTypeMapBean judgeBean;
	/** 问答题 **/
	public static ExamTypeMapBean questionBean;
	public static ExamRightAnswerDtoBean dtoBean;
	public static ExamRightAnswerPagerBean pagerBean;
	public static ExamRightAnswerResult resultBean;
}
