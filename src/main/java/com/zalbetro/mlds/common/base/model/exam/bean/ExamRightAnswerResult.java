/*
 * Result holder whose answers and per-question scores stay as JSON text to decode; unlike the
 * other result beans, it is not Serializable.
 */
package com.zalbetro.mlds.common.base.model.exam.bean;

/**
 * 考试结果中的作答：answerJson 的 answerMap 为 试题id→我的答案，contentJson 的 questionScoreMap 为 试题id→得分
 */
public class ExamRightAnswerResult {

	private String answerJson;
	private ContentJson contentJson;

	/**
	 * Nested object whose only field is itself a JSON string, so the score map needs a second
	 * decode after the outer object is read.
	 */
	public static class ContentJson {
		private String questionScoreMap;

		public String getQuestionScoreMap() {
			return questionScoreMap;
		}

		public void setQuestionScoreMap(String questionScoreMap) {
			this.questionScoreMap = questionScoreMap;
		}
	}

	public String getAnswerJson() {
		return answerJson;
	}

	public void setAnswerJson(String answerJson) {
		this.answerJson = answerJson;
	}

	public ContentJson getContentJson() {
		return contentJson;
	}

	public void setContentJson(ContentJson contentJson) {
		this.contentJson = contentJson;
	}
}
