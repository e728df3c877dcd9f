/*
 * Stand-in for the Gensee live SDK's com.gensee.vote.VotePlayerGroup: a survey published in a
 * live room, with its questions.
 */
package com.gensee.vote;

import java.util.ArrayList;
import java.util.List;

public class VotePlayerGroup {

	private String m_strId;
	private String m_strText;
	/** The group shows published results (true) rather than questions to answer. */
	private boolean m_bPublishResult;
	/** Answering is required: the user may not just leave the survey. */
	private boolean m_bForce;
	private List<VotePlayerQuestion> m_questions = new ArrayList<VotePlayerQuestion>();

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

	public boolean isM_bPublishResult() {
		return m_bPublishResult;
	}

	public void setM_bPublishResult(boolean m_bPublishResult) {
		this.m_bPublishResult = m_bPublishResult;
	}

	public boolean isM_bForce() {
		return m_bForce;
	}

	public void setM_bForce(boolean m_bForce) {
		this.m_bForce = m_bForce;
	}

	public List<VotePlayerQuestion> getM_questions() {
		return m_questions;
	}

	public void setM_questions(List<VotePlayerQuestion> m_questions) {
		this.m_questions = m_questions == null ? new ArrayList<VotePlayerQuestion>() : m_questions;
	}
}
