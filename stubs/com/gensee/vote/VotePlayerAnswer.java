/*
 * Stand-in for the Gensee live SDK's com.gensee.vote.VotePlayerAnswer: an option of a survey
 * question, with how many chose it and whether this user chose it.
 */
package com.gensee.vote;

public class VotePlayerAnswer {

	private String m_strId;
	private String m_strText;
	private int total;
	private boolean m_bCorrect;

	public VotePlayerAnswer() {
	}

	public VotePlayerAnswer(String id, String text) {
		m_strId = id;
		m_strText = text;
	}

	public String getM_strId() {
		return m_strId;
	}

	public void setM_strId(String m_strId) {
		this.m_strId = m_strId;
	}

	public String getM_strText() {
		return m_strText;
	}

	public void setM_strText(String m_strText) {
		this.m_strText = m_strText;
	}

	/** How many participants chose this option. */
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/** Whether this user chose the option. */
	public boolean isM_bCorrect() {
		return m_bCorrect;
	}

	public void setM_bCorrect(boolean m_bCorrect) {
		this.m_bCorrect = m_bCorrect;
	}
}
