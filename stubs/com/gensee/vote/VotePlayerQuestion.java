/*
 * Stand-in for the Gensee live SDK's com.gensee.vote.VotePlayerQuestion: a survey question, of
 * type "single" or "multi" (options) or "text" (answered with text).
 */
package com.gensee.vote;

import java.util.ArrayList;
import java.util.List;

public class VotePlayerQuestion {

	private String m_strId;
	private String m_strType;
	private String m_strText;
	private String m_strAnwser;
	private int m_nScore;
	private int total;
	private List<VotePlayerAnswer> m_answers = new ArrayList<VotePlayerAnswer>();

	public String getM_strId() {
		return m_strId;
	}

	public void setM_strId(String m_strId) {
		this.m_strId = m_strId;
	}

	/** "single", "multi" or "text". */
	public String getM_strType() {
		return m_strType;
	}

	public void setM_strType(String m_strType) {
		this.m_strType = m_strType;
	}

	public String getM_strText() {
		return m_strText;
	}

	public void setM_strText(String m_strText) {
		this.m_strText = m_strText;
	}

	/** This user's text answer. */
	public String getM_strAnwser() {
		return m_strAnwser;
	}

	public void setM_strAnwser(String m_strAnwser) {
		this.m_strAnwser = m_strAnwser;
	}

	public int getM_nScore() {
		return m_nScore;
	}

	public void setM_nScore(int m_nScore) {
		this.m_nScore = m_nScore;
	}

	/** How many participants answered. */
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<VotePlayerAnswer> getM_answers() {
		return m_answers;
	}

	public void setM_answers(List<VotePlayerAnswer> m_answers) {
		this.m_answers = m_answers == null ? new ArrayList<VotePlayerAnswer>() : m_answers;
	}
}
