/*
 * Stand-in for the Gensee live SDK's com.gensee.entity.QAMsg: a question and its answer from a
 * recording's Q&A history (VodSite.OnVodListener.onQaHistory).
 */
package com.gensee.entity;

public class QAMsg {

	private final String question;
	private final String questioner;
	private final String answer;
	private final String answerer;

	public QAMsg(String question, String questioner, String answer, String answerer) {
		this.question = question;
		this.questioner = questioner;
		this.answer = answer;
		this.answerer = answerer;
	}

	public String getQuestion() {
		return question;
	}

	public String getQuestioner() {
		return questioner;
	}

	public String getAnswer() {
		return answer;
	}

	public String getAnswerer() {
		return answerer;
	}
}
