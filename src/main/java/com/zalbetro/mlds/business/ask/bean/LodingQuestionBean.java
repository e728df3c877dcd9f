/*
 * Serializable pair of a score string and a list of AskTagBean; both stay null until set.
 */
package com.zalbetro.mlds.business.ask.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 进入提问前从 ask/my/askIndexInfo 取得的数据：可用积分和全部标签。
 */
public class LodingQuestionBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String score;// 可用积分
	private List<AskTagBean> list;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public List<AskTagBean> getList() {
		return list;
	}

	public void setList(List<AskTagBean> list) {
		this.list = list;
	}
}
