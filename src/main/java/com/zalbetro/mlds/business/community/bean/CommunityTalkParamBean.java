/*
 * Bundle passed once to CommunityTalkAdapter so every row shares the same tab, identity, user and
 * host fragment. All four fields are set only in the constructor, and the class has no setters.
 */
package com.zalbetro.mlds.business.community.bean;

import com.zalbetro.mlds.business.community.base.BaseCommunityTalkFragment;
import com.zalbetro.mlds.common.base.bean.UserBean;

/**
 * 动态列表各行共用的参数：页签（tabTag 3 为只读的最新动态）、当前用户在社区中的身份、当前用户，
 * 以及承载回复输入框的动态列表页（只读页签时为 null）。
 */
public class CommunityTalkParamBean {

	private int tabTag;
	/**
	 * Null in the read-only all-communities list.
	 */
	private JudgeIdentityBean judgeIdentityBean;
	/**
	 * Both fragment bases fill this from the last stored UserBean.
	 */
	private UserBean userBean;
	/**
	 * Null when built by the read-only base, so any use must check for null first.
	 */
	private BaseCommunityTalkFragment communityTalkFragment;

	public CommunityTalkParamBean(int tabTag, JudgeIdentityBean judgeIdentityBean, UserBean userBean,
			BaseCommunityTalkFragment communityTalkFragment) {
		this.tabTag = tabTag;
		this.judgeIdentityBean = judgeIdentityBean;
		this.userBean = userBean;
		this.communityTalkFragment = communityTalkFragment;
	}

	public int getTabTag() {
		return tabTag;
	}

	public JudgeIdentityBean getJudgeIdentityBean() {
		return judgeIdentityBean;
	}

	public UserBean getUserBean() {
		return userBean;
	}

	public BaseCommunityTalkFragment getCommunityTalkFragment() {
		return communityTalkFragment;
	}
}
