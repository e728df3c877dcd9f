/*
 * Declares an empty class with no fields or methods.
 */
package com.zalbetro.mlds.business.course.bean;

public class ExamHistoryScore {
}
